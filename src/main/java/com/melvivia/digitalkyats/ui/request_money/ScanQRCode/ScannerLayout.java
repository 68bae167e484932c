/*
 * Shows a live QR camera preview and reports the first decoded code to the host activity through
 * RequestMoneyListener, tagged with the Position argument. View setup is deferred by one message.
 * initReader starts the camera and schedules a 300 ms check that reveals the preview, the flash
 * button and the gallery entry once camera permission is granted. bindViews then finds the
 * remaining views and click targets. Clicks go to host callbacks for contacts, manual number entry
 * and gallery scanning, or toggle the torch, and onPause stops the camera.
 */
package com.melvivia.digitalkyats.ui.request_money.ScanQRCode;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.qrcodereaderview.PointsOverlayView;
import com.melvivia.digitalkyats.qrcodereaderview.QRCodeReaderView;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.PermissionManager;
import garteto.RequestMoneyListener;

public class ScannerLayout extends Fragment implements View.OnClickListener, QRCodeReaderView.OnQRCodeReadListener, ApiUrls {

    /**
     * Assigned in bindViews, which runs in the same deferred call right after the camera is
     * started.
     */
    public PointsOverlayView pointsOverlay;
    public QRCodeReaderView qrReader;
    private ImageView flashButton;
    boolean torchOn = false;

    /**
     * Cleared after the first read, so the host gets one result per instance however many frames
     * decode.
     */
    boolean firstResult = true;

    private ImageView countryCodeIcon;
    private CustomTextView countryCodeText;
    private View rootView;
    private RequestMoneyListener host;
    private TextView nameEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement RequestMoneyListener or this cast throws ClassCastException.
        host = (RequestMoneyListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scanner_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (getActivity() != null) {
            // Setup is posted to the next main-loop message; the activity check covers only the
            // moment of posting.
            new Handler().post(() -> setupViews(view));
        }
    }

    private void setupViews(View view) {
        hideKeyboard();
        // initReader runs before bindViews, but its 300 ms task touches flashButton. bindViews
        // assigns that button in this same synchronous call, so it exists by the time the task
        // runs.
        initReader();
        bindViews(view);
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void bindViews(View view) {
        countryCodeText = view.findViewById(R.id.tv_country_code);
        nameEditText = view.findViewById(R.id.sendmoney_edittext_name);
        try {
            nameEditText.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        } catch (Exception e) {
        }
        countryCodeIcon = view.findViewById(R.id.img_select_country_code);

        pointsOverlay = view.findViewById(R.id.points_overlay_view);

        view.findViewById(R.id.relative).setOnClickListener(this);
        view.findViewById(R.id.new_send_money_contact_image).setOnClickListener(this);
        view.findViewById(R.id.scan_text).setOnClickListener(this);
        view.findViewById(R.id.scan_text).setVisibility(View.GONE);

        flashButton = view.findViewById(R.id.flash);
        flashButton.setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        // Reads the arguments without a null check, so this fragment needs arguments carrying
        // Position. Positions 2 and 4 hide the main block and all others show it, while the "or"
        // view is hidden in both cases.
        if (getArguments().getInt(AppConstants2.Position) == 2 || getArguments().getInt(AppConstants2.Position) == 4) {
            view.findViewById(R.id.main).setVisibility(View.GONE);
            view.findViewById(R.id.or).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.main).setVisibility(View.VISIBLE);
            view.findViewById(R.id.or).setVisibility(View.GONE);
        }

        updateGalleryVisibility();
    }

    private void updateGalleryVisibility() {
        // The gallery stays hidden unless the Activity argument equals PayToKey; this runs again
        // after the permission check so that reveal keeps the same rule.
        rootView.findViewById(R.id.gallery).setVisibility(View.GONE);
        if (getArguments() != null && getArguments().containsKey(AppConstants2.Activity) && getArguments().getString(AppConstants2.Activity) != null) {
            if (getArguments().getString(AppConstants2.Activity).equals(AppConstants2.PayToKey))
                rootView.findViewById(R.id.gallery).setVisibility(View.VISIBLE);
        }
    }

    private void initReader() {
        qrReader = rootView.findViewById(R.id.content_frame);
        qrReader.setOnQRCodeReadListener(this);
        // Autofocus runs every 3000 ms on the back camera, and the camera is initialised before it
        // is started.
        qrReader.setAutofocusInterval(3000L);
        qrReader.setBackCamera();
        qrReader.setQRDecodingEnabled(true);
        this.qrReader.initCamera();
        qrReader.startCamera();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns early only when the fragment is attached and the permission check fails,
                // leaving preview and flash as the layout set them. If the fragment has detached,
                // the check is skipped and the views are still shown.
                if (getActivity() != null && !PermissionManager.getInstance().checkPermissions(PaymentTabs.cameraPermissions, getActivity())) {
                    //no permission
                    return;
                }
                qrReader.setVisibility(View.VISIBLE);
                flashButton.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.scan_text).setVisibility(View.GONE);
                updateGalleryVisibility();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.new_send_money_contact_image) {
            host.callContacts();
        }
        if (v.getId() == R.id.sendmoney_edittext_name)
            host.requestMoneyScanNumberCode("");
        if (v.getId() == R.id.relative)
            host.requestMoneyScanNumberCode("");

        if (v.getId() == R.id.flash) {
            // torchOn tracks the button icon and the torch state, and turnOnTorch and turnOffTorch
            // update all three together.
            if (torchOn) {
                turnOffTorch();
            } else {
                turnOnTorch();
            }
        }

        // The scan_text view also routes to the gallery, though bindViews and the permission check
        // hide it.
        if (v.getId() == R.id.gallery || v.getId() == R.id.scan_text) {
            host.openGalleyScanQR();
        }
    }

    public void turnOnTorch() {
        flashButton.setImageResource(R.drawable.act_flash);
        qrReader.setTorchEnabled(true);
        torchOn = true;
    }

    public void turnOffTorch() {
        flashButton.setImageResource(R.drawable.flash);
        qrReader.setTorchEnabled(false);
        torchOn = false;
    }

    @Override
    public void onQRCodeRead(Result result, PointF[] points) {
        // The overlay is updated on every read, even after the result has been sent.
        pointsOverlay.setPoints(points);
        if (firstResult) {
            host.requestMoneyScanOwnQRCode(getArguments().getInt(AppConstants2.Position), result);
            firstResult = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qrReader != null) {
            // The camera is not restarted in onResume; when hosted by RequestMoneyScanQRCode, a
            // fresh ScannerLayout is added on resume instead.
            qrReader.stopCamera();
        }
    }
}
