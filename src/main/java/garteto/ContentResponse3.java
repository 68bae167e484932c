package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentResponse3 {

    @SerializedName("Content")
    @Expose
    private ContentType content;

    /**
     * Returns null when "Content" is missing from the JSON.
     */
    public ContentType getContent() {
        return content;
    }
}
