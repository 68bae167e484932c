/*
 * Serializable Gson model of a voting window and its eligibility: start and end times as strings,
 * whether the user may vote, and the reason. The raw time strings suit VotingUtils.isVotingOpen,
 * which parses them with the LOCALE_T pattern.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VotingInfo implements Serializable {
    @SerializedName("VotingStartTime")
    @Expose
    private String votingStartTime;

    @SerializedName("VotingEndTime")
    @Expose
    private String votingEndTime;

    @SerializedName("IsUserCanVote")
    @Expose
    private Boolean userCanVote;

    @SerializedName("VoteReason")
    @Expose
    private String voteReason;

    public String getVotingStartTime() {
        return votingStartTime;
    }

    public String getVotingEndTime() {
        return votingEndTime;
    }

    public Boolean isUserCanVote() {
        return userCanVote;
    }

    public String getVoteReason() {
        return voteReason;
    }
}
