/*
 * Holds one shared, mutable set of detail-screen values: a page title, title and value arrays,
 * amount titles and values, a list of Double arrays, a QR bitmap and a discount percentage.
 * Callers reach the single instance through getInstance, fill it with setters and read it back
 * with getters. Because the instance is static, every caller sees whatever was written last, so
 * resetValues must run before a new screen's data is written or stale fields carry over.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class DetailsModel {
    /**
     * Created lazily by getInstance and never replaced afterwards; the check-then-create has no
     * synchronization.
     */
    public static DetailsModel instance;
    private String pageTitle = "";
    private String[] title;
    private Object[] value;
    private Object[] amountValues;
    /**
     * Starts as an empty list, so getLatlan works before any setter call.
     */
    private List<Double[]> latlan = new ArrayList<>();
    private String[] amountTitle;
    private Bitmap qrImage = null;

    private String discountPercentage = "";

    public static DetailsModel getInstance() {

        if (instance == null) {
            instance = new DetailsModel();
        }
        return instance;
    }

    private DetailsModel() {

    }

    /**
     * Accepts String values into the Object[] value field; amountValues, pageTitle and
     * discountPercentage keep their defaults here.
     */
    private DetailsModel(String[] title, String[] value, List<Double[]> latlan, String[] amountTitle, Bitmap qrImage) {

        this.title = title;
        this.value = value;
        this.latlan = latlan;
        this.amountTitle = amountTitle;
        this.qrImage = qrImage;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String[] getTitle() {
        return title;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public Object[] getValue() {
        return value;
    }

    public void setValue(Object[] value) {
        this.value = value;
    }

    public List<Double[]> getLatlan() {
        // When the field is null, which happens only after setLatlan(null), a new empty list is
        // returned but not stored, so items added to it are lost.
        return latlan == null ? new ArrayList<Double[]>() : latlan;
    }

    public void setLatlan(List<Double[]> latlan) {
        this.latlan = latlan;
    }

    public String[] getAmountTitle() {
        return amountTitle;
    }

    public void setAmountTitle(String[] amountTitle) {
        this.amountTitle = amountTitle;
    }

    public Bitmap getQrImage() {
        return qrImage;
    }

    public void setQrImage(Bitmap qrImage) {
        this.qrImage = qrImage;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Object[] getAmountValues() {
        return amountValues;
    }

    public void setAmountValues(Object[] amountValues) {
        this.amountValues = amountValues;
    }

    /**
     * Restores the same state a fresh instance has: empty strings for the text fields, an empty
     * list for latlan, and null for the arrays and bitmap.
     */
    public void resetValues() {
        pageTitle = "";
        title = null;
        value = null;
        latlan = new ArrayList<Double[]>();
        amountTitle = null;
        amountValues = null;
        qrImage = null;
        discountPercentage="";
    }
}
