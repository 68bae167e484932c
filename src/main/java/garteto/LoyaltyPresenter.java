/*
 * Runs loyalty and bonus-point operations for a BonusPointsView: it builds each request, sends it
 * through NetworkRequestSender and routes the asynchronous answers back to the view. There are two
 * request styles. Service calls turn a parameter Bundle into a semicolon-separated URL via
 * buildSignedUrl and send it through one of the dispatch methods. Bonus API calls first post a
 * password grant for a token; when that token arrives, requestSuccess sends a second request
 * authorised with it. requestSuccess, requestFailure and requestInternetIssue switch on the
 * integer request code each call registered, so a code used to send must match a case here. Each
 * request-starting method stores its Activity, and every callback works on whichever Activity was
 * stored last.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointTransRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsDistributionRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsListRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.DummyWalletConfigRootResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusConfigRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointsItemFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ApproveDummyModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import androidx.core.content.ContextCompat;

/**
 * Loyalty presenter handling API requests for Bonus/Loyalty points.
 */
public class LoyaltyPresenter implements RequestCallback {

    /**
     * Receives every parsed result and message; set once in the constructor and never replaced.
     */
    private BonusPointsView listener;
    /**
     * Activity of the most recent request. Callbacks use it for resources, dialogs and the
     * isFinishing checks, so each request-starting method overwrites it before sending.
     */
    private Activity activity;
    /**
     * Last response of request code 993, kept after it is handed to the view.
     */
    private GetBonusPointRootPojo bonusPoints;
    /**
     * Progress bar from the latest service-style call. requestSuccess hides the shared progress
     * only while this is non-null, and showError and showErrorForCode make it invisible.
     * Token-based methods never set it, so they see whatever an earlier call left.
     */
    private ProgressBar progressBar;
    /**
     * Mode value that buildWalletParams sends with the wallet configuration request.
     */
    private final String updateMode = "UPDATE";
    /**
     * Approval entries from the latest code-13 response; parseDummyProfiles replaces and returns
     * this field.
     */
    ArrayList<ApproveDummyModel> dummyModels;
    String tag = LoyaltyPresenter.class.getName();
    /**
     * Merchant list and chosen index stored by sendResaleRequest. They are read only when the
     * 102916 token arrives, so they must stay valid until then.
     */
    List<BonusResaleMerchantPojo> merchants;
    int merchantIndex;
    /**
     * Chooses the follow-up after the 102915 token: true sends request 102917, false sends 109366.
     * Only refreshWithRetry sets it and nothing in this class clears it, so later refreshPoints
     * calls on the same instance also take the true branch.
     */
    boolean retryPending = false;
    /**
     * Purchase item stored by buyBonus; read when the 102939 token arrives to fill the product id
     * and shop name.
     */
    BuyBonusLivePojo buyBonusLive;
    boolean reloadPending = false;

    /**
     * Only the view is fixed here; the activity and progress bar arrive with each request.
     */
    public LoyaltyPresenter(BonusPointsView listner) {
        this.listener = listner;
    }

