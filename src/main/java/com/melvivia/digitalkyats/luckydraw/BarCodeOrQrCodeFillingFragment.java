/*
 * Shows a dialog where the user types a bar code or e-coupon. Input made only of digits and longer
 * than six characters goes to the host as a QR scan result. Any other input is redeemed through
 * two chained network calls. checkCoupon first asks for an access token. If that returns HTTP 200
 * with a body, submitCouponData builds a field map from preferences, telephony, Wi-Fi, the
 * Location argument and the division and township codes that applyAddress derived when the view
 * was created, signs the map and posts it. Each outcome that reaches a callback is reported to the
 * host through RequestMoneyListener, either validateRequest or checkOkAccount with a
 * CouponResultCode ordinal.
 */
package com.melvivia.digitalkyats.luckydraw;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.zxing.Result;
import garteto.CouponResultCode;
import garteto.CouponResponse;
import garteto.LocationRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants2;
import garteto.RequestMoneyListener;
import garteto.ApiJsonHelper;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.FontConverter;
import androidx.core.app.ActivityCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Acts as its own text watcher, click listener and touch listener, so each of those interface
 * methods below is wired to a view in onViewCreated.
 */
public class BarCodeOrQrCodeFillingFragment extends DialogFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    /**
     * The host activity, set in onAttach. Every result of this dialog is passed back through it.
     */
    private RequestMoneyListener callback;

    private CustomEdittext codeEditText;

    private TextInputLayout codeLayout;

    private Button proceedButton;

    /**
     * The English admin-area name from the geocoder, rewritten by applyAddress. It stays empty
     * when no address is found.
     */
    private String adminArea = "";

    /**
     * Looked up from adminArea by applyAddress. submitCouponData sends it only when townshipCode
     * is also non-empty.
     */
    private String divisionCode = "";

    private String subAdminArea = "";

    private String townshipCode = "";

    private boolean pending = false;

    /**
     * Read from the "Location" argument. While it is null, geocoding is skipped and the request
     * keeps its default latitude and longitude.
     */
    private Location location;


    /**
     * The token request. It is disposed in onDestroy, and also when the input drops below six
     * characters.
     */
    private DisposableObserver<Response<JsonObject>> scanDisposable;
    /**
     * The coupon request that follows a successful token response. Only onDestroy disposes it.
     */
    private DisposableObserver<Response<CouponResponse>> fillDisposable;


    /**
     * The elapsedRealtime value of the last accepted click, used by the one-second debounce in
     * onClick.
     */
    private long lastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host activity does not implement
        // RequestMoneyListener.
        callback = (RequestMoneyListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            // The resize mode is set on both the dialog window and the host window, so the layout
            // resizes when the soft keyboard opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A transparent window background means only the inflated layout's own drawing is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enter_bar_code_ecoupon_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any view lookup. It only fills the address fields that submitCouponData
        // reads later.
        loadLocationAddress();

        view.setOnTouchListener(this);

        view.findViewById(R.id.close1).setOnClickListener(this);
        proceedButton = view.findViewById(R.id.proceed);
        proceedButton.setOnClickListener(this);
        codeEditText = view.findViewById(R.id.code);
        codeEditText.addTextChangedListener(this);
        codeLayout = view.findViewById(R.id.codeTextInputLayout);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch unconsumed, so normal touch handling continues.
        return false;
    }

    private void submitEnteredCode() {
        // Null or empty text does nothing here. Separately, proceed stays disabled below six
        // characters.
        if (codeEditText != null && codeEditText.getText() != null && !TextUtils.isEmpty(codeEditText.getText().toString())) {
            String enteredCode = codeEditText.getText().toString();

            // purely numeric codes longer than 6 digits are handled as own QR codes
            if (enteredCode.matches("[0-9]+") && enteredCode.length() > 6) {
                // Example: "12345678" (8 digits) goes to requestMoneyScanOwnQRCode wrapped in a
                // zxing Result with no raw bytes, points or format. "123456" (only 6 digits) or
                // "AB12345" falls through to checkCoupon.
                callback.requestMoneyScanOwnQRCode(1, new Result(codeEditText.getText().toString(), null, null, null));
            } else {
                checkCoupon(codeEditText.getText().toString());
            }

        }
    }

    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    public void hideProgress() {
        AppUtils2.hideProgressDialog();
    }

    private void checkCoupon(final String couponCode) {
        // The progress dialog stays up across both requests. It is hidden by the coupon call's
        // onComplete or onError, or by the missing-permission path in submitCouponData.
        showProgress();
        ApiService api = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl).create(ApiService.class);

        // Step one requests an access token using the client key pair. The JSON body carries the
        // token type and access token that submitCouponData reads.
        scanDisposable = api.requestTokenAsync(101, ApiJsonHelper
                .buildKeyValueMap("API_CLIENT_KEY_PLACEHOLDER",
                        "API_SECRET_KEY_PLACEHOLDER"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        handleScanResponse(jsonObjectResponse);
                    }

                    private void handleScanResponse(Response<JsonObject> response) {

                        // By the time the response arrives, the activity may be gone or the app
                        // may not be running. In that case the result is dropped without notifying
                        // the host.
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;

                        // Only HTTP 200 with a non-null body moves on to step two. Any other
                        // status, or an empty body, reports FAILED_FROM_SCANNING.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            if (response.body() != null) {
                                submitCouponData(couponCode, response.body());
                            } else {
                                callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_SCANNING.ordinal());
                            }
                        } else {
                            callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_SCANNING.ordinal());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;


                        hideProgress();

                        AppUtils2.hideKeyboard(getActivity());

                        callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_SCANNING.ordinal());
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;

                        AppUtils2.hideKeyboard(getActivity());
                    }
                });
    }

    private void loadLocationAddress() {

        if (getArguments() != null) {
            // The arguments must hold a Parcelable Location under "Location". Missing arguments or
            // a missing key leave location null.
            location = getArguments().getParcelable("Location");
        }

        if (location != null) {

            // The English locale matches the isEnglish flag passed below, which is what lets
            // adminArea and subAdminArea be overwritten.
            Geocoder gcd = new Geocoder(getActivity(), Locale.ENGLISH);
            List<Address> addressList = null;
            try {
                // Asks for at most one address. An IOException, or an empty list, leaves every
                // address field and code empty.
                addressList = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addressList != null && addressList.size() > 0) {
                    applyAddress(addressList.get(0), "en", true);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normalises the geocoded names into a division name and a township name, then resolves
     * divisionCode and townshipCode through LocationRepository. The two area fields are replaced
     * only when isEnglish is true. Otherwise the values from an earlier call are reused.
     */
    public void applyAddress(Address addressData, String selectedLanguage, boolean isEnglish) {

        if (isEnglish) {
            adminArea = addressData.getAdminArea() != null ? addressData.getAdminArea() : "";
            // The sub-admin area falls back to the sub-locality, then to an empty string.
            subAdminArea = addressData.getSubAdminArea() != null ? addressData.getSubAdminArea() : addressData.getSubLocality() != null ? addressData.getSubLocality() : "";
        }

        String addressLocality = addressData.getLocality() != null ? addressData.getLocality() : "";
        String addressFeature = addressData.getFeatureName() != null ? addressData.getFeatureName() : "";

        // With selectedLanguage "my", the locality and feature name are passed through
        // FontConverter.convertToZawgyi.
        if (selectedLanguage.equalsIgnoreCase("my")) {
            addressLocality = FontConverter.convertToZawgyi(addressData.getLocality() != null ? addressData.getLocality() : "");
            addressFeature = FontConverter.convertToZawgyi(addressData.getFeatureName() != null ? addressData.getFeatureName() : "");
        }
        String txtDiv = getResources().getString(R.string.txt_json_div);
        String txtRegion = getResources().getString(R.string.txt_json_region);
        String txtMyanmar = getResources().getString(R.string.txt_json_myanmar);

        // The txt_json_region word in the sub-admin name is swapped for the txt_json_div word, and
        // that result becomes adminArea.
        if (adminArea.contains(txtMyanmar) && subAdminArea.contains(txtRegion)) {
            adminArea = subAdminArea.replace(txtRegion, txtDiv);
        }

        if (subAdminArea != null) {
            if (subAdminArea.contains(txtRegion)) {
                adminArea = subAdminArea.replace(txtRegion, txtDiv);
            }
            // Removes the township suffix with its leading space. Example: "North Township"
            // becomes "North" before the township lookup.
            if (subAdminArea.contains(" Township")) {
                subAdminArea = subAdminArea.replace(" Township", "");
            }

        } else {
            subAdminArea = "";
        }

        // A region word in the locality also overrides adminArea, and that word is stripped from
        // the locality itself.
        if (addressLocality.contains(txtRegion)) {
            adminArea = addressLocality.replace(txtRegion, txtDiv);
            addressLocality = addressLocality.replace(txtRegion, "");
        }

        String stateCode;

        // A final pass, so the division lookup sees the division word instead of the region word.
        if (adminArea.contains(txtRegion)) {
            adminArea = adminArea.replace(txtRegion, txtDiv);
        }

        // The resolved codes are kept in fields for submitCouponData. Empty names go to the
        // lookups unchanged.
        stateCode = LocationRepository.getInstance().lookupCityCode(adminArea, false);

        divisionCode = stateCode;

        String cityCode;

        cityCode = LocationRepository.getInstance().lookupTownShipCode(subAdminArea, false);

        townshipCode = cityCode;

        String stateName;
        String cityName;

        // The names are chosen by the "lang" preference, which defaults to "my".
        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
            stateName = LocationRepository.getInstance().findCityNameByCode(adminArea);
            cityName = LocationRepository.getInstance().findTownShipKeyInDivision(subAdminArea, stateCode);
        } else {
            stateName = LocationRepository.getInstance().findCityIdByCode(adminArea);
            cityName = LocationRepository.getInstance().findTownShipParentCode(subAdminArea, stateCode);
        }
    }

    /**
     * Second step: builds the signed coupon request and sends it with the token from the first
     * step. Without both location permissions it sends nothing and reports FAILED_FROM_FILLING.
     */
    @SuppressLint("HardwareIds")
    private void submitCouponData(final String couponCode, JsonObject response) {
        // This runs from the token callback, which can fire after the fragment has detached.
        // Without an activity there is no context for permission checks or system services.
        if (getActivity() == null) return;

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            hideProgress();
            callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_FILLING.ordinal());
            return;
        }

        // Every key gets a default first and is overwritten only where the device supplies a
        // value. The request therefore always carries all ten fields, and the MCC where the device
        // reports its network operator.
        Map<String, String> inputMap = new HashMap<>();

        // Comes from the MOBILENO preference, and is empty if that was never stored.
        inputMap.put(AppConstants2.OkAccountNumber, AppPreferences.getInstance().getString("MOBILENO", ""));
        inputMap.put(AppConstants2.CouponCode, couponCode);
        inputMap.put(AppConstants2.DivisionCode, "YANGDIVI");
        inputMap.put(AppConstants2.TownshipCode, "KAMARYOU");
        inputMap.put(AppConstants2.Latitude, "16.820498");
        inputMap.put(AppConstants2.Longitude, "96.131676");
        inputMap.put(AppConstants2.CellTowerId, "123");
        inputMap.put(AppConstants2.Lac, "123");
        inputMap.put(AppConstants2.Mac, "123");
        inputMap.put(AppConstants2.Mnc, "123");


        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        if (manager != null) {
            // The operator string is the MCC followed by the MNC. Example: "31026" gives MCC "310"
            // and Mnc "26". A string of three characters or fewer leaves Mnc at its default and
            // adds no MCC.
            if (!TextUtils.isEmpty(manager.getNetworkOperator()) && manager.getNetworkOperator().length() > 3) {
                inputMap.put(AppConstants2.Mnc, manager.getNetworkOperator().substring(3));
                inputMap.put("MCC", manager.getNetworkOperator().substring(0, 3));
            }

            // For GSM, Lac takes the location area code. For CDMA it takes the network id. A null
            // cell location or a value of zero or less keeps the default.
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                GsmCellLocation newGsmCellLocation = (GsmCellLocation) manager.getCellLocation();
                if (newGsmCellLocation != null && newGsmCellLocation.getLac() > 0) {
                    inputMap.put(AppConstants2.Lac, newGsmCellLocation.getLac() + "");
                }

            } else if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) manager.getCellLocation();
                if (cdmaCellLocation != null && cdmaCellLocation.getNetworkId() > 0) {
                    inputMap.put(AppConstants2.Lac, cdmaCellLocation.getNetworkId() + "");
                }

            }
        }

        // WifiManager is taken from the application context. The current connection supplies
        // CellTowerId from its SSID and Mac from its reported address when that is non-null.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            inputMap.put(AppConstants2.CellTowerId, wifiManager.getConnectionInfo().getSSID());

            if (wifiManager.getConnectionInfo().getMacAddress() != null) {
                inputMap.put(AppConstants2.Mac, wifiManager.getConnectionInfo().getMacAddress());
            }
        }

        // Real coordinates replace the defaults only when a Location was passed in.
        if (location != null) {
            inputMap.put(AppConstants2.Latitude, String.valueOf(location.getLatitude()));
            inputMap.put(AppConstants2.Longitude, String.valueOf(location.getLongitude()));
        }

        // Both codes are replaced together or not at all, so a lookup that found only one of them
        // keeps the default pair.
        if (!TextUtils.isEmpty(divisionCode) && !TextUtils.isEmpty(townshipCode)) {
            inputMap.put(AppConstants2.DivisionCode, divisionCode);
            inputMap.put(AppConstants2.TownshipCode, townshipCode);
        }

        ApiService api = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl).create(ApiService.class);


        // Both values come from step one's JSON body, and missing keys give empty strings. The
        // second argument below joins them with a space, for example "Bearer abc".
        String tokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
        String accessToken = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);

        // The request body is the field map plus a hex HMAC-SHA1 of the map's query-string form,
        // keyed with the same secret string as the token call. The map must be complete before
        // this line.
        fillDisposable = api.scanCoupon(211, tokenType + " " + accessToken, ApiJsonHelper.mapToJsonWithKey(inputMap, AppUtils2
                .hmacSha1Hex(AppUtils2.mapToQueryString(inputMap).toString(), "API_SECRET_KEY_PLACEHOLDER")))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<CouponResponse>>() {
                    @Override
                    public void onNext(Response<CouponResponse> couponResponseResponse) {
                        handleFillResponse(couponResponseResponse);
                    }

                    private void handleFillResponse(Response<CouponResponse> response) {

                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;

                        // A 200 or 201 counts as redeemed only if the body reports success and has
                        // data. The data id becomes the footer, which is the value
                        // CouponSuccessFull formats as its amount.
                        if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                            if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                                TransactionDetails2 transactionDetails2 = new TransactionDetails2();
                                transactionDetails2.setFooter(String.valueOf(response.body().getData().getId()));
                                callback.validateRequest(transactionDetails2, CouponResultCode.SUCCESS.ordinal());
                            } else {
                                // Any other body or status reports FAILED_FROM_FILLING to the
                                // host.
                                callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_FILLING.ordinal());
                            }
                        } else {
                            callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_FILLING.ordinal());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;

                        hideProgress();
                        callback.checkOkAccount(couponCode, CouponResultCode.FAILED_FROM_SCANNING.ordinal());
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() == null || !AppUtils2.isAppRunning(getActivity()))
                            return;

                        // Hides the progress dialog started in checkCoupon once the single
                        // response has been handled.
                        hideProgress();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops late responses from reaching observers that use this fragment's activity
        // and callback.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        if (fillDisposable != null && !fillDisposable.isDisposed()) {
            fillDisposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks within one second
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000)
            return;
        else {
            // Only accepted clicks update the timestamp, so a burst of taps is measured from the
            // first one.
            lastClickTime = SystemClock.elapsedRealtime();
        }

        // Clicks that arrive while the dialog is detached or has no window are dropped. The
        // debounce timestamp has already been updated by then.
        if (getActivity() == null || getDialog() == null || getDialog().getWindow() == null) return;

        // The close button calls openGalleyScanQR on the host and then dismisses this dialog.
        if (view.getId() == R.id.close1) {
            callback.openGalleyScanQR();
            dismiss();
        }
        if (view.getId() == R.id.proceed) {
            // Hides the keyboard before submitting, because the token call's onComplete only hides
            // it when a request actually runs.
            AppUtils2.hideKeyboard(getActivity());
            submitEnteredCode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The hint switches between the empty-field prompt and the label shown above typed text.
        if (s.length() == 0) {
            codeLayout.setHint(getString(R.string.enter_bar_code_or_ecoupon));
        } else {
            codeLayout.setHint(getString(R.string.bar_code_or_ecoupon));
        }

        // Six characters is the minimum. Dropping below it disables proceed and cancels a token
        // request in flight. The field is then set to null so onDestroy skips it.
        if (s.length() >= 6) {
            proceedButton.setEnabled(true);
        } else {
            proceedButton.setEnabled(false);
            if (scanDisposable != null && !scanDisposable.isDisposed()) {
                scanDisposable.dispose();
                scanDisposable = null;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getTheme() {
        // DialogFragment applies this style when it creates the dialog.
        return R.style.FullScreenDialog;
    }
}
