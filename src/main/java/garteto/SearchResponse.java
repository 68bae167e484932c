/*
 * Wraps the list of PlaceRecord found under the Content key of a search reply. TransferPresenter
 * casts the result for service 1 to this type.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchResponse implements Serializable {

    /**
     * Stays null when the reply has no Content key. An empty JSON array gives an empty list.
     */
    @SerializedName("Content")
    @Expose
    private List<PlaceRecord> content = null;

    public List<PlaceRecord> getContent() {
        return content;
    }

    public void setContent(List<PlaceRecord> content) {
        this.content = content;
    }

}
