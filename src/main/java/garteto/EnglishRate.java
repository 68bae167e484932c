package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A rate row of the English rate list.
 */
public class EnglishRate {

    @SerializedName("Name")
    private String name;
    @SerializedName("Number")
    private String number;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("Rate")
    private String rate;
    @SerializedName("Tag")
    private String tag;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }

    public String getTag() {
        return tag;
    }

}
