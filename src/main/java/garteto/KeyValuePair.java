/*
 * Holds a serializable key and value, made directly or parsed from key=value text.
 */
package garteto;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
    private String key;
    private String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    // Parses "key=value;..." and keeps only the part of the value before the first ';'.
    public static KeyValuePair parse(String source) {
        KeyValuePair keyValuePair = null;
        // split drops trailing empty parts, so "a=" or text without '=' gives one part and parse
        // returns null; "id=42;path=/" splits into "id", "42;path" and "/", giving key "id" and
        // value "42".
        String[] split = source.split("=");
        if (split.length > 1) {
            keyValuePair = new KeyValuePair(split[0], split[1].trim().split(";")[0]);
        }

        return keyValuePair;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "{key : " + key + "," + "value:" + value + "}";
    }
}
