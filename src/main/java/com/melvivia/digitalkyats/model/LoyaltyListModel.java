package com.melvivia.digitalkyats.model;

import java.io.Serializable;

public class LoyaltyListModel implements Serializable {

    private String merchantName;
    private String merchantId;
    private String points;
    private String exDate;

    public LoyaltyListModel(String merchantName, String merchantId, String points, String exDate) {
        this.merchantName = merchantName;
        this.merchantId = merchantId;
        this.points = points;
        this.exDate = exDate;
    }


    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPoints() {
        return points;
    }

    public String getExDate() {
        return exDate;
    }

}
