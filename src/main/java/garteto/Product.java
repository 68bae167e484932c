package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * The product of a promotion / scan result.
 */
public class Product {

    @SerializedName("ProductName")
    private String productName;
    @SerializedName("ProductBrand")
    private String productBrand;
    @SerializedName("Barcode")
    private String barcode;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("CompanyName")
    private String companyName;

    public String getProductName() {
        return productName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

}
