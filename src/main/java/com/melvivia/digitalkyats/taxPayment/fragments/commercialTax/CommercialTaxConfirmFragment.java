/*
 * Shows either a one-entry confirmation of a commercial tax payment or the user's tax payment
 * history, and runs the payment for a confirmation. When the view is created it first fetches an
 * organisation token under tag 14128. The response stores the token pair and sets up the list, and
 * in history mode the list setup then requests history under tag 281295. Pressing pay checks the
 * network and the login, builds a transaction record with location, proximity and cell data, and
 * sends it. A successful transaction result triggers a signed confirmation request under tag
 * 142895, and a 201 status from that request opens the receipt; a session broadcast can restart
 * the token request.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.commercialTax;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.CorporateTaxFragment;
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxHistoryModel;
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxPaymentModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import garteto.ApiJsonHelper;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.TaxFragmentNavigator;
import garteto.NetworkRequestSender;
import garteto.PermissionHelper;
import garteto.ProfileStore;
import garteto.StatusCallback;
import garteto.CommercialTaxAdapter;
import garteto.LocationRepository;
import garteto.TransactionApiClient;
import garteto.VotingUtils;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Each request sender created here gets this instance as its callback, and the integer tag given
 * with a request selects the matching branch in the callback methods.
 */
public class CommercialTaxConfirmFragment extends Fragment
        implements RequestCallback, ResponseCallback, StatusCallback {

    public static final String logTag = "CommercialTaxConfirmFragment";

    @Bind(R.id.ird_details_rv)
    RecyclerView irdDetailsRv;
    @Bind(R.id.message_ctv)
    CustomTextView messageCtv;
    @Bind(R.id.pay_btn)
    CustomButton payBtn;
    @Bind(R.id.payment_details_layout)
    RelativeLayout paymentDetailsLayout;

    private FragmentHost hostListener;

    /**
     * Set from the host context in onAttach and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    public TaxFragmentNavigator listener;

    private CommercialTaxAdapter adapter;

    /**
     * In confirmation mode this holds exactly one Result built from the arguments; it goes to the
     * adapter and is forwarded to the receipt. It stays null in history mode.
     */
    private ArrayList<CommercialTaxPaymentModel.Result> paymentResults;
    /**
     * Filled from the history response in showHistory; filterHistory uses it both as the list it
     * searches and as the list it restores on an empty query.
     */
    private ArrayList<CommercialTaxHistoryModel.Result> historyResults;
    CommercialTaxPaymentModel.Result paymentResult;
    private String taxPayerName, nrcNumber, accountTitleName, accountTitleId, destinationNo, payableAmount;
    /**
     * Parsed transaction result, null until a Code 200 transaction response with non-empty Data
     * arrives; requestTransactionConfirm and the receipt read it afterwards.
     */
    TransationModel transationModel = null;
    float amountD = 0, amountE = 0, amountF = 0, amountG = 0;
    /**
     * These start from the arguments and are replaced by the token response. Every tax API call
     * sends them joined by a space, so a type "Bearer" and a token "xyz" are sent as "Bearer xyz".
     */
    private String orgTokenType = "", orgAccessToken = "";
    /**
     * The value "confirmation" selects the payment view; any other non-null value selects history.
     */
    private String viewType = "";
    /**
     * Holds the message of a 201 status report, which is stored just before the confirmation
     * request starts.
     */
    private String responseMessage = "";
    private String taxType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read, viewType stays empty and the confirmation entry is
        // never built.
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            viewType = getArguments().getString("view_type");
            taxType = getArguments().getString("tax_type");
            // equals is called on viewType directly, so the arguments must contain view_type.
            if (viewType.equals("confirmation")) {
                taxPayerName = getArguments().getString("TaxPayerName");
                nrcNumber = getArguments().getString("nrc_no");
                accountTitleName = getArguments().getString("account_title_name");
                accountTitleId = getArguments().getString("account_title_id");
                destinationNo = getArguments().getString("destination_no");
                payableAmount = getArguments().getString("payable_amount");
                paymentResults = new ArrayList<>();
                paymentResult = new CommercialTaxPaymentModel.Result();
                CommercialTaxPaymentModel.AccountDetail accountDetail = new CommercialTaxPaymentModel.AccountDetail();
                paymentResult.setTaxPayerName(taxPayerName);
                paymentResult.setNrcNumber(nrcNumber);
                accountDetail.setAccountTitle(accountTitleName);
                accountDetail.setAccountTypeId(accountTitleId);
                accountDetail.setOkAccountNumber(destinationNo);
                // Grouping commas are stripped before parsing, so "12,500" becomes 12500.0. A
                // missing or non-numeric amount throws here.
                paymentResult.setTotalAmount(Double.parseDouble(payableAmount.replace(",", "")));
                paymentResult.setAccountDetail(accountDetail);
                paymentResults.add(paymentResult);
            }
        }
        // This runs on every creation and again in onResume, so the activity hides search and the
        // overflow item whenever this screen is showing.
        updateActivityState();
    }

    /**
     * Casts the host to TaxPaymentActivity to hide its search and more items and rebuild the menu.
     * Any failure, such as a different host type, is printed and ignored.
     */
    private void updateActivityState() {
        try {
            final TaxPaymentActivity taxPaymentActivity = (TaxPaymentActivity) getActivity();
            taxPaymentActivity.searchVisible = false;
            taxPaymentActivity.moreItemVisible = false;
            taxPaymentActivity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_confirmation_and_history, container, false);
        // The annotated fields are set by the generated binder and stay valid until
        // ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        // Starts the token request right after binding, so setupRecyclerView, which runs from the
        // token response, finds the views already bound.
        registerSessionReceiver();
        return view;
    }

    /**
     * The host activity's layout must contain toolbar_title_text, because the text is set on the
     * found view without a check.
     */
    private void setToolbarTitle(String title) {
        final CustomTextView customTextView = (CustomTextView) getActivity().findViewById(R.id.toolbar_title_text);
        customTextView.setText(title);
    }

    // Requests the token type and access token used by the tax service calls
    private void requestConfirmation() {
        // The progress dialog stays up until a 14128 callback, success or failure, dismisses it.
        AppUtils2.showProgressDialog(getContext(), getResources().getString(R.string.wait), false);
        final NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
        final Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GRANT_TYPE, AppConstants2.PASSWORD);
        // The password entry is a hex HMAC-SHA1 value that AppUtils2.hmacSha1Hex produces from two
        // constant strings; the grant type comes from AppConstants2.
        map.put(AppConstants2.PASSWORD, AppUtils2.hmacSha1Hex(
                "Fm4WbeczPpMaey3JDRjPWw==",
                "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg=="));
        // Tag 14128 routes the answer to the 14128 branches of requestSuccess and requestFailure.
        requestSender.postMapWithPrefix(14128, map, ApiUrls.TAX_API_URL);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The receiver is registered in onResume and removed here. Unregistering a receiver
            // that is not registered throws IllegalArgumentException, which the empty catch
            // absorbs.
            getActivity().unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            // After a normal onPause the receiver is already gone, so this second removal usually
            // throws and is ignored.
            getActivity().unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Only an intent whose boolean extra expire is true has any effect. It clears the stored
     * session token and shows the session dialog.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("expire")) {
                    final boolean extra_data = intent.getBooleanExtra("expire", false);
                    if (extra_data) {
                        AppPreferences.getInstance().put("token", (Object) "");
                        sessionExpired = false;
                        showSessionDialog(getResources().getString(R.string.seesionalert1));
                    }
                }
            }
        }
    };
    private Boolean sessionExpired = false;

    /**
     * Builds a dialog with no title, only an OK button and no cancel, so the user must confirm. OK
     * clears the stored token again and repeats the token request.
     */
    public void showSessionDialog(String content) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        /* Disabling the title bar of the alert */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /* setting the custom layout */
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView tv_alert_success = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        final CustomTextView title = (CustomTextView) dialog
                .findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton tv_cancel = (CustomButton) dialog
                .findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        final LinearLayout ln_layout = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);
        tv_alert_success.setText(content);
        tv_alert_success.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);
        final ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.overseas);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppPreferences.getInstance().put("token", (Object) "");
                // A new token request goes through the 14128 flow again, so setupRecyclerView runs
                // again and a history screen reloads its history.
                requestConfirmation();
            }
        });
        dialog.show();
    }

    /**
     * Only starts the token request; the session receiver itself is registered in onResume.
     */
    private void registerSessionReceiver() {
        requestConfirmation();
    }

    /**
     * This is called from the token response, so the org tokens are set before any history
     * request. Confirmation mode shows the pay button with the prebuilt entry. Other modes hide
     * the button and request history, whose result later replaces the adapter in showHistory. A
     * null viewType skips both branches but still attaches the adapter.
     */
    private void setupRecyclerView() {
        if (viewType != null) {
            if (viewType.equals("confirmation")) {
                setToolbarTitle(getResources().getString(R.string.check_details));
                payBtn.setVisibility(View.VISIBLE);
                hideMessage();
            } else {
                setToolbarTitle(getResources().getString(R.string.tax_history));
                payBtn.setVisibility(View.GONE);
                // This loading dialog is dismissed by the 281295 callbacks, or by loadData when
                // offline.
                AppUtils2.showLoadingDialog((Context) getActivity(), getResources().getString(R.string.please_wait));
                loadData(281295);
            }
        }
        paymentDetailsLayout.setVisibility(View.VISIBLE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        irdDetailsRv.setLayoutManager(layoutManager);
        // The adapter gets the mode "TAX_CONFIRMATION" here whatever viewType is; showHistory
        // later builds a new adapter with viewType.
        adapter = new CommercialTaxAdapter(getActivity(), paymentResults, historyResults, "TAX_CONFIRMATION");
        irdDetailsRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void hideMessage() {
        messageCtv.setVisibility(View.GONE);
    }

    /**
     * Sends the mobile number with the combined token string under tag 281295; the 281295 branches
     * of the callbacks handle the answer.
     */
    private void requestHistoryWithMobile(String mobileNo) {
        final NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        sender.putThreeStringsO(281295, ApiUrls.TAX_API_URL, orgTokenType + " " + orgAccessToken, mobileNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so session expiry is only handled while the
        // fragment is in the foreground.
        getActivity().registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        updateActivityState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommercialTaxConfirmFragment.FragmentHost) {
            this.hostListener = (CommercialTaxConfirmFragment.FragmentHost) context;
            listener = (TaxFragmentNavigator) context;
        } else if (context instanceof TaxFragmentNavigator) {
            listener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.hostListener = null;
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null after this, so later callbacks that use messageCtv or
        // irdDetailsRv find no views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                startPaymentFlow();
            } else {
                launchLogin();
            }
        } else {
            AppUtils2.showAlert(getActivity(), R.string.no_internet, false);
        }
    }

    /**
     * Opens the login screen with the stored mobile number, the country code and request code
     * 10003, which onActivityResult matches to resume the payment.
     */
    public void launchLogin() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            AppPreferences.getInstance().get("false", "");
            Intent i = new Intent(getActivity(), OKLoginActivity.class);
            i.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
            i.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
            i.putExtra("SECURELOGIN", 6);
            startActivityForResult(i, 10003);
        } else {
            AppUtils2.showAlertMessage(getActivity(), getString(R.string.no_internet), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003) {
            if (AppUtils2.isLoggedIn()) {
                startPaymentFlow();
            }
        }
    }

    /**
     * Replaces the content area with the receipt fragment and passes it the token pair, the
     * transaction result, the confirmation entry and the tax type. It is added to the back stack,
     * so back returns to this screen.
     */
    private void openReceiptFragment() {
        AppUtils2.hideKeyboard(getActivity());
        CommercialReceiptFragment receiptFragment = new CommercialReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putSerializable("mTransationModel", transationModel);
        bundle.putSerializable("mCommercialTaxPaymentModel", paymentResults);
        bundle.putSerializable("tax_type", taxType);
        receiptFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.replace_layout, receiptFragment, null)
                .addToBackStack("CommercialReceiptFragment").commit();
    }

    /**
     * Shows the progress dialog for the whole payment, reads location, cell id and the first
     * profile's township, refreshes location and then submits. submitPayment reads location and
     * cell id again on its own.
     */
    private void startPaymentFlow() {
        AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.wait), false);
        try {
            String temp = AppUtils2.getLatLong(getActivity());
            // Splits the "lat,long" text at the first comma, so "16.8,96.1" gives "16.8" and
            // "96.1". Here a string without a comma throws, and the exception is only printed.
            String lati = temp.substring(0, temp.indexOf(","));
            String longi = temp.substring(temp.indexOf(",") + 1, temp.length());
            String cellId = String.valueOf(AppUtils2.getCellId(getActivity()));
            ProfileStore profileStore = ProfileStore.getInstance(getActivity());
            ArrayList<Profile> arrayList = profileStore.getProfiles();
            String township = "Unknown";
            // The township stays "Unknown" when there is no profile or the lookup throws.
            try {
                String profileTownship = arrayList.get(0).getTownship();
                township = LocationRepository.getInstance().getTownShipDetails(profileTownship)[0];
            } catch (Exception e) {
            }

            if (township.equals("")) {
                township = "";
            }
            if (cellId != null) {
                if (cellId.equals("")) {
                    cellId = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.refreshLocation((Context) getActivity());

        submitPayment();
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission"})
    private void submitPayment() {
        // The stored wallet balance defaults to "0" and is sent back as a string, so a stored
        // "1500.5" is sent as "1500.5".
        final float amountFloat = Float.parseFloat(AppPreferences.getInstance().get("walletbalance", "0"));
        final String token = AppPreferences.getInstance().getPassword(getActivity());
        final String smobileNo = AppPreferences.getInstance().get("MOBILENO", "");

        // This coordinate split is outside the try, so it relies on getLatLong returning a
        // comma-separated pair.
        String temp = AppUtils2.getLatLong(getActivity());
        String lati = temp.substring(0, temp.indexOf(","));
        String longi = temp.substring(temp.indexOf(",") + 1, temp.length());
        final String strCellID = String.valueOf(AppUtils2.getCellId(getActivity()));
        Boolean direction = false;

        try {
            Trans_Proximity lProximity = null;
            Trans_GeoLocations lGeoLocation = null;
            Trans_SuccessTransaction lSuccess = null;
            Trans_Transactions lTransactions = null;

            lGeoLocation = new Trans_GeoLocations();
            lGeoLocation.setCellID(strCellID);
            lGeoLocation.setLatitude(lati);
            lGeoLocation.setLongitude(longi);
            lTransactions = new Trans_Transactions();
            // The amount is sent without grouping commas, so "12,500" is sent as "12500", and the
            // destination is the account number from the arguments.
            lTransactions.setAmount(payableAmount.replace(",", ""));
            lTransactions.setPromoCodeId("");
            lTransactions.setLocalTransactionType("Commercial Tax");
            lTransactions.setPassword(token);
            lTransactions.setBalance(String.valueOf(amountFloat));
            lTransactions.setDestination(destinationNo);
            lTransactions.setMobileNumber(smobileNo);
            lTransactions.setMode(true);

            // The outgoing record carries result code 0 and a blank transaction id and time. The
            // real values come back in the response's Data and are parsed into transationModel.
            Integer pCode = Integer.valueOf(0);

            lTransactions.setResultCode(pCode.intValue());
            lTransactions.setResultDescription("Commercial Tax Payment");

            lTransactions.setTransactionID("");
            lTransactions.setTransactionType("PAYTO");

            lTransactions.setTransactionTime("");
            // The comment tag and the PAYTO type are the same for every payment sent from this
            // screen.
            lTransactions.setComments("#tax-commercial-tax-na#");
            lTransactions.setKickback("0.0");
            lTransactions.setBonus("0");

            lSuccess = new Trans_SuccessTransaction();
            lSuccess.lTransactions = lTransactions;

            lSuccess.lGeoLocation = lGeoLocation;

            // The secure token is the stored session token, which the session receiver and the
            // session dialog reset to empty on expiry.
            lSuccess.lTransactions.setSecureToken(AppPreferences.getInstance().get("token", ""));
            lProximity = new Trans_Proximity();
            lSuccess.lProximity = lProximity;
            // The proximity lists come from static fields on BaseActivity and are attached only
            // when non-null. The joined form, such as "a, b", replaces the toString value set just
            // before it.
            if (BaseActivity.lwifi != null) {
                lProximity.setWifiUsers(BaseActivity.lwifi);
                String WifString = BaseActivity.lwifi.toString();
                lProximity.setmWifiDevice(WifString);

                final String wifiDeviceList =
                        TextUtils.join(", ", BaseActivity.lwifi);
                lProximity.setmWifiDevice(wifiDeviceList);
            }
            if (BaseActivity.lBlue != null) {
                lProximity.setBlueToothUsers(BaseActivity.lBlue);

                final String bluDeviceList =
                        TextUtils.join(", ", BaseActivity.lBlue);
                lProximity.setmBltDevice(bluDeviceList);
            }
            lProximity.setSelectionMode(false);

            // Station and direction are empty constants, so the external reference is attached
            // with none of its fields set.
            final String sStation = "";
            final String sDirection = "";
            Trans_ExternalReference lExternalReference = new Trans_ExternalReference();
            lSuccess.lExternalReference = lExternalReference;
            if (!sStation.isEmpty() && !sDirection.isEmpty()) {
                lExternalReference.setEndStation(sStation);
                lExternalReference.setStartStation("");
                lExternalReference.setDirection(direction);
                lExternalReference.setVendorID("");
            }

            lSuccess.TransactionsCellTower = new TransactionsCellTower();
            try {
                TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                if (tManager != null) {
                    String networkOperator = tManager.getNetworkOperator();

                    // The operator code is the MCC followed by the MNC, so "41406" gives MCC "414"
                    // and MNC "06". A code shorter than three characters throws, and the catch
                    // around this block leaves the remaining tower fields unset.
                    lSuccess.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    lSuccess.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));

                    String signal_strength = "";

                    lSuccess.TransactionsCellTower.setSignalStrength(signal_strength);

                    // The location area code needs the fine or the coarse location permission.
                    // Without either, or if reading it throws on GSM, "0" is sent. CDMA phones
                    // send the network id in the same field.
                    if (tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            if (PermissionHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || PermissionHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                                GsmCellLocation location = (GsmCellLocation) tManager.getCellLocation();
                                lSuccess.TransactionsCellTower.setLac(location.getLac() + "");
                            } else {
                                lSuccess.TransactionsCellTower.setLac("0");
                            }
                        } catch (Exception ex) {
                            System.out.println("error--" + ex.toString());
                            lSuccess.TransactionsCellTower.setLac("0");
                        }
                    } else if (tManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        if (PermissionHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || PermissionHelper.checkPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
                            lSuccess.TransactionsCellTower.setLac(location.getNetworkId() + "");
                        } else {
                            lSuccess.TransactionsCellTower.setLac("0");
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The Wi-Fi SSID and MAC come from the application context's WifiManager and are added
            // even when the telephony block failed.
            WifiManager wmManager = (WifiManager) getActivity().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            if (wmManager != null) {
                String mSSID = wmManager.getConnectionInfo().getSSID();
                lSuccess.TransactionsCellTower.setSsid(mSSID);

                String mWlanMAC = wmManager.getConnectionInfo().getMacAddress();
                lSuccess.TransactionsCellTower.setMac(mWlanMAC);
            }

            System.out.println("lSuccess--***" + lSuccess);
            new TransactionApiClient(getActivity(), this).sendTransactionRetry(ApiUrls.TRANSACTION_REQUEST,
                    ApiUrls.BASE_URL + ApiUrls.TRANSACTION_ENDPOINT, lSuccess);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles typed successes by tag. A 281295 success means the history call returned no records,
     * so only the empty message is set; actual history arrives through requestFailure. A 142895
     * success opens the receipt only while the fragment is added and the status is 201. A 14128
     * success stores the token pair and builds the list.
     */
    @Override
    public <T> void requestSuccess(int tag, T response) {
        if (response != null) {
            Gson gson = new Gson();
            String output = "";
            switch (tag) {
                case 281295:
                    output = response.toString();
                    Log.i(logTag, "Output: " + output);
                    messageCtv.setText(getResources().getString(R.string.no_history_available));
                    AppUtils2.dismissProgressDialog();
                    break;
                case 142895:
                    output = response.toString();
                    Log.i(logTag, "Output: " + output);
                    // This cast requires the sender to deliver a CommercialTaxPaymentModel for
                    // this tag.
                    CommercialTaxPaymentModel commercialTaxPaymentModel = (CommercialTaxPaymentModel) response;

                    if (isAdded()) {
                        if (commercialTaxPaymentModel.getStatusCode() == 201) {
                            openReceiptFragment();
                        }
                    }
                    AppUtils2.dismissProgressDialog();
                    break;
                case 14128:
                    AppUtils2.dismissProgressDialog();
                    // Both values are read from the raw response text by key before
                    // setupRecyclerView runs, so any history request it starts already carries
                    // them.
                    orgTokenType = ApiJsonHelper.getValue(response.toString(), AppConstants2.TOKEN_TYPE);
                    orgAccessToken = ApiJsonHelper.getValue(response.toString(), AppConstants2.ACCESS_TOKEN);
                    setupRecyclerView();
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int tag, T error) {
        if (error != null) {
            Gson gson = new Gson();
            String output = "";
            switch (tag) {
                case 142895:
                    output = error.toString();
                    Log.i(logTag, "Output: " + output);
                    // The error is cast to a retrofit Response, and its error body is read as a
                    // stream into text for logging.
                    output = VotingUtils.readStream(((Response) error).errorBody().byteStream());
                    Log.i(logTag, "Output: " + output);
                    AppUtils2.dismissProgressDialog();
                    openReceiptFragment();
                    break;
                case 281295:
                    output = error.toString();
                    Log.i(logTag, "Output: " + output);
                    CommercialTaxHistoryModel historyModel = gson.fromJson(VotingUtils
                            .readStream(((Response) error).errorBody().byteStream()), CommercialTaxHistoryModel.class);

                    if (isAdded()) {
                        // A status of 302 in the parsed history body is the case that shows the
                        // list built from its results.
                        if (historyModel.getStatusCode() == 302) {
                            messageCtv.setVisibility(View.GONE);
                            AppUtils2.dismissProgressDialog();
                            showHistory(historyModel);
                            try {
                                // Unlike updateActivityState, this makes search visible, once
                                // there is history to filter.
                                final TaxPaymentActivity taxPaymentActivity = (TaxPaymentActivity) getActivity();
                                taxPaymentActivity.searchVisible = true;
                                taxPaymentActivity.moreItemVisible = false;
                                taxPaymentActivity.refreshOptionsMenu();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String noResponse = getActivity().getResources().getString(R.string.no_payment_paid);
                            messageCtv.setVisibility(View.VISIBLE);
                            messageCtv.setText(noResponse);

                        }
                    }
                    AppUtils2.dismissProgressDialog();
                    break;
                case 14128:
                    AppUtils2.dismissProgressDialog();
                    AppUtils2.showErrorDialog(getActivity(), getString(R.string.technical_error_from_server), R.drawable.salary_tax);
                    break;
            }

        }
    }

    /**
     * Searches the loaded history without regard to case. An empty query restores the full list.
     * Otherwise an entry matches if its transaction id, account title, payer name or total amount
     * contains the query. For example, "trad" matches the title "Trading Co", and "500" matches a
     * total of 12500.0 because the amount is compared as text. Null entries are skipped.
     */
    public void filterHistory(String query) {
        if (query.isEmpty()) {
            messageCtv.setVisibility(View.GONE);
            irdDetailsRv.setVisibility(View.VISIBLE);
            adapter.setHistoryItems(historyResults);
        } else {
            final ArrayList<CommercialTaxHistoryModel.Result> filteredList = new ArrayList<>();
            final String filterQuery = query.toLowerCase();
            for (CommercialTaxHistoryModel.Result result : historyResults) {
                if (result != null) {
                    String ACCOUNT_TITLE = "";
                    if (result.getAccountDetail() != null) {
                        ACCOUNT_TITLE = AppUtils2.toSafeString(result.getAccountDetail().getAccountTitle()).toLowerCase();
                    }
                    if (AppUtils2.toSafeString(result.getOkTransactionId()).toLowerCase().contains(filterQuery) ||
                            ACCOUNT_TITLE.toLowerCase().contains(filterQuery) ||
                            AppUtils2.toSafeString(result.getTaxPayerName()).toLowerCase().contains(filterQuery) ||
                            AppUtils2.toSafeString(result.getTotalAmount()).contains(filterQuery)) {
                        filteredList.add(result);
                    }
                }
            }
            // With no match, the list is hidden and the no-history message is shown; the adapter
            // keeps its previous items until a later query matches.
            if (filteredList.size() == 0) {
                messageCtv.setText(getResources().getString(R.string.no_history_available));
                messageCtv.setVisibility(View.VISIBLE);
                irdDetailsRv.setVisibility(View.GONE);
            } else {
                messageCtv.setVisibility(View.GONE);
                irdDetailsRv.setVisibility(View.VISIBLE);
                adapter.setHistoryItems(filteredList);
            }
        }
    }

    /**
     * Replaces the history list and builds a new adapter with viewType, so the rows render as
     * history; the confirmation list is passed along as well.
     */
    private void showHistory(CommercialTaxHistoryModel historyModel) {
        historyResults = historyModel.getResults();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        irdDetailsRv.setLayoutManager(layoutManager);
        adapter = new CommercialTaxAdapter(getActivity(), paymentResults, historyResults, viewType);
        irdDetailsRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void requestSuccess(int tag, int responseCode, String response) {
        if (tag == 143322210) {
            try {

                JSONObject jObj = new JSONObject(response);
                int code = jObj.getInt("Code");
                String msg = jObj.getString("Msg");
                Log.i("msg_response", msg);
                if (code == 200) {
                    // Every double quote is removed from Data before the emptiness check and the
                    // parsing.
                    String data = jObj.getString("Data").replace("\"", "");
                    Log.i("Topup Response", data);

                    if (!data.equals("")) {
                        Log.i("Multiple Topup Response", data);
                        transationModel = new TransationModel(data);

                        if (transationModel
                                .getResultcode().trim().equals("0")) {
                            // The static flag on CorporateTaxFragment is set before the
                            // confirmation call, so it stays true whatever that call returns.
                            CorporateTaxFragment.paymentDone = true;
                            loadData(142895);
                        } else if (transationModel
                                .getResultcode().trim().equals("303")) {

                            String state = "";
                            state = jObj.getString("Msg");
                            Log.i("Msg", state);
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.showAlertMessage(getActivity(), getActivity().getResources().getString(
                                    R.string.trans_not_allowed), false);
                        } else if (transationModel
                                .getResultcode().trim().equals("79")) {
                            String state = "";
                            state = jObj.getString("Msg");
                            Log.i("Msg", state);
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.showErrorDialog(getActivity(), state, R.drawable.salary_tax);
                        } else if (transationModel
                                .getResultcode().trim().equals("926")) {
                            String state = "";
                            state = jObj.getString("Msg");

                            Log.i("Msg", state);
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.showTitledErrorDialog(getActivity(),
                                    getResources().getString(
                                            R.string.something_wrong),
                                    getResources().getString(
                                            R.string.try_again), R.drawable.salary_tax);

                        }

                    } else {
                        AppUtils2.dismissProgressDialog();
                        AppUtils2.showTitledErrorDialog(getActivity(),
                                getResources().getString(
                                        R.string.something_wrong),
                                getResources().getString(
                                        R.string.try_again), R.drawable.salary_tax);
                    }

                } else if (code == 929) {
                    String state = jObj.getString("Msg");
                    Log.i("Msg", state);
                    AppUtils2.dismissProgressDialog();
                    launchLogin();
                } else if (code == 930) {
                    AppUtils2.dismissProgressDialog();
                    launchLogin();
                } else if (code == 9) {
                    AppUtils2.showErrorDialog(getActivity(), msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();

                } else if (code == 303) {
                    AppUtils2.showAlertMessage(getActivity(), getActivity().getResources().getString(
                            R.string.trans_not_allowed), false);

                    AppUtils2.dismissProgressDialog();
                } else if (code == 101) {
                    AppUtils2.showErrorDialog(getActivity(), msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();
                } else {
                    AppUtils2.showErrorDialog(getActivity(), msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int tag, int responseCode, String response) {
        if (tag == 143322210) {
            try {
                AppUtils2.dismissProgressDialog();

                JSONObject jObj = new JSONObject(response);
                int code = jObj.getInt("Code");
                String state = "";
                state = jObj.getString("Msg");
                if (code == 400) {
                    String data = jObj.getString("Data").replace("\"", "");
                    Log.i("Topup Response", data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Reports the completed transfer to the tax API under tag 142895. It needs transationModel
     * from a successful transaction response, because destination, transaction id and result code
     * are read from it. The LinkedHashMap keeps the parameters in insertion order. Their JSON text
     * is passed to AppUtils2.hmacSha1Hex with a constant string, and ApiJsonHelper.buildSignedBody
     * combines the parameters with that hash.
     */
    private void requestTransactionConfirm() {
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        final SimpleDateFormat mdformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        final String strCurrentDate = mdformat.format(calendar.getTime());

        final String mobileNo = AppPreferences.getInstance().get("MOBILENO", "");

        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(AppConstants2.TAX_PAYER_NAME, taxPayerName);
        params.put(AppConstants2.NRC_NUMBER, nrcNumber);
        params.put(AppConstants2.AMOUNT, payableAmount);
        params.put(AppConstants2.ACCOUNT_TYPE_ID, accountTitleId);
        params.put(AppConstants2.MOBILE_NUMBER, mobileNo);
        params.put(AppConstants2.DESTINATION, transationModel.getDestination());
        params.put(AppConstants2.TRANSACTION_ID, transationModel.getTransatId());
        params.put(AppConstants2.RESULT_CODE, transationModel.getResultcode());
        final NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(),
                this);
        JSONObject jsonObject = AppUtils2.mapToJson(params);
        String header = AppUtils2.hmacSha1Hex(jsonObject.toString(),
                "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg==");
        networkRequestSender.putThreeStringsN(142895, ApiUrls.TAX_API_URL, orgTokenType + " " + orgAccessToken,
                ApiJsonHelper.buildSignedBody(params, header));

    }

    @Override
    public void onStatus(int statusType, String message) {
        if (getActivity() != null) {
            if (statusType == 201) {
                responseMessage = message;
                loadData(142895);

            } else {
                AppUtils2.showAlertMessage(getActivity(), message, false);
                AppUtils2.dismissProgressDialog();
            }
        }
    }

    /**
     * Sends the request for a tag only when online; an unknown tag does nothing. Offline, the
     * progress dialog is dismissed and a no-internet alert is shown, so callers can show a dialog
     * before calling this.
     */
    public void loadData(int methodType) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            switch (methodType) {
                case 281295:
                    requestHistoryWithMobile(AppPreferences.getInstance().get("MOBILENO", ""));
                    break;
                case 142895:
                    requestTransactionConfirm();
                    break;
            }
        } else {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showAlertMessage(getActivity(), getActivity().getResources().getString(R.string.no_internet),
                    false);
        }
    }

    /**
     * Marker interface with no methods; an attaching context that implements it is stored as
     * hostListener.
     */
    public interface FragmentHost {

    }
}
