/*
 * Gson model of one promotion package with its company, dates, terms and products. Only the
 * company, package name, end date and product list have getters; toString prints all fields for
 * logging.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromotionResponse implements Serializable {

    @SerializedName("PromotionPackageDescription")
    private String promotionPackageDescription;

    @SerializedName("Company")
    private Company company;

    @SerializedName("CompanyId")
    private String companyId;

    @SerializedName("IsActive")
    private boolean isActive;

    @SerializedName("PromotionPackageSlogan")
    private String promotionPackageSlogan;

    @SerializedName("PromotionPackageName")
    private String promotionPackageName;

    @SerializedName("EndDate")
    private String endDate;

    /**
     * Read as long, unlike the int BudgetAmount in PromotionProduct, so amounts above 2147483647
     * still parse.
     */
    @SerializedName("BudgetAmount")
    private long budgetAmount;

    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("PromotionTermsAndConditions")
    private String promotionTermsAndConditions;

    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings or numbers, whatever the
     * JSON holds.
     */
    @SerializedName("PromotionPackageInfoes")
    private Object promotionPackageInfoes;

    @SerializedName("CreatedDate")
    private String createdDate;

    @SerializedName("PromotionProducts")
    private List<PromotionProduct> promotionProducts;

    @SerializedName("PromotionPackageImage")
    private String promotionPackageImage;

    @SerializedName("PromotionPackageId")
    private String promotionPackageId;

    /**
     * Unlike the other keys, this one is lowercase, and Gson matches keys by exact case.
     */
    @SerializedName("messageId")
    private String messageId;

    public Company getCompany() {
        return company;
    }

    public String getPromotionPackageName() {
        return promotionPackageName;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<PromotionProduct> getPromotionProducts() {
        return promotionProducts;
    }

    /**
     * The product list prints through each PromotionProduct's toString, so its output nests within
     * this one.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "promotionPackageDescription = '" + promotionPackageDescription + '\'' +
                        ",company = '" + company + '\'' +
                        ",companyId = '" + companyId + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        ",promotionPackageSlogan = '" + promotionPackageSlogan + '\'' +
                        ",promotionPackageName = '" + promotionPackageName + '\'' +
                        ",endDate = '" + endDate + '\'' +
                        ",budgetAmount = '" + budgetAmount + '\'' +
                        ",startDate = '" + startDate + '\'' +
                        ",promotionTermsAndConditions = '" + promotionTermsAndConditions + '\'' +
                        ",promotionPackageInfoes = '" + promotionPackageInfoes + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",promotionProducts = '" + promotionProducts + '\'' +
                        ",promotionPackageImage = '" + promotionPackageImage + '\'' +
                        ",promotionPackageId = '" + promotionPackageId + '\'' +
                        ",messageId = '" + messageId + '\'' +
                        "}";
    }
}
