/*
 * Read-only pair of commission rate tables decoded from the DiscountRate and StandardRate keys,
 * one DiscountRate and one StandardRate.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class CommissionRates
{
    @SerializedName("DiscountRate")
    private DiscountRate discountRate;

    @SerializedName("StandardRate")
    private StandardRate standardRate;

    public DiscountRate getDiscountRate() {
        return discountRate;
    }

    public StandardRate getStandardRate() {
        return standardRate;
    }
}
