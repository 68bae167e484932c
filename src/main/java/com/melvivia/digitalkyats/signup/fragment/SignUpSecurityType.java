/*
 * Collects the sign-up security credential and a security question with its answer. The credential
 * is either a pattern value handed in by the host or a typed password with confirmation. The host
 * context must implement ValueWriter; onAttach casts it, and the fragment calls it to scroll the
 * form, pass or clear values, and push the account type. Views are bound in onCreateView, then
 * setupViews hides every later section, and the sections are revealed step by step as the user
 * picks a type, enters an accepted password, matches the confirmation and selects a question. The
 * fragment itself is the TextWatcher for the password and answer fields. The host reads the result
 * through isValid, getValidationErrors and getSecurityData.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.signup.BaseFragment;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.Question;
import garteto.ApiService;
import garteto.RetrofitClients;
import garteto.StringBundle;
import garteto.ValueWriter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single watcher instance serves create_password, confirm_password and answer. Programmatic
 * setText calls that must not trigger the rules detach it first and re-attach it afterwards.
 */
public class SignUpSecurityType extends BaseFragment implements TextWatcher {
    @Bind(R.id.rb_password)
    RadioButton rb_password;
    @Bind(R.id.ll_pass)
    RelativeLayout ll_pass;
    @Bind(R.id.rb_pattern)
    RadioButton rb_pattern;
    @Bind(R.id.rg_security_type)
    RadioGroup rg_security_type;
    @Bind(R.id.security_layout)
    RelativeLayout security_layout;
    @Bind(R.id.create_password_layout)
    RelativeLayout create_password_layout;
    @Bind(R.id.confirm_password_layout)
    RelativeLayout confirm_password_layout;
    @Bind(R.id.answer_layout)
    RelativeLayout answer_layout;
    @Bind(R.id.show_password)
    AppCompatImageView show_password;
    @Bind(R.id.show_password_confirm)
    AppCompatImageView show_password_confirm;
    @Bind(R.id.registration_page_secquestionTitle)
    TextView registration_page_secquestionTitle;
    @Bind(R.id.star_one)
    TextView star_one;
    @Bind(R.id.security_spinner)
    TextView security_spinner;
    @Bind(R.id.registration_page_pass_clear)
    CustomTextView registration_page_pass_clear;
    @Bind(R.id.create_password)
    EditText create_password;
    @Bind(R.id.confirm_password)
    EditText confirm_password;
    @Bind(R.id.answer)
    EditText answer;
    /**
     * 0 means no type is chosen, 1 means a pattern held in securityValue, and 2 means a password
     * held in create_password. getSecurityData reports type 1 as "1" and type 2 as "0".
     */
    private int securityType = 0;
    /**
     * Holds the pattern value from setSecurityValue, or the saved credential on re-registration.
     * resetSecurityType and choosing the password type set it back to an empty string.
     */
    private String securityValue;
    private Question selectedQuestion;
    /**
     * This field is assigned in setupViews; the local variable of the same name in onCreateView
     * shadows it.
     */
    View rootView;
    ArrayList<Question> securityQuestions;
    ArrayList<String> spinnerItems;
    private ArrayAdapter<String> spinnerAdapter;
    private boolean showPassword;
    private boolean showPasswordConfirm;
    /**
     * Stays false until setSecurityValue's counterpart setSelectedQuestion runs. While it is
     * false, tapping the answer shows a prompt instead of allowing input.
     */
    private boolean questionSelected;
    /**
     * Once true, every scrollTo call guarded by this flag is skipped, so the form no longer jumps
     * while the answer is being edited.
     */
    private boolean answerTyped;
    private boolean focusHandled;
    ValueWriter callback;

    /**
     * accountType is later pushed to the host whenever the answer changes. The re-registration
     * flag makes restoreSavedState hide the type choice and prefill the saved credential.
     */
    public static SignUpSecurityType newInstance(int accountType, boolean isFromReREgistration) {
        Bundle args = new Bundle();
        args.putInt("accountType", accountType);
        args.putBoolean(AppConstants2.IsFromReRegistration, isFromReREgistration);
        SignUpSecurityType freg = new SignUpSecurityType();
        freg.setArguments(args);
        return freg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ValueWriter. Every callback
        // call in this class depends on this cast having succeeded.
        callback = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signup_security_type, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // Runs after setupViews so that its visibility changes override the defaults that
        // setupViews hides.
        restoreSavedState();
    }

