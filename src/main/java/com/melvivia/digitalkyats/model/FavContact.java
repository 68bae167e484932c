package com.melvivia.digitalkyats.model;

import android.database.Cursor;

/**
 * A favourite contact, one row of the favcontact table (FavouriteStore).
 */
public class FavContact implements java.io.Serializable {

    private String id;
    private String name;
    private String photoUrl;
    private String transactionType;
    private String number;
    private String date;
    private String imgUrl;
    private boolean checked;

    public FavContact() {
    }

    public FavContact(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.id = cursor.getString(cursor.getColumnIndex("id"));
        this.photoUrl = cursor.getString(cursor.getColumnIndex("photourl"));
        this.transactionType = cursor.getString(cursor.getColumnIndex("istrans"));
        this.number = cursor.getString(cursor.getColumnIndex("mobileNumber"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
