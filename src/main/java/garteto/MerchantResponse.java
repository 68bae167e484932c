/*
 * Gson envelope whose code and message report the outcome and whose data holds the MerchantInfo;
 * code is a boxed Integer, so a missing key leaves null.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantResponse {
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private MerchantInfo data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MerchantInfo getData() {
        return data;
    }

}
