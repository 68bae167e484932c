/*
 * Carries the fields of a JSON request that Gson builds from its annotated keys; the setters only
 * store values and do no checks. With Gson's default settings, any field left null is left out of
 * the JSON entirely.
 */
package com.melvivia.digitalkyats.model.uabstatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UabConfirmRequestModel{

	/**
	 * Here the payload is a list of strings, while the Data response models hold a field under the
	 * same key as a plain Object.
	 */
	@SerializedName("emvCpqrcPayload")
	private List<String> emvCpqrcPayload;

	@SerializedName("deviceID")
	private String deviceID;

	@SerializedName("userID")
	private String userID;

	@SerializedName("origMsgID")
	private String origMsgID;

	@SerializedName("token")
	private String token;

	public void setEmvCpqrcPayload(List<String> emvCpqrcPayload){
		this.emvCpqrcPayload = emvCpqrcPayload;
	}

	public List<String> getEmvCpqrcPayload(){
		return emvCpqrcPayload;
	}

	public void setDeviceID(String deviceID){
		this.deviceID = deviceID;
	}

	public String getDeviceID(){
		return deviceID;
	}

	public void setUserID(String userID){
		this.userID = userID;
	}

	public String getUserID(){
		return userID;
	}

	public void setOrigMsgID(String origMsgID){
		this.origMsgID = origMsgID;
	}

	public String getOrigMsgID(){
		return origMsgID;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}
}
