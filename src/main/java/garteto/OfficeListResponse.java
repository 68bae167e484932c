/*
 * Gson wrapper whose "Content" array becomes OfficeEntry items, whereas OfficeList maps the same
 * key to LocationInfo.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficeListResponse {

    @SerializedName("Content")
    @Expose
    private List<OfficeEntry> offices = null;

    public List<OfficeEntry> getOffices() {
        return offices;
    }
}
