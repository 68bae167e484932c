/*
 * Splits PromotionCallback events: campaign lists go to listCallback, while scan results, errors
 * and status codes go to scanCallback. loadPromotions and scanProduct each start a request on a
 * new PromotionController that reports back to this router.
 */
package garteto;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class PromotionCallbackRouter implements PromotionCallback {

    PromotionListCallback listCallback;
    PromotionScanCallback scanCallback;

    public PromotionCallbackRouter(PromotionListCallback listCallback, PromotionScanCallback scanCallback) {
        this.listCallback = listCallback;
        this.scanCallback = scanCallback;

    }
    /**
     * Leaves both callbacks null; scanProduct can set scanCallback, but listCallback is set only
     * by the other constructor.
     */
    public PromotionCallbackRouter() {

    }
    @Override
    public void onPromotionsLoaded(List<PromotionCampaign> promotionList, List<PromotionItem> uniquePromotionList, List<String> barcodeList) {
    listCallback.onPromotionsLoaded(promotionList,uniquePromotionList,barcodeList);
    }

    @Override
    public void onScanResult(PromotionScanResult result) {
        scanCallback.onScanResult(result);
    }

    @Override
    public void onError(int status) {
        scanCallback.onError(status);
    }

    @Override
    public void onStatusCode(int status) {
        scanCallback.onStatusCode(status);
    }
    public void loadPromotions(Activity activity, boolean showProgressBar, SwipeRefreshLayout swipeRefreshLayout, boolean isRefreshing){
        new PromotionController(this).fetchWithRefresh(activity,showProgressBar,swipeRefreshLayout,isRefreshing);
    }
    public void scanProduct(Activity activity,String barcode,PromotionScanCallback callback,int fromScanner ){
        // Set before the request starts, so its replies reach this callback; since the field is
        // shared, replies to any earlier scan also go here.
        this.scanCallback=callback;
        new PromotionController(this).submitBarcode(activity,barcode,fromScanner);
    }
    public void scanProduct(Activity activity,String luckyCode,PromotionScanCallback callback ){
        this.scanCallback=callback;
        new PromotionController(this).submitPromoCode(activity,luckyCode);
    }
}
