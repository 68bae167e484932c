package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One demo video of the face-pay demo list: its title and the link the video opens at. The JSON
 * keys are this project's choice (no caller names them).
 */
public class DemoItem {

    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("VideoUrl")
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
