/*
 * Gson model for one status history entry. It holds only the name of the user the ticket was
 * assigned to.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusHistoryEntry implements Serializable {
    @SerializedName("AssignedToUserName")
    private String assignedToUserName;

    public String getAssignedToUserName() {
        return assignedToUserName;
    }
}
