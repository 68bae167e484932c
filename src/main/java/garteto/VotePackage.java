/*
 * Serializable Gson model of a vote package: its id and name, the vote count, the base amount per
 * vote, whether the user may vote and why, and optional price timelines. VotingUtils prices it as
 * voteCount times (amountPerVote plus the extra amount of the first timeline open now). Fields
 * have only getters and stay null when their JSON key is absent. The boxed numbers are unboxed in
 * that calculation, so they must be present.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VotePackage implements Serializable {
    @SerializedName("VotePackageId")
    @Expose
    private String packageId;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("Vote")
    @Expose
    private Integer voteCount;
    @SerializedName("AmountPerVote")
    @Expose
    private Double amountPerVote;
    @SerializedName("IsUserCanVote")
    @Expose
    private Boolean userCanVote;
    @SerializedName("VoteReason")
    @Expose
    private String voteReason;
    @SerializedName("PriceTimeLines")
    @Expose
    private ArrayList<PriceTimeLine> priceTimeLines = null;

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public Double getAmountPerVote() {
        return amountPerVote;
    }

    public Boolean isUserCanVote() {
        return userCanVote;
    }

    public String getVoteReason() {
        return voteReason;
    }

    public ArrayList<PriceTimeLine> getPriceTimeLines() {
        return priceTimeLines;
    }
}
