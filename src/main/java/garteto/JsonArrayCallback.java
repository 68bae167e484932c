/*
 * Delivers a JSONArray response through its single onResult method.
 */
package garteto;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onResult(JSONArray response);
}
