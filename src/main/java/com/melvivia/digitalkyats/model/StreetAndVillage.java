package com.melvivia.digitalkyats.model;

public class StreetAndVillage {

    private String name;
    private String burmeseName;
    private String uniCodeName;
    private String fullName;
    private String fullBurmeseName;
    private String fullUnicodeName;

    public StreetAndVillage(String name, String burmeseName, String uniCodeName, String fullName, String fullBurmeseName,
                            String fullUnicodeName) {
        this.name = name;
        this.burmeseName = burmeseName;
        this.uniCodeName = uniCodeName;
        this.fullName = fullName;
        this.fullBurmeseName = fullBurmeseName;
        this.fullUnicodeName = fullUnicodeName;
    }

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
