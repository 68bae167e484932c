/*
 * Receives every promotion outcome: campaign lists, scan results, and integer error and status
 * codes.
 */
package garteto;

import java.util.List;

public interface PromotionCallback {
    void onPromotionsLoaded(List<PromotionCampaign> promotionList, List<PromotionItem> uniquePromotionList, List<String> barcodeList);
    void onError(int status);
    void onScanResult(PromotionScanResult result);
    void onStatusCode(int status);

}
