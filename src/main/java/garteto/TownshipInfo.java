package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A township of a bank's branches.
 */
public class TownshipInfo implements Serializable {

    @SerializedName("TownshipEName")
    private String townshipEName;
    @SerializedName("TownshipBName")
    private String townshipBName;
    @SerializedName("TownshipBNameUnicode")
    private String townshipBNameUnicode;
    @SerializedName("BranchCount")
    private int branchCount;

    public String getTownshipEName() {
        return townshipEName;
    }

    public void setTownshipEName(String townshipEName) {
        this.townshipEName = townshipEName;
    }

    public String getTownshipBName() {
        return townshipBName;
    }

    public void setTownshipBName(String townshipBName) {
        this.townshipBName = townshipBName;
    }

    public String getTownshipBNameUnicode() {
        return townshipBNameUnicode;
    }

    public int getBranchCount() {
        return branchCount;
    }

}
