/*
 * Wraps the single "Location" string of a head office, as parsed by Gson.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeadOfficeDetails {

    @SerializedName("Location")
    @Expose
    private String location;

    public String getLocation() {
        return location;
    }
}
