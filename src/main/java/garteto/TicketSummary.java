/*
 * Gson model for one ticket in a list: ticket number, assigned date, category and sub-category in
 * two name forms each, status and history. The assigned date is kept as the raw JSON string and is
 * not parsed.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketSummary implements Serializable {
    @SerializedName("IssueSubCategoryInBurmeese")
    private String issueSubCategoryInBurmese;

    @SerializedName("TicketNumber")
    private String ticketNumber;

    @SerializedName("IssueSubCategory")
    private String issueSubCategory;

    @SerializedName("IssueCategoryInBurmeese")
    private String issueCategoryInBurmese;

    @SerializedName("AssignedDate")
    private String assignedDate;

    @SerializedName("IssueCategory")
    private String issueCategory;

    /**
     * Each history entry carries only the assigned user name.
     */
    @SerializedName("StatusHistory")
    private List<TicketSummaryHistoryEntry> statusHistory;

    /**
     * Status is a boxed Double, so a missing value is null and unboxing it without a check would
     * throw.
     */
    @SerializedName("Status")
    private Double status;

    public String getAssignedDate() {
        return assignedDate;
    }

    public String getIssueCategory() {
        return issueCategory;
    }

    public String getIssueSubCategory() {
        return issueSubCategory;
    }

    public Double getStatus() {
        return status;
    }

    public List<TicketSummaryHistoryEntry> getStatusHistory() {
        return statusHistory;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getIssueCategoryInBurmese() {
        return issueCategoryInBurmese;
    }

    public String getIssueSubCategoryInBurmese() {
        return issueSubCategoryInBurmese;
    }

}
