package com.melvivia.digitalkyats.model;

import garteto.NrcState;

/**
 * A state/division (or bank city) row of the city lists.
 */
public class CityListModel {

    private String id;
    private String name;
    private String bName;
    private String bUnicode;
    private String nRCDivCode;

    public CityListModel() {
    }

    public CityListModel(NrcState state) {
        this.id = state.getStateCode();
        this.name = state.getStateName();
        this.bName = state.getStateBurmeseName();
        this.bUnicode = state.getStateBurmeseUnicodeName();
        this.nRCDivCode = state.getDivNrcCode();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBName() {
        return bName;
    }

    public void setBName(String bName) {
        this.bName = bName;
    }

    public String getbUnicode() {
        return bUnicode;
    }

    public void setbUnicode(String bUnicode) {
        this.bUnicode = bUnicode;
    }

    public String getBUName() {
        return bUnicode;
    }

    public String getNRCDivCode() {
        return nRCDivCode;
    }

    public void setNRCDivCode(String nRCDivCode) {
        this.nRCDivCode = nRCDivCode;
    }

}
