/*
 * Gson model holding a project name under the key "name".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class Project {
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
