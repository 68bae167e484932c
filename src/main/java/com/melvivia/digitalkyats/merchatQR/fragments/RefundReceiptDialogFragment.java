/*
 * Shows a full-screen refund receipt built from a parcelable receipt model and its extras map,
 * with one row for each extras entry whose key and value are not empty. When the view is created,
 * the fragment reads its arguments, binds views, wires the buttons and fills the receipt. Filling
 * the receipt also installs the back-key handler and, the first time, fills a hidden second copy
 * of the receipt that is drawn into a JPEG file and added to the gallery; the share button sends
 * that file. Tapping the mark icon opens a remark dialog, and its result is posted to a remote
 * endpoint that decides the icon's final state.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.MerchantQRActivity;
import com.melvivia.digitalkyats.model.showreceipt.UABReceiptResponse;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import garteto.ApiService;
import garteto.RetrofitClients;
import garteto.ShareUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Displays refund receipt info by receiving values in bundle from the caller
 */
public class RefundReceiptDialogFragment extends DialogFragment {

    /**
     * Set only from the "DATA" argument; when it is null, populateReceipt dismisses the dialog and
     * shows an error toast.
     */
    private ReceiptCommonModel receiptModel;

    /**
     * Starts empty so that updateMark can skip the server call when no order id was passed.
     */
    private String orderId = "";
    /**
     * Taken from the model's extras and iterated for both the on-screen rows and the image copy;
     * when it is null, populateReceipt dismisses the dialog.
     */
    private HashMap<String, Object> receiptDetails;
    private String notes = "";
    private String markId = "";
    /**
     * Set on the back key's down event for UBIPAYMENT receipts and cleared by the next back event,
     * so that pair goes to default handling.
     */
    private boolean backPressPending = false;
    private boolean ubiPaymentFlag = false;
    private static Boolean flag;
    /**
     * Points at the saved receipt image, or is null when saving failed; onShareClicked treats null
     * as "save first".
     */
    private File receiptFile;

