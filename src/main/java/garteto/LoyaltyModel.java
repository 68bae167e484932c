/*
 * Holds one loyalty point movement as strings. It serves both as a Gson model, with every field
 * mapped to a JSON key of the same name, and as the row type LoyaltyDaoImpl writes and reads. The
 * nine-argument constructor fills every field except source, which is set through setSource,
 * stored by LoyaltyDaoImpl.insert with a follow-up UPDATE and not restored on read. No field is
 * parsed or validated, and values stay text exactly as received.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyModel implements Serializable {


    @Expose
    @SerializedName("transId")
    String transId;
    @Expose
    @SerializedName("shopName")
    String shopName;
    @Expose
    @SerializedName("destinationNo")
    String destinationNo;
    @Expose
    @SerializedName("merchantNo")
    String merchantNo;
    @Expose
    @SerializedName("type")
    String type;
    /**
     * Point amounts are held as strings, so any arithmetic must parse them first.
     */
    @Expose
    @SerializedName("balancePoint")
    String balancePoint;
    @Expose
    @SerializedName("sentPoint")
    String sentPoint;

    @Expose
    @SerializedName("dataTime")
    String dataTime;

    @Expose
    @SerializedName("comment")
    String comment;

    /** The account the movement is of (the signed-in number when it was kept): its loyalty report lists its rows only. */
    @Expose
    @SerializedName("source")
    String source;


    /**
     * Leaves every field null. Gson can create instances through this no-argument constructor
     * before filling fields from JSON.
     */
    public LoyaltyModel()
    {

    }


    /**
     * Takes no source, so models built here, including those LoyaltyDaoImpl reads back, have a
     * null source until setSource is called.
     */
    public LoyaltyModel(String transId, String shopName, String destinationNo, String merchantNo,
                        String type, String balancePoint, String sentPoint,String dataTime,String comment) {

        this.transId = transId;
        this.shopName = shopName;
        this.destinationNo = destinationNo;
        this.merchantNo = merchantNo;
        this.type = type;
        this.balancePoint = balancePoint;
        this.sentPoint = sentPoint;
        this.dataTime=dataTime;
        this.comment=comment;
    }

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

    public String getDestinationNo() {
        return destinationNo;
    }

    public void setDestinationNo(String destinationNo) {
        this.destinationNo = destinationNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
