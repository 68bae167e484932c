/*
 * Holds the msgInfo header block that Gson reads into UbiNotificationResponse: five string fields
 * matched to JSON keys by @SerializedName, with getters and setters and no logic.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class MsgInfo{

	/**
	 * timeStamp is stored as raw text with no date parsing, so its format is whatever the sender
	 * wrote.
	 */
	@SerializedName("timeStamp")
	private String timeStamp;

	@SerializedName("insID")
	private String insID;

	@SerializedName("msgType")
	private String msgType;

	@SerializedName("versionNo")
	private String versionNo;

	@SerializedName("msgID")
	private String msgID;

	public void setTimeStamp(String timeStamp){
		this.timeStamp = timeStamp;
	}

	public String getTimeStamp(){
		return timeStamp;
	}

	public void setInsID(String insID){
		this.insID = insID;
	}

	public String getInsID(){
		return insID;
	}

	public void setMsgType(String msgType){
		this.msgType = msgType;
	}

	public String getMsgType(){
		return msgType;
	}

	public void setVersionNo(String versionNo){
		this.versionNo = versionNo;
	}

	public String getVersionNo(){
		return versionNo;
	}

	public void setMsgID(String msgID){
		this.msgID = msgID;
	}

	public String getMsgID(){
		return msgID;
	}
}
