package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A village of a township (TownshipData.Villages).
 */
public class Village implements Serializable {

    @SerializedName("Name")
    private String name;
    @SerializedName("BurmeseName")
    private String burmeseName;
    @SerializedName("UnicodeName")
    private String unicodeName;

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return name;
    }

    public String getBurmeseName() {
        return burmeseName;
    }

    public String getUnicodeName() {
        return unicodeName;
    }

    public String getBurmeseUnicodeName() {
        return unicodeName;
    }

}
