package com.melvivia.digitalkyats.model;

public class StreetAndVillage {

    private String name;
    private String burmeseName;
    private String uniCodeName;
    private String fullName;
    private String fullBurmeseName;
    private String fullUnicodeName;

    public String getName() {
        return name;
    }

    public String getBurmeseName() {
        return burmeseName;
    }

    public String getUniCodeName() {
        return uniCodeName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullBurmeseName() {
        return fullBurmeseName;
    }

    public String getFullUnicodeName() {
        return fullUnicodeName;
    }

}
