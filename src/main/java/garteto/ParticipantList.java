/*
 * Serializable Gson model that pairs the OkAccountNumber string with the Participants array. The
 * list stays null when the JSON omits Participants, so callers must check it before use.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ParticipantList implements Serializable {

    @SerializedName("OkAccountNumber")
    @Expose
    private String okAccountNumber;
    @SerializedName("Participants")
    @Expose
    private ArrayList<Participant> participants = null;

    public String getOkAccountNumber() {
        return okAccountNumber;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }
}
