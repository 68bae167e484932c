/*
 * Shows a full-screen re-registration instruction dialog with a transparent window background and
 * the soft keyboard hidden. It recolours the host activity's status bar white and picks the
 * description text by app language. Closing it clears the saved "token" preference. Done dismisses
 * the dialog and opens NewRegistrationMainActivity, flagged as coming from re-registration.
 */
package com.melvivia.digitalkyats.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.newegistration.NewRegistrationMainActivity;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;

public class ReregistrationInstruction extends DialogFragment {

    /**
     * The arguments bundle is empty, so the dialog carries no input; it exists only to give the
     * usual factory form.
     */
    public static ReregistrationInstruction newInstance() {
        Bundle args = new Bundle();
        ReregistrationInstruction fragment = new ReregistrationInstruction();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both the dialog window and the host activity are needed, because the keyboard setting is
        // applied to both windows.
        if (null != dialog.getWindow() && getActivity()!=null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The transparent background lets the inflated layout's own shape and edges show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.re_registration_instruction, container, false);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag changes touch the host activity's window, not the dialog's, and only on API 21
        // and later where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        CustomTextView uni = view.findViewById(R.id.uni);
        // For the "mm" language, the Unicode description and the flagged typeface are used; every
        // other language gets the alternate description and the unflagged typeface.
        if (AppUtils2.getLanguage().equals("mm")) {
            uni.setText(getString(R.string.kyc_description_burmese_uni));
            uni.setTypeface(AppUtils2.getTypefaceByFlag(getContext(), true));
        } else {
            uni.setText(getString(R.string.kyc_description_burmese));
            uni.setTypeface(AppUtils2.getTypefaceByFlag(getContext(), false));
        }

        // This call runs after the branch above, so the text always ends up in the app typeface
        // whatever the language branch chose.
        uni.setTypeface(AppUtils2.getAppTypeface(getContext()));

        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        view.findViewById(R.id.tv_done).setOnClickListener(this::onDoneClicked);
    }

    private void onCloseClicked(View v) {
        // Closing stores an empty string under "token" before dismissing.
        AppPreferences.getInstance().save("token", (Object) "");
        dismiss();
    }

    private void onDoneClicked(View v) {
        // The dialog is dismissed first, then the registration screen starts with request code
        // 100, with both the previous-screen and re-registration extras set to true.
        dismiss();
        startActivityForResult(new Intent(getActivity(), NewRegistrationMainActivity.class).putExtra("IS_FROM_PREV", true).putExtra(AppConstants2.IsFromReRegistration, true), 100);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
