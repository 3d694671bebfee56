/*
 * Forms the outer object of an audit post, and its only field is written under the capitalised key
 * AuditAnswerDetail instead of the lower-case field name.
 */
package com.zalrania.mpay.model.postAuditAnswer;

import com.google.gson.annotations.SerializedName;

public class PostAuditData{

	@SerializedName("AuditAnswerDetail")
	private AuditAnswerDetail auditAnswerDetail;

	public void setAuditAnswerDetail(AuditAnswerDetail auditAnswerDetail){
		this.auditAnswerDetail = auditAnswerDetail;
	}

	public AuditAnswerDetail getAuditAnswerDetail(){
		return auditAnswerDetail;
	}
}
