/*
 * Gson model for a history item. Its assigned user name is typed Object, so Gson keeps whatever
 * JSON value arrives.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusHistoryItem implements Serializable {
    @SerializedName("AssignedToUserName")
    private Object assignedToUserName;

    public Object getAssignedToUserName() {
        return assignedToUserName;
    }

}
