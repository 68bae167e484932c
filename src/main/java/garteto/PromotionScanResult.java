/*
 * Gson fills this scan reply with brand name, product, promotion package and scan tracking id;
 * absent keys leave fields null. Java serialization also requires Product and PromotionPackage to
 * be serializable.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionScanResult implements Serializable {

    @SerializedName("BrandName")
    public String brandName;
    @SerializedName("Product")
    public Product product;
    @SerializedName("PromotionPackage")
    public PromotionPackage promotionPackage;
    @SerializedName("ScanTrackingId")
    public String scanTrackingId;



    public String getBrandName() {
        return brandName;
    }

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
