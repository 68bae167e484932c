/*
 * Drives a step-by-step form for sending money from the user's balance to a bank account,
 * revealing each row once the previous one holds acceptable input. onTextChanged decides
 * visibility, formatting and keyboard types; the host activity, cast in onAttach, supplies the
 * chosen bank through onBankSelected and receives the finished BankDetailsModel through
 * onDetailsChanged. Position argument 1 lets the user type a holder name and build an NRC; other
 * values fill holder and ID from preferences and the first stored profile. onBankSelected must run
 * before account-number typing, because the formatting methods read the bank, mask and length
 * state it sets.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import androidx.appcompat.widget.AppCompatImageView;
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
import garteto.KickbackRepository;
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
import garteto.ScreenHelper;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.ContactMatcher;
import garteto.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoneyToAddMyAccount extends Fragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, RequestCallback, ContactAdapter.DropDownClickListener, PhoneNumberHelper.PhoneNumberCallback {
    TextInputLayout mailIdLayout;
    /**
     * Account-type label from onBankSelected; sendMoney overwrites it with a short code (CDA, SAV,
     * CUR or ACA) when the type field matches a label or a code, and formatAccountNumber compares
     * it with the ATM-card string.
     */
    String accountTypeCode;
    AppCompatImageView clearAmountButton;
    /**
     * Shows either the passport icon or the NRC icon, chosen in configureAccountLayout from the
     * first stored profile's ID type.
     */
    android.widget.ImageView docTypeIcon;
    String countryCode;
    /**
     * Schedules scrollRunnable from the remarks branch of onTextChanged; holding one Handler lets
     * each keystroke cancel the pending scroll before posting a new one.
     */
    Handler handler;
    /**
     * True only after onBankSelected receives the ATM-card type; it selects the ATM path in
     * formatAccountNumber and the numeric keyboard in updateInputType.
     */
    boolean isAtmCard;
    /**
     * Built in sendMoney and handed unchanged, as both model arguments, to the host's
     * onDetailsChanged.
     */
    BankDetailsModel bankDetails;
    android.widget.ImageView closeMobileButton, clearAccountButton, contactIcon;
    EditText mailIdField;
    /**
     * The matching view binder assigns both drawables from the platform's busy and online presence
     * icons.
     */
    @BindDrawable(android.R.drawable.presence_busy)
    Drawable mInvalidField;
    @BindDrawable(android.R.drawable.presence_online)
    Drawable mValidField;
    CustomTextView networkTelecomText;
    boolean remarksPending;
    /**
     * Both start empty; their concatenation is the prefix passed to showNrcChoices when delete is
     * pressed on an empty last-number field.
     */
    private String nrcDivisionCode = "", nrcTownshipCode = "";
    AutoCompleteTextView divisionField;
    Boolean isPassport;
    ScrollView scrollView;
    RelativeLayout resetNrcLayout;
    /**
     * Host activity cast in onAttach; it receives the onRemove, onIndexChanged and
     * onDetailsChanged calls. It stays null when the fragment is attached to a context that is not
     * an Activity.
     */
    BankEventListener navigator;
    CustomAutoCompleteTextView mobileNumberField;
    public boolean isEnabled = false;
    private View rootView;
    private ContactAdapter contactAdapter;
    TextInputLayout holderNameLayout;
    BankCustomEditText otherAccountNrcField;
    AutoCompleteTextView townshipField;

    LinearLayout nrcTextLayout;
    /**
     * True only for bank id 9, where formatAccountNumber uses its own rule for when the mobile
     * field is reset and focused.
     */
    boolean fixedLengthInput;
    /**
     * Host activity acting as contact source; the contact icon asks it to open its picker.
     */
    private OnContactActionListener contactPicker;
    BankCustomEditText holderNameField;
    AutoCompleteTextView nrcNumberField;
    BankCustomEditText amountField;
    BankCustomEditText nrcField;
    TextInputLayout bankSelectLayout, nrcLayout;
    /**
     * Stored beneficiary numbers, loaded from the local repository for the ADVMER role;
     * addCashBankOutNumber appends to it, and a 200 reply to the registration request writes the
     * whole list back through saveCashBankOutNumbers.
     */
    ArrayList<CashBankOutNoModel> cashBankOutNumbers;
    /**
     * Helper rebuilt for each contact picked from the dropdown, with this fragment as its
     * callback.
     */
    private PhoneNumberHelper smsSender;
    BankCustomEditText bankNameField;
    BankCustomEditText accountNumberField;
    BankCustomEditText nrcLastNumberField;
    private KickbackRepository cashBankOutDb;
    /**
     * Substring looked for in the selected bank's name; a match sends the transfer to the host
     * without the balance and minimum-amount checks.
     */
    private String cooperativeBankName = "Co-operative Bank Limited";
    /**
     * First non-empty Google account name found by loadGoogleAccount; used as the email when the
     * stored profile has no usable one.
     */
    String googleAccountEmail;
    /**
     * Null or empty input fails before the pattern runs; otherwise the whole text must match
     * EMAIL_PATTERN, since matches() is used rather than find(). It gates both the submit button
     * and sendMoney.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return CommonUtils.EMAIL_PATTERN.matcher(target).matches();
        }
    }

    BankCustomEditText remarksField;
    TextInputLayout remarksLayout, mobileLayout;
    BankCustomEditText bankAccountDetailsField;
    BankCustomEditText accountTypeField;

    TextInputLayout accountNumberLayout, amountLayout;
    ToggleButton toggleButton;
    SendMoneyBankInfo bankInfo;
    /**
     * Division, township and branch records from the last onBankSelected call. sendMoney reads
     * division names, township names and the branch id, name, address and phone from them, so they
     * must be set before submit.
     */
    DivisionInfo bankBranchInfo;
    TownshipInfo bankAccountInfo;
    BranchInfo bankLocationInfo;
    private String accountNumberCache;
    /**
     * Account-number length at which the mobile-number row appears, set per bank in
     * onBankSelected; it is separate from the input cap placed on the field.
     */
    private int maxLength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.send_money_to_add_bank,
                container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before bindViews and before loadSavedNumbers, which reads the stored numbers
        // from it.
        cashBankOutDb = new KickbackRepository(getActivity());

        // Runs before any request this fragment sends, including the one fetchPhoneNumber may
        // issue below.
        AppUtils2.enableTls12();
        ButterKnife.bind(getActivity());
        delayHandler = new Handler();

        // Kept in a field so later callbacks can find views; bindViews and every show or reset
        // method depend on it, so it must be assigned before bindViews runs.
        rootView = view;
        handler = new Handler();
        clearAmountButton = (AppCompatImageView) view.findViewById(R.id.img_clear_amt);
        // Clearing the text goes through onTextChanged, whose empty-amount case hides this button
        // again, restores the hint and drops any error.
        clearAmountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountField.setText("");

            }
        });

        // Looks up every view, attaches listeners and applies the mode from the Position argument;
        // the arguments bundle must be present, since getArguments() is dereferenced without a
        // check.
        bindViews();
        // Only the ADVMER role loads saved numbers and asks the server for a phone number; every
        // other role skips both.
        if (getArguments().getInt(AppConstants2.TypeKey) == PaymentOption.UserRole.ADVMER.ordinal()) {
            loadSavedNumbers();
        }

        // Used by the mobile-number branch of onTextChanged to look up the operator for numbers
        // that start with 09.
        phoneFormatter = ContactMatcher.getInstance("95");
    }

    private void loadSavedNumbers() {
        // The fresh list is replaced at once by the repository's list; the reply to
        // fetchPhoneNumber is later checked against it.
        cashBankOutNumbers = new ArrayList<>();
        cashBankOutNumbers = cashBankOutDb.getCashBankOutNumbers();
        fetchPhoneNumber();
    }

    /**
     * Shows the progress dialog and sends request type 5555444 with the stored MOBILENO
     * preference; requestSuccess hides the dialog and handles the returned number.
     */
    void fetchPhoneNumber() {
        showLoading();

        new NetworkRequestSender(getActivity(), this).
                putStringsWithPrefix(
                        5555444,
                        ApiUrls.SEND_MONEY_TO_BANK_ADV, AppPreferences.getInstance().getString("MOBILENO", ""));
    }

    /**
     * Offers three NRC prefixes, each built from code plus one of three string resources; with
     * code "X" every row starts with "X". Tapping a row writes that text into nrcNumberField and
     * closes the dialog.
     */
    void showNrcChoices(String code) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);

        ListView listView = (ListView) dialog.findViewById(R.id.dialog_nrc_listview);
        String nSymbol = getResources().getString(R.string.nrc_n_char);
        String pSymbol = getResources().getString(R.string.nrc_p_char);
        String eSymbol = getResources().getString(R.string.nrc_e_char);
        final String[] choices = {code + nSymbol, code + pSymbol, code + eSymbol};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_auto_street_division, R.id.tv_autostreetDivision, choices);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                nrcNumberField.setText(choices[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * elapsedRealtime of the last click that passed the half-second guard in onClick; starting at
     * 0 lets the first click through.
     */
    private long lastClickTime = 0;

    /**
     * Sets countryCode to "+95", copies every stored contact, sorts them and attaches the adapter
     * to the mobile field; this fragment is the adapter's dropdown listener, so picks arrive in
     * onDropDownClick.
     */
    private void loadContacts() {
        countryCode = "+95";
        contacts = new ArrayList<>();
        contacts.addAll(ContactsRepository.getInstance(getActivity()).getAllContacts());
        if (contacts.size() > 0) {
            // Case-insensitive by name, so "bob" sorts before "Carl"; an empty list skips the
            // sort.
            Collections.sort(contacts, new Comparator() {

                public int compare(Object o1, Object o2) {
                    return compareByName((ConstactModel) o1, (ConstactModel) o2);
                }

                public int compareByName(ConstactModel s1, ConstactModel s2) {
                    return s1.getName().compareToIgnoreCase(s2.getName());
                }
            });
        }
        contactAdapter = new ContactAdapter(getActivity(), contacts, countryCode, this);
        mobileNumberField.setAdapter(contactAdapter);
    }

    /**
     * accountType is the Position argument. 1 opens the other-account path: the holder name is
     * editable and watched, and the own-account NRC row stays hidden. Any other value fills holder
     * name and NRC from preferences, locks both against focus and shows the amount row.
     */
    private void configureAccountLayout(int accountType) {
        if (accountType == 1) {
            rootView.findViewById(R.id.myaccount_layout).setVisibility(View.VISIBLE);
            holderNameField.setEnabled(true);
            holderNameField.requestFocus();
            holderNameField.addTextChangedListener(this);
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.myaccount_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);


            // Both values come from preferences; an absent key yields an empty field.
            String holderName = AppPreferences.getInstance().getString("SENDMONEYBANK_USERNAME", "");
            String nrcBase = AppPreferences.getInstance().getString("SENDMONEYBANK_NRC", "");
            holderNameField.setText(AppUtils2.translateComma(holderName));
            holderNameField.setFocusable(false);
            holderNameField.setFocusableInTouchMode(false);

            // Each "@" becomes "/" before commas are translated, so "a@b" is shown as "a/b".
            String nrcFormatted = nrcBase.replaceAll("@", "/");
            nrcFormatted = AppUtils2.translateComma(nrcFormatted);

            // isPassport stays false when no profile is stored; before this method runs it is
            // null, which createBankDetailsModel treats as NRC.
            isPassport = false;
            ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity())
                    .getProfiles();
            if (profiles.size() > 0) {
                Profile userProfile = profiles.get(0);
                // Only ID type "04" counts as a passport; it switches the icon and the field hint
                // below.
                isPassport = userProfile.getIDType().equals("04");
            }

            if (isPassport) {
                docTypeIcon.setImageResource(R.drawable.passport);
                nrcLayout.setHint(getActivity().getString(R.string.passport_no));
            } else {
                nrcLayout.setHint(getActivity().getString(R.string.send_moneytobank_nrc));
                docTypeIcon.setImageResource(R.drawable.flat_icon_nrc);
            }

            nrcField.setText(nrcFormatted);
            nrcField.setFocusable(false);
            nrcField.setFocusableInTouchMode(false);

            amountField.clearFocus();

            // After 300 ms the amount field becomes numeric and takes the soft keyboard.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AppUtils2.showKeyboard(amountField);
                }
            }, 300);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts run only for an Activity context, which must implement BankEventListener and
        // OnContactActionListener or a ClassCastException is thrown.
        if (context instanceof Activity) {
            navigator = (BankEventListener) context;
            contactPicker = (OnContactActionListener) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The toggle is handled before the half-second guard, so every toggle tap shows or hides
        // the bank details; the same tap can still pass the guard and refresh lastClickTime.
        if (view.getId() == R.id.toggle) {
            hideKeyboard();
            if (toggleButton.isChecked()) {
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.VISIBLE);

            } else {
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);

            }
        }

        // ignore repeated clicks within half a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        // Only clicks that pass the guard reset the timer, so a burst of fast taps lets through at
        // most one tap per half second.
        lastClickTime = SystemClock.elapsedRealtime();
        // The amount watcher is detached while the host handles onRemove for this fragment's
        // position, so amount changes made during that call skip onTextChanged.
        if (view.getId() == R.id.myaccount_selectbank) {
            hideKeyboard();
            amountField.clearFocus();
            amountField.removeTextChangedListener(this);
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);
            navigator.onRemove(getArguments().getInt(AppConstants2.Position));
            amountField.addTextChangedListener(this);
        }
        // Clearing with the watcher detached keeps onTextChanged from running; the keyboard type
        // and later rows are then reset explicitly, and 300 ms later setAccountType reapplies the
        // bank's input type before focus returns. This needs bankInfo from onBankSelected unless
        // isAtmCard is set.
        if (view.getId() == R.id.clear_account) {
            hideKeyboard();
            accountNumberField.removeTextChangedListener(this);
            accountNumberField.setText("");
            accountNumberField.addTextChangedListener(this);
            updateInputType("");
            resetAccountFields();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAccountType(accountTypeCode);
                    accountNumberField.requestFocus();
                    AppUtils2.showKeyboard(accountNumberField);
                }
            }, 300);

        }
        // Empties every NRC part and returns to the other-account NRC entry row. The last-number
        // field is cleared with its watcher detached, so its length check cannot call resetLayout
        // with other set and hide the row shown below.
        if (view.getId() == R.id.registration_page__nrc_clear) {

            hideKeyboard();
            divisionField.setText("");
            townshipField.setText("");
            nrcNumberField.setText("");
            nrcLastNumberField.removeTextChangedListener(this);
            nrcLastNumberField.setText("");
            nrcLastNumberField.addTextChangedListener(this);


            otherAccountNrcField.setVisibility(View.VISIBLE);
            townshipField.setVisibility(View.GONE);
            divisionField.setVisibility(View.GONE);
            nrcNumberField.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);

            nrcTextLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
            amountField.setText("");
            resetNrcLayout.setVisibility(View.GONE);
            // other and acNrc are false here, so the other-account NRC row stays visible while the
            // amount and bank sections are cleared.
            resetLayout( false, false, true,true);

        }
        // A holder name is required first; the host is then asked through onIndexChanged for the
        // division list, starting from index 0.
        if (view.getId() == R.id.other_account_nrc) {
            hideKeyboard();

            if (holderNameField.getText().toString().length() > 0) {
                rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
                amountField.setText("");
                rootView.findViewById(R.id.other_account_nrc).setVisibility(View.GONE);
                divisionField.setVisibility(View.VISIBLE);
                resetNrcLayout.setVisibility(View.GONE);
                navigator.onIndexChanged("", 0, PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal());
            } else
                Toast.makeText(getActivity(), getString(R.string.send_money_typeaccount), Toast.LENGTH_SHORT).show();
        }

        if (view.getId() == R.id.send_moneyto_bank) {
            hideKeyboard();
            // An invalid email stops the send with an alert instead of building the transfer.
            if (isValidEmail(mailIdField.getText().toString())) {
                sendMoney();
            } else {
                new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.invalid_format_email), R.drawable.email_icon, false);
            }

        }
    }

    /**
     * Copies the arguments into a new model. i is stored as both bank-branch id and branch id,
     * divisionEName as state and bank state, townNamePlain as township and bank township, and
     * branchAddress in both address fields. ID type is "Passport" only when isPassport is TRUE;
     * false or null gives "NRC".
     */
    private BankDetailsModel createBankDetailsModel(String bankName, String accountHolderName, String targetAccountNumber, String transactionType, String bankAddress,
                                                    String branchAddress, String mngrAddress, String mngrPhone, String nrc,
                                                    String branchName, String branchPhone, String accountType, int i, int id,
                                                    String bankBName, String bankBranchBName, String townNamePlain,
                                                    String divisionEName, String simserialnumber,
                                                    String phoneModel, int ostype, int otp, String mobile, String beneMobileNum, String remarks, String emailid, String townBName, String divisionBName, String bankNameBurm) {
        BankDetailsModel bankModel = new BankDetailsModel();
        bankModel.setPhonenumber(mobile);
        bankModel.setAccountNumber(targetAccountNumber);
        bankModel.setIDType(Boolean.TRUE.equals(isPassport) ? "Passport" : "NRC");
        bankModel.setIDNo(nrc);
        bankModel.setBankPhoneNumber(branchPhone);
        bankModel.setAccountType(accountType);
        bankModel.setAccountName(accountHolderName);
        bankModel.setBankName(bankName);
        bankModel.setBankBranchId(i);
        bankModel.setAccountModel(transactionType);
        bankModel.setBranchAddress(branchAddress);
        bankModel.setState(divisionEName);
        bankModel.setTownship(townNamePlain);
        bankModel.setOstype(ostype);
        bankModel.setOtp(otp);
        bankModel.setSimId(simserialnumber);
        bankModel.setMsId(phoneModel);
        bankModel.setBranch(branchName);
        bankModel.setBranchId(i);
        bankModel.setBankId(id);
        bankModel.setBankBurmeseName(bankBName);
        bankModel.setBranchBurmeseName(bankBranchBName);

        bankModel.setBankState(divisionEName);
        bankModel.setBankTownship(townNamePlain);
        bankModel.setBranchAddress2(branchAddress);
        bankModel.setBeneficiaryMobNumber(beneMobileNum);
        bankModel.setRemarks(remarks);
        bankModel.setEmailAddress(emailid);
        bankModel.setNewDivisionBurmese(divisionBName);
        bankModel.setNewTownshipBurmese(townBName);
        bankModel.setNewBankNameBurmese(bankNameBurm);
        return bankModel;
    }

    private ArrayList<ConstactModel> contacts;

    private void sendMoney() {
        // Checks run in order: amount present, then user logged in. A missing amount shows a toast
        // and a logged-out user is sent to the login screen; either case returns without building
        // a model.
        if (amountField.getText().toString().trim().isEmpty()) {
            AppUtils2.showCustomToastString(getContext(), getString(R.string.please_enter_amount), false);
            return;
        }

        if (!AppUtils2.isLoggedIn()) {
            new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.REQUEST_LOGIN, ScreenHelper.LOGIN_MODE);
            return;
        }

        String transactionType, nrcNumber;
        // Other-account mode joins the NRC prefix and the last number, so "X" and "123456" give
        // "X123456"; own-account mode uses the locked NRC field.
        if (getArguments().getInt(AppConstants2.Position) == 1) {
            nrcNumber = nrcNumberField.getText().toString() + nrcLastNumberField.getText().toString();
            transactionType = "OtherAccount";
        } else {

            nrcNumber = nrcField.getText().toString();

            transactionType = "MyAccount";
        }

        // Either the localized label or the code itself maps to the code; when nothing matches,
        // accountTypeCode keeps the value onBankSelected or setAccountType stored.
        if (accountTypeField.getText().toString().equals(getString(R.string.call_to_deposit_account)) || accountTypeField.getText().toString().equals("CDA")) {
            accountTypeCode = "CDA";
        } else if (accountTypeField.getText().toString().equals(getString(R.string.saving_account_new)) || accountTypeField.getText().toString().equals("SAV")) {
            accountTypeCode = "SAV";
        } else if (accountTypeField.getText().toString().equals(getString(R.string.current_account_new)) || accountTypeField.getText().toString().equals("CUR")) {
            accountTypeCode = "CUR";
        } else if (accountTypeField.getText().toString().equals(getString(R.string.atm_card_account)) || accountTypeField.getText().toString().equals("ACA")) {
            accountTypeCode = "ACA";
        }
        String mobile = AppPreferences.getInstance().getString("MOBILENO_CC", "");
        // The first character is replaced by "0095": "09123456789" becomes "00959123456789". The
        // preference must be non-empty, as substring(1) throws on an empty string.
        mobile = "0095" + mobile.substring(1);
        bankDetails = new BankDetailsModel();
        // Needs bankInfo, bankLocationInfo, bankAccountInfo and bankBranchInfo from
        // onBankSelected; a branch id that is not an integer makes Integer.parseInt throw
        // NumberFormatException. The mobile field supplies the beneficiary number and the email
        // field the email address.
        bankDetails = createBankDetailsModel(bankInfo.getBankName(), holderNameField.getText().toString(), accountNumberField.getText().toString(), transactionType, bankAccountDetailsField.getText().toString(), bankLocationInfo.getBranchEAddress(), "", "", nrcNumber, bankLocationInfo.getBranchEName(), bankLocationInfo.getPhoneNumber(),
                accountTypeCode, Integer.parseInt(bankLocationInfo.getBranchId()), bankInfo.getBankId(), bankInfo.getBankName(), bankInfo.getBurmeseName(),
                bankAccountInfo.getTownshipEName(), bankBranchInfo.getDivisionEName(), DbHelper.getInstance().getSimId(), DbHelper.getInstance().getCustomerId(), 0, 0, mobile, mobileNumberField.getText().toString(), remarksField.getText().toString(), mailIdField.getText().toString(), bankAccountInfo.getTownshipBName(), bankBranchInfo.getDivisionBName(), bankInfo.getBurmeseName());

        showLoading();
        // proceedTransfer runs 3 s later, and only if the fragment is still attached; the progress
        // dialog stays up meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    proceedTransfer();
            }
        }, 3000);

    }

    /**
     * Hides the progress dialog, then forwards the model. A matching co-operative bank name skips
     * all checks; otherwise the amount, commas removed, must be at most the balance and at least
     * 1. With balance "5000", "1,200" passes, "6,000" gets the exceed alert and "0" the minimum
     * alert.
     */
    private void proceedTransfer() {
        hideLoading();
        if (bankInfo.getBankName().contains(cooperativeBankName)) {
            hideKeyboard();
            BankEventListener navigator1 = this.navigator;
            BankDetailsModel model1 = bankDetails;
            navigator1.onDetailsChanged(model1, model1, amountField.getText().toString().trim(), accountNumberField.getText().toString(), PaymentOption.TransferSource.FROM_MY_ACCOUNT.ordinal());
            return;
        } else {
            // The balance string goes through BigDecimal.toPlainString so exponent forms parse:
            // "1E+3" becomes "1000".
            double accountBalance = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
            String amount = amountField.getText().toString().trim();
            // The fourth argument passed to the host is the account number text, held here in
            // phone.
            String phone = accountNumberField.getText().toString();
            double enteredAmount = Double.parseDouble(amount.replace(",", ""));

            if (accountBalance < enteredAmount) {
                new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet);
            } else if (1 > enteredAmount) {
                new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet);
            } else {
                hideKeyboard();
                BankEventListener navigator1 = this.navigator;
                BankDetailsModel model1 = bankDetails;
                navigator1.onDetailsChanged(model1, model1, amount, phone, PaymentOption.TransferSource.FROM_MY_ACCOUNT.ordinal());
            }
        }


    }

    /**
     * Does nothing when detached or when no view has focus, since the focused view's window token
     * is needed.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showLoading() {
        if (getActivity() != null)
            AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    /**
     * Dismisses whatever progress dialog AppUtils2 holds, with no attachment check.
     */
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each block below finds the changed field by comparing hash codes of the passed text and
        // of the field's current text. Where a block rewrites its own field, that setText
        // re-enters this method with the new text.
        if (charSequence.hashCode() == holderNameField.getText().hashCode()) {
            // Holder-name changes only matter in other-account mode. Empty text clears every later
            // section, no NRC number yet shows the NRC entry row, and an existing NRC number keeps
            // the NRC block while the amount and bank sections reset.
            if (getArguments().getInt(AppConstants2.Position) == 1) {
                String holdername = holderNameField.getText().toString();

                if (holdername.startsWith(" ")) {
                    holderNameField.setText(holdername.trim());
                    holderNameField.setSelection(holderNameField.getText().length());
                    return;
                } else {
                    int length = charSequence.length();
                    if (length == 0) {
                        resetLayout( true, true, true,true);
                    } else if (nrcNumberField.getText().toString().isEmpty())
                        showLayout( true, false, false, false);
                    else {
                        resetLayout( true, false, true,true);
                        showLayout( false, true, false, false);
                    }
                }
            }
        }

        // The last NRC part must be exactly 6 characters, the cap set by its input filter;
        // reaching 6 shows the NRC block and amount row and moves focus to the amount, while any
        // other length hides the amount and bank sections again.
        if (charSequence.hashCode() == nrcLastNumberField.getText().hashCode()) {
            if (getArguments().getInt(AppConstants2.Position) == 1) {
                String stringValue = nrcLastNumberField.getText().toString();

                if (stringValue.startsWith(" ")) {
                    nrcLastNumberField.setText(stringValue.trim());
                    nrcLastNumberField.setSelection(nrcLastNumberField.getText().length());
                    return;
                } else {
                    int length = charSequence.length();
                    if (length == 6) {
                        showLayout( false, true, true, false);
                        amountField.requestFocus();
                    } else {
                        resetLayout( true, false, true,true);
                    }
                }
            }
        }

        // validateAmount runs on the current text before reformatting and strips commas itself.
        // Reformatting uses formatNumberWithCommas with the watcher detached, so the rewrite does
        // not call this method again, and the cursor goes to the end.
        if (charSequence.hashCode() == amountField.getText().hashCode()) {
            int length = charSequence.length();
            if (length == 0) {
                clearAmountButton.setVisibility(View.GONE);
                amountLayout.setHint(getString(R.string.send_money_enteramount));
                amountLayout.setErrorEnabled(false);
                amountLayout.setError(null);
            } else {
                clearAmountButton.setVisibility(View.VISIBLE);
                amountLayout.setHint(getString(R.string.send_money_amount));
                validateAmount();
            }
            String amountString = amountField.getText().toString();

            if (amountString.startsWith(" ")) {
                amountField.setText(amountString.trim());
                amountField.setSelection(amountField.getText().length());
                return;
            } else {
                amountField.removeTextChangedListener(this);
                try {
                    String originalString = charSequence.toString();

                    amountField.setText(AppUtils2.formatNumberWithCommas(originalString));
                    amountField.setSelection(amountField.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                amountField.addTextChangedListener(this);
            }
        }

        // Hint text follows emptiness. A leading space or a double space trims the text and
        // returns; anything else goes to onAccountInputChanged, which formats by bank mask.
        if (charSequence.hashCode() == accountNumberField.getText().hashCode()) {
            String stringValue = accountNumberField.getText().toString();
            if (charSequence.length() == 0) {
                accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
            } else {
                accountNumberLayout.setHint(getString(R.string.send_money_accountnumber));
            }
            if (stringValue.startsWith(" ")) {
                accountNumberField.setText(stringValue.trim());
                accountNumberField.setSelection(accountNumberField.getText().length());
                return;
            } else {
                if (stringValue.contains("  ")) {
                    accountNumberField.setText(stringValue.trim());
                    accountNumberField.setSelection(accountNumberField.getText().length());
                    return;
                } else
                    onAccountInputChanged(charSequence);
            }
        }
        // Text must start with "09". Anything else, including empty text written by the reset
        // methods that keep watchers attached, is replaced by AppUtils2.getMobilePrefix() with the
        // dropdown closed; a valid start sends the field to the operator lookup, whose result
        // array drives applyOperatorInfo.
        if (charSequence.hashCode() == mobileNumberField.getText().hashCode()) {
            String value = mobileNumberField.getText().toString();
            if (value.startsWith(" ")) {
                mobileNumberField.setText(value.trim());
                mobileNumberField.setSelection(mobileNumberField.getText().length());
                return;
            } else {
                if (value.contains("  ")) {
                    mobileNumberField.setText(value.trim());
                    mobileNumberField.setSelection(mobileNumberField.getText().length());
                    return;
                } else {
                    String original = charSequence.toString();
                    if (!original.startsWith("09")) {
                        mobileNumberField.setText(AppUtils2.getMobilePrefix());
                        mobileNumberField.setSelection(mobileNumberField.length());
                        mobileNumberField.dismissDropDown();
                        return;
                    } else {
                        applyOperatorInfo(phoneFormatter.checkNumber(getContext(), mobileNumberField));
                    }
                }
            }
        }

        // Empty remarks detach the email watcher and cancel the pending scroll. A double space is
        // collapsed once and returns. Other text attaches the email watcher, shows the email row,
        // shows the submit button only for a valid email, and restarts a 1.5 s timer so the scroll
        // to the bottom runs only after typing pauses.
        if (charSequence.hashCode() == remarksField.getText().hashCode()) {
            String stringValue = remarksField.getText().toString();
            if (stringValue.startsWith(" ")) {
                remarksField.setText(stringValue.trim());
                remarksField.setSelection(remarksField.getText().length());
                return;
            } else {
                int length = charSequence.length();
                if (length == 0) {
                    remarksPending = false;
                    remarksLayout.setHint(getString(R.string.remarks_enter));
                    mailIdField.removeTextChangedListener(this);
                    handler.removeCallbacks(scrollRunnable);
                } else {
                    if (charSequence.toString().contains("  ")) {
                        remarksField.setText(stringValue.replace("  ", " "));
                        remarksField.setSelection(remarksField.getText().length());
                        return;
                    } else {
                        remarksLayout.setHint(getString(R.string.remarks_remove));

                        mailIdField.addTextChangedListener(this);
                        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
                        if (mailIdField.getText().toString().isEmpty()) {

                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);

                        }
                        if (isValidEmail(mailIdField.getText().toString()))
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                        else
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);

                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 1500);
                    }
                }
            }
        }

        // Empty email hides the submit button. A leading space is trimmed and a double space
        // collapsed, each rewrite re-entering this method; otherwise the button shows only while
        // isValidEmail accepts the text.
        if (mailIdField.getText().hashCode() == charSequence.hashCode()) {
            String stringValue = mailIdField.getText().toString();
            int length = charSequence.length();
            if (length == 0) {
                mailIdLayout.setHint(getString(R.string.benificary_your_email_enter));
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
            } else if (stringValue.startsWith(" ")) {
                mailIdField.setText(stringValue.trim());
                mailIdField.setSelection(mailIdField.getText().length());
            } else if (charSequence.toString().contains("  ")) {
                mailIdField.setText(stringValue.replace("  ", " "));
                mailIdField.setSelection(mailIdField.getText().length());
            } else {
                mailIdLayout.setHint(getString(R.string.benificary_your_email));
                if (isValidEmail(charSequence))
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                else
                    rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the clear button on every change, including the empty one; formatAccountNumber then
     * hides it through resetAccountFields when the text is empty.
     */
    private void onAccountInputChanged(CharSequence arg) {
        clearAccountButton.setVisibility(View.VISIBLE);
        formatAccountNumber(arg);
    }

    /**
     * Dash masks rewrite the text through formatWithDashes and then update the keyboard type. Once
     * the text reaches maxLength the mobile row appears and, after 500 ms, the form scrolls down
     * and the mobile field restarts at "09". Empty text clears every row after the account number.
     */
    private void formatAccountNumber(CharSequence arg) {
        if (arg.length() > 0) {
            // ATM cards and masks without "-" are never reformatted. Only bank 10 changes its
            // keyboard by length here: numeric at 1, caps text at 7, numeric again at 8.
            if (accountTypeCode.equals(getString(R.string.atm_card_account))
                    || !bankInfo.getAccountFormat().contains("-")) {
                if (bankInfo.getBankId() == 10) {
                    if (arg.toString().length() == 1)
                        accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (arg.toString().length() == 7)
                        accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                    if (arg.toString().length() == 8)
                        accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);

                }

            } else {
                // Detached so the rewritten text does not call onTextChanged again; it is
                // reattached even when formatting throws NumberFormatException.
                accountNumberField.removeTextChangedListener(this);
                try {
                    String originalString = arg.toString();
                    accountNumberField.setText(AppUtils2.formatWithDashes(originalString, accountMask));
                    accountNumberField.setSelection(accountNumberField.getText().length());
                    updateInputType(arg);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                accountNumberField.addTextChangedListener(this);

            }
            // Checked on every change at or past maxLength, so the ATM and plain paths reset the
            // mobile field to "09" again on each such change. ATM example: maxLength is 16, so the
            // row appears at 16 digits and the mobile field takes focus at 19, the field's cap.
            if (arg.length() >= maxLength) {
                if (isAtmCard) {
                    rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 3000);
                            mobileNumberField.setText("09");
                            mobileNumberField.setSelection(mobileNumberField.length());
                            mobileNumberField.dismissDropDown();
                            networkTelecomText.setText("");
                            closeMobileButton.setVisibility(View.GONE);
                        }
                    }, 500);
                    if (arg.length() >= 19) {
                        mobileNumberField.setText("09");
                        mobileNumberField.setSelection(mobileNumberField.length());
                        mobileNumberField.dismissDropDown();
                        networkTelecomText.setText("");
                        closeMobileButton.setVisibility(View.GONE);
                        mobileNumberField.requestFocus();
                    }
                } else if (fixedLengthInput) {
                    rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (arg.length() >= 6) {
                                mobileNumberField.setText("09");
                                mobileNumberField.setSelection(mobileNumberField.length());
                                mobileNumberField.dismissDropDown();
                                networkTelecomText.setText("");
                                closeMobileButton.setVisibility(View.GONE);
                                mobileNumberField.requestFocus();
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
                            mobileNumberField.setText("09");
                            mobileNumberField.setSelection(mobileNumberField.length());
                            mobileNumberField.dismissDropDown();
                            networkTelecomText.setText("");
                            closeMobileButton.setVisibility(View.GONE);
                            // A "#" mask, as set for multi-format banks, leaves focus on the
                            // account field.
                            if (!accountMask.equalsIgnoreCase("#")) {
                                mobileNumberField.requestFocus();
                            }
                        }
                    }, 500);
                }
            }


        } else {
            resetAccountFields();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any lower-case letter is upper-cased in place, and the cursor is restored clamped to the
        // new length, so a cursor at 5 in "ab12c" stays at 5. The setText re-enters the watcher
        // callbacks, but the second pass finds the text already upper case and stops.
        if (editable == accountNumberField.getEditableText()) {
            String textInPutted = editable.toString();
            if (!textInPutted.equals(textInPutted.toUpperCase())) {
                textInPutted = textInPutted.toUpperCase();
                int selection = accountNumberField.getSelectionEnd();
                accountNumberField.setText(textInPutted);
                accountNumberField.setSelection(Math.max(0, Math.min(selection, accountNumberField.getText().length())));
            }

        }
    }

    private Handler delayHandler;
    /**
     * Scrolls to y 3000; ScrollView clamps the offset to its content, so any shorter form ends at
     * its bottom.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, 3000);
        }
    };
    /**
     * Shows the remarks and email rows, prefills the email, clears remarks with its watcher
     * detached so no remarks branch runs, and focuses remarks 300 ms later.
     */
    Runnable showRemarksRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
            fillEmailFromProfile();
            remarksField.removeTextChangedListener(SendMoneyToAddMyAccount.this);
            remarksField.setText("");
            remarksField.addTextChangedListener(SendMoneyToAddMyAccount.this);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    remarksField.requestFocus();
                    AppUtils2.showKeyboard(remarksField);
                }
            }, 300);
        }
    };

    /**
     * The tapped row's tag must hold a ConstactModel; its name and number go to a new
     * PhoneNumberHelper with this fragment as callback, and the dropdown closes.
     */
    @Override
    public void onDropDownClick(View view) {
        ConstactModel constactModel = (ConstactModel) view.getTag();
        smsSender = new PhoneNumberHelper(
                constactModel.getName(),
                constactModel.getMobileNo(), getContext(), this);
        smsSender.dispatchNumber();
        mobileNumberField.dismissDropDown();
    }

    /**
     * On OK, code 1 resets the mobile field to "09" and reopens the numeric keyboard; any other
     * code clears the amount with its watcher detached, drops the error and refocuses the amount.
     * state sets cancelability. Messages containing the personal-account text hide OK and switch
     * to white text on the registration background.
     */
    public void showMessageDialog(final int code, String msg, int icon, boolean state) {
        hideKeyboard();

        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView mMessageText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView mTitleText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        mTitleText.setVisibility(View.GONE);
        CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);

        ok.setText(getString(R.string.cb_pay_ok));
        CustomButton cancelbtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView messageIcon = (ImageView) dialog.findViewById(R.id.alert);
        messageIcon.setImageResource(icon);
        cancelbtn.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        mMessageText.setText(msg);
        mMessageText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(state);
        if (msg.contains(getActivity().getString(R.string.personal_account_text))) {
            ok.setVisibility(View.GONE);
            mMessageText.setTextColor(getActivity().getResources().getColor(R.color.white));
            linearLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (code == 1) {

                    mobileNumberField.setText("09");
                    mobileNumberField.setSelection(mobileNumberField.length());
                    mobileNumberField.dismissDropDown();
                    networkTelecomText.setText("");
                    closeMobileButton.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mobileNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AppUtils2.showKeyboard(mobileNumberField);
                        }
                    }, 300);
                } else {
                    clearAmountButton.setVisibility(View.GONE);
                    amountField.removeTextChangedListener(SendMoneyToAddMyAccount.this);
                    amountField.setText("");
                    amountLayout.setHint(getString(R.string.send_money_enteramount));
                    amountField.requestFocus();
                    amountField.addTextChangedListener(SendMoneyToAddMyAccount.this);
                    amountLayout.setErrorEnabled(false);
                    amountLayout.setError(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            amountField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            AppUtils2.showKeyboard(amountField);
                        }
                    }, 300);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Clears any earlier error, then compares the amount with the balance. Over balance, e.g.
     * balance 1000 and "1,500", shows a code 0 dialog and clears the amount and bank sections.
     * Parse failures, such as a lone ",", are swallowed and fall through like a valid amount to
     * showLayout, which reveals the bank row and clears every field after it.
     */
    private void validateAmount() {
        amountLayout.setErrorEnabled(false);
        amountLayout.setError(null);

        try {
            double accountBalance = Double.valueOf(new BigDecimal(
                    AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
            String amount = amountField.getText().toString();
            double enteredAmount = Double.parseDouble(amount.replaceAll(",", ""));

            if (enteredAmount > accountBalance) {
                showMessageDialog(0, getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet, false);
                resetLayout( true, false, false,true);
                return;
            }
        } catch (Exception e) {
        }
        showLayout( false, true, true, true);
    }

    /**
     * Flags choose what to clear: other hides the other-account NRC row and acNrc empties the NRC
     * parts, both only in other-account mode; own-account mode always hides the NRC text block.
     * amount and bLayout clear and hide those rows. Everything from the bank toggle down is then
     * reset whatever the flags.
     */
    private void resetLayout(boolean other, boolean acNrc, boolean amount, boolean bLayout) {
        if (getArguments().getInt(AppConstants2.Position) == 1) {
            if (other)
                rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);
            if (acNrc) {
                rootView.findViewById(R.id.nrc_textlayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);
                divisionField.setText("");
                townshipField.setText("");
                nrcNumberField.setText("");
                nrcLastNumberField.removeTextChangedListener(this);
                nrcLastNumberField.setText("");
                nrcLastNumberField.addTextChangedListener(this);
                nrcLastNumberField.removeTextChangedListener(this);
                nrcLastNumberField.setText("");
                nrcLastNumberField.addTextChangedListener(this);
            }
        } else {
            rootView.findViewById(R.id.nrc_textlayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);
        }
        if (amount) {
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
            amountField.removeTextChangedListener(this);
            amountField.setText("");
            amountLayout.setHint(getString(R.string.send_money_enteramount));
            amountField.addTextChangedListener(this);
        }
        if (bLayout) {
            rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.GONE);
            bankNameField.removeTextChangedListener(this);
            bankNameField.setText("");
            bankNameField.addTextChangedListener(this);
        }
        // These resets run with watchers attached, so the cleared fields' branches of
        // onTextChanged can fire; for the mobile field, empty text does not start with "09" and
        // gets the mobile prefix written back.
        toggleButton.setChecked(false);
        rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
        bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
        toggleButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);
        bankNameField.setText("");
        bankAccountDetailsField.setText("");
        accountNumberField.setText("");
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        accountTypeField.setText("");
        mobileNumberField.setText("");
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksField.setText("");
        mailIdField.setText("");
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
        networkTelecomText.setText("");
    }

    public void hideOtherAccountNrc() {
        rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.GONE);
    }

    /**
     * Counterpart of resetLayout that reveals rows: other shows the other-account NRC row in
     * either mode, acNrc the NRC block only in other-account mode, amount the amount row, and
     * bLayout the bank row with its hint and a scroll to y 300. Every later row is then hidden and
     * cleared; remarks and email are cleared with watchers detached, account and mobile are not.
     */
    private void showLayout( boolean other, boolean acNrc, boolean amount, boolean bLayout) {
        if (getArguments().getInt(AppConstants2.Position) == 1) {
            if (other)
                rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
            if (acNrc) {
                rootView.findViewById(R.id.nrc_textlayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.VISIBLE);
            }
        } else {
            if (other)
                rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
        }
        if (amount) {
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);
        }
        if (bLayout) {
            rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.VISIBLE);
            bankNameField.setText("");
            bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
            scrollView.scrollTo(0, 300);
        }
        rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
        toggleButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);
        bankNameField.setText("");
        bankAccountDetailsField.setText("");
        accountNumberField.setText("");
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        accountTypeField.setText("");
        mobileNumberField.setText("");
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksField.removeTextChangedListener(this);
        remarksField.setText("");
        remarksField.addTextChangedListener(this);
        mailIdField.removeTextChangedListener(this);
        mailIdField.setText("");
        mailIdField.addTextChangedListener(this);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        view.getId();
    }

    /**
     * Entry point for the host once bank, division, township, branch and account-type label are
     * chosen. It records them, derives accountMask, maxLength and the input cap, sets the keyboard
     * type, fills the bank name and details text in the current language, then clears the account,
     * mobile, remarks and email fields with watchers detached.
     */
    public void onBankSelected(SendMoneyBankInfo selectedBank, DivisionInfo bankBranchInfo2, TownshipInfo bankAccountInfo2, BranchInfo bankLocationInfo2, String i) {
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
        hideOtherAccountNrc();
        toggleButton.setChecked(false);
        bankSelectLayout.setHint(getString(R.string.send_money_bank));
        this.bankInfo = selectedBank;
        this.bankBranchInfo = bankBranchInfo2;
        this.bankAccountInfo = bankAccountInfo2;
        this.bankLocationInfo = bankLocationInfo2;
        this.accountTypeCode = i;
        accountMask = selectedBank.getAccountFormat();
        // Double-quote characters are removed from the mask; a "-" left in it turns on dash
        // formatting in formatAccountNumber.
        accountMask = accountMask.replaceAll("\"", "");
        isAtmCard = false;
        fixedLengthInput = false;
        // The label must equal the ATM-card string resource exactly; every other label falls
        // through to the per-bank rules.
        if (i.equals(getString(R.string.atm_card_account))) {
            // ATM cards: the mobile row appears at 16 digits, input is capped at 19, and mask "#"
            // turns dash formatting off.
            maxLength = 16;
            isAtmCard = true;
            accountMask = "#";
            CommonUtils.setMaxLength(accountNumberField, 19);
        } else if (selectedBank.getBankId() == 9) {
            // Bank id 9 triggers the mobile row at 4 characters and caps input at the length of
            // the bank's account format.
            fixedLengthInput = true;
            maxLength = 4;
            CommonUtils.setMaxLength(accountNumberField, selectedBank.getAccountFormat().length());
        } else if (!TextUtils.isEmpty(selectedBank.getMultiAccountFormat())) {

            String bankBranch = selectedBank.getMultiAccountFormat();
            if (bankBranch.contains(",")) {
                String[] bankBranchArray = bankBranch.split(",");
                if (bankBranchArray.length > 1) {
                    // shortest length becomes the trigger length, longest the input limit
                    int greater = 0;
                    int smaller = 0;
                    // Example "#####,########": the loop ends with greater 5 and smaller 8, so the
                    // row appears at 5 characters, input is capped at 8, and mask "#" stops dash
                    // formatting.
                    for (int k = 0; k < bankBranchArray.length; k++) {
                        if (k == 0) {
                            greater = bankBranchArray[k].length();
                            smaller = bankBranchArray[k].length();
                        } else {
                            if (greater > bankBranchArray[k].length())
                                greater = bankBranchArray[k].length();
                            if (smaller < bankBranchArray[k].length())
                                smaller = bankBranchArray[k].length();
                        }
                    }

                    maxLength = greater;
                    accountMask = "#";
                    CommonUtils.setMaxLength(accountNumberField, smaller);
                } else {
                    // A single entry, such as "#####," whose trailing empty part split drops,
                    // falls back to the account format's length.
                    maxLength = selectedBank.getAccountFormat().length();
                    CommonUtils.setMaxLength(accountNumberField, maxLength);
                }
            } else {
                maxLength = selectedBank.getAccountFormat().length();
                CommonUtils.setMaxLength(accountNumberField, maxLength);
            }
        } else {
            maxLength = selectedBank.getAccountFormat().length();
            CommonUtils.setMaxLength(accountNumberField, maxLength);
        }
        // Sets the keyboard type now; the delayed task below sets it again after the fields are
        // cleared.
        setAccountType(i);
        toggleButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.VISIBLE);
        // Language preference, default "my": "my" uses the Burmese names, "mm" their Unicode
        // variants, anything else the English names. The branch phone is appended on its own line
        // only when non-empty, so English with no phone reads "Bank,\nBranch,\nAddress\nDivision".
        String prefdata = AppPreferences.getInstance().getString("lang", "my");
        if (prefdata.equalsIgnoreCase("my")) {
            String accDetail;
            accDetail = !bankLocationInfo2.getPhoneNumber().equals("") ? selectedBank.getBurmeseName() + ",\n" + bankLocationInfo2.getBranchBName() + ",\n" + bankLocationInfo2.getBranchBAddress() + "\n" + bankBranchInfo2.getDivisionBName() + ",\n" + (bankLocationInfo2.getPhoneNumber() != null ? bankLocationInfo2.getPhoneNumber() : "") + "" : selectedBank.getBurmeseName() + ",\n" + bankLocationInfo2.getBranchBName() + ",\n" + bankLocationInfo2.getBranchBAddress() + "\n" + bankBranchInfo2.getDivisionBName();
            bankNameField.setText(selectedBank.getBurmeseName());
            bankAccountDetailsField.setText(accDetail);
            accountTypeField.setText(i);
        } else if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("mm")) {
            String accDetail;
            accDetail = !bankLocationInfo2.getPhoneNumber().equals("") ? selectedBank.getBurmeseNameUnicode() + ",\n" + bankLocationInfo2.getBranchBNameUnicode() + ",\n" + bankLocationInfo2.getBranchBNameUnicode() + "\n" + bankBranchInfo2.getDivisionBNameUnicode() + ",\n" + (bankLocationInfo2.getPhoneNumber() != null ? bankLocationInfo2.getPhoneNumber() : "") + "" : selectedBank.getBurmeseNameUnicode() + ",\n" + bankLocationInfo2.getBranchBNameUnicode() + ",\n" + bankLocationInfo2.getBranchBNameUnicode() + "\n" + bankBranchInfo2.getDivisionBNameUnicode();
            bankNameField.setText(selectedBank.getBurmeseNameUnicode());
            bankAccountDetailsField.setText(accDetail);
            accountTypeField.setText(i);

        } else {
            bankNameField.setText(selectedBank.getBankName());
            String accDetail;
            accDetail = !bankLocationInfo2.getPhoneNumber().equals("") ? selectedBank.getBankName() + ",\n" + bankLocationInfo2.getBranchEName() + ",\n" + bankLocationInfo2.getBranchEAddress() + "\n" + bankBranchInfo2.getDivisionEName() + ",\n" + (bankLocationInfo2.getPhoneNumber() != null ? bankLocationInfo2.getPhoneNumber() : "") + "" : selectedBank.getBankName() + ",\n" + bankLocationInfo2.getBranchEName() + ",\n" + bankLocationInfo2.getBranchEAddress() + "\n" + bankBranchInfo2.getDivisionEName();
            bankAccountDetailsField.setText(accDetail);
            accountTypeField.setText(i);
        }
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        // Each reset detaches the field's watcher, so clearing does not trigger formatting, the
        // mobile prefix rewrite or the remarks logic.
        mobileNumberField.removeTextChangedListener(this);
        mobileNumberField.setText("");
        mobileNumberField.addTextChangedListener(this);
        accountNumberField.removeTextChangedListener(this);
        accountNumberField.setText("");
        accountNumberField.addTextChangedListener(this);
        accountNumberField.clearFocus();

        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        mailIdField.removeTextChangedListener(this);
        mailIdField.setText("");
        mailIdField.addTextChangedListener(this);
        remarksField.removeTextChangedListener(this);
        remarksField.setText("");
        remarksField.addTextChangedListener(this);

        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        clearAccountButton.setVisibility(View.GONE);
        // 300 ms later the type is applied again, focus moves to the account number and the
        // keyboard opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAccountType(accountTypeCode);
                accountNumberField.requestFocus();
                AppUtils2.showKeyboard(accountNumberField);
            }
        }, 300);
    }

    /**
     * Mask from the bank's account format, or "#" for ATM cards and multi-format banks; a "-"
     * enables dash formatting, and "#" also keeps focus on the account field in the plain path of
     * formatAccountNumber and selects text input in setAccountType.
     */
    private String accountMask = "";
    private Pattern accountPattern = Pattern.compile(accountMask);

    /**
     * Switches between caps-text and numeric keyboards by typed length for some bank ids. Id 9
     * turns numeric once any character is typed, ids 23, 28 and 18 past 1, ids 29 and 30 past 2;
     * id 10 is text at 0 and 7, numeric at 1 and 8. ATM cards are always numeric, other ids keep
     * their type. For id 29, "AB" stays text and "AB1" turns numeric.
     */
    private void updateInputType(CharSequence arg) {
        if (isAtmCard)
            accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (bankInfo.getBankId() == 9) {
            if (arg.toString().length() > 0)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 23) {
            if (arg.toString().length() > 1)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 28) {
            if (arg.toString().length() > 1)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 18) {
            if (arg.toString().length() > 1)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 29) {
            if (arg.toString().length() > 2)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 30) {
            if (arg.toString().length() > 2)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            else
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        } else if (bankInfo.getBankId() == 10) {
            if (arg.toString().length() == 1)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (arg.toString().length() == 7)
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

            if (arg.toString().length() == 8)
                accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);

            if (arg.toString().length() == 0)
                accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        }
    }

    /**
     * Stores the code and picks the starting keyboard: numeric for ATM cards and for banks with a
     * real mask outside ids 9, 10, 18, 23, 28, 29 and 30; caps text for those ids or a "#" mask,
     * which updateInputType may later switch.
     */
    private void setAccountType(String accountType) {
        this.accountTypeCode = accountType;
        if (accountType.equals(getString(R.string.atm_card_account)))
            accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);

        else if (!accountMask.equalsIgnoreCase("#") && bankInfo.getBankId() != 9 && bankInfo.getBankId() != 10 && bankInfo.getBankId() != 18 && bankInfo.getBankId() != 23 && bankInfo.getBankId() != 28 && bankInfo.getBankId() != 29 && bankInfo.getBankId() != 30)
            accountNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        else
            accountNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    /**
     * Clears and hides everything after the account number, detaching each watcher while clearing
     * so the mobile and remarks branches of onTextChanged do not fire.
     */
    private void resetAccountFields() {
        accountNumberCache = "";
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        clearAccountButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        mobileNumberField.removeTextChangedListener(this);
        mobileNumberField.setText("");
        mobileNumberField.addTextChangedListener(this);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        remarksField.removeTextChangedListener(this);
        remarksField.setText("");
        remarksField.addTextChangedListener(this);
        mailIdField.removeTextChangedListener(this);
        mailIdField.setText("");
        mailIdField.addTextChangedListener(this);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
    }

    // operatorInfo: [0] show remarks, [1] focus remarks, [2] operator name
    private void applyOperatorInfo(String[] operatorInfo) {
        // Needs at least three entries. A non-empty operator name is shown with the close button;
        // entries 0 and 1 are read with Boolean.parseBoolean, so only "true" in any letter case
        // counts. When entry 0 is false the remarks and email rows and the submit button are
        // hidden and both fields cleared with watchers detached.
        if (!AppUtils2.toSafeString((Object) operatorInfo[2]).isEmpty()) {
            networkTelecomText.setText(operatorInfo[2]);
            closeMobileButton.setVisibility(View.VISIBLE);
        } else {
            networkTelecomText.setText("");
            closeMobileButton.setVisibility(View.GONE);
        }
        if (Boolean.parseBoolean(operatorInfo[0])) {
            fillEmailFromProfile();
            remarksField.removeTextChangedListener(this);
            remarksField.setText("");
            remarksField.addTextChangedListener(this);
            rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
            if (Boolean.parseBoolean(operatorInfo[1])) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        remarksField.requestFocus();
                        AppUtils2.showKeyboard(remarksField);
                    }
                }, 300);
            }
        } else {
            rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
            mailIdField.removeTextChangedListener(this);
            mailIdField.setText("");
            mailIdField.addTextChangedListener(this);
            remarksField.removeTextChangedListener(this);
            remarksField.setText("");
            remarksField.addTextChangedListener(this);
        }
    }

    /**
     * Takes the first account of type "com.google" with a non-empty name. With no accounts at all
     * the email becomes ""; when accounts exist but none qualifies, the previous value is kept.
     */
    private void loadGoogleAccount() {
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        int index = 0;
        String accountNames = "";
        for (Account account : accounts) {
            String name = account.name;
            if (account.type.equals("com.google") && name.length() > 0) {
                accountNames = accountNames + name + ",";
            }
        }
        int length = accounts.length;
        if (length > 0) {
            for (; index < length; index++) {
                if (accounts[index].type.equals("com.google") && accounts[index].name.length() > 0) {
                    googleAccountEmail = accounts[index].name;
                    return;
                }
            }
            return;
        }
        googleAccountEmail = "";
    }

    private void fillEmailFromProfile() {
        try {
            loadGoogleAccount();
            String profileEmail = "";
            ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity())
                    .getProfiles();
            if (profiles.size() > 0) {
                Profile userProfile = profiles.get(0);
                if (userProfile.getEmailID().length() >= 5 && userProfile.getEmailID().contains(".com")) {
                    profileEmail = userProfile.getEmailID().split(",")[0];
                }
            }
            if (profileEmail.length() >= 4) {
                mailIdField.setText(profileEmail);
            } else {
                mailIdField.setText(googleAccountEmail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false from onCreateActionMode cancels the selection action mode, so no cut, copy
     * or paste menu appears; bindViews pairs this with turning off long click and text selection.
     */
    private void disableCopyPaste(BankCustomEditText bankCustomEditText) {
        bankCustomEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;

            }

            public void onDestroyActionMode(ActionMode mode) {

            }

        });
    }

    /**
     * Same callback as the overload above, for a plain EditText.
     */
    private void disableCopyPaste(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;

            }

            public void onDestroyActionMode(ActionMode mode) {

            }

        });
    }

    /**
     * Same callback again, for the auto-complete mobile field.
     */
    private void disableCopyPaste(CustomAutoCompleteTextView customAutoCompleteTextView) {
        customAutoCompleteTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                return false;

            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;

            }

            public void onDestroyActionMode(ActionMode mode) {

            }

        });
    }

    /**
     * Hides every step row, then looks up each view and turns off copy, paste, long click and
     * selection on the text fields. Watchers are attached here to the mobile, amount and NRC
     * last-number fields; the account, remarks and email fields first get theirs through the
     * remove-then-add pairs in onBankSelected and the show or reset methods.
     */
    private void bindViews() {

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


        holderNameField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_holder_name);
        disableCopyPaste(holderNameField);
        holderNameField.setLongClickable(false);
        holderNameField.setTextIsSelectable(false);
        holderNameLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_name);

        mobileLayout = (TextInputLayout) rootView.findViewById(R.id.mobtext);
        mobileLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        bankSelectLayout = (TextInputLayout) rootView.findViewById(R.id.view11);
        nrcLayout = (TextInputLayout) rootView.findViewById(R.id.nrc_layout);


        bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
        accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.myaccount_text);

        remarksLayout = (TextInputLayout) rootView.findViewById(R.id.remarktext);

        mailIdLayout = (TextInputLayout) rootView.findViewById(R.id.mailidtext);
        mailIdLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));

        amountField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Amount);
        // Input is capped at 13 characters, commas from the formatter included.
        CommonUtils.setMaxLength(amountField, 13);
        disableCopyPaste(amountField);
        amountField.setLongClickable(false);
        amountField.setTextIsSelectable(false);

        mailIdField = (EditText) rootView.findViewById(R.id.my_mailid);
        disableCopyPaste(mailIdField);
        mailIdField.setLongClickable(false);
        mailIdField.setTextIsSelectable(false);

        networkTelecomText = (CustomTextView) rootView.findViewById(R.id.network_telecom);
        networkTelecomText.setText("");

        remarksField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_remark);
        disableCopyPaste(remarksField);
        remarksField.setLongClickable(false);
        remarksField.setTextIsSelectable(false);
        bankNameField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_selectbank);
        disableCopyPaste(bankNameField);
        bankNameField.setLongClickable(false);
        bankNameField.setTextIsSelectable(false);

        bankAccountDetailsField = (BankCustomEditText) rootView.findViewById(R.id.myBankAccountview);
        disableCopyPaste(bankAccountDetailsField);
        bankAccountDetailsField.setLongClickable(false);
        bankAccountDetailsField.setTextIsSelectable(false);
        // Tapping the read-only details closes the keyboard and clears focus from every field
        // after it.
        bankAccountDetailsField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                accountNumberField.clearFocus();
                mobileNumberField.clearFocus();
                remarksField.clearFocus();
                mailIdField.clearFocus();
            }
        });
        mobileNumberField = (CustomAutoCompleteTextView) rootView.findViewById(R.id.myaccount_Mobilenumber);
        mobileNumberField.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        mobileNumberField.addTextChangedListener(this);
        disableCopyPaste(mobileNumberField);
        mobileNumberField.setLongClickable(false);
        mobileNumberField.setTextIsSelectable(false);

        bankNameField.setEnabled(true);
        rootView.findViewById(R.id.send_moneyto_bank).setOnClickListener(this);
        bankNameField.setOnClickListener(this);

        amountField.addTextChangedListener(this);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.taxtext);
        amountLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        nrcField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_nrc);
        disableCopyPaste(nrcField);
        nrcField.setLongClickable(false);
        nrcField.setTextIsSelectable(false);

        accountNumberField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accountnumber);
        disableCopyPaste(accountNumberField);
        accountNumberField.setLongClickable(false);
        accountNumberField.setTextIsSelectable(false);

        otherAccountNrcField = (BankCustomEditText) rootView.findViewById(R.id.other_account_nrc);
        disableCopyPaste(otherAccountNrcField);
        otherAccountNrcField.setLongClickable(false);
        otherAccountNrcField.setTextIsSelectable(false);
        otherAccountNrcField.setOnClickListener(this);

        divisionField = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_division);
        townshipField = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_township);
        nrcLastNumberField = (BankCustomEditText) rootView.findViewById(R.id.edt_nrc_last_no);
        disableCopyPaste(nrcLastNumberField);
        nrcLastNumberField.setLongClickable(false);
        nrcLastNumberField.setTextIsSelectable(false);
        accountTypeField = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accounttype);
        disableCopyPaste(accountTypeField);
        accountTypeField.setLongClickable(false);
        accountTypeField.setTextIsSelectable(false);
        accountTypeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                accountNumberField.clearFocus();
                mobileNumberField.clearFocus();
                remarksField.clearFocus();
                mailIdField.clearFocus();
            }
        });
        clearAccountButton = (ImageView) rootView.findViewById(R.id.clear_account);
        contactIcon = (ImageView) rootView.findViewById(R.id.contact_icon);
        // Closes the dropdown and passes 2 to the host's onPositionClicked.
        contactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                mobileNumberField.dismissDropDown();
                contactPicker.onPositionClicked(2);

            }
        });
        closeMobileButton = (ImageView) rootView.findViewById(R.id.close);
        closeMobileButton.setVisibility(View.GONE);
        // Restarts the mobile number at "09", hides the operator name and submit button, and
        // reopens a numeric keyboard after 300 ms; the setText also runs the mobile branch of
        // onTextChanged.
        closeMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                mobileNumberField.setText("09");
                mobileNumberField.setSelection(mobileNumberField.length());
                networkTelecomText.setText("");
                closeMobileButton.setVisibility(View.GONE);
                mobileNumberField.dismissDropDown();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mobileNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        AppUtils2.showKeyboard(mobileNumberField);
                    }
                }, 300);
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);

            }
        });
        clearAccountButton.setVisibility(View.GONE);
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        clearAccountButton.setOnClickListener(this);
        // Delete pressed on an empty last-number field reopens the NRC prefix choices; returning
        // false lets the key event continue.
        nrcLastNumberField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (nrcLastNumberField.getText().toString().length() == 0) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_DEL)
                        showNrcChoices(nrcDivisionCode + nrcTownshipCode);
                }
                return false;
            }
        });
        // Capped at 6 characters, the exact length onTextChanged waits for before showing the
        // amount row.
        CommonUtils.setRestrictedFiltersWithHyphen((EditText) nrcLastNumberField, 6);
        nrcLastNumberField.addTextChangedListener(this);
        nrcNumberField = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_edt_nrcno);
        rootView.findViewById(R.id.registration_page__nrc_clear).setOnClickListener(this);
        nrcTextLayout = (LinearLayout) rootView.findViewById(R.id.nrc_textlayout);
        resetNrcLayout = (RelativeLayout) rootView.findViewById(R.id.reset_nrc);
        docTypeIcon = (android.widget.ImageView) rootView.findViewById(R.id.image_doc_type);
        // Runs after the holder, NRC, amount, layout and icon views it uses have been found.
        configureAccountLayout(getArguments().getInt(AppConstants2.Position));

        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggle);
        toggleButton.setOnClickListener(this);

        // swallow delete key on the account number field
        accountNumberField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    return true;
                else
                    return false;
            }
        });
        // Runs last because it needs mobileNumberField to host the contact adapter.
        loadContacts();

    }

    /**
     * Appends the number with the stored country code, then, when a profile exists, copies the
     * first profile's fields into a JSON body with the whole list under MerBenefNumberList and
     * posts request type 100459. Without a profile nothing is sent, though the number stays in the
     * list. Local storage changes only when that request returns 200.
     */
    void addCashBankOutNumber(String number) {
        CashBankOutNoModel cashBankOutNoModel = new CashBankOutNoModel();
        cashBankOutNoModel.setCountrycode(AppPreferences.getInstance().getCountryCode(getActivity()));
        cashBankOutNoModel.setMsisidn(number);
        cashBankOutNumbers.add(cashBankOutNoModel);
        ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity())
                .getProfiles();
        if (profiles.size() > 0) {
            Profile userProfile = profiles.get(0);

            // These setters change the profile object in memory; the JSON below reads the password
            // and token again from preferences rather than from it.
            userProfile.setProfilePic("");
            userProfile.setsignature("");
            userProfile.setSecureToken(AppPreferences.getInstance()
                    .getString("token", ""));

            userProfile.setPassword(AppPreferences.getInstance().getPassword(
                    getActivity()));
            userProfile.setMsisdn(cashBankOutNumbers);

            userProfile.setBankDetails(DbHelper.getInstance()
                    .getBankDetails());

            Gson gson = new Gson();
            JsonArray merchantArray = new JsonArray();
            // Each list entry is serialized with Gson, so its JSON keys follow
            // CashBankOutNoModel's fields.
            for (int k = 0; k < cashBankOutNumbers.size(); k++) {
                merchantArray.add(gson
                        .toJsonTree(cashBankOutNumbers.get(k)));
            }
            JsonObject registerJson = new JsonObject();
            registerJson.addProperty("Address1", userProfile.getAddress1());
            registerJson.addProperty("BusinessCategory",
                    userProfile.getBusinessCategory());
            registerJson.addProperty("BusinessType",
                    userProfile.getBusinessType());
            registerJson.addProperty("DateOfBirth",
                    userProfile.getDateOfBirth());
            registerJson.addProperty("EmailId", userProfile.getEmailID());
            registerJson.addProperty("Father", userProfile.getFather());
            registerJson.addProperty("Gender", "" + userProfile.getGender());
            registerJson.addProperty("LType", userProfile.getlType());
            registerJson.addProperty("Language", userProfile.getLanguage());
            registerJson.addProperty("MobileNumber",
                    userProfile.getMobileNumber());
            registerJson.addProperty("NRC", userProfile.getNRC());
            registerJson.addProperty("Name", userProfile.getName());
            registerJson.addProperty("OSType", userProfile.getOSType());
            registerJson.addProperty("Password", AppPreferences.getInstance().getPassword(
                    getActivity()));
            registerJson.addProperty("Phone", userProfile.getPhone());
            registerJson.addProperty(
                    "SecureToken",
                    AppPreferences.getInstance().getString("token", ""));
            registerJson.addProperty("State", userProfile.getState());
            registerJson.addProperty("Township", userProfile.getTownship());
            registerJson.add("MerBenefNumberList", merchantArray);
            // The progress dialog opened here is closed in the 100459 case or in a failure
            // callback.
            showLoading();
            new NetworkRequestSender(getActivity(), this)
                    .postJsonWithText(
                            ApiUrls.CASHBANKOUT_NUMBER_ADD,
                            100459,
                            registerJson);
        }
    }

    /**
     * Ignored once detached. 10361 repeats the transfer checks after a success reply, 100459
     * confirms the number registration, and 5555444 delivers the phone number asked for by
     * fetchPhoneNumber.
     */
    @Override
    public <T> void requestSuccess(int requestType, T results) {
        if (getActivity() != null) {
            switch (requestType) {
                case 10361:
                    hideLoading();
                    try {
                        // A successful reply forwards the model as proceedTransfer does, except
                        // that commas are stripped only when present and text without a comma
                        // shows the minimum-amount alert; any other reply shows the account-number
                        // error.
                        if (ApiJsonHelper.isSuccess(results.toString())) {
                            if (bankInfo.getBankName().contains(cooperativeBankName)) {

                                hideKeyboard();
                                BankEventListener navigator1 = this.navigator;
                                navigator1.onDetailsChanged(bankDetails, bankDetails, amountField.getText().toString(), accountNumberField.getText().toString(), PaymentOption.TransferSource.FROM_MY_ACCOUNT.ordinal());
                                return;
                            } else {

                                String amountDigits = "";
                                double accountBalance = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
                                String amount = amountField.getText().toString();
                                String phone = accountNumberField.getText().toString();
                                if (amount.contains(","))
                                    amountDigits = amount.replace(",", "");
                                else {
                                    new CommonUtils(getActivity(),
                                            getActivity()).showAlert(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet);
                                }
                                double enteredAmount = Double.parseDouble(amountDigits);
                                if (accountBalance < enteredAmount) {
                                    new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet);
                                } else if (1 > enteredAmount) {
                                    new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet);
                                } else {
                                    hideKeyboard();
                                    navigator.onDetailsChanged(bankDetails, bankDetails, amount, phone, PaymentOption.TransferSource.FROM_MY_ACCOUNT.ordinal());
                                }
                            }

                        } else {
                            new CommonUtils(getActivity(),
                                    getActivity()).showAlert(getString(R.string.error_account_number), R.drawable.send_money_to_wallet);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 100459:
                    hideLoading();
                    try {
                        CommomResponse
                                response = (CommomResponse) results;
                        // Code "200" persists the list, "-1" shows a generic API error, and any
                        // other code shows the server's message.
                        if (response.getCode().equalsIgnoreCase("200")) {
                            AppUtils2.showCustomToastBoxed(getActivity(),
                                    R.string.msidn_success, true);
                            saveCashBankOutNumbers(cashBankOutNumbers);
                        } else if (response.getCode().equalsIgnoreCase("-1")) {
                            AppUtils2.showCenterToast(getActivity(),
                                    getString(R.string.api_error2));
                        } else {
                            AppUtils2.showCenterToast(getActivity(),
                                    response.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 5555444:
                    hideLoading();
                    CommomResponse baseResponse = (CommomResponse) results;
                    String code0 = baseResponse.getCode();
                    baseResponse.getMsg();
                    // Only code "200" is handled; its data string must be JSON with a PhoneNumber
                    // key, which is saved to preferences and registered only when no stored entry
                    // matches it, so a repeated fetch sends no second request.
                    if (code0.equals("200")) {
                        String baseData = baseResponse.getData();
                        try {
                            JSONObject dataObject = new JSONObject(baseData);
                            String fmn = dataObject.getString("PhoneNumber");

                            AppPreferences.getInstance().putValue("SEND_MONEY_TO_BANK_ADV_NUMBER", (Object) fmn);
                            Boolean available = false;
                            for (int i = 0; i < cashBankOutNumbers.size(); i++) {
                                if (cashBankOutNumbers.get(i).getMsisidn().equals(fmn)) {
                                    available = true;
                                }
                            }
                            if (!available)
                                addCashBankOutNumber(fmn);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

    @Override
    public void onAmountError(int amountUnderZero) {
    }

    @Override
    public void onAmountChecked(int b2wError) {
    }


    @Override
    public void onForeignTransfer(String bankName, String bankCode, int bankCodeAlter, String
            accountNumber, String rawAccount) {

    }


    /**
     * Every failed request hides the progress dialog and shows the connection alert, whatever its
     * request type.
     */
    @Override
    public <T> void requestFailure(int requestType, T error) {
        if (getActivity() != null) {
            hideLoading();
            new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.check_internet_connection),
                    R.drawable.send_money_to_wallet, false);
        }
    }

    /**
     * Same as requestFailure, with a different message.
     */
    @Override
    public void requestInternetIssue(int requestType) {
        if (getActivity() != null) {
            hideLoading();
            new CommonUtils(getActivity(), getActivity()).showAlert(getString(R.string.opps_msg),
                    R.drawable.send_money_to_wallet, false);
        }
    }

    private ContactMatcher phoneFormatter;

    /**
     * Replaces the stored table: every row is deleted, then the list is bulk-inserted. Null or
     * empty lists leave the table untouched, and nothing happens when detached.
     */
    private void saveCashBankOutNumbers(List<CashBankOutNoModel> msisdn) {
        if (getActivity() != null) {
            if (msisdn != null) {
                if (msisdn.size() > 0) {
                    ArrayList<ContentValues> contentvalues = new ArrayList<ContentValues>();

                    for (int i = 0; i < msisdn.size(); i++) {
                        // Each entry becomes one row with Msisidn and Countrycode columns.
                        ContentValues contentValue = new ContentValues();

                        contentValue.put("Msisidn", msisdn.get(i).getMsisidn());
                        contentValue.put("Countrycode", msisdn.get(i).getCountrycode());
                        contentvalues.add(contentValue);
                    }
                    // Null selection and arguments match every row, so the table is emptied before
                    // the insert.
                    getActivity().getContentResolver().delete(
                            ProviderContract.CashBankOutNumberColumns.contentUri, null,
                            null);
                    ContentValues[] myContentvalues = contentvalues.toArray(new ContentValues[contentvalues.size()]);
                    getActivity().getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri,
                            myContentvalues);
                }
            }
        }
    }

    /**
     * OK dismisses the dialog and returns the form to the amount step, clearing bank, account,
     * mobile, remarks and email with watchers attached, so their onTextChanged branches run as in
     * resetLayout.
     */
    public void showDefaultMoNoDialog(String title, String setMess) {

        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_default_mo_no);
        CustomTextView mMessageText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView mTitleText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        mTitleText.setVisibility(View.GONE);
        CustomTextView ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        CustomTextView cancelbtn = (CustomTextView) dialog.findViewById(R.id.tv_cancel);
        mMessageText.setText(setMess);
        ok.setText(R.string.dialog_ok);
        mTitleText.setText(title);
        cancelbtn.setVisibility(View.GONE);
        mTitleText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                amountField.setText("");
                rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.GONE);
                bankNameField.setText("");
                toggleButton.setChecked(false);
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
                bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
                toggleButton.setVisibility(View.GONE);
                rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);
                bankNameField.setText("");
                bankAccountDetailsField.setText("");
                accountNumberField.setText("");
                rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
                accountTypeField.setText("");
                mobileNumberField.setText("");
                rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
                remarksField.setText("");
                mailIdField.setText("");
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                networkTelecomText.setText("");
                amountField.requestFocus();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Lets up to 11 characters through the hyphen-restricted filter, closes the dropdown and
     * writes accountNumber into the mobile field, which then runs the 09 check and operator lookup
     * in onTextChanged.
     */
    @Override
    public void onDomesticTransfer(String bankName, String bankCode, int bankCodeAlter, String
            accountNumber, String rawAccount) {
        CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberField, 11);
        mobileNumberField.dismissDropDown();
        mobileNumberField.setText(accountNumber);
    }

    /**
     * Same steps as onDomesticTransfer, writing targetNumber into the mobile field.
     */
    public void setSelectedNumber(String targetName, String targetNumber) {
        CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberField, 11);
        mobileNumberField.dismissDropDown();
        mobileNumberField.setText(targetNumber);
    }

    /**
     * Code 1 makes the dialog's OK reset the mobile field to "09" and reopen its keyboard.
     */
    public void showOtherCountryDialog() {
        showMessageDialog(1, getString(R.string.other_country_selected), R.drawable.ele_mobile_number, false);
    }
}
