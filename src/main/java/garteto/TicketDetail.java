/*
 * Gson model for one ticket's detail: id, issue category, ticket number, numeric status and status
 * history entries.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketDetail implements Serializable {
    @SerializedName("Id")
    private String id;

    @SerializedName("IssueCategory")
    private String issueCategory;

    /**
     * Status is a boxed Float, so a missing value stays null. TicketStatusDetail reads the same
     * Status key as a Long.
     */
    @SerializedName("Status")
    private Float status;

    @SerializedName("StatusHistory")
    private List<StatusHistoryEntry> statusHistory;

    @SerializedName("TicketNumber")
    private String ticketNumber;

    public String getId() {
        return id;
    }

    public String getIssueCategory() {
        return issueCategory;
    }

    public Float getStatus() {
        return status;
    }

    public List<StatusHistoryEntry> getStatusHistory() {
        return statusHistory;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }


}
