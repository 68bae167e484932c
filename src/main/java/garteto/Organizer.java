package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * The organizer of a voting programme.
 */
public class Organizer {

    @SerializedName("Name")
    private String name;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("Url")
    private String url;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

}
