/*
 * Serializable wrapper that reads the JSON "Content" array into TagInfo objects; the list is null
 * when the key is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagList implements Serializable {

    @SerializedName("Content")
    private List<TagInfo> tags;

    public List<TagInfo> getTags() {
        return tags;
    }
}
