package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A cash-out commission rate row (the CommissionRateNote row carries the note texts).
 */
public class CashOutCommissionItem {

    @SerializedName("Title")
    private String title;
    @SerializedName("NoteEn")
    private String noteEn;
    @SerializedName("NoteMyUnicode")
    private String noteMyUnicode;
    @SerializedName("NoteMyanmar")
    private String noteMyanmar;

    public String getTitle() {
        return title;
    }

    public String getNoteEn() {
        return noteEn;
    }

    public String getNoteMyUnicode() {
        return noteMyUnicode;
    }

    public String getNoteMyanmar() {
        return noteMyanmar;
    }

}
