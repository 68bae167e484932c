/*
 * Gson-mapped envelope of a token call with a message, a numeric code, an error flag and a nested
 * AccessTokenData; callers read the code and message, then reach the token through getData().
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessTokenResponse implements Serializable {

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private AccessTokenData data;

    /**
     * A primitive int, so a reply without "code" reads as 0; a reply without "data" leaves
     * getData() returning null.
     */
    @SerializedName("code")
    private int responseCode;

    @SerializedName("error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public AccessTokenData getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "AccessTokenResponse{" +
                        "msg = '" + message + '\'' +
                        ",code = '" + responseCode + '\'' +
                        ",data = '" + data + '\'' +
                        ",error = '" + error + '\'' +
                        "}";
    }
}
