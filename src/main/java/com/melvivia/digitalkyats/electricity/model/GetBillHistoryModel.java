/*
 * Describes one bill-history record that Gson reads from JSON and that Android passes between
 * components. Gson fills the private fields by the keys named in @SerializedName. Parcelable is
 * implemented by hand: writeToParcel writes all 38 fields with Parcel.writeValue in a fixed order,
 * and CREATOR.createFromParcel reads them back with readValue in the same order into a new
 * instance. Getters and setters only pass values through; amounts, dates and statuses stay
 * strings, and the two Boolean fields may be null.
 */
package com.melvivia.digitalkyats.electricity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so the implicit no-argument one builds instances for both Gson and
 * createFromParcel, and every field starts as null.
 */
public class GetBillHistoryModel implements Parcelable {

    @SerializedName("meterBillId")
    @Expose
    private String meterBillId;
    @SerializedName("stateOrDivisionName")
    @Expose
    private String stateOrDivisionName;
    @SerializedName("township")
    @Expose
    private String township;
    @SerializedName("billerName")
    @Expose
    private String billerName;
    @SerializedName("accNumber")
    @Expose
    private String accNumber;
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber;
    /**
     * The key string, not the Java field name, decides which JSON key is read, so the field can be
     * renamed freely but changing "tarrif" here changes the mapping.
     */
    @SerializedName("tarrif")
    @Expose
    private String tarrif;
    @SerializedName("meterReadDate")
    @Expose
    private String meterReadDate;
    /**
     * A String rather than a Boolean, so it holds whatever text the JSON supplies and getIsAdjust
     * returns it unchanged.
     */
    @SerializedName("isAdjust")
    @Expose
    private String isAdjust;
    @SerializedName("totalPaidAmount")
    @Expose
    private String totalPaidAmount;
    @SerializedName("meterNumber")
    @Expose
    private String meterNumber;
    @SerializedName("totalBillAmount")
    @Expose
    private String totalBillAmount;
    @SerializedName("pendingAmount")
    @Expose
    private String pendingAmount;
    @SerializedName("custRefNum")
    @Expose
    private String custRefNum;
    @SerializedName("payFor")
    @Expose
    private String payFor;
    @SerializedName("townshipId")
    @Expose
    private String townshipId;
    @SerializedName("contactMobileNum")
    @Expose
    private String contactMobileNum;
    @SerializedName("serviceFee")
    @Expose
    private String serviceFee;
    @SerializedName("cashBack")
    @Expose
    private String cashBack;
    /**
     * meterType and isPayCurrentMonth are boxed Booleans: a key missing from the JSON leaves them
     * null. Callers that unbox them, for example in an if condition, would then throw
     * NullPointerException.
     */
    @SerializedName("meterType")
    @Expose
    private Boolean meterType;
    /**
     * Its accessors are named getPayCurrentMonth and setPayCurrentMonth, without the is prefix
     * that the field name carries.
     */
    @SerializedName("isPayCurrentMonth")
    @Expose
    private Boolean isPayCurrentMonth;

    /**
     * A status string followed by three message variants suffixed EName, Unicode and BName; all
     * are stored separately and nothing here chooses one variant over another.
     */
    @SerializedName("meterReadDateStatus")
    @Expose
    private String meterReadDateStatus;
    /**
     * Mind the key case: this status key has a capital M, while the three related message keys
     * declared further down use a lower-case m. Each must match the JSON exactly or the field
     * stays null.
     */
    @SerializedName("okDollarMeterReadDateStatus")
    @Expose
    private String okDollarMeterReadDateStatus;

    @SerializedName("meterReadDateStatusMessageEName")
    @Expose
    private String meterReadDateStatusMessageEName;

    @SerializedName("meterReadDateStatusMessageUnicode")
    @Expose
    private String meterReadDateStatusMessageUnicode;

    @SerializedName("meterReadDateStatusMessageBName")
    @Expose
    private String meterReadDateStatusMessageBName;

    /**
     * Accessors for the three message fields declared further down; Java lets methods use a field
     * declared later, so this placement has no effect on behaviour.
     */
    public String getOkDollarmeterReadDateStatusMessageEName() {
        return okDollarmeterReadDateStatusMessageEName;
    }

    public void setOkDollarmeterReadDateStatusMessageEName(String okDollarmeterReadDateStatusMessageEName) {
        this.okDollarmeterReadDateStatusMessageEName = okDollarmeterReadDateStatusMessageEName;
    }

    public String getOkDollarmeterReadDateStatusMessageBName() {
        return okDollarmeterReadDateStatusMessageBName;
    }

