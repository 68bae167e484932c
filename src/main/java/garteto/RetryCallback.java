/*
 * Callback interface with one method that takes no arguments, for retry requests.
 */
package garteto;

public interface RetryCallback {
    void onRetry();
}
