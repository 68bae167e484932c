/*
 * Mutable holder for one dialog's texts, a tag and a type id, filled through setters and read
 * through getters. It has no JSON annotations.
 */
package garteto;

public class AlertDialogData {

    /**
     * Every string starts as "" and typeId as 0, so getters return empty values instead of null
     * until a setter is called with null.
     */
    private String title = "";
    private String subtitle = "";
    private String message = "";
    private String okText = "";
    private String cancelText = "";
    private String tagName = "";
    /**
     * Declared above the typeId field it assigns. Field order in a class body does not affect
     * Java.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    private int typeId = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
