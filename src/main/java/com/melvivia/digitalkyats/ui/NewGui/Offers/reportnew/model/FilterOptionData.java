/*
 * Keeps one shared set of filter choices: mobile number, advance and dummy merchants, location,
 * non-location, two offers and a canFilter flag. Screens reach the single instance through
 * getInstance and write and read the fields through setters and getters. reset clears only the
 * merchant and location choices.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterOptionData implements Serializable {
    /**
     * Created lazily by getInstance, with no synchronization, and kept for the life of the
     * process.
     */
    public static FilterOptionData instance;
    String mobile = "";
    FilterMerchantModel advMerchant = null;
    /**
     * Starts as an empty list, but reset sets it to null, so getDummyMerchant can return null
     * after a reset.
     */
    List<FilterMerchantModel> dummyMerchant = new ArrayList<>();
    FilterLocationModel location;
    FilterNonLocationModel nonLocation;


    /**
     * Has no getter or setter of its own, unlike offer.
     */
    OffersModel defaultPromo;
    OffersModel offer;

    /**
     * Stays false until setCanFilter(true); reset leaves it as is.
     */
    boolean canFilter = false;

    public static FilterOptionData getInstance() {
        if (instance == null) {
            instance = new FilterOptionData();
        }
        return instance;
    }

    /**
     * Clears advMerchant, dummyMerchant and location only; mobile, nonLocation, defaultPromo,
     * offer and canFilter keep their values.
     */
    public void reset() {
        advMerchant = null;
        dummyMerchant = null;
        location = null;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public OffersModel getOffer() {
        return offer;
    }

    public void setOffer(OffersModel offer) {
        this.offer = offer;
    }

    public FilterMerchantModel getAdvMerchant() {
        return advMerchant;
    }

    public void setAdvMerchant(FilterMerchantModel advMerchant) {
        this.advMerchant = advMerchant;
    }

    public List<FilterMerchantModel> getDummyMerchant() {
        return dummyMerchant;
    }

    public void setDummyMerchant(List<FilterMerchantModel> dummyMerchant) {
        this.dummyMerchant = dummyMerchant;
    }

    public FilterLocationModel getLocation() {
        return location;
    }

    public void setLocation(FilterLocationModel location) {
        this.location = location;
    }

    public FilterNonLocationModel getNonLocation() {
        return nonLocation;
    }

    public void setNonLocation(FilterNonLocationModel nonLocation) {
        this.nonLocation = nonLocation;
    }

    public boolean canFilter() {
        return canFilter;
    }

    public void setCanFilter(boolean canFilter) {
        this.canFilter = canFilter;
    }
}
