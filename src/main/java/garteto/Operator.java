/*
 * Describes one carrier's rules for matching and length-checking a phone number, filled in by
 * Gson. The no-argument constructor sets defaults that remain whenever a JSON key is missing:
 * lengths 8 to 11, an empty name and a fixed hex colour. PhoneNumberWatcher compares typed digits
 * with the numberSeries prefixes and sizes its input filter from maxLength. The watcher also uses
 * the setters to give fallback operators their lengths and name.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Operator {


    @Expose
    @SerializedName("OperatorName")
    private String operatorName;
    @Expose
    @SerializedName("maxLenth")
    private int maxLength;
    @Expose
    @SerializedName("numberSeries")
    private List<String> numberSeries;
    @Expose
    @SerializedName("minLength")
    private int minLength;
    @Expose
    @SerializedName("isActive")
    private boolean isActive;
    @Expose
    @SerializedName("OperatorColor")
    private String operatorColor;

    public Operator() {
        operatorName = "";
        maxLength = 11;
        minLength = 8;
        numberSeries = null;
        operatorColor = "#f6c600";
    }


    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public List<String> getNumberSeries() {
        // A missing series list yields a fresh empty list, so callers can iterate without a null
        // check; adding to that list does not change the operator.
        if(numberSeries==null)
            return new ArrayList<>();
        return numberSeries;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getOperatorColor() {
        return operatorColor;
    }
}