    /**
     * The remark dialog from the last remark result, held so dismissRunnable can close it one
     * second later.
     */
    private Dialog popupDialog;
    /**
     * Current remark state that the remark dialog reads through hasRemark and getRemarkText; the
     * remark result and a successful updateMark response both set it.
     */
    private boolean marked = false;
    private String noteText = "";
    private Handler handler = new Handler();
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        }
    };
    private String refundStatus = "0";


    ImageView paymentLogo;
    RelativeLayout balanceLayout;
    CustomTextView remainingBalanceText, balanceText, easyFastText;
    CustomTextView timeText, dateText, toolbarText, titleText, refundText;
    LinearLayout rootLayout, refundLayout, screenContainer;
    ImageButton homeButton, shareButton;

    LinearLayout acceptLayout, screenShotLayout, screenShotContainer;

    ImageView markImage, backArrowImage;
    LinearLayout addLayout;
    RelativeLayout receiptLayout, screenLayout;
    Toolbar toolbar;
    View rootView;
    CustomTextView receiptToolbarTitle, screenShotTimeText, screenShotDateText;

    public RefundReceiptDialogFragment() {
        // Required empty public constructor
    }

    /**
     * newInstance with bundle to get model and orderId from respective caller
     */

    public static RefundReceiptDialogFragment newInstance(ReceiptCommonModel data, String orderId, Boolean isRenewNeeded, String markId, String notes) {
        // markId and notes travel in the bundle so onCreate can restore the remark state;
        // isRenewNeeded goes to the static flag instead.
        RefundReceiptDialogFragment fragment = new RefundReceiptDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA", data);
        args.putString("ORDER_ID", orderId);
        args.putString("notes", notes);
        args.putString("markId", markId);
        flag = isRenewNeeded;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present; without them receiptModel stays null and
        // populateReceipt closes the dialog.
        if (getArguments() != null) {

            notes = getArguments().getString("notes");
            markId = getArguments().getString("markId");
            if (getArguments().getParcelable("DATA") != null) {
                receiptModel = getArguments().getParcelable("DATA");
                if (receiptModel != null) {
                    // receiptDetails is left null when the model has no extras, which later makes
                    // populateReceipt dismiss with an error.
                    if (receiptModel.getExtras() != null)
                        receiptDetails = receiptModel.getExtras();
                }
            }
            if (getArguments().containsKey("ORDER_ID")) {
                orderId = getArguments().getString("ORDER_ID");
            }
            // Because getTheme is overridden, the dialog is built with FullScreenDialog;
            // STYLE_NO_FRAME still applies.
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_DarkActionBar);
        }
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dialog_refund_receipt, container, false);
        // Views must be bound before the listeners and populateReceipt run, since both dereference
        // the bound fields.
        bindViews(rootView);
        setClickListeners();
        populateReceipt();
        return rootView;
    }

    /**
     * Installed on the dialog from populateReceipt, after the model is known, because the
     * UBIPAYMENT branch reads its status.
     */
    private void setupKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            private long lastBackPressTime;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey receives both ACTION_DOWN and ACTION_UP for one press. For a UBIPAYMENT
                // receipt, the down event sets backPressPending and returns false for default
                // handling. The matching up event clears it and also returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Debounce: once an up event has been handled at time T, every back event
                    // before T+1500 ms is consumed. For example, with T=10000, an event at 11000
                    // gives 1000 < 1500 and returns true; one at 12000 gives 2000 and goes on.
                    if (SystemClock.elapsedRealtime() - lastBackPressTime < 1500) {
                        return true;
                    }
                    if (backPressPending) {
                        backPressPending = false;
                        return false;
                    } else {
                        if ((receiptModel != null && receiptModel.getStatus().equals("UBIPAYMENT"))) {
                            backPressPending = true;
                            if (ubiPaymentFlag) {
                            }
                            return false;
                        }

                        // Only the up event does the work, so a single press does not navigate
                        // twice; the down event falls through to default handling.
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                            return false;
                        }
                        lastBackPressTime = SystemClock.elapsedRealtime();
                        // Mirrors onHomeClicked for the "back" tag, but the other branch opens
                        // MerchantQRActivity rather than the home screen.
                        if (homeButton.getTag() != null && homeButton.getTag().toString().equals("back")) {
                            dismiss();
                        } else {
                            Intent intent = new Intent(getContext(), MerchantQRActivity.class);
                            intent.putExtra("upi", 215);
                            startActivity(intent);
                        }
                    }
                }
                // Returning false leaves the key to the dialog's default handling as well.
                return false;
            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden in both the dialog window and the host activity, and
        // makes the window background transparent so only the layout's own background shows.
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }


    /**
     * populate receipt layout with data
     */
    private void populateReceipt() {
        // Set before the null check, so the toolbar text is in place even when the dialog is about
        // to close.
        toolbarText.setText(getString(R.string.history));

        if (receiptModel == null) {
            dismiss();
            AppUtils2.showCustomToastString(getContext(), getString(R.string.something_wrong), Boolean.valueOf(false));
            return;
        }

        titleText.setText(getString(R.string.refundreceipt));
        if (receiptModel.getPayerName() != null) {
            // Shows the payer name in dateText, with a placeholder when the name is null or empty.
            dateText.setText(AppUtils2.toSafeString(receiptModel.getPayerName()).isEmpty() ? "xxxxxxx" : receiptModel.getPayerName());
        } else {
            dateText.setText("xxxxxx");
        }
        if (receiptModel.getPayeeName() != null) {
            timeText.setText(AppUtils2.toSafeString(receiptModel.getPayeeName()).isEmpty() ? "xxxxxxx" : receiptModel.getPayeeName());
        } else {
            timeText.setText("xxxxxx");
        }

        // A non-refund receipt turns the home button into a back button; the "back" tag tells
        // onHomeClicked and the key handler to just dismiss.
        if (!receiptModel.isRefund()) {
            homeButton.setTag("back");
            homeButton.setImageResource(R.drawable.ic_back_arrow);
        }
        markImage.setVisibility(receiptModel.isSuccess() ? View.VISIBLE : View.GONE);


        markImage.setImageResource(R.drawable.receipt_mark);
        noteText = notes;

        // Only markId "1" shows the starred icon and sets marked; any other value, or an empty
        // one, shows the plain mark icon.
        if (!AppUtils2.toSafeString(markId).isEmpty()) {
            if (markId.equals("1")) {
                markImage.setImageResource(R.drawable.receipt_star_blue);
                marked = true;
            } else {
                marked = false;
                markImage.setImageResource(R.drawable.receipt_mark);
            }
        } else {
            marked = false;
            markImage.setImageResource(R.drawable.receipt_mark);
        }


        markImage.setVisibility(View.VISIBLE);


        backArrowImage.setImageResource(R.drawable.ic_back_arrow);
        balanceText.setVisibility(receiptModel.isShared() ? View.VISIBLE : View.GONE);
        easyFastText.setVisibility(receiptModel.isShared() ? View.GONE : View.VISIBLE);
        easyFastText.setVisibility(View.GONE);
        balanceLayout.setVisibility(receiptModel.isPrinted() ? View.VISIBLE : View.GONE);
        balanceLayout.setVisibility(View.GONE);

        if (receiptModel.getAmount() != null) {
            if (!AppUtils2.toSafeString(receiptModel.getAmount().trim()).isEmpty()) {
                // The "mmk" suffix is removed before formatting, so "1,000 mmk" is passed on as
                // "1,000" with 0 as the last argument.
                remainingBalanceText.setText(AppUtils2.formatMmkAmount(remainingBalanceText.getTextSize(), receiptModel.getAmount().replace("mmk", "").trim(), 0));
            }
        }

        // Any exception while formatting the balance is ignored, which leaves balanceText as it
        // was.
        try {
            Spannable spannable = AppUtils2.formatMmkAmount(balanceText.getTextSize(), "" + receiptModel.getCurrency(), 0);
            String remainText = "Demo Pay " + "Balance " + spannable;
            balanceText.setText(remainText);
        } catch (Exception e) {

        }
        markImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.showRemarkDialog(new AppUtils2.RemarkDialogListener() {
                    @Override
                    public void onRemarkResult(boolean hasRemark, String remarkText, Dialog dialog) {
                        // The new remark state is stored at once, before the server replies; a
                        // failed request leaves marked and noteText at these local values while
                        // the icon keeps its old look.
                        popupDialog = dialog;
                        noteText = remarkText;
                        marked = hasRemark;

                        // Any pending close is cancelled first, so only one close is queued and it
                        // runs 1000 ms after the latest result.
                        handler.removeCallbacks(dismissRunnable);
                        handler.postDelayed(dismissRunnable, 1000);
                        if (hasRemark) {
                            updateMark(remarkText, "1");
                        } else {
                            updateMark(remarkText, "0");
                        }
                    }

                    @Override
                    public Context getContext() {
                        return RefundReceiptDialogFragment.this.getContext();
                    }

                    @Override
                    public boolean hasRemark() {
                        return marked;
                    }

                    @Override
                    public String getRemarkText() {
                        return noteText;
                    }
                });

            }
        });

        // Only a count of 0 picks the round logo; any other count passes resource id 0.
        int imageRes = 0;
        if (receiptModel.getCount() == 0) {
            imageRes = R.drawable.union_pay_round;
        }

        paymentLogo.setImageResource(imageRes);

        setupKeyListener();
        // The key handler is already installed here, so it stays active on a dialog that is
        // dismissed for missing extras.
        if (receiptDetails == null) {
            dismiss();
            AppUtils2.showCustomToastString(getContext(), getString(R.string.something_wrong), Boolean.valueOf(false));
            return;
        }
        // The progress dialog is closed inside saveReceiptImage, either at once when the image
        // already exists or after the 200 ms delayed capture.
        AppUtils2.showProgressDialog(getActivity(), "", true);
        saveReceiptImage();
        // receiptDetails is a HashMap, so the row order follows its iteration order, not the order
        // the entries were added.
        for (Map.Entry<String, Object> val : receiptDetails.entrySet()) {

            // Inflated without attaching, so an entry that is skipped below leaves no row; kept
            // rows are added explicitly at the end.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_merchat_receipt_view, addLayout, false);
            RelativeLayout relRoot = view.findViewById(R.id.relRoot);
            relRoot.setBackgroundColor(getResources().getColor(R.color.expandable_bg));
            CustomTextView textView = view.findViewById(R.id.txt_title);
            CustomTextView tvValues = view.findViewById(R.id.txt_values);

            if (AppUtils2.toSafeString(val.getKey()).isEmpty() || AppUtils2.toSafeString(val.getValue()).isEmpty()) {
                continue;
            }

            textView.setText(val.getKey());
            // Any value containing "mmk" is shown as a formatted amount without the suffix; every
            // other value is shown with toString.
            if (val.getValue().toString().contains("mmk")) {
                Spannable spannable = AppUtils2.formatMmkAmount(tvValues.getTextSize(), val.getValue().toString().replace("mmk", "").trim(), 0);
                tvValues.setText(spannable);
            } else {
                tvValues.setText(val.getValue().toString());
            }

            addLayout.addView(view);
        }
    }

    /**
     * fills the off-screen copy of the receipt and saves it as an image, unless already saved
     */
    private void saveReceiptImage() {

        // Any Throwable while building or posting the capture is caught; receiptFile is cleared so
        // a later share tries again.
        try {
            // The image path is <app folder>Receipt/<transactionId>/<receiptNo>.jpg, so one image
            // exists per receipt number under each transaction.
            File downloadFile = new File(AppUtils2.getAppFolderPath() + "Receipt/" + receiptModel.getTransactionId());

            if (!downloadFile.exists()) {
                downloadFile.mkdirs();
            }
            receiptFile = new File(downloadFile, receiptModel.getReceiptNo() + ".jpg");

            // An image that already exists is reused: receiptFile keeps pointing at it for
            // sharing, and nothing is drawn again.
            if (receiptFile.exists()) {
                AppUtils2.dismissProgressDialog();
                return;
            }

            // The live receipt is hidden and the screenshot layout shown so the copy below is laid
            // out before it is captured.
            receiptLayout.setVisibility(View.GONE);
            screenLayout.setVisibility(View.VISIBLE);

            if (receiptModel.getPayerName() != null) {
                screenShotDateText.setText(AppUtils2.toSafeString(receiptModel.getPayerName()).isEmpty() ? "xxxxxxx" : receiptModel.getPayerName());
            } else {
                screenShotDateText.setText("xxxxxx");
            }
            if (receiptModel.getPayeeName() != null) {
                screenShotTimeText.setText(AppUtils2.toSafeString(receiptModel.getPayeeName()).isEmpty() ? "xxxxxxx" : receiptModel.getPayeeName());
            } else {
                screenShotTimeText.setText("xxxxxx");
            }

            for (Map.Entry<String, Object> val : receiptDetails.entrySet()) {

                RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_merchat_refund_receipt_view, screenShotContainer, false);
                CustomTextView textView = view.findViewById(R.id.txt_title);
                CustomTextView tvValues = view.findViewById(R.id.txt_values);

                CustomTextView textViews = view.findViewById(R.id.txt_title_merchant);
                CustomTextView tvValuess = view.findViewById(R.id.txt_values_merchant);

                LinearLayout linone = view.findViewById(R.id.lin);
                LinearLayout hideee = view.findViewById(R.id.linone);

                View linereceipth = view.findViewById(R.id.viewline_merchant);
                View lineviwee = view.findViewById(R.id.refund_line_view);

                if (AppUtils2.toSafeString(val.getValue()).isEmpty()) {
                    continue;
                }
                if (AppUtils2.toSafeString(val.getKey()).isEmpty() || AppUtils2.toSafeString(val.getValue()).isEmpty()) {
                    continue;
                }

                // A key containing "merchant name", in any letter case, uses the merchant variant
                // of the row: its own title and value views and divider, with the standard views
                // hidden.
                if (val.getKey().toLowerCase().contains("merchant name")) {
                    linone.setVisibility(View.VISIBLE);
                    hideee.setVisibility(View.GONE);
                    linereceipth.setVisibility(View.VISIBLE);
                    lineviwee.setVisibility(View.GONE);

                    textViews.setText(val.getKey());
                    tvValuess.setText(val.getValue().toString());

                    textView.setVisibility(View.GONE);
                    tvValues.setVisibility(View.GONE);

                } else {

                    // Every other entry uses the standard row, with the same "mmk" amount
                    // formatting as the on-screen rows.
                    linone.setVisibility(View.GONE);
                    hideee.setVisibility(View.VISIBLE);
                    linereceipth.setVisibility(View.GONE);
                    lineviwee.setVisibility(View.VISIBLE);

                    textView.setVisibility(View.VISIBLE);
                    tvValues.setVisibility(View.VISIBLE);
                    textViews.setVisibility(View.GONE);
                    tvValuess.setVisibility(View.GONE);

                    textView.setText(val.getKey());
                    if (val.getValue().toString().contains("mmk")) {
                        Spannable spannable = AppUtils2.formatMmkAmount(tvValues.getTextSize(), val.getValue().toString().replace("mmk", "").trim(), 0);
                        tvValues.setText(spannable);
                    } else {
                        tvValues.setText(val.getValue().toString());
                    }
                }


                screenShotContainer.addView(view);
            }

            // The 200 ms delay gives the screenshot layout a layout pass so it has a size; the
            // layouts are swapped back before capture, and the capture uses the width and height
            // from that last pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils2.dismissProgressDialog();
                    receiptLayout.setVisibility(View.VISIBLE);
                    screenLayout.setVisibility(View.GONE);
                    Bitmap bitmap = captureViewBitmap(screenLayout);
                    // No bitmap means no file; clearing receiptFile makes the next share tap try
                    // to save again.
                    if (bitmap == null) {
                        receiptFile = null;
                        return;
                    }
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(receiptFile);
                        // The file is encoded as JPEG at quality 100, as its extension says.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // The image is added to the gallery only after the file has been written
                        // and closed.
                        if (receiptFile.exists()) {
                            AppUtils2.saveImageToGallery(receiptFile.getAbsolutePath(), getContext());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream on the error path too; on success it has already been
                        // closed once above.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 200);
        } catch (Throwable t) {
            t.printStackTrace();
            receiptFile = null;
        }
    }

    /**
     * Draws a view into a new ARGB bitmap of its current size, or returns null when it has no
     * size, for example before it has been laid out.
     */
    private Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // The background, or white when there is none, is painted first so the JPEG, which has
            // no alpha channel, starts from an opaque base.
            Drawable background = view.getBackground();
            if (background != null) background.draw(canvas);
            else canvas.drawColor(Color.WHITE);

            view.draw(canvas);
        } catch (IllegalArgumentException e) {
        }
        // On IllegalArgumentException this returns the bitmap if one was already created, or null
        // if creating it failed.
        return bitmap;
    }

    /**
     * on home button clicked
     */
    private void onHomeClicked(View view) {
        // The "back" tag is set only for non-refund receipts; otherwise the home screen opens with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it in
        // the task.
        if (homeButton.getTag() != null && homeButton.getTag().toString().equals("back")) {
            dismiss();
        } else {
            Intent intent = new Intent(getActivity(), NewHomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * on share button clicked
     * shares the saved receipt image, or saves it first when there is none
     */
    private void onShareClicked(View view) {
        // When there is no file, this only starts a save; the user has to tap share again after
        // the delayed capture finishes.
        if (receiptFile == null || receiptFile.getAbsolutePath() == null) {
            saveReceiptImage();
            return;
        }
        ShareUtils.shareFile(getActivity(), receiptFile.getAbsolutePath(), "image/*", "Demo Pay");
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * get view from xml layout
     */
    private void bindViews(View view) {
        // findViewById returns null for an id that is not in the inflated layout, and later calls
        // on that field would then throw.
        acceptLayout = view.findViewById(R.id.linAccpt);
        screenShotLayout = view.findViewById(R.id.screenShotView);
        markImage = view.findViewById(R.id.imgMark);
        backArrowImage = view.findViewById(R.id.imgbackarrow);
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
        toolbar = view.findViewById(R.id.toolbar);
        receiptLayout = view.findViewById(R.id.rel_Receipt);
        screenLayout = view.findViewById(R.id.rel_screen);
        screenContainer = view.findViewById(R.id.lin_screen_);
        receiptToolbarTitle = view.findViewById(R.id.toolbar_title_receipt);
        screenShotContainer = view.findViewById(R.id.addViewScreenSHot);
        screenShotTimeText = view.findViewById(R.id.timeScreenShot);
        screenShotDateText = view.findViewById(R.id.tvDateScreenShot);
    }

    /**
     * set on click listeners
     */
    private void setClickListeners() {
        // Both the toolbar back arrow and a "back"-tagged home button dismiss the dialog; an
        // untagged home button leaves for the home screen.
        homeButton.setOnClickListener(v -> onHomeClicked(v));
        shareButton.setOnClickListener(v -> onShareClicked(v));
        backArrowImage.setOnClickListener(v -> onCloseClicked(v));
    }

    private void updateMark(String remarktext, String mark) {
        // Without an order id, no request is sent and the icon stays as it was, even though the
        // caller has already updated marked and noteText.
        if (AppUtils2.toSafeString(orderId).isEmpty()) {
            return;
        }

        AppUtils2.showProgressDialog(getActivity(), "", true);

        // The request carries the order number, remark text and mark flag, plus the mobile number,
        // token and PAN read from preferences, each defaulting to "" when missing.
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.UPI_BASE_URL).create(ApiService.class);
        Map<String, String> payload = new HashMap<>();
        payload.put("appOrderNo", orderId);
        payload.put("comments", AppUtils2.toSafeString(remarktext));
        payload.put("markUp", mark);
        payload.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        payload.put("token", AppPreferences.getInstance().getString("UPI_TOKEN", ""));
        payload.put("pan", AppPreferences.getInstance().getString("UPI_PAN_NUMBER", ""));

        apiService.updateUpiMark(payload).enqueue(new Callback<UABReceiptResponse>() {
            @Override
            public void onResponse(Call<UABReceiptResponse> call, Response<UABReceiptResponse> response) {
                AppUtils2.dismissProgressDialog();

                // The icon changes only when the HTTP call succeeds and the body's code is the
                // string "200"; a non-200 code, an empty body or onFailure only closes the
                // progress dialog.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Retrofit on Android delivers this callback on the main thread, so the icon
                    // can be updated here directly.
                    if (mark.equals("1")) {
                        markImage.setImageResource(R.drawable.receipt_star_blue);
                        marked = true;
                    } else {
                        marked = false;
                        markImage.setImageResource(R.drawable.receipt_mark);
                    }
                }
            }

            @Override
            public void onFailure(Call<UABReceiptResponse> call, Throwable t) {
                AppUtils2.dismissProgressDialog();
            }
        });
    }

}
