/*
 * Runs a step-by-step cash-out form. The user picks a payment option from a child OptionToAddMoney
 * fragment, chooses their own account or another account, and enters and confirms a mobile number.
 * A lookup then returns the account holder's name, and the user enters an amount whose fees and
 * total come from the option's service config. Each completed step reveals the next layout, and
 * most edits to an earlier field empty and hide the later ones, so fields do not keep values from
 * an earlier state. This one fragment is the TextWatcher for every input and tells them apart
 * inside onTextChanged; programmatic resets detach it first so they do not set off further resets.
 * Lookup and transfer replies arrive through RequestCallback flags 21, 101, 102 and 103, while a
 * submit is handed to the host activity's DualClickListener with a signed parameter map.
 */
package com.melvivia.digitalkyats.cashInOutModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.add_money.OptionToAddMoney;
import com.melvivia.digitalkyats.utils.ClearableEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.ContactAdapter;
import garteto.ContactsRepository;
import garteto.DataCallback;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.NetworkRequestSender;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.PhoneNumberHelper;
import garteto.ProgressDialogs;
import garteto.RequestCallback;
import garteto.ScreenHelper;
import garteto.ValueHolder;

/**
 * The fragment is itself the text watcher, the click and touch listener, and the network callback.
 * The same instance is therefore registered on many views and must branch on which view or text
 * fired. DropDownClickListener receives taps on contact rows, and PhoneNumberCallback receives the
 * number that PhoneNumberHelper resolves.
 */
public class CashOutOptionFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, RequestCallback, ContactAdapter.DropDownClickListener, PhoneNumberHelper.PhoneNumberCallback {

    /**
     * These host-activity callbacks are assigned in onAttach only when the context is an
     * AppCompatActivity; otherwise they stay null. balanceListener serves the lock icon,
     * dialogListener receives the submit request, and optionsListener receives the contact-picker
     * tap.
     */
    private DataCallback balanceListener;
    private DualClickListener dialogListener;
    private OnContactActionListener optionsListener;
    /**
     * Becomes true once refreshBalanceDisplay has shown the balance; while it is false, a tap on
     * the lock icon calls balanceListener.onCancel2.
     */
    private boolean balanceShown = false;
    /**
     * Device contacts are loaded once in setupContactAdapter and sorted by name to feed the mobile
     * number dropdown.
     */
    private ArrayList<ConstactModel> contacts;
    private ContactAdapter contactAdapter;
    private String countryCode;
    private PhoneNumberHelper contactSender;
    /**
     * Posts autoFillNumberTask. It is created in onViewCreated on the main thread, so the task may
     * touch views.
     */
    private Handler uiHandler;
    /**
     * Used only to debounce scrollDownTask. Callers remove any pending post before posting a new
     * one, so a burst of typing ends in one scroll after the last change.
     */
    private Handler scrollHandler;
    private CustomAutoCompleteTextView mobileAutoComplete;
    private EditText confirmNumberEdit;
    private BankCustomEditText customerNameEdit;
    private BankCustomEditText amountEdit;
    private BankCustomEditText commentsEdit;
    private BankCustomEditText depositByEdit;
    /**
     * The view passed to onViewCreated; every later findViewById for layouts goes through it.
     */
    private View rootView;
    /**
     * Null until onPaymentOptionSelected runs. Its service config drives the fee calculation, the
     * amount range check and the choice of submit branch.
     */
    private PaymentOption selectedOption;
    private BankCustomEditText myAccountNumberEdit;
    /**
     * Holds the most recent dialog from showProgress, so hideProgress dismisses only the latest
     * one.
     */
    private ProgressDialog progressDialog;
    private NestedScrollView scrollView;
    private CustomTextView mainBalanceText, accountTypeText, selectOptionsText, bankChargesFeeText, serviceFeeTypeText;
    private ImageView lockIcon, arrowIcon;
    private TextInputLayout depositByLayout, mobileInputLayout, confirmInputLayout;
    private LinearLayout accountDropdown;
    /**
     * Despite its name, this tracks whether the account-type dropdown is collapsed. expandView
     * returns false and collapseView returns true, and each toggle stores that result here. It
     * starts true, matching the dropdown being hidden in bindViews.
     */
    private boolean myAccountSelected = true;
    private boolean mainOptionsExpanded = true;
    private boolean confirmNumberShown = true;
    private boolean customerNameShown = true;
    private boolean amountShown = true;
    private boolean feeShown = true;
    private boolean commentsShown = true;
    /**
     * Fee results from calculateFees, in the same units as the amount. isAmountInRange compares
     * totalAmount, fees included, against the option's limits, and buildTransferParams sends all
     * three as plain decimal strings.
     */
    private double serviceFee = 0.0, bankCharges = 0.0, totalAmount = 0.0;
    private BankCustomEditText serviceFeeEdit, bankChargesEdit, totalAmountEdit;

    private TextInputLayout nameLayout, commentsLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The three casts assume the activity implements OnContactActionListener, DataCallback and
        // DualClickListener. An AppCompatActivity that lacks any of them throws ClassCastException
        // here.
        if (context instanceof AppCompatActivity) {
            optionsListener = (OnContactActionListener) context;
            balanceListener = (DataCallback) context;
            dialogListener = (DualClickListener) context;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created on the main thread so that posted tasks run where views may be changed.
        uiHandler = new Handler();
        rootView = view;
        // bindViews must run before refreshBalanceDisplay, which uses lockIcon, mainBalanceText
        // and rootView set up here.
        this.bindViews(view);
        this.refreshBalanceDisplay();
    }

    private void bindViews(View view) {
        scrollHandler = new Handler();
        // The child fragment fills inner_container, which showPaymentOptions shows and
        // onPaymentOptionSelected hides. commitAllowingStateLoss lets the transaction go through
        // even if the activity has already saved its state.
        OptionToAddMoney newOptionsChange = OptionToAddMoney.newInstance(43);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.inner_container, newOptionsChange, OptionToAddMoney.class.getName())
                .commitAllowingStateLoss();

        scrollView = view.findViewById(R.id.scrollview);
        mainBalanceText = view.findViewById(R.id.avilable_mainbalance);
        myAccountNumberEdit = view.findViewById(R.id.my_account_number);
        // Shows the user's own number. A stored number starting 0095 goes through
        // ScreenHelper.toLocalNumber first, any other stored number is shown as is, and an empty
        // preference leaves the field untouched.
        if (!AppPreferences.getInstance().get("MOBILENO", "").equals("")) {
            if (AppPreferences.getInstance().get("MOBILENO", "").startsWith("0095")) {
                ScreenHelper screenHelper = new ScreenHelper(getActivity());
                String text = screenHelper.toLocalNumber(AppPreferences.getInstance().get("MOBILENO", ""));
                if (!text.isEmpty()) {
                    myAccountNumberEdit.setText(text.substring(0, 2) + text.substring(2));
                }

            } else {
                myAccountNumberEdit.setText(AppPreferences.getInstance().get("MOBILENO", ""));
            }
        }


