/*
 * Gson model for one nearby-agent entry: a group id, the distance in kilometres and in miles, and
 * a contact with its type. Each field is filled from the PascalCase JSON key named in its
 * annotation.
 */
package com.melvivia.digitalkyats.nearbyagent.view.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("GroupId")
    @Expose
    private String groupId;
    @SerializedName("DistanceInKm")
    @Expose
    private Double distanceInKm;
    @SerializedName("DistanceInMiles")
    @Expose
    private Double distanceInMiles;
    @SerializedName("UserContact")
    @Expose
    private UserContact userContact;



    @SerializedName("UserContactType")
    @Expose
    private String userContactType;


    public String getUserContactType(){
    return userContactType;
}

    public void setUserContactType(String userContactType1){
        this.userContactType = userContactType1;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Double getDistanceInKm() {
        return distanceInKm;
    }

    public void setDistanceInKm(Double distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public Double getDistanceInMiles() {
        return distanceInMiles;
    }

    public void setDistanceInMiles(Double distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    public UserContact getUserContact() {
        return userContact;
    }

    public void setUserContact(UserContact userContact) {
        this.userContact = userContact;
    }
}
