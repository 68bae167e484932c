package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The candidate of a voting participant.
 */
public class Candidate implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("DateOfBirth")
    private String dateOfBirth;
    @SerializedName("Education")
    private String education;
    @SerializedName("Profile")
    private String profile;
    @SerializedName("Occupation")
    private String occupation;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEducation() {
        return education;
    }

    public String getProfile() {
        return profile;
    }

    public String getOccupation() {
        return occupation;
    }

}
