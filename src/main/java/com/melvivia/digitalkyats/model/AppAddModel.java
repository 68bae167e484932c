package com.melvivia.digitalkyats.model;

/**
 * The promotion (KYC plan) popup state kept in preferences as JSON (UpdateStater).
 */
public class AppAddModel {

    private String imageUrl;
    private String validityDate;
    private int numberOfTimes;
    private int visiblePerdayCount;
    private int visibleTotalCount;
    private String lastVisibleDate;
    private String visible;
    private int perdayShowServerCount;
    private Integer fileSize;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public int getNumberOfTimes() {
        return numberOfTimes;
    }

    public void setNumberOfTimes(int numberOfTimes) {
        this.numberOfTimes = numberOfTimes;
    }

    public void setVisiblePerdayCount(int visiblePerdayCount) {
        this.visiblePerdayCount = visiblePerdayCount;
    }

    public int getVisibleTotalCount() {
        return visibleTotalCount;
    }

    public void setVisibleTotalCount(int visibleTotalCount) {
        this.visibleTotalCount = visibleTotalCount;
    }

    public void setLastVisibleDate(String lastVisibleDate) {
        this.lastVisibleDate = lastVisibleDate;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setPerdayShowServerCount(int perdayShowServerCount) {
        this.perdayShowServerCount = perdayShowServerCount;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

}
