/*
 * Parses a list reply: the message is read from key "msg", not "message", and each element of
 * "data" wraps its item under "Demo".
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DemoListResponse {

    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("data")
    private List<DemoWrapper> items;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DemoWrapper> getItems() {
        return items;
    }
}
