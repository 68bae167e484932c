/*
 * Flat serializable row that buildItems fills for each campaign product. It combines campaign
 * fields (package, company, end date) with product fields (id, name, brand, barcode), so lists can
 * use one object instead of the nested models. productId starts as "", while the other fields stay
 * null until set. The fields are package-private, so code in the same package can bypass the
 * setters.
 */
package garteto;

import java.io.Serializable;

public class PromotionItem implements Serializable {

    String packageName;
    String companyName;
    String productName;
    String productBrand;
    String barcode;
    String productId = "";
    /**
     * buildItems stores the campaign end date here.
     */
    String packageDescription;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

}
