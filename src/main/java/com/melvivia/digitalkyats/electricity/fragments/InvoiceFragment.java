/*
 * Shows an invoice as a full-screen dialog that cannot be cancelled: a title, label/value rows, a
 * total amount, a QR code, and a button that shares a PDF file. onCreateView reads the arguments
 * into fields, and then onViewCreated renders them through setupViews and populateDetails. Reading
 * must therefore happen before rendering. Service-fee rows, received-point rows and the total get
 * amount formatting, while the other rows show their text as given. An exception while rendering
 * is printed, and rows added before it stay on screen.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.reedampoint.fragments.reedampoint.RedeemPointAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import garteto.AppUtils2;
import com.google.zxing.BarcodeFormat;
import garteto.QrCodeEncoder;
import garteto.ShareUtils;

public class InvoiceFragment extends DialogFragment {
    private Context context;
    private CustomButton shareButton;
    /**
     * These are parallel lists: detailTitles[i] labels detailValues[i], and detailAmounts holds
     * the total's label at index 0 and its amount at index 1.
     */
    private ArrayList<String> detailTitles, detailValues, detailAmounts;
    String pdfPath;
    private LinearLayout detailsContainer;
    /**
     * readArguments replaces this with the "qrcode" argument, and a non-empty value is drawn by
     * populateDetails.
     */
    private  String qrCodeText = "No Data";
    private CustomTextView titleView;
    private String invoiceTitle = "";
    private ImageView qrImage;
    private TextView amountTitleView, amountValueView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_invoice_viewer, container, true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Outside touches and back do not cancel the dialog; instead, the key listener set in
        // onStart dismisses it on back.
        setCancelable(false);
        Bundle args = getArguments();
        // This runs before the null check. With null arguments the first read throws, the catch in
        // readArguments absorbs it, and the fields keep their defaults.
        readArguments(args);
        if (args != null) {
            pdfPath = args.getString("path");
        }
        context = getActivity();
        return v;
    }

    private void readArguments(Bundle args)
    {
        try
        {
            // The reads run in order, so a wrong-typed argument throws ClassCastException, and the
            // catch leaves every later field unset.
            detailTitles = (ArrayList<String>) args.getSerializable("tran_details_title");
            detailValues = (ArrayList<String>) args.getSerializable("tran_details_value");
            detailAmounts = (ArrayList<String>) args.getSerializable("tran_amount");
            invoiceTitle = args.getString("title");
            qrCodeText = args.getString("qrcode");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view,pdfPath);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog's window is ready by then. MATCH_PARENT on both
            // sides makes it fill the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A back key event dismisses the dialog, whether down or up. Other keys are ignored.
            // Returning false lets the event keep propagating.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }

    }

    private void setupViews(View view, final String path) {
        shareButton = (CustomButton) view.findViewById(R.id.invoice_share);
        detailsContainer = (LinearLayout) view.findViewById(R.id.llElectricContainer);
        titleView = (CustomTextView) view.findViewById(R.id.tvTitle);
        qrImage = (ImageView) view.findViewById(R.id.iv_qrCode);
        amountTitleView = (TextView) view.findViewById(R.id.tvAmtTitle);
        amountValueView = (TextView) view.findViewById(R.id.tvAmtValue);
        titleView.setText(invoiceTitle);
        File file = new File(path);
        final Uri uri = Uri.fromFile(file);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the file at the given path through ShareUtils with the PDF MIME type.
                sharePdf(path);
            }
        });
        populateDetails();
    }

    private void populateDetails(){
        try {
            detailsContainer.removeAllViews();
            int pos = 0;
            // pos indexes detailValues alongside each title. If there are fewer values than
            // titles, get throws, and only the rows added so far stay.
            for (String title : detailTitles) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_electricity, detailsContainer, false);
                CustomTextView textView = (CustomTextView) row.findViewById(R.id.tv_oNameTitle);
                textView.setText(title);
                CustomTextView textViewValue = (CustomTextView) row.findViewById(R.id.tv_oName);

                // For the service fee, "MMK" and commas are stripped, the number is parsed, and it
                // is formatted with two decimals before regrouping. Example: "1,500 MMK" becomes
                // "1500", then 1500.0, then "1500.00", which is then passed to
                // formatNumberWithCommas.
                if (title.equalsIgnoreCase(getString(R.string.ele_service_fees))){
                    double doAmount = Double.parseDouble(detailValues.get(pos).replace("MMK", "").replace(",", "").trim());
                    String currentRate = AppUtils2.formatNumberWithCommas(formatAmount(doAmount));
                    SpannableString spannableString = AppUtils2.formatMmkAmount(textViewValue.getTextSize(),currentRate,0);
                    textViewValue.setText(spannableString);
                }
                else if(title.equalsIgnoreCase(getString(R.string.received_point))){
                    // The "PTS" suffix is removed before the value goes to the point span builder.
                    SpannableString spannableString = new SpannableString(RedeemPointAdapter.buildPriceSpan(textViewValue.getTextSize(),detailValues.get(pos).replace("PTS",""),0));
                    textViewValue.setText(spannableString);
                }
                else {
                    textViewValue.setText(detailValues.get(pos));
                }

                detailsContainer.addView(row);
                pos++;
            }
            // A non-empty detailAmounts must have at least two entries, because index 1 is parsed
            // the same way as the service fee.
            if(detailAmounts.size()>0){
                amountTitleView.setText(detailAmounts.get(0));
                double doAmount = Double.parseDouble(detailAmounts.get(1).replace("MMK", "").replace(",", "").trim());
                String currentRate = AppUtils2.formatNumberWithCommas(formatAmount(doAmount));
                SpannableString spannableString = AppUtils2.formatMmkAmount(titleView.getTextSize(),currentRate,0);
                amountValueView.setText(spannableString);
            }
        // The QR image is drawn only for non-empty text, so a blank "qrcode" argument leaves the
        // image view as laid out.
        if (!qrCodeText.isEmpty()) {
            qrImage.setImageBitmap(generateQrCode(qrCodeText));
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text as a 150-pixel QR code. On WriterException it returns null, and
     * setImageBitmap then shows no image.
     */
    private Bitmap generateQrCode(String qrText) {
        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(qrText, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 150);
        Bitmap bitmap = null;
        try {
            bitmap = qrCodeEncoder.encodeAsBitmap();
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void sharePdf(String path)
    {
        ShareUtils.shareFile(getActivity(),path,"application/pdf","");
    }

    /**
     * Uses the US locale so the decimal separator is always '.'. "#0.00" keeps at least one
     * integer digit and exactly two decimals and adds no grouping: 0.5 gives "0.50", and 1234.567
     * gives "1234.57".
     */
    String formatAmount(Double number)
    {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.applyPattern("#0.00");
        return df.format(number);
    }
}
