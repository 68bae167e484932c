/*
 * Shows the receipt after a transfer to a bank account and saves an image of it. onViewCreated
 * binds the views, then populateDetails reads the transfer from the arguments, stores the new
 * balance, builds the bank text in the chosen language, formats the amounts, date and time, and
 * splits CBPAY ids. One second later saveReceiptImage switches the layout to its receipt look,
 * snapshots it to a JPEG on external storage, copies it to the gallery, records its path and
 * restores the screen. Done and home restart the home screen in a fresh task. Share sends the
 * saved image only once that path exists.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.ZigzagView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.RequestCallback;
import garteto.ShareUtils;

/**
 * Most fields are views bound once in bindViews; receiptPath stays null until a snapshot has been
 * written.
 */
public class SendMoneyTransactionSucessfull extends Fragment implements View.OnClickListener, RequestCallback, ApiUrls {

    private View bankTransactionIdView;
    private View shareView;
    ZigzagView zigzagView;
    ImageButton shareButton;
    ImageView logoImage;
    RelativeLayout bankAssociatedLayout;
    CustomTextView bankAssociatedText;
    private LinearLayout mainLayout;
    private LinearLayout shareLayout;
    private LinearLayout transIdCbBankLayout;
    private LinearLayout bottomLayout;
    private CustomTextView transIdCbBankText;
    private CustomTextView amountText;
    private CustomTextView bankTransferReceiptText;
    private CustomTextView balanceText;
    private CustomTextView transactionIdText;
    private CustomTextView dateText;
    private CustomTextView timeText;
    private CustomTextView efsBlueText;
    private CustomTextView btrText;
    private CustomTextView transactionNameText;
    private CustomTextView bankDetailsText;
    private CustomTextView efsYellowText;
    private CustomTextView durationText;
    private CustomButton doneButton;
    ImageButton homeButton;
    String receiptPath;

