/*
 * Holds one country's phone rules: its code, its name and the operators whose number series
 * identify a carrier. Gson builds these from the validations list, and PhoneNumberWatcher selects
 * one by country code.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryGroup {

    @Expose
    @SerializedName("operators")
    private List<Operator> operators;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("countryName")
    private String countryName;

    public CountryGroup(){
        operators = new ArrayList<>(0);
        countryCode = "";
        countryName = "";
    }

    /**
     * Builds a group for a code with no configured rules; with no operators, matchOperator always
     * falls back to its per-code length defaults.
     */
    public CountryGroup(String number) {
        operators = new ArrayList<>(0);
        countryName = "";
        this.countryCode = number;
    }

    public List<Operator> getOperators() {
        return operators;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
