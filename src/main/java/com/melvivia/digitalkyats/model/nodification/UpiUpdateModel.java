/*
 * Read-only record of eight string fields bound to JSON keys by @SerializedName and exposed only
 * through getters. With no setters, this class gives code no way to assign fields; Gson
 * deserialization writes the private fields directly, and keys it does not find stay null.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class UpiUpdateModel{

	@SerializedName("OKAccountNo")
	private String oKAccountNo;

	/**
	 * merchantName and billAmt reuse the keys of MerchantInfo and TrxInfo but sit at the top level
	 * here, so the JSON must carry them unnested.
	 */
	@SerializedName("merchantName")
	private String merchantName;

	@SerializedName("OkResponse")
	private String okResponse;

	@SerializedName("billAmt")
	private String billAmt;

	@SerializedName("OKTransactionID")
	private String oKTransactionID;

	@SerializedName("resultCode")
	private String resultCode;

	@SerializedName("relTrxMsgID")
	private String relTrxMsgID;

	@SerializedName("PaymentStatus")
	private String paymentStatus;



	public String getOKAccountNo() {
		return oKAccountNo;
	}

	public String getBillAmt() {
		return billAmt;
	}

	public String getOkResponse() {
		return okResponse;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getRelTrxMsgID() {
		return relTrxMsgID;
	}

	public String getOKTransactionID() {
		return oKTransactionID;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public String getMerchantName() {
		return merchantName;
	}
}
