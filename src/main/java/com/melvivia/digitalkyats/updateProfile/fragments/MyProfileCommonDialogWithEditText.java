/*
 * Shows a small dialog with a title, one text field and OK/Cancel buttons, and returns the entered
 * text to the host activity through EventTracker.logEvent, together with the key code the dialog
 * was opened with. The arguments KEY_CODE, DIALOG_TITLE and HINT_TEXT are read in onViewCreated
 * after the views are looked up. onStart then scales and fades the window in over 500 ms. Typed
 * text passes through a character filter, a 30-character limit and a watcher that normalises
 * spaces. OK or Cancel plays the reverse animation and dismisses the dialog when it ends.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;
import garteto.DocumentType;
import garteto.EditTextUtils;
import garteto.EventTracker;

public class MyProfileCommonDialogWithEditText extends DialogFragment implements View.OnClickListener {

    private long lastClickTime = 0;
    /**
     * Value taken from KEY_CODE. It is passed back unchanged to logEvent and is compared with
     * BUSINESS_DETAILS_OWNERSHIP_TYPE to choose the empty-input message.
     */
    private int keyCode;
    private String dialogTitle;
    private String hintText;
    private EventTracker listener;
    private CustomTextView titleView;
    private CustomEdittext editText;
    private Button okButton;
    private Button cancelButton;
    private View rootView;
    /**
     * Set in onStart before animateIn runs; the closing animation reuses it, so both animations
     * last 500 ms.
     */
    private int animationDuration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EventTracker) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_profile_common_dialog_edit_text, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        animationDuration = 500;
        animateIn();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initViews because initViews looks the views up from this root, and
        // readArguments needs those views, so the order of these calls matters.
        rootView = view;
        initViews();
        readArguments();
    }

    private void initViews() {
        titleView = (CustomTextView) rootView.findViewById(R.id.tv_alert_title_name);
        editText = (CustomEdittext) rootView.findViewById(R.id.edt_enter_other_field);
        okButton = (Button) rootView.findViewById(R.id.tv_ok);
        cancelButton = (Button) rootView.findViewById(R.id.tv_cancel);
        setupListeners();
        editText.requestFocus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must be called before the dialog's content view is set, which is why
            // it is done while the dialog is created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_rounded_corner));
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils2.toggleKeyboard(getActivity());
        hideKeyboard();
    }


    private void readArguments() {
        // Without arguments, keyCode stays 0 and the title and hint keep their values from the
        // layout.
        if (getArguments() == null) return;
        keyCode = getArguments().getInt("KEY_CODE");
        dialogTitle = getArguments().getString("DIALOG_TITLE");
        hintText = getArguments().getString("HINT_TEXT");
        titleView.setText(dialogTitle);
        editText.setHint(hintText);
    }

    private void animateIn() {
        // When the dialog has no window, this step is skipped and the dialog appears without
        // animation.
        if (getDialog() != null && getDialog().getWindow() != null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(), pvhX, pvhY, pvhZ);
            objectAnimator.setDuration(animationDuration);
            objectAnimator.start();
        }

    }

    private void animateOutAndDismiss() {
        editText.clearFocus();
        hideKeyboard();
        // dismiss is called only from onAnimationEnd, so the dialog closes once the 500 ms
        // shrink-and-fade finishes.
        if (getDialog() != null && getDialog().getWindow() != null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(getDialog().getWindow().getDecorView(), pvhX, pvhY, pvhZ);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideKeyboard();
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            objectAnimator.setDuration(animationDuration);
            objectAnimator.start();
        }

    }

    private void hideKeyboard() {
        // Hides the soft keyboard from whichever view in the activity holds focus; if no view has
        // focus, it does nothing.
        if (getActivity() == null) return;
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    private void setupListeners() {
        this.editText.requestFocus();
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            onEditFocusChanged(v, hasFocus);
        });
        editText.addTextChangedListener(new TrimmingTextWatcher(editText));
        // The character filter runs first, then LengthFilter(30) cuts longer input; for example, a
        // 35-character paste keeps only its first 30 characters.
        InputFilter[] FilterArray = {AppUtils2.characterFilter, null};
        InputFilter lengthFilter = new InputFilter.LengthFilter(30);
        FilterArray[1] = lengthFilter;
        editText.setFilters(FilterArray);
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus)
            onEditFocused();
    }

    private void onEditFocused() {
    }

    @Override
    public void onClick(View v) {
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            // Taps less than 500 ms after the last accepted one are dropped; for example, taps at
            // 2000 and 2400 ms count once.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
            lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Input made only of whitespace counts as empty. The toast asks for an owner
                    // type when keyCode is the ownership-type ordinal and for an address type
                    // otherwise, and the dialog stays open.
                    if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                        if (this.keyCode == DocumentType.BUSINESS_DETAILS_OWNERSHIP_TYPE.ordinal()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_owner_type), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_address_type), Toast.LENGTH_SHORT).show();
                        }

                        return;
                    }
                    // The text is passed exactly as it appears in the field, without a further
                    // trim, paired with keyCode.
                    this.listener.logEvent(this.keyCode, editText.getText().toString());
                    this.animateOutAndDismiss();
                    break;
                case R.id.tv_cancel:
                    // Cancel closes the dialog without reporting anything to the listener.
                    this.animateOutAndDismiss();
                    AppUtils2.hideKeyboard(getActivity());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only onTextChanged does any work; the before and after callbacks are empty.
     */
    public class TrimmingTextWatcher implements TextWatcher {
        View watchedView;

        TrimmingTextWatcher(EditText edittext) {
            this.watchedView = edittext;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher edits the outer editText, not watchedView; the id check only limits it
            // to the other-field input.
            if (this.watchedView.getId() == R.id.edt_enter_other_field) {
                try {
                    EditTextUtils.trimEditTextSpaces(editText);
                    if (editText.getText() != null) {
                        String mText = editText.getText().toString();
                        // A leading space is handled by trimming the whole text, so " ab" becomes
                        // "ab". Otherwise each double space is replaced by a single space, so "a
                        // b" becomes "a b".
                        if (mText.startsWith(" ")) {
                            editText.setText(mText.trim());
                        } else if (editText.getText().toString().contains("  ")) {
                            editText.setText(editText.getText().toString().replace("  ", " "));
                            // setText resets the cursor, so the cursor is moved to the end of the
                            // new text, here position 3.
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
