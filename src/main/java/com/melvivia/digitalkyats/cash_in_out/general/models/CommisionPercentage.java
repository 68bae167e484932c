package com.melvivia.digitalkyats.cash_in_out.general.models;

public class CommisionPercentage {

    private String displayText;
    private int percent;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

}
