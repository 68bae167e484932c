/*
 * Gson model for one state or division entry, with its NRC division code in several forms and its
 * names. Every value, including the isState flag, is a string, and each getter returns null when
 * its key was missing.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NrcState {
    @Expose
    @SerializedName("DivNrcCodeUni")
    private String divNrcCodeUnicode;
    /**
     * Keys such as "State BName" contain a space, so they can only be matched through
     * SerializedName, never by the Java field name.
     */
    @Expose
    @SerializedName("State BName")
    private String stateBurmeseName;
    @Expose
    @SerializedName("State BUName")
    private String stateBurmeseUnicodeName;
    @Expose
    @SerializedName("DivNrcCode")
    private String divNrcCode;
    @Expose
    @SerializedName("DivNrcCodeMyan")
    private String divNrcCodeBurmese;
    @Expose
    @SerializedName("isState")
    private String isState;
    @Expose
    @SerializedName("State Code")
    private String stateCode;
    @Expose
    @SerializedName("State Name")
    private String stateName;

    public String getDivNrcCodeUnicode() {
        return divNrcCodeUnicode;
    }

    public String getStateBurmeseUnicodeName() {
        return stateBurmeseUnicodeName;
    }

    public String getDivNrcCode() {
        return divNrcCode;
    }

    public String getDivNrcCodeBurmese() {
        return divNrcCodeBurmese;
    }

    public String getIsState() {
        return isState;
    }

    public String getStateBurmeseName() {
        return stateBurmeseName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }
}
