/*
 * Receives a Gson-mapped reply made of a status code, a message and a nested Result. It has
 * getters only, so values come only from deserialization or stay at their defaults.
 */
package com.zalrania.mpay.model.audit;

import com.google.gson.annotations.SerializedName;

public class ResponseFromCspImage {

	@SerializedName("Result")
	private Result result;

	@SerializedName("Status")
	private int status;

	@SerializedName("Message")
	private String message;

	public int getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public Result getResult() {
		return result;
	}
}
