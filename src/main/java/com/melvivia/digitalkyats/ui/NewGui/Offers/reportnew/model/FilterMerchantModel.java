/*
 * Models one merchant row that both advance and dummy merchant JSON feed into, plus a selection
 * flag kept by callers. parseJson turns a JSON array into a list; the getters pass the raw strings
 * through OfferUtils.validateNull.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterMerchantModel implements Serializable {

    /**
     * The alternate key lets the same field read advanceMerchantName or dummyMerchantName, so one
     * class serves both merchant lists.
     */
    @SerializedName(value = "advanceMerchantName", alternate = {"dummyMerchantName"})
    String name = "";

    @SerializedName(value = "advanceMerchantMobileNumber", alternate = {"dummyMerchantMobileNumber"})
    String number = "";

    @SerializedName(value = "advanceMerchantTotalAmount", alternate = {"dummyMerchantTotalAmount"})
    String amount = "";

    /**
     * Because this is the only constructor, Gson builds instances without running the field
     * initializers, so a key missing from the JSON leaves that field null rather than "".
     */
    public FilterMerchantModel(String name, String number, String amount) {
        this.name = name;
        this.number = number;
        this.amount = amount;
    }

    /**
     * Has no SerializedName, so Gson fills it only from a key literally named isChecked; otherwise
     * it stays false until setChecked.
     */
    boolean isChecked = false;

    /**
     * Same flow as the other parsers: JSONArray validates the input, Gson maps it, and any
     * exception returns an empty list.
     */
    public static final List<FilterMerchantModel> parseJson(String response) {
        List<FilterMerchantModel> results = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(response);
            Type listType = new TypeToken<ArrayList<FilterMerchantModel>>() {
            }.getType();
            results = new Gson().fromJson(arr.toString(), listType);
            return results;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getName() {
        return OfferUtils.validateNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return OfferUtils.validateNull(number);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return OfferUtils.validateNull(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
