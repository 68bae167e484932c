/*
 * Voting type as read from JSON: its name, the per-event setting object and the list of vote
 * packages. Fields missing from the reply stay null, votePackages included, so callers should
 * check before iterating.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VotingType implements Serializable {

    @SerializedName("VotingTypeName")
    @Expose
    private String votingTypeName;

    @SerializedName("EventVotingTypeSetting")
    @Expose
    private VotingInfo eventVotingTypeSetting;

    @SerializedName("VotePackages")
    @Expose
    private ArrayList<VotePackage> votePackages = null;


    /**
     * @return The votingTypeName
     */
    public String getVotingTypeName() {
        return votingTypeName;
    }

    public VotingInfo getEventVotingTypeSetting() {
        return eventVotingTypeSetting;
    }

    public ArrayList<VotePackage> getVotePackages() {
        return votePackages;
    }
}
