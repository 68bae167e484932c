package garteto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A division (state) of a bank's branches, with its townships.
 */
public class DivisionInfo implements Serializable {

    @SerializedName("DivisionEName")
    private String divisionEName;
    @SerializedName("DivisionBName")
    private String divisionBName;
    @SerializedName("DivisionBNameUnicode")
    private String divisionBNameUnicode;
    @SerializedName("BranchCount")
    private int branchCount;
    @SerializedName("Townships")
    private ArrayList<TownshipInfo> townships = new ArrayList<>();

    public String getDivisionEName() {
        return divisionEName;
    }

    public void setDivisionEName(String divisionEName) {
        this.divisionEName = divisionEName;
    }

    public String getDivisionBName() {
        return divisionBName;
    }

    public void setDivisionBName(String divisionBName) {
        this.divisionBName = divisionBName;
    }

    public String getDivisionBNameUnicode() {
        return divisionBNameUnicode;
    }

    public int getBranchCount() {
        return branchCount;
    }

    public ArrayList<TownshipInfo> getTownships() {
        return townships;
    }

}
