/*
 * One video link entry in a business profile: an Id, an IsAdded flag and the link text.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class YouTubeLink {
    @SerializedName("IsAdded")
    private Boolean added;

    @SerializedName("Id")
    private Integer linkId;

    @SerializedName("Link")
    private String link;

    public Boolean getAdded() {
        return added;
    }

    public void setAdded(Boolean added) {
        this.added = added;
    }

    /**
     * Unboxes the Integer field, so a link decoded without an Id throws NullPointerException here.
     */
    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
