/*
 * Reports the agent's cash-in/cash-out availability to the server and passes the outcome to a
 * listener. sendAgentStatus gathers the cell id, location, country code, mobile number, user type,
 * balance and app version, plus the business categories loaded at construction. It builds a JSON
 * body from these and posts it through NetworkRequestSender with this object as the callback. The
 * callbacks close any progress dialog, then forward success or failure to the listener with the
 * caller's request type; an internet issue only closes the dialog.
 */
package garteto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.Profile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CashInOutRequest implements RequestCallback {

    private static final String TAG = "doh";//Class name for log

    /**
     * requestType is the value passed to sendAgentStatus, so one listener can tell several
     * requests apart.
     */
    public interface ResponseListener {
        public void CICORequestSuccess(int requestType, Object response);

        public void CICORequestFailure(int requestType, Object response);
    }

    private ResponseListener listener;
    private ProgressDialog progressDialog;
    private Activity activity;
    /**
     * Holds at most two entries: the main category at index 0 and the sub-category at index 1. It
     * is empty when none can be found.
     */
    private ArrayList<String> categories;

    public CashInOutRequest(Activity activity, ResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
        categories = new ArrayList<String>();
        // Categories are read only once, here, so later changes to the stored profile are not sent
        // until a new instance is made.
        categories = loadCategories();

    }

    /**
     * Only JSONException is caught; other exceptions raised while parsing the location or the
     * balance reach the caller.
     */
    public void sendAgentStatus(int requestType, boolean cashIn, boolean cashOut, String category, boolean showProgress) {
        try {
            JsonObject requestJSON = null;
            if (showProgress) {
                String message = activity.getResources().getString(R.string.wait);
                showProgress(message);
            }

            String cellId = String.valueOf(AppUtils2.getCellId(activity.getApplicationContext()));
            String geoLocation = AppUtils2.getLatLong(activity);
            // The location is expected as "lat,long" and is split at the first comma, so
            // "16.8,96.1" gives "16.8" and "96.1". Without a comma, indexOf returns -1 and
            // substring throws.
            int index = geoLocation.indexOf(",");
            String latitude = geoLocation.substring(0, index);
            String longitude = geoLocation.substring(index + 1, geoLocation.length());
            // Drops the first character of the stored country code, so "+95" becomes "95".
            String countryCode = AppPreferences.getInstance().getCountryCode(activity).substring(1);

            String mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
            mobileNumber = AppUtils2.formatMobileNumber(mobileNumber, activity);

            String userType = "";
            int userTypeInt = 0;
            userType = AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", "");
            // Any user type not listed here leaves Type at 0.
            if (userType.equalsIgnoreCase("AGENT")||userType.equalsIgnoreCase("BANKAG")) {
                userTypeInt =1; //1 for agent
            }
            else if(userType.equalsIgnoreCase("MER")){
                userTypeInt=2; //2 for user
            }
            else if(userType.equalsIgnoreCase("ADVMER")){
                userTypeInt=4;
            }
            else if(userType.equalsIgnoreCase("SUBSBR")){
                userTypeInt=6;
            }


            String balanceText = AppPreferences.getInstance().getBalance(activity.getApplicationContext());
            balanceText = AppUtils2.formatAmount(balanceText, 0);

            // Commas left by formatAmount are removed before parsing, so "1,250" becomes 1250.0.
            float balance = Float.parseFloat(balanceText.replaceAll(",", ""));
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(activity, this);

            JSONObject requestParam = new JSONObject();
            requestParam.put("CountryCode", countryCode);
            // Replaces the first digit of the local number with "00" plus the country code: "95"
            // and "0912345" give "0095912345".
            requestParam.put("MobileNumber", "00" + countryCode + mobileNumber.substring(1));
            requestParam.put("OpeningTime", "");
            requestParam.put("ClosingTime", "");
            requestParam.put("OkDollarBalance", balance);
            requestParam.put("Latitude", latitude);
            requestParam.put("Longitude", longitude);
            requestParam.put("CellId", cellId);
            requestParam.put("CashIn", cashIn);
            requestParam.put("CashOut", cashOut);
            requestParam.put("AgentType", category);
            requestParam.put("Type", userTypeInt);
            requestParam.put("IsOpenAlways", true);
            requestParam.put("AppVersion", getAppVersion());
            // Category and SubCategory are sent only when loadCategories found them.
            if (categories.size() > 0)
                requestParam.put("Category", categories.get(0));
            if (categories.size() > 1)
                requestParam.put("SubCategory", categories.get(1));

            // postJsonRequest takes a Gson JsonObject, so the org.json object is parsed again from
            // its string form.
            JsonParser parser = new JsonParser();
            requestJSON = (JsonObject) parser.parse(requestParam.toString());
            Log.e(TAG, "Request-> " + requestJSON);
            networkRequestSender.postJsonRequest(requestType, ApiUrls.UPDATE_AGENT_STATUS, requestJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is closed before the listener is called. With a null listener the result is
     * dropped.
     */
    @Override
    public <T> void requestSuccess(int requestType, T response) {
        dismissProgress();
        if (listener != null)
            listener.CICORequestSuccess(requestType, response);

    }

    @Override
    public <T> void requestFailure(int requestType, T response) {
        dismissProgress();
        if (listener != null)
            listener.CICORequestFailure(requestType, response);

    }

    /**
     * Only closes the dialog; the listener gets no callback for this case.
     */
    @Override
    public void requestInternetIssue(int requestType) {
        dismissProgress();
    }

    /**
     * Any dialog already open is dismissed first, so at most one is held. The new dialog is
     * indeterminate and cannot be cancelled, so it stays up until dismissProgress runs.
     */
    protected void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        SpannableString spanString = new SpannableString(message);
        spanString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(activity.getApplicationContext())), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        progressDialog = ProgressDialog.show(activity,
                null, spanString, true, false);
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that is not showing stays
     * referenced.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns the package versionCode as text. If the lookup fails for any reason, a fixed
     * fallback string is returned.
     */
    public String getAppVersion() {
        try {
            PackageInfo pInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            int buildVersion = pInfo.versionCode;
            return String.valueOf(buildVersion);
        } catch (Exception e) {
            return "49";
        }
    }

    /**
     * Looks up the main category and its first sub-category from the first stored profile's
     * business category and type. A null profile list gives an empty list, and so does any
     * exception, such as an empty profile list or no sub-categories.
     */
    public ArrayList<String> loadCategories() {
        try {
            ArrayList<String> businessDetails = new ArrayList<>();
            ArrayList<Profile> profileList = ProfileStore.getInstance(activity).getProfiles();
            if (profileList != null) {
                BusinessCategoryModel businessDataModel = new BusinessCategoryModel().findBusinessCategoryAndSubCategory(profileList.get(0).getBusinessCategory(), profileList.get(0).getBusinessType(), activity);

                businessDetails.add(0, businessDataModel.getMainCategory());
                businessDetails.add(1, businessDataModel.getListOfSubCategory().get(0));
            }

            if (businessDetails.size() > 0) {
                return businessDetails;
            }
            return new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
