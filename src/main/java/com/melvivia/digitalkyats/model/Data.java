/*
 * Holds one record that Gson maps from JSON, each field bound to its key with @SerializedName and
 * reachable through a getter and setter pair. Every value arrives as a string except the int id
 * and two fields typed Object.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("msgID")
    private String msgID;

    @SerializedName("deviceID")
    private String deviceID;

    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives. A string stays a String, a
     * number becomes a Double and a nested object becomes a map, so callers must check the type
     * before casting.
     */
    @SerializedName("emvCpqrcPayload")
    private Object emvCpqrcPayload;

    @SerializedName("token")
    private String token;

    /**
     * A primitive int, so it reads 0 rather than null when the key is absent.
     */
    @SerializedName("id")
    private int id;

    /**
     * Kept as the raw string from JSON; nothing here parses it into a date.
     */
    @SerializedName("createDateTime")
    private String createDateTime;

    @SerializedName("insID")
    private String insID;

    @SerializedName("trxCurrency")
    private String trxCurrency;

    @SerializedName("updateDateTime")
    private String updateDateTime;

    /**
     * Typed Object like emvCpqrcPayload, and needs the same type check before use.
     */
    @SerializedName("msgType")
    private Object msgType;

    @SerializedName("merchantName")
    private String merchantName;

    /**
     * The amount stays a string, so the caller must parse it before doing any arithmetic.
     */
    @SerializedName("trxAmt")
    private String trxAmt;

    public void setInsID(String insID) {
        this.insID = insID;
    }

    public String getInsID() {
        return insID;
    }

    public void setMsgType(Object msgType) {
        this.msgType = msgType;
    }

    public Object getMsgType() {
        return msgType;
    }

    public void setTrxCurrency(String trxCurrency) {
        this.trxCurrency = trxCurrency;
    }

    public String getTrxCurrency() {
        return trxCurrency;
    }

    public void setEmvCpqrcPayload(Object emvCpqrcPayload) {
        this.emvCpqrcPayload = emvCpqrcPayload;
    }

    public Object getEmvCpqrcPayload() {
        return emvCpqrcPayload;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setTrxAmt(String trxAmt) {
        this.trxAmt = trxAmt;
    }

    public String getTrxAmt() {
        return trxAmt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }
}
