/*
 * Gson model for one entry in a ticket summary's history. It holds only the assigned user name as
 * a string.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketSummaryHistoryEntry implements Serializable {
    @SerializedName("AssignedToUserName")
    private String assignedToUserName;

    public String getAssignedToUserName() {
        return assignedToUserName;
    }

}
