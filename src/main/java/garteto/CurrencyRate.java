/*
 * Currency type and exchange rate read by Gson; the rate is a boxed Double, so it is null when the
 * reply omits it.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyRate implements Serializable {
    @SerializedName("CurrencyType")
    private String currencyType;
    @SerializedName("ExchangeRate")
    private Double exchangeRate;

    public String getCurrencyType() {
        return currencyType;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }
}
