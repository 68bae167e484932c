/*
 * Serializable Gson model of a participant group: its name, profile picture string, description
 * and member list, each read from the JSON key on its annotation. Each member is a GroupMember
 * wrapping one Candidate. Fields have only getters and stay null when their key is absent from the
 * JSON.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ParticipantGroup implements Serializable {
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("GroupProfilePicture")
    @Expose
    private String groupPicture;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ParticipantGroupMembers")
    @Expose
    private ArrayList<GroupMember> members;

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public String getDescription() {
        return description;
    }
}
