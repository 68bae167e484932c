/*
 * Shows a payment code with a countdown until it expires: a UnionPay code when a card token
 * argument is present, and a NearMe QR otherwise. The UnionPay flow calls generateUnionPayQr from
 * onCreateView. The NearMe flow first fetches a server notice and an expiry length, shows the
 * notice, and requests the QR through NetworkRequestSender only after the user taps OK; the result
 * comes back through the RequestCallback methods. Each successful generate response calls
 * startRefreshTimer, which starts a one-second handler loop and a CountDownTimer over
 * expiryMillis; when the countdown finishes, a refresh dialog offers to regenerate the code or
 * close the activity. The action button polls the payment status by the stored qrId and opens a
 * receipt dialog on success, while expired, resumed, showingBarcode, unionPayData and qrId carry
 * state between these callbacks.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CustomQrResponseModel;
import com.melvivia.digitalkyats.model.nearMe.DataResponceModel;
import com.melvivia.digitalkyats.model.nearMe.Login;
import com.melvivia.digitalkyats.model.nearMe.NearMeGenerateQRRequest;
import com.melvivia.digitalkyats.model.nearMe.QrPayData;
import com.melvivia.digitalkyats.model.unionPay.UnionPayGenerateQRData;
import com.melvivia.digitalkyats.model.unionPay.UnionPayGenerateQRResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import garteto.ScanQrResponse;
import garteto.ApiService;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements RequestCallback so NetworkRequestSender can deliver the NearMe QR response back to
 * this fragment.
 */
public class GenerateQRFragment extends Fragment implements View.OnClickListener, RequestCallback {
    /**
     * Set to true by the countdown's onFinish; onResume checks it to raise the refresh dialog, and
     * showRefreshDialog clears it only when it builds a new dialog.
     */
    private boolean expired = false;
    CustomTextView txtTimer;
    CustomTextView txtTimerMin;
    /**
     * True between onResume and onPause; the countdown's onTick writes the timer views only while
     * it is true, though the timer keeps counting.
     */
    boolean resumed;
    ConstraintLayout containerView;
    LinearLayout linFailed;
    CustomButton generateButton;
    RelativeLayout chinaQrLayout;
    CustomTextView tvSwitchToChina;
    public Runnable timerRunnable;
    public String unionPayCardToken;
    public ImageView qrImage;
    CustomTextView loadingText;
    private CustomTextView msgText;
    CustomButton actionButton;
    CustomTextView globalQrCodeLabel;
    private String mParam1;
    private String mParam2;
    private Handler handler;
    public UnionPayGenerateQRData unionPayData;
    /**
     * Records which UnionPay form is on screen: true for the CODE_128 barcode, false for the EMV
     * QR. generateUnionPayQr reads it so a refresh redraws the same form.
     */
    private boolean showingBarcode = false;

    CustomTextView timerText;
    CustomTextView minText;
    CustomTextView secBurText;
    CustomTextView secBurMinText;
    private SwipeRefreshLayout swipeRefresh;
    private Dialog alertDialog;
    /**
     * Code string of the last NearMe QR, stored by requestSuccess and sent as QrId by
     * checkQrStatus; it stays empty until a NearMe QR succeeds.
     */
    private String qrId = "";

    public GenerateQRFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the fragment arguments. A non-null unionPayCardToken selects the UnionPay flow
     * everywhere the fragment branches on it: view setup, swipe refresh and the refresh dialog's
     * retry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("GenerateQRFragment", "onCreate");
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
            unionPayCardToken = getArguments().getString("unionPayCardToken");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {
            // FLAG_SECURE keeps the window showing the payment code out of screenshots and
            // non-secure displays. Any exception here, for example when no activity is attached,
            // is ignored so inflation still goes ahead.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {

        }

