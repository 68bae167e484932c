/*
 * Gson model holding a package's company and image string; ScanResponse carries one of these.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionPackage implements Serializable {

    @SerializedName("Company")
    private Company company;

    @SerializedName("PromotionPackageImage")
    private String promotionPackageImage;

    public Company getCompany() {
        return company;
    }

    public String getPromotionPackageImage() {
        return promotionPackageImage;
    }
}
