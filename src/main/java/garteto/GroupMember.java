/*
 * Serializable Gson wrapper that holds one Candidate, read from the JSON key "Candidate" and
 * exposed only through its getter.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupMember implements Serializable {

    @SerializedName("Candidate")
    @Expose
    private Candidate candidate;

    public Candidate getCandidate() {
        return candidate;
    }
}