    /**
     * Only for re-registration: hides the type choice and both password layouts, restores the
     * saved credential, and shows the question section. If the stored "Password" preference equals
     * "Password" (ignoring case), the credential is treated as a password (type 2) and written
     * into both fields. Otherwise it is treated as a pattern (type 1) and kept in securityValue.
     */
    private void restoreSavedState() {
        if (getActivity() != null && getArguments() != null &&
                getArguments().getBoolean(AppConstants2.IsFromReRegistration)) {

            rg_security_type.setVisibility(View.GONE);
            create_password_layout.setVisibility(View.GONE);
            confirm_password_layout.setVisibility(View.GONE);

            if (AppPreferences.getInstance().getString("Password", "").equalsIgnoreCase("Password")) {
                securityType = 2;
                securityValue = "";
                // No text watcher is attached to the password fields yet, so these setText calls
                // trigger none of the onTextChanged rules. Filling both fields with the same value
                // lets the equality checks in isValid pass without retyping.
                create_password.setText(AppPreferences.getInstance().getSavedPassword(getActivity()));
                confirm_password.setText(AppPreferences.getInstance().getSavedPassword(getActivity()));
            } else {
                securityType = 1;
                securityValue = AppPreferences.getInstance().getSavedPassword(getActivity());
                create_password.setText("");
                confirm_password.setText("");
                registration_page_secquestionTitle.setVisibility(View.VISIBLE);
                star_one.setVisibility(View.VISIBLE);
            }
            registration_page_secquestionTitle.setVisibility(View.VISIBLE);
            star_one.setVisibility(View.VISIBLE);
            ll_pass.setVisibility(View.GONE);
            security_layout.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews(View rootView) {
        this.rootView = rootView;
        registration_page_secquestionTitle.setVisibility(View.GONE);
        star_one.setVisibility(View.GONE);
        answer_layout.setVisibility(View.GONE);
        security_layout.setVisibility(View.GONE);
        confirm_password_layout.setVisibility(View.GONE);
        create_password_layout.setVisibility(View.GONE);

        spinnerItems = new ArrayList<>();
        // The list starts with a single entry, the question title string.
        spinnerItems.add(getString(R.string.security_question));

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.security_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        securityQuestions = new ArrayList<>();

        // A cached response stored under "security_question" is reused; only an empty cache
        // triggers the network fetch.
        if (AppPreferences.getInstance().getString("security_question", "").equalsIgnoreCase(""))
            fetchSecurityQuestions();
        else
            applyQuestionSelection(AppPreferences.getInstance().getString("security_question", ""));


        CommonUtils.setRestrictedFiltersWithHyphen(create_password, 18);
        CommonUtils.setRestrictedFiltersWithHyphen(confirm_password, 18);
        // Only answer is watched from setup onward. The password fields receive the watcher when
        // the password type is chosen or the fields are reset.
        answer.addTextChangedListener(this);
        CommonUtils.setRestrictedFiltersWithHyphen(answer, 18);

        answer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only on the first focus gain, and skips scrollTo once an answer has been
                // typed.
                if (!focusHandled && hasFocus) {
                    if (!answerTyped)
                        callback.scrollTo(0, 100, answer);
                    focusHandled = true;
                }
            }
        });

        rb_pattern.setTypeface(AppUtils2.getAppTypeface(getContext()));
        rb_password.setTypeface(AppUtils2.getAppTypeface(getContext()));

