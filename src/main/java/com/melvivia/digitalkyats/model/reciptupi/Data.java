/*
 * Holds one decoded JSON record whose twelve fields Gson fills from the keys named in each
 * @SerializedName, with plain getters and setters. Values are kept as parsed: the amount and
 * timestamps stay strings, id is a primitive that stays 0 when absent, and the two Object fields
 * take whatever JSON shape arrives.
 */
package com.melvivia.digitalkyats.model.reciptupi;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("insID")
	private String insID;

	/**
	 * Typed Object, so a JSON string arrives as String but a number arrives as Double, and callers
	 * must check the type before casting.
	 */
	@SerializedName("msgType")
	private Object msgType;

	@SerializedName("trxCurrency")
	private String trxCurrency;

	@SerializedName("emvCpqrcPayload")
	private Object emvCpqrcPayload;

	@SerializedName("msgID")
	private String msgID;

	@SerializedName("id")
	private int id;

	@SerializedName("updateDateTime")
	private String updateDateTime;

	@SerializedName("deviceID")
	private String deviceID;

	/**
	 * Kept as text with no parsing, so a value such as "250.50" must be converted before any
	 * arithmetic.
	 */
	@SerializedName("trxAmt")
	private String trxAmt;

	@SerializedName("token")
	private String token;

	@SerializedName("merchantName")
	private String merchantName;

	@SerializedName("createDateTime")
	private String createDateTime;

	public void setInsID(String insID){
		this.insID = insID;
	}

	public String getInsID(){
		return insID;
	}

	public void setMsgType(Object msgType){
		this.msgType = msgType;
	}

	public Object getMsgType(){
		return msgType;
	}

	public void setTrxCurrency(String trxCurrency){
		this.trxCurrency = trxCurrency;
	}

	public String getTrxCurrency(){
		return trxCurrency;
	}

	public void setEmvCpqrcPayload(Object emvCpqrcPayload){
		this.emvCpqrcPayload = emvCpqrcPayload;
	}

	/**
	 * Returns the exact instance Gson built, such as a map for a JSON object, without copying it.
	 */
	public Object getEmvCpqrcPayload(){
		return emvCpqrcPayload;
	}

	public void setMsgID(String msgID){
		this.msgID = msgID;
	}

	public String getMsgID(){
		return msgID;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setUpdateDateTime(String updateDateTime){
		this.updateDateTime = updateDateTime;
	}

	public String getUpdateDateTime(){
		return updateDateTime;
	}

	public void setDeviceID(String deviceID){
		this.deviceID = deviceID;
	}

	public String getDeviceID(){
		return deviceID;
	}

	public void setTrxAmt(String trxAmt){
		this.trxAmt = trxAmt;
	}

	public String getTrxAmt(){
		return trxAmt;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	public void setMerchantName(String merchantName){
		this.merchantName = merchantName;
	}

	public String getMerchantName(){
		return merchantName;
	}

	public void setCreateDateTime(String createDateTime){
		this.createDateTime = createDateTime;
	}

	public String getCreateDateTime(){
		return createDateTime;
	}
}
