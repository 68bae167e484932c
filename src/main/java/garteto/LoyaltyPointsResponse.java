package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope whose Data is a JSON string rather than an object. Callers must parse it again, as
 * RedeemOfferPresenter does into a list.
 */
public class LoyaltyPointsResponse implements Serializable {

    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Data")
    @Expose
    private String data;
    @SerializedName("Msg")
    @Expose
    private String msg;

    /**
     * Code is boxed, so comparing getCode() == 200 unboxes it and throws NullPointerException when
     * the key is missing.
     */
    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
