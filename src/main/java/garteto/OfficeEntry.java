/*
 * One office record from JSON: its name, head office details, geographic location and contact
 * details, with Gson mapping each nested object to its own class.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficeEntry {

    @SerializedName("HeadOfficeDetails")
    @Expose
    private HeadOfficeDetails headOffice;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    @SerializedName("ContactDetails")
    @Expose
    private List<ContactDetail> contacts = null;
    @SerializedName("Location")
    @Expose
    private GeoLocation location;

    public HeadOfficeDetails getHeadOffice() {
        return headOffice;
    }

    public List<ContactDetail> getContacts() {
        return contacts;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }
}
