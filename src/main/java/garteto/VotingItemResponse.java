/*
 * Reply envelope that adds voting season data: Result holds a single VotingSeason and Results a
 * list. Each is null when its key is missing from the reply.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VotingItemResponse extends BaseResponse implements Serializable {

    @SerializedName("Results")
    @Expose
    private ArrayList<VotingSeason> results = null;

    @SerializedName("Result")
    @Expose
    private VotingSeason result;

    public VotingSeason getResult() {
        return result;
    }

    public ArrayList<VotingSeason> getResults() {
        return results;
    }
}
