/*
 * Four fixed logo image slots, Image1 to Image4, each a String with its own getter and setter.
 * There is no list, so a fifth slot would need a new field and key.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class LogoImages {
    /**
     * The slots are independent. A slot left null stays null, and Gson's default leaves it out
     * when writing.
     */
    @SerializedName("Image1")
    private String image1;

    @SerializedName("Image2")
    private String image2;

    @SerializedName("Image3")
    private String image3;

    @SerializedName("Image4")
    private String image4;

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }
}
