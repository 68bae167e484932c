/*
 * Drives the optional part of a sign-up form: choosing whose referral number is used, entering it
 * and confirming it, an agent-terms check box, and optional email and Facebook fields. A chooser
 * dialog sets optionChosen and contactMode. In contact mode the user types or picks a number, and
 * onTextChanged hands each edit to checkReferralNumber. That method corrects bad prefixes, sets
 * the required length and reveals the confirmation row, either at once or one second later through
 * resetConfirmRunnable. The fragment is the TextWatcher for all four edit texts, so text it sets
 * itself goes through setTextSilently or setReferralText to avoid re-entering the watcher. The
 * host activity, cast to ValueWriter in onAttach, receives scroll, contact, country and
 * account-type requests.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.signup.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AppUtils;
import garteto.ApiJsonHelper;
import garteto.CommonUtils;
import garteto.IconSpinnerAdapter;
import garteto.PhoneNumberHelper;
import garteto.RequestOrigin;
import garteto.TitledItem;
import garteto.ValueWriter;

public class SignUpAdditionalInfo extends BaseFragment implements TextWatcher,
        PhoneNumberHelper.PhoneNumberCallback {

    /**
     * Tapping this row opens the chooser until optionChosen becomes true.
     */
    @Bind(R.id.referral_number_layout)
    LinearLayout referral_number_layout;
    @Bind(R.id.ll_referral_number_layout)
    LinearLayout ll_referral_number_layout;
    @Bind(R.id.referral_number_country_image)
    ImageView referral_number_country_image;
    @Bind(R.id.referral_number_country_text)
    TextView referral_number_country_text;
    /**
     * The field starts non-focusable, so a tap reaches onClickDemo instead of the keyboard. It
     * becomes editable only through resetReferralState(true, false) when the second chooser item
     * is picked.
     */
    @Bind(R.id.referral_number_edittext)
    CustomAutoCompleteTextView referral_number_edittext;
    /**
     * checkReferralNumber shows this clear icon once the number is longer than four characters,
     * and validateReferralNumber once it is longer than five. In contact mode a tap on it clears
     * the number.
     */
    @Bind(R.id.referral_number_cross)
    TextView referral_number_cross;
    @Bind(R.id.referral_number_contact)
    TextView referral_number_contact;
    /**
     * Assigned in onAttach by casting the host context. A host that does not implement ValueWriter
     * makes that cast throw ClassCastException.
     */
    ValueWriter callback;
    @Bind(R.id.confirm_referral_number_layout)
    LinearLayout confirm_referral_number_layout;
    @Bind(R.id.confirm_referral_number_country_image)
    ImageView confirm_referral_number_country_image;
    @Bind(R.id.confirm_referral_number_country_text)
    TextView confirm_referral_number_country_text;
    /**
     * The second entry of the number. onTextChanged only keeps characters that leave this text a
     * prefix of the referral number.
     */
    @Bind(R.id.confirm_referral_number_edittext)
    EditText confirm_referral_number_edittext;
    @Bind(R.id.confirm_referral_number_cross)
    TextView confirm_referral_number_cross;
    @Bind(R.id.confirm_referral_number_contact)
    TextView confirm_referral_number_contact;
    @Bind(R.id.referral_number_name_layout)
    LinearLayout referral_number_name_layout;
    @Bind(R.id.referral_name)
    TextView referral_name;
    /**
     * Hidden by setupViews. Checking it opens the agent terms dialog unless agentTermsAccepted is
     * already true.
     */
    @Bind(R.id.cb_agent_code)
    CheckBox cb_agent_code;
    /**
     * Checking this box shows the email and Facebook section; unchecking it hides and clears that
     * section.
     */
    @Bind(R.id.cb_non_mandatory)
    CheckBox cb_non_mandatory;
    @Bind(R.id.additional_contact_info)
    RelativeLayout additional_contact_info;
    @Bind(R.id.email_layout)
    LinearLayout email_layout;
    @Bind(R.id.email_edittext)
    EditText email_edittext;
    @Bind(R.id.fb_layout)
    LinearLayout fb_layout;
    @Bind(R.id.fb_edittext)
    EditText fb_edittext;
    @Bind(R.id.registration_page_referral_clear)
    CustomTextView registration_page_referral_clear;

    /**
     * Created in setupViews and used to run resetConfirmRunnable. It must exist before any text
     * reaches checkReferralNumber, which posts to it.
     */
    private Handler handler;
    /**
     * Set when a chooser item is picked; while it is true, taps on the referral views do not
     * reopen the chooser. Only resetReferralState with resetFull clears it.
     */
    private boolean optionChosen;
    /**
     * True only after the second chooser item is picked. The referral views then work as input
     * controls instead of opening the chooser.
     */
    private boolean contactMode;
    /**
     * Set and cleared by the terms dialog buttons and by resets. When it is true, checking
     * cb_agent_code again does not reopen the dialog.
     */
    private boolean agentTermsAccepted;
    /**
     * When true, reaching the minimum length reveals the confirmation row only after a one-second
     * pause. The prefix rules set it for numbers that may accept more digits than the minimum.
     */
    private boolean recheckPending;
    /**
     * Minimum length at which the number counts as complete. The prefix rules set it together with
     * the field's maximum length, which can be larger; for example, "098" gives a minimum of 9 and
     * a maximum of 11.
     */
    private int referralNumberLength;
    /**
     * Guards every scrollTo call. This class only ever sets it back to false.
     */
    private boolean suppressCallback;
    /**
     * Recomputed by afterTextChanged after an edit in any watched field, but always from the email
     * field's text.
     */
    private boolean emailValid;

    private String googleEmails = "";
    /**
     * Set to the view passed to setupViews. The local with the same name in onCreateView is a
     * separate variable.
     */
    View rootView;

    /**
     * Stores the account type under "accountType". The chooser reads it back with
     * getArguments().getInt, so the fragment should be created through this factory, because
     * getArguments() returns null when no arguments were set.
     */
    public static SignUpAdditionalInfo newInstance(int accountType) {
        Bundle settingArg = new Bundle();
        settingArg.putInt("accountType", accountType);
        SignUpAdditionalInfo settings = new SignUpAdditionalInfo();
        settings.setArguments(settingArg);
        return settings;
    }

    public static boolean isValidEmail(String email, EditText edittext) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.signup_additional_info, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Puts the form into its starting state. The outer referral container is shown; the inner row,
     * the clear icon, the confirmation row, the name row, the agent box and the contact-info
     * section are hidden; every text is empty. It also creates the handler, attaches the watchers
     * and blocks copy and paste on both number fields.
     */
    private void setupViews(View view) {

        rootView = view;

        // The handler binds to the looper of the thread running setupViews, which is the main
        // thread in onViewCreated, so posted runnables may touch views.
        handler = new Handler();

        ll_referral_number_layout.setVisibility(LinearLayout.VISIBLE);

        referral_number_layout.setVisibility(LinearLayout.GONE);
        referral_number_country_image.setVisibility(LinearLayout.VISIBLE);
        referral_number_country_text.setVisibility(LinearLayout.VISIBLE);
        referral_number_edittext.setVisibility(LinearLayout.VISIBLE);
        // With focus disabled, a tap is delivered as a click to onClickDemo instead of opening the
        // keyboard.
        referral_number_edittext.setFocusable(false);
        referral_number_edittext.setFocusableInTouchMode(false);
        referral_number_cross.setVisibility(LinearLayout.GONE);
        referral_number_contact.setVisibility(LinearLayout.VISIBLE);

        confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
        confirm_referral_number_country_image.setVisibility(LinearLayout.VISIBLE);
        confirm_referral_number_country_text.setVisibility(LinearLayout.VISIBLE);
        confirm_referral_number_edittext.setVisibility(LinearLayout.VISIBLE);
        confirm_referral_number_cross.setVisibility(LinearLayout.GONE);
        confirm_referral_number_contact.setVisibility(LinearLayout.GONE);

        referral_number_name_layout.setVisibility(LinearLayout.GONE);
        referral_name.setText("");

        cb_non_mandatory.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        cb_agent_code.setTypeface(AppUtils2.getAppTypeface(getActivity()));

        cb_agent_code.setChecked(false);
        cb_agent_code.setVisibility(LinearLayout.GONE);
        agentTermsAccepted = false;
        cb_non_mandatory.setChecked(false);
        cb_non_mandatory.setVisibility(LinearLayout.VISIBLE);

        additional_contact_info.setVisibility(RelativeLayout.GONE);
        email_layout.setVisibility(LinearLayout.GONE);
        email_edittext.setText("");
        // The fragment itself watches both fields; onTextChanged tells the fields apart by their
        // text.
        email_edittext.addTextChangedListener(this);

        fb_layout.setVisibility(LinearLayout.GONE);
        fb_edittext.setText("");
        fb_edittext.addTextChangedListener(this);

        // The watchers are attached before this call, so an email that loadGoogleAccounts fills in
        // passes through afterTextChanged and sets emailValid.
        loadGoogleAccounts();

        // Returning false from onCreateActionMode stops the text-selection menu from opening.
        // Together with long-click and selection being turned off, this means the number cannot be
        // pasted into the field.
        referral_number_edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        referral_number_edittext.setLongClickable(false);
        referral_number_edittext.setTextIsSelectable(false);

        // The same block on the confirmation field, so the first entry cannot be pasted in as the
        // confirmation.
        confirm_referral_number_edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        confirm_referral_number_edittext.setLongClickable(false);
        confirm_referral_number_edittext.setTextIsSelectable(false);


        // Only the language value "mm" swaps the clear button's background. Any exception while
        // reading the preference is swallowed and the default background stays.
        try {
            String CurrentLang = AppPreferences.getInstance().getValue("lang", "my");
            if (CurrentLang.equalsIgnoreCase("mm")) {
                registration_page_referral_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Every tap is ignored unless an activity is attached and AppUtils2.isClickAllowed agrees.
     * Before any chooser choice, a tap on the row, contact icon, flag, field or clear icon opens
     * the chooser. After the first item is chosen these taps do nothing. In contact mode each view
     * has its own action. The clear button always resets fully.
     */
    @OnClick(
            {R.id.referral_number_layout, R.id.referral_number_country_image,
                    R.id.referral_number_edittext, R.id.referral_number_cross
                    , R.id.referral_number_contact, R.id.registration_page_referral_clear})
    void onClickDemo(View v) {

        if (getActivity() == null || !AppUtils2.isClickAllowed(getActivity())) {
            return;
        }

        switch (v.getId()) {
            case R.id.referral_number_layout:
                if (optionChosen) {
                    return;
                }
                showReferralChooser();
                return;
            case R.id.referral_number_contact:
                if (contactMode) {
                    // The host receives only the ordinal of this RequestOrigin value, so that
                    // number follows the enum's declaration order.
                    int ACCOUNT_TYPE_REQUEST = RequestOrigin.FROM_SIGN_UP_SELECT_CONTACT_FROM_REFERRAL_NUMBER.ordinal();
                    callback.peekValue(ACCOUNT_TYPE_REQUEST);
                } else {
                    if (optionChosen) {
                        return;
                    }
                    showReferralChooser();
                }
                return;
            case R.id.referral_number_country_image:
                if (contactMode) {
                    int COUNTRY_REQUEST = RequestOrigin.FROM_SIGN_UP_SELECT_COUNTRY_FROM_REFERRAL_NUMBER.ordinal();
                    callback.closeValue(COUNTRY_REQUEST);
                } else {
                    if (optionChosen) {
                        return;
                    }
                    showReferralChooser();
                }
                return;
            case R.id.referral_number_edittext:
                if (contactMode) {
                    // When the country is (+95) and the field is empty, a tap fills it with the
                    // mobile prefix from AppUtils2; with the watcher off, no length check runs.
                    if (referral_number_country_text.getText().toString().equals("(+95)")) {
                        if (referral_number_edittext.getText().toString().equals("")) {
                            String regNo = AppUtils2.getMobilePrefix().toString();
                            setReferralText(referral_number_edittext, regNo);
                        }
                    }
                } else {
                    if (optionChosen) {
                        return;
                    }
                    showReferralChooser();
                }
                return;
            case R.id.referral_number_cross:
                // In contact mode the clear icon empties the name and the confirmation, resets the
                // number to "09" for (+95) or to empty otherwise, and hides the confirmation row.
                // It then refocuses the field and toggles the keyboard 50 ms later on a new
                // Handler.
                if (contactMode) {

                    referral_name.setText("");
                    referral_number_name_layout.setVisibility(LinearLayout.GONE);

                    setTextSilently(confirm_referral_number_edittext, "");

                    if (referral_number_country_text.getText().toString().equals("(+95)")) {
                        setReferralText(referral_number_edittext, "09");
                    } else
                        setReferralText(referral_number_edittext, "");

                    // Without this cancel, a reveal queued by checkReferralNumber could reopen the
                    // confirmation row up to a second after it was cleared.
                    handler.removeCallbacks(resetConfirmRunnable);
                    confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            referral_number_edittext.requestFocus();
                            toggleSoftKeyboard(referral_number_edittext);
                        }
                    }, 50);
                } else {
                    if (!optionChosen) {

                        showReferralChooser();
                    }
                }
                return;
            case R.id.registration_page_referral_clear:
                // Passing (true, true) shows the contact icon and clears optionChosen and
                // contactMode, so the next tap opens the chooser again.
                resetReferralState(true, true);
                return;
            default:
        }

    }

    /**
     * Detaching this watcher keeps onTextChanged from applying its prefix and confirmation rules
     * to the text set here; the cursor then moves to the end. The watcher is attached afterwards
     * even if it was not attached before the call.
     */
    private void setTextSilently(EditText editText, String text) {
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.setSelection(editText.length());
        editText.addTextChangedListener(this);
    }

    /**
     * With the watcher off, checkReferralNumber does not run, so the maximum length,
     * referralNumberLength and the confirmation row keep their previous state. The clear icon is
     * hidden whatever the new text is.
     */
    private void setReferralText(CustomAutoCompleteTextView editText, String text) {
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.setSelection(editText.length());
        editText.addTextChangedListener(this);
        referral_number_cross.setVisibility(LinearLayout.GONE);
    }

    /**
     * Returns the referral section to (+95) with empty fields and a non-focusable number field.
     * resetAccountType decides whether the contact icon is shown. resetFull clears the chooser
     * flags and hides the keyboard; otherwise the number field becomes editable, as contact mode
     * needs. Both paths clear agent acceptance, uncheck the agent box and empty the email and
     * Facebook fields.
     */
    private void resetReferralState(boolean resetAccountType, boolean resetFull) {
        referral_number_country_image.setImageResource(R.drawable.myanmar_flag);
        referral_number_country_text.setText("(+95)");
        referral_number_edittext.setFocusable(false);
        referral_number_edittext.setFocusableInTouchMode(false);

        setReferralText(referral_number_edittext, "");

        referral_number_cross.setVisibility(LinearLayout.GONE);
        if (resetAccountType) {
            referral_number_contact.setVisibility(LinearLayout.VISIBLE);
        } else {
            referral_number_contact.setVisibility(LinearLayout.GONE);
        }
        if (resetFull) {
            agentTermsAccepted = false;
            optionChosen = false;
            contactMode = false;

            hideKeyboard();
        } else {
            referral_number_edittext.setFocusable(true);
            referral_number_edittext.setFocusableInTouchMode(true);
            referral_number_edittext.setEnabled(true);
        }

        confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
        confirm_referral_number_country_image.setImageResource(R.drawable.myanmar_flag);
        confirm_referral_number_country_text.setText("(+95)");

        setTextSilently(confirm_referral_number_edittext, "");

        confirm_referral_number_cross.setVisibility(LinearLayout.GONE);
        confirm_referral_number_contact.setVisibility(LinearLayout.GONE);

        referral_number_name_layout.setVisibility(LinearLayout.GONE);
        referral_name.setText("");
        handler.removeCallbacks(resetConfirmRunnable);
        agentTermsAccepted = false;
        // Unchecking fires onCheckedSelected for cb_agent_code, which calls the host's scrollTo
        // unless suppressCallback is set. Because the new state is unchecked, no terms dialog
        // opens.
        cb_agent_code.setChecked(false);

        // These setText calls keep the watcher attached, so afterTextChanged runs and leaves
        // emailValid false for the now-empty email.
        email_edittext.setText("");
        fb_edittext.setText("");
    }

    /**
     * Applies the country chosen through the host to both the number row and the confirmation row,
     * then resets the number, confirmation and name. The object is cast to NetworkOperatorModel,
     * and any other type throws ClassCastException.
     */
    public <T> void onCountrySelected(T countrySelObj, int someIndex, int CountryOrCarrier) {
        NetworkOperatorModel countrySelected = (NetworkOperatorModel) countrySelObj;

        referral_number_country_image.setImageResource(countrySelected.getCountryImageId());
        referral_number_country_text.setText("(" + countrySelected.getCountryCode() + ")");

        setReferralText(referral_number_edittext, "");

        // The field was emptied just above, so for (+95) it is refilled with the mobile prefix.
        if (referral_number_country_text.getText().toString().equals("(+95)")) {

            if (referral_number_edittext.getText().toString().equals("")) {
                String regNo = AppUtils2.getMobilePrefix().toString();
                setReferralText(referral_number_edittext, regNo);
            }
        }

        // Focus and keyboard are requested 100 ms later through a new Handler.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                referral_number_edittext.requestFocus();
                toggleSoftKeyboard(referral_number_edittext);
            }
        }, 100);

        // For example, choosing (+95) caps both fields at 11 characters and sets the minimum to
        // 11; any other code allows 13 characters with a minimum of 13.
        if (referral_number_country_text.getText().toString().equals("(+95)")) {
            referralNumberLength = 11;
            CommonUtils.setMaxLength(referral_number_edittext, 11);
            CommonUtils.setMaxLength(confirm_referral_number_edittext, 11);
        } else {
            referralNumberLength = 13;
            CommonUtils.setMaxLength(referral_number_edittext, 13);
            CommonUtils.setMaxLength(confirm_referral_number_edittext, 13);
        }

        confirm_referral_number_country_image.setImageResource(countrySelected.getCountryImageId());
        confirm_referral_number_country_text.setText("(" + countrySelected.getCountryCode() + ")");

        setTextSilently(confirm_referral_number_edittext, "");

        referral_number_name_layout.setVisibility(LinearLayout.GONE);
        referral_name.setText("");

        confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
    }

    /**
     * Shared by all four watched fields; each block finds its source field by comparing hash codes
     * of the texts. A block that removes spaces returns at once, because its setText re-enters
     * this method with the cleaned text, which then runs the remaining steps.
     */
    @Override
    public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {

        if (str.hashCode() == referral_number_edittext.getText().hashCode()) {
            String txtAmnt = referral_number_edittext.getText().toString();
            if (!txtAmnt.isEmpty()) {
                // Leading spaces are trimmed and other spaces removed, with the cursor at the
                // end.
                if (str.toString().startsWith(" ")) {
                    referral_number_edittext.setText(txtAmnt.trim());
                    referral_number_edittext.setSelection(referral_number_edittext
                            .getText().length());
                    return;
                } else if (str.toString().contains(" ")) {
                    referral_number_edittext.setText(txtAmnt.replace(" ", ""));
                    referral_number_edittext.setSelection(referral_number_edittext
                            .getText().length());
                    return;
                } else if (str.length() >= 3) {
                    if (!suppressCallback)
                        callback.scrollTo(0, 0, referral_number_edittext);
                }
            }

        }

        // Every referral edit that did not return above reaches checkReferralNumber, including
        // texts shorter than three characters.
        if (referral_number_edittext.getText().hashCode() == str.hashCode()) {
            checkReferralNumber(str.toString());
        }
        // For (+95), a confirmation that does not start with "09" is replaced by the mobile
        // prefix. The confirmation must stay a prefix of the referral number. When it stops being
        // one and characters were added (arg3 > 0), the last character is dropped. For example,
        // with referral "0912345", typing "0913" cuts it back to "091".
        if (confirm_referral_number_edittext.getText().hashCode() == str.hashCode()) {
            if (referral_number_country_text.getText().toString().equals("(+95)")) {
                if (!str.toString().startsWith("09"))
                {
                    confirm_referral_number_edittext.setText(AppUtils2.getMobilePrefix());
                    confirm_referral_number_edittext
                            .setSelection(confirm_referral_number_edittext
                                    .length());
                }
            }

            String refStr = referral_number_edittext.getText().toString();

            if (!refStr.startsWith(str.toString())) {
                if (arg3 > 0) {

                    confirm_referral_number_edittext.setText(str.subSequence(0,
                            str.length() - 1));
                    confirm_referral_number_edittext
                            .setSelection(confirm_referral_number_edittext
                                    .getText().toString().length());
                }
                return;
            } else {

                String confirmStr = confirm_referral_number_edittext.getText().toString();

                // Once both entries are equal and non-empty, focus and keyboard are released and
                // the optional-info check box is shown.
                if (!confirmStr.isEmpty() && confirmStr.equals(refStr)) {

                    confirm_referral_number_edittext.clearFocus();
                    referral_number_edittext.clearFocus();
                    hideKeyboard();

                    cb_non_mandatory.setVisibility(LinearLayout.VISIBLE);
                }


            }
        }

        // Email: spaces are trimmed or removed and the cursor moves to the end. Validity is
        // handled in afterTextChanged.
        if (str.hashCode() == email_edittext.getText().hashCode()) {
            String txtAmnt = email_edittext.getText().toString();
            if (!txtAmnt.isEmpty()) {
                if (str.toString().startsWith(" ")) {
                    email_edittext.setText(txtAmnt.trim());
                    email_edittext
                            .setSelection(email_edittext.getText().length());
                    return;
                } else if (str.toString().contains(" ")) {
                    email_edittext.setText(txtAmnt.replace(" ", ""));
                    email_edittext
                            .setSelection(email_edittext.getText().length());
                    return;
                } else if (str.length() >= 3) {
                }
            }


        }
        // Facebook field: a leading space is trimmed and a double space is reduced to one. From four
        // characters on, the host is notified.
        if (str.hashCode() == fb_edittext.getText().hashCode()) {
            String txtAmnt = fb_edittext.getText().toString();
            if (!txtAmnt.isEmpty()) {
                if (str.toString().startsWith(" ")) {
                    fb_edittext.setText(txtAmnt.trim());
                    fb_edittext
                            .setSelection(fb_edittext.getText().length());
                    return;
                } else if (str.toString().contains("  ")) {
                    fb_edittext.setText(txtAmnt.replace("  ", " "));
                    fb_edittext
                            .setSelection(fb_edittext.getText().length());
                    return;
                } else if (str.length() > 3) {
                    if (!suppressCallback)
                        callback.scrollTo(0, 0, referral_number_edittext);
                    suppressCallback = false;
                }
            }


        }
    }

    /**
     * Returns true only when the number is long enough that the confirmation row is shown or
     * scheduled. For (+95), the number must start with "09". A "090" or "091" prefix collapses to
     * "09". A listed blocked prefix shows a dialog and resets the field to "09". Otherwise the
     * prefix rules set the maximum length, referralNumberLength and recheckPending. For other
     * codes the minimum is 4 and the maximum 13, and a leading "00" clears the field.
     */
    private boolean checkReferralNumber(String refText) {

        if (referral_number_country_text.getText().toString().equals("(+95)")) {
            if (!refText.startsWith("09")) {
                referral_number_edittext.setText(AppUtils2.getMobilePrefix());
                referral_number_edittext.setSelection(referral_number_edittext
                        .length());
                referral_number_edittext.dismissDropDown();
                return false;
            } else {

                if (refText.startsWith("090")) {
                    String number = refText.replace("090", "09");
                    referral_number_edittext.setText(number);
                    referral_number_edittext.setSelection(2);
                    referral_number_edittext.dismissDropDown();
                    return false;
                } else if (refText.startsWith("091")) {
                    String number = refText.replace("091", "09");
                    referral_number_edittext.setText(number);
                    referral_number_edittext.setSelection(2);
                    referral_number_edittext.dismissDropDown();
                    return false;
                } else if (refText.startsWith("0992") || refText.startsWith("0993") ||
                        refText.startsWith("0994") || refText.startsWith("0971") ||
                        refText.startsWith("0972") || refText.startsWith("0974") ||
                        refText.startsWith("0960") || refText.startsWith("0961") ||
                        refText.startsWith("0962") || refText.startsWith("0963")
                        ) {
                    showCustomDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);

                    referral_number_edittext.setText("09");
                    referral_number_edittext.setSelection(referral_number_edittext.length());
                    referral_number_edittext.dismissDropDown();

                    return false;
                }
                // In this chain the first matching rule wins, so a number starting with "098"
                // never reaches the ApiJsonHelper prefix checks.
                if (refText.trim().startsWith("098")) {
                    referralNumberLength = 9;
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    recheckPending = true;
                } else if (ApiJsonHelper.hasNineDigitPrefix(refText)) {
                    CommonUtils.setMaxLength(referral_number_edittext, 9);
                    referralNumberLength = 9;
                    recheckPending = false;
                } else if (ApiJsonHelper.hasVariableLengthPrefix(refText) ||
                        refText.startsWith("0934") || refText.startsWith("0935") || refText.startsWith("0936")) {
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    referralNumberLength = 9;
                    recheckPending = true;
                } else if (ApiJsonHelper.hasVariableLengthPrefix(refText) || refText.startsWith("093")) {
                    referralNumberLength = 9;
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    recheckPending = true;
                } else {
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    referralNumberLength = 11;
                    recheckPending = false;
                }
            }
        } else {
            referralNumberLength = 4;
            CommonUtils.setMaxLength(referral_number_edittext, 13);
            if (refText.startsWith("00")) {
                referral_number_edittext.setText("");
                referral_number_edittext.setSelection(referral_number_edittext.length());
                referral_number_edittext.dismissDropDown();
                return false;
            }
        }

        // For example, "09123" (five characters) shows the clear icon and "0912" hides it.
        if (refText.length() > 4) {
            referral_number_cross.setVisibility(LinearLayout.VISIBLE);
        } else {
            referral_number_cross.setVisibility(LinearLayout.GONE);
        }

        // With recheckPending set, each keystroke at or past the minimum cancels the queued reveal
        // and posts it again one second later, so the row appears only after typing pauses.
        // Without it, the row shows at once. For example, with code (+66), "12345" already meets
        // the minimum of 4: the row shows with an empty confirmation, and focus moves there only
        // at 13 characters.
        if (refText.length() >= referralNumberLength) {
            if (recheckPending) {
                handler.removeCallbacks(resetConfirmRunnable);
                handler.postDelayed(resetConfirmRunnable, 1000);
                return true;
            } else {
                handler.removeCallbacks(resetConfirmRunnable);
                if (referral_number_country_text.getText().toString().equals("(+95)")) {
                    setTextSilently(confirm_referral_number_edittext, "09");
                } else {
                    setTextSilently(confirm_referral_number_edittext, "");
                }
                referral_name.setText("");
                referral_number_name_layout.setVisibility(LinearLayout.GONE);
                if (referral_number_country_text.getText().toString().equals("(+95)")) {
                    confirm_referral_number_edittext.setFocusable(true);
                    confirm_referral_number_edittext.requestFocus();
                } else if (refText.length() == 13) {
                    confirm_referral_number_edittext.setFocusable(true);
                    confirm_referral_number_edittext.requestFocus();
                }
                confirm_referral_number_layout.setVisibility(LinearLayout.VISIBLE);
                return true;
            }
        }

        // Below the minimum, any queued reveal is cancelled and the confirmation and name rows are
        // hidden, so shortening the number hides them again.
        handler.removeCallbacks(resetConfirmRunnable);
        confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
        referral_name.setText("");
        referral_number_name_layout.setVisibility(LinearLayout.GONE);
        return false;


    }

    // Shows the confirmation field after a pause, for numbers whose length may still grow.
    Runnable resetConfirmRunnable = new Runnable() {
        // Repeats the immediate branch of checkReferralNumber, except that focus moves to the
        // confirmation only for (+95), whatever the length.
        @Override
        public void run() {

            if (referral_number_country_text.getText().toString().equals("(+95)")) {
                setTextSilently(confirm_referral_number_edittext, "09");
            } else {
                setTextSilently(confirm_referral_number_edittext, "");
            }

            referral_name.setText("");
            referral_number_name_layout.setVisibility(LinearLayout.GONE);
            if (referral_number_country_text.getText().toString().equals("(+95)")) {
                confirm_referral_number_edittext.setFocusable(true);
                confirm_referral_number_edittext.requestFocus();
            }
            confirm_referral_number_layout.setVisibility(LinearLayout.VISIBLE);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    /**
     * Receives a picked contact after submitPhoneNumber hands it to PhoneNumberHelper. A number of
     * four characters or fewer shows an error. Otherwise the contact's country is applied to both
     * rows, both fields are emptied with their watchers detached, and validateReferralNumber
     * decides the result. Only a result of 2 fills in the number and shows the contact's name.
     */
    @Override
    public void onForeignTransfer(String name, String countryCode, int countryImageid, String refNo, String amnt) {

        if (refNo.length() > 4) {
            CommonUtils.setMaxLength(referral_number_edittext, 13);
            referral_number_country_image.setImageResource(countryImageid);
            referral_number_country_text.setText("(" + countryCode + ")");
            confirm_referral_number_country_image.setImageResource(countryImageid);
            confirm_referral_number_country_text.setText("(" + countryCode + ")");
            // For example, a (+95) contact caps the field at 11 characters and sets the minimum to
            // 11; any other code uses 13.
            if (referral_number_country_text.getText().toString().equals("(+95)")) {
                CommonUtils.setMaxLength(referral_number_edittext, 11);
                referralNumberLength = 11;
            } else {
                CommonUtils.setMaxLength(referral_number_edittext, 13);
                referralNumberLength = 13;
            }

            referral_number_edittext.removeTextChangedListener(this);
            confirm_referral_number_edittext.removeTextChangedListener(this);
            confirm_referral_number_edittext.setText("");
            referral_number_edittext.setText("");
            int isValidReferral = validateReferralNumber(refNo);
            if (isValidReferral == 2) {

                referral_number_edittext.removeTextChangedListener(this);
                confirm_referral_number_edittext.removeTextChangedListener(this);
                confirm_referral_number_edittext.setText("");

                // The referral watcher is still detached here, so checkReferralNumber does not
                // run. It is reattached last.
                referral_number_edittext.setText(refNo);

                confirm_referral_number_edittext.setText("");
                // The confirmation watcher is attached before its text is set, so onTextChanged
                // runs the confirmation rules on the contact number.
                confirm_referral_number_edittext.addTextChangedListener(this);
                confirm_referral_number_edittext.setText(refNo);

                confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
                referral_name.setText(name);
                referral_number_name_layout.setVisibility(LinearLayout.VISIBLE);

                referral_number_edittext.addTextChangedListener(this);
            } else {
                showCustomDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);
            }
        } else {
            confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
            showMessageDialog(getResources().getString(
                    R.string.Please_select_correct_number));
        }
    }

    /**
     * Runs after an edit in any watched field, but only looks at the email field. emailValid
     * becomes true only for a non-empty email that passes isValidEmail. A valid email also calls
     * the host's scrollTo unless suppressCallback is set.
     */
    @Override
    public void afterTextChanged(Editable str) {

        emailValid = false;
        if (!email_edittext.getText().toString().isEmpty()) {
            if (isValidEmail(email_edittext.getText().toString(),email_edittext)) {
                emailValid = true;
                if (!suppressCallback)
                    callback.scrollTo(0, 0, referral_number_edittext);
            }
        }

    }

    /**
     * Numbers starting with "+951" are rejected with a message. Any other number goes to a
     * PhoneNumberHelper, with this fragment as its PhoneNumberCallback.
     */
    public void submitPhoneNumber(String phoneNo, String contactName, Drawable image) {

        if (!phoneNo.startsWith("+951")) {
            new PhoneNumberHelper(contactName, phoneNo, getActivity(), this).dispatchNumber();
        } else {
            showMessageDialog(getResources().getString(R.string.error_enter_mobileno));
        }

    }

    /**
     * The dialog cannot be cancelled; its OK button resets the referral fields before dismissing.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        CustomTextView alertMessage = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        CustomButton tvOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        alertMessage.setText(message);
        alertMessage.setTypeface(AppUtils2.getAppTypeface(getActivity()),
                Typeface.BOLD);
        dialog.setCancelable(false);
        tvOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                resetReferralFields();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDomesticTransfer(String accNo, String bankName, int logoId, String firstName,
                                   String accName) {

    }

    /**
     * Resets only the referral and confirmation rows to (+95), with the number seeded as "09".
     * Unlike resetReferralState, it leaves the chooser flags, the agent box, the maximum length
     * and the email and Facebook fields as they are.
     */
    private void resetReferralFields() {
        referral_number_country_image.setImageResource(R.drawable.myanmar_flag);
        referral_number_country_text.setText("(+95)");
        setTextSilently(confirm_referral_number_edittext, "");
        setReferralText(referral_number_edittext, "09");
        referral_number_cross.setVisibility(LinearLayout.GONE);
        referral_number_contact.setVisibility(LinearLayout.VISIBLE);
        confirm_referral_number_layout.setVisibility(LinearLayout.GONE);
        confirm_referral_number_country_image.setImageResource(R.drawable.myanmar_flag);
        confirm_referral_number_country_text.setText("(+95)");
        setTextSilently(confirm_referral_number_edittext, "");

        confirm_referral_number_cross.setVisibility(LinearLayout.GONE);
        confirm_referral_number_contact.setVisibility(LinearLayout.GONE);
        referral_number_name_layout.setVisibility(LinearLayout.GONE);
        referral_name.setText("");
        handler.removeCallbacks(resetConfirmRunnable);
    }

    @Override
    public void onAmountChecked(int amount) {

    }

    @Override
    public void onAmountError(int errCode) {

    }

    /**
     * Both boxes first call the host's scrollTo unless suppressCallback is set. Checking the agent
     * box opens the terms for the saved language: "my" and "mm" each have their own file, and any
     * other value gets the remaining one. The dialog does not open once the terms are accepted.
     * The accept buttons set agentTermsAccepted before re-checking the box, so that nested call
     * skips the dialog.
     */
    @OnCheckedChanged(
            {R.id.cb_agent_code, R.id.cb_non_mandatory})
    void onCheckedSelected(CompoundButton view, boolean checked) {
        switch (view.getId()) {
            case R.id.cb_agent_code:
                if (!suppressCallback)
                    callback.scrollTo(0, 0, referral_number_edittext);
                if (checked) {
                    if (!agentTermsAccepted) {
                        String CurrentLang = AppPreferences.getInstance().getValue("lang", "my");
                        if (CurrentLang.equalsIgnoreCase("my")) {
                            showTermsDialog("agentTerm_Burmese.html", true);
                        } else if (CurrentLang.equalsIgnoreCase("mm")) {
                            showTermsDialog("agentTerm_Unicode.html", true);
                        } else
                            showTermsDialog("agentTerm_Englsih.html", true);
                    }
                }
                return;
            case R.id.cb_non_mandatory:
                if (!suppressCallback)
                    callback.scrollTo(0, 0, referral_number_edittext);
                if (checked) {
                    additional_contact_info.setVisibility(RelativeLayout.VISIBLE);
                    email_layout.setVisibility(LinearLayout.VISIBLE);
                    email_edittext.setText("");
                    fb_layout.setVisibility(LinearLayout.VISIBLE);
                    fb_edittext.setText("");
                    // Reloading the accounts may refill the email field that was just cleared, and
                    // afterTextChanged then sets emailValid.
                    loadGoogleAccounts();

                } else {
                    additional_contact_info.setVisibility(RelativeLayout.GONE);
                    email_layout.setVisibility(LinearLayout.GONE);
                    email_edittext.setText("");
                    fb_layout.setVisibility(LinearLayout.GONE);
                    fb_edittext.setText("");
                }
                return;
            default:
                return;


        }
    }

    /**
     * Offers two items, each with an icon. Item 0 uses the user's own number and item 1 switches
     * to contact mode. Either choice sets optionChosen, sends the account type from the arguments
     * to the host through peekInt, calls the host's scrollTo unless suppressed, and calls
     * pushValue(null).
     */
    private void showReferralChooser() {
        hideKeyboard();
        Resources res = getResources();

        ArrayList<String> items = new ArrayList<String>(Arrays.asList(new String[]{res.getString(R.string.select_myself_text),
                res.getString(R.string.select_others_text)}));

        ArrayList<Integer> items_image = new ArrayList<Integer>(Arrays.asList(new Integer[]{R.drawable.ic_myself,
                R.drawable.ic_others}));

        IconSpinnerAdapter spinnerAdapter = new IconSpinnerAdapter(getActivity(), items, items_image);
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setSingleChoiceItems(spinnerAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    // Contact mode: a partial reset makes the field editable. The number is seeded
                    // with "09" and focused 100 ms later, after the reset has run.
                    case 1:
                        optionChosen = true;
                        contactMode = true;
                        resetReferralState(true, false);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setReferralText(referral_number_edittext, "09");
                                referral_number_edittext.requestFocus();
                                toggleSoftKeyboard(referral_number_edittext);
                            }
                        }, 100);
                        int ACCOUNT_TYPE_REQUEST = getArguments().getInt("accountType");
                        callback.peekInt(ACCOUNT_TYPE_REQUEST);

                        if (!suppressCallback)
                            callback.scrollTo(0, 0, referral_number_edittext);
                        callback.pushValue(null);
                        suppressCallback = false;
                        break;
                    // The user's own number: the saved flag, country code and "MOBILENO_CC" number
                    // are shown in a non-focusable field, and the contact icon is hidden. The
                    // watcher is removed first, so checkReferralNumber does not run and no
                    // confirmation row appears.
                    case 0:
                        optionChosen = true;
                        contactMode = false;

                        referral_number_edittext.removeTextChangedListener(SignUpAdditionalInfo.this);
                        // A saved flag of -1 keeps the current image.
                        if (AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0).intValue() != -1) {
                            referral_number_country_image.setImageResource(AppPreferences.getInstance().getValue("FLAG_ID_LOGIN", 0).intValue());
                        }
                        referral_number_country_text.setText("(" + AppPreferences.getInstance().getCountryCode(getActivity()) + ")");
                        referral_number_edittext.setFocusable(false);
                        referral_number_edittext.setFocusableInTouchMode(false);

                        referral_number_edittext.setText(AppPreferences.getInstance().getValue("MOBILENO_CC", ""));

                        referral_number_contact.setVisibility(LinearLayout.GONE);
                        cb_non_mandatory.setVisibility(LinearLayout.VISIBLE);

                        int ACCOUNT_TYPE_REQUEST0 = getArguments().getInt("accountType");
                        callback.peekInt(ACCOUNT_TYPE_REQUEST0);

                        if (!suppressCallback)
                            callback.scrollTo(0, 0, referral_number_edittext);
                        callback.pushValue(null);
                        suppressCallback = false;
                        break;

                }
                dialog.dismiss();
            }
        });
        // Cancelling the dialog leaves optionChosen false, so the next tap on the referral views
        // opens it again.
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Shows the HTML asset fileName in a dialog that cannot be cancelled, so one of the buttons
     * must be pressed. agentOrRegister picks the button pair: true shows the accept/cancel row and
     * false the accept-register/reject row. Both accept buttons set agentTermsAccepted and check
     * the agent box; both decline buttons clear the flag and uncheck it.
     */
    private void showTermsDialog(String fileName, boolean agentOrRegister) {
        Spanned fromHtml = Html.fromHtml(AppUtils.readAssetText(fileName, getActivity()));
        final Dialog dlg = new Dialog(getActivity());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dlg.setContentView(R.layout.terms_and_conditions);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);

        CustomTextView termsText = (CustomTextView) dlg.findViewById(R.id.tv_termstitle);
        CustomTextView termsMsgText = (CustomTextView) dlg.findViewById(R.id.dialog_editext);
        termsMsgText.setText(fromHtml, TextView.BufferType.SPANNABLE);
        CustomTextView img_accept = (CustomTextView) dlg.findViewById(R.id.img_accept);
        CustomTextView img_cancel = (CustomTextView) dlg.findViewById(R.id.img_cancel);

        LinearLayout ll_otk = (LinearLayout) dlg.findViewById(R.id.ll_agent_btn);

        CustomTextView img_acceptregister = (CustomTextView) dlg.findViewById(R.id.img_acceptregister);
        CustomTextView img_reject = (CustomTextView) dlg.findViewById(R.id.img_reject);
        LinearLayout registerLayout = (LinearLayout) dlg.findViewById(R.id.ll_register_accept_btn);

        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        termsText.setTypeface(termsText.getTypeface(), Typeface.BOLD);

        if (!agentOrRegister) {
            registerLayout.setVisibility(LinearLayout.VISIBLE);
            ll_otk.setVisibility(LinearLayout.GONE);
        } else {
            registerLayout.setVisibility(LinearLayout.GONE);
            ll_otk.setVisibility(LinearLayout.VISIBLE);
        }

        img_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                agentTermsAccepted = false;
                cb_agent_code.setChecked(false);
            }
        });

        img_accept.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                agentTermsAccepted = true;
                cb_agent_code.setChecked(true);
            }
        });

        img_reject.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.dismiss();
                agentTermsAccepted = false;
                cb_agent_code.setChecked(false);

            }
        });
        img_acceptregister.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.dismiss();
                agentTermsAccepted = true;
                cb_agent_code.setChecked(true);

            }
        });
        dlg.show();
    }

    public TitledItem buildSignUpInfo() {
        TitledItem titledItem = new TitledItem();

        titledItem.setSubtitle("");
        if (!email_edittext.getText().toString().isEmpty()) {
            if (("," + googleEmails).contains("," + email_edittext.getText().toString() + ",")) {
                titledItem.setCode(googleEmails);
            } else {
                titledItem.setCode(email_edittext.getText().toString() + "," + googleEmails);
            }
        } else {
            titledItem.setCode(googleEmails);
        }
        titledItem.setDescription(fb_edittext.getText().toString());
        titledItem.setStatus("");
        return titledItem;
    }

    /**
     * Rebuilds googleEmails from the accounts of type "com.google" with non-empty names, skipping
     * any name the list already contains. The email field then gets the first such account name.
     * If there are no accounts of any type it is cleared, and if accounts exist but none is a
     * Google account it is left unchanged.
     */
    private void loadGoogleAccounts() {
        googleEmails = "";
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        for (Account account : accounts) {
            String email = account.name;

            if (!account.type.equals("com.google") || email.length() <= 0
                    || TextUtils.isEmpty(email)) {
                continue;
            }
            if (!googleEmails.contains(email)) {
                googleEmails = googleEmails + email + ",";
            }
        }

        int length = accounts.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (accounts[i].type.equals("com.google")
                        && accounts[i].name.length() > 0) {
                    email_edittext.setText(accounts[i].name);
                    break;
                }
            }
        } else {
            email_edittext.setText("");
        }

        Log.d(getTag(), googleEmails);
    }

    /**
     * Returns newline-terminated messages, or an empty string when the email is fine. An empty
     * field gives the required-email message and a non-empty invalid one gives the format message;
     * the two cases exclude each other, so at most one message is returned.
     */
    public String getEmailError() {
        String error = "";
        if (email_edittext.getText().toString().isEmpty()) {
            error = error + getResources().getString(R.string.error_email) + "\n";
        }
        if (!email_edittext.getText().toString().isEmpty() && !emailValid) {
            error = error + getResources().getString(R.string.invalid_format_email) + "\n";
        }
        return error;
    }

    /**
     * True only for a non-empty email with emailValid set, so it relies on afterTextChanged having
     * run after the last email change.
     */
    public boolean isEmailOptionalValid() {
        if (email_edittext.getText().toString().isEmpty()) {
            return false;
        } else if (!email_edittext.getText().toString().isEmpty() && !emailValid) {
            return false;
        }
        return true;
    }

    /**
     * Shows message with the given image and only an OK button, and cannot be cancelled. A message
     * containing the personal-account text instead becomes cancellable, hides OK and changes its
     * colours. OK resets the referral fields, then refocuses the number field 100 ms later.
     */
    public void showCustomDialog(String message, final int imageID) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView alertMessage = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton tvOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tvCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(imageID);
        tvCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        alertMessage.setText(message);
        alertMessage.setTypeface(AppUtils2.getAppTypeface(getActivity()),
                Typeface.BOLD);
        dialog.setCancelable(false);
        if (message.contains(getActivity().getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            tvOk.setVisibility(View.GONE);
            alertMessage.setTextColor(getActivity().getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        tvOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                resetReferralFields();

                dialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        referral_number_edittext.requestFocus();
                        toggleSoftKeyboard(referral_number_edittext);
                    }
                }, 100);
            }
        });
        dialog.show();

    }

    /**
     * Applies the prefix and length rules of checkReferralNumber to a picked number and returns a
     * code: 0 when the prefix was corrected or the number is too short, 1 for a blocked prefix
     * (without a dialog here), 2 when the number meets the minimum, and 3 when a number for
     * another code starting with "00" was cleared. It never touches the confirmation row.
     */
    private int validateReferralNumber(String refText) {

        if (referral_number_country_text.getText().toString().equals("(+95)")) {
            if (!refText.startsWith("09")) {
                referral_number_edittext.setText(AppUtils2.getMobilePrefix());
                referral_number_edittext.setSelection(referral_number_edittext
                        .length());
                referral_number_edittext.dismissDropDown();
                return 0;
            } else {

                if (refText.startsWith("090")) {

                    String number = refText.replace("090", "09");
                    referral_number_edittext.setText(number);
                    referral_number_edittext.setSelection(2);
                    referral_number_edittext.dismissDropDown();
                    return 0;
                } else if (refText.startsWith("091")) {
                    String number = refText.replace("091", "09");
                    referral_number_edittext.setText(number);
                    referral_number_edittext.setSelection(2);
                    referral_number_edittext.dismissDropDown();
                    return 0;
                } else if (refText.startsWith("0992") || refText.startsWith("0993") ||
                        refText.startsWith("0994") || refText.startsWith("0971") ||
                        refText.startsWith("0972") || refText.startsWith("0974") ||
                        refText.startsWith("0960") || refText.startsWith("0961") ||
                        refText.startsWith("0962") || refText.startsWith("0963")
                        ) {

                    referral_number_edittext.setText("09");
                    referral_number_edittext.setSelection(referral_number_edittext.length());
                    referral_number_edittext.dismissDropDown();

                    return 1;
                }
                if (refText.trim().startsWith("098")) {
                    referralNumberLength = 9;
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    recheckPending = true;
                } else if (ApiJsonHelper.hasNineDigitPrefix(refText)) {
                    CommonUtils.setMaxLength(referral_number_edittext, 9);
                    referralNumberLength = 9;
                    recheckPending = false;
                } else if (ApiJsonHelper.hasVariableLengthPrefix(refText)) {
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    referralNumberLength = 9;
                    recheckPending = false;
                } else if (ApiJsonHelper.hasVariableLengthPrefix(refText) || refText.startsWith("093")) {
                    referralNumberLength = 9;
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    recheckPending = true;
                } else {
                    CommonUtils.setMaxLength(referral_number_edittext, 11);
                    referralNumberLength = 11;
                    recheckPending = false;
                }
            }
        } else {
            referralNumberLength = 4;
            CommonUtils.setMaxLength(referral_number_edittext, 13);
            recheckPending = false;
            if (refText.startsWith("00")) {
                referral_number_edittext.setText("");
                referral_number_edittext.setSelection(referral_number_edittext.length());
                referral_number_edittext.dismissDropDown();
                return 3;
            }
        }


        // Here the clear icon appears only above five characters, one more than in
        // checkReferralNumber.
        if (refText.length() > 5) {
            referral_number_cross.setVisibility(LinearLayout.VISIBLE);
        } else {
            referral_number_cross.setVisibility(LinearLayout.GONE);
        }

        // For example, a (+66) contact "812345678" has nine characters, which meets the minimum of
        // 4, so the result is 2.
        if (refText.length() >= referralNumberLength) {

            return 2;
        } else {
            return 0;
        }
    }

}
