/*
 * Runs promotion network flows for an Android screen. Each public entry point stores its request
 * type and input in fields, then asks for an access token under id 197. When the token reply
 * arrives, requestSuccess uses requestType to choose the follow-up call: 1 loads the promotion
 * list (200), 2 and 4 post a scan check (202), 7 posts one as 208, and 3 sends a put (203).
 * Replies are forwarded to PromotionCallback. Failures are parsed from the error body and shown in
 * one of two dialogs. All state lives in fields, so each new call overwrites the previous
 * request's type, code and activity.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PromotionController implements RequestCallback {

    /**
     * Chooses the follow-up call in the 197 branch; while it is -1, a token reply triggers
     * nothing.
     */
    private int requestType = -1;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    /**
     * swipeEnabled only gates the refresh reset in requestFailure; pullToRefresh is checked in the
     * type 1 token branch.
     */
    private boolean swipeEnabled, pullToRefresh;
    /**
     * Replaced by a fresh sender for every call, so it always refers to the latest request.
     */
    private NetworkRequestSender request;
    private PromotionCallback callback;
    private LocationHelper locationHelper;
    /**
     * Scratch reference that buildItems reassigns for every item it creates.
     */
    private PromotionItem currentItem;
    private List<PromotionItem> items;
    private LuckyDrawResult drawResult;
    /**
     * Code sent with scan checks; submitPromoCode also stores its promo code here.
     */
    private String barcode = "";
    private String customerCode = "";
    private String storeCode = "";
    /**
     * When true, failures use showInfoDialog instead of showErrorDialog; every entry point sets it
     * to true.
     */
    private boolean useAlternateDialog = false;
    /**
     * Rebuilt by buildItems on each list reply; it holds the unique non-empty barcodes of all
     * products.
     */
    private List<String> productNames;

    /**
     * The callback receives every result and dialog outcome, so it must not be null.
     */
    public PromotionController(PromotionCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a list load (type 1) without a progress dialog. If refreshLayout is given, it is
     * reset when the 200 reply or a connection problem arrives. Returns early when the activity is
     * null or finishing.
     */
    public void fetchWithRefresh(Activity activity, boolean isPullToRefresh, SwipeRefreshLayout refreshLayout, boolean isSwipeEnabled) {
        this.activity = activity;
        if (this.activity == null || this.activity.isFinishing()) return;
        this.requestType = 1;
        this.useAlternateDialog = true;
        this.pullToRefresh = isPullToRefresh;
        this.swipeEnabled = isSwipeEnabled;
        this.refreshLayout = refreshLayout;
        sendPromotionRequest();
    }

    /**
     * The caller picks the type: 2, 3 and 7 match branches in requestSuccess, and any other value
     * stops after the token. A progress dialog stays up until a reply handler dismisses it.
     */
    public void submitBarcode(Activity activity, String barcode, int requestType) {
        this.activity = activity;
        if (this.activity == null || this.activity.isFinishing()) return;
        this.requestType = requestType;
        this.useAlternateDialog = true;
        this.barcode = barcode;
        AppUtils2.showProgressDialog(this.activity,
                this.activity.getResources().getString(R.string.wait));
        sendPromotionRequest();
    }

    /**
     * Uses type 4 and stores the promo code in barcode, so it follows the same 202 path as a type
     * 2 scan.
     */
    public void submitPromoCode(Activity activity, String promoCode) {
        this.activity = activity;
        if (this.activity == null || this.activity.isFinishing()) return;
        this.requestType = 4;
        this.useAlternateDialog = true;
        this.barcode = promoCode;
        AppUtils2.showProgressDialog(this.activity,
                this.activity.getResources().getString(R.string.wait));
        sendPromotionRequest();
    }

    // Requests an access token first; the actual call is made once it arrives (request id 197).
    private void sendPromotionRequest() {
        // Registers this controller as the listener, so the token reply comes back to
        // requestSuccess.
        request = new NetworkRequestSender(activity, this);
        Map<String, String> authParams = new HashMap<>();
        authParams.put(AppConstants.GrantType, AppConstants.PasswordKey);
        // The password value is built by AppUtils2.hmacSha1Hex from two fixed literals, so every
        // token request sends the same credential whatever the entry point.
        authParams.put(AppConstants.PasswordKey, AppUtils2.hmacSha1Hex(
                "UGWxJtNKA060BpK7pHNVtA==",
                "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ" +
                        "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1" +
                        "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3" +
                        "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2" +
                        "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy" +
                        "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA=="));
        // The reply is expected to carry the token type and access token that the 197 branch
        // extracts.
        request.postMapWithPrefix(197, authParams, ApiUrls.BaseUrl);
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (response == null) return;
        switch (requestId) {
            // An unmatched requestType, such as -1 or 5, sends nothing further.
            case 197:
                if (requestType == 1) {
                    // Either branch fetches the list under id 200 with the same token header.
                    if (pullToRefresh) {
                        request = new NetworkRequestSender(activity, this);
                        request.fetchWithToken(200, ApiUrls.BaseUrl,
                                ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                        + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken));
                    } else {
                        request = new NetworkRequestSender(activity, this);
                        request.fetchWithToken(200, ApiUrls.BaseUrl,
                                ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                        + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken));
                    }
                } else if (requestType == 7) {
                    // Name, phone and location go into a JSON body together with a signature
                    // computed over their query-string form using the fixed literal as key. The
                    // barcode travels as a separate argument. Id 208 is handled together with 202.
                    Map<String, String> authParams = buildRequestParams(activity);
                    request = new NetworkRequestSender(activity, this);
                    request.postJsonWithFourStrings(208, ApiUrls.BaseUrl,
                            ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                    + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken),
                            barcode,
                            ApiJsonHelper.mapToJsonWithKey(authParams, AppUtils2.hmacSha1Hex(
                                    AppUtils2.mapToQueryString(authParams).toString(),
                                    "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ" +
                                            "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1" +
                                            "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3" +
                                            "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2" +
                                            "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy" +
                                            "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA=="))
                    );
                } else if (requestType == 2) {
                    // Uses the same signed-body post as type 7, but under id 202.
                    Map<String, String> authParams = buildRequestParams(activity);
                    request = new NetworkRequestSender(activity, this);
                    request.postJsonWithFourStrings(202, ApiUrls.BaseUrl,
                            ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                    + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken),
                            barcode,
                            ApiJsonHelper.mapToJsonWithKey(authParams, AppUtils2.hmacSha1Hex(
                                    AppUtils2.mapToQueryString(authParams).toString(),
                                    "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ" +
                                            "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1" +
                                            "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3" +
                                            "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2" +
                                            "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy" +
                                            "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA=="))
                    );
                } else if (requestType == 3) {
                    // Sends the customer and store codes by put under id 203; both start empty.
                    request = new NetworkRequestSender(activity, this);
                    request.putFiveStrings(203, ApiUrls.BaseUrl,
                            ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                    + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken),
                            customerCode, storeCode);
                } else if (requestType == 4) {
                    // A promo code takes the same body, signature and id as a type 2 barcode scan.
                    Map<String, String> authParams = buildRequestParams(activity);
                    request = new NetworkRequestSender(activity, this);
                    request.postJsonWithFourStrings(202, ApiUrls.BaseUrl,
                            ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.TokenType)
                                    + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants.AccessToken),
                            barcode,
                            ApiJsonHelper.mapToJsonWithKey(authParams, AppUtils2.hmacSha1Hex(
                                    AppUtils2.mapToQueryString(authParams).toString(),
                                    "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ" +
                                            "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1" +
                                            "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3" +
                                            "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2" +
                                            "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy" +
                                            "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA=="))
                    );
                }
                break;
            // The indicators are stopped and status 0 is reported before the finishing check, so
            // the callback gets the status even when the list is then dropped.
            case 200:
                AppUtils2.dismissProgressDialog();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                callback.onStatusCode(0);
                // Assumes the sender parsed id 200 into LivePromotionResponse; any other type
                // throws ClassCastException.
                LivePromotionResponse apiResponse = (LivePromotionResponse) response;
                // buildItems also refills productNames, which is passed along with the items.
                List<PromotionItem> promotionItems = buildItems(apiResponse.getResults());
                if (activity.isFinishing()) return;
                callback.onPromotionsLoaded(apiResponse.getResults(), promotionItems, productNames);
                break;
            // Both scan ids carry their result as a JSON string in Data, which is parsed again
            // here.
            case 202:
            case 208:
                AppUtils2.dismissProgressDialog();
                callback.onStatusCode(0);
                ProductCheckResponse dataResponse = (ProductCheckResponse) response;
                // If Data is null, Gson returns null, and that null is what onScanResult receives.
                PromotionScanResult promotionResponse = new Gson().fromJson(dataResponse.getData(), PromotionScanResult.class);
                if (activity.isFinishing()) return;
                callback.onScanResult(promotionResponse);
                break;
            // The lucky-draw reply is only stored in drawResult; no callback beyond the status
            // code is made.
            case 203:
                AppUtils2.dismissProgressDialog();
                callback.onStatusCode(0);
                if (activity.isFinishing()) return;
                drawResult = (LuckyDrawResult) response;
                break;
        }
    }

    /**
     * Flattens campaigns into one PromotionItem per product and copies the campaign-level fields
     * into each item. For example, campaigns with 3 and 2 products give 5 items. Both fields are
     * replaced on every call. A null products list, company or product throws at its dereference.
     */
    private List<PromotionItem> buildItems(List<PromotionCampaign> campaigns) {
        items = new ArrayList<>();
        productNames = new ArrayList<>();
        // An empty campaign list returns an empty item list and also leaves productNames empty.
        if (campaigns.size() <= 0) return items;
        for (int i = 0; i < campaigns.size(); i++) {
            for (int j = 0; j < campaigns.get(i).getProducts().size(); j++) {
                currentItem = new PromotionItem();
                currentItem.setPackageName(campaigns.get(i).getPackageName());
                // The campaign end date is what gets stored as the package description.
                currentItem.setPackageDescription(campaigns.get(i).getEndDate());
                currentItem.setCompanyName(campaigns.get(i).getCompany().getCompanyName());
                currentItem.setProductId(campaigns.get(i).getProducts().get(j).getProductId());
                currentItem.setProductName(campaigns.get(i).getProducts().get(j).getProduct().getProductName());
                currentItem.setProductBrand(campaigns.get(i).getProducts().get(j).getProduct().getProductBrand());
                currentItem.setBarcode(campaigns.get(i).getProducts().get(j).getProduct().getBarcode());
                // Only non-empty barcodes are kept, and contains() stops duplicates. For example,
                // "A", "", "A", "B" yield [A, B] in first-seen order. A null barcode throws here.
                if (!campaigns.get(i).getProducts().get(j).getProduct().getBarcode().equals("")) {
                    if (!productNames.contains(campaigns.get(i).getProducts().get(j).getProduct().getBarcode())) {
                        productNames.add(campaigns.get(i).getProducts().get(j).getProduct().getBarcode());
                    }
                }
                items.add(currentItem);
            }
        }
        return items;
    }

    @Override
    public <T> void requestFailure(int requestId, T error) {
        // Guarded by swipeEnabled, which only fetchWithRefresh sets.
        if (swipeEnabled) refreshLayout.setRefreshing(false);
        Log.e("Failure", requestId + " " + error.toString());
        Response errorResponse = (Response) error;
        String errorBody = null;
        if (errorResponse.errorBody() != null) {
            InputStream errorStream = errorResponse.errorBody().byteStream();
            errorBody = readStream(errorStream);
        }
        Log.e("Failure", requestId + " " + errorBody);
        try {
            LivePromotionResponse apiResponse = new Gson().fromJson(errorBody, LivePromotionResponse.class);
            String message = apiResponse.getMessage();
            if (apiResponse.getStatus()) {
                // For id 200, the results are turned into items just as in requestSuccess. For 202
                // and 208, the parsed Result is passed as the scan result.
                if (apiResponse.getStatusCode() == 302) {
                    AppUtils2.dismissProgressDialog();
                    switch (requestId) {
                        case 200:
                            if (refreshLayout != null) refreshLayout.setRefreshing(false);
                            List<PromotionItem> promotionItems = buildItems(apiResponse.getResults());
                            if (!activity.isFinishing()) {
                                callback.onPromotionsLoaded(apiResponse.getResults(), promotionItems, productNames);
                            }
                            break;
                        case 202:
                            AppUtils2.dismissProgressDialog();
                            if (!activity.isFinishing()) {
                                callback.onScanResult(apiResponse.getResult());
                            }
                            break;
                        case 203:
                            AppUtils2.dismissProgressDialog();
                            activity.isFinishing();
                            break;
                        case 208:
                            AppUtils2.dismissProgressDialog();
                            if (!activity.isFinishing()) {
                                callback.onScanResult(apiResponse.getResult());
                            }
                            break;
                    }
                } else if (!activity.isFinishing()) {
                    if (!useAlternateDialog) {
                        showErrorDialog(activity, message, R.drawable.ic_lucky_draw);
                    } else {
                        showInfoDialog(activity, message, R.drawable.ic_lucky_draw);
                    }
                }
            } else if (!activity.isFinishing()) {
                if (!useAlternateDialog) {
                    // Order matters: "promotion found" is checked first, so "No promotion found"
                    // maps to no_promotion_found. The later "no promotion" check only catches
                    // texts such as "No promotion available".
                    if (AppUtils2.toSafeString(message).toLowerCase().contains("promotion found")) {
                        showErrorDialog(activity, activity.getString(R.string.no_promotion_found), R.drawable.ic_lucky_draw);
                    } else if (AppUtils2.toSafeString(message).toLowerCase().contains("product without barcode not found")) {
                        showErrorDialog(activity, activity.getString(R.string.product_with_out_found), R.drawable.ic_lucky_draw);
                    } else {
                        showErrorDialog(activity, message, R.drawable.ic_lucky_draw);
                    }
                } else {
                    if (AppUtils2.toSafeString(message).toLowerCase().contains("promotion found")) {
                        showInfoDialog(activity, activity.getString(R.string.no_promotion_found), R.drawable.ic_lucky_draw);
                    } else if (AppUtils2.toSafeString(message).toLowerCase().contains("product without barcode not found")) {
                        showInfoDialog(activity, activity.getString(R.string.product_with_out_found), R.drawable.ic_lucky_draw);
                    } else if (AppUtils2.toSafeString(message).toLowerCase().contains("invalid barcode")) {
                        showInfoDialog(activity, activity.getString(R.string.invalid_barcode), R.drawable.ic_lucky_draw);
                    } else if (AppUtils2.toSafeString(message).toLowerCase().contains("no promotion")) {
                        showInfoDialog(activity, activity.getString(R.string.invalid_barcode_no_promotion), R.drawable.ic_lucky_draw);
                    } else {
                        showInfoDialog(activity, message, R.drawable.ic_lucky_draw);
                    }
                }
            }
        } catch (Exception e) {
            if (!activity.isFinishing()) {
                showInfoDialog(activity,
                        activity.getResources().getString(R.string.opps_msg),
                        R.drawable.alers_icon);
            }
        }
        // Reached whenever no exception escapes the catch block, so the progress dialog closes
        // after every handled failure.
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Appends '\n' after each line, so the result ends with a newline even if the body did not. On
     * IOException, the text read so far is returned. The reader uses the platform default charset.
     */
    private String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        Log.e("Internet Failure", requestId + "");
        AppUtils2.dismissProgressDialog();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /**
     * Name and phone come from AppPreferences, defaulting to "". Coordinates are stored as
     * strings, for example 16.8 becomes "16.8". They fall back to "0.00" when there is no location
     * or reading them throws. getLastLocation itself sits outside the try, so its exceptions
     * propagate.
     */
    public Map<String, String> buildRequestParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        this.locationHelper = CrashActivity.getInstance().sessionState;
        params.put("Name", AppPreferences.getInstance().getString(AppPreferences.getInstance().Names, ""));
        params.put(AppConstants.PhoneNumberAlt, AppPreferences.getInstance().getString(AppPreferences.getInstance().MobileNo, ""));
        Location location = locationHelper.getLastLocation(activity);
        try {
            if (location != null) {
                params.put("Latitude", location.getLatitude() + "");
                params.put("Longitude", location.getLongitude() + "");
            } else {
                params.put("Latitude", "0.00");
                params.put("Longitude", "0.00");
            }
        } catch (Exception e) {
            params.put("Latitude", "0.00");
            params.put("Longitude", "0.00");
        }
        return params;
    }

    /**
     * Both buttons dismiss the dialog and report onError(1), and the OK button is labelled with
     * the clear string. Touching outside does not close it, but back can cancel it without any
     * callback.
     */
    public void showErrorDialog(Context context, String message, int iconId) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.show_message_registration);
        ImageView icon = dialog.findViewById(R.id.alert);
        icon.setImageResource(iconId);
        CustomTextView messageView = dialog.findViewById(R.id.dialog_editext);
        CustomTextView okButton = dialog.findViewById(R.id.tv_ok);
        CustomTextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(context.getResources().getString(R.string.cancel));
        okButton.setText(context.getResources().getString(R.string.clear));
        messageView.setText(message);
        messageView.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog.setCancelable(true);
        okButton.setOnClickListener(v -> {
            callback.onError(1);
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onError(1);
        });
        dialog.show();
    }

    /**
     * Has a single OK button with cancel hidden. OK goes through onDialogOk, and back cancels it
     * without a callback.
     */
    public void showInfoDialog(Context context, String message, int iconId) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.show_message_registration);
        ImageView icon = dialog.findViewById(R.id.alert);
        icon.setImageResource(iconId);
        CustomTextView messageView = dialog.findViewById(R.id.dialog_editext);
        CustomTextView okButton = dialog.findViewById(R.id.tv_ok);
        CustomTextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        cancelButton.setVisibility(View.GONE);
        okButton.setText(context.getResources().getString(R.string.ok));
        messageView.setText(message);
        messageView.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog.setCancelable(true);
        okButton.setOnClickListener(v -> onDialogOk(message, dialog, v));
        dialog.show();
    }

    /**
     * Reports onError(0) unless the message text equals the generic opps_msg string. The fallback
     * dialog from requestFailure's catch block therefore closes silently. It uses the activity
     * field, not the dialog's context.
     */
    private void onDialogOk(String message, Dialog dialog, View v) {
        if (!message.equals(activity.getResources().getString(R.string.opps_msg))) {
            callback.onError(0);
        }
        dialog.dismiss();
    }

}
