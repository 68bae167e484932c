/*
 * Holds five account flags that Gson reads from JSON keys such as "Merchant" and "KycStatus";
 * @Expose lets each field take part when Gson is set to honour that annotation, and the class
 * offers only getters.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountStatus {

    @Expose
    @SerializedName("Merchant")
    private boolean merchant;
    @Expose
    @SerializedName("AdvanceMerchant")
    private boolean advanceMerchant;
    @Expose
    @SerializedName("Subscriber")
    private boolean subscriber;
    @Expose
    @SerializedName("Agent")
    private boolean agent;
    /**
     * Despite the name this is a plain boolean, and a missing key leaves it false.
     */
    @Expose
    @SerializedName("KycStatus")
    private boolean kycStatus;

    public boolean isKycStatus() {
        return kycStatus;
    }

    public boolean isMerchant() {
        return merchant;
    }

    public boolean isAdvanceMerchant() {
        return advanceMerchant;
    }

    public boolean isSubscriber() {
        return subscriber;
    }

    public boolean isAgent() {
        return agent;
    }
}
