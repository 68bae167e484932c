/*
 * Loads merchant data through a two-step request and fetches driving distance from the Google
 * Directions API, reporting both to a MerchantView. Request ids route the callbacks: 113 returns a
 * token that triggers request 114, whose body is shown as merchants, and 35 carries the distance.
 * Success with ids 35 or 114, failures and connectivity problems all call loadData on the view.
 */
package garteto;

import android.content.Context;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.geodistance.GeoDistance;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;

public class MerchantDistanceLoader extends BaseCrashHandler implements RequestCallback {

    /**
     * Replaced by the context passed to requestMerchantInfo, then used for the follow-up 114
     * request and to resolve message strings.
     */
    Context appContext;

    MerchantView view;

    int requestCode;

    @Override
    public void initialize() {

    }

    @Override
    public void release() {

    }

    public MerchantDistanceLoader(MerchantView view, CrashActivity activity) {
        super(activity);
        this.view = view;
        this.appContext = activity.getApplicationContext();
    }

    // Requests an access token first; the merchant request follows in requestSuccess.
    public void requestMerchantInfo(Context context, int requestCode) {
        this.view.showProgress9();
        this.appContext = context;
        this.requestCode = requestCode;
        NetworkRequestSender sender = new NetworkRequestSender(context, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value is the hmacSha1Hex of ApiUrls.password keyed with ApiUrls.hmacKey.
        params.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.password, ApiUrls.hmacKey));
        sender.postMapWithPrefix(113, params, ApiUrls.merchantUrl);
    }

    public void fetchDistance(Context context, String originLat, String originLng, Double destLat, Double destLng) {
        // Coordinates are concatenated as given, e.g. origin "16.8","96.1" and destination 16.9,
        // 96.2 give origin=16.8,96.1&destination=16.9,96.2.
        String url = "http://maps.googleapis.com/maps/api/directions/json?origin=" + originLat + "," + originLng + "&destination=" + destLat + "," + destLng + "&mode=driving&sensor=false";
        Log.i("Merchant Details", "Distance Url: " + url);
        this.view.showProgress9();
        (new NetworkRequestSender(context, this)).postFormRequest(url, 35);
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // A null response is ignored, so the view gets neither data nor a loadData call.
        if (response != null) {
            Map filterParams;
            NetworkRequestSender sender;
            switch (requestId) {
                case 35:
                    this.view.showGeoDistance((GeoDistance) response);
                    this.view.loadData();
                    break;
                case 113:
                    // The filter params are sent as JSON together with a signature over their
                    // query-string form.
                    filterParams = this.view.getFilterParams();
                    sender = new NetworkRequestSender(this.appContext, this);
                    // The auth value joins token type and access token with a space, e.g. Bearer
                    // and abc give "Bearer abc".
                    sender.putStringsRequestAlt(114, ApiUrls.merchantUrl, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken), ApiJsonHelper.mapToJson(filterParams, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(filterParams).toString(), ApiUrls.hmacKey)));
                    break;
                case 114:
                    // The cast assumes request 114 always delivers a ResponseBody.
                    ResponseBody body = (ResponseBody) response;
                    this.view.showMerchants(body);
                    this.view.loadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        // loadData runs before the error message is shown.
        this.view.loadData();
        this.view.onError2(this.appContext.getString(R.string.somthing_worng_msg));
    }

    @Override
    public void requestInternetIssue(int requestId) {
        this.view.loadData();
        this.view.onSuccess(this.appContext.getString(R.string.opps_msg));
    }

}
