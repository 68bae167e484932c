/*
 * Sends a version-check request when the view is created, then shows the result and stores
 * settings sent by the server. onAttach captures the context and activity that setUp, showProgress
 * and OnClick later use. setUp reads the installed package version, shows it, opens a progress
 * dialog and posts the device details. Whichever callback arrives closes the dialog, and only a
 * success with code "300" goes on to parse the JSON payload. The two buttons open either the
 * system app-details screen or the store listing for this package.
 */
package com.melvivia.digitalkyats.ui.inbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.HashMap;
import java.util.Map;

import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.DbHelper;
import garteto.AppUtils2;
import garteto.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows the installed version and asks the server for the latest one. The same response also
 * carries control flags, which are saved into AppPreferences. NetworkRequestSender reports back through
 * requestSuccess, requestFailure or requestInternetIssue.
 */
public class AppUpdateFragment extends Fragment implements RequestCallback {

    @Bind(R.id.update_version)
    CustomTextView updateVersion;
    @Bind(R.id.update_version_new)
    CustomTextView updateVersionNew;
    @Bind(R.id.update_what_new)
    CustomTextView updateWhatsNew;
    @Bind(R.id.update_info)
    CustomButton appInfo;
    @Bind(R.id.update_button)
    CustomButton updateButton;
    /**
     * Starts as the installed version name for the label; requestSuccess later overwrites it with
     * the server's latest version before comparing it with versionCode.
     */
    String versionName;
    /**
     * Stays 0 if the package lookup fails, which makes any positive server version look newer.
     */
    int versionCode = 0;
    Context context;
    Activity activity;
    private String updateType;
    private String updateUrl;
    public AppUpdateFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
    }

    /**
     * Runs from onViewCreated, after onAttach has set context, so the package lookup and the
     * request have a context to use.
     */
    private void setUp(View view) {
        ButterKnife.bind(this, view);
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String androidVersion=String.format(getString(R.string.android_version),versionName);
        updateVersion.setText(androidVersion);
        showProgress();
        int result = Build.VERSION.SDK_INT;
        NetworkRequestSender volleyResponce = new NetworkRequestSender(context,this);
        Map<String, String> map = new HashMap<>();
        // A mobile number that was never saved is sent as an empty string rather than left out.
        map.put("MobileNumber", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        map.put("SimId", DbHelper.getInstance().getSimId());
        map.put("MsId", DbHelper.getInstance().getCustomerId());
        map.put("OsType", "0");
        // Version carries the numeric versionCode, not versionName, and OsVersion carries the SDK
        // level. For example, a build with code 42 on SDK 33 sends "42" and "33".
        map.put("Version", versionCode + "");
        map.put("OsVersion", String.valueOf(result));
        volleyResponce.postHashMapCode5454D(map);
    }

    public void showProgress() {

        // The dialog appears only while the fragment is attached and visible; hideProgress calls
        // dismiss without this check, so every callback path can call it whether or not a dialog
        // appeared.
        if (isVisible() && isAdded()) {
            AppUtils2.showProgressDialog((Context) activity, getString(R.string.wait));
        }

    }

    public void hideProgress() {

        AppUtils2.dismissProgressDialog();
    }


    /**
     * attachToRoot is false because the fragment system adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_app_update, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // OnClick reads the package name through activity, so the buttons need an Activity host.
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @OnClick({R.id.update_info, R.id.update_button})
    public void OnClick(View view) {
        String appPackageName = activity.getPackageName();
        Intent intent;
        switch (view.getId()) {
            case R.id.update_info:
                intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", appPackageName, null));
                startActivity(intent);
                break;
            case R.id.update_button:
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market: scheme, and that hands control to the catch.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // No store app installed: open the store page in a browser instead
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public <T> void requestSuccess(int requestFor, T response) {
        // The dialog is closed first so it goes away even when the code check or the parsing below
        // fails; requestFor is not used.
        hideProgress();
        CommomResponse commomResponse= (CommomResponse) response;
        Log.e("serviceResponse",commomResponse.getCode() +" "+commomResponse.getData());
        // Any other code is ignored, and the labels, buttons and stored settings keep their
        // current values.
        if (commomResponse.getCode().equals("300")) {
            try {
                JSONObject mainJson = new JSONObject(new JSONTokener(commomResponse.getData()));
                // Control flags are saved before the version block, and saveControlInfo catches
                // its own errors, so they are stored even if MobileAppVersion is missing or
                // malformed.
                saveControlInfo(mainJson);
                JSONArray jsonArray = mainJson.getJSONArray("MobileAppVersion");
                // Only the first entry is read. Url, Type and LatestVersion are required, so a
                // missing one throws JSONException; the catch below absorbs it and the remaining
                // views stay unchanged.
                JSONObject object = jsonArray.getJSONObject(0);
                updateUrl=object.getString("Url");
                updateType=object.getString("Type");
                // NewUpdate and AppVersion are optional and fall back to empty text.
                String newUpdate="";
                String appupdatevcode="";
                if (object.has("NewUpdate")) {
                   newUpdate=object.getString("NewUpdate");
                }
                if (object.has("AppVersion")) {
                    appupdatevcode=object.getString("AppVersion");
                }
                // Literal quote marks are stripped, so a value such as "15" wrapped in quotes
                // becomes 15 for the integer comparison below.
                versionName=object.getString("LatestVersion").replace("\"", "");
                updateWhatsNew.setText(newUpdate);
                updateVersionNew.setText(appupdatevcode);
                if (object.has("BankRoutingapiversion")) {
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().SMTBRoutingDataServerVersion, (Object) object.getString("BankRoutingapiversion"));
                }
                  // Show the update button only when the server's latest version code is newer
                  if (versionCode<Integer.parseInt(versionName)){
                      // For example, installed code 12 against LatestVersion 13 gives 12 < 13, so
                      // the button appears. 12 against 12 leaves its visibility as the layout set
                      // it. A non-numeric value throws NumberFormatException into the catch.
                      updateButton.setVisibility(View.VISIBLE);
                  }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies server flags from two optional arrays into AppPreferences. Absent keys leave earlier
     * stored values in place, and any exception stops the remaining writes while keeping those
     * already made.
     */
    private void saveControlInfo(final JSONObject jsonObject) {
        try {
            if (jsonObject.has("KycAppControlInfo")) {
                JSONArray jsonArray = jsonObject.getJSONArray("KycAppControlInfo");
                if (jsonArray.length() > 0) {
                    // Only the first KycAppControlInfo entry is used; an empty array writes
                    // nothing.
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object.has("KycApprovalStatus")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().kycApprovalStatusKey, object.getInt("KycApprovalStatus"));
                    }
                    if (object.has("KycSignupPriority")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().kycSignupPriorityKey, object.getInt("KycSignupPriority"));
                    }
                    if (object.has("KycBusinessApprovalStatus")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().kycBusinessApprovalStatusKey, object.getInt("KycBusinessApprovalStatus"));
                    }

                    if (object.has("KycTakingPhotoRights")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().kycTakingPhotoRightsKey, object.getInt("KycTakingPhotoRights"));
                    }
                    if (object.has("SendmoneyToBankVersion")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().SMTBServerVersion, (Object) object.getString("SendmoneyToBankVersion"));
                    }
                    if (object.has("LocationupdateVersion")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().NearByDataServerVersion, (Object) object.getString("LocationupdateVersion"));
                    }
                    if (object.has("isMerchantPayment")) {
                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().ISMERCHANTPAYMENT, (Object) object.getString("isMerchantPayment"));
                    }
                    if (object.has("OkToBankType")) {

                        // The literal text "null", compared case-insensitively, is skipped, so the
                        // bank type stored earlier survives.
                        if (!object.getString("OkToBankType").equalsIgnoreCase("null")) {
                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().OKTOBANKTYPE, (Object) object.getString("OkToBankType"));

                        }
                    }
                }
            }

            if (jsonObject.has("ServiceControlAppInfo")) {
                // Each service except OversesTopup is collected into two name-to-flag maps, one
                // from Overses and one from Myanmar; OversesTopup instead writes its two flags
                // directly to dedicated keys.
                HashMap<String, String> serviceControlOverseas = new HashMap<>();
                HashMap<String, String> serviceControlInternational = new HashMap<>();
                JSONArray jsonArray = jsonObject.getJSONArray("ServiceControlAppInfo");
                if (jsonArray.length() > 0) {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        if (object.has("ServiceName")) {
                            if (object.getString("ServiceName").equalsIgnoreCase("OversesTopup")) {
                                if (object.has("Overses")) {
                                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().oversesTopupKey, object.getInt("Overses"));
                                }
                                if (object.has("Myanmar")) {
                                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().myanmarTopupKey, object.getInt("Myanmar"));
                                }
                            } else {
                                if (object.has("Overses")) {
                                    // Flags are stored as strings, and a repeated ServiceName
                                    // overwrites the earlier entry in the same map.
                                    serviceControlOverseas.put(object.getString("ServiceName"), String.valueOf(object.getInt("Overses")));
                                }
                                if (object.has("Myanmar")) {
                                    serviceControlInternational.put(object.getString("ServiceName"), String.valueOf(object.getInt("Myanmar")));
                                }
                            }
                        }

                    }
                    // Both maps are saved as JSON text even when empty. For example, one entry
                    // {ServiceName: X, Overses: 1, Myanmar: 0} yields {"X":"1"} and {"X":"0"},
                    // while an array holding only OversesTopup saves "{}" twice. An empty array
                    // skips both writes.
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().serviceControlOversesKey, (Object) toJsonString(serviceControlOverseas));
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().serviceControlMyanmarKey, (Object) toJsonString(serviceControlInternational));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void requestFailure(int requestFor, T response) {
        // Failure and connectivity callbacks only close the dialog, leaving the screen as setUp
        // left it.
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int requestFor) {
        hideProgress();
    }

    /**
     * Wraps the map in a JSONObject so every value becomes a JSON string; an empty map gives "{}".
     */
    public String toJsonString(HashMap<String, String> hashmap) {
        JSONObject json = new JSONObject(hashmap);
        return json.toString();
    }
}
