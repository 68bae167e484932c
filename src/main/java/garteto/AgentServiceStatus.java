package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * One agent service and its on/off status, as RequestBuilder.createServiceList sends it.
 */
public class AgentServiceStatus {

    @SerializedName("Name")
    private String name;

    @SerializedName("Status")
    private int status;

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
