/*
 * Runs a face capture and verification step in the withdraw flow. Once the view exists,
 * FaceDetectionPresenter captures over the bound root and image views. The captured picture is
 * base64-encoded and sent through FaceVerifyPresenter together with the withdraw data and token
 * taken from the arguments. The presenters report back through the FaceCaptureView and
 * ImageSaveCallback methods below. On code 200 a success dialog shows for 2 seconds, then the
 * target fragment receives the response and the last uploaded text, and the screen goes back;
 * other results open a dialog that the presenter tags with a code which onConfirm and onRetake
 * check.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.CodeResponse;
import garteto.DepositFragmentListener;
import garteto.EditTextUtils;
import garteto.FaceCaptureView;
import garteto.FaceDetectionPresenter;
import garteto.FaceVerifyPresenter;
import garteto.ImageSaveCallback;

import pl.droidsonroids.gif.GifImageView;

public class FaceDetectionFragment extends Fragment implements ImageSaveCallback, FaceCaptureView {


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
    /**
     * Set in onAttach, which throws if the host activity does not implement
     * DepositFragmentListener; cleared in onDetach.
     */
    private DepositFragmentListener listener;
    @Bind(R.id.img_capture)
    ImageView imgCapture;
    @Bind(R.id.rel_root)
    RelativeLayout relRoot;
    /**
     * Created in setupCapture over relRoot and imgCapture, with this fragment as its callback;
     * onRetake restarts it.
     */
    FaceDetectionPresenter captureController;

    /**
     * Both are read from the arguments in onCreate and passed unchanged to each face check; they
     * stay null when there are no arguments.
     */
    private Data withdrawData;
    private String token;
    private FaceVerifyPresenter presenter;

    // receives the verification result together with the uploaded text
    public interface FaceResultListener {
        void onVerified(CodeResponse response, String pendingTranscationNumber);
    }

    private FaceResultListener resultListener;
    /**
     * Holds the last value from showUploadedUrl and goes to resultListener on success; it stays
     * the empty string if nothing was uploaded.
     */
    private String pendingText = "";
    private Dialog dialog = null;
    /**
     * Runs the delayed close after a successful check; onDestroy empties its queue.
     */
    private final Handler resultHandler = new Handler();

    /* ---------------- lifecycle ---------------- */

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, withdrawData, token and resultListener all stay null, so a successful
        // check only goes back and tells nobody.
        if (getArguments() != null) {



            withdrawData = getArguments().getParcelable("datas");
            token = getArguments().getString("token");
            // The screen that opened this one for the face check gets its result.
            if (getTargetFragment() instanceof FaceResultListener) {
                resultListener = (FaceResultListener) getTargetFragment();
            }

        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_detection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so this title replaces the face_detection title set in
        // setupToolbar each time the screen resumes.
        toolbarTitleText.setText(getString(R.string.face_recognization));

    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DepositFragmentListener) listener = (DepositFragmentListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound by this point, so relRoot and imgCapture are non-null when the capture
        // presenter is built.
        setupCapture();
    }

    private void setupCapture() {

        presenter = new FaceVerifyPresenter(this);

        setupToolbar();


        captureController= new FaceDetectionPresenter(relRoot, imgCapture, this);

        // Capture starts right away; onRetake calls this again to restart after an image error.
        captureController.resetAndStart();

    }

    private void setupToolbar() {


        // title and back navigation
        toolbarTitleText.setText(getString(R.string.face_detection));
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(v -> onBackClicked());

    }

    private void onBackClicked() {
        getActivity().onBackPressed();
    }
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, and any later callback that touches the toolbar or capture views
        // will find null fields.
        ButterKnife.unbind(this);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback, so the pending success runnable cannot
        // dismiss the dialog, notify the listener or press back on a destroyed fragment.
        resultHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onImageFileReady(File imageFile, Bitmap bitmap) {

        // The capture presenter hands the result twice: the taken picture (with its file) and, 1.5 s
        // later, the last preview frame without a file. Only the picture is submitted, so one face
        // check (and one OTP) follows a capture.
        if (bitmap != null && imageFile != null) {

            showProgress();
            ArrayList<String> images = new ArrayList<>();
            // Only the bitmap is sent, as one base64 string in a one-element list; the file itself
            // is not uploaded here.
            images.add(EditTextUtils.encodeBitmapToBase64(bitmap));

            presenter.submitImages(images, withdrawData, token); // token can be null here
        }

    }



    @Override
    public void onImageBytesReady(byte[] bytes, Bitmap bitmap) {

    }

    @Override
    public void onImageError(String msg) {
        // Code 1 marks an image error: onConfirm then leaves the screen and onRetake restarts
        // capture.
        presenter.showDialog(msg, 1);
    }

    @Override public void onImageDone() {}

    // ---- FaceCaptureView contract ----

    @Override public void showProgress() {AppUtils2.showProgressDialog(getActivity(), "", false);}

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override public void showError(String message) {

    }

    @Override
    public void showMessage(String msg) {

        // Messages that AppUtils2.toSafeString turns into an empty string are not shown.
        if (!AppUtils2.toSafeString(msg).isEmpty()) {

            AppUtils2.showBottomToast(getContext(), msg);

        }
    }

    @Override public void showSuccess() {


    }

    @Override public void showNoResponse() {}

    @Override public void onCancelled() {}

    @Override public void showConnectionError() {
        showMessage(getString(R.string.please_try_again_later));
    }

    @Override public boolean isViewActive() {
        // Returns true only while the fragment is both added and visible, and false once it is
        // detached or hidden.
        return ((java.util.function.BooleanSupplier) () -> isAdded() && isVisible()).getAsBoolean();
    }
    
    // Update UI after verification
    @Override 
    public void showLivenessResult(CodeResponse response) {
        // Only code 200 counts as verified; a null response or any other code goes to the mismatch
        // dialog.
        if (response != null && response.getCode() == 200) {
            // Closes an earlier success dialog, so at most one is open and the field always refers
            // to the one being shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            
            dialog = new Dialog(getContext(), R.style.WideDialog);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.otp_dialog_with_draw);
            GifImageView girAlter = dialog.findViewById(R.id.gir_alter);
            girAlter.setVisibility(View.VISIBLE);

            CustomTextView textView = dialog.findViewById(R.id.txt_message);
            textView.setText(getString(R.string.face_verified));
            textView.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
            // Not cancelable, so the user cannot close it before the timed close below.
            dialog.setCancelable(false);
            dialog.show();
            
            // After 2000 ms the dialog closes, the target fragment receives the response with
            // pendingText, and the screen goes back. For example, after showUploadedUrl("x") the
            // listener receives "x".
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
            dialog.dismiss();
            if (resultListener != null) {
                resultListener.onVerified(response,pendingText);
            }

            getActivity().onBackPressed();

            
                }
            }, 2000);
        } else {
            // Code 2 marks a mismatch, and onConfirm and onRetake act only on code 1, so this
            // dialog neither goes back nor restarts capture.
            presenter.showDialog(getString(R.string.face_not_matching), 2);
        }
    }

    @Override
    public void onConfirm(int callFrom) {

        if (callFrom == 1) {

            getActivity().onBackPressed();

        }

    }

    @Override
    public void onRetake(int callFrom) {


        if (callFrom == 1) {
            captureController.resetAndStart();
        }
    }

    @Override 
    public void showUploadedUrl(String url) {

        // Kept until a successful check passes it to resultListener.onVerified; a later call
        // overwrites the earlier value.
        pendingText = url;
        refreshView();

    }

    private void refreshView() {



    }
}
