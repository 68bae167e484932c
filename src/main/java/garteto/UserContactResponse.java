/*
 * Gson model wrapping a "Content" object whose ContentType holds the integer type; getContent
 * returns null when the key is absent.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserContactResponse {

    @SerializedName("Content")
    @Expose
    private ContentType content;

    public ContentType getContent() {
        return content;
    }
}
