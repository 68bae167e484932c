/*
 * Gson envelope for the payment call: a code, a message and one SecurePaymentData under "data".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurePaymentResponse implements Serializable {

    @SerializedName("data")
    private SecurePaymentData data;

    @SerializedName("message")
    private String message;

    /**
     * An int, so a missing "code" reads 0; getData() is null when "data" is absent, so check it
     * before reading its fields.
     */
    @SerializedName("code")
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public SecurePaymentData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return
                "SecurePaymentResponse{" +
                        "code = '" + responseCode + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
