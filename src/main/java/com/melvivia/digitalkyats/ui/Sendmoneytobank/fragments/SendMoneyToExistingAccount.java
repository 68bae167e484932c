/*
 * Shows a transfer form prefilled from a saved bank account passed in the fragment arguments,
 * where only amount, remark and email stay editable. Each amount keystroke is checked against the
 * stored balance, and that check shows or hides the lower form sections. Submitting builds a
 * BankDetailsModel and hands it to the host activity after a fixed delay. For the ADVMER role,
 * opening the screen also asks the server for a number. If that number is not in the locally
 * stored list, the fragment uploads the profile with the extended list and, on success, rewrites
 * the local table. The host must implement the listener interfaces cast in onAttach, and
 * onViewCreated must fill rootView before initViews and populateFields touch any view.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import garteto.ProviderContract;
import garteto.KickbackRepository;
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
import garteto.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TextWatcher instance serves the amount, remark, email, mobile and NRC fields, so
 * onTextChanged has to work out which field fired. One OnClickListener serves the toggle, NRC
 * reset, other-account NRC and submit views. All network replies arrive through the
 * RequestCallback methods, keyed by the request code given when sending.
 */
public class SendMoneyToExistingAccount extends Fragment implements TextWatcher, OnClickListener, OnFocusChangeListener, RequestCallback, ContactAdapter.DropDownClickListener, PhoneNumberHelper.PhoneNumberCallback {

    /**
     * Assigned in onViewCreated before initViews. Every section lookup by id goes through it, so
     * no method that hides or shows sections may run before the view exists.
     */
    private View rootView;
    CustomTextView networkTelecomText;
    AppCompatImageView clearAmountImage;

    TextInputLayout nrcLayout;
    BankCustomEditText holderNameEdit;
    TextInputLayout holderNameLayout;
    /**
     * Set in validateAndSubmit from the account-type text, where either the localized label or the
     * three-letter code maps to CDA, SAV, CUR or ACA. When none of the four pairs match, the field
     * keeps whatever value it held before.
     */
    String accountTypeCode;
    BankCustomEditText selectBankEdit;
    BankCustomEditText accountNumberEdit;
    BankCustomEditText remarkEdit;
    BankCustomEditText amountEdit;
    EditText mailIdEditText;
    BankCustomEditText nrcEdit;
    BankCustomEditText bankAccountEdit;
    BankCustomEditText otherAccountNrcEdit;
    BankCustomEditText accountTypeEdit;
    /**
     * Built in validateAndSubmit and read after the delay by proceedToConfirm and by the 10361
     * reply branch. Both pass the same object twice to onDetailsChanged.
     */
    BankDetailsModel bankDetails;
    private String accountPatternText = "";
    private Pattern accountPattern = Pattern.compile(accountPatternText);
    TextInputLayout bankSelectLayout;
    TextInputLayout accountNumberLayout;
    TextInputLayout mobileLayout;
    CustomAutoCompleteTextView mobileNumberAutoComplete;
    ScrollView scrollView;
    RelativeLayout resetNrcLayout;
    TextInputLayout accountTypeLayout;
    TextInputLayout remarkLayout;
    TextInputLayout mailIdLayout;
    TextInputLayout amountLayout;
    /**
     * The host activity, cast in onAttach. It receives the division lookup request from the
     * other-account NRC click and the finished model with the amount and account number.
     */
    private BankEventListener sendMoneyListener;
    public boolean isBankSelected = false;
    LinearLayout nrcTextLayout;
    AutoCompleteTextView divisionAutoComplete;
    AutoCompleteTextView townshipAutoComplete;
    AutoCompleteTextView nrcNumberAutoComplete;
    BankCustomEditText nrcLastNoEdit;
    private String nrcPrefix;
    private String nrcSuffix;
    ToggleButton toggleButton;
    boolean hasRemark;
    /**
     * The saved account read from the arguments under AppConstants2.Data in populateFields. It
     * supplies every read-only field, plus the township, state and Burmese names that
     * validateAndSubmit copies straight into the request model.
     */
    ExistingbankdetailsModel existingBankDetails;
    /**
     * These four holders are created and filled from existingBankDetails in populateFields.
     * validateAndSubmit reads bank and branch values back from them, so populateFields must have
     * run before a submit.
     */
    SendMoneyBankInfo bankDetailsHelper;
    DivisionInfo divisionHelper;
    TownshipInfo townshipHelper;
    BranchInfo branchHelper;
    /**
     * Boxed flag set in populateFields from the saved ID type. buildBankDetails reads it to label
     * the ID, and unboxing it before populateFields has run would throw a NullPointerException.
     */
    Boolean isPassport;
    /**
     * Compared in validateAmount against the selected bank name. For this one bank only the
     * amount-over-balance check runs, and the minimum-amount and balance-status checks are
     * skipped.
     */
    private String cooperativeBankName = "Co-operative Bank Limited";
    /**
     * Created in onViewCreated. The remark branch of onTextChanged uses it to schedule and cancel
     * scrollToBottomTask, so it must exist before the remark watcher is attached.
     */
    Handler handler;
    /**
     * The generated ViewBinder assigns this field directly as target.mInvalidField, so it must
     * stay non-private and keep this name for that assignment to compile.
     */
    @BindDrawable(android.R.drawable.presence_busy)
    Drawable mInvalidField;
    /**
     * Assigned by the same generated binder from presence_online, under the same rule as the field
     * above.
     */
    @BindDrawable(android.R.drawable.presence_online)
    Drawable mValidField;
    /**
     * Created at the start of onViewCreated. Its getCashBankOutNumbers supplies the starting list
     * against which the server's number is compared.
     */
    private KickbackRepository cashBankOutStore;
    /**
     * Filled only on the ADVMER path by loadCashBankOutNumbers. registerMsisdn appends to it, the
     * 5555444 branch scans it, and the 100459 branch saves it, all after that load.
     */
    ArrayList<CashBankOutNoModel> cashBankOutNumbers;
    private OnContactActionListener bankListener;
    /**
     * Rebuilt on each drop-down pick in onDropDownClick, with this fragment passed as its
     * callback.
     */
    private PhoneNumberHelper contactHelper;



    /**
     * Empty input fails before the pattern is consulted. matches() then requires the whole text,
     * not just a prefix, to fit CommonUtils.EMAIL_PATTERN. The same test gates submit in onClick
     * and decides the visibility of the bottom button while the email or remark is typed.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && CommonUtils.EMAIL_PATTERN.matcher(target).matches();
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_money_to_add_bank, container, false);
    }

    /**
     * rootView and handler are assigned before initViews, because initViews, populateFields and
     * the watchers they attach use both. The role read below requires the fragment to have been
     * given arguments.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repository must exist before loadCashBankOutNumbers reads from it further down.
        cashBankOutStore = new KickbackRepository(getActivity());

        AppUtils2.enableTls12();
        ButterKnife.bind(getActivity());
        clearAmountImage = (AppCompatImageView) view.findViewById(R.id.img_clear_amt);
        // Clearing the amount fires onTextChanged with empty text, which hides this icon again and
        // restores the entry hint.
        clearAmountImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setText("");
            }
        });

        rootView = view;
        handler = new Handler();
        initViews();
        // Only a TypeKey equal to the ADVMER ordinal loads the local numbers and queries the
        // server. Every other role never enters the 5555444 and 100459 flows.
        int userType = this.getArguments().getInt(AppConstants2.TypeKey);
        if (userType == PaymentOption.UserRole.ADVMER.ordinal())
            loadCashBankOutNumbers();
    }


    /**
     * The list must be loaded before the server reply arrives, because the 5555444 branch of
     * requestSuccess compares the returned number against it.
     */
    private void loadCashBankOutNumbers() {
        cashBankOutNumbers = new ArrayList<>();
        cashBankOutNumbers = cashBankOutStore.getCashBankOutNumbers();
        fetchAdvNumber();
    }

