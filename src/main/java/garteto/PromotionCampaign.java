/*
 * Gson fills this serializable campaign from JSON keys: company, end date, package image and name,
 * and a list of product entries. Fields are public and also exposed through getters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromotionCampaign implements Serializable
{

    @SerializedName("Company")
   public Company company;
    /**
     * Kept as the raw JSON string; nothing here parses the date.
     */
    @SerializedName("EndDate")
   public String endDate;
    @SerializedName("PromotionPackageImage")
   public String packageImage;
    @SerializedName("PromotionPackageName")
   public String packageName;
    @SerializedName("PromotionProducts")
    public List<ProductEntry> products;


    public Company getCompany() {
        return company;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPackageImage() {
        return packageImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<ProductEntry> getProducts() {
        return products;
    }


}
