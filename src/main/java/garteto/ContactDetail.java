/*
 * Holds one contact entry that Gson reads from JSON: a type label plus its list of values, matched
 * by the capitalised keys.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactDetail {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Values")
    @Expose
    private List<String> values = null;

    public String getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }
}