        try {
            // The language preference defaults to "my", and only the value "mm" changes the clear
            // button's background.
            if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm")) {
                registration_page_pass_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }

        } catch (Exception e) {
        }

    }

    private void applyQuestionSelection(String response) {
    }

    /**
     * Requests the questions asynchronously. On a successful response that has a data array, it
     * caches the raw body under "security_question" and passes it to applyQuestionSelection.
     * Failures and unsuccessful responses change nothing, so the cache stays empty and the next
     * setupViews requests again.
     */
    private void fetchSecurityQuestions() {
        ApiService apiService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        apiService.getSecurityQuestions().
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                            Response<JsonObject> response) {
                        // The response can arrive after the fragment has detached. A null activity
                        // stops the handling before any view or preference is touched.
                        if (getActivity() == null)
                            return;
                        if (response.body() != null && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                            if (ApiJsonHelper.getDataArray(response.body().toString()) != null) {
                                AppPreferences.getInstance().putValue(
                                        "security_question",
                                        response.body().toString());
                                applyQuestionSelection(response.body().toString());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    @OnClick
    public void onRadioButtonClicked(RadioButton radioButton) {
        // The pattern choice sets type 1, sends the current securityValue to the host, and hides
        // and clears the password section while keeping the question. The password choice sets
        // type 2, drops any pattern value and shows an empty create_password.
        switch (radioButton.getId()) {
            case R.id.rb_pattern:
                securityType = 1;
                callback.setValue(securityValue);
                resetSecurityType(false, true, false);


                break;
            case R.id.rb_password:
                securityValue = "";
                securityType = 2;
                // Detaching the watcher around the clearing setText keeps onTextChanged from
                // running the password rules on the emptied field.
                create_password.removeTextChangedListener(this);
                create_password.setText("");
                create_password.addTextChangedListener(this);
                create_password_layout.setVisibility(View.VISIBLE);
                resetSecurityType(false, false, false);
                // Focus and the keyboard are requested 100 ms later on a Handler, after the layout
                // made visible just above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        create_password.requestFocus();
                        toggleSoftKeyboard(create_password);
                    }
                }, 100);
                break;


        }
    }

    @OnClick
    void onClickDemo(View view) {

        switch (view.getId()) {
            case R.id.answer:
                // The answer field stays unfocusable until a question is selected, so a tap before
                // that only shows the prompt.
                if (!questionSelected)
                    showToast(getActivity(), getString(R.string.please_select_securi));
                break;
            case R.id.registration_demo_security:
                // A language value of "my", which is also the default, picks the first demo image;
                // any other value picks the second.
                if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
                    String url = "https://files.example/docs/security_demo_1.jpg";
                    showPreRegistrationDialog(getResources().getString(R.string.demo_security), "securityDemo", url);
                } else {
                    String url = "https://files.example/docs/security_demo_2.jpg";
                    showPreRegistrationDialog(getResources().getString(R.string.demo_security), "securityDemo", url);
                }
                break;
            case R.id.registration_page_pass_clear:
                hideKeyboard();
                // The clear button resets everything: the chosen type, the password section, and
                // the question and answer.
                resetSecurityType(true, true, true);
                break;
            case R.id.security_layout:
                hideKeyboard();
                callback.removeValue(null);
                break;
            case R.id.show_password:
                // When showPassword is true the text is visible. The toggle flips the flag, sets a
                // null transformation to show the text or a PasswordTransformationMethod to mask
                // it, and swaps the icon: enable while masked, disable while shown. Re-applying
                // the current selection keeps the cursor where it was across the change.
                if (showPassword) {
                    showPassword = false;
                    create_password.removeTextChangedListener(this);
                    create_password.setTransformationMethod(new PasswordTransformationMethod());
                    create_password.setSelection(create_password.getSelectionStart(), create_password.getSelectionEnd());
                    create_password.addTextChangedListener(this);

                    show_password.setImageResource(R.drawable.enable);

                } else {
                    showPassword = true;
                    create_password.removeTextChangedListener(this);
                    create_password.setTransformationMethod(null);
                    create_password.setSelection(create_password.getSelectionStart(), create_password.getSelectionEnd());
                    create_password.addTextChangedListener(this);
                    show_password.setImageResource(R.drawable.disable);

                }
                break;
            case R.id.show_password_confirm:
                // Works the same way as the show_password case above, applied to the confirmation
                // field and its own flag.
                if (showPasswordConfirm) {
                    showPasswordConfirm = false;
                    confirm_password.removeTextChangedListener(this);
                    confirm_password.setTransformationMethod(new PasswordTransformationMethod());
                    confirm_password.setSelection(confirm_password.getSelectionStart(), confirm_password.getSelectionEnd());
                    confirm_password.addTextChangedListener(this);
                    show_password_confirm.setImageResource(R.drawable.enable);


                } else {
                    showPasswordConfirm = true;
                    confirm_password.removeTextChangedListener(this);
                    confirm_password.setTransformationMethod(null);
                    confirm_password.setSelection(confirm_password.getSelectionStart(), confirm_password.getSelectionEnd());
                    confirm_password.addTextChangedListener(this);
                    show_password_confirm.setImageResource(R.drawable.disable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence changedText, int start, int before, int count) {
        // The changed field is identified by comparing the hash of its current text
        if (changedText.hashCode() == create_password.getText().hashCode()) {
            String text = create_password.getText().toString();
            if (!text.isEmpty()) {
                // Leading or embedded spaces stop processing; the field is rewritten without
                // those spaces and the cursor moved to the end.
                if (changedText.toString().startsWith(" ")) {
                    create_password.setText(text.trim());
                    create_password.setSelection(create_password.getText().length());
                    return;
                }
                if (changedText.toString().contains(" ")) {
                    create_password.setText(text.replace(" ", ""));
                    create_password.setSelection(create_password.getText().length());
                    return;
                }

                // validatePassword returns true when it rejects the text, and then nothing more
                // happens here. Accepted text clears the confirmation with the watcher detached,
                // so changing the password forces it to be retyped. With 6 or more characters the
                // confirmation is shown; with fewer it is hidden. For example "12345" hides it and
                // "123456" shows it.
                if (!validatePassword(changedText.toString(), count)) {
                    if (changedText.length() >= 6) {

                        confirm_password.removeTextChangedListener(this);
                        confirm_password.setText("");
                        confirm_password.addTextChangedListener(this);

                        confirm_password_layout.setVisibility(View.VISIBLE);

                        if (!answerTyped)
                            callback.scrollTo(0, 0, confirm_password_layout);
                    } else {
                        confirm_password.removeTextChangedListener(this);
                        confirm_password.setText("");
                        confirm_password.addTextChangedListener(this);
                        confirm_password_layout.setVisibility(View.GONE);
                    }
                } else {
                    return;
                }

            }
        }
        if (changedText.hashCode() == confirm_password.getText().hashCode()) {
            String text = confirm_password.getText().toString();
            if (!text.isEmpty()) {
                // The confirmation drops spaces by the same rules as create_password.
                if (changedText.toString().startsWith(" ")) {
                    confirm_password.setText(text.trim());
                    confirm_password.setSelection(confirm_password.getText().length());
                    return;
                }

                if (changedText.toString().contains(" ")) {
                    confirm_password.setText(text.replace(" ", ""));
                    confirm_password.setSelection(confirm_password.getText().length());
                    return;
                }
                // The confirmation must stay a prefix of create_password. When an insertion (count
                // above 0) breaks the prefix, the final character is dropped. For example, with
                // password "abc123" and confirmation "abd", the field becomes "ab"; that setText
                // re-enters this handler, where "ab" passes the prefix check.
                if (!create_password.getText().toString().startsWith(changedText.toString())) {
                    if (count > 0) {
                        confirm_password.setText(changedText.subSequence(0, changedText.length() - 1));
                        confirm_password.setSelection(confirm_password.getText().toString().length());
                    }
                    return;
                }

                // On an exact match the keyboard is hidden and, after 700 ms, focus is cleared and
                // the question title, star and question row are shown.
                if (changedText.toString().equals(create_password.getText().toString())) {

                    if (!answerTyped)
                        callback.scrollTo(0, 0, security_layout);
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            confirm_password.clearFocus();
                            registration_page_secquestionTitle.setVisibility(View.VISIBLE);
                            star_one.setVisibility(View.VISIBLE);
                            security_layout.setVisibility(View.VISIBLE);

                        }
                    }, 700);
                }

            }
        }

        if (changedText.hashCode() == answer.getText().hashCode()) {
            String text = answer.getText().toString();
            if (!text.isEmpty()) {
                if (changedText.toString().startsWith(" ")) {
                    answer.setText(text.trim());
                    answer.setSelection(answer.getText().length());
                    return;
                }

                // Unlike the password fields, the answer keeps single inner spaces and only
                // collapses double spaces to one.
                if (changedText.toString().contains("  ")) {
                    answer.setText(text.replace("  ", " "));
                    answer.setSelection(answer.getText().length());
                    return;
                }
                // answerTyped is set on the first answer character. From then on every scrollTo
                // guarded by it is skipped.
                if (changedText.length() >= 1) {
                    if (!answerTyped)
                        callback.scrollTo(0, 0, security_layout);
                    // The account type is pushed to the host on every non-empty answer change, not
                    // only the first one.
                    if (getArguments() != null)
                        callback.pushInt(getArguments().getInt("accountType"));
                    answerTyped = true;
                }
            }
        }

    }

    // Rejects passwords with a repeated digit pair or equal to the mobile number
    private boolean validatePassword(String password, int count) {
        // Returns true when the password is rejected and false when it is accepted. For example
        // "a55b" is rejected because it contains "55". The mobile-number comparison ignores case.
        if (password.contains("00") || password.contains("11") || password.contains("22") || password.contains("33") || password.contains("44") || password.contains("55") || password.contains("66") || password.contains("77") || password.contains("88") || password.contains("99")
                || password.equalsIgnoreCase(AppPreferences.getInstance().getString("MOBILENO_CC", ""))) {

            // count above 0 means characters were inserted. In that case the final character is
            // removed and the message dialog is shown. The setText re-enters onTextChanged with
            // the shortened text: for example "1233" becomes "123", which passes and hides the
            // confirmation because it has fewer than 6 characters. On a deletion (count 0) the
            // text is left as it is.
            if (count > 0) {
                create_password.setText(password.subSequence(0, password.length() - 1));
                create_password.setSelection(create_password.getText().toString().length());
                showMessageDialog(getString(R.string.enter_valid_pass));

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a message dialog without a title that cannot be cancelled, so only OK closes it. OK
     * then returns focus and the keyboard to create_password 100 ms later. It needs an attached
     * activity to build the dialog.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);
        CustomTextView editText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomTextView tt = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tt.setVisibility(View.GONE);
        editText.setText(message);
        editText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        dialog.setCancelable(false);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    create_password.requestFocus();
                    toggleSoftKeyboard(create_password);
                }
            }, 100);
        });
        dialog.show();

    }

    /**
     * Always empties securityValue. resetType also clears the chosen type and radio selection,
     * resetForm also hides the password layouts, and both clear the password fields. resetAll also
     * clears the question and makes the answer unfocusable. The callers pass (false, true, false)
     * for the pattern choice, (false, false, false) for the password choice, (true, true, true)
     * for the clear button, and (true, true, false) for an empty pattern.
     */
    private void resetSecurityType(boolean resetType, boolean resetForm, boolean resetAll) {
        securityValue = "";
        if (resetType) {
            securityType = 0;
            // Passing -1 to check clears the RadioGroup selection.
            rg_security_type.check(-1);
            resetPasswordFields();
        }
        if (resetForm) {
            create_password_layout.setVisibility(View.GONE);
            confirm_password_layout.setVisibility(View.GONE);
            resetPasswordFields();
        }
        if (resetAll) {
            security_spinner.setText("");
            questionSelected = false;
            answer.setFocusable(false);
            answer.setFocusableInTouchMode(false);
            answer.setText("");
        }
    }


    /**
     * Receives the pattern from the host; the argument must be a String or the cast throws. A
     * non-empty value is stored, the password fields are emptied and hidden, and the question
     * section is shown. A null or empty value resets the type and the form. The watchers removed
     * here are only re-attached by resetPasswordFields or by choosing the password type.
     */
    public <T> void setSecurityValue(T securityValue) {
        if (getActivity() != null) {
            String value = (String) securityValue;
            if (value != null && !value.equals("")) {
                create_password.removeTextChangedListener(this);
                create_password.setText("");

                confirm_password.removeTextChangedListener(this);
                confirm_password.setText("");
                create_password_layout.setVisibility(View.GONE);
                confirm_password_layout.setVisibility(View.GONE);
                this.securityValue = value;
                registration_page_secquestionTitle.setVisibility(View.VISIBLE);
                star_one.setVisibility(View.VISIBLE);
                security_layout.setVisibility(View.VISIBLE);
                if (!answerTyped)
                    callback.scrollTo(0, 0, registration_page_secquestionTitle);
            } else {
                resetSecurityType(true, true, false);
            }
        }
    }

    /**
     * Masks and empties both password fields and restores both icons to the masked state. Because
     * every add is preceded by a remove, each field holds at most one registration of this
     * watcher.
     */
    private void resetPasswordFields() {
        showPassword = false;
        showPasswordConfirm = false;
        create_password.removeTextChangedListener(this);
        create_password.setText("");
        create_password.setTransformationMethod(new PasswordTransformationMethod());
        create_password.setSelection(create_password.getSelectionStart(), create_password.getSelectionEnd());
        create_password.addTextChangedListener(this);

        confirm_password.removeTextChangedListener(this);
        confirm_password.setText("");
        confirm_password.setTransformationMethod(new PasswordTransformationMethod());
        confirm_password.setSelection(confirm_password.getSelectionStart(), confirm_password.getSelectionEnd());
        confirm_password.addTextChangedListener(this);

        show_password.setImageResource(R.drawable.enable);
        show_password_confirm.setImageResource(R.drawable.enable);
    }

    /**
     * The first value is the credential, the second is "1" for a pattern or "0" for a password,
     * the third is the answer and the fourth is the question code. Type 0 leaves the first two
     * values unset. setSelectedQuestion must have run first, because the question code is read
     * from selectedQuestion.
     */
    public StringBundle getSecurityData() {
        StringBundle stringBundle = new StringBundle();

        if (securityType == 1) {
            stringBundle.setSecondValue("1");
            stringBundle.setFirstValue(securityValue);

        } else if (securityType == 2) {
            stringBundle.setSecondValue("0");
            stringBundle.setFirstValue(create_password.getText().toString());

        }

        stringBundle.setFourthValue(selectedQuestion.getCode());

        stringBundle.setThirdValue(answer.getText().toString());

        return stringBundle;
    }

    /**
     * Shows the question text for the current language: "my", which is also the default, uses the
     * Burmese text, "mm" uses the Unicode Burmese text, and any other value uses getQuestion. It
     * then enables and clears the answer, shows its layout, and focuses it with the keyboard open.
     */
    public <T> void setSelectedQuestion(T selectedQuestion) {
        this.selectedQuestion = (Question) selectedQuestion;
        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
            security_spinner.setText(this.selectedQuestion.getBurmeseQuestion());
        } else if (AppPreferences.getInstance().getString("lang", "mm").equalsIgnoreCase("mm")) {
            security_spinner.setText(this.selectedQuestion.getBurmeseUnicodeQuestion());
        } else {
            security_spinner.setText(this.selectedQuestion.getQuestion());
        }
        questionSelected = true;
        answer.setFocusable(true);
        answer.setFocusableInTouchMode(true);
        answer.setText("");
        answer_layout.setVisibility(View.VISIBLE);
        answer.requestFocus();
        toggleSoftKeyboard(answer);


    }

    /**
     * Applies the same checks as isValid in the same order, but adds one message and a newline for
     * every failure instead of stopping at the first; an empty result means valid. For example,
     * type 2 with password "abc" and an empty confirmation collects three messages: too short,
     * confirmation empty, and not matched.
     */
    public String getValidationErrors() {
        String errors = "";
        if (securityType == 0) {
            errors = errors + getResources().getString(R.string.error_security_type) + "\n";
        }
        if (securityType == 1 && securityValue.isEmpty()) {
            errors = errors + getResources().getString(R.string.create_pattern) + "\n";
        }
        if (securityType == 2 && (create_password.getText().toString().isEmpty())) {
            errors = errors + getResources().getString(R.string.password) + "\n";
        }
        if (securityType == 2 && create_password.getText().toString().length() < 6) {
            errors = errors + getResources().getString(R.string.error_password) + "\n";
        }
        if (securityType == 2 && (confirm_password.getText().toString().isEmpty())) {
            errors = errors + getResources().getString(R.string.Confirm_ur_Password) + "\n";
        }
        if (securityType == 2 && !create_password.getText().toString().equals(confirm_password.getText().toString())) {
            errors = errors + getResources().getString(R.string.password_not_Matched) + "\n";
        }
        if (security_spinner.getText().toString().isEmpty()) {
            errors = errors + getResources().getString(R.string.error_security_question) + "\n";
        }
        if (answer.getText().toString().isEmpty()) {
            errors = errors + getResources().getString(R.string.error_security_answer) + "\n";
        }
        return errors;
    }

    /**
     * Returns false at the first failed check. Keep these checks in step with getValidationErrors
     * so a false result always has at least one message to show.
     */
    public boolean isValid() {
        if (securityType == 0) {
            return false;
        }
        if (securityType == 1 && securityValue.isEmpty()) {
            return false;
        }
        if (securityType == 2 && (create_password.getText().toString().isEmpty())) {
            return false;
        }
        if (securityType == 2 && create_password.getText().toString().length() < 6) {
            return false;
        }
        if (securityType == 2 && (confirm_password.getText().toString().isEmpty())) {
            return false;
        }
        if (securityType == 2 && !create_password.getText().toString().equals(confirm_password.getText().toString())) {
            return false;
        }
        if (security_spinner.getText().toString().isEmpty()) {
            return false;
        }
        if (answer.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }


}
