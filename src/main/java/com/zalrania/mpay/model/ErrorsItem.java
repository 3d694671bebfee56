package com.zalrania.mpay.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the Errors list that every server response carries.
 */
public class ErrorsItem{

	@SerializedName("ErrorMessage")
	private String errorMessage;

	@SerializedName("ErrorCode")
	private int errorCode;

	public String getErrorMessage(){
		return errorMessage;
	}

	public int getErrorCode(){
		return errorCode;
	}
}
