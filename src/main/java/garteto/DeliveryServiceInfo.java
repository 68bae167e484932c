/*
 * Delivery-service settings as received, with status flags and commission rates nested under the
 * key CommissiionRate, spelt exactly as the server sends it.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DeliveryServiceInfo {
    @SerializedName("DeliveryServiceStatus")
    private Boolean deliveryServiceStatus;

    /**
     * MaxAmount is a String here but a Long in DeliveryServiceRequest, so the same key has a
     * different Java type when read than when sent.
     */
    @SerializedName("MaxAmount")
    private String maxAmount;

    @SerializedName("Status")
    private Boolean status;

    @SerializedName("CommissiionRate")
    private CommissionRates commissionRate;

    public CommissionRates getCommissionRate() {
        return commissionRate;
    }

    public Boolean getDeliveryServiceStatus() {
        return deliveryServiceStatus;
    }

    public void setDeliveryServiceStatus(Boolean deliveryServiceStatus) {
        this.deliveryServiceStatus = deliveryServiceStatus;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
