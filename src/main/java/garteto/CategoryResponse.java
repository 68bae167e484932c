/*
 * Gson model of a category: its name plus a list of icon entries, each with a name, an image URL
 * and a code. The field initializers leave an empty list or empty strings when a key is missing
 * from the JSON.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse {

    @SerializedName("IconList")
    @Expose
    private List<IconItem> icons = new ArrayList<>();

    public List<IconItem> getIcons() {
        return icons;
    }

    @SerializedName("CategoryName")
    @Expose
    private String categoryName = "";

    /**
     * One icon entry; its getters and setters read and replace the three strings directly.
     */
    public static class IconItem {
        @SerializedName("Name")
        @Expose
        private String name = "";

        @SerializedName("ImageUrl")
        @Expose
        private String imageUrl = "";

        @SerializedName("Code")
        @Expose
        private String code = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
