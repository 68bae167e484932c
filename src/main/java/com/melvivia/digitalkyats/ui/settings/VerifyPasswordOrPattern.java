/*
 * Asks the user to re-enter the saved password or draw the saved pattern, checks it against
 * AppPreferences, and on a match reports it to the host activity's InputCallback. The Position
 * argument picks the mode: 0 shows only the text field, and 1 shows only the pattern grid. Each
 * added pattern cell is encoded with the stored mobile number and written into the same text
 * field. The done check therefore compares the field's text against the saved password in both
 * modes. Shrinking the text clears the drawn pattern, and every failure is reported through
 * showDialog.
 */
package com.melvivia.digitalkyats.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eftimoff.patternview.PatternView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.InputCallback;

public class VerifyPasswordOrPattern extends Fragment implements TextWatcher, View.OnClickListener, PatternView.OnPatternCellAddedListener {

    private CustomEdittext passwordInput;
    private CustomTextView enterPasswordText;
    InputCallback callback;
    private String password = "";
    private int lastLength;
    private View rootView;
    private CustomTextView clearButton, doneButton;
    private PatternView patternView;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // callback is set only for an Activity context, and the cast fails if the host does not
        // implement InputCallback.
        if (context instanceof Activity) callback = (InputCallback) context;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        initViews(view);
    }

    private void initViews(View view) {
        clearButton = (CustomTextView) view.findViewById(R.id.btn_clear);
        doneButton = (CustomTextView) view.findViewById(R.id.btn_done);
        patternView = (PatternView) view.findViewById(R.id.patternView);
        passwordInput = (CustomEdittext) view.findViewById(R.id.et_pattern_password);
        enterPasswordText = (CustomTextView) view.findViewById(R.id.tv_enter_password);

        clearButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        patternView.setOnPatternCellAddedListener(this);
        passwordInput.addTextChangedListener(this);
        // The keyboard's Done action runs the same check as the done button. Returning false
        // leaves the IME's default handling of the action in place.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:

                        doneButton.performClick();
                        return false;

                    default:
                        return false;
                }

            }
        });
        // A purely numeric saved password, such as "123456", gets a numeric password keypad. Any
        // other saved password gets a text password field.
        if(AppPreferences.getInstance().getSavedPassword(getActivity()).matches("[0-9]+")){
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        }
        else if(AppPreferences.getInstance().getSavedPassword(getActivity()).matches("/^[A-z]+$/[0-9]")){
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        }else{
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The typeface is applied after setInputType, because password input types switch the
        // field to a monospace typeface.
        passwordInput.setTypeface(AppUtils2.getAppTypeface(getActivity()));

        // This must run after the views above are looked up, since it uses rootView,
        // enterPasswordText and clearButton.
        applyModeLayout();
    }


    private void applyModeLayout(){
        // The arguments must be present and carry Position. Any value other than 0 or 1 leaves the
        // layout as inflated.
        switch (getArguments().getInt(AppConstants2.Position)){
            case 0:
                rootView.findViewById(R.id.ll_pattern).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_password_edittext).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tv_or).setVisibility(View.GONE);
                break;

            case 1:
                rootView.findViewById(R.id.ll_pattern).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_password_edittext).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_or).setVisibility(View.GONE);
                enterPasswordText.setVisibility(View.GONE);
                // Pattern mode starts with the Reset label, so a Clear tap before any cell is
                // drawn only hides the prompt.
                clearButton.setText(R.string.label_reset);
                break;

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_pin_pattern, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_clear:


                // With the Clear label, this wipes both the pattern and the text. With the Reset
                // label, it only hides the prompt text.
                if (clearButton.getText().toString().equals(this.getString(R.string.clear))) {
                    patternView.clearPattern();
                    clearButton.setText(R.string.clear);
                    passwordInput.setText(null);
                } else {
                    enterPasswordText.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.btn_done:
                password = passwordInput.getText().toString();
                enterPasswordText.setVisibility(View.VISIBLE);

                // The 6-character minimum checks the field's text in both modes. In pattern mode,
                // that text is the encoded string, not the number of cells.
                if (password.length() < 6) {
                    if(getArguments().getInt(AppConstants2.Position) == 0) {
                        showDialog(getResources().getString(R.string.passwordd_length_check));
                    }
                    else{

                        showDialog(getResources().getString(R.string.patternn_length_check));
                    }
                } else if(password.equals(AppPreferences.getInstance().getSavedPassword(getActivity()))) {

                    // On a match, the host receives the mode, the TypeKey argument and the entered
                    // value. The inputs are then cleared so the screen is empty if the user
                    // returns to it.
                    callback.onItemSelected(getArguments().getInt(AppConstants2.Position),getArguments().getInt(AppConstants2.TypeKey),password);
                    patternView.clearPattern();
                    passwordInput.setText(null);
                }else{
                    // On a mismatch, the message depends on the mode. Both inputs are then
                    // cleared, and the label is set to Reset until a new cell is drawn.
                    if(getArguments().getInt(AppConstants2.Position) == 0) {
                        showDialog(getString(R.string.incorrect_pass_text));
                    }
                    else{

                        showDialog(getString(R.string.password_matched));
                    }
                    patternView.clearPattern();
                    clearButton.setText(R.string.label_reset);
                    passwordInput.setText(null);
                }
                break;


        }
    }

    @Override
    public void onPatternCellAdded() {
        // Drawing any cell switches the label back to Clear, so the clear button wipes the input
        // again.
        clearButton.setText(R.string.clear);
        String pattern = patternView.getPatternString();
        // The password is derived from the drawn pattern and the stored mobile number
        password = AppUtils2.encodePattern(pattern, AppPreferences.getInstance().getString("MOBILENO", ""));
        // The text is set after encoding, so onTextChanged sees the length grow and keeps the
        // pattern. The cursor is moved to the end of the text.
        passwordInput.setText(password);
        passwordInput.setSelection(passwordInput.length());
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text got shorter: drop the drawn pattern
        if (lastLength > s.length()) {
            // For example, a backspace from 8 to 7 characters clears the grid, since the text no
            // longer comes from the drawn cells. lastLength starts at 0, so the first change never
            // clears the grid.
            patternView.clearPattern();
        }
        // Stores the text length so the next call can compare against it.
        lastLength = s.length();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }



    /**
     * Shows a borderless dialog with the given message, which back or an outside tap can dismiss.
     * A message containing the personal-account string is shown as a banner with white text and no
     * OK button. Otherwise, OK dismisses the dialog and hides the prompt.
     */
    public void showDialog(String messageText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);
        CustomTextView message = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title  = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomButton ok_btn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        LinearLayout layoutregToast = (LinearLayout)dialog.findViewById(R.id.layoutregToast);
        message.setText(messageText);
        message.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        title.setVisibility(View.GONE);
        if(messageText.contains(getString(R.string.personal_account_text))){
            ok_btn.setVisibility(View.GONE);
            message.setTextColor(getResources().getColor(R.color.white));
            layoutregToast.setBackgroundResource(R.drawable.custom_layout_reg);

        }
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                enterPasswordText.setVisibility(View.INVISIBLE);

            }
        });
        dialog.show();

    }

}
