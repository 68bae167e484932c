/*
 * Holds one decoded JSON record as plain fields that Gson fills by matching each @SerializedName
 * key, with one getter and one setter per field and no logic between them. Gson sets the private
 * fields directly through reflection, so parsing does not depend on the setters; they serve code
 * that builds or edits a record by hand. Amounts, rates and dates stay as the strings that
 * arrived, with no parsing or validation here, so callers convert them themselves. Fields declared
 * as Object take whatever JSON shape arrives, and the two primitive fields fall back to 0 and
 * false when their key is absent.
 */
package com.melvivia.digitalkyats.model.nodificationuab;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson and callers use the implicit no-argument one, and every field
 * starts as null, 0 or false until it is parsed or set.
 */
public class Data{

	/**
	 * Each annotation string, not the Java field name, is the JSON key Gson reads and writes, so
	 * renaming a field is harmless while editing the string stops that value from mapping.
	 */
	@SerializedName("msgType")
	private String msgType;

	@SerializedName("appOrderNo")
	private String appOrderNo;

	@SerializedName("processStatus")
	private String processStatus;

	@SerializedName("markUp")
	private String markUp;

	@SerializedName("referenceLabel")
	private String referenceLabel;

	@SerializedName("posEntryModeCode")
	private String posEntryModeCode;

	/**
	 * Kept as raw text; a payload value such as "1500.00" stays the string "1500.00", and any
	 * arithmetic needs an explicit conversion by the caller.
	 */
	@SerializedName("settAmt")
	private String settAmt;

	@SerializedName("settConvRate")
	private String settConvRate;

	@SerializedName("mid")
	private String mid;

	@SerializedName("msgId")
	private String msgId;

	@SerializedName("okMobileNo")
	private String okMobileNo;

	/**
	 * The JSON key uses an underscore while the field is camel case, and the annotation bridges
	 * the two. Being typed Object, it receives a String for a JSON string, a Double for a JSON
	 * number, a map for a JSON object and null for null or a missing key.
	 */
	@SerializedName("bill_no")
	private Object billNo;

	@SerializedName("mcc")
	private String mcc;

	@SerializedName("retrivlRefNum")
	private String retrivlRefNum;

	@SerializedName("merchantName")
	private String merchantName;

	/**
	 * Another underscore key mapped onto a camel-case field; only the annotation text decides
	 * which key fills it.
	 */
	@SerializedName("msg_insID")
	private String msgInsID;

	@SerializedName("terminalLabel")
	private Object terminalLabel;

	@SerializedName("termId")
	private String termId;

	@SerializedName("settDate")
	private String settDate;

	@SerializedName("acqIin")
	private String acqIin;

	/**
	 * Loosely typed like the other Object fields, so its getter returns whatever JSON value
	 * arrived, or null when the key was absent or null.
	 */
	@SerializedName("password")
	private Object password;

	/**
	 * Primitive int, so an absent key or a JSON null leaves it at 0 instead of null, and that 0
	 * cannot be told apart from an explicit 0 in the payload.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("debitAccountInfo")
	private String debitAccountInfo;

	@SerializedName("merchantCountry")
	private String merchantCountry;

	@SerializedName("pan")
	private String pan;

	@SerializedName("billConvRate")
	private String billConvRate;

	@SerializedName("paymentStatus")
	private String paymentStatus;

	@SerializedName("okPaymentStatus")
	private Object okPaymentStatus;

	/**
	 * Stored as text like the other amount fields, so formatting from the payload, such as leading
	 * zeros or decimal places, is kept exactly as received.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("scanData")
	private Object scanData;

	@SerializedName("trxCurrency")
	private Object trxCurrency;

	@SerializedName("relTrxMsgID")
	private Object relTrxMsgID;

	@SerializedName("feeAmt")
	private String feeAmt;

	@SerializedName("createDateTime")
	private String createDateTime;

	@SerializedName("billNoDetails")
	private Object billNoDetails;

	@SerializedName("timeStamp")
	private Object timeStamp;

	@SerializedName("okTransactionId")
	private String okTransactionId;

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

	@SerializedName("forwardIin")
	private String forwardIin;

	@SerializedName("updateDateTime")
	private String updateDateTime;

	@SerializedName("convDate")
	private Object convDate;

	/**
	 * Primitive boolean, so an absent key or a JSON null reads as false rather than as unknown.
	 */
	@SerializedName("refund")
	private boolean refund;

	/**
	 * These accessors pass values straight through, with no copying, checks or conversion; an
	 * Object field hands back the same instance Gson built, so changes made through it show up in
	 * this record.
	 */
	public void setMsgType(String msgType){
		this.msgType = msgType;
	}

	public String getMsgType(){
		return msgType;
	}

	public void setAppOrderNo(String appOrderNo){
		this.appOrderNo = appOrderNo;
	}

	public String getAppOrderNo(){
		return appOrderNo;
	}

	public void setProcessStatus(String processStatus){
		this.processStatus = processStatus;
	}

	public String getProcessStatus(){
		return processStatus;
	}

	public void setMarkUp(String markUp){
		this.markUp = markUp;
	}

	public String getMarkUp(){
		return markUp;
	}

