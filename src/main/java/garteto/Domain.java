/*
 * Gson model carrying one name under the key "name".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class Domain {
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
