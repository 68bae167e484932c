/*
 * Runs a staged cash-in form. The user picks a payment option from an embedded list fragment,
 * chooses their own account or another one, and enters the other number twice. The user then
 * enters an amount and remarks. Each stage appears only after the stage before it is filled, and
 * changing an earlier field empties and hides every later one. A matching number triggers an
 * account lookup (request 21), whose reply fills the customer name and opens the amount field.
 * Fees and the total are recomputed from the option's service config on each amount edit.
 * Confirming passes a signed request map to the host activity under an operator-specific code.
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
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.add_money.OptionToAddMoney;
import com.melvivia.digitalkyats.utils.ClearableEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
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
import garteto.DualClickListener;
import garteto.NetworkRequestSender;
import garteto.NumberSpeaker;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.PhoneNumberHelper;
import garteto.ProgressDialogs;
import garteto.RequestCallback;
import garteto.ScreenHelper;
import garteto.ValueHolder;

/**
 * The fragment acts as its own text watcher, click, touch and network callback, so this one
 * instance is registered on every input. Each reset step removes it as watcher before setText and
 * adds it back afterwards, so clearing a field from code does not re-enter onTextChanged and
 * trigger a second reset.
 */
public class CashInOptionFragment extends Fragment implements
        TextWatcher, View.OnClickListener, View.OnTouchListener, RequestCallback,
        ContactAdapter.DropDownClickListener,
        PhoneNumberHelper.PhoneNumberCallback,
        NumberSpeaker.TextSink {

    private CustomTextView mainBalanceText;
    /**
     * Set to true by showMainBalance once the balance text is shown. The lock click forwards to
     * the host only while this is still false.
     */
    private boolean balanceMasked = false;
    private TextInputLayout commentsInputLayout;
    private TextInputLayout amountInputLayout;
    private CustomTextView selectOptionsText;
    private EditText confirmMobileEditText;
    /**
     * Used for the delayed scrollDownTask posts. Every post is preceded by removeCallbacks, so at
     * most one pending scroll exists and the newest delay wins.
     */
    private Handler delayHandler;
    boolean amountMinShown;
    private CustomAutoCompleteTextView contactAutoComplete;
    /**
     * Results of the last updateFees call. buildRequestParams sends them as they stand, so they
     * must be refreshed by an amount edit before confirming.
     */
    private double serviceFeeAmount, bankChargesAmount, totalAmount;
    private CustomTextView serviceFeeType;
    private CustomTextView bankChargesFeeType;
    private BankCustomEditText customerNameEditText;
    private BankCustomEditText amountEditText;
    private BankCustomEditText depositByEditText;
    private BankCustomEditText myAccountNumberEditText;
    private BankCustomEditText serviceFeeEditText, totalAmountEditText, bankChargesEditText;
    private NumberSpeaker presenter;
    /**
     * Local, sorted copy of the repository's contacts that backs the auto-complete adapter.
     */
    private ArrayList<ConstactModel> contacts;
    private TextInputLayout depositByLayout;
    private String countryCode;
    private TextInputLayout mobileInputLayout;
    private TextInputLayout confirmMobileInputLayout;
    private ProgressDialog progressDialog;
    private BankCustomEditText commentsEditText;
    private NestedScrollView scrollView;
    /**
     * Null until onPaymentOptionSelected runs. isAmountInRange, onAmountEntered, updateFees and
     * buildRequestParams all test for null and then skip their range, fee or config work.
     */
    private PaymentOption selectedPaymentOption;
    private View rootView;
    private ContactAdapter contactAdapter;
    private OnContactActionListener tabListener;
    private DataCallback lockListener;
    private ImageView arrowIcon;
    private DualClickListener confirmListener;
    private ImageView lockIcon;
    private Handler mainHandler;
    private PhoneNumberHelper contactDialog;
    /**
     * For dropdownExpanded, true means the next toggle opens the account list: expandDropdown
     * returns false and collapseDropdown returns true, and callers store that result here.
     */
    private boolean  dropdownExpanded = true, contactsLoaded = true, nameVisible = true, feeVisible = true, commentsVisible = true, amountVisible = true, confirmVisible = true;
    private CustomTextView accountTypeText;
    private LinearLayout accountDropdown;
    private ContactMatcher contactMatcher;
    private boolean commentsEdited = false;

    private Runnable focusNumberTask = new Runnable() {
        @Override
        public void run() {
            confirmMobileEditText.setFocusable(true);
            confirmMobileEditText.requestFocus();
            confirmMobileEditText.setText("09");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posted with a delay after amount, remark, touch and network events. The activity check skips
     * the scroll if the fragment has been detached by the time the task runs.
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
     * Holds the pending voiceAmountTask. Each amount keystroke cancels and reposts it, so the
     * amount is spoken only after typing pauses for a full second.
     */
    private Handler amountHandler = new Handler();
    // Reads the entered amount aloud, rounded to whole kyats
    private Runnable voiceAmountTask = new Runnable() {
        @Override
        public void run() {
            // Commas from the formatted text are removed before parsing. For example "12,345.6"
            // becomes 12345.6, which Math.round turns into 12346 before it is passed to the
            // speaker.
            if (!AppUtils2.toSafeString(amountEditText.getText().toString()).isEmpty()) {
                presenter.speakAmountOptionally(String.valueOf(Math.round(Double.parseDouble(amountEditText.getText()
                        .toString().replace(",", "")))), true);
            }
        }
    };

    /**
     * No-op. Converted text from NumberSpeaker is ignored by this fragment.
     */
    @Override
    public void englishToBurmeseString(String digitalNum) {}

    /**
     * Casts the host to three callback interfaces. An AppCompatActivity host that lacks any of
     * them throws ClassCastException here, and any other kind of host leaves all three listeners
     * null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            tabListener = (OnContactActionListener) context;
            lockListener = (DataCallback) context;
            confirmListener = (DualClickListener) context;
        }
    }

    /**
     * Copies the cached contacts into a new list, sorts that list by name ignoring case, and binds
     * it to the recipient auto-complete. The adapter also gets the fixed "+95" country code and
     * this fragment as its drop-down click listener.
     */
    private void setupContactList() {
        countryCode = "+95";
        contacts = new ArrayList<>();
        // Sorting happens on the local list only, so the order of the list returned here is left
        // unchanged.
        ArrayList<ConstactModel> contactCache = ContactsRepository.getInstance(getActivity()).getAllContacts();
        contacts.addAll(contactCache);
        if(contacts.size()>0) {
            Collections.sort(contacts, (lhs, rhs) -> compareContactNames(lhs, rhs));
        }
        contactAdapter = new ContactAdapter(getActivity(), contacts, countryCode, this);
        contactAutoComplete.setAdapter(contactAdapter);
    }

    /**
     * Orders contacts by name with case ignored; both names must be non-null or
     * compareToIgnoreCase throws.
     */
    private static int compareContactNames(ConstactModel lhs, ConstactModel rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }


    /**
     * initViews must run before showMainBalance, which reads lockIcon, mainBalanceText and
     * rootView. The presenter is null until after both, which is why every speech call elsewhere
     * is guarded by a null check.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainHandler = new Handler();
        rootView = view;
        initViews(view);
        showMainBalance();
        presenter = new NumberSpeaker(CashInOptionFragment.this, "", getActivity());
        // Matcher for country "95", used by onTextChanged to judge each recipient number typed
        // into the auto-complete.
        contactMatcher = ContactMatcher.getInstance("95");
    }

    /**
     * Binds the views, registers this fragment as listener, and sets up the first stage: only the
     * payment-option picker is visible, and the account, name, amount, fee and remark sections are
     * hidden. The option list fragment is embedded in inner_container, and onPaymentOptionSelected
     * later hides that container.
     */
    private void initViews(View view) {
        delayHandler = new Handler();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.inner_container, OptionToAddMoney.newInstance(42), OptionToAddMoney.class.getName())
                .commit();

        scrollView = view.findViewById(R.id.scrollview);
        mainBalanceText = view.findViewById(R.id.avilable_mainbalance);
        myAccountNumberEditText = view.findViewById(R.id.my_account_number);
        // Fills the read-only own-account field from the stored number. A value starting with
        // "0095" is passed through ScreenHelper.formatMobileNumber, and an empty result leaves the
        // field blank.
        if (!AppPreferences.getInstance().get("MOBILENO", "").equals("")) {
            if (AppPreferences.getInstance().get("MOBILENO", "").startsWith("0095")) {
                String setnum = new ScreenHelper(getActivity()).formatMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
                if (!setnum.isEmpty()) {
                    myAccountNumberEditText.setText(setnum.substring(0, 2) + setnum.substring(2));
                }
            } else {
                myAccountNumberEditText.setText(AppPreferences.getInstance().get("MOBILENO", ""));
            }
        }
        view.findViewById(R.id.select_main_payment_options).setVisibility(View.VISIBLE);
        view.findViewById(R.id.select_account).setVisibility(View.GONE);
        view.findViewById(R.id.select_account_dropdown).setVisibility(View.GONE);
        view.findViewById(R.id.select_account_dropdown_view).setVisibility(View.GONE);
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
        bankChargesFeeType = view.findViewById(R.id.bank_charges_fee_type);
        serviceFeeType = view.findViewById(R.id.service_fee_type);
        depositByLayout = view.findViewById(R.id.deposit_by_text_textLayout);
        view.findViewById(R.id.deposit_by_text_textLayout).setOnClickListener(this);
        accountDropdown = view.findViewById(R.id.select_account_dropdown);
        arrowIcon = view.findViewById(R.id.arrow1);
        view.findViewById(R.id.arrow).setOnClickListener(this);
        ClearableEditText clearableEditText = view.findViewById(R.id.clear);
        contactAutoComplete = clearableEditText.findViewById(R.id.clearable_editText);
        // Caps the recipient number at 11 characters. The confirmation field gets the same cap
        // further down, so the two can match exactly.
        CommonUtils.setRestrictedFiltersWithHyphen(contactAutoComplete, 11);
        contactAutoComplete.setOnTouchListener(this);
        contactAutoComplete.addTextChangedListener(this);
        this.mobileInputLayout = clearableEditText.findViewById(R.id.clearable_editText_wrap);
        this.mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
        // Must follow the binding of contactAutoComplete, because it attaches the adapter to that
        // view.
        setupContactList();
        depositByEditText = view.findViewById(R.id.deposit_by_text_edittext);
        depositByEditText.setOnClickListener(this);
        customerNameEditText = view.findViewById(R.id.customer_name);
        totalAmountEditText = view.findViewById(R.id.total_amount_mmk);
        serviceFeeEditText = view.findViewById(R.id.service_fee);
        bankChargesEditText = view.findViewById(R.id.bank_charges);
        customerNameEditText.addTextChangedListener(this);
        // The confirmation widget reuses the same inner ids as the recipient widget, so its
        // children are looked up through its container rather than the root. The shared id is also
        // why onTouch tells the two fields apart by object identity.
        ClearableEditText confirmClearable = view.findViewById(R.id.new_send_money_confirmation_of_number);
        confirmMobileEditText = confirmClearable.findViewById(R.id.clearable_editText);
        CommonUtils.setRestrictedFiltersWithHyphen(confirmMobileEditText, 11);
        confirmMobileEditText.addTextChangedListener(this);
        confirmMobileEditText.setOnTouchListener(this);
        // Hides the contact-picker icon inside the confirmation widget, so only the first number
        // field offers contact selection.
        confirmClearable.findViewById(R.id.new_img_select_contact).setVisibility(View.GONE);
        this.confirmMobileInputLayout = confirmClearable.findViewById(R.id.clearable_editText_wrap);
        this.confirmMobileInputLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));
        amountEditText = view.findViewById(R.id.amount);
        amountEditText.setOnTouchListener(this);
        amountEditText.requestFocus();
        amountInputLayout = view.findViewById(R.id.input_layout_name);
        commentsInputLayout = view.findViewById(R.id.input_layout_comments);
        // Thirteen characters leaves room for the grouping commas that afterTextChanged inserts
        // into the amount.
        CommonUtils.setRestrictedFiltersWithHyphen(amountEditText, 13);
        amountEditText.addTextChangedListener(this);
        view.findViewById(R.id.new_img_select_contact).setOnClickListener(this);
        CustomTextView myMobile = view.findViewById(R.id.my_number);
        String mobileNo = AppPreferences.getInstance().get("MOBILENO", "");
        // Shows the user's own number in the my_number view, formatted the same way as the
        // own-account field above.
        if (mobileNo.startsWith("0095")) {
            String replacemobile = new ScreenHelper(getActivity(), getActivity()).formatMobileNumber(mobileNo);
            if (!replacemobile.isEmpty()) {
                mobileNo = replacemobile.substring(0, 2) + replacemobile.substring(2, replacemobile.length());
                myMobile.setText(mobileNo);
            }
        } else {
            myMobile.setText(mobileNo);
        }
        commentsEditText = view.findViewById(R.id.comments);
        commentsEditText.addTextChangedListener(this);
        commentsEdited = false;
        // Remarks are capped at 250 characters by the same shared filter.
        CommonUtils.setRestrictedFiltersWithHyphen(commentsEditText,250);
        view.findViewById(R.id.promo_layout).setOnClickListener(this);
        view.findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_money_layout_new, container, false);
    }

    /**
     * Dispatches on view id. Most branches rewind the form to an earlier stage: they clear every
     * later field with the watcher detached, hide the matching layouts and hide the confirm
     * button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Makes the same empty prepareSpeech call that onPause and the amount-reset paths
                // make, before the submit logic runs.
                if (presenter != null) {
                    presenter.prepareSpeech("");
                }
                onConfirmClicked();
                break;
            // Asks the host to handle position 1, then resets the recipient to "09" and empties
            // every later field and layout.
            case R.id.new_img_select_contact:
                hideKeyboard();
                tabListener.onPositionClicked(1);
                // Both number watchers are detached, so setting "09" and clearing the confirmation
                // does not trigger the contact check or the account lookup in onTextChanged.
                contactAutoComplete.removeTextChangedListener(this);
                confirmMobileEditText.removeTextChangedListener(this);
                contactAutoComplete.setText("09");
                confirmMobileEditText.setText("");
                contactAutoComplete.addTextChangedListener(this);
                contactAutoComplete.dismissDropDown();
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                confirmMobileEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                customerNameEditText.removeTextChangedListener(this);
                customerNameEditText.setText("");
                customerNameEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                amountEditText.removeTextChangedListener(this);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                amountEditText.removeTextChangedListener(this);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEdited = false;
                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            case R.id.deposit_by_text_edittext:
                resetToPaymentOptions();
                break;
            case R.id.deposit_by_text_textLayout:
                resetToPaymentOptions();
                break;
            case R.id.select_main_payment_options:
                resetToPaymentOptions();
                break;
            // Forwards to the host only while balanceMasked is false, that is, before
            // showMainBalance has put the balance on screen.
            case R.id.lock:
                if (!balanceMasked) {
                    lockListener.onCancel2();
                }
                break;
            case R.id.arrow:
                resetToPaymentOptions();
                break;
            // Toggles the account-type list. When the flag says the list is closed, it first wipes
            // the account choice and everything below it, then expands the list; otherwise it only
            // collapses the list.
            case R.id.select_account_type_layout:
                // Scrolls by a fixed offset so the account list has room to open.
                scrollView.scrollBy(200, 300);
                hideKeyboard();
                confirmMobileEditText.removeTextChangedListener(this);
                confirmMobileEditText.setText("");
                confirmMobileEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                if (dropdownExpanded) {
                    accountTypeText.setText("");
                    rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
                    customerNameEditText.removeTextChangedListener(this);
                    customerNameEditText.setText("");
                    customerNameEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                    amountEditText.removeTextChangedListener(this);
                    amountEditText.setText("");
                    amountEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                    commentsEditText.removeTextChangedListener(this);
                    commentsEditText.setText("");
                    commentsEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);

                    commentsEdited = false;
                    serviceFeeEditText.removeTextChangedListener(this);
                    serviceFeeEditText.setText("");
                    serviceFeeEditText.addTextChangedListener(this);
                    bankChargesEditText.removeTextChangedListener(this);
                    bankChargesEditText.setText("");
                    bankChargesEditText.addTextChangedListener(this);

                    totalAmountEditText.removeTextChangedListener(this);
                    totalAmountEditText.setText("");
                    totalAmountEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                    hideConfirmButton();
                    dropdownExpanded= expandDropdown(accountDropdown, dropdownExpanded,arrowIcon);
                } else {
                    dropdownExpanded= collapseDropdown(accountDropdown, dropdownExpanded, arrowIcon);
                }
                break;
            // Looks up the user's own stored number as request 21 while a progress dialog is
            // shown. The reply, handled in requestSuccess, reveals the name and amount fields.
            // Meanwhile the remark and fee fields are cleared.
            case R.id.my_account:
                hideKeyboard();
                showProgress();
                requestAccountLookup(AppPreferences.getInstance().get("MOBILENO", ""));
                dropdownExpanded= collapseDropdown(accountDropdown, dropdownExpanded, arrowIcon);
                rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
                accountTypeText.setText(getString(R.string.my_account));
                customerNameEditText.removeTextChangedListener(this);
                customerNameEditText.setText("");
                customerNameEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.VISIBLE);
                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEdited = false;
                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
            // Switches to entering another person's account. The recipient field is emptied with
            // its watcher detached, but "09" is written after the watcher is re-attached, so
            // onTextChanged runs the contact check on the bare prefix. The confirmation field and
            // every later field are cleared.
            case R.id.other_account:
                hideKeyboard();
                dropdownExpanded= collapseDropdown(accountDropdown, dropdownExpanded, arrowIcon);
                accountTypeText.setText(getString(R.string.other_account));
                contactAutoComplete.removeTextChangedListener(this);
                confirmMobileEditText.removeTextChangedListener(this);
                confirmMobileEditText.setText("");
                confirmMobileEditText.addTextChangedListener(this);
                this.mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
                contactAutoComplete.setText("");
                this.mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
                contactAutoComplete.addTextChangedListener(this);
                rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
                rootView.findViewById(R.id.other_account_layout).setVisibility(View.VISIBLE);
                contactAutoComplete.setText("09");
                contactAutoComplete.requestFocus();
                contactAutoComplete.dismissDropDown();
                customerNameEditText.removeTextChangedListener(this);
                customerNameEditText.setText("");
                customerNameEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEditText.removeTextChangedListener(this);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEdited=false;
                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
                break;
        }
    }

    /**
     * Returns false only when an option with a service config is selected and the comma-free
     * amount lies outside the inclusive [min, max] range. No option, no config or an empty field
     * all count as in range. Example: with min 1000 and max 500000, "1,000" gives 1000, which
     * passes, while "999" fails.
     */
    private boolean isAmountInRange() {
        if (selectedPaymentOption != null) {
            if (selectedPaymentOption.getServiceConfig() != null) {
                if (!amountEditText.getText().toString().equals("")) {
                    if (Double.parseDouble(amountEditText.getText().toString().replaceAll(",", "")) >= selectedPaymentOption.getServiceConfig().getMinAmount() &&
                            Double.parseDouble(amountEditText.getText().toString().replaceAll(",", "")) <= selectedPaymentOption.getServiceConfig().getMaxAmount()) {
                        return true;
                    }else {
                        return false;
                    }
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
     * Rejects an empty amount or one starting with "0" with a dialog. Otherwise it checks the
     * range, then picks a request code from the option's title and operator, and hands the host a
     * DialogRequest that carries the signed parameter JSON. An option matching none of the
     * branches leaves the click without effect.
     */
    private void onConfirmClicked() {
        // The leading-zero test also catches a lone "0", although onTextChanged already empties
        // such input while typing.
        if (!amountEditText.getText().toString().isEmpty() && !amountEditText.getText().toString().startsWith("0")) {
            if (!isAmountInRange()) {
                // Reaching this line means isAmountInRange found a selected option with a config,
                // so these getters are non-null. Limits are printed through
                // BigDecimal.toPlainString with 0 decimals, so a limit such as 5000000.0 appears
                // as "5000000" rather than in exponent form. The "my" language text appends a
                // third string, while the other languages join the two limits with "&".
                String minimumAmt = (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) ?
                        ( getString(R.string.minimumvalue_ad) + " " +
                                AppUtils2.formatAmount(new BigDecimal(selectedPaymentOption.getServiceConfig().getMinAmount()).toPlainString(), 0) + " " + "MMK " +
                                getString(R.string.maximumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedPaymentOption.getServiceConfig().getMaxAmount()).toPlainString(), 0)+ " " + "MMK " +
                                getString(R.string.maximumvalue_ad1)) :

                        ( getString(R.string.minimumvalue_ad) + " " +
                                AppUtils2.formatAmount(new BigDecimal(selectedPaymentOption.getServiceConfig().getMinAmount()).toPlainString(), 0) + " " + "MMK & " +
                                getString(R.string.maximumvalue_ad) + " " + AppUtils2.formatAmount(new BigDecimal(selectedPaymentOption.getServiceConfig().getMaxAmount()).toPlainString(), 0) + " " + "MMK ");

                new CommonUtils(getActivity(), getActivity()).showDialog(minimumAmt, R.drawable.add_money_to_bank);

            }else {
                // Each card title is compared both with the current resource string and with the
                // string localized to the stored language, so a title produced in either language
                // matches.
                if (selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.credit_debit_card_visa)) // VISA
                        || selectedPaymentOption.getListTitle().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.credit_debit_card_visa, AppPreferences.getInstance().get("lang", "my").toLowerCase())) //VISA
                        || selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.credit_debit_card_mpu)) // MPU
                        || selectedPaymentOption.getListTitle().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.credit_debit_card_mpu, AppPreferences.getInstance().get("lang", "my").toLowerCase()))) {//MPU
                    // Within the card branch, the operator name decides the code: a name
                    // containing the R.string.mpu text gives 126, and any other name gives 122.
                    int i = selectedPaymentOption.getOperatorName().trim().contains(getString(R.string.mpu)) ?
                            126 :  // MPU
                            122;    // VISA
                    // buildRequestParams runs twice, once for the JSON body and once for the
                    // signature. The signature is an HMAC-SHA1 hex digest of the map's
                    // query-string form, keyed by a fixed string. Both maps read the same fields,
                    // so they agree as long as nothing changes between the two calls.
                    confirmListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildRequestParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildRequestParams()).toString(), "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw====")).toString()), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done)), i);
                } else if (selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedPaymentOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) { //KBZ
                    // A net-banking title with the net_banking_kbz operator string sends code 119.
                    // The payload is built exactly as in the card branch.
                    confirmListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildRequestParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildRequestParams()).toString(), "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw====")).toString()), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done)), 119);
                } else if (selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedPaymentOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_cb))) { //CB
                    // A net-banking title with the net_banking_cb operator string sends code 123.
                    confirmListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildRequestParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildRequestParams()).toString(), "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw====")).toString()), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done)), 123);
                } else if (selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.bank_counter_service)) && selectedPaymentOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) {
                    // A counter-service title with the net_banking_kbz operator string sends code
                    // 124. A counter-service option with any other operator matches no branch, so
                    // confirming it does nothing.
                    confirmListener.onSecondClickListener(new DialogRequest(new ValueHolder(ApiJsonHelper.mapToJsonWithKey(buildRequestParams(), AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(buildRequestParams()).toString(), "kr5Zj3tCe3YhDmFLDw4AZ6AN0uGkl2wkA1Sdm+M/SaOrvVCIi8zOP8ZjE5PmLVORgV3s/RzvDpglPq10IMglDw====")).toString()), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done)), 124);
                }
            }
        } else {
            // Reached for an empty amount or an amount starting with "0".
            new CommonUtils(getActivity(), getActivity()).showDialog(getString(R.string.cantSendZeroAmount), R.drawable.ele_mobile_number);
        }
    }


    /**
     * Shows the stored balance when it is non-empty and either below 500000 or
     * AppUtils2.isLoggedIn() returns true; the ternary reads as "below 500000 OR logged in".
     * Example: "450,000" becomes 450000, which is shown, while "600,000" is shown only when logged
     * in. Showing it removes the lock icon and sets balanceMasked.
     */
    public void showMainBalance() {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getBalance(getActivity()))) {
                if (Double.parseDouble(AppPreferences.getInstance().getBalance(getActivity()).replace(",", "")) < 500000.0
                        ? true : AppUtils2.isLoggedIn()) {
                    balanceMasked = true;
                    lockIcon.setImageDrawable(null);
                    mainBalanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(
                            getActivity()), getActivity(),0, false));
                    rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Measures the view's natural height, shrinks it to 1 px, makes it visible, and then grows it
     * frame by frame to targetHeight × interpolatedTime. On the last frame it switches to
     * WRAP_CONTENT so later content changes can resize the list. Duration is the height in dp used
     * as milliseconds: 300 px at density 2 gives 150 ms. Always returns false, which callers store
     * in dropdownExpanded.
     */
    public boolean expandDropdown(final View v, boolean dropdownExpanded, ImageView arrowIcon) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.select_account_dropdown_view).setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ends on WRAP_CONTENT rather than the measured pixel height, so the list is not
                // frozen at the size measured before the animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
                arrowIcon.setImageResource(R.drawable.ic_arrow_up_black);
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
     * Shrinks the view from its last measured height to 0. On the final frame it hides the view
     * and its divider and sets the down arrow. A view that was never measured gives 0, and
     * therefore a zero-length animation. Always returns true; resetToPaymentOptions calls it even
     * when the list is already closed.
     */
    public boolean collapseDropdown(final View v, boolean dropdownExpanded, ImageView arrowIcon) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height is not updated; the small leftover height stays in
                // the layout params until expandDropdown sets it back to 1.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    rootView.findViewById(R.id.select_account_dropdown_view).setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_arrow_down_black);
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One watcher serves every field. Each block identifies its field by comparing the hash of
     * that field's current Editable with the hash of s. A return inside the recipient or
     * confirmation block ends the whole callback, so the amount, name and remark blocks are
     * skipped for that event.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (contactAutoComplete.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                this.mobileInputLayout.setHint(getString(R.string.enter_ok_mobile_number));
            } else {
                this.mobileInputLayout.setHint(getString(R.string.ok_mobile_number));
            }
            // The recipient must begin with "09". Any other text, including an empty field after
            // deletion, is replaced with the mobile prefix and the cursor moves to the end. That
            // setText runs with the watcher attached, so this method is re-entered with the new
            // text before it returns.
            if (!s.toString().startsWith("09")) {
                contactAutoComplete.setText(AppUtils2.getMobilePrefix());
                contactAutoComplete.setSelection(contactAutoComplete.length());
                contactAutoComplete.dismissDropDown();
                return;
            }
            // The matcher returns a string array. Element 0 equal to "true" reveals the
            // confirmation field, and element 1 equal to "true" also focuses it after 200 ms;
            // applyContactState applies both.
            applyContactState(contactMatcher.checkNumber(getContext(), contactAutoComplete));
        }
        // Confirmation block: keeps the second entry in step with the first and starts the account
        // lookup once both are equal.
        if (confirmMobileEditText.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                this.confirmMobileInputLayout.setHint(getString(R.string.confirm_enter_ok_mobile_number));
            } else {
                this.confirmMobileInputLayout.setHint(getString(R.string.confirm_ok_mobile_number));
            }

            if (!s.toString().startsWith("09")) {
                confirmMobileEditText.setText(AppUtils2.getMobilePrefix());
                confirmMobileEditText.setSelection(confirmMobileEditText.length());
            }

            // The confirmation must remain a prefix of the recipient number, and a keystroke that
            // breaks this is undone. Example: with recipient "0912345" and confirmation "091",
            // typing "9" gives "0919" with start 3 and count 1; cutting [3,4) restores "091".
            // Deletions (count 0) are left as typed.
            if (!contactAutoComplete.getText().toString().startsWith(s.toString())) {
                if (count > 0) {
                    confirmMobileEditText.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    confirmMobileEditText.setSelection(confirmMobileEditText.getText().toString().length());
                }
                return;
            }
            // When the two numbers match fully, the lookup replaces the first "0" with "0095", so
            // "09123456789" is sent as "00959123456789". A bare "09" only shows a toast.
            if (confirmMobileEditText.getText().toString().equals(contactAutoComplete.getText().toString())) {

                if(contactAutoComplete.getText().toString().equals("09")){
                    AppUtils2.showCenterToast(getContext(), getString(R.string.invalid_mobile_no));
                    return;
                }
                showProgress();
                requestAccountLookup("0095"+confirmMobileEditText.getText().toString().replaceFirst("0",""));
            } else {
                customerNameEditText.removeTextChangedListener(this);
                customerNameEditText.setText("");
                customerNameEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

                amountEditText.removeTextChangedListener(this);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);

                commentsEdited = false;

                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);

                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            }
        }

        // Amount block. When the field is emptied, pending speech is cancelled, the keyboard
        // closes, and the remark and fee fields are cleared.
        if (amountEditText.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                amountHandler.removeCallbacks(voiceAmountTask);
                if (presenter != null) {
                    presenter.prepareSpeech("");
                }
                hideKeyboard();
                amountEditText.clearFocus();
                this.amountInputLayout.setHint(getString(R.string.amount_min));
                amountMinShown = false;

                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEdited = false;

                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            } else {
                // An amount starting with "0" is wiped entirely, so typing "0" first leaves the
                // field empty and the fee and remark sections hidden.
                if (s.toString().startsWith("0")) {
                    if (presenter != null) {
                        presenter.prepareSpeech("");
                    }
                    amountHandler.removeCallbacks(voiceAmountTask);
                    amountMinShown = false;
                    this.amountInputLayout.setHint(getString(R.string.amount_min));
                    amountEditText.removeTextChangedListener(this);
                    // Cleared with the watcher detached, so the empty-amount branch does not also
                    // run; the later fields are reset inline instead.
                    amountEditText.setText("");
                    amountEditText.addTextChangedListener(this);

                    commentsEditText.removeTextChangedListener(this);
                    commentsEditText.setText("");
                    commentsEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                    commentsEdited = false;

                    serviceFeeEditText.removeTextChangedListener(this);
                    serviceFeeEditText.setText("");
                    serviceFeeEditText.addTextChangedListener(this);

                    bankChargesEditText.removeTextChangedListener(this);
                    bankChargesEditText.setText("");
                    bankChargesEditText.addTextChangedListener(this);

                    totalAmountEditText.removeTextChangedListener(this);
                    totalAmountEditText.setText("");
                    totalAmountEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                    hideConfirmButton();
                } else {
                    this.amountInputLayout.setHint(getString(R.string.amount));
                    // When the "voice" preference is on, speech is debounced: every keystroke
                    // restarts the one-second timer.
                    if (AppPreferences.getInstance().get("voice", false)) {
                        amountHandler.removeCallbacks(voiceAmountTask);
                        amountHandler.postDelayed(voiceAmountTask, 1000);
                    }
                }
            }
        }
        // Name block. Clearing the customer name hides the amount and everything below it, and a
        // non-empty name reveals the amount section. The lookup reply sets the name with the
        // watcher attached, so this path runs then too.
        if (customerNameEditText.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                amountEditText.removeTextChangedListener(this);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

                commentsEditText.removeTextChangedListener(this);
                commentsEditText.setText("");
                commentsEditText.addTextChangedListener(this);
                rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
                commentsEdited = false;

                serviceFeeEditText.removeTextChangedListener(this);
                serviceFeeEditText.setText("");
                serviceFeeEditText.addTextChangedListener(this);

                bankChargesEditText.removeTextChangedListener(this);
                bankChargesEditText.setText("");
                bankChargesEditText.addTextChangedListener(this);

                totalAmountEditText.removeTextChangedListener(this);
                totalAmountEditText.setText("");
                totalAmountEditText.addTextChangedListener(this);

                rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                hideConfirmButton();
            } else {
                rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
            }
        }
        // Switches the remark hint between its empty and filled wording.
        if (commentsEditText.getText().hashCode() == s.hashCode()) {
            if (s.length() == 0) {
                this.commentsInputLayout.setHint(getString(R.string.remarks_enter));
            } else {
                this.commentsInputLayout.setHint(getString(R.string.remarks));
            }
        }
    }


    /**
     * Applies the contact check. When payload[0] is "true", the confirmation field is shown and
     * primed with "09" with its watcher attached, so its onTextChanged block runs. When payload[1]
     * is also "true", focus moves there after 200 ms. Boolean.parseBoolean treats null or anything
     * other than "true", in any case, as false. Otherwise the confirmation field is hidden and
     * every later field is cleared.
     */
    private void applyContactState(String[] payload) {
        if (Boolean.parseBoolean(payload[0])) {
            confirmMobileEditText.setFocusable(true);
            confirmMobileEditText.setText("09");
            rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.VISIBLE);
            if (Boolean.parseBoolean(payload[1])) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        confirmMobileEditText.requestFocus();
                    }
                }, 200);
            }
            return;
        }

        // Only the container is hidden here; whatever text the confirmation field holds is kept.
        confirmMobileEditText.removeTextChangedListener(this);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
        confirmMobileEditText.addTextChangedListener(this);

        customerNameEditText.removeTextChangedListener(this);
        customerNameEditText.setText("");
        customerNameEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

        amountEditText.removeTextChangedListener(this);
        amountEditText.setText("");
        amountEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        commentsEditText.removeTextChangedListener(this);
        commentsEditText.setText("");
        commentsEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsEdited = false;

        serviceFeeEditText.removeTextChangedListener(this);
        serviceFeeEditText.setText("");
        serviceFeeEditText.addTextChangedListener(this);

        bankChargesEditText.removeTextChangedListener(this);
        bankChargesEditText.setText("");
        bankChargesEditText.addTextChangedListener(this);

        totalAmountEditText.removeTextChangedListener(this);
        totalAmountEditText.setText("");
        totalAmountEditText.addTextChangedListener(this);

        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideConfirmButton();
    }


    /**
     * Makes the same empty prepareSpeech call used before submitting and on amount resets, so
     * nothing is left queued for a paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.prepareSpeech("");
        }
    }

    /**
     * Called from afterTextChanged after the comma formatting. With an option and a config, a
     * non-empty amount reveals the remarks, is parsed through BigDecimal with commas removed,
     * updates the fees and scrolls to the confirm button. With no config, only the remarks and the
     * button are shown. With no option selected, nothing happens.
     */
    private void onAmountEntered() {
        if (selectedPaymentOption != null) {
            if (selectedPaymentOption.getServiceConfig() != null) {
                if (!amountEditText.getText().toString().equals("")) {
                    rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                    amountMinShown = false;
                    final String s1 = amountEditText.getText().toString().replaceAll(",", "");
                    // BigDecimal throws NumberFormatException for text it cannot parse;
                    // afterTextChanged catches it.
                    BigDecimal amount = new BigDecimal(s1);
                    double amt = Double.parseDouble(amount.toPlainString());
                    updateFees(amt);
                    scrollToConfirmButton();
                }
            } else {
                rootView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
                scrollToConfirmButton();
            }
        }
    }

    /**
     * Resets both fees to 0 and the total to the bare amount. When the option shows fees, it
     * computes the service fee and the bank charges, each either fixed or a percentage of the
     * amount, and adds them into the total. When fees are hidden, the total stays equal to the
     * amount and any visible fee section is cleared.
     */
    private void updateFees(double amount) {
        serviceFeeAmount = 0;
        bankChargesAmount = 0;
        totalAmount = amount;
        if (selectedPaymentOption != null) {
            if (selectedPaymentOption.isFeeVisible()) {
                rootView.findViewById(R.id.lable_kbz).setVisibility(View.GONE);
                rootView.findViewById(R.id.lable_kbz_view).setVisibility(View.GONE);

                // The percentage service fee is clamped to the range 200–500 only for the
                // net-banking option with the net_banking_kbz operator. Example at 1.5%: an amount
                // of 10000 gives 150, raised to 200; 20000 gives 300, kept; 50000 gives 750,
                // lowered to 500. This branch also shows the extra lable_kbz rows.
                if (selectedPaymentOption.getListTitle().equalsIgnoreCase(getString(R.string.net_banking)) && selectedPaymentOption.getOperatorName().equalsIgnoreCase(getString(R.string.net_banking_kbz))) {
                    if (selectedPaymentOption.getServiceConfig().getAdminFeeType().equals(AppConstants2.Fixed)) {
                        rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.GONE);
                        serviceFeeType.setText("");
                        serviceFeeType.setVisibility(View.GONE);
                        if (!selectedPaymentOption.getServiceConfig().getAdminFee().equals("")) {
                            serviceFeeAmount = Double.valueOf(selectedPaymentOption.getServiceConfig().getAdminFee());
                            serviceFeeEditText.setText("" + AppUtils2.formatKyatsAmount(selectedPaymentOption.getServiceConfig().getAdminFee(), getActivity(), 3, true));
                        }
                    } else {
                        if (!selectedPaymentOption.getServiceConfig().getAdminFee().equals("")) {
                            // The percentage is a float, so "1.5" becomes about 0.0149999996.
                            // Times 20000 that is just under 300, and the "#.##" formatting below
                            // rounds it back to 300.
                            float percent = Float.valueOf(selectedPaymentOption.getServiceConfig().getAdminFee()) / 100;
                            serviceFeeAmount = percent * amount;
                            // Formatting uses the US locale so the decimal separator is "." and
                            // Double.valueOf can parse the result back. The "#.##" pattern keeps
                            // at most two decimals and adds no grouping commas.
                            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                            df.applyPattern("#.##");
                            serviceFeeAmount = Double.valueOf(df.format(serviceFeeAmount));
                            if (serviceFeeAmount <= 200) {
                                serviceFeeAmount = 200;
                            } else if (serviceFeeAmount >= 200 && serviceFeeAmount <= 500) {
                                // keep serviceFeeAmount
                            } else if (serviceFeeAmount >= 500) {
                                serviceFeeAmount = 500;
                            }
                            serviceFeeEditText.setText(AppUtils2.formatKyatsAmount(String.valueOf(serviceFeeAmount), getActivity(), 1, true));
                            serviceFeeType.setText(selectedPaymentOption.getServiceConfig().getAdminFee() + "%");
                            rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.VISIBLE);
                            serviceFeeType.setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.lable_kbz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.lable_kbz_view).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Every other option uses the same fixed or percentage rule without the
                    // 200–500 clamp.
                    if (selectedPaymentOption.getServiceConfig().getAdminFeeType().equals(AppConstants2.Fixed)) {
                        rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.GONE);
                        serviceFeeType.setText("");
                        serviceFeeType.setVisibility(View.GONE);
                        if (!selectedPaymentOption.getServiceConfig().getAdminFee().equals("")) {
                            serviceFeeAmount = Double.valueOf(selectedPaymentOption.getServiceConfig().getAdminFee());
                            serviceFeeEditText.setText("" + AppUtils2.formatKyatsAmount(selectedPaymentOption.getServiceConfig().getAdminFee(), getActivity(), 3, true));
                        }
                    } else {
                        if (!selectedPaymentOption.getServiceConfig().getAdminFee().equals("")) {
                            float percent = Float.valueOf(selectedPaymentOption.getServiceConfig().getAdminFee()) / 100;
                            serviceFeeAmount = percent * amount;
                            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                            df.applyPattern("#.##");
                            serviceFeeAmount = Double.valueOf(df.format(serviceFeeAmount));
                            serviceFeeEditText.setText("" + AppUtils2.formatKyatsAmount(String.valueOf(serviceFeeAmount), getActivity(), 1, true));
                            serviceFeeType.setText(selectedPaymentOption.getServiceConfig().getAdminFee() + "%");
                            rootView.findViewById(R.id.service_fee_type_view).setVisibility(View.VISIBLE);
                            serviceFeeType.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Bank charges follow the same fixed or percentage rule, with no clamp, and their
                // type label shows the raw percentage with "%".
                if (selectedPaymentOption.getServiceConfig().getBankChargesType().equals(AppConstants2.Fixed)) {
                    bankChargesFeeType.setText("");
                    bankChargesFeeType.setVisibility(View.GONE);
                    rootView.findViewById(R.id.bank_charges_fee_type_view).setVisibility(View.GONE);
                    if (!selectedPaymentOption.getServiceConfig().getBankCharges().equals("")) {
                        bankChargesAmount = Double.valueOf(selectedPaymentOption.getServiceConfig().getBankCharges());
                        bankChargesEditText.setText("" + AppUtils2.formatKyatsAmount(selectedPaymentOption.getServiceConfig().getBankCharges(), getActivity(), 3, true));
                    }
                } else {
                    if (!selectedPaymentOption.getServiceConfig().getBankCharges().equals("")) {
                        float percent = Float.valueOf(selectedPaymentOption.getServiceConfig().getBankCharges()) / 100;
                        bankChargesAmount = percent * amount;
                        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                        df.applyPattern("#.##");
                        bankChargesAmount = Double.valueOf(df.format(bankChargesAmount));
                        bankChargesEditText.setText("" + AppUtils2.formatKyatsAmount(String.valueOf(bankChargesAmount), getActivity(), 1, true));
                        rootView.findViewById(R.id.bank_charges_fee_type_view).setVisibility(View.VISIBLE);
                        bankChargesFeeType.setText(selectedPaymentOption.getServiceConfig().getBankCharges() + "%");
                        bankChargesFeeType.setVisibility(View.VISIBLE);
                    }
                }

                // Example: 20000 plus a 300 service fee plus 100 bank charges gives 20400. new
                // BigDecimal(double) keeps the double's full binary expansion, so a fractional
                // total reaches formatKyatsAmount with many digits.
                totalAmount = amount + serviceFeeAmount + bankChargesAmount;
                String totalAmt = new BigDecimal(totalAmount).toPlainString();

                totalAmountEditText.setText("" + AppUtils2.formatKyatsAmount(totalAmt, getActivity(), 3, true));
                rootView.findViewById(R.id.fee_layout).setVisibility(View.VISIBLE);
            } else {
                // Clears the fee fields only if the section is currently shown, so repeated amount
                // edits for an option without fees do no extra work.
                if (rootView.findViewById(R.id.fee_layout).getVisibility() != View.GONE) {
                    serviceFeeEditText.setText("");
                    bankChargesEditText.setText("");
                    totalAmountEditText.setText("");
                    rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If the confirm button is not on screen, it animates the button in and schedules a scroll one
     * second later, replacing any scroll already pending.
     */
    private void scrollToConfirmButton() {
        final boolean visible = new ScreenHelper(getActivity(), getActivity()).isViewVisible(R.id.button1, rootView);
        if (!visible) {
            delayHandler.removeCallbacks(scrollDownTask);
            delayHandler.postDelayed(scrollDownTask, 1000);
            new ScreenHelper(getActivity(), getActivity()).showWithAnimation(R.id.button1, rootView);
        }
    }

    /**
     * Hides the confirm button only when ScreenHelper reports it visible, so repeated reset paths
     * do not replay the hide animation.
     */
    private void hideConfirmButton() {
        if (new ScreenHelper(getActivity(), getActivity()).isViewVisible(R.id.button1, rootView)) {
            new ScreenHelper(getActivity(), getActivity()).hideWithAnimation(R.id.button1, rootView);
        }
    }

    /**
     * Posts a password-grant form as request 101 to the bill-payment URL. The password value is
     * the HMAC-SHA1 hex digest of one fixed string keyed by another. A successful reply is handled
     * in requestSuccess, which sends the payment as request 103.
     */
    public void requestOtp() {
        hideKeyboard();
        showProgress();

        Map<String, String> formData = new HashMap<>();
        formData.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        formData.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Siw5pLADuK3pX44toXuIxL==",
                "ioGCWPBh1EhPHZ6OvYTQRICpk8/JdkpRMofcyJumAmv7G22MRAGoQ2zZRSERANIgh0JNRLDVVTYqXllxOWrDQtIOb568IgxLGLeshHsXTtlBB4Iwj8DOvmUVgVLOPkXHKZnmYABqpGh1zGyZurIULxLAixbGVIIcKNhaPsXYEnvCCqrjg9Qclt4ULEDpxlnoEzy6F4GOPnd9RNJIakGewyn8ZnMvXS9yuIGFjyimQ5NQOANBDjAxGnpTTiYED9l5ibpByzDTqGEgGpoYYpGBHIHlFNS6KS3IGmXqOtb9qaqMOSQAQqDAU8AJeZBOwiFSNKNzyXCCN4C7FTdKXJIQzOvjGDqPHoJ8KQUHjlwhBFQWL05xWXhRUPL6MWJ1TztrPBR8UXDjOLObFL1gTFMoCBefM5Q3RQZcGng2Pc=="));

        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        sender.postMapWithPrefix(101, formData, ApiUrls.billPaymentUrl);
    }

    /**
     * For remarks, updates the hint and schedules a scroll. For the amount, it replaces the text
     * with formatNumberWithCommas output with the watcher detached, so setText does not recurse,
     * moves the cursor to the end, and runs onAmountEntered. A NumberFormatException from either
     * step is caught, and the watcher is re-attached in every case.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (commentsEditText.getText().hashCode() == s.hashCode()) {
            if (commentsEditText.length() > 0) {
                commentsEditText.setHint(getString(R.string.remark));
                delayHandler.removeCallbacks(scrollDownTask);
                delayHandler.postDelayed(scrollDownTask, 1000);
            } else {
                commentsEditText.setHint(getString(R.string.remarks_enter));
            }
        }

        if (amountEditText.getText().hashCode() == s.hashCode()) {
            if (amountEditText.length() > 0) {
                delayHandler.removeCallbacks(scrollDownTask);
                delayHandler.postDelayed(scrollDownTask, 1000);
                amountEditText.removeTextChangedListener(this);
                try {
                    String amountWithComma = amountEditText.getText().toString();
                    amountEditText.setText(AppUtils2.formatNumberWithCommas(amountWithComma));
                    amountEditText.setSelection(amountEditText.getText().length());
                    onAmountEntered();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                amountEditText.addTextChangedListener(this);
            }
        }
    }


    /**
     * Strips spaces and parentheses, then ignores numbers starting with "+951". Any other number
     * is written to both number fields while the confirmation container is hidden. Both setText
     * calls run with the watchers attached, so the prefix and matching rules in onTextChanged
     * apply to the number.
     */
    public void setMobileNumber(String messageBody) {
        messageBody = messageBody.replace(" ", "");
        if (messageBody.contains(")") || messageBody.contains("(") || messageBody.contains(" ")) {
            messageBody = messageBody.replace(")", "").replace("(", "").replace(" ", "");
        }
        if (!messageBody.startsWith("+951")) {
            rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
            contactAutoComplete.setText(messageBody);
            confirmMobileEditText.setText(messageBody);
        }
    }

    /**
     * Closes the soft keyboard using the window token of the focused view. Nothing happens when
     * the fragment is detached or no view has focus.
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
     * Creates a new dialog on every call and replaces the field, so hideProgress dismisses only
     * the most recent one. Each show must be paired with a hide before the next show.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    /**
     * Both number fields share the clearable_editText id, so the view's identity decides which one
     * is primed with the mobile prefix when touched empty. Touching an empty amount field
     * schedules a scroll in 500 ms. Returning false lets normal touch handling, such as focus and
     * cursor placement, continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.clearable_editText:
                if (v == confirmMobileEditText && confirmMobileEditText.getText().toString().equals("")) {
                    confirmMobileEditText.setText(AppUtils2.getMobilePrefix());
                    confirmMobileEditText.setSelection(confirmMobileEditText.length());
                }
                if (v == contactAutoComplete && contactAutoComplete.getText().toString().equals("")) {
                    contactAutoComplete.setText(AppUtils2.getMobilePrefix());
                    contactAutoComplete.setSelection(contactAutoComplete.length());
                    contactAutoComplete.dismissDropDown();
                }
                break;
            case R.id.new_sendmoney_edittext_name_confirmaton_again:
                if (confirmMobileEditText.getText().toString().equals("")) {
                    confirmMobileEditText.setText(AppUtils2.getMobilePrefix());
                    confirmMobileEditText.setSelection(confirmMobileEditText.length());
                }
                break;
            case R.id.amount:
                if (amountEditText.getText().toString().equals("")) {
                    delayHandler.removeCallbacks(scrollDownTask);
                    delayHandler.postDelayed(scrollDownTask, 500);
                }
                break;
        }
        return false;
    }

    /**
     * Builds the payment map from several sources. The sender comes from preferences and the
     * amount from the comma-free field text. The receiver depends on the account-type label, the
     * config fields are added when an option with a config is selected, and the fee and total
     * values come from the last updateFees call, followed by the remarks. Any change here alters
     * both the JSON body and the HMAC signature computed from it.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> purchaseData = new HashMap<>();
        purchaseData.put(AppConstants2.SenderName, AppPreferences.getInstance().get("names", ""));
        purchaseData.put(AppConstants2.SenderMobile, AppPreferences.getInstance().get("MOBILENO", ""));
        purchaseData.put(AppConstants2.Amount, new BigDecimal(amountEditText.getText().toString().replaceAll(",", "")).toPlainString());
        if (accountTypeText.getText().toString().equals(getString(R.string.my_account))) {
            purchaseData.put(AppConstants2.ReceiverMobile, AppPreferences.getInstance().get("MOBILENO", ""));
            purchaseData.put(AppConstants2.ReceiverName, AppPreferences.getInstance().get("names", ""));
        } else {
            String partyno = contactAutoComplete.getText().toString();
            // For another account, the first character is dropped and "0095" is prefixed, so
            // "09123456789" becomes "00959123456789". An empty field is sent empty.
            partyno = (!partyno.isEmpty())
                    ? "0095" + partyno.substring(1)
                    : partyno;
            purchaseData.put(AppConstants2.ReceiverMobile, partyno);
            purchaseData.put(AppConstants2.ReceiverName, customerNameEditText.getText().toString());
        }

        if (selectedPaymentOption != null) {
            if (selectedPaymentOption.getServiceConfig() != null) {
                purchaseData.put(AppConstants2.ConfigId, selectedPaymentOption.getServiceConfig().getConfigId());
                purchaseData.put(AppConstants2.ConfigName, selectedPaymentOption.getServiceConfig().getConfigName());
                purchaseData.put(AppConstants2.ConfigCode, selectedPaymentOption.getServiceConfig().getConfigCode());
                purchaseData.put(AppConstants2.BankCharges, selectedPaymentOption.getServiceConfig().getBankCharges());
                purchaseData.put(AppConstants2.AdminFee, selectedPaymentOption.getServiceConfig().getAdminFee());
                purchaseData.put(AppConstants2.BankChargesType, selectedPaymentOption.getServiceConfig().getBankChargesType());
                purchaseData.put(AppConstants2.AdminFeeType, selectedPaymentOption.getServiceConfig().getAdminFeeType());
            }
        }
        // Passing through String.valueOf keeps the short decimal form: 300.0 becomes "300.0",
        // which avoids the long binary expansion that new BigDecimal(double) would give.
        purchaseData.put(AppConstants2.ServiceFeeAmount, new BigDecimal(String.valueOf(serviceFeeAmount)).toPlainString());
        purchaseData.put(AppConstants2.BankChargesAmount, new BigDecimal(String.valueOf(bankChargesAmount)).toPlainString());
        purchaseData.put(AppConstants2.TotalAmount, new BigDecimal(String.valueOf(totalAmount)).toPlainString());
        purchaseData.put(AppConstants2.Comments, commentsEditText.getText().toString());
        return purchaseData;
    }

    /**
     * Handles each reply by request id. After every id, including ones without a case, a scroll is
     * scheduled in 500 ms.
     */
    @Override
    public <T> void requestSuccess(int requestId, T object) {
        switch (requestId) {
            case 21:
                hideProgress();
                hideKeyboard();
                // A successful lookup shows the customer name with its digits translated through
                // translateDigitsPair. Because the name is set with the watcher attached, the name
                // block in onTextChanged also runs. The amount is then emptied with the watcher
                // detached, focused and revealed.
                if (ApiJsonHelper.isSuccessResponse(object.toString())) {

                    rootView.findViewById(R.id.customer_name_layout).setVisibility(View.VISIBLE);
                    String loginName = ApiJsonHelper.getNestedJsonValue(object.toString(), AppConstants2.LoginName);
                    customerNameEditText.setText(AppUtils2.translateDigitsPair(loginName));
                    amountEditText.removeTextChangedListener(this);
                    amountEditText.setText("");
                    amountEditText.requestFocus();
                    amountEditText.addTextChangedListener(this);
                    rootView.findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
                    String kycLevel = ApiJsonHelper.getNestedJsonValue(object.toString(), AppConstants2.KycLevel);
                    kycLevel.equalsIgnoreCase(PaymentOption.UserRole.MER.name());
                } else {
                    // A failed lookup shows the not-found dialog and puts "09" back into the
                    // recipient field with the watcher attached, so the recipient checks in
                    // onTextChanged run again.
                    hideProgress();
                    new CommonUtils(getActivity(), getActivity()).showDialog(getString(R.string.client_not_found_bc), R.drawable.ele_mobile_number);
                    contactAutoComplete.setText("09");
                    contactAutoComplete.setSelection(contactAutoComplete.length());
                    contactAutoComplete.dismissDropDown();
                }
                break;
            // Token reply to request 101. It builds a reduced payment map with a fixed bank name
            // and no config, fee or remark fields. It then posts request 103 with an authorization
            // value made of the token type and the access token joined by a space, and signs the
            // body with HMAC-SHA1 over the map's query string.
            case 101:
                NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
                Map<String, String> purchaseData = new HashMap<>();
                purchaseData.put(AppConstants2.SenderName, AppPreferences.getInstance().get("names", ""));
                purchaseData.put(AppConstants2.SenderMobile, AppPreferences.getInstance().get("MOBILENO", ""));
                purchaseData.put(AppConstants2.BankName, "KBZ BANK");
                purchaseData.put(AppConstants2.Amount, new BigDecimal(amountEditText.getText().toString().replaceAll(",", "")).toPlainString());
                if (accountTypeText.getText().toString().equals(getString(R.string.my_account))) {
                    purchaseData.put(AppConstants2.ReceiverMobile, AppPreferences.getInstance().get("MOBILENO", ""));
                    purchaseData.put(AppConstants2.ReceiverName, AppPreferences.getInstance().get("names", ""));
                } else {
                    String partyno = contactAutoComplete.getText().toString();
                    partyno = (!partyno.isEmpty())
                            ? "0095" + partyno.substring(1)
                            : partyno;
                    purchaseData.put(AppConstants2.ReceiverMobile, partyno);
                    purchaseData.put(AppConstants2.ReceiverName, customerNameEditText.getText().toString());
                }
                sender.postTripleRequest(103, ApiUrls.billPaymentUrl, ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.AccessToken), ApiJsonHelper.mapToJsonWithKey(purchaseData, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(purchaseData).toString(), "ioGCWPBh1EhPHZ6OvYTQRICpk8/JdkpRMofcyJumAmv7G22MRAGoQ2zZRSERANIgh0JNRLDVVTYqXllxOWrDQtIOb568IgxLGLeshHsXTtlBB4Iwj8DOvmUVgVLOPkXHKZnmYABqpGh1zGyZurIULxLAixbGVIIcKNhaPsXYEnvCCqrjg9Qclt4ULEDpxlnoEzy6F4GOPnd9RNJIakGewyn8ZnMvXS9yuIGFjyimQ5NQOANBDjAxGnpTTiYED9l5ibpByzDTqGEgGpoYYpGBHIHlFNS6KS3IGmXqOtb9qaqMOSQAQqDAU8AJeZBOwiFSNKNzyXCCN4C7FTdKXJIQzOvjGDqPHoJ8KQUHjlwhBFQWL05xWXhRUPL6MWJ1TztrPBR8UXDjOLObFL1gTFMoCBefM5Q3RQZcGng2Pc==")));
                break;

            // Posts an authorized request with id 110, using the same token-type-plus-access-token
            // value built from this reply.
            case 102:
                NetworkRequestSender senderRegister = new NetworkRequestSender(getActivity(), this);
                senderRegister.postAuthorizedRequest(110, ApiUrls.billPaymentUrl, ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.AccessToken));
                break;
            // Payment reply: shows the success dialog under request code 104 through the
            // activity's fragment manager, so getActivity() must be non-null here. It then hides
            // the progress dialog and rewinds the form to option selection.
            case 103:
                Bundle args = new Bundle();
                CommonDialogs dialog = new CommonDialogs();
                DialogRequest settings = new DialogRequest(new ValueHolder(object), getString(R.string.seesionalert), getString(R.string.bank_counter_success), true, R.drawable.success, false, true, true, false, true, getString(R.string.done), getString(R.string.done));
                args.putInt(AppConstants2.RequestCode, 104);
                args.putSerializable(AppConstants2.DialogData, settings);
                dialog.setArguments(args);
                dialog.setCancelable(true);
                dialog.show(getActivity().getSupportFragmentManager(), "ContinueDialog");
                hideProgress();
                resetToPaymentOptions();
                break;
        }
        delayHandler.removeCallbacks(scrollDownTask);
        delayHandler.postDelayed(scrollDownTask, 500);
    }

    /**
     * Sends the account lookup as request id 21; the reply arrives in requestSuccess or
     * requestFailure under that id.
     */
    private void requestAccountLookup(String query) {
        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        sender.postIdRequest(21, query);
    }

    /**
     * Every failure hides the progress dialog and shows the connection dialog. A failed lookup (id
     * 21) also rewinds the account selection.
     */
    @Override
    public  <T> void requestFailure(int requestId, T errormessage) {
        hideProgress();
        new CommonUtils(getActivity(), getActivity()).showDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money);
        switch (requestId) {
            case 21:
                resetAccountSelection();
                break;
        }
    }


    /**
     * Follows the same toggle rule as the account-type row. When the flag says the list is closed,
     * it clears the account choice and every later field, including the own-account row, and opens
     * the list; otherwise it only closes the list.
     */
    private void resetAccountSelection() {
        hideKeyboard();
        if (dropdownExpanded) {
            accountTypeText.setText("");
            rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);
            customerNameEditText.removeTextChangedListener(this);
            customerNameEditText.setText("");
            customerNameEditText.addTextChangedListener(this);
            rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

            amountEditText.removeTextChangedListener(this);
            amountEditText.setText("");
            amountEditText.addTextChangedListener(this);
            rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

            commentsEditText.removeTextChangedListener(this);
            commentsEditText.setText("");
            commentsEditText.addTextChangedListener(this);
            rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
            commentsEdited = false;

            serviceFeeEditText.removeTextChangedListener(this);
            serviceFeeEditText.setText("");
            serviceFeeEditText.addTextChangedListener(this);

            bankChargesEditText.removeTextChangedListener(this);
            bankChargesEditText.setText("");
            bankChargesEditText.addTextChangedListener(this);

            totalAmountEditText.removeTextChangedListener(this);
            totalAmountEditText.setText("");
            totalAmountEditText.addTextChangedListener(this);

            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);
            hideConfirmButton();
            dropdownExpanded= expandDropdown(accountDropdown, dropdownExpanded,arrowIcon);
        } else {
            dropdownExpanded= collapseDropdown(accountDropdown, dropdownExpanded, arrowIcon);
        }
    }


    /**
     * Runs only while attached, because both the dialog and the strings it uses need the activity.
     */
    @Override
    public void requestInternetIssue(int requestId) {
        if (getActivity() != null) {
            hideProgress();
            new CommonUtils(getActivity(), getActivity()).showDialog(getString(R.string.opps_msg), R.drawable.flat_icon_add_money);
        }
    }

    /**
     * Casts the selection to PaymentOption, so any other type throws ClassCastException. It hides
     * the list, shows the option's title as hint and its operator as text, and reveals the account
     * section. All later fields are cleared. The picker row's click listener is removed, so the
     * list reopens only through the deposit-by field, its layout or the arrow.
     */
    public <T> void onPaymentOptionSelected(T object) {
        rootView.findViewById(R.id.inner_container).setVisibility(View.GONE);
        rootView.findViewById(R.id.show_selected_options).setVisibility(View.VISIBLE);
        selectedPaymentOption = (PaymentOption) object;
        this.depositByLayout.setHint(selectedPaymentOption.getListTitle());
        this.depositByEditText.setText(((selectedPaymentOption.getOperatorName())));
        selectOptionsText.setVisibility(View.GONE);
        rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.select_main_payment_options).setOnClickListener(null);
        this.depositByEditText.setOnClickListener(this);
        String listtitle = selectedPaymentOption.getListTitle() + " - " + selectedPaymentOption.getOperatorName();
        selectOptionsText.setText(listtitle);
        rootView.findViewById(R.id.select_account).setVisibility(View.VISIBLE);

        customerNameEditText.removeTextChangedListener(this);
        customerNameEditText.setText("");
        customerNameEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

        amountEditText.removeTextChangedListener(this);
        amountEditText.setText("");
        amountEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        accountTypeText.setText("");
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);

        commentsEditText.removeTextChangedListener(this);
        commentsEditText.setText("");
        commentsEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsEdited = false;

        serviceFeeEditText.removeTextChangedListener(this);
        serviceFeeEditText.setText("");
        serviceFeeEditText.addTextChangedListener(this);

        bankChargesEditText.removeTextChangedListener(this);
        bankChargesEditText.setText("");
        bankChargesEditText.addTextChangedListener(this);

        totalAmountEditText.removeTextChangedListener(this);
        totalAmountEditText.setText("");
        totalAmountEditText.addTextChangedListener(this);

        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideConfirmButton();
    }

    /**
     * Undoes onPaymentOptionSelected: it shows the option list again, restores the picker row's
     * click listener, clears both number fields and every later field, and collapses the account
     * list. selectedPaymentOption is left set, so the range and fee checks keep using the old
     * option until a new one is picked.
     */
    public void resetToPaymentOptions() {
        selectOptionsText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.deposit_by_text_textLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.select_main_payment_options).setOnClickListener(this);
        this.depositByEditText.setOnClickListener(null);
        rootView.findViewById(R.id.inner_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.show_selected_options).setVisibility(View.GONE);
        hideKeyboard();

        confirmMobileEditText.removeTextChangedListener(this);
        confirmMobileEditText.setText("");
        confirmMobileEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
        rootView.findViewById(R.id.my_account_number_layout).setVisibility(View.GONE);


        selectOptionsText.setText("");
        // Called even when the list is already closed; the flag ends up true either way.
        dropdownExpanded= collapseDropdown(accountDropdown, dropdownExpanded, arrowIcon);
        accountTypeText.setText("");
        rootView.findViewById(R.id.select_account).setVisibility(View.GONE);
        rootView.findViewById(R.id.other_account_layout).setVisibility(View.GONE);

        amountEditText.removeTextChangedListener(this);
        amountEditText.setText("");
        amountEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        customerNameEditText.removeTextChangedListener(this);
        customerNameEditText.setText("");
        customerNameEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.customer_name_layout).setVisibility(View.GONE);

        amountEditText.removeTextChangedListener(this);
        amountEditText.setText("");
        amountEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.amount_layout).setVisibility(View.GONE);

        commentsEditText.removeTextChangedListener(this);
        commentsEditText.setText("");
        commentsEditText.addTextChangedListener(this);
        rootView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
        commentsEdited = false;

        serviceFeeEditText.removeTextChangedListener(this);
        serviceFeeEditText.setText("");
        serviceFeeEditText.addTextChangedListener(this);

        bankChargesEditText.removeTextChangedListener(this);
        bankChargesEditText.setText("");
        bankChargesEditText.addTextChangedListener(this);

        totalAmountEditText.removeTextChangedListener(this);
        totalAmountEditText.setText("");
        totalAmountEditText.addTextChangedListener(this);

        rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        hideConfirmButton();
    }


    /**
     * No-op; amount length checks from the speaker are not used here.
     */
    @Override
    public void onAmountError(int minLength) {
    }

    @Override
    public void onAmountChecked(int length) {
    }

    /**
     * Writes branchNumber into both number fields with their watchers attached, so the
     * onTextChanged rules apply. It then hides the confirmation container and scrolls down by a
     * fixed offset. The name, bank, type and code arguments are ignored.
     */
    @Override
    public void onDomesticTransfer(String accountName, String bankName, int type, String branchNumber, String branchCode) {
        contactAutoComplete.setText(branchNumber);
        confirmMobileEditText.setText(branchNumber);
        rootView.findViewById(R.id.new_send_money_confirmation_of_number).setVisibility(View.GONE);
        scrollView.scrollBy(200, 300);
    }

    /**
     * No-op; this form handles no foreign-transfer callback.
     */
    @Override
    public void onForeignTransfer(String accountName, String bankName, int type, String number, String address) {

    }

    /**
     * The row's tag must hold the ConstactModel the adapter placed there. The contact's name and
     * number go to a PhoneNumberHelper that receives this fragment as callback, and the suggestion
     * list is closed.
     */
    @Override
    public void onDropDownClick(View view) {
        ConstactModel constactModel = (ConstactModel) view.getTag();
        contactDialog = new PhoneNumberHelper(constactModel.getName(), constactModel.getMobileNo(), getContext(), this);
        contactDialog.dispatchNumber();
        contactAutoComplete.dismissDropDown();
    }

    /**
     * True while the option-list container is shown, that is, before an option is chosen or after
     * resetToPaymentOptions.
     */
    public boolean isPaymentSectionVisible() {
        return rootView.findViewById(R.id.inner_container).getVisibility() == View.VISIBLE;
    }

}
