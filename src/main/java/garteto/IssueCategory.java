/*
 * Gson model for one issue category read from JSON: its type in three text forms, an image URL, a
 * class name and its sub-categories. Gson fills the private fields from the annotated keys. Only
 * getters exist, so values are read-only after parsing. Keys missing from the JSON leave fields
 * null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IssueCategory implements Serializable {
    @SerializedName("IssueTypeInUniCode")
    private String issueTypeInUnicode;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("IssueType")
    private String issueType;

    /**
     * Each element is parsed as an IssueSubCategory; the list is null if the key is absent.
     */
    @SerializedName("SubCategories")
    private List<IssueSubCategory> subCategories;

    @SerializedName("IssueTypeInBurmeese")
    private String issueTypeInBurmese;

    @SerializedName("ClassName")
    private String className;

    public String getIssueTypeInUnicode() {
        return issueTypeInUnicode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIssueType() {
        return issueType;
    }

    public List<IssueSubCategory> getSubCategories() {
        return subCategories;
    }

    public String getIssueTypeInBurmese() {
        return issueTypeInBurmese;
    }

    public String getClassName() {
        return className;
    }

}
