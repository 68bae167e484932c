/*
 * Lets an agent photograph proof for a withdrawal and then drives that withdrawal through to its
 * receipt. The camera is opened through EasyImage, and Glide loads the captured file as a bitmap
 * no larger than 480 by 720. The bitmap is shown in the zoomable preview, Base64-encoded and
 * passed to the presenter together with the details, location and OTP taken from the fragment
 * arguments. The presenter then calls back in order: showSaveResult keeps the save response and
 * submits the payment, and showPaymentResult keeps the payment response and shows a success
 * dialog. Two seconds later the dialog asks the host listener to show the receipt fragment with
 * both responses.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagepreview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt.WithDrawReceiptFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.ZoomImageView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;

import garteto.AppUtils2;
import pl.aprilapps.easyimage.EasyImage;
import androidx.core.content.ContextCompat;
import garteto.DepositFragmentListener;
import garteto.EditTextUtils;
import garteto.PaymentResultPresenter;
import garteto.PaymentResultView;
import androidx.core.app.ActivityCompat;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements PaymentResultView so that the presenter created in initViews can report save and
 * payment results, progress and dialog actions back to this fragment.
 */
public class ImageVerifyFragment extends Fragment implements PaymentResultView {

    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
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
    @Bind(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @Bind(R.id.image)
    ZoomImageView image;
    @Bind(R.id.text_attachment)
    CustomTextView textAttachment;
    @Bind(R.id.take_pic_layout)
    LinearLayout takePicLayout;
    /**
     * The fields details, location and otp come from the arguments in onCreate and are passed
     * unchanged to the upload and payment calls.
     */
    private Data details;
    private Location location;
    private String otp;
    private PaymentResultPresenter presenter;
    private SaveResponseModel saveResponse;
    private PaymentResponseModel paymentResponse;
    /**
     * Stays null if the host activity does not implement DepositFragmentListener.
     */
    private DepositFragmentListener listener;
    private Dialog dialog;
    /**
     * Cumulative preview angle in degrees, advanced by a quarter turn per press of the save menu
     * item.
     */
    private float rotation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is used as the listener only when it implements the interface.
        if(context instanceof DepositFragmentListener){
            listener = (DepositFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_verify,
                container, false);
        // Fills the @Bind fields from the inflated view, so they exist only from here until
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, details, location and otp stay null and are still passed on to the
        // presenter as they are.
        if(getArguments() != null){
            details = getArguments().getParcelable("details");
            location = getArguments().getParcelable("location");
            otp = getArguments().getString("otp");
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the items the host or earlier fragments added before inflating share_menu, then
        // hides both items and disables the save item.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem itemShare = menu.findItem(R.id.menu_item);
        itemShare.setVisible(false);
        MenuItem save = menu.findItem(R.id.menu_save);
        save.setVisible(false);
        save.setEnabled(false);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cycle runs 0, 90, 180, 270, 360, 90 and so on. Starting from 0, the first press
        // gives 90 and the fourth gives 360, which looks the same as 0, and the next press wraps
        // to 90. Any other value leaves the angle as it is.
        if(item.getItemId() == R.id.menu_save){
            // Rotate the preview a quarter turn each time
            if(rotation == 0 || rotation == 360) rotation =90;
            else if(rotation == 90) rotation = 180;
            else if(rotation == 180) rotation = 270;
            else if(rotation == 270) rotation = 360;

            image.setRotation(rotation);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The presenter must exist before setupToolbar, because setupToolbar calls
        // presenter.showDialog.
        presenter = new PaymentResultPresenter(this);
        setupToolbar();
        takePicLayout.setOnClickListener(v -> openCamera());
    }

    private void openCamera() {
        // If the camera permission is missing, this tap only requests it, with request code 111,
        // and does not open the camera.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            EasyImage.openCamera(ImageVerifyFragment.this);
        else ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.CAMERA}, 111);
    }

    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(this::onBackClicked);
        toolbarTitleText.setText(getString(R.string.take_photo_with_draw));
        // Action code 6 is the one that onDialogAction handles by opening the camera.
        presenter.showDialog(getString(R.string.withdraw_proof), 6);

    }


    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage checks whether this result belongs to its camera request and reports the
        // outcome through these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(final File copiedFile, EasyImage.ImageSource source) {
                // The 480 by 720 target size makes Glide decode a scaled bitmap instead of the
                // full-size photo, which keeps the Base64 payload small.
                Glide.with(getContext()).asBitmap().load(copiedFile).into(new SimpleTarget<Bitmap>(480,720) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                     handleBitmap(resource, glideAnimation);
                    }

