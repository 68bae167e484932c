/*
 * Serializable single-string holder whose value starts as "" rather than null.
 */
package garteto;

import java.io.Serializable;

public class StringHolder implements Serializable {
    String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
