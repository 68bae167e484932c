package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A food/wallet category of the home menu.
 */
public class MenuCategory {

    @SerializedName("FoodImageUrl")
    private String foodImageUrl;
    @SerializedName("RedirectUrl")
    private String redirectUrl;
    @SerializedName("Name")
    private Name name;

    public static class Name {
        @SerializedName("Text")
        private String text;

        public String getText() {
            return text;
        }
    }


    public String getFoodImageUrl() {
        return foodImageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Name getName() {
        return name;
    }

}
