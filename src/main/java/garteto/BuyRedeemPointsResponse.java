package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One element of the JSON array held in LoyaltyPointsResponse's Data string. The list stays null when the
 * key is absent.
 */
public class BuyRedeemPointsResponse implements Serializable {
    @SerializedName("BuyRedeemPointsModel")
    @Expose
    private List<RedeemPointsItem> buyRedeemPointsModel = null;

    public List<RedeemPointsItem> getBuyRedeemPointsModel() {
        return buyRedeemPointsModel;
    }
}
