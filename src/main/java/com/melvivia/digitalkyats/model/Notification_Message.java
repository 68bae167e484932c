package com.melvivia.digitalkyats.model;

import java.io.Serializable;

/**
 * One stored push message (notify_msg_storage row): its row id, text, date and type.
 */
public class Notification_Message implements Serializable {

    private String sno;
    private String message;
    private String dateAndTime;
    private String type;

    public Notification_Message(String sno, String message, String dateAndTime, String type) {
        this.sno = sno;
        this.message = message;
        this.dateAndTime = dateAndTime;
        this.type = type;
    }

    public String getSno() {
        return sno;
    }

    public String getMessage() {
        return message;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getType() {
        return type;
    }
}
