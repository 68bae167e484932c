/*
 * Shows a yes/no dialog built from a message, two button labels, a cancelable flag and an icon
 * resource, all passed through the arguments Bundle by newInstance. It reports the choice to the
 * host activity through ResultCallback.onResult. onCreate copies the arguments into fields, and
 * onViewCreated binds the views and applies them. An empty cancel label hides the "no" row. The
 * yes and no layout rows end up with their own debounced listeners that dismiss and report at
 * once, while the two buttons go through onClick, which reports one second after dismissing.
 */
package com.melvivia.digitalkyats.DialogHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;

@SuppressLint("ValidFragment")
public class CommonDialogsForUpdateUi extends DialogFragment implements View.OnClickListener {

    /**
     * Defaults that stay in place when the fragment has no arguments.
     */
    private String titleText = "";
    private String okLabel = "";
    private String cancelLabel = "";
    private boolean cancelable = false;
    private int alertImage = R.drawable.uab_qr_error;
    ImageView alertIcon;
    CustomTextView contentText;
    CustomButton yesButton, noButton;
    RelativeLayout yesLayout, noLayout;
    /**
     * Shared by the two layout-row listeners to drop a second tap within 1000 ms. The button path
     * through onClick does not read it.
     */
    private long lastClickTime;
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    private ResultCallback callback;

    /**
     * Values go into the arguments Bundle so they survive fragment recreation. Each key here must
     * match the one onCreate reads, including "alertImageResorce".
     */
    public static CommonDialogsForUpdateUi newInstance(final String titleText, final String okLabel, String cancelLabel, final boolean cancelable, final int alertImage) {
        CommonDialogsForUpdateUi oCDialog = new CommonDialogsForUpdateUi();
        Bundle args = new Bundle();
        args.putString("title", titleText);
        args.putString("okBtnName", okLabel);
        args.putString("cancelBtnName", cancelLabel);
        args.putBoolean("cancelable", cancelable);
        args.putInt("alertImageResorce", alertImage);
        oCDialog.setArguments(args);
        return oCDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titleText = AppUtils2.toSafeString((Object) getArguments().getString("title"));
            okLabel = AppUtils2.toSafeString((Object) getArguments().getString("okBtnName"));
            cancelLabel = AppUtils2.toSafeString((Object) getArguments().getString("cancelBtnName"));
            cancelable = getArguments().getBoolean("cancelable");
            // The icon falls back to uab_qr_error when its key is absent.
            alertImage = getArguments().getInt("alertImageResorce", R.drawable.uab_qr_error);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultCallback, or attaching throws ClassCastException.
        callback = (ResultCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.updated_dialog_common, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (null != dialog.getWindow()) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * DialogFragment's onCreateDialog builds the dialog with this theme.
     */
    @Override
    public int getTheme() {
        return R.style.WideDialogLocation;
    }

    private void bindViews(View rootView) {
        alertIcon = rootView.findViewById(R.id.img_alert);
        contentText = rootView.findViewById(R.id.tvContent);
        yesButton = rootView.findViewById(R.id.btn_yes);
        noButton = rootView.findViewById(R.id.btn_no);
        noLayout = rootView.findViewById(R.id.relNoClick);
        yesLayout = rootView.findViewById(R.id.relYesClick);
        contentText.setText(titleText);
        applyConfig();
    }

    private void applyConfig() {
        // Controls whether the back key and outside touches can dismiss the dialog.
        setCancelable(cancelable);
        alertIcon.setImageResource(alertImage);
        yesButton.setText(okLabel);
        yesButton.setText(okLabel);
        noButton.setText(cancelLabel);
        // An empty cancel label hides the whole "no" row, leaving a single-choice dialog.
        if(cancelLabel.isEmpty()){
            noLayout.setVisibility(View.GONE);
        }

        // A View keeps only its last OnClickListener, so the two layout rows are reassigned below.
        // Only btn_yes and btn_no keep routing to onClick.
        noLayout.setOnClickListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        yesLayout.setOnClickListener(this);
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The dialog is dismissed before the callback, so the host reacts after closing
                // has begun.
                dismiss();
                callback.onResult(false);
            }
        });

        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                dismiss();
                callback.onResult(true);
            }
        });
    }

    /**
     * The result is posted 1000 ms after dismiss on a Handler tied to the current thread's Looper.
     * The callback field set in onAttach is used when it fires.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_yes:
            case R.id.relYesClick:
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            callback.onResult(true);
                    }
                },1000);
                break;
            case R.id.btn_no:
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            callback.onResult(false);
                    }
                },1000);
                break;
            case R.id.relNoClick:
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            callback.onResult(false);
                    }
                },1000);
                break;
        }
    }
}
