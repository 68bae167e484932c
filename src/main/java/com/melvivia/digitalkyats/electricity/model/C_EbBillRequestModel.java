/*
 * Holds the inputs of one meter bill request in a single serializable object: identifiers, search
 * filters, location codes, a nested LoginDeviceInfo block and a nested EbBillPayInfo block. Every
 * field is public and also has a getter and setter. The accessors only store or return the value,
 * with no checking, conversion or copying.
 */
package com.melvivia.digitalkyats.electricity.model;

import java.io.Serializable;

/**
 * Both nested types also implement Serializable, so the whole object graph can go through Java
 * serialization. A new field whose type is not Serializable would make that fail with
 * NotSerializableException.
 */
public class C_EbBillRequestModel implements Serializable {
    public String MeterBillNum;
    public String MeterBillRefNum;
    public String MeterBillGuid;
    public String SearchDate;
    /**
     * Held by reference: the setter stores the caller's object, so later changes to that object
     * show up in this request.
     */
    public C_LoginValidationRequestModel LoginDeviceInfo;
    public String MeterBillRefNumForSearch;
    public String SearchType;
    public String DivisionCode;
    public String TownshipId;
    public EbBillPaymentInfoDto EbBillPayInfo;
    /**
     * Count and Offset are plain strings; nothing here parses them or checks that they are numeric
     * or non-negative.
     */
    public String Count;
    public String Offset;
    /**
     * A String here, whereas the nested EbBillPaymentInfoDto keeps its own MeterType as a boolean;
     * the two fields are independent and nothing copies one into the other.
     */
    public String MeterType;

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getOffset() {
        return Offset;
    }

    public void setOffset(String offset) {
        Offset = offset;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getTownshipId() {
        return TownshipId;
    }

    public void setTownshipId(String townshipId) {
        TownshipId = townshipId;
    }

    public String getDivisionCode() {
        return DivisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        DivisionCode = divisionCode;
    }

    public String getMeterBillRefNumForSearch() {
        return MeterBillRefNumForSearch;
    }

    public void setMeterBillRefNumForSearch(String meterBillRefNumForSearch) {
        MeterBillRefNumForSearch = meterBillRefNumForSearch;
    }

    public String getSearchType() {
        return SearchType;
    }

    public void setSearchType(String searchType) {
        SearchType = searchType;
    }

    public C_LoginValidationRequestModel getLoginDeviceInfo() {
        return LoginDeviceInfo;
    }

    public void setLoginDeviceInfo(C_LoginValidationRequestModel loginDeviceInfo) {
        LoginDeviceInfo = loginDeviceInfo;
    }

    public String getMeterBillNum() {
        return MeterBillNum;
    }

    public void setMeterBillNum(String meterBillNum) {
        MeterBillNum = meterBillNum;
    }

    public String getMeterBillRefNum() {
        return MeterBillRefNum;
    }

    public void setMeterBillRefNum(String meterBillRefNum) {
        MeterBillRefNum = meterBillRefNum;
    }

    public String getMeterBillGuid() {
        return MeterBillGuid;
    }

    public void setMeterBillGuid(String meterBillGuid) {
        MeterBillGuid = meterBillGuid;
    }

    public String getSearchDate() {
        return SearchDate;
    }

    public void setSearchDate(String searchDate) {
        SearchDate = searchDate;
    }

    public EbBillPaymentInfoDto getEbBillPayInfo() {
        return EbBillPayInfo;
    }

    public void setEbBillPayInfo(EbBillPaymentInfoDto ebBillPayInfo) {
        EbBillPayInfo = ebBillPayInfo;
    }
}
