/*
 * Gson model for a ticket's status: issue category, ticket number, status and history items.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketStatusDetail implements Serializable {
    @SerializedName("IssueCategory")
    private String issueCategory;

    /**
     * Gson reads this JSON number as a Long, so a fractional value such as 2.5 is rejected during
     * parsing rather than truncated.
     */
    @SerializedName("Status")
    private Long status;

    @SerializedName("StatusHistory")
    private List<StatusHistoryItem> statusHistory;

    @SerializedName("TicketNumber")
   private String ticketNumber;

    public String getIssueCategory() {
        return issueCategory;
    }

    public Long getStatus() {
        return status;
    }

    public List<StatusHistoryItem> getStatusHistory() {
        return statusHistory;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }
}
