/*
 * Holds a Gson-parsed configuration response with lists of other-app entries, phone-number
 * validation versions and top-up subscription values. The getters for the first two lists replace
 * a null field with a new empty ArrayList and store it back, so callers can loop without a null
 * check. The top-up getter returns its field unchanged, null included.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppConfigResponse {

    @SerializedName("OtherAppApkInfo")
    private ArrayList<OtherAppInfo> otherAppInfos;

    public ArrayList<OtherAppInfo> getOtherAppInfos() {

        return otherAppInfos=orEmptyList(otherAppInfos);
    }

    public ArrayList<ValidationResponse> getPhoneValidationVersions() {

        phoneValidationVersions=orEmptyList(phoneValidationVersions);
        return phoneValidationVersions;
    }

    @SerializedName("PhonenumberValidationVersion")
    private ArrayList<ValidationResponse> phoneValidationVersions;

    public void setPhoneValidationVersions(ArrayList<ValidationResponse> phoneValidationVersions) {
        this.phoneValidationVersions = phoneValidationVersions;
    }

    private ArrayList<CashBackConfig> topupSubscriptions;

    public void setTopupSubscriptions(ArrayList<CashBackConfig> topupSubscriptions) {
        this.topupSubscriptions = topupSubscriptions;
    }

    /**
     * Returns a new ArrayList, cast unchecked to T, when value is null, so it fits only list-typed
     * fields; any other value passes through as it is.
     */
    public <T> T orEmptyList(final T value) {
        return value == null ? (T) new ArrayList<>() :
          value;
    }


    @SerializedName("TelecoTopupSubscriptionValue")
    public ArrayList<CashBackConfig> getTopupSubscriptions() {
        return topupSubscriptions;
    }
}
