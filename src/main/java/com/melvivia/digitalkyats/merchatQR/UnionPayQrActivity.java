/*
 * Shows a UnionPay payment code for a card token and waits for the payment to be confirmed.
 * loadQrCode fetches payloads and renders an EMV QR or a CODE_128 barcode, depending on
 * showingBarcode. Each successful render restarts a five-minute countdown that polls
 * requestConfirmation on whole minutes and, at expiry, offers a new code through a dialog whose
 * answer arrives in onResult. Confirmation found by polling, by the receipt button or by a local
 * UNIONPAYCONFIRM broadcast opens UnionPayConfirmation. qrData, token and the timer flags are
 * shared across these callbacks.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogsForUpdateUi;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.uabstatus.UabStausResponseModel;
import com.melvivia.digitalkyats.model.unionPay.UnionPayGenerateQRData;
import com.melvivia.digitalkyats.model.unionPay.UnionPayGenerateQRResponse;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import garteto.CommonUtils;
import garteto.DateFormatter;
import garteto.ApiService;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ResultCallback so the create-QR dialog from showCreateQrDialog reports the user's
 * choice back through onResult.
 */
public class UnionPayQrActivity extends BaseActivity implements CommonDialogsForUpdateUi.ResultCallback {
    @Bind(R.id.consSwitchBarCode)
    ConstraintLayout consSwitchBarCode;
    /**
     * false means the EMV QR is shown, true means the barcode. loadQrCode reads this flag to
     * choose what to draw, so the user's choice survives a reload.
     */
    private boolean showingBarcode;
    @Bind(R.id.imgQRcode)
    ImageView imgQRcode;
    /**
     * Holds the data from the latest successful generate response. It stays null until the first
     * one and is replaced on each later success.
     */
    private UnionPayGenerateQRData qrData;
    @Bind(R.id.qrError)
    ConstraintLayout qrError;
    @Bind(R.id.qrView)
    ConstraintLayout qrView;
    /**
     * There is only one countdown at a time, because startCountdown cancels this timer before it
     * creates the next one.
     */
    private CountDownTimer countDownTimer;
    @Bind(R.id.imgGlobal)
    ImageView imgGlobal;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    @Bind(R.id.img_toolbar)
    ImageView img_toolbar;
    @Bind(R.id.tvQrInner)
    CustomTextView tvQrInner;
    @Bind(R.id.tvTopGlopbal)
    CustomTextView tvTopGlopbal;
    @Bind(R.id.tvTimer)
    CustomTextView tvTimer;
    @Bind(R.id.tvMin)
    CustomTextView tvMin;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.btnBack)
    ImageButton btnBack;
    @Bind(R.id.btnReceipt)
    CustomButton btnReceipt;
    @Bind(R.id.imgQrSmall)
    ImageView imgQrSmall;
    /**
     * The card token from the launching intent. It is sent to the generate endpoint and passed on
     * to UnionPayConfirmation.
     */
    private String token = "";
    /**
     * Registered in onResume for the UNIONPAYCONFIRM action. It is unregistered in its own
     * onReceive, on a successful confirmation, or in onDestroy.
     */
    private ConfirmationReceiver receiver;
    @Bind(R.id.tvRefresh)
    CustomTextView tvRefresh;
    /**
     * Once startRefresh posts it, this runnable runs again every second on handler.
     */
    public Runnable refreshRunnable;
    private Handler handler;
    /**
     * Unregisters itself on the first broadcast it receives, so later broadcasts are ignored until
     * onResume registers it again. It then opens the confirmation screen, but only when the
     * network is up.
     */
    class ConfirmationReceiver extends BroadcastReceiver {
        private ConfirmationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            if (AppUtils2.isNetworkConnected(context)) {
                Intent intent1 = new Intent(UnionPayQrActivity.this, UnionPayConfirmation.class);
                intent1.putExtra("token", token);
                // If no code has been loaded yet, an empty payload is passed.
                intent1.putExtra("emvCpqrcPayload", qrData != null ? qrData.getEmvCpqrcPayload() : "");
                startActivity(intent1);
            }
        }
    }
    /**
     * Refers to the activity inside the anonymous listeners, where this would mean the listener.
     */
    private UnionPayQrActivity activity;
    @Bind(R.id.customTextViewSecBur)
    CustomTextView customTextViewSecBur;
    @Bind(R.id.customTextViewSecBurMin)
    CustomTextView customTextViewSecBurMin;
    /**
     * Set when the countdown expires, so that onResume shows the create-QR dialog again after the
     * activity returns from the background.
     */
    private boolean timedOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uion_pay_qr);
        ButterKnife.bind(this);
        activity = this;
        setupViews();
        // Read before loadQrCode because the request sends it. If the extra is absent,
        // getStringExtra returns null, which replaces the empty default.
        token = getIntent().getStringExtra("unionPayCardToken");
        loadQrCode();
        receiver = new ConfirmationReceiver();
        // English, Chinese and Thai use the tvTimer and tvMin pair; every other language uses the
        // customTextViewSecBur pair. updateTimer writes to both pairs, so visibility alone decides
        // which pair the user sees.
        if (AppUtils2.getLanguage().equals("en") || AppUtils2.getLanguage().equals("zh") || AppUtils2.getLanguage().equals("th")) {
            tvTimer.setVisibility(View.VISIBLE);
            tvMin.setVisibility(View.VISIBLE);
            customTextViewSecBur.setVisibility(View.GONE);
            customTextViewSecBurMin.setVisibility(View.GONE);

        } else {
            customTextViewSecBur.setVisibility(View.VISIBLE);
            customTextViewSecBurMin.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.GONE);
            tvMin.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar arrow and btnBack both go to onBackPressed. The receipt and refresh actions do
     * nothing when AppUtils2 reports no network.
     */
    private void setupViews() {
        img_toolbar.setVisibility(View.VISIBLE);
        img_toolbar.setImageResource(R.drawable.unipayqr);
        img_toolbar.setPadding(15, 15, 15, 15);
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarTitleText.setText(getString(R.string.union_pay));
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        consSwitchBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBarcode();
            }
        });
        btnReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.isNetworkConnected(activity)) {
                    requestConfirmation();
                }
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.isNetworkConnected(activity)) {
                    loadQrCode();
                }
            }
        });
    }

    private void showMessage(String message) {
        AppUtils2.showCustomToastString(CrashActivity.getAppContext(), message, false);
    }

    /**
     * Asks the additional-data endpoint about the current EMV payload, and treats a non-null data
     * object as confirmation. On confirmation it builds a label-to-value map and starts
     * UnionPayConfirmation with the payload, message id, map, raw data and token, then finishes
     * this activity. A successful body with null data shows a receipt-not-found message. Error
     * responses and failures only dismiss the progress dialog.
     */
    private void requestConfirmation() {
        AppUtils2.showProgressDialog(this, "", false);
        final Map<String, String> params = new HashMap<>();
        params.put("emvCpqrcPayload", qrData.getEmvCpqrcPayload());
        RetrofitClients.createGsonRetrofit(ApiUrls.baseUrl).create(ApiService.class).getAdditionalData(params)
                .enqueue(new Callback<UabStausResponseModel>() {
                    @Override
                    public void onResponse(Call<UabStausResponseModel> call, Response<UabStausResponseModel> response) {
                        AppUtils2.dismissProgressDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getData() != null) {
                                if (receiver != null) {
                                    // unregisterReceiver throws IllegalArgumentException when the
                                    // receiver is not registered, for example after it has already
                                    // fired in onReceive. That case is ignored here.
                                    try {
                                        unregisterReceiver(receiver);
                                    } catch (IllegalArgumentException e) {
                                    }
                                }
                                Map<String, String> map = new HashMap<>(0);
                                map.put(getString(R.string.merchant_name), response.body().getData().getMerchantName());
                                map.put(getString(R.string.transId), response.body().getData().getInsID());
                                // The amount gets a unit suffix; for example, a trxAmt of 5000 is
                                // shown as 5000mmk.
                                map.put(getString(R.string.amount), response.body().getData().getTrxAmt() + "mmk");
                                String s = DateFormatter.getInstance().format(response.body().getData().getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_RE);
                                String s1 = DateFormatter.getInstance().format(response.body().getData().getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);
                                // Date and time come from the same createDateTime, formatted twice
                                // with different output types and joined with a space.
                                map.put(getString(R.string.date_time), s + ' ' + s1);
                                Intent intent = new Intent(UnionPayQrActivity.this, UnionPayConfirmation.class);
                                intent.putExtra("emvCpqrcPayload", qrData != null ? qrData.getEmvCpqrcPayload() : "");
                                intent.putExtra("orginMsgId", AppUtils2.toSafeString(response.body().getData().getMsgID()));
                                // The map is cast to HashMap so that putExtra takes the
                                // Serializable overload.
                                intent.putExtra("senderInfo", (HashMap) map);
                                intent.putExtra("data", response.body().getData());
                                intent.putExtra("token", token);
                                startActivity(intent);
                                finish();
                            } else {
                                showMessage(getString(R.string.receipt_not));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UabStausResponseModel> call, Throwable t) {
                        AppUtils2.dismissProgressDialog();
                    }
                });
    }

    /**
     * Switches the rendering only when the response carried a barcode payload. With a null barcode
     * payload neither branch does anything, so the EMV QR stays on screen. The flag changes
     * together with the image, so that a later loadQrCode draws the same kind.
     */
    private void toggleBarcode() {
        if (showingBarcode) {
            if (qrData.getBarcodeCpqrcPayload() != null) {
                showEmvQr(qrData.getEmvCpqrcPayload());
                showingBarcode = false;
            }
        } else {
            if (qrData.getBarcodeCpqrcPayload() != null) {
                showingBarcode = true;
                showBarcode(qrData.getBarcodeCpqrcPayload());
            }
        }
    }

    /**
     * On a successful response with data, replaces qrData, draws the rendering that showingBarcode
     * selects, and calls startRefresh to restart the clock and countdown. If the payload for that
     * rendering is null, it shows the error panel and starts no countdown. Unsuccessful responses,
     * null data and network failures show the error panel. A successful response with a null body
     * only dismisses the progress dialog.
     */
    public void loadQrCode() {
        AppUtils2.showProgressDialog(this, "Please Wait!", false);
        Map<String, String> params = new HashMap<>();
        String mobNum = AppPreferences.getInstance().getString("MOBILENO", "");
        params.put("MobileNo", mobNum);
        params.put("Token", token);
        params.put("Password", AppPreferences.getInstance().getPassword(this));
        RetrofitClients.createGsonRetrofit(ApiUrls.baseUrl)
                .create(ApiService.class)
                .generateUpiQr(params).enqueue(new Callback<UnionPayGenerateQRResponse>() {
            @Override
            public void onResponse(Call<UnionPayGenerateQRResponse> call, Response<UnionPayGenerateQRResponse> response) {
                AppUtils2.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            qrData = response.body().getData();
                            qrError.setVisibility(View.GONE);
                            qrView.setVisibility(View.VISIBLE);
                            if (showingBarcode) {
                                if (qrData.getBarcodeCpqrcPayload() != null) {
                                    showBarcode(qrData.getBarcodeCpqrcPayload());
                                    startRefresh();
                                } else {
                                    AppUtils2.showCustomToastString(CrashActivity.getAppContext(), getString(R.string.we_got_some_issue), false);
                                    qrError.setVisibility(View.VISIBLE);
                                    qrView.setVisibility(View.GONE);
                                }
                            } else {
                                if (qrData.getEmvCpqrcPayload() != null) {
                                    showEmvQr(qrData.getEmvCpqrcPayload());
                                    startRefresh();
                                } else {
                                    AppUtils2.showCustomToastString(CrashActivity.getAppContext(), getString(R.string.we_got_some_issue_qr), false);
                                    qrError.setVisibility(View.VISIBLE);
                                    qrView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showQrError();
                        }
                    }
                } else {
                    showQrError();
                }
            }
            @Override
            public void onFailure(Call<UnionPayGenerateQRResponse> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                showQrError();
            }
        });
    }

    private void showQrError() {
        // Hides the code panel and shows the error panel, which holds tvRefresh for a retry.
        AppUtils2.showCustomToastString(CrashActivity.getAppContext(), getString(R.string.we_got_some_issue_qr), false);
        qrError.setVisibility(View.VISIBLE);
        qrView.setVisibility(View.GONE);
    }

    /**
     * Draws the EMV payload as a QR code with the UnionPay logo and sets the labels and icons to
     * the QR state. showBarcode sets the same seven views to the opposite state, so the two
     * methods must change together.
     */
    private void showEmvQr(String emvCpqrcPayload) {
        Bitmap bitmap = CommonUtils.generateQrWithLogo(emvCpqrcPayload, this, R.drawable.unipayqr);
        imgQRcode.setPadding(10, 0, 10, 0);
        imgQRcode.setImageBitmap(bitmap);
        imgGlobal.setImageResource(R.drawable.ic_globe_primary_app_color);
        imgLogo.setImageResource(R.drawable.china);
        tvQrInner.setText(getString(R.string.switch_to_china_qr_code));
        tvTopGlopbal.setText(getString(R.string.my_global_auto));
        imgQrSmall.setImageResource(R.drawable.barcode_uab);
    }

    private void showBarcode(String data) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Encodes the data as CODE_128 at a requested 200x200. The loops copy the matrix row
            // by row into ARGB pixels, black for set modules and white for the rest.
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.CODE_128, 200, 200);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pix = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pix[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pix, 0, 200, 0, 0, w, h);
            imgGlobal.setImageResource(R.drawable.china);
            imgLogo.setImageResource(R.drawable.ic_globe_primary_app_color);
            // Adds 100 px of padding above and below that the QR rendering does not use.
            imgQRcode.setPadding(10, 100, 10, 100);
            imgQRcode.setImageBitmap(bitmap);

            tvQrInner.setText(getString(R.string.switch_to_china_qr_code_global));
            tvTopGlopbal.setText(getString(R.string.my_global_auto_china));
            imgQrSmall.setImageResource(R.drawable.qr_uni_pay);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the earlier runnable from the old handler before replacing it; otherwise each reload
     * would add another once-per-second loop.
     */
    private void startRefresh() {

        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        handler = new Handler();

        // Runs once right away, then reschedules itself every 1000 ms until onDestroy removes it.
        refreshRunnable = new Runnable() {

            @Override
            public void run() {
                updateClock();

                // Delay 1 sec
                handler.postDelayed(this, 1000);
            }

        };

        // First execution
        handler.post(refreshRunnable);

        formatDateTime();
        // Restarts the five-minute window for the newly drawn code.
        startCountdown();
    }

    /**
     * Stops the clock loop, the countdown and the receiver. The catch swallows the exception that
     * unregisterReceiver throws when the receiver was already unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    private boolean timerActive;

    /**
     * Clears timedOut for the new code; this is the only place that sets it back to false.
     */
    private void startCountdown() {
        timedOut = false;
        timerActive = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 300000 ms in total with a 1000 ms tick, which is five minutes.
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: millisUntilFinished of 125400 gives 125 s, so secconds is 5 and minutes
                // is 2.
                int secconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // timerActive becomes false only on the 0:01 tick.
                if (secconds == 1 && minutes == 0) {
                    timerActive = false;
                } else {
                    timerActive = true;
                }
                if (!isFinishing()) {
                    updateTimer(minutes, secconds);
                }
                // Polls for confirmation when a tick lands on a whole minute other than zero. At
                // 0:00, expiry is handled by onFinish instead.
                if (secconds == 0 && minutes != 0 && !isFinishing()) {
                    if (AppUtils2.isNetworkConnected(activity)) {
                        requestConfirmation();
                    }
                }

            }

            @Override
            public void onFinish() {
                // Only when the activity is not finishing does it show the dialog and set
                // timedOut, which onResume checks.
                if (!isFinishing()) {
                    showCreateQrDialog();
                    timedOut = true;
                    timerActive = false;
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the expiry dialog again if the code ran out while the activity was away.
        if (timedOut) {
            showCreateQrDialog();
        }
        if (receiver == null) {
            receiver = new ConfirmationReceiver();
        }

        if (!receiver.isOrderedBroadcast()) {
            IntentFilter filter = new IntentFilter("UNIONPAYCONFIRM");
            // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

    }


    private DialogFragment confirmDialog;

    /**
     * Returns early when the activity is finishing or when the earlier dialog is still showing, so
     * calls from both onFinish and onResume do not stack dialogs. Exceptions from show, such as
     * after the state has been saved, are swallowed.
     */
    private void showCreateQrDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            if (confirmDialog != null && confirmDialog.getDialog() != null && confirmDialog.getDialog().isShowing()) {
                return;
            }
            confirmDialog = CommonDialogsForUpdateUi.newInstance(getString(R.string.create_qr), getString(R.string.cancel), getString(R.string.create_new_qr), false, 0);
            confirmDialog.show(getSupportFragmentManager(), "alert");
        } catch (Exception e) {

        }
    }

    /**
     * Formats the time as m:ss; for example, minutes 3 and secconds 7 give 3:07. It writes the
     * result to both label pairs whatever their visibility.
     */
    private void updateTimer(int minutes, int secconds) {
        try {

            if (secconds < 10) {
                tvTimer.setText(minutes + ":" + "0" + secconds);
                customTextViewSecBur.setText(minutes + ":" + "0" + secconds);
            } else {
                tvTimer.setText(minutes + ":" + secconds);
                customTextViewSecBur.setText(minutes + ":" + secconds);
            }

            // secconds is always below 60 here, so only minutes == 0 switches the unit to the
            // seconds string.
            if (secconds < 60 && minutes == 0) {
                tvMin.setText(getString(R.string.sec_union));
                customTextViewSecBurMin.setText(getString(R.string.sec_union));
            } else {
                tvMin.setText(getString(R.string.min_union));
                customTextViewSecBurMin.setText(getString(R.string.min_union));
            }

            // All four labels turn red from 0:09 down and stay blue otherwise.
            if (secconds < 10 && minutes == 0) {
                customTextViewSecBur.setTextColor(getResources().getColor(R.color.red));
                tvTimer.setTextColor(getResources().getColor(R.color.red));
                tvMin.setTextColor(getResources().getColor(R.color.red));
                customTextViewSecBurMin.setTextColor(getResources().getColor(R.color.red));

            } else {
                customTextViewSecBur.setTextColor(getResources().getColor(R.color.app_blue_color));
                tvTimer.setTextColor(getResources().getColor(R.color.app_blue_color));
                tvMin.setTextColor(getResources().getColor(R.color.app_blue_color));
                customTextViewSecBurMin.setTextColor(getResources().getColor(R.color.app_blue_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called every second by refreshRunnable. It builds the current date and an unpadded
     * hour:minute:second string such as 9:5:3, both as locals.
     */
    @SuppressLint("SetTextI18n")
    public void updateClock() {

        // Current date
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        String date = sdf.format(Calendar.getInstance().getTime()); // Current date
        Date myDate = new Date(); // Current time
        String time = myDate.getHours() + ":" + myDate.getMinutes() + ":" + myDate.getSeconds();
    }
    /**
     * Called once per startRefresh. It formats the current date with pattern EEE, d MMM yyyy and
     * the time as zero-padded HH:mm:ss, both as locals.
     */
    @SuppressLint("SetTextI18n")
    public void formatDateTime() {
        // Current date
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        String date = sdf.format(Calendar.getInstance().getTime()); // Current date

        // Current time
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        String time = sdfTime.format(Calendar.getInstance().getTime()); // Current time
    }

    /**
     * A false answer reloads the code, and timedOut is cleared only if that reload succeeds and
     * reaches startCountdown. A true answer leaves through onBackPressed.
     */
    @Override
    public void onResult(boolean ok) {
        if (!ok) {
            loadQrCode();
        } else {
            onBackPressed();
        }
    }

    /**
     * The second method of ResultCallback; this activity does nothing with it.
     */
    @Override
    public <T> void response(int callbackHandle, T response1) {
    }
}
