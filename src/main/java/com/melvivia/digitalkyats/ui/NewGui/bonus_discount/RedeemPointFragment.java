/*
 * Lets the user spend loyalty points or discount money at a merchant. The recycler shows a header
 * row with the phone, merchant name, amount and ratio inputs, then one row per loyalty entry.
 * onCreateView binds the views, and loadArguments fills the list and asks for merchant info. The
 * header inputs become usable only after bindLoyaltyItem takes them from the adapter's header
 * holder, so all code that touches phoneInput or amountInput depends on the header having been
 * bound. One watcher, onTextChanged, handles all three inputs and shows submit only when the phone
 * number is full length and an amount is present. Submitting uses one of three network requests,
 * and requestSuccess sorts the replies by request code, saving the transaction and opening the
 * success screen when the request succeeds.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.AppServerRedeem;
import com.melvivia.digitalkyats.bonuspoints.view.ScannerLayoutTemp;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.LoyaltyAppServer;
import com.melvivia.digitalkyats.model.LoyaltyListModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.nispok.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.zxing.Result;
import garteto.ResponseEnvelope;
import garteto.RecyclerClickListener;
import garteto.LoyaltyAdapterCallback;
import garteto.RecyclerTouchListener;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.LoyaltyDatabaseHolder;
import garteto.LoyaltyModel;
import garteto.DbHelper;
import garteto.RequestCallback;
import garteto.LoyaltyRedeemAdapter;
import garteto.PhoneNumberHelper;
import garteto.RequestMoneyListener;
import garteto.QrPaymentValidator;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to handle redeem functionality
 */
public class RedeemPointFragment extends Fragment implements TextWatcher, RecyclerClickListener, LoyaltyAdapterCallback, RequestCallback, PhoneNumberHelper.PhoneNumberCallback, RequestMoneyListener, QrPaymentValidator.ValidationListener {
    /** Data declaration **/
    LoyaltyRedeemAdapter adapter;
    /**
     * Set to the parent fragment manager each time a scanner opens. The scanner is added to
     * R.id.container through it.
     */
    public FragmentManager fragmentManager;
    /**
     * Read from the "isOneStopRedem" argument. When true, the phone field is editable and has
     * contact and QR pickers, the scan button stays hidden, and the redeem API request also
     * carries the invoice number and bill amount.
     */
    boolean isOneStop = false;
    /**
     * Chooses between points and discount. It picks the header label and the row date format, and
     * in submitRedeem it decides between the loyalty requests and the discount request.
     */
    boolean isLoyalty;
    /**
     * Set when the contact picker or QR icon is tapped and cleared when the phone field is
     * clicked. While it is set, reaching the full phone length does not replace the merchant name
     * with the one-stop label.
     */
    boolean contactPicked = false;
    /**
     * Read from preferences at the end of loadArguments. It is joined to typed numbers and passed
     * to the success screen wrapped in parentheses.
     */
    String countryCode = "";
    Context hostContext;
    double totalPoints;
    LoyaltyListModel selectedLoyalty;
    ArrayList<LoyaltyListModel> loyaltyList;
    String latLng;
    String ratio,merchantName,merchantId;
    /**
     * Comes from DummyMerchantCount in the merchant info reply and stays 0 until that reply
     * arrives. At 0, the merchant's own number is filled in, the scan button is hidden, tapping a
     * row makes that row's merchant the recipient, and typed amounts above the total get a warning
     * toast.
     */
    int dummyMerchantCount;
    /**
     * The host activity, cast in loadArguments and handed to every ScannerLayoutTemp, so the
     * activity must implement RequestMoneyListener.
     */
    RequestMoneyListener listener;
    /**
     * Set in submitRedeem just before callRedeemApi, which sends it as Destination.
     */
    String destinationNumber;
    PhoneNumberHelper phoneHelper;
    ResponseEnvelope envelope;
    TransationModel transaction;
    /**
     * Set by the merchant info reply: code 200 makes it true and code 300 makes it false. Any
     * other code leaves the previous value. When true, a loyalty redeem goes to the loyalty server
     * instead of the redeem API.
     */
    private boolean merchantActive = false;
    TextInputLayout mobileWrapper,nameWrapper,amountLayout;
    /**
     * Recomputed from the prefix (9 or 11) on every phone text change. Submit appears only when
     * the phone length equals this value. It is 0 before the first phone change.
     */
    int maxPhoneLength;
    /**
     * These header views and those declared below are taken from the adapter's header holder in
     * bindLoyaltyItem. They stay null until the header row is bound.
     */
    public LinearLayout contactNameLayout,contactNumberLayout,redeemPointLayout;
    BankCustomEditText merchantNameInput;
    CustomEdittext phoneInput,amountInput,ratioInput;

