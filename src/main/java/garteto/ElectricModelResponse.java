/*
 * Gson envelope for the electricity listing call: a code, a message and the ElectricDataItem list
 * under "data".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ElectricModelResponse implements Serializable {

    @SerializedName("data")
    private List<ElectricDataItem> data;

    @SerializedName("message")
    private String message;

    /**
     * An int, so a reply without "code" reads as 0; getData() returns the list as parsed, and null
     * when "data" is missing.
     */
    @SerializedName("code")
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public List<ElectricDataItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return
                "ElectricModelResponse{" +
                        "code = '" + responseCode + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
