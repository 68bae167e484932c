/*
 * Wraps a map position, title and snippet together with an OfferDetailsNewModel so the offer can
 * be placed on a clustered map as a ClusterItem. getPosition, getTitle and getSnippet return the
 * same fields as the m-prefixed getters, so calling a setter changes what the clusterer reads.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import com.google.maps.android.clustering.ClusterItem;

public class OffersCluster implements Serializable, ClusterItem {

    LatLng mLatLan;

    String mTitle ="";

    String mSnippet = "";

    public OffersCluster(LatLng mLatLan, String mTitle, String mSnippet, OfferDetailsNewModel model) {
        this.mLatLan = mLatLan;
        this.mTitle = mTitle;
        this.mSnippet = mSnippet;
        this.model = model;
    }

    /**
     * The null initializer runs before the constructor body, so the model passed to the
     * constructor is the one that stays.
     */
    OfferDetailsNewModel model = null;

    public OfferDetailsNewModel getModel() {
        return model;
    }

    public void setModel(OfferDetailsNewModel model) {
        this.model = model;
    }

    public LatLng getmLatLan() {
        return mLatLan;
    }

    public void setmLatLan(LatLng mLatLan) {
        this.mLatLan = mLatLan;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSnippet() {
        return mSnippet;
    }

    public void setmSnippet(String mSnippet) {
        this.mSnippet = mSnippet;
    }

    @Override
    public LatLng getPosition() {
        return mLatLan;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }
}
