/*
 * Serializable holder for an insertion-ordered map of string keys to objects; the getter and
 * setter pass the same map instance through.
 */
package garteto;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AttributeMap implements Serializable {
    LinkedHashMap<String, Object> map;

    public LinkedHashMap<String, Object> getMap() {
        return this.map;
    }

    public void setMap(LinkedHashMap<String, Object> map) {
        this.map = map;
    }
}
