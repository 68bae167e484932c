/*
 * Top-level object that Gson builds from a notification payload. It nests a MsgInfo header and a
 * TrxInfo body, which in turn nests MerchantInfo, alongside four flat string fields. Each level is
 * filled by matching @SerializedName keys, and any absent object stays null.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class UbiNotificationResponse{

	@SerializedName("msgInfo")
	private MsgInfo msgInfo;

	/**
	 * Key case is mixed (OKAccountNo, OkResponse, PaymentStatus). Gson compares keys
	 * case-sensitively, so the JSON must use exactly these spellings.
	 */
	@SerializedName("OKAccountNo")
	private String oKAccountNo;

	@SerializedName("OkResponse")
	private String okResponse;

	@SerializedName("trxInfo")
	private TrxInfo trxInfo;

	@SerializedName("OKTransactionID")
	private String oKTransactionID;

	@SerializedName("PaymentStatus")
	private String paymentStatus;

	public void setTrxInfo(TrxInfo trxInfo){
		this.trxInfo = trxInfo;
	}

	public TrxInfo getTrxInfo(){
		return trxInfo;
	}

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

	public void setOKTransactionID(String oKTransactionID){
		this.oKTransactionID = oKTransactionID;
	}

	public String getOKTransactionID(){
		return oKTransactionID;
	}

	public void setMsgInfo(MsgInfo msgInfo){
		this.msgInfo = msgInfo;
	}

	public MsgInfo getMsgInfo(){
		return msgInfo;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}
}
