/*
 * Request wrapper that pairs a list of mobile numbers with a nested LoginValidationRequest,
 * written by Gson under the keys MobilenumberList and LoginValidationRequest. The setter stores
 * the caller's list itself, so later changes the caller makes to that list appear in what is
 * serialised.
 */
package com.melvivia.digitalkyats.audioqr.presenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileRequestModel {

    @SerializedName("MobilenumberList")
    private List<String> mobilenumberList;

    @SerializedName("LoginValidationRequest")
    private LoginValidationRequest loginValidationRequest;

    public void setMobilenumberList(List<String> mobilenumberList){
        this.mobilenumberList = mobilenumberList;
    }

    public List<String> getMobilenumberList(){
        return mobilenumberList;
    }

    public void setLoginValidationRequest(LoginValidationRequest loginValidationRequest){
        this.loginValidationRequest = loginValidationRequest;
    }

    public LoginValidationRequest getLoginValidationRequest(){
        return loginValidationRequest;
    }

}
