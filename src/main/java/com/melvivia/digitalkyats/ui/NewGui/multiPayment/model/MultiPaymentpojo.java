package com.melvivia.digitalkyats.ui.NewGui.multiPayment.model;

import java.io.Serializable;

/**
 * One payment of a multi payment (passed between the multi payment screens as a Serializable extra).
 */
public class MultiPaymentpojo implements Serializable {

    private String name;
    private String mDestinationNumber;
    private String mobileNumberwithoutCountry;
    private String countryCode;
    private String mAmount;
    private String mComment;
    private int mTransType;
    private String mMerchantName;
    private String mBusinessName;
    private String accountType;
    private String mKickbackNumber;
    private String kickBackNumberWithoutCountryCode;
    private String mCashbackValue;
    private float ratingCount;
    private String mRatingFeedback;
    private int userType;
    private int isMyOrOtherNumber;
    private int localpaymentType;
    private String localCategoryType;
    private String scanToPay;
    private int flag;
    private boolean validated;
    private PhotoCapturedModel photoCapturedModel;

    public static class PhotoCapturedModel implements Serializable {
        private boolean photoCaptureStatus;
        private String payToPhotoCapturePicAmountLimit;

        public boolean getPhotoCaptureStatus() {
            return photoCaptureStatus;
        }

        public String getPayToPhotoCapturePicAmountLimit() {
            return payToPhotoCapturePicAmountLimit;
        }
    }

    public String getName() {
        return name;
    }

    public String getmDestinationNumber() {
        return mDestinationNumber;
    }

    public String getMobileNumberwithoutCountry() {
        return mobileNumberwithoutCountry;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmComment() {
        return mComment;
    }

    public int getmTransType() {
        return mTransType;
    }

    public String getmMerchantName() {
        return mMerchantName;
    }

    public String getmBusinessName() {
        return mBusinessName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getmKickbackNumber() {
        return mKickbackNumber;
    }

    public void setmKickbackNumber(String mKickbackNumber) {
        this.mKickbackNumber = mKickbackNumber;
    }

    public String getKickBackNumberWithoutCountryCode() {
        return kickBackNumberWithoutCountryCode;
    }

    public void setKickBackNumberWithoutCountryCode(String kickBackNumberWithoutCountryCode) {
        this.kickBackNumberWithoutCountryCode = kickBackNumberWithoutCountryCode;
    }

    public String getmCashbackValue() {
        return mCashbackValue;
    }

    public void setmCashbackValue(String mCashbackValue) {
        this.mCashbackValue = mCashbackValue;
    }

    public float getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(float ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getmRatingFeedback() {
        return mRatingFeedback;
    }

    public void setmRatingFeedback(String mRatingFeedback) {
        this.mRatingFeedback = mRatingFeedback;
    }

    public int getUserType() {
        return userType;
    }

    public int getIsMyOrOtherNumber() {
        return isMyOrOtherNumber;
    }

    public void setIsMyOrOtherNumber(int isMyOrOtherNumber) {
        this.isMyOrOtherNumber = isMyOrOtherNumber;
    }

    public int getLocalpaymentType() {
        return localpaymentType;
    }

    public String getLocalCategoryType() {
        return localCategoryType;
    }

    public String getScanToPay() {
        return scanToPay;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public PhotoCapturedModel getPhotoCapturedModel() {
        return photoCapturedModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmDestinationNumber(String mDestinationNumber) {
        this.mDestinationNumber = mDestinationNumber;
    }

    public void setMobileNumberwithoutCountry(String mobileNumberwithoutCountry) {
        this.mobileNumberwithoutCountry = mobileNumberwithoutCountry;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public void setmComment(String mComment) {
        this.mComment = mComment;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLocalpaymentType(int localpaymentType) {
        this.localpaymentType = localpaymentType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPhotoCapturedModel(PhotoCapturedModel photoCapturedModel) {
        this.photoCapturedModel = photoCapturedModel;
    }

    public void setmMerchantName(String mMerchantName) {
        this.mMerchantName = mMerchantName;
    }

    public void setmBusinessName(String mBusinessName) {
        this.mBusinessName = mBusinessName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setLocalCategoryType(String localCategoryType) {
        this.localCategoryType = localCategoryType;
    }

}
