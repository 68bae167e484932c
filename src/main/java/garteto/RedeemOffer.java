/*
 * Offer entry that RedeemOfferPresenter fills by copying each field of a RedeemPointsItem through
 * these setters and hands to the view as a list; the Gson names let it be read or written as JSON
 * with the same keys as the item.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemOffer implements Serializable {
    /**
     * Primitive, so it reads 0 when never set or when the key is absent from parsed JSON.
     */
    @SerializedName("BuyingPrice")
    @Expose
    private double buyingPrice = 0;
    /**
     * Boxed and starting at 0.0, but setRedeemPoints accepts null and the presenter passes the
     * item's value straight through, so callers of getRedeemPoints must allow null.
     */
    @SerializedName("RedeemPoints")
    @Expose
    private Double redeemPoints = 0.0;
    @SerializedName("MerchantMobileNumber")
    @Expose
    private String merchantMobileNumber;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * Typed Object and given a setter but no getter, so whatever is stored here is reached only
     * through serialization.
     */
    @SerializedName("ImageUrl")
    @Expose
    private Object imageUrl;
    /**
     * The empty-string default lasts only until setMerchantName runs; the presenter copies the
     * item's name, which may be null.
     */
    @SerializedName("MerchantName")
    @Expose
    private String merchantName = "";
    @SerializedName("MerchantImageUrl")
    @Expose
    private String merchantImageUrl;
    @SerializedName("PointType")
    @Expose
    private String pointType;

    public String getMerchantImageUrl() {
        return merchantImageUrl;
    }

    public void setMerchantImageUrl(String merchantImageUrl) {
        this.merchantImageUrl = merchantImageUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMerchantMobileNumber() {
        return merchantMobileNumber;
    }

    public void setMerchantMobileNumber(String merchantMobileNumber) {
        this.merchantMobileNumber = merchantMobileNumber;
    }

    public double getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Double getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(Double redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
}
