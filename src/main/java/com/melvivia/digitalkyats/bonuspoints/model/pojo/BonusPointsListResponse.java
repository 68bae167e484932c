/*
 * Holds the body of a bonus points list reply: result code and description, transaction and
 * timestamp strings, client and vendor identifiers, a record count and the list of item records.
 * BonusPointsListRootPojo carries one instance as its response element next to the shared header,
 * and callers read it through the getters after parsing. Every value is kept as a String, counts
 * included, so callers parse numbers themselves.
 */
package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class BonusPointsListResponse {

    @Expose(serialize = false, deserialize = false)
    private String responsetype;
    @Expose(serialize = false, deserialize = false)
    private String agentcode;
    @Expose(serialize = false, deserialize = false)
    private String source;
    @Expose(serialize = false, deserialize = false)
    private String transid;
    @Expose(serialize = false, deserialize = false)
    private String resultcode;
    @Expose(serialize = false, deserialize = false)
    private String resultdescription;
    @Expose(serialize = false, deserialize = false)
    private String requestcts;
    @Expose(serialize = false, deserialize = false)
    private String responsects;
    @Expose(serialize = false, deserialize = false)
    private String clienttype;
    @Expose(serialize = false, deserialize = false)
    private String vendorcode;
    @Expose(serialize = false, deserialize = false)
    private String securetoken;
    /**
     * The count arrives as text rather than a number and is stored apart from records, so nothing
     * here keeps it equal to records.size().
     */
    @Expose(serialize = false, deserialize = false)
    private String recordcount;
    /**
     * Stays null until setRecords or a parser assigns it, so an empty list and an absent list can
     * differ: one is an empty ArrayList, the other null.
     */
    @Expose(serialize = false, deserialize = false)
    private ArrayList<BonusPointsItemListResponse> records;

    public String getResponsetype() {
        return responsetype;
    }

    public void setResponsetype(String responsetype) {
        this.responsetype = responsetype;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }

    public String getRequestcts() {
        return requestcts;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public String getSecuretoken() {
        return securetoken;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public String getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(String recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<BonusPointsItemListResponse> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<BonusPointsItemListResponse> records) {
        this.records = records;
    }
}
