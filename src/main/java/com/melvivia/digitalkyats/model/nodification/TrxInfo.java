/*
 * Holds the trxInfo block of a UbiNotificationResponse: transaction, billing, settlement and fee
 * figures, plus a nested MerchantInfo. Gson fills each private field from the JSON key named in
 * its @SerializedName, and builds the MerchantInfo from the nested merchantInfo object. Every
 * amount, rate, date and flag is kept as a string, so deserialization does no numeric or date
 * conversion, rounding or range check. Fields missing from the payload stay null, merchantInfo
 * included, so callers must check before reading through it.
 */
package com.melvivia.digitalkyats.model.nodification;

import com.google.gson.annotations.SerializedName;

public class TrxInfo{

	@SerializedName("appOrderNo")
	private String appOrderNo;

	@SerializedName("trxCurrency")
	private String trxCurrency;

	@SerializedName("posEntryModeCode")
	private String posEntryModeCode;

	/**
	 * settAmt and settConvRate are separate strings. Nothing here multiplies one by the other or
	 * compares them, so any relation between trxAmt, the rate and settAmt must be checked by the
	 * caller after parsing.
	 */
	@SerializedName("settAmt")
	private String settAmt;

	@SerializedName("settConvRate")
	private String settConvRate;

	@SerializedName("feeCurrency")
	private String feeCurrency;

	/**
	 * relTrxMsgID and relTrxType are read as given. This class does not link them to any MsgInfo,
	 * so matching a related message is left to whoever reads them.
	 */
	@SerializedName("relTrxMsgID")
	private String relTrxMsgID;

	/**
	 * merchantInfo is the only nested object in this class. A JSON null or a missing key leaves it
	 * null, and a non-object value makes Gson fail the whole parse.
	 */
	@SerializedName("merchantInfo")
	private MerchantInfo merchantInfo;

	/**
	 * The key is spelled retrivlRefNum. Gson matches keys exactly, so changing this spelling would
	 * stop the value from being read.
	 */
	@SerializedName("retrivlRefNum")
	private String retrivlRefNum;

	@SerializedName("feeAmt")
	private String feeAmt;

	@SerializedName("relTrxType")
	private String relTrxType;

	@SerializedName("settDate")
	private String settDate;

	@SerializedName("transDatetime")
	private String transDatetime;

	@SerializedName("billAmt")
	private String billAmt;

	@SerializedName("settCurrency")
	private String settCurrency;

	@SerializedName("markupAmt")
	private String markupAmt;

	@SerializedName("traceNum")
	private String traceNum;

	@SerializedName("billCurrency")
	private String billCurrency;

	/**
	 * onUsFlag is text rather than a boolean, so the payload's own flag values reach callers
	 * unchanged.
	 */
	@SerializedName("onUsFlag")
	private String onUsFlag;

	@SerializedName("debitAccountInfo")
	private String debitAccountInfo;

	@SerializedName("billConvRate")
	private String billConvRate;

	@SerializedName("trxAmt")
	private String trxAmt;

	public void setAppOrderNo(String appOrderNo){
		this.appOrderNo = appOrderNo;
	}

	public String getAppOrderNo(){
		return appOrderNo;
	}

	public void setTrxCurrency(String trxCurrency){
		this.trxCurrency = trxCurrency;
	}

	public String getTrxCurrency(){
		return trxCurrency;
	}

	public void setPosEntryModeCode(String posEntryModeCode){
		this.posEntryModeCode = posEntryModeCode;
	}

	public String getPosEntryModeCode(){
		return posEntryModeCode;
	}

	public void setSettAmt(String settAmt){
		this.settAmt = settAmt;
	}

	public String getSettAmt(){
		return settAmt;
	}

	public void setSettConvRate(String settConvRate){
		this.settConvRate = settConvRate;
	}

	public String getSettConvRate(){
		return settConvRate;
	}

	public void setFeeCurrency(String feeCurrency){
		this.feeCurrency = feeCurrency;
	}

	public String getFeeCurrency(){
		return feeCurrency;
	}

	public void setRelTrxMsgID(String relTrxMsgID){
		this.relTrxMsgID = relTrxMsgID;
	}

	public String getRelTrxMsgID(){
		return relTrxMsgID;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo){
		this.merchantInfo = merchantInfo;
	}

	public MerchantInfo getMerchantInfo(){
		return merchantInfo;
	}

	public void setRetrivlRefNum(String retrivlRefNum){
		this.retrivlRefNum = retrivlRefNum;
	}

	public String getRetrivlRefNum(){
		return retrivlRefNum;
	}

	public void setFeeAmt(String feeAmt){
		this.feeAmt = feeAmt;
	}

	public String getFeeAmt(){
		return feeAmt;
	}

	public void setRelTrxType(String relTrxType){
		this.relTrxType = relTrxType;
	}

	public String getRelTrxType(){
		return relTrxType;
	}

	public void setSettDate(String settDate){
		this.settDate = settDate;
	}

	public String getSettDate(){
		return settDate;
	}

	public void setTransDatetime(String transDatetime){
		this.transDatetime = transDatetime;
	}

	public String getTransDatetime(){
		return transDatetime;
	}

	public void setBillAmt(String billAmt){
		this.billAmt = billAmt;
	}

	public String getBillAmt(){
		return billAmt;
	}

	public void setSettCurrency(String settCurrency){
		this.settCurrency = settCurrency;
	}

	public String getSettCurrency(){
		return settCurrency;
	}

	public void setMarkupAmt(String markupAmt){
		this.markupAmt = markupAmt;
	}

	public String getMarkupAmt(){
		return markupAmt;
	}

	public void setTraceNum(String traceNum){
		this.traceNum = traceNum;
	}

	public String getTraceNum(){
		return traceNum;
	}

	public void setBillCurrency(String billCurrency){
		this.billCurrency = billCurrency;
	}

	public String getBillCurrency(){
		return billCurrency;
	}

	public void setOnUsFlag(String onUsFlag){
		this.onUsFlag = onUsFlag;
	}

	public String getOnUsFlag(){
		return onUsFlag;
	}

	public void setDebitAccountInfo(String debitAccountInfo){
		this.debitAccountInfo = debitAccountInfo;
	}

	public String getDebitAccountInfo(){
		return debitAccountInfo;
	}

	public void setBillConvRate(String billConvRate){
		this.billConvRate = billConvRate;
	}

	public String getBillConvRate(){
		return billConvRate;
	}

	public void setTrxAmt(String trxAmt){
		this.trxAmt = trxAmt;
	}

	public String getTrxAmt(){
		return trxAmt;
	}
}
