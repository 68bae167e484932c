/*
 * Cash-in response parsed by Gson, where each SerializedName key (Amount, CashType, Commission,
 * Location) ties a field to its JSON name. Renaming a Java field is harmless, but changing a key
 * stops that value from being read. Keys missing from the JSON leave the defaults: 0.0, 0 or null.
 */
package com.melvivia.digitalkyats.audioqr.presenter.model;

import com.google.gson.annotations.SerializedName;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;

public class CashInResponseModel {

    @SerializedName("Amount")
    private double amount;

    @SerializedName("CashType")
    private int cashType;

    @SerializedName("Commission")
    private int commission;

    @SerializedName("Location")
    private Location location;

    public void setAmount(double amount){
        this.amount = amount;
    }

    public double getAmount(){
        return amount;
    }

    public void setCashType(int cashType){
        this.cashType = cashType;
    }

    public int getCashType(){
        return cashType;
    }

    public void setCommission(int commission){
        this.commission = commission;
    }

    public int getCommission(){
        return commission;
    }

    public void setLocation(Location location){
        this.location = location;
    }

    public Location getLocation(){
        return location;
    }
}
