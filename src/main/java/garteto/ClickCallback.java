/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package garteto;

public interface ClickCallback {
    void onClick();
}
