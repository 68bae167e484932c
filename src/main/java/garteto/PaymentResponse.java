/*
 * Maps the response part of a payment reply. @SerializedName pairs each field with a wire key, and
 * each field has only a getter. Every field is a String, including amount, balance and flag
 * values, and no conversion happens here. ResponseEnvelope holds this class as its response
 * element.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;

/**
 * The class-level annotation names the element "response".
 */
@Element(name = "response")
public class PaymentResponse {
    @Expose(serialize = false, deserialize = false)
    @SerializedName("merchant")
    String merchant;

    public String getMerchant() {
        return merchant;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("agentcode")
    String agentCode;

    public String getAgentCode() {
        return agentCode;
    }

    /**
     * resultCode and resultDescription are the only public fields; the rest are package-private
     * and reached outside the package through their getters.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("resultcode")
    public String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("resultdescription")
    public String resultDescription;

    public String getResultDescription() {
        return resultDescription;
    }

    /**
     * The amount is kept as raw text, with no parsing or formatting.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("amount")
    String amount;

    public String getAmount() {
        return amount;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("transid")
    String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The wire key "responsects" fills responseTimestamp as raw text.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("responsects")
    String responseTimestamp;

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("destination")
    String destination;

    public String getDestination() {
        return destination;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("walletbalance")
    String walletBalance;

    public String getWalletBalance() {
        return walletBalance;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("comments")
    String comments;

    public String getComments() {
        return comments;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("agentname")
    String agentName;

    public String getAgentName() {
        return agentName;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("oprwallet")
    String operatorWallet;

    public String getOperatorWallet() {
        return operatorWallet;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("operator")
    String operator;

    public String getOperator() {
        return operator;
    }

    /**
     * Held as a String, not a boolean, so whatever text arrives is returned unchanged.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("kickbackenable")
    String kickbackEnabled;

    public String getKickbackEnabled() {
        return kickbackEnabled;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("merchantname")
    String merchantName;

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * The wire key "kickvalue" fills kickbackValue.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("kickvalue")
    String kickbackValue;

    public String getKickbackValue() {
        return kickbackValue;
    }

    @Expose(serialize = false, deserialize = false)
    @SerializedName("loyaltypoints")
    String loyaltyPoints;

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }
}
