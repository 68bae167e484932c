/*
 * Gson wrapper that parses the Content JSON array into a list of ticket summaries.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketSummaryResponse implements Serializable {
    @SerializedName("Content")
    private List<TicketSummary> content;

    public List<TicketSummary> getContent() {
        return content;
    }
}
