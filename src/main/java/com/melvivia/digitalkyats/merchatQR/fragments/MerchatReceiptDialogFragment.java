/*
 * Shows a full-screen payment receipt dialog. The dialog is built from a parcelled receipt model
 * and its key/value map, and each non-empty entry becomes one row. A hidden copy of the same
 * receipt is drawn into a bitmap and saved as a JPEG, both for sharing and for the gallery. The
 * back key, the home button and the low-balance prompt send the user to the merchant QR screen,
 * the home screen, the cash-in screen, or simply close the dialog. A refund request replaces this
 * dialog with a refund receipt built from the server data. Tapping the star posts a mark and a
 * remark, and isMarked and markId are updated from the reply.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.DialogHelper.RatingDialogsForUpdateUi;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.MerchantQRActivity;
import com.melvivia.digitalkyats.model.showreceipt.UABReceiptResponse;
import com.melvivia.digitalkyats.model.unionPay.history.Data;
import com.melvivia.digitalkyats.model.unionPay.history.RefundResponseModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.CountryCurrency;
import garteto.CountryCurrencyList;
import garteto.JsonAssetLoader;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.ShareUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Receipt Dialog Fragment
 * Displays payment receipt with share, refund, mark features
 */
public class MerchatReceiptDialogFragment extends DialogFragment {

    // Data
    private ReceiptCommonModel receiptModel;
    /**
     * The receipt model's extras, one row per entry. When this is null, populateReceipt sets the
     * header views and then dismisses with an error toast.
     */
    private HashMap<String, Object> receiptMap;
    /**
     * Sent as OrigMsgID for refunds and as appOrderNo for marks. When it is empty, submitMarkUp
     * returns before any request is made.
     */
    private String orderId = "";
    /**
     * "1" shows the blue star and counts as marked; any other value, or null, counts as unmarked.
     * It is set to "1" or "0" only after the server answers with code "200".
     */
    private String markId = "";
    private boolean isFlagged = false;
    private String extraText = "";
    /**
     * Alternates on back-key events for "UBIPAYMENT" receipts. One event sets it and opens a
     * prompt, and the next event clears it and is consumed.
     */
    private boolean isCancelPending = false;
    /**
     * Set once the rating dialog has been shown. Later "UBIPAYMENT" back presses then go to the
     * low-balance check instead.
     */
    private boolean isRatingShown = false;
    /**
     * Local view of the mark state. The remark dialog reads it through hasRemark.
     */
    private boolean isMarked = false;
    /**
     * The last remark text. It prefills the remark dialog and is passed on to the refund receipt.
     */
    private String remarks = "";
    private String lastAmount = "0";

    // UI
    RatingDialogsForUpdateUi ratingDialog;
    /**
     * The receipt JPEG. It is set to null when capture or saving fails, so the next share tap
     * tries to save again.
     */
    private File imageFile;
    /**
     * The remark dialog returned by AppUtils2. dismissRunnable closes it one second after a
     * submit.
     */
    private Dialog dialog;
    /**
     * Static, so it holds the order id from the most recent four-argument newInstance call across
     * all instances, not necessarily this one's. The two-argument factory leaves it unchanged.
     * It is only written here.
     */
    private static String sOrderId;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Checks isShowing so that a remark dialog the user already closed is left alone.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
    /**
     * Loaded from an asset on the first getCurrencyCode call and reused after that.
     */
    private CountryCurrencyList currencyData;

    // Views
    View rootView;
    /**
     * dateText and timeText show the model's payer and payee name fields. buildReceiptModel stores
     * a formatted date and time in those fields.
     */
    CustomTextView dateText, timeText, titleText, balanceText, refundText;
    CustomTextView toolbarText, timeScreenShotText, dateScreenShotText;
    CustomTextView easyFastText, remainingBalanceText;
    private ImageButton homeButton, shareButton;
    ImageView markImage, paymentLogo;
    LinearLayout acceptLayout, screenShotLayout, rootLayout, linScreenLayout;
    LinearLayout addLayout, addScreenShotLayout, refundLayout;
    RelativeLayout balanceLayout, receiptLayout, screenLayout;

    // ========== FACTORY METHODS ==========

