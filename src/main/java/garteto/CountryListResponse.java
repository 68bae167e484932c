/*
 * Gson envelope for a country list call: a status code, a message and the CountryInfo array under
 * "Results".
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryListResponse {

    /**
     * A boxed Integer, so a missing "StatusCode" reads as null, not 0; getResults() likewise stays
     * null when "Results" is absent.
     */
    @Expose
    @SerializedName("StatusCode")
    private Integer statusCode;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("Results")
    private List<CountryInfo> results = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CountryInfo> getResults() {
        return results;
    }
}
