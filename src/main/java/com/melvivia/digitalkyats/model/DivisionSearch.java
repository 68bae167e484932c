/*
 * Holds one division's id, names, codes and state flag as strings, all supplied together through
 * the eight-argument constructor, which is the only constructor.
 */
package com.melvivia.digitalkyats.model;

public class DivisionSearch {

    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String divisionId;
    String divisionName;
    String divisionBurmeseName;
    String divisionCode;
    String divisionBurmeseCode;
    /**
     * Stored as a string rather than a boolean; it has a getter but no setter, so outside this
     * package only the constructor sets it.
     */
    String isState;

    /**
     * The BUni pair is kept as separate fields beside divisionBurmeseName and divisionBurmeseCode,
     * so setting one does not update the other.
     */
    String divisionBUniName;
    String divisionBUniCode;

    public String getDivisionBUniName() {
        return divisionBUniName;
    }

    public void setDivisionBUniName(String divisionBUniName) {
        this.divisionBUniName = divisionBUniName;
    }

    public String getDivisionBUniCode() {
        return divisionBUniCode;
    }

    public void setDivisionBUniCode(String divisionBUniCode) {
        this.divisionBUniCode = divisionBUniCode;
    }

    public String getIsState() {
        return isState;
    }

    /**
     * Stores the arguments with no null or empty checks. All eight parameters share one type, so
     * swapping two of them still compiles and silently mislabels the values.
     */
    public DivisionSearch(String divisionId, String divisionName, String divisionBurmeseName, String divisionCode, String divisionBurmeseCode, String isState, String divisionBUniName, String divisionBUniCode) {
        this.divisionId = divisionId;
        this.divisionName = divisionName;
        this.divisionBurmeseName = divisionBurmeseName;
        this.divisionCode = divisionCode;
        this.divisionBurmeseCode = divisionBurmeseCode;
        this.isState = isState;
        this.divisionBUniName = divisionBUniName;
        this.divisionBUniCode = divisionBUniCode;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getDivisionBurmeseName() {
        return divisionBurmeseName;
    }

    public void setDivisionBurmeseName(String divisionBurmeseName) {
        this.divisionBurmeseName = divisionBurmeseName;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getDivisionBurmeseCode() {
        return divisionBurmeseCode;
    }

    public void setDivisionBurmeseCode(String divisionBurmeseCode) {
        this.divisionBurmeseCode = divisionBurmeseCode;
    }
}
