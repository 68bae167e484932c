/*
 * Reply envelope that adds the Results key as a list of VoteRecord; the list is null when that key
 * is absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoteListResponse extends BaseResponse implements Serializable {

    @SerializedName("Results")
    @Expose
    private List<VoteRecord> results = null;


    public List<VoteRecord> getResults() {
        return results;
    }
}
