/*
 * Runs a step-by-step bank counter deposit form in which each later field appears only after the
 * one before it holds an accepted value, and is cleared and hidden again whenever an earlier
 * choice changes. The fragment is the one TextWatcher for all its inputs and tells them apart by
 * comparing the hash code of the changed text with each field's Editable. Most programmatic resets
 * therefore detach the watcher around setText, so that a cleared field does not cascade back
 * through onTextChanged. Choosing my_account, or typing a mobile number and a matching
 * confirmation, sends request 21. Its reply fills the customer and business fields and sets
 * isMerchantLimit, which validateAmount uses to pick the amount limit. The confirm button hands a
 * filled PaymentOption to the host's DataCallback, while requestTransfer chains request 101 to
 * request 103 and resets the form on success.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.utils.ClearableEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.ContactAdapter;
import garteto.ContactMatcher;
import garteto.ContactsRepository;
import garteto.DataCallback;
import garteto.DialogRequest;
import garteto.NetworkRequestSender;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.PhoneNumberHelper;
import garteto.ProgressDialogs;
import garteto.RequestCallback;
import garteto.ScreenHelper;
import garteto.ValueHolder;

/**
 * Acts as its own text watcher, click and touch listener, network callback, contact dropdown
 * listener and PhoneNumberHelper callback. Every one of those entry points must first work out
 * which view or request fired it before doing anything.
 */
