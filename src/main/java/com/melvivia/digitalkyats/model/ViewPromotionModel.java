/*
 * Holds one location entry with codes, city, division and township names, coordinates, a distance,
 * an agent flag and business text, each behind a plain getter and setter. The six strings in the
 * first declaration default to "", while the Double, Boolean and businessTXT fields start as null.
 */
package com.melvivia.digitalkyats.model;

public class ViewPromotionModel {
    private String mCode = "", sCode = "", mCity = "", mDivision = "", mTownship = "", catCode = "";
    /**
     * Lat and Lang are boxed, so an unset coordinate reads as null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double Lat, Lang;
    /**
     * Stored as given; nothing here computes or converts the distance.
     */
    private Double distanceInFeet;
    /**
     * Boolean rather than boolean, so null can mean not set, separate from true and false.
     */
    private Boolean agent_type;
    private String businessTXT;


    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmDivision() {
        return mDivision;
    }

    public void setmDivision(String mDivision) {
        this.mDivision = mDivision;
    }

    public String getmTownship() {
        return mTownship;
    }

    public void setmTownship(String mTownship) {
        this.mTownship = mTownship;
    }

    public String getCatCode() {
        return catCode;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
    }

    public Double getLat() {
        return Lat;
    }

    public void setLat(Double lat) {
        Lat = lat;
    }

    public Double getLang() {
        return Lang;
    }

    public void setLang(Double lang) {
        Lang = lang;
    }

    public Double getDistanceInFeet() {
        return distanceInFeet;
    }

    public void setDistanceInFeet(Double distanceInFeet) {
        this.distanceInFeet = distanceInFeet;
    }

    public Boolean getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(Boolean agent_type) {
        this.agent_type = agent_type;
    }

    public String getBusinessTXT() {
        return businessTXT;
    }

    public void setBusinessTXT(String businessTXT) {
        this.businessTXT = businessTXT;
    }
}
