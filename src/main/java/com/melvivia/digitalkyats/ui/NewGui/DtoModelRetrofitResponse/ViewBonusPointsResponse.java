package com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofitResponse;

/**
 * The response element of the view bonus points reply.
 */
public class ViewBonusPointsResponse {

    private String merchantid;
    private String merchant;
    private String loyaltypoints;
    private String expirydate;

    public String resultcode;
    public String resultdescription;


    public String getMerchantid() {
        return merchantid;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getLoyaltypoints() {
        return loyaltypoints;
    }

    public String getExpirydate() {
        return expirydate;
    }

}
