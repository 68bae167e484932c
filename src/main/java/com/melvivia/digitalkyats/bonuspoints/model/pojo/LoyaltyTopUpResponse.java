package com.melvivia.digitalkyats.bonuspoints.model.pojo;

/**
 * The response element of the loyalty wallet top-up reply.
 */
public class LoyaltyTopUpResponse {

    private String resultcode;
    private String resultdescription;
    private String walletbalance;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public String getWalletbalance() {
        return walletbalance;
    }

}
