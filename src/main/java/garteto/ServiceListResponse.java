/*
 * Response wrapper for the ServiceList array. getServiceList returns null if the key is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceListResponse {
    @SerializedName("ServiceList")
    private List<ServiceItem> serviceList;

    public List<ServiceItem> getServiceList() {
        return serviceList;
    }
}
