/*
 * A serializable name paired with a selection flag; after construction only the flag changes,
 * through setSelected, since name has no setter.
 */
package garteto;

import java.io.Serializable;

public class SelectableItem implements Serializable {
    boolean selected;
    String name;

    public SelectableItem(String name, boolean select) {
        this.selected = select;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
