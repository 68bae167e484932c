package com.melvivia.digitalkyats.bonuspoints.model.pojo;

/**
 * The response element of the bonus point configuration reply.
 */
public class ResponseBonusPointsConfig {

    private String resultcode;
    private String resultdescription;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultdescription() {
        return resultdescription;
    }

}
