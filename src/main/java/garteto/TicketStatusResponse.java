/*
 * Gson wrapper that parses the Content object into one TicketStatusDetail, or leaves it null when
 * the object is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketStatusResponse implements Serializable {
    @SerializedName("Content")
    private TicketStatusDetail content;

    public TicketStatusDetail getContent() {
        return content;
    }


}