    public void setOkDollarmeterReadDateStatusMessageBName(String okDollarmeterReadDateStatusMessageBName) {
        this.okDollarmeterReadDateStatusMessageBName = okDollarmeterReadDateStatusMessageBName;
    }

    public String getOkDollarmeterReadDateStatusMessageUnicode() {
        return okDollarmeterReadDateStatusMessageUnicode;
    }

    public void setOkDollarmeterReadDateStatusMessageUnicode(String okDollarmeterReadDateStatusMessageUnicode) {
        this.okDollarmeterReadDateStatusMessageUnicode = okDollarmeterReadDateStatusMessageUnicode;
    }

    @SerializedName("okDollarmeterReadDateStatusMessageEName")
    @Expose
    private String okDollarmeterReadDateStatusMessageEName;

    @SerializedName("okDollarmeterReadDateStatusMessageUnicode")
    @Expose
    private String okDollarmeterReadDateStatusMessageUnicode;

    @SerializedName("okDollarmeterReadDateStatusMessageBName")
    @Expose
    private String okDollarmeterReadDateStatusMessageBName;

    /**
     * actualBillAmountPreDef and the three popup fields are plain strings; popupShow is text
     * rather than a Boolean, so it holds whatever text the JSON key carries.
     */
    @SerializedName("actualBillAmountPreDef")
    @Expose
    private String actualBillAmountPreDef;
    @SerializedName("popupShow")
    @Expose
    private String popupShow;
    @SerializedName("popupMsg")
    @Expose
    private String popupMsg;
    @SerializedName("popupUrl")
    @Expose
    private String popupUrl;

    public String getPopupShow() {
        return popupShow;
    }

    public void setPopupShow(String popupShow) {
        this.popupShow = popupShow;
    }

    public String getPopupMsg() {
        return popupMsg;
    }

