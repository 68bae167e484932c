/*
 * Holds one serializable form entry: a label, value, code, selected flag and description, each set
 * through its own setter. The fields have package access, so other code in garteto reads them
 * directly.
 */
package garteto;

import java.io.Serializable;

public class FormData2 implements Serializable {
    String label;
    String value;
    String code;
    boolean selected;
    String description;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
