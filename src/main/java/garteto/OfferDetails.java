/*
 * Gson model for an offer's nested details, with each field filled from the JSON key in its
 * annotation. Only the description has a getter, and toString prints all four fields under their
 * JSON names.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferDetails implements Serializable {
    @SerializedName("offer_address")
    private String offerAddress;
    @SerializedName("offer_img")
    private String offerImage;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("offer_desc")
    private String offerDesc;

    public String getOfferDesc() {
        return offerDesc;
    }

    @Override
    public String toString() {
        return "OfferDetails{" +
                "offer_address = '" + offerAddress + '\'' +
                ",offer_img = '" + offerImage + '\'' +
                ",shop_name = '" + shopName + '\'' +
                ",offer_desc = '" + offerDesc + '\'' +
                "}";
    }
}
