package com.melvivia.digitalkyats.model;

public class KycShowHideModel {

    private boolean updateLevel2PopupStatusActive;
    private boolean updateLevel2PopupStatusAlltime;
    private int updateLevel2PopupStatusPerdayCount;
    private String[] kycPopupshowModule;

    public boolean isUpdateLevel2PopupStatusActive() {
        return updateLevel2PopupStatusActive;
    }

    public void setUpdateLevel2PopupStatusActive(boolean updateLevel2PopupStatusActive) {
        this.updateLevel2PopupStatusActive = updateLevel2PopupStatusActive;
    }

    public boolean isUpdateLevel2PopupStatusAlltime() {
        return updateLevel2PopupStatusAlltime;
    }

    public void setUpdateLevel2PopupStatusAlltime(boolean updateLevel2PopupStatusAlltime) {
        this.updateLevel2PopupStatusAlltime = updateLevel2PopupStatusAlltime;
    }

    public int getUpdateLevel2PopupStatusPerdayCount() {
        return updateLevel2PopupStatusPerdayCount;
    }

    public void setUpdateLevel2PopupStatusPerdayCount(int updateLevel2PopupStatusPerdayCount) {
        this.updateLevel2PopupStatusPerdayCount = updateLevel2PopupStatusPerdayCount;
    }

    public String[] getKycPopupshowModule() {
        return kycPopupshowModule;
    }

    public void setKycPopupshowModule(String[] kycPopupshowModule) {
        this.kycPopupshowModule = kycPopupshowModule;
    }

}
