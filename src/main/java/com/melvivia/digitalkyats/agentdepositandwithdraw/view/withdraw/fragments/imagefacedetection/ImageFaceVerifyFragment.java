/*
 * Withdraw-flow screen that asks for a proof photo, uploads it and, once the payment succeeds,
 * moves on to the receipt screen. When the view is created it builds a WithdrawPresenter, sets up
 * the toolbar and asks the presenter for a dialog tagged 6. That is the action id onDialogAction
 * turns into opening the camera, which tapping the take-picture layout also does. A captured photo
 * comes back through onActivityResult, is scaled by Glide, shown in the zoomable image and sent
 * Base64-encoded with the details, location and otp read from the arguments. The WithdrawView
 * callbacks then chain: a save result with data leads to a payment submission, and a 200 payment
 * result with data shows a success dialog that opens the receipt.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.imagefacedetection;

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

import androidx.annotation.Nullable;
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
import androidx.core.app.ActivityCompat;
import garteto.WithdrawPresenter;
import garteto.WithdrawView;

import pl.droidsonroids.gif.GifImageView;

public class ImageFaceVerifyFragment extends Fragment implements WithdrawView {


    /**
     * Created in onViewCreated, so setupToolbar and the callbacks below depend on the view having
     * been created first.
     */
    private WithdrawPresenter presenter;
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
     * Rotation in degrees applied to the image; it starts at 0 and changes only in
     * onOptionsItemSelected.
     */
    private float rotation;
    /**
     * Stays null unless the host context implements DepositFragmentListener; openReceiptFragment
     * uses it to push the receipt screen.
     */
    private DepositFragmentListener listener;
    private Dialog dialog;
    /**
     * Read from the arguments in onCreate and passed unchanged to the upload and payment calls.
     */
    private Data details;
    private Location location;
    private String otp;
    /**
     * Filled by the save and payment callbacks; openReceiptFragment puts both into the receipt's
     * arguments, the payment one through its getData().
     */
    private SaveResponseModel saveResponse;
    private PaymentResponseModel paymentResponse;

    public ImageFaceVerifyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DepositFragmentListener)
            listener = (DepositFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_verify, container, false);
        // The annotated fields stay null until this bind runs, and they are cleared again in
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, details, location and otp stay null and are passed on as null.
        if (getArguments() != null) {
            details = getArguments().getParcelable("details");
            location = getArguments().getParcelable("location");
            otp = getArguments().getString("otp");
        }
        // Required so the options menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items added by the activity or other fragments before inflating share_menu, then
        // hides both of its items and also disables the save item.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.share_menu, menu);
        menu.findItem(R.id.menu_item).setVisible(false);
        MenuItem share = menu.findItem(R.id.menu_save);
        share.setVisible(false);
        share.setEnabled(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            // Steps a quarter turn per press: 0 becomes 90, then 180, 270 and 360. Because 360 is
            // handled like 0, the next press returns to 90.
            if (rotation == 0 || rotation == 360) {
                rotation = 90;
            } else if (rotation == 90) {
                rotation = 180;
            } else if (rotation == 180) {
                rotation = 270;
            } else if (rotation == 270) {
                rotation = 360;
            }

            // setRotation sets an absolute angle, so the view takes the stored value instead of
            // adding to its current rotation.
            image.setRotation(rotation);

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenterAndViews();
    }

    private void initPresenterAndViews() {
        presenter = new WithdrawPresenter(this);
        setupToolbar();
        takePicLayout.setOnClickListener(v -> openCamera());
    }

    private void openCamera() {
        // With the permission granted, EasyImage starts the camera for this fragment and the photo
        // arrives in onActivityResult. Otherwise only the permission request is made through the
        // activity, and the camera is not opened in this call.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //Open Camera
            EasyImage.openCamera(this);
        } else {
            //Permission not Granted So request for Permission
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    111);
        }
    }


    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(this::onBackClicked);
        toolbarTitleText.setText(getString(R.string.take_photo_with_draw));
        // Prompts for the proof photo as soon as the screen is built; the id 6 is the one
        // onDialogAction maps to openCamera.
        presenter.showDialog(getString(R.string.withdraw_proof), 6);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source) {
                // The picked file is decoded as a bitmap for a 480 by 720 target, which bounds the
                // size of what is encoded and uploaded.
                Glide.with(getContext())
                        .asBitmap()
                        .load(file)
                        .into(new SimpleTarget<Bitmap>(480, 720) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition glideAnimation) {
                                setImageAndVerify(resource, glideAnimation);

                            }

                            public void setImageAndVerify(Bitmap resource, Transition glideAnimation) {
                                // Shows the photo first, then wraps its Base64 text in a
                                // one-element list, the form uploadImages takes.
                                image.setImageDrawable(new BitmapDrawable(getResources(), resource));
                                ArrayList<String> encodedImages = new ArrayList<>();
                                encodedImages.add(EditTextUtils.encodeBitmapToBase64(resource));
                                presenter.uploadImages(details, location, encodedImages, otp);
                            }
                        });

            }

            @Override
            public void onImagePickerError(Exception error, EasyImage.ImageSource source) {
                // A capture error raises the same proof prompt again, so the user can retry.
                presenter.showDialog(getString(R.string.withdraw_proof), 6);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {

            }
        });
    }


    @Override
    public void showSaveResult(SaveResponseModel response) {
        // Only a response with data is stored and turned into a payment; otherwise no payment is
        // submitted.
        if (response.getData() != null) {
            saveResponse = response;
            presenter.submitPayment(details, response, location);
        }

    }

    @Override
    public void showSaveError(String message) {

    }

    @Override
    public void showPaymentResult(PaymentResponseModel response) {
        // Success needs a non-null response, code 200 and data together; anything else shows
        // nothing.
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            paymentResponse = response;
            showSuccessDialog(getString(R.string.Paymentsuccessful), 1);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", true);

    }

    @Override
    public void hideProgress() {
        AppUtils2.hideProgressDialog();

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public boolean isViewActive() {
        // A detached or hidden fragment counts as inactive.
        return this.isAdded() && this.isVisible();
    }

    @Override
    public void onDialogCancel(int i) {

    }

    @Override
    public void hideLoader2() {

    }

    private void showSuccessDialog(String message, int type) {
        // Dismisses a dialog still showing from an earlier call, so only one success dialog is on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getContext(), R.style.WideDialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The platform accepts window features only before content is set, so this has to come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.otp_dialog_with_draw);
        GifImageView gifImageView = dialog.findViewById(R.id.gir_alter);
        // The animation view is hidden and revealed 200 ms later, after the dialog has appeared.
        gifImageView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifImageView.setVisibility(View.VISIBLE);
            }
        }, 200);
        CustomTextView txtMessage = dialog.findViewById(R.id.txt_message);

        txtMessage.setText(message);
        // Type 1, the only type passed here, keeps the layout's own image; any other type would
        // swap in the verify image.
        switch (type) {
            case 1:
                break;
            default:
                gifImageView.setImageResource(R.drawable.otp_verify);
                break;
        }
        txtMessage.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
        // Because the dialog cannot be cancelled, the way out is the timed step below, which
        // closes it after 2000 ms and opens the receipt.
        dialog.setCancelable(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                openReceiptFragment();
            }
        }, 2000);
    }

    @Override
    public void onDialogAction(int actionId) {
        // Action 1 opens the receipt at once, action 6 opens the camera, and other ids do nothing.
        switch (actionId) {
            case 1:
                openReceiptFragment();
                break;
            case 6:
                openCamera();
        }
    }

    private void openReceiptFragment() {
        // The receipt gets the saved response under RECEIVED_DATA and the payment data under
        // PAYMENT_SUCCESS, and the host listener shows it.
        Fragment fragment = new WithDrawReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("RECEIVED_DATA", saveResponse);
        bundle.putParcelable("PAYMENT_SUCCESS", paymentResponse.getData());
        fragment.setArguments(bundle);
        listener.addFragment(fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not reference the destroyed view.
        ButterKnife.unbind(this);
    }
}
