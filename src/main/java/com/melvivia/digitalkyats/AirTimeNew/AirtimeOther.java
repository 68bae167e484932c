/*
 * Runs the screen for selling airtime to another number: the user types a destination number,
 * retypes it to confirm it, and enters an amount, and each completed field reveals the next card.
 * Text watchers keep both numbers starting with "09", set the allowed length from the number's
 * prefix through ApiJsonHelper, and clear the later fields when the first number gets shorter.
 * Fetching a price takes two requests, started by submit_other: a token request (id 10233211),
 * then a price request (id 10233222) whose response fills the price field and enables submit.
 * Submit sends the placement request (id 10233233) with the stored token, and a "201" result
 * clears the form and shows a dialog with a dial code. Results from all three requests come back
 * through requestSuccess, requestFailure and requestInternetIssue, which share one progress dialog
 * field.
 */
package com.melvivia.digitalkyats.AirTimeNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.nispok.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.EditTextWatcher;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

//For SELL Airtime for Your Friends
public class AirtimeOther extends Fragment implements View.OnClickListener, RequestCallback {

    /**
     * The cards appear one after another as input is completed: no_amount_layout2 when the first
     * number reaches its length, sell_amount_layou_othert when the confirmation reaches its
     * length, and selling_amount_layout2 when the amount text is longer than two characters.
     */
    CardView no_amount_layout2, sell_amount_layou_othert, selling_amount_layout2;
    /**
     * The submit button starts disabled and gray. It is enabled and recolored only when a price
     * response (id 10233222) arrives, and it is disabled again after a successful placement.
     */
    CustomButton submit_airtime_sell_other_val;
    /**
     * Shows the user's own number, read from AppPreferences under "MOBILENO" in onCreateView.
     */
    EditText airtime_mynumber_txtId_val_new;
    /**
     * The destination number, its confirmation copy, and the airtime amount. The amount text holds
     * thousands separators, which are stripped before it is parsed or sent.
     */
    CustomEdittext new_airtime_mobilenumbermy_val, new_airtime_confirmation_val, selling_amt_other_val;
    /**
     * selling_price_id_other_val shows the server price. Clicking it starts the price request, and
     * its text length decides whether submit is visible. selling_price_txtview_other is the label
     * shown once a price has arrived.
     */
    CustomTextView selling_price_id_other_val, selling_price_txtview_other;

    /**
     * Clear icons for the two number fields. They are shown when their field holds more than two
     * characters, and a click empties that field.
     */
    ImageView imageViewFirst, imageViewSecond;
    /**
     * The hints switch between an "enter" prompt and a plain label depending on whether the field
     * has content.
     */
    TextInputLayout textInputLayoutFirst, textInputLayoutSecond, textInputLayoutAmount;


    /**
     * The scroll container that scrollToBottomForEnterField moves when the amount grows longer
     * than two characters.
     */
    private ScrollView scrollView;

    /**
     * Holds only the most recent progress dialog. showDialognew overwrites it and cancelDialognew
     * dismisses whatever it points to at that moment.
     */
    private MessageProgressDialog prgDialog;

