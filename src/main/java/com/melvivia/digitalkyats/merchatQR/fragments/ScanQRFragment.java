/*
 * Scans QR codes with the camera, or through a gallery picker fragment, and sends the decoded text
 * to one of two server calls, chosen by whether the fragment's arguments carry a "Token" string.
 * The scanInProgress flag lets one decode through at a time; it is cleared in onResume, on request
 * failure and when a rejected code shows an alert. On the token path, a response with status 200
 * opens OKLoginActivity for a result, and when that returns with code 955 the stored qrInfo is
 * handed to MerchantQRActivity. dialogShown holds back further token-path posts and alerts until
 * resumeScanning clears it and restarts the camera.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvivia.digitalkyats.DialogHelper.CommonDialogsForUpdateUi;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.merchatQR.MerchantQRActivity;
import com.melvivia.digitalkyats.merchatQR.UnionPayQrActivity;
import com.melvivia.digitalkyats.qrcodereaderview.QRCodeReaderView;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.Result;
import garteto.UpiMerchantQrInfoResponse;
import garteto.RequestCallback;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.NetworkRequestSender;

/**
 * Implements both the reader listener and the request callback, so the same instance receives
 * decode events and the network responses they trigger.
 */
public class ScanQRFragment extends Fragment implements QRCodeReaderView.OnQRCodeReadListener, RequestCallback {

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * the show-QR click does nothing.
     */
    MerchantDetailFragment.MerchantDetailListener listener;
    private String ARG_PARAM1;
    private String ARG_PARAM2;
    private QRCodeReaderView qrReaderView;
    /**
     * True from the moment a decode is accepted until a failure, a rejection alert or onResume
     * clears it; while true, onQRCodeRead drops every decode.
     */
    boolean scanInProgress = false;

    ImageView galleryImage;
    boolean flashOn = false;
    ImageView flashImage;
    MerchantQRActivity merchantActivity;
    String token;
    RelativeLayout rootContainer;
    LinearLayout showQrLayout;
    LinearLayout scanQrLayout;
    CustomButton autoPayButton;
    LinearLayout toolbarLayout;
    /**
     * Kept from the last successful token-path response so it can be forwarded once secure login
     * returns.
     */
    private UpiMerchantQrInfoResponse qrInfo;
    /**
     * Once a rejection alert is shown this stays true, which stops submitUnionPayRequest from
     * posting and stops requestSuccess from stacking another alert.
     */
    private boolean dialogShown = false;
    Button backButton;

    public ScanQRFragment() {
        // Required empty public constructor
    }

    public ScanQRFragment(MerchantDetailFragment.MerchantDetailListener listener) {
        this.listener = listener;
    }

