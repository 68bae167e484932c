/*
 * Describes one toll gate, filled either by Gson from JSON or rebuilt from an Android Parcel. The
 * Parcel path is symmetric: writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A field added to one
 * side must be added at the same position on the other, or every later field is read from the
 * wrong slot.
 */
package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TollGateDetail implements Parcelable {

    /**
     * The Android runtime looks up this static field by name to rebuild instances, and it builds
     * arrays of the right element type for typed Parcelable arrays.
     */
    public final static Parcelable.Creator<TollGateDetail> CREATOR = new Creator<TollGateDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TollGateDetail createFromParcel(Parcel in) {
            return new TollGateDetail(in);
        }

        public TollGateDetail[] newArray(int size) {
            return (new TollGateDetail[size]);
        }

    };

    @SerializedName("TollId")
    @Expose
    private String tollId;
    @SerializedName("TollName")
    @Expose
    private String tollName;
    @SerializedName("TollNameBurmese")
    @Expose
    private String tollNameBurmese;
    @SerializedName("TollNameAlias")
    @Expose
    private String tollNameAlias;
    @SerializedName("Distance")
    @Expose
    private String distance;
    @SerializedName("IsMiniGate")
    @Expose
    private Boolean isMiniGate;
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;
    @SerializedName("CityId")
    @Expose
    private String cityId;
    @SerializedName("Address")
    @Expose
    private Address address;

    /**
     * No args constructor for use in serialization
     */
    public TollGateDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Boolean and Integer go through
     * readValue so that a null written by writeValue comes back as null instead of false or 0.
     */
    protected TollGateDetail(Parcel in) {
        this.tollId = in.readString();
        this.tollName = in.readString();
        this.tollNameBurmese = in.readString();
        this.tollNameAlias = in.readString();
        this.distance = in.readString();
        this.isMiniGate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.cityId = in.readString();
        this.address = ((Address) in.readParcelable((Address.class.getClassLoader())));
    }

    public String getTollId() {
        return tollId;
    }

    public void setTollId(String tollId) {
        this.tollId = tollId;
    }

    public String getTollName() {
        return tollName;
    }

    public void setTollName(String tollName) {
        this.tollName = tollName;
    }

    public String getTollNameBurmese() {
        return tollNameBurmese;
    }

    public void setTollNameBurmese(String tollNameBurmese) {
        this.tollNameBurmese = tollNameBurmese;
    }

    public String getTollNameAlias() {
        return tollNameAlias;
    }

    public void setTollNameAlias(String tollNameAlias) {
        this.tollNameAlias = tollNameAlias;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Boxed Boolean, so it returns null when the JSON had no "IsMiniGate" key; unboxing it
     * directly would throw.
     */
    public Boolean getIsMiniGate() {
        return isMiniGate;
    }

    public void setIsMiniGate(Boolean isMiniGate) {
        this.isMiniGate = isMiniGate;
    }

    /**
     * Boxed Integer, null when "DisplayOrder" was absent.
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Ordering here is the contract the Parcel constructor depends on; writeValue is used for the
     * boxed fields so nulls survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tollId);
        dest.writeString(tollName);
        dest.writeString(tollNameBurmese);
        dest.writeString(tollNameAlias);
        dest.writeString(distance);
        dest.writeValue(isMiniGate);
        dest.writeValue(displayOrder);
        dest.writeString(cityId);
        dest.writeParcelable(address, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
