/*
 * Runs a camera QR scanner inside a fragment and reports the first decoded code to a
 * RequestMoneyListener. onViewCreated shows a progress dialog and posts setupScanner. That method
 * starts the camera, binds the views, and after 300 ms calls onCameraReady, which reveals the
 * scanner and flash controls when camera permission is held. After the first read, scanPending
 * blocks any further report and the fragment removes itself. The torch state lives in flashOn and
 * is toggled from onClick, and the camera is stopped in onPause.
 */
package com.melvivia.digitalkyats.bonuspoints.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.qrcodereaderview.PointsOverlayView;
import com.melvivia.digitalkyats.qrcodereaderview.QRCodeReaderView;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import garteto.ApiUrls;
import com.google.zxing.Result;
import garteto.PermissionManager;
import garteto.RequestMoneyListener;

@SuppressLint("ValidFragment")
public class ScannerLayoutTemp extends Fragment implements View.OnClickListener, QRCodeReaderView.OnQRCodeReadListener, ApiUrls {

    public QRCodeReaderView qrCodeReaderView;
    private ImageView imgSelectCountryCode, flashIcon;
    private CustomTextView tvCountyCode;
    private RelativeLayout rlMobileNum;
    /**
     * Mirrors the torch state set by turnOnFlash and turnOffFlash. onClick reads it to decide
     * which one to call.
     */
    boolean flashOn = false;
    private PointsOverlayView pointsOverlayView;
    /**
     * Optional prompt text. When it is non-empty, onCameraReady shows the scan_text view.
     */
    private String text;
    private View rootView;
    private RequestMoneyListener listener;
    /**
     * Stays true until the first successful read is reported. The reader can keep delivering
     * frames, so this flag keeps the listener call and the removal to a single time.
     */
    boolean scanPending = true;
    ProgressDialog progressDialog;

    /**
     * With this constructor the listener stays null, so the listener-dependent clicks and scan
     * reports do nothing. The flash still works.
     */
    public ScannerLayoutTemp() {
    }

    @SuppressLint("ValidFragment")
    public ScannerLayoutTemp(RequestMoneyListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ScannerLayoutTemp(RequestMoneyListener listener, String text) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scanner_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // The dialog is dismissed by onCameraReady about 300 ms after setup and again by the 2000
        // ms fallback below.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait..");
        progressDialog.show();

        if (getActivity() != null) {
            // Posting delays setup until the current main-thread message has finished, after
            // rootView has been assigned.
            new Handler().post(() -> setupScanner(view));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

            }
        }, 2000);
    }

    private void setupScanner(View view) {
        hideKeyboard();
        // startCamera reads rootView, which is assigned in onViewCreated. bindViews runs right
        // after it, so flashIcon is bound before the 300 ms onCameraReady callback uses it.
        startCamera();
        bindViews(view);
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputManager
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void bindViews(View view) {
        tvCountyCode = view.findViewById(R.id.tv_country_code);
        rlMobileNum = view.findViewById(R.id.relative);
        // The mobile-number row is hidden, but it still gets a click listener below.
        rlMobileNum.setVisibility(View.GONE);
        imgSelectCountryCode = view.findViewById(R.id.img_select_country_code);
        pointsOverlayView = view.findViewById(R.id.points_overlay_view);
        view.findViewById(R.id.relative).setOnClickListener(this);
        view.findViewById(R.id.new_send_money_contact_image).setOnClickListener(this);
        view.findViewById(R.id.scan_text).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        // gallery and scan_text start hidden. onCameraReady may reveal scan_text later.
        view.findViewById(R.id.gallery).setVisibility(View.GONE);
        view.findViewById(R.id.scan_text).setVisibility(View.GONE);
        flashIcon = view.findViewById(R.id.flash);
        flashIcon.setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
    }


    private void startCamera() {
        qrCodeReaderView = rootView.findViewById(R.id.content_frame);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        // Autofocus is retriggered every 2000 ms.
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.initCamera();
        qrCodeReaderView.startCamera();
        new Handler().postDelayed(() -> onCameraReady(), 300);
    }

    private void onCameraReady() {
        progressDialog.dismiss();
        // If the activity is already gone, the controls are shown without any permission check.
        // Otherwise they are shown only when the PaymentTabs.cameraPermissions check passes.
        if (getActivity() == null || PermissionManager.getInstance().checkPermissions(PaymentTabs.cameraPermissions, getActivity())) {
            qrCodeReaderView.setVisibility(View.VISIBLE);
            flashIcon.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.gallery).setVisibility(View.GONE);
            System.out.println("tester" + text);
            // Example: when text is null or "", scan_text stays hidden.
            if (text != null && !text.equals("")) {
                rootView.findViewById(R.id.scan_text).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each check is a separate if, matched against the clicked view's id. The listener
        // branches are skipped when listener is null.
        if (view.getId() == R.id.new_send_money_contact_image && listener != null) {
            listener.callContacts();
        }
        if (view.getId() == R.id.relative && listener != null) {
            listener.requestMoneyScanNumberCode("");
        }
        if (view.getId() == R.id.flash) {
            if (flashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        }
        if ((view.getId() == R.id.gallery || view.getId() == R.id.scan_text) && listener != null) {
            listener.openGalleyScanQR();
        }
    }

    public void turnOnFlash() {
        flashIcon.setImageResource(R.drawable.act_flash);
        qrCodeReaderView.setTorchEnabled(true);
        flashOn = true;
    }

    public void turnOffFlash() {
        flashIcon.setImageResource(R.drawable.flash);
        qrCodeReaderView.setTorchEnabled(false);
        flashOn = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // If the flash was on, the icon and flag are reset to the off state, so the next tap on
        // the flash calls turnOnFlash.
        if (qrCodeReaderView != null) {
            if (flashOn) {
                flashIcon.setImageResource(R.drawable.flash);
                flashOn = false;
            }
        }
    }

    @Override
    public void onQRCodeRead(final Result barcodeResult, final PointF[] points) {
        // The overlay is updated on every read, including reads after the result has already been
        // reported.
        pointsOverlayView.setPoints(points);

        if (scanPending && listener != null) {
            // Passes the fixed code 5 along with the raw zxing Result. scanPending is cleared
            // before the removal so later frames are ignored.
            listener.requestMoneyScanOwnQRCode(5, barcodeResult);
            scanPending = false;
            // commitAllowingStateLoss lets the removal go through even if the activity has already
            // saved its state.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
    }


}
