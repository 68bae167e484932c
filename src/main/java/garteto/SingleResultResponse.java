/*
 * Reply envelope whose Result key is read into one Organizer, which is null when the key is
 * absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleResultResponse extends BaseResponse implements Serializable {

    @SerializedName("Result")
    @Expose
    private Organizer result;

    public Organizer getResult() {
        return result;
    }

}