    /**
     * Weekday abbreviation, two-digit day, month abbreviation and four-digit year, always in
     * English, whatever the device language.
     */
    public static String formatDate(Date dt) {
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.ENGLISH);
        return fmt.format(dt);
    }

    /**
     * 24-hour clock with seconds, in the English locale.
     */
    public static String formatTime(Date dt) {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return fmt.format(dt);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Points to the same view as shareLayout, which bindViews binds.
        shareView = view.findViewById(R.id.shareLinear);
        bindViews(view);
        populateDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smb_receipt, container, false);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {

    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {

    }

    private void bindViews(View parentView) {

        zigzagView = parentView.findViewById(R.id.zig_zag);
        bankAssociatedLayout = parentView.findViewById(R.id.bank_associated_rel);
        mainLayout = parentView.findViewById(R.id.main_layout);
        bankAssociatedText = parentView.findViewById(R.id.bank_associated_txt);
        transIdCbBankLayout = parentView.findViewById(R.id.transcation_summnery_transid_cb_bank_lin);
        transIdCbBankText = parentView.findViewById(R.id.transcation_summnery_transid_cb_bank);
        amountText = parentView.findViewById(R.id.transcation_summnery_amount);
        balanceText = parentView.findViewById(R.id.transcation_summnery_balance);
        transactionIdText = parentView.findViewById(R.id.transcation_summnery_transid);
        dateText = parentView.findViewById(R.id.transcation_success_date);
        timeText = parentView.findViewById(R.id.transcation_success_time);
        transactionNameText = parentView.findViewById(R.id.transcation_name_input);
        shareLayout = parentView.findViewById(R.id.shareLinear);
        bankDetailsText = parentView.findViewById(R.id.tvBankDetails);
        bankTransactionIdView = parentView.findViewById(R.id.viewBankTransactionId);
        doneButton = parentView.findViewById(R.id.btnDone);
        bottomLayout = parentView.findViewById(R.id.layBottom);
        logoImage = parentView.findViewById(R.id.imgLogo);
        bankTransferReceiptText = parentView.findViewById(R.id.tvBankTransferReceipt);
        efsBlueText = parentView.findViewById(R.id.tvEFSBlue);
        btrText = parentView.findViewById(R.id.tvBTR);
        efsYellowText = parentView.findViewById(R.id.tvEFSYellow);
        durationText = parentView.findViewById(R.id.tvDuration);
        homeButton = parentView.findViewById(R.id.btnHome);
        shareButton = parentView.findViewById(R.id.btnShare);
        // The bank-side id row is hidden by default; populateDetails shows it only for CBPAY ids
        // that have a third part.
        transIdCbBankLayout.setVisibility(View.GONE);
        bankTransactionIdView.setVisibility(View.GONE);
        doneButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        AppPreferences.getInstance().putValue("token", (Object) "XX");
        AppPreferences.getInstance().putValue("activity", Boolean.valueOf(true));
    }

    private void populateDetails() {
        String transAmount = getArguments().getString("BankAmount");
        getArguments().getString("BankName");
        String accnumber = getArguments().getString("AccountNumber");
        String balance = getArguments().getString("Balance");
        // The balance from the arguments is written to preferences under walletbalance before
        // anything is displayed.
        AppPreferences.getInstance().putValue("walletbalance", (Object) balance);
        String tranId = getArguments().getString("TranscationId");
        Long transdate = getArguments().getLong("TranscationDate");
        getArguments().getString("BranchAdress");
        getArguments().getString("Township");
        String transbankAccountType = getArguments().getString("AccountType");
        String username = getArguments().getString("UserName");
        BankDetailsModel bankDetailsModel = (BankDetailsModel) getArguments().getSerializable("BankDetailsModel");

        // The language defaults to "my", which picks the Burmese bank and branch names; any other
        // value picks the English ones.
        String lan = AppPreferences.getInstance().getPreference("lang", "my");
        String bankInfo;
        if (lan.equalsIgnoreCase("my")) {
            bankInfo = bankDetailsModel.getBankBurmeseName() + "\n" + bankDetailsModel.getBranchBurmeseName();
        } else {
            bankInfo = bankDetailsModel.getBankName() + "\n" + bankDetailsModel.getBranch();
        }

        // The account-type code adds a label line, and an unknown code adds none. For "SAV" the
        // text becomes bank, branch, saving-account label and account number, one per line.
        if (transbankAccountType.equals("CUR")) {
            bankInfo = bankInfo + "\n" + getString(R.string.current_account_new);
        } else if (transbankAccountType.equals("ACA")) {
            bankInfo = bankInfo + "\n" + getString(R.string.atm_card_account);
        } else if (transbankAccountType.equals("SAV")) {
            bankInfo = bankInfo + "\n" + getString(R.string.saving_account_new);
        } else if (transbankAccountType.equals("CDA")) {
            bankInfo = bankInfo + "\n" + getString(R.string.call_to_deposit_account);
        }

        transactionNameText.setText(username);
        bankInfo = bankInfo + "\n" + accnumber;
        bankDetailsText.setText(bankInfo);
        // Both amounts are formatted as kyats first, then passed with the view's text size to
        // formatMmkAmount.
        amountText.setText(AppUtils2.formatMmkAmount(amountText.getTextSize(), AppUtils2.formatKyatsAmount(transAmount, getActivity(), 0, false), 0));
        balanceText.setText(AppUtils2.formatMmkAmount(balanceText.getTextSize(), AppUtils2.formatKyatsAmount(balance, getActivity(), 0, false), 0));
        // Default duration text, replaced by the quick-transfer text when a non-empty bank-side id
        // is found below.
        durationText.setText(getString(R.string.hrs_banking_day));
        if (tranId.contains("CBPAY")) {
            bankAssociatedLayout.setVisibility(View.VISIBLE);
        }
        // CBPAY ids carry the bank's own transaction id as the third "@"-separated part
        if (tranId.contains("CBPAY")) {
            // For an id of the form A@B@C, s is [A, B, C]: C goes to the bank-side row and A is
            // shown as the transaction id. With fewer than three parts, only s[0] is shown and the
            // bank row stays hidden.
            String[] s = tranId.split("@");
            if (s.length > 2) {
                transIdCbBankText.setText(s[2]);
                transIdCbBankLayout.setVisibility(View.VISIBLE);
                bankTransactionIdView.setVisibility(View.VISIBLE);
                if (s[2] != null && !s[2].isEmpty()) {
                    durationText.setText(getString(R.string.quick_transfer));
                }
            }
            transactionIdText.setText(s[0]);
        } else {
            transactionIdText.setText(tranId);
        }

        // Date(long) takes epoch milliseconds; a missing TranscationDate reads as 0 and shows the
        // epoch start.
        dateText.setText(formatDate(new Date(transdate)));
        timeText.setText(formatTime(new Date(transdate)));

        // Waits one second before the snapshot, because captureView needs a laid-out view:
        // Bitmap.createBitmap rejects a width or height of zero.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveReceiptImage();
            }
        }, 1000);
    }

    /**
     * setFlags replaces any existing flags, then NEW_TASK and CLEAR_TASK make the home screen the
     * only activity in the new task. finish and overridePendingTransition(0, 0) close this screen
     * without an animation.
     */
    void returnHome() {
        Intent intent = new Intent(getActivity(), NewHomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivityForResult(intent, 43);
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Done and home behave the same; share works only after a receipt image exists.
        switch (v.getId()) {
            case R.id.btnDone:
                returnHome();
                break;
            case R.id.btnHome:
                returnHome();
                break;
            case R.id.btnShare:
                shareReceipt();
                break;
            default:
        }
    }

    private void shareReceipt() {
        // A tap before the snapshot is saved, or after a failed save, does nothing.
        if (receiptPath != null && !receiptPath.isEmpty()) {
            ShareUtils.shareFile(getActivity(), receiptPath, "image/*", "Sample Wallet");
        }
    }

    private Bitmap captureView(View view) {
        // Paints the view's background, or white when it has none, then draws the view over it, so
        // the JPEG has no transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private void saveReceiptImage() {
        // Switch to the receipt look for the snapshot, restored afterwards
        bottomLayout.setVisibility(View.GONE);
        btrText.setVisibility(View.GONE);
        efsYellowText.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        bankTransferReceiptText.setVisibility(View.VISIBLE);
        efsBlueText.setVisibility(View.VISIBLE);
        zigzagView.setVisibility(View.VISIBLE);
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        // The image folder under the external storage root is created on first use.
        File root = Environment.getExternalStorageDirectory();
        File cachePath = new File(root, "/SampleWallet/SMB");
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        // Posted to the layout's message queue, so the capture runs after this method returns and
        // after the visibility changes above have been requested.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = captureView(mainLayout);
                    // The file is named by the current time in milliseconds, so each receipt is
                    // written to a new file.
                    File facturedest = new File(cachePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream outputStream = new FileOutputStream(facturedest)) {
                        // JPEG at quality 100; try-with-resources closes the stream even if
                        // compress throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    }
                    // The path is recorded only when the file exists, which enables sharing.
                    if (facturedest.exists()) {
                        receiptPath = facturedest.getPath();
                        AppUtils2.saveImageToGallery(facturedest.getAbsolutePath(), getContext());
                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed; receiptPath keeps its previous value.
                    e.printStackTrace();
                } finally {
                    // Runs whether or not the capture worked, returning the screen to its normal
                    // look by reversing each change made at the start of saveReceiptImage.
                    bottomLayout.setVisibility(View.VISIBLE);
                    btrText.setVisibility(View.VISIBLE);
                    efsYellowText.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    bankTransferReceiptText.setVisibility(View.GONE);
                    efsBlueText.setVisibility(View.GONE);
                    zigzagView.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public void requestInternetIssue(int requestCode) {

    }


}