    /**
     * Shows the progress dialog, which one of the three RequestCallback methods later dismisses.
     * The request carries code 5555444 with the stored MOBILENO value, and requestSuccess routes
     * the reply by that same code.
     */
    void fetchAdvNumber(){
        showProgress();
        NetworkRequestSender jsonAbstractRequestSender = new NetworkRequestSender(getActivity(), this);
        jsonAbstractRequestSender.putStringsWithPrefix(5555444, ApiUrls.advNumberUrl, AppPreferences.getInstance().getString("MOBILENO", ""));
    }


    /**
     * Lists the given NRC prefix joined with each of three suffix strings from resources, in the
     * order n, p, e. Tapping row i writes arr[i] into nrcNumberAutoComplete and closes the dialog,
     * so picking the second row gives prefix plus the p string.
     */
    void showNrcPrefixDialog(final String nrc) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_nrc);
        ListView listView = (ListView) dialog.findViewById(R.id.dialog_nrc_listview);
        String nchar = getResources().getString(R.string.nrc_n_char);
        String pchar = getResources().getString(R.string.nrc_p_char);
        String echar = getResources().getString(R.string.nrc_e_char);
        // Declared final so the item click listener below can index into it.
        final String[] arr = {nrc + nchar, nrc + pchar, nrc + echar};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_auto_street_division, R.id.tv_autostreetDivision, arr);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nrcNumberAutoComplete.setText(arr[position]);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * A host that is an Activity must implement both BankEventListener and
     * OnContactActionListener, or the casts throw ClassCastException. For a context that is not an
     * Activity, both listeners stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            sendMoneyListener = (BankEventListener) context;
            bankListener=(OnContactActionListener)context;
        }
    }


    /**
     * Holds a SystemClock.elapsedRealtime value, which counts through sleep and ignores wall-clock
     * changes, so changing the device time does not disturb the click debounce.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // The toggle is handled before the debounce gate, so even a quick second tap still shows
        // or hides the bank account block to match the checked state.
        if (v.getId() == R.id.toggle) {
            hideKeyboard();
            if (toggleButton.isChecked()) {
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
            }
        }

        // ignore repeated clicks within 500 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        // The timestamp moves only when a click passes the gate. With taps at 0, 200, 400 and 600
        // ms, the first and the fourth get through and the two in between are dropped.
        lastClickTime = SystemClock.elapsedRealtime();

        // Returns the NRC entry to the single tap-to-enter field and collapses the amount and
        // account sections. The watcher is detached while nrcLastNoEdit is cleared so that
        // clearing does not run onTextChanged.
        if (v.getId() == R.id.registration_page__nrc_clear) {
            hideKeyboard();
            divisionAutoComplete.setText("");
            townshipAutoComplete.setText("");
            nrcNumberAutoComplete.setText("");
            nrcLastNoEdit.removeTextChangedListener(this);
            nrcLastNoEdit.setText("");
            nrcLastNoEdit.addTextChangedListener(this);
            otherAccountNrcEdit.setVisibility(View.VISIBLE);
            townshipAutoComplete.setVisibility(View.GONE);
            divisionAutoComplete.setVisibility(View.GONE);
            nrcNumberAutoComplete.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_final_nrc_block).setVisibility(View.GONE);
            nrcTextLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.other_accountnrc_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
            amountEdit.setText("");
            resetNrcLayout.setVisibility(View.GONE);
            hideAccountFields();
        }

        // Proceeds only when a holder name is present. It then hides the amount section and asks
        // the host to open the division lookup at index 0, and with an empty name it only shows a
        // toast.
        if (v.getId() == R.id.other_account_nrc) {
            hideKeyboard();
            if (holderNameEdit.getText().toString().length() > 0) {
                rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.GONE);
                amountEdit.setText("");
                rootView.findViewById(R.id.other_account_nrc).setVisibility(View.GONE);
                divisionAutoComplete.setVisibility(View.VISIBLE);
                resetNrcLayout.setVisibility(View.GONE);
                sendMoneyListener.onIndexChanged("", 0, PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal());
            } else {
                Toast.makeText(getActivity(), getString(R.string.send_money_typeaccount), Toast.LENGTH_SHORT).show();
            }
        }

        // validateAndSubmit runs only when the email passes isValidEmail. Otherwise a dismissable
        // dialog appears and no model is built.
        if (v.getId() == R.id.send_moneyto_bank) {
            hideKeyboard();

            if(isValidEmail(mailIdEditText.getText().toString())) {
                validateAndSubmit();
            }else {
                CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                commonUtils.showDismissableDialog(getString(R.string.invalid_format_email), R.drawable.email_icon, false);
            }
        }


    }

    /**
     * Copies its arguments into a new BankDetailsModel. branchId fills both BankBranchId and
     * BranchId, bankAddress fills both BranchAddress and BranchAddress2, and bankState and
     * bankTownship fill both the plain and the Bank-prefixed fields. The phone argument used is
     * phoneNumberWithCode, and every model built here has saving disabled.
     */
    private BankDetailsModel buildBankDetails(String bankName, String senderName, String senderAccount, String senderAccountModel, String senderAccountType, String bankAddress, String bankBranch, String phoneNumber, String iDNumber, String branch, String bankPhonenumber, String accountType, int branchId, int bankId, String bankBurmeseName, String branchBurmeseName, String bankTownship, String bankState, String fromSim, String userId, int oSType, int otp, String phoneNumberWithCode, String beneficiaryMobNumber, String remarks, String email_add, String bankTownshipBurmeseName, String bankDivisionburmeseName, String bankNameburmeseName) {
        BankDetailsModel bankDetailsModel = new BankDetailsModel();
        bankDetailsModel.setPhonenumber(phoneNumberWithCode);
        bankDetailsModel.setAccountNumber(senderAccount);
        // Relies on populateFields having set isPassport. Any value other than true labels the ID
        // as NRC.
        if (isPassport)
            bankDetailsModel.setIDType("Passport");
        else
            bankDetailsModel.setIDType("NRC");
        bankDetailsModel.setIDNo(iDNumber);
        bankDetailsModel.setBankPhoneNumber(bankPhonenumber);
        bankDetailsModel.setAccountType(accountType);
        bankDetailsModel.setAccountName(senderName);
        bankDetailsModel.setBankName(bankName);
        bankDetailsModel.setBankBranchId(branchId);
        bankDetailsModel.setAccountModel(senderAccountModel);
        bankDetailsModel.setBranchAddress(bankAddress);
        bankDetailsModel.setState(bankState);
        bankDetailsModel.setTownship(bankTownship);
        bankDetailsModel.setOstype(oSType);
        bankDetailsModel.setOtp(otp);
        bankDetailsModel.setSimId(fromSim);
        bankDetailsModel.setMsId(userId);
        bankDetailsModel.setBranch(branch);
        bankDetailsModel.setBranchId(branchId);
        bankDetailsModel.setBankId(bankId);
        bankDetailsModel.setBankBurmeseName(bankBurmeseName);
        bankDetailsModel.setBranchBurmeseName(branchBurmeseName);
        bankDetailsModel.setBankState(bankState);
        bankDetailsModel.setBankTownship(bankTownship);
        bankDetailsModel.setBranchAddress2(bankAddress);
        bankDetailsModel.setBeneficiaryMobNumber(beneficiaryMobNumber);
        bankDetailsModel.setRemarks(remarks);
        bankDetailsModel.setEmailAddress(email_add);
        bankDetailsModel.setDisableSave(true);
        bankDetailsModel.setNewDivisionBurmese(bankDivisionburmeseName);
        bankDetailsModel.setNewTownshipBurmese(bankTownshipBurmeseName);
        bankDetailsModel.setNewBankNameBurmese(bankNameburmeseName);
        return bankDetailsModel;
    }

    // validate and proceed
    private void validateAndSubmit() {
        // An empty or whitespace-only amount stops with a toast. The balance and minimum checks
        // are not repeated here; validateAmount already ran them on each amount keystroke.
        if (amountEdit.getText().toString().trim().isEmpty()) {
            AppUtils2.showCustomToastString(getContext(), getString(R.string.please_enter_amount), false);
            return;

        } if(!AppUtils2.isLoggedIn()) {
            ScreenHelper sc = new ScreenHelper(getActivity(), getActivity());
            sc.startLoginActivity(ScreenHelper.LOGIN_TARGET, ScreenHelper.LOGIN_SOURCE);
            return;
        } else {
            String accountType = "";
            String idNumber;

            // Position 1 in the arguments marks the transfer as OtherAccount and any other value
            // as MyAccount. In both cases the ID number is taken from nrcEdit.
            if (this.getArguments().getInt(AppConstants2.Position) == 1) {
                idNumber = nrcEdit.getText().toString();
                accountType = "OtherAccount";
            } else {
                idNumber = nrcEdit.getText().toString();
                accountType = "MyAccount";
            }

            // Accepts either the localized label or the raw code, using the same four pairs that
            // populateFields uses to turn a saved code into a label. A saved SAV therefore shows
            // as its label and comes back here as SAV.
            if (this.accountTypeEdit.getText().toString().equals(getString(R.string.call_to_deposit_account)) || this.accountTypeEdit.getText().toString().equals("CDA")) {
                accountTypeCode = "CDA";
            } else if (this.accountTypeEdit.getText().toString().equals(getString(R.string.saving_account_new)) || this.accountTypeEdit.getText().toString().equals("SAV")) {
                accountTypeCode = "SAV";
            } else if (this.accountTypeEdit.getText().toString().equals(getString(R.string.current_account_new)) || this.accountTypeEdit.getText().toString().equals("CUR")) {
                accountTypeCode = "CUR";
            } else if (this.accountTypeEdit.getText().toString().equals(getString(R.string.atm_card_account)) || this.accountTypeEdit.getText().toString().equals("ACA")) {
                accountTypeCode = "ACA";
            }

            // Drops the first character of the stored number and prefixes 0095, so 0912345678
            // becomes 0095912345678. The stored value must be at least one character long, or
            // substring(1) throws.
            String numbertemp = AppPreferences.getInstance().getString("MOBILENO_CC", "");
            String phoneNumberWithCountryCode = "0095" + numbertemp.substring(1);
            bankDetails = new BankDetailsModel();
            // Bank and branch values come from the helpers filled in populateFields, while
            // township, state and the three Burmese names come straight from existingBankDetails.
            // parseInt throws NumberFormatException when the saved branch id is not numeric.
            bankDetails = buildBankDetails(bankDetailsHelper.getBankName(), holderNameEdit.getText().toString(), accountNumberEdit.getText().toString(), accountType, bankAccountEdit.getText().toString(), branchHelper.getBranchEAddress(), "", "", idNumber, branchHelper.getBranchEName(), branchHelper.getPhoneNumber(), accountTypeCode, Integer.parseInt(branchHelper.getBranchId()), bankDetailsHelper.getBankId(), bankDetailsHelper.getBankName(), bankDetailsHelper.getBurmeseName(), existingBankDetails.getTownship(), existingBankDetails.getState(), DbHelper.getInstance().getSimId(), DbHelper.getInstance().getCustomerId(), 0, 0, phoneNumberWithCountryCode, mobileNumberAutoComplete.getText().toString(), remarkEdit.getText().toString(), mailIdEditText.getText().toString(), existingBankDetails.getTownshipBurmeeseName(), existingBankDetails.getDivisionBurmeeseName(), existingBankDetails.getBankBurmeeseName());

            // Progress stays up for a fixed 3000 ms before proceedToConfirm runs. The getActivity
            // check skips confirmation when the fragment has been detached in the meantime.
            showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        proceedToConfirm();
                }
            }, 3000);
        }
    }


    /**
     * Callers compare this with MerchantCode and SubscriberCode to choose between the two
     * minimum-amount messages. An unset preference yields an empty string, which matches neither
     * and so selects the first message.
     */
    public  String getUserType() {
        return AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", "");
    }


    /**
     * Dismisses the progress started in validateAndSubmit. It then passes the model built there,
     * the amount text still containing its commas, and the account number text to the host, tagged
     * with the FROM_EXISTING_ACCOUNT ordinal.
     */
    private void proceedToConfirm() {
        hideProgress();
        double availableBal = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());

        String amount = amountEdit.getText().toString();
        String negativeamount = accountNumberEdit.getText().toString();
        double newfinal = Double.parseDouble(amount.replace(",", ""));
        hideKeyboard();
        sendMoneyListener.onDetailsChanged(bankDetails, bankDetails, amount, negativeamount, PaymentOption.TransferSource.FROM_EXISTING_ACCOUNT.ordinal());
    }

    /**
     * Acts on whichever view currently holds focus in the activity. With no activity or no focused
     * view it does nothing.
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

    /**
     * The dialog belongs to AppUtils2, and hideProgress dismisses it through the same helper
     * without checking for an activity.
     */
    public void showProgress() {
        if (getActivity() != null) {
            AppUtils2.showProgressDialog(getActivity(), "", false);
        }
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the changed field is identified by comparing text hash codes
        if (s.hashCode() == amountEdit.getText().hashCode()) {
            if (s.length() == 0) {
                clearAmountImage.setVisibility(View.GONE);
                amountLayout.setHint(getString(R.string.send_money_enteramount));
            } else {
                amountLayout.setHint(getString(R.string.send_money_amount));
                clearAmountImage.setVisibility(View.VISIBLE);
                validateAmount(s.toString());
            }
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
        // A leading space is trimmed and the method returns. Because this watcher stays attached
        // to the remark field, the setText call re-enters onTextChanged with the trimmed text.
        if (s.hashCode() == remarkEdit.getText().hashCode()) {
            String remark = remarkEdit.getText().toString();
            if (remark.startsWith(" ")) {
                remarkEdit.setText(remark.trim());
                remarkEdit.setSelection(remarkEdit.getText().length());
                return;
            } else {
                // An empty remark reverts the hint, stops watching the email field and cancels any
                // pending scroll.
                if (s.length() == 0) {
                    hasRemark = false;
                    remarkLayout.setHint(getString(R.string.remarks_enter));
                    mailIdEditText.removeTextChangedListener(this);
                    handler.removeCallbacks(scrollToBottomTask);


                } else {
                    // Collapses each run of two spaces per pass and re-enters through setText. A
                    // remark with four spaces in a row shrinks to two on the first pass and to one
                    // on the next.
                    if (s.toString().contains("  ")) {
                        remarkEdit.setText(remark.replace("  ", " "));
                        remarkEdit.setSelection(remarkEdit.getText().length());
                        return;
                    } else {
                        // A non-empty remark shows the email section and watches the email field
                        // again. The submit bar is visible only while the current email passes
                        // isValidEmail.
                        remarkLayout.setHint(getString(R.string.remarks_remove));
                        mailIdEditText.addTextChangedListener(this);
                        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
                        if (mailIdEditText.getText().toString().isEmpty()) {
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                        }
                        if(isValidEmail(mailIdEditText.getText().toString())) {
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                        }else
                        {
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                        }
                        // Cancelling before posting keeps at most one pending scroll, so the view
                        // scrolls 1500 ms after the last keystroke rather than once per keystroke.
                        handler.removeCallbacks(scrollToBottomTask);
                        handler.postDelayed(scrollToBottomTask, 1500);
                    }
                }
            }
        }
        // For the email field, empty text hides the submit bar. A leading space is trimmed and
        // double spaces are collapsed, each rewrite re-entering this method; otherwise the hint is
        // restored and the submit bar follows isValidEmail on the typed text.
        if (mailIdEditText.getText().hashCode() == s.hashCode()) {
            String mailId = mailIdEditText.getText().toString();
            if (s.length() == 0) {
                mailIdLayout.setHint(getString(R.string.benificary_your_email_enter));
                rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
            } else {
                if (mailId.startsWith(" ")) {
                    mailIdEditText.setText(mailId.trim());
                    mailIdEditText.setSelection(mailIdEditText.getText().length());
                } else {
                    if (s.toString().contains("  ")) {
                        mailIdEditText.setText(mailId.replace("  ", " "));
                        mailIdEditText.setSelection(mailIdEditText.getText().length());
                    }else{
                        mailIdLayout.setHint(getString(R.string.benificary_your_email));

                        if(isValidEmail(s)) {
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
                        }else
                        {
                            rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows a single-button dialog with the given message and icon, and alertdata decides whether
     * back or an outside tap can cancel it. When the message contains the personal-account string,
     * the OK button is hidden, the text turns white and the layout background changes.
     */
    public void showAlertDialog(String message, final int alert,boolean alertdata) {
        hideKeyboard();
        final Dialog dialog = new Dialog(getActivity());
        // requestWindowFeature has to be called before setContentView, which the order here keeps,
        // or the platform throws an AndroidRuntimeException.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView edtTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton tvOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton tvCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView imageAlert = (ImageView) dialog.findViewById(R.id.alert);
        imageAlert.setImageResource(alert);
        tvCancel.setVisibility(View.GONE);
        LinearLayout Mainlayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        edtTextView.setText(message);
        edtTextView.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(alertdata);
        if(message.contains(getActivity().getString(R.string.personal_account_text)))
        {
            tvOk.setVisibility(View.GONE);
            edtTextView.setTextColor(getActivity().getResources().getColor(R.color.white));

            Mainlayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        // OK clears the amount with the watcher detached, so neither validation nor reformatting
        // runs on the empty text. It also resets the hint, the clear icon and the inline error,
        // then after 300 ms sets numeric input and reopens the keyboard on the amount field.
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.removeTextChangedListener(SendMoneyToExistingAccount.this);
                amountEdit.setText("");
                clearAmountImage.setVisibility(View.GONE);
                amountLayout.setHint(getString(R.string.send_money_enteramount));
                amountEdit.clearFocus();
                amountEdit.addTextChangedListener(SendMoneyToExistingAccount.this);
                amountLayout.setErrorEnabled(false);
                amountLayout.setError(null);
                dialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        AppUtils2.showKeyboard(amountEdit);
                    }
                }, 300);
            }
        });
        dialog.show();


    }

    /**
     * The check path depends on the bank. For the bank in cooperativeBankName only amount against
     * balance is tested. Every other bank goes through checkAmountStatus; status 1 and 2 show a
     * dialog and hide the account fields, status 3 shows a dialog and leaves the fields as they
     * were, and status 0 adds the minimum of 1 as an inline error.
     */
    private void validateAmount(String amount) {
        // bankDetailsHelper is null only before populateFields has run, and in that case this
        // branch is skipped.
        if (bankDetailsHelper != null && AppUtils2.toSafeString(bankDetailsHelper.getBankName()).equals(cooperativeBankName)) {
            try {
                double availableBal = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
                // Commas added by the formatter are removed before parsing, so an amount of 6,000
                // against a balance of 5000 parses to 6000, triggers the exceed dialog and hides
                // the fields.
                double newfinal = Double.parseDouble(amountEdit.getText().toString().replaceAll(",", ""));
                if (newfinal > availableBal) {
                    showAlertDialog(getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet,false);
                    hideAccountFields();
                } else {
                    showAccountFields();
                }

            } catch (Exception ex) {

            }
            return;
        } else if (checkAmountStatus() == 3) {
            showAlertDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet,false);
        } else if (checkAmountStatus() == 1) {
            if(!getUserType().equals(AppConstants2.MerchantCode) && !getUserType().equals(AppConstants2.SubscriberCode)) {
                showAlertDialog(getString(R.string.send_money_bankmore_ad), R.drawable.send_money_to_wallet,false);
            }else{
                showAlertDialog(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet,false);
            }
            hideAccountFields();
        } else if (checkAmountStatus() == 2) {
            showAlertDialog(getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet,false);
            hideAccountFields();
        } else {
            // Reached on status 0. An amount of 0.5 is below 1 and sets the inline error, while 1
            // or more clears the error and shows the account fields.
            if (Double.parseDouble(amountEdit.getText().toString().replaceAll(",", "")) >= 1) {
                amountLayout.setErrorEnabled(false);
                amountLayout.setError(null);
                showAccountFields();

            } else {
                amountLayout.setErrorEnabled(true);
                SpannableString s2 ;
                if(!getUserType().equals(AppConstants2.MerchantCode) && !getUserType().equals(AppConstants2.SubscriberCode) ) {
                     s2 = new SpannableString(getString(R.string.send_money_bankmore_ad));
                }else{
                     s2 = new SpannableString(getString(R.string.send_money_bankmore_pm));
                }
                // The span covers the whole message, from 0 to its length, so the app typeface
                // applies to the entire error text.
                s2.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getActivity())), 0, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                amountLayout.setError(s2);
                hideAccountFields();

            }
        }
    }

    // 3: balance unavailable, 1: balance below 1, 2: amount exceeds balance, 0: ok
    private int checkAmountStatus() {
        // The balance must be neither empty nor the literal text null before it is parsed.
        // BigDecimal plus toPlainString removes exponent form, so a stored 1E+3 becomes 1000.
        if (!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null") && AppPreferences.getInstance().getBalance(getActivity()) != null) {
            double availableBal = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
            double newfinal = Double.parseDouble(amountEdit.getText().toString().replaceAll(",", ""));
            // The balance is tested before the amount. With a balance of 0.5 the result is 1 even
            // for an amount of 0.2.
            if (1 > availableBal) {
                return 1;
            } else if (newfinal > availableBal) {
                return 2;
            } else
                return 0;
        } else {
            return 3;
        }
    }

    /**
     * Unchecks the toggle and hides every section below the amount, including the bank account
     * block that the toggle opens.
     */
    private void hideAccountFields() {
        toggleButton.setChecked(false);
        rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.GONE);
        toggleButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.mybankaccountlayout).setVisibility(View.GONE);
    }

    /**
     * Runs on each valid amount keystroke, so each such keystroke also unchecks the toggle. Unlike
     * hideAccountFields, it does not touch the bank account block.
     */
    private void showAccountFields() {
        toggleButton.setChecked(false);
        rootView.findViewById(R.id.myselectbank_layout).setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccounttype_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccountnumber_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccount_mobilenumberlayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.sendmoney_remarks_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.sendmoney_mailid_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.bottom_buttonlayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Hides every section, finds each view and attaches listeners, then calls populateFields
     * before the toggle is looked up. The amount and mobile watchers are attached here, but the
     * email and remark watchers are attached only at the end of populateFields, after their saved
     * text is in place.
     */
    private void initViews() {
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
        disableActionMode(holderNameEdit);
        holderNameEdit.setLongClickable(false);
        holderNameEdit.setTextIsSelectable(false);
        holderNameLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_name);
        mobileLayout = (TextInputLayout) rootView.findViewById(R.id.mobtext);
        mobileLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        bankSelectLayout = (TextInputLayout) rootView.findViewById(R.id.view11);
        nrcLayout = (TextInputLayout) rootView.findViewById(R.id.nrc_layout);
        bankSelectLayout.setHint(getString(R.string.send_money_selectbank));
        accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.myaccount_text);
        accountTypeLayout = (TextInputLayout) rootView.findViewById(R.id.input_my_account);
        remarkLayout = (TextInputLayout) rootView.findViewById(R.id.remarktext);
        mailIdLayout = (TextInputLayout) rootView.findViewById(R.id.mailidtext);
        mailIdLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        amountEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Amount);
        disableActionMode(amountEdit);
        CommonUtils.setRestrictedFiltersBasic(amountEdit ,11);
        amountEdit.setLongClickable(false);
        amountEdit.setTextIsSelectable(false);

        mailIdEditText = (EditText) rootView.findViewById(R.id.my_mailid);
        disableActionMode(mailIdEditText);
        mailIdEditText.setLongClickable(false);
        mailIdEditText.setTextIsSelectable(false);


        networkTelecomText = (CustomTextView) rootView.findViewById(R.id.network_telecom);
        networkTelecomText.setText("");
        remarkEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_remark);
        disableActionMode(remarkEdit);
        remarkEdit.setLongClickable(false);
        remarkEdit.setTextIsSelectable(false);

        selectBankEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_selectbank);
        disableActionMode(selectBankEdit);
        selectBankEdit.setLongClickable(false);
        selectBankEdit.setTextIsSelectable(false);

        bankAccountEdit = (BankCustomEditText) rootView.findViewById(R.id.myBankAccountview);
        disableActionMode(bankAccountEdit);
        bankAccountEdit.setLongClickable(false);
        bankAccountEdit.setTextIsSelectable(false);

        mobileNumberAutoComplete = (CustomAutoCompleteTextView) rootView.findViewById(R.id.myaccount_Mobilenumber);
        disableActionMode(mobileNumberAutoComplete);
        mobileNumberAutoComplete.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        mobileNumberAutoComplete.addTextChangedListener(this);
        mobileNumberAutoComplete.setLongClickable(false);
        mobileNumberAutoComplete.setTextIsSelectable(false);

        rootView.findViewById(R.id.send_moneyto_bank).setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.taxtext);
        amountLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        nrcEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_nrc);
        disableActionMode(nrcEdit);
        nrcEdit.setLongClickable(false);
        nrcEdit.setTextIsSelectable(false);
        accountNumberEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accountnumber);
        disableActionMode(accountNumberEdit);
        accountNumberEdit.setLongClickable(false);
        accountNumberEdit.setTextIsSelectable(false);
        otherAccountNrcEdit = (BankCustomEditText) rootView.findViewById(R.id.other_account_nrc);
        disableActionMode(otherAccountNrcEdit);
        otherAccountNrcEdit.setLongClickable(false);
        otherAccountNrcEdit.setTextIsSelectable(false);

        otherAccountNrcEdit.setOnClickListener(this);


        divisionAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_division);
        townshipAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_auto_township);
        nrcLastNoEdit = (BankCustomEditText) rootView.findViewById(R.id.edt_nrc_last_no);
        disableActionMode(nrcLastNoEdit);
        nrcLastNoEdit.setLongClickable(false);
        nrcLastNoEdit.setTextIsSelectable(false);
        accountTypeEdit = (BankCustomEditText) rootView.findViewById(R.id.myaccount_Accounttype);
        disableActionMode(accountTypeEdit);
        accountTypeEdit.setLongClickable(false);
        accountTypeEdit.setTextIsSelectable(false);


        rootView.findViewById(R.id.clear_account).setVisibility(View.GONE);
        rootView.findViewById(R.id.contact_icon).setVisibility(View.GONE);
        rootView.findViewById(R.id.close).setVisibility(View.GONE);
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber_enter));
        // When the last-number field is already empty, a delete key-down opens the prefix dialog
        // built from nrcPrefix plus nrcSuffix. Returning false lets the key go on to the view in
        // every case.
        nrcLastNoEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (nrcLastNoEdit.getText().toString().length() == 0)
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DEL)

                            showNrcPrefixDialog(nrcPrefix + nrcSuffix);
                    }

                return false;
            }
        });
        CommonUtils.setRestrictedFiltersWithHyphen(nrcLastNoEdit, 6);
        nrcLastNoEdit.addTextChangedListener(this);
        nrcNumberAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.registration_page_edt_nrcno);
        rootView.findViewById(R.id.registration_page__nrc_clear).setOnClickListener(this);
        nrcTextLayout = (LinearLayout) rootView.findViewById(R.id.nrc_textlayout);
        resetNrcLayout = (RelativeLayout) rootView.findViewById(R.id.reset_nrc);
        populateFields();
        toggleButton = (ToggleButton) rootView.findViewById(R.id.toggle);
        toggleButton.setOnClickListener(this);
        // Consuming delete on both key-down and key-up keeps delete key events from erasing the
        // prefilled account number. All other keys pass through.
        accountNumberEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // swallow backspace
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scrolls to a y offset of 3000, which ScrollView clamps to its maximum scroll, so the view
     * ends at the bottom whenever the content is at most that tall beyond the viewport.
     */
    Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, 3000);
        }
    };

    /**
     * Returning false from onCreateActionMode cancels the selection action mode, so no cut, copy
     * or paste menu appears. Together with the long-click and selectable settings at each call
     * site, this keeps the clipboard out of these fields.
     */
    private void disableActionMode(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Same callback as the EditText overload. Java picks this one for any argument declared as
     * BankCustomEditText.
     */
    private void disableActionMode(BankCustomEditText editText) {
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Same callback again, picked for arguments declared as CustomAutoCompleteTextView, such as
     * the mobile field.
     */
    private void disableActionMode(CustomAutoCompleteTextView editText) {
        editText.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Requires the arguments to hold an ExistingbankdetailsModel under AppConstants2.Data. It
     * fills the form from that model, makes every prefilled field non-focusable so only amount,
     * remark and email accept input, and copies bank, branch, division and township values into
     * the helpers that validateAndSubmit reads later.
     */
    private void populateFields() {
        bankDetailsHelper = new SendMoneyBankInfo();
        divisionHelper = new DivisionInfo();
        townshipHelper = new TownshipInfo();
        branchHelper = new BranchInfo();
        existingBankDetails = (ExistingbankdetailsModel) this.getArguments().getSerializable(AppConstants2.Data);
        rootView.findViewById(R.id.myaccount_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccountnrc_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.myaccountamount_layout).setVisibility(View.VISIBLE);
        holderNameEdit.setText(existingBankDetails.getAccountName());
        holderNameEdit.setFocusable(false);
        holderNameEdit.setFocusableInTouchMode(false);
        // The stored ID uses @ where the display shows /, so A@B appears as A/B in nrcEdit.
        String  nrc = existingBankDetails.getIdNo().replaceAll("@","/");
        // Only the exact text Passport counts as a passport. Any other ID type is treated as NRC
        // here and in buildBankDetails.
        isPassport = existingBankDetails.getIdType().equals("Passport");
        if (isPassport)
            nrcLayout.setHint(getActivity().getString(R.string.passport_no));
        else
            nrcLayout.setHint(getActivity().getString(R.string.send_moneytobank_nrc));
        nrcEdit.setText(nrc);
        nrcEdit.setFocusable(false);
        nrcEdit.setFocusableInTouchMode(false);
        amountEdit.requestFocus();

        // parseInt throws NumberFormatException when the saved bank id is not numeric, and
        // populateFields stops at that point.
        bankDetailsHelper.setBankId(Integer.parseInt(existingBankDetails.getBankId()));
        bankDetailsHelper.setBankName(existingBankDetails.getBankName());
        bankDetailsHelper.setBurmeseName(existingBankDetails.getBankBurmeeseName());
        branchHelper.setBranchEAddress(existingBankDetails.getBranchAddress());
        // An empty Burmese branch address falls back to the English address for the Burmese
        // summary below.
        if (existingBankDetails.getBranchBurmeseAddress().equalsIgnoreCase(""))
            branchHelper.setBranchBAddress(existingBankDetails.getBranchAddress());
        else
            branchHelper.setBranchBAddress(existingBankDetails.getBranchBurmeseAddress());
        branchHelper.setBranchEName(existingBankDetails.getBranchName());
        branchHelper.setBranchBName(existingBankDetails.getBranchBurmeseName());
        branchHelper.setPhoneNumber(existingBankDetails.getBankPhoneNumber());
        branchHelper.setBranchId(existingBankDetails.getBranchid());
        // Only the names for the active language are filled: Burmese division and township when
        // lang is my (also the default when unset), English ones otherwise. The summary below
        // reads the same set.
        if(AppPreferences.getInstance().getString("lang","my").equalsIgnoreCase("my")){
            divisionHelper.setDivisionBName(existingBankDetails.getDivisionBurmeeseName());
           townshipHelper.setTownshipBName(existingBankDetails.getTownshipBurmeeseName());
        }
        else {
            divisionHelper.setDivisionEName(existingBankDetails.getState());
            townshipHelper.setTownshipEName(existingBankDetails.getTownship());
        }
        // Turns the saved type, given either as a code or as a label, into the localized label. A
        // value matching none of the four pairs leaves accountTypeEdit unchanged.
        if (existingBankDetails.getAccountType().equals(getString(R.string.call_to_deposit_account)) || existingBankDetails.getAccountType().equals("CDA")) {
            this.accountTypeEdit.setText(getString(R.string.call_to_deposit_account));
        } else if (existingBankDetails.getAccountType().equals(getString(R.string.saving_account_new)) || existingBankDetails.getAccountType().equals("SAV")) {
            this.accountTypeEdit.setText(getString(R.string.saving_account_new));
        } else if (existingBankDetails.getAccountType().equals(getString(R.string.current_account_new)) || existingBankDetails.getAccountType().equals("CUR")) {
            this.accountTypeEdit.setText(getString(R.string.current_account_new));
        } else if (existingBankDetails.getAccountType().equals(getString(R.string.atm_card_account)) || existingBankDetails.getAccountType().equals("ACA")) {
            this.accountTypeEdit.setText(getString(R.string.atm_card_account));
        }
        accountTypeLayout.setHint(getString(R.string.send_money_accounttype));
        accountTypeLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        this.accountTypeEdit.setFocusable(false);
        this.accountTypeEdit.setFocusableInTouchMode(false);

        if(AppPreferences.getInstance().getString("lang","my").equalsIgnoreCase("my")){
            selectBankEdit.setText(bankDetailsHelper.getBurmeseName());
        }else{
            selectBankEdit.setText(bankDetailsHelper.getBankName());
        }

        // Builds a multi-line bank summary. Bank A, Main, 1 Road, North and phone 123 give "Bank
        // A,\nMain,\n1 Road\nNorth,\n123", with no comma after the address, and the last line and
        // its preceding comma are dropped when the branch phone is empty.
        if(AppPreferences.getInstance().getString("lang","my").equalsIgnoreCase("my")){
            String bankName = bankDetailsHelper.getBurmeseName();
            String branchName = branchHelper.getBranchBName();
            String branchAddress = branchHelper.getBranchBAddress();
            String division = divisionHelper.getDivisionBName();
            String phoneNumber = "";
            String stringpn="";
            if(!branchHelper.getPhoneNumber().equals("")){
                if (branchHelper.getPhoneNumber() != null)
                    phoneNumber = branchHelper.getPhoneNumber();
                stringpn = bankName + "," + "\n" + branchName + "," + "\n" + branchAddress + "\n" + division + "," + "\n" + phoneNumber;
            }else {
                stringpn = bankName + "," + "\n" + branchName + "," + "\n" + branchAddress + "\n" + division;
            }


            bankAccountEdit.setText(stringpn);}
        else{
            String bankName = bankDetailsHelper.getBankName();
            // Sets the same English name that the earlier language check already wrote, so the
            // result is identical either way.
            selectBankEdit.setText(bankName);
            String branchName = branchHelper.getBranchEName();
            String branchAddress = branchHelper.getBranchEAddress();
            String division = divisionHelper.getDivisionEName();
            String phoneNumber = "";
            String stringpn="";
            if(!branchHelper.getPhoneNumber().equals("")){
                if (branchHelper.getPhoneNumber() != null)
                    phoneNumber = branchHelper.getPhoneNumber();
                stringpn = bankName + "," + "\n" + branchName + "," + "\n" + branchAddress + "\n" + division + "," + "\n" + phoneNumber;

            }else

            stringpn = bankName + "," + "\n" + branchName + "," + "\n" + branchAddress + "\n" + division;

            bankAccountEdit.setText(stringpn);
        }
        selectBankEdit.setFocusable(false);
        selectBankEdit.setFocusableInTouchMode(false);
        bankSelectLayout.setHint(getString(R.string.send_money_bank));

        bankAccountEdit.setFocusable(false);
        bankAccountEdit.setFocusableInTouchMode(false);
        mobileNumberAutoComplete.setText(existingBankDetails.getBeneficiaryMobNumber());
        // The operator name is derived from the saved beneficiary number and shown next to the
        // read-only mobile field.
        String networkTelecom = AppUtils2.getMobileOperatorName(existingBankDetails.getBeneficiaryMobNumber());
        networkTelecomText.setText(networkTelecom);
        accountNumberEdit.setText(existingBankDetails.getAccountNumber());
        mobileNumberAutoComplete.setFocusable(false);
        mobileNumberAutoComplete.setFocusableInTouchMode(false);
        accountNumberEdit.setFocusable(false);
        accountNumberEdit.setFocusableInTouchMode(false);
        remarkEdit.setText("");
        mailIdEditText.setText(existingBankDetails.getEmail_add());
        accountNumberLayout.setHint(getString(R.string.send_money_accountnumber));
        remarkEdit.setText(existingBankDetails.getRemarks());
        // The remark hint reflects whether the saved remark is empty, so getRemarks must not
        // return null here.
        if (existingBankDetails.getRemarks().length() == 0) {
            remarkLayout.setHint(getString(R.string.remarks_enter));
        } else {
            remarkLayout.setHint(getString(R.string.remarks_remove));
        }
        // Attached only after the saved email and remark are written, so filling them does not
        // show the email section, move the submit bar or schedule a scroll.
        mailIdEditText.addTextChangedListener(this);
        remarkEdit.addTextChangedListener(this);
        // Open Keyboard
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Numeric input is set just before the keyboard opens, 300 ms after population, so
                // the number pad appears on the focused amount field.
                amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                AppUtils2.showKeyboard(amountEdit);
            }
        }, 300);


    }

    @Override
    public void onDropDownClick(View view) {
        // The clicked row carries its ConstactModel as the view tag. A new helper built from that
        // contact's name and number is dispatched with this fragment as callback, and the
        // drop-down is closed straight away.
        ConstactModel tag = (ConstactModel) view.getTag();
        contactHelper =new PhoneNumberHelper(tag.getName(),tag.getMobileNo(),getContext(),this);
        contactHelper.dispatchNumber();
        mobileNumberAutoComplete.dismissDropDown();



    }

    /**
     * Applies the hyphen-aware filter with limit 11 to the mobile field, then writes the value
     * that arrives as otp into it.
     */
    @Override
    public void onDomesticTransfer(String name, String passportNo, int OsType, String otp, String accountNo) {
        CommonUtils.setRestrictedFiltersWithHyphen(mobileNumberAutoComplete ,11);
        mobileNumberAutoComplete.dismissDropDown();
        mobileNumberAutoComplete.setText(otp);

    }

    @Override
    public void onForeignTransfer(String name, String passportNo, int OsType, String otp, String accountNo) {

    }

    @Override
    public void onAmountError(int amount) {

    }

    @Override
    public void onAmountChecked(int amount) {

    }

    /**
     * Appends the number, with the stored country code, to cashBankOutNumbers, then posts the
     * first stored profile together with the whole list under request code 100459. With no stored
     * profile the number is added in memory, but nothing is sent or saved.
     */
    void registerMsisdn(String mobileMo) {
        CashBankOutNoModel cashBankOutNoModel = new CashBankOutNoModel();
        cashBankOutNoModel.setCountrycode(AppPreferences.getInstance().getCountryCode(getActivity()));
        cashBankOutNoModel.setMsisidn(mobileMo);
        cashBankOutNumbers.add(cashBankOutNoModel);
        ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
        if (profiles.size() > 0) {
            Profile profile = profiles.get(0);
            // These setters change the in-memory profile only. The request body below is built
            // field by field from it, and nothing here writes the profile back to ProfileStore.
            profile.setProfilePic("");
            profile.setsignature("");
            profile.setSecureToken(AppPreferences.getInstance().getString("token", ""));
            profile.setPassword(AppPreferences.getInstance().getPassword(getActivity()));
            profile.setMsisdn(cashBankOutNumbers);
            profile.setBankDetails(DbHelper.getInstance().getBankDetails());

            Gson gson = new Gson();
            JsonArray jsonList = new JsonArray();
            // Gson serializes each CashBankOutNoModel into a JSON object, so the property names
            // inside MerBenefNumberList follow that model's field names.
            for (int i=0; i  < cashBankOutNumbers.size();i++){
                JsonElement jsonElement = gson.toJsonTree(cashBankOutNumbers.get(i));
                jsonList.add(jsonElement);
            }

            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("Address1", profile.getAddress1());
            requestBody.addProperty("BusinessCategory", profile.getBusinessCategory());
            requestBody.addProperty("BusinessType", profile.getBusinessType());
            requestBody.addProperty("DateOfBirth", profile.getDateOfBirth());
            requestBody.addProperty("EmailId", profile.getEmailID());
            requestBody.addProperty("Father", profile.getFather());
            requestBody.addProperty("Gender", "" + profile.getGender());
            requestBody.addProperty("LType", profile.getlType());
            requestBody.addProperty("Language", profile.getLanguage());
            requestBody.addProperty("MobileNumber", profile.getMobileNumber());
            requestBody.addProperty("NRC", profile.getNRC());
            requestBody.addProperty("Name", profile.getName());
            requestBody.addProperty("OSType", Integer.valueOf(profile.getOSType()));
            requestBody.addProperty("Password", AppPreferences.getInstance().getPassword(getActivity()));
            requestBody.addProperty("Phone", profile.getPhone());
            requestBody.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
            requestBody.addProperty("State", profile.getState());
            requestBody.addProperty("Township", profile.getTownship());
            requestBody.add("MerBenefNumberList", jsonList);

            showProgress();
            NetworkRequestSender jsonAbstractRequestSender = new NetworkRequestSender(getActivity(), this);
            jsonAbstractRequestSender.postJsonWithText(ApiUrls.merBenefNumberUrl, 100459, requestBody);
        }

    }


    /**
     * Routes each reply by the code it was sent with. Once the fragment is detached every reply is
     * ignored, including the progress dismissal.
     */
    @Override
    public <T> void requestSuccess(int statusCode, T response) {
        if (getActivity() != null) {
            switch (statusCode) {
                // Strips commas from the amount before comparing it with balance and the minimum
                // of 1. An amount of 2,500 becomes 2500, which shows the exceed dialog against a
                // balance of 2000 and forwards the model to the host against a balance of 3000.
                case 10361:
                    hideProgress();
                    try {
                        boolean isSuccessResponse = ApiJsonHelper.isSuccessResponse(response.toString());
                        if (isSuccessResponse) {
                            String loyaltyPoint="";
                            double availableBal = Double.valueOf(new BigDecimal(AppPreferences.getInstance().getBalance(getActivity())).toPlainString());
                            String newAmount = amountEdit.getText().toString();
                            String negativeAccount = accountNumberEdit.getText().toString();
                            if (newAmount.contains(",")) {
                                loyaltyPoint = newAmount.replace(",","");
                            } else {
                                if(!getUserType().equals(AppConstants2.MerchantCode)&& !getUserType().equals(AppConstants2.SubscriberCode)) {
                                new CommonUtils(getActivity(),getActivity()).showDialog(getString(R.string.send_money_bankmore_ad), R.drawable.send_money_to_wallet);
                                }else{
                                    new CommonUtils(getActivity(),getActivity()).showDialog(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet);
                                }
                            }
                            double newfinal = Double.parseDouble(loyaltyPoint);
                            if (availableBal < newfinal) {
                                CommonUtils commonUtils = new CommonUtils(getActivity(),getActivity());
                                commonUtils.showDialog(getString(R.string.send_money_moneyexceed), R.drawable.send_money_to_wallet);
                            } else if (1 > newfinal) {

                                if(!getUserType().equals(AppConstants2.MerchantCode) && !getUserType().equals(AppConstants2.SubscriberCode)) {
                                    new CommonUtils(getActivity(),getActivity()).showDialog(getString(R.string.send_money_bankmore_ad), R.drawable.send_money_to_wallet);
                                }else{
                                    new CommonUtils(getActivity(),getActivity()).showDialog(getString(R.string.send_money_bankmore_pm), R.drawable.send_money_to_wallet);
                                }

                            } else {
                                hideKeyboard();
                                sendMoneyListener.onDetailsChanged(bankDetails,bankDetails, newAmount, negativeAccount,PaymentOption.TransferSource.FROM_EXISTING_ACCOUNT.ordinal());
                            }
                        } else {
                            CommonUtils commonUtils = new CommonUtils(getActivity(),getActivity());
                            commonUtils.showDialog(getString(R.string.error_account_number), R.drawable.send_money_to_wallet);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to registerMsisdn. Code 200 shows a success toast and replaces the local
                // table with the in-memory list, -1 shows the generic API error, and any other
                // code shows the server's message.
                case 100459: {
                    try {
                        hideProgress();
                        CommomResponse jsonResponse = (CommomResponse) response;
                        if (jsonResponse.getCode().equalsIgnoreCase("200")) {
                            AppUtils2.showCustomToastBoxed(getActivity(), R.string.msidn_success, true);
                            saveCashBankOutNumbers(cashBankOutNumbers);
                        } else if (jsonResponse.getCode().equalsIgnoreCase("-1")) {
                            AppUtils2.showCenterToast(((Context)getActivity()), getString(R.string.api_error2));
                        } else {
                            AppUtils2.showCenterToast(((Context)getActivity()), jsonResponse.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                }
                // Reply to fetchAdvNumber. On 200 the Data field is parsed as JSON and its
                // PhoneNumber is stored in preferences. When that number is missing from
                // cashBankOutNumbers it is registered, so a list holding A and B with a returned C
                // triggers registration, while a returned B does not.
                case 5555444:
                    hideProgress();
                    CommomResponse commomResponse = (CommomResponse) response;
                    String code = commomResponse.getCode();
                    String mgs = commomResponse.getMsg();
                   if (code.equals("200")) {
                       String data = commomResponse.getData();
                       try {
                           JSONObject jsonObject = new JSONObject(data);
                           String advPhoneNumber = jsonObject.getString("PhoneNumber");
                           AppPreferences.getInstance().putValue("SEND_MONEY_TO_BANK_ADV_NUMBER", advPhoneNumber);
                           Boolean isExistingNumber = false;
                           // The loop keeps scanning after a match, and a single equal msisdn
                           // anywhere in the list is enough to skip registration.
                           for (int target = 0; target < cashBankOutNumbers.size(); target++) {
                               if (cashBankOutNumbers.get(target).getMsisidn().equals(advPhoneNumber)) {
                                   isExistingNumber = true;
                               }
                           }
                           if (!isExistingNumber) {
                             registerMsisdn(advPhoneNumber);
                           }

                       } catch (JSONException e) {
                           e.printStackTrace();
                       }

                   }
                    break;
            }
        }
    }


    /**
     * Every failed request, whatever its code, dismisses progress and shows the connection
     * message, and nothing is retried.
     */
    @Override
    public <T> void requestFailure(int statusCode, T response) {
        if (getActivity() != null) {
            hideProgress();
            CommonUtils commonUtils = new CommonUtils(getActivity(),getActivity());
            commonUtils.showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.send_money_to_wallet,false);
        }
    }

    /**
     * Handled like requestFailure, except that the dialog shows the opps_msg text.
     */
    @Override
    public void requestInternetIssue(int statusCode) {
        if (getActivity() != null) {
            hideProgress();
            CommonUtils commonUtils = new CommonUtils(getActivity(),getActivity());
            commonUtils.showDismissableDialog(getString(R.string.opps_msg), R.drawable.send_money_to_wallet,false);
        }
    }


    /**
     * Replaces the whole table: every row is deleted through the content provider first, then the
     * full list is bulk-inserted, so the table is empty between the two calls. A null or empty
     * list, or a finishing or missing activity, leaves the table untouched.
     */
    private void saveCashBankOutNumbers(List<CashBankOutNoModel> cashBankOutNumbers) {

        if (getActivity() == null || getActivity().isFinishing() || cashBankOutNumbers == null || cashBankOutNumbers.size() <= 0)
            return;
        ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
        for (int index = 0; index < cashBankOutNumbers.size(); index++) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("Msisidn", cashBankOutNumbers.get(index).getMsisidn());
            contentValue.put("Countrycode", cashBankOutNumbers.get(index).getCountrycode());
            contentValuesArrayList.add(contentValue);
        }
        getActivity().getContentResolver().delete(ProviderContract.CashBankOutNumberColumns.contentUri, null, null);
        ContentValues[] bulkCashBankOutNumbers = contentValuesArrayList.toArray(new ContentValues[contentValuesArrayList.size()]);
        getActivity().getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri, bulkCashBankOutNumbers);

    }


    /**
     * The title view is hidden, so the title text is set but never shown. OK dismisses the dialog
     * and then calls the host's onBackPressed, so confirming leaves this screen.
     */
    public void showTitledDialog(String title, String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_default_mo_no);
        final CustomTextView edtTextView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView dialog_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        dialog_title.setVisibility(View.GONE);
        final CustomTextView tvOk = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        final CustomTextView tvCancel = (CustomTextView) dialog.findViewById(R.id.tv_cancel);

        edtTextView.setText(message);
        tvOk.setText(R.string.dialog_ok);
        dialog_title.setText(title);
        tvCancel.setVisibility(View.GONE);
        dialog_title.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();

            }
        });

        if (!dialog.isShowing()) dialog.show();
    }
}
