/*
 * Gson wrapper that parses the Content object into a single TicketDetail.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketResponse implements Serializable {
    @SerializedName("Content")
    private TicketDetail content;

    public TicketDetail getContent() {
        return content;
    }


}
