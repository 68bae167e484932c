package com.melvivia.digitalkyats.model;

public class AddVehicleModel {

    private String vehicleTypeId;
    private String vehicleTypeName;
    private String burmeseVehicleName;
    private String categoryName;

    public AddVehicleModel(String vehicleTypeId, String vehicleTypeName, String burmeseVehicleName, String categoryName) {
        this.vehicleTypeId = vehicleTypeId;
        this.vehicleTypeName = vehicleTypeName;
        this.burmeseVehicleName = burmeseVehicleName;
        this.categoryName = categoryName;
    }


    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

}
