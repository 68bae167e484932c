/*
 * Gson wrapper that maps the Content JSON array to a list of QuestionAnswer items.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResponse {
    @SerializedName("Content")
    private List<QuestionAnswer> content;

    public List<QuestionAnswer> getContent() {
        return content;
    }
}
