/*
 * Gson model holding a name and a cash-back configuration list that arrives as a single string,
 * each read through a getter.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashBackConfig {

    @Expose
    @SerializedName("Name")
    String name;

    @Expose
    @SerializedName("CashBackConfigList")
    String cashBackConfigList;

    public String getName() {
        return name;
    }

    public String getCashBackConfigList() {
        return cashBackConfigList;
    }
}
