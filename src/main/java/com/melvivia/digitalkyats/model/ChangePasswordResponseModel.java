package com.melvivia.digitalkyats.model;

/**
 * Change-password part of the registration Profile (RegistrationViewModel, change-password flow).
 */
public class ChangePasswordResponseModel {
    private String agentCode;
    private String newpin;
    private String currentPin;
    private String vendorcode;
    private String clientIp;
    private String clientOs;
    private String clienttype;
    private String securetoken;
    private String passwordType;

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setNewpin(String newpin) {
        this.newpin = newpin;
    }

    public void setCurrentPin(String currentPin) {
        this.currentPin = currentPin;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSecuretoken(String securetoken) {
        this.securetoken = securetoken;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