        // Sets the starting state: only the payment option selector is reachable. Account type,
        // customer name, amount, fees and comments stay hidden until the earlier steps are done.
        view.findViewById(R.id.select_main_payment_options).setVisibility(View.VISIBLE);
        view.findViewById(R.id.select_account).setVisibility(View.GONE);
        view.findViewById(R.id.select_account_dropdown).setVisibility(View.GONE);
        view.findViewById(R.id.select_account_type_layout).setOnClickListener(this);
        view.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        view.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        view.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        view.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);


        lockIcon = view.findViewById(R.id.lock);
        lockIcon.setOnClickListener(this);
        view.findViewById(R.id.select_main_payment_options).setOnClickListener(this);
        view.findViewById(R.id.my_account).setOnClickListener(this);
        view.findViewById(R.id.other_account).setOnClickListener(this);
        accountTypeText = view.findViewById(R.id.account_type_text);
        selectOptionsText = view.findViewById(R.id.select_options_text);
        bankChargesFeeText = view.findViewById(R.id.bank_charges_fee_type);
        serviceFeeTypeText = view.findViewById(R.id.service_fee_type);
        depositByLayout = view.findViewById(R.id.deposit_by_text_textLayout);
        accountDropdown = view.findViewById(R.id.select_account_dropdown);
        arrowIcon = view.findViewById(R.id.arrow1);


        /*=========================================Mobile Number================================================*/

        final ClearableEditText setmMobile = view.findViewById(R.id.clear);
        mobileAutoComplete = setmMobile.findViewById(R.id.clearable_editText);
        // 11 is the largest maxLength that onTextChanged later applies to this field;
        // onTextChanged reapplies the filter with the length the prefix allows.
        CommonUtils.setRestrictedFiltersWithHyphen(mobileAutoComplete, 11);
        // The touch listener fills an empty field with the mobile prefix, while the text watcher
        // enforces the prefix and length rules.
        mobileAutoComplete.setOnTouchListener(this);
        mobileAutoComplete.addTextChangedListener(this);
        mobileInputLayout = setmMobile.findViewById(R.id.clearable_editText_wrap);
        mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
        // Must come after mobileAutoComplete is bound, because the adapter is attached to it.
        setupContactAdapter();
        depositByEdit = view.findViewById(R.id.deposit_by_text_edittext);
        customerNameEdit = view.findViewById(R.id.customer_name);
        totalAmountEdit = view.findViewById(R.id.total_amount_mmk);
        serviceFeeEdit = view.findViewById(R.id.service_fee);
        bankChargesEdit = view.findViewById(R.id.bank_charges);
        customerNameEdit.addTextChangedListener(this);
        /*=========================================Confirm Mobile================================================*/
        final ClearableEditText confirmNumber = view.findViewById(R.id.new_send_money_confirmation_of_number);
        confirmNumberEdit = confirmNumber.findViewById(R.id.clearable_editText);
        CommonUtils.setRestrictedFiltersWithHyphen(confirmNumberEdit, 11);
        confirmNumberEdit.addTextChangedListener(this);
        confirmNumberEdit.setOnTouchListener(this);
        // The confirmation field hides its contact button, so only the main number field offers
        // contact selection.
        confirmNumber.findViewById(R.id.new_img_select_contact).setVisibility(View.GONE);
        confirmInputLayout = confirmNumber.findViewById(R.id.clearable_editText_wrap);
        confirmInputLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));

        /*=========================================Amount================================================*/
        amountEdit = view.findViewById(R.id.amount);
        amountEdit.setOnTouchListener(this);
        amountEdit.requestFocus();

        nameLayout = view.findViewById(R.id.input_layout_name);

        commentsLayout = view.findViewById(R.id.input_layout_comments);

        CommonUtils.setRestrictedFiltersWithHyphen((EditText) amountEdit, 13);
        amountEdit.addTextChangedListener(this);
        /*=========================================Contact Select================================================*/
        view.findViewById(R.id.new_img_select_contact).setOnClickListener(this);
        // A second display of the user's own number with the same 0095 handling as above, except
        // that here an empty preference sets empty text.
        final CustomTextView AppCompatEdittext = view.findViewById(R.id.my_number);

        if (AppPreferences.getInstance().get("MOBILENO", "").startsWith("0095")) {
            ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
            String text = screenHelper.toLocalNumber(AppPreferences.getInstance().get("MOBILENO", ""));
            if (!text.isEmpty()) {
                AppCompatEdittext.setText(text.substring(0, 2) + text.substring(2, text.length()));
            }
        } else {
            AppCompatEdittext.setText(AppPreferences.getInstance().get("MOBILENO", ""));
        }
        commentsEdit = view.findViewById(R.id.comments);
        commentsEdit.addTextChangedListener(this);
        commentsFilled = false;
        CommonUtils.setRestrictedFiltersWithHyphen((EditText) commentsEdit, 250);
        view.findViewById(R.id.promo_layout).setOnClickListener(this);
        //For Transfer
        view.findViewById(R.id.button1).setOnClickListener(this);
    }

    private void setupContactAdapter() {
        // countryCode is handed to ContactAdapter together with the contact list.
        countryCode = "+95";
        contacts = new ArrayList<>();
        ContactsRepository contactsRepo = ContactsRepository.getInstance(getActivity());
        contacts.addAll(contactsRepo.getAllContacts());
        // Sorts by name ignoring case, so "alice" comes before "Bob". The size check skips sorting
        // an empty list.
        if (contacts.size() > 0)
            Collections.sort(contacts, (model, model2) -> compareContactNames(model, model2));

        contactAdapter = new ContactAdapter(getActivity(), contacts, countryCode, this);
        mobileAutoComplete.setAdapter(contactAdapter);
    }

    private static int compareContactNames(ConstactModel model, ConstactModel model2) {
        return model.getName().compareToIgnoreCase(model2.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_money_layout_new, container, false);
    }

    @Override
    public void onClick(View view) {
        // One handler serves every view registered with this fragment; an id with no case is
        // ignored.
        switch (view.getId()) {
            case R.id.lock:
                // Acts only while the balance is hidden. Once refreshBalanceDisplay has shown it,
                // taps on the lock do nothing.
                if (!balanceShown) {
                    balanceListener.onCancel2();
                }
                break;
            case R.id.new_img_select_contact:


                // Opening the contact picker tells the host through onPositionClicked(1) and
                // resets the form below the account choice, so a picked number starts a fresh
                // chain.
                hideKeyboard();
                optionsListener.onPositionClicked(1);
                // Each field is cleared with this watcher detached, so onTextChanged and
                // afterTextChanged do not run for the programmatic text; the dependent layouts are
                // hidden by hand instead. The same remove, setText, add pattern recurs through the
                // file.
                mobileAutoComplete.removeTextChangedListener(this);
                confirmNumberEdit.removeTextChangedListener(this);
                // Every number must begin with 09. At length 2 the text is below every minLength,
                // so the confirmation field stays hidden.
                mobileAutoComplete.setText("09");
                confirmNumberEdit.setText("");
                mobileAutoComplete.addTextChangedListener(this);
                mobileAutoComplete.dismissDropDown();
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                confirmNumberEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);

                customerNameEdit.removeTextChangedListener(this);
                customerNameEdit.setText("");
                customerNameEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);


                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                // The fee text fields are emptied here, but serviceFee, bankCharges and
                // totalAmount keep their values until calculateFees runs again.
                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                // The submit button stays hidden until a new amount passes through
                // onAmountEntered.
                hideSubmitButton();
                break;

            // select_main_payment_options and depositByEdit swap roles: only the one currently
            // shown holds this listener, and either one reopens the option list.
            case R.id.select_main_payment_options:
                showPaymentOptions();
                break;

            case R.id.deposit_by_text_edittext:
                showPaymentOptions();
                break;
            // Choosing "my account" looks up the user's stored number under flag 21 behind a
            // progress dialog, collapses the dropdown and labels the choice. buildTransferParams
            // and requestSuccess 101 compare that label text with R.string.my_account to send the
            // user's own number and name as the beneficiary.
            case R.id.my_account:
                hideKeyboard();
                showProgress();
                // The stored preference value is sent unchanged, unlike the confirmation path,
                // which turns 09... into 0095... first.
                lookupRecipient(AppPreferences.getInstance().get("MOBILENO", ""));
                // collapseView returns true, recording the dropdown as closed.
                myAccountSelected = collapseView(accountDropdown, myAccountSelected, arrowIcon);
                rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
                accountTypeText.setText(getString(R.string.my_account));
                customerNameEdit.removeTextChangedListener(this);
                customerNameEdit.setText("");
                customerNameEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.VISIBLE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                hideSubmitButton();
                break;
            // Choosing "other account" clears both number fields with the watcher detached. It
            // then sets 09 with the watcher attached, so onTextChanged runs once at length 2 and
            // hides the dependent fields.
            case R.id.other_account:
                hideKeyboard();
                myAccountSelected = collapseView(accountDropdown, myAccountSelected, arrowIcon);
                accountTypeText.setText(getString(R.string.other_account));
                mobileAutoComplete.removeTextChangedListener(this);
                confirmNumberEdit.removeTextChangedListener(this);
                confirmNumberEdit.setText("");
                confirmNumberEdit.addTextChangedListener(this);
                mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
                mobileAutoComplete.setText("");
                mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
                mobileAutoComplete.addTextChangedListener(this);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);

                rootView.findViewById(R.id.other_account_layout).setVisibility(View.VISIBLE);
                mobileAutoComplete.setText("09");
                mobileAutoComplete.requestFocus();


                mobileAutoComplete.dismissDropDown();
                customerNameEdit.removeTextChangedListener(this);
                customerNameEdit.setText("");
                customerNameEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                hideSubmitButton();

                break;
            // Toggles the account-type dropdown. When it is collapsed (myAccountSelected true),
            // the previous account choice and every later field are cleared before it opens; when
            // it is open, it simply closes. In both cases the confirmation number and the
            // own-number row are hidden first.
            case R.id.select_account_type_layout:

                // Nudges the scroll so the dropdown that may open below comes into view.
                scrollView.scrollBy(200, 300);
                hideKeyboard();
                confirmNumberEdit.removeTextChangedListener(this);
                confirmNumberEdit.setText("");
                confirmNumberEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                if (myAccountSelected) {

                    accountTypeText.setText("");

                    rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);

                    customerNameEdit.removeTextChangedListener(this);
                    customerNameEdit.setText("");
                    customerNameEdit.addTextChangedListener(this);
                    rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                    amountEdit.removeTextChangedListener(this);
                    amountEdit.setText("");
                    amountEdit.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                    commentsEdit.removeTextChangedListener(this);
                    commentsEdit.setText("");
                    commentsEdit.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                    commentsFilled = false;


                    serviceFeeEdit.removeTextChangedListener(this);
                    serviceFeeEdit.setText("");
                    serviceFeeEdit.addTextChangedListener(this);

                    bankChargesEdit.removeTextChangedListener(this);
                    bankChargesEdit.setText("");
                    bankChargesEdit.addTextChangedListener(this);

                    totalAmountEdit.removeTextChangedListener(this);
                    totalAmountEdit.setText("");
                    totalAmountEdit.addTextChangedListener(this);
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);


                    hideSubmitButton();
                    myAccountSelected = expandView(accountDropdown, myAccountSelected, arrowIcon);
                } else {
                    myAccountSelected = collapseView(accountDropdown, myAccountSelected, arrowIcon);
                }
                break;
            case R.id.button1:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Returns true unless an option with a service config is selected and an amount has been
     * entered. In that case totalAmount, fees included, must lie within the config's min and max,
     * both inclusive. Example: with min 1,000 and max 1,000,000, an amount of 999,500 plus 600 in
     * fees gives 1,000,100 and fails.
     */
    private boolean isAmountInRange() {
        if (selectedOption != null) {
            if (selectedOption.getServiceConfig() != null) {
                if (!amountEdit.getText().toString().equals("")) {
                    return totalAmount >= selectedOption.getServiceConfig().getMinAmount().doubleValue() && totalAmount <= selectedOption.getServiceConfig().getMaxAmount().doubleValue();
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The amount must be non-empty and must not start with 0. Out-of-range totals get a dialog
     * listing the limits. In-range totals are routed by the option's list title and operator name
     * to one of four submit calls, which differ only in the request code passed to
     * onSecondClickListener. An option that matches none of the four makes the click do nothing.
     */
    private void validateAndSubmit() {
        if (!amountEdit.getText().toString().isEmpty() && !amountEdit.getText().toString().startsWith("0")) {
            if (!isAmountInRange()) {
                String msg = "";
                // The message layout depends on the "lang" preference, which defaults to "my". For
                // that value a trailing string is added and no ampersand separates the two limits.
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                    // Each limit is formatted with zero decimals from a BigDecimal built from the
                    // config's double value.
                    msg = getString(R.string.minimumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedOption.getServiceConfig().getMinAmount().doubleValue()).toPlainString(), 0) + " " +
                            "MMK" + " " + getString(R.string.maximumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedOption.getServiceConfig().getMaxAmount().doubleValue()).toPlainString(), 0) + " " + "MMK" + " " + getString(R.string.maximumvalue_ad1);
                } else {
                    msg = getString(R.string.minimumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedOption.getServiceConfig().getMinAmount().doubleValue()).toPlainString(), 0) + " " +
                            "MMK" + " & " + getString(R.string.maximumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedOption.getServiceConfig().getMaxAmount().doubleValue()).toPlainString(), 0) + " " + "MMK" + " ";
                }

                CommonUtils commonUtils1 = new CommonUtils(getActivity(), getActivity());
                commonUtils1.showDialog(msg, R.drawable.add_money_to_bank);
            } else {
                // Both card titles share this branch. The request code then depends on whether the
                // trimmed operator name contains the R.string.mpu text: 126 if it does, 122 if
                // not.
                if (selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.credit_debit_card_visa)) || selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.credit_debit_card_mpu))) {
                    int channel = 0;
                    if (selectedOption.getOperatorName().trim().contains(getString(R.string.mpu))) {
                        channel = 126;
                    } else {
                        channel = 122;
                    }
                    // buildTransferParams is called twice: once for the JSON body and once for the
                    // query string that AppUtils2.hmacSha1Hex signs. Both calls read the same
                    // fields and fee state, so the signature covers the same values as the body.
                    // The DialogRequest carries the titles, icon and button texts passed along to
                    // the activity.
                    dialogListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildTransferParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildTransferParams()).toString()
                            , "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw===="))
                            .toString()),
                            getString(R.string.seesionalert),
                            getString(R.string.bank_counter_success),
                            true,
                            R.drawable.success,
                            false,
                            true,
                            true,
                            false,
                            true,
                            getString(R.string.done),
                            getString(R.string.done))
                            , channel);

                } else if (selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) {
                    // Same payload as the card branch, for the net_banking title with the
                    // net_banking_kbz operator; only the request code differs.
                    dialogListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildTransferParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildTransferParams()).toString()
                            , "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw===="))
                            .toString()),
                            getString(R.string.seesionalert),
                            getString(R.string.bank_counter_success),
                            true,
                            R.drawable.success,
                            false,
                            true,
                            true,
                            false,
                            true,
                            getString(R.string.done),
                            getString(R.string.done))
                            , 119);
                } else if (selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_cb))) {
                    // Same payload again, for the net_banking title with the net_banking_cb
                    // operator.
                    dialogListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildTransferParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildTransferParams()).toString()
                            , "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw===="))
                            .toString()),
                            getString(R.string.seesionalert),
                            getString(R.string.bank_counter_success),
                            true,
                            R.drawable.success,
                            false,
                            true,
                            true,
                            false,
                            true,
                            getString(R.string.done),
                            getString(R.string.done))
                            , 123);


                } else if (selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.bank_counter_service)) && selectedOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) {
                    // Same payload, for the bank_counter_service title. It shares the
                    // net_banking_kbz operator with the branch above, so only the title comparison
                    // tells the two apart.
                    dialogListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildTransferParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildTransferParams()).toString()
                            , "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw===="))
                            .toString()),
                            getString(R.string.seesionalert),
                            getString(R.string.bank_counter_success),
                            true,
                            R.drawable.success,
                            false,
                            true,
                            true,
                            false,
                            true,
                            getString(R.string.done),
                            getString(R.string.done))
                            , 124);
                }
            }
        } else {
            // Reached for an empty amount or one starting with 0.
            CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
            commonUtils2.showDialog(getString(R.string.cantSendZeroAmount), R.drawable.ele_mobile_number);
        }
    }

    /**
     * Shows the stored balance only when the activity is attached and a balance exists. Commas are
     * stripped before parsing, so "1,200,000" becomes 1200000, which is above 500000 and is shown
     * only for a logged-in user. Once shown, the lock icon is cleared and balanceShown stops the
     * lock click from acting.
     */
    public void refreshBalanceDisplay() {
        if (getActivity() != null && !TextUtils.isEmpty(AppPreferences.getInstance().getBalance(getActivity()))) {
            String balance = AppPreferences.getInstance().getBalance(getActivity());

            // balances below the limit are always visible, larger ones only when logged in
            if (Double.parseDouble(balance.replace(",", "")) < 500000 || AppUtils2.isLoggedIn()) {
                balanceShown = true;
                lockIcon.setImageDrawable(null);
                mainBalanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()), getActivity(), 0, false));
                rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Measures the view's content height, starts the view at 1 pixel and grows it linearly to that
     * height. On the final frame it switches to WRAP_CONTENT so later content can resize it. The
     * duration equals the height in dp as milliseconds: 300 px at density 2 runs 150 ms. Returns
     * false, which callers store in myAccountSelected.
     */
    public boolean expandView(View v, boolean isExpanded, ImageView arrow) {
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
                // The arrow is set to point up on each frame, so it already points up while the
                // animation is running.
                arrow.setImageResource(R.drawable.ic_arrow_up_black);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
        return false;
    }

    /**
     * Shrinks the view from its current measured height toward 0 over the height in dp as
     * milliseconds, then on the last frame sets it GONE and points the arrow down. The height
     * parameter is left at its last shrunken value, and expandView resets it before growing.
     * Returns true for myAccountSelected.
     */
    public boolean collapseView(View v, boolean isExpanded, ImageView arrow) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.ic_arrow_down_black);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
        return true;
    }

    /**
     * No work is needed before a change; all field logic sits in onTextChanged and
     * afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Called for each watched field. The field that changed is found by comparing the hash code of
     * each field's current Editable with s, and each matching block applies that field's rules.
     * setText calls made here while the watcher is attached re-enter this method with the new
     * text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // Main number rules, applied in order: update the hint, enforce the 09 start, rewrite 090
        // and 091, refuse the blocked prefixes, then reveal or reset based on length.
        if (mobileAutoComplete.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
            } else {
                mobileInputLayout.setHint(getString(R.string.ok_mobile_number));
            }
            // Text that does not start with 09 is replaced by the mobile prefix, and the cursor
            // moves to its end.
            if (!s.toString().startsWith("09")) {
                mobileAutoComplete.setText(AppUtils2.getMobilePrefix());
                mobileAutoComplete.setSelection(mobileAutoComplete.length());
                mobileAutoComplete.dismissDropDown();
                return;
            }

            // Typing 0 after 09 gives 090, which becomes 09 again with the cursor at 2; the 091
            // block treats a typed 1 the same way. A third digit of 0 or 1 is therefore taken back
            // out.
            if (s.toString().startsWith("090")) {
                String s1 = s.toString().replace("090", "09");
                mobileAutoComplete.setText(s1);
                mobileAutoComplete.setSelection(2);
                mobileAutoComplete.dismissDropDown();
                return;

            }

            if (s.toString().startsWith("091")) {
                String s1 = s.toString().replace("091", "09");
                mobileAutoComplete.setText(s1);
                mobileAutoComplete.setSelection(2);
                mobileAutoComplete.dismissDropDown();
                return;
            }

            // These prefixes are refused with a dialog and the field is reset to 09.
            // setRecipientNumber checks the same list.
            if (s.toString().startsWith("0992") || s.toString().startsWith("0993") || s.toString().startsWith("0994") || s.toString().startsWith("0971") ||
                    s.toString().startsWith("0972") || s.toString().startsWith("0974") || s.toString().startsWith("0960") || s.toString().startsWith("0961") ||
                    s.toString().startsWith("0962") || s.toString().startsWith("0963")) {
                CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
                commonUtils2.showDialog(getString(R.string.str_incorret_number), R.drawable.ele_mobile_number);
                mobileAutoComplete.setText("09");
                mobileAutoComplete.setSelection(mobileAutoComplete.length());
                mobileAutoComplete.dismissDropDown();
                return;
            }
            // the confirmation field appears at minLength, confirmation starts when maxLength is reached
            boolean specialITEL = s.toString().trim().startsWith("098");
            int minLength = 9;
            int maxLength = 11;
            if (!specialITEL) {
                if (ApiJsonHelper.isSpecialPrefixA(s.toString())) {
                    maxLength = 9;
                } else if (ApiJsonHelper.isSpecialPrefixB(s.toString())) {
                    minLength = 10;
                    maxLength = 10;
                } else if (!ApiJsonHelper.isSpecialPrefixB(s.toString()) && !s.toString().startsWith("093")) {
                    CommonUtils.setRestrictedFiltersWithHyphen(mobileAutoComplete, 11);
                    minLength = 11;
                }
            }
            CommonUtils.setRestrictedFiltersWithHyphen(mobileAutoComplete, maxLength);

            // At minLength the confirmation field appears, and at exactly maxLength it is focused
            // and seeded with 09. For example, a number that needs 11 digits shows the field at 11
            // and seeds it at once.
            if (s.length() >= minLength) {
                if (s.length() >= minLength) {
                    rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.VISIBLE);
                }
                if (s.length() == maxLength) {
                    if (specialITEL) {
                        // Removing any pending task first means only the latest edit that reaches
                        // maxLength schedules the fill.
                        uiHandler.removeCallbacks(autoFillNumberTask);
                        uiHandler.postDelayed(autoFillNumberTask, 1000);
                    } else {
                        confirmNumberEdit.setFocusable(true);
                        confirmNumberEdit.requestFocus();
                        confirmNumberEdit.setText("09");
                    }
                }
            } else {
                // Below minLength, everything after the number is cleared and hidden, so a
                // shortened number cannot keep a stale name, amount or fees.
                confirmNumberEdit.removeTextChangedListener(this);
                confirmNumberEdit.setText("");
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                confirmNumberEdit.addTextChangedListener(this);
                customerNameEdit.removeTextChangedListener(this);
                customerNameEdit.setText("");
                customerNameEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                hideSubmitButton();
            }
        }

        // Confirmation rules: the text must start with 09 and stay a prefix of the main number,
        // and inserted characters that break this are cut back out. For example, with a main
        // number of 0912345, typing 5 after a confirmation of 091 gives 0915, which is not a
        // prefix, so the 5 is removed. When the two numbers match exactly, the recipient is looked
        // up.
        if (confirmNumberEdit.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                confirmInputLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));
            } else {
                confirmInputLayout.setHint(getString(R.string.confirm_ok_mobile_number));
            }
            if (!s.toString().startsWith("09")) {
                confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                confirmNumberEdit.setSelection(confirmNumberEdit.length());
            }
            if (!mobileAutoComplete.getText().toString().startsWith(s.toString())) {
                if (count > 0) {
                    // Removes the count characters inserted at start. A deletion has count 0 and
                    // is left as it is.
                    confirmNumberEdit.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    confirmNumberEdit.setSelection(confirmNumberEdit.getText().toString().length());
                }
                return;

            }
            if (confirmNumberEdit.getText().toString().equals(mobileAutoComplete.getText().toString())) {
                showProgress();
                // Turns 09... into 0095... by dropping the first 0, so 0912345678 becomes
                // 0095912345678. The reply comes back as flag 21 in requestSuccess.
                lookupRecipient("0095" + confirmNumberEdit.getText().toString().replaceFirst("0", ""));
            } else {
                // A partial match hides the name, amount, comments and fees until the two numbers
                // agree again.
                customerNameEdit.removeTextChangedListener(this);
                customerNameEdit.setText("");
                customerNameEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                hideSubmitButton();
            }
        }


        // Amount rules: an empty field clears everything after it and restores the minimum-amount
        // hint on nameLayout. A leading 0 empties the field itself, so amounts cannot start with
        // 0. Any other amount only changes the hint, and the fee work happens in afterTextChanged.
        if (amountEdit.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                hideKeyboard();
                amountEdit.clearFocus();
                nameLayout.setHint(getString(R.string.amount_min));
                amountErrorShown = false;


                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);

                hideSubmitButton();

            } else if (s.toString().startsWith("0")) {

                amountErrorShown = false;
                nameLayout.setHint(getString(R.string.amount_min));

                // The field is emptied with the watcher detached, so the empty-field branch above
                // does not run; its cleanup is repeated here instead.
                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);


                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideSubmitButton();
            } else {
                nameLayout.setHint(getString(R.string.amount));
            }
        }

        // A non-empty name reveals the amount field. requestSuccess sets the name with the watcher
        // attached, so a successful lookup passes through this branch.
        if (customerNameEdit.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                amountEdit.removeTextChangedListener(this);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEdit.removeTextChangedListener(this);
                commentsEdit.setText("");
                commentsEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsFilled = false;


                serviceFeeEdit.removeTextChangedListener(this);
                serviceFeeEdit.setText("");
                serviceFeeEdit.addTextChangedListener(this);

                bankChargesEdit.removeTextChangedListener(this);
                bankChargesEdit.setText("");
                bankChargesEdit.addTextChangedListener(this);

                totalAmountEdit.removeTextChangedListener(this);
                totalAmountEdit.setText("");
                totalAmountEdit.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);


                hideSubmitButton();
            } else {
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
            }

        }
        // For comments, only the hint changes.
        if (commentsEdit.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                commentsLayout.setHint(getString(R.string.remarks_enter));
            } else {
                commentsLayout.setHint(getString(R.string.remarks));
            }
            s.length();

        }

    }

    /**
     * Runs after onTextChanged. Changes to comments or the amount schedule the debounced scroll.
     * The amount is also rewritten by AppUtils2.formatNumberWithCommas with the watcher detached
     * so the rewrite does not recurse; the cursor then moves to the end and onAmountEntered reads
     * the formatted text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (commentsEdit.getText().hashCode() == editable.hashCode()) {
            if (commentsEdit.length() > 0) {
                scrollHandler.removeCallbacks(scrollDownTask);
                scrollHandler.postDelayed(scrollDownTask, 1000);
            }
        }
        if (amountEdit.getText().hashCode() == editable.hashCode()) {
            if (amountEdit.length() > 0) {
                scrollHandler.removeCallbacks(scrollDownTask);
                scrollHandler.postDelayed(scrollDownTask, 1000);
                amountEdit.removeTextChangedListener(this);
                // A NumberFormatException from formatting, or from the parsing inside
                // onAmountEntered, is printed, and the watcher is still reattached below.
                try {
                    String originalString = amountEdit.getText().toString();

                    amountEdit.setText(AppUtils2.formatNumberWithCommas(originalString));
                    amountEdit.setSelection(amountEdit.getText().length());

                    onAmountEntered();

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                amountEdit.addTextChangedListener(this);
            }
        }

    }

    /**
     * Delayed fill for numbers starting 098, posted by onTextChanged one second after maxLength is
     * reached. It focuses the confirmation field, seeds it with 09 and makes it visible.
     */
    private Runnable autoFillNumberTask = new Runnable() {
        @Override
        public void run() {
            confirmNumberEdit.setFocusable(true);
            confirmNumberEdit.requestFocus();
            confirmNumberEdit.setText("09");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.VISIBLE);
        }
    };

    /**
     * Accepts a number from outside the form. Blocked prefixes get a dialog and change nothing,
     * and numbers not starting 09, or starting 090 or 091, reset the field to the mobile prefix.
     * Any other number fills the main field before the confirmation field, so the confirmation
     * passes its prefix check, matches exactly and starts the lookup. The confirmation row is
     * hidden afterwards.
     */
    public void setRecipientNumber(String number) {
        if (!number.startsWith("0992") && !number.startsWith("0993") && !number.startsWith("0994") && !number.startsWith("0971") &&
                !number.startsWith("0972") && !number.startsWith("0974") && !number.startsWith("0960") && !number.startsWith("0961") &&
                !number.startsWith("0962") && !number.startsWith("0963")) {
            if (!number.startsWith("09")) {
                mobileAutoComplete.setText(AppUtils2.getMobilePrefix());
                mobileAutoComplete.setSelection(mobileAutoComplete.length());
            } else if (number.startsWith("090")) {
                mobileAutoComplete.setText(AppUtils2.getMobilePrefix());
                mobileAutoComplete.setSelection(mobileAutoComplete.length());
            } else if (number.startsWith("091")) {
                mobileAutoComplete.setText(AppUtils2.getMobilePrefix());
                mobileAutoComplete.setSelection(mobileAutoComplete.length());
            } else {
                mobileAutoComplete.setText(number);
                confirmNumberEdit.setText(number);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
            }
        } else {
            CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
            commonUtils2.showDialog(getString(R.string.str_incorret_number), R.drawable.ic_bank_counter);
        }
    }

    /**
     * Needs a selected option. With a service config and a non-empty amount, commas are stripped
     * ("25,000" becomes 25000), fees are computed and the submit button appears. Without a config,
     * the comments row and submit button appear with no fee calculation. With no option, nothing
     * happens.
     */
    private void onAmountEntered() {
        if (selectedOption != null) {
            if (selectedOption.getServiceConfig() != null) {
                if (!amountEdit.getText().toString().equals("")) {
                    // The comments row opens as soon as a usable amount exists.
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                    amountErrorShown = false;

                    String amountPlainString = amountEdit.getText().toString().replaceAll(",", "");

                    calculateFees(Double.parseDouble(new BigDecimal(amountPlainString).toPlainString()));
                    showSubmitButton();
                }

            } else {
                rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                showSubmitButton();
            }
        }
    }

    /**
     * The parameter holds the plain amount, not a string. When fees apply, the admin fee and the
     * bank charges are each either Fixed, taken as is, or a percentage of the amount rounded to
     * two decimals, and the total is the amount plus both. When fees do not apply, both are
     * zeroed, the total equals the amount, and the fee fields are emptied and hidden.
     */
    private void calculateFees(double amountPlainString) {
        if (selectedOption != null) {
            if (selectedOption.isFeeApplicable()) {

                // The lable_kbz rows start hidden on each run and are shown only in the percentage
                // case below.
                rootView.findViewById(R.id.lable_kbz).setVisibility(View.GONE);
                rootView.findViewById(R.id.lable_kbz_view).setVisibility(View.GONE);

                // Only this title and operator pair clamps its percentage admin fee.
                if (selectedOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) {

                    if (selectedOption.getServiceConfig().getAdminFeeType().equals(AppConstants2.Fixed)) {
                        rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.GONE);
                        serviceFeeTypeText.setText("");
                        serviceFeeTypeText.setVisibility(View.GONE);
                        if (!selectedOption.getServiceConfig().getAdminFee().equals("")) {
                            serviceFee = Double.valueOf(selectedOption.getServiceConfig().getAdminFee());
                            serviceFeeEdit.setText("" + AppUtils2.formatKyatsAmount(selectedOption.getServiceConfig().getAdminFee(), getActivity(), 3, true));
                        }
                    } else {
                        if (!selectedOption.getServiceConfig().getAdminFee().equals("")) {
                            // Example: 0.5 on an amount of 50,000 gives 250, which is within the
                            // bounds and kept. 10,000 gives 50 and is raised to 200, and 200,000
                            // gives 1,000 and is cut to 500. The config string is parsed as a
                            // float percentage before dividing by 100.
                            serviceFee = (amountPlainString * (Float.valueOf(selectedOption.getServiceConfig().getAdminFee()) / 100));
                            // Rounds through a US-locale DecimalFormat so the decimal point parses
                            // back with Double.valueOf whatever the device locale is.
                            serviceFee = Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(serviceFee));

                            // percentage fee is kept between 200 and 500
                            if (serviceFee <= 200.0) {
                                serviceFee = 200;
                            } else if (serviceFee >= 200 && serviceFee <= 500) {

                            } else if (serviceFee >= 500) {
                                serviceFee = 500;
                            }


                            serviceFeeEdit.setText(AppUtils2.formatKyatsAmount(String.valueOf(serviceFee), getActivity(), 1, true));
                            serviceFeeTypeText.setText(selectedOption.getServiceConfig().getAdminFee() + "%");
                            rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.VISIBLE);
                            serviceFeeTypeText.setVisibility(View.VISIBLE);

                            rootView.findViewById(R.id.lable_kbz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.lable_kbz_view).setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    if (selectedOption.getServiceConfig().getAdminFeeType().equals(AppConstants2.Fixed)) {
                        rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.GONE);
                        serviceFeeTypeText.setText("");
                        serviceFeeTypeText.setVisibility(View.GONE);
                        if (!selectedOption.getServiceConfig().getAdminFee().equals("")) {
                            serviceFee = Double.valueOf(selectedOption.getServiceConfig().getAdminFee());
                            serviceFeeEdit.setText("" + AppUtils2.formatKyatsAmount(selectedOption.getServiceConfig().getAdminFee(), getActivity(), 3, true));
                        }
                    } else {
                        if (!selectedOption.getServiceConfig().getAdminFee().equals("")) {
                            // An unclamped percentage: 0.5 gives 250 on 50,000 and 5,000 on
                            // 1,000,000.
                            serviceFee = (amountPlainString * (Float.valueOf(selectedOption.getServiceConfig().getAdminFee()) / 100));
                            serviceFee = Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(serviceFee));

                            serviceFeeEdit.setText("" + AppUtils2.formatKyatsAmount(String.valueOf(serviceFee), getActivity(), 1, true));
                            serviceFeeTypeText.setText(selectedOption.getServiceConfig().getAdminFee() + "%");
                            rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.VISIBLE);
                            serviceFeeTypeText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Bank charges follow the same Fixed-or-percentage rule for every option, with no
                // bounds.
                if (selectedOption.getServiceConfig().getBankChargesType().equals(AppConstants2.Fixed)) {
                    bankChargesFeeText.setText("");
                    bankChargesFeeText.setVisibility(View.GONE);
                    rootView.findViewById(R.id.bank_charges_fee_type_view).setVisibility(View.GONE);
                    // An empty config string skips the update, so bankCharges keeps its previous
                    // value.
                    if (!selectedOption.getServiceConfig().getBankCharges().equals("")) {
                        bankCharges = Double.valueOf(selectedOption.getServiceConfig().getBankCharges());
                        bankChargesEdit.setText("" + AppUtils2.formatKyatsAmount(selectedOption.getServiceConfig().getBankCharges(), getActivity(), 3, true));
                    }
                } else {
                    if (!selectedOption.getServiceConfig().getBankCharges().equals("")) {
                        bankCharges = (amountPlainString * (Float.valueOf(selectedOption.getServiceConfig().getBankCharges()) / 100));
                        bankCharges = Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(bankCharges));

                        bankChargesEdit.setText("" + AppUtils2.formatKyatsAmount(String.valueOf(bankCharges), getActivity(), 1, true));
                        rootView.findViewById(R.id.bank_charges_fee_type_view).setVisibility(View.VISIBLE);
                        bankChargesFeeText.setText(selectedOption.getServiceConfig().getBankCharges() + "%");
                        bankChargesFeeText.setVisibility(View.VISIBLE);
                    }
                }
                // Example: 50,000 plus 250 in admin fee plus 1,000 in bank charges gives 51,250.
                // BigDecimal then supplies its plain string for display.
                totalAmount = amountPlainString + serviceFee + bankCharges;
                String plainTotals = new BigDecimal(totalAmount).toPlainString();
                totalAmountEdit.setText("" + AppUtils2.formatKyatsAmount(plainTotals, getActivity(), 3, true));
                rootView.findViewById(R.id.fee_layout).setVisibility(View.VISIBLE);
            } else {
                serviceFee = 0.0;
                bankCharges = 0.0;
                totalAmount = amountPlainString;
                // The fee views are touched only when they are showing.
                if (rootView.findViewById(R.id.fee_layout).getVisibility() != View.GONE) {
                    serviceFeeEdit.setText("");
                    bankChargesEdit.setText("");
                    totalAmountEdit.setText("");
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Scrolls further down to bring newly shown fields into view; it skips the scroll once the
     * fragment is detached.
     */
    private Runnable scrollDownTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                scrollView.scrollBy(200, 550);
            }
        }
    };

    /**
     * Hides the soft keyboard from whichever view has focus. It does nothing when the fragment is
     * detached or no view is focused.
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
     * Each call builds a new dialog and stores it in progressDialog.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    /**
     * Touch handler shared by the number and amount fields. It returns false so normal focus and
     * cursor handling still happen. Empty number fields get the mobile prefix on touch, and an
     * empty amount field schedules a scroll after 500 ms.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.new_sendmoney_edittext_name_confirmaton_again:
                if (confirmNumberEdit.getText().toString().equals("")) {
                    confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                    confirmNumberEdit.setSelection(confirmNumberEdit.length());
                }
                break;
            // Both clearable fields share this id, so the view reference decides which one was
            // touched.
            case R.id.clearable_editText:
                if (view == confirmNumberEdit && confirmNumberEdit.getText().toString().equals("")) {
                    confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                    confirmNumberEdit.setSelection(confirmNumberEdit.length());
                }
                if (view == mobileAutoComplete && mobileAutoComplete.getText().toString().equals("")) {
                    mobileAutoComplete.setText(AppUtils2.getMobilePrefix());
                    mobileAutoComplete.setSelection(mobileAutoComplete.length());
                    mobileAutoComplete.dismissDropDown();
                }
                break;
            case R.id.amount:
                if (amountEdit.getText().toString().equals("")) {
                    scrollHandler.removeCallbacks(scrollDownTask);
                    scrollHandler.postDelayed(scrollDownTask, 500);
                }

                break;
        }
        return false;
    }

    /**
     * Dispatches by request flag. Flag 21 is the recipient lookup, 101 carries a token used to
     * post the transfer under 103, 102 issues a put request under 110, and 103 shows the result
     * dialog and returns to option selection. Every flag, handled or not, ends with a delayed
     * scroll.
     */
    @Override
    public <T> void requestSuccess(int flag, T response) {
        switch (flag) {
            case 21:
                hideProgress();
                hideKeyboard();

                // On success, the account name is shown, any old amount is cleared and the amount
                // field opens.
                if (ApiJsonHelper.isSuccessResponse(response.toString())) {

                    rootView.findViewById(R.id.customer_name_layout).setVisibility(View.VISIBLE);
                    // The name from the response passes through AppUtils2.translateDigitsPair
                    // before display.
                    customerNameEdit.setText(AppUtils2.translateDigitsPair(ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountName)));
                    amountEdit.removeTextChangedListener(this);
                    amountEdit.setText("");
                    amountEdit.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                    ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType).equalsIgnoreCase(PaymentOption.UserRole.MER.name());


                } else {
                    // On failure, the number is reset to 09, which re-enters onTextChanged at
                    // length 2 and clears the dependent fields.
                    hideProgress();
                    CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
                    commonUtils2.showDialog(getString(R.string.client_not_found_bc), R.drawable.ele_mobile_number);
                    mobileAutoComplete.setText("09");
                    mobileAutoComplete.setSelection(mobileAutoComplete.length());
                    mobileAutoComplete.dismissDropDown();
                }
                break;
            case 101:

                // Builds the transfer map: the user's own name and number, a literal bank name,
                // and the amount without commas. The beneficiary is the user when the account
                // label reads my_account; otherwise it is the entered number in 0095 form with the
                // looked-up name.
                NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);

                Map<String, String> morequery = new HashMap<>();
                morequery.put(AppConstants2.CustomerName, AppPreferences.getInstance().get("names", ""));
                morequery.put(AppConstants2.OkAccountNumber, AppPreferences.getInstance().get("MOBILENO", ""));
                morequery.put(AppConstants2.BankName, "KBZ" + " " + "BANK");
                // Example: "1,250,000" becomes "1250000"; a non-numeric field would throw
                // NumberFormatException here.
                morequery.put(AppConstants2.Amount, new BigDecimal(amountEdit.getText().toString().replaceAll(",", "")).toPlainString());

                if(accountTypeText.getText().toString().equals(getString(R.string.my_account))){
                    morequery.put(AppConstants2.BeneficiaryAccountNumber, AppPreferences.getInstance().get("MOBILENO",""));
                    morequery.put(AppConstants2.BeneficiaryName, AppPreferences.getInstance().get("names", ""));
                }else {

                    String confirmNum = mobileAutoComplete.getText().toString();

                    if (!confirmNum.isEmpty()) {
                        confirmNum = "0095" + confirmNum.substring(1);
                    }
                    morequery.put(AppConstants2.BeneficiaryAccountNumber, confirmNum);
                    morequery.put(AppConstants2.BeneficiaryName, customerNameEdit.getText().toString());
                }

                // The authorization value is the token type and access token joined by a space;
                // each part is empty when the response lacks it.
                String queryString = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);


                // Signed the same way as the submit payload; the reply is handled under flag 103.
                networkRequestSender.postTripleRequest(103, ApiUrls.CashOutUrl, queryString,
                        ApiJsonHelper.mapToJsonWithKey(morequery, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(morequery).toString()
                                , "ioGCWQMc0RlCOF1VdMHWCEGkd0/RhccVVstuhBahAyh4F51XZYDoR0gOTNIYGXBxy1FWRAQPBDRqHlafXIaVDrPWx428HveVBKkcrDpTIsxVV8Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng=="))
                );
                break;
            case 102:
                new NetworkRequestSender(getActivity(), this).putPairRequest(110, ApiUrls.CashOutUrl,
                        ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken));
                break;

            case 103:
                DialogFragment dialog = new CommonDialogs();
                DialogRequest dialogConfig = null;
                // The result dialog receives the raw response, Position 104 and the same texts as
                // the submit path, and it can be cancelled.
                dialogConfig = new DialogRequest(new ValueHolder(response),
                        getString(R.string.seesionalert),
                        getString(R.string.bank_counter_success),
                        true,
                        R.drawable.success,
                        false,
                        true,
                        true,
                        false,
                        true,
                        getString(R.string.done),
                        getString(R.string.done));

                Bundle b = new Bundle();
                b.putInt(AppConstants2.Position, 104);
                b.putSerializable(AppConstants2.Requested, dialogConfig);
                dialog.setArguments(b);
                dialog.setCancelable(true);
                dialog.show(getActivity().getSupportFragmentManager(), "ContinueDialog");

                // After the dialog opens, the form returns to the option list, which clears the
                // entered amount, name and confirmation.
                hideProgress();
                showPaymentOptions();

                break;

        }

        scrollHandler.removeCallbacks(scrollDownTask);
        scrollHandler.postDelayed(scrollDownTask, 500);

    }

    /**
     * Every lookup uses flag 21, whether it is for the user's own number or for a confirmed other
     * number.
     */
    private void lookupRecipient(String ac) {
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        networkRequestSender.postIdRequest(21, ac);
    }

    /**
     * Any failure shows a connection dialog. A failed lookup under flag 21 also resets the account
     * choice through resetForm.
     */
    @Override
    public <T> void requestFailure(int flag, T message) {
        hideProgress();
        CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
        commonUtils2.showDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money);
        if (flag == 21) {
            resetForm();
        }
    }

    /**
     * Performs the same toggle as the account-type click. If the dropdown is collapsed, it clears
     * the account choice and all later fields, hides the own-number row and opens the dropdown; if
     * the dropdown is open, it closes it.
     */
    private void resetForm() {
        hideKeyboard();
        if (myAccountSelected) {
            accountTypeText.setText("");
            rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
            customerNameEdit.removeTextChangedListener(this);
            customerNameEdit.setText("");
            customerNameEdit.addTextChangedListener(this);
            rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

            amountEdit.removeTextChangedListener(this);
            amountEdit.setText("");
            amountEdit.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

            commentsEdit.removeTextChangedListener(this);
            commentsEdit.setText("");
            commentsEdit.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsFilled = false;


            serviceFeeEdit.removeTextChangedListener(this);
            serviceFeeEdit.setText("");
            serviceFeeEdit.addTextChangedListener(this);

            bankChargesEdit.removeTextChangedListener(this);
            bankChargesEdit.setText("");
            bankChargesEdit.addTextChangedListener(this);

            totalAmountEdit.removeTextChangedListener(this);
            totalAmountEdit.setText("");
            totalAmountEdit.addTextChangedListener(this);
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);


            rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);

            hideSubmitButton();
            myAccountSelected = expandView(accountDropdown, myAccountSelected, arrowIcon);
        } else {
            myAccountSelected = collapseView(accountDropdown, myAccountSelected, arrowIcon);
        }
    }

    /**
     * Starts the token step by posting a password grant to CashOutUrl under flag 101, whose
     * success handler then sends the transfer. The password value comes from
     * AppUtils2.hmacSha1Hex. The progress dialog shown here is dismissed by the 103 handler or by
     * a failure handler.
     */
    public void requestTransferPreview() {
        hideKeyboard();
        showProgress();
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> morequery = new HashMap<>();
        morequery.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        morequery.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Siw5pLADuK3pX44toXuIxL==", "ioGCWQMc0RlCOF1VdMHWCEGkd0/RhccVVstuhBahAyh4F51XZYDoR0gOTNIYGXBxy1FWRAQPBDRqHlafXIaVDrPWx428HveVBKkcrDpTIsxVV8" +
                "Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBU" +
                "R2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng=="));

        networkRequestSender.postMapWithPrefix(101, morequery, ApiUrls.CashOutUrl);
    }

    @Override
    public void requestInternetIssue(int request) {
        if (getActivity() != null) {
            hideProgress();
            CommonUtils commonUtils2 = new CommonUtils(getActivity(), getActivity());
            commonUtils2.showDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money);
        }
    }

    /**
     * Applies a chosen option. It casts the argument to PaymentOption (any other type throws
     * ClassCastException), hides the option list and shows the title and operator in the
     * deposit-by field. That field, instead of the header, now reopens the list. The account
     * choice, name, amount, comments and fees are reset so limits and fees are recomputed for the
     * new option.
     */
    public <T> void onPaymentOptionSelected(T selectedOption) {
        rootView.findViewById(R.id.inner_container).setVisibility(View.GONE);
        rootView.findViewById(R.id.show_selected_options).setVisibility(View.VISIBLE);

        this.selectedOption = (PaymentOption) selectedOption;

        depositByLayout.setHint(this.selectedOption.getListTitle());
        depositByEdit.setText(this.selectedOption.getOperatorName());
        selectOptionsText.setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.select_main_payment_options).setOnClickListener(null);
        depositByEdit.setOnClickListener(this);
        String showSelectedOption = this.selectedOption.getListTitle() + " - " + this.selectedOption.getOperatorName();
        selectOptionsText.setText(showSelectedOption);
        rootView.findViewById(R.id.select_account).setVisibility(View.VISIBLE);

        customerNameEdit.removeTextChangedListener(this);
        customerNameEdit.setText("");
        customerNameEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

        amountEdit.removeTextChangedListener(this);
        amountEdit.setText("");
        amountEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        accountTypeText.setText("");
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);


        commentsEdit.removeTextChangedListener(this);
        commentsEdit.setText("");
        commentsEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsFilled = false;


        serviceFeeEdit.removeTextChangedListener(this);
        serviceFeeEdit.setText("");
        serviceFeeEdit.addTextChangedListener(this);

        bankChargesEdit.removeTextChangedListener(this);
        bankChargesEdit.setText("");
        bankChargesEdit.addTextChangedListener(this);

        totalAmountEdit.removeTextChangedListener(this);
        totalAmountEdit.setText("");
        totalAmountEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);


        hideSubmitButton();

    }

    /**
     * Reverses onPaymentOptionSelected: the option list shows again and the header gets its click
     * listener back. The account dropdown collapses, so myAccountSelected becomes true. The
     * confirmation, name, amount, comments and fee fields are cleared, while selectedOption itself
     * is kept.
     */
    public void showPaymentOptions() {
        selectOptionsText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.select_main_payment_options).setOnClickListener(this);
        depositByEdit.setOnClickListener(null);

        rootView.findViewById(R.id.inner_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.show_selected_options).setVisibility(View.GONE);
        hideKeyboard();

        confirmNumberEdit.removeTextChangedListener(this);
        confirmNumberEdit.setText("");
        confirmNumberEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);

        rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);

        selectOptionsText.setText("");
        myAccountSelected = collapseView(accountDropdown, myAccountSelected, arrowIcon);
        accountTypeText.setText("");
        rootView.findViewById(R.id.select_account).setVisibility(View.GONE);
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);


        amountEdit.removeTextChangedListener(this);
        amountEdit.setText("");
        amountEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);


        customerNameEdit.removeTextChangedListener(this);
        customerNameEdit.setText("");
        customerNameEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

        amountEdit.removeTextChangedListener(this);
        amountEdit.setText("");
        amountEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        commentsEdit.removeTextChangedListener(this);
        commentsEdit.setText("");
        commentsEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsFilled = false;


        serviceFeeEdit.removeTextChangedListener(this);
        serviceFeeEdit.setText("");
        serviceFeeEdit.addTextChangedListener(this);

        bankChargesEdit.removeTextChangedListener(this);
        bankChargesEdit.setText("");
        bankChargesEdit.addTextChangedListener(this);

        totalAmountEdit.removeTextChangedListener(this);
        totalAmountEdit.setText("");
        totalAmountEdit.addTextChangedListener(this);
        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideSubmitButton();
    }

    /**
     * Sets the main field before the confirmation field, so the confirmation's prefix check passes
     * and the equal texts start the lookup. It then hides the confirmation row and scrolls the
     * form down.
     */
    @Override
    public void onDomesticTransfer(String bankName, String branchName, int requestCode, String accNumber, String accountName) {
        mobileAutoComplete.setText(accNumber);
        confirmNumberEdit.setText(accNumber);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
        scrollView.scrollBy(200, 300);
    }

    /**
     * No action is needed for this callback on this screen.
     */
    @Override
    public void onAmountChecked(int requestCode) {

    }

    boolean amountErrorShown = false;

    @Override
    public void onForeignTransfer(String bankName, String branchName, int requestCode, String accNumber, String accountName) {

    }

    /**
     * Builds the submit map from the current form and fee state. It holds the customer name and
     * own number from preferences, the amount without commas, and the beneficiary chosen by the
     * account label as in requestSuccess 101. It adds the option's gateway and fee config when
     * present, the computed fees and total as plain decimals, and the comments text.
     * validateAndSubmit relies on two calls giving equal contents.
     */
    private Map<String, String> buildTransferParams() {
        Map<String, String> moreQuery = new HashMap<>();

        moreQuery.put(AppConstants2.CustomerName, AppPreferences.getInstance().get("names", ""));
        moreQuery.put(AppConstants2.OkAccountNumber, AppPreferences.getInstance().get("MOBILENO", ""));
        moreQuery.put(AppConstants2.Amount, new BigDecimal(amountEdit.getText().toString().replaceAll(",", "")).toPlainString());

        if (accountTypeText.getText().toString().equals(getString(R.string.my_account))) {
            moreQuery.put(AppConstants2.BeneficiaryAccountNumber, AppPreferences.getInstance().get("MOBILENO", ""));
            moreQuery.put(AppConstants2.BeneficiaryName, AppPreferences.getInstance().get("names", ""));
        } else {
            String num = mobileAutoComplete.getText().toString();
            if (!num.isEmpty()) {
                // Example: 0912345678 becomes 0095912345678; an empty field stays empty.
                num = "0095" + num.substring(1);
            }
            moreQuery.put(AppConstants2.BeneficiaryAccountNumber, num);
            moreQuery.put(AppConstants2.BeneficiaryName, customerNameEdit.getText().toString());
        }

        if (selectedOption != null && selectedOption.getServiceConfig() != null) {
            moreQuery.put(AppConstants2.GatewayConfigurationId, selectedOption.getServiceConfig().getGatewayConfigurationId());
            moreQuery.put(AppConstants2.PaymentGatewayId, selectedOption.getServiceConfig().getPaymentGatewayId());
            moreQuery.put(AppConstants2.PaymentGatewayName, selectedOption.getServiceConfig().getPaymentGatewayName());
            moreQuery.put(AppConstants2.BankCharges, selectedOption.getServiceConfig().getBankCharges());
            moreQuery.put(AppConstants2.AdminFee, selectedOption.getServiceConfig().getAdminFee());
            moreQuery.put(AppConstants2.BankChargesType, selectedOption.getServiceConfig().getBankChargesType());
            moreQuery.put(AppConstants2.AdminFeeType, selectedOption.getServiceConfig().getAdminFeeType());

        }
        // Going through String.valueOf keeps the double's short decimal form, so 51250.0 stays
        // "51250.0" rather than a long binary expansion.
        moreQuery.put(AppConstants2.CalculatedAdminFee, new BigDecimal(String.valueOf(serviceFee)).toPlainString());
        moreQuery.put(AppConstants2.CalculatedBankCharges, new BigDecimal(String.valueOf(bankCharges)).toPlainString());
        moreQuery.put(AppConstants2.TotalAmount, new BigDecimal(String.valueOf(totalAmount)).toPlainString());
        moreQuery.put(AppConstants2.Comments, commentsEdit.getText().toString());
        return moreQuery;
    }

    /**
     * The row's tag holds its ConstactModel. The contact's name and number go to a
     * PhoneNumberHelper with this fragment as the callback, and the dropdown is closed.
     */
    @Override
    public void onDropDownClick(View view) {
        ConstactModel model = (ConstactModel) view.getTag();

        contactSender = new PhoneNumberHelper(model.getName(), model.getMobileNo(), getContext(), this);
        contactSender.dispatchNumber();

        mobileAutoComplete.dismissDropDown();
    }

    private boolean commentsFilled = false;

    /**
     * Animates the submit button in only when it is not already visible, and schedules a scroll
     * after one second so the button comes into view.
     */
    private void showSubmitButton() {

        if (!new ScreenHelper(getActivity(), getActivity()).isViewVisible(R.id.button1, rootView)) {
            scrollHandler.removeCallbacks(scrollDownTask);
            scrollHandler.postDelayed(scrollDownTask, 1000);
            new ScreenHelper(getActivity(), getActivity()).showWithAnimation(R.id.button1, rootView);

        }
    }



    /**
     * Animates the button out only if it is visible, so repeated resets do not restart the
     * animation.
     */
    private void hideSubmitButton() {
        if (new ScreenHelper(getActivity(), getActivity()).isViewVisible(R.id.button1, rootView)) {
            new ScreenHelper(getActivity(), getActivity()).hideWithAnimation(R.id.button1, rootView);
        }
    }

    /**
     * True while the option list in inner_container is showing.
     */
    public boolean isPaymentPanelShown() {
        return rootView.findViewById(R.id.inner_container).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAmountError(int requestCode) {

    }
}
