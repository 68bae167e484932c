/*
 * One offer as Gson reads it from a BuyRedeemPointsModel list; RedeemOfferPresenter copies every
 * getter into a RedeemOffer. Every field is a reference type, so each one stays null when its key
 * is missing from the JSON.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemPointsItem implements Serializable {

    @SerializedName("MerchantMobileNumber")
    @Expose
    private String merchantMobileNumber;
    /**
     * BuyingPrice and RedeemPoints are boxed and stay null when missing. RedeemOfferPresenter passes
     * buyingPrice to RedeemOffer.setBuyingPrice(double), where a null value throws
     * NullPointerException.
     */
    @SerializedName("BuyingPrice")
    @Expose
    private Double buyingPrice;
    /**
     * Passed as a Double to RedeemOffer.setRedeemPoints, so a null here goes through without
     * unboxing.
     */
    @SerializedName("RedeemPoints")
    @Expose
    private Double redeemPoints;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Kept as raw text; no date parsing happens in this code.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * Held as a String here but passed to RedeemOffer.setImageUrl, which takes Object.
     */
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("MerchantName")
    @Expose
    private String merchantName;
    @SerializedName("MerchantImageUrl")
    @Expose
    private String merchantImageUrl;
    @SerializedName("PointType")
    @Expose
    private String pointType;

    public String getPointType() {
        return pointType;
    }

    public String getMerchantImageUrl() {
        return merchantImageUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantMobileNumber() {
        return merchantMobileNumber;
    }

    public Double getBuyingPrice() {
        return buyingPrice;
    }

    public Double getRedeemPoints() {
        return redeemPoints;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
