package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the customer feedback call.
 */
public class ApiMessage {

    @SerializedName("Code")
    private int code;
    @SerializedName("Message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
