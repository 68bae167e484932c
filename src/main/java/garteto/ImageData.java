/*
 * Gson model sending one image string under the key "image".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ImageData {
    @SerializedName("image")
    private String image;

    public void setImage(String image) {
        this.image = image;
    }
}
