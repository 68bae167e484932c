/*
 * Holds two notification switches, one for SMS and one for email, which Gson maps from JSON keys
 * in lower camelCase rather than the PascalCase keys used by ProfileData.
 */
package com.melvivia.digitalkyats.cash_in_out.general.models.ok$data;

import com.google.gson.annotations.SerializedName;

/**
 * Model for Notification Details Item
 */
public class NotificationDetailsItem {

    /**
     * Both flags are primitive booleans, so a missing key leaves them false.
     */
    @SerializedName("smsTransNotification")
    private boolean smsTransNotification;
    @SerializedName("emailTransNotification")
    private boolean emailTransNotification;

    public boolean isSmsTransNotification() {
        return smsTransNotification;
    }

    public void setSmsTransNotification(boolean smsTransNotification) {
        this.smsTransNotification = smsTransNotification;
    }

    public boolean isEmailTransNotification() {
        return emailTransNotification;
    }

    public void setEmailTransNotification(boolean emailTransNotification) {
        this.emailTransNotification = emailTransNotification;
    }

    /**
     * Renders both flags as quoted true or false values inside braces; ProfileData's toString
     * embeds this text through its notification list.
     */
    @Override
    public String toString() {
        return
                "NotificationDetailsItem{" +
                        "smsTransNotification = '" + smsTransNotification + '\'' +
                        ",emailTransNotification = '" + emailTransNotification + '\'' +
                        "}";
    }
}