	public void setReferenceLabel(String referenceLabel){
		this.referenceLabel = referenceLabel;
	}

	public String getReferenceLabel(){
		return referenceLabel;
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

	public void setMid(String mid){
		this.mid = mid;
	}

	public String getMid(){
		return mid;
	}

	public void setMsgId(String msgId){
		this.msgId = msgId;
	}

	public String getMsgId(){
		return msgId;
	}

	public void setOkMobileNo(String okMobileNo){
		this.okMobileNo = okMobileNo;
	}

	public String getOkMobileNo(){
		return okMobileNo;
	}

	public void setBillNo(Object billNo){
		this.billNo = billNo;
	}

	/**
	 * Returns Object, so callers need an instanceof check or cast, because the runtime type
	 * depends on the JSON shape that arrived.
	 */
	public Object getBillNo(){
		return billNo;
	}

	public void setMcc(String mcc){
		this.mcc = mcc;
	}

	public String getMcc(){
		return mcc;
	}

	public void setRetrivlRefNum(String retrivlRefNum){
		this.retrivlRefNum = retrivlRefNum;
	}

	public String getRetrivlRefNum(){
		return retrivlRefNum;
	}

	public void setMerchantName(String merchantName){
		this.merchantName = merchantName;
	}

	public String getMerchantName(){
		return merchantName;
	}

	public void setMsgInsID(String msgInsID){
		this.msgInsID = msgInsID;
	}

	public String getMsgInsID(){
		return msgInsID;
	}

	public void setTerminalLabel(Object terminalLabel){
		this.terminalLabel = terminalLabel;
	}

	public Object getTerminalLabel(){
		return terminalLabel;
	}

	public void setTermId(String termId){
		this.termId = termId;
	}

	public String getTermId(){
		return termId;
	}

	public void setSettDate(String settDate){
		this.settDate = settDate;
	}

	public String getSettDate(){
		return settDate;
	}

	public void setAcqIin(String acqIin){
		this.acqIin = acqIin;
	}

	public String getAcqIin(){
		return acqIin;
	}

	public void setPassword(Object password){
		this.password = password;
	}

	public Object getPassword(){
		return password;
	}

	/**
	 * Takes a primitive, so this setter cannot clear the id back to an unset state; 0 is the
	 * closest value.
	 */
	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDebitAccountInfo(String debitAccountInfo){
		this.debitAccountInfo = debitAccountInfo;
	}

	public String getDebitAccountInfo(){
		return debitAccountInfo;
	}

	public void setMerchantCountry(String merchantCountry){
		this.merchantCountry = merchantCountry;
	}

	public String getMerchantCountry(){
		return merchantCountry;
	}

	public void setPan(String pan){
		this.pan = pan;
	}

	public String getPan(){
		return pan;
	}

	public void setBillConvRate(String billConvRate){
		this.billConvRate = billConvRate;
	}

	public String getBillConvRate(){
		return billConvRate;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setOkPaymentStatus(Object okPaymentStatus){
		this.okPaymentStatus = okPaymentStatus;
	}

	public Object getOkPaymentStatus(){
		return okPaymentStatus;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getAmount(){
		return amount;
	}

	public void setScanData(Object scanData){
		this.scanData = scanData;
	}

	public Object getScanData(){
		return scanData;
	}

	public void setTrxCurrency(Object trxCurrency){
		this.trxCurrency = trxCurrency;
	}

	public Object getTrxCurrency(){
		return trxCurrency;
	}

	public void setRelTrxMsgID(Object relTrxMsgID){
		this.relTrxMsgID = relTrxMsgID;
	}

	public Object getRelTrxMsgID(){
		return relTrxMsgID;
	}

	public void setFeeAmt(String feeAmt){
		this.feeAmt = feeAmt;
	}

	public String getFeeAmt(){
		return feeAmt;
	}

	public void setCreateDateTime(String createDateTime){
		this.createDateTime = createDateTime;
	}

	public String getCreateDateTime(){
		return createDateTime;
	}

	public void setBillNoDetails(Object billNoDetails){
		this.billNoDetails = billNoDetails;
	}

	public Object getBillNoDetails(){
		return billNoDetails;
	}

	public void setTimeStamp(Object timeStamp){
		this.timeStamp = timeStamp;
	}

	public Object getTimeStamp(){
		return timeStamp;
	}

	public void setOkTransactionId(String okTransactionId){
		this.okTransactionId = okTransactionId;
	}

	public String getOkTransactionId(){
		return okTransactionId;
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

	public void setForwardIin(String forwardIin){
		this.forwardIin = forwardIin;
	}

	public String getForwardIin(){
		return forwardIin;
	}

	public void setUpdateDateTime(String updateDateTime){
		this.updateDateTime = updateDateTime;
	}

	public String getUpdateDateTime(){
		return updateDateTime;
	}

	public void setConvDate(Object convDate){
		this.convDate = convDate;
	}

	public Object getConvDate(){
		return convDate;
	}

	public void setRefund(boolean refund){
		this.refund = refund;
	}

	/**
	 * Uses the is prefix for the boolean getter; Gson maps fields, not accessor names, so renaming
	 * this method does not change the JSON key.
	 */
	public boolean isRefund(){
		return refund;
	}


}