    /**
     * Shows a message dialog whose only button is OK, which dismisses it and finishes the given
     * activity, so the screen closes. The callbacks use it when a response carries the result code
     * each case treats as ending the session, 929 or 930.
     */
    public static void showSuccessDialog(final Activity context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView editText = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);

        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        dialog.findViewById(R.id.alert).setVisibility(View.VISIBLE);
        ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        image.setImageResource(R.drawable.flat_icon_discount);
        image.setVisibility(View.VISIBLE);
        title.setText(context.getString(R.string.title_activity_transaction_successfull));
        CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);
        editText.setText(msg);
        Typeface tf = AppUtils2.getAppTypeface(context);
        editText.setTypeface(tf, Typeface.NORMAL);
        // Not cancelable, so back cannot dismiss it and the user must press OK, which also ends
        // the activity.
        dialog.setCancelable(false);

        ok.setTextColor(context.getResources().getColor(R.color.white));
        ok.setBackgroundColor(ContextCompat.getColor(context, R.color.red_bus));
        cancel.setBackgroundColor(ContextCompat.getColor(context, R.color.red_bus));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });

        dialog.show();
    }

    /**
     * Builds the LOYALTYVIEW URL from buildViewParams, completes it with buildSignedUrl and sends
     * it through dispatchOne after showing the wait progress.
     */
    public void fetchLoyaltyView(Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.activity = activity;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        // The request type is the first semicolon-separated segment after the service URL;
        // buildSignedUrl appends the parameters after it.
        String loyaltyUrl = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYVIEW";
        loyaltyUrl = buildSignedUrl(loyaltyUrl, buildViewParams());
        dispatchOne(loyaltyUrl);
    }

    /**
     * Shows the wait progress, then posts the default settings request through sendLoyaltyData
     * rather than through a built URL.
     */
    public void fetchLoyaltyData(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        sendLoyaltyData();
    }

    /**
     * Sends a LOYALTYTRF request moving the given amount to the given destination; both values are
     * passed through as text, with no check here.
     */
    public void transferLoyalty(String destination, String amount, Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String loyaltyUrl = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYTRF";
        loyaltyUrl = buildSignedUrl(loyaltyUrl, buildTransferParams(destination, amount));
        dispatchEight(loyaltyUrl);
    }

    /**
     * Account number and secure token come from preferences, defaulting to empty strings, and the
     * PIN comes from AppPreferences.getPin. buildSignedUrl later overwrites clientip, clientos,
     * clienttype and vendorcode, so the values set for those keys here never reach the server.
     */
    private Bundle buildTransferParams(String destination, String amount) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("destination", destination);
        oProgramBundle.putString("amount", amount);
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    /**
     * Sends a LOYALTYPULLOUT request with the same fields as a transfer; only the request type and
     * the dispatch method differ.
     */
    public void pulloutLoyalty(String destination, String amount, Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String loyaltyUrl = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYPULLOUT";
        loyaltyUrl = buildSignedUrl(loyaltyUrl, buildPulloutParams(destination, amount));
        dispatchNine(loyaltyUrl);
    }

    /**
     * Same keys and sources as buildTransferParams, built separately for the pullout request.
     */
    private Bundle buildPulloutParams(String destination, String amount) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("destination", destination);
        oProgramBundle.putString("amount", amount);
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    // Send a request to server for Loyalty data
    private void sendLoyaltyData() {
        // Network is checked before the session. With no network the user sees the no-internet
        // alert; with no login handleInvalidSession runs. In neither branch is a request sent.
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.postDefaultSettings();
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    // Network URL Request
    private void dispatchOne(String url) {
        // Every dispatch method below uses the same guard order and differs only in the sender
        // method it calls. This one sends the loyalty view request built by fetchLoyaltyView.
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyView(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the LOYALTYADD URL built by addBonusPoints through requestLoyaltyAdd.
     */
    private void dispatchTwo(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyAdd(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the LOYALTYLIST URL built by fetchLoyaltyList through requestLoyaltyList.
     */
    private void dispatchThree(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyList(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the SHOPNAME URL built by fetchShopName through requestShopName.
     */
    private void dispatchFour(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestShopName(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the LOYALTYTOPUP URL built by topUpLoyalty through requestLoyaltyTopUp.
     */
    private void dispatchFive(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyTopUp(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the BALANCE URL built by fetchBalance through requestBalance.
     */
    private void dispatchSix(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestBalance(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the DUMMYWALLETCONFIG URL built by updateDummyWallet through requestWalletConfig.
     */
    private void dispatchSeven(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestWalletConfig(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the LOYALTYTRF URL built by transferLoyalty through requestLoyaltyTransfer.
     */
    private void dispatchEight(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyTransfer(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the LOYALTYPULLOUT URL built by pulloutLoyalty through requestLoyaltyPullout.
     */
    private void dispatchNine(String url) {
        if (AppUtils2.isNetworkConnected(activity.getApplicationContext())) {
            if (AppUtils2.isLoggedIn()) {
                NetworkRequestSender obj = new NetworkRequestSender(activity.getApplicationContext(), this);
                obj.requestLoyaltyPullout(url);
            } else {
                AppUtils2.handleInvalidSession(activity);
            }
        } else {
            AppUtils2.showAlert(activity.getApplicationContext(), R.string.no_internet, false);
        }
    }

    // Parameters
    private Bundle buildViewParams() {
        // The view request carries no clientos or clientip, but buildSignedUrl adds both, and it
        // replaces the clienttype value set here.
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clienttype", "GPRS");
        return oProgramBundle;
    }

    // Success Callback
    @Override
    public <T> void requestSuccess(int requestCode, T responseObject) {
        // The shared progress is hidden only when a progress bar was stored; some cases below show
        // or hide it again themselves.
        if (progressBar != null)
            AppUtils2.hideProgress();
        Map resMap;
        // Raw text of the response; the token cases read TokenType and AccessToken from it.
        String response = responseObject.toString();
        // A fresh sender with this presenter as its callback, used only by the token cases to send
        // their follow-up request.
        NetworkRequestSender networkRequest = new NetworkRequestSender(activity, this);
        switch (requestCode) {
            // Purchase token arrived. The buy body is built from buyBonusLive, stored by buyBonus,
            // and sent as request 108368, whose answer comes back to this method.
            case 102939:
                Map amountMap = new HashMap<>();
                amountMap.put("ProductId", buyBonusLive.getProductId());
                AppPreferences prefs = AppPreferences.getInstance();
                amountMap.put("OkAccountNumber", prefs.getString("MOBILENO", ""));
                amountMap.put("Name", buyBonusLive.getMerchant().getShopName());
                String pin = AppPreferences.getInstance().getPin(activity);
                amountMap.put("Password", "" + pin);
                // The authorisation value is the token type, a space, then the access token; for
                // example a type "Bearer" and a token "abc" give "Bearer abc". The same pattern is
                // used in every token case.
                networkRequest.putFourStringsThird(108368, ApiUrls.bonusApiUrl,
                        ApiJsonHelper.getStringOrEmpty(response, AppConstants2.TokenType) + " "
                                + ApiJsonHelper.getStringOrEmpty(response, AppConstants2.AccessToken),
                        ApiJsonHelper.mapToJsonWithKey(amountMap,
                                AppUtils2.encrypt(AppUtils2.mapToJson(amountMap).toString(),
                                        "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==")));
                break;
            // Shop-name result: code 929 shows the closing dialog, any other code hands the data
            // to the view. Nothing is shown while the activity is finishing.
            case 968:
                ShopNameRootPojo shopNameRootPojo = (ShopNameRootPojo) responseObject;
                AppUtils2.hideProgress();
                if (!activity.isFinishing()) {
                    if (!shopNameRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showShopName(shopNameRootPojo);
                    } else {
                        showSuccessDialog(activity, shopNameRootPojo.getResponse().getResultdescription());
                    }
                }
                break;

            // Item-list result: only the records part of the response goes to the view.
            case 998:
                BonusPointsListRootPojo bonusPointsListRootPojo = (BonusPointsListRootPojo) responseObject;
                Log.i("Success : ", "" + bonusPointsListRootPojo.getResponse().getAgentcode());
                if (!activity.isFinishing()) {
                    if (!bonusPointsListRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showItemList(bonusPointsListRootPojo.getResponse().getRecords());
                    } else {
                        showSuccessDialog(activity, bonusPointsListRootPojo.getResponse().getResultdescription());
                    }
                }

                break;

            case 993:
                Log.i("Success : ", "" + responseObject);
                bonusPoints = (GetBonusPointRootPojo) responseObject;
                if (!activity.isFinishing()) {
                    // This case and 992 treat 930 as the closing-dialog code; the other cases use
                    // 929.
                    if (!bonusPoints.getResponse().getResultcode().equals("930")) {
                        listener.showBonusPoints(bonusPoints);
                    } else {
                        showSuccessDialog(activity, bonusPoints.getResponse().getResultdescription());

                    }
                }

                break;

            case 997:
                // Progress is shown again after the config arrives, before the view receives it.
                AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
                GetBonusConfigRootPojo getBonusConfigRootPojo = (GetBonusConfigRootPojo) responseObject;
                if (!activity.isFinishing()) {
                    if (!getBonusConfigRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showConfig(getBonusConfigRootPojo.getResponse());
                    } else {
                        showSuccessDialog(activity, getBonusConfigRootPojo.getResponse().getResultdescription());
                    }
                }

                break;

            case 996:
                LoyalityPulloutRoot loyalityPulloutRoot = (LoyalityPulloutRoot) responseObject;
                // The description is shown before the code check, so a 929 response displays its
                // text twice: once as a message and once in the closing dialog.
                AppUtils2.showMessage(activity, loyalityPulloutRoot.getResponse().getResultdescription());
                if (!activity.isFinishing()) {
                    if (!loyalityPulloutRoot.getResponse().getResultcode().equals("929")) {
                        listener.showPullout(loyalityPulloutRoot);
                    } else {
                        showSuccessDialog(activity, loyalityPulloutRoot.getResponse().getResultdescription());
                    }
                }
                break;
            case 12532:
                DummyWalletConfigRootResponse dummyWalletConfigRootResponse = (DummyWalletConfigRootResponse) responseObject;
                if (!activity.isFinishing()) {
                    if (!dummyWalletConfigRootResponse.getResponse().getResultcode().equals("929")) {
                        // A self-wallet value of exactly "T" stores dumyconfigtype false; any
                        // other value stores true. Afterwards the view clears its approval list.
                        if (dummyWalletConfigRootResponse.getResponse().getSelfwallet().equals("T")) {
                            AppPreferences.getInstance().putValue("dumyconfigtype", false);
                        } else {
                            AppPreferences.getInstance().putValue("dumyconfigtype", true);
                        }
                        AppUtils2.showMessage(activity, dummyWalletConfigRootResponse.getResponse().getResultdescription());
                        listener.clearApprovals();
                    } else {
                        showSuccessDialog(activity, dummyWalletConfigRootResponse.getResponse().getResultdescription());
                    }
                }

                break;

            // Transaction result: the view gets the inner response object, not the root.
            case 992:
                BonusPointTransRootPojo bonusPointTransRootPojo = (BonusPointTransRootPojo) responseObject;
                if (!activity.isFinishing()) {
                    if (!bonusPointTransRootPojo.getResponse().getResultcode().equals("930")) {
                        listener.showTransResponse(bonusPointTransRootPojo.getResponse());
                    } else {
                        showSuccessDialog(activity, bonusPointTransRootPojo.getResponse().getResultdescription());
                    }
                }
                break;

            case 969:
                LoyaltyTopUpRootPojo loyaltyTopUpRootPojo = (LoyaltyTopUpRootPojo) responseObject;
                // A case-insensitive match on the description text selects the localized done
                // message; any other text is shown as the server sent it.
                if (loyaltyTopUpRootPojo.getResponse().getResultdescription().equalsIgnoreCase("Transaction Successful")) {
                    AppUtils2.showMessage(activity, activity.getString(R.string.transation_done));
                } else {
                    AppUtils2.showMessage(activity, loyaltyTopUpRootPojo.getResponse().getResultdescription());
                }
                if (!activity.isFinishing()) {
                    if (!loyaltyTopUpRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showTopUp(loyaltyTopUpRootPojo);
                    } else {
                        showSuccessDialog(activity, loyaltyTopUpRootPojo.getResponse().getResultdescription());
                    }
                }
                break;

            // Reply to the resale request sent in case 102916; its text goes to the view's
            // showError.
            case 109368:
                if (!activity.isFinishing()) {
                    listener.showError(responseObject.toString());
                }
                break;

            // Reply to the 109366 request sent in case 102915 when retryPending is false.
            case 109366:
                if (!activity.isFinishing())
                    listener.showMessage(responseObject.toString());
                break;

            // Reply to the 102987 request sent in case 102999.
            case 102987:
                if (!activity.isFinishing()) {
                    listener.showInfo(responseObject.toString());
                }
                break;

            // Reply to the 102917 request sent in case 102915 when retryPending is true. Unlike
            // the cases around it, there is no isFinishing check here.
            case 102917:
                listener.showWarning(responseObject.toString());
                break;

            // Only codes 200 and 929 lead anywhere. Code 200 parses the approval list from the
            // results text, 929 shows the closing dialog, and any other code shows nothing.
            case 13:
                CommonJsonDto dto = (CommonJsonDto) responseObject;
                int orderCode = dto.getCode();
                String message = dto.getMessage();
                String results = dto.getResults();
                if (!activity.isFinishing()) {
                    if (orderCode == 200) {
                        // String.valueOf turns a null results value into "null", which is not a
                        // JSON object. Parsing then fails inside parseDummyProfiles, and the
                        // previous list is returned.
                        dummyModels = parseDummyProfiles(String.valueOf(results),
                                String.valueOf(orderCode));
                        listener.showApprovals(dummyModels);
                    } else if (orderCode == 929) {
                        showSuccessDialog(activity, message);
                    }
                }
                break;
            // Reply to the wallet-status request sent in case 102959.
            case 109358:
                if (!activity.isFinishing())
                    listener.showNotice(responseObject.toString());
                break;

            case 963:
                LoyalityTransferRoot loyalityTransferRoot = (LoyalityTransferRoot) responseObject;
                // As in case 996, the description is shown as a message before the 929 check.
                AppUtils2.showMessage(activity, loyalityTransferRoot.getResponse().getResultdescription());
                if (!activity.isFinishing()) {
                    if (!loyalityTransferRoot.getResponse().getResultcode().equals("929")) {
                        listener.showTransfer(loyalityTransferRoot);
                    } else {
                        showSuccessDialog(activity, loyalityTransferRoot.getResponse().getResultdescription());
                    }
                }
                break;
            // Balance result: any code except 929 passes the whole root object to the view.
            case 959:
                Log.i("Success : ", "" + responseObject);
                BonusPointBalanceRootPojo bonusPointBalanceRootPojo = (BonusPointBalanceRootPojo) responseObject;
                if (!activity.isFinishing()) {
                    if (!bonusPointBalanceRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showBalance(bonusPointBalanceRootPojo);
                    } else {
                        showSuccessDialog(activity, bonusPointBalanceRootPojo.getResponse().getResultdescription());
                    }
                }
                break;
            // Distribution result: the same 929 rule as the balance case.
            case 994:
                BonusPointsDistributionRootPojo bonusPointsDistributionRootPojo = (BonusPointsDistributionRootPojo) responseObject;
                if (!activity.isFinishing()) {
                    if (!bonusPointsDistributionRootPojo.getResponse().getResultcode().equals("929")) {
                        listener.showDistribution(bonusPointsDistributionRootPojo);
                    } else {
                        showSuccessDialog(activity, bonusPointsDistributionRootPojo.getResponse().getResultdescription());
                    }
                }
                break;
            case 102916: // token received: submit the resale of the selected merchant
                resMap = new HashMap<>();
                // merchantIndex must be a valid position in merchants; an out-of-range index
                // throws here, before anything is sent.
                resMap.put("CustomerId", merchants.get(merchantIndex).getCustomerId());
                resMap.put("BonusPointId", merchants.get(merchantIndex).getBonusPointId());
                // The price is prefixed with an empty string to send it as text; for example 1500
                // becomes "1500".
                resMap.put("Amount", "" + merchants.get(merchantIndex).getSellingPrice());
                JSONObject jobj = AppUtils2.mapToJson(resMap);
                // The body is built by mapToJsonWithKey from the plain map together with its JSON
                // encrypted by AppUtils2.encrypt, and is posted as request 109368.
                networkRequest.postFourStringsThird(109368, ApiUrls.bonusApiUrl, ApiJsonHelper.getStringOrEmpty(response, AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response, AppConstants2.AccessToken), ApiJsonHelper.mapToJsonWithKey(resMap,
                        AppUtils2.encrypt(jobj.toString(), "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==")));

                break;
            case 102915: // token received: the retry flag picks the follow-up request
                // Any exception while building or sending the follow-up is only printed, so the
                // view receives nothing for that token.
                try {
                    if (retryPending) {
                        networkRequest.putFourStringsSecond(102917, ApiUrls.bonusApiUrl,
                                ApiJsonHelper.getStringOrEmpty(response,
                                        AppConstants2.TokenType)
                                        + " "
                                        + ApiJsonHelper.getStringOrEmpty(response,
                                        AppConstants2.AccessToken),
                                AppPreferences.getInstance().getString("MOBILENO", ""),
                                AppPreferences.getInstance().getPin(activity));
                    } else {
                        networkRequest.putFourStringsAlt(109366, ApiUrls.bonusApiUrl,
                                ApiJsonHelper.getStringOrEmpty(response,
                                        AppConstants2.TokenType)
                                        + " "
                                        + ApiJsonHelper.getStringOrEmpty(response,
                                        AppConstants2.AccessToken),
                                AppPreferences.getInstance().getString("MOBILENO", ""),
                                AppPreferences.getInstance().getPin(activity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 102959: // token received: request the wallet status
                // Only the account number goes with this request; no PIN is sent.
                networkRequest.putThreeStrings(109358, ApiUrls.bonusApiUrl,
                        ApiJsonHelper
                                .getStringOrEmpty(response,
                                        AppConstants2.TokenType)
                                + " " + ApiJsonHelper.getStringOrEmpty(response,
                                AppConstants2.AccessToken),
                        AppPreferences.getInstance().getString("MOBILENO", ""));
                break;

            case 102999: // token received: request the reload
                // Sends account number and PIN with the token as request 102987.
                networkRequest.putFourStringsSecond(102987, ApiUrls.bonusApiUrl,
                        ApiJsonHelper.getStringOrEmpty(response,
                                AppConstants2.TokenType)
                                + " "
                                + ApiJsonHelper.getStringOrEmpty(response,
                                AppConstants2.AccessToken),
                        AppPreferences.getInstance().getString("MOBILENO", ""),
                        AppPreferences.getInstance().getPin(activity));
                break;

            // Purchase reply: showResponseDialog chooses the displayed text from the reply's
            // Message field.
            case 108368:
                if (!activity.isFinishing())
                    showResponseDialog(activity, activity.getResources().getString(R.string.bonus_Purchase_was_successful),
                            responseObject.toString());
                break;

            default:
                break;

        }
    }

    /**
     * Reads a JSON object whose DummyProfile field holds a JSON array in string form; each element
     * supplies ID, Name, PhoneNumber and an integer Status. It returns the dummyModels field, so
     * on a JSON error the previous list, or null if none was ever built, comes back.
     */
    private ArrayList<ApproveDummyModel> parseDummyProfiles(String response, String code) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The only caller in this class passes "200" from inside its orderCode == 200 branch,
            // so the toast branch is not reached from there.
            if (code.equals("200")) {
                // The user type is stored before parsing, so it is set even when the parse below
                // fails.
                AppPreferences.getInstance().putValue("USER_TYPE_SENDMONEY", "ADVMER");
                String dummyProfile = jsonObject.getString("DummyProfile");
                JSONArray jsonArray = new JSONArray(dummyProfile);
                // The field is replaced here. If an element fails midway, the partly filled new
                // list is what gets returned.
                dummyModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    ApproveDummyModel approvalDummyModel = new ApproveDummyModel();
                    approvalDummyModel.setId(jsonObject.getString("ID"));
                    approvalDummyModel.setName(jsonObject.getString("Name"));
                    approvalDummyModel.setPhoneNo(jsonObject.getString("PhoneNumber"));
                    approvalDummyModel.setStatus(jsonObject.getInt("Status"));
                    dummyModels.add(approvalDummyModel);
                }
            } else {
                AppUtils2.showToast(activity.getApplicationContext(), "No Merchants found !!");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dummyModels;
    }

    /**
     * Sends a LOYALTYADD request with the given range, expiry, rate, points, status, time window
     * and mode; every value is passed through as text.
     */
    public void addBonusPoints(String minRange, String
            maxRange, String pointExpiry, String refid, String
                                       perAmount, String points, String status, Activity activity, String startTs, String endTs, ProgressBar progressBar, String mode, String productId, String imageUrl) {
        this.activity = activity;
        this.progressBar = progressBar;
        // The fragment's static detailOpened flag is cleared before the request is sent.
        BonusPointsItemFragment.detailOpened = false;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String url = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYADD";
        url = buildSignedUrl(url, buildAddBonusParams(minRange, maxRange, pointExpiry, refid, perAmount, points, status, activity, startTs, endTs, mode));
        dispatchTwo(url);
    }

    /**
     * Builds the LOYALTYLIST URL, which carries no PIN, and sends it through dispatchThree after
     * showing progress.
     */
    public void fetchLoyaltyList(Activity activity, ProgressBar progressBar) {
        Log.i("Check ", "Loyalty");
        this.progressBar = progressBar;
        this.activity = activity;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String loyaltyUrl = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYLIST";
        loyaltyUrl = buildSignedUrl(loyaltyUrl, buildLoyaltyListParams());
        dispatchThree(loyaltyUrl);
    }

    /**
     * Sends a SHOPNAME request carrying the shop name, image URL and status; the mode is always
     * ADD.
     */
    public void fetchShopName(String shopname, String status, String merchantImageUrl, Activity
            activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.activity = activity;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String shopUrl = ApiUrls.serviceUrl + ";" + "requesttype=SHOPNAME";
        shopUrl = buildSignedUrl(shopUrl, buildShopParams(shopname, status, merchantImageUrl));
        dispatchFour(shopUrl);
    }

    /**
     * Progress is shown before the activity field is updated. Progress uses the parameter, so the
     * order does not change which activity shows it.
     */
    public void topUpLoyalty(String amount, Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        this.activity = activity;
        String topupUrl = ApiUrls.serviceUrl + ";" + "requesttype=LOYALTYTOPUP";
        topupUrl = buildSignedUrl(topupUrl, buildTopUpParams(amount));
        dispatchFive(topupUrl);
    }

    /**
     * Sends a BALANCE request for the user's own account, built by buildBalanceParams.
     */
    public void fetchBalance(Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.activity = activity;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String topupUrl = ApiUrls.serviceUrl + ";" + "requesttype=BALANCE";
        topupUrl = buildSignedUrl(topupUrl, buildBalanceParams());
        dispatchSix(topupUrl);
    }

    /**
     * Starts the 102915 token flow without touching retryPending, so the follow-up depends on
     * whether refreshWithRetry was ever called on this instance.
     */
    public void refreshPoints(Activity activity) {
        this.activity = activity;
        sendLoyaltyRequest();
    }

    /**
     * Stores the merchant list and index, then requests a 102916 token; the resale itself is sent
     * from requestSuccess once the token arrives.
     */
    public void sendResaleRequest(Activity activity, List<BonusResaleMerchantPojo>
            merchants, int merchantIndex) {
        this.activity = activity;
        this.merchants = merchants;
        this.merchantIndex = merchantIndex;
        AppUtils2.showLoading(activity);
        NetworkRequestSender obj = new NetworkRequestSender(activity, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value is an encrypted fixed string. Every token request in this class sends
        // the same grant type and value; only the request code differs.
        String encryptedStatic = AppUtils2.encrypt("aEfeJJrF+S7o0IxB5ymL9Q==",
                "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==");
        params.put(AppConstants2.PasswordKey, encryptedStatic);
        // Code 102916 ties the token reply to the resale case in requestSuccess and to its failure
        // handling.
        obj.postMapWithPrefix(102916, params, ApiUrls.bonusApiUrl);
    }

    /**
     * Sets retryPending so that the next 102915 token leads to request 102917. Loading is shown
     * here and again inside sendLoyaltyRequest.
     */
    public void refreshWithRetry(Activity activity) {
        this.activity = activity;
        retryPending = true;
        AppUtils2.showLoading(activity);
        sendLoyaltyRequest();
    }

    /**
     * Sets the reload flag and requests a 102999 token; the reply leads to request 102987.
     */
    public void refreshWithReload(Activity activity) {
        this.activity = activity;
        reloadPending = true;
        AppUtils2.showLoading(activity);
        sendRefreshRequest();
    }

    /**
     * Requests a 102959 token; the reply leads to the wallet-status request 109358.
     */
    public void fetchWalletStatus(Activity activity) {
        this.activity = activity;
        AppUtils2.showLoading(activity);
        NetworkRequestSender obj = new NetworkRequestSender(activity, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        String encryptedStatic = AppUtils2.encrypt("aEfeJJrF+S7o0IxB5ymL9Q==",
                "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==");
        params.put(AppConstants2.PasswordKey, encryptedStatic);
        obj.postMapWithPrefix(102959, params, ApiUrls.bonusApiUrl);
    }

    /**
     * Stores the purchase item first, because the 102939 token case reads it when the token
     * arrives.
     */
    public void buyBonus(Activity activity, BuyBonusLivePojo buyBonusLivePojo) {
        this.activity = activity;
        buyBonusLive = buyBonusLivePojo;
        AppUtils2.showLoading(activity);
        NetworkRequestSender obj = new NetworkRequestSender(activity, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        String encryptedStatic = AppUtils2.encrypt("aEfeJJrF+S7o0IxB5ymL9Q==",
                "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==");
        params.put(AppConstants2.PasswordKey, encryptedStatic);
        obj.postMapWithPrefix(102939, params, ApiUrls.bonusApiUrl);
    }

    /**
     * Shared by refreshWithReload: posts the password grant as 102999, whose success sends the
     * reload request.
     */
    private void sendRefreshRequest() {
        AppUtils2.showLoading(activity);
        NetworkRequestSender obj = new NetworkRequestSender(activity, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        String encryptedStatic = AppUtils2.encrypt("aEfeJJrF+S7o0IxB5ymL9Q==",
                "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==");
        params.put(AppConstants2.PasswordKey, encryptedStatic);
        obj.postMapWithPrefix(102999, params, ApiUrls.bonusApiUrl);
    }

    /**
     * Shared by refreshPoints and refreshWithRetry: posts the password grant as 102915, whose
     * success branches on retryPending.
     */
    private void sendLoyaltyRequest() {
        AppUtils2.showLoading(activity);
        NetworkRequestSender obj = new NetworkRequestSender(activity, this);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        String encryptedStatic = AppUtils2.encrypt("aEfeJJrF+S7o0IxB5ymL9Q==",
                "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==");
        params.put(AppConstants2.PasswordKey, encryptedStatic);
        obj.postMapWithPrefix(102915, params, ApiUrls.bonusApiUrl);
    }

    /**
     * Sends a DUMMYWALLETCONFIG update that sets the self-wallet status for the given phone
     * number.
     */
    public void updateDummyWallet(String dumyPhone, String selfStatus, Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.activity = activity;
        AppUtils2.showProgress(activity, activity.getResources().getString(R.string.wait));
        String topupUrl = ApiUrls.serviceUrl + ";" + "requesttype=DUMMYWALLETCONFIG";
        topupUrl = buildSignedUrl(topupUrl, buildWalletParams(dumyPhone, selfStatus));
        dispatchSeven(topupUrl);
    }

    /**
     * Account, token and PIN come from preferences; the mode is fixed to ADD whatever the caller
     * intends.
     */
    private Bundle buildShopParams(String shopName, String status, String merchantImageUrl) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        oProgramBundle.putString("shopname", shopName);
        oProgramBundle.putString("image", merchantImageUrl);
        oProgramBundle.putString("status", status);
        oProgramBundle.putString("mode", "ADD");

        return oProgramBundle;
    }

    /**
     * Top-up fields: account, token, PIN and amount. buildSignedUrl replaces the client fields set
     * here.
     */
    private Bundle buildTopUpParams(String amount) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("amount", amount);
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    /**
     * The destination is the user's own account number, taken from the same preference key as
     * agentcode. The coreversion is fixed at "2.0".
     */
    private Bundle buildBalanceParams() {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("destination", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(activity));
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("clienttype", "SELFCARE");
        oProgramBundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        oProgramBundle.putString("coreversion", "2.0");
        return oProgramBundle;
    }

    /**
     * Wallet update fields carry no PIN; the mode comes from updateMode.
     */
    private Bundle buildWalletParams(String dumyPhone, String selfStatus) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("destination", dumyPhone);
        oProgramBundle.putString("mode", updateMode);
        oProgramBundle.putString("selfwallet", selfStatus);
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    /**
     * List fields carry no PIN, only the account number and secure token.
     */
    private Bundle buildLoyaltyListParams() {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    /**
     * Public, unlike the other builders, and it reads the PIN through the activity it is given
     * rather than the stored one.
     */
    public Bundle buildAddBonusParams(String minRange, String maxRange, String pointExpiry, String refId,
                                      String perAmount, String points, String status, Activity activity, String startTs, String endTs, String mode) {
        Bundle oProgramBundle = new Bundle();
        oProgramBundle.putString("agentcode", AppPreferences.getInstance()
                .getString("MOBILENO", ""));
        oProgramBundle.putString("securetoken", AppPreferences.getInstance()
                .getString("token", ""));
        oProgramBundle.putString("pin", AppPreferences.getInstance().getPin(
                activity));

        oProgramBundle.putString("pointexpiry", pointExpiry);
        oProgramBundle.putString("refid", refId);
        oProgramBundle.putString("minrange", minRange);
        oProgramBundle.putString("maxrange", maxRange);
        oProgramBundle.putString("peramt", perAmount);
        oProgramBundle.putString("points", points);
        oProgramBundle.putString("status", status);
        oProgramBundle.putString("mode", mode);
        // The self-wallet flag for a bonus add is fixed to FALSE.
        oProgramBundle.putString("selfwallet", "FALSE");
        oProgramBundle.putString("startts", startTs);
        oProgramBundle.putString("endts", endTs);
        oProgramBundle.putString("clientos", "Android");
        oProgramBundle.putString("vendorcode", "IPAY");
        oProgramBundle.putString("clientip", "");
        oProgramBundle.putString("clienttype", "SELFCARE");
        return oProgramBundle;
    }

    /**
     * Token failures (102915, 102916, 102939, 102959) show the generic oops message through
     * showError. Follow-up failures read the error body and pass it to the same view method their
     * success case uses. Code 102999 only hides progress, and codes not listed here only get the
     * hide at the top.
     */
    @Override
    public <T> void requestFailure(int requestCode, T responseObject) {
        AppUtils2.hideProgress();
        switch (requestCode) {
            // A failed purchase still goes through showResponseDialog, which takes its displayed
            // text from the Message in the error body.
            case 108368:

                if (!activity.isFinishing()) {
                    // Assumes a retrofit Response with a non-null error body; its stream is read
                    // fully into text.
                    String s = readStream(((Response) responseObject).errorBody().byteStream());
                    showResponseDialog(activity, activity.getResources().getString(R.string.bonus_Purchase_was_successful), s);
                }
                break;

            case 102915:
                AppUtils2.hideProgress();
                showError();
                break;
            case 102916:
                AppUtils2.hideProgress();
                showError();
                break;
            case 102939:
                AppUtils2.hideProgress();
                showError();
                break;
            case 102917:
                if (!activity.isFinishing()) {
                    String s1 = readStream(((Response) responseObject).errorBody().byteStream());
                    listener.showWarning(s1);
                }
                break;
            case 102987:
                if (!activity.isFinishing()) {
                    String s2 = readStream(((Response) responseObject).errorBody().byteStream());
                    listener.showInfo(s2);
                }
                break;
            case 109366:
                if (!activity.isFinishing()) {
                    String s3 = readStream(((Response) responseObject).errorBody().byteStream());
                    listener.showMessage(s3);
                }
                break;
            case 109368:
                if (!activity.isFinishing()) {
                    String s4 = readStream(((Response) responseObject).errorBody().byteStream());
                    listener.showError(s4);
                }
                break;

            case 102959:
                AppUtils2.hideProgress();
                showError();
                break;

            case 109358:
                if (!activity.isFinishing()) {
                    String s5 = (readStream(((Response) responseObject).errorBody().byteStream()));
                    listener.showNotice(s5);
                }
                break;

            case 102999:
                AppUtils2.hideProgress();
                break;
        }
    }

    private String readStream(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        try {

            // Each line is followed by '\n'; for example a body of "{}" comes back as "{}\n". An
            // IOException stops reading and returns the text read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Shows the generic oops message and hides the stored progress bar if there is one.
     */
    public void showError() {
        AppUtils2.showMessage(activity, activity.getResources().getString(R.string.opps_msg));
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Most codes hide progress and show the generic message through showErrorForCode. Codes 102987
     * and 102999 only hide progress, and 109368 shows the resale-created message instead.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        switch (requestCode) {
            case 108368:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 102915:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 102916:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 102939:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 102917:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 102987:
                AppUtils2.hideProgress();
                break;
            case 109366:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;
            case 109368:
                AppUtils2.showInfoMessage(activity, activity.getString(R.string.resale_successfull_created));
                break;

            case 102959:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;

            case 109358:
                AppUtils2.hideProgress();
                showErrorForCode(requestCode);
                break;

            case 102999:
                AppUtils2.hideProgress();
                break;
        }
    }

    /**
     * Every branch shows the same oops message while the activity is alive; the codes reaching
     * this method from requestInternetIssue all fall to the default.
     */
    private void showErrorForCode(int requestCode) {
        switch (requestCode) {
            case 968:
                if (!activity.isFinishing()) {
                    AppUtils2.showMessage(activity,
                            activity.getResources().getString(R.string.opps_msg));
                }
                break;
            case 997:
                if (!activity.isFinishing()) {
                    AppUtils2.showMessage(activity,
                            activity.getResources().getString(R.string.opps_msg));
                }
                break;

            default:
                if (!activity.isFinishing()) {
                    AppUtils2.showMessage(activity,
                            activity.getResources().getString(R.string.opps_msg));
                }
                break;
        }

        // Progress is hidden and the bar made invisible for every code, even when the activity is
        // finishing.
        AppUtils2.hideProgress();
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the dialog text from the JSON Message field and shows a dialog that can only be
     * closed with OK. Only a "Success" message makes OK also pass the raw response to
     * listener.showAlert.
     */
    private void showResponseDialog(final Activity activity, String msg, String responseString) {
        String message = "";
        try {
            // A null response keeps the caller's msg and leaves the status empty.
            if (responseString != null) {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("Message")) {
                    message = String.valueOf(jsonObject.get("Message"));
                    // "Success" must match exactly, while InsufficientBalance matches in any case.
                    // Any other Message value is shown as it is, and a response without Message
                    // shows the oops text.
                    if (message.equals("Success")) {
                        msg = activity.getResources().getString(R.string.bonus_Purchase_was_successful);
                    } else if (message.equalsIgnoreCase("InsufficientBalance")) {
                        msg = activity.getString(R.string.no_balance_msg);
                    } else {
                        msg = message;
                    }
                } else {
                    msg = activity.getResources().getString(R.string.opps_msg);
                }
            }
        } catch (JSONException ex) {
            // unparsable response: the given message is shown
        }
        // Captured for the click handler. An empty status, from a null, unparsable or Message-less
        // response, makes OK only dismiss.
        final String listStatus = message;
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        final CustomTextView editText = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        dialog.findViewById(R.id.alert).setVisibility(View.VISIBLE);
        ImageView image = (ImageView) dialog.findViewById(R.id.alert);
        image.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.flat_icon_discount));
        image.setVisibility(View.VISIBLE);
        title.setText(activity.getString(R.string.title_activity_transaction_successfull));
        final CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ok.setTextColor(activity.getResources().getColor(R.color.white));
        final CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);
        editText.setText(msg);
        Typeface tf = AppUtils2.getAppTypeface(activity);
        editText.setTypeface(tf, Typeface.NORMAL);
        dialog.setCancelable(false);
        ok.setBackgroundColor(activity.getResources().getColor(R.color.red_bus));
        cancel.setBackgroundColor(activity.getResources().getColor(R.color.red_bus));

        // The final copy lets the click handler pass the unparsed response to the view.
        final String finalResponseString = responseString;
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listStatus.equals("Success")) {
                    listener.showAlert(finalResponseString);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }

        });
        dialog.show();
    }

    /**
     * Appends the Bundle as key=value pairs separated by semicolons, with values URL-encoded as
     * UTF-8. For example a base "S;requesttype=BALANCE" and an amount of "10 000" give
     * "...;amount=10+000". It returns an empty string when the app-running check fails or any
     * exception occurs, for example a null value reaching URLEncoder.encode.
     */
    private String buildSignedUrl(String loyaltyUrl, Bundle apiParams) {
        if (AppUtils2.isAppRunning(CrashActivity
                .getContext())) {

            try {
                // None of the request types built in this class contain MERCHANTSTATUS, so
                // clientip and clientos are always replaced here; clientos becomes "Android="
                // followed by the device name.
                if (!loyaltyUrl.contains("MERCHANTSTATUS")) {
                    apiParams.putString("clientip", AppUtils2.getLocalIpAddress());
                    apiParams.putString("clientos", "Android=" + Build.DEVICE);
                }
                // These two keys are overwritten for every request, replacing whatever the
                // builders put in.
                apiParams.putString("clienttype", "SELFCARE");
                apiParams.putString("vendorcode", "IPAY");

                String addKeyValmultipleVals = "";
                // i marks the first pair so that the joined list has no leading separator; the ";"
                // before the whole list is added afterwards.
                int i = 0;
                // Pairs follow the Bundle's key-set iteration order, which need not match the
                // order the keys were added.
                for (String key : apiParams.keySet()) {
                    key = key.trim();
                    if ((apiParams.containsKey(key))) {
                        if (apiParams.containsKey(key)) {
                            if (i == 0) {
                                addKeyValmultipleVals = addKeyValmultipleVals + key + "=" + URLEncoder.encode(apiParams.getString(key), "UTF-8");
                                i = 1;
                            } else {
                                addKeyValmultipleVals = addKeyValmultipleVals + ";" + key + "=" + URLEncoder.encode(apiParams.getString(key), "UTF-8");
                            }
                        }
                    }
                }
                // An empty Bundle would leave the URL ending in ";".
                loyaltyUrl = loyaltyUrl + ";" + addKeyValmultipleVals;
                return loyaltyUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        // When the app-running check fails, callers get an empty URL and still pass it to their
        // dispatch method.
        return "";
    }
}
