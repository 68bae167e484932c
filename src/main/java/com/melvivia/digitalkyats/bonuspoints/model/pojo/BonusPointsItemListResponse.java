package com.melvivia.digitalkyats.bonuspoints.model.pojo;

/**
 * A record of the bonus points list reply.
 */
public class BonusPointsItemListResponse {

    private String serialno;
    private String agentcode;
    private String startdate;
    private String enddate;
    private String minrange;
    private String maxrange;
    private String point;
    private String peramount;
    private String expiry;
    private String status;

    public String getSerialno() {
        return serialno;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getMinrange() {
        return minrange;
    }

    public String getMaxrange() {
        return maxrange;
    }

    public String getPoint() {
        return point;
    }

    public String getPeramount() {
        return peramount;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getStatus() {
        return status;
    }

}
