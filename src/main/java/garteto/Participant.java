/*
 * Serializable Gson model of one participant, with each field filled from the JSON key named in
 * its SerializedName annotation. Besides its id, voting code, description, winning order and leave
 * status, it holds both a Candidate and a ParticipantGroup field next to an IsGroup flag, plus
 * lists of vote counts and voting types. Only getters exist, so values come solely from
 * deserialization. Any key missing from the JSON leaves its field null, boxed numbers and flags
 * included.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Participant implements Serializable{
    @SerializedName("ParticipantId")
    @Expose
    private String participantId;

    @SerializedName("IsGroup")
    @Expose
    private Boolean isGroup;

    @SerializedName("IsLeave")
    @Expose
    private Boolean isLeave;

    @SerializedName("LeaveDate")
    @Expose
    private String leaveDate;

    @SerializedName("VotingCode")
    @Expose
    private String votingCode;

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("WinningOrder")
    @Expose
    private Integer winningOrder;
    @SerializedName("Candidate")
    @Expose
    private Candidate candidate;
    @SerializedName("ParticipantGroup")
    @Expose
    private ParticipantGroup group;
    @SerializedName("VotingResults")
    @Expose
    private ArrayList<VoteCounts> votingResults = null;
    @SerializedName("VotingTypes")
    @Expose
    private ArrayList<VotingType> votingTypes = null;

    public String getParticipantId() {
        return participantId;
    }

    public Integer getWinningOrder() {
        return winningOrder;
    }

    /**
     * Returns the parsed Boolean as is, so it is null when IsGroup is absent; check for null
     * before using it as a condition.
     */
    public Boolean isGroup() {
        return isGroup;
    }

    public Boolean isLeave() {
        return isLeave;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getVotingCode() {
        return votingCode;
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public ParticipantGroup getParticipantGroup() {
        return group;
    }

    public ArrayList<VoteCounts> getVotingResults() {
        return votingResults;
    }

    public ArrayList<VotingType> getVotingTypes() {
        return votingTypes;
    }

    public String getDescription() {
        return description;
    }
}
