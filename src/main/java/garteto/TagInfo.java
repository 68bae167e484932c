/*
 * Serializable tag that Gson parses with three spellings of its name, default, Burmese and
 * Unicode, each from its own JSON key; an absent key leaves its getter returning null.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagInfo implements Serializable {

    @SerializedName("TagName")
    private String tagName;
    /**
     * Is Burmese
     */
    @SerializedName("TagNameInBurmese")
    private String tagNameBurmese;

    /**
     * Is Unicode
     */
    @SerializedName("TagNameInUniCode")
    private String tagNameUnicode;

    public String getTagNameUnicode() {
        return tagNameUnicode;
    }

    public String getTagNameBurmese() {
        return tagNameBurmese;
    }

    public String getTagName() {
        return tagName;
    }
}
