/*
 * Gson wrapper that parses the Content JSON array into a list of issue categories. The list is
 * null when Content is absent.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IssueCategoryListResponse implements Serializable {
    @SerializedName("Content")
    private List<IssueCategory> content;

    public List<IssueCategory> getContent() {
        return content;
    }

}
