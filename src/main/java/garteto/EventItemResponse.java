/*
 * Reply envelope that adds sponsor data to the shared status and message. Gson fills Results with
 * a list or Result with a single SponsorWrapper, and each stays null when its key is absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventItemResponse extends BaseResponse implements Serializable {

    @SerializedName("Results")
    @Expose
    private ArrayList<SponsorWrapper> results = null;

    @SerializedName("Result")
    @Expose
    private SponsorWrapper result;

    public SponsorWrapper getResult() {
        return result;
    }

    public ArrayList<SponsorWrapper> getResults() {
        return results;
    }
}
