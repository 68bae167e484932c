/*
 * Shows the receipt of a completed merchant QR payment and saves it as a JPEG image. onViewCreated
 * parses the ReceiptResponse JSON from the arguments, fills the text views, wires the buttons and
 * then calls saveReceiptAsImage. That method switches the layout to its receipt form and captures
 * shareLayout into a bitmap in a posted task. It then writes the bitmap under external storage,
 * adds it to the gallery and switches the layout back. The saved path is kept in receiptPath,
 * which the share button needs, so sharing does nothing until the posted save has succeeded.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ReceiptResponse;
import garteto.ShareUtils;

/**
 * This class is used to show receipt of payment
 */
public class MercentScanQRReceipt extends Fragment {

    /**
     * bindViews fills these from this fragment's layout, except titleText, which is the host
     * activity's toolbar title found in onCreateView.
     */
    CustomTextView merchantName, transactionId, refNumber, amount, serviceFee, totalAmount, remarks, dateText, timeText, paymentSuccessfulText, receiptLabel, walletNameText, transDateTimeText, walletBalanceText, savedInGalleryText, titleText;
    ImageButton doneButton, shareButton;
    LinearLayout shareLayout, balanceLayout, walletNameLayout, transDateLayout, remarksLayout;
    View viewBalance, viewWalletName, viewTransDate, viewRemarks, viewBottomSpace;
    ImageView logoImage;
    CustomButton tagline;
    /**
     * The English locale keeps month abbreviations the same whatever the device language. The
     * transaction time text must match dateTimeFormat's pattern exactly, or parsing fails and the
     * current date and time stay on screen.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    ReceiptResponse receiptData;
    /**
     * Set only after the receipt file has been written, and null until then.
     */
    String receiptPath;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Changes the host activity's toolbar: it removes the navigation icon and sets the title.
        // The host layout must contain toolbar and tvTitle for these calls to work.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        titleText = getActivity().findViewById(R.id.tvTitle);
        titleText.setText(getResources().getString(R.string.receipt));
        return view;
    }

    private void setupButtons() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NewHomeScreen.class);
                // Clearing the task drops the current activity stack, so Back from the home screen
                // cannot return to this receipt.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // receiptPath is set only by a successful save, so a tap before that, or after a
                // failed save, does nothing.
                if (receiptPath != null && !receiptPath.isEmpty())
                    ShareUtils.shareFile(getActivity(), receiptPath, "image/*", "Sample Wallet");
            }
        });
    }

    /**
     * Display receipt with payment details
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind views to variables
        bindViews(view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives an empty string, for which Gson returns null. Nothing is then
            // filled in, and the views keep their layout text.
            String Response = arguments.getString("ResponseData", "");
            Type Type = new TypeToken<ReceiptResponse>() {
            }.getType();
            receiptData = new Gson().fromJson(Response, Type);
            if (receiptData != null) {
                receiptData = new Gson().fromJson(Response, Type);
                // A missing merchant name, transaction id or reference number shows fixed
                // placeholder text instead of staying empty.
                if (receiptData.getMerchantName() != null)
                    merchantName.setText(receiptData.getMerchantName());
                else merchantName.setText("XXXXXXXX");

                if (receiptData.getTransactionId() != null)
                    transactionId.setText(receiptData.getTransactionId());
                else transactionId.setText("XXXXXXXX");

                if (receiptData.getReferenceNumber() != null)
                    refNumber.setText(receiptData.getReferenceNumber());
                else refNumber.setText("+95 XXXXXX");


                // Each amount is normalised by formatAmountPlain, then formatted by
                // formatMmkAmount at the given text size.
                amount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), AppUtils2.formatAmountPlain(receiptData.getAmount(), getContext()) , 0));
                serviceFee.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), AppUtils2.formatAmountPlain(receiptData.getServiceFee(), getContext()) , 0));
                totalAmount.setText(AppUtils2.formatMmkAmount(amount.getTextSize(), AppUtils2.formatAmountPlain(receiptData.getTotalAmount(), getContext()) , 0));

                if (receiptData.getRemarks() != null)
                    remarks.setText(receiptData.getRemarks());
                else remarks.setText("");

                // Display wallet name, remaining balance, date and time
                walletNameText.setText(AppPreferences.getInstance().getString("names", ""));
                // The wallet name comes from stored preferences, while the balance shown is the
                // one returned in the receipt.
                walletBalanceText.setText(AppUtils2.formatMmkAmount(walletBalanceText.getTextSize(), AppUtils2.formatAmountPlain(receiptData.getBalance(), getContext()) , 0));
                // The current date and time are shown first as a fallback.
                dateText.setText(dateFormat.format(new Date()));
                timeText.setText(timeFormat.format(new Date()));

                // If the transaction time parses, its date and time replace the fallback. If
                // parsing fails, the raw text still appears in transDateTimeText and the current
                // date and time remain.
                if (receiptData.getTransactionDateTime() != null && !receiptData.getTransactionDateTime().isEmpty())
                    try {
                        transDateTimeText.setText(receiptData.getTransactionDateTime());
                        Date date = dateTimeFormat.parse(receiptData.getTransactionDateTime());
                        if (date != null) {
                            dateText.setText(dateFormat.format(date));
                            timeText.setText(timeFormat.format(date));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

            }

        }
        // Called after bindViews because the listeners go on the bound buttons.
        setupButtons();

        //Save payment receipt as image in Gallery
        saveReceiptAsImage(shareLayout);
    }

    /**
     * Before the capture, parts meant only for the screen (balance row, success text, tagline,
     * saved-in-gallery note) are hidden. Parts meant only for the image (logo, receipt label,
     * bottom space) are shown.
     */
    private void saveReceiptAsImage(View view) {
        balanceLayout.setVisibility(View.GONE);
        viewBalance.setVisibility(View.GONE);
        paymentSuccessfulText.setVisibility(View.GONE);
        tagline.setVisibility(View.GONE);
        savedInGalleryText.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        receiptLabel.setVisibility(View.VISIBLE);
        viewBottomSpace.setVisibility(View.VISIBLE);


        // Posting defers the capture until after onViewCreated returns, so the visibility changes
        // above can take effect and the view can have a measured size.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the folder cannot be created, opening the stream below throws and the
                    // catch leaves receiptPath unset.
                    File directory = new File((Environment.getExternalStorageDirectory()), "/SampleWallet/.Receipt");
                    if (!directory.exists())
                        directory.mkdirs();

                    Bitmap b = captureView(view);

                    // Each file is named by the current time in milliseconds, so every time this
                    // receipt is shown a new file is written.
                    File file = new File(directory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // Quality 100 is the highest JPEG setting. The try-with-resources block
                        // closes the stream even when writing fails.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }

                    // receiptPath is recorded and the image registered with the gallery only when
                    // the file exists after writing.
                    if (file.exists()) {
                        receiptPath = file.getPath();
                        AppUtils2.addImageToGallery(file.getAbsolutePath(), getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Restore the on-screen layout after the capture
                    balanceLayout.setVisibility(View.VISIBLE);
                    viewBalance.setVisibility(View.VISIBLE);
                    paymentSuccessfulText.setVisibility(View.VISIBLE);
                    tagline.setVisibility(View.VISIBLE);
                    savedInGalleryText.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    receiptLabel.setVisibility(View.GONE);
                    viewBottomSpace.setVisibility(View.GONE);
                    // The wallet name and transaction date rows are left as laid out for the
                    // image, but are hidden on screen afterwards whether or not the capture
                    // succeeded.
                    walletNameLayout.setVisibility(View.GONE);
                    viewWalletName.setVisibility(View.GONE);
                    transDateLayout.setVisibility(View.GONE);
                    viewTransDate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The bitmap is made the same size as the view. A view with zero width or height makes
     * createBitmap throw IllegalArgumentException, which the posted task's catch absorbs.
     */
    private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The background is drawn first, or the canvas is filled with white if there is none, so
        // areas the view leaves transparent are not stored as black in the JPEG.
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    /**
     * Must run before any other use of these fields. The ids are looked up in the fragment_second
     * layout inflated in onCreateView.
     */
    private void bindViews(View view) {
        merchantName = view.findViewById(R.id.merchant_name);
        transactionId = view.findViewById(R.id.transaction_id);
        refNumber = view.findViewById(R.id.ref_number);
        amount = view.findViewById(R.id.amount);
        serviceFee = view.findViewById(R.id.service_fee);
        totalAmount = view.findViewById(R.id.tot_amount);
        remarks = view.findViewById(R.id.remarks);
        doneButton = view.findViewById(R.id.btnDone);
        shareButton = view.findViewById(R.id.btnShare);
        shareLayout = view.findViewById(R.id.layShare);
        dateText = view.findViewById(R.id.tvDate);
        timeText = view.findViewById(R.id.tvTime);
        paymentSuccessfulText = view.findViewById(R.id.tvPaymentSuccessful);
        logoImage = view.findViewById(R.id.imgLogo);
        receiptLabel = view.findViewById(R.id.tvTranReceipt);
        walletNameText = view.findViewById(R.id.tvOkName);
        transDateTimeText = view.findViewById(R.id.tvTransDateTime);
        walletBalanceText = view.findViewById(R.id.tvOkBalance);
        savedInGalleryText = view.findViewById(R.id.tvReceiptSavedInGallery);
        tagline = view.findViewById(R.id.tvEasyFastSecure);
        balanceLayout = view.findViewById(R.id.layBalance);
        viewBalance = view.findViewById(R.id.viewBalance);
        walletNameLayout = view.findViewById(R.id.layOkName);
        viewWalletName = view.findViewById(R.id.viewOkName);
        transDateLayout = view.findViewById(R.id.layTransDateAndTime);
        viewTransDate = view.findViewById(R.id.viewTransDateAndTime);
        remarksLayout = view.findViewById(R.id.layRemarks);
        viewRemarks = view.findViewById(R.id.viewRemarks);
        viewBottomSpace = view.findViewById(R.id.viewBottomSpace);
    }
}
