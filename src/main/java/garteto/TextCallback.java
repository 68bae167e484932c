/*
 * Single-method callback that passes a name string to its implementer.
 */
package garteto;

public interface TextCallback {
    void onText(String name);

}
