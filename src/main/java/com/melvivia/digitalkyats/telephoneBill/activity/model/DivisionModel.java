package com.melvivia.digitalkyats.telephoneBill.activity.model;

/**
 * A division of the telephone bill lookup (code and name from the post paid city list).
 */
public class DivisionModel {

    private String code;
    private String division;

    public boolean isPreSelect;

    public void setPreSelect(boolean preSelect) {
        this.isPreSelect = preSelect;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

}
