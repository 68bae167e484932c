/*
 * Collects an alternate phone number twice, once in a main field and once in a confirmation field,
 * and reports a matching pair to the host activity. Main-field edits go through onTextChanged into
 * handleNumberInput. That method normalises the prefix under the "(+95)" label, picks the expected
 * length, and then reveals the confirmation row either at once or through delayedClearRunnable one
 * second later. Confirmation typing is accepted only while it stays a prefix of the main number,
 * and a full match calls the host's popInt. Country and contact picks arrive from outside through
 * setNetworkOperator and onDomesticTransfer, and getValidationErrors reads the same fields and
 * expectedLength to build error text.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.signup.BaseFragment;

import garteto.ValueWriter;
import garteto.RequestOrigin;
import garteto.PhoneNumberHelper;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;

/**
 * Acts as the TextWatcher of both number fields once setTextSilently has attached it, so each
 * watcher callback must first work out which field changed; it is also the PhoneNumberCallback
 * handed to PhoneNumberHelper in submitNumber.
 */
public class SignUpAlternateNumber extends BaseFragment implements TextWatcher, PhoneNumberHelper.PhoneNumberCallback {

    @Bind(R.id.registration_page_alternate_clear)
    CustomTextView registration_page_alternate_clear;
    @Bind(R.id.ll_alternate_number)
    LinearLayout ll_alternate_number;


    @Bind(R.id.alternate_number_layout)
    LinearLayout alternate_number_layout;
    @Bind(R.id.alternate_number_country_image)
    ImageView alternate_number_country_image;
    @Bind(R.id.alternate_number_country_text)
    TextView alternate_number_country_text;
    /**
     * Main number field; because it is an auto-complete view, every prefix rewrite in
     * handleNumberInput also dismisses its drop-down.
     */
    @Bind(R.id.alternate_number_edittext)
    CustomAutoCompleteTextView alternate_number_edittext;
    @Bind(R.id.alternate_number_cross)
    TextView alternate_number_cross;
    @Bind(R.id.alternate_number_contact)
    TextView alternate_number_contact;
    @Bind(R.id.confirm_alternate_number_layout)
    LinearLayout confirm_alternate_number_layout;
    @Bind(R.id.confirm_alternate_number_country_image)
    ImageView confirm_alternate_number_country_image;
    @Bind(R.id.confirm_alternate_number_country_text)
    TextView confirm_alternate_number_country_text;
    /**
     * Confirmation field, which onTextChanged keeps as a prefix of the main number.
     */
    @Bind(R.id.confirm_alternate_number_edittext)
    EditText confirm_alternate_number_edittext;
    @Bind(R.id.confirm_alternate_number_cross)
    TextView confirm_alternate_number_cross;
    @Bind(R.id.confirm_alternate_number_contact)
    TextView confirm_alternate_number_contact;
    /**
     * The name row is shown only when a contact pick in onDomesticTransfer gets status 2; the
     * resets and length checks hide and empty it.
     */
    @Bind(R.id.alternate_number_name_layout)
    LinearLayout alternate_number_name_layout;
    @Bind(R.id.alternate_name)
    TextView alternate_name;

    View rootView;

    /**
     * Created in initViews and used only for delayedClearRunnable, so removeCallbacks on it
     * cancels exactly that pending reveal; the other delayed focus steps run on fresh Handlers and
     * are not affected.
     */
    private Handler handler;
    /**
     * The host activity, cast in onAttach; the country picker, contact picker, scrollTo and popInt
     * calls all go through it.
     */
    ValueWriter callbacks;
    /**
     * getValidationErrors resets these flags on every call and leaves them for callers to read
     * afterwards; tooLong is also set for numbers under four characters.
     */
    boolean isEmpty, tooShort, tooLong;
    /**
     * The length at which the main field counts as complete. handleNumberInput rewrites it on
     * every keystroke, and setNetworkOperator and onDomesticTransfer set it when the country
     * changes.
     */
    private int expectedLength;
    /**
     * Set after the first full confirmation match so scrollTo runs once per fragment instance.
     * Nothing in this class clears it.
     */
    private boolean confirmed;

