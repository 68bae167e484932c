package com.melvivia.digitalkyats.model;

/**
 * One merchant of the MERCHANTLIST reply (MerchantListModel).
 */
public class KickBackModel {

    private String _ML_mobileno;
    private String _ML_status;

    KickBackModel(String mobileno, String status) {
        this._ML_mobileno = mobileno;
        this._ML_status = status;
    }


    public String get_ML_mobileno() {
        return _ML_mobileno;
    }

    public String get_ML_status() {
        return _ML_status;
    }

}
