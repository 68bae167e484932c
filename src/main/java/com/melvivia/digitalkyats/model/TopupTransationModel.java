package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A top-up row of topup_details as the survey charts read it: date, amount, cashback, loyalty.
 */
public class TopupTransationModel implements Serializable {

    private String timedate1 = "";
    private String amount = "";
    private String cashBack = "";
    private String loyality = "";

    public TopupTransationModel(Cursor cursor) {
        timedate1 = cursor.getString(cursor.getColumnIndex("topup_date"));
        amount = cursor.getString(cursor.getColumnIndex("amount"));
        cashBack = cursor.getString(cursor.getColumnIndex("cashback"));
        loyality = cursor.getString(cursor.getColumnIndex("loyality"));
    }

    public String getTimedate1() {
        return timedate1;
    }

    public String getAmount() {
        return amount;
    }

    public String getCashBack() {
        return cashBack;
    }

    public String getLoyality() {
        return loyality;
    }
}
