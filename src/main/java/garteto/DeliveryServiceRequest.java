/*
 * Outgoing delivery-service settings nested by DeliveryCashInOutRequest. All fields are boxed, so
 * any field left unset stays null and Gson's default leaves it out of the JSON.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class DeliveryServiceRequest {
    @SerializedName("DeliveryServiceStatus")
    private Boolean deliveryServiceStatus;
    @SerializedName("MaxAmount")
    private Long maxAmount;
    @SerializedName("ServiceType")
    private Integer serviceType;
    @SerializedName("Status")
    private Boolean status;

    public void setDeliveryServiceStatus(Boolean deliveryServiceStatus) {
        this.deliveryServiceStatus = deliveryServiceStatus;
    }

    public void setMaxAmount(Long maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
