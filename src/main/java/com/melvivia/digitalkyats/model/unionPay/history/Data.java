/*
 * Holds one history record read by Gson, each field bound to the JSON key written in its
 * @SerializedName. Nearly every value is kept as a String, amounts included, so no numeric or date
 * parsing happens during deserialization and callers must parse values and check them for null
 * themselves. Seven fields are typed Object and take whatever JSON shape arrives, and id is the
 * only primitive. The class has no logic: getters return stored values and setters replace them
 * without checks.
 */
package com.melvivia.digitalkyats.model.unionPay.history;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("origMsgType")
    private String origMsgType;
    @SerializedName("msgType")
    private String msgType;
    @SerializedName("posEntryModeCode")
    private String posEntryModeCode;
    /**
     * Kept as the raw JSON text, so a value such as "12.50" keeps its trailing zero and loses
     * nothing to floating point; when the JSON holds a bare number here, Gson stores its text.
     */
    @SerializedName("settAmt")
    private String settAmt;
    @SerializedName("settConvRate")
    private String settConvRate;
    @SerializedName("okMobileNo")
    private String okMobileNo;
    @SerializedName("retrivlRefNum")
    private String retrivlRefNum;
    @SerializedName("origMsgID")
    private String origMsgID;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("termId")
    private String termId;
    @SerializedName("settDate")
    private String settDate;
    @SerializedName("versionNo")
    private String versionNo;
    /**
     * Declared Object, so Gson picks the runtime type from the JSON: an object becomes a
     * LinkedTreeMap, a string a String, a number a Double, an array an ArrayList, and null stays
     * null.
     */
    @SerializedName("creditAccountInfo")
    private Object creditAccountInfo;
    /**
     * Primitive int: a missing key or a JSON null leaves it at 0, and a fractional number makes
     * Gson throw, so a 0 here cannot be told apart from an absent id.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("merchantCountry")
    private String merchantCountry;
    /**
     * Same loose Object typing as creditAccountInfo; callers must test the runtime type before
     * casting.
     */
    @SerializedName("debitAccountInfo")
    private Object debitAccountInfo;
    @SerializedName("pan")
    private String pan;
    @SerializedName("billConvRate")
    private String billConvRate;
    @SerializedName("trxAmt")
    private String trxAmt;
    @SerializedName("amount")
    private String amount;
    @SerializedName("trxCurrency")
    private String trxCurrency;
    @SerializedName("msgID")
    private String msgID;
    @SerializedName("relTrxMsgID")
    private Object relTrxMsgID;
    @SerializedName("feeAmt")
    private String feeAmt;
    @SerializedName("createDateTime")
    private String createDateTime;
    /**
     * Unlike the String date-time fields, this one is Object, so a numeric value comes back as a
     * Double and prints in exponent form, for example 1.7E12 for 1700000000000.
     */
    @SerializedName("timeStamp")
    private Object timeStamp;
    @SerializedName("okTransactionId")
    private String okTransactionId;
    @SerializedName("relTrxType")
    private Object relTrxType;
    @SerializedName("transDatetime")
    private String transDatetime;
    @SerializedName("billAmt")
    private String billAmt;
    @SerializedName("insID")
    private Object insID;
    @SerializedName("settCurrency")
    private String settCurrency;
    @SerializedName("markupAmt")
    private String markupAmt;
    @SerializedName("traceNum")
    private String traceNum;
    @SerializedName("billCurrency")
    private String billCurrency;
    @SerializedName("onUsFlag")
    private Object onUsFlag;
    @SerializedName("updateDateTime")
    private String updateDateTime;
    @SerializedName("convDate")
    private String convDate;

    public String getOrigMsgType() {
        return origMsgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPosEntryModeCode() {
        return posEntryModeCode;
    }

    public String getSettAmt() {
        return settAmt;
    }

    public String getSettConvRate() {
        return settConvRate;
    }

    public String getOkMobileNo() {
        return okMobileNo;
    }

    public String getRetrivlRefNum() {
        return retrivlRefNum;
    }

    public String getOrigMsgID() {
        return origMsgID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTermId() {
        return termId;
    }

    public String getSettDate() {
        return settDate;
    }

    public String getVersionNo() {
        return versionNo;
    }

    /**
     * Returns whatever shape Gson chose at parse time, so a cast to Map fails with
     * ClassCastException whenever the JSON held a string or number instead.
     */
    public Object getCreditAccountInfo() {
        return creditAccountInfo;
    }

    /**
     * Returns 0 when the JSON gave no usable id, as noted on the field.
     */
    public int getId() {
        return id;
    }

    public String getMerchantCountry() {
        return merchantCountry;
    }

    public Object getDebitAccountInfo() {
        return debitAccountInfo;
    }

    public String getPan() {
        return pan;
    }

    public String getBillConvRate() {
        return billConvRate;
    }

    public String getTrxAmt() {
        return trxAmt;
    }

    /**
     * Returns the text exactly as received, or null when the key was absent; it is not computed
     * from trxAmt, billAmt or settAmt.
     */
    public String getAmount() {
        return amount;
    }

    public String getTrxCurrency() {
        return trxCurrency;
    }

    public String getMsgID() {
        return msgID;
    }

    public Object getRelTrxMsgID() {
        return relTrxMsgID;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public Object getTimeStamp() {
        return timeStamp;
    }

    public String getOkTransactionId() {
        return okTransactionId;
    }

    public Object getRelTrxType() {
        return relTrxType;
    }

    public String getTransDatetime() {
        return transDatetime;
    }

    public String getBillAmt() {
        return billAmt;
    }

    public Object getInsID() {
        return insID;
    }

    public String getSettCurrency() {
        return settCurrency;
    }

    public String getMarkupAmt() {
        return markupAmt;
    }

    public String getTraceNum() {
        return traceNum;
    }

    public String getBillCurrency() {
        return billCurrency;
    }

    /**
     * Object-typed: a JSON true becomes Boolean.TRUE while a quoted flag stays a String, so an
     * equality check must match the type that arrived.
     */
    public Object getOnUsFlag() {
        return onUsFlag;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public String getConvDate() {
        return convDate;
    }

    /**
     * Setters store values as given, with no format or null checks; Gson does not call them, since
     * it writes the fields directly by reflection.
     */
    public void setOrigMsgType(String origMsgType) {
        this.origMsgType = origMsgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPosEntryModeCode(String posEntryModeCode) {
        this.posEntryModeCode = posEntryModeCode;
    }

    public void setSettAmt(String settAmt) {
        this.settAmt = settAmt;
    }

    public void setSettConvRate(String settConvRate) {
        this.settConvRate = settConvRate;
    }

    public void setOkMobileNo(String okMobileNo) {
        this.okMobileNo = okMobileNo;
    }

    public void setRetrivlRefNum(String retrivlRefNum) {
        this.retrivlRefNum = retrivlRefNum;
    }

    public void setOrigMsgID(String origMsgID) {
        this.origMsgID = origMsgID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setSettDate(String settDate) {
        this.settDate = settDate;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Accepts any object; when serialized, Gson writes it by its runtime type, so a Map stored
     * here comes out as a JSON object.
     */
    public void setCreditAccountInfo(Object creditAccountInfo) {
        this.creditAccountInfo = creditAccountInfo;
    }

    /**
     * Any int is accepted, including 0 and negative values.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantCountry(String merchantCountry) {
        this.merchantCountry = merchantCountry;
    }

    public void setDebitAccountInfo(Object debitAccountInfo) {
        this.debitAccountInfo = debitAccountInfo;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setBillConvRate(String billConvRate) {
        this.billConvRate = billConvRate;
    }

    public void setTrxAmt(String trxAmt) {
        this.trxAmt = trxAmt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTrxCurrency(String trxCurrency) {
        this.trxCurrency = trxCurrency;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setRelTrxMsgID(Object relTrxMsgID) {
        this.relTrxMsgID = relTrxMsgID;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setTimeStamp(Object timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setOkTransactionId(String okTransactionId) {
        this.okTransactionId = okTransactionId;
    }

    public void setRelTrxType(Object relTrxType) {
        this.relTrxType = relTrxType;
    }

    public void setTransDatetime(String transDatetime) {
        this.transDatetime = transDatetime;
    }

    public void setBillAmt(String billAmt) {
        this.billAmt = billAmt;
    }

    public void setInsID(Object insID) {
        this.insID = insID;
    }

    public void setSettCurrency(String settCurrency) {
        this.settCurrency = settCurrency;
    }

    public void setMarkupAmt(String markupAmt) {
        this.markupAmt = markupAmt;
    }

    public void setTraceNum(String traceNum) {
        this.traceNum = traceNum;
    }

    public void setBillCurrency(String billCurrency) {
        this.billCurrency = billCurrency;
    }

    public void setOnUsFlag(Object onUsFlag) {
        this.onUsFlag = onUsFlag;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * Like the other String setters, it keeps the value verbatim; nothing here parses it into
     * another type.
     */
    public void setConvDate(String convDate) {
        this.convDate = convDate;
    }
}