    public static MerchatReceiptDialogFragment newInstance(ReceiptCommonModel receiptModel, String orderId) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", receiptModel);
        args.putString("ORDER_ID", orderId);

        MerchatReceiptDialogFragment fragment = new MerchatReceiptDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also writes sOrderId, unlike the two-argument factory.
     */
    public static MerchatReceiptDialogFragment newInstance(ReceiptCommonModel receiptModel,
                                                           String orderId, String remarks, String markedId) {
        Bundle args = new Bundle();
        args.putString("remarks", remarks);
        args.putString("markId", markedId);
        args.putParcelable("DATA", receiptModel);
        args.putString("ORDER_ID", orderId);
        sOrderId = orderId;

        MerchatReceiptDialogFragment fragment = new MerchatReceiptDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ========== LIFECYCLE ==========

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, receiptModel stays null, and
        // populateReceipt dismisses the dialog.
        if (getArguments() == null) return;

        // Extract arguments
        remarks = getArguments().getString("remarks");
        markId = getArguments().getString("markId");

        // Get receipt data
        if (getArguments().getParcelable("DATA") != null) {
            receiptModel = getArguments().getParcelable("DATA");
            if (receiptModel != null && receiptModel.getExtras() != null) {
                receiptMap = receiptModel.getExtras();
            }
        }

        // Get order ID
        if (getArguments().containsKey("ORDER_ID")) {
            orderId = getArguments().getString("ORDER_ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_coomon_receipt, container, false);

        // The order matters: views must be bound before the listeners and populateReceipt touch
        // those fields.
        bindViews(rootView);
        bindClickListeners();
        populateReceipt();

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Hides the soft keyboard for both the dialog and the host activity. The transparent
        // window background lets the layout's own background show in place of the default dialog
        // frame.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        if (window != null && getActivity() != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public int getTheme() {
        // Every instance uses the full-screen dialog style.
        return R.style.FullScreenDialog;
    }

    // ========== INITIALIZATION ==========

    private void setupKeyListener() {
        // Called from populateReceipt, inside onCreateView, so getDialog already returns the
        // dialog here.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            private long lastBackTime;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    long now = SystemClock.elapsedRealtime();
                    long diff = now - lastBackTime;
                    // lastBackTime starts at 0 and elapsedRealtime counts from boot, so the first
                    // press always passes this check.
                    if ((diff >= 1500)) {
                        if (isCancelPending) {
                            isCancelPending = false;
                            return true;
                        } else if (receiptModel != null && receiptModel.getStatus() != null &&
                                receiptModel.getStatus().equals("UBIPAYMENT")) {
                            isCancelPending = true;
                            if (!isRatingShown) {
                                showRatingDialog();
                            } else {
                                showLowBalanceDialog();
                            }
                            return false;
                        } else {
                            lastBackTime = now;
                            // A "back" tag, set for non-refund receipts, only closes this dialog.
                            // Otherwise the merchant QR screen opens with extra "upi" 215 and the
                            // host activity finishes.
                            if (homeButton.getTag() != null && homeButton.getTag().toString().equals("back")) {
                                dismiss();
                            } else {
                                Intent intent = new Intent(getContext(), MerchantQRActivity.class);
                                intent.putExtra("upi", 215);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    } else {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void showLowBalanceDialog() {
        // When the balance is not low, the host finishes and the merchant QR screen opens with
        // CLEAR_TOP, skipping the prompt.
        if (!isBalanceLow()) {
            getActivity().finish();
            Intent myIntent = new Intent(getContext(), MerchantQRActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra("upi", 215);

            startActivity(myIntent);
            return;
        }
        final Dialog lowBalance = new Dialog(getContext(), R.style.WideDialog);
        lowBalance.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lowBalance.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        lowBalance.setContentView(R.layout.updated_dialog_common);
        ImageView dialogAlert = lowBalance.findViewById(R.id.img_alert);
        CustomTextView dialogContent = lowBalance.findViewById(R.id.tvContent);
        CustomButton btnYes = lowBalance.findViewById(R.id.btn_yes);
        CustomButton btnno = lowBalance.findViewById(R.id.btn_no);
        // The "no" button is relabelled as cash in and the "yes" button as OK.
        btnno.setText(getString(R.string.cash_in));
        btnYes.setText(getString(R.string.ok));
        dialogContent.setText(getString(R.string.low_balance));
        dialogAlert.setImageResource(R.drawable.mark);

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.isNetworkConnected(getContext())) {
                    lowBalance.dismiss();
                    Intent intent = new Intent(getContext(), CashInHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Opens the cash-in screen for a result. The screen is told its source through
                    // the ordinal of FROM_ADD_WITHDRAW.
                    startActivityForResult(intent.putExtra(AppConstants2.FROM_SCREEN_KEY, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.REQUEST_CODE);

                } else {
                    // When offline, only a toast is shown and the prompt stays open.
                    AppUtils2.showCustomToast(getContext(), R.string.no_internet, false);
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lowBalance.dismiss();
                getActivity().finish();
                Intent myIntent = new Intent(getContext(), MerchantQRActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.putExtra("upi", 215);

                startActivity(myIntent);
            }
        });
        lowBalance.show();
    }

    /**
     * Reads the stored wallet balance, defaulting to "0", and checks it against a threshold picked
     * by account type. Example: a standard account holding "150000" gives 150000 compareTo 199999
     * = -1, which is low. A high-limit account holding "5000000" is not below 4999999, so it is
     * not low.
     */
    private boolean isBalanceLow() {
        String balance = AppPreferences.getInstance().getString("walletbalance", "0");
        BigDecimal currentBalance = new BigDecimal(balance);

        try {
            String daily = AppPreferences.getInstance().getAccountType(getContext());

            // equalsIgnoreCase is called on the account type, so a null type throws and the catch
            // returns false.
            if (daily.equalsIgnoreCase(AppConstants2.ACCOUNT_TYPE_HIGH_LIMIT)) {

                return currentBalance.compareTo(new BigDecimal("4999999")) < 0;
            } else if (daily.equalsIgnoreCase(AppConstants2.ACCOUNT_TYPE_STANDARD_LIMIT) || daily.equalsIgnoreCase(AppConstants2.ACCOUNT_TYPE_BASIC_LIMIT)) {

                return currentBalance.compareTo(new BigDecimal("199999")) < 0;
            } else if (daily.equalsIgnoreCase(AppConstants2.ACCOUNT_TYPE_MEDIUM_LIMIT)) {

                return currentBalance.compareTo(new BigDecimal("999999")) < 0;
            } else {

                // Unrecognised account types share the standard and basic threshold.
                return currentBalance.compareTo(new BigDecimal("199999")) < 0;
            }
        } catch (Exception e) {
            // Any failure inside the try counts as not low, which sends the user straight to the
            // merchant QR screen.
            return false;
        }
    }


    private void showRatingDialog() {
        // Cancelling finishes the host and reopens the merchant QR screen. Picking a rating moves
        // on to the low-balance check.
        ratingDialog = new RatingDialogsForUpdateUi(new RatingDialogsForUpdateUi.RatingListener() {
            @Override
            public void onRatingSelected(boolean isCancelled, String rating) {
                if (isCancelled) {
                    ratingDialog.dismiss();
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), MerchantQRActivity.class);
                    intent.putExtra("upi", 215);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showLowBalanceDialog();
                }
            }
        });
        // Set before showing, so a second "UBIPAYMENT" back press goes straight to the low-balance
        // check.
        isRatingShown = true;
        ratingDialog.show(getActivity().getSupportFragmentManager(), "alert");
    }

    // ========== DATA POPULATION ==========

    private void populateReceipt() {
        // Resets the tag first, so only non-refund receipts get the "back" behaviour. Refund
        // receipts keep the home action, which opens NewHomeScreen.
        homeButton.setTag("");
        toolbarText.setText(getString(R.string.receipt));

        // Checked before any model getter is called, because the rest of this method dereferences
        // receiptModel.
        if (receiptModel == null) {
            dismiss();
            AppUtils2.showCustomToastString(getContext(), getString(R.string.something_wrong), false);
            return;
        }

        // Set title
        titleText.setText(getString(R.string.pay_receipt));
        // A payer or payee that is null or empty shows an x placeholder instead.
        if (receiptModel.getPayerName() != null) {
            dateText.setText(AppUtils2.toSafeString(receiptModel.getPayerName()).isEmpty() ?
                    "xxxxxxx" : receiptModel.getPayerName());
        } else {
            dateText.setText("xxxxxx");
        }
        if (receiptModel.getPayeeName() != null) {
            timeText.setText(AppUtils2.toSafeString(receiptModel.getPayeeName()).isEmpty() ?
                    "xxxxxxx" : receiptModel.getPayeeName());
        } else {
            timeText.setText("xxxxxx");
        }


        // Setup back button
        if (!receiptModel.isRefund()) {
            homeButton.setTag("back");
            homeButton.setImageResource(R.drawable.ic_back_arrow);
        }

        // Setup mark button
        markImage.setVisibility(receiptModel.isSuccess() ? View.VISIBLE : View.GONE);
        markImage.setImageResource(R.drawable.receipt_mark);

        if (!AppUtils2.toSafeString(markId).isEmpty()) {
            if (markId.equals("1")) {
                markImage.setImageResource(R.drawable.receipt_star_blue);
                isMarked = true;
            } else {
                isMarked = false;
                markImage.setImageResource(R.drawable.receipt_mark);
            }
        } else {
            isMarked = false;
            markImage.setImageResource(R.drawable.receipt_mark);
        }

        // Setup share/balance
        balanceText.setVisibility(receiptModel.isShared() ? View.VISIBLE : View.GONE);
        easyFastText.setVisibility(receiptModel.isShared() ? View.GONE : View.VISIBLE);
        balanceLayout.setVisibility(receiptModel.isPrinted() ? View.VISIBLE : View.GONE);

        // Refund and balance visibility by status
        if (AppUtils2.toSafeString(receiptModel.getStatus()).equals("REFUNDHAVE")) {
            balanceText.setVisibility(View.GONE);
            easyFastText.setVisibility(View.GONE);
            refundLayout.setVisibility(View.VISIBLE);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (AppUtils2.toSafeString(receiptModel.getStatus()).equals("HIDE")) {
            balanceText.setVisibility(View.GONE);
            easyFastText.setVisibility(View.GONE);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            refundLayout.setVisibility(View.GONE);
        } else {
            refundLayout.setVisibility(View.GONE);
        }


        // Skipped when the amount is null or blank. Otherwise "mmk" is stripped before the text is
        // passed to formatMmkAmount.
        if (receiptModel.getAmount() != null && !AppUtils2.toSafeString(receiptModel.getAmount().trim()).isEmpty()) {
            Spannable spannable = AppUtils2.formatMmkAmount(remainingBalanceText.getTextSize(), receiptModel.getAmount().replace("mmk", "").trim(), 0);
            remainingBalanceText.setText(spannable);
        }

        // Any exception while formatting is swallowed, and balanceText keeps whatever text it had.
        try {
            Spannable spannable1 = AppUtils2.formatMmkAmount(balanceText.getTextSize(), "" + receiptModel.getCurrency(), 0);
            balanceText.setText("Demo Wallet Balance " + spannable1);

        } catch (Exception e) {

        }

        // Setup remark dialog for mark button
        markImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils2.showRemarkDialog(new AppUtils2.RemarkDialogListener() {
                    @Override
                    public void onRemarkResult(boolean isFlagged, String remark, Dialog dialog) {
                        // When offline the callback returns early, so isMarked, remarks and the
                        // pending dismiss are all left unchanged.
                        if (!AppUtils2.isNetworkConnected(getContext())) {
                            return;
                        }
                        MerchatReceiptDialogFragment.this.dialog = dialog;
                        remarks = remark;
                        // isMarked is set before the server answers. submitMarkUp sets it back to
                        // false when the body carries a code other than "200", and restores it
                        // from markId when the request fails.
                        isMarked = isFlagged;
                        // Removing callbacks first keeps only one pending dismiss, timed from the
                        // latest submit.
                        handler.removeCallbacks(dismissRunnable);
                        handler.postDelayed(dismissRunnable, 1000);
                        if (isFlagged) {
                            submitMarkUp(remark, "1");
                        } else {
                            submitMarkUp(remark, "0");
                        }
                    }

                    @Override
                    public boolean hasRemark() {
                        return isMarked;
                    }

                    @Override
                    public String getRemarkText() {
                        return remarks;
                    }

                    @Override
                    public Context getContext() {
                        return MerchatReceiptDialogFragment.this.getContext();
                    }
                });

            }
        });

        // Setup payment logo
        paymentLogo.setImageResource(receiptModel.getCount() == 0 ? R.drawable.union_pay_round : 0);

        // Setup key listener
        setupKeyListener();

        // Create UI elements for receipt
        if (receiptMap == null) {
            dismiss();
            AppUtils2.showCustomToastString(getContext(), getString(R.string.something_wrong), false);
            return;
        }
        // The progress dialog is closed in saveReceiptImage: at once when the file already exists,
        // or after the delayed capture.
        AppUtils2.showProgressDialog(getActivity(), "", true);
        // Save receipt image for sharing
        saveReceiptImage();

        // Rows follow the map's iteration order, which is insertion order for the LinkedHashMap
        // built by buildReceiptModel. Entries with an empty key or value are skipped. Values
        // containing "mmk", such as "15,000mmk", end up formatted from the stripped "15,000".
        // Other values are shown as plain text.
        for (Map.Entry<String, Object> entry : receiptMap.entrySet()) {
            // Create view
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.fragment_merchat_receipt_view, addLayout, false);

            // Row background color
            RelativeLayout relRoot = layout.findViewById(R.id.relRoot);
            relRoot.setBackgroundColor(getResources().getColor(R.color.expandable_bg));


            // Set data
            CustomTextView textTitle = layout.findViewById(R.id.txt_title);
            CustomTextView textValues = layout.findViewById(R.id.txt_values);

            if (!AppUtils2.toSafeString(entry.getKey()).isEmpty() &&
                    !AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                textTitle.setText(entry.getKey());

                Spannable spannable = AppUtils2.formatMmkAmount(textValues.getTextSize(),
                        entry.getValue().toString().replace("mmk", "").trim(), 0);
                textValues.setText(spannable);
                if (entry.getValue().toString().contains("mmk")) {
                    Spannable spannable1 = AppUtils2.formatMmkAmount(textValues.getTextSize(),
                            entry.getValue().toString().replace("mmk", "").trim(), 0);

                    textValues.setText(spannable1);

                } else {
                    textValues.setText(entry.getValue().toString());
                }

                addLayout.addView(layout);
            }
        }
    }

    // ========== IMAGE SAVING ==========

    private void saveReceiptImage() {
        try {
            // The file path is the app folder, then "Receipt/", the transaction id as a folder,
            // and the receipt number plus ".jpg". Receipts built by buildReceiptModel therefore
            // share one fixed folder name.
            File folder = new File(AppUtils2.getAppFolderPath() + "Receipt/" +
                    receiptModel.getTransactionId());
            if (!folder.exists()) {
                folder.mkdirs();
            }

            imageFile = new File(folder.getAbsoluteFile() + File.separator +
                    receiptModel.getReceiptNo() + ".jpg");

            // An existing file is reused as it is, with no new rendering.
            if (imageFile.exists()) {
                AppUtils2.dismissProgressDialog();
                return;
            }

            // Swaps in the off-screen layout so it is laid out and can be drawn. The runnable and
            // the catch both swap the layouts back.
            receiptLayout.setVisibility(View.GONE);
            screenLayout.setVisibility(View.VISIBLE);

            // Set data
            if (receiptModel.getPayerName() != null) {
                dateScreenShotText.setText(AppUtils2.toSafeString(receiptModel.getPayerName()).isEmpty() ?
                        "xxxxxxx" : receiptModel.getPayerName());
            } else {
                dateScreenShotText.setText("xxxxxx");
            }
            if (receiptModel.getPayeeName() != null) {
                timeScreenShotText.setText(AppUtils2.toSafeString(receiptModel.getPayeeName()).isEmpty() ?
                        "xxxxxxx" : receiptModel.getPayeeName());
            } else {
                timeScreenShotText.setText("xxxxxx");
            }

            for (Map.Entry<String, Object> entry : receiptMap.entrySet()) {


                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.fragment_merchat_receipt_view, addScreenShotLayout, false);

                CustomTextView textTitle = layout.findViewById(R.id.txt_title);
                CustomTextView textValues = layout.findViewById(R.id.txt_values);

                // Unlike the on-screen list, only empty values are skipped here; empty keys are
                // still shown.
                if (AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                    continue;
                }


                textTitle.setText(entry.getKey());
                if (entry.getValue().toString().contains("mmk")) {
                    Spannable spannable = AppUtils2.formatMmkAmount(textValues.getTextSize(),
                            entry.getValue().toString().replace("mmk", "").trim(), 0);
                    textValues.setText(spannable);

                } else {
                    textValues.setText(entry.getValue().toString());
                }

                addScreenShotLayout.addView(layout);
            }


            // The 200 ms delay lets the newly visible layout get a size before capture. A zero
            // size makes captureView return null, which clears imageFile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = captureView(screenLayout);
                    AppUtils2.dismissProgressDialog();

                    receiptLayout.setVisibility(View.VISIBLE);
                    screenLayout.setVisibility(View.GONE);
                    if (bmp == null) {
                        imageFile = null;
                        return;
                    }

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imageFile);
                        // Written as a JPEG at quality 100. The close in finally covers the case
                        // where compress or flush throws.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        // The file is copied to the gallery only if it exists after writing.
                        if (imageFile.exists()) {
                            AppUtils2.saveImageToGallery(imageFile.getAbsolutePath(), getContext());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 200);
        } catch (Throwable e) {
            e.printStackTrace();
            imageFile = null;
            receiptLayout.setVisibility(View.VISIBLE);
            screenLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Drawable bgDrawable = view.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(android.graphics.Color.WHITE);
                }
                view.draw(canvas);
            }
        } catch (IllegalArgumentException e) {
            // Invalid bitmap size
        }
        return bitmap;
    }

    // ========== CLICK LISTENERS ==========

    private void bindClickListeners() {
        // Must run after bindViews, since it dereferences the bound buttons and layout.
        homeButton.setOnClickListener(this::onHomeClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        refundLayout.setOnClickListener(this::onRefundClicked);
    }

    private void onHomeClicked(View v) {
        // Uses the same tag rule as the back key, but opens NewHomeScreen with CLEAR_TOP instead
        // of the merchant QR screen.
        if (homeButton.getTag() != null && homeButton.getTag().toString().equals("back")) {
            dismiss();
        } else {
            // Navigate to home
            Intent intent = new Intent(getActivity(), NewHomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void onShareClicked(View v) {
        // When no image exists yet, this tap only starts a new save. Sharing happens on a later
        // tap, once imageFile is set.
        if (imageFile != null && imageFile.getAbsolutePath() != null) {
            ShareUtils.shareFile(getActivity(), imageFile.getAbsolutePath(), "image/*",
                    "Demo Wallet");
        } else {
            // Image not saved yet, create it
            saveReceiptImage();
        }
    }

    private void onRefundClicked(View v) {
        // Returns silently when offline.
        if (!AppUtils2.isNetworkConnected(getContext())) {
            return;
        }
        requestRefund();
    }

    /**
     * Posts the order id as OrigMsgID. When the response carries data, it opens a non-cancelable
     * refund receipt, passing orderId, markId and remarks, and then dismisses this dialog.
     * Otherwise it shows the server's message, or a generic error.
     */
    private void requestRefund() {
        if (!AppUtils2.isNetworkConnected(getContext())) {
            showToast(getString(R.string.no_internet));
            return;
        }

        AppUtils2.showProgressDialog(getActivity(), "", false);

        Retrofit retrofit = RetrofitClients.createGsonRetrofit(ApiUrls.UPI_BASE_URL);
        ApiService apiService = retrofit.create(ApiService.class);

        HashMap<String, Object> map = new HashMap<>();
        map.put("OrigMsgID", orderId);

        apiService.getRefundValues(map).enqueue(new Callback<RefundResponseModel>() {
            @Override
            public void onResponse(Call<RefundResponseModel> call,
                                   Response<RefundResponseModel> response) {
                // The progress dialog is closed before the response is checked, so every outcome
                // closes it.
                AppUtils2.dismissProgressDialog();

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            RefundReceiptDialogFragment refundDialog =
                                    RefundReceiptDialogFragment.newInstance(
                                            buildReceiptModel(response.body().getData()),
                                            orderId, false, markId, remarks);
                            refundDialog.setCancelable(false);
                            refundDialog.show(
                                    getActivity().getSupportFragmentManager(),
                                    MerchatReceiptDialogFragment.class.getName());
                            // Dismissed after the refund dialog is shown, so that dialog takes
                            // over the screen.
                            dismiss();
                        } else {
                            showToast(!AppUtils2.toSafeString(response.body().getMessage()).isEmpty() ?
                                    response.body().getMessage() :
                                    getString(R.string.technical_error_from_server));
                        }
                    } else {
                        showToast(getString(R.string.something_wrong));
                    }
                } else {
                    showToast(getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<RefundResponseModel> call, Throwable t) {
                showToast(getString(R.string.something_wrong));
                AppUtils2.dismissProgressDialog();
            }
        });
    }

    // ========== RECEIPT BUILDING ==========

    private String getCurrencyCode(String currencyCode) {
        if (currencyData == null) {
            currencyData = (CountryCurrencyList) new JsonAssetLoader(CrashActivity.getInstance()).parseObject("country_currency_code.json", CountryCurrencyList.class);
        }

        for (CountryCurrency currency : currencyData.getCurrencies()) {
            if (AppUtils2.toSafeString(currency.getCountryCode()).equals(currencyCode)) {
                return currency.getCurrencyCode();
            }
        }

        return "";
    }

    /**
     * Builds a receipt from refund data. The LinkedHashMap keeps the rows in insertion order:
     * payer, merchant name, id, transaction id, bill amount, exchange rate, converted amount.
     * Status "HIDE" hides the refund row and the balance texts. The formatted date and time go
     * into the payer and payee name fields.
     */
    private ReceiptCommonModel buildReceiptModel(Data data) {
        ReceiptCommonModel receipt = new ReceiptCommonModel();
        HashMap<String, Object> receiptDetails = new LinkedHashMap<>();

        String name = AppPreferences.getInstance().getString("names", "");
        String phone = AppPreferences.getInstance().getString("MOBILENO", "");

        // The payer value is the stored name, a newline and a space, then the stored phone number.
        receiptDetails.put(getString(R.string.payer_ok_doll), name + "\n " + phone);
        receiptDetails.put(getString(R.string.merchant_name),
                AppUtils2.toSafeString(data.getMerchantName()));
        receiptDetails.put(getString(R.string.mer_id),
                AppUtils2.toSafeString(data.getMsgID()));
        receiptDetails.put(getString(R.string.ok_transaction_id),
                AppUtils2.toSafeString(data.getOkTransactionId()));
        receiptDetails.put(getString(R.string.bill_amount),
                AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(data.getAmount(), getContext()).toString()) + " "
                        + getCurrencyCode(data.getMerchantCountry()));
        // Produces "1 " + currency code + " = " + rate + "mmk". The "mmk" suffix makes
        // populateReceipt pass the stripped text through formatMmkAmount.
        receiptDetails.put(getString(R.string.exchange_rate),
                "1 " + getCurrencyCode(data.getMerchantCountry()) + " = " +
                        AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(data.getBillConvRate(), getContext()).toString()) + "mmk");
        receiptDetails.put(getString(R.string.converted_amount),
                AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(data.getBillAmt(), getContext()).toString()) + "mmk");

        receipt.setStatus("HIDE");
        String date = DateFormatter.getInstance().format(data.getCreateDateTime(),
                DateFormatter.DateFormatType.LOCALE_T,
                DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_RE);
        String time = DateFormatter.getInstance().format(data.getCreateDateTime(),
                DateFormatter.DateFormatType.LOCALE_T,
                DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);

        receipt.setExtras(receiptDetails);
        receipt.setPayerName(date);
        receipt.setPayeeName(time);
        receipt.setShared(false);
        receipt.setRemarks(getString(R.string.bill_payment_receipt));
        receipt.setTransactionId("UAB BANK Receipt");
        receipt.setRefund(false);

        // The receipt number is the transaction id joined to the converted amount and becomes the
        // image file name. Example: "T1" and "500" give "T1500".
        receipt.setReceiptNo(AppUtils2.toSafeString(data.getOkTransactionId()) +
                AppUtils2.toSafeString(data.getBillAmt()));
        // When both parts are empty, the current time in milliseconds is used so the file name is
        // not empty.
        if (AppUtils2.toSafeString(receipt.getReceiptNo()).isEmpty()) {
            receipt.setReceiptNo("" + System.currentTimeMillis());
        }

        return receipt;

    }

    /**
     * Posts the order number, comment, mark flag ("1" or "0"), and the stored mobile number, token
     * and card number. Only a body with code "200" updates markId, the star icon and isMarked.
     */
    private void submitMarkUp(String comment, String mark) {
        if (AppUtils2.toSafeString(orderId).isEmpty()) {
            return;
        }
        AppUtils2.showProgressDialog(getActivity(), "", true);
        Retrofit retrofit = RetrofitClients.createGsonRetrofit(ApiUrls.UPI_BASE_URL);
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appOrderNo", orderId);
        hashMap.put("comments", AppUtils2.toSafeString(comment));
        hashMap.put("markUp", mark);
        hashMap.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        hashMap.put("token", AppPreferences.getInstance().getString("UPI_TOKEN", ""));
        hashMap.put("pan", AppPreferences.getInstance().getString("UPI_PAN_NUMBER", ""));

        apiService.updateUpiMark(hashMap).enqueue(new Callback<UABReceiptResponse>() {
            @Override
            public void onResponse(Call<UABReceiptResponse> call, Response<UABReceiptResponse> response) {
                AppUtils2.dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The code is compared as the string "200", and a null code counts as a
                        // failure.
                        if (response.body().getCode() != null && response.body().getCode().equals("200")) {
                            if (mark.equals("1")) {
                                markId = "1";
                                markImage.setImageResource(R.drawable.receipt_star_blue);
                                isMarked = true;
                            } else {
                                markId = "0";
                                isMarked = false;
                                markImage.setImageResource(R.drawable.receipt_mark);
                            }
                        } else {
                            // A code other than "200" clears isMarked, whichever mark was
                            // requested.
                            showToast(getString(R.string.something_wrong));
                            isMarked = false;
                        }
                    }
                }
            }

            // Unsuccessful HTTP responses and empty bodies only close the progress dialog. Network
            // failures also show a message and restore isMarked from markId.
            @Override
            public void onFailure(Call<UABReceiptResponse> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
                showToast(getString(R.string.something_wrong));
                isMarked = "1".equals(markId);
            }
        });
    }

    // ========== HELPERS ==========

    private void showToast(String message) {
        AppUtils2.showCustomToastString(getContext(), message, false);
    }

    /**
     * findViewById returns null for an id missing from the inflated layout. This must run before
     * bindClickListeners and populateReceipt.
     */
    private void bindViews(View view) {
        acceptLayout = view.findViewById(R.id.linAccpt);
        screenShotLayout = view.findViewById(R.id.screenShotView);
        markImage = view.findViewById(R.id.imgMark);
        paymentLogo = view.findViewById(R.id.img_payment_logo);
        balanceLayout = view.findViewById(R.id.relBalance);
        remainingBalanceText = view.findViewById(R.id.tvRemaingBalance);
        balanceText = view.findViewById(R.id.tvBalance);
        easyFastText = view.findViewById(R.id.tvEasyFast);
        timeText = view.findViewById(R.id.time);
        dateText = view.findViewById(R.id.tvDate);
        toolbarText = view.findViewById(R.id.toolbar1);
        rootLayout = view.findViewById(R.id.rel_root);
        homeButton = view.findViewById(R.id.btnHome);
        shareButton = view.findViewById(R.id.btnShare);
        addLayout = view.findViewById(R.id.lin_add);
        titleText = view.findViewById(R.id.tvTitle);
        refundText = view.findViewById(R.id.txt_refund);
        refundLayout = view.findViewById(R.id.linrefund);
        receiptLayout = view.findViewById(R.id.rel_Receipt);
        screenLayout = view.findViewById(R.id.rel_screen);
        linScreenLayout = view.findViewById(R.id.lin_screen_);
        addScreenShotLayout = view.findViewById(R.id.addViewScreenSHot);
        timeScreenShotText = view.findViewById(R.id.timeScreenShot);
        dateScreenShotText = view.findViewById(R.id.tvDateScreenShot);
    }
}
