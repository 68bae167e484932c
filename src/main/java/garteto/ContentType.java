/*
 * Gson model holding one integer "Type"; getType returns null when the key is absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentType {

    @SerializedName("Type")
    @Expose
    private Integer type;

    public Integer getType() {
        return type;
    }
}
