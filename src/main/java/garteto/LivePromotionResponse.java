/*
 * Gson maps a promotion API reply onto this read-only holder: a message, one scan result, a list
 * of campaigns, a status flag and a status code.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LivePromotionResponse implements Serializable {
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private PromotionScanResult result;
    @SerializedName("Results")
    private List<PromotionCampaign> results;
    /**
     * Boxed Boolean and Long stay null when the key is absent, so check before unboxing.
     */
    @SerializedName("Status")
    private Boolean status;
    @SerializedName("StatusCode")
    private Long statusCode;


    public String getMessage() {
        return message;
    }

    public PromotionScanResult getResult() {
        return result;
    }

    public List<PromotionCampaign> getResults() {
        return results;
    }

    public Boolean getStatus() {
        return status;
    }

    public Long getStatusCode() {
        return statusCode;
    }
    
    

}
