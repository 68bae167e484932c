/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package garteto;

public interface ErrorCallback {
    void onError();
}
