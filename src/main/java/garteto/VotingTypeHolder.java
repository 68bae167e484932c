/*
 * Serializable Gson wrapper that holds one VotingType, read from the JSON key "VotingType".
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VotingTypeHolder implements Serializable {
    @SerializedName("VotingType")
    @Expose
    private VotingType votingType;

    public VotingType getVotingType() {
        return votingType;
    }
}
