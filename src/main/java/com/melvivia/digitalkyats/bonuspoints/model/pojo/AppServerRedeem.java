package com.melvivia.digitalkyats.bonuspoints.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The Data of the loyalty redeem reply: the estel redeem reply and a description.
 */
public class AppServerRedeem {

    @SerializedName("RedeemResponse")
    private String redeemResponse;
    @SerializedName("Description")
    private String description;

    public String getRedeemResponse() {
        return redeemResponse;
    }

    public String getDescription() {
        return description;
    }

}
