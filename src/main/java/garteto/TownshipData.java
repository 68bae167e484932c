/*
 * Gson model for a township's streets and villages. Streets is untyped, so default Gson fills it
 * with generic maps, lists, strings, numbers or booleans.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TownshipData implements Serializable {
    @SerializedName("Streets")
    private List<Object> streets;

    @SerializedName("Villages")
    private List<Village> villages;

    public List<Object> getStreets() {
        return streets;
    }

    public List<Village> getVillages() {
        return villages;
    }
}
