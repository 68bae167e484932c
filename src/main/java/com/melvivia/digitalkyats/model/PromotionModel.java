package com.melvivia.digitalkyats.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A merchant promotion (promotion table) or a merchant kept in the recent / favourite lists.
 */
public class PromotionModel implements Serializable {

    private String id = "";
    private String title = "";
    private String descripton = "";
    private String mobileNo = "";
    private String website = "";
    private String facebook = "";
    private String email = "";
    private String name = "";
    private String last_updated = "";
    private String shopname = "";
    private String shop_status = "";
    private String distance = "";
    private String lat = "";
    private String lang = "";
    private String shop_favstatus = "";

    public PromotionModel() {
    }

    public PromotionModel(String shopname, String mobileNo, String distance, String lat, String lang, String id) {
        this.shopname = shopname;
        this.mobileNo = mobileNo;
        this.distance = distance;
        this.lat = lat;
        this.lang = lang;
        this.id = id;
    }

    public PromotionModel(String shopname, String mobileNo, String distance, String lat, String lang, String id, String shop_favstatus) {
        this(shopname, mobileNo, distance, lat, lang, id);
        this.shop_favstatus = shop_favstatus;
    }

    public PromotionModel(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndex("pID"));
        title = cursor.getString(cursor.getColumnIndex("pTitle"));
        descripton = cursor.getString(cursor.getColumnIndex("pDescriotion"));
        mobileNo = cursor.getString(cursor.getColumnIndex("pMObileNo"));
        website = cursor.getString(cursor.getColumnIndex("pWebsite"));
        facebook = cursor.getString(cursor.getColumnIndex("pFacebook"));
        email = cursor.getString(cursor.getColumnIndex("email"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        last_updated = cursor.getString(cursor.getColumnIndex("last_updated"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescripton() {
        return descripton;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getShop_favstatus() {
        return shop_favstatus;
    }
}
