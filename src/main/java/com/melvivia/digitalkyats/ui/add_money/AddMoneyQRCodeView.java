/*
 * Shows a deposit's details from a JSON argument, turns them plus device id, location and time
 * into an encrypted QR image, and saves a snapshot of the on-screen card to the gallery. The steps
 * run as one chain: onViewCreated calls bindViews, which fills the texts, which builds the QR
 * code, which schedules the save. Because of that order, the snapshot holds the filled texts and
 * the QR image. Every deposit field is read again from the same ARG_DATA string through
 * ApiJsonHelper. The share button inserts a second snapshot and offers it through a send chooser.
 */
package com.melvivia.digitalkyats.ui.add_money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import java.io.File;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AesGcmCipher;

public class AddMoneyQRCodeView extends Fragment implements View.OnClickListener {
    /**
     * Container drawn into a bitmap by both saveQrToGallery and shareQrCode; it is looked up
     * before bindViews, so it is set before any save is scheduled.
     */
    private View shareLayout;
    private CustomTextView offerName;
    private CustomTextView contactNumber;
    private CustomTextView beneficiaryName;
    private CustomTextView beneficiaryAccountNumber;
    private CustomTextView amount;
    private CustomTextView dateTime;
    private CustomTextView bankName;
    private ImageView qrImageView;
    private Button shareButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_money_qrcode_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareLayout = view.findViewById(R.id.shareLinear);
        bindViews(view);
    }


    /**
     * The casts assume the layout declares these ids with these view types; a mismatch throws
     * ClassCastException here.
     */
    private void bindViews(View view) {
        offerName=(CustomTextView) view.findViewById(R.id.deposit_name);
        contactNumber=(CustomTextView) view.findViewById(R.id.contact_number);
        beneficiaryName=(CustomTextView) view.findViewById(R.id.beneficiary_name);
        beneficiaryAccountNumber=(CustomTextView) view.findViewById(R.id.beneficiary_account_number);
        amount=(CustomTextView) view.findViewById(R.id.amount);
        dateTime=(CustomTextView) view.findViewById(R.id.date_time);
        bankName=(CustomTextView) view.findViewById(R.id.bank_name);
        shareButton=(Button) view.findViewById(R.id.button1);
        shareButton.setOnClickListener(this);
        qrImageView=(ImageView) view.findViewById(R.id.imageView1);
        fillDetails();
    }

    /**
     * Requires getArguments() to be non-null with ARG_DATA holding the JSON that ApiJsonHelper
     * reads. Only the on-screen date/time goes through AppUtils2.formatDateTime; the QR payload
     * uses the raw DATE_TIME value.
     */
    private void fillDetails(){
        offerName.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.DEPOSIT_NAME));
        contactNumber.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.CONTACT_NUMBER));
        beneficiaryName.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BENEFICIARY_NAME));
        beneficiaryAccountNumber.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BENEFICIARY_ACCOUNT_NUMBER));
        amount.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.AMOUNT));
        dateTime.setText(AppUtils2.formatDateTime(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.DATE_TIME)));
        bankName.setText(ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BANK_NAME));

        buildQrCode();
    }

    private void buildQrCode(){
        String amountValue = ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.AMOUNT);

        GPSTracker gpsTracker=new GPSTracker(getActivity());
        // Locale.US keeps ASCII digits on any device locale; the pattern gives fifteen characters:
        // eight date digits, an underscore and six time digits.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        Date date=new Date();
        String currentDate=sdf.format(date);
        // Payload order: device id, then deposit name after '#', contact after '-', amount after
        // '@', beneficiary name after '&', latitude after 'β', longitude after 'γ', timestamp
        // after 'α', account number after '`', then DATE_TIME, bank name and QR_EXTRA_FIELD, each
        // after a comma.
        String imei=AppUtils2.getDeviceId(getActivity());
        // Delimited payload that is encrypted and encoded into the QR image
        String content=imei+"#"+ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.DEPOSIT_NAME)+"-"+
                ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.CONTACT_NUMBER)+"@"+amountValue+"&"+
                ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BENEFICIARY_NAME)+"β"+gpsTracker.getLatitude()+"γ"+
                gpsTracker.getLongitude()+"α"+currentDate+"`"+
                ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BENEFICIARY_ACCOUNT_NUMBER)+","+ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.DATE_TIME)+","+
                ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BANK_NAME)+ ","+ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.QR_EXTRA_FIELD);

        String query= null;
        try {
            // Encrypts the whole payload with AesGcmCipher under a fixed string key; a
            // GeneralSecurityException is printed and query stays null.
            query = AesGcmCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER",content);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // The QR encodes the ciphertext followed by ApiUrls.QR_SUFFIX; if generation returns null,
        // the image view keeps what the layout set, and the save is still scheduled.
        Bitmap qrBitmap = AppUtils2.generateQrCode(query+ApiUrls.QR_SUFFIX, getActivity());
        if (qrBitmap != null) qrImageView.setImageBitmap(qrBitmap);
        schedularSaveQr();
    }
    /**
     * Posts on the calling thread's looper, the main thread here since the chain starts in
     * onViewCreated. With the second 500 ms delay in saveQrToGallery, the insert happens about one
     * second after the QR image is set, giving the views time to lay out before shareLayout is
     * drawn.
     */
    private void schedularSaveQr() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveQrToGallery();
            }
        }, 500);
    }

    /**
     * This writes a snapshot of shareLayout to the media store, titled with the beneficiary
     * account number. It creates DCIM/Camera on external storage when that folder does not yet
     * exist, then inserts after another 500 ms.
     */
    public void saveQrToGallery() {
        File state = Environment.getExternalStorageDirectory();
        if (state == null) return;
        File destination = new File(state, "DCIM");
        destination = new File(destination, "Camera");
        // mkdir creates only the last folder, so Camera is made only when DCIM already exists; its
        // result is not checked and the insert runs either way.
        if (!destination.exists()) destination.mkdir();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Inserted through the content resolver of CrashActivity.getAppContext() with a
                // null description; the returned URI is not kept.
                MediaStore.Images.Media.insertImage(CrashActivity.getAppContext().getContentResolver(), AppUtils2.getBitmapFromView(shareLayout), ApiJsonHelper.getValue(getArguments().getString(AppConstants.ARG_DATA),AppConstants.BENEFICIARY_ACCOUNT_NUMBER), null);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button1) {
            shareQrCode();
        }
    }

    /**
     * Each tap inserts another snapshot titled "share", then sends its URI as image/png through a
     * chooser with an empty title. Any exception, for example from a failed insert, is printed and
     * no chooser appears.
     */
    public void shareQrCode() {
        try {
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), AppUtils2.getBitmapFromView(shareLayout), "share", null);
            Uri screenshotUri = Uri.parse(path);

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            emailIntent.setType("image/png");
            startActivityForResult(Intent.createChooser(emailIntent, ""), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
