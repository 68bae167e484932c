/*
 * Reply envelope that adds participant data to the status and message. The getter returns the
 * ParticipantList read from the Result key, which is null when that key is absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MixedResultResponse extends BaseResponse implements Serializable {

    @SerializedName("Results")
    @Expose
    private ArrayList<Participant> results = null;

    @SerializedName("Result")
    @Expose
    private ParticipantList result;


    public ParticipantList getResult() {
        return result;
    }
}
