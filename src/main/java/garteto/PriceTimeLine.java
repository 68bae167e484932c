/*
 * Serializable Gson model of one pricing window: an id, from and to time strings, and an extra
 * per-vote amount. VotingUtils tests each window with isVotingOpen. For the first window open now,
 * it adds AdditionalAmount to the package's base price, or returns the window's id.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceTimeLine implements Serializable{
    @SerializedName("PriceTimeLineId")
    @Expose
    private String id;
    /**
     * Both times are raw strings, parsed later with the LOCALE_T pattern.
     */
    @SerializedName("FromTime")
    @Expose
    private String fromTime;
    @SerializedName("ToTime")
    @Expose
    private String toTime;
    @SerializedName("AdditionalAmount")
    @Expose
    private Double additionalAmount;

    public String getId() {
        return id;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public Double getAdditionalAmount() {
        return additionalAmount;
    }
}
