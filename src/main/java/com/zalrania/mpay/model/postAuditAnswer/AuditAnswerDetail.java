/*
 * Groups the list of answers with the Param header that carries the audit and status IDs, and
 * PostAuditData nests this under its own key.
 */
package com.zalrania.mpay.model.postAuditAnswer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuditAnswerDetail{

	@SerializedName("ansdetail")
	private List<AnsdetailItem> ansdetail;

	@SerializedName("param")
	private Param param;

	public void setAnsdetail(List<AnsdetailItem> ansdetail){
		this.ansdetail = ansdetail;
	}

	public List<AnsdetailItem> getAnsdetail(){
		return ansdetail;
	}

	public void setParam(Param param){
		this.param = param;
	}

	public Param getParam(){
		return param;
	}
}
