/*
 * Vote tally read from JSON by Gson: three counts plus the programme's voting type. The counts are
 * boxed Integer, so each getter returns null, not zero, when its key was absent. Callers that
 * unbox must check for null first.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoteCounts implements Serializable {

    @SerializedName("OkVoteCount")
    @Expose
    private Integer okVoteCount;
    @SerializedName("MyVoteCount")
    @Expose
    private Integer myVoteCount;
    @SerializedName("LiveVoteCount")
    @Expose
    private Integer liveVoteCount;

    @SerializedName("ProgrammeVotingType")
    @Expose
    private VotingTypeHolder programmeVotingType;


    /**
     * @return The myVoteCount
     */
    public Integer getMyVoteCount() {
        return myVoteCount;
    }

    /**
     * @return The okVoteCount
     */
    public Integer getOkVoteCount() {
        return okVoteCount;
    }

    /**
     * @return The liveVoteCount
     */
    public Integer getLiveVoteCount() {
        return liveVoteCount;
    }

    public VotingTypeHolder getProgrammeVotingType() {
        return programmeVotingType;
    }

}
