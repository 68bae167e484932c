/*
 * Gson model of one product inside a promotion package. Only the nested Product has a getter; the
 * other fields are read only by toString. Counts and amounts are int, Account is an untyped list,
 * and missing keys leave primitives at 0 or false and objects null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromotionProduct implements Serializable {

    @SerializedName("PrizeSelectionType")
    private int prizeSelectionType;

    @SerializedName("Account")
    private List<Object> account;

    @SerializedName("PromotionProductId")
    private String promotionProductId;

    @SerializedName("IsEnabled")
    private boolean isEnabled;

    @SerializedName("Product")
    private Product product;

    @SerializedName("ProductId")
    private String productId;

    @SerializedName("Duration")
    private int duration;

    @SerializedName("BudgetAmount")
    private int budgetAmount;

    @SerializedName("TotalScanTime")
    private int totalScanTime;

    @SerializedName("ScanLimitType")
    private int scanLimitType;

    @SerializedName("CreatedDate")
    private String createdDate;

    @SerializedName("PromotionProductName")
    private String promotionProductName;

    @SerializedName("PromotionPackageId")
    private String promotionPackageId;

    public Product getProduct() {
        return product;
    }

    /**
     * Quotes every value, numbers and booleans included. For example, duration 30 prints as
     * duration = '30' and a null product as 'null'. Nested objects print through their own
     * toString.
     */
    @Override
    public String toString() {
        return
                "PromotionProductsItem{" +
                        "prizeSelectionType = '" + prizeSelectionType + '\'' +
                        ",account = '" + account + '\'' +
                        ",promotionProductId = '" + promotionProductId + '\'' +
                        ",isEnabled = '" + isEnabled + '\'' +
                        ",product = '" + product + '\'' +
                        ",productId = '" + productId + '\'' +
                        ",duration = '" + duration + '\'' +
                        ",budgetAmount = '" + budgetAmount + '\'' +
                        ",totalScanTime = '" + totalScanTime + '\'' +
                        ",scanLimitType = '" + scanLimitType + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",promotionProductName = '" + promotionProductName + '\'' +
                        ",promotionPackageId = '" + promotionPackageId + '\'' +
                        "}";
    }
}
