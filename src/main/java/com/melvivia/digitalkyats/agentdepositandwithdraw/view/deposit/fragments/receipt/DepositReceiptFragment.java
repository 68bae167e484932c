/*
 * Shows the result of a completed deposit and saves a picture of it. onViewCreated reads the
 * request model, the payment response, the amounts and a flag from the arguments, fills the bound
 * views, then sets up the toolbar. populateViews ends by scheduling a delayed capture that writes
 * mainLayout to a PNG and stores its path in receiptPath. The More dialog reads that shared path
 * to share the image, opens an invoice through the host's DepositFragmentListener, or restarts the
 * deposit and withdraw activity. The home row returns to the home screen.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.Data;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DepositFragmentListener;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;

/**
 * Receipt screen shown after a deposit; reuses the money exchange receipt layout.
 */
public class DepositReceiptFragment extends Fragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.txt_receiver_name)
    CustomTextView txtReceiverName;
    @Bind(R.id.txt_agent_commission)
    CustomTextView txt_agent_commission;
    /**
     * This row is hidden while the receipt image is captured, so the balance is left out of the
     * saved picture.
     */
    @Bind(R.id.lin_balance)
    LinearLayout linBalance;
    @Bind(R.id.txt_receiver_number)
    CustomTextView txtReceiverNumber;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.txt_receied_amount)
    CustomTextView txtReceiedAmount;
    @Bind(R.id.txt_categories_type)
    CustomTextView txtCategoriesType;
    @Bind(R.id.txt_user_balance)
    CustomTextView txtUserBalance;
    @Bind(R.id.txt_user_balance_value)
    CustomTextView txtUserBalanceValue;
    @Bind(R.id.txt_trans_id)
    CustomTextView txtTransId;
    @Bind(R.id.txt_trans_type_label)
    CustomTextView txtTransTypeLabel;
    @Bind(R.id.txt_trans_type_value)
    CustomTextView txtTransTypeValue;
    @Bind(R.id.txt_cash_back_value)
    CustomTextView txtCashBackValue;
    @Bind(R.id.lin_kick_back)
    LinearLayout linKickBack;
    @Bind(R.id.txt_remark)
    CustomTextView txtRemark;
    @Bind(R.id.lin_remark)
    LinearLayout linRemark;
    @Bind(R.id.txt_bonus_point_value)
    CustomTextView txtBonusPointValue;
    @Bind(R.id.lin_bonus_point_layout)
    LinearLayout linBonusPointLayout;
    @Bind(R.id.txt_date)
    CustomTextView txtDate;
    @Bind(R.id.txt_trans_time)
    CustomTextView txtTransTime;
    /**
     * This container is rendered to a bitmap for the saved receipt.
     */
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.lin_add_fav)
    LinearLayout linAddFav;
    /**
     * This row and the next three route taps to onViewClicked.
     */
    @Bind(R.id.lin_add_contact)
    LinearLayout linAddContact;
    @Bind(R.id.lin_home)
    LinearLayout linHome;
    @Bind(R.id.line_more_pay)
    LinearLayout lineMorePay;
    @Bind(R.id.lin_bottom_view)
    LinearLayout linBottomView;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.under_line)
    View underLine;
    @Bind(R.id.txt_with_draw_number)
    CustomTextView txtWithDrawNumber;
    @Bind(R.id.txt_agent_number)
    CustomTextView txtAgentNumber;
    @Bind(R.id.txt_with_draw_name)
    CustomTextView txtWithDrawName;
    /**
     * Shows the depositor's name from the request model, with commas passed through
     * translateComma.
     */
    @Bind(R.id.txt_receiver_names)
    CustomTextView txt_receiver_names;

    @Bind(R.id.img_home)
    ImageView imgHome;
    @Bind(R.id.txt_home)
    CustomTextView txtHome;

    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.txt_more)
    CustomTextView txtMore;

    /**
     * This field and the next show the withdrawer's name and formatted number from the request
     * model.
     */
    @Bind(R.id.txt_with_drawal_names)
    CustomTextView txt_with_drawal_names;
    @Bind(R.id.txt_with_drawal_number)
    CustomTextView txt_with_drawal_number;

    /**
     * Shows the full response amount, without the commission subtracted.
     */
    @Bind(R.id.txt_agent_total)
    CustomTextView txt_agent_total;

    @Bind(R.id.lin_commission)
    LinearLayout lin_commission;
    @Bind(R.id.lin_amount)
    LinearLayout lin_amount;


    /**
     * Starts empty and becomes the saved file's absolute path after the delayed capture. It
     * becomes null if the capture ran but wrote no file, and shareReceipt treats both null and
     * empty as no receipt.
     */
    private String receiptPath = "";
    /**
     * Both values are filled from the arguments. commission is subtracted from the response amount
     * and passed to the invoice.
     */
    private double transferAmount = 0.0, commission = 0.0;
    /**
     * Net amount shown on the receipt and passed to the invoice. It stays 0.0 when neither parse
     * attempt in populateViews succeeds.
     */
    private double receivedAmount;
    /**
     * Read from the arguments and only forwarded to the invoice fragment.
     */
    private boolean isDepositor;

    /**
     * Set only when the host context implements the interface. showInvoice calls it, so the host
     * must implement it before the invoice option is used.
     */
    private DepositFragmentListener listener;

    /**
     * This field and the next hold the request the deposit was made with and the server's
     * response. populateViews and the invoice both dereference them.
     */
    private SaveDepositRequestModel requestModel;
    private Data paymentData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null without any error.
        if (context instanceof DepositFragmentListener) {
            listener = (DepositFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_money_exchange_receipt, container, false);
        // Binding fills every @Bind field and throws if the layout lacks any of their ids.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has bound the views, so initialize can write to them.
        initialize();
    }

    private void initialize() {
        // readArguments must run first, because populateViews reads requestModel, paymentData and
        // commission, which stay null or zero until it runs.
        readArguments();
        populateViews();
        setupToolbar();
    }

    private void setupToolbar() {
        getActivity().invalidateOptionsMenu();

        // The navigation icon behaves like the system back action.
        toolbar1.setNavigationOnClickListener(this::onBackClicked);
        toolbarTitleText.setText(getString(R.string.receipt));
    }

    private void onBackClicked(View v1) {
        getActivity().onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void readArguments() {
        // getArguments must be non-null. Keys missing from the bundle yield null for the
        // parcelables and 0.0 or false for the primitives.
        requestModel = getArguments().getParcelable("RECEIVED_DATA");
        paymentData = getArguments().getParcelable("PAYMENT_SUCCESS");
        transferAmount = getArguments().getDouble("tAmount");
        // The key is spelled comission and must match the spelling used where the arguments are
        // built.
        commission = getArguments().getDouble("comission");
        isDepositor = getArguments().getBoolean("isDepositor");
    }

    private void populateViews() {
        // The remark and bonus-point rows are hidden on this receipt.
        linRemark.setVisibility(View.GONE);
        linBonusPointLayout.setVisibility(View.GONE);
        // The balance comes from the response's post-wallet value, formatted with decimals and
        // sized to this text view.
        txtUserBalanceValue.setText(AppUtils2.formatMmkAmount(txtUserBalanceValue.getTextSize(), AppUtils2.formatAmountDecimals(paymentData.getEstelPostWallet(), getContext()), 0));

        txtTransId.setText(paymentData.getEstelOkTransid());
        try {
            // Removes grouping commas and an mmk suffix in any letter case before parsing. For
            // example, 10,000 MMK becomes 10000 followed by a space, which Double.parseDouble
            // accepts because it ignores surrounding whitespace. With a commission of 500, the
            // shown amount is 9500.0.
            receivedAmount = Double.parseDouble(paymentData.getEstelAmount().replace(",", "").toLowerCase().replace("mmk", ""));
            receivedAmount = receivedAmount - commission;
            txtReceiedAmount.setText(AppUtils2.formatMmkAmount(txtReceiedAmount.getTextSize(), AppUtils2.formatAmountPlain(String.valueOf(receivedAmount), getContext()), 0));
        } catch (Exception e) {
            // If the amount is null or unparsable, the raw response amount is shown without the
            // commission subtracted, and a second parse tries the string unchanged.
            txtReceiedAmount.setText(AppUtils2.formatMmkAmount(txtReceiedAmount.getTextSize(), AppUtils2.formatAmountDecimals(paymentData.getEstelAmount(), getContext()), 0));
            try {
                receivedAmount = Double.parseDouble(paymentData.getEstelAmount());
            } catch (Exception parseError) {
                // If this parse also fails, receivedAmount keeps its previous value.
                parseError.printStackTrace();
            }
        }

        txt_receiver_names.setText(AppUtils2.translateComma(requestModel.getDepositorInfo().getName()));
        txtReceiverNumber.setText(formatAccountNumber(requestModel.getDepositorInfo().getMobileNo()));
        // Date and time are first set from the response timestamp, so both views have text even if
        // the stricter parse below fails.
        txtDate.setText(DateFormatter
                .getInstance()
                .format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
        txtTransTime.setText(DateFormatter
                .getInstance()
                .format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_));
        try {
            // When the timestamp matches day, month name, year and then hours, minutes and
            // seconds, the date view is overwritten with a weekday-prefixed form. The English
            // locale keeps month and weekday names parseable on any device language.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("E, dd-MMM-yyyy", Locale.ENGLISH);
            Date date1 = inputFormat.parse(paymentData.getEstelResponseCts());
            txtDate.setText(outputFormat.format(date1));
        } catch (Exception e) {
            // On failure, both views are set again to the same DateFormatter output as above.
            txtDate.setText(DateFormatter
                    .getInstance()
                    .format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
            txtTransTime.setText(DateFormatter
                    .getInstance()
                    .format(paymentData.getEstelResponseCts(), DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY_HHMMSS, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_));

            e.printStackTrace();
        }
        // Borrows txtReceiedAmount's text size, so the total renders at the same size as the
        // received amount.
        txt_agent_total.setText(AppUtils2.formatMmkAmount(txtReceiedAmount.getTextSize(), AppUtils2.formatAmountDecimals(paymentData.getEstelAmount(), getContext()), 0));

        // The commission shown comes from the arguments, not from the response.
        txt_agent_commission.setText(AppUtils2.formatMmkAmount(txt_agent_commission.getTextSize(), AppUtils2.formatAmountDecimals(String.valueOf(commission), getContext()), 0));


        txt_with_drawal_names.setText(AppUtils2.translateComma(requestModel.getWithdrawerInfo().getName()));
        txt_with_drawal_number.setText(formatAccountNumber(requestModel.getWithdrawerInfo().getMobileNo()));
        // The agent number comes from the request's app info.
        txtAgentNumber.setText(formatAccountNumber(requestModel.getAppInfo().getMobileNo()));

        // The capture is scheduled last, after every text view above has been filled.
        scheduleReceiptCapture();
    }


    // Saves a snapshot of the receipt once the layout has been drawn.
    private void scheduleReceiptCapture() {
        // A Handler built with no arguments posts to the calling thread's looper, the main thread
        // here, so the capture runs on the UI thread after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown out of the save leaves receiptPath at its previous
                    // value, which is empty on the first capture.
                    receiptPath = saveReceiptImage(mainLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 300);

    }

    private void shareFile(String photo_path) {
        // This is reached only from shareReceipt, after the path has been checked to be non-empty.
        ShareUtils.shareFile(getActivity(), photo_path, "image/*", "");
    }

    private String saveReceiptImage(View v) {
        File fileImage = null;
        // The balance row is hidden before the bitmap is taken and shown again on both the success
        // path and the error path.
        linBalance.setVisibility(View.GONE);
        try {
            // Clears the app's cache directory first. Failures there are caught inside clearCache
            // and do not stop the capture.
            clearCache(getContext());
            Bitmap bitmap = AppUtils2.captureViewBitmapCached(v, 0, 0);
            // Crops the capture from its top-left corner to the view's current size. createBitmap
            // throws if that size exceeds the captured bitmap, and the catch below absorbs the
            // error.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, v.getWidth(), v.getHeight());

            if (bitmap != null) {
                // The file is written only when external storage is mounted. Otherwise fileImage
                // stays null, null goes to saveImageToGallery, and the method returns null.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FileOutputStream fileOutputStream;
                    File file = new File(AppUtils2.getAppFolderPath() + "FacePay/Receipt/Deposit Receipt");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name joins the current time in milliseconds, an @, the formatted amount
                    // and a fixed suffix, so captures differ unless taken in the same millisecond.
                    fileImage = new File(AppUtils2.getAppFolderPath() + "FacePay/Receipt/Deposit Receipt", System.currentTimeMillis() + "@" + AppUtils2.formatAmountPlain(paymentData.getEstelAmount(), getContext()) + "_Bank_Deposit.png");
                    fileOutputStream = new FileOutputStream(fileImage);
                    try {
                        // The quality argument is ignored for lossless PNG. The finally block
                        // closes the stream even when writing fails.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }

                }
                AppUtils2.saveImageToGallery(fileImage != null ? fileImage.getAbsolutePath() : null, getContext());

            }

            linBalance.setVisibility(View.VISIBLE);

            return fileImage != null ? fileImage.getAbsolutePath() : null;
        } catch (Exception e) {
            linBalance.setVisibility(View.VISIBLE);
            Log.d("xxxx", e.getMessage());

        }
        return null;
    }

    /**
     * Splits the number with the shared formatter and returns element 0 in parentheses followed by
     * element 3. The returned array needs at least four elements, or indexing it throws.
     */
    private String formatAccountNumber(String accountNumber) {
        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
        String[] phone = phoneNumberFormatter.splitPhoneNumber(accountNumber);
        Log.i("", phone + "");

        return "(" + phone[0] + ")" + phone[3];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null. A capture still pending from scheduleReceiptCapture would
        // then meet null views, and the runnable's catch absorbs the exception.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.lin_home, R.id.line_more_pay, R.id.lin_add_contact, R.id.lin_bottom_view})
    public void onViewClicked(View view) {
        // Branches on the tapped view's id: the home row goes to the home screen and the more row
        // opens the options dialog.
        switch (view.getId()) {
            case R.id.lin_home:
                goHome();
                break;
            case R.id.line_more_pay:
                showMoreDialog();

                break;
            case R.id.lin_add_contact:
                break;
        }
    }

    /**
     * Kept in a field so a repeated tap can dismiss the previous dialog, and so the option
     * listeners below can dismiss it before acting.
     */
    private Dialog dialog;

    private void showMoreDialog() {
        // Keeps at most one More dialog on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_dialog);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
        RelativeLayout relativeInvoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
        RelativeLayout relativeRepeatPayment = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
        RelativeLayout relativeShare = (RelativeLayout) dialog.findViewById(R.id.relative_Share);
        // Repeat payment is hidden, leaving share, invoice and more payment.
        relativeRepeatPayment.setVisibility(View.GONE);
        dialog.setCancelable(true);
        dialog.show();

        relativeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                shareReceipt();
            }
        });

        relativeInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showInvoice();
            }
        });


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
                // this activity in the task instead of stacking a new copy on top.
                Intent i = new Intent(getActivity(), DepositWithDrawMainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

    }

    private void shareReceipt() {
        // An empty path means the capture has not stored a result yet or threw before returning.
        // null means it ran but wrote no file.
        if (receiptPath != null && !receiptPath.isEmpty()) {
            shareFile(receiptPath);
        } else {
            Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void showInvoice() {
        // receivedAmount is already net of commission when the response amount parsed. listener
        // must be non-null here.
        listener.addFragment(ExchangeInvoiceFragment.newInstance(requestModel, paymentData, commission, isDepositor, receivedAmount));
    }

    private void goHome() {
        // Applies the same CLEAR_TOP rule to the home screen.
        Intent i = new Intent(getActivity(), NewHomeScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    /**
     * Errors, such as a null listing from File.list inside deleteRecursive, are caught and
     * printed, so the capture continues.
     */
    private static void clearCache(Context cntx) {

        try {
            File dir = cntx.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes files directly and directories depth-first, stopping at the first child that fails.
     * It returns true only when everything, including the given entry, was deleted, and false for
     * null or nonexistent paths. Applied to the cache directory, it removes the directory itself
     * as well.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                boolean success = deleteRecursive(new File(fileOrDirectory, child));
                if (!success)
                    return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }
}
