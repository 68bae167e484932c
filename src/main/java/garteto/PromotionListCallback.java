/*
 * Receives loaded campaigns with a PromotionItem list and barcode strings.
 */
package garteto;

import java.util.List;

public interface PromotionListCallback {
    void onPromotionsLoaded(List<PromotionCampaign> promotionList, List<PromotionItem> uniquePromotionList, List<String> barcodeList);
}
