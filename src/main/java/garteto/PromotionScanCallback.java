package garteto;

/**
 * Receives a scan result, or an error or status code instead.
 */
public interface PromotionScanCallback {
    void onScanResult(ScanResult2 result);
    void onError(int status);
    void onStatusCode(int status);
}
