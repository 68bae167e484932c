/*
 * Gson envelope with a numeric code, a message and a nested data object whose own StatusCode and
 * Content carry the commission payload.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionResponse {

    /**
     * Boxed Integer, so a missing key reads as null.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ContentResponse data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ContentResponse getData() {
        return data;
    }
}