    /**
     * Both bound buttons come here. Submit is refused with a snackbar while the phone field is
     * blank or holds only the "09" prefix; otherwise submitRedeem checks the rest. The scan button
     * opens a scanner on top of this screen.
     */
    @OnClick({R.id.los_dis_redeem_button_submit,R.id.fab_scan_redeem})
    public void OnClick(View v){
        switch (v.getId()) {
            case R.id.los_dis_redeem_button_submit:
                // Exactly "09" means only the prefix that the watcher fills in is present.
                if(phoneInput.getText().toString().equals("09")){
                    showErrorSnackbar(R.string.error_msg_pick_phone);
                }
                else if(AppUtils2.isBlank(phoneInput.getText().toString())) {
                    showErrorSnackbar(R.string.error_msg_pick_phone);
                }
                else {
                    submitRedeem();
                }
                break;
            case R.id.fab_scan_redeem:
                // The scanner gets the host activity as its listener, not this fragment.
                ScannerLayoutTemp fragment = new ScannerLayoutTemp(listener);
                replaceWithFragment(fragment);
                break;
        }

    }
    @Bind(R.id.los_dis_redeem_button_submit)
    CustomButton btnSubmit;
    @Bind(R.id.loyalty_discount_listview)
    RecyclerView mRecylerView;
    /**
     * Shown only in one-stop mode. Both can be null before the header is bound, hence the null
     * checks wherever they are used.
     */
    public ImageView numberClearIcon,amountClearIcon;
    @Bind(R.id.total_input)
    CustomTextView tvTotal;
    @Bind(R.id.fab_scan_redeem)
    FloatingActionButton fab_button_scan;
    /**
     * invoiceNumber and billAmount are parsed from SCAN_PAY_DETAILS after a scan and sent only in
     * one-stop redeem requests. clearBillFields empties both on every phone change and on every
     * contact pick.
     */
    String invoiceNumber = "";
    String billAmount = "";
    /**
     * Parsed from the "tAmount" argument and left at 0.0 when it is absent. It is sent as the
     * available points in the redeem request and is the base for the balance stored in the local
     * record.
     */
    Double totalAmount = 0.00;
    /**
     * Passed to QrPaymentValidator.processScanResult for scans made from this screen.
     */
    private final int modeCode = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_redeem_new,null);
        // Binding must come before loadArguments, which writes tvTotal and sets up mRecylerView.
        ButterKnife.bind(this,rootView);
        // loadArguments casts hostContext into the listener and bindLoyaltyItem reads colours from
        // it, so it must be set first.
        hostContext = getActivity();
        loadArguments();
        return rootView;
    }

    private void loadArguments(){
        // Everything except the country code runs only when arguments exist. Without arguments,
        // the list gets no adapter and no merchant info request is made.
        if (getArguments() != null) {
            this.listener = (RequestMoneyListener) hostContext;
            this.selectedLoyalty = (LoyaltyListModel) getArguments().getSerializable("class");
            this.isLoyalty = getArguments().getBoolean("isLoyalty", false);
            this.latLng = getArguments().getString("latlng");
            this.loyaltyList = (ArrayList<LoyaltyListModel>) getArguments().getSerializable("class_list");
            if(getArguments().containsKey("isOneStopRedem"))
                this.isOneStop = getArguments().getBoolean("isOneStopRedem");// data when one stop redemption

            // tAmount must be a plain decimal string, since Double.valueOf throws on commas.
            // tvTotal then holds the comma-formatted text, so every later parse removes commas
            // first.
            if (getArguments().getString("tAmount") != null)
                totalAmount = Double.valueOf(getArguments().getString("tAmount"));
            tvTotal.setText(AppUtils2.formatNumberWithCommas(totalAmount.toString()));
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            mRecylerView.setLayoutManager(lm);
            mRecylerView.setItemAnimator(new DefaultItemAnimator());
            // 1 is DividerItemDecoration.VERTICAL, which draws lines between rows.
            mRecylerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            // Row taps reach onItemClick through this fragment's RecyclerClickListener
            // implementation. Adapter position 0 is the header.
            mRecylerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecylerView, this));
            // The adapter gets this fragment as its LoyaltyAdapterCallback, so bindLoyaltyItem
            // fills both the rows and the header.
            adapter = new LoyaltyRedeemAdapter(getActivity(), this.loyaltyList,this.isLoyalty,this);
            mRecylerView.setAdapter(adapter);

            // The dialog is closed again by requestSuccess, requestFailure or requestInternetIssue
            // when the merchant info reply comes back.
            showProgress();
            NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
            sender.requestMerchantInfo(selectedLoyalty.getMerchantId());

            // "class_list" must be non-empty with numeric points. The first entry's merchant name
            // and id are later used by the redeem request and the local loyalty record.
            totalPoints = Double.parseDouble(this.loyaltyList.get(0).getPoints());
            merchantName = loyaltyList.get(0).getMerchantName();
            merchantId = loyaltyList.get(0).getMerchantId();
        }
        this.countryCode = AppPreferences.getInstance().getCountryCode(getActivity());
    }
    public void clearFocusAll(){
        // Does nothing in one-stop mode or before the header inputs exist.
        if(!isOneStop && merchantNameInput != null && phoneInput != null && amountInput != null){
            amountInput.clearFocus();
            merchantNameInput.clearFocus();
            phoneInput.clearFocus();
        }
    }
    public void hideKeyboard() {
        clearFocusAll();
        // After focus is cleared, the keyboard is hidden using the window token of whichever view
        // still has focus. Nothing is hidden when no view is focused. Needs an attached activity.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves three inputs. The changed one is found by comparing the hash code of
        // s with each field's text, in the order phone, name, amount, and only for visible fields.
        if (phoneInput.getText().hashCode() == s.hashCode() && phoneInput.getVisibility() == View.VISIBLE) {
            // At two characters or fewer only the prefix remains, so one-stop mode hides the clear
            // icon and blanks the merchant name.
            if (s.length() > 2) {
                if(isOneStop && numberClearIcon != null) {
                    numberClearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if(isOneStop) {
                    if (numberClearIcon != null)
                        numberClearIcon.setVisibility(View.INVISIBLE);
                    merchantNameInput.setText("");
                }
            }
            if (s.length() == 0) {
                mobileWrapper.setHint(getString(R.string.enter_account_number));
            } else {
                mobileWrapper.setHint(getString(R.string.phn_no));
            }
            // Text that does not start with "09" is replaced by the mobile prefix and the cursor
            // moves to the end. That setText runs this method again with the new text.
            if(!s.toString().startsWith("09")) {
                phoneInput.setText(AppUtils2.getMobilePrefix());
                phoneInput.setSelection(phoneInput.length());
            }
            // The prefix sets the length cap: special prefix A gets 9 characters and every other
            // prefix gets 11. maxPhoneLength follows the filter so the completeness checks match
            // it.
            if(ApiJsonHelper.isSpecialPrefixA(s.toString())){
                CommonUtils.setRestrictedFilters(phoneInput, 9);
                maxPhoneLength = 9;
            } else if(ApiJsonHelper.isSpecialPrefixB(s.toString()) || s.toString().startsWith("0934") || s.toString().startsWith("0935") || s.toString().startsWith("0936")){
                CommonUtils.setRestrictedFilters(phoneInput,11);
                maxPhoneLength = 11;
            } else if(ApiJsonHelper.isSpecialPrefixB(s.toString()) || s.toString().startsWith("093")) {
                CommonUtils.setRestrictedFilters(phoneInput,11);
                maxPhoneLength = 11;
            } else {
                CommonUtils.setRestrictedFilters(phoneInput,11);
                maxPhoneLength = 11;
            }

            // A number counts as complete only at exactly the cap. Then the amount field is shown
            // and focused, and submit appears only if an amount is already entered. Example: with
            // cap 11, "09123456789" shows submit when the amount is non-empty.
            if(s.length() == maxPhoneLength) {
                // A one-stop number that was typed, not picked, takes the one-stop label as its
                // merchant name.
                if(isOneStop && !contactPicked) {
                    String oneStopMerchant = getString(R.string.one_stop_point);
                    merchantNameInput.setText(oneStopMerchant);
                }
                amountInput.setVisibility(View.VISIBLE);
                amountInput.setFocusable(true);
                amountLayout.requestFocus();
                amountInput.clearFocus();
                amountInput.requestFocus();
                amountInput.setCursorVisible(true);

                if(amountInput.getText().length() > 0)
                    btnSubmit.setVisibility(View.VISIBLE);
                else
                    btnSubmit.setVisibility(View.GONE);
            } else {
                btnSubmit.setVisibility(View.GONE);
            }
            if(isOneStop) {
                contactNameLayout.setVisibility(View.GONE);
            } else {
                contactNameLayout.setVisibility(View.VISIBLE);
            }

            // Any phone change drops bill details left from an earlier scan.
            clearBillFields();
        }
        else if (merchantNameInput.getText().hashCode() == s.hashCode() && merchantNameInput.getVisibility() == View.VISIBLE) {
            // Only the floating hint changes, between the merchant-name label and the enter-name
            // prompt.
            if(merchantNameInput.getText().length() > 0) {
                nameWrapper.setHint(getString(R.string.merchant_name_new));
            } else {
                nameWrapper.setHint(getString(R.string.Enter_Name));
            }
        }
        /**** calling after text change listener while remove or add comma among the digits when entering amount ******/
        else if (amountInput.getText().hashCode() == s.hashCode() && amountInput.getVisibility() == View.VISIBLE) {
            // With an amount present, submit shows only if the phone number is complete. In
            // one-stop mode a leading "0" empties the field, so amounts cannot start with zero.
            if(amountInput.getText().length() > 0) {
                amountLayout.setHint(getString(R.string.redeem_amount));
                if(phoneInput.getText().toString().length() == maxPhoneLength) {
                    btnSubmit.setVisibility(View.VISIBLE);
                } else
                    btnSubmit.setVisibility(View.GONE);
                if(isOneStop) {
                    if (amountClearIcon != null)
                        amountClearIcon.setVisibility(View.VISIBLE);
                    if(amountInput.getText().toString().startsWith("0")) {
                        amountInput.setText("");
                        amountInput.clearFocus();
                        amountInput.requestFocus();
                    }
                }
            } else {
                // An empty amount hides submit, restores the prompt hint and moves focus back to
                // the amount layout.
                clearFocusAll();
                amountLayout.setHint(getString(R.string.EnterRedeemAmoint));
                amountLayout.requestFocus();
                btnSubmit.setVisibility(View.GONE);
                if(isOneStop && amountClearIcon != null )
                    amountClearIcon.setVisibility(View.INVISIBLE);
            }
            // Applies only to a fixed merchant (dummyMerchantCount 0). The typed amount and
            // tvTotal are compared with commas removed, and a larger amount only gets a toast;
            // input is not blocked. Example: total "1,000" and typed "1,500" gives 1500 > 1000, so
            // the toast shows. Text that is not a whole number makes parseLong throw, and the
            // check is then just logged.
            if (dummyMerchantCount == 0) {
                try {
                    long channelCount = Long.parseLong((tvTotal.getText().toString()).replaceAll(",", ""));
                    if(!s.toString().equalsIgnoreCase("")){
                        String tt = s.toString();
                        if(tt.contains(","))
                            tt = tt.replaceAll(",","");

                        if(Long.parseLong(tt)>channelCount){
                            AppUtils2.showCustomToastString(getActivity(), "Enter amount less than or equal "+tvTotal.getText().toString(), true);
                        }
                    }
                }catch (NumberFormatException e){
                    Log.i("Exception ",""+e);
                }
            }
            try {
                if (amountInput.getText().length() > 0) {
                    // The watcher is removed while reformatting so the setText below does not run
                    // this method again. It is added back afterwards, and the cursor is put at the
                    // end of the reformatted text.
                    amountInput.removeTextChangedListener(this);
                    String amout = (s).toString();
                    amountInput.setText(AppUtils2.formatAmountPlain(amout, getContext()));
                    amountInput.setSelection(amountInput.getText().length());
                    amountInput.addTextChangedListener(this);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
    @SuppressLint("RestrictedApi")
    private void replaceWithFragment(Fragment fragment){
        // The scan button is hidden while the scanner is open.
        fab_button_scan.setVisibility(View.GONE);
        fragmentManager=getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add, not replace, keeps this fragment and its input state under the scanner. The
        // back-stack entry lets Back remove the scanner; both modes push the same entry.
        fragmentTransaction.add(R.id.container, fragment, "Reedeem_Fragment");

        if(isOneStop)
            fragmentTransaction.addToBackStack("Reedeem_Fragment");
        else fragmentTransaction.addToBackStack("Reedeem_Fragment");
        Bundle bundle=new Bundle();
        // The scanner reads the shared scanResults list under the "value" key, which must be set
        // before commit.
        bundle.putStringArrayList("value",scanResults);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Static, so every instance shares it and it outlives this fragment. Each merchant info reply
     * for an id starting "0095" appends "name / points" to it.
     */
    private static final ArrayList<String> scanResults = new ArrayList<String>();

    public void onScanResult(String destinationName, String destinationNumber) {
        // Hands the scanned recipient to PhoneNumberHelper, then resets the amount and reads
        // optional bill details from SCAN_PAY_DETAILS. That value holds up to two "~"-separated
        // parts, each "bill_amount@value" or "invoice_number@value", in either order; empty values
        // are ignored. Example: "bill_amount@5000~invoice_number@INV1" sets billAmount to "5000"
        // and invoiceNumber to "INV1". The preference is cleared at the end so the details apply
        // to a single scan. Exceptions are printed and swallowed.
        try {
            // A one-stop scan without a name is labelled with the one-stop text.
            if(isOneStop && destinationName.isEmpty()){
                destinationName = getString(R.string.one_stop_point);
            }
            phoneHelper = new PhoneNumberHelper(destinationName, destinationNumber, getContext(), RedeemPointFragment.this);
            phoneHelper.dispatchNumber();
            amountInput.setText("");
            contactNameLayout.setVisibility(View.VISIBLE);
            if (!AppPreferences.getInstance().getString("SCAN_PAY_DETAILS", "").trim().isEmpty()) {
                String[] bill = AppPreferences.getInstance().getString("SCAN_PAY_DETAILS", "").split("~");
                if (bill.length > 0 && bill[0].toLowerCase().contains("bill_amount")) {
                    if (!bill[0].replace("bill_amount@", "").isEmpty())
                        billAmount = bill[0].replace("bill_amount@", "");
                } else if (bill.length > 0 && bill[0].toLowerCase().contains("invoice_number")) {
                    if (!bill[0].replace("invoice_number@", "").isEmpty())
                        invoiceNumber = bill[0].replace("invoice_number@", "");
                }
                if (bill.length > 1 && bill[1].contains("invoice_number")) {
                    if (!bill[1].replace("invoice_number@", "").isEmpty())
                        invoiceNumber = bill[1].replace("invoice_number@", "");
                } else if (bill.length > 1 && bill[1].contains("bill_amount")) {
                    if (!bill[1].replace("bill_amount@", "").isEmpty())
                        billAmount = bill[1].replace("bill_amount@", "");
                }
            }
            AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkOkAccount(String accountNo, int type) { }

    @Override
    public void openGalleyScanQR() { }

    @Override
    public void onAmountChecked(int validateType) { }

    @Override
    public void onAmountError(int type) { }

    @SuppressLint("RestrictedApi")
    @Override
    public void onDomesticTransfer(String name, String phoneNumber,int type, String telCoName,String amount) {
        // A non-empty name makes the name and number rows visible and fills the merchant name.
        if (name != null && name.length() > 0) {
            this.contactNameLayout.setVisibility(View.VISIBLE);
            this.contactNumberLayout.setVisibility(View.VISIBLE);
            this.merchantNameInput.setVisibility(View.VISIBLE);
            this.merchantNameInput.setText(name);
        }
        // For merchants with dummy entries, scanning stays available except in one-stop mode.
        if(dummyMerchantCount > 0){
            if(isOneStop) {
                fab_button_scan.setVisibility(View.GONE);
            } else {
                fab_button_scan.setVisibility(View.VISIBLE);
            }
        }
        // Setting the number runs the phone watcher, which applies the prefix and length rules and
        // may show the amount field.
        phoneInput.setText(phoneNumber);

    }

    @SuppressLint("RestrictedApi")
    public void refreshAfterScan(){
        // Runs after a failed QR validation; it drops bill details from the previous scan.
        clearBillFields();
        if(dummyMerchantCount > 0){
        }
    }

    @Override
    public void onForeignTransfer(String name, String phoneNumber, int type, String telCoName, String amount) {}

    @Override
    public <T> void openPrintQR(T object){}

    @Override
    public void requestMoneyScanNumberCode(String number){}

    @Override
    public void requestMoneyScanQRCode() { }

    /**
     * Passes the scanned QR result to the payment validator.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int from, Result code) {
        // A new validator is made for each scan with this fragment as its ValidationListener, so
        // the outcome arrives in successValidation or errorInValidation below.
        QrPaymentValidator requestMoneyPaymentValidator = new QrPaymentValidator(getContext(), (QrPaymentValidator.ValidationListener) this);
        requestMoneyPaymentValidator.processScanResult(modeCode, code);

    }

    /**
     * A valid code fills the recipient; the validator passes the name second and the number fourth.
     */
    @Override
    public void successValidation(int requestCode, String name, String contact, String number, String paramOne, String paramTwo, String paramThree, Boolean paymentFlag) {
        onScanResult(name, number);
    }

    @Override
    public void successValidation(int requestCode, Result result) { }

    @Override
    public void errorInValidation(int requestCode, int type) {
        refreshAfterScan();
    }

    @Override
    public void requestMoneyScanOwnQRCode(int from, String code) {}

    @Override
    public void validateSearch() { }

    @Override
    public void callContacts() { }

    @Override
    public void requestMoneyMyQRCode(boolean isPrintFragment) { }

    @Override
    public void requestMoneyMyQRCodeEditVisible() { }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() { }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int type) { }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int type) { }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int type) { }

    public void showProgress() {
        // This single dialog is closed by every requestSuccess, requestFailure and
        // requestInternetIssue, so each request started after showProgress must report back
        // through one of them.
        AppUtils2.showProgressDialog((Context) getActivity(), getString(R.string.wait));
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public <T> void requestSuccess(int code, T result) {
        // Replies to this fragment's requests arrive here and are told apart by request code. The
        // dialog is closed first, and unknown codes do nothing.
        hideProgress();
        switch (code) {
            // Success is detected from the description text "Transaction Successful", not from a
            // code. The transaction is saved, the success screen opens and the activity finishes.
            // Result code "930" gets the redirect dialog; any other failure gets the error dialog.
            case 1028: {
                envelope = (ResponseEnvelope) result;
                String resultCode = (envelope.response).getResultDescription();
                if (resultCode.equalsIgnoreCase("Transaction Successful")) {
                    transaction = new TransationModel(envelope);
                    DbHelper.getInstance().saveTransaction(transaction);
                    Intent i = new Intent(getActivity(), TransactionSucessFull.class);
                    i.putExtra("MODEL", transaction);
                    i.putExtra("TYPE_ID", 8);
                    i.putExtra("IS_COMMENT", true);
                    i.putExtra("NAME", "Unknown");
                    i.putExtra("country_code", "(" + countryCode + ")");
                    i.putExtra("flag", flag);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    if ((envelope.response).getResultCode().equals("930")) {
                        showRedirectDialog(envelope.response.getResultDescription());
                    } else {
                        showErrorDialog(envelope.response.getResultDescription());
                    }
                }
                break;
            }
            // Same as the previous case, except that destination, merchant name and amount are
            // copied from the response and a local loyalty record is written before saving. Every
            // failure gets the error dialog.
            case 1014: {
                envelope = ((ResponseEnvelope) result);
                String resultCode1014 = (envelope.response).getResultDescription();
                if (resultCode1014.equalsIgnoreCase("Transaction Successful")) {
                    transaction = new TransationModel(envelope);
                    transaction.setDestination(((envelope.response)).getDestination());
                    transaction.setDestinationName(((envelope.response)).getMerchantName());
                    transaction.setAmount(((envelope.response)).getAmount());
                    saveLoyaltyRecord(transaction);
                    DbHelper.getInstance().saveTransaction(transaction);
                    Intent i = new Intent(getActivity(), TransactionSucessFull.class);
                    i.putExtra("MODEL", transaction);
                    i.putExtra("TYPE_ID", 8);
                    i.putExtra("IS_COMMENT", true);
                    i.putExtra("NAME", "Unknown");
                    i.putExtra("country_code", "(" + countryCode + ")");
                    i.putExtra("flag", flag);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    showErrorDialog(envelope.response.getResultDescription());
                }
                break;
            }
            // The reply is JSON text whose "Data" string, with its quotes removed, is parsed by
            // TransationModel. A reply without "Data" is ignored, and parse errors, including a
            // missing "Msg", are printed and swallowed.
            case 98121: {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.has("Data")) {
                        String data = jsonObject.getString("Data");
                        String message = jsonObject.getString("Msg");
                        if (data.contains("\""))
                            data = data.replace("\"", "");
                        TransationModel model = new TransationModel(data);
                        if (model.getDescripton().equalsIgnoreCase("Transaction Successful")) {
                            // A success is marked LOYALTY, given the current stored balance and
                            // the merchant id as destination, then saved before the success screen
                            // opens.
                            model.setIsCredit("LOYALTY");
                            model.setNewamount(AppPreferences.getInstance().getBalance(getActivity()));
                            model.setDestination(selectedLoyalty.getMerchantId());
                            DbHelper.getInstance().saveTransaction(model);
                            Intent i = new Intent(getActivity(), TransactionSucessFull.class);
                            i.putExtra("MODEL", model);
                            i.putExtra("TYPE_ID", 8);
                            i.putExtra("IS_COMMENT", true);
                            i.putExtra("NAME", "Unknown");
                            i.putExtra("country_code", "(" + countryCode + ")");
                            i.putExtra("flag", flag);
                            startActivity(i);
                            getActivity().finish();
                        } else if (message != null) {
                            showErrorDialog(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3000102: {
                // The merchant info reply. It is ignored unless the fragment is visible and
                // attached, because it writes to views.
                if (isVisible() && isAdded()) {
                    CommomResponse response = (CommomResponse) result;
                    if (response.getCode().equals("200")) {
                        merchantActive = true;
                    } else if (response.getCode().equals("300")) {
                        merchantActive = false;
                    }
                    // The rest runs only for merchant ids starting "0095". Ratio and
                    // DummyMerchantCount are read from the JSON data; a missing key throws
                    // JSONException, which is printed and skips all later steps.
                    if (selectedLoyalty.getMerchantId().startsWith("0095")) {
                        String responseBody = response.getData();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            ratio = jsonObject.getString("Ratio");
                            dummyMerchantCount = jsonObject.getInt("DummyMerchantCount");
                            if(ratio != null){
                                // A ratio such as "10:1" is split on the colon and shown read-only
                                // as "10 <point label> = 1 <currency label>". Without a colon, the
                                // ratio row is hidden.
                                if(ratio.contains(":")) {
                                    String[] pointArray = ratio.split(":");
                                    ratioInput.setEnabled(false);
                                    ratioInput.setText(pointArray[0] + " " + getString(R.string.point_ratio) + " = " + (pointArray[1] + " " + getString(R.string.mmk)));
                                    redeemPointLayout.setVisibility(View.VISIBLE);
                                } else {
                                    redeemPointLayout.setVisibility(View.GONE);
                                }
                            } else {
                                redeemPointLayout.setVisibility(View.GONE);
                            }

                            // The local number is "0" followed by the id after its first four
                            // characters: "00959123" gives "09123".
                            localMerchantNumber = "0" + selectedLoyalty.getMerchantId().substring(4);
                            // With no dummy merchants, the merchant's own number and name are
                            // filled in, which runs the watchers, and the scan button is hidden.
                            // Otherwise scanning is offered, except in one-stop mode.
                            if (dummyMerchantCount == 0) {
                                String phone = "0" + selectedLoyalty.getMerchantId().substring(4);
                                phoneInput.setText(phone);
                                String tAmoun = tvTotal.getText().toString();
                                if(tAmoun.contains(","))
                                    tAmoun.replaceAll(",","");
                                merchantNameInput.setText(selectedLoyalty.getMerchantName());
                                fab_button_scan.setVisibility(View.GONE);
                            } else {
                                if(isOneStop) {
                                    fab_button_scan.setVisibility(View.GONE);
                                } else {
                                    fab_button_scan.setVisibility(View.VISIBLE);
                                }
                            }
                            scanResults.add(selectedLoyalty.getMerchantName() + " / " + selectedLoyalty.getPoints());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 10014: {
                // 10014 is the code that callRedeemApi sends with.
                handleLoyaltyResponse((LoyaltyPointsResponse) result);
                break;
            }
        }
    }

    private void handleLoyaltyResponse(LoyaltyPointsResponse result) {
        // Code 200 carries a JSON data string that Gson maps to AppServerRedeem. An inner result
        // code "0" is a success: it stores a local loyalty record and opens the success screen
        // with the comments as the name and the one-stop flag. Codes 929 and 930 send the user to
        // log in again. Any other code or inner failure shows its message in an alert. Exceptions
        // are swallowed without any trace.
        try {
            AppUtils2.dismissProgressDialog();
            if (result.getCode() == 200) {
                AppServerRedeem response1 = new Gson().fromJson(result.getData(), AppServerRedeem.class);
                transaction = new TransationModel(response1.getRedeemResponse());
                if ((transaction.getResultcode()).equals("0")) {
                    saveLoyaltyRecord(transaction);
                    Intent i = new Intent(getActivity(), TransactionSucessFull.class);
                    i.putExtra("MODEL", transaction);
                    i.putExtra("TYPE_ID", 8);
                    i.putExtra("IS_COMMENT", true);
                    i.putExtra("NAME", transaction.getComments());
                    i.putExtra("country_code", "(" + countryCode + ")");
                    i.putExtra("flag", flag);
                    i.putExtra("isOneStopRedem", isOneStop);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    AppUtils2.showAlertDialog(getContext(), response1.getDescription(), R.drawable.flat_icon_new_bonus);
                }
            } else if (result.getCode() == 929 || result.getCode() == 930) {
                openLoginForResult();
            } else {
                AppUtils2.showAlertDialog(getContext(), result.getMsg(), R.drawable.flat_icon_new_bonus);
            }
        } catch (Exception e) {

        }
    }

    //save redeem record to local db
    @SuppressLint("StaticFieldLeak")
    private void saveLoyaltyRecord(TransationModel transationId) {
        // The remaining balance is totalAmount minus the redeemed amount, kept as text: a total of
        // 1500.0 and an amount of "200" give "1300.0". Both merchant number and destination use
        // the first list entry's id. A non-numeric amount throws here, and no record is written.
        try {
            String balancePoint = String.valueOf(totalAmount - Double.parseDouble(transationId.getAmount()));
            final LoyaltyModel loyaltyModel = new LoyaltyModel();
            loyaltyModel.setTransId(transationId.getTransatId());
            loyaltyModel.setMerchantNo(merchantId);
            loyaltyModel.setShopName(merchantName);
            loyaltyModel.setDestinationNo(merchantId);
            loyaltyModel.setType("LOYALTY REDEEM");
            loyaltyModel.setSentPoint(transationId.getAmount());
            loyaltyModel.setBalancePoint(balancePoint);
            loyaltyModel.setDataTime(transationId.getDate());
            loyaltyModel.setComment("");
            loyaltyModel.setSource(AppPreferences.getInstance().getString("MOBILENO", ""));
            // The insert runs on an AsyncTask so it stays off the main thread. Insert failures are
            // only printed.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        LoyaltyDatabaseHolder.getInstance(getActivity()).getDatabase().loyaltyDao().insert(loyaltyModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void requestFailure(int code, T result) {
        // Failures only close the dialog and log; the user sees no message.
        hideProgress();
        Log.e("NewLoyalityFailure", "" + code + " \n" + result);
    }

    @Override
    public void requestInternetIssue(int code) {
        // Connectivity problems are handled the same way: the dialog closes and only a log line is
        // written.
        hideProgress();
        Log.e("NewLoyalityInternet", "" + code);
    }

    //bind list row and header views
    @Override
    public void bindLoyaltyItem(RecyclerView.ViewHolder viewHolder1, int position, ArrayList<LoyaltyListModel> loyaltyList) {
        // Rows are offset by one because adapter position 0 is the header: position 3 shows
        // loyaltyList.get(2).
        if(viewHolder1 instanceof LoyaltyRedeemAdapter.LoyaltyRowHolder){
            if(loyaltyList != null) {
                position = position - 1;
                ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).amountView.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.white));
                ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).expiryDateView.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.white));
                ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).merchantNameView.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.white));
                ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).amountView.setText(AppUtils2.formatAmountPlain(loyaltyList.get(position).getPoints(), getContext()));
                ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).merchantNameView.setText(loyaltyList.get(position).getMerchantName());
                // Loyalty expiry dates arrive as dd/MM/yyyy and formatDate rewrites them. Discount
                // dates go through DateFormatter instead.
                if(isLoyalty)
                    ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).expiryDateView.setText(formatDate(loyaltyList.get(position).getExDate()));
                else
                    ((LoyaltyRedeemAdapter.LoyaltyRowHolder) viewHolder1).expiryDateView.setText(DateFormatter.getInstance().format(loyaltyList.get(position).getExDate(), DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY));
            }
        } else if(viewHolder1 instanceof LoyaltyRedeemAdapter.LoyaltyHeaderHolder){
            // Taking the header holder's views here is what lets the rest of the fragment use
            // phoneInput, amountInput and the other header fields. If the header is bound again,
            // the fields switch to the new holder's views.
            merchantNameInput = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).nameInput;
            phoneInput = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).contactNumberInput;
            amountInput = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).redeemAmountInput;
            mobileWrapper = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).mobileWrapper;
            nameWrapper = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).nameWrapper;
            amountLayout = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).redeemWrapper;
            ratioInput = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).pointInput;
            numberClearIcon = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).numberClearIcon;
            amountClearIcon = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).amountClearIcon;
            contactNameLayout = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).contactNameLayout;
            contactNumberLayout = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).contactNumberLayout;
            redeemPointLayout = ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).redeemPointLayout;
            ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).contactPickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is started through the activity, so its result with request code
                    // 10002 reaches the activity's onActivityResult, not this fragment's.
                    contactPicked = true;
                    Intent in = new Intent(getActivity(), NewContactPicker.class);
                    getActivity().startActivityForResult(in,10002);
                }
            });
            ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).qrScanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactPicked = true;
                    // The one-stop scanner variant; marking the number as picked keeps the scanned
                    // name from being overwritten.
                    ScannerLayoutTemp fragment = new ScannerLayoutTemp(listener,"onestopmart");
                    replaceWithFragment(fragment);
                }
            });
            ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).numberClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the phone runs the watcher, which puts the "09" prefix back.
                    phoneInput.setText("");
                    merchantNameInput.setText("");
                }
            });
            ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).amountClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountInput.setText("");
                }
            });
            if (isLoyalty)
                ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).bonusPointView.setText(hostContext.getString(R.string.bonus_points));
            else
                ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).bonusPointView.setText(hostContext.getString(R.string.discount_money));

            // One-stop mode lets the user type or pick any number. Otherwise the phone field is
            // locked to the number filled in from merchant info or a row tap.
            if(isOneStop) {
                phoneInput.setEnabled(true);
                phoneInput.setFocusable(true);
                ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).contactPickerIcon.setVisibility(View.VISIBLE);
                ((LoyaltyRedeemAdapter.LoyaltyHeaderHolder)viewHolder1).qrScanIcon.setVisibility(View.VISIBLE);
                contactNameLayout.setVisibility(View.GONE);
            } else {
                phoneInput.setEnabled(false);
                phoneInput.setFocusable(false);
                contactNameLayout.setVisibility(View.VISIBLE);
            }

            // Needs the header views captured just above.
            setupInputs();
        }
    }
    private void setupInputs(){
        // The amount is capped at 10 characters, commas included.
        InputFilter filter[] = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(10);
        amountInput.setFilters(filter);
        // Each watcher is removed before it is added, so binding the header again does not
        // register this fragment twice on the same field.
        merchantNameInput.removeTextChangedListener(this);
        merchantNameInput.addTextChangedListener(this);
        amountInput.removeTextChangedListener(this);
        amountInput.addTextChangedListener(this);
        phoneInput.removeTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        ratioInput.setEnabled(false);
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountInput.requestFocus();
                focusAndShowKeyboard(amountInput);
            }
        });
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusAndShowKeyboard(amountInput);
                amountInput.requestFocus();
            }
        });
        // Returns false so the touch still reaches the field for cursor placement. It only forces
        // numeric input and the keyboard.
        amountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusAndShowKeyboard(amountInput);
                amountInput.requestFocus();
                return false;
            }
        });
        // Losing focus hides the keyboard. hideKeyboard also clears focus from all three inputs
        // outside one-stop mode.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    focusAndShowKeyboard(amountInput);
                } else {
                    hideKeyboard();
                    amountInput.clearFocus();
                }
            }
        });
        // Returns false so normal touch handling continues after focus is forced onto the phone
        // field.
        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                phoneInput.setCursorVisible(true);
                phoneInput.setFocusable(true);
                phoneInput.requestFocus();
                return false;
            }
        });
        phoneInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setCursorVisible(true);
                phoneInput.setFocusable(true);
                phoneInput.requestFocus();
                // A click marks the number as typed, so a complete number gets the one-stop label
                // again.
                contactPicked = false;
            }
        });
    }
    private void focusAndShowKeyboard(EditText editText) {
        // Switches the field to numeric input on every call, then asks the input method to show
        // the keyboard. Needs an attached activity.
        editText.setCursorVisible(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header and is ignored; row position n maps to list index n-1. With no
        // dummy merchants, the row's merchant becomes the recipient through PhoneNumberHelper. In
        // both cases the row's points, truncated to a whole number, become the amount: "250.75"
        // gives "250".
        if(position > 0) {
            if(dummyMerchantCount == 0) {
                LoyaltyListModel dummyClass = loyaltyList.get(position - 1);
                phoneHelper = new PhoneNumberHelper(dummyClass.getMerchantName(), dummyClass.getMerchantId(), getActivity(), this);
                phoneHelper.dispatchNumber();
                amountInput.setText("" + (int)Double.parseDouble(dummyClass.getPoints()));
            } else {
                LoyaltyListModel dummyClass = loyaltyList.get(position - 1);
                amountInput.setText("" + (int)Double.parseDouble(dummyClass.getPoints()));
            }
        }
    }
    @Override
    public void onItemLongClick(View view, int position) {}

    /**
     * Stays -1 here and is only passed to the success screen as the "flag" extra.
     */
    int flag = -1;
    private String localMerchantNumber;
    private void submitLoyaltyServer() {
        // latLng must be "lat,lng" and is split at the first comma, so "16.8,96.1" gives latitude
        // "16.8" and longitude "96.1". A value with no comma, or a null one, throws. Points are
        // the amount with commas removed, narrowed to int. The reply comes back through this
        // fragment's RequestCallback methods.
        LoyaltyAppServer appServer = new LoyaltyAppServer();
        String deviceId = String.valueOf(AppUtils2.getCellId(getActivity()));
        appServer.setCellTowerId(deviceId);
        appServer.setCustomerNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        appServer.setLatitude(latLng.substring(0, latLng.indexOf(",")));
        appServer.setLongitude(latLng.substring(latLng.indexOf(",") + 1, latLng.length()));
        appServer.setMerchantNumber(selectedLoyalty.getMerchantId());
        appServer.setCustomerPassword(AppPreferences.getInstance().getPin(getActivity()));
        String amount = amountInput.getText().toString();
        if (amount.contains(","))
            amount = amount.replaceAll(",", "");
        appServer.setPoints((int) Long.parseLong(amount));
        appServer.setSecuretoken(AppPreferences.getInstance().getString("token", ""));
        String url = ApiUrls.LOYALTY_BASE + ApiUrls.LOYALTY_SUFFIX;
        String jsonPost = new Gson().toJson(appServer);
        NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        sender.postLoyaltyServer(ApiUrls.LOYALTY_SERVER_PATH, url, appServer);
    }
    private void callRedeemApi(String amount) {
        // Without a login, the dialog is closed and the login screen opens instead.
        if (!AppUtils2.isLoggedIn()) {
            hideProgress();
            openLoginForResult();
        } else {
            // The body pairs a RedeempointsSellingDto (points to redeem, available total, merchant
            // details from the first list entry, and the destination set by submitRedeem) with
            // LoginInfo identifying the customer and device. It is sent with code 10014, which
            // requestSuccess passes to handleLoyaltyResponse.
            JsonObject object = new JsonObject();
            object.addProperty("AvialableBonusPoints", totalAmount);
            object.addProperty("BeneficiaryAmount", "0");
            object.addProperty("BeneficiaryNumber", "");
            object.addProperty("ShopName", merchantName);
            object.addProperty("BonusPointName", merchantName);
            object.addProperty("BonusPointSourceNumber", merchantId);
            object.addProperty("Comments", merchantName);
            object.addProperty("Destination", destinationNumber);
            object.addProperty("Password", AppPreferences.getInstance().getPassword(hostContext));
            object.addProperty("QtyOfRedeemPoints", amount);
            object.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
            object.addProperty("Source", AppPreferences.getInstance(getContext()).getString("MOBILENO", ""));
            object.addProperty("TelcoName", "");
            object.addProperty("TransactionType", "LOYALTYREDEEMForPay");
            // Bill details are sent only for one-stop redeems.
            if (isOneStop) {
                object.addProperty("InvoiceNo", invoiceNumber);
                object.addProperty("BillAmount", billAmount);
            }
            JsonObject login = new JsonObject();
            login.addProperty("AppId", 0);
            login.addProperty("Limit", 0);
            login.addProperty("MobileNumber", AppPreferences.getInstance(getContext()).getString("MOBILENO", ""));
            login.addProperty("Msid", DbHelper.getInstance().getCustomerId());
            login.addProperty("Offset", 0);
            login.addProperty("Ostype", 0);
            login.addProperty("Otp", AppPreferences.getInstance().getString("OTP", ""));
            login.addProperty("Simid", DbHelper.getInstance().getSimId());
            final JsonObject payload = new JsonObject();
            payload.add("RedeempointsSellingDto", object);
            payload.add("LoginInfo", login);
            NetworkRequestSender sender = new NetworkRequestSender(getContext(), this);
            sender.putJsonBfAlt(10014, payload);
        }
    }

    private void submitRedeem() {
        // Commas are removed from the typed amount and the shown total. An amount, a stored
        // password and a phone number are all required, and each missing one gets its own
        // snackbar.
        String amount = amountInput.getText().toString();
        String totalAmmount = tvTotal.getText().toString();
        if (amount.length() > 0 && amount.contains(","))
            amount = amount.replaceAll("," , "");
        if (totalAmmount.length() > 0 && totalAmmount.contains(","))
            totalAmmount = totalAmmount.replaceAll("," , "");
        if (!AppUtils2.isBlank(amount) && !AppUtils2.isBlank(AppPreferences.getInstance().getPassword(getActivity())) && !AppUtils2.isBlank(phoneInput.getText().toString())) {
            // A phone field holding only the "09" prefix is refused.
            if(phoneInput.getText().toString().equals("09")) {
                if(phoneInput.getText().toString().equals("09")) {
                    showErrorSnackbar(R.string.error_msg_pick_phone);
                }
            } else {
                // An amount above the total is refused: "1,200" against "1,000" compares 1200 >
                // 1000.
                if(Float.parseFloat(amount) > Float.parseFloat(totalAmmount)) {
                    showErrorSnackbar(R.string.redeem_msg);
                } else {
                    // Loyalty redeems go to the loyalty server when the merchant is active and to
                    // the redeem API otherwise. Discount redeems use a signed parameter request.
                    if (isLoyalty) {
                        if (merchantActive) {
                            showProgress();
                            submitLoyaltyServer();
                        } else {
                            showProgress();
                            String phone = phoneInput.getText().toString();
                            String newDestination;
                            // One-stop numbers are always joined with "+95"; others use the stored
                            // country code. A leading "+" becomes "00", so "+95912345" becomes
                            // "0095912345".
                            if (isOneStop)
                                newDestination = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber("+95", phone);
                            else
                                newDestination = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, phone);
                            if (newDestination.startsWith("+"))
                                newDestination = "00" + newDestination.substring(1);
                            destinationNumber = newDestination;
                            phoneHelper = new PhoneNumberHelper(getActivity());
                            callRedeemApi(amount);
                        }
                    } else {
                        showProgress();
                        String phone = phoneInput.getText().toString();
                        String nDestination = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, phone);
                        if (nDestination.startsWith("+"))
                            nDestination = "00" + nDestination.substring(1);
                        phoneHelper = new PhoneNumberHelper(getActivity());
                        // The signed request carries the amount, token, agent number, destination
                        // and PIN from buildPaymentBundle.
                        String encodedRequest = AppUtils2.buildSignedParams(ApiUrls.REDEEM_ENDPOINT + ";requesttype=DISCOUNTREDEEM", buildPaymentBundle(amount, AppPreferences.getInstance().getPassword(getActivity()), nDestination));
                        NetworkRequestSender networkRequestSender = new NetworkRequestSender(this.getActivity(), this);
                        networkRequestSender.requestCode1028(encodedRequest);
                    }
                }
            }
        } else {
            if (AppUtils2.isBlank(amount))
                showErrorSnackbar(R.string.please_enter_amount);
            if (AppUtils2.isBlank(phoneInput.getText().toString())) {
                showErrorSnackbar(R.string.error_msg_pick_phone);
            }
        }
    }
    public Bundle buildPaymentBundle( String amount, String pin, String destination) {
        // Collects the amount, the stored token, the user's MOBILENO as agentcode, the destination
        // as merchant, and the PIN into one bundle for buildSignedParams.
        Bundle params = new Bundle();
        params.putString("amount", amount);
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("merchant", destination);
        params.putString("pin", pin);
        return params;
    }

    public void onContactPicked( Intent data) {
        // Bill details are cleared even when no data came back.
        clearBillFields();
        if (data != null) {
            String name = data.getStringExtra("name");
            // Spaces and parentheses are removed, so "(0095) 9 123" becomes "00959123". Numbers
            // starting "+951" are rejected with a dialog.
            String number = data.getStringExtra("no").replace(" ", "");
            if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                number = number.replace(")", "").replace("(", "").replace(" ", "");
            }
            if (!number.startsWith("+951")) {
                // One-stop mode accepts only numbers starting "0095" and then resets the amount.
                // Other modes pass any remaining number to PhoneNumberHelper.
                if (isOneStop) {
                    if (number.startsWith("0095")) {
                        phoneHelper = new PhoneNumberHelper(name, number, getActivity(), this);
                        phoneHelper.dispatchNumber();
                        amountInput.setText("");
                        contactNameLayout.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils2.showToastCentered(getContext(),getResources().getString(R.string.select_myanmar_number));
                    }
                } else {
                    phoneHelper = new PhoneNumberHelper(name, number, getActivity(), this);
                    phoneHelper.dispatchNumber();
                }
            } else {
                showErrorDialog(getResources().getString(R.string.error_enter_mobileno));
            }
        }
    }
    private void clearBillFields(){
        // Called on every phone change, contact pick and failed scan, so bill details never
        // outlive the recipient they came with.
        this.billAmount = "";
        this.invoiceNumber = "";
    }


    public void openLoginForResult() {
        AppPreferences.getInstance().getString("false", "");
        // Passes the stored number and country code to the login screen. Its result returns to
        // this fragment under request code 10074.
        Intent loginActivity = new Intent(getActivity(), OKLoginActivity.class);
        loginActivity.putExtra("mobileNo", AppPreferences.getInstance().getString("MOBILENO_CC", ""));
        loginActivity.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
        loginActivity.putExtra("SECURELOGIN", 2);
        startActivityForResult(loginActivity, 10074);
    }
    public void showErrorSnackbar(@StringRes int message) {
        // Shows a red multi-line snackbar at the top of the screen for a string resource. Needs an
        // attached activity.
        Snackbar sb = Snackbar.with((Context) getActivity())
                .text(getResources().getString(message))
                .textTypeface(AppUtils2.getAppTypeface(getActivity()))
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .position(Snackbar.SnackbarPosition.TOP)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
        SnackbarManager.show(sb, getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard here keeps it from staying open over the next screen.
        hideKeyboard();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so its key listener receives key events. Back on key-up is
        // passed to the activity's onBackPressed and consumed; key-down and all other keys pass
        // through.
        if(getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
    public void showErrorDialog(String message) {
        // A dialog with one button that cannot be dismissed by Back or by tapping outside. OK
        // clears the task and restarts at the home screen. A message containing the
        // personal-account text makes the dialog cancelable, removes OK and changes the
        // background, so cancelling is then the only way out.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView alertImage = dialog.findViewById(R.id.alert);
        alertImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flat_icon_discount));
        CustomTextView textView = dialog.findViewById(R.id.dialog_editext);
        CustomTextView textTitle = dialog.findViewById(R.id.tv_title);
        textTitle.setVisibility(View.GONE);
        CustomButton okButtonTextView = dialog.findViewById(R.id.tv_ok);
        okButtonTextView.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bus));
        CustomButton cancelButtonTextView = dialog.findViewById(R.id.tv_cancel);
        cancelButtonTextView.setVisibility(View.GONE);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        textView.setText(message);
        textView.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);
        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            okButtonTextView.setVisibility(View.GONE);
            textView.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), NewHomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        dialog.show();
    }
    public void showRedirectDialog(String message) {
        // The same dialog as showErrorDialog, except that the OK button keeps its default colour.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView alertImage = dialog.findViewById(R.id.alert);
        alertImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flat_icon_discount));
        CustomTextView textView = dialog.findViewById(R.id.dialog_editext);
        CustomTextView textTitle = dialog.findViewById(R.id.tv_title);
        textTitle.setVisibility(View.GONE);
        CustomButton okButtonTextView = dialog.findViewById(R.id.tv_ok);
        CustomButton cancelButtonTextView = dialog.findViewById(R.id.tv_cancel);
        cancelButtonTextView.setVisibility(View.GONE);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        textView.setText(message);
        textView.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(false);
        if (message.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            okButtonTextView.setVisibility(View.GONE);
            textView.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), NewHomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    String formatDate(String dateString) {
        // Rewrites dd/MM/yyyy as dd-MMM-yyyy with English month names. Input that cannot be parsed
        // gives an empty string.
        String formattedDate = "";
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dateString);
            formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedDate;
    }

    @Override
    public void validateRequest(TransactionDetails2 model, int amount) {

    }
}
