/*
 * Drives a step-by-step bank-transfer form: each accepted field reveals the next section, and
 * editing an earlier field clears and hides everything after it. The Position argument picks the
 * flow. With 1, the user types a holder name and chooses an NRC or passport ID; with any other
 * value, name and NRC come from preferences. The host activity must implement BankEventListener
 * and OnContactActionListener, and it answers division and bank requests by calling setNrcValues
 * and setBankAccount on this fragment. This fragment is the single TextWatcher for many fields, so
 * code that sets text usually detaches it first. Send builds a BankDetailsModel, waits three
 * seconds, checks the balance and hands the details to the host.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import garteto.ProviderContract;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ContactAdapter;
import garteto.PhoneNumberHelper;
import garteto.BankEventListener;
import garteto.SendMoneyBankInfo;
import garteto.DivisionInfo;
import garteto.TownshipInfo;
import garteto.BranchInfo;
import garteto.PaymentOption;
import garteto.OnContactActionListener;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the Send Money to Bank Account form for another account.
 */
public class SendMoneyToAddOtherAccount extends Fragment implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, RequestCallback,
        ContactAdapter.DropDownClickListener, PhoneNumberHelper.PhoneNumberCallback {

    /**
     * Shows the operator name that handleMobileInput derives from the typed mobile number; it is
     * emptied whenever the number is reset to "09" or drops to three characters or fewer.
     */
    CustomTextView networkTelecomText;
    /**
     * Clear button beside the mobile field; it is visible from the fourth typed character on, and
     * its click resets the number to "09".
     */
    ImageView closeIcon;
    /**
     * Tapping it asks the host, through onPositionClicked(2), to show contacts.
     */
    ImageView contactIcon;
    /**
     * Bound to R.id.mailidtext, the email field's layout; the email branch of onTextChanged swaps
     * its hint between the enter and filled forms.
     */
    TextInputLayout amountLayout;
    /**
     * Layout of nrcEdit when that field holds a passport number; its hint switches between the
     * enter and filled forms as the text empties or fills.
     */
    TextInputLayout passportLayout;
    @BindDrawable(R.drawable.ele_mobile_number)
    Drawable mInvalidField;
    @BindDrawable(R.drawable.ele_mobile_number)
    Drawable mValidField;

    // Field references
    BankCustomEditText holderNameEdit;
    /**
     * In the Position 1 flow this holds the passport number, which afterTextChanged uppercases and
     * a 12-character filter caps. In the other flow it shows the stored NRC and is made
     * non-focusable.
     */
    BankCustomEditText nrcEdit;
    /**
     * Tap target that starts NRC entry; its click asks the host for the division list once a
     * holder name exists.
     */
    BankCustomEditText otherNrcEdit;
    BankCustomEditText amountEdit;
    /**
     * Shows the chosen bank name; its click (R.id.myaccount_selectbank) hands bank selection to
     * the host through onRemove.
     */
    BankCustomEditText bankSelectEdit;
    /**
     * Read-only multi-line summary of bank, branch, address, division and optional phone, built in
     * setBankAccount.
     */
    BankCustomEditText bankAccountViewEdit;
    /**
     * Holds the account type label passed to setBankAccount; prepareTransfer maps that label to a
     * CDA, SAV, CUR or ACA code.
     */
    BankCustomEditText accountTypeEdit;
    BankCustomEditText accountNumberEdit;
    BankCustomEditText remarksEdit;
    /**
     * Number part of the NRC that follows the prefix shown in nrcDisplay. It is capped at 6
     * characters, and backspace on an empty field reopens the suffix picker.
     */
    BankCustomEditText nrcLastNoEdit;
    /**
     * Mobile field with contact suggestions; handleMobileInput keeps its text starting with "09"
     * and sets its length cap from the prefix.
     */
    CustomAutoCompleteTextView mobileNumberEdit;
    TextInputLayout amountInputLayout;
    TextInputLayout bankSelectLayout;
    TextInputLayout accountNumberLayout;
    TextInputLayout mobileLayout;
    TextInputLayout remarksLayout;
    TextInputLayout holderNameLayout;
    EditText emailEditText;
    AutoCompleteTextView divisionEdit;
    AutoCompleteTextView townshipEdit;
    /**
     * Shows the NRC prefix: division plus township plus one of four suffix strings.
     * prepareTransfer joins it with nrcLastNoEdit to form the ID.
     */
    AutoCompleteTextView nrcDisplay;
    RelativeLayout nrcLayout;
    /**
     * Shows or hides the bank summary (mybankaccountlayout); every setFieldsVisibility call
     * unchecks it and hides both the toggle and the summary.
     */
    ToggleButton toggleButton;
    LinearLayout nrcTextLayout;
    /**
     * Appears on any account-number change; its click clears the account number and every later
     * step.
     */
    ImageView clearAccountButton;
    ScrollView scrollView;
    /**
     * These four hold the selection from setBankAccount. prepareTransfer and the account-number
     * handlers read them, so a bank must be chosen before the account number is typed or the form
     * is sent.
     */
    SendMoneyBankInfo bankInfo;
    DivisionInfo branchInfo;
    TownshipInfo locationInfo;
    BranchInfo accountDetails;
    BankDetailsModel bankDetails;
    /**
     * Set to the display label by setBankAccount and compared with the literal "ATM Card Account".
     * prepareTransfer overwrites it with a short code when the label or code matches one of the
     * four known types.
     */
    String accountType;
    /**
     * Boxed flag: the NRC option click sets it to false and the passport option click sets it to
     * true. buildBankDetails picks the ID type and ID source from it.
     */
    Boolean isPassport;
    /**
     * Name of the first Google account found by loadDeviceEmail; used when the stored profile has
     * no usable email.
     */
    String userEmail;
    /**
     * Beneficiary numbers sent with the profile update and written to the content provider once
     * the server accepts them.
     */
    ArrayList<CashBankOutNoModel> cashBankOutNos;
    boolean remarksPending;
    /**
     * True while the number starts with "098". At full length the remarks step then runs from
     * showMobileRunnable after a one-second delay instead of at once.
     */
    boolean isSpecialMobile;
    /**
     * Set by setBankAccount for the ATM card type: 16 to 19 digits, numeric keyboard, and the
     * dash-format path is skipped.
     */
    boolean isAtmCard;
    /**
     * Set for bank id 9; the mobile section then opens at 4 characters, but the "09" prefill and
     * focus wait for 6.
     */
    boolean isNumericOnly;
    /**
     * Posts scrollRunnable. The remarks branch removes any pending post before reposting, so only
     * the latest keystroke's scroll runs.
     */
    Handler scrollHandler;
    /**
     * Posts showMobileRunnable; pending callbacks are removed before each post, so at most one is
     * queued.
     */
    private Handler delayHandler;
    private BankEventListener callback;
    private OnContactActionListener contactCallback;
    /**
     * Fixed to "+95" by setupContacts and handed to the contact adapter.
     */
    private String countryCode;

    private View rootView;
    /**
     * Division and township from setNrcValues; showNrcPicker and the backspace key listener
     * rebuild the NRC prefix from them.
     */
    private String nrcDivision;
    private String nrcTownship;
    private ArrayList<ConstactModel> contacts;
    private ContactAdapter contactAdapter;
    /**
     * Account-number length at which the mobile section appears; setBankAccount sets it per bank
     * and account type.
     */
    private int minAccountLength;
    private String savedMobileNumber;
    private PhoneNumberHelper phoneNumberHelper;
    /**
     * handleMobileInput chooses these bounds from the number's prefix. Reaching the minimum
     * reveals remarks and email; reaching the maximum also fills the email and moves focus to
     * remarks.
     */
    private int maxMobileLength;
    private int minMobileLength;
    /**
     * Public; setNrcValues resets both, to false and 0, whenever a new division and township
     * arrive.
     */
    public boolean nrcValidated = false;
    public int selectedIndex;
    /**
     * Scrolls to y=3000. ScrollView clamps the target to its scroll range, so this lands at the
     * bottom when the content is shorter.
     */
    Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            scrollView.scrollTo(0, 3000);

        }
    };
    /**
     * Deferred remarks step for "098" numbers. It reveals remarks and email, prefills the email,
     * and empties remarks with the watcher detached so the remarks branch of onTextChanged does
     * not run. It then focuses remarks after 300 ms.
     */
    Runnable showMobileRunnable = new Runnable() {

        @Override
        public void run() {
            rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
            fillEmailFromProfile();
            remarksEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            remarksEdit.setText("");
            remarksEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remarksEdit.requestFocus();
                    AppUtils2.showKeyboardBank(remarksEdit);
                }
            }, 300);
        }
    };
    /**
     * Time of the last accepted click; onClick drops any click that comes within 500 ms of it.
     */
    private long lastClickTime = 0;
    /**
     * Account mask from the bank with quotes removed, or "#" for ATM cards and multi-format banks.
     * handleAccountInput passes it to AppUtils2.formatWithDashes when the bank's format contains a
     * dash.
     */
    private String accountFormat = "";
    private Pattern accountPattern = Pattern.compile(accountFormat);

    /**
     * True only for non-empty text that fully matches CommonUtils.EMAIL_PATTERN; it controls when
     * the send button shows and whether a send click proceeds.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && CommonUtils.EMAIL_PATTERN.matcher(target).matches();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only inflates the layout; views are looked up later, in onViewCreated through initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_money_to_add_other_bank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(getActivity());
        // rootView must be assigned before initViews, which finds every view through it; both
        // handlers must exist before text changes start posting work.
        delayHandler = new Handler();
        this.rootView = view;
        scrollHandler = new Handler();
        initViews();
        getArguments().getInt(AppConstants2.TypeKey);
        PaymentOption.UserRole.ADVMER.ordinal();

    }

    /**
     * Offers four NRC prefixes, made by appending each suffix string from resources to the given
     * division and township text. The chosen prefix goes to nrcDisplay, and the keyboard returns
     * to the number field after 100 ms.
     */
    void showNrcPicker(String nrcDivision) {
        hideKeyboard();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);

        ListView listView = (ListView) dialog
                .findViewById(R.id.dialog_nrc_listview);

        String n = getResources().getString(R.string.nrc_n_char);
        String p = getResources().getString(R.string.nrc_p_char);
        String e = getResources().getString(R.string.nrc_e_char);
        String t = getResources().getString(R.string.nrc_t_char);
        // The list position indexes this array directly, so the row order and the options stay
        // aligned.
        final String[] options = {nrcDivision + n, nrcDivision + p, nrcDivision + e, nrcDivision + t};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(), R.layout.row_auto_street_division, R.id.tv_autostreetDivision,
                options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                nrcDisplay.setText(options[position]);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils2.showKeyboardBank(nrcLastNoEdit);
                    }
                }, 100);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads all stored contacts, sorts them by name ignoring case, and sets them as the mobile
     * field's suggestion list; tapping a suggestion calls onDropDownClick.
     */
    private void setupContacts() {
        countryCode = "+95";
        contacts = new ArrayList<>();
        final ContactsRepository contactsRepo = ContactsRepository
                .getInstance(getActivity());
        contacts.addAll(contactsRepo.getAllContacts());

        if (contacts.size() > 0) {
            // Case-insensitive name order, so "alice", "Bob" and "carol" sort in that order
            // instead of "Bob" first.
            Collections.sort(contacts, new Comparator() {

                @Override
                public int compare(Object arg0, Object arg1) {
                    ConstactModel newModel = (ConstactModel) arg0;
                    ConstactModel newModel2 = (ConstactModel) arg1;
                    String firstName = newModel.getName();
                    String secondName = newModel2.getName();
                    return firstName.compareToIgnoreCase(secondName);
                }
            });
        }

        contactAdapter = new ContactAdapter(getActivity(),
                contacts, countryCode, this);

        mobileNumberEdit.setAdapter(contactAdapter);

    }

    /**
     * Position 1 unlocks the holder name for typing and hides every later step. Any other value
     * fills name and NRC from preferences, locks both fields, and opens the amount section.
     */
    private void updateAccountLayout(int position) {
        if (position == 1) {
            rootView.findViewById(R.id.myaccount_layout).setVisibility(View.VISIBLE);
            holderNameEdit.setEnabled(true);
            holderNameEdit.requestFocus();
            // The holder-name watcher is attached only here, so in the other flow the prefilled
            // name is never watched.
            holderNameEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.GONE);

            setFieldsVisibility(true, true, true, true, true, true, true);

        } else {
            rootView.findViewById(R.id.myaccount_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);

            String name = AppPreferences.getInstance().get("SENDMONEYBANK_USERNAME", "");
            // Stored values use ',' and '@' where the display uses '.' and '/'; for example, a
            // stored "A@B" is shown as "A/B".
            name = name.replaceAll(",", ".");
            String nrc = AppPreferences.getInstance().get("SENDMONEYBANK_NRC", "");
            holderNameEdit.setText(name);
            // Both fields stop accepting focus, so the stored name and NRC cannot be edited in
            // this flow.
            holderNameEdit.setFocusable(false);
            holderNameEdit.setFocusableInTouchMode(false);
            nrc = nrc.replaceAll("@", "/");
            nrcEdit.setText(nrc);
            nrcEdit.setFocusable(false);
            nrcEdit.setFocusableInTouchMode(false);
            amountEdit.clearFocus();

        }
    }

    /**
     * The casts throw ClassCastException if the host activity lacks either interface. When the
     * context is not an Activity, callback and contactCallback stay null.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host activity provides both listeners
        if (activity instanceof Activity) {
            callback = (BankEventListener) activity;
            contactCallback = (OnContactActionListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle is handled before the double-click guard, so it reacts to every tap.
        if (v.getId() == R.id.toggle) {
            hideKeyboard();

            if (toggleButton.isChecked()) {

                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
            }

        }


        // Drops any click within 500 ms of the last accepted one; for example, taps at 10,000 ms
        // and 10,300 ms run only the first.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Bank selection is delegated to the host through onRemove with this page's Position. The
        // amount watcher is detached during the call, so amount text changes made meanwhile do not
        // reach onTextChanged.
        if (v.getId() == R.id.myaccount_selectbank) {
            hideKeyboard();
            amountEdit.clearFocus();
            amountEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);
            callback.onRemove(getArguments().getInt(AppConstants2.Position));
            amountEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
        }
        // Resets the account number and every later step. setText("") runs with the watcher
        // detached, so handleAccountInput is skipped. After 300 ms the bank's input type is
        // reapplied and focus returns to the account number.
        if (v.getId() == R.id.clear_account) {

            hideKeyboard();

            accountNumberEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            accountNumberEdit.setText("");
            accountNumberEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            // Empty text selects the caps-text keyboard for the banks whose numbers start with
            // letters.
            updateAccountInputType("");
            clearAccountFields();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyAccountType(accountType);
                    accountNumberEdit.requestFocus();
                    AppUtils2.showKeyboardBank(accountNumberEdit);
                }
            }, 300);
        }

        // Clears the whole NRC entry and returns to the tap-to-start NRC field. The flags hide the
        // amount section and bank selection, and, like every setFieldsVisibility call, the bank
        // section below is reset.
        if (v.getId() == R.id.registration_page__nrc_clear) {
            hideKeyboard();

            divisionEdit.setText("");
            townshipEdit.setText("");
            nrcDisplay.setText("");
            nrcLastNoEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            nrcLastNoEdit.setText("");
            nrcLastNoEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            otherNrcEdit.setVisibility(View.VISIBLE);
            townshipEdit.setVisibility(View.GONE);
            divisionEdit.setVisibility(View.GONE);
            nrcDisplay.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_final_nrc_block)
                    .setVisibility(View.GONE);
            nrcTextLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
            amountEdit.setText("");
            nrcLayout.setVisibility(View.GONE);

            setFieldsVisibility(false, false, false, false, false, true, true);

        }

        // NRC entry requires a holder name first. With one, the amount section is cleared and the
        // host is asked for the division list, which it answers through setNrcValues.
        if (v.getId() == R.id.other_account_nrc) {
            hideKeyboard();

            if (holderNameEdit.getText().toString().length() > 0) {
                rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
                amountEdit.setText("");
                rootView.findViewById(R.id.other_account_nrc).setVisibility(View.GONE);
                divisionEdit.setVisibility(View.VISIBLE);
                nrcLayout.setVisibility(View.GONE);
                callback.onIndexChanged("", 0, PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal());

            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.send_money_typeaccount), Toast.LENGTH_SHORT).show();
            }

        }

        // Choosing NRC sets isPassport to false and asks the host for divisions, again only once a
        // holder name exists.
        if (v.getId() == R.id.nrc_layout) {
            hideKeyboard();
            isPassport = false;
            if (holderNameEdit.getText().toString().length() > 0) {
                callback.onIndexChanged("", 0, PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal());

            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.send_money_typeaccount), Toast.LENGTH_SHORT).show();
            }
        }

        // Choosing passport hides the ID options, the NRC entry row, the NRC block, the amount and
        // the bank selection. showFields then reveals only the passport field
        // (myaccountnrc_layout), and the keyboard opens on it after 100 ms.
        if (v.getId() == R.id.passport_layout) {
            hideKeyboard();
            isPassport = true;
            nrcEdit.requestFocus();
            setFieldsVisibility(false, true, false, true, true, true, true);

            showFields(false, false, true, false, false, false, false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    AppUtils2.showKeyboardBank(nrcEdit);
                }
            }, 100);

        }

        // Reset hides the passport field, NRC entry and later sections, then brings the NRC and
        // passport option rows back.
        if (v.getId() == R.id.reset) {

            hideKeyboard();

            setFieldsVisibility(false, false, true, true, true, true, true);
            showFields(false, true, false, false, false, false, false);
        }

        // Send proceeds only with a valid email; otherwise a dismissable dialog explains the
        // required format.
        if (v.getId() == R.id.send_moneyto_bank) {
            hideKeyboard();

            if (isValidEmail((CharSequence) emailEditText.getText().toString())) {
                prepareTransfer();
            } else {
                CommonUtils utils = new CommonUtils(getActivity(), getActivity());
                utils.showDismissableDialog(getString(R.string.invalid_format_email),
                        R.drawable.email_icon, false);
            }

        }

    }

    /**
     * Copies the gathered values into a new BankDetailsModel. accountType, the "OtherAccount" or
     * "MyAccount" label, becomes the account model; newaccounttype, the CDA/SAV/CUR/ACA code,
     * becomes the account type.
     */
    private BankDetailsModel buildBankDetails(String bankName, String holderName,
                                              String accountNo,
                                              String accountType, String newaccountType,
                                              String newbranchaddress,
                                              String newtownship, String newDivisionEName, String IDNO,
                                              String newbranchEName, String newphoneno,
                                              String newaccounttype, int newBranchid,
                                              int newbankId, String newbankname,
                                              String newbankburmese, String branchTownshipEName,
                                              String branchState, String oldsimid, String newCustomerId,
                                              int oldosType, int oldotptype, String advNo,
                                              String benificiaryMobileNo,
                                              String remarks, String email, String burmeseTownship, String burmeseDivision, String newbankburmeseName) {
        BankDetailsModel model = new BankDetailsModel();
        model.setPhonenumber(advNo);
        model.setAccountNumber(accountNo);
        // Passport transfers take the ID straight from nrcEdit and ignore IDNO; NRC transfers use
        // IDNO, the joined prefix and number built in prepareTransfer.
        if (isPassport) {
            model.setIDType("Passport");
            model.setIDNo(nrcEdit.getText().toString());

        } else {
            model.setIDType("NRC");
            model.setIDNo(IDNO);
        }
        model.setBankPhoneNumber(newphoneno);
        model.setAccountType(newaccounttype);
        model.setAccountName(holderName);
        model.setBankName(bankName);
        model.setBankBranchId(newBranchid);
        model.setAccountModel(accountType);
        model.setBranchAddress(newbranchaddress);

        // State and township are written twice from the same English values, once as the branch
        // location and once as the bank location.
        model.setState(branchState);
        model.setTownship(branchTownshipEName);
        model.setOstype(oldosType);
        model.setOtp(oldotptype);
        model.setSimId(oldsimid);
        model.setMsId(newCustomerId);
        model.setBranch(newbranchEName);
        model.setBranchId(newBranchid);
        model.setBankId(newbankId);
        model.setBankBurmeseName(newbankname);
        model.setBranchBurmeseName(newbankburmese);
        model.setBankState(branchState);
        model.setBankTownship(branchTownshipEName);
        model.setBranchAddress2(newbranchaddress);
        model.setBeneficiaryMobNumber(benificiaryMobileNo);
        model.setRemarks(remarks);
        model.setEmailAddress(email);
        model.setNewDivisionBurmese(burmeseDivision);
        model.setNewTownshipBurmese(burmeseTownship);
        model.setNewBankNameBurmese(newbankburmeseName);
        return model;
    }

    /**
     * Collects the form and the setBankAccount selection into bankDetails, shows the progress
     * dialog, and after three seconds runs validateAndSubmit if the fragment is still attached.
     */
    private void prepareTransfer() {

        String accountTypeApi = "";
        String nrc = "";
        // Position 1 joins the picked prefix with the typed number, e.g. prefix "X" and "123456"
        // give "X123456"; other flows send the stored NRC text as shown.
        if (getArguments().getInt(AppConstants2.Position) == 1) {

            nrc = nrcDisplay.getText()
                    .toString() + nrcLastNoEdit.getText().toString();
            accountTypeApi = "OtherAccount";
        } else {

            nrc = nrcEdit.getText().toString();
            accountTypeApi = "MyAccount";
        }
        // Both the localized label and the bare code are accepted. If neither matches, accountType
        // keeps the value setBankAccount gave it.
        if (accountTypeEdit.getText().toString().equals(getString(R.string.call_to_deposit_account))
                || accountTypeEdit.getText().toString().equals("CDA")) {
            accountType = "CDA";
        } else if (accountTypeEdit.getText().toString().equals(getString(R.string.saving_account_new))
                || accountTypeEdit.getText().toString().equals("SAV")) {
            accountType = "SAV";
        } else if (accountTypeEdit.getText().toString().equals(getString(R.string.current_account_new))
                || accountTypeEdit.getText().toString().equals("CUR")) {
            accountType = "CUR";
        } else if (accountTypeEdit.getText().toString().equals(getString(R.string.atm_card_account))
                || accountTypeEdit.getText().toString().equals("ACA")) {
            accountType = "ACA";
        }
        String advNo = AppPreferences.getInstance().get("MOBILENO_CC", "");
        // Converts the stored number by dropping its first character and prefixing "0095", so "09"
        // followed by digits becomes "00959" followed by the same digits. substring(1) needs a
        // non-empty stored number.
        advNo = "0095" + advNo.substring(1);

        bankDetails = new BankDetailsModel();
        String actno = accountNumberEdit.getText().toString();
        String acctype = bankAccountViewEdit.getText().toString();
        String branchAddress = accountDetails.getBranchEAddress();
        String branchEName = accountDetails.getBranchEName();
        String phoneNo = accountDetails.getPhoneNumber();
        // branchId goes through Integer.parseInt below, so it must contain only an integer, or
        // NumberFormatException propagates out of the click.
        String branchId = accountDetails.getBranchId();

        final SendMoneyBankInfo bankModel = bankInfo;
        String bankName = bankModel.getBankName();
        int bankId = bankModel.getBankId();
        String bankNameBurmese = bankModel.getBurmeseName();
        String township = locationInfo.getTownshipEName();
        String state = branchInfo.getDivisionEName();
        // The SIM id and customer id come from the local database singleton, not from the form.
        String simId = DbHelper.getInstance().getSimId();
        String newCustomerId = DbHelper.getInstance().getCustomerId();

        String benificiaryMobileNo = mobileNumberEdit.getText().toString();
        String remarks = remarksEdit.getText().toString();
        String email = emailEditText.getText().toString();
        String burmeseTownship = locationInfo.getTownshipBName();
        String burmeseDivision = branchInfo.getDivisionBName();

        bankDetails = buildBankDetails(bankName, holderNameEdit.getText().toString(),
                actno, accountTypeApi, acctype, branchAddress, "", "", nrc,
                branchEName, phoneNo, accountType, Integer.parseInt(branchId), bankId,
                bankName, bankNameBurmese, township, state, simId, newCustomerId, 0, 0,
                advNo, benificiaryMobileNo, remarks, email,
                burmeseTownship, burmeseDivision, bankModel.getBurmeseName());

        showLoading();

        Handler handler = new Handler();
        // Validation runs three seconds later, behind the progress dialog; the getActivity check
        // skips it if the fragment has detached in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    validateAndSubmit();
                }
            }
        }, 3000);
    }

    /**
     * Re-checks the amount against the stored balance before the hand-off. An amount above the
     * balance shows the exceed message and one below 1 shows the minimum message. Otherwise the
     * host receives bankDetails twice, the amount text, the account number and the
     * FROM_OTHER_ACCOUNT ordinal.
     */
    private void validateAndSubmit() {
        hideLoading();
        String amount = "";
        String availBalance = AppPreferences.getInstance().getBalance(getActivity());
        // The balance string must be numeric, or BigDecimal throws NumberFormatException. Going
        // through toPlainString also accepts exponent forms, e.g. "1E+3" becomes 1000.0.
        BigDecimal bigDecimalValueB = new BigDecimal(availBalance);
        double amtA = Double.valueOf(bigDecimalValueB.toPlainString());
        String amountText = amountEdit.getText().toString();
        String accountNumber = accountNumberEdit.getText().toString();
        // Only non-empty amount text gets past this point. Empty text gets the same message as
        // an amount below 1, and nothing is sent. Any commas are stripped before parsing, so
        // "1,500" parses to 1500.0.
        if (amountText.length() > 0) {
            amount = amountText.replace(",", "");
        } else {
            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
            utils.showDialog(getString(R.string.send_money_bankmore_ad),
                    R.drawable.send_money_to_wallet);
            return;
        }
        // With a balance of 5000, "6,000" parses to 6000 and shows the exceed dialog, "0.5" shows
        // the minimum dialog, and "2,500" passes to the host.
        double amtB = Double.parseDouble(amount);
        if (amtA < amtB) {
            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
            utils.showDialog(getString(R.string.send_money_moneyexceed),
                    R.drawable.send_money_to_wallet);
        } else if (1 > amtB) {
            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
            utils.showDialog(getString(R.string.send_money_bankmore_ad),
                    R.drawable.send_money_to_wallet);
        } else {
            hideKeyboard();
            // amountText still carries its commas, so the host receives the formatted text, not
            // the parsed number.
            callback.onDetailsChanged(bankDetails,
                    bankDetails, amountText,
                    accountNumber, PaymentOption.TransferSource.FROM_OTHER_ACCOUNT.ordinal());

        }
    }


    /**
     * Hides the soft keyboard using the focused view's window token; it does nothing when the
     * fragment is detached or no view has focus.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    /**
     * AppUtils2 owns the progress dialog, which lets hideLoading dismiss it without holding a
     * reference.
     */
    public void showLoading() {
        if (getActivity() != null) {
            AppUtils2.showProgressDialog(getActivity(), "", false);
        }
    }

    public void hideLoading() {
        AppUtils2.dismissProgressDialog();

    }

    /**
     * Picks the field by comparing the hash code of the changed text with that of each watched
     * field's text. A return inside one branch skips every later branch for this change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, final int count) {

        // Holder-name branch, typed-name flow only. Leading or doubled spaces are trimmed and the
        // call ends; the setText re-enters this method with the cleaned text.
        if (s.hashCode() == holderNameEdit.getText().hashCode() && getArguments().getInt(AppConstants2.Position) == 1) {

            String name = holderNameEdit.getText().toString();
            if (s.length() == 0) {
                holderNameLayout
                        .setHint(getString(R.string.enter_bank_account_holder_name));
            } else {
                holderNameLayout
                        .setHint(getString(R.string.bank_account_holder_name));
            }
            if (name.startsWith(" ")) {
                holderNameEdit.setText(name.trim());
                holderNameEdit.setSelection(holderNameEdit.getText().length());
                return;
            } else if (s.toString().contains("  ")) {
                holderNameEdit.setText(name.trim());
                holderNameEdit.setSelection(holderNameEdit.getText().length());
                return;
            } else {
                // Up to two characters keeps every later step hidden. From three on, the ID header
                // and the NRC and passport options appear, and anything entered after them is
                // cleared, so each further keystroke restarts the later steps.
                if (s.length() <= 2) {

                    setFieldsVisibility(true, true, true, true, true, true, true);
                } else {
                    setFieldsVisibility(false, true, true, true, true, true, true);
                    showFields(true, true, false, false, false, false, false);
                }

            }

        }

        // NRC-number branch: spaces are trimmed, and any text starting with six zeros is wiped.
        if (s.hashCode() == nrcLastNoEdit.getText().hashCode() && getArguments().getInt(AppConstants2.Position) == 1) {

            String nrcNo = nrcLastNoEdit.getText().toString();

            if (s.toString().startsWith(" ")) {
                nrcLastNoEdit.setText(nrcNo.trim());
                nrcLastNoEdit.setSelection(nrcLastNoEdit.getText().length());
                return;
            } else if (s.toString().contains("  ")) {
                nrcLastNoEdit.setText(nrcNo.trim());
                nrcLastNoEdit.setSelection(nrcLastNoEdit.getText().length());
                return;
            }

            // Check for 000000
            if (s.toString().startsWith("000000")) {
                nrcLastNoEdit.setText("");
                return;
            }

            // Six characters completes the number: the header, the NRC block and the amount field
            // are shown, and the amount is emptied and focused. Fewer characters hide the passport
            // field, the NRC entry row, the amount and the bank selection.
            if (s.length() >= 6) {

                showFields(true, false, false, false, true, true, false);
                amountEdit.requestFocus();

                amountInputLayout.setErrorEnabled(false);
                amountInputLayout.setError(null);
                amountEdit.setText("");

            } else {
                setFieldsVisibility(false, false, true, true, false, true, true);
            }

        }
        // Passport branch, typed-name flow. From 5 to 12 characters it shows the header, passport
        // field and amount section, then scrolls down after 500 ms; at exactly 12, focus moves to
        // the amount. Outside that range the NRC entry, amount and bank selection are hidden.
        if (s.hashCode() == nrcEdit.getText().hashCode() && getArguments().getInt(AppConstants2.Position) == 1) {

            if (s.length() == 0) {
                passportLayout.setHint(getString(R.string.enter_passport_no));
            } else {
                passportLayout.setHint(getString(R.string.passport_no));
            }

            String name = nrcEdit.getText().toString();

            if (name.startsWith(" ")) {
                nrcEdit.setText(name.trim());
                nrcEdit.setSelection(nrcEdit.getText().length());
                return;
            } else if (s.toString().contains("  ")) {
                nrcEdit.setText(name.trim());
                nrcEdit.setSelection(nrcEdit.getText().length());
                return;
            } else {

                if (s.length() >= 5 && s.length() <= 12) {

                    setFieldsVisibility(false, false, false, true, true, false, true);
                    showFields(true, false, true, false, false, true, false);
                    amountEdit.setText("");

                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 3000);
                        }
                    }, 500);

                    if (s.length() == 12) {
                        amountEdit.requestFocus();
                    }
                } else {
                    setFieldsVisibility(false, false, false, true, true, true, true);
                }

            }
        }

        // Amount branch, used in both flows. Text starting with '0' is emptied, so entries such as
        // "0" or "05" cannot stay.
        if (s.hashCode() == amountEdit.getText().hashCode()) {

            String amount = amountEdit.getText().toString();

            if (s.toString().startsWith("0")) {
                amountEdit.setText("");
                return;
            }

            if (amount.startsWith(" ")) {
                amountEdit.setText(amount.trim());
                amountEdit.setSelection(amountEdit.getText().length());
                return;
            } else if (amount.contains("  ")) {
                amountEdit.setText(amount.trim());
                amountEdit.setSelection(amountEdit.getText().length());
                return;
            } else {
                // Non-empty text goes through validateAmount, which can open a dialog, show an
                // inline error, or reveal bank selection.
                if (s.length() == 0) {
                    amountInputLayout
                            .setHint(getString(R.string.send_money_enteramount));

                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setError(null);
                } else {
                    amountInputLayout.setHint(getString(R.string.send_money_amount));
                    validateAmount();
                }

            }

            // Comma reformatting runs with the watcher detached, so its setText does not re-enter
            // this branch; the cursor then moves to the end of the formatted text.
            amountEdit.removeTextChangedListener(this);
            try {
                String originalString = s.toString();
                amountEdit.setText(AppUtils2.formatNumberWithCommas(originalString));
                amountEdit.setSelection(amountEdit.getText().length());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            amountEdit.addTextChangedListener(this);
        }

        // Account-number branch: after space trimming, the hint follows whether the text is empty,
        // and onAccountInputChanged applies bank-specific formatting and opens the mobile step.
        if (s.hashCode() == accountNumberEdit.getText().hashCode()) {

            String name = accountNumberEdit.getText().toString();

            if (name.startsWith(" ")) {
                accountNumberEdit.setText(name.trim());
                accountNumberEdit.setSelection(accountNumberEdit.getText().length());
                return;
            } else if (name.contains("  ")) {
                accountNumberEdit.setText(name.trim());
                accountNumberEdit.setSelection(accountNumberEdit.getText().length());
                return;
            }
            if (s.length() == 0) {
                accountNumberLayout
                        .setHint(getString(R.string.send_money_accountnumber_enter));
            } else {
                accountNumberLayout
                        .setHint(getString(R.string.send_money_accountnumber));
            }
            onAccountInputChanged(s);
        }

        // Mobile branch: leading or doubled spaces are trimmed before handleMobileInput checks the
        // prefix and length.
        if (s.hashCode() == mobileNumberEdit.getText().hashCode()) {
            String mobileNumber = mobileNumberEdit.getText().toString();
            if (mobileNumber.startsWith(" ")) {
                mobileNumberEdit.setText(mobileNumber.trim());
                mobileNumberEdit.setSelection(mobileNumberEdit.getText().length());
                return;
            } else if (mobileNumber.contains("  ")) {
                mobileNumberEdit.setText(mobileNumber.trim());
                mobileNumberEdit.setSelection(mobileNumberEdit.getText().length());
                return;
            }

            handleMobileInput(s);
        }

        // Remarks branch. An empty field detaches the email watcher and cancels a pending scroll.
        // Text re-attaches the watcher, shows the email row, collapses doubled spaces, and keeps
        // send hidden unless the email is already valid.
        if (s.hashCode() == remarksEdit.getText().hashCode()) {
            String remarks = remarksEdit.getText().toString();
            if (remarks.startsWith(" ")) {
                remarksEdit.setText(remarks.trim());
                remarksEdit.setSelection(remarksEdit.getText().length());
                return;
            } else if (s.length() == 0) {
                remarksPending = false;
                remarksLayout
                        .setHint(getString(R.string.remarks_enter));
                emailEditText.removeTextChangedListener(this);
                scrollHandler.removeCallbacks(scrollRunnable);
            } else {

                if (s.toString().contains("  ")) {
                    remarksEdit.setText(remarks.replace("  ", " "));
                    remarksEdit.setSelection(remarksEdit.getText().length());
                    return;
                }
                remarksLayout.setHint(getString(R.string.remarks_remove));
                emailEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
                if (emailEditText.getText().toString().isEmpty())
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                if (isValidEmail((CharSequence) emailEditText.getText().toString())) {
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                }

                // Scroll down after 1500 milliseconds
                scrollHandler.removeCallbacks(scrollRunnable);
                // Removing the earlier post first means the scroll fires 1.5 s after the most
                // recent remarks keystroke, not after the first one.
                scrollHandler.postDelayed(scrollRunnable, 1500);
            }
        }

        // Email branch: the send button shows only while the email is valid and is hidden when the
        // field is emptied.
        if (emailEditText.getText().hashCode() == s.hashCode()) {
            String email = emailEditText.getText().toString();
            if (s.length() == 0) {
                amountLayout
                        .setHint(getString(R.string.benificary_your_email_enter));
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
            } else {

                if (email.startsWith(" ")) {
                    emailEditText.setText(email.trim());
                    emailEditText.setSelection(emailEditText.getText().length());
                    return;
                } else if (s.toString().contains("  ")) {
                    emailEditText.setText(email.replace("  ", " "));
                    emailEditText.setSelection(emailEditText.getText().length());
                    return;
                }

                amountLayout.setHint(getString(R.string.benificary_your_email));
                if (isValidEmail(s)) {
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * The clear button is shown on every account-number change, including one that empties the
     * field; clearAccountFields then hides it again.
     */
    private void onAccountInputChanged(CharSequence s) {
        clearAccountButton.setVisibility(View.VISIBLE);
        handleAccountInput(s);
    }

    /**
     * For non-ATM accounts whose bank format contains a dash, the text is re-rendered with the
     * mask while the watcher is detached; bank 10 instead switches keyboards by length. At
     * minAccountLength the mobile section opens and, 500 ms later, scrolls down and prefills "09".
     * Empty text clears every later step.
     */
    private void handleAccountInput(CharSequence s) {
        if (s.length() > 0) {
            if (!accountType.equals("ATM Card Account") && bankInfo.getAccountFormat().contains("-")) {
                accountNumberEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
                try {
                    String originalString = s.toString();
                    String getFormatedId = AppUtils2.formatWithDashes(originalString, accountFormat);
                    accountNumberEdit.setText(getFormatedId);
                    accountNumberEdit.setSelection(accountNumberEdit.getText().length());
                    updateAccountInputType(s);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                accountNumberEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            } else {

                // Bank 10: digits from the first character. At length 7 the keyboard switches to
                // capitals for the eighth character, and at length 8 it returns to digits.
                if (bankInfo.getBankId() == 10) {

                    if (s.toString().length() == 1) {
                        accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    if (s.toString().length() == 7) {
                        accountNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    }

                    if (s.toString().length() == 8) {
                        accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                }

            }

            // At minAccountLength the mobile section opens in every branch; the scroll and the
            // "09" prefill are posted 500 ms later.
            if (s.length() >= minAccountLength) {
                if (isAtmCard) {
                    rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 3000);
                            mobileNumberEdit.setText("09");
                            mobileNumberEdit.setSelection(mobileNumberEdit.length());
                            mobileNumberEdit.dismissDropDown();
                            networkTelecomText.setText("");
                            closeIcon.setVisibility(View.GONE);
                        }
                    }, 500);


                    // At 19 digits, the ATM filter's cap, the prefill happens at once and focus
                    // moves to the mobile field.
                    if (s.length() >= 19) {
                        mobileNumberEdit.setText("09");
                        mobileNumberEdit.setSelection(mobileNumberEdit.length());
                        mobileNumberEdit.dismissDropDown();
                        networkTelecomText.setText("");
                        closeIcon.setVisibility(View.GONE);
                        mobileNumberEdit.requestFocus();
                    }

                } else if (isNumericOnly) {
                    // Bank 9 opens the mobile section from 4 characters, but prefills and focuses
                    // the mobile field only from 6.
                    rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (s.length() >= 6) {
                                mobileNumberEdit.setText("09");
                                mobileNumberEdit.setSelection(mobileNumberEdit.length());
                                mobileNumberEdit.dismissDropDown();
                                networkTelecomText.setText("");
                                closeIcon.setVisibility(View.GONE);
                                mobileNumberEdit.requestFocus();
                            }


                            scrollView.scrollTo(0, 3000);
                        }
                    }, 500);

                } else {
                    rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 3000);
                            mobileNumberEdit.setText("09");
                            mobileNumberEdit.setSelection(mobileNumberEdit.length());
                            mobileNumberEdit.dismissDropDown();
                            networkTelecomText.setText("");
                            closeIcon.setVisibility(View.GONE);
                            // With the "#" mask the mobile field is prefilled but not focused,
                            // since the minimum is only the shortest allowed format and a longer
                            // number may still be typed.
                            if (!accountFormat.equalsIgnoreCase("#"))
                                mobileNumberEdit.requestFocus();
                        }
                    }, 500);

                }

            }

        } else {
            clearAccountFields();
        }
    }

    /**
     * Picks the keyboard from the bank id and the current length: capitals for a bank's leading
     * characters, digits after them. Bank 9 switches after one character; banks 23, 28 and 18
     * after two; banks 29 and 30 after three. For bank 29, "AB" keeps capitals and "ABC" switches
     * to digits.
     */
    private void updateAccountInputType(CharSequence s) {
        // ATM cards start with digits, though a bank-id rule below can still replace that
        // keyboard.
        if (isAtmCard) {
            accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (bankInfo.getBankId() == 9) {
            if (s.toString().length() > 0) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        } else if (bankInfo.getBankId() == 23
                || bankInfo.getBankId() == 28
                || bankInfo.getBankId() == 18) {
            if (s.toString().length() > 1) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        } else if (bankInfo.getBankId() == 29) {
            if (s.toString().length() > 2) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        } else if (bankInfo.getBankId() == 30) {
            if (s.toString().length() > 2) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        } else if (bankInfo.getBankId() == 10) {

            // Bank 10 follows the same pattern as handleAccountInput: digits, capitals for the
            // eighth character, then digits; an empty field goes back to capitals.
            if (s.toString().length() == 1) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (s.toString().length() == 7) {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }

            if (s.toString().length() == 8) {
                accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (s.toString().length() == 0) {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }

        }

    }

    /**
     * Stores the type and sets the starting keyboard. ATM cards and ordinary banks get digits. The
     * "#" mask and banks 9, 10, 18, 23, 28, 29 and 30 get the capitals flag, because
     * updateAccountInputType expects their leading characters to be letters.
     */
    private void applyAccountType(String accountType2) {
        this.accountType = accountType2;
        if (accountType2.equals("ATM Card Account")) {
            accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            if (accountFormat.equalsIgnoreCase("#")) {
                accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            } else {
                if (bankInfo.getBankId() == 9) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 10) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 18) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 23) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 28) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 29) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (bankInfo.getBankId() == 30) {
                    accountNumberEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else {
                    accountNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }
    }

    /**
     * Empties mobile, remarks and email with the watcher detached, and hides their sections and
     * the send button. Without the detach, the empty mobile text would reach handleMobileInput,
     * which replaces any text not starting with "09" with the prefix.
     */
    private void clearAccountFields() {
        String mobile = "";
        savedMobileNumber = mobile;
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        clearAccountButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        mobileNumberEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
        mobileNumberEdit.setText("");
        mobileNumberEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
        remarksEdit.setText("");
        remarksEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
        emailEditText.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
        emailEditText.setText("");
        emailEditText.addTextChangedListener(SendMoneyToAddOtherAccount.this);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
    }

    /**
     * Validates the mobile number as it is typed: it shows the operator, enforces the "09" start,
     * rejects some prefixes, picks length bounds from the prefix, and advances to remarks and
     * email once the length is reached.
     */
    private void handleMobileInput(CharSequence s) {
        String mobileNo = "";
        int length = s.length();

        // The operator name appears from the fourth character on; shorter text clears it and hides
        // the clear icon.
        if (s.length() > 3) {
            mobileNo = AppUtils2.getMobileOperatorName(mobileNo + s.toString());
            networkTelecomText.setText(mobileNo);
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            networkTelecomText.setText(mobileNo);
            closeIcon.setVisibility(View.GONE);
        }

        // Text not starting with "09" is replaced by AppUtils2's prefix, so the start cannot be
        // deleted; the setText re-enters onTextChanged with the new text.
        if (!s.toString().startsWith("09")) {
            mobileNumberEdit.setText(AppUtils2.getMobilePrefix());
            mobileNumberEdit.setSelection(mobileNumberEdit.length());
            mobileNumberEdit.dismissDropDown();
        } else {

            // A third digit of 0 or 1 is dropped, e.g. "090" becomes "09" with the cursor after
            // it; the return stops processing of the old text.
            if (s.toString().startsWith("090")) {
                s = s.toString().replace("090", "09");
                mobileNumberEdit.setText(s.toString());
                mobileNumberEdit.setSelection(2);
                mobileNumberEdit.dismissDropDown();
                return;
            } else if (s.toString().startsWith("091")) {
                s = s.toString().replace("091", "09");
                mobileNumberEdit.setText(s.toString());
                mobileNumberEdit.setSelection(2);
                mobileNumberEdit.dismissDropDown();
                return;
            } else if (s.toString().startsWith("0992")
                    || s.toString().startsWith("0993")
                    || s.toString().startsWith("0994")
                    || s.toString().startsWith("0971")
                    || s.toString().startsWith("0972")
                    || s.toString().startsWith("0974")
                    || s.toString().startsWith("0960")
                    || s.toString().startsWith("0961")
                    || s.toString().startsWith("0962")
                    || s.toString().startsWith("0963")) {
                // These prefixes are refused: the field resets to "09" and a type 1 dialog reports
                // an incorrect number.
                mobileNumberEdit.setText("09");
                mobileNumberEdit.setSelection(mobileNumberEdit.length());
                mobileNumberEdit.dismissDropDown();
                showMessageDialog(1, getString(R.string.str_incorret_number),
                        R.drawable.ele_mobile_number, false);
                return;
            }

            // Bounds are checked in this order. "098" allows 9 to 11 characters and marks the
            // number special. The two ApiJsonHelper prefix sets fix it at 9 or 10. Otherwise "093"
            // allows 9 to 11, and anything else needs exactly 11. E.g. a 10-character "093" number
            // opens remarks and email but not the full-length step.
            if (s.toString().trim().startsWith("098")) {
                minMobileLength = 9;
                maxMobileLength = 11;
                isSpecialMobile = true;
            } else {

                if (ApiJsonHelper.isSpecialPrefixA(s.toString())) {
                    maxMobileLength = 9;
                    minMobileLength = 9;
                    isSpecialMobile = false;
                } else if (ApiJsonHelper.isSpecialPrefixB(s.toString())) {
                    minMobileLength = 10;
                    maxMobileLength = 10;
                    isSpecialMobile = false;

                } else if (s.toString().startsWith("093")) {
                    minMobileLength = 9;
                    maxMobileLength = 11;
                    isSpecialMobile = false;
                } else {
                    minMobileLength = 11;
                    maxMobileLength = 11;
                    isSpecialMobile = false;
                }
            }
            // Caps the field at the maximum length for the detected prefix.
            CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberEdit, maxMobileLength);

            // Reaching the minimum shows remarks and email. Reaching the maximum also fills the
            // email and focuses remarks after 300 ms; for "098" numbers, showMobileRunnable does
            // this after an extra one-second delay.
            if (s.length() >= minMobileLength) {

                if (s.length() >= minMobileLength) {
                    rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
                }
                if (s.length() >= maxMobileLength) {
                    if (isSpecialMobile) {
                        delayHandler.removeCallbacks(showMobileRunnable);
                        delayHandler.postDelayed(showMobileRunnable, 1000);
                    } else {
                        fillEmailFromProfile();
                        remarksEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
                        remarksEdit.setText("");
                        remarksEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remarksEdit.requestFocus();
                                AppUtils2.showKeyboardBank(remarksEdit);
                            }
                        }, 300);
                    }
                }

            } else {
                // Dropping below the minimum hides and empties remarks and email and hides send;
                // the watcher is detached so the empty texts do not run their branches.
                rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                emailEditText.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
                emailEditText.setText("");
                emailEditText.addTextChangedListener(SendMoneyToAddOtherAccount.this);
                remarksEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
                remarksEdit.setText("");
                remarksEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            }

        }

    }

    /**
     * Sets userEmail to the name of the first "com.google" account with a non-empty name. With no
     * accounts at all it becomes empty; if accounts exist but none of them is a Google account, it
     * keeps its earlier value.
     */
    private void loadDeviceEmail() {
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        String possibleEmails = "";
        for (Account account : accounts) {
            String email = account.name;

            if (account.type.equals("com.google") && (email.length() > 0)) {
                possibleEmails += email + ",";

            }

        }

        int length = accounts.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (accounts[i].type.equals("com.google") && (accounts[i].name.length() > 0)) {
                    userEmail = accounts[i].name;
                    return;
                }
            }

        } else {
            userEmail = "";
        }
    }

    private void fillEmailFromProfile() {
        try {
            loadDeviceEmail();
            String getEmail = "";
            ArrayList<Profile> profile = ProfileStore.getInstance(
                    getActivity()).getProfiles();
            if (profile.size() > 0) {
                Profile mprof = profile.get(0);
                if (mprof.getEmailID().length() >= 5) {
                    if (mprof.getEmailID().contains(".com")) {
                        getEmail = mprof.getEmailID().split(",")[0];
                    }
                }
            }
            // A profile email shorter than 4 characters, including none, falls back to userEmail.
            if (getEmail.length() >= 4)
                emailEditText.setText(getEmail);
            else
                emailEditText.setText(userEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forces capitals in the account number and passport fields, e.g. "ab12" becomes "AB12". The
     * setText re-triggers this method, and the equality check then returns, so it stops after one
     * pass.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == accountNumberEdit.getEditableText()) {
            String toUpperString = s.toString();
            // do nothing if the string is already all upper case
            if (toUpperString.equals(toUpperString.toUpperCase())) {
                return;
            }

            // otherwise create an all upper case version
            toUpperString = toUpperString.toUpperCase();

            // and set the EditText to use the all CAPS version
            int selection = accountNumberEdit.getSelectionEnd();
            // The old cursor position is restored, clamped to the new length, so an edit in the
            // middle of the text keeps its place.
            accountNumberEdit.setText(toUpperString);
            accountNumberEdit.setSelection(Math.max(0, Math.min(selection, accountNumberEdit.getText().length())));
        }

        if (s == nrcEdit.getEditableText()) {
            String toUpperString = s.toString();
            // do nothing if the string is already all upper case
            if (toUpperString.equals(toUpperString.toUpperCase())) {
                return;
            }

            // otherwise create an all upper case version
            toUpperString = toUpperString.toUpperCase();

            // and set the EditText to use the all CAPS version
            nrcEdit.setText(toUpperString);
        }
    }

    /**
     * Compares the typed amount with the stored balance and returns a code: 3 when the balance is
     * empty or "null", 1 when the balance is below 1, 2 when the amount exceeds the balance, 0
     * otherwise. E.g. balance "5000" with "6,000" gives 2; balance "0.5" gives 1 whatever the
     * amount.
     */
    private int checkAmountRange() {
        int returnState = 0;
        if (!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("")
                && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")
                && AppPreferences.getInstance().getBalance(getActivity()) != null) {
            BigDecimal bigDecimalValueB = new BigDecimal(
                    AppPreferences.getInstance().getBalance(getActivity()));
            double availableAmount = Double
                    .valueOf(bigDecimalValueB.toPlainString());
            double amount = Double.parseDouble(amountEdit.getText().toString()
                    .replaceAll(",", ""));
            if (1 > availableAmount)
                returnState = 1;
            else if (amount > availableAmount)
                returnState = 2;
            else
                returnState = 0;
        } else
            returnState = 3;
        return returnState;
    }

    /**
     * Shows a one-button message dialog whose OK action depends on type. Type 1 resets the mobile
     * number to "09" and reopens the number keyboard; any other type clears and refocuses the
     * amount. response decides whether back or outside taps can dismiss it.
     */
    public void showMessageDialog(final int type, String statusinfo, int drawable,
                                  boolean response) {
        hideKeyboard();
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView statusmsg = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        CustomTextView alertMSG = (CustomTextView) dialog
                .findViewById(R.id.tv_title);
        alertMSG.setVisibility(View.GONE);
        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton cancelBtn = (CustomButton) dialog
                .findViewById(R.id.tv_cancel);
        ImageView alertImg = (ImageView) dialog.findViewById(R.id.alert);
        alertImg.setImageResource(drawable);
        cancelBtn.setVisibility(View.GONE);
        LinearLayout customLayout = (LinearLayout) dialog
                .findViewById(R.id.mainLayout);
        statusmsg.setText(statusinfo);
        statusmsg.setTypeface(AppUtils2.getAppTypeface(getActivity()),
                Typeface.BOLD);
        dialog.setCancelable(response);
        // Messages containing the personal-account text get no OK button, white text and another
        // background, so only cancelling, possible when response is true, closes them.
        if (statusinfo.contains(getActivity().getString(
                R.string.personal_account_text))) {
            okBtn.setVisibility(View.GONE);
            statusmsg.setTextColor(getActivity().getResources().getColor(
                    R.color.white));
            customLayout
                    .setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1) {
                    mobileNumberEdit.setText("09");
                    mobileNumberEdit.setSelection(mobileNumberEdit.length());
                    mobileNumberEdit.dismissDropDown();
                    networkTelecomText
                            .setText("");
                    closeIcon.setVisibility(View.GONE);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mobileNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AppUtils2.showKeyboard(mobileNumberEdit);
                        }
                    }, 300);

                } else {
                    // Clearing with the watcher detached skips the empty-amount branch, so the
                    // hint and error are reset here by hand.
                    amountEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
                    amountEdit.setText("");
                    amountInputLayout.setHint(getString(R.string.send_money_enteramount));
                    amountEdit.requestFocus();
                    amountEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
                    amountInputLayout.setErrorEnabled(false);
                    amountInputLayout.setError(null);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AppUtils2.showKeyboardBank(amountEdit);
                        }
                    }, 300);

                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Turns checkAmountRange into feedback. Code 3 shows a generic error dialog. Codes 1 and 2
     * show the minimum or exceed dialog and hide the NRC entry row and bank selection. Code 0
     * checks the amount against 1. Each comparison calls checkAmountRange again, so the balance is
     * re-read each time.
     */
    private void validateAmount() {
        amountInputLayout.setErrorEnabled(false);
        amountInputLayout.setError(null);
        if (checkAmountRange() == 3) {
            showMessageDialog(0, getString(R.string.something_wrong),
                    R.drawable.send_money_to_wallet, false);
        } else if (checkAmountRange() == 1) {
            hideKeyboard();
            showMessageDialog(0,
                    getString(R.string.send_money_bankmore_ad),
                    R.drawable.send_money_to_wallet, false);
            setFieldsVisibility(false, false, false, true, false, false, true);

        } else if (checkAmountRange() == 2) {
            hideKeyboard();
            showMessageDialog(0,
                    getString(R.string.send_money_moneyexceed),
                    R.drawable.send_money_to_wallet, false);
            setFieldsVisibility(false, false, false, true, false, false, true);
        } else {
            double tmpValue = Double.parseDouble(amountEdit.getText().toString()
                    .replaceAll(",", ""));
            if (tmpValue >= 1) {
                amountInputLayout.setErrorEnabled(false);
                amountInputLayout.setError(null);
                // A valid amount keeps the amount row and reveals bank selection, scrolling to
                // y=1000. Because showFields also resets the bank section, every accepted amount
                // edit clears a previously chosen bank.
                showFields(false, false, false, false, false, true, true);
            } else {
                amountInputLayout.setErrorEnabled(true);
                String errorText = getString(R.string.send_money_bankmore_ad);
                // The error text is wrapped in a span so that it uses the app typeface.
                SpannableString spannable = new SpannableString(errorText);
                spannable
                        .setSpan(
                                new CustomTypefaceSpan("", AppUtils2
                                        .getAppTypeface(getActivity())), 0,
                                spannable.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                amountInputLayout.setError(spannable);
                setFieldsVisibility(false, false, false, true, false, false, true);
            }
        }
    }

    /**
     * Each flag hides one section, whatever its name suggests. head hides the ID header; reset
     * hides the option rows; nrcResetLayout hides the passport field and empties nrcEdit;
     * aorResetLayout hides the NRC entry row; amountResetLayout hides the NRC text and block and
     * empties them; selectBankResetLayout hides and empties the amount; bankTypeLayout hides and
     * empties the bank selection.
     */
    private void setFieldsVisibility(boolean head, boolean reset, boolean nrcResetLayout,
                                     boolean aorResetLayout, boolean amountResetLayout, boolean selectBankResetLayout, boolean
                                             bankTypeLayout) {
        if (head) {
            rootView.findViewById(R.id.rl_idproof_header).setVisibility(View.GONE);
        }
        if (reset) {
            rootView.findViewById(R.id.nrc_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.aor_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.passport_layout).setVisibility(View.GONE);
        }
        if (nrcResetLayout) {
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(
                    View.GONE);
            nrcEdit.removeTextChangedListener(this);
            nrcEdit.setText("");
            passportLayout.setHint(getString(R.string.enter_passport_no));
            nrcEdit.addTextChangedListener(this);
        }

        if (aorResetLayout) {
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);
        }

        if (amountResetLayout) {
            rootView.findViewById(R.id.nrc_textlayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);
            divisionEdit.setText("");
            townshipEdit.setText("");
            nrcDisplay.setText("");
            nrcLastNoEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            nrcLastNoEdit.setText("");
            nrcLastNoEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
            nrcLastNoEdit.removeTextChangedListener(SendMoneyToAddOtherAccount.this);
            nrcLastNoEdit.setText("");
            nrcLastNoEdit.addTextChangedListener(SendMoneyToAddOtherAccount.this);
        }

        if (selectBankResetLayout) {
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
            amountEdit.removeTextChangedListener(this);
            amountEdit.setText("");
            amountInputLayout
                    .setHint(getString(R.string.send_money_enteramount));
            amountEdit.addTextChangedListener(this);
        }

        if (bankTypeLayout) {
            rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.GONE);
            bankSelectEdit.removeTextChangedListener(this);
            bankSelectEdit.setText("");
            bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
            bankSelectEdit.addTextChangedListener(this);
        }
        // Everything from here runs whatever the flags are: the toggle, bank summary, account type
        // and number, mobile, remarks, email and send are hidden or emptied.
        toggleButton.setChecked(false);

        rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
        bankSelectLayout.setHint(getString(R.string.send_money_selectbank));

        toggleButton.setVisibility(View.GONE);

        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);

        bankSelectEdit.setText("");
        bankAccountViewEdit.setText("");
        accountNumberEdit.setText("");
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        accountTypeEdit.setText("");
        mobileNumberEdit.removeTextChangedListener(this);
        mobileNumberEdit.setText("");
        mobileNumberEdit.dismissDropDown();
        mobileNumberEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksEdit.setText("");
        emailEditText.setText("");
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
        networkTelecomText.setText("");
    }

    public void hideOtherAccountNrc() {
        rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);

    }

    /**
     * Counterpart of setFieldsVisibility, with the same flag order. Each flag makes its section
     * visible, and bankTypeLayout also empties the bank field and scrolls to y=1000. The bank
     * section below is always hidden and emptied afterwards.
     */
    private void showFields(boolean head, boolean reset, boolean nrcResetLayout,
                            boolean aorResetLayout, boolean amountResetLayout, boolean
                                    selectBankResetLayout, boolean bankTypeLayout) {
        if (head) {
            rootView.findViewById(R.id.rl_idproof_header).setVisibility(View.VISIBLE);
        }
        if (reset) {
            rootView.findViewById(R.id.nrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.aor_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.passport_layout).setVisibility(View.VISIBLE);
        }

        if (nrcResetLayout) {
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(
                    View.VISIBLE);
        }

        if (aorResetLayout) {
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
        }

        if (amountResetLayout) {
            rootView.findViewById(R.id.nrc_textlayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.VISIBLE);
        }

        if (selectBankResetLayout) {
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);
        }

        if (bankTypeLayout) {

            rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.VISIBLE);
            bankSelectEdit.setText("");
            bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
            scrollView.scrollTo(0, 1000);
        }

        rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);

        toggleButton.setVisibility(View.GONE);

        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);

        bankSelectEdit.setText("");
        bankAccountViewEdit.setText("");
        accountNumberEdit.setText("");
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        accountTypeEdit.setText("");
        mobileNumberEdit.setText("");
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksEdit.removeTextChangedListener(this);
        remarksEdit.setText("");
        remarksEdit.addTextChangedListener(this);
        emailEditText.removeTextChangedListener(this);
        emailEditText.setText("");
        emailEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    /**
     * Host callback once a division and township are picked. In the typed-name flow it builds the
     * NRC prefix and moves to the number; otherwise it only opens an empty amount field.
     */
    public void setNrcValues(String division, String township) {

        if (getArguments().getInt(AppConstants2.Position) == 1) {
            nrcDivision = division;
            nrcTownship = township;

            townshipEdit.setText(nrcDivision + nrcTownship);
            townshipEdit.setVisibility(View.GONE);
            nrcDisplay.setVisibility(View.VISIBLE);
            String n = getResources().getString(R.string.nrc_n_char);
            // The first suffix is the default prefix; backspace on the empty number field opens
            // showNrcPicker so the user can choose another.
            nrcDisplay.setText(nrcDivision + nrcTownship + n);

            nrcDisplay.setTypeface(AppUtils2.getAppTypeface(getActivity()));

            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.VISIBLE);
            nrcTextLayout.setVisibility(View.VISIBLE);

            // Setup NRC defaults
            selectedIndex = 0;
            nrcValidated = false;

            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);

            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);

            amountEdit.setText("");
            amountInputLayout.setHint(getString(R.string.send_money_enteramount));

            // Hides the ID options, passport field, NRC entry row, amount and bank selection, then
            // shows only the NRC text and block, leaving the number as the next step.
            setFieldsVisibility(false, true, true, true, false, true, true);
            showFields(false, false, false, false, true, false, false);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    AppUtils2.showKeyboardBank(nrcLastNoEdit);
                }
            }, 100);

        } else {
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);
            amountEdit.setText("");
            amountInputLayout.setHint(getString(R.string.send_money_enteramount));
        }
    }

    /**
     * Host callback with the chosen bank, division, township, branch and account type label. It
     * sets the length rules and keyboard, fills the bank summary, and empties every field after
     * the account number.
     */
    public void setBankAccount(SendMoneyBankInfo bankinfo, DivisionInfo branchinfo, TownshipInfo locationinfo,
                               BranchInfo accountdetails, String accounttype) {
        hideOtherAccountNrc();
        toggleButton.setChecked(false);
        bankSelectLayout.setHint(getString(R.string.send_money_bank));
        bankInfo = bankinfo;
        branchInfo = branchinfo;
        locationInfo = locationinfo;
        accountDetails = accountdetails;
        this.accountType = accounttype;
        // The quote-stripped text becomes the mask later passed to AppUtils2.formatWithDashes.
        this.accountFormat = bankinfo.getAccountFormat().replaceAll("\"", "");
        isAtmCard = false;
        isNumericOnly = false;
        // ATM cards need at least 16 digits to continue and accept at most 19.
        if (accounttype.equals(getString(R.string.atm_card_account))) {
            minAccountLength = 16;
            isAtmCard = true;
            accountFormat = "#";
            CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, 19);

        } else if (bankinfo.getBankId() == 9) {
            // Bank 9 uses the format's length as the cap but lets the mobile step open at 4
            // characters.
            isNumericOnly = true;
            minAccountLength = 4;
            CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, bankinfo.getAccountFormat().length());
        } else {
            // Several comma-separated formats set the minimum to the shortest and the cap to the
            // longest, and switch the mask to "#". For example, 10-character and 12-character
            // formats give a minimum of 10 and a cap of 12.
            if (!TextUtils.isEmpty(bankinfo.getMultiAccountFormat())) {
                String multiAccFormat = bankinfo.getMultiAccountFormat();
                if (multiAccFormat.contains(",")) {
                    String formats[] = multiAccFormat.split(",");
                    if (formats.length > 1) {
                        int min_format = 0;
                        int max_format = 0;

                        for (int i = 0; i < formats.length; i++) {
                            if (i == 0) {
                                min_format = formats[i].length();
                                max_format = formats[i].length();
                            } else {
                                if (min_format > formats[i].length()) {
                                    min_format = formats[i].length();
                                }

                                if (max_format < formats[i].length()) {
                                    max_format = formats[i].length();
                                }
                            }
                        }

                        minAccountLength = min_format;
                        accountFormat = "#";
                        CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, max_format);
                    } else {
                        // A multi-format value that has a comma but yields only one entry falls
                        // back to the main format's length as both minimum and cap.
                        minAccountLength = bankinfo.getAccountFormat().length();
                        CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, minAccountLength);
                    }

                } else {
                    minAccountLength = bankinfo.getAccountFormat().length();
                    CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, minAccountLength);
                }
            } else {
                minAccountLength = bankinfo.getAccountFormat().length();
                CommonUtils.setRestrictedFiltersBasic(accountNumberEdit, minAccountLength);
            }

        }

        applyAccountType(accounttype);

        toggleButton.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.VISIBLE);

        // The language preference defaults to "my", which shows Burmese bank, branch, address and
        // division names; any other value shows the English ones. The branch phone is appended
        // only when it is non-empty.
        String lang = AppPreferences.getInstance().get("lang", "my");
        if (lang.equalsIgnoreCase("my")) {
            String branchDetails = !accountdetails.getPhoneNumber().equals("")
                    ? bankinfo.getBurmeseName() + ",\n"
                    + accountdetails.getBranchBName()
                    + ",\n" + accountdetails.getBranchBAddress()
                    + "\n" + branchinfo.getDivisionBName() + ",\n"
                    + (accountdetails.getPhoneNumber() != null ? (accountdetails
                    .getPhoneNumber()) : "") + "" : bankinfo.getBurmeseName() + ",\n"
                    + accountdetails.getBranchBName()
                    + ",\n" + accountdetails.getBranchBAddress()
                    + "\n" + branchinfo.getDivisionBName();
            bankSelectEdit.setText(bankinfo.getBurmeseName());
            bankAccountViewEdit.setText(branchDetails);
            accountTypeEdit.setText(accounttype);

        } else {
            bankSelectEdit.setText(bankinfo.getBankName());

            String english = !accountdetails.getPhoneNumber().equals("")
                    ? bankinfo.getBankName() + ",\n"
                    + accountdetails.getBranchEName()
                    + ",\n" + accountdetails.getBranchEAddress()
                    + "\n" + branchinfo.getDivisionEName() + ",\n"
                    + (accountdetails.getPhoneNumber() != null ? (accountdetails
                    .getPhoneNumber()) : "") + "" : bankinfo.getBankName() + ",\n"
                    + accountdetails.getBranchEName()
                    + ",\n" + accountdetails.getBranchEAddress()
                    + "\n" + branchinfo.getDivisionEName();
            bankAccountViewEdit.setText(english);
            accountTypeEdit.setText(accounttype);

        }

        // Changing the bank empties the account number, mobile, remarks and email with the watcher
        // detached. This remove-then-add also attaches the watcher to accountNumberEdit, which
        // initViews leaves without one.
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        mobileNumberEdit.removeTextChangedListener(this);
        mobileNumberEdit.setText("");
        mobileNumberEdit.addTextChangedListener(this);
        accountNumberEdit.removeTextChangedListener(this);
        accountNumberEdit.setText("");
        accountNumberEdit.addTextChangedListener(this);
        accountNumberEdit.clearFocus();
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        emailEditText.removeTextChangedListener(this);
        emailEditText.setText("");
        emailEditText.addTextChangedListener(this);
        remarksEdit.removeTextChangedListener(this);
        remarksEdit.setText("");
        remarksEdit.addTextChangedListener(this);
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        clearAccountButton.setVisibility(View.GONE);

        // After 300 ms the bank's keyboard is reapplied, and the account number is focused with
        // the keyboard shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyAccountType(accountType);
                accountNumberEdit.requestFocus();
                AppUtils2.showKeyboardBank(accountNumberEdit);
            }
        }, 300);
    }

    /**
     * Finds every view and hides all sections except the first. It wires listeners and input
     * filters: amount 13 characters, passport 12, NRC number 6. setupContacts and
     * updateAccountLayout come last because they use the fields bound here.
     */
    private void initViews() {
        rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);
        rootView.findViewById(R.id.nrc_layout).setOnClickListener(this);
        rootView.findViewById(R.id.passport_layout).setOnClickListener(this);
        rootView.findViewById(R.id.reset).setOnClickListener(this);

        rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);

        rootView.findViewById(R.id.myaccount_selectbank).setOnClickListener(this);
        rootView.findViewById(R.id.myaccount_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_sendmoney);

        holderNameEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_holder_name);
        disableSelectionMenu(holderNameEdit);
        holderNameEdit.setLongClickable(false);
        holderNameEdit.setTextIsSelectable(false);

        holderNameLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_name);
        mobileLayout = (TextInputLayout) rootView.findViewById(R.id.mobtext);
        mobileLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        bankSelectLayout = (TextInputLayout) rootView.findViewById(R.id.view11);
        bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
        accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.myaccount_text);
        remarksLayout = (TextInputLayout) rootView.findViewById(R.id.remarktext);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.mailidtext);
        amountLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        passportLayout = (TextInputLayout) rootView.findViewById(R.id.passport);
        amountEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Amount);
        disableSelectionMenu(amountEdit);
        CommonUtils.setRestrictedFiltersBasic(amountEdit, 13);
        amountEdit.setLongClickable(false);
        amountEdit.setTextIsSelectable(false);

        emailEditText = (EditText) rootView.findViewById(R.id.my_mailid);
        disableSelectionMenu(emailEditText);
        emailEditText.setLongClickable(false);
        emailEditText.setTextIsSelectable(false);

        networkTelecomText = (CustomTextView) rootView.findViewById(R.id.network_telecom);
        networkTelecomText.setText("");

        remarksEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_remark);
        disableSelectionMenu(remarksEdit);
        remarksEdit.setLongClickable(false);
        remarksEdit.setTextIsSelectable(false);

        bankSelectEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_selectbank);
        disableSelectionMenu(bankSelectEdit);
        bankSelectEdit.setLongClickable(false);
        bankSelectEdit.setTextIsSelectable(false);

        bankAccountViewEdit = (BankCustomEditText) rootView.findViewById(R.id.myBankAccountview);
        disableSelectionMenu(bankAccountViewEdit);
        bankAccountViewEdit.setLongClickable(false);
        bankAccountViewEdit.setTextIsSelectable(false);
        bankAccountViewEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                accountNumberEdit.clearFocus();
                mobileNumberEdit.clearFocus();
                remarksEdit.clearFocus();
                emailEditText.clearFocus();
            }
        });

        mobileNumberEdit = (CustomAutoCompleteTextView) rootView.findViewById(R.id.myaccount_Mobilenumber);
        disableSelectionMenu(mobileNumberEdit);
        mobileNumberEdit.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        mobileNumberEdit.setOnTouchListener(this);
        mobileNumberEdit.addTextChangedListener(this);
        mobileNumberEdit.setLongClickable(false);
        mobileNumberEdit.setTextIsSelectable(false);
        bankSelectEdit.setEnabled(true);

        rootView.findViewById(R.id.send_moneyto_bank).setOnClickListener(this);

        bankSelectEdit.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        amountInputLayout = (TextInputLayout) rootView.findViewById(R.id.taxtext);
        amountInputLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        nrcEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_nrc);
        disableSelectionMenu(nrcEdit);
        nrcEdit.setLongClickable(false);
        nrcEdit.setTextIsSelectable(false);
        nrcEdit.addTextChangedListener(this);
        // The 12-character cap matches the top of the 5 to 12 range that the passport branch of
        // onTextChanged accepts.
        CommonUtils.setRestrictedFiltersBasic(nrcEdit, 12);
        accountNumberEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accountnumber);
        disableSelectionMenu(accountNumberEdit);
        accountNumberEdit.setLongClickable(false);
        accountNumberEdit.setTextIsSelectable(false);


        otherNrcEdit = (BankCustomEditText) rootView.findViewById(R.id.other_account_nrc);
        disableSelectionMenu(otherNrcEdit);
        otherNrcEdit.setLongClickable(false);
        otherNrcEdit.setTextIsSelectable(false);
        otherNrcEdit.setOnClickListener(this);

        divisionEdit = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_division);
        townshipEdit = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_township);
        nrcLastNoEdit = (BankCustomEditText) rootView.findViewById(R.id.edt_nrc_last_no);
        disableSelectionMenu(nrcLastNoEdit);
        nrcLastNoEdit.setLongClickable(false);
        nrcLastNoEdit.setTextIsSelectable(false);

        accountTypeEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accounttype);
        disableSelectionMenu(accountTypeEdit);
        accountTypeEdit.setLongClickable(false);
        accountTypeEdit.setTextIsSelectable(false);
        accountTypeEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                accountNumberEdit.clearFocus();
                mobileNumberEdit.clearFocus();
                remarksEdit.clearFocus();
                emailEditText.clearFocus();
            }
        });
        clearAccountButton = (ImageView) rootView.findViewById(R.id.clear_account);
        contactIcon = (ImageView) rootView.findViewById(R.id.contact_icon);
        // Dismisses the suggestion list before asking the host to show contacts.
        contactIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideKeyboard();
                mobileNumberEdit.dismissDropDown();
                contactCallback.onPositionClicked(2);
            }
        });

        closeIcon = (ImageView) rootView.findViewById(R.id.close);
        closeIcon.setVisibility(View.GONE);

        // Resets the number to "09", which re-enters handleMobileInput and clears the operator
        // name and later steps. It also hides send and reopens the numeric keyboard after 300 ms.
        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mobileNumberEdit.setText("09");
                mobileNumberEdit.setSelection(mobileNumberEdit.length());
                mobileNumberEdit.dismissDropDown();

                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mobileNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        AppUtils2.showKeyboard(mobileNumberEdit);
                    }
                }, 300);
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);

            }
        });


        clearAccountButton.setVisibility(View.GONE);
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));

        clearAccountButton.setOnClickListener(this);
        // Backspace on an empty NRC number reopens the suffix picker for the current division and
        // township; returning false lets the key event continue.
        nrcLastNoEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (nrcLastNoEdit.getText().toString().length() == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            showNrcPicker(nrcDivision + nrcTownship);
                        }
                    }
                }
                return false;
            }
        });
        EditText editText1 = nrcLastNoEdit;
        // The 6-character cap matches the length at which onTextChanged moves on to the amount.
        CommonUtils.setRestrictedFiltersWithHyphen(editText1, 6);
        nrcLastNoEdit.addTextChangedListener(this);
        nrcDisplay = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_edt_nrcno);

        rootView.findViewById(R.id.registration_page__nrc_clear).setOnClickListener(this);

        nrcTextLayout = (LinearLayout) rootView.findViewById(R.id.nrc_textlayout);
        nrcLayout = (RelativeLayout) rootView.findViewById(R.id.reset_nrc);
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggle);
        toggleButton.setOnClickListener(this);
        // Consumes every KEYCODE_DEL event on the account number, so such key events cannot delete
        // characters; the clear button empties the field instead.
        accountNumberEdit
                .setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_DEL)
                            return true;
                        return false;
                    }
                });

        setupContacts();
        updateAccountLayout(getArguments().getInt(AppConstants2.Position));
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting, so no
     * cut, copy or paste menu appears on the field.
     */
    private void disableSelectionMenu(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Same callback for BankCustomEditText fields, which are also kept from opening the selection
     * menu.
     */
    private void disableSelectionMenu(BankCustomEditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Same callback for the mobile auto-complete field.
     */
    private void disableSelectionMenu(CustomAutoCompleteTextView editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * The tapped row's tag is its ConstactModel. PhoneNumberHelper takes that contact's number and
     * reports back through the PhoneNumberCallback methods, such as onDomesticTransfer.
     */
    @Override
    public void onDropDownClick(View v) {
        ConstactModel contact = (ConstactModel) v.getTag();
        phoneNumberHelper = new PhoneNumberHelper(contact.getName(), contact.getMobileNo(),
                getContext(), this);
        phoneNumberHelper.dispatchNumber();

        mobileNumberEdit.dismissDropDown();
    }

    /**
     * Sets a number chosen outside the field. The 11-character cap is applied first, and the
     * setText then runs handleMobileInput to check the number.
     */
    public void setContactNumber(String type, String phoneNumber) {

        CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberEdit, 11);
        mobileNumberEdit.dismissDropDown();
        mobileNumberEdit.setText(phoneNumber);
    }

    /**
     * Reports a foreign number with a type 1 dialog, whose OK resets the field to "09".
     */
    public void showOtherCountryDialog() {
        showMessageDialog(1, getString(R.string.other_country_selected),
                R.drawable.ele_mobile_number, false);
    }

    @Override
    public void onAmountError(int errorCode) {

    }

    /**
     * Behaves like setContactNumber, using the number that PhoneNumberHelper resolved.
     */
    @Override
    public void onDomesticTransfer(String simId, String countryCode, int operator,
                                   String msisdnNum, String accNum) {
        CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberEdit, 11);
        mobileNumberEdit.dismissDropDown();
        mobileNumberEdit.setText(msisdnNum);
    }

    @Override
    public void onForeignTransfer(String countryCode, String dialingcode,
                                  int operatorId, String mobileNumber, String accountNumber) {

    }

    @Override
    public void onAmountChecked(int type) {

    }

    /**
     * Appends the number with the stored country code. If a profile is stored, it sends that
     * profile with the full number list as MerBenefNumberList to UPDATE_PROFILE under request code
     * 100459. requestSuccess dismisses the progress dialog and saves the list when the server
     * accepts it.
     */
    void addBeneficiaryNumber(String number) {
        CashBankOutNoModel model = new CashBankOutNoModel();
        model.setCountrycode(AppPreferences.getInstance().getCountryCode(getActivity()));
        model.setMsisidn(number);
        cashBankOutNos.add(model);
        ArrayList<Profile> profiles = ProfileStore.getInstance(
                getActivity()).getProfiles();
        if (profiles.size() > 0) {
            Profile profile = profiles.get(0);
            // These setters change only the in-memory profile; the request body below is built
            // field by field, with Password and SecureToken read from preferences.
            profile.setProfilePic("");
            profile.setsignature("");
            profile.setSecureToken(AppPreferences.getInstance().get("token", ""));
            profile.setPassword(AppPreferences.getInstance().getPassword(getActivity()));
            profile.setMsisdn(cashBankOutNos);
            profile.setBankDetails(DbHelper.getInstance().getBankDetails());
            Gson gson = new Gson();
            JsonArray array = new JsonArray();
            for (int i = 0; i < cashBankOutNos.size(); i++) {
                array.add(gson.toJsonTree(cashBankOutNos.get(i)));
            }
            JsonObject object = new JsonObject();
            object.addProperty("Address1", profile.getAddress1());
            object.addProperty("BusinessCategory", profile.getBusinessCategory());
            object.addProperty("BusinessType", profile.getBusinessType());
            object.addProperty("DateOfBirth", profile.getDateOfBirth());
            object.addProperty("EmailId", profile.getEmailID());
            object.addProperty("Father", profile.getFather());
            object.addProperty("Gender", profile.getGender() + "");
            object.addProperty("LType", profile.getlType());
            object.addProperty("Language", profile.getLanguage());
            object.addProperty("MobileNumber", profile.getMobileNumber());
            object.addProperty("NRC", profile.getNRC());
            object.addProperty("Name", profile.getName());
            object.addProperty("OSType", profile.getOSType());
            object.addProperty("Password", AppPreferences.getInstance().getPassword(getActivity()));
            object.addProperty("Phone", profile.getPhone());
            object.addProperty("SecureToken", AppPreferences.getInstance().get("token", ""));
            object.addProperty("State", profile.getState());
            object.addProperty("Township", profile.getTownship());
            object.add("MerBenefNumberList", array);
            AppUtils2.showProgressDialog(getActivity(),
                    "", false);
            NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
            sender.postJsonWithText(ApiUrls.UPDATE_PROFILE, 100459,
                    object);

        }
    }

    /**
     * Routes responses by request code; nothing runs once the fragment has detached.
     */
    @Override
    public <T> void requestSuccess(final int requestCode, T response) {
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {

            // Code 10361: on a success response the amount is checked against the balance before
            // the host gets the details; any other response shows the invalid-account-number
            // dialog.
            case 10361:
                hideLoading();
                try {
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        String amount = "";
                        String availBalance = AppPreferences.getInstance().getBalance(getActivity());
                        BigDecimal bigDecimalValueB = new BigDecimal(availBalance);
                        double amtA = Double.valueOf(bigDecimalValueB.toPlainString());
                        String amountText = amountEdit.getText().toString();
                        String accountNumber = accountNumberEdit.getText().toString();
                        if (amountText.contains(",")) {
                            amount = amountText.replace(",", "");
                        } else {
                            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
                            utils.showDialog(getString(R.string.send_money_bankmore_ad),
                                    R.drawable.send_money_to_wallet);
                        }
                        double amtB = Double.parseDouble(amount);
                        if (amtA < amtB) {
                            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
                            utils.showDialog(getString(R.string.send_money_moneyexceed),
                                    R.drawable.send_money_to_wallet);
                        } else if (1 > amtB) {
                            CommonUtils utils = new CommonUtils(getActivity(), getActivity());
                            utils.showDialog(getString(R.string.send_money_bankmore_ad),
                                    R.drawable.send_money_to_wallet);
                        } else {
                            hideKeyboard();
                            callback.onDetailsChanged(bankDetails,
                                    bankDetails, amountText,
                                    accountNumber, PaymentOption.TransferSource.FROM_OTHER_ACCOUNT.ordinal());

                        }
                    } else {
                        CommonUtils utils = new CommonUtils(getActivity(), getActivity());
                        utils.showDialog(getString(R.string.error_account_number),
                                R.drawable.send_money_to_wallet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Code 100459, the profile update, is handled only while the app is running. Code
            // "200" confirms, stores the number list and pops this fragment; "-1" shows a generic
            // error; any other code shows the server's message.
            case 100459:
                try {
                    if (AppUtils2.isAppRunning(getActivity())) {
                        AppUtils2.dismissProgressDialog();
                        CommomResponse res = (CommomResponse) response;
                        if (res.getCode().equalsIgnoreCase("200")) {
                            AppUtils2.showCustomToastBoxed(getActivity(),
                                    R.string.msidn_success, true);
                            saveCashBankOutNos(cashBankOutNos);
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else if (res.getCode().equalsIgnoreCase("-1")) {
                            AppUtils2.showCenterToast(getActivity(),
                                    getString(R.string.api_error2));
                        } else {
                            AppUtils2.showCenterToast(getActivity(),
                                    res.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Code 5555444: on "200" it reads PhoneNumber from the JSON in the data field, stores
            // it under SEND_MONEY_TO_BANK_ADV_NUMBER, and adds it through addBeneficiaryNumber
            // unless the list already holds it.
            case 5555444:
                hideLoading();
                CommomResponse respError = (CommomResponse) response;
                String mycode = respError.getCode();
                String mymsg = respError.getMsg();
                if (mycode.equals("200")) {
                    String advmno = respError.getData();
                    try {
                        JSONObject obj = new JSONObject(advmno);
                        String advNo = obj.getString("PhoneNumber");
                        AppPreferences.getInstance().put("SEND_MONEY_TO_BANK_ADV_NUMBER", advNo);
                        Boolean isExists = false;
                        // Duplicates are found by exact string equality, so the same number
                        // written in two formats counts as two entries.
                        for (int i = 0; i < cashBankOutNos.size(); i++) {
                            if (cashBankOutNos.get(i).getMsisidn().equals(advNo)) {
                                isExists = true;
                            }
                        }

                        if (!isExists) {
                            addBeneficiaryNumber(advNo);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

                break;
        }
    }

    /**
     * Any failure hides the progress dialog and shows the connection message, whatever the request
     * code.
     */
    @Override
    public <T> void requestFailure(int requestCode, T error) {
        if (getActivity() == null) {
            return;
        }
        hideLoading();
        CommonUtils utils = new CommonUtils(getActivity(), getActivity());
        utils.showDismissableDialog(
                getString(R.string.check_internet_connection),
                R.drawable.send_money_to_wallet, false);

    }

    /**
     * An internet issue likewise hides the progress dialog and shows a generic message for every
     * request code.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        if (getActivity() == null) {
            return;
        }
        hideLoading();
        CommonUtils utils = new CommonUtils(getActivity(), getActivity());
        utils.showDismissableDialog(
                getString(R.string.opps_msg),
                R.drawable.send_money_to_wallet, false);
    }

    /**
     * Touching the empty mobile field inserts the prefix and puts the cursor after it; returning
     * false lets the touch go on to focus the field and place the caret.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.myaccount_Mobilenumber && mobileNumberEdit.getText().toString()
                .equals("")) {
            mobileNumberEdit.setText(AppUtils2.getMobilePrefix());
            mobileNumberEdit.setSelection(mobileNumberEdit.length());
        }

        return false;
    }


    /**
     * Replaces the stored beneficiary numbers: it deletes every row of the provider table, then
     * bulk-inserts one row per number with Msisidn and Countrycode. A null or empty list leaves
     * the table untouched.
     */
    private void saveCashBankOutNos(List<CashBankOutNoModel> cashBankOut) {

        if (!getActivity().isFinishing() && getActivity() != null) {
            if (cashBankOut != null && cashBankOut.size() > 0) {

                List<ContentValues> contentCashOutNo = new ArrayList<ContentValues>();
                ContentValues cashBankOutValue;
                for (int i = 0; i < cashBankOut.size(); i++) {
                    cashBankOutValue = new ContentValues();
                    cashBankOutValue.put("Msisidn",
                            cashBankOut.get(i).getMsisidn());

                    cashBankOutValue.put("Countrycode",
                            cashBankOut.get(i).getCountrycode());
                    contentCashOutNo.add(cashBankOutValue);
                }
                getActivity().getContentResolver().delete(ProviderContract.CashBankOutNumberColumns.contentUri, null, null);
                ContentValues[] cashBankOutArray = contentCashOutNo
                        .toArray(new ContentValues[contentCashOutNo.size()]);
                getActivity().getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri, cashBankOutArray);
            }
        }

    }

}
