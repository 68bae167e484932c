/*
 * Holds a profile response that Gson builds from JSON, grouping notification settings, closed
 * days, question codes, bank details, MSISDN details and profile details as lists. Only the
 * notification and profile-detail lists have typed elements. The other four are List<Object>, so
 * Gson fills them with its generic forms, such as LinkedTreeMap for JSON objects and Double for
 * numbers, and callers must cast or convert each element. A list whose key is absent stays null
 * rather than empty.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.ok$data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Profile data model
 */
public class ProfileData {

    @SerializedName("NotificationDetails")
    private List<NotificationDetailsItem> notificationDetails;
    @SerializedName("ClosedDays")
    private List<Object> closedDays;
    @SerializedName("QuestionCode")
    private List<Object> questionCode;
    @SerializedName("BankDetails")
    private List<Object> bankDetails;
    @SerializedName("MsisdnDetails")
    private List<Object> msisdnDetails;
    @SerializedName("ProfileDetails")
    private List<ProfileDetailsItem> profileDetails;

    /**
     * Getters return the stored list itself and setters keep the given reference, so changes made
     * to a list outside this object show up here.
     */
    public List<NotificationDetailsItem> getNotificationDetails() {
        return notificationDetails;
    }

    public void setNotificationDetails(List<NotificationDetailsItem> notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

    public List<Object> getClosedDays() {
        return closedDays;
    }

    public void setClosedDays(List<Object> closedDays) {
        this.closedDays = closedDays;
    }

    public List<Object> getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(List<Object> questionCode) {
        this.questionCode = questionCode;
    }

    public List<Object> getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(List<Object> bankDetails) {
        this.bankDetails = bankDetails;
    }

    public List<Object> getMsisdnDetails() {
        return msisdnDetails;
    }

    public void setMsisdnDetails(List<Object> msisdnDetails) {
        this.msisdnDetails = msisdnDetails;
    }

    public List<ProfileDetailsItem> getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(List<ProfileDetailsItem> profileDetails) {
        this.profileDetails = profileDetails;
    }

    /**
     * Each list prints through List.toString, which calls toString on every element, so typed
     * items show their fields and generic maps print as key=value pairs.
     */
    @Override
    public String toString() {
        return
                "ProfileData{" +
                        "notificationDetails = '" + notificationDetails + '\'' +
                        ",closedDays = '" + closedDays + '\'' +
                        ",questionCode = '" + questionCode + '\'' +
                        ",bankDetails = '" + bankDetails + '\'' +
                        ",msisdnDetails = '" + msisdnDetails + '\'' +
                        ",profileDetails = '" + profileDetails + '\'' +
                        "}";
    }
}
