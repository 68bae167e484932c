/*
 * Describes how one alert dialog is built, read from JSON keys such as alertTitle, okButtonText
 * and the is-prefixed flags. Each part has a value (title, icon, button text) and a boolean saying
 * whether it is enabled. The class has only getters, so its values come from decoding. It is
 * Serializable and holds only Strings and primitives.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertDialogConfig implements Serializable {

    @SerializedName("alertTitle")
    @Expose
    String alertTitle;

    @SerializedName("alertIcon")
    @Expose
    int alertIcon;

    @SerializedName("okButtonText")
    @Expose
    String okButtonText;

    @SerializedName("cancelButtonText")
    @Expose
    String cancelButtonText;

    @SerializedName("tagName")
    @Expose
    String tagName;

    @SerializedName("typeId")
    @Expose
    int typeId;

    /**
     * The JSON keys carry an is prefix that the field names drop. Primitive booleans default to
     * false, so a key missing from the JSON reads as disabled.
     */
    @SerializedName("isAlertTitle")
    @Expose
    boolean alertTitleEnabled;

    @SerializedName("isAlertIcon")
    @Expose
    boolean alertIconEnabled;

    @SerializedName("isOkButton")
    @Expose
    boolean okButtonEnabled;

    @SerializedName("isCancelButton")
    @Expose
    boolean cancelButtonEnabled;

    @SerializedName("isRecyclerList")
    @Expose
    boolean recyclerListEnabled;

    @SerializedName("isEnterAmount")
    @Expose
    boolean enterAmountEnabled;

    public String getAlertTitle() {
        return alertTitle;
    }

    public int getAlertIcon() {
        return alertIcon;
    }

    public String getOkButtonText() {
        return okButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public boolean isAlertTitleEnabled() {
        return alertTitleEnabled;
    }

    public boolean isAlertIconEnabled() {
        return alertIconEnabled;
    }

    public boolean isOkButtonEnabled() {
        return okButtonEnabled;
    }

    public boolean isCancelButtonEnabled() {
        return cancelButtonEnabled;
    }

    public boolean isRecyclerListEnabled() {
        return recyclerListEnabled;
    }

    public boolean isEnterAmountEnabled() {
        return enterAmountEnabled;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTypeId() {
        return typeId;
    }
}
