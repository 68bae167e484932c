/*
 * Shows a server web page inside a WebView, either as a GET with phone, location and language in
 * the query or as a POST of a JSON body built from stored account, profile, device and network
 * data, chosen by the fragment's arguments. onViewCreated calls initViews, which either shows the
 * no-internet layout or calls setupWebView; setupWebView refreshes the location, attaches JsBridge
 * as "Android" and WebClient, then calls loadPageForType. The page talks back through
 * JsBridge.showToast, whose string decides whether to dial, finish the activity, open a viewer,
 * keep responseData and start login, or download a file with DownloadPdfTask. WebClient keeps
 * same-host links inside the view and switches between internet_layout and webView on load events
 * and errors.
 */
package com.melvivia.digitalkyats.ui.bill_payment_and_promotions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import garteto.AppConstants2;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.DeviceInfoCollector;
import garteto.OnContactActionListener;
import androidx.core.app.ActivityCompat;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import garteto.ScreenHelper;
import garteto.ServerConfig;
import garteto.CicoPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Open Web View for PROMOTION
public class BillPayments_LuckyDrawView extends Fragment implements View.OnClickListener {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set in onAttach from the host context, so the host activity must implement
     * OnContactActionListener.
     */
    OnContactActionListener callback;
    /**
     * Holds the last bridge string that contained "inputdata" or both "Mode" and "PayNow";
     * loadUrlFromResponse reads it, and an empty value means it loads nothing.
     */
    String responseData = "";
    private View rootView;
    /**
     * Fallback coordinates kept as text; updateLocation replaces them only when a fix exists, and
     * they go unchanged into query strings and JSON bodies.
     */
    private String latitude = "16.8238", longitude = "96.1341";