        View root = inflater.inflate(R.layout.fragment_generate_q_r, container, false);
        this.msgText = root.findViewById(R.id.textView_msg);
        tvSwitchToChina = root.findViewById(R.id.tvSwitchToChinaQRCode);
        this.qrImage = root.findViewById(R.id.imageView1);
        loadingText = root.findViewById(R.id.textView18);
        actionButton = root.findViewById(R.id.button1);
        globalQrCodeLabel = root.findViewById(R.id.tvGlobalQRCode);
        chinaQrLayout = root.findViewById(R.id.layChinaQRCode);
        txtTimer = root.findViewById(R.id.txt_timer);
        txtTimerMin = root.findViewById(R.id.txt_timer_min);
        containerView = root.findViewById(R.id.container_view);
        linFailed = root.findViewById(R.id.lin_failed);
        generateButton = root.findViewById(R.id.generate_btn);
        timerText = root.findViewById(R.id.tvTimer);
        minText = root.findViewById(R.id.tvMin);
        secBurText = root.findViewById(R.id.customTextViewSecBur);
        secBurMinText = root.findViewById(R.id.customTextViewSecBurMin);
        // Only one pair of timer views is visible: en, zh and th use timerText and minText, and
        // every other language uses the secBur pair. updateCountdownText writes both pairs, so the
        // countdown works whichever pair is shown.
        if (AppUtils2.getLanguage().equals("en") || AppUtils2.getLanguage().equals("zh") || AppUtils2.getLanguage().equals("th")) {
            timerText.setVisibility(View.VISIBLE);
            minText.setVisibility(View.VISIBLE);
            secBurText.setVisibility(View.GONE);
            secBurMinText.setVisibility(View.GONE);
        } else {
            secBurText.setVisibility(View.VISIBLE);
            secBurMinText.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.GONE);
            minText.setVisibility(View.GONE);
        }


        actionButton.setOnClickListener(this);
        // With a card token, the sample image is a placeholder until generateUnionPayQr returns,
        // and the China/global toggle is shown. Without one, fetchCustomQrData shows the server
        // notice first, and the NearMe QR is requested only once the user accepts it.
        if (this.unionPayCardToken != null) {
            qrImage.setImageResource(R.drawable.union_pay_sample_qr);
            generateUnionPayQr();
            globalQrCodeLabel.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.receipt));
            chinaQrLayout.setVisibility(View.VISIBLE);

        } else {
            actionButton.setText(getString(R.string.generate_receipt));
            fetchCustomQrData();

        }


        swipeRefresh = root.findViewById(R.id.swiperefresh);
        // Pull-to-refresh reissues the code for the current flow through refreshQrCode.
        swipeRefresh.setOnRefreshListener(() -> refreshQrCode());

        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generate button sits in the failure layout that requestSuccess,
                // requestFailure and requestInternetIssue reveal, so tapping it retries the NearMe
                // request.
                requestNearMeQr();
            }
        });

        chinaQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing toggles until a UnionPay response has been stored, so taps before the
                // first successful generate do nothing.
                if (unionPayData != null) {

                    // The label text doubles as the mode marker. showCode128Barcode sets it to
                    // my_global_auto_china, so a match means the barcode is showing and the tap
                    // switches back to the EMV QR; any other text switches to the barcode.
                    if (globalQrCodeLabel.getText().toString().equalsIgnoreCase(getString(R.string.my_global_auto_china))) {
                        if (unionPayData.getEmvCpqrcPayload() != null) {
                            globalQrCodeLabel.setText(getString(R.string.global_qr_code));
                            tvSwitchToChina.setText(getString(R.string.switch_to_china_qr_code));
                            showUnionPayQr(unionPayData.getEmvCpqrcPayload());
                            showingBarcode = false;
                        }
                    } else {

                        showingBarcode = true;
                        showCode128Barcode(unionPayData.getBarcodeCpqrcPayload());
                    }


                }
            }
        });
        return root;
    }

    /**
     * Cancels the running countdown first so its onFinish cannot raise the refresh dialog while
     * the new code is loading; startRefreshTimer starts a fresh countdown once the request
     * succeeds.
     */
    private void refreshQrCode() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (this.unionPayCardToken != null) {
            generateUnionPayQr();
        } else {
            requestNearMeQr();
        }
    }

    /**
     * Draws the UnionPay barcode payload as a CODE_128 barcode into qrImage. It also relabels the
     * header and toggle text, which the click handler in onCreateView reads to know the barcode is
     * showing.
     */
    private void showCode128Barcode(String content) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            int width = 200;  // Width of the barcode
            int height = 200;  // Height of the barcode

            // Encode the content using CODE_128 format
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.CODE_128, width, height);

            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            // Converts the bit matrix to ARGB pixels row by row: set modules become black and the
            // rest white. For a 200x200 matrix, the pixel at x=5, y=2 lands at index 2*200+5 =
            // 405.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // Create the Bitmap from pixels
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 200, 0, 0, w, h);

            Drawable qrIcon = getContext().getResources().getDrawable(R.drawable.china);
            qrIcon.setBounds(0, 0, 60, 60);
            globalQrCodeLabel.setCompoundDrawables(qrIcon, null, null, null);

            Drawable chinaIcon = getContext().getResources().getDrawable(R.drawable.china);
            chinaIcon.setBounds(0, 0, 60, 60);
            tvSwitchToChina.setCompoundDrawables(null, null, chinaIcon, null);
            // The 100-pixel top and bottom padding gives the wide, short barcode room inside the
            // image view; showUnionPayQr sets it back to zero.
            qrImage.setPadding(10, 100, 10, 100);
            qrImage.setImageBitmap(bitmap);
            tvSwitchToChina.setText(getString(R.string.switch_to_china_qr_code_global));
            globalQrCodeLabel.setText(getString(R.string.my_global_auto_china));


        } catch (WriterException e) {
            // When encoding fails, the previous image and labels stay as they were.
            e.printStackTrace();
        }


    }


    /**
     * Fetches the server's custom notice and QR lifetime before any NearMe QR is requested.
     * Without network it alerts and returns, so neither the notice nor the QR appears.
     */
    private void fetchCustomQrData() {

        if (AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showProgress(getActivity(), "", true);
        } else {
            AppUtils2.showAlert(getContext(), getString(R.string.no_internet), false);
            return;
        }

        Retrofit retrofit = null;
        JsonObject login = new JsonObject();


        // The Login object identifies the user by stored mobile number, SIM id and customer id;
        // the remaining numeric fields are sent as zero.
        login.addProperty("MobileNumber", AppPreferences.getInstance(getContext()).getValue(AppPreferences.getInstance(getContext()).MOBILENO, ""));
        login.addProperty("Simid", DbHelper.getInstance().getSimId());
        login.addProperty("Msid", DbHelper.getInstance().getCustomerId());
        login.addProperty("Ostype", 0);
        login.addProperty("AppId", 0);
        login.addProperty("Limit", 0);
        login.addProperty("Offset", 0);


        JsonObject requestBody = new JsonObject();
        requestBody.add("Login", login);


        retrofit = RetrofitClients.getClient(ApiUrls.NEAR_ME_URL);
        ApiService api = retrofit.create(ApiService.class);


        api.getCustomMessageForQr(requestBody).enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                AppUtils2.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("200") && response.body().getData() != null) {

                    Type type = new TypeToken<CustomQrResponseModel>() {
                    }.getType();
                    CustomQrResponseModel model = new Gson().fromJson(response.body().getData(), type);

                    // The server gives the lifetime in seconds. For example "90" becomes 90000 ms,
                    // replacing the two-minute default before startExpiryTimer reads it.
                    expiryMillis = Long.parseLong(model.getShowExpirtytime()) * 1000;

                    // The notice text is picked by the stored language, and "my" is used when none
                    // is stored: "my" selects the MyZaw message, "mm" the MyUni one, and anything
                    // else the English one.
                    if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("my")) {
                        showAlertDialog(getContext(), model.getShowAlertCustomMsgMyZaw());
                    } else if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("mm")) {
                        showAlertDialog(getContext(), model.getShowAlertCustomMsgMyUni());
                    } else {
                        showAlertDialog(getContext(), model.getShowAlertCustomMsgEng());
                    }


                } else {
                    // A failed or non-200 response leaves the screen, since the NearMe QR is
                    // requested only through the notice this call would show.
                    AppUtils2.showToast(getContext(), R.string.something_wrong);
                    getActivity().onBackPressed();
                }


            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                AppUtils2.hideProgress();
                AppUtils2.showToast(getContext(), R.string.something_wrong);
                getActivity().onBackPressed();

            }


        });


    }

    /**
     * Asks the server whether a payment has been made against the current qrId. A 200 reply with
     * data opens the receipt; any other code shows the server's message, or a generic one when
     * that message is empty.
     */
    private void checkQrStatus() {

        if (AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showProgress(getActivity(), "", true);
        } else {
            AppUtils2.showAlert(getContext(), getString(R.string.no_internet), false);
            return;
        }

        Retrofit retrofit = null;
        JsonObject login = new JsonObject();


        login.addProperty("MobileNumber", AppPreferences.getInstance(getContext()).getValue(AppPreferences.getInstance(getContext()).MOBILENO, ""));
        login.addProperty("Simid", DbHelper.getInstance().getSimId());
        login.addProperty("Msid", DbHelper.getInstance().getCustomerId());
        login.addProperty("Ostype", 0);
        login.addProperty("AppId", 0);
        login.addProperty("Limit", 0);
        login.addProperty("Offset", 0);


        JsonObject requestBody = new JsonObject();
        // QrId sits beside the Login object at the top level of the request body.
        requestBody.addProperty("QrId", AppUtils2.toSafeString(qrId));
        requestBody.add("Login", login);


        retrofit = RetrofitClients.getClient(ApiUrls.NEAR_ME_URL);
        ApiService api = retrofit.create(ApiService.class);


        api.getTransInfoByQrId(requestBody).enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {

                AppUtils2.hideProgress();
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getCode().equals("200") && response.body().getData() != null) {

                        showReceipt(response.body());

                    } else if (response.body().getCode().equals("300")) {
                        AppUtils2.showDialog(getContext(), 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);
                    } else {
                        AppUtils2.showDialog(getContext(), 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);
                    }

                } else {
                    AppUtils2.showToast(getContext(), R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                AppUtils2.hideProgress();
                AppUtils2.showToast(getContext(), R.string.something_wrong);

            }


        });


    }

    /**
     * Parses the transaction data and shows it in a non-cancelable ReceiptDialogFrament. Any
     * parsing or formatting exception ends in a generic toast instead of a crash.
     */
    private void showReceipt(CommomResponse responseModel) {
        try {
            Type type1 = new TypeToken<DataResponceModel>() {
            }.getType();
            DataResponceModel model = new Gson().fromJson(responseModel.getData(), type1);

            if (model != null) {
                // The countdown is cancelled so its onFinish cannot put the refresh dialog over
                // the receipt.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A LinkedHashMap keeps the rows in insertion order, which is the order in which
                // the receipt lists them.
                LinkedHashMap hashMap = new LinkedHashMap();
                String destNumber = AppPreferences.getInstance(getContext()).getValue(AppPreferences.getInstance(getContext()).MOBILENO, "");
                String destName = AppPreferences.getInstance().getValue(AppPreferences.getInstance().names, "");
                String mobileNumberFormattedNumber = PhoneNumberFormatter.getInstance().format(destNumber);

                // The same transaction time string is parsed with one input pattern and formatted
                // twice: once to a day-month-year date and once to an hour-minute-second time.
                String transactionDateFormattedString = DateFormatter.getInstance().format(AppUtils2.toSafeString(model.getTransactionTime()), DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_,
                        DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                String transactionTimeFormattedString = DateFormatter.getInstance().format(AppUtils2.toSafeString(model.getTransactionTime()), DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_,
                        DateFormatter.DateFormatType.OUTPUT_HH_MM_SS);

                // An empty payment transaction id is shown as "-". The amount is formatted and
                // suffixed with "mmk".
                hashMap.put(getString(R.string.payment_transaction_id), !AppUtils2.toSafeString(model.getPaymentTransId()).isEmpty() ? model.getPaymentTransId() : "-");
                hashMap.put(getString(R.string.merchant_id), AppUtils2.toSafeString(model.getMerchantId()));
                hashMap.put(getString(R.string.near_me_ref_number), AppUtils2.toSafeString(model.getMerRefNumber()));
                hashMap.put(getString(R.string.amount), AppUtils2.toSafeString(AppUtils2.formatAmountPlain(model.getAmount(), getContext())) + "mmk");
                hashMap.put(getString(R.string.am_trans_id), AppUtils2.toSafeString(model.getMerchantId()));
                hashMap.put(getString(R.string.trans_type), AppUtils2.toSafeString(model.getPaymentType()));

                ReceiptDialogFrament newInstance = ReceiptDialogFrament.newInstance(hashMap, getString(R.string.transfer_success), transactionDateFormattedString, transactionTimeFormattedString);
                newInstance.setCancelable(false);
                newInstance.show(getActivity().getSupportFragmentManager(), ReceiptDialogFrament.class.getName());
            } else {
                AppUtils2.showToast(getContext(), R.string.something_wrong);
            }

        } catch (Exception e) {
            AppUtils2.showToast(getContext(), R.string.something_wrong);
        }
    }

    /**
     * If the countdown expired while the fragment was in the background, the timer is shown as
     * 00:00 and the refresh dialog is raised now.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (expired) {
            timerText.setText("00:00");
            secBurText.setText("00:00");
            showRefreshDialog(getActivity(), getResources().getString(R.string.refresh_qr));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops onTick from touching the timer views; the CountDownTimer itself keeps running.
        resumed = false;
    }

    /**
     * Starts the display cycle for a newly shown code: a handler loop that runs updateClock every
     * second, followed by a fresh expiry countdown.
     */
    private void startRefreshTimer() {
        if (handler == null) {
            handler = new Handler();
        }
        // The previous runnable is removed before a new one is posted, so repeated refreshes keep
        // a single one-second loop instead of stacking them.
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                updateClock();
                // The runnable reposts itself, so it keeps running until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(timerRunnable);
        updateDateTime();
        startExpiryTimer();

    }

    @SuppressLint("SetTextI18n")
    public void updateClock() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        String currentDate = sdf.format(Calendar.getInstance().getTime());


        Date currentTime = new Date();
        String timeStr = "" + currentTime.getHours() + ":" + currentTime.getMinutes() + ":" + currentTime.getSeconds();

    }

    @SuppressLint("SetTextI18n")
    public void updateDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        String currentDate = sdf.format(Calendar.getInstance().getTime());


        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        String currentTime = sdf1.format(Calendar.getInstance().getTime());


    }

    /**
     * Requests a UnionPay code for the card token with the stored mobile number and password. On
     * success it stores unionPayData for the toggle and draws whichever form showingBarcode
     * selects.
     */
    public void generateUnionPayQr() {
        AppUtils2.showProgress(getActivity(), "Please Wait!", true);

        Map<String, String> params = new HashMap<>();
        params.put("MobileNo", AppPreferences.getInstance().getValue(AppPreferences.getInstance().MOBILENO, ""));
        params.put("Token", unionPayCardToken);
        params.put("Password", AppPreferences.getInstance().getPassword(getActivity()));

        Retrofit retrofit = RetrofitClients.getClient(ApiUrls.UNION_PAY_URL);
        ApiService api = retrofit.create(ApiService.class);
        Call<UnionPayGenerateQRResponse> call = api.generateUpiQr(params);
        call.enqueue(new Callback<UnionPayGenerateQRResponse>() {
            @Override
            public void onResponse(Call<UnionPayGenerateQRResponse> call, Response<UnionPayGenerateQRResponse> response) {
                AppUtils2.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    unionPayData = response.body().getData();
                    swipeRefresh.setRefreshing(false);
                    loadingText.setVisibility(View.GONE);
                    // The form follows showingBarcode, so a refresh while the barcode is shown
                    // redraws a barcode rather than switching back to the QR.
                    if(showingBarcode){
                        if (unionPayData.getBarcodeCpqrcPayload() != null) {
                            showCode128Barcode(unionPayData.getBarcodeCpqrcPayload());
                            startRefreshTimer();
                        } else {

                            // A missing payload shows an alert and leaves the loading text
                            // visible. No countdown is started, so no expiry dialog follows.
                            AppUtils2.showAlert(getContext(), getString(R.string.we_got_some_issue), false);
                            loadingText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (unionPayData.getEmvCpqrcPayload() != null) {
                            showUnionPayQr(unionPayData.getEmvCpqrcPayload());
                            startRefreshTimer();
                        } else {

                            AppUtils2.showAlert(getContext(), getString(R.string.we_got_some_issue_qr), false);
                            loadingText.setVisibility(View.VISIBLE);
                        }
                    }



                } else {
                    swipeRefresh.setRefreshing(false);
                    loadingText.setVisibility(View.VISIBLE);
                    AppUtils2.showToast(getContext(), R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<UnionPayGenerateQRResponse> call, Throwable t) {
                // A network failure shows no message; only the loading text and the stopped
                // spinner signal it.
                loadingText.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                AppUtils2.hideProgress();
            }
        });
    }

    /**
     * Sends the NearMe QR request through NetworkRequestSender with this fragment as the callback,
     * so the result arrives in requestSuccess, requestFailure or requestInternetIssue rather than
     * in a local callback.
     */
    private void requestNearMeQr() {
        if (!AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showAlert(getContext(), getString(R.string.no_internet), false);
            // The spinner is stopped here because a swipe refresh may have started it, and no
            // callback will arrive to stop it.
            swipeRefresh.setRefreshing(false);
            return;
        }
        AppUtils2.showProgress(getActivity(), "Please Wait!", true);
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        NearMeGenerateQRRequest nearMeGenerateQRRequest = new NearMeGenerateQRRequest();
        Login login = new Login();
        login.setAppId(AppUtils2.getAppId(getActivity()));
        login.setLimit("0");
        login.setMobileNumber(AppPreferences.getInstance().getValue(AppPreferences.getInstance().MOBILENO, ""));
        login.setMsid(DbHelper.getInstance().getCustomerId());
        login.setOffset("0");
        login.setOstype("0");
        login.setOtp("");
        login.setSimid(DbHelper.getInstance().getSimId());

        QrPayData qrPayData = new QrPayData();
        // The account number sent is the stored mobile number, paired with the stored password.
        qrPayData.setOkAccNumber(AppPreferences.getInstance().getValue(AppPreferences.getInstance().MOBILENO, ""));
        qrPayData.setPassword(AppPreferences.getInstance().getPassword(getActivity()));

        nearMeGenerateQRRequest.setLogin(login);
        nearMeGenerateQRRequest.setQrPayData(qrPayData);
        // Request id 1213456 is the id that requestFailure and requestInternetIssue match on to
        // show the failure layout.
        networkRequestSender.sendRequest(1213456, nearMeGenerateQRRequest, ApiUrls.NEAR_ME_URL);
    }

    private void showNearMeQr(String data) {
        // ApiUrls.QR_SUFFIX is appended to the server's code before encoding, and CommonUtils
        // builds the bitmap with the nearme_qr drawable.
        Bitmap bitmap = CommonUtils.generateQrBitmap(data + ApiUrls.QR_SUFFIX, getActivity(), R.drawable.nearme_qr);
        qrImage.setImageBitmap(bitmap);
    }

    /**
     * Draws the EMV payload as a QR with the unipayqr drawable, removes the barcode padding, and
     * swaps both labels' icons to the globe.
     */
    private void showUnionPayQr(String data) {
        Drawable qrIcon = getContext().getResources().getDrawable(R.drawable.ic_globe_primary_app_color);
        qrIcon.setBounds(0, 0, 60, 60);
        globalQrCodeLabel.setCompoundDrawables(qrIcon, null, null, null);
        Bitmap bitmap = CommonUtils.generateQrBitmap(data, getActivity(), R.drawable.unipayqr);
        qrImage.setPadding(10, 0, 10, 0);
        qrImage.setImageBitmap(bitmap);

        Drawable chinaIcon = getContext().getResources().getDrawable(R.drawable.ic_globe_primary_app_color);
        chinaIcon.setBounds(0, 0, 60, 60);
        tvSwitchToChina.setCompoundDrawables(null, null, chinaIcon, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The button leaves the screen only when its text equals the back string;
                // otherwise it polls the payment status for the current qrId.
                if (getString(R.string.back).equals(actionButton.getText().toString())) {
                    getActivity().onBackPressed();
                } else {
                    checkQrStatus();
                }
                break;
        }
    }

    /**
     * requestNearMeQr is the only sender through NetworkRequestSender in this fragment, so the
     * response is cast to ScanQrResponse without checking requestId.
     */
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        Log.i("", "");
        swipeRefresh.setRefreshing(false);
        ScanQrResponse apiResponse = (ScanQrResponse) response;
        if (apiResponse.getCode() == 200) {
            loadingText.setVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);
            linFailed.setVisibility(View.GONE);
            if (apiResponse.getQrCode() != null) {
                // The code is kept as qrId for checkQrStatus before it is drawn.
                qrId = AppUtils2.toSafeString(apiResponse.getQrCode());
            }

            showNearMeQr(apiResponse.getQrCode());
            startRefreshTimer();

        } else {
            // A non-200 code swaps the QR container for the failure layout, whose generate button
            // retries.
            containerView.setVisibility(View.GONE);
            linFailed.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        // Progress is hidden after either branch.
        AppUtils2.hideProgress();
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        Log.i("", "");
        // Only the NearMe request id changes the layout; the spinner and progress are cleared for
        // any id.
        switch (requestId) {
            case 1213456:
                loadingText.setVisibility(View.VISIBLE);
                containerView.setVisibility(View.GONE);
                linFailed.setVisibility(View.VISIBLE);
                break;
        }
        swipeRefresh.setRefreshing(false);

        AppUtils2.hideProgress();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        Log.i("", "");
        swipeRefresh.setRefreshing(false);
        // The loading text is shown for any id; the container swap happens only for the NearMe
        // request.
        loadingText.setVisibility(View.VISIBLE);
        AppUtils2.hideProgress();
        switch (requestId) {
            case 1213456:
                loadingText.setVisibility(View.VISIBLE);
                containerView.setVisibility(View.GONE);
                linFailed.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Countdown for the code on screen. Each startExpiryTimer call replaces it, and refreshQrCode
     * and showReceipt cancel it.
     */
    private CountDownTimer countDownTimer;
    private boolean timerActive = false;
    /**
     * Lifetime of a generated code in milliseconds: 120000 by default, overwritten by
     * fetchCustomQrData from the server's value in seconds.
     */
    private long expiryMillis = 2 * 60 * 1000;

    /**
     * Counts expiryMillis down in one-second ticks. It updates the timer text while the fragment
     * is resumed and raises the refresh dialog when it reaches zero.
     */
    private void startExpiryTimer() {

        expired = false;
        timerActive = true;

        countDownTimer = new CountDownTimer(expiryMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds. For example, 125000 ms gives
                // 125 % 60 = 5 seconds and 2 minutes, shown as 2:05.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                // timerActive goes false on the last tick, at 0:01.
                if (seconds == 1 && minutes == 0) timerActive = false;
                else timerActive = true;

                if (resumed) {
                    updateCountdownText(minutes, seconds);
                }
            }

            @Override
            public void onFinish() {
                // The dialog needs a live activity. When the fragment is not visible, only expired
                // is set, and onResume shows the dialog later. expired is set after
                // showRefreshDialog, which clears it, so it ends up true either way.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (isVisible()) {
                        showRefreshDialog(getActivity(), getResources().getString(R.string.refresh_qr));
                    }
                    expired = true;
                    timerActive = false;
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Writes the time into both timer pairs and pads single-digit seconds with a zero. Under a
     * minute it switches the unit label to seconds, and in the last ten seconds it turns
     * everything red; for example, 0 minutes 7 seconds shows 0:07 in red with the seconds label.
     */
    private void updateCountdownText(int minutes, int seconds) {
        try {
            if (seconds < 10) {
                timerText.setText(minutes + ":" + 0 + seconds);
                secBurText.setText(minutes + ":" + 0 + seconds);
            } else {
                timerText.setText(minutes + ":" + seconds);
                secBurText.setText(minutes + ":" + seconds);
            }
            // seconds is always below 60 after the modulo in onTick, so this branch depends only
            // on minutes being zero.
            if (seconds < 60 && minutes == 0) {
                if(minText!=null) {
                    minText.setText(R.string.sec_union);
                    secBurMinText.setText(getString(R.string.sec_union));
                }
            } else {
                if(minText!=null) {
                    minText.setText(R.string.min_union);
                    secBurMinText.setText(getString(R.string.min_union));
                }
            }
            if (seconds < 10 && minutes == 0) {
                if(timerText!=null && minText!=null) {
                    secBurText.setTextColor(getResources().getColor(R.color.red));
                    timerText.setTextColor(getResources().getColor(R.color.red));
                    minText.setTextColor(getResources().getColor(R.color.red));
                    secBurMinText.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                secBurText.setTextColor(getResources().getColor(R.color.app_blue_color));
                timerText.setTextColor(getResources().getColor(R.color.app_blue_color));
                minText.setTextColor(getResources().getColor(R.color.app_blue_color));
                secBurMinText.setTextColor(getResources().getColor(R.color.app_blue_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        Log.i("", "");
        // Removes the one timerRunnable that startRefreshTimer keeps posted.
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
        super.onDestroy();
    }

    /**
     * Shows the non-cancelable refresh prompt. When one is already showing, it is re-shown rather
     * than stacked, and only a newly built dialog clears expired.
     */
    public void showRefreshDialog(Context context, String message) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog.show();
            return;
        }
        expired = false;
        alertDialog = new Dialog(context);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.gps_alert_dialog);
        alertDialog.setCancelable(false);
        ImageView dialogImage = alertDialog.findViewById(R.id.image_dialog);
        dialogImage.setImageResource(R.drawable.nearme_home);
        dialogImage.setVisibility(View.VISIBLE);

        CustomTextView title = alertDialog.findViewById(R.id.title);
        CustomTextView alertMessage = alertDialog.findViewById(R.id.alert);
        title.setVisibility(View.GONE);
        title.setText(R.string.location_not_found);
        alertMessage.setText(message);

        CustomButton okButton = alertDialog.findViewById(R.id.btn_settings);
        CustomButton cancelButton = alertDialog.findViewById(R.id.btn_cancel);
        okButton.setText(getResources().getString(R.string.ok));
        cancelButton.setText(getResources().getString(R.string.no));
        cancelButton.setAllCaps(true);
        cancelButton.setVisibility(View.VISIBLE); // Ensure cancel button is visible

        // OK regenerates the code for the current flow; No closes the whole activity.
        okButton.setOnClickListener(this::onRefreshRetry);
        cancelButton.setOnClickListener(this::onRefreshCancel);

        alertDialog.show();
    }

    /**
     * Without network, the message is shown and the dialog stays open so the user can try again.
     * Otherwise it regenerates the code for whichever flow the card token selects.
     */
    private void onRefreshRetry(View view) {
        if (this.unionPayCardToken != null) {

            if (!AppUtils2.isNetworkConnected(getContext())) {
                AppUtils2.showMessage(getContext(), getString(R.string.no_internet));
                return;

            }
            alertDialog.dismiss();
            generateUnionPayQr();
        } else {
            if (!AppUtils2.isNetworkConnected(getContext())) {
                AppUtils2.showMessage(getContext(), getString(R.string.no_internet));
                return;


            }
            requestNearMeQr();
            alertDialog.dismiss();
        }

    }

    /**
     * Closes the hosting activity, leaving the payment screen entirely.
     */
    private void onRefreshCancel(View view) {
        getActivity().finish();
        alertDialog.dismiss();
    }

    /**
     * Shows the server notice from fetchCustomQrData. OK is the step that requests the NearMe QR,
     * and Cancel closes the activity.
     */
    public void showAlertDialog(Context context, String message) {

        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);
        ImageView dialogImage = dialog.findViewById(R.id.alert);
        dialogImage.setImageResource(R.drawable.nearme_home);
        dialogImage.setVisibility(View.VISIBLE);

        CustomTextView alertMessage = dialog.findViewById(R.id.dialog_editext);
        alertMessage.setText(message);

        CustomButton okButton = dialog.findViewById(R.id.tv_ok);
        CustomButton cancelButton = dialog.findViewById(R.id.tv_cancel);
        okButton.setText(getResources().getString(R.string.ok));
        cancelButton.setText(getResources().getString(R.string.cancel));
        cancelButton.setAllCaps(true);
        cancelButton.setVisibility(View.VISIBLE); // Ensure cancel button is visible

        okButton.setOnClickListener(v -> onAlertOk(dialog, v));
        cancelButton.setOnClickListener(v -> onAlertCancel(dialog, v));

        dialog.show();
    }

    /**
     * Without network, the notice stays open and a message is shown; otherwise the NearMe QR is
     * requested and the notice closes.
     */
    private void onAlertOk(Dialog dialog, View view) {

        if (!AppUtils2.isNetworkConnected(getContext())) {
            AppUtils2.showMessage(getContext(), getString(R.string.no_internet));
            return;
        }

        requestNearMeQr();
        dialog.dismiss();

    }

    /**
     * Declining the notice closes the activity, so no QR is generated.
     */
    private void onAlertCancel(Dialog dialog, View view) {
        dialog.dismiss();
        getActivity().finish();
    }


}