                    public void handleBitmap(Bitmap resource,
                                   Transition<? super Bitmap> glideAnimation){
                        image.setImageDrawable(new BitmapDrawable(getResources(), resource));
                        // Even one photo is sent as a list, because uploadImages takes a list of
                        // encoded images.
                        ArrayList<String> bitmaps = new ArrayList<>();
                        bitmaps.add(EditTextUtils.encodeBitmapToBase64( resource));
                        presenter.uploadImages(details, location, bitmaps, otp);
                    }
                });
            }
            // On an error or a cancel, no preview is set and nothing is uploaded.
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {}
            @Override
            public void onCanceled(EasyImage.ImageSource source) {}
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Callbacks that arrive later and use them, such as a Glide
        // result, would find null.
        ButterKnife.unbind(this);
    }

    @Override
    public void showPaymentResult(PaymentResponseModel model) {
        // Ignores a null model, any code other than 200, or missing data, so in those cases
        // paymentResponse stays unset and no receipt opens.
        if(model == null || model.getCode() != 200 || model.getData() == null)
            return;
        this.paymentResponse = model;
        showSuccessDialog(getString(R.string.Paymentsuccessful),1);
    }

    private void showSuccessDialog(String message, int action) {
        // Dismisses any dialog still showing before the field is replaced, so only one success
        // dialog is on screen at a time.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getContext(),R.style.WideDialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.otp_dialog_with_draw);
        GifImageView imageAlert = (GifImageView)dialog.findViewById(R.id.gir_alter);
        imageAlert.setVisibility(View.VISIBLE);
        CustomTextView txt_confirmationText = (CustomTextView)dialog.findViewById(R.id.txt_message);
        txt_confirmationText.setText(message);

        // Action 1 keeps the default animation, and any other action shows the otp_verify image.
        if(action != 1) imageAlert.setImageResource(R.drawable.otp_verify);

        txt_confirmationText.setTypeface(AppUtils2.getAppTypeface(getContext()),Typeface.BOLD);
        // The dialog cannot be cancelled, so the only way it closes is the delayed task below.
        dialog.setCancelable(false);
        dialog.show();

        // Close the dialog after two seconds and move on to the receipt
        Handler handler = new Handler();
        // The Handler posts to the looper of the thread that called this method, and the task
        // dismisses the dialog through the field at the moment it runs.
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                openReceipt();
            }
        }, 2000);
    }

    @Override
    public void onDialogAction(int action) {
        // Codes other than 1 and 6 are ignored.
        switch (action){
            case 1 : openReceipt();
                    break;
            case 6 : openCamera();
                    break;
        }
    }

    /**
     * Relies on showSaveResult and showPaymentResult having both run. paymentResponse must be set,
     * because getData is called on it.
     */
    private void openReceipt() {
        final WithDrawReceiptFragment fragment = new WithDrawReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("RECEIVED_DATA", saveResponse);
        bundle.putParcelable("PAYMENT_SUCCESS", paymentResponse.getData());
        fragment.setArguments(bundle);
        listener.addFragment(fragment);
    }

    @Override
    public void showSaveResult(SaveResponseModel model) {
        // Payment is submitted only when the save response has data. The response is stored first
        // so that openReceipt can pass it on.
        if(model.getData() != null){
           this.saveResponse  = model;
            presenter.submitPayment(details, model, location);
        }
    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", true);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public boolean isViewActive() {
        // Reports the view as active only while the fragment is attached and visible.
        return isAdded() && isVisible();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }
}
