package garteto;

/**
 * A row of the home "more options" drawer: icon, title, selection and a badge label.
 */
public class ListItemInfo {

    private int type;
    private String text;

    public boolean selected;
    public String label = "";

    public ListItemInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public ListItemInfo(int type, String text, boolean selected, String label) {
        this.type = type;
        this.text = text;
        this.selected = selected;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

}
