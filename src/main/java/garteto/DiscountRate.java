/*
 * Discount commission rates decoded in three language variants. RateEn holds EnglishRate entries,
 * while RateMy and RateMyUnicode hold BurmeseRate entries, and each variant has a matching URL
 * string. A status flag completes the record, and every field is read-only after decoding.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountRate {
    @SerializedName("RateMyUnicode")
    private List<BurmeseRate> rateMyUnicode;

    @SerializedName("DiscountRateUrlMyUnicode")
    private String discountRateUrlMyUnicode;

    @SerializedName("DiscountRateUrlEn")
    private String discountRateUrlEn;

    @SerializedName("DiscountRateUrlMy")
    private String discountRateUrlMy;

    /**
     * Boxed Boolean, so a missing DiscountStatus reads as null, not false. Test it with
     * Boolean.TRUE.equals to avoid an unboxing exception.
     */
    @SerializedName("DiscountStatus")
    private Boolean discountStatus;

    @SerializedName("RateEn")
    private List<EnglishRate> rateEn;

    @SerializedName("RateMy")
    private List<BurmeseRate> rateMy;

    public List<BurmeseRate> getRateMyUnicode() {
        return rateMyUnicode;
    }

    public String getDiscountRateUrlMyUnicode() {
        return discountRateUrlMyUnicode;
    }

    public String getDiscountRateUrlEn() {
        return discountRateUrlEn;
    }

    public String getDiscountRateUrlMy() {
        return discountRateUrlMy;
    }

    public Boolean getDiscountStatus() {
        return discountStatus;
    }

    public List<EnglishRate> getRateEn() {
        return rateEn;
    }

    public List<BurmeseRate> getRateMy() {
        return rateMy;
    }

}
