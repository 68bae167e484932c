/*
 * Gson model for the data part of a commission reply: a Content object plus an int StatusCode that
 * stays 0 when absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentResponse {

    @Expose
    @SerializedName("Content")
    private CommissionInfo content;
    @Expose
    @SerializedName("StatusCode")
    private int statusCode;

    public CommissionInfo getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
