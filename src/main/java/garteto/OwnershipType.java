package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A business ownership type (English, Zawgyi and Unicode names).
 */
public class OwnershipType {

    @SerializedName("Name")
    private String name;
    @SerializedName("NameMy")
    private String nameMy;
    @SerializedName("NameMm")
    private String nameMm;

    public String getName() {
        return name;
    }

    public String getNameMy() {
        return nameMy;
    }

    public String getNameMm() {
        return nameMm;
    }

}
