/*
 * Holds one township's settings as parsed from JSON and lets them travel between Android
 * components as a Parcelable. Gson fills the public String fields by their serialized names, and
 * getters and setters read and write those same fields. writeToParcel flattens every field into a
 * Parcel, and CREATOR rebuilds an instance through the Parcel constructor. Parceling depends on
 * that constructor reading fields in the same sequence writeToParcel writes them. That sequence is
 * defined by those two methods, not by the order the fields are declared.
 */
package com.melvivia.digitalkyats.electricity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is public and of type String, so code can set a value either directly or through its
 * setter, and both paths change the same storage. No value is checked or converted here.
 */
public class TownShips implements Parcelable {



    /**
     * townShipID and id map to two separate JSON keys and are stored and parceled independently.
     * Nothing here keeps them in step.
     */
    @Expose
    @SerializedName("townShipID")
    public String townShipID;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("eName")
    public String eName;

    @Expose
    @SerializedName("bName")
    public String bName;

    @Expose
    @SerializedName("bUnicode")
    public String bUnicode;

    @Expose
    @SerializedName("rule")
    public String rule;

    /**
     * The URL fields are stored as received. Nothing in this class fetches them or checks their
     * format.
     */
    @Expose
    @SerializedName("meterNumberURL")
    public String meterNumberURL;
    /**
     * The length is kept as text, so a caller needing a number must parse it and deal with a null
     * or non-numeric value itself.
     */
    @Expose
    @SerializedName("computerCodeLength")
    public String computerCodeLength;
    /**
     * This is a String rather than a boolean. Its meaning depends on whatever text the JSON
     * supplied, and it stays null when the key is absent.
     */
    @Expose
    @SerializedName("isRefNum")
    public String isRefNum;


    @Expose
    @SerializedName("compCodeNumberURL")
    public String compCodeNumberURL;

    @Expose
    @SerializedName("nameOnBillURL")
    public String nameOnBillURL;

    @Expose
    @SerializedName("tariffURL")
    public String tariffURL;

    @Expose
    @SerializedName("meterReadDateURL")
    public String meterReadDateURL;

    @Expose
    @SerializedName("billAmountURL")
    public String billAmountURL;

    @Expose
    @SerializedName("ledgerNumberURL")
    public String ledgerNumberURL;
    @Expose
    @SerializedName("imageType")
    public String imageType;
    /**
     * Leaves every field null; values come later from Gson or from the setters.
     */
    public TownShips() {
    }

    /**
     * Reads the parceled fields in exactly the order writeToParcel writes them; changing
     * either order silently swaps values between fields.
     */
    public TownShips(Parcel in) {
        id = in.readString();
        eName = in.readString();
        bName = in.readString();
        bUnicode = in.readString();
        rule = in.readString();
        // townShipID is declared first but parceled sixth, after rule. Reading it earlier would
        // shift every later value by one slot.
        townShipID = in.readString();
        meterNumberURL = in.readString();
        computerCodeLength = in.readString();
        isRefNum = in.readString();
        compCodeNumberURL = in.readString();
        nameOnBillURL = in.readString();
        tariffURL = in.readString();
        meterReadDateURL = in.readString();
        billAmountURL = in.readString();
        ledgerNumberURL = in.readString();
        // imageType is the sixteenth and last string. A field added later must be appended here
        // and at the end of writeToParcel in the same position.
        imageType = in.readString();
    }

    /**
     * Android uses this static instance to rebuild TownShips objects from a Parcel, such as Intent
     * extras or saved state. It must stay public, static and named CREATOR.
     */
    public static final Creator<TownShips> CREATOR = new Creator<TownShips>() {
        @Override
        public TownShips createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the sixteen strings
            // writeToParcel wrote.
            return new TownShips(in);
        }

        @Override
        public TownShips[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for Parcel to fill
            // when reading typed arrays.
            return new TownShips[size];
        }
    };

    /**
     * Returns the shared CREATOR instance, not a new one.
     */
    public static Creator<TownShips> getCREATOR() {
        return CREATOR;
    }

    public String getIsRefNum() {
        return isRefNum;
    }

    public void setIsRefNum(String isRefNum) {
        this.isRefNum = isRefNum;
    }

    public String getMeterNumberURL() {
        return meterNumberURL;
    }

    public void setMeterNumberURL(String meterNumberURL) {
        this.meterNumberURL = meterNumberURL;
    }

    public String getCompCodeNumberURL() {
        return compCodeNumberURL;
    }

    public void setCompCodeNumberURL(String compCodeNumberURL) {
        this.compCodeNumberURL = compCodeNumberURL;
    }

    public String getNameOnBillURL() {
        return nameOnBillURL;
    }

    public void setNameOnBillURL(String nameOnBillURL) {
        this.nameOnBillURL = nameOnBillURL;
    }

    public String getTariffURL() {
        return tariffURL;
    }

    public void setTariffURL(String tariffURL) {
        this.tariffURL = tariffURL;
    }

    public String getMeterReadDateURL() {
        return meterReadDateURL;
    }

    public void setMeterReadDateURL(String meterReadDateURL) {
        this.meterReadDateURL = meterReadDateURL;
    }

    public String getBillAmountURL() {
        return billAmountURL;
    }

    public void setBillAmountURL(String billAmountURL) {
        this.billAmountURL = billAmountURL;
    }

    public String getLedgerNumberURL() {
        return ledgerNumberURL;
    }

    public void setLedgerNumberURL(String ledgerNumberURL) {
        this.ledgerNumberURL = ledgerNumberURL;
    }

    public String getComputerCodeLength() {
        return computerCodeLength;
    }

    public void setComputerCodeLength(String computerCodeLength) {
        this.computerCodeLength = computerCodeLength;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getTownShipID() {
        return townShipID;
    }

    public void setTownShipID(String townShipID) {
        this.townShipID = townShipID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getbUnicode() {
        return bUnicode;
    }

    public void setbUnicode(String bUnicode) {
        this.bUnicode = bUnicode;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parceled data contains no file descriptors. Only plain
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are written, in the order the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(eName);
        dest.writeString(bName);
        dest.writeString(bUnicode);
        dest.writeString(rule);
        // Sixth write, matching the sixth read in the constructor. For example, a townShipID of
        // "12" comes back in townShipID only if both sides use this slot.
        dest.writeString(townShipID);
        dest.writeString(meterNumberURL);
        dest.writeString(computerCodeLength);
        dest.writeString(isRefNum);
        dest.writeString(compCodeNumberURL);
        dest.writeString(nameOnBillURL);
        dest.writeString(tariffURL);
        dest.writeString(meterReadDateURL);
        dest.writeString(billAmountURL);
        dest.writeString(ledgerNumberURL);
        // A null field is written as null and read back as null, so absent values survive the
        // round trip.
        dest.writeString(imageType);
    }
}
