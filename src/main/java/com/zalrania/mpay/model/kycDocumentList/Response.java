/*
 * Holds one page of the document-list reply, read from JSON through Gson's @SerializedName keys:
 * the ResultItem rows, paging counts and an error flag. It has only getters, so values arrive
 * solely through deserialization.
 */
package com.zalrania.mpay.model.kycDocumentList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response
{

	@SerializedName("CurrentPage")
	private int currentPage;

	/**
	 * Typed as Object, so Gson fills it with whatever JSON shape arrives (map, list, string,
	 * number) or leaves it null.
	 */
	@SerializedName("Errors")
	private Object errors;

	@SerializedName("HasError")
	private boolean hasError;

	@SerializedName("Headers")
	private List<Object> headers;

	@SerializedName("Result")
	private List<ResultItem> result;

	@SerializedName("TotalRecords")
	private int totalRecords;


	public Response() {

	}

	public Object getErrors()
	{
		return errors;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public List<Object> getHeaders()
	{
		return headers;
	}

	public int getTotalRecords()
	{
		return totalRecords;
	}

	public boolean isHasError()
	{
		return hasError;
	}

	public List<ResultItem> getResult()
	{
		return result;
	}

}