    /**
     * DestinationNumber comes from the price response, reduced to digits only, and is cleared when
     * the success dialog is closed. The token type and access token are saved from the token
     * response and joined with a space as the authorization for the placement request, so they are
     * empty strings until a token response arrives.
     */
    String DestinationNumber, n_token_type_other = "", n_access_token_other = "";
    /**
     * AirTimeAmount is the amount text without commas. other_number_operator is what
     * ApiJsonHelper.getOperatorName returns for the confirmation number, and an empty value means
     * the transfer is refused.
     */
    String SellingAmount = "",AirTimeAmount="",other_number_operator="",Telco_Name="";
    /**
     * These hold the target lengths (9, 10 or 11) for the destination and confirmation numbers.
     * Each stays 0 until its field first holds more than three characters, and once set it is not
     * reset when the text gets shorter.
     */
    int isReachMaxLength = 0, isReachMaxLength_c2 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.airtimeother, container, false);

        // to hide the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        scrollView=(ScrollView)rootView.findViewById(R.id.scroll_main_airtime);
        airtime_mynumber_txtId_val_new = (EditText) rootView.findViewById(R.id.airtime_mynumber_txtId_new);

        new_airtime_mobilenumbermy_val = (CustomEdittext) rootView.findViewById(R.id.new_airtime_mobilenumbermy);
        new_airtime_confirmation_val = (CustomEdittext) rootView.findViewById(R.id.new_airtime_confirmation);
        selling_amt_other_val = (CustomEdittext) rootView.findViewById(R.id.selling_amt_other);

        selling_amount_layout2 = (CardView) rootView.findViewById(R.id.selling_amount_layout2);

        selling_price_id_other_val = (CustomTextView) rootView.findViewById(R.id.selling_price_id_other);
        selling_price_txtview_other = (CustomTextView) rootView.findViewById(R.id.selling_price_txtview_other);

        imageViewFirst = (ImageView) rootView.findViewById(R.id.first_edit_mobile);
        imageViewSecond = (ImageView) rootView.findViewById(R.id.second_edit_mobile);

        textInputLayoutFirst = (TextInputLayout) rootView.findViewById(R.id.airtime_mno_input_layout_no1);
        textInputLayoutSecond = (TextInputLayout) rootView.findViewById(R.id.airtime_mno_input_layout_no2);
        textInputLayoutAmount = (TextInputLayout) rootView.findViewById(R.id.sell_amt_input_layout_name_other);

        no_amount_layout2 = (CardView) rootView.findViewById(R.id.no_amount_layout2);
        sell_amount_layou_othert = (CardView) rootView.findViewById(R.id.sell_amount_layou_othert);
        // All later cards start hidden, and the price field stays disabled until an amount is
        // typed while both numbers match.
        no_amount_layout2.setVisibility(View.GONE);

        sell_amount_layou_othert.setVisibility(View.GONE);
        selling_price_txtview_other.setVisibility(View.GONE);
        selling_amount_layout2.setVisibility(View.GONE);
        selling_price_id_other_val.setEnabled(false);

        submit_airtime_sell_other_val = (CustomButton) rootView.findViewById(R.id.submit_airtime_sell_other);
        // Submit cannot be used until a price response arrives.
        submit_airtime_sell_other_val.setEnabled(false);
        submit_airtime_sell_other_val.setBackgroundColor(getResources().getColor(R.color.gray));

        imageViewSecond.setOnClickListener(this);
        imageViewFirst.setOnClickListener(this);

        // A starting cap of 12 characters. For the destination field, setEditTextMaxLength later
        // replaces the whole filter array once the text is longer than three characters. The
        // confirmation field keeps this filter, and its completion is judged against
        // isReachMaxLength_c2.
        new_airtime_mobilenumbermy_val.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
        new_airtime_confirmation_val.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
        // The cap counts the commas added by the formatter, so "10,001" uses all six characters.
        selling_amt_other_val.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)});

        airtime_mynumber_txtId_val_new.addTextChangedListener(new EditTextWatcher(airtime_mynumber_txtId_val_new));
        String mobilenumber = "";
        mobilenumber = AppPreferences.getInstance().getValue("MOBILENO", "");
        // A stored number that begins with "0095" is shown with a single "0" in place of those
        // four characters, so "00959123" is shown as "09123". The raw stored value is still what
        // airtime_postdata_other sends as the source number.
        if (mobilenumber.startsWith("0095")) {
            mobilenumber = "0" + mobilenumber.substring(4);
        }
        airtime_mynumber_txtId_val_new.setText(mobilenumber);
        airtime_mynumber_txtId_val_new.setOnClickListener(this);
        new_airtime_confirmation_val.setOnClickListener(this);
        selling_price_id_other_val.setOnClickListener(this);
        submit_airtime_sell_other_val.setOnClickListener(this);

        new_airtime_mobilenumbermy_val.clearFocus();
        new_airtime_confirmation_val.clearFocus();
        selling_amt_other_val.clearFocus();

        // Returns false so the touch still reaches the field's normal handling, such as placing
        // the cursor and opening the keyboard.
        new_airtime_confirmation_val.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                String number1_new = new_airtime_confirmation_val.getText().toString().trim();


                if (number1_new.equals("")) {
                    new_airtime_confirmation_val.setCursorVisible(true);
                    new_airtime_confirmation_val.setEnabled(true);
                }
                return false;
            }
        });
        // This runs before the destination watcher below is attached, so seeding "09" here does
        // not trigger that watcher.
        new_airtime_mobilenumbermy_val.setText("09");
        new_airtime_mobilenumbermy_val.setSelection(2);

        // Brings back the cursor and enabled state when the field is touched while empty.
        // Returning false lets normal touch handling continue.
        new_airtime_mobilenumbermy_val.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                String number1_new = new_airtime_mobilenumbermy_val.getText().toString().trim();
                if (number1_new.equals("")) {
                    new_airtime_mobilenumbermy_val.setCursorVisible(true);
                    new_airtime_mobilenumbermy_val.setEnabled(true);
                }
                return false;
            }
        });


        /**add text to another edittext to confirm the number*/
        new_airtime_confirmation_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every setText call below re-enters this watcher synchronously, which is why each
                // reset returns right away instead of carrying on with the old s.
                int textlength = s.length();
                String aa = "09";
                // Any text that does not start with "09", including empty text, is replaced with
                // AppUtils2.getMobilePrefix() and the cursor is moved to the end.
                if (!s.toString().startsWith(aa)) {
                    new_airtime_confirmation_val.setText(AppUtils2.getMobilePrefix());
                    Selection.setSelection(new_airtime_confirmation_val.getText(), new_airtime_confirmation_val.length());
                    return;
                }
                // drop the typed characters while the confirmation does not match the first number
                if (!new_airtime_mobilenumbermy_val.getText().toString().startsWith(s.toString())) {
                    // count > 0 means characters were inserted, and only then are the inserted
                    // characters dropped. A deletion that still mismatches leaves the text as it
                    // is.
                    if (count > 0) {
                        // The inserted range [start, start+count) is cut out. Example: the
                        // destination is "0912345678" and the confirmation is "0912". Typing "9"
                        // at position 4 gives "09129", which is not a prefix of the destination,
                        // so the text is rebuilt as "0912" and the cursor goes to the end.
                        new_airtime_confirmation_val.setText((s.toString().substring(0, start) + s.toString().substring(start + count)));
                        Selection.setSelection(new_airtime_confirmation_val.getText(), new_airtime_confirmation_val.getText().toString().length());
                    }
                    return;
                }
                // Once more than three characters are typed, the prefix picks the length: 9 for
                // ApiJsonHelper.isSpecialPrefixA, 10 for isSpecialPrefixB or "093", and 11
                // otherwise. The numbers stay in step because each confirmation must be a prefix
                // of the destination.
                if (textlength > 3) {
                    if (ApiJsonHelper.isSpecialPrefixA(s.toString())) {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 9);
                        isReachMaxLength_c2 = 9;
                    } else if (ApiJsonHelper.isSpecialPrefixB(s.toString()) || s.toString().startsWith("093")) {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 10);
                        isReachMaxLength_c2 = 10;
                    } else {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 11);
                        isReachMaxLength_c2 = 11;
                    }
                }
                // Reaching the exact target length reveals the amount card and moves focus to the
                // amount. Any other length hides both amount cards and empties the amount, so
                // editing the confirmation always requires the amount to be entered again.
                if ((s.toString().length()) == isReachMaxLength_c2) {
                    new_airtime_confirmation_val.clearFocus();
                    sell_amount_layou_othert.setVisibility(View.VISIBLE);
                    selling_amt_other_val.requestFocus();
                } else {
                    sell_amount_layou_othert.setVisibility(View.GONE);
                    selling_amount_layout2.setVisibility(View.GONE);
                    selling_amt_other_val.setText("");
                    selling_amt_other_val.setText("");
                }
                // The clear icon appears only when the field holds more than the two-character
                // "09" seed.
                if((new_airtime_confirmation_val.getText().toString().length())>2){
                    imageViewSecond.setVisibility(View.VISIBLE);
                }else{
                    imageViewSecond.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false keeps the keyboard's default "next" behavior, so focus still moves on
        // after the amount field is made focusable.
        new_airtime_confirmation_val.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    selling_amt_other_val.setFocusable(true);
                }

                return false;
            }
        });



        /**change listener destination number field*/
        new_airtime_mobilenumbermy_val.addTextChangedListener(new TextWatcher() {
            // Android calls beforeTextChanged, then onTextChanged, then afterTextChanged for each
            // edit, so mPreviousLength holds the length before this edit. Any shortening clears
            // the confirmation, amount and price. The cleared confirmation is then refilled with
            // the mobile prefix by its own watcher.
            public void afterTextChanged(Editable s) {
                mBackSpace = mPreviousLength > s.length();
                if (mBackSpace) {
                    new_airtime_confirmation_val.setText("");
                    selling_amt_other_val.setText("");
                    selling_price_id_other_val.setText("");
                }
            }

            // Saves the length before the edit so afterTextChanged can tell that text was deleted.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousLength = s.length();

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // textlength is taken before any rewrite below, so the length checks use the text
                // as it was typed.
                int textlength = s.toString().length();
                String aa = "09";
                // Unlike the confirmation watcher, this reset does not return, so the checks below
                // still run on the original s.
                if (!s.toString().startsWith(aa)) {
                    new_airtime_mobilenumbermy_val.setText(AppUtils2.getMobilePrefix());
                    Selection.setSelection(new_airtime_mobilenumbermy_val.getText(), new_airtime_mobilenumbermy_val.length());
                }
                // String.replace rewrites every "090" in the text, not only the prefix. Typing "0"
                // right after "09" gives "090", which is collapsed back to "09" with the cursor at
                // position 2. The same applies to "091" below.
                if (s.toString().startsWith("090")) {
                    s = s.toString().replace("090", "09");
                    new_airtime_mobilenumbermy_val.setText(s.toString());
                    Selection.setSelection(new_airtime_mobilenumbermy_val.getText(), 2);
                }
                if (s.toString().startsWith("091")) {
                    s = s.toString().replace("091", "09");
                    new_airtime_mobilenumbermy_val.setText(s.toString());
                    Selection.setSelection(new_airtime_mobilenumbermy_val.getText(), 2);
                }
                // Sets isReachMaxLength and installs the matching length and symbol filter on the
                // destination field, using the same prefix rule as the confirmation watcher.
                if (textlength > 3) {
                    if (ApiJsonHelper.isSpecialPrefixA(s.toString())) {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 9);
                        isReachMaxLength = 9;
                    } else if (ApiJsonHelper.isSpecialPrefixB(s.toString()) || s.toString().startsWith("093")) {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 10);
                        isReachMaxLength = 10;
                    } else {
                        setEditTextMaxLength(new_airtime_mobilenumbermy_val, 11);
                        isReachMaxLength = 11;
                    }
                }
                // When the destination reaches its target length, the confirmation card opens and
                // gets focus, and "09" is seeded into it. That seed passes the confirmation
                // watcher's prefix check but is not at full length, so the amount card stays
                // hidden.
                if (isReachMaxLength > 0 && (s.toString().length()) == isReachMaxLength) {
                    new_airtime_mobilenumbermy_val.clearFocus();
                    no_amount_layout2.setVisibility(View.VISIBLE);
                    new_airtime_confirmation_val.requestFocus();
                    new_airtime_confirmation_val.setText("09");
                    Selection.setSelection(new_airtime_confirmation_val.getText(), 2);

                } else {
                    no_amount_layout2.setVisibility(View.GONE);
                    sell_amount_layou_othert.setVisibility(View.GONE);
                }
                // Checked on every keystroke, so a flagged prefix brings up a new alert for each
                // further edit until the number changes.
                numberBackGroundValidation(s.toString());
                if((s.toString().length())>2){
                    imageViewFirst.setVisibility(View.VISIBLE);
                }else{
                    imageViewFirst.setVisibility(View.GONE);
                }
                if((s.toString().length())>2){
                    textInputLayoutFirst.setHint(getResources().getString(R.string.phn_no));
                }else{
                    textInputLayoutFirst.setHint(getResources().getString(R.string.enter_phone_number));
                }
            }
        });
        // A view keeps only one touch listener, so this handler is the one that runs for the
        // confirmation field. It seeds "09" and places the cursor after it when the field is
        // touched while empty.
        new_airtime_confirmation_val.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                String number1_new = new_airtime_confirmation_val.getText().toString().trim();


                if (number1_new.equals("")) {
                    new_airtime_confirmation_val.setText("09");
                    Selection.setSelection(new_airtime_confirmation_val.getText(), 2);
                    new_airtime_confirmation_val.setCursorVisible(true);
                    new_airtime_confirmation_val.setEnabled(true);
                }
                return false;
            }
        });

        /**end here change listener destination number field*/

        selling_amt_other_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is detached while the text is reformatted, because setText would
                // otherwise call this method again. It is reattached after the try block, so a
                // parse failure does not leave the field without its watcher.
                selling_amt_other_val.removeTextChangedListener(this);

                try {
                    // Emptying the price on every amount edit also hides submit through the price
                    // field's watcher, so a price is always fetched again for a new amount.
                    selling_price_id_other_val.setText("");

                    String value = s.toString();
                    String newValue = value;
                    if (value.contains(",")) {
                        newValue = value.replaceAll(",", "");
                    }
                    Long longval;
                    // Empty text makes parseLong throw a NumberFormatException. The catch then
                    // skips the rest of the block, including the visibility and hint updates.
                    longval = Long.parseLong(newValue);
                    // The length checked here includes commas already in the text.
                    if((s.toString().length()>2)){
                        scrollToBottomForEnterField(scrollView,selling_amount_layout2,3,4,false);
                    }
                    // The US locale with this pattern groups by thousands with commas, so 10001
                    // becomes "10,001" and 500 stays "500". The cursor is then moved to the end.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    selling_amt_other_val.setText(formattedString);
                    selling_amt_other_val.setSelection(selling_amt_other_val.getText().length());
                    // The price field can be tapped only when the two numbers are exactly equal.
                    // Otherwise the mismatch alert appears on every amount edit.
                    if(new_airtime_mobilenumbermy_val.getText().toString().equals(new_airtime_confirmation_val.getText().toString())){
                        selling_price_id_other_val.setEnabled(true);
                    }else{
                        showExitAlertAirtime("","",getResources().getString(R.string.source_andDestination_not_matched));
                    }
                    // Up to two characters, for example "50", hides the price area. From three
                    // characters, for example "500", it shows the area and the price field.
                    if((s.length()<=2)){
                        selling_price_id_other_val.setText("");
                        selling_amount_layout2.setVisibility(View.GONE);
                        selling_price_txtview_other.setVisibility(View.GONE);
                        selling_price_id_other_val.setVisibility(View.GONE);
                        selling_amount_layout2.setVisibility(View.GONE);
                    }else{
                        selling_amount_layout2.setVisibility(View.VISIBLE);
                        selling_price_id_other_val.setVisibility(View.VISIBLE);
                    }
                    if((s.toString().length())>0){
                        textInputLayoutAmount.setHint(getResources().getString(R.string.sellingamount));
                    }else{
                        textInputLayoutAmount.setHint(getResources().getString(R.string.enter_sell_amount));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                selling_amt_other_val.addTextChangedListener(this);
            }
        });

        // Checks the amount when the keyboard's "next" action is used: amounts above 10001 are
        // refused (10001 passes, 10002 does not), an empty operator is refused, and the minimum is
        // 500, or 1999 for the one operator name the code compares against. A passing amount
        // starts the token and price requests through submit_other.
        selling_amt_other_val.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    if (AppUtils2.isNetworkConnected(getActivity())) {

                        // Commas are removed before parseInt. The six-character input cap keeps
                        // the number well inside int range.
                        AirTimeAmount = selling_amt_other_val.getText().toString().trim().replace(",", "");
                        other_number_operator = ApiJsonHelper.getOperatorName(new_airtime_confirmation_val.getText().toString());
                        if (AirTimeAmount.length() >= 1) {

                            if (Integer.parseInt(AirTimeAmount) > 10001) {
                                showExitAlertAirtime("", "", getResources().getString(R.string.airtime_amt_sell_more));
                                return false;
                            }
                            if (other_number_operator.length() == 0) {
                                showToast("For above Number can't do transfer");
                                return false;
                            }
                            if ((Integer.parseInt(AirTimeAmount) >= 500 && other_number_operator != "Telenor")) {
                                submit_other();
                            } else if ((Integer.parseInt(AirTimeAmount) >= 1999 && other_number_operator == "Telenor")) {
                                submit_other();
                            } else {
                                if (other_number_operator.equals("Telenor")) {
                                    showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_sell_tel), "1999 MMK"));
                                }
                                showExitAlertAirtime("", "", getResources().getString(R.string.airtime_amt_sell));
                            }


                        }
                    } else {
                        AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
                    }

                }

                return false;
            }
        });

        // Submit is visible only when the price text is longer than two characters, so clearing
        // the price always hides it.
        selling_price_id_other_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if((s.length()<=2)){
                    submit_airtime_sell_other_val.setVisibility(View.GONE);
                }else{
                    submit_airtime_sell_other_val.setVisibility(View.VISIBLE);
                }
            }
        });

        selling_amt_other_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        selling_amt_other_val.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });




        return rootView;

    }

    /**
     * Shared by the destination watcher's beforeTextChanged and afterTextChanged callbacks to
     * detect deletions.
     */
    int mPreviousLength;
    boolean mBackSpace;


    @Override
    public void onClick(View v) {
        // One handler serves the views registered with this fragment as their click listener, and
        // the view id picks the case.
        switch (v.getId()) {

            // Emptying the destination runs its watcher, which reseeds the prefix and, because the
            // text got shorter, clears the confirmation, amount and price. The price area is
            // hidden as well.
            case R.id.first_edit_mobile:
                new_airtime_mobilenumbermy_val.setText("");
                new_airtime_mobilenumbermy_val.requestFocus();
                if(imageViewFirst.getVisibility()==View.VISIBLE){
                    imageViewFirst.setVisibility(View.GONE);
                }
                selling_price_id_other_val.setText("");
                selling_amount_layout2.setVisibility(View.GONE);
                selling_price_txtview_other.setVisibility(View.GONE);
                selling_price_id_other_val.setVisibility(View.GONE);
                break;
            case R.id.second_edit_mobile:
                // Emptying the confirmation makes its watcher reseed the mobile prefix and hide
                // the amount cards.
                new_airtime_confirmation_val.setText("");
                new_airtime_confirmation_val.requestFocus();
                if(imageViewSecond.getVisibility()==View.VISIBLE){
                    imageViewSecond.setVisibility(View.GONE);
                }
                break;
            case R.id.new_airtime_mobilenumbermy:
                // Resets the field to the mobile prefix and places the cursor after its two
                // characters.
                new_airtime_mobilenumbermy_val.setText(AppUtils2.getMobilePrefix());
                new_airtime_mobilenumbermy_val.setSelection(2);
                new_airtime_mobilenumbermy_val.requestFocus();
                new_airtime_mobilenumbermy_val.requestFocusFromTouch();
                break;
            case R.id.new_airtime_confirmation:
                new_airtime_confirmation_val.setText(AppUtils2.getMobilePrefix());
                new_airtime_confirmation_val.setSelection(2);
                new_airtime_confirmation_val.requestFocus();
                new_airtime_confirmation_val.requestFocusFromTouch();
                break;

            case R.id.selling_amt_other:
                selling_amt_other_val.requestFocus();
                selling_amt_other_val.requestFocusFromTouch();
                break;

            // Runs the same amount and operator checks as the amount field's "next" action. Here
            // the else branch only shows an alert for the one operator name the code compares
            // against, so other operators below 500 get no message.
            case R.id.selling_price_id_other:

                if (AppUtils2.isNetworkConnected(getActivity())) {

                    AirTimeAmount = selling_amt_other_val.getText().toString().trim().replace(",", "");
                    other_number_operator = ApiJsonHelper.getOperatorName(new_airtime_confirmation_val.getText().toString());
                    // This length check uses the formatted text, with commas, rather than
                    // AirTimeAmount.
                    if (selling_amt_other_val.getText().toString().length() >= 1) {

                        if (Integer.parseInt(AirTimeAmount) > 10001) {
                            showExitAlertAirtime("", "", getResources().getString(R.string.airtime_amt_sell_more));
                            return;
                        }
                        if (other_number_operator.length() == 0) {
                            showToast("For above Number can't do transfer");
                            return;
                        }
                        if(Integer.parseInt(AirTimeAmount) >= 500 && other_number_operator != "Telenor"){
                            submit_other();
                        }
                        else if(Integer.parseInt(AirTimeAmount) >= 1999 && other_number_operator == "Telenor"){
                            submit_other();
                        }
                        else {
                                if (other_number_operator.equals("Telenor")) {
                                    showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_sell_tel), "1999 MMK"));
                                }
                        }
                    }
                } else {
                    AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
                }

                break;

            // Sends the placement request with the amount typed by the user. The price shown is
            // parsed only as a guard, and a price of zero or less stops the request with a
            // message. Submit is shown only when the price text is longer than two characters.
            case R.id.submit_airtime_sell_other:
                if (AppUtils2.isNetworkConnected(getActivity())) {

                    AirTimeAmount = selling_amt_other_val.getText().toString().trim().replace(",", "");
                    SellingAmount = selling_price_id_other_val.getText().toString().trim().replace(",", "");

                    if(Integer.parseInt(SellingAmount) <=0){
                        showToast("Invalid amount");
                        return;
                    }
                    airtime_postdata_other(AirTimeAmount);


                } else {
                    AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
                }
                break;
        }

    }

    /**
     * The first step of pricing. It posts an auth-type entry and a value from AppUtils2.encrypt on
     * two constant strings under request id 10233211. The result continues in requestSuccess,
     * which starts the price request.
     */
    private void submit_other() {

        showDialognew();
        NetworkRequestSender requestSenderStaff = new NetworkRequestSender(getActivity(), this);
        Map<String, String> staffFilterMap = new HashMap<>();
        staffFilterMap.put(AppConstants2.AUTH_TYPE_KEY, AppConstants2.AUTH_DATA_KEY);
        staffFilterMap.put(AppConstants2.AUTH_DATA_KEY, AppUtils2.encrypt("ngKgfP6VzXBzmLBMxEUA1A==", "VZ4Loe1h1EhUf79zUbX4QIkxzbV3d3ajAQMPx1GZAiR0gjUGHPYnPEN5chAucCyhZEM3UUEzFGCRv95MG2oMKat5Y0o1a0OdPvQtDCnfgSj8A1rKSTK8VWi1PI7qaJJxcdTHidVKLNFeLRRkf0yFXYrLV2WtAkUMZYkUaVY9BfNfI2fLRWNVhGoIvXXSBSi6a8rYQbmCNQesZ65QFVsym09FHikZTOaJLzq8IT3ySuzRCGlls5v9WLqqyXbArnwsNOhWRWDOgkxzqBC6ArMmXJ2xZJ55AUumJDuACuo0Y7POYrhZREY5PHc4YRHEOX3jIZn0MIW6AI77UHa6qU08mZW2gtB2F1zPGAtsZsFJCtHyO1z7EgpRPNR5RSp5FYvvLUugAAYsBXP1TF9hMyIlVWSvQTL3HtCvFOJyIH=="));
        requestSenderStaff.postMapWithPrefix(10233211, staffFilterMap, ApiUrls.AIRTIME_URL);
    }

    /**
     * Shows a red, multi-line snackbar at the top for a short time, using the app typeface. It is
     * used for request errors and rejected input.
     */
    public void showToast(String message) {
        SnackbarManager.show(Snackbar.with(getActivity())
                        .text(message)
                        .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                        .color(Color.RED)
                        .type(SnackbarType.MULTI_LINE)
                        .position(Snackbar.SnackbarPosition.TOP)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                , getActivity());

    }

    //*****************************Amount Calculate***************************************
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // The request id tells which step finished: 10233211 returns a token, 10233222 returns the
        // price, and 10233233 returns the placement result. Each step closes the progress dialog
        // it opened.
        switch (requestId) {
            case 10233211:
                // The token step's dialog is closed before the price step opens its own, because
                // prgDialog can track only one dialog at a time.
                cancelDialognew();
                showDialognew();
                NetworkRequestSender requestSenderStaff = new NetworkRequestSender(getActivity(), this);

                // The price request uses "tokenType accessToken" as authorization, along with the
                // operator and amount saved when the price was requested.
                requestSenderStaff.requestAirtimePrice(10233222,
                        ApiUrls.AIRTIME_URL, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_TOKEN_TYPE) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_ACCESS_TOKEN),
                        other_number_operator, AirTimeAmount);

                // The same token pair is kept for airtime_postdata_other, which sends it as the
                // authorization for the placement.
                n_token_type_other = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_TOKEN_TYPE);
                n_access_token_other = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_ACCESS_TOKEN);
                return;

            case 10233222:

                String destination_number, SellingPrice, MainAmount, Logn_staus_api;

                destination_number = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_DESTINATION_NUMBER);
                SellingPrice = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_SELLING_PRICE);
                MainAmount = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_MAIN_AMOUNT);
                Logn_staus_api = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_LOGIN_STATUS);

                // The price is rounded to a whole number. "1234.50" parses to 1234.5 and rounds to
                // "1235". "1200.00" first loses ".00" and becomes "1200". If parsing fails, the
                // text is kept as it is.
                SellingPrice = SellingPrice.replace(".00", "");
                // Keeps digits only, so "(09) 123-456" becomes "09123456". This value, not the
                // field text, is sent as the destination number.
                DestinationNumber = destination_number.replaceAll("\\D+", "");
                try{
                    float d = Float.parseFloat(SellingPrice);
                    int rounded = Math.round(d);
                    SellingPrice=String.valueOf(rounded);

                }catch (Exception e){

                }


                // A value that went through String.valueOf(int) has no decimal point, so this
                // replace only changes text that failed to parse.
                SellingPrice = SellingPrice.replace(".0", "");
                cancelDialognew();
                // Setting the price text also runs the price field's watcher, which shows submit
                // once the price is longer than two characters.
                submit_airtime_sell_other_val.setEnabled(true);
                submit_airtime_sell_other_val.setBackgroundColor(getResources().getColor(R.color.AppColor));
                selling_price_id_other_val.setText(conversion(SellingPrice));
                selling_price_txtview_other.setVisibility(View.VISIBLE);

                selling_price_id_other_val.setTextColor(getResources().getColor(R.color.black));

                // The dialog prints its second argument, MainAmount, after the first text part and
                // its first argument, SellingPrice, after the second part.
                showExitAlertAirtime_other(SellingPrice, MainAmount);

                return;

            // Only the code "201" counts as success. Any other code shows the server message from
            // MessageKey as a snackbar and leaves the form as it is.
            case 10233233:
                String response_result;
                response_result = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.RES_CODE);
                cancelDialognew();
                if (response_result.equals("201")) {
                    // Emptying the destination runs its watchers, which reseed the number
                    // prefixes. Submit goes back to disabled and gray until a new price arrives.
                    new_airtime_mobilenumbermy_val.setText("");
                    new_airtime_confirmation_val.setText("");
                    selling_amt_other_val.setText("");
                    selling_price_id_other_val.setText("");
                    submit_airtime_sell_other_val.setEnabled(false);
                    submit_airtime_sell_other_val.setBackgroundColor(getResources().getColor(R.color.gray));
                    // Removes decimal endings so the amount is a whole number before it is put
                    // into the dial code.
                    AirTimeAmount=AirTimeAmount.replace(".00","");
                    AirTimeAmount=AirTimeAmount.replace(".0","");
                    // The dial code is built from the operator, the amount and the digits-only
                    // destination saved from the price response.
                    String network_code = ApiJsonHelper.buildUssdCode(other_number_operator, AirTimeAmount, DestinationNumber);
                    // Only a code that contains the literal "*979#" is wrapped in the extra
                    // instruction strings together with the shortened number.
                    if(network_code.contains("*979#")){
                        String DestinationNumber_othernew = DestinationNumber;
                        // DestinationNumber needs at least four digits, or substring throws. The
                        // first four digits are replaced with "0", so "12345678901" becomes
                        // "05678901".
                        String result = DestinationNumber.substring(0, 4);
                        DestinationNumber_othernew="0"+DestinationNumber_othernew.substring(result.length());
                        network_code=getResources().getString(R.string.airtime_sell_amt_dial)+" "+network_code+" "+ getResources().getString(R.string.airtime_sell_follow)+" (" +DestinationNumber_othernew+")";
                    }
                    showtAlertAirtimePlacedOther(network_code);

                } else {
                    showToast(ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.MessageKey));
                }
                return;
        }

    }

    @Override
    public <T> void requestFailure(int requestId, T errorResponse) {
        // Every failure closes the progress dialog. Only the three known request ids also show the
        // error text, and the form is not reset, so the user can try again.
        cancelDialognew();
        switch (requestId) {
            case 10233211:
                showToast(errorResponse.toString());
                break;
            case 10233222:
                showToast(errorResponse.toString());
                break;
            case 10233233:
                showToast(errorResponse.toString());
                break;

        }

    }

    @Override
    public void requestInternetIssue(int requestId) {
        // A connection problem only closes the progress dialog, with no message to the user.
        cancelDialognew();

    }

    /**
     * A dialog with only an OK button that cannot be dismissed any other way. Both amounts go
     * through conversion, so "1500" is shown as "1,500".
     */
    public void showExitAlertAirtime_other(String mainAmoutadmincommission, String Sellingamtyouwillget) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.airtime_dialog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert_airtime);
        imageView.setImageResource(R.drawable.flat_icon_resale);
        CustomTextView cdt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        CustomTextView tv_cancel = (CustomTextView) dialog.findViewById(R.id.tv_cancel);

        tv_cancel.setVisibility(View.GONE);
        cdt.setText(getResources().getString(R.string.airtime_sell_amt_allow_p1) + " " + conversion(Sellingamtyouwillget) + " MMK  " + getResources().getString(R.string.airtime_sell_amt_allow_p2) + " " + conversion(mainAmoutadmincommission) + " MMK");

        dialog.setCancelable(false);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds the placement body: the raw stored source number, the confirmation text, the amount
     * without commas, the destination digits from the price response, the operator and the stored
     * registration id. The map is turned into JSON, encrypted with a constant second argument, and
     * wrapped by ApiJsonHelper.mapToJsonWithKey. It is sent under id 10233233 with the saved token
     * pair.
     */
    public void airtime_postdata_other(String SellingUpdateAmoutDestinations) {

        showDialognew();
        String SellingUpdateAmoutDestination = SellingUpdateAmoutDestinations.replace(",", "");
        NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> airteam_map = new HashMap<>();
        airteam_map.put(AppConstants2.KEY_SOURCE_NUMBER, AppPreferences.getInstance().getValue("MOBILENO", ""));
        airteam_map.put(AppConstants2.KEY_CONFIRM_NUMBER, new_airtime_confirmation_val.getText().toString());
        airteam_map.put(AppConstants2.KEY_AMOUNT, SellingUpdateAmoutDestination);
        // This is the value saved from the price response, so a placement sent after the success
        // dialog cleared it carries an empty destination.
        airteam_map.put(AppConstants2.KEY_DESTINATION_NUMBER, DestinationNumber);
        airteam_map.put(AppConstants2.KEY_OPERATOR, other_number_operator);

        airteam_map.put(AppConstants2.KEY_REG_ID, AppPreferences.getInstance().getValue("reg_id",""));

        requestSender.sendAuthorizedRequest(10233233, ApiUrls.AIRTIME_URL, n_token_type_other + " " + n_access_token_other,
                ApiJsonHelper.mapToJsonWithKey(airteam_map, AppUtils2.encrypt(AppUtils2.mapToJson(airteam_map).toString(), "VZ4Loe1h1EhUf79zUbX4QIkxzbV3d3ajAQMPx1GZAiR0gjUGHPYnPEN5chAucCyhZEM3UUEzFGCRv95MG2oMKat5Y0o1a0OdPvQtDCnfgSj8A1rKSTK8VWi1PI7qaJJxcdTHidVKLNFeLRRkf0yFXYrLV2WtAkUMZYkUaVY9BfNfI2fLRWNVhGoIvXXSBSi6a8rYQbmCNQesZ65QFVsym09FHikZTOaJLzq8IT3ySuzRCGlls5v9WLqqyXbArnwsNOhWRWDOgkxzqBC6ArMmXJ2xZJ55AUumJDuACuo0Y7POYrhZREY5PHc4YRHEOX3jIZn0MIW6AI77UHa6qU08mZW2gtB2F1zPGAtsZsFJCtHyO1z7EgpRPNR5RSp5FYvvLUugAAYsBXP1TF9hMyIlVWSvQTL3HtCvFOJyIH==")));

    }

    /**
     * Shows the operator in brackets, followed by the dial code or the expanded instruction text,
     * inside a localized format string.
     */
    @SuppressLint("StringFormatInvalid")
    public void showtAlertAirtimePlacedOther(String mainAmoutadmincommission) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.airtime_dialog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert_airtime);
        imageView.setImageResource(R.drawable.flat_icon_resale);
        CustomTextView cdt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        CustomTextView tv_cancel = (CustomTextView) dialog.findViewById(R.id.tv_cancel);

        tv_cancel.setVisibility(View.GONE);
        // Every language passes the operator and code through String.format.
        cdt.setText(String.format(getString(R.string.airtime_transfer_mainbalance), "(" + other_number_operator + ")" + mainAmoutadmincommission));

        dialog.setCancelable(false);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the destination on OK means the next sale needs a new price response
                // before it is submitted.
                DestinationNumber = "";
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Each call creates a new dialog that cannot be cancelled and replaces the reference. Every
     * request that opens one must reach a callback that calls cancelDialognew, or the dialog stays
     * on screen.
     */
    private void showDialognew() {
        String cancelButtonName = getResources().getString(R.string.loading_msg);
        prgDialog = new MessageProgressDialog(getActivity(), cancelButtonName, 0);
        prgDialog.setCanceledOnTouchOutside(false);
        prgDialog.setCancelable(false);
        prgDialog.show();

    }

    /**
     * The null check covers a callback that arrives before any dialog has been created.
     */
    private void cancelDialognew() {
        if (prgDialog != null) {
            prgDialog.dismiss();
        }
    }

    /**
     * Max Length and Symbols Check
     **/
    public void setEditTextMaxLength(CustomEdittext editText, int length) {
        // When any character in the inserted text is one of the listed symbols, the whole
        // insertion is dropped by returning "". Returning null accepts it unchanged. Pasting
        // "09-12" therefore inserts nothing.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String checkMe = String.valueOf(source.charAt(i));
                    if (checkMe.equalsIgnoreCase("/") || checkMe.equalsIgnoreCase("%") || checkMe.equalsIgnoreCase("#") ||
                            checkMe.equalsIgnoreCase("&") || checkMe.equalsIgnoreCase("\\") || checkMe.equalsIgnoreCase(";") ||
                            checkMe.equalsIgnoreCase("<") || checkMe.equalsIgnoreCase(">") || checkMe.equalsIgnoreCase("?") ||
                            checkMe.equalsIgnoreCase("[") || checkMe.equalsIgnoreCase("]") || checkMe.equalsIgnoreCase("\"") ||
                            checkMe.equalsIgnoreCase("^") || checkMe.equalsIgnoreCase("_") || checkMe.equalsIgnoreCase("|") ||
                            checkMe.equalsIgnoreCase("~") || checkMe.equalsIgnoreCase("@") || checkMe.equalsIgnoreCase("-")) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, including the earlier 12-character
        // cap, so the length limit and the symbol filter go together.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(length);
        filters[1] = filter;
        editText.setFilters(filters);
    }

    /**
     * Null or empty input gives "". Otherwise ".00" and then ".0" are removed and the value is
     * grouped by thousands, so "2000.0" becomes "2000" and is shown as "2,000".
     */
    String conversion(String amount) {
        if (amount == null || amount.equals("") || amount.isEmpty()) {
            return "";
        } else {
            amount = amount.replace(".00", "");
            amount = amount.replace(".0", "");
            Double de = Double.parseDouble(amount);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###");
            return formatter.format(de);
        }
    }

    /**
     * Shows amt when it is not empty. Only an empty amt uses the built-in allowance text with
     * title and the currency suffix. Like the other dialogs, it can be closed only with OK.
     */
    public void showExitAlertAirtime(String title, String title_new, String amt) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.airtime_dialog_new);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert_airtime);
        imageView.setImageResource(R.drawable.flat_icon_resale);
        CustomTextView cdt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);

        tv_cancel.setVisibility(View.GONE);

        if (amt.length() == 0) {
            cdt.setText(getResources().getString(R.string.airtime_amt_allow_sell) + " " + title + " MMK!");
        } else {
            cdt.setText(amt);
        }


        dialog.setCancelable(false);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* Number validation: shows an alert for unsupported prefixes */
    private void numberBackGroundValidation(String telcoNumber) {

        if (telcoNumber.startsWith("0979")) {

        } else if (telcoNumber.startsWith("0978")) {
        } else if (telcoNumber.startsWith("0977")) {
        } else if (telcoNumber.startsWith("0976")) {
        } else if (telcoNumber.startsWith("0975")) {
        } else if (telcoNumber.startsWith("0998")) {
        } else if (telcoNumber.startsWith("0997")) {
        } else if (telcoNumber.startsWith("0996")) {
        } else if (telcoNumber.startsWith("0995")) {
        } else if (telcoNumber.startsWith("0994")) {
        } else if (telcoNumber.startsWith("0969")) {
        } else if (telcoNumber.startsWith("0968")) {
        } else if (telcoNumber.startsWith("0967")) {
        } else if (telcoNumber.startsWith("0965")) {
        } else if (telcoNumber.startsWith("0966")) {
        } else if (telcoNumber.startsWith("093")) {

        } else if (telcoNumber.startsWith("0980")) {
        } else if (telcoNumber.startsWith("0973") || telcoNumber.startsWith("0991")) {

        } else if (telcoNumber.startsWith("0941") || telcoNumber.startsWith("0943") || telcoNumber.startsWith("0973") || telcoNumber.startsWith("0991") ||
                telcoNumber.startsWith("0949") || telcoNumber.startsWith("0947") ||
                telcoNumber.startsWith("0981") || telcoNumber.startsWith("0983") || telcoNumber.startsWith("0984") || telcoNumber.startsWith("0985") ||
                telcoNumber.startsWith("0986") || telcoNumber.startsWith("0987") || telcoNumber.startsWith("0964") || telcoNumber.startsWith("0967")) {

        } else if ((telcoNumber.startsWith("099") || telcoNumber.startsWith("097")) && telcoNumber.length() <= 3) {

        } else if ((telcoNumber.startsWith("0992")) || (telcoNumber.startsWith("0993"))) {
            showAlertmsg(getResources().getString(R.string.str_incorret_number));
        } else if ((telcoNumber.startsWith("0994"))) {
            showAlertmsg(getResources().getString(R.string.str_incorret_number));
        } else if (telcoNumber.startsWith("0982") || telcoNumber.startsWith("0988") || telcoNumber.startsWith("0989") ||
                telcoNumber.startsWith("0980")) {
            showAlertmsg(getResources().getString(R.string.str_incorret_number));
        } else if ((telcoNumber.startsWith("0960") || telcoNumber.startsWith("0961") || telcoNumber.startsWith("0962") ||
                telcoNumber.startsWith("0963"))) {
            showAlertmsg(getResources().getString(R.string.str_incorret_number));
        } else if ((telcoNumber.startsWith("0971") || telcoNumber.startsWith("0972") || telcoNumber.startsWith("0973") || telcoNumber.startsWith("0974"))) {
            showAlertmsg(getResources().getString(R.string.str_incorret_number));
        } else if (telcoNumber.length() == 0) {
        } else if (telcoNumber.length() > 2) {

        }
    }

    /**
     * Its OK button refocuses the destination and resets it to "09", which runs the destination
     * watcher and clears the later fields. The dialog can also be dismissed with back or an
     * outside tap, and then the number is left as it is.
     */
    public void showAlertmsg(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        final CustomTextView dialog_edit_text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        imageView.setImageResource(R.drawable.flat_icon_resale);

        final CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        final CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        dialog_edit_text.setText(msg);
        dialog_edit_text.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_airtime_mobilenumbermy_val.requestFocus();
                new_airtime_mobilenumbermy_val.setText("09");
                Selection.setSelection(new_airtime_mobilenumbermy_val.getText(), 2);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns early if the keyboard is flagged as showing or fieldLineNumber is not below
     * mDefaultLineCount. The only call passes 3, 4 and false, so it goes on. It finds the view's
     * offset inside the scroll view, and if the check passes it posts a smooth scroll that runs
     * 200 ms later.
     */
    public void scrollToBottomForEnterField(final ScrollView scroll_view_parent,final View view, final int fieldLineNumber,
                                            final int mDefaultLineCount,boolean isImeShowing)
    {
        if (isImeShowing || fieldLineNumber >= mDefaultLineCount) return;
        final android.graphics.Point offset = new android.graphics.Point();
        getDeepChildOffset(scroll_view_parent, view.getParent(), view, offset);
        final int scrollToY = offset.y;
        int scrollY = view.getBottom();
        // scrollY is limited to at most 0, and then the scroll view's height and current scroll
        // position are subtracted from it before isAtHint is checked.
        if (scrollY > 0) scrollY = 0;
        scrollY -= scroll_view_parent.getHeight() + scroll_view_parent.getScrollY();
        boolean isAtHint = scrollY <= 0;
        if (isAtHint) scroll_view_parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollToY < view.getTop())
                    scroll_view_parent.smoothScrollTo(scrollToY, view.getTop()-100);
                else scroll_view_parent.smoothScrollTo(view.getTop(), scrollToY-100);
            }
        }, 200L);
    }
    /**
     * Adds each view's left and top to the running offset, then moves up one parent until it
     * reaches the scroll view. For example, a view with top 40 inside a layout at top 300 gives y
     * = 340. The view must be a descendant of parent, because the cast and the parent chain assume
     * that.
     */
    private void getDeepChildOffset(final ViewGroup parent,final ViewParent child, final View view,final android.graphics.Point accumulatedOffset)
    {
        ViewGroup parentGroup = (ViewGroup) child;
        accumulatedOffset.x += view.getLeft();
        accumulatedOffset.y += view.getTop();
        if (parentGroup.equals(parent)) return;
        getDeepChildOffset(parent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }
}
