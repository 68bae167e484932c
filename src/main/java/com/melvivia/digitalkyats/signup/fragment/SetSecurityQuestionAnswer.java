/*
 * Runs a signup step where the user picks a security question and types an answer, then posts both
 * with the Name, FatherName, Nrc and Dob values. Those values arrive as a JSON string argument and
 * are parsed into signupData when the view is set up, while the chosen question is pushed in
 * through setSecurityQuestion. Clicks on the question row and the skip button go to the host's
 * ItemBinder; the next button validates both inputs and either submits them or shows a message
 * dialog.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.signup.BaseFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import garteto.DialogRequest;
import garteto.ItemBinder;
import garteto.Question;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class SetSecurityQuestionAnswer extends BaseFragment implements  TextWatcher,View.OnClickListener {

    @Bind(R.id.security_spinner)
    CustomTextView security_spinner;
    @Bind(R.id.answer)
    EditText answer;
    @Bind(R.id.answer_layout)
    RelativeLayout answer_layout;
    @Bind(R.id.btn_next)
    CustomButton btn_next;
    @Bind(R.id.btn_skip)
    CustomButton btn_skip;
    /**
     * Set by setSecurityQuestion and read by submitAnswer for its code; it stays null until a
     * question is chosen.
     */
    private Question question;
    /**
     * Holds the currently shown message dialog so a new one can dismiss it first; reset to null
     * when its OK button is pressed.
     */
    private Dialog dialog = null;
    private boolean hasQuestion;
    private ItemBinder listener;
    /**
     * Signup values keyed Name, FatherName, Nrc and Dob, parsed from the fragment arguments in
     * setupViews.
     */
    private Map<String,String> signupData;
    private DisposableObserver<Response<JsonObject>> disposable ;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ItemBinder, otherwise this cast throws
        // ClassCastException on attach.
        listener = (ItemBinder) context;
    }

    public SetSecurityQuestionAnswer() {
    }

    public static SetSecurityQuestionAnswer newInstance(String data) {
        Bundle args = new Bundle();
        SetSecurityQuestionAnswer fragment = new SetSecurityQuestionAnswer();
        args.putString(AppConstants2.Data,data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent; the question row and the skip button only pass a null
        // item with the number 1 or 2 to the host's ItemBinder.
        if (view.getId() == R.id.security_layout) {
            listener.bind(null, 1);
        }
        if (view.getId() == R.id.btn_skip) {
            listener.bind(null,2);
        }
        if (view.getId() == R.id.btn_next) {
            if (isInputValid()) {
                submitAnswer();
            } else {
                StringBuilder msg = new StringBuilder();
                msg.append(getValidationErrors());
                // getValidationErrors ends every line with a newline, and since isInputValid
                // failed at least one line is present, so the substring drops just the final
                // newline; for example, both fields empty gives two lines with no trailing break.
                showMessageDialog((msg.toString().substring(0, msg.toString().length() - 1)), getString(R.string.please_fill_mandatory_fields));
            }
        }
    }

    private void submitAnswer(){
        // Nothing is sent, and no message is shown, unless the arguments held all four signup
        // values.
        if(signupData!=null) {
            if (signupData.get("Name") != null && signupData.get("FatherName") != null && signupData.get("Nrc") != null && signupData.get("Dob") != null) {
                AppUtils2.showProgressDialog(getActivity(), "");
                // The request runs on the io scheduler and its results arrive on the main thread,
                // so the callbacks may touch views and dialogs; the progress dialog opened above
                // is closed in onError or onComplete.
                disposable = RetrofitClients.createRxRetrofit(ApiUrls.RxBaseUrl).create(ApiService.class).postUrlWithSimRegistrationForm(143354678,
                        ApiUrls.BaseUrl + ApiUrls.SetSecurityQuestion,
                        ApiJsonHelper.buildPaymentRequest(signupData.get("Name"),signupData.get("FatherName"),signupData.get("Dob"),signupData.get("Nrc"),question.getCode(),answer.getText().toString()))
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object objectResponse) {
                        handleResponse((Response<JsonObject>) objectResponse);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        // Skips handling once the fragment is detached or the app is not running,
                        // so no dialog is opened on a gone activity.
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().has("Code") && response.body().has("Data") && response.body().has("Msg")) {
                                        int code = response.body().get("Code").getAsInt();
                                        String msg = response.body().get("Msg").getAsString();
                                        // Success needs HTTP 200, a body with Code, Data and Msg,
                                        // a Code of 200 and a Msg equal to Success in any case,
                                        // e.g. Code 200 with Msg "SUCCESS"; the success dialog
                                        // carries position 3.
                                        if (code == 200 && msg.toLowerCase().equalsIgnoreCase("Success")) {
                                             showCommonDialog(getResources().getString(R.string.security_question_and_answer_successfully_updated), R.drawable.success,getString(R.string.cancel),getString(R.string.ok), 3);
                                        } else {
                                            // On a server-side failure the progress dialog is
                                            // closed before the server's own Msg is shown, so the
                                            // two do not overlap.
                                            AppUtils2.dismissProgressDialog();
                                            showMessageDialog(response.body().get("Msg").getAsString(), getString(R.string.cancel));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Prints the stack trace after hiding the keyboard and closing the
                        // progress dialog.
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            AppUtils2.hideKeyboard(getActivity());
                            AppUtils2.dismissProgressDialog();
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
                            AppUtils2.hideKeyboard(getActivity());
                            AppUtils2.dismissProgressDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Wraps the text, icon and button labels in a DialogRequest passed as a serializable argument,
     * adds the position number, and shows a non-cancelable CommonDialogs in the child fragment
     * manager, tagged with its class name.
     */
    private void showCommonDialog(String msg, int img, String cancel, String okButtonMsg, int position) {
        DialogFragment newFragment = new CommonDialogs();
        DialogRequest dialogData = new DialogRequest("", msg, true, img, true, true, true, false, true, cancel, okButtonMsg);
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, position);
        args.putSerializable(AppConstants2.Requested, dialogData);
        newFragment.setArguments(args);
        newFragment.setCancelable(false);
        newFragment.show(getChildFragmentManager(), CommonDialogs.class.getName());
    }

    /**
     * Builds one line per empty field, question first, each ending with a newline; returns an
     * empty string when both are filled.
     */
    public String getValidationErrors() {
        String message = "";
        if (security_spinner.getText().toString().isEmpty()) {
            message = getResources().getString(R.string.error_security_question) + "\n";
        }
        if (answer.getText().toString().isEmpty()) {
            message = message + getResources().getString(R.string.error_security_answer) + "\n";
        }
        return message;
    }

    /**
     * Uses the same two emptiness checks as getValidationErrors, so a false result means that
     * method returns at least one line.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(security_spinner.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(answer.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Shows a single-button dialog with the title in bold above the message; the cancel button and
     * the separate title view are hidden, and the dialog closes only through OK.
     */
    public void showMessageDialog(String mesasge, String title) {
        if (getActivity() != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(getActivity());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_scroll_view_dailog);
                RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.text_relative);
                relativeLayout.setVisibility(View.VISIBLE);
                ImageView alert_icon = (ImageView) dialog.findViewById(R.id.alert);
                alert_icon.setImageResource(R.drawable.flat_icon_new_user);
                CustomTextView title_txt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
                CustomTextView textDetails = (CustomTextView) dialog.findViewById(R.id.text_details);
                CustomButton btnYes = (CustomButton) dialog.findViewById(R.id.tv_ok);
                CustomButton btnNo = (CustomButton) dialog.findViewById(R.id.tv_cancel);
                btnNo.setVisibility(View.GONE);
                CustomTextView title_txt_message = (CustomTextView) dialog.findViewById(R.id.tv_title);
                title_txt_message.setVisibility(View.GONE);
                title_txt.setText(title);
                textDetails.setText(mesasge);
                title_txt.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
                dialog.setCancelable(false);
                btnYes.setOnClickListener(this::dismissDialog);
                dialog.show();
            }
        }
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
        dialog = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
        view.findViewById(R.id.security_layout).setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        answer.addTextChangedListener(this);
        // Defaults to an empty map; when the Data argument exists it is replaced by the parsed
        // JSON object of string keys to string values.
        signupData = new HashMap<>();
        if(getArguments() != null && getArguments().get(AppConstants2.Data) != null) {
            String jsonObject = getArguments().getString(AppConstants2.Data);
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            signupData = new Gson().fromJson(jsonObject, type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.set_security_question, container, false);
        // Fills the @Bind fields through the generated view binder; setupViews and every later use
        // of those fields depend on this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Must run after the views are bound. A stored language of "my", also the default when none is
     * set, shows the Burmese text; any other value shows the plain question. The answer field is
     * then cleared, shown, focused and the keyboard toggled.
     */
    public <T> void setSecurityQuestion(T question) {
        this.question = (Question) question;
        String TempLang = AppPreferences.getInstance().getValue(AppPreferences.getInstance().lang, "my");
        if (TempLang.equalsIgnoreCase("my")) {
            this.security_spinner.setText(this.question.getBurmeseQuestion());
        } else {
            this.security_spinner.setText(this.question.getQuestion());
        }
        hasQuestion = true;
        answer.setFocusable(true);
        answer.setFocusableInTouchMode(true);
        answer.setText("");
        answer_layout.setVisibility(View.VISIBLE);
        answer.requestFocus();
        toggleSoftKeyboard(answer);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only reacts when the changed text's hash matches the answer field's current text.
        if (s.hashCode() == answer.getText().hashCode()) {
            String text = answer.getText().toString();
            if (!text.isEmpty()) {
                // Each setText here fires this watcher again, and the early return leaves further
                // cleanup to that pass; for example "  a  b" is first trimmed to "a  b", then the
                // next pass collapses the double space into "a b".
                if (s.toString().startsWith(" ")) {
                    answer.setText(text.trim());
                    answer.setSelection(answer.getText().length());
                    return;
                }
                if (s.toString().contains("  ")) {
                    answer.setText(text.replaceAll(" {2,}", " ").trim());
                    answer.setSelection(answer.getText().length());
                    return;
                }
                if (s.length() > 0) {

                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the observer stops a late response from showing dialogs after the fragment is
        // destroyed.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
