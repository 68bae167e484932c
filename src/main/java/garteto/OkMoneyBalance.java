/*
 * Balance that Gson reads from the JSON string decoded by OkMoneyResponse.parseData; the boxed
 * amount stays null when OkMoney is absent, and the expiry stays as raw text.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OkMoneyBalance implements Serializable {
    @SerializedName("OkMoney")
    @Expose
    private Double okMoney;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    public String getExpiryDate() {
        return expiryDate;
    }

    public Double getOkMoney() {
        return okMoney;
    }
}
