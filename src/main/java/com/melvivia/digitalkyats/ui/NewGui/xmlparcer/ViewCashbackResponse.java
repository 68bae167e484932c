/*
 * Holds a reply body that pairs a list of records with count, code and trace fields. Each field is
 * mapped by Gson through its @SerializedName key and exposed through getters and setters.
 * recordcount is text set independently of records, and nothing here ties it to records.size().
 * Every field has @Expose with both flags false, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips them all, including the list.
 */
package com.melvivia.digitalkyats.ui.NewGui.xmlparcer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse.ViewCashbackListResponseMultipleRecords;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;

@Element(name = "response")
public class ViewCashbackResponse implements Serializable {

    @SerializedName(value = "agentcode")
    @Expose(serialize = false,deserialize = false)
    public String agentcode;
    @SerializedName(value = "clienttype")
    @Expose(serialize = false,deserialize = false)
    public String clienttype;
    /**
     * The count arrives as text, for example "3". Integer.parseInt is needed before numeric use,
     * and it throws on null or an empty string.
     */
    @SerializedName(value = "recordcount")
    @Expose(serialize = false,deserialize = false)
    public String recordcount;
    /**
     * records stays null when the key is absent, but an empty JSON array yields an empty list.
     * Both mean no rows, yet each needs its own check.
     */
    @SerializedName(value = "records")
    @Expose(serialize = false,deserialize = false)
    public List<ViewCashbackListResponseMultipleRecords> records;
    @SerializedName(value = "requestcts")
    @Expose(serialize = false,deserialize = false)
    public String requestcts;
    @SerializedName(value = "responsects")
    @Expose(serialize = false,deserialize = false)
    public String responsects;
    @SerializedName(value = "responsetype")
    @Expose(serialize = false,deserialize = false)
    public String responsetype;
    @SerializedName(value = "resultcode")
    @Expose(serialize = false,deserialize = false)
    public String resultcode;
    @SerializedName(value = "resultdescription")
    @Expose(serialize = false,deserialize = false)
    public String resultdescription;
    @SerializedName(value = "securetoken")
    @Expose(serialize = false,deserialize = false)
    public String securetoken;
    @SerializedName(value = "source")
    @Expose(serialize = false,deserialize = false)
    public String source;
    @SerializedName(value = "transid")
    @Expose(serialize = false,deserialize = false)
    public String transid;
    @SerializedName(value = "vendorcode")
    @Expose(serialize = false,deserialize = false)
    public String vendorcode;

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes show in this
     * object.
     */
    public List<ViewCashbackListResponseMultipleRecords> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are visible here.
     */
    public void setRecords(List<ViewCashbackListResponseMultipleRecords> records) {
        this.records = records;
    }

    /**
     * This body carries its own responsetype, separate from the one in CommonHeader, and nothing
     * here keeps the two equal.
     */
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

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    public String getRequestcts() {
        return requestcts;
    }

    public void setRequestcts(String requestcts) {
        this.requestcts = requestcts;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public void setResultdescription(String resultdescription) {
        this.resultdescription = resultdescription;
    }
}
