package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle of the toll vehicle list (JSON keys as VehicleJsonParser reads them).
 */
public class AddCarDetailmodel {

    @SerializedName("CarNumber")
    private String carNumber;
    @SerializedName("CarName")
    private String carName;
    @SerializedName("IsDefaultCar")
    private boolean isDefaultCar;
    @SerializedName("ClassificationId")
    private String classificationId;
    @SerializedName("VehicleTypeId")
    private String vehicleTypeId;
    @SerializedName("DivisionCode")
    private String divisionCode;
    @SerializedName("CategoryId")
    private String categoryId;
    @SerializedName("LicenseNo")
    private String licenseNo;
    @SerializedName("VehicleBrandId")
    private int vehicleBrandId;
    @SerializedName("VehicleModelId")
    private int vehicleModelId;
    @SerializedName("Vehiclecolor")
    private String vehiclecolor;
    @SerializedName("CreatedDate")
    private String createdDate;

    public AddCarDetailmodel(String carNumber, String carName, boolean isDefaultCar, String classificationId, String vehicleTypeId,
                             String divisionCode, String categoryId, String licenseNo, int vehicleBrandId, int vehicleModelId,
                             String vehiclecolor, String createdDate) {
        this.carNumber = carNumber;
        this.carName = carName;
        this.isDefaultCar = isDefaultCar;
        this.classificationId = classificationId;
        this.vehicleTypeId = vehicleTypeId;
        this.divisionCode = divisionCode;
        this.categoryId = categoryId;
        this.licenseNo = licenseNo;
        this.vehicleBrandId = vehicleBrandId;
        this.vehicleModelId = vehicleModelId;
        this.vehiclecolor = vehiclecolor;
        this.createdDate = createdDate;
    }


    public String getCarNumber() {
        return carNumber;
    }

    public String getCarName() {
        return carName;
    }

    public boolean getIsDefaultCar() {
        return isDefaultCar;
    }

    public void setIsDefaultCar(boolean isDefaultCar) {
        this.isDefaultCar = isDefaultCar;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

}