    private String logTag = BillPayments_LuckyDrawView.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cashout layout must hold the webView, progress, internet_layout and retry ids that
        // the rest of this class looks up.
        return inflater.inflate(R.layout.cashout, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // OnContactActionListener, so attaching fails early.
        callback = (OnContactActionListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // The Handler posts to the thread that runs onViewCreated, and the keyboard is hidden 600
        // ms after the view is created, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.hideKeyboard(getActivity());
            }
        }, 600);


        // The no-internet layout starts hidden; initViews shows it again if the network check
        // fails.
        rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);
        // Retry clicks go to onClick, which repeats the network check and the whole setup.
        rootView.findViewById(R.id.retry).setOnClickListener(this);


        initViews(view);

    }

    /**
     * Keeps the previous strings when GPSTracker returns no location; a fix at 21.5, 95.9 becomes
     * "21.5" and "95.9" through String.valueOf.
     */
    private void updateLocation() {
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        Location l = gpsTracker.getLocation();

        if (l != null) {
            double lat = l.getLatitude();
            double lng = l.getLongitude();

            this.latitude = String.valueOf(lat);
            this.longitude = String.valueOf(lng);
        }
    }


    private void initViews(View view) {

        // Initialize the webview
        webView = (WebView) view.findViewById(R.id.webView);
        // The progress bar shows from the start and is hidden in WebClient.onPageFinished, or by
        // onClick when retry still finds no network.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        // Offline, the WebView is hidden and setupWebView is not called, so no JS bridge or client
        // is attached until a retry succeeds.
        if (AppUtils2.isNetworkConnected(getActivity())) {

            //no internet indication shouldn't be visible
            rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);
            setupWebView();
        } else {
            rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
            // The WebView stays hidden until WebClient.onPageFinished runs with a network
            // connection and shows it again.
            rootView.findViewById(R.id.webView).setVisibility(View.GONE);
        }

    }

    /**
     * Called from initViews and from the retry button; the null check covers calls made before
     * initViews has found the views.
     */
    public void setupWebView() {
        if (webView != null && progressBar != null) {
            // Location is read again on each setup, so a retry sends the newest fix.
            updateLocation();
            // The bridge must be attached before the page loads so that the page's scripts can
            // find the "Android" object.
            webView.addJavascriptInterface(new JsBridge(getActivity()), "Android");
            webView.setWebViewClient(new WebClient());
            // Cache and history are cleared on each setup, so back navigation cannot return to
            // pages from an earlier load.
            webView.clearCache(true);
            webView.clearHistory();
            // Arguments must be set; getArguments() returning null here throws outside
            // loadPageForType's try block.
            loadPageForType(getArguments().getString(AppConstants2.Url));
        }

    }


    /**
     * Load the corresponding url kept in an argument based on it's type
     */
    private void loadPageForType(String data) {
        try {
            hideKeyboard();
            // All cookies are removed before each load, so the page never sees cookies from
            // earlier sessions in this WebView.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeExpiredCookie();
            cookieManager.removeSessionCookie();

            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setSaveFormData(false);
            // JavaScript is needed for the page to call JsBridge; window opening is allowed with a
            // default WebChromeClient.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());

            // Three keywords, matched without regard to case, pick a GET with type=1, 2 or 3 (for
            // example "cashout" gives type=2); other values are compared exactly with ApiUrls
            // constants to pick a JSON builder, and any remaining value is treated as a URL and
            // posted.
            if (data != null && !data.equals("")) {
                if (data.equalsIgnoreCase("Agent")) {
                    // The phone number and language are appended without encoding, and the
                    // language defaults to "my" when no preference is stored.
                    webView.loadUrl(ApiUrls.webBaseUrl + "home/?phone=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&lat=" + latitude + "&lng=" + longitude + "&lg=" + AppPreferences.getInstance().getString("lang", "my") + "&type=1&AppVersion=1.26.4");
                } else if (data.equalsIgnoreCase("Cashout")) {
                    webView.loadUrl(ApiUrls.webBaseUrl + "home/?phone=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&lat=" + latitude + "&lng=" + longitude + "&lg=" + AppPreferences.getInstance().getString("lang", "my") + "&type=2&AppVersion=1.26.4");
                } else if (data.equalsIgnoreCase("Add Money")) {
                    webView.loadUrl(ApiUrls.webBaseUrl + "home/?phone=" + AppPreferences.getInstance().getString("MOBILENO", "") + "&lat=" + latitude + "&lng=" + longitude + "&lg=" + AppPreferences.getInstance().getString("lang", "my") + "&type=3&AppVersion=1.26.4");
                }
                else if (ApiUrls.loginPostUrl.equals(data)) {
                    // The login body has the form {"Data":[{...}]}; if building fails the builder
                    // returns "" and an empty body is posted.
                    String jsonData = buildLoginJson();

                    // JSON is sent as UTF-8 bytes because postUrl takes a raw byte body.
                    byte[] postData = jsonData.getBytes("UTF-8");
                    webView.postUrl(data, postData);
                } else if (ApiUrls.bankVerifyUrl.equals(data)) {
                    // Bank verification uses the transaction builder with its own top-level key.
                    String jsonData =buildTransactionJson("BankVerificationJsonRequest");

                    byte[] postData = jsonData.getBytes("UTF-8");
                    webView.postUrl(data, postData);
                }
                else if (ApiUrls.utilityPostUrl.equals(data)) {
                    // This URL is the only one posted with the profile body from buildProfileJson.
                    String jsonData = buildProfileJson("UtilityJsonRequest");

                    byte[] postData = jsonData.getBytes("UTF-8");
                    webView.postUrl(data, postData);
                } else if (ApiUrls.utilityPostAltUrl.equals(data)) {
                    String jsonData =buildTransactionJson("UtilityJsonRequest");

                    byte[] postData = jsonData.getBytes("UTF-8");
                    webView.postUrl(data, postData);
                } else {
                    // Any other non-empty value is posted as a URL with the same transaction body
                    // as utilityPostAltUrl.
                    String jsonData = buildTransactionJson("UtilityJsonRequest");

                    byte[] postData = jsonData.getBytes("UTF-8");
                    webView.postUrl(data, postData);
                }
            } else if (getArguments() != null) {
                if (getArguments().getString(AppConstants2.BarcodeNumber).isEmpty()) {
                    // An empty barcode opens the utility index with only the encoded phone number,
                    // name and location.
                    String url = ApiUrls.apiBase + ApiUrls.utilityPath + "Index/?mobilenumber=" + Uri.encode(AppPreferences.getInstance().getString("MOBILENO", "")) + "&name=" + Uri.encode(AppPreferences.getInstance().getString("names", "")) + "&lat=" + latitude + "&lng=" + longitude;
                    webView.loadUrl(url);
                } else if (getArguments().getString(AppConstants2.BarcodeNumber).contains("PROMOTION") && !getArguments().getString(AppConstants2.BarcodeNumber).isEmpty()) {
                    String url = ApiUrls.apiBase + ApiUrls.promotionPath + "Index/?mobilenumber=" + Uri.encode(AppPreferences.getInstance().getString("MOBILENO", "")) + "&name=" + Uri.encode(AppPreferences.getInstance().getString("names", "")) + "&lat=" + latitude + "&lng=" + longitude;
                    webView.loadUrl(url);
                } else {
                    // Here the barcode itself is sent in the query, unencoded, ahead of the
                    // encoded phone number and name.
                    String url = ApiUrls.apiBase + ApiUrls.utilityPath + "Index/?barcode=" + getArguments().getString(AppConstants2.BarcodeNumber) + "&mobilenumber=" + Uri.encode(AppPreferences.getInstance().getString("MOBILENO", "")) + "&name=" + Uri.encode(AppPreferences.getInstance().getString("names", "")) + "&lat=" + latitude + "&lng=" + longitude;
                    webView.loadUrl(url);
                }
            }

        } catch (Exception e) {
            // Any failure here, such as an encoding error or a null argument, is only printed and
            // the WebView keeps its previous content.
            e.printStackTrace();
        }
    }

    // Login JSON

    private String buildLoginJson() {
        try {
            String androidId = AppUtils2.getAndroidId(getActivity());
            String deviceModel = AppUtils2.getDeviceModel();
            String manufacturer = AppUtils2.getDeviceBrand();
            String androidVersion = AppUtils2.getAndroidVersion();

            // Comma-joined device string: a leading "0", version code, Android id, model, brand,
            // OS version, device id, cell id and SIM id, in that order.
            String AppId = "0," + AppUtils2.getVersionCode(getActivity()) + "," + androidId + "," + deviceModel
                    + "," + manufacturer + "," + androidVersion +
                    "," + AppUtils2.getDeviceId(getActivity()) + "," + AppUtils2.getCellId(getActivity())
                    + "," + DbHelper.getInstance().getSimId();

            // "my" and "mm" both map to "my-MM", and any other language gives "en-GB".
            String language = "en-GB";

            if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                language = "my-MM";
            } else {
                if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm"))
                    language = "my-MM";
            }
            JSONObject transactionInfoObj = new JSONObject();
            transactionInfoObj.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            // The stored password is sent twice, under "Pwd" and under "Password".
            transactionInfoObj.put("Pwd", AppPreferences.getInstance().getPassword(getActivity()));
            transactionInfoObj.put("Appid", AppId);
            transactionInfoObj.put("Simid", DbHelper.getInstance().getSimId());

            transactionInfoObj.put("Msid", DbHelper.getInstance().getCustomerId());
            transactionInfoObj.put("Lat", latitude);
            transactionInfoObj.put("Long", longitude);
            transactionInfoObj.put("DeviceID", AppUtils2.getDeviceId(getActivity()));
            transactionInfoObj.put("Language", language);
            // Here LanguageType is the string "1" for "mm" and an empty string otherwise, unlike
            // the number that buildTransactionJson sends.
            transactionInfoObj.put("LanguageType", AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm") ? "1" : "");
            transactionInfoObj.put("OkAccountNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            transactionInfoObj.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            transactionInfoObj.put("AppVersion", "1.26.4");
            // BigDecimal turns a stored balance such as "1.5E+3" into "1500" through
            // toPlainString; a value that is not numeric throws and the method returns "".
            BigDecimal balanceDecimal = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
            String plainBalance = balanceDecimal.toPlainString();
            transactionInfoObj.put("Balance", plainBalance);
            transactionInfoObj.put("IsNativeApp", true);

            JSONObject json = new JSONObject();
            JSONArray dataArray = new JSONArray();
            dataArray.put(transactionInfoObj);
            json.put("Data", dataArray);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Builds a body with the account data under the given key plus "TransactionsCellTower" and
     * "lGeoLocation" objects; any exception returns "".
     */
    private String buildTransactionJson(String type) {
        try {
            String androidId = AppUtils2.getAndroidId(getActivity());
            String deviceModel = AppUtils2.getDeviceModel();
            String manufacturer = AppUtils2.getDeviceBrand();
            String androidVersion = AppUtils2.getAndroidVersion();

            // Same comma-joined device string as in buildLoginJson.
            String AppId = "0," + AppUtils2.getVersionCode(getActivity()) + "," + androidId + "," + deviceModel
                    + "," + manufacturer + "," + androidVersion +
                    "," + AppUtils2.getDeviceId(getActivity()) + "," + AppUtils2.getCellId(getActivity())
                    + "," + DbHelper.getInstance().getSimId();

            String language = "en-GB";

            if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                language = "my-MM";
            } else {
                if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm"))
                    language = "my-MM";
            }
            JSONObject transactionInfoObj = new JSONObject();
            transactionInfoObj.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            transactionInfoObj.put("Pwd", AppPreferences.getInstance().getPassword(getActivity()));
            transactionInfoObj.put("Appid", AppId);
            transactionInfoObj.put("Simid", DbHelper.getInstance().getSimId());

            transactionInfoObj.put("Msid", DbHelper.getInstance().getCustomerId());
            transactionInfoObj.put("Lat", latitude);
            transactionInfoObj.put("Long", longitude);
            transactionInfoObj.put("DeviceID", AppUtils2.getDeviceId(getActivity()));
            transactionInfoObj.put("Language", language);
            transactionInfoObj.put("AppVersion", "1.26.4");
            // LanguageType is numeric here: 1 for "mm", 0 otherwise.
            transactionInfoObj.put("LanguageType", AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm") ? 1 : 0);
            transactionInfoObj.put("IsNativeApp", true);

            BigDecimal balanceDecimal = new BigDecimal(AppPreferences.getInstance().getBalance(getActivity()));
            String plainBalance = balanceDecimal.toPlainString();
            transactionInfoObj.put("Balance", plainBalance);

            // Transactions Cell Tower
            JSONObject cellTowerObj = new JSONObject();
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String networkOperator = manager.getNetworkOperator();

                // The operator code is split after three characters, so "12345" gives Mcc "123"
                // and Mnc "45"; shorter codes leave both keys out.
                if (networkOperator != null && networkOperator.length() >= 3) {
                    cellTowerObj.put("Mcc", networkOperator.substring(0, 3));
                    cellTowerObj.put("Mnc", networkOperator.substring(3));
                }
                // SignalStrength is always sent empty.
                cellTowerObj.put("SignalStrength", "");

                if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    try {
                        // On GSM, Lac is added only when a location permission is granted; a
                        // failed cast or null location is caught and gives "0", and without
                        // permission no Lac key is written.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            cellTowerObj.put("Lac", "" + ((GsmCellLocation) manager.getCellLocation()).getLac());
                    } catch (Exception e) {
                        cellTowerObj.put("Lac", "0");
                    }
                } else if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    // On CDMA the network id is sent as Lac, with "0" when no cell location is
                    // returned; other phone types send no Lac at all.
                    @SuppressLint("MissingPermission")
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) manager.getCellLocation();
                    if (cdmaCellLocation != null)
                        cellTowerObj.put("Lac", "" + cdmaCellLocation.getNetworkId());
                    else
                        cellTowerObj.put("Lac", "0");
                }
            }

            // On Wi-Fi ConnectedwifiName carries the Wi-Fi name; otherwise it carries the network
            // type.
            if (Connectivity.isConnectedWifi(getActivity()))
                cellTowerObj.put("ConnectedwifiName", Connectivity.getWifiName(getActivity()));
            else
                cellTowerObj.put("ConnectedwifiName", Connectivity.getNetworkType(getActivity()));
            // NetworkType gets the connection range on Wi-Fi and the network type otherwise, while
            // NetworkSpeed below always gets the range.
            if (Connectivity.isConnectedWifi(getActivity()))
                cellTowerObj.put("NetworkType", Connectivity.rangeOfConnection(getActivity()));
            else
                cellTowerObj.put("NetworkType", Connectivity.getNetworkType(getActivity()));
            cellTowerObj.put("NetworkSpeed", Connectivity.rangeOfConnection(getActivity()));

            WifiManager wmanager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            if (wmanager != null) {
                // SSID and MAC come from the current Wi-Fi connection info whenever the Wi-Fi
                // service exists, even off Wi-Fi.
                cellTowerObj.put("Ssid", wmanager.getConnectionInfo().getSSID());
                cellTowerObj.put("Mac", wmanager.getConnectionInfo().getMacAddress());
            }

            // lGeoLocation
            JSONObject locationObj = new JSONObject();
            // Failures while filling the location object are swallowed, so a partial or empty
            // object is still sent.
            try {
                locationObj.put("CellID", AppUtils2.getCellId(getActivity()));
                locationObj.put("Latitude", latitude);
                locationObj.put("Longitude", longitude);
            } catch (Exception e) {
            }

            JSONObject json = new JSONObject();
            json.put(type, transactionInfoObj);
            json.put("TransactionsCellTower", cellTowerObj);
            json.put("lGeoLocation", locationObj);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses responseData as a JSON array and uses its first object; an object string, an empty
     * array or missing keys load nothing, since errors are caught and the keys are checked.
     */
    public void loadUrlFromResponse() {
        try {
            Log.d(this.getClass().getName(), responseData);
            if (!TextUtils.isEmpty(responseData)) {
                JSONArray array = new JSONArray(responseData);
                JSONObject object = array.getJSONObject(0);

                if (object.has("TestUrl") && object.has("ProdUrl")) {
                    // ServerConfig.isProduction picks ProdUrl or TestUrl, and the stored password
                    // is appended straight after that URL.
                    String url = ServerConfig.isProduction ? object.getString("ProdUrl") + AppPreferences.getInstance().getPassword(getActivity()) : object.getString("TestUrl") + AppPreferences.getInstance().getPassword(getActivity());
                    // The language goes in unencoded and is empty when no preference is stored,
                    // giving "&language=".
                    String language = "&language=" + AppPreferences.getInstance().getString("lang", "");
                    url += language;

                    // The password goes only to the host this view loads its own pages from
                    if (Uri.parse(ApiUrls.webBaseUrl).getHost().equalsIgnoreCase(new URI(url).getHost())) {
                        webView.loadUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors, an invalid URI or a missing host all end here with nothing loaded.
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard if a view currently has focus
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            // With no focused view there is no window token to pass, so nothing is hidden.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager keyboard = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Null is ignored and close errors are dropped, so the finally block can close streams that
     * may already be closed or were never opened.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Downloads one URL to external storage with a horizontal progress dialog; the result is null
     * on success or the error text, which drives the toast in dismissProgress.
     */
    class DownloadPdfTask extends AsyncTask<String, String, Object> {

        /**
         * The dialog is created with whatever activity is attached when the task object is
         * constructed.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        @Override
        protected Object doInBackground(String... f_url) {
            // Runs on the background thread; only the first URL passed to execute is used.
            return downloadFile(f_url);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The background result is always null or a String, so the cast holds.
            dismissProgress((String) result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog can be cancelled, but cancelling does not stop the running download.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Opens one connection to read the length and a second stream for the body, and overwrites
         * the same fixed file under the external storage root on each run.
         */
        protected String downloadFile(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(
                        new File(Environment.getExternalStorageDirectory()
                                + "/GiftCardUserGuide-Wallet.pdf"));
                byte data[] = new byte[1024];
                long total = 0;
                // Each chunk of up to 1024 bytes updates the percentage before it is written.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 is computed in long; 512 of 2048 bytes gives
                    // 25, and a zero length raises ArithmeticException, which the catch returns as
                    // error text.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }
                output.flush();
                // Streams are closed here on success and again through closeQuietly in finally,
                // which also covers failures.
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "Download failed", e);
                // The returned exception text tells dismissProgress that the download failed.
                return e.toString();
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }
            return null;
        }

        protected void updateProgress(String... progress) {
            // The percentage arrives as text from publishProgress and is parsed back to an int.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * The parameter named unused carries the error text; non-null means failure.
         */
        protected void dismissProgress(String unused) {
            super.onPostExecute(unused);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The toast is shown only while the fragment still has an activity.
            if (unused != null && getActivity() != null) {
                Toast.makeText(getActivity(), R.string.opps_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is handled; other ids fall through the switch.
        int viewid = v.getId();
        switch (viewid) {
            case R.id.retry: {
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    //no internet indication shouldn't be visible

                    rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);

                    // The progress bar shows again, but the WebView stays hidden until
                    // onPageFinished makes it visible.
                    progressBar.setVisibility(View.VISIBLE);
                    // Setup runs in full again: location, bridge, client, cookies and the page
                    // load.
                    setupWebView();
                } else {
                    rootView.findViewById(R.id.webView).setVisibility(View.GONE);
                    rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * Builds a profile body under the given key; a missing profile, an empty profile list or a
     * birth date that does not parse makes it return "".
     */
    @SuppressLint("SimpleDateFormat")
    private String buildProfileJson(String transactionType) {
        try {
            Gson gson = new Gson();
            // "dd-MMM-yyyy" reads month names in the default locale, so "05-Mar-1990" parses only
            // where "Mar" is a known short month name.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");

            CicoPreferences session = new CicoPreferences(getActivity());
            // The customer comes from the profile JSON string stored in CicoPreferences, read
            // through Gson.
            UserProfile customer = gson.fromJson(session.getUserProfile(), UserProfile.class);

            String dateOfBirth, emailAddress;
            // Only the first stored profile is used, for birth date and email; an empty list
            // throws and the method returns "".
            Profile profileDetail = ProfileStore.getInstance(getActivity()).getProfiles().get(0);
            dateOfBirth = profileDetail.getDateOfBirth();
            emailAddress = profileDetail.getEmailID();
            Date date = formatter.parse(dateOfBirth);
            // The parsed date is split into parts, so "05-Mar-1990" gives "05", "03" and "1990".
            String responsDay = (String) android.text.format.DateFormat.format("dd", date);
            String responsMonth = (String) android.text.format.DateFormat.format("MM", date);
            String responsYear = (String) android.text.format.DateFormat.format("yyyy", date);

            JSONObject transactionInfoObj = new JSONObject();
            transactionInfoObj.put("Firstname", customer.getFirstName());
            transactionInfoObj.put("Lastname", customer.getLastName());
            transactionInfoObj.put("Email", customer.getEmail());
            transactionInfoObj.put("Username", PhoneNumberFormatter.getInstance().stripTrunkZero(customer.getPhoneNumber()));
            // Gender 0 maps to "M" and any other value to "F".
            transactionInfoObj.put("Gender", customer.getGender() == 0 ? "M" : "F");
            transactionInfoObj.put("DateOfBirthDay", responsDay);
            transactionInfoObj.put("DateofBirthMonth", responsMonth);
            transactionInfoObj.put("DateOfBirthYear", responsYear);
            transactionInfoObj.put("Address1", customer.getAddress());
            // Address2 joins both lines with a comma, so a null line appears as the text "null".
            transactionInfoObj.put("Address2", customer.getLine1() + "," + customer.getLine2());

            transactionInfoObj.put("City", customer.getCityName());
            transactionInfoObj.put("State", AppPreferences.getInstance().getString("state", ""));
            transactionInfoObj.put("Country", customer.getCountry());
            transactionInfoObj.put("OtherEmail", emailAddress);
            transactionInfoObj.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            transactionInfoObj.put("DeviceID", AppUtils2.getDeviceId(getActivity()));
            transactionInfoObj.put("Simid", DbHelper.getInstance().getSimId());
            // Pwd is always sent empty in this body.
            transactionInfoObj.put("Pwd", "");
            transactionInfoObj.put("DeviceInfo", buildDeviceInfo());

            JSONObject json = new JSONObject();
            json.put(transactionType, transactionInfoObj);
            // The whole body, device info included, is written to the log at error level before it
            // is returned.
            Log.e("OkShoppingJsonRequest: ", json.toString());

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Build device info for the request
    public JSONObject buildDeviceInfo() {
        JSONObject deviceInfo;
        try {
            deviceInfo = new JSONObject(new Gson().toJson(new DeviceInfoCollector().collect()));
        } catch (JSONException jsonEx) {
            deviceInfo = new JSONObject();
        }

        return deviceInfo;
    }

    /**
     * Exposed to page scripts as "Android"; showToast is its only method callable from JavaScript,
     * and handlers use getActivity() rather than the stored context.
     */
    public class JsBridge {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Uri toastUri = Uri.parse(toast);
            if (toast.contains("Call")) {
                try {
                    // The string must be a JSON object with a "Call" field; a parse failure is
                    // printed and nothing is dialled.
                    JSONObject mainObject = new JSONObject(toast);
                    AppUtils2.dialPhoneNumber(mainObject.getString("Call"), getActivity());
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (toast.contains("nativeBack")) {
                // Stores "0" under the back-press preference key that other screens can read.
                AppPreferences.getInstance().putValue("WEBVIEW_BACKPRESSD", (Object) "0");
            } else if (toast.equals("nativeapp"))
                getActivity().finish();
            else if (toast.endsWith("view")) {
                // A string ending in "view" is opened as a URI with any app that handles
                // ACTION_VIEW.
                Intent pdf = new Intent(Intent.ACTION_VIEW, Uri.parse(toast));
                startActivity(pdf);
            }
            else if (toast.contains("inputdata")) {
                // The raw string is kept for loadUrlFromResponse before the login screen starts.
                responseData = toast;
                // The login screen is started with the reload result code and default request
                // code.
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.reloadResultCode, ScreenHelper.defaultRequestCode);
            } else if (toast.contains("Mode") && toast.contains("PayNow")) {
                responseData = toast;
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.reloadResultCode, ScreenHelper.defaultRequestCode);
            } else {
                // Everything else starts a new download task with the string as its URL.
                new DownloadPdfTask().execute(toast);
            }
        }


    }


    /**
     * Handles navigation inside the WebView and toggles the no-internet layout
     */
    class WebClient extends WebViewClient {

        /**
         * Handle mail and call links, load the own host's URLs in the WebView and open others in the browser
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation checks the network again; offline, the link is dropped and the
            // no-internet layout is shown.
            if (AppUtils2.isNetworkConnected(getActivity())) {

                //no internet indication shouldn't be visible
                rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);

                // Cookies stay enabled for navigations after loadPageForType has cleared them.
                CookieManager.getInstance().setAcceptCookie(true);

                // Mail URL
                if (url.startsWith("mailto:")) {
                    Uri uri = Uri.parse(url).buildUpon().build();
                    Intent mailto = new Intent(Intent.ACTION_SENDTO, uri);
                    // With no direct mail handler a chooser is started anyway.
                    if (mailto.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(mailto);
                    } else {
                        startActivity(Intent.createChooser(mailto, "Send Mail"));
                    }
                }
                // Call URL
                else if (url.startsWith("tel:")) {

                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // The dialer opens only when some app can handle the tel: URI, always
                        // through a chooser.
                        startActivity(Intent.createChooser(callIntent, "Select Dial"));
                    }
                } else if (Uri.parse(ApiUrls.webBaseUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    // Other sites get no JsBridge: they open in the browser
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (browser.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(browser);
                    }
                }

            } else {
                rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.webView).setVisibility(View.GONE);
            }

            // Returning true means the WebView never follows a link by itself; same-host links
            // load only through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Each subresource load checks the network again, so losing the connection mid-page
            // swaps in the no-internet layout.
            if (AppUtils2.isNetworkConnected(getActivity())) {
                //no internet indication shouldn't be visible
                rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);

                super.onLoadResource(view, url);
            } else {
                rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.webView).setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // The progress bar is hidden whether or not the network is up.
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppUtils2.isNetworkConnected(getActivity())) {
                //no internet indication shouldn't be visible
                rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);
                // This is the only place in WebClient that shows the WebView again after an error
                // or offline state hid it.
                rootView.findViewById(R.id.webView).setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            } else {
                rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.webView).setVisibility(View.GONE);
            }

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Redirect to deprecated method, so you can use it in all SDK versions
            if (req.isForMainFrame()) {
                // The older callback also schedules the same hide again after one second.
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.webView).setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


            // The layout switch is delayed by one second and runs even if a later load succeeds in
            // the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.webView).setVisibility(View.GONE);
                }
            }, 1000);
        }

        /**
         * Show the progressBar while a page starts loading
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar is shown on each page start, including same-host links loaded from
            // shouldOverrideUrlLoading.
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (AppUtils2.isNetworkConnected(getActivity())) {
                //no internet indication shouldn't be visible
                rootView.findViewById(R.id.internet_layout).setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            } else {
                rootView.findViewById(R.id.internet_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.webView).setVisibility(View.GONE);
            }

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        }


    }
}
