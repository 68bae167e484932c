/*
 * Receives one scan result, or integer error and status codes.
 */
package garteto;

public interface PromotionScanCallback {
    void onScanResult(PromotionScanResult result);
    void onError(int status);
    void onStatusCode(int status);
}