    public void setPopupMsg(String popupMsg) {
        this.popupMsg = popupMsg;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getActualBillAmountPreDef() {
        return actualBillAmountPreDef;
    }

    public void setActualBillAmountPreDef(String actualBillAmountPreDef) {
        this.actualBillAmountPreDef = actualBillAmountPreDef;
    }

    /**
     * This key starts with a capital C, unlike most keys here, so Gson will not fill it from a key
     * spelled currentBillCyclePaidStatus.
     */
    @SerializedName("CurrentBillCyclePaidStatus")
    @Expose
    private String CurrentBillCyclePaidStatus;

    public String getDivisionEName() {
        return DivisionEName;
    }

    public void setDivisionEName(String divisionEName) {
        DivisionEName = divisionEName;
    }

    public String getDivisionBName() {
        return DivisionBName;
    }

    public void setDivisionBName(String divisionBName) {
        DivisionBName = divisionBName;
    }

    public String getTownshipEName() {
        return TownshipEName;
    }

    public void setTownshipEName(String townshipEName) {
        TownshipEName = townshipEName;
    }

    /**
     * DivisionEName, DivisionBName, TownshipEName and TownshipBName also use capitalized keys, and
     * they are the last four values in the parcel order.
     */
    @SerializedName("DivisionEName")
    @Expose
    private String DivisionEName;

    public String getTownshipBName() {
        return TownshipBName;
    }

    public void setTownshipBName(String townshipBName) {
        TownshipBName = townshipBName;
    }

    @SerializedName("DivisionBName")
    @Expose
    private String DivisionBName;

    @SerializedName("TownshipEName")
    @Expose
    private String TownshipEName;

    @SerializedName("TownshipBName")
    @Expose
    private String TownshipBName;

    /**
     * Static accessor for CREATOR; Android locates the creator through the public static CREATOR
     * field itself, so this method is only a convenience for callers.
     */
    public static Creator<GetBillHistoryModel> getCREATOR() {
        return CREATOR;
    }

    public String getTownshipId() {
        return townshipId;
    }

    public void setTownshipId(String townshipId) {
        this.townshipId = townshipId;
    }

    public String getCurrentBillCyclePaidStatus() {
        return CurrentBillCyclePaidStatus;
    }

    public void setCurrentBillCyclePaidStatus(String currentBillCyclePaidStatus) {
        CurrentBillCyclePaidStatus = currentBillCyclePaidStatus;
    }

    public String getMeterReadDateStatusMessageEName() {
        return meterReadDateStatusMessageEName;
    }

    public void setMeterReadDateStatusMessageEName(String meterReadDateStatusMessageEName) {
        this.meterReadDateStatusMessageEName = meterReadDateStatusMessageEName;
    }

    public String getMeterReadDateStatusMessageBName() {
        return meterReadDateStatusMessageBName;
    }

    public void setMeterReadDateStatusMessageBName(String meterReadDateStatusMessageBName) {
        this.meterReadDateStatusMessageBName = meterReadDateStatusMessageBName;
    }

    public String getMeterReadDateStatusMessageUnicode() {
        return meterReadDateStatusMessageUnicode;
    }

    public void setMeterReadDateStatusMessageUnicode(String meterReadDateStatusMessageUnicode) {
        this.meterReadDateStatusMessageUnicode = meterReadDateStatusMessageUnicode;
    }

    public String getOkDollarMeterReadDateStatus() {
        return okDollarMeterReadDateStatus;
    }

    public void setOkDollarMeterReadDateStatus(String okDollarMeterReadDateStatus) {
        this.okDollarMeterReadDateStatus = okDollarMeterReadDateStatus;
    }

    public String getMeterReadDateStatus() {
        return meterReadDateStatus;
    }

    public void setMeterReadDateStatus(String meterReadDateStatus) {
        this.meterReadDateStatus = meterReadDateStatus;
    }

    /**
     * Returns the boxed value, which is null when the JSON had no isPayCurrentMonth key.
     */
    public Boolean getPayCurrentMonth() {
        return isPayCurrentMonth;
    }

    public void setPayCurrentMonth(Boolean payCurrentMonth) {
        isPayCurrentMonth = payCurrentMonth;
    }

    public String getMeterBillId() {
        return meterBillId;
    }

    public void setMeterBillId(String meterBillId) {
        this.meterBillId = meterBillId;
    }

    public String getStateOrDivisionName() {
        return stateOrDivisionName;
    }

    public void setStateOrDivisionName(String stateOrDivisionName) {
        this.stateOrDivisionName = stateOrDivisionName;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public String getAccNumber() {
        return accNumber;
    }

    public void setAccNumber(String accNumber) {
        this.accNumber = accNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getTarrif() {
        return tarrif;
    }

    public void setTarrif(String tarrif) {
        this.tarrif = tarrif;
    }

    public String getMeterReadDate() {
        return meterReadDate;
    }

    public void setMeterReadDate(String meterReadDate) {
        this.meterReadDate = meterReadDate;
    }

    public String getIsAdjust() {
        return isAdjust;
    }

    public void setIsAdjust(String isAdjust) {
        this.isAdjust = isAdjust;
    }

    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getTotalBillAmount() {
        return totalBillAmount;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getCustRefNum() {
        return custRefNum;
    }

    public void setCustRefNum(String custRefNum) {
        this.custRefNum = custRefNum;
    }

    public String getPayFor() {
        return payFor;
    }

    public void setPayFor(String payFor) {
        this.payFor = payFor;
    }

    public String getContactMobileNum() {
        return contactMobileNum;
    }

    public void setContactMobileNum(String contactMobileNum) {
        this.contactMobileNum = contactMobileNum;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public Boolean getMeterType() {
        return meterType;
    }

    public void setMeterType(Boolean meterType) {
        this.meterType = meterType;
    }

    /**
     * Android looks this field up by name when reading the object back from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public final static Parcelable.Creator<GetBillHistoryModel> CREATOR = new Creator<GetBillHistoryModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public GetBillHistoryModel createFromParcel(Parcel in) {
            // Starts from a blank instance and assigns fields directly, bypassing the setters. The
            // reads must follow writeToParcel's order one for one.
            GetBillHistoryModel instance = new GetBillHistoryModel();
            // Parcel.readValue first reads the type tag that writeValue stored, so a null field
            // comes back as null and a String as a String. The cast only confirms the type
            // expected at this position.
            instance.meterBillId = ((String) in.readValue((String.class.getClassLoader())));
            instance.stateOrDivisionName = ((String) in.readValue((String.class.getClassLoader())));
            instance.township = ((String) in.readValue((String.class.getClassLoader())));
            instance.billerName = ((String) in.readValue((String.class.getClassLoader())));
            instance.accNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.invoiceNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.tarrif = ((String) in.readValue((String.class.getClassLoader())));
            instance.meterReadDate = ((String) in.readValue((String.class.getClassLoader())));
            instance.isAdjust = ((String) in.readValue((String.class.getClassLoader())));
            instance.totalPaidAmount = ((String) in.readValue((String.class.getClassLoader())));
            instance.meterNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.totalBillAmount = ((String) in.readValue((String.class.getClassLoader())));
            instance.pendingAmount = ((String) in.readValue((String.class.getClassLoader())));
            instance.custRefNum = ((String) in.readValue((String.class.getClassLoader())));
            instance.payFor = ((String) in.readValue((String.class.getClassLoader())));
            instance.townshipId = ((String) in.readValue((String.class.getClassLoader())));
            instance.contactMobileNum = ((String) in.readValue((String.class.getClassLoader())));
            instance.serviceFee = ((String) in.readValue((String.class.getClassLoader())));
            instance.cashBack = ((String) in.readValue((String.class.getClassLoader())));
            // Position 20 of 38. If a new write were inserted before meterType in writeToParcel
            // without a matching read here, this slot would receive that value. A String there
            // would make the (Boolean) cast throw ClassCastException, and every later field would
            // be shifted by one.
            instance.meterType = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.isPayCurrentMonth = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.meterReadDateStatus = ((String) in.readValue((String.class.getClassLoader())));
            instance.okDollarMeterReadDateStatus = ((String) in.readValue((String.class.getClassLoader())));
            instance.meterReadDateStatusMessageEName = ((String) in.readValue((String.class.getClassLoader())));
            instance.meterReadDateStatusMessageUnicode = ((String) in.readValue((String.class.getClassLoader())));
            instance.meterReadDateStatusMessageBName = ((String) in.readValue((String.class.getClassLoader())));
            instance.okDollarmeterReadDateStatusMessageEName = ((String) in.readValue((String.class.getClassLoader())));
            instance.okDollarmeterReadDateStatusMessageUnicode = ((String) in.readValue((String.class.getClassLoader())));
            instance.okDollarmeterReadDateStatusMessageBName = ((String) in.readValue((String.class.getClassLoader())));
            instance.actualBillAmountPreDef = ((String) in.readValue((String.class.getClassLoader())));
            instance.popupShow = ((String) in.readValue((String.class.getClassLoader())));
            instance.popupMsg = ((String) in.readValue((String.class.getClassLoader())));
            instance.popupUrl = ((String) in.readValue((String.class.getClassLoader())));
            // CurrentBillCyclePaidStatus and the four division and township names are read last,
            // matching positions 34 to 38 at the end of writeToParcel.
            instance.CurrentBillCyclePaidStatus = ((String) in.readValue((String.class.getClassLoader())));
            instance.DivisionEName = ((String) in.readValue((String.class.getClassLoader())));
            instance.DivisionBName = ((String) in.readValue((String.class.getClassLoader())));
            instance.TownshipEName = ((String) in.readValue((String.class.getClassLoader())));
            instance.TownshipBName = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Android calls this to allocate an array of this type when unparcelling arrays; its
        // elements start as null.
        public GetBillHistoryModel[] newArray(int size) {
            return (new GetBillHistoryModel[size]);
        }

    };

    /**
     * Zero means the parcel holds no file descriptors; this class writes only strings and
     * Booleans.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Writes all 38 fields with writeValue, which prefixes each value with a type tag and accepts
     * null; flags is not consulted. Any field added to the class must be written here and read at
     * the same position in createFromParcel, otherwise it is silently lost when the object passes
     * through a Parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(meterBillId);
        dest.writeValue(stateOrDivisionName);
        dest.writeValue(township);
        dest.writeValue(billerName);
        dest.writeValue(accNumber);
        dest.writeValue(invoiceNumber);
        dest.writeValue(tarrif);
        dest.writeValue(meterReadDate);
        dest.writeValue(isAdjust);
        dest.writeValue(totalPaidAmount);
        dest.writeValue(meterNumber);
        dest.writeValue(totalBillAmount);
        dest.writeValue(pendingAmount);
        dest.writeValue(custRefNum);
        dest.writeValue(payFor);
        dest.writeValue(townshipId);
        dest.writeValue(contactMobileNum);
        dest.writeValue(serviceFee);
        dest.writeValue(cashBack);
        // The two Booleans sit at positions 20 and 21 among the strings; their place must match
        // the (Boolean) reads in createFromParcel.
        dest.writeValue(meterType);
        dest.writeValue(isPayCurrentMonth);
        dest.writeValue(meterReadDateStatus);
        dest.writeValue(okDollarMeterReadDateStatus);
        dest.writeValue(meterReadDateStatusMessageEName);
        dest.writeValue(meterReadDateStatusMessageUnicode);
        dest.writeValue(meterReadDateStatusMessageBName);
        dest.writeValue(okDollarmeterReadDateStatusMessageEName);
        dest.writeValue(okDollarmeterReadDateStatusMessageUnicode);
        dest.writeValue(okDollarmeterReadDateStatusMessageBName);
        dest.writeValue(actualBillAmountPreDef);
        dest.writeValue(popupShow);
        dest.writeValue(popupMsg);
        dest.writeValue(popupUrl);
        // The last five values. A field appended after TownshipBName needs a matching read placed
        // after the TownshipBName read.
        dest.writeValue(CurrentBillCyclePaidStatus);
        dest.writeValue(DivisionEName);
        dest.writeValue(DivisionBName);
        dest.writeValue(TownshipEName);
        dest.writeValue(TownshipBName);
    }

}
