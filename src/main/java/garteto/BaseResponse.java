/*
 * Common envelope for server replies, read through Gson: a numeric status code and a message,
 * taken from the JSON keys StatusCode and Message.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @SerializedName("StatusCode")
    @Expose
    private int statusCode;

    @SerializedName("Message")
    @Expose
    private String message;


    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
