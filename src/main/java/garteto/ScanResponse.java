package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parsed from the JSON string held in ProductCheckResponse's Data field. Any missing key leaves its field
 * null.
 */
public class ScanResponse implements Serializable {

    @SerializedName("Product")
    private Product product;

    @SerializedName("PromotionPackage")
    private PromotionPackage promotionPackage;

    @SerializedName("ScanTrackingId")
    private String scanTrackingId;

    public Product getProduct() {
        return product;
    }

    public PromotionPackage getPromotionPackage() {
        return promotionPackage;
    }

    public String getScanTrackingId() {
        return scanTrackingId;
    }
}
