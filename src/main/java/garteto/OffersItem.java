/*
 * Gson model for one offer: title, promo code, description, logo, id and a nested OfferDetails,
 * each filled from the JSON key in its annotation. toString prints every field, with the details
 * shown through their own toString.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OffersItem implements Serializable {

    /**
     * The key is matched exactly as written, "offer_titile", so changing it changes which JSON
     * field fills the title.
     */
    @SerializedName("offer_titile")
    private String offerTitle;
    @SerializedName("offer_details")
    private OfferDetails offerDetails;
    @SerializedName("offer_desc")
    private String offerDesc;
    @SerializedName("promo_code")
    private String promoCode;
    @SerializedName("offer_logo")
    private String offerLogo;
    @SerializedName("id")
    private int id;

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    @Override
    public String toString() {
        return "OffersItem{" +
                "offer_titile = '" + offerTitle + '\'' +
                ",promo_code = '" + promoCode + '\'' +
                ",id = '" + id + '\'' +
                ",offer_details = '" + offerDetails + '\'' +
                ",offer_desc = '" + offerDesc + '\'' +
                ",offer_logo = '" + offerLogo + '\'' +
                "}";
    }
}
