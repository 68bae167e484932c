/*
 * Shows an IRD payment entry for confirmation, or the user's tax payment history, and carries a
 * confirmed payment from the wallet transfer through a receipt PDF to the server record. When the
 * view is created it requests an organisation access token. That reply fills the list and, outside
 * confirmation mode, fetches the history, which arrives through the failure callback with status
 * 302. Tapping pay (after login if needed) sends a wallet transaction built with location,
 * proximity and cell-tower data. A result code of "0" starts a background PDF build, then its
 * upload, then the tax payment submission, and a status of 201 on that submission opens
 * ReceiptFragment. Request codes given to NetworkRequestSender route each reply to the matching
 * case in requestSuccess or requestFailure, and the token pair, irdModel, transactionModel and the
 * receipt paths are shared between these steps through fields.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.InputType;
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
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;
import com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import com.melvivia.digitalkyats.taxPayment.model.PaymentResponseModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ConfirmationAdapter;
import garteto.DbHelper;
import garteto.TaxFragmentNavigator;
import garteto.LocationRepository;
import garteto.Marker2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import garteto.NetworkRequestSender;
import garteto.NumberToWords;
import garteto.PdfReportSection;
import androidx.core.app.ActivityCompat;
import garteto.ProfileStore;
import garteto.ReceiptPdfBuilder;
import okhttp3.RequestBody;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.StatusCallback;
import garteto.TransactionApiClient;
import garteto.VotingUtils;

import org.json.JSONObject;

import retrofit2.Response;

public class ConfirmationAndHistoryFragment extends Fragment implements garteto.Marker2, StatusCallback, RequestCallback, ResponseCallback {

    public static final String TAG =  ConfirmationAndHistoryFragment.class.getSimpleName();
    /**
     * Created in populateDetails only when irdModel is non-null, and recreated by loadHistory.
     * filterHistory dereferences it directly, so search must not run before one of those has built
     * it.
     */
    ConfirmationAdapter historyAdapter = null;
    /**
     * Entry being confirmed or paid, read from the "mIRDModel" argument. sendTransaction, the
     * receipt PDF and submitTaxPayment all read it, and openReceipt passes it on.
     */
    IRDModel irdModel = null;

    @Bind(R.id.ird_details_rv)
    RecyclerView irdDetailsRv;
    @Bind(R.id.message_ctv)
    CustomTextView messageCtv;
    @Bind(R.id.pay_btn)
    CustomButton payBtn;
    @Bind(R.id.payment_details_layout)
    RelativeLayout paymentDetailsLayout;
    /**
     * Last PdfDocument returned by ReceiptPdfBuilder. It is handed back to the builder on the next
     * build and closed after each write.
     */
    PdfDocument receiptDocument;
    /**
     * Timestamped PDF path set in prepareReceiptFile. onPostExecute uploads this file.
     */
    File receiptFile;
    File sampleFile;
    File documentsDir;
    /**
     * Parsed from the Data of the wallet transaction reply. Its amount and id fill the receipt,
     * and its destination, id and result code go into the payment submission.
     */
    TransationModel transactionModel = null;
    private String taxType = "";
    /**
     * Set in onAttach and cleared in onDetach. onCreate calls it, which relies on onAttach having
     * already run with a TaxFragmentNavigator host.
     */
    public TaxFragmentNavigator fragmentListener;
    private AccountTypeModel accountType;
    private TaxPaymentActivity taxActivity;
    private HostListener hostListener;
    float amountA = 0.0f, amountB = 0.0f, amountC = 0.0f, amountD = 0.0f;

    /**
     * Taken first from the arguments and then replaced by the token reply. Joined with a space,
     * the type and the token form the authorization value for the history and payment requests.
     */
    private String orgTokenType = "";
    private String orgAccessToken = "";
    /**
     * The exact value "confirmation" shows the pay button; any other non-null value shows history
     * and fetches it. It is also passed to each ConfirmationAdapter.
     */
    private String viewType = "";
    private ArrayList<IRDModel> irdModels = null;
    /**
     * Allocated in populateDetails and filled by loadHistory. filterHistory searches this full
     * list and never changes it.
     */
    private ArrayList<ConfirmationAndHistoryModel.Result> historyResults = null;
    /**
     * Replaced in onStatus by the message returned from the upload, before it is forwarded to
     * ReceiptFragment.
     */
    private String receiptPath = "";
    private String pdfPath = "";
    /**
     * Holds the message of a 201 upload status. submitTaxPayment sends it as the receipt file
     * path.
     */
    private String serverMessage = "";
    /**
     * Checked in onResume to show the session alert again. The receiver resets it to false.
     */
    private Boolean sessionExpired = false;

    /**
     * Registered in onResume and unregistered in onPause and onStop, so it reacts to session
     * broadcasts only while the fragment is in the foreground.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The session's end (SessionTimerService, "expire" true) clears the stored token and
            // shows the session alert.
            if (intent != null && intent.hasExtra("expire") && intent.getBooleanExtra("expire", false)) {
                AppPreferences.getInstance().put("token", (Object) "");
                sessionExpired = false;
                showSessionAlert(getResources().getString(R.string.seesionalert1));
            }
        }
    };


    /**
     * Has no methods. onAttach only tests for it and keeps the reference.
     */
    public interface HostListener {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fields keep their defaults. A missing key makes
        // Bundle.getString return null, so viewType, taxType and the paths can end up null.
        if (getArguments() != null) {
            orgTokenType = getArguments().getString("org_token_type");
            orgAccessToken = getArguments().getString("org_access_token");
            viewType = getArguments().getString("view_type");
            irdModel = (IRDModel) getArguments().getSerializable("mIRDModel");
            receiptPath = getArguments().getString("RECEIPT_FILE_PATH");
            pdfPath = getArguments().getString("PDF_FILE_PATH");
            taxType = getArguments().getString("tax_type");
        }
        // accountType is not assigned in this class, so null is passed here together with a fresh
        // instance of this fragment.
        fragmentListener.navigateWithAccountType(new ConfirmationAndHistoryFragment(), false, "", accountType);
        // Also run in onResume, so the host's search state is reset each time the fragment
        // returns.
        setupActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_confirmation_and_history, container, false);
        // Binding must happen before any callback touches payBtn, messageCtv or the list, because
        // the token reply leads to populateDetails, which uses them.
        ButterKnife.bind(this, root);
        // Only starts the token request. The receiver itself is registered in onResume.
        registerSessionReceiver();
        return root;
    }

    /**
     * Writes straight into the host's title view, so setupActivity must already have set
     * taxActivity.
     */
    private void setToolbarTitle(String title) {
        taxActivity.titleText.setText(title);
    }

    public void showSessionAlert(String message) {
        // Uses getActivity(), so the fragment must be attached. The dialog hides its title and
        // cancel button and cannot be cancelled, which leaves OK as the only way out.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView dialog_editext = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog
                .findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) dialog
                .findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayoutLL = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);

        dialog_editext.setText(message);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(getActivity()),
                Typeface.BOLD);

        dialog.setCancelable(false);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.overseas);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // OK clears the stored token and asks for a new organisation token. The reply to
                // that request rebuilds the list through populateDetails.
                dialog.dismiss();
                AppPreferences.getInstance().put("token", (Object) "");
                generateAccessToken();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Both onPause and onStop unregister. The second call finds the receiver already gone,
            // and the IllegalArgumentException thrown by unregisterReceiver is absorbed here.
            getActivity().unregisterReceiver(sessionReceiver);
        } catch (Exception localException) {
        }
    }

    @Override
    public void onStop() {
        try {
            getActivity().unregisterReceiver(sessionReceiver);
        } catch (Exception localException) {
        }
        super.onStop();
    }

    private void registerSessionReceiver() {
        generateAccessToken();
    }

    private void populateDetails() {
        // Button colours and text are refreshed first, from the shared
        // CorporateTaxFragment.paymentDone flag.
        updatePayButton();
        if (viewType != null) {
            // A null viewType skips both branches. The title and the pay button are then left as
            // they were, and no history is requested.
            if (viewType.equals("confirmation")) {
                setToolbarTitle(getResources().getString(R.string.check_details));
                payBtn.setVisibility(View.VISIBLE);
                hideMessage();
            } else {
                setToolbarTitle(getResources().getString(R.string.tax_history));
                payBtn.setVisibility(View.GONE);
                // History is requested only here, after the token reply has set orgTokenType and
                // orgAccessToken, because fetchHistory sends them as its authorization value.
                handleStep(281295);
            }
        }
        paymentDetailsLayout.setVisibility(View.VISIBLE);

        // Both lists are replaced on every call, so a repeated token reply starts history empty
        // again. loadHistory and filterHistory depend on historyResults having been allocated
        // here.
        irdModels = new ArrayList<>();
        historyResults = new ArrayList<>();
        // The confirmation row comes from irdModel. With a null irdModel no adapter is created
        // here, and the list stays empty until history arrives.
        if (irdModel != null) {
            irdModels.add(irdModel);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            irdDetailsRv.setLayoutManager(llm);
            historyAdapter = new ConfirmationAdapter(getActivity(), irdModels, historyResults, viewType);
            irdDetailsRv.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void generateAccessToken() {
        Log.e(TAG, "generateAccessToken");
        // The progress dialog stays up until the 14128 reply, or an internet-issue callback,
        // dismisses it.
        AppUtils2.showProgressDialog(getContext(), getResources().getString(R.string.wait), false);
        Map<String, String> map = new HashMap();
        NetworkRequestSender mNetworkRequestSender = new NetworkRequestSender(getActivity(), this);
        // The grant type key is mapped to the PasswordKey constant itself. PasswordKey is mapped
        // to the value that AppUtils2.hmacSha1Hex derives from two fixed strings.
        map.put(AppConstants2.GrantTypeKey, AppConstants2.PasswordKey);
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Fm7YxtdtDtPpnj3GLTxBCr==", "qS37YZ6/1UiidgyusOi7ST1CsNGJsUjyRnoGUqA8yYQgOJMYSASbSQsdWtJ1MBVUVQGwDW94NNY5lWNhACQfschnZGe0dfahJ1mOW56XZczeDVv3BngXs9ZJvNxHUjEAFcG7TAtdHqNAENgcS9G6vao1OxyQvUafmY2ytIUHOZLyO7opL5x7eCLyx9nXeBe8SwY8SPBoJTMXS6wvDOjqOIq7c0HdJizsW7xru303LiKBD1cDE3UCkHdhjAT8D1PxSZ38ScAETTVXXLpqENHeHeDFXFGLX4X4qBdpKk2pcXt0LjklDjK1ReOAb9tvgyPGd0nNcgH2IB36ADF6A63UwwAAf4JNHJl8LYQzd06gR7sjWRG4xHj0OJa4SFQqOarnFKDlP1XaLXmgOp8kYhU6CTXeCze6GnFmHJG8Vh=="));
        // The reply arrives in requestSuccess or requestFailure under code 14128.
        mNetworkRequestSender.postMapWithPrefix(14128, map, ApiUrls.SERVICE_URL);
    }


    private void hideMessage() {
        messageCtv.setVisibility(View.GONE);
    }

    /**
     * Sends the mobile number, with the "type token" authorization value, under code 281295.
     * History rows come back through the 302 branch of requestFailure; requestSuccess only sets
     * the no-history text.
     */
    private void fetchHistory(String mobileNo) {
        NetworkRequestSender mNetworkRequestSender = new NetworkRequestSender(getActivity(), this);
        mNetworkRequestSender.putThreeStringsM(281295, ApiUrls.SERVICE_URL, orgTokenType + " " + orgAccessToken, mobileNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, which keeps registration and
        // unregistration paired.
        getActivity().registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        setupActivity();
        // The session alert shows again on return while sessionExpired is true.
        if(sessionExpired){
            showSessionAlert(getResources().getString(R.string.seesionalert1));
        }
    }

    private void setupActivity() {
        try {
            // If the host is not a TaxPaymentActivity, or the activity is null after detach, the
            // exception is printed and the host is left untouched.
            taxActivity = (TaxPaymentActivity) getActivity();

            taxActivity.searchVisible = false;


            taxActivity.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            taxActivity.searchOpen = false;
            // The menu is refreshed after both flags change, so it reflects search being hidden
            // and closed.
            taxActivity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host implementing HostListener is also cast to TaxFragmentNavigator, so it must
        // implement both or the cast throws ClassCastException. A host implementing neither is
        // rejected below.
        if (context instanceof HostListener) {
            hostListener = (HostListener) context;

            fragmentListener = (TaxFragmentNavigator) context;
        } else if (context instanceof TaxFragmentNavigator) {

            fragmentListener = (TaxFragmentNavigator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the host after detach. Later calls through
        // fragmentListener would find null.
        hostListener = null;
        fragmentListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls the four view fields. Replies arriving after
        // this must not touch those views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        // Network is checked first and login second. A logged-out user goes through openLogin, and
        // onActivityResult resumes the payment after login.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                sendPayment();
            } else
                openLogin();
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code that openLogin uses. The payment resumes only if the user is
        // logged in afterwards; otherwise nothing happens.
        if (requestCode == 10003) {
            if (AppUtils2.isLoggedIn()) {
                sendPayment();
            }
        }
    }

    private void openReceipt(PaymentResponseModel paymentResponse) {
        AppUtils2.hideKeyboard(getActivity());
        ReceiptFragment receiptFragment = new ReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        irdModel.setCreatedDate("");
        Log.d("cccccc",irdModel.getCreatedDate());
        bundle.putSerializable("mIRDModel", irdModel);
        // transactionModel and the two paths are filled by the finished transaction and upload
        // steps, so the receipt screen depends on those steps having run.
        bundle.putSerializable("mTransationModel", transactionModel);
        bundle.putString("RECEIPT_FILE_PATH", receiptPath);
        bundle.putString("PDF_FILE_PATH", pdfPath);
        bundle.putSerializable("tax_type", taxType);
        // Arguments are set before the commit. The replace below puts ReceiptFragment into
        // R.id.replace_layout and adds it to the back stack named "ReceiptFragment", so back
        // returns to this screen.
        receiptFragment.setArguments(bundle);
        ( getActivity()).getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.replace_layout, receiptFragment, null).addToBackStack("ReceiptFragment")
                .commit();
    }


    private void sendPayment() {
        // The progress dialog shown here is left for the transaction reply handlers to dismiss.
        AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.wait), false);
        try {
            // getLatLong is expected to return "lat,long". Without a comma, indexOf gives -1,
            // substring throws, and the outer catch absorbs it.
            String latLongStr = AppUtils2.getLatLong(getActivity());
            String lat = latLongStr.substring(0, latLongStr.indexOf(","));
            String log = latLongStr.substring(latLongStr.indexOf(",") + 1, latLongStr.length());
            String cellID = AppUtils2.getCellLocationId(getActivity());
            String townshipID = "Unknown";
            ArrayList<Profile> pDetails = ProfileStore.getInstance(getActivity()).getProfiles();
            // The township lookup uses the first stored profile. An empty profile list or a failed
            // lookup leaves townshipID as "Unknown".
            try {
                String township = pDetails.get(0).getTownship();
                townshipID = LocationRepository.getInstance().getTownShipDetails(township)[0];
            } catch (Exception e) {
            }

            String town = "Unknown";
            if (!townshipID.equals(""))
                town = townshipID;

            String cell = "Unknown";
            if (cellID != null) {
                if (!cellID.equals(""))
                    cell = cellID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the location block failed. sendTransaction reads the location and
        // cell data again itself.
        AppUtils2.getCellId((Context) getActivity());
        sendTransaction();
    }


    public void openLogin() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            AppPreferences.getInstance().getString("false", "");
            Intent intent = new Intent(getActivity(), OKLoginActivity.class);
            intent.putExtra("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
            intent.putExtra("Code", AppPreferences.getInstance().getDeviceCode( getActivity()));
            intent.putExtra("SECURELOGIN", 6);
            // Started for a result with code 10003, so onActivityResult can retry the payment
            // after login.
            startActivityForResult(intent, 10003);
        } else {
            AppUtils2.showCustomToastString(getActivity(), getString(R.string.no_internet), false);
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // A null reply is ignored for every code, and any progress dialog is left on screen.
        if (response != null) {
            Gson gsonObj = new Gson();
            switch (requestCode) {
                case 14128:
                    AppUtils2.dismissProgressDialog();
                    // Token type and access token are read from the reply text by
                    // ApiJsonHelper.getStringOrEmpty, before populateDetails uses them.
                    orgTokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
                    orgAccessToken = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);
                    populateDetails();
                    break;

                case 142895:
                    Log.i(TAG, "Output: " + response.toString());
                    // On success the reply object itself is cast to PaymentResponseModel. The
                    // receipt opens only for status 201 while the fragment is added.
                    PaymentResponseModel paymentResponse = (PaymentResponseModel) response;
                    if (isAdded()) {
                        if (paymentResponse.getStatusCode() == 201) {
                            openReceipt(paymentResponse);
                        }
                    }
                    AppUtils2.dismissProgressDialog();
                    break;

                case 281295:
                    Log.i(TAG, "Output: " + response.toString());
                    // A success reply on the history code only sets the no-history text; it does
                    // not change the view's visibility.
                    messageCtv.setText(getResources().getString(R.string.no_history_available));
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (response != null) {
            Gson gsonObj = new Gson();
            switch (requestCode) {
                case 14128:
                    AppUtils2.dismissProgressDialog();
                    // A failed token request shows only the technical-error alert and leaves the
                    // list unpopulated.
                    AppUtils2.showAlertDialog(getActivity(), getString(R.string.technical_error_from_server), R.drawable.salary_tax);
                    break;

                case 142895:
                    AppUtils2.dismissProgressDialog();
                    // On failure the response is a retrofit Response, and its error body is read
                    // and parsed as PaymentResponseModel. A 201 here still counts as paid and
                    // opens the receipt.
                    PaymentResponseModel paymentResponse = gsonObj.fromJson(VotingUtils.readStream(((Response) response).errorBody().byteStream()), PaymentResponseModel.class);
                    if (isAdded()) {
                        if (paymentResponse.getStatusCode() == 201) {
                            openReceipt(paymentResponse);
                        } else {
                            // A blank server message falls back to the generic technical-error
                            // text.
                            AppUtils2.showAlertDialog(getActivity(), AppUtils2.toSafeString(paymentResponse.getMessage()).isEmpty() ? getString(R.string.technical_error_from_server) : paymentResponse.getMessage(), R.drawable.salary_tax);
                        }
                    }
                    break;

                case 281295:
                    Log.i(TAG, "Output: " + response.toString());
                    // History is parsed from the error body; status 302 is the case that carries
                    // the rows.
                    ConfirmationAndHistoryModel historyResponse = gsonObj.fromJson(VotingUtils.readStream(((Response) response).errorBody().byteStream()), ConfirmationAndHistoryModel.class);
                    if (isAdded()) {
                        // Status 302 hides the message, loads the rows and turns on the host's
                        // search so filterHistory can be used. Any other status shows the
                        // no-payment text.
                        if (historyResponse.getStatusCode() == 302) {
                            messageCtv.setVisibility(View.GONE);
                            loadHistory(historyResponse);
                            try {
                                TaxPaymentActivity activity = (TaxPaymentActivity) getActivity();
                                activity.searchVisible = true;
                                activity.searchOpen = false;
                                activity.refreshOptionsMenu();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String error_msg = getResources().getString(R.string.no_payment_paid);
                            messageCtv.setVisibility(View.VISIBLE);
                            messageCtv.setText(error_msg);
                        }
                    }
                    AppUtils2.dismissProgressDialog();
                    break;
            }
        }
    }

    private void loadHistory(ConfirmationAndHistoryModel historyResponse) {
        // Appends to the list allocated in populateDetails, so rows accumulate if history is
        // delivered twice without populateDetails running in between. The adapter is rebuilt with
        // both the confirmation list and the history list.
        historyResults.addAll(historyResponse.getResults());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        irdDetailsRv.setLayoutManager(llm);
        historyAdapter = new ConfirmationAdapter(getActivity(), irdModels, historyResults, viewType);
        irdDetailsRv.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> void requestSuccess(int requestCode, int subCode, String response) {
        // Handles the wallet transaction reply, a JSON object with Code, Msg and Data. Code picks
        // the branch, and under 200 the result code inside Data picks the next step.
        if (requestCode == 143322210) {
            try {
                JSONObject object = new JSONObject(response);
                int Code = object.getInt("Code");
                String Msg = object.getString("Msg");
                Log.i("msg_response", Msg);
                if (Code == 200) {
                    String Data = object.getString("Data");
                    // Every double quote is removed from Data, not only the outer ones, before
                    // TransationModel parses it.
                    Data = Data.replace("\"", "");
                    Log.i("Topup Response", Data);
                    if (!Data.equals("")) {
                        Log.i("Multiple Topup Response", Data);
                        transactionModel = new TransationModel(Data);

                        // Result "0" starts the receipt chain: background PDF build, then upload,
                        // then payment submission. The shared paymentDone flag is set right away,
                        // before that chain finishes.
                        if (transactionModel.getResultcode().trim().equals("0")) {
                            generateReceiptAsync();
                            CorporateTaxFragment.paymentDone = true;
                            updatePayButton();
                        } else if (transactionModel.getResultcode().trim().equals("303")) {
                            // Results "303" and "79" are only logged; no dialog is shown or
                            // dismissed for them.
                            Log.i("Msg", object.getString("Msg"));
                        } else if (transactionModel.getResultcode().trim().equals("79")) {
                            Log.i("Msg", object.getString("Msg"));
                        } else if (transactionModel.getResultcode().trim().equals("926")) {
                            Log.i("Msg", object.getString("Msg"));
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.showMessageDialog(getActivity(), getResources().getString(R.string.something_wrong), getResources().getString(R.string.try_again), R.drawable.salary_tax);
                        }
                    }

                } else if (Code == 929) {
                    // Codes 929 and 930 both send the user to login, and onActivityResult retries
                    // the payment after a successful login.
                    Log.i("Msg", object.getString("Msg"));
                    AppUtils2.dismissProgressDialog();
                    openLogin();
                } else if (Code == 930) {
                    AppUtils2.dismissProgressDialog();
                    openLogin();
                } else if (Code == 9) {
                    AppUtils2.showAlertDialog(getActivity(), Msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();

                } else if (Code == 303) {
                    AppUtils2.showCustomToastString(getActivity(), getResources().getString(R.string.trans_not_allowed), false);
                    AppUtils2.dismissProgressDialog();
                } else if (Code == 101) {
                    AppUtils2.showAlertDialog(getActivity(), Msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();

                } else {
                    AppUtils2.showAlertDialog(getActivity(), Msg, R.drawable.salary_tax);
                    AppUtils2.dismissProgressDialog();
                }
            } catch (Exception e) {
                // Any parse failure, including a missing Code or Msg key (JSONObject throws
                // JSONException), is printed and leaves the progress dialog up.
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int subCode, String response) {
        if (requestCode == 143322210) {
            try {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON. Only Code 400 reads Data, and it is only logged.
                AppUtils2.dismissProgressDialog();
                JSONObject object = new JSONObject(response);
                int Code = object.getInt("Code");
                String Msg = object.getString("Msg");
                if (Code == 400) {
                    String Data = object.getString("Data");
                    Data = Data.replace("\"", "");

                    Log.i("Topup Response", Data);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Only dismisses the progress dialog; no message is shown and no step is retried.
        AppUtils2.dismissProgressDialog();
    }

    private void updatePayButton() {
        if (isAdded()) {
            // Both branches set the same colours. Only the unpaid state resets the label to the
            // pay string, so after payment the label keeps whatever text it had.
            if (CorporateTaxFragment.paymentDone) {
                payBtn.setTextColor(getResources().getColor(R.color.blue_electric));
                payBtn.setBackgroundColor(getResources().getColor(R.color.AppColor));
            } else {
                payBtn.setText(getResources().getString(R.string.pay));

                payBtn.setTextColor(getResources().getColor(R.color.blue_electric));
                payBtn.setBackgroundColor(getResources().getColor(R.color.AppColor));
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void generateReceiptAsync() {
        // AsyncTask moves PDF writing off the main thread. onPreExecute and onPostExecute run on
        // the main thread and manage the progress dialog.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                AppUtils2.showProgressDialog(getActivity(),getString(R.string.wait),false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return prepareReceiptFile();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                AppUtils2.dismissProgressDialog();
                // The upload starts only when prepareReceiptFile returned true. A false result
                // ends the chain without any message.
                if (success) {
                    uploadReceipt(receiptFile.toString());
                }
                if (taxType.equalsIgnoreCase("commercial_tax")) {
                } else if (taxType.equalsIgnoreCase("corporate_tax")) {
                }
            }
        }.execute();

    }

    private boolean prepareReceiptFile() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

        // The first pattern gives a per-second stamp (day-month-year-hour-minute-second-AM/PM) for
        // the file name. The second pattern is the date printed on the receipt.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd-MMM-yyyy-hh-mm-ss-aa", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "dd-MMM-yyyy", Locale.ENGLISH);

        String nowTime = simpleDateFormat.format(calendar.getTime());
        String curDate = simpleDateFormat1.format(calendar.getTime());
        try {
            // Uses the app-specific external documents directory, or a "Documents" folder in
            // internal storage when getExternalFilesDir returns null.
            File appDocumentsDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            documentsDir = appDocumentsDir != null
                    ? appDocumentsDir
                    : new File(getActivity().getFilesDir(), "Documents");
            if (!documentsDir.exists()) {
                documentsDir.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            // There is no separator between "tax_receipt" and the stamp. The name is unique only
            // per second, so two receipts within the same second share a path.
            receiptFile = new File(documentsDir + "/tax_receipt" + nowTime + ".pdf");
            sampleFile = new File(documentsDir + "/sample.pdf");
            // pdfPath is set to the sample.pdf path in the same directory and is later passed on
            // to ReceiptFragment.
            pdfPath = documentsDir + "/sample.pdf";

            // if file already exists, then delete it
            if (receiptFile.exists()) {
                receiptFile.delete();
                receiptFile.createNewFile();
            }
            return writeReceiptPdf(curDate);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean writeReceiptPdf(String curDate) {
        try {
            String amountInWordsStr = "";
            // With a dot, commas are removed and the text is split, so "1,250.50" gives "1250" and
            // "50", written as the words for 1250, " Point ", then the words for 50. The fraction
            // is read as a whole number, so ".05" becomes 5. "1250." splits into one part because
            // split drops trailing empty strings.
            if (transactionModel.getAmountReceipt().contains(".")) {
                String[] amountStr = transactionModel.getAmountReceipt().replace(",", "").split("\\.");
                long intAmount = Long.parseLong(amountStr[0]);

                if (amountStr.length == 1) {
                    amountInWordsStr = NumberToWords.toWords(intAmount);
                } else {
                    long intAmtWithOutDecimalNumber = Long.parseLong(amountStr[1]);
                    amountInWordsStr = NumberToWords.toWords(intAmount)
                            + " Point "
                            + NumberToWords.toWords(intAmtWithOutDecimalNumber);
                }
            } else {
                // Without a dot the amount is parsed as an int. Values above Integer.MAX_VALUE, or
                // non-digit text, throw and make the method return false.
                amountInWordsStr = NumberToWords.toWords(Integer.parseInt(transactionModel.getAmountReceipt().replace(",", "")));
            }


            ArrayList<PdfReportSection> receipts = new ArrayList<>();
            PdfReportSection section1 = new PdfReportSection();
            ArrayList<PdfReportSection.ReceiptRow> rows1 = new ArrayList<>();

            section1.setHeader(getString(R.string.tax_pdf_header));
            section1.setSubtitle("");
            section1.setAmountLabel(getString(R.string.kyat_with_letter));
            section1.setAmount(AppUtils2.formatAmountPlain(amountInWordsStr, getContext()) + " MMK");
            section1.setLogo(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.tax_receipt_logo));

            String paymentAmountDuration = "";

            String irdOfficeName = irdModel.getIrdOfficeName();

            String paymentDuration = irdModel.getPaymentDurations();
            String bankAccountNo = irdModel.getBankAccountNo();


            // Division and township are joined with " ," (space before the comma), giving
            // "Division ,Township".
            String irdOfficeAddress = irdModel.getIrdDivision() + " ," + irdModel.getIrdTownship();

            // Commas are stripped before formatAmountPlain, so the digit amount is reformatted
            // from the raw number.
            String focusedAmount = "" + AppUtils2.formatAmountPlain(transactionModel.getAmountReceipt().replace(",", ""), getContext());
            PdfReportSection.ReceiptRow row2 = new PdfReportSection.ReceiptRow();
            row2.setLabel(getString(R.string.send_money_accountnumber));
            row2.setValue(AppUtils2.translateDigitsPair(bankAccountNo));


            PdfReportSection.ReceiptRow rowPayerName = new PdfReportSection.ReceiptRow();
            rowPayerName.setLabel(getString(R.string.tax_payer_name));
            rowPayerName.setValue(AppUtils2.translateDigitsPair(irdModel.getEmpName()));

            PdfReportSection.ReceiptRow rowTransId = new PdfReportSection.ReceiptRow();
            rowTransId.setLabel(getString(R.string.tax_transaction_id));
            rowTransId.setValue(transactionModel.getTransatId());

            PdfReportSection.ReceiptRow addressRow = new PdfReportSection.ReceiptRow();
            addressRow.setLabel(getString(R.string.address));
            addressRow.setValue(irdOfficeAddress);

            PdfReportSection.ReceiptRow tax_bankRow = new PdfReportSection.ReceiptRow();
            tax_bankRow.setLabel(getString(R.string.deposit_bank_name));
            tax_bankRow.setValue(irdOfficeName);

            PdfReportSection.ReceiptRow taxTypeRow = new PdfReportSection.ReceiptRow();
            taxTypeRow.setLabel(getString(R.string.tax_type));
            taxTypeRow.setValue(getString(R.string.income_tax_salary_tax_corporate));

            PdfReportSection.ReceiptRow paymentTypeRow = new PdfReportSection.ReceiptRow();
            paymentTypeRow.setLabel(getString(R.string.r_payment_type));
            paymentTypeRow.setValue(getString(R.string.prepaid_tax));

            PdfReportSection.ReceiptRow paymentDurationRow = new PdfReportSection.ReceiptRow();
            paymentDurationRow.setLabel(getString(R.string.tax_payment_duration));
            paymentDurationRow.setValue(paymentDuration);

            PdfReportSection.ReceiptRow amountRow = new PdfReportSection.ReceiptRow();
            amountRow.setLabel(getString(R.string.payment_amount_duration_with_digit));
            amountRow.setValue(paymentAmountDuration + focusedAmount);

            PdfReportSection.ReceiptRow amountInWordsUSDRow = new PdfReportSection.ReceiptRow();
            amountInWordsUSDRow.setLabel(getString(R.string.kyat_with_letter));
            amountInWordsUSDRow.setValue(amountInWordsStr);

            PdfReportSection.ReceiptRow dateRow = new PdfReportSection.ReceiptRow();
            dateRow.setLabel(getString(R.string.date));
            dateRow.setValue(curDate);


            // Ten rows are added in this order to the section's row list, from account number
            // through to date.
            rows1.add(row2);
            rows1.add(rowPayerName);
            rows1.add(rowTransId);
            rows1.add(addressRow);
            rows1.add(tax_bankRow);
            rows1.add(taxTypeRow);
            rows1.add(paymentDurationRow);
            rows1.add(amountRow);
            rows1.add(amountInWordsUSDRow);
            rows1.add(dateRow);
            section1.setRows(rows1);
            receipts.add(section1);


            // The previous receiptDocument is passed into the builder. A null result is reported
            // with a toast, and the method still returns true.
            PdfDocument document = new ReceiptPdfBuilder(getContext(), receipts, receiptDocument)
                    .build();

            if (document != null) {
                receiptDocument = document;

                try {
                    receiptFile.toString();
                    // try-with-resources closes the stream. Write errors are only logged and the
                    // method still returns true, so the upload step still runs.
                    try (FileOutputStream outputStream = new FileOutputStream(receiptFile)) {
                        receiptDocument.writeTo(outputStream);
                    }
                } catch (FileNotFoundException e) {
                    Log.d("ez_Receipt", "File not found exception. Make sure WRITE_EXTERNAL_STORAGE permissions exist in your AndroidManifest.xml");
                } catch (IOException e) {
                    Log.d("ez_Receipt", "IOException");
                }
                // The closed document stays in receiptDocument and is passed to the next build.
                receiptDocument.close();
            } else {
                AppUtils2.showCenterToast(getContext(), "Generate PDF is not available for your android version.");
            }
            return true;
        } catch (Exception e) {
            // Any other exception, such as a number format failure, returns false, which stops the
            // upload.
            return false;
        }
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission"})
    private void sendTransaction()
    {
        // The balance is stored as text and parsed as a float. A non-numeric value throws here,
        // before the try.
        float currentBalance = Float.parseFloat(AppPreferences.getInstance().getString("walletbalance", ("0")));
        String tPIN = AppPreferences.getInstance().getPassword(getActivity());
        String mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        String  destinationNumber= irdModel.getDestinationOkNo();
        String  empname= irdModel.getEmpName();
        // This lat/long split also runs before the try, so a value without a comma throws out of
        // sendTransaction.
        String latlong = AppUtils2.getLatLong(getActivity());
        String latString = latlong.substring(0, latlong.indexOf(","));
        String longString = latlong.substring(latlong.indexOf(",") + 1, latlong.length());
        String cellID = AppUtils2.getCellLocationId(getActivity());
        Boolean mode = false;
        try {
            Trans_SuccessTransaction lSuccess = new Trans_SuccessTransaction();

            lSuccess.lTransactions = new Trans_Transactions();
            // Fixed fields mark the entry as a PAYTO corporate tax payment carrying the tax
            // comment tag. Amount and destination come from irdModel, and the PIN and balance come
            // from preferences.
            lSuccess.lTransactions.setAmount(irdModel.getAmount());
            lSuccess.lTransactions.setPromoCodeId("");
            lSuccess.lTransactions.setLocalTransactionType("Corporate Tax");
            lSuccess.lTransactions.setPassword(tPIN);
            lSuccess.lTransactions.setBalance(String.valueOf(currentBalance));
            lSuccess.lTransactions.setDestination(destinationNumber);
            lSuccess.lTransactions.setMobileNumber(mobileNumber);
            lSuccess.lTransactions.setMode(true);
            lSuccess.lTransactions.setResultCode(0);
            lSuccess.lTransactions.setResultDescription("Corporate Tax Payment");
            lSuccess.lTransactions.setTransactionID("");
            lSuccess.lTransactions.setTransactionType("PAYTO");
            lSuccess.lTransactions.setTransactionTime("");
            lSuccess.lTransactions.setComments("#tax-corporate-tax-na#");
            lSuccess.lTransactions.setKickback("0.0");
            lSuccess.lTransactions.setBonus("0");


            lSuccess.lGeoLocation = new Trans_GeoLocations();
            lSuccess.lGeoLocation.setCellID(cellID);
            lSuccess.lGeoLocation.setLatitude(latString);
            lSuccess.lGeoLocation.setLongitude(longString);

            // The secure token is the stored "token" preference, the same value that the session
            // receiver and the session alert clear.
            lSuccess.lTransactions.setSecureToken(AppPreferences.getInstance().getString("token",""));


            lSuccess.lProximity = new Trans_Proximity();
            // setmWifiDevice is set twice. The later ", "-joined list overwrites the toString
            // form.
            if (BaseActivity.lwifi != null) {
                lSuccess.lProximity.setWifiUsers(BaseActivity.lwifi);

                lSuccess.lProximity.setmWifiDevice(BaseActivity.lwifi.toString());

                String wifiDevices = TextUtils.join(", ", BaseActivity.lwifi);
                lSuccess.lProximity.setmWifiDevice(wifiDevices);
            }

            if (BaseActivity.lBlue != null) {
                lSuccess.lProximity.setBlueToothUsers(BaseActivity.lBlue);

                String bluetoothDevices = TextUtils.join(", ", BaseActivity.lBlue);
                lSuccess.lProximity.setmBltDevice(bluetoothDevices);
            }
            lSuccess.lProximity.setSelectionMode(false);

            lSuccess.lExternalReference = new Trans_ExternalReference();
            String startStation = "";
            String endStation = "";
            if (!startStation.isEmpty() && !endStation.isEmpty()) {
                lSuccess.lExternalReference.setEndStation("");
                lSuccess.lExternalReference.setStartStation("");
                lSuccess.lExternalReference.setDirection(mode);
                lSuccess.lExternalReference.setVendorID("");
            }

            lSuccess.TransactionsCellTower = new TransactionsCellTower();
            try {
                final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);

                if (tm != null) {
                    String networkOperator = tm.getNetworkOperator();

                    // The operator string is MCC followed by MNC, so the first three characters
                    // are the MCC and the rest the MNC. A string shorter than three characters
                    // throws, and the empty catch below skips the remaining cell fields.
                    lSuccess.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    lSuccess.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    lSuccess.TransactionsCellTower.setSignalStrength("");
                    if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {
                            // The LAC is read only with a location permission. Without one, or on
                            // any error, "0" is stored.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                                String ss = location.getLac() + "";
                                lSuccess.TransactionsCellTower.setLac(ss);
                            } else {
                                lSuccess.TransactionsCellTower.setLac("0");
                            }
                        } catch (Exception e) {
                            System.out.println("error--" + e.toString());
                            lSuccess.TransactionsCellTower.setLac("0");
                        }
                    } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {

                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();

                            // For CDMA the network id is stored in the LAC field.
                            String nid = location.getNetworkId() + "";
                            lSuccess.TransactionsCellTower.setLac(nid);
                        } else {
                            lSuccess.TransactionsCellTower.setLac("0");
                        }
                    }

                }
            } catch (Exception e) {
            }

            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(getActivity().getApplicationContext().WIFI_SERVICE);
            if (wifiManager != null) {
                lSuccess.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
                lSuccess.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
            }

            TransactionApiClient lApiImpl = new TransactionApiClient(getActivity(), this);
            // This fragment is passed as the callback. The three-argument handlers above check
            // code 143322210 for this reply.
            lApiImpl.sendTransactionRetry(ApiUrls.TRANSACTION_ACTION, ApiUrls.TRANSACTION_PREFIX + ApiUrls.TRANSACTION_SUFFIX, lSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void submitTaxPayment() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        SimpleDateFormat sdfmonth = new SimpleDateFormat("MM", Locale.ENGLISH);

        String curDate = simpleDateFormat.format(calendar.getTime());
        String year = sdfyear.format(calendar.getTime());
        String month = sdfmonth.format(calendar.getTime());
        String num = AppPreferences.getInstance().getString("MOBILENO", "");
        String pgId = AppPreferences.getInstance().getString("pg_login", "");
        // LinkedHashMap keeps insertion order, which fixes the field order of the query string
        // signed below. Reordering these puts changes the signature.
        Map map = new LinkedHashMap<>();
        map.put(AppConstants2.EmployeeName, irdModel.getEmpName());
        map.put(AppConstants2.NrcNumber, irdModel.getNrcNo());
        map.put(AppConstants2.EmployeeFilePath, irdModel.getFilePath());
        // ReceiptFilePath carries serverMessage, the message stored by onStatus after a 201
        // upload, so this must run after that upload.
        map.put(AppConstants2.ReceiptFilePath, serverMessage);
        map.put(AppConstants2.TotalEmployeeNumber, irdModel.getEmpCount());
        map.put(AppConstants2.TotalAmount, irdModel.getAmount());
        map.put(AppConstants2.IrdDetailId, irdModel.getIrdOfficeId());
        map.put(AppConstants2.OkAccountNumber, num);
        map.put(AppConstants2.DestinationOkNumber, transactionModel.getDestination());
        map.put(AppConstants2.OkTransactionId, transactionModel.getTransatId());
        map.put(AppConstants2.PaymentStatus, transactionModel.getResultcode());
        map.put(AppConstants2.TransactionDate, curDate);
        map.put("Month", irdModel.getMonth());
        map.put("Year", irdModel.getYear());
        map.put("Email", irdModel.getEmail());

        // The map's query-string form is signed with AppUtils2.hmacSha1Hex and sent with the map
        // as JSON through mapToJsonWithKey. The reply arrives under code 142895.
        new NetworkRequestSender(getActivity(),this).putThreeStringsO(142895, ApiUrls.SERVICE_URL,orgTokenType+" "+orgAccessToken, ApiJsonHelper.mapToJsonWithKey(map, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(map).toString(), "qS37YZ6/1UiidgyusOi7ST1CsNGJsUjyRnoGUqA8yYQgOJMYSASbSQsdWtJ1MBVUVQGwDW94NNY5lWNhACQfschnZGe0dfahJ1mOW56XZczeDVv3BngXs9ZJvNxHUjEAFcG7TAtdHqNAENgcS9G6vao1OxyQvUafmY2ytIUHOZLyO7opL5x7eCLyx9nXeBe8SwY8SPBoJTMXS6wvDOjqOIq7c0HdJizsW7xru303LiKBD1cDE3UCkHdhjAT8D1PxSZ38ScAETTVXXLpqENHeHeDFXFGLX4X4qBdpKk2pcXt0LjklDjK1ReOAb9tvgyPGd0nNcgH2IB36ADF6A63UwwAAf4JNHJl8LYQzd06gR7sjWRG4xHj0OJa4SFQqOarnFKDlP1XaLXmgOp8kYhU6CTXeCze6GnFmHJG8Vh==")));
    }

    private void uploadReceipt(String file) {
        try {
            AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.please_wait), false);

            String mobileNo = AppPreferences.getInstance().getString("MOBILENO", "");
            String msid    = AppPreferences.getInstance().getString("MSID","");
            // An empty MSID preference falls back to the customer id from DbHelper.
            if(msid.equals(""))
                msid = DbHelper.getInstance().getCustomerId();
            File file1 = new File(file);

            // The whole PDF becomes one multipart part named "file", using the file's own name.
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file1.getName(), photoRequestBody);

            NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
            // Sent with upload code 321 and this fragment as the callback. onStatus continues the
            // chain.
            networkRequestSender.uploadFile(321, mobileNo,msid, photo, this);
        } catch (Exception e) {
            // On any exception the dialog is dismissed and the chain stops without a message.
            String error = e.getMessage();
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void onStatus(int statusCode, String message) {
        // Ignored once detached. Status 201 stores the message in both serverMessage and
        // receiptPath, then submits the payment; any other status shows the message as a toast.
        if (getActivity() != null) {
            if (statusCode == 201) {
                serverMessage = message;
                receiptPath = serverMessage;
                handleStep(142895);
            } else {
                AppUtils2.showCustomToastString(getActivity(), message, false);
                AppUtils2.dismissProgressDialog();
            }
        }

    }

    public void handleStep(int stepTax) {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            // Only two step codes are handled: 142895 submits the payment and 281295 fetches
            // history. Other values do nothing while online.
            switch (stepTax) {
                case 142895:
                    submitTaxPayment();
                    break;

                case 281295:
                    String mobileNO = AppPreferences.getInstance().getString("MOBILENO", "");
                    fetchHistory(mobileNO);
                    break;
            }
        } else {
            // Offline, the progress dialog is dismissed and the no-internet toast is shown, which
            // also ends the receipt chain at the submission step.
            AppUtils2.dismissProgressDialog();
            AppUtils2.showCustomToastString(getActivity(), getActivity().getResources().getString(R.string.no_internet), false);
        }
    }

    public void filterHistory(String query) {
        // An empty query restores the full history list and hides the message.
        if (query.isEmpty()) {
            messageCtv.setVisibility(View.GONE);
            irdDetailsRv.setVisibility(View.VISIBLE);
            historyAdapter.setHistoryItems(historyResults);
        } else {
            ArrayList<ConfirmationAndHistoryModel.Result> filteredList = new ArrayList<>();
            final String newQuery = query.toLowerCase();

            for (ConfirmationAndHistoryModel.Result result : historyResults) {
                String employeeName = "", officeName = "", trxId = "", destination = "", months = "", email = "";
                double totalAmount = 0.0;
                if (result != null) {
                    if(result.getIrdDetailDto() != null){
                        officeName = AppUtils2.toSafeString(result.getIrdDetailDto().getOfficeName());
                    }
                    if(result.getEmployeeName() != null){
                        // The name is cut two characters past the first dot, so "Ab. Cd" gives
                        // "Cd". Without a dot indexOf is -1, so one leading character is dropped
                        // ("Name" gives "ame").
                        employeeName = result.getEmployeeName().substring(result.getEmployeeName().indexOf(".") + 2);
                    }
                    if(result.getMonth() != null && result.getYear() != null){
                        // Month and year are joined with a space, so a single query can match both
                        // together.
                        months = result.getMonth().concat(" ").concat(result.getYear());
                    }
                    trxId = AppUtils2.toSafeString(result.getOkTransactionId()).toLowerCase();
                    destination = AppUtils2.toSafeString(result.getDestinationOkNumber()).toLowerCase();
                    email = AppUtils2.toSafeString(result.getEmail());
                    totalAmount = result.getTotalAmount();

                    // A result matches when any field contains the lowercased query. The
                    // transaction id, destination, employee name, office name, month text and
                    // email are lowercased before the comparison.
                    if (trxId.contains(newQuery) || destination.contains(newQuery) || AppUtils2.toSafeString(employeeName.toLowerCase()).contains(newQuery) || officeName.toLowerCase().contains(newQuery)
                            || months.toLowerCase().contains(newQuery) || email.toLowerCase().contains(newQuery) || AppUtils2.toSafeString(totalAmount).contains(newQuery)) {
                        filteredList.add(result);
                    }
                }
            }
            // When nothing matches, the list is hidden and the no-history message shown.
            // historyResults is untouched, so clearing the query restores every row.
            if (filteredList.size() == 0) {
                messageCtv.setText(getResources().getString(R.string.no_history_available));

                messageCtv.setVisibility(View.VISIBLE);
                irdDetailsRv.setVisibility(View.GONE);
            } else {
                messageCtv.setVisibility(View.GONE);
                irdDetailsRv.setVisibility(View.VISIBLE);
                historyAdapter.setHistoryItems(filteredList);
            }
        }
    }
}