    // When set, the confirmation field is shown after a short delay instead of immediately
    private boolean delayedCheck;
    /**
     * Reveals the confirmation row. It prefills "09" under the "(+95)" label or clears the field
     * otherwise, hides the name row, and focuses the confirmation field for "(+95)" only.
     * handleNumberInput posts it one second late when delayedCheck is set; the cross button, the
     * resets and a too-short number remove it so a stale post cannot reopen the row.
     */
    Runnable delayedClearRunnable = new Runnable() {
        @Override
        public void run() {
            if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                // setTextSilently keeps the watcher from firing, so this prefill does not run the
                // confirmation prefix and match checks.
                setTextSilently(confirm_alternate_number_edittext, "09");
            } else {
                setTextSilently(confirm_alternate_number_edittext, "");
            }
            alternate_name.setText("");
            alternate_number_name_layout.setVisibility(View.GONE);
            if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                confirm_alternate_number_edittext.setFocusable(true);
                confirm_alternate_number_edittext.requestFocus();
            }

        confirm_alternate_number_layout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ValueWriter; every click and
        // text callback relies on this field being set.
        callbacks = (ValueWriter) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_alternate_number, container, false);
        // Fills the @Bind fields and attaches the click and touch handlers through
        // SignUpAlternateNumber$$ViewBinder; initViews depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View view) {
        rootView = view;
        // A no-argument Handler binds to the current thread's looper; onViewCreated runs on the
        // main thread, so delayedClearRunnable touches views on that thread.
        handler = new Handler();
        ll_alternate_number.setVisibility(View.VISIBLE);
        alternate_number_layout.setVisibility(View.VISIBLE);
        alternate_number_country_image.setVisibility(View.VISIBLE);
        alternate_number_country_text.setVisibility(View.VISIBLE);
        alternate_number_edittext.setVisibility(View.VISIBLE);
        alternate_number_cross.setVisibility(View.GONE);
        alternate_number_contact.setVisibility(View.VISIBLE);
        // Starting state: only the main number row is visible, and the confirmation and name rows
        // appear once handleNumberInput sees a complete number.
        confirm_alternate_number_layout.setVisibility(View.GONE);
        confirm_alternate_number_country_image.setVisibility(View.VISIBLE);
        confirm_alternate_number_country_text.setVisibility(View.VISIBLE);
        confirm_alternate_number_edittext.setVisibility(View.VISIBLE);
        confirm_alternate_number_cross.setVisibility(View.GONE);
        confirm_alternate_number_contact.setVisibility(View.GONE);
        alternate_number_name_layout.setVisibility(View.GONE);
        alternate_name.setText("");
        // Returning false from onCreateActionMode suppresses the selection menu. Together with
        // long click and text selection turned off, no number can be copied or pasted into either
        // field, so the confirmation has to be typed.
        alternate_number_edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode,
                                               Menu menu) {
                return false;
            }

        });
        alternate_number_edittext.setLongClickable(false);
        alternate_number_edittext.setTextIsSelectable(false);

        confirm_alternate_number_edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode,
                                               Menu menu) {
                return false;
            }

        });
        confirm_alternate_number_edittext.setLongClickable(false);
        confirm_alternate_number_edittext.setTextIsSelectable(false);

        try {
            // Only the language value "mm" switches the clear button's background; any exception
            // from the preference lookup is swallowed and the default background stays.
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {

                registration_page_alternate_clear.setBackgroundResource(R.drawable.reset_blue_uni);
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.registration_page_alternate_clear, R.id.alternate_number_country_image,
            R.id.alternate_number_cross, R.id.alternate_number_contact})
    void onClickDemo(View v) {

        // The country and contact pickers are handed to the host with the ordinal of a
        // RequestOrigin value, boxed as Integer, to identify which request this is.
        switch (v.getId()) {
            case R.id.alternate_number_country_image:
                callbacks.closeValue(Integer.valueOf(RequestOrigin.FROM_SIGN_UP_SELECT_COUNTRY_FROM_ALTERNATE_NUMBER.ordinal()));
                break;
            case R.id.registration_page_alternate_clear:
                resetAll(true, true);
                break;

            // The cross clears the entry. It empties the confirmation field, cancels any pending
            // reveal so the row stays hidden, and restores "09" under "(+95)" or an empty field
            // otherwise.
            case R.id.alternate_number_cross:
                alternate_name.setText("");
                alternate_number_name_layout.setVisibility(View.GONE);
                setTextSilently(confirm_alternate_number_edittext, "");
                handler.removeCallbacks(delayedClearRunnable);
                confirm_alternate_number_layout.setVisibility(View.GONE);
                if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                    setTextSilently(alternate_number_edittext, "09");
                } else {
                    setTextSilently(alternate_number_edittext, "");
                }
                // Focus and keyboard are requested 50 ms later on a fresh Handler, so
                // handler.removeCallbacks elsewhere cannot cancel this step.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        alternate_number_edittext.requestFocus();
                        toggleSoftKeyboard(alternate_number_edittext);
                    }
                }, 50);
                break;

            case R.id.alternate_number_contact:
                callbacks.peekValue(Integer.valueOf(RequestOrigin.FROM_SIGN_UP_SELECT_CONTACT_FROM_ALTERNATE_NUMBER.ordinal()));
                break;
            default:
                break;
        }

    }

    /**
     * Replaces a field's text without this watcher seeing the change, so programmatic resets do
     * not re-run handleNumberInput or the confirmation checks; the cursor goes to the end.
     */
    private void setTextSilently(EditText editText, String text) {
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.setSelection(editText.length());
        editText.addTextChangedListener(this);
    }

    /**
     * Overload for the main field. It also hides the cross, because handleNumberInput, which
     * normally sets the cross by length, does not see this change.
     */
    private void setTextSilently(CustomAutoCompleteTextView editText, String text) {
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.setSelection(editText.length());
        editText.addTextChangedListener(this);
        alternate_number_cross.setVisibility(View.GONE);
    }

    /**
     * Returns both rows to the "(+95)" default with "09" in the main field, cancels any pending
     * reveal, and refocuses the main field 100 ms later.
     */
    private void resetAll(boolean resetAltNo, boolean resetRecNo) {
        hideKeyboard();
        alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
        alternate_number_country_text.setText("(+95)");
        setTextSilently(alternate_number_edittext, "09");
        alternate_number_cross.setVisibility(View.GONE);
        alternate_number_contact.setVisibility(View.VISIBLE);
        confirm_alternate_number_layout.setVisibility(View.GONE);
        confirm_alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
        confirm_alternate_number_country_text.setText("(+95)");
        setTextSilently(confirm_alternate_number_edittext, "");
        confirm_alternate_number_cross.setVisibility(View.GONE);
        confirm_alternate_number_contact.setVisibility(View.GONE);
        alternate_number_name_layout.setVisibility(View.GONE);
        alternate_name.setText("");
        handler.removeCallbacks(delayedClearRunnable);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                alternate_number_edittext.requestFocus();
                toggleSoftKeyboard(alternate_number_edittext);
            }
        }, 100);
    }

    /**
     * Applies a country picked elsewhere, and throws ClassCastException unless
     * networkOperatorModel is a NetworkOperatorModel. Both rows take the country's flag and label,
     * the confirmation row is hidden and emptied, and the length limit becomes 11 for "(+95)" or
     * 13 otherwise.
     */
    public <T> void setNetworkOperator(T networkOperatorModel, int year, int month) {
        NetworkOperatorModel opModel = (NetworkOperatorModel) networkOperatorModel;
        alternate_number_country_image.setImageResource(opModel.getCountryImageId());
        alternate_number_country_text.setText("(" + opModel.getCountryCode() + ")");
        setTextSilently(alternate_number_edittext, "");
            // The label was set two lines above and the field was just emptied, so this condition
            // holds exactly when the picked code is "+95".
            if (alternate_number_country_text.getText().toString().equals("(+95)") && alternate_number_edittext.getText().toString().equals("")) {
                setTextSilently(alternate_number_edittext, AppUtils2.getMobilePrefix().toString());
            }


        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                alternate_number_edittext.requestFocus();
                toggleSoftKeyboard(alternate_number_edittext);
            }
        }, 100);
        // The expectedLength set here lasts only until the next keystroke, when handleNumberInput
        // recomputes it from the prefix.
        if (alternate_number_country_text.getText().toString().equals("(+95)")) {
            expectedLength = 11;
            CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
            CommonUtils.setRestrictedFiltersWithHyphen(confirm_alternate_number_edittext, 11);
        } else {
            expectedLength = 13;
            CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 13);
            CommonUtils.setRestrictedFiltersWithHyphen(confirm_alternate_number_edittext, 13);
        }
        confirm_alternate_number_country_image.setImageResource(opModel.getCountryImageId());
        confirm_alternate_number_country_text.setText("(" + opModel.getCountryCode() + ")");
        setTextSilently(confirm_alternate_number_edittext, "");
        alternate_number_name_layout.setVisibility(View.GONE);
        alternate_name.setText("");
        confirm_alternate_number_layout.setVisibility(View.GONE);
    }

    /**
     * Touching an empty main field under "(+95)" refills the mobile prefix; returning false leaves
     * the touch unconsumed, so the field still takes focus and places the cursor.
     */
    @OnTouch({R.id.alternate_number_edittext})
        boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.alternate_number_edittext:
                if (alternate_number_country_text.getText().toString().equals("(+95)") && alternate_number_edittext.getText().toString().equals("")) {
                    setTextSilently(alternate_number_edittext, AppUtils2.getMobilePrefix().toString());
                }
                break;
        }
        return false;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The watcher receives only the text, so the changed field is identified by comparing hash
        // codes with each field's Editable.
        if (s.hashCode() == alternate_number_edittext.getText().hashCode()) {
            String text = alternate_number_edittext.getText().toString();
            if (!text.isEmpty()) {
                // A leading space is trimmed and any other space is removed. setText here keeps
                // the watcher attached, so onTextChanged runs again on the cleaned text and this
                // pass returns.
                if (s.toString().startsWith(" ")) {
                    alternate_number_edittext.setText(text.trim());
                    alternate_number_edittext.setSelection(alternate_number_edittext.getText().length());
                    return;
                } else if (s.toString().contains(" ")) {
                    alternate_number_edittext.setText(text.replace(" ", ""));
                    alternate_number_edittext.setSelection(alternate_number_edittext.getText().length());
                    return;
                } else if (s.length() > 0) {

                }
            }
        }

        // Reaching this point means the main text has no spaces; every such change is routed to
        // handleNumberInput.
        if (alternate_number_edittext.getText().hashCode() == s.hashCode()) {
            handleNumberInput(s.toString());
        }

        if (confirm_alternate_number_edittext.getText().hashCode() == s.hashCode()) {
            // Under "(+95)" the confirmation must keep the "09" start; anything else is replaced
            // with the mobile prefix, and that setText re-enters this method.
            if (alternate_number_country_text.getText().toString().equals("(+95)") && !s.toString().startsWith("09")) {
                confirm_alternate_number_edittext.setText(AppUtils2.getMobilePrefix());
                confirm_alternate_number_edittext.setSelection(confirm_alternate_number_edittext.length());
            }
            // Confirmation typing is accepted only while it is a prefix of the main number;
            // otherwise the characters just inserted are cut out. Example: with main "0912345" and
            // confirmation "091", typing "9" gives s "0919" with start 3 and count 1, so the text
            // returns to "091".
            if (!alternate_number_edittext.getText().toString().startsWith(s.toString())) {
                if (count > 0) {
                    confirm_alternate_number_edittext.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    confirm_alternate_number_edittext.setSelection(confirm_alternate_number_edittext.getText().toString().length());
                }
                return;
            }
            // On a full match, focus and keyboard are dropped and the host scrolls to the
            // confirmation field the first time only. popInt receives the accountType argument on
            // every match, so getArguments() must be set before this point.
            if (!confirm_alternate_number_edittext.getText().toString().isEmpty() && confirm_alternate_number_edittext.getText().toString().equals(alternate_number_edittext.getText().toString())) {
                confirm_alternate_number_edittext.clearFocus();
                alternate_number_edittext.clearFocus();
                hideKeyboard();
                if (!confirmed) {
                    callbacks.scrollTo(0, 0, confirm_alternate_number_edittext);
                }
                callbacks.popInt(getArguments().getInt("accountType"));
                confirmed = true;
            }
        }
    }

    /**
     * Runs on every main-field change. Under "(+95)" it enforces the "09" start, rewrites "090"
     * and "091" as "09", and rejects a fixed prefix list with an alert. It then picks
     * expectedLength and delayedCheck by prefix: 9 with a delayed reveal for "098" and "093", 9 or
     * 10 for the ApiJsonHelper special prefixes, and 11 otherwise. Other labels need 4 characters
     * and may not start with "00".
     */
    private void handleNumberInput(String text) {
        expectedLength = 11;
        if (alternate_number_country_text.getText().toString().equals("(+95)")) {
            if (!text.startsWith("09")) {
                // This setText keeps the watcher attached, so onTextChanged re-enters with the
                // corrected text and this pass returns without further checks.
                alternate_number_edittext.setText(AppUtils2.getMobilePrefix());
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return;
            } else if (text.startsWith("090")) {
                // Example: "0905" becomes "095" and the cursor is placed at 2, right after "09".
                String replace = text.replace("090","09");
                alternate_number_edittext.setText(replace);
                alternate_number_edittext.setSelection(2);
                alternate_number_edittext.dismissDropDown();
                return ;
            } else if (text.startsWith("091")) {
                String replace = text.replace("091","09");
                alternate_number_edittext.setText(replace);
                alternate_number_edittext.setSelection(2);
                alternate_number_edittext.dismissDropDown();
                return ;
            }else if (text.startsWith("0992") ||
                    text.startsWith("0993") || text.startsWith("0994")
                    || text.startsWith("0971") || text.startsWith("0972")
                    || text.startsWith("0974")
                    || text.startsWith("0960") || text.startsWith("0961") || text.startsWith("0962")
                    || text.startsWith("0963")) {
                // A rejected prefix raises the alert and falls back to "09"; the alert's OK button
                // then also resets the country to "(+95)".
                showAlertDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);
                alternate_number_edittext.setText("09");
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return;
            } else if (text.trim().startsWith("098")) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 9;
                delayedCheck = true;
            } else if (ApiJsonHelper.isSpecialPrefixA(text)) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 9);
                expectedLength = 9;
                delayedCheck = false;
            } else if (ApiJsonHelper.isSpecialPrefixB(text)) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 10;
                delayedCheck = false;
            } else if (text.trim().startsWith("093")) {
                expectedLength = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                delayedCheck = true;
            } else {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 11;
                delayedCheck = false;
            }
        } else {
            // Any label other than "(+95)" needs only 4 characters, with a limit of 13.
            expectedLength = 4;
            CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 13);
            delayedCheck = false;
            if (text.startsWith("00")) {
                alternate_number_edittext.setText("");
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return;
            }
        }

        // A number equal to the stored MOBILENO_CC, while the label without its parentheses equals
        // the stored COUNTRY_CODE, is refused with the alert and a reset to "(+95)" with "09".
        if (text.equalsIgnoreCase(AppPreferences.getInstance().getValue("MOBILENO_CC", ""))
                && (alternate_number_country_text.getText().toString().replaceAll("\\(", "")
                .replaceAll("\\)", "")).equalsIgnoreCase(AppPreferences.getInstance().getValue("COUNTRY_CODE", ""))) {

            showAlertDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);

            hideKeyboard();
            alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
            alternate_number_country_text.setText("(+95)");
            setTextSilently(alternate_number_edittext, "09");
            alternate_number_cross.setVisibility(View.GONE);
            alternate_number_contact.setVisibility(View.VISIBLE);
            confirm_alternate_number_layout.setVisibility(View.GONE);
            confirm_alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
            confirm_alternate_number_country_text.setText("(+95)");
            setTextSilently(confirm_alternate_number_edittext, "");
            confirm_alternate_number_cross.setVisibility(View.GONE);
            confirm_alternate_number_contact.setVisibility(View.GONE);
            return;
        }

        // The cross appears once the text is longer than five characters.
        if (text.length() > 5) {
            alternate_number_cross.setVisibility(View.VISIBLE);
        } else {
            alternate_number_cross.setVisibility(View.GONE);
        }

        // Example: under "(+95)", an 11-character number with no special prefix meets
        // expectedLength 11, so the confirmation row is shown at once with "09" prefilled and
        // focused.
        if (text.length() >= expectedLength) {
            if (delayedCheck) {
                // Each keystroke removes and reposts the runnable, so with delayedCheck the row
                // appears one second after the last change.
                handler.removeCallbacks(delayedClearRunnable);
                handler.postDelayed(delayedClearRunnable, 1000);
            } else {
                handler.removeCallbacks(delayedClearRunnable);
                if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                    setTextSilently(confirm_alternate_number_edittext, "09");
                } else {
                    setTextSilently(confirm_alternate_number_edittext, "");
                }
                alternate_name.setText("");
                alternate_number_name_layout.setVisibility(View.GONE);
                // Outside "(+95)" the row appears from 4 characters, but focus moves to it only
                // when the number reaches 13 characters, so typing can continue in the main field.
                if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                    confirm_alternate_number_edittext.setFocusable(true);
                    confirm_alternate_number_edittext.requestFocus();

                 } else if (text.length() == 13) {
                        confirm_alternate_number_edittext.setFocusable(true);
                        confirm_alternate_number_edittext.requestFocus();
                   }
                confirm_alternate_number_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Falling below the length hides the confirmation and name rows and cancels any
            // pending reveal; the confirmation text itself is left as it is.
            handler.removeCallbacks(delayedClearRunnable);
            confirm_alternate_number_layout.setVisibility(View.GONE);
            alternate_name.setText("");
            alternate_number_name_layout.setVisibility(View.GONE);
        }

    }

    // Returns 0 while incomplete, 1 for a rejected prefix, 2 when the length is reached, 3 for an invalid number
    private int checkNumberStatus(String text) {
        // Applies the same prefix routing as handleNumberInput but without alerts, the MOBILENO
        // reset or the reveal, so onDomesticTransfer can judge a picked number; it still may
        // rewrite the main field and set expectedLength, delayedCheck and the limit. Unlike
        // handleNumberInput, it sends "0934" to "0936" to length 10.
        if (alternate_number_country_text.getText().toString().equals("(+95)")) {
            if (!text.startsWith("09")) {
                alternate_number_edittext.setText(AppUtils2.getMobilePrefix());
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return 0;
            } else if (text.startsWith("090")) {
                String replace = text.replace("090","09");
                alternate_number_edittext.setText(replace);
                alternate_number_edittext.setSelection(2);
                alternate_number_edittext.dismissDropDown();
                return 0 ;
            } else if (text.startsWith("091")) {
                String replace = text.replace("091","09");
                alternate_number_edittext.setText(replace);
                alternate_number_edittext.setSelection(2);
                alternate_number_edittext.dismissDropDown();
                return 0;
            }else if (text.startsWith("0992") ||
                    text.startsWith("0993") || text.startsWith("0994")
                    || text.startsWith("0971") || text.startsWith("0972")
                    || text.startsWith("0974")
                    || text.startsWith("0960") || text.startsWith("0961") || text.startsWith("0962")
                    || text.startsWith("0963")) {
                // A rejected prefix resets the field to "09" and leaves the alert to the caller.
                alternate_number_edittext.setText("09");
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return 1;
            } else if (text.trim().startsWith("098")) {
                expectedLength = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                delayedCheck = true;
            } else if (ApiJsonHelper.isSpecialPrefixA(text)) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 9);
                expectedLength = 9;
                delayedCheck = false;
            } else if (ApiJsonHelper.isSpecialPrefixB(text) || text.startsWith("0934") || text.startsWith("0935")
                    || text.startsWith("0936")) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 10;
                delayedCheck = false;
            } else if (ApiJsonHelper.isSpecialPrefixB(text) || text.startsWith("093")) {
                expectedLength = 9;
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                delayedCheck = true;
            } else {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 11;
                delayedCheck = false;
            }
        } else {
            expectedLength = 4;
            CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 13);
            delayedCheck = false;
            if (text.startsWith("00")) {
                alternate_number_edittext.setText("");
                alternate_number_edittext.setSelection(alternate_number_edittext.length());
                alternate_number_edittext.dismissDropDown();
                return 3;
            }
        }

        if (text.length() > 5) {
            alternate_number_cross.setVisibility(View.VISIBLE);
        } else {
            alternate_number_cross.setVisibility(View.GONE);
        }
        // Here the stored country code is compared with the label stripped of its parentheses,
        // "(+95)" becoming "+95".
        if (text.equalsIgnoreCase(AppPreferences.getInstance().getValue("MOBILENO_CC", ""))
                && (alternate_number_country_text.getText().toString().replaceAll("\\(", "")
                .replaceAll("\\)", "")).equalsIgnoreCase(AppPreferences.getInstance().getValue("COUNTRY_CODE", ""))) {
            return 3;
        }

        // Example: under "(+95)", an 11-character number with no special prefix gives 2; the same
        // number cut to 8 characters gives 0.
        if (text.length() >= expectedLength) {

            return 2;
        }
        return 0;
    }

    /**
     * Amount results from the callback are left empty and change nothing on this screen.
     */
    @Override
    public void onAmountChecked(int amount) {

    }

    @Override
    public void onAmountError(int errorMessage) {

    }

    /**
     * Numbers starting "+951" are refused with a message dialog; any other number goes to
     * PhoneNumberHelper with this fragment as its callback.
     */
    public void submitNumber(String phoneNumber, String code, Drawable image) {
        if (!phoneNumber.startsWith("+951")) {
            new PhoneNumberHelper(code, phoneNumber, getActivity(), this).dispatchNumber();
        } else {
            showMessageDialog(getResources().getString(R.string.error_enter_mobileno));
        }
    }

    /**
     * A non-cancellable message dialog whose OK resets the country to "(+95)" and, 100 ms later,
     * dismisses itself and refocuses the main field.
     */
    public void showMessageDialog(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_change_pwd);

        CustomTextView dialogMsg = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton bt_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ((CustomTextView) dialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        dialogMsg.setText(msg);
        dialogMsg.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);

        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetToDefaultCountry();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dialog.dismiss();
                        alternate_number_edittext.requestFocus();
                        toggleSoftKeyboard(alternate_number_edittext);
                    }
                }, 100);

            }
        });
        dialog.show();
    }

    /**
     * Left empty, so a foreign result changes nothing here.
     */
    @Override
    public void onForeignTransfer(String number, String networkProvidername, int errorCode, String errmsg, String name) {

    }

    /**
     * Fills both rows from a picked contact, whose accountNo must be longer than 4 characters. The
     * country is applied to both rows, and both watchers are detached and both fields cleared so
     * that checkNumberStatus can route the number without triggering handleNumberInput.
     */
    @Override
    public void onDomesticTransfer(String name, String countryCode, int countryImageId, String accountNo, String details) {

        if (accountNo.length() > 4) {
            CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext,
                    13);
            alternate_number_country_image.setImageResource(countryImageId);
            alternate_number_country_text.setText("(" + countryCode + ")");
            confirm_alternate_number_country_image.setImageResource(countryImageId);
            confirm_alternate_number_country_text.setText("(" + countryCode + ")");
            if (alternate_number_country_text.getText().toString().equals("(+95)")) {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 11);
                expectedLength = 11;
            }else {
                CommonUtils.setRestrictedFiltersWithHyphen(alternate_number_edittext, 13);
                expectedLength = 13;
            }

            alternate_number_edittext.removeTextChangedListener(this);
            confirm_alternate_number_edittext.removeTextChangedListener(this);
            confirm_alternate_number_edittext.setText("");
            alternate_number_edittext.setText("");
            // Only status 2 fills the fields; statuses 0, 1 and 3 show the incorrect-number alert,
            // whose OK resets to "(+95)".
            int status = checkNumberStatus(accountNo);
            if (status == 2) {
                alternate_number_edittext.removeTextChangedListener(this);
                confirm_alternate_number_edittext.removeTextChangedListener(this);
                confirm_alternate_number_edittext.setText("");
                alternate_number_edittext.setText(accountNo);
                confirm_alternate_number_edittext.setText("");
                // The confirmation watcher is attached before its text is set, so setting
                // accountNo runs onTextChanged for it; the main watcher is re-added only at the
                // end.
                confirm_alternate_number_edittext.addTextChangedListener(this);
                confirm_alternate_number_edittext.setText(accountNo);
                // The confirmation row is then hidden, and the contact's name is shown in its
                // place.
                confirm_alternate_number_layout.setVisibility(View.GONE);
                alternate_name.setText(name);
                alternate_number_name_layout.setVisibility(View.VISIBLE);

                alternate_number_edittext.addTextChangedListener(this);
            } else {
                showAlertDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);
            }
        } else {
            // Numbers of 4 characters or fewer get a message dialog, and the country is left
            // unchanged.
            confirm_alternate_number_layout.setVisibility(View.GONE);
            showMessageDialog(getResources().getString(R.string.Please_select_correct_number));
        }
    }

    /**
     * The same reset as resetAll without the keyboard hiding; both dialogs call it before their
     * delayed dismiss.
     */
    private void resetToDefaultCountry() {

        alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
        alternate_number_country_text.setText("(+95)");
        setTextSilently(confirm_alternate_number_edittext, "");
        setTextSilently(alternate_number_edittext, "09");
        alternate_number_cross.setVisibility(View.GONE);
        alternate_number_contact.setVisibility(View.VISIBLE);
        confirm_alternate_number_layout.setVisibility(View.GONE);
        confirm_alternate_number_country_image.setImageResource(R.drawable.myanmar_flag);
        confirm_alternate_number_country_text.setText("(+95)");
        setTextSilently(confirm_alternate_number_edittext, "");
        confirm_alternate_number_cross.setVisibility(View.GONE);
        confirm_alternate_number_contact.setVisibility(View.GONE);
        alternate_number_name_layout.setVisibility(View.GONE);
        alternate_name.setText("");
        handler.removeCallbacks(delayedClearRunnable);
    }


    /**
     * Builds one newline-separated message, and an empty string means the pair passed. Checking
     * stops at the first failing stage: empty, outside 4 to 13 characters, shorter than
     * expectedLength, then confirmation empty or different. Example: "0912" with expectedLength 11
     * is within range but short, so only invalid_alternate_no is added.
     */
    public String getValidationErrors() {
        String errorMsg = "";
        tooShort = false;
        tooLong = false;
        isEmpty = false;
        if (alternate_number_edittext.getText().toString().isEmpty()) {
            errorMsg += getResources().getString(R.string.error_alternate_number) + "\n";
            isEmpty = true;
        }

        if (!isEmpty) {
            if (alternate_number_edittext.getText().toString().length() < 4 || alternate_number_edittext.getText().toString().length() > 13) {
                tooLong = true;
                errorMsg += getResources().getString(R.string.error_alternate_number_more) + "\n";
            }

            if (!tooLong) {
                if (alternate_number_edittext.getText().toString().length() < expectedLength) {
                    tooShort = true;
                    errorMsg += getResources().getString(R.string.invalid_alternate_no) + "\n";
                }
                if (!tooShort) {
                    if (confirm_alternate_number_edittext.getText().toString().isEmpty()) {
                        errorMsg += getResources().getString(R.string.confrmation_predefine_no) + "\n";
                    }

                    // The comparison ignores case; an empty confirmation also fails it, so both
                    // confirmation messages appear.
                    if (!alternate_number_edittext.getText().toString().equalsIgnoreCase(confirm_alternate_number_edittext.getText().toString())) {
                        errorMsg += getResources().getString(R.string.error_predefine_no_confirmation) + "\n";
                    }

                }
            }
        }
        return errorMsg;
    }


    /**
     * Alert dialog with the given icon and message, not cancellable by default, whose OK resets to
     * "(+95)" and refocuses the main field after 100 ms.
     */
    public void showAlertDialog(String msg, int drawable) {

        final Dialog dilaog = new Dialog(getActivity());
        dilaog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilaog.setContentView(R.layout.custom_dailog);

        CustomTextView dialogEditText = (CustomTextView) dilaog.findViewById(R.id.dialog_editext);
        CustomTextView titleText = (CustomTextView) dilaog.findViewById(R.id.tv_title);
        titleText.setVisibility(View.GONE);
        CustomButton bt_ok = (CustomButton) dilaog.findViewById(R.id.tv_ok);
        CustomButton bt_cancel = (CustomButton) dilaog.findViewById(R.id.tv_cancel);
        ImageView title_icon = (ImageView) dilaog.findViewById(R.id.alert);
        title_icon.setImageResource(drawable);
        bt_cancel.setVisibility(View.GONE);
        LinearLayout main_layout = (LinearLayout) dilaog.findViewById(R.id.mainLayout);
        dialogEditText.setText(msg);

        dialogEditText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dilaog.setCancelable(false);
        // A message containing the personal_account_text string becomes an informational popup
        // instead: it can be cancelled, hides OK, and shows white text on a different background.
        if (msg.contains(getActivity().getString(R.string.personal_account_text))) {
            dilaog.setCancelable(true);
            bt_ok.setVisibility(View.GONE);

            dialogEditText.setTextColor(getActivity().getResources().getColor(R.color.white));
            main_layout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetToDefaultCountry();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dilaog.dismiss();
                        alternate_number_edittext.requestFocus();
                        toggleSoftKeyboard(alternate_number_edittext);
                    }
                }, 100);

            }
        });

        dilaog.show();
    }

}
