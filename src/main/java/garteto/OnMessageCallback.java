/*
 * Single-method listener receiving one string, whose parameter is named errorResult.
 */
package garteto;

public interface OnMessageCallback {
    void onMessage(String errorResult);
}
