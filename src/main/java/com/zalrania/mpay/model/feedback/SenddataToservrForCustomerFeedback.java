/*
 * Builds the request body for customer feedback tied to an auditid. The caller sets the feedback
 * text, the customer's name and contact number, and the audio and video content as strings, each
 * paired with its own extension field. Gson then writes each field under the key named in its
 * @SerializedName, so the media travel inline in the same JSON object as the text.
 */
package com.zalrania.mpay.model.feedback;

import com.google.gson.annotations.SerializedName;

public class SenddataToservrForCustomerFeedback{

	/**
	 * Because this is an int, an unset auditid goes out as 0 rather than being left out.
	 */
	@SerializedName("auditid")
	private int auditid;

	@SerializedName("feedback")
	private String feedback;

	@SerializedName("audioextes")
	private String audioextes;

	@SerializedName("audionbase64")
	private String audionbase64;

	/**
	 * Unlike the audio pair, the video extension key is camel-case videoExtension, while its
	 * content key is the lower-case videobase64.
	 */
	@SerializedName("videoExtension")
	private String videoExtension;

	@SerializedName("customername")
	private String customername;

	@SerializedName("videobase64")
	private String videobase64;

	@SerializedName("contactno")
	private String contactno;

	public void setAuditid(int auditid){
		this.auditid = auditid;
	}

	public int getAuditid(){
		return auditid;
	}

	public void setFeedback(String feedback){
		this.feedback = feedback;
	}

	public String getFeedback(){
		return feedback;
	}

	public void setAudioextes(String audioextes){
		this.audioextes = audioextes;
	}

	public String getAudioextes(){
		return audioextes;
	}

	public void setAudionbase64(String audionbase64){
		this.audionbase64 = audionbase64;
	}

	public String getAudionbase64(){
		return audionbase64;
	}

	public void setVideoExtension(String videoExtension){
		this.videoExtension = videoExtension;
	}

	public String getVideoExtension(){
		return videoExtension;
	}

	public void setCustomername(String customername){
		this.customername = customername;
	}

	public String getCustomername(){
		return customername;
	}

	public void setVideobase64(String videobase64){
		this.videobase64 = videobase64;
	}

	public String getVideobase64(){
		return videobase64;
	}

	public void setContactno(String contactno){
		this.contactno = contactno;
	}

	public String getContactno(){
		return contactno;
	}

	@Override
 	public String toString(){
		// Prints the audio and video strings in full, so the output grows with their length.
		return 
			"SenddataToservrForCustomerFeedback{" + 
			"auditid = '" + auditid + '\'' + 
			",feedback = '" + feedback + '\'' + 
			",audioextes = '" + audioextes + '\'' + 
			",audionbase64 = '" + audionbase64 + '\'' + 
			",videoExtension = '" + videoExtension + '\'' + 
			",customername = '" + customername + '\'' + 
			",videobase64 = '" + videobase64 + '\'' + 
			",contactno = '" + contactno + '\'' + 
			"}";
		}
}
