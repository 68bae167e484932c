package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The add-vehicles request body (NewAddCarActivity).
 */
public class AddCarmodel {

    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("Name")
    private String name;
    @SerializedName("AllowVerify")
    private String allowVerify;
    @SerializedName("IcNo")
    private String icNo;
    @SerializedName("SimSerialNo")
    private String simSerialNo;
    @SerializedName("AllowModify")
    private String allowModify;
    @SerializedName("Pin")
    private String pin;
    @SerializedName("Message")
    private String message;
    @SerializedName("LicenseNo")
    private String licenseNo;
    @SerializedName("SameMobileNo")
    private String sameMobileNo;
    @SerializedName("Vehicles")
    private ArrayList<AddCarDetailmodel> vehicles;

    public AddCarmodel(String mobileNo, String name, String allowVerify, String icNo, String simSerialNo, String allowModify,
                       String pin, String message, String licenseNo, String sameMobileNo, ArrayList<AddCarDetailmodel> vehicles) {
        this.mobileNo = mobileNo;
        this.name = name;
        this.allowVerify = allowVerify;
        this.icNo = icNo;
        this.simSerialNo = simSerialNo;
        this.allowModify = allowModify;
        this.pin = pin;
        this.message = message;
        this.licenseNo = licenseNo;
        this.sameMobileNo = sameMobileNo;
        this.vehicles = vehicles;
    }
}