    /**
     * A "Token" argument read in onCreateView overwrites whatever was set here.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional at this point, but onCreateView and onQRCodeRead read "Token"
        // from them without a check, so the fragment needs arguments by then.
        if (getArguments() != null) {
            ARG_PARAM1 = getArguments().getString("param1");
            ARG_PARAM2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_scan_q_r, container, false);

        flashImage = root.findViewById(R.id.flash_on);
        galleryImage = root.findViewById(R.id.img_gallary);
        autoPayButton = root.findViewById(R.id.btnAutoPAy);
        backButton = root.findViewById(R.id.btnBack);
        rootContainer = root.findViewById(R.id.containser);
        showQrLayout = root.findViewById(R.id.layShowQR);
        scanQrLayout = root.findViewById(R.id.layScanQR);
        toolbarLayout = root.findViewById(R.id.show_toolbar);

        scanQrLayout.setVisibility(View.GONE);

        // The host activity must be a MerchantQRActivity, otherwise this cast throws
        // ClassCastException.
        merchantActivity = (MerchantQRActivity) getContext();

        // Returning false leaves the touch unconsumed, so the views underneath still receive it
        // after the toolbar is hidden.
        rootContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideToolbar();
                return false;
            }
        });

        // A "Token" argument switches the fragment to token mode: the back button shows, the
        // toolbar hides and decoded codes go to submitUnionPayRequest instead of
        // submitMerchantPayment.
        if (getArguments().getString("Token") != null) {
            token = getArguments().getString("Token");
            backButton.setVisibility(View.VISIBLE);
            hideToolbar();

        }
        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showSelectQrFragment();

            }
        });

        flashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOn mirrors the torch state. Both branches set the same background, so only
                // the icon tells the user whether the flash is on.
                if (flashOn) {
                    flashImage.setBackgroundResource(R.drawable.circle_user_image_gray);
                    flashImage.setImageResource(R.drawable.flash);
                    setFlashEnabled(false);
                    flashOn = false;
                } else {
                    flashOn = true;
                    flashImage.setBackgroundResource(R.drawable.circle_user_image_gray);
                    flashImage.setImageResource(R.drawable.act_flash);
                    setFlashEnabled(true);
                }
            }
        });

        showQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss2();
                    merchantActivity.setFlagLanguageVisible(false);
                }
            }
        });

        autoPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click is ignored and no activity is started.
                if (AppUtils2.isNetworkConnected(getContext())) {
                    Intent intent = new Intent(getContext(), UnionPayQrActivity.class);
                    intent.putExtra("unionPayCardToken", merchantActivity.unionPayToken);
                    startActivity(intent);

                }


            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The camera is started here, before the view is returned, and started again in onResume.
        initQrReader(root);
        scanQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return root;

    }



    private void setFlashEnabled(boolean isFlash) {

        // The torch request is skipped if the reader has not been set up yet.
        if (qrReaderView != null) {

            qrReaderView.setTorchEnabled(isFlash);
        }

    }

    /**
     * Adds the picker on top of this fragment rather than replacing it, and puts it on the back
     * stack, so going back returns to the live scanner.
     */
    private void showSelectQrFragment() {
        merchantActivity.setFlagLanguageVisible(false);
        Fragment fragment = new SelectQRCode();
        Bundle params_added = new Bundle();
        params_added.putInt(AppConstants2.Position, 2);
        fragment.setArguments(params_added);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, SelectQRCode.class.getName()).addToBackStack("UAB").commit();
    }


    private void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    private void initQrReader(View root) {
        qrReaderView = root.findViewById(R.id.qrdecoderview);
        qrReaderView.setOnQRCodeReadListener(this);
        // Autofocus interval in milliseconds; the l suffix makes the literal a long.
        qrReaderView.setAutofocusInterval(3000l);
        qrReaderView.setBackCamera();
        qrReaderView.setQRDecodingEnabled(true);


        qrReaderView.startCamera();
        qrReaderView.startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag so that a code can be scanned again after coming back, for example from
        // the login screen.
        scanInProgress = false;

        qrReaderView.startCamera();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the camera while the fragment is paused; onResume reopens it.
        qrReaderView.stopCamera();

    }

    @Override
    public void onQRCodeRead(Result result, PointF[] points) {
        Log.i("Value : ", scanInProgress + "  " + result.toString());
        // The flag is set before the request is built, so further decodes of the same code are
        // dropped. Decodes arriving while the fragment is not visible are ignored.
        if (!scanInProgress && isVisible()) {
            scanInProgress = true;
            if (getArguments().getString("Token") != null) {

                submitUnionPayRequest(result.toString());

            } else {
                submitMerchantPayment(result.toString());
            }
        }
    }

    /**
     * Posts the decoded text with the saved token, the stored mobile number and password, the
     * device id and an Amount of "0", under target 12136, which requestSuccess and requestFailure
     * use to route the reply. No post is made while a rejection alert is pending.
     */
    private void submitUnionPayRequest(String result) {


        if (AppUtils2.isNetworkConnected(getContext())) {
            scanInProgress = true;
            AppUtils2.showProgressDialog(getActivity(), "Please Wait!", true);
            NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
            Map<String, String> params = new HashMap<>();
            params.put("mpQrcPayload", result);
            params.put("Token", token);
            params.put("MobileNo", AppPreferences.getInstance().get("MOBILENO", ""));
            params.put("DeviceId", AppUtils2.getAndroidId(getActivity()));
            params.put("Amount", "0");
            params.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            if (!dialogShown) {
                requestSender.logAndPostMap(12136, params, ApiUrls.baseUrl);
            }
        } else {
            // Without a connection the flag stays set, so decodes stay blocked until onResume or a
            // failure callback clears it.
            scanInProgress = true;
        }


    }

    /**
     * Sends the decoded text as MerTransInfo with the stored account number, password and secure
     * token. requestSuccess does not act on this target, so a reply to it only dismisses the
     * progress dialog.
     */
    private void submitMerchantPayment(String result) {

        if (AppUtils2.isNetworkConnected(getContext())) {
            scanInProgress = true;
            AppUtils2.showProgressDialog(getActivity(), "Please Wait!", true);
            NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
            Map<String, String> params = new HashMap<>();
            params.put("MerTransInfo", result);
            params.put("UserOkAccNumber", AppPreferences.getInstance().get("MOBILENO", ""));
            params.put("Password", AppPreferences.getInstance().getPassword(getActivity()));
            params.put("SecureToken", AppPreferences.getInstance().get("token", ""));
            requestSender.putMapWithPrefix(1213456, params, ApiUrls.baseUrl);
        } else {
            scanInProgress = true;
        }

    }


    @Override
    public <T> void requestSuccess(int logicalTarget, T responseObject) {
        // The progress dialog is dismissed before anything else, so it closes whatever the target
        // or status is.
        AppUtils2.dismissProgressDialog();
        if (logicalTarget == 12136) {
            qrInfo = (UpiMerchantQrInfoResponse) responseObject;
            // No UI work is done if the activity is gone or finishing when the reply arrives.
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Only a non-null response with status code 200 moves on to secure login; any
                // other status shows the rejection alert.
                if (qrInfo != null && qrInfo.getStatusCode() == 200) {

                    openLoginActivity();

                } else {

                    if (!dialogShown) {
                        // The flag is cleared while the camera is stopped, so scanning resumes
                        // only once resumeScanning restarts the camera.
                        scanInProgress = false;
                        String message = getString(R.string.not_un_pay_qr);
                        DialogFragment frag = CommonDialogsForUpdateUi.newInstance(message, getString(R.string.ok), "", false, 0);
                        qrReaderView.stopCamera();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        frag.show(fm, "alert");
                        dialogShown = true;
                    }

                }
            }

        }
    }

    @Override
    public <T> void requestFailure(int logicalTarget, T errorObject) {
        // The flag is cleared for every target, but the alert is shown only for 12136. This path
        // does not set dialogShown, so a later code can still be posted.
        scanInProgress = false;

        AppUtils2.dismissProgressDialog();
        if (logicalTarget == 12136) {
            String message = getString(R.string.not_un_pay_qr);
            DialogFragment frag = CommonDialogsForUpdateUi.newInstance(message, getString(R.string.ok), "", false, 0);
            qrReaderView.stopCamera();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            frag.show(fm, "alert");
        }
    }

    /**
     * Starts secure login with request code 955 and the extra SECURELOGIN set to 954.
     * onActivityResult continues the flow only when 955 also comes back as the result code.
     */
    private void openLoginActivity() {

        Intent newActivity = new Intent(getActivity(), OKLoginActivity.class);

        String mobNo = AppPreferences.getInstance().get("MOBILENO_CC", "");
        String code = AppPreferences.getInstance().getCode(getContext());
        newActivity.putExtra("mobileNo", mobNo);
        newActivity.putExtra("Code", code);
        newActivity.putExtra("SECURELOGIN", 954);
        startActivityForResult(newActivity, 955);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openMerchantQrActivity() {
        // Nothing is opened if no token-path response has been stored.
        if (qrInfo != null) {
            Intent intent = new Intent(getActivity(), MerchantQRActivity.class);
            intent.putExtra("QRInfo", qrInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Secure login returned successfully
        if (requestCode == 955 && resultCode == 955) {
            openMerchantQrActivity();
            merchantActivity.setFlagLanguageVisible(false);
        }

    }


    @Override
    public void requestInternetIssue(int logicalTarget) {
        // Only dismisses the dialog and shows a toast. scanInProgress stays set, so scanning
        // resumes after the next onResume.
        AppUtils2.dismissProgressDialog();
        AppUtils2.showCustomToastString(getActivity(), getString(R.string.opps_msg), false);
    }

    /**
     * Flips the toolbar's visibility and then rebuilds its content in both cases.
     */
    public void toggleToolbar() {
        if (toolbarLayout.getVisibility() == View.VISIBLE) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        buildToolbarContent();
    }

    private void buildToolbarContent() {
        // Clearing first keeps repeated toggles from stacking copies of the inflated row.
        toolbarLayout.removeAllViews();
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.unipay_add_view, toolbarLayout, false);
        CustomTextView historyCTV = view.findViewById(R.id.txt_label_title);

        historyCTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantActivity.setToolbarTitle(getString(R.string.history));
                merchantActivity.setFlagLanguageVisible(false);
                // Replaces, rather than adds, the container content with the history screen, built
                // from the token held at click time.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new UnionPayHistory(token), "merchant_qr")
                        .commit();
            }
        });

        toolbarLayout.addView(view);

    }

    /**
     * A non-null result first goes back (popping the top back-stack entry, such as the gallery
     * picker) and then posts through the token path whatever the fragment's arguments are. A null
     * result stops the camera and shows the alert without setting dialogShown.
     */
    public void handleScanResult(Result text) {
        if (text != null) {
            getActivity().onBackPressed();
            submitUnionPayRequest(text.toString());
        } else {
            String message = getString(R.string.not_un_pay_qr);
            DialogFragment frag = CommonDialogsForUpdateUi.newInstance(message, getString(R.string.ok), "", false, 0);
            qrReaderView.stopCamera();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            frag.show(fm, "alert");
        }
    }

    /**
     * Clears dialogShown and restarts the camera. scanInProgress was already cleared when the
     * alert was shown, so the next decode is accepted.
     */
    public void resumeScanning() {
        dialogShown = false;
        qrReaderView.startCamera();
    }
}
