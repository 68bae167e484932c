package com.melvivia.digitalkyats.bonuspoints.model.pojo;

/**
 * The response element of the bonus point balance reply.
 */
public class BonusPointBalanceResponse {

    private String resultcode;
    private String resultdescription;
    private String udv4;
    private String udv5;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

    public String getUdv4() {
        return udv4;
    }

    public String getUdv5() {
        return udv5;
    }

}
