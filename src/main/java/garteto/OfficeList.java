/*
 * Serializable wrapper that reads the "Content" array into LocationInfo items; the list is null
 * when the key is missing.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfficeList implements Serializable {

    @SerializedName("Content")
    private List<LocationInfo> offices;

    public List<LocationInfo> getOffices() {
        return offices;
    }
}
