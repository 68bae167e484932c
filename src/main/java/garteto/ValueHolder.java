/*
 * Holds one value of any type, readable but not replaceable; it serializes only if the value
 * itself is serializable.
 */
package garteto;

import java.io.Serializable;

public class ValueHolder<T> implements Serializable {
    private T value;
    
    public ValueHolder(T value) { this.value = value; }
    
    public T getValue() {
        return value;
    }
}
