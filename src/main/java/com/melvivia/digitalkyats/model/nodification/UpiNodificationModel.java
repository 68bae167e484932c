/*
 * Flat, string-only record of six fields that Gson maps through the @SerializedName keys, with
 * getters and setters and no nested objects. It shares the OKAccountNo, OkResponse,
 * OKTransactionID and PaymentStatus keys with UbiNotificationResponse, and the relTrxMsgID key
 * with TrxInfo. So the same values map onto it without the msgInfo and trxInfo wrappers.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class UpiNodificationModel{

	@SerializedName("OKAccountNo")
	private String oKAccountNo;

	@SerializedName("OkResponse")
	private String okResponse;

	/**
	 * resultCode has no counterpart in UbiNotificationResponse. It is stored as text and never
	 * interpreted here.
	 */
	@SerializedName("resultCode")
	private String resultCode;

	@SerializedName("relTrxMsgID")
	private String relTrxMsgID;

	@SerializedName("OKTransactionID")
	private String oKTransactionID;

	@SerializedName("PaymentStatus")
	private String paymentStatus;

	public void setOKAccountNo(String oKAccountNo){
		this.oKAccountNo = oKAccountNo;
	}

	public String getOKAccountNo(){
		return oKAccountNo;
	}

	public void setOkResponse(String okResponse){
		this.okResponse = okResponse;
	}

	public String getOkResponse(){
		return okResponse;
	}

	public void setResultCode(String resultCode){
		this.resultCode = resultCode;
	}

	public String getResultCode(){
		return resultCode;
	}

	public void setRelTrxMsgID(String relTrxMsgID){
		this.relTrxMsgID = relTrxMsgID;
	}

	public String getRelTrxMsgID(){
		return relTrxMsgID;
	}

	public void setOKTransactionID(String oKTransactionID){
		this.oKTransactionID = oKTransactionID;
	}

	public String getOKTransactionID(){
		return oKTransactionID;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}
}
