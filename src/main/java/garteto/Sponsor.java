package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A sponsor of a voting programme.
 */
public class Sponsor implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("Url")
    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

}
