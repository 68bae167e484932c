package com.melvivia.digitalkyats.model;

import android.content.Context;

import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import garteto.AssetType;
import garteto.Country;

/**
 * A country of the operator list (NetworkOperatorProvider builds one per country code).
 */
public class NetworkOperatorModel {

    private static NetworkOperatorModel instance;

    private String countryCode;
    private String countryName;
    private int countryImageId;
    private ArrayList<String> listOfDialingCodes;

    public static NetworkOperatorModel getInstance() {
        if (instance == null) {
            instance = new NetworkOperatorModel();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<NetworkOperatorModel> getListOfNetworkOperatorModel(Context context) {
        return (ArrayList<NetworkOperatorModel>) CrashActivity.getInstance().getCachedObject(AssetType.NETWORKOPERATOR);
    }

    /**
     * The country of a SIM operator code (MCC + MNC): the country whose MCC is the first three digits,
     * or null when none matches.
     */
    @SuppressWarnings("unchecked")
    public NetworkOperatorModel getNetworkOperatorModel(String simOperator) {
        if (simOperator == null || simOperator.length() < 3) {
            return null;
        }
        String mcc = simOperator.substring(0, 3);
        ArrayList<Country> countries = (ArrayList<Country>) CrashActivity.getInstance().getCachedObject(AssetType.COUNTRYOPERATOR);
        ArrayList<NetworkOperatorModel> operators = getListOfNetworkOperatorModel(null);
        if (countries == null || operators == null) {
            return null;
        }
        for (Country country : countries) {
            if (mcc.equals(country.getMcc())) {
                for (NetworkOperatorModel operator : operators) {
                    if (operator.getCountryCode() != null && operator.getCountryCode().equalsIgnoreCase(country.getCountryCode())) {
                        return operator;
                    }
                }
            }
        }
        return null;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getCountryImageId() {
        return countryImageId;
    }

    public void setCountryImageId(int countryImageId) {
        this.countryImageId = countryImageId;
    }

    public ArrayList<String> getListOfDialingCodes() {
        return listOfDialingCodes;
    }

    /** Keeps a copy: NetworkOperatorProvider clears its list after handing it over. */
    public void setListOfDialingCodes(ArrayList<String> listOfDialingCodes) {
        this.listOfDialingCodes = new ArrayList<>(listOfDialingCodes);
    }
}
