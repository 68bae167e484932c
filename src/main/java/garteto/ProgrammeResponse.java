/*
 * Reply envelope that adds programme data to the status and message. It holds a single
 * VotingProgram under Result or a list under Results, and either is null when its key is missing.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgrammeResponse extends BaseResponse {

    @SerializedName("Result")
    @Expose
    private VotingProgram result;

    @SerializedName("Results")
    @Expose
    private ArrayList<VotingProgram> results;


    public VotingProgram getResult() {
        return result;
    }

    public ArrayList<VotingProgram> getResults() {
        return results;
    }
}
