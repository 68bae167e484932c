/*
 * Carries the same transaction details as LoyaltyModel but has no Gson annotations and no source
 * field, so it has no JSON key mapping and is not the type LoyaltyDaoImpl reads or writes.
 */
package garteto;

import java.io.Serializable;

/**
 * A Serializable holder with LoyaltyModel's first seven fields and its dataTime, but no comment. Its
 * fields are package-private, so code in this package can set them directly.
 */
public class LoyaltyRecord implements Serializable {

    String transId;
    String shopName;

    /**
     * Accessors do no checks, so null and empty values pass through unchanged. All eight fields
     * start as null.
     */
    public String getDestinationNo() {
        return destinationNo;
    }

    public void setDestinationNo(String destinationNo) {
        this.destinationNo = destinationNo;
    }

    String destinationNo;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    String merchantNo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String type;
    String balancePoint;
    String sentPoint;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBalancePoint() {
        return balancePoint;
    }

    public void setBalancePoint(String balancePoint) {
        this.balancePoint = balancePoint;
    }

    public String getSentPoint() {
        return sentPoint;
    }

    public void setSentPoint(String sentPoint) {
        this.sentPoint = sentPoint;
    }

    /**
     * dataTime stays plain text, and nothing in this class parses it.
     */
    String dataTime;

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }


}