public class BankCounterService extends Fragment implements TextWatcher, View.OnClickListener,
        View.OnTouchListener, RequestCallback, ContactAdapter.DropDownClickListener,
        PhoneNumberHelper.PhoneNumberCallback {
    /**
     * Set in onAttach. onPositionClicked is called with 1 from the mobile field's contact icon and
     * with 2 from the depositor number's icon, matching the type argument that showContactNumber
     * splits on; onConfirm is sent from the select_main_payment_options click case.
     */
    OnContactActionListener host;
    private View rootView;
    private ContactAdapter contactAdapter;
    /**
     * Device contacts loaded once by setupContacts and sorted by name without regard to case; they
     * back the dropdown shown under the mobile number field.
     */
    private ArrayList<ConstactModel> contacts;
    /**
     * Built lazily in startMobileLookup, or replaced in onDropDownClick by one made from the
     * tapped contact with this fragment as its callback.
     */
    private PhoneNumberHelper contactMatcher;
    private Handler uiHandler, secondHandler, thirdHandler;
    private String countryCode;

    /**
     * Stays null until setSelectedAccount runs. While it is null, validateAmount does nothing, so
     * comments, fee and the confirm button never appear, and submitTransfer falls back to the
     * selection label text.
     */
    private PaymentOption selectedAccount;
    /**
     * showProgress replaces this with a new dialog on every call, so hideProgress can dismiss only
     * the most recent one.
     */
    private ProgressDialog progressDialog;
    /**
     * Becomes true once showBalance has run; while it is false, a tap on the lock icon calls the
     * host's onCancel2 instead of doing nothing.
     */
    boolean balanceLoaded = false;
    /**
     * Set once an amount first passes the limit check; reset whenever the amount is emptied,
     * starts with 0 or exceeds the limit.
     */
    boolean limitNoticeShown = false;
    /**
     * Taken from the account type in the reply to request 21; it chooses which PaymentOption limit
     * validateAmount compares against and is passed on through setEnabled in submitTransfer.
     */
    boolean isMerchantLimit;
    boolean isMySelf = false;
    /**
     * True means the account dropdown is closed and the next tap should expand it: expandSection
     * returns false, collapseSection returns true, and every caller stores that result here.
     */
    private boolean accountDropdownOpen = true;
    /**
     * Same convention as accountDropdownOpen, for the deposit-by dropdown: true means the next tap
     * expands it.
     */
    private boolean depositByOpen = true;
    private LinearLayout accountDropdown, mySelfDropdown;
    /**
     * Last number passed to startMobileLookup, either the stored MOBILENO value or a 0095 form
     * built from typed digits; it is empty until a lookup starts and is passed to onBankSelected.
     */
    private String mobileNumber = "";
    private ScrollView scrollView;
    /**
     * The host activity seen as DataCallback; it receives onBankSelected from submitTransfer and
     * onCancel2 from the lock icon.
     */
    DataCallback confirmListener;

    // UI references
    private TextInputLayout depositNumberLayout;
    private TextInputLayout depositNameLayout;
    private TextInputLayout depositNameOtherLayout;
    private TextInputLayout amountLayout, mobileLayout, confirmMobileLayout;
    CustomTextView myNumberText;
    private CustomTextView accountTypeText, depositByText, availableBalanceText;
    private BankCustomEditText myAccountNumberInput, businessNameInput,
            depositNameInput, depositContactInput,
            customerNameInput, depositNameOtherInput,
            amountInput, feeInput,
            commentsInput, depositByInput, selectedAccountText, branchOutletInput;
    private CustomAutoCompleteTextView mobileInput;
    /**
     * Posts scrollRunnable. Each poster removes any pending scrollRunnable first, so at most one
     * delayed scroll is queued and the most recent delay wins.
     */
    Handler handler;
    private TextInputLayout depositContactLayout;
    /**
     * Must equal the mobile number character for character before onTextChanged starts the account
     * lookup.
     */
    private EditText confirmMobileInput;
    private EditText depositNumberInput;
    // arrows
    private ImageView accountArrow, depositByArrow, lockIcon;
    private BankCustomEditText contactNameInput;
    /*
      Runnable to show the amount field
     */
    Runnable showAmountRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
        }
    };
    /*
      Runnable to show the other depositor name field and scroll down
     */
    Runnable showDepositOtherRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.VISIBLE);
            depositNameOtherInput.setEnabled(true);
            depositNameOtherInput.requestFocus();
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 1000);
        }
    };
    /*
      Runnable to show the confirm OK number field
     */
    Runnable showConfirmNumberRunnable = new Runnable() {
        @Override
        public void run() {
            confirmMobileInput.setFocusable(true);
            confirmMobileInput.requestFocus();
            confirmMobileInput.setText("09");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.VISIBLE);
        }
    };
    private boolean commentsEntered = false;
    // Scroll down the main scroll view
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the scroll when the fragment has been detached before the delayed post fires.
            if (getActivity() != null) {
                scrollView.scrollBy(200, 300);
            }
        }
    };
    int maxMobileLength;

    /**
     * Only an AppCompatActivity context is cast, and both casts throw ClassCastException if that
     * activity lacks either interface. For any other context, host and confirmListener stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            host = ((OnContactActionListener) context);
            confirmListener = ((DataCallback) context);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before binding runs, because binding reads several views through
        // rootView rather than through its parameter.
        rootView = view;

        uiHandler = new Handler();
        secondHandler = new Handler();
        thirdHandler = new Handler();
        binding(view);
        // Checks the numbers typed into the mobile, depositor contact and depositor number fields.
        // The apply methods read its result array as string booleans: index 0 accepts the number,
        // and index 1 asks for focus to move on.
        mobileFormatter = ContactMatcher.getInstance("95");

    }

    /**
     * Loads every contact from ContactsRepository into a new list and sorts it by name. It then
     * attaches a ContactAdapter with the +95 code and this fragment as its DropDownClickListener,
     * so row taps come back to onDropDownClick.
     */
    private void setupContacts() {
        countryCode = "+95";
        contacts = new ArrayList();
        contacts.addAll(ContactsRepository.getInstance(getActivity()).getAllContacts());

        // An empty list is left unsorted. Every contact name must be non-null, because
        // compareToIgnoreCase is called on it.
        if (contacts.size() > 0) {
            Collections.sort(contacts, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareContacts((ConstactModel) o1, (ConstactModel) o2);
                }

                public int compareContacts(ConstactModel o1, ConstactModel o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
        }
        contactAdapter = new ContactAdapter(getActivity(), contacts, countryCode, this);
        mobileInput.setAdapter(contactAdapter);
    }

    private ContactMatcher mobileFormatter;

    /**
     * Looks up every view, hides each later step of the form, wires the shared listeners, and
     * fills the user's own number into the display fields from the MOBILENO preference.
     */
    private void binding(View view) {

        this.handler = new Handler();
        this.scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        this.availableBalanceText = ((CustomTextView) view.findViewById(R.id.avilable_mainbalance));
        view.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
        myAccountNumberInput = view.findViewById(R.id.my_account_number);
        // A stored number starting with 0095 is reformatted by ScreenHelper before it is shown;
        // any other value is shown as stored, and an empty preference leaves the field blank.
        if (!AppPreferences.getInstance().getPref("MOBILENO", "").equals("")) {
            if (AppPreferences.getInstance().getPref("MOBILENO", "").startsWith("0095")) {
                ScreenHelper screenHelper = new ScreenHelper(getActivity());
                String myNo = screenHelper.formatMobileNumber(AppPreferences.getInstance().getPref("MOBILENO", ""));
                // The formatted number needs at least two characters, or the substring calls
                // throw; joining the two substrings yields the whole formatted string.
                myAccountNumberInput.setText(myNo.substring(0, 2) + myNo.substring(2, myNo.length()));
            } else {
                myAccountNumberInput.setText(AppPreferences.getInstance().getPref("MOBILENO", ""));
            }
        }
        // all layouts
        rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
        view.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
        view.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
        view.findViewById(R.id.deposit_by).setVisibility(View.GONE);
        view.findViewById(R.id.select_deposit_by_layout).setVisibility(View.GONE);
        view.findViewById(R.id.my_self_dropdown).setVisibility(View.GONE);
        //  click listeners
        view.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
        view.findViewById(R.id.my_self).setOnClickListener(this);
        view.findViewById(R.id.other).setOnClickListener(this);

        // views
        view.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
        view.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
        view.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
        view.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
        depositNameInput = view.findViewById(R.id.deposit_name);
        depositNameInput.addTextChangedListener(this);
        depositNameOtherInput = view.findViewById(R.id.deposit_name_other);
        depositNameOtherInput.addTextChangedListener(this);
        depositContactInput = view.findViewById(R.id.deposit_contact);
        depositContactInput.addTextChangedListener(this);

        depositContactLayout = view.findViewById(R.id.deposit_contact_textLayout);
        depositNameLayout = view.findViewById(R.id.deposit_name_textLayout);
        depositNameOtherLayout = view.findViewById(R.id.deposit_name_other_textLayout);
        depositByInput = view.findViewById(R.id.deposit_by_text_edittext);
        // The payment option row stays visible, while select_account appears only after
        // setSelectedAccount has run.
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

        view.findViewById(R.id.my_account).setOnClickListener(this);
        view.findViewById(R.id.other_account).setOnClickListener(this);

        // text views
        accountTypeText = view.findViewById(R.id.account_type_text);
        contactNameInput = view.findViewById(R.id.contact_name);
        depositByText = view.findViewById(R.id.deposit_by_text);
        selectedAccountText = view.findViewById(R.id.select_options_text);
        accountDropdown = view.findViewById(R.id.select_account_dropdown);
        mySelfDropdown = view.findViewById(R.id.my_self_dropdown);
        // arrows
        accountArrow = view.findViewById(R.id.arrow1);
        depositByArrow = view.findViewById(R.id.arrow8);
        //EditText
        ClearableEditText clearableMobileEditText = view.findViewById(R.id.clear);
        mobileInput = clearableMobileEditText.findViewById(R.id.clearable_editText);
        // Caps the mobile number at 11 characters with CommonUtils' filter; the same helper caps
        // the amount at 13 characters and the comments at 250.
        CommonUtils.setRestrictedFiltersWithHyphen(mobileInput, 11);
        // The touch listener fills the prefix into an empty mobile field; see onTouch.
        mobileInput.setOnTouchListener(this);
        mobileInput.addTextChangedListener(this);
        mobileLayout = clearableMobileEditText.findViewById(R.id.clearable_editText_wrap);
        mobileLayout.setHint(getString(R.string.enter_ok_mobile_number));

        ((ImageView) clearableMobileEditText.findViewById(R.id.img_select_country_code)).setImageResource(R.drawable.other_number);

        // Must run after mobileInput is assigned, since it sets the adapter on that field.
        setupContacts();
        ClearableEditText confirmMobileClearable = view.findViewById(R.id.new_send_money_confirmation_of_number);
        confirmMobileInput = confirmMobileClearable.findViewById(R.id.clearable_editText);
        CommonUtils.setRestrictedFiltersWithHyphen(confirmMobileInput, 11);
        confirmMobileInput.addTextChangedListener(this);
        confirmMobileInput.setOnTouchListener(this);
        // The confirmation field has no contact picker, so its icon is hidden; it is filled only
        // by typing or by the contact handlers.
        confirmMobileClearable.findViewById(R.id.new_img_select_contact).setVisibility(View.GONE);

        ((ImageView) confirmMobileClearable.findViewById(R.id.img_select_country_code)).setImageResource(R.drawable.other_number);

        confirmMobileLayout = confirmMobileClearable.findViewById(R.id.clearable_editText_wrap);
        confirmMobileLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));

        ClearableEditText clearableNumberEditText = view.findViewById(R.id.deposit_number_other);
        depositNumberInput = clearableNumberEditText.findViewById(R.id.clearable_editText);
        CommonUtils.setRestrictedFiltersWithHyphen(depositNumberInput, 11);
        depositNumberInput.addTextChangedListener(this);
        depositNumberLayout = clearableNumberEditText.findViewById(R.id.clearable_editText_wrap);
        depositNumberLayout.setHint(getString(R.string.depositor_number));

        ((ImageView) clearableNumberEditText.findViewById(R.id.img_select_country_code)).setImageResource(R.drawable.other_number);
        view.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
        customerNameInput = view.findViewById(R.id.customer_name);
        feeInput = view.findViewById(R.id.fee);
        customerNameInput.addTextChangedListener(this);
        amountInput = view.findViewById(R.id.amount);
        businessNameInput = view.findViewById(R.id.business_name);
        branchOutletInput = view.findViewById(R.id.branch_outlet);
        amountInput.requestFocus();
        amountLayout = view.findViewById(R.id.input_layout_name);
        CommonUtils.setRestrictedFiltersWithHyphen((EditText) amountInput, 13);
        amountInput.addTextChangedListener(this);

        // Both contact icons share the id new_img_select_contact, so the switch in onClick cannot
        // tell them apart. The mobile icon therefore uses onClick, and the depositor icon gets its
        // own listener that calls pickDepositContact.
        clearableMobileEditText.findViewById(R.id.new_img_select_contact).setOnClickListener(this);
        clearableNumberEditText.findViewById(R.id.new_img_select_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDepositContact();
            }
        });
        myNumberText = view.findViewById(R.id.my_number);
        String savedMobileNo = AppPreferences.getInstance().getPref("MOBILENO", "");
        // Same 0095 reformatting as above, here for the read-only text showing the user's own
        // number.
        if (savedMobileNo.startsWith("0095")) {
            ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
            String myNo = screenHelper.formatMobileNumber(savedMobileNo);
            myNumberText.setText(myNo.substring(0, 2) + myNo.substring(2, myNo.length()));
        } else {
            myNumberText.setText(savedMobileNo);
        }
        commentsInput = view.findViewById(R.id.comments);
        commentsInput.addTextChangedListener(this);
        commentsEntered = false;
        CommonUtils.setRestrictedFiltersWithHyphen(((EditText) commentsInput), 250);
        view.findViewById(R.id.promo_layout).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);
        // The balance preference is parsed after removing its commas, for example "1,250,000"
        // becomes 1250000.0, which is not below 500000, so the lock icon stays. Smaller balances
        // are shown at once, and a non-numeric value throws NumberFormatException here.
        if (Double.parseDouble(AppPreferences.getInstance().getBalance(getActivity()).replace(",", "")) < 500000) {
            showBalance();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * Bind the fragment view with the ui
         */

        return inflater.inflate(R.layout.bank_counter_service_layout, container, false);
    }

    /**
     * Records the number for submitTransfer and sends it as request 21. The reply arrives in
     * requestSuccess, requestFailure or requestInternetIssue, each of which hides the progress
     * dialog that the callers opened before calling this.
     */
    private void startMobileLookup(String formattedNo) {
        mobileNumber = formattedNo;
        if (contactMatcher == null) {
            contactMatcher = new PhoneNumberHelper(getActivity());
        }
        requestAccountLookup(formattedNo);
    }

    private void requestAccountLookup(String formattedNo) {
        NetworkRequestSender maxLimitSender = new NetworkRequestSender(getActivity(), this);
        // Request id 21 ties the reply to the lookup cases in requestSuccess and to the field
        // reset in the failure callbacks.
        maxLimitSender.postIdRequest(21, formattedNo);

    }

    /**
     * Dispatches clicks by view id. Most branches clear and hide every field below the step that
     * was tapped, so the form never shows values left over from an earlier choice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock:
                // The lock icon is active only before the balance has been shown; after
                // showBalance, taps do nothing.
                if (!balanceLoaded) {
                    confirmListener.onCancel2();
                }
                break;
            case R.id.button1:
                submitTransfer();
                break;
            // Toggles the account type dropdown. The depositor fields are always cleared; when the
            // dropdown is about to expand, the account type and everything that depends on it are
            // cleared as well, while a collapse keeps them.
            case R.id.select_account_type_layout:
                new ScreenHelper(getActivity(), getActivity()).scrollToBottom(scrollView);
                hideKeyboard();
                // textlayouts
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                // The watcher is detached because an empty confirmation would otherwise re-enter
                // onTextChanged, which rewrites the prefix and runs the match check against the
                // mobile number.
                confirmMobileInput.removeTextChangedListener(this);
                confirmMobileInput.setText("");
                confirmMobileInput.addTextChangedListener(this);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                // deposit by
                depositByText.setText("");
                depositByText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                depositByInput.setText("");
                depositByInput.setOnClickListener(null);
                rootView.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
                contactNameInput.setText("");
                if (accountDropdownOpen) {
                    accountTypeText.setText("");
                    rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
                    customerNameInput.removeTextChangedListener(this);
                    customerNameInput.setText("");
                    customerNameInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                    commentsInput.removeTextChangedListener(this);
                    commentsInput.setText("");
                    commentsInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                    commentsEntered = false;
                    feeInput.removeTextChangedListener(this);
                    feeInput.setText("");
                    feeInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
                    rootView.findViewById(R.id.select_deposit_by_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
                    hideConfirmButton();
                    // Stores expandSection's false, so the next tap on this row collapses the
                    // dropdown.
                    accountDropdownOpen = expandSection(accountDropdown, accountDropdownOpen, accountArrow);
                } else {
                    accountDropdownOpen = collapseSection(accountDropdown, accountDropdownOpen, accountArrow);
                }
                break;
            // Looks up the user's own account at once, with no typing needed, and hides the
            // other-account number entry; the reply to request 21 then reveals the customer name
            // and deposit-by steps.
            case R.id.my_account:
                hideKeyboard();
                showProgress();
                // The raw MOBILENO preference is passed unchanged, while the other-account path
                // builds a 0095 number from typed digits.
                startMobileLookup(AppPreferences.getInstance().getPref("MOBILENO", ""));
                accountDropdownOpen = collapseSection(accountDropdown, accountDropdownOpen, accountArrow);
                rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
                accountTypeText.setText(getString(R.string.my_account));
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.VISIBLE);
                customerNameInput.removeTextChangedListener(this);
                customerNameInput.setText("");
                customerNameInput.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            // Shows the mobile number entry seeded with 09. The watcher is off during the seeding,
            // so the prefix triggers neither the number check nor the contact dropdown before the
            // user types.
            case R.id.other_account:
                hideKeyboard();
                accountDropdownOpen = collapseSection(accountDropdown, accountDropdownOpen, accountArrow);
                accountTypeText.setText(getString(R.string.other_account));
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.other_account_layout).setVisibility(View.VISIBLE);
                mobileInput.removeTextChangedListener(this);
                mobileLayout.setHint(getString(R.string.enter_ok_mobile_number));
                confirmMobileLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));
                // showing prefix in the editTexts
                mobileInput.setText("09");
                mobileInput.requestFocus();
                // setText can open the AutoCompleteTextView's suggestions, so they are closed
                // explicitly here.
                mobileInput.dismissDropDown();

                mobileInput.addTextChangedListener(this);

                customerNameInput.removeTextChangedListener(this);
                customerNameInput.setText("");
                customerNameInput.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                // Clears the confirmation quietly, so the match check and the prefix rewrite do
                // not run on the empty text.
                confirmMobileInput.removeTextChangedListener(this);
                confirmMobileInput.setText("");
                confirmMobileInput.addTextChangedListener(this);
                hideConfirmButton();
                break;
            case R.id.select_main_payment_options:
                // Forwards to the host; the choice of payment option comes back later through
                // setSelectedAccount.
                host.onConfirm();
                break;
            // Toggles the deposit-by dropdown. Before it expands, the depositor fields, amount,
            // comments and confirm button are cleared, since the depositor choice is about to
            // change.
            case R.id.select_deposit_by_layout:
                new ScreenHelper(getActivity(), getActivity()).scrollToBottom(scrollView);
                hideKeyboard();
                if (depositByOpen) {
                    depositByText.setText("");
                    rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                    depositNameOtherInput.setText("");
                    depositNumberInput.setText("");
                    rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                    depositContactInput.setText("");
                    depositNameInput.setText("");
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                    commentsInput.removeTextChangedListener(this);
                    commentsInput.setText("");
                    commentsInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                    commentsEntered = false;
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                    depositContactInput.setText("");
                    depositNameInput.setText("");
                    hideConfirmButton();
                    depositByOpen = expandSection(mySelfDropdown, depositByOpen,
                            depositByArrow);
                } else {
                    depositByOpen = collapseSection(mySelfDropdown, depositByOpen,
                            depositByArrow);
                }
                break;
            // After a depositor is picked, the plain selector is replaced by this read-only field,
            // which takes over the click. Tapping it restores the plain selector, hands its
            // listener back, and clears the same fields as above before reopening.
            case R.id.deposit_by_text_edittext:
                new ScreenHelper(getActivity(), getActivity()).scrollToBottom(scrollView);
                hideKeyboard();
                if (depositByOpen) {
                    depositByText.setText("");
                    depositByText.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                    depositByInput.setText("");
                    depositByInput.setOnClickListener(null);
                    rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                    depositContactInput.setText("");
                    depositNameInput.setText("");
                    rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                    depositNameOtherInput.setText("");
                    depositNumberInput.setText("");
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                    commentsInput.removeTextChangedListener(this);
                    commentsInput.setText("");
                    commentsInput.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                    commentsEntered = false;
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                    rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                    depositContactInput.setText("");
                    depositNameInput.setText("");
                    hideConfirmButton();
                    depositByOpen = expandSection(mySelfDropdown, depositByOpen,
                            depositByArrow);

                } else {
                    depositByOpen = collapseSection(mySelfDropdown, depositByOpen,
                            depositByArrow);
                }
                break;
            // The depositor is someone else. The number field is shown enabled, the name field
            // appears only after applyDepositResult accepts the number, and the amount appears
            // only once a name is typed.
            case R.id.other:
                isMySelf = false;
                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                // Moving the listener from the selector row to depositByInput makes the read-only
                // field the only way to reopen the choice.
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);
                depositByInput.setText(getString(R.string.others_bc));
                depositByInput.setOnClickListener(this);
                depositNumberInput.setEnabled(true);
                hideKeyboard();
                depositByOpen = collapseSection(mySelfDropdown, depositByOpen,
                        depositByArrow);
                depositByText.setText(getString(R.string.others_bc));
                depositContactLayout.setHint(getString(R.string.depositor_number));
                depositNameLayout.setHint(getString(R.string.deposit_name));
                // when other is clicked
                depositNumberInput.requestFocus();
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");
                depositContactInput.setEnabled(true);
                depositNameInput.setEnabled(true);
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            // The depositor is the user: name and number come from preferences and are locked, and
            // the amount opens at once because nothing else needs checking.
            case R.id.my_self:
                isMySelf = true;
                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView != null) {
                    currentFocusedView.clearFocus();
                }

                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                amountInput.requestFocus();
                depositByText.setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(null);

                depositByInput.setText(getString(R.string.my_self));
                depositByInput.setOnClickListener(this);
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                depositByOpen = collapseSection(mySelfDropdown, depositByOpen, depositByArrow);
                depositByText.setText(getString(R.string.my_self));
                depositContactLayout.setHint(getString(R.string.my_number));
                depositNameLayout.setHint(getString(R.string.my_name));
                // Showing these rows before filling them means each watcher runs on visible
                // fields; setting the name reveals the contact row again through the
                // depositNameInput block.
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.VISIBLE);
                if (!AppPreferences.getInstance().getPref("MOBILENO", "").equals("")) {
                    if (AppPreferences.getInstance().getPref("MOBILENO", "").startsWith("0095")) {
                        ScreenHelper screenHelper = new ScreenHelper(getActivity());
                        String myNo = screenHelper.formatMobileNumber(AppPreferences.getInstance().getPref("MOBILENO", ""));
                        depositContactInput.setText(myNo.substring(0, 2) + myNo.substring(2, myNo.length()));
                    } else {
                        depositContactInput.setText(AppPreferences.getInstance().getPref("MOBILENO", ""));
                    }
                }
                depositNameInput.setText(AppUtils2.translateDigitsPair(AppPreferences.getInstance().getPref("names", "")));
                depositNameInput.setEnabled(false);
                depositContactInput.setEnabled(false);
                // Runs after the number and name are filled. The contact field's watcher may hide
                // and clear the amount through applyAmountResult, so resetting and showing it here
                // keeps the amount open whatever that check returned.
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            // Contact icon of the mobile field. It asks the host with position 1, seeds the number
            // with 09 while the watcher is off, and clears every later step, so
            // showContactNumber's type 1 path fills a clean form.
            case R.id.new_img_select_contact:
                hideKeyboard();
                host.onPositionClicked(1);
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                // deposit by
                depositByText.setText("");
                depositByText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                depositByInput.setText("");
                depositByInput.setOnClickListener(null);
                rootView.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
                contactNameInput.setText("");
                mobileInput.removeTextChangedListener(this);
                // showing prefix in the editTexts
                mobileInput.setText("09");
                mobileLayout.setHint(getString(R.string.enter_ok_mobile_number));
                mobileInput.addTextChangedListener(this);
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart for the depositor number's contact icon: asks the host with position 2 and
     * clears the depositor name, amount, comments and fee. Clearing depositNumberInput with its
     * watcher attached lets onTextChanged put the mobile prefix back.
     */
    private void pickDepositContact() {
        hideKeyboard();
        host.onPositionClicked(2);
        rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
        depositNumberInput.setText("");
        depositNameOtherInput.setText("");
        amountInput.removeTextChangedListener(this);
        amountInput.setText("");
        amountInput.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        commentsInput.removeTextChangedListener(this);
        commentsInput.setText("");
        commentsInput.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsEntered = false;
        feeInput.removeTextChangedListener(this);
        feeInput.setText("");
        feeInput.addTextChangedListener(this);
        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideConfirmButton();
    }

    /**
     * Submit data to the host activity for further processing
     */
    private void submitTransfer() {
        hideKeyboard();
        // An empty amount, or one with a leading zero such as "0" or "05", is refused with a
        // dialog, and nothing reaches the host.
        if (amountInput.getText().toString().isEmpty() || amountInput.getText().toString().startsWith("0")) {
            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showDialog(getString(R.string.cantSendZeroAmount), R.drawable.ele_mobile_number);
        } else {
            // Form values are carried in PaymentOption fields by position rather than meaning: the
            // user's name goes into setBankLogoUrl, their number into setAccountHolder, the amount
            // into setFooter and the comments into setBadgeText. Any reader of this object must
            // use the same mapping.
            PaymentOption paymentOption = new PaymentOption();
            // Without a chosen account, the selection label text is stored as the image URL and
            // the display name is left empty.
            if (selectedAccount != null) {
                paymentOption.setImageUrl(selectedAccount.getImageUrl());
                paymentOption.setDisplayName(selectedAccount.getDisplayName());
            } else {
                paymentOption.setImageUrl(selectedAccountText.getText().toString());
                paymentOption.setDisplayName("");
            }

            paymentOption.setBankLogoUrl(AppPreferences.getInstance().getPref("names", ""));
            paymentOption.setAccountHolder(AppPreferences.getInstance().getPref("MOBILENO", ""));
            paymentOption.setEnabled(isMerchantLimit);
            paymentOption.setIconUrl(mobileNumber);
            paymentOption.setCategoryLabel(customerNameInput.getText().toString());
            // setFeatured records whether the account type label reads my_account, which sets the
            // beneficiary to the user.
            if (accountTypeText.getText().toString().equalsIgnoreCase(getString(R.string.my_account))) {
                paymentOption.setFeatured(true);
            } else {
                paymentOption.setFeatured(false);
            }
            // deposit by
            if (depositByInput.getText().toString().equalsIgnoreCase(getString(R.string.my_self))) {
                // depositor is myself
                paymentOption.setActive(true);
                paymentOption.setDescription(AppPreferences.getInstance().getPref("names", ""));
                paymentOption.setSubtitle(AppPreferences.getInstance().getPref("MOBILENO", ""));
            } else {
                paymentOption.setActive(false);
                paymentOption.setDescription(depositNameOtherInput.getText().toString());
                paymentOption.setSubtitle(depositNumberInput.getText().toString());
            }
            // Commas are removed here, so "1,500,000" is stored as "1500000". The formatted text,
            // commas included, is what onBankSelected receives as its third argument.
            paymentOption.setFooter(amountInput.getText().toString().replaceAll(",", ""));
            paymentOption.setHolderName(feeInput.getText().toString());
            paymentOption.setTooltip(businessNameInput.getText().toString());
            paymentOption.setBankCode(branchOutletInput.getText().toString());
            paymentOption.setBadgeText(commentsInput.getText().toString());

            // A new, empty BankDetailsModel is passed; mobileNumber is the last looked-up number,
            // or empty if no lookup ran.
            confirmListener.onBankSelected(paymentOption, new BankDetailsModel(), amountInput.getText().toString(), mobileNumber);
        }

    }

    // Shows the available balance and removes the lock icon
    public void showBalance() {
        // Setting the flag disables the lock icon's cancel action, and the lock image and login
        // view are removed so that only the formatted balance with no decimal places remains.
        balanceLoaded = true;
        lockIcon.setImageDrawable(null);
        rootView.findViewById(R.id.login).setVisibility(View.GONE);
        availableBalanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()), getActivity(), 0, false));
        rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
    }

    /**
     * Make a view visible with the open animation
     *
     * @param v
     * @param open
     * @param arrow
     */
    public boolean expandSection(final View v, boolean open, final ImageView arrow) {
        // Measures the view first to learn the full height it will open to.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Old height is 1, new height is of target
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // On the final frame the height goes back to WRAP_CONTENT, so later content
                // changes can resize the view. Earlier frames use a fraction of the measured
                // height, for example 0.5 × 300 px gives 150 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();

                // The arrow is set on every frame; once set, later frames leave it unchanged.
                arrow.setImageResource(R.drawable.ic_arrow_up_black);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        // The duration set above equals the height in dp, so 300 px at density 2.0 runs 150 ms,
        // and a zero height gives a zero duration.
        v.startAnimation(a);
        // Callers store this false as their open flag, meaning the next toggle of that row
        // collapses it.
        return false;
    }

    /**
     * Make a view collapse with the close animation
     *
     * @param v
     * @param open
     * @param arrow
     */
    public boolean collapseSection(final View v, boolean open, final ImageView arrow) {
        // Uses the last measured height. A view that was never measured reports 0, which gives a
        // zero-length animation that only hides the view.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // The last frame hides the view rather than setting its height to 0, so the height
                // stays at the previous frame's value; expandSection resets the height itself
                // before reopening.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.ic_arrow_down_black);

                } else {
                    // The height shrinks linearly, for example 300 - (int)(300 × 0.25) = 225 px a
                    // quarter of the way through.
                    v.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources()
                .getDisplayMetrics().density));
        v.startAnimation(a);
        // Callers store this true as their open flag, so the next toggle expands the row again.
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One handler serves every field. Each block compares the changed text's hash code with a
     * field's Editable to find the source and then applies that field's step. Several blocks
     * rewrite their own field and return, because that setText re-enters this method with the new
     * text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mobile number: the hint follows whether the field is empty, and text not starting with
        // 09 is replaced by the prefix. Otherwise ContactMatcher checks the number and
        // applyMobileResult reveals or clears the confirmation step.
        if (mobileInput.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                mobileLayout.setHint(getString(R.string.enter_ok_mobile_number));
            } else {
                mobileLayout.setHint(getString(R.string.ok_mobile_number));
            }
            // Returning after the rewrite stops the old text from being checked; the nested call
            // has already handled the new text.
            if (!s.toString().startsWith("09")) {
                mobileInput.setText(AppUtils2.getMobilePrefix());
                mobileInput.setSelection(mobileInput.length());
                mobileInput.dismissDropDown();
                return;
            }

            applyMobileResult(mobileFormatter.checkNumber(getContext(), mobileInput));
        }
        if (confirmMobileInput.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                confirmMobileLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));
            } else {
                confirmMobileLayout.setHint(getString(R.string.confirm_ok_mobile_number));
            }
            if (!s.toString().startsWith("09")) {
                confirmMobileInput.setText(AppUtils2.getMobilePrefix());
                confirmMobileInput.setSelection(confirmMobileInput.length());
            }
            // The confirmation must stay a prefix of the first number. If an insertion (count > 0)
            // breaks that, the inserted characters are dropped. For example, with "0912345" above,
            // "0913" goes back to "091". Deletions are not undone, so the user can always back
            // out.
            if (!mobileInput.getText().toString().startsWith(s.toString())) {
                if (count > 0) {
                    confirmMobileInput.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    confirmMobileInput.setSelection(confirmMobileInput.getText().toString().length());
                }
                return;
            }
            // A full match starts the account lookup. If both fields hold only 09, the lookup is
            // refused with a toast, so a bare prefix never reaches the server.
            if (confirmMobileInput.getText().toString().equals(mobileInput.getText().toString())) {
                if (mobileInput.getText().toString().equals("09")) {
                    AppUtils2.showCenterToast(getContext(), getString(R.string.invalid_mobile_no));
                    return;
                }
                ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
                screenHelper.scrollToBottom(scrollView);
                showProgress();
                // Converts to the 0095 form by dropping the first 0, so "0912345678" becomes
                // "0095912345678".
                startMobileLookup("0095" + confirmMobileInput.getText().toString()
                        .replaceFirst("0",""));
            } else {

                // A confirmation that is still a prefix of the mobile number but not equal to it,
                // such as "0912" against "0912345678", hides and clears everything a previous
                // lookup revealed. The account details shown therefore always belong to the
                // confirmed number.
                rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
                contactNameInput.setText("");
                rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
                depositNameOtherInput.setText("");
                depositNumberInput.setText("");
                customerNameInput.removeTextChangedListener(this);
                customerNameInput.setText("");
                customerNameInput.addTextChangedListener(this);

                // deposit by
                depositByText.setText("");
                depositByText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
                depositByInput.setText("");
                depositByInput.setOnClickListener(null);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
                depositContactInput.setText("");
                depositNameInput.setText("");

                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            }
        }
        // Depositor name in the my_self path. Clearing it also clears the contact, amount,
        // comments and fee, and any text reveals the contact row.
        if (depositNameInput.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                depositContactInput.removeTextChangedListener(this);
                depositContactInput.setText("");
                depositContactInput.addTextChangedListener(this);
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            } else {
                rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.VISIBLE);
            }
        }
        // Same prefix rule as the mobile field; once the prefix is in place, ContactMatcher's
        // verdict opens or clears the amount through applyAmountResult.
        if (depositContactInput.getText().hashCode() == s.hashCode()) {
            if (!s.toString().startsWith("09")) {
                depositContactInput.setText(AppUtils2.getMobilePrefix());
                depositContactInput.setSelection(depositContactInput.length());
                return;
            }

            applyAmountResult(mobileFormatter.checkNumber(getContext(), depositContactInput));
        }
        // Text holding a double space is written back with leading and trailing whitespace
        // trimmed, which re-enters this method. After that comes the same prefix rule, and
        // applyDepositResult shows or clears the depositor name step.
        if (depositNumberInput.getText().hashCode() == s.hashCode()) {
            if (s.toString().contains("  ")) {
                depositNumberInput.setText(s.toString().trim());
                depositNumberInput.setSelection(depositNumberInput.getText().length());
                return;
            }
            if (!s.toString().startsWith("09")) {
                depositNumberInput.setText(AppUtils2.getMobilePrefix());
                depositNumberInput.setSelection(depositNumberInput.length());
                return;
            }
            applyDepositResult(mobileFormatter.checkNumber(getContext(), depositNumberInput));
        }
        // Depositor name in the other path: empty clears the amount and everything after it, while
        // any text opens the amount and schedules a scroll one second later.
        if (depositNameOtherInput.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            } else {
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1000);
            }
        }
        // Amount: an empty field clears and hides the later steps and resets the hint and the
        // limit notice. A leading 0 wipes the entry, so the amount can never begin with 0.
        // Anything else is checked against the limit and then written back with separators.
        if (amountInput.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                hideKeyboard();
                amountInput.clearFocus();
                amountLayout.setHint(getString(R.string.amount_min));
                limitNoticeShown = false;
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            } else if (s.toString().startsWith("0")) {
                limitNoticeShown = false;
                amountLayout.setHint(getString(R.string.amount_min));
                amountInput.removeTextChangedListener(this);
                amountInput.setText("");
                amountInput.addTextChangedListener(this);
                commentsInput.removeTextChangedListener(this);
                commentsInput.setText("");
                commentsInput.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEntered = false;
                feeInput.removeTextChangedListener(this);
                feeInput.setText("");
                feeInput.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                return;
            } else {
                amountLayout.setHint(getString(R.string.amount));
                // validateAmount reads the field itself and removes commas before parsing, so it
                // sees the same number whether or not the text has been formatted yet.
                validateAmount();
            }
            // The watcher is detached while the formatted text is written, or this setText would
            // re-enter and format again; the cursor is then moved to the end. A
            // NumberFormatException from formatting is printed, and the text stays as typed.
            amountInput.removeTextChangedListener(this);
            try {
                String src = s.toString();
                amountInput.setText(AppUtils2.formatNumberWithCommas(src));
                amountInput.setSelection(amountInput.getText().length());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            amountInput.addTextChangedListener(this);
        }
        if (commentsInput.getText().hashCode() == s.hashCode()) {
        }
    }

    /**
     * Reads result[0] from ContactMatcher.checkNumber as a string boolean. "true" opens the
     * amount; any other value, including null, clears the amount and every step after it.
     */
    private void applyAmountResult(String[] result) {
        if (Boolean.parseBoolean(result[0])) {
            rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
        } else {
            amountInput.removeTextChangedListener(this);
            amountInput.setText("");
            amountInput.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
            commentsInput.removeTextChangedListener(this);
            commentsInput.setText("");
            commentsInput.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsEntered = false;
            feeInput.removeTextChangedListener(this);
            feeInput.setText("");
            feeInput.addTextChangedListener(this);
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
            hideConfirmButton();
        }

    }

    /**
     * An accepted number seeds the confirmation with 09 and shows it, and if result[1] is also
     * true, focus moves to the confirmation 200 ms later. A rejected number hides and clears the
     * confirmation and every step after it.
     */
    private void applyMobileResult(String[] result) {
        if (Boolean.parseBoolean(result[0])) {
            // This write runs with the watcher attached. "09" is a prefix of the accepted number
            // but not equal to it, so the confirmation block clears the downstream fields once
            // more.
            confirmMobileInput.setText("09");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number)
                    .setVisibility(View.VISIBLE);
            if (Boolean.parseBoolean(result[1])) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mobileInput.clearFocus();
                        confirmMobileInput.setFocusable(true);
                        confirmMobileInput.requestFocus();
                    }

                }, 200);

            }
        } else {
            rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
            depositNameOtherInput.setText("");
            depositNumberInput.setText("");
            rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
            rootView.findViewById(R.id.select_deposit_by_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
            contactNameInput.setText("");
            // deposit by
            depositByText.setText("");
            depositByText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
            depositByInput.setText("");
            depositByInput.setOnClickListener(null);
            rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
            depositContactInput.setText("");
            depositNameInput.setText("");
            // The watcher is off while the confirmation is emptied, so the empty text does not run
            // the prefix rewrite or the match check.
            confirmMobileInput.removeTextChangedListener(this);
            confirmMobileInput.setText("");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number)
                    .setVisibility(View.GONE);
            confirmMobileInput.addTextChangedListener(this);
            customerNameInput.removeTextChangedListener(this);
            customerNameInput.setText("");
            customerNameInput.addTextChangedListener(this);
            rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
            amountInput.removeTextChangedListener(this);
            amountInput.setText("");
            amountInput.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
            commentsInput.removeTextChangedListener(this);
            commentsInput.setText("");
            commentsInput.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsEntered = false;
            feeInput.removeTextChangedListener(this);
            feeInput.setText("");
            feeInput.addTextChangedListener(this);
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
            hideConfirmButton();
        }
    }

    /**
     * An accepted depositor number shows and enables the name field and schedules a scroll; if
     * result[1] is true, the name field also gets focus and a second scroll 200 ms later. A
     * rejected number clears the name and every step after it.
     */
    private void applyDepositResult(String[] result) {
        if (Boolean.parseBoolean(result[0])) {
            rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.VISIBLE);
            depositNameOtherInput.setEnabled(true);
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 1000);

            if (Boolean.parseBoolean(result[1])) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        depositNameOtherInput.requestFocus();
                        scrollView.scrollBy(200, 300);
                    }
                }, 200);
            }
        } else {

            depositNumberInput.setEnabled(true);
            depositNameOtherInput.setText("");
            rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
            amountInput.removeTextChangedListener(this);
            amountInput.setText("");
            amountInput.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
            commentsInput.removeTextChangedListener(this);
            commentsInput.setText("");
            commentsInput.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsEntered = false;
            feeInput.removeTextChangedListener(this);
            feeInput.setText("");
            feeInput.addTextChangedListener(this);
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
            hideConfirmButton();
        }
    }

    /**
     * Acts only after an account is chosen. The amount, with commas removed, is compared
     * inclusively against getMaxFee for merchant-type accounts and against getMinFee otherwise.
     * Within the limit, comments, fee and the confirm button appear; above it, a dialog shows the
     * limit and the later steps are cleared.
     */
    private void validateAmount() {
        if (selectedAccount != null) {
            if (selectedAccount != null) {
                if (isMerchantLimit) {
                    // For example, with getMaxFee at 5000000 and isMerchantLimit true, "5,000,000"
                    // parses to 5000000.0 and passes, while "5,000,001" is refused.
                    if (Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""))
                            <= selectedAccount.getMaxFee()) {
                        rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                        if (!limitNoticeShown) {
                            ScreenHelper.getScreenHeight(getActivity());
                            limitNoticeShown = true;
                        }
                        updateFeeVisibility();
                        showConfirmButton();
                    } else {
                        limitNoticeShown = false;
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        // toPlainString keeps large limits out of scientific notation, so a double
                        // of 1.0E7 is shown as 10000000 before formatKyatsAmount formats it.
                        commonUtils.showDialog(getString(R.string.maximumvalue_limit) + " " +
                                        AppUtils2.formatKyatsAmount(new BigDecimal(selectedAccount.getMaxFee()).toPlainString(), getActivity(), 3, true),
                                R.drawable.ic_bank_counter);
                        commentsInput.removeTextChangedListener(this);
                        commentsInput.setText("");
                        commentsInput.addTextChangedListener(this);
                        commentsEntered = false;
                        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                        feeInput.removeTextChangedListener(this);
                        feeInput.setText("");
                        feeInput.addTextChangedListener(this);
                        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                        hideConfirmButton();
                    }
                } else {
                    if (Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""))
                            <= selectedAccount.getMinFee()) {
                        rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                        if (!limitNoticeShown) {
                            ScreenHelper.getScreenHeight(getActivity());
                            limitNoticeShown = true;
                        }
                        updateFeeVisibility();
                        showConfirmButton();

                    } else {
                        limitNoticeShown = false;
                        CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                        commonUtils.showDialog(getString(R.string.maximumvalue_limit) + " " +
                                        AppUtils2.formatKyatsAmount(new BigDecimal(selectedAccount.getMinFee()).toPlainString(), getActivity(), 3, true),
                                R.drawable.ic_bank_counter);
                        commentsInput.removeTextChangedListener(this);
                        commentsInput.setText("");
                        commentsInput.addTextChangedListener(this);
                        commentsEntered = false;
                        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                        feeInput.removeTextChangedListener(this);
                        feeInput.setText("");
                        feeInput.addTextChangedListener(this);
                        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                        hideConfirmButton();
                    }
                }
            } else {
                rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                updateFeeVisibility();
                showConfirmButton();
            }
        }

    }

    /**
     * Shows the fee from the account's service config only when the account marks its fee as
     * visible. The visibility checks mean repeat calls from each keystroke leave a fee that is
     * already shown untouched.
     */
    private void updateFeeVisibility() {
        if (selectedAccount != null) {
            if (selectedAccount.isFeeVisible()) {
                if (rootView.findViewById(R.id.fee_layout).getVisibility() != View.VISIBLE) {
                    feeInput.setText(selectedAccount.getServiceConfig().getFee());
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.VISIBLE);
                }
            } else {
                if (rootView.findViewById(R.id.fee_layout).getVisibility() != View.GONE) {
                    feeInput.setText("");
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Animates button1 in only when ScreenHelper reports it hidden, and queues a scroll after one
     * second to bring it into view; calls while it is shown do nothing.
     */
    private void showConfirmButton() {
        ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
        if (!screenHelper.isViewVisible(R.id.button1, rootView)) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 1000);
            screenHelper.showWithAnimation(R.id.button1, rootView);
        }

    }

    private void hideConfirmButton() {
        ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
        // Hides only a visible button, so repeated resets do not replay the hide animation.
        if (screenHelper.isViewVisible(R.id.button1, rootView)) {
            screenHelper.hideWithAnimation(R.id.button1, rootView);
        }
    }

    /**
     * Starts the two-step transfer. Request 101 posts a grant form whose password entry comes from
     * AppUtils2.hmacSha1Hex over two fixed strings, and case 101 in requestSuccess then sends the
     * payment as request 103. The progress dialog stays open until case 103 or a failure callback
     * hides it.
     */
    public void requestTransfer() {
        hideKeyboard();
        showProgress();
        NetworkRequestSender accountsLookUpSender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Siw5pLADuK3pX44toXuIxL==",
                "ioGCWPBh1EhPHZ6OvYTQRLDec6/RjvtUTkhjeGsxZld5S29RMFRsR2hQSVZKUUZlc3VKRVROUVZyNkxwVUtSQjFLd211MzhWSEdjeDlRQzdDN0Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng=="));
        accountsLookUpSender.postMapWithPrefix(101, map, ApiUrls.baseUrl);
    }

    /**
     * Schedules a delayed scroll after text lands in the depositor name (1.5 s), the depositor
     * contact at maxMobileLength (1 s) or the comments (2 s). removeCallbacks runs first, so
     * continuous typing keeps pushing the single scroll back until the user pauses.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (depositNameInput.getText().hashCode() == s.hashCode()) {
            if (depositNameInput.length() > 0) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1500);
            }
        }
        if (depositContactInput.getText().hashCode() == s.hashCode()) {
            if (depositContactInput.length() == maxMobileLength) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1000);
            }
        }

        if (commentsInput.getText().hashCode() == s.hashCode()) {
            if (commentsInput.length() > 0) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 2000);
            }
        }
    }

    /**
     * Receives a picked contact. Type 1 fills the mobile and confirmation fields, and any other
     * type fills the depositor number and name. A number starting with one of the listed prefixes
     * is refused with a dialog before any field changes.
     */
    public void showContactNumber(String name, String number, int type) {
        if (number.startsWith("0992") || number.startsWith("0993")
                || number.startsWith("0994") || number.startsWith("0971")
                || number.startsWith("0972") || number.startsWith("0974")
                || number.startsWith("0960") || number.startsWith("0961")
                || number.startsWith("0962") || number.startsWith("0963")) {
            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showDialog(getString(R.string.str_incorret_number), R.drawable.ic_bank_counter);
        } else {
            if (type == 1) {
                // cashin

                if (!number.startsWith("09")) {
                    mobileInput.setText(AppUtils2.getMobilePrefix());
                    mobileInput.setSelection(mobileInput.length());
                    return;
                } else {

                    // Spaces and parentheses are removed, so "09 (123) 456" becomes "09123456".
                    String formattedNo = number.replace(" ", "");
                    // in this case contact takes out ()
                    if (formattedNo.contains(")") ||
                            formattedNo.contains("(") ||
                            formattedNo.contains(" ")) {
                        formattedNo = formattedNo.replace(")", "")
                                .replace("(", "")
                                .replace(" ", "");
                    }

                    if (!formattedNo.startsWith("+951")) {
                        rootView.findViewById(R.id.new_send_money_confirmation_of_number)
                                .setVisibility(View.GONE);
                        rootView.findViewById(R.id.contact_name_layout).setVisibility(View.VISIBLE);
                        // Each write fires the watcher. Setting the mobile field runs the number
                        // check, which clears contactNameInput while it resets the confirmation
                        // step; the full number then matches in the confirmation and starts the
                        // lookup. The name is therefore set last.
                        mobileInput.setText(formattedNo);
                        confirmMobileInput.setText(formattedNo);
                        contactNameInput.setText(name);
                    }
                }
            } else {
                // deposit
                if (!number.startsWith("09")) {
                    depositNumberInput.setText(AppUtils2.getMobilePrefix());
                    depositNumberInput.setSelection(depositNumberInput.length());
                    return;
                } else {
                    String formattedNo = number.replace(" ", "");
                    // in this case contact takes out ()
                    if (formattedNo.contains(")") ||
                            formattedNo.contains("(") ||
                            formattedNo.contains(" ")) {
                        formattedNo = formattedNo.replace(")", "")
                                .replace("(", "")
                                .replace(" ", "");
                    }

                    if (!formattedNo.startsWith("+951")) {
                        rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.VISIBLE);
                        depositNameOtherInput.setText(name);
                        depositNumberInput.setText(formattedNo);
                        depositNameOtherInput.setEnabled(false);
                    }
                    // Setting the number fires its watcher, and applyDepositResult re-enables the
                    // name field when the number is accepted, so the field is disabled only after
                    // the number is written.
                    rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.VISIBLE);
                    depositNameOtherInput.setText(name);
                    depositNumberInput.setText(formattedNo);
                    depositNameOtherInput.setEnabled(false);
                }

            }
            // Scrolls half a second after either contact type is filled; the refused and
            // early-return paths skip this.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 500);
        }
    }

    /**
     * Hide apps virtual keyboard
     */
    public void hideKeyboard() {
        // Does nothing when the fragment is detached or when no view has focus.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Show a progress dialog
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    /**
     * Hide the progress dialog
     */
    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    /**
     * Both the mobile and confirmation inputs have the id clearable_editText. Touching either
     * while the mobile field is empty puts the prefix into the mobile field. Returning false lets
     * the touch carry on to the view's normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.clearable_editText && mobileInput.getText().toString().equals("")) {
            mobileInput.setText(AppUtils2.getMobilePrefix());
            mobileInput.setSelection(mobileInput.length());
            mobileInput.dismissDropDown();
        }
        return false;
    }

    /**
     * Routes replies by request code. 21 is the account lookup, 101 returns the token used for the
     * payment, 102 sends request 110 with its token, and 103 is the completed payment.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        switch (requestCode) {
            case 21:
                hideProgress();
                hideKeyboard();
                // A successful lookup fills the business name, left empty for account type SUBSBR,
                // and the customer name, then reveals the payment fields. A failure shows a
                // not-found dialog and resets the mobile number.
                if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                    if (AppUtils2.toSafeString(ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType)).equals("SUBSBR")) {
                        businessNameInput.setText("");
                    } else {
                        businessNameInput.setText(AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.BusinessName)));
                    }
                    customerNameInput.setText(AppUtils2.translateDigitsPair(ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.MerchantName)));
                    // ADVMER, MER, AGENT and DUMMY accounts show the business name and use the max
                    // limit; every other type hides the business and branch rows and uses the min
                    // limit.
                    if (ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType).equalsIgnoreCase(PaymentOption.UserRole.ADVMER.name())
                            || ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType).equalsIgnoreCase(PaymentOption.UserRole.MER.name())
                            || ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType).equalsIgnoreCase(PaymentOption.UserRole.AGENT.name())
                            || ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants2.AccountType).equalsIgnoreCase(PaymentOption.UserRole.DUMMY.name())) {
                        showPaymentFields(false);
                        isMerchantLimit = true;
                    } else {
                        showPaymentFields(true);
                        isMerchantLimit = false;
                    }
                } else {
                    hideProgress();
                    CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
                    commonUtils.showDialog(getString(R.string.client_not_found_bc), R.drawable.ele_mobile_number);
                    // Writing 09 with the watcher attached runs the mobile check again, so
                    // applyMobileResult clears or reseeds the confirmation step.
                    mobileInput.setText("09");
                    mobileInput.setSelection(mobileInput.length());
                    mobileInput.dismissDropDown();
                }
                break;
            // The token reply's TokenType and AccessToken are joined with a space to form the
            // authorisation value for request 103. The body is the field map plus a hmacSha1Hex
            // digest of its query-string form, using the same second argument as in
            // requestTransfer.
            case 101:
                NetworkRequestSender paymentSender = new NetworkRequestSender(getActivity(), this);
                Map<String, String> payMap = new HashMap<>();
                payMap.put(AppConstants2.CustomerName, AppPreferences.getInstance().getPref("names", ""));
                payMap.put(AppConstants2.OkAccountNumber, AppPreferences.getInstance().getPref("MOBILENO", ""));
                payMap.put(AppConstants2.BankName, "KBZ BANK");
                payMap.put(AppConstants2.Amount, amountInput.getText().toString().replaceAll(",", ""));
                // The beneficiary is the user when the account type reads my_account. Otherwise
                // the typed number loses its first character and gains 0095, so "0912345678"
                // becomes "0095912345678", and it is paired with the looked-up customer name.
                if (accountTypeText.getText().toString().equals(getString(R.string.my_account))) {
                    payMap.put(AppConstants2.BeneficiaryAccountNumber, AppPreferences.getInstance().getPref("MOBILENO", ""));
                    payMap.put(AppConstants2.BeneficiaryName, AppPreferences.getInstance().getPref("names", ""));
                } else {
                    String beneficiaryMobileNumber = "0095" + mobileInput.getText().toString().substring(1);
                    payMap.put(AppConstants2.BeneficiaryAccountNumber, beneficiaryMobileNumber);
                    payMap.put(AppConstants2.BeneficiaryName, customerNameInput.getText().toString());
                }
                paymentSender.postTripleRequest(103, ApiUrls.baseUrl, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken),
                        ApiJsonHelper.mapToJsonWithKey(payMap, AppUtils2.hmacSha1Hex((AppUtils2.mapToQueryString(payMap)).toString(),
                                "ioGCWPBh1EhPHZ6OvYTQRLDec6/RjvtUTkhjeGsxZld5S29RMFRsR2hQSVZKUUZlc3VKRVROUVZyNkxwVUtSQjFLd211MzhWSEdjeDlRQzdDN0Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng==")));
                break;
            case 102:
                NetworkRequestSender initiateSender = new NetworkRequestSender(getActivity(), this);
                initiateSender.putPairRequest(110, ApiUrls.baseUrl, ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken));
                break;
            case 103:
                // Shows a CommonDialogs success dialog with position 104 and the raw response,
                // then hides the progress and resets the whole form.
                DialogFragment dialog = new CommonDialogs();
                DialogRequest requestFields = new DialogRequest(new ValueHolder(response), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done));
                Bundle args = new Bundle();
                args.putInt(AppConstants2.Position, 104);
                args.putSerializable(AppConstants2.Requested, requestFields);
                dialog.setArguments(args);
                dialog.setCancelable(true);
                dialog.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
                hideProgress();
                resetForm();
                break;
            default:
                break;
        }
    }

    /**
     * Always reveals the customer name and the deposit-by selector. true hides the business and
     * branch rows; false shows the business name and leaves the branch row as it was.
     */
    private void showPaymentFields(boolean show) {
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.deposit_by).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.select_deposit_by_layout).setVisibility(View.VISIBLE);
        if (show) {
            rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.business_name_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Any failed request hides the progress and shows a connection dialog if the fragment is
        // still attached; only a failed lookup (21) also resets the depositor and account fields.
        hideProgress();
        if (getActivity() != null) {
            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money);
        }
        if (requestCode == 21) {
            // cleaning all fields
            resetDepositorFields();
        }
    }

    /**
     * Clears the depositor and account fields and toggles the account type dropdown.
     */
    private void resetDepositorFields() {
        // Like the account type click, the full clear runs only when the flag says the dropdown is
        // closed, and it ends by expanding the dropdown so the user chooses again; an open
        // dropdown is just collapsed.
        hideKeyboard();
        // textlayouts
        rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
        depositNameOtherInput.setText("");
        depositNumberInput.setText("");
        if (accountDropdownOpen) {
            accountTypeText.setText("");
            rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
            customerNameInput.removeTextChangedListener(this);
            customerNameInput.setText("");
            customerNameInput.addTextChangedListener(this);
            rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
            amountInput.removeTextChangedListener(this);
            amountInput.setText("");
            amountInput.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
            commentsInput.removeTextChangedListener(this);
            commentsInput.setText("");
            commentsInput.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsEntered = false;
            feeInput.removeTextChangedListener(this);
            feeInput.setText("");
            feeInput.addTextChangedListener(this);
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.deposit_by).setVisibility(View.GONE);
            rootView.findViewById(R.id.select_deposit_by_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.business_name_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.branch_outlet_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.contact_name_layout).setVisibility(View.GONE);
            contactNameInput.setText("");
            hideConfirmButton();
            accountDropdownOpen = expandSection(accountDropdown, accountDropdownOpen, accountArrow);
        } else {
            accountDropdownOpen = collapseSection(accountDropdown, accountDropdownOpen, accountArrow);
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Same handling as requestFailure, with a different message; a lookup (21) that fails this
        // way also resets the depositor and account fields.
        hideProgress();
        if (getActivity() != null) {
            CommonUtils commonUtils = new CommonUtils(getActivity(), getActivity());
            commonUtils.showDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money);
        }
        if (requestCode == 21) {
            // cleaning all fields
            resetDepositorFields();
        }
    }

    /**
     * Takes the PaymentOption chosen elsewhere; the cast throws for any other type. The label
     * depends on the lang preference: an unset value counts as "my" and shows getFeeText, "mm"
     * shows getHint, and anything else shows getImageUrl. Every step from the account type down is
     * then cleared.
     */
    public <T> void setSelectedAccount(T account) {
        // if account is selected clear all values and show account type
        selectedAccount = (PaymentOption) account;
        if (AppPreferences.getInstance().getPref("lang", "my").equalsIgnoreCase("my")) {
            selectedAccountText.setText(selectedAccount.getFeeText());
        } else if (AppPreferences.getInstance().getPref("lang", "mm").equalsIgnoreCase("mm")) {
            selectedAccountText.setText(selectedAccount.getHint());
        } else {
            selectedAccountText.setText(selectedAccount.getImageUrl());
        }
        rootView.findViewById(R.id.select_account).setVisibility(View.VISIBLE);
        customerNameInput.removeTextChangedListener(this);
        customerNameInput.setText("");
        customerNameInput.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
        amountInput.removeTextChangedListener(this);
        amountInput.setText("");
        amountInput.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        accountTypeText.setText("");
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
        commentsInput.removeTextChangedListener(this);
        commentsInput.setText("");
        commentsInput.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
        commentsEntered = false;
        feeInput.removeTextChangedListener(this);
        feeInput.setText("");
        feeInput.addTextChangedListener(this);
        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideConfirmButton();
    }

    /**
     * Returns the form to its start after a payment. The collapse near the top sets
     * accountDropdownOpen to true, so resetDepositorFields then takes its clearing branch and ends
     * with the account dropdown expanded.
     */
    public void resetForm() {
        hideKeyboard();
        selectedAccountText.setText("");
        rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
        accountDropdownOpen = collapseSection(accountDropdown, accountDropdownOpen, accountArrow);
        accountTypeText.setText("");
        rootView.findViewById(R.id.select_account).setVisibility(View.GONE);
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
        amountInput.removeTextChangedListener(this);
        amountInput.setText("");
        amountInput.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        customerNameInput.removeTextChangedListener(this);
        customerNameInput.setText("");
        customerNameInput.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
        amountInput.removeTextChangedListener(this);
        amountInput.setText("");
        amountInput.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);
        commentsInput.removeTextChangedListener(this);
        commentsInput.setText("");
        commentsInput.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsEntered = false;
        feeInput.removeTextChangedListener(this);
        feeInput.setText("");
        feeInput.addTextChangedListener(this);
        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        depositByText.setText("");
        depositByText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.select_deposit_by_layout).setOnClickListener(this);
        depositByInput.setText("");
        depositByInput.setOnClickListener(null);
        rootView.findViewById(R.id.deposit_contact_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_name_layout).setVisibility(View.GONE);
        depositContactInput.setText("");
        depositNameInput.setText("");
        rootView.findViewById(R.id.deposit_name_other_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_number_other).setVisibility(View.GONE);
        depositNameOtherInput.setText("");
        depositNumberInput.setText("");
        resetDepositorFields();
        hideKeyboard();
        hideConfirmButton();
    }

    /**
     * Each dropdown row carries its ConstactModel as the view tag. A new PhoneNumberHelper is
     * built from that contact with this fragment as its callback, and dispatchNumber is called.
     */
    @Override
    public void onDropDownClick(View view) {
        ConstactModel contact = (ConstactModel) view.getTag();
        contactMatcher = new PhoneNumberHelper(contact.getName(),
                contact.getMobileNo(), getContext(), this);
        contactMatcher.dispatchNumber();
        mobileInput.dismissDropDown();

    }

    /**
     * Fills the mobile fields with the picked contact's number and shows the contact name.
     *
     * @param name
     * @param number
     * @param langCode
     * @param originalNumber
     */
    @Override
    public void onDomesticTransfer(String name, String number, int langCode, String originalNumber, String type) {
        // originalNumber, not number, fills both fields. Writing the mobile field runs the number
        // check, and the identical confirmation then matches and starts the lookup. The
        // confirmation row is hidden after filling, and the name is set last because the watcher
        // clears it during the writes.
        mobileInput.setText(originalNumber);
        confirmMobileInput.setText(originalNumber);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number)
                .setVisibility(View.GONE);
        ScreenHelper screenHelper = new ScreenHelper(getActivity(), getActivity());
        screenHelper.scrollToBottom(scrollView);
        rootView.findViewById(R.id.contact_name_layout).setVisibility(View.VISIBLE);
        contactNameInput.setText(name);
    }

    @Override
    public void onForeignTransfer(String name, String number, int langcode, String originalNumber, String type) {

    }

    @Override
    public void onAmountChecked(int position) {

    }

    @Override
    public void onAmountError(int position) {
    }
}
