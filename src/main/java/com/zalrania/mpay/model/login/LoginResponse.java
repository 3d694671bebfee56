/*
 * Holds the login reply: a display name, an error flag with its list of ErrorsItem entries, and a
 * user token, mapped from JSON keys by Gson annotations. Setters let the object be built in code
 * as well as parsed.
 */
package com.zalrania.mpay.model.login;

import com.zalrania.mpay.model.ErrorsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse
{

	@SerializedName("DisplayName")
	private String displayName;

	/**
	 * Stays null when the reply has no Errors key.
	 */
	@SerializedName("Errors")
	private List<ErrorsItem> errors;

	@SerializedName("HasError")
	private boolean hasError;

	@SerializedName("UserToken")
	private String userToken;

	public void setErrors(List<ErrorsItem> errors){
		this.errors = errors;
	}

	public List<ErrorsItem> getErrors(){
		return errors;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setHasError(boolean hasError){
		this.hasError = hasError;
	}

	public boolean isHasError(){
		return hasError;
	}

	public void setUserToken(String userToken){
		this.userToken = userToken;
	}

	public String getUserToken(){
		return userToken;
	}


}
