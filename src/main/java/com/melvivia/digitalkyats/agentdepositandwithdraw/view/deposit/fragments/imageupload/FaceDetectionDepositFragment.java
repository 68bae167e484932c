/*
 * Hosts the face capture step of a deposit and sends the captured selfie for upload. Reference
 * data and a token come from the arguments, and views are bound through ButterKnife. When the view
 * is created, two presenters are built. The field uploadPresenter holds the
 * FaceDetectionPresenter, which drives capture inside relRoot and imgCapture. The field
 * detectionPresenter holds the FaceUploadPresenter, which uploads. Through ImageSaveCallback the
 * fragment receives capture results, and through StatusView the presenters show progress and
 * messages, change steps or restart capture.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.imageupload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import garteto.DepositFragmentListener;
import garteto.EditTextUtils;
import garteto.FaceDetectionPresenter;
import garteto.FaceUploadPresenter;
import garteto.ImageSaveCallback;
import garteto.StatusView;

public class FaceDetectionDepositFragment extends Fragment implements ImageSaveCallback, StatusView {

    private FaceDetectionDepositFragment.ResultCallback resultCallback;
    private String errorText = "";
    private Dialog progressDialog = null;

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
    @Bind(R.id.img_capture)
    ImageView imgCapture;
    @Bind(R.id.rel_root)
    RelativeLayout relRoot;
    FaceDetectionPresenter uploadPresenter;
    private DepositFragmentListener listener;
    private FaceUploadPresenter detectionPresenter;
    private Data referenceData;
    private String token;

    public FaceDetectionDepositFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, referenceData and token stay null and are passed to the upload as
        // null.
        if (getArguments() != null) {
            referenceData = getArguments().getParcelable("datas");
            token = getArguments().getString("token");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_detection, container, false);
        // Fills the @Bind fields through the generated binder. onViewCreated and onResume use
        // them, so this must come first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after setupToolbar, so this title replaces the one set there each time the fragment
        // resumes.
        toolbarTitleText.setText(getString(R.string.face_recognization));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DepositFragmentListener, or attaching throws.
        if (context instanceof DepositFragmentListener) {
            listener = (DepositFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
    }

    /**
     * The upload presenter is built before capture starts, so a result arriving early can already
     * be uploaded.
     */
    private void initPresenter() {
        detectionPresenter = new FaceUploadPresenter(this);
        setupToolbar();
        uploadPresenter = new FaceDetectionPresenter(relRoot, imgCapture, this);
        uploadPresenter.startCapture();

    }

    private void setupToolbar() {
        toolbarTitleText.setText(getString(R.string.face_detection));
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onImageBytesReady(byte[] nv21, Bitmap bitmap) {

    }

    /**
     * The file is ignored, and a null bitmap uploads nothing. Otherwise a list holding one Base64
     * string of the bitmap is uploaded with the reference data and token.
     */
    @Override
    public void onImageFileReady(File file, Bitmap bitmap) {

        if (bitmap != null) {

            showProgress();
            ArrayList<String> images = new ArrayList<>();
            images.add(EditTextUtils.encodeBitmapToBase64(bitmap));
            detectionPresenter.uploadFaceImages(images, referenceData, token);

        }

    }

    @Override
    public void onImageError(String message) {
        // The error is passed on with code 1.
        detectionPresenter.handleError(message, 1);

    }

    @Override
    public void onImageDone() {

    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showMessage(String message) {
        // Messages that are empty after AppUtils2.toSafeString produce no toast.
        if (!AppUtils2.toSafeString(message).isEmpty()) {
            AppUtils2.showBottomToast(getContext(), message);
        }
    }

    @Override
    public boolean isViewActive() {
        // Active only while the fragment is both added and visible.
        return isAdded() && isVisible();
    }

    @Override
    public void onRetry() {
        showMessage(getString(R.string.please_try_again_later));
    }

    @Override
    public void onStepChanged(int step) {
        // Step 1 navigates back, and other steps are ignored.
        if (step == 1) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Position 1 starts a new capture, and other positions are ignored.
        if (position == 1) {
            uploadPresenter.startCapture();
        }
    }

    @Override
    public void onTextEntered(String text) {
        // Text is dropped when no ResultCallback is set.
        if (resultCallback != null) {
            resultCallback.deliverResult(text);
        }
    }


    public interface ResultCallback {
        void deliverResult(String text);
    }

}
