/*
 * Request body that Gson writes with a LoginInfo object and a category string; it has setters
 * only, so these fields are read solely through serialization.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Body for redeem-points requests. RedeemOfferPresenter sets the category to "BUY".
 */
public class RedeemPointsRequest {
    @SerializedName("LoginInfo")
    private LoginInfo2 loginInfo;
    @SerializedName("RedeemPointsCategory")
    private String redeemPointsCategory;

    public void setLoginInfo(LoginInfo2 loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setRedeemPointsCategory(String redeemPointsCategory) {
        this.redeemPointsCategory = redeemPointsCategory;
    }
}
