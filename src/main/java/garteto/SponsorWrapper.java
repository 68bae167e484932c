/*
 * Serializable Gson wrapper that holds one Sponsor, read from the JSON key "Sponsor".
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SponsorWrapper implements Serializable {

    @SerializedName("Sponsor")
    @Expose
    private Sponsor sponsor;

    public Sponsor getSponsor() {
        return sponsor;
    }
}
