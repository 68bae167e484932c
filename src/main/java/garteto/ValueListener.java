/*
 * Callback carrying a float value together with a color given as a string.
 */
package garteto;

public interface ValueListener {
    void onValueChanged(float value, String color);
}
