/*
 * Runs an electricity bill payment form: the user picks a division and township, enters a meter
 * number or a customer reference, and requests the bill through TransactionApiClient. The answer
 * decides which rows appear before the entry goes to ElectricityBillActivity for confirmation or
 * is sent as a payBill request. onCreate uses initialise() for the editable form, or
 * populateFromIntent() and populateBillDetails() for read-only "PAY" and "ADJUST" entries.
 * Watchers and listeners reveal later rows and reset them when earlier ones change. requestSuccess
 * stores status flags and fallback values that submitBill reads, so a lookup must answer before
 * Submit is pressed.
 */
package com.melvivia.digitalkyats.electricity.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.eCustomView.ECustomEdittext;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CustomKeyboard;
import garteto.DualClickListener;
import garteto.PhoneNumberHelper;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;
import android.widget.RelativeLayout;
import garteto.HintArrayAdapter;
import android.text.InputFilter.AllCaps;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import garteto.ContactMatcher;
import garteto.MeterReadDateAdapter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import androidx.appcompat.widget.Toolbar;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import android.app.Activity;
import android.view.Gravity;
import android.widget.TableLayout;
import garteto.ProgressDialogs;
import android.content.Context;
import android.view.ViewGroup;
import garteto.PhoneNumberFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import garteto.ApiJsonHelper;
import android.graphics.Typeface;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import garteto.AppConstants2;
import garteto.ErrorCallback;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

/**
 * Activity for adding electricity bill payment
 *
 *
 * Screen for paying an electricity bill. It also acts as the click, dual-click, response and
 * phone-number callback.
 *
 * Screen for paying an electricity bill. Rows are shown or hidden step by step as earlier fields
 * are filled, and clearing an earlier field hides and empties the rows after it. In this class,
 * visibility 8 is View.GONE and 0 is View.VISIBLE.
 *
 * Screen for adding an electricity bill payment. The division picker leads to the township picker,
 * which reveals the meter and reference inputs. A contact picker fills in the phone number.
 * Results are handled by request code: 10002 is a contact, 1002 a division and 1001 a township.
 *
 * Electricity bill payment entry and confirmation activity.
 * Handles meter number input, API calls, bill fetch, and navigation to confirmation.
 */
public class AddElectericityBillPaymentActivity extends BaseActivity implements View.OnClickListener, DualClickListener, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback {

    /**
     * Tag for the Log.i calls in requestSuccess, requestFailure and requestInternetIssue, so
     * lookup and payment answers can be traced in the log under one name.
     */
    String logTag = "AddElectericityBill";
    /**
     * Counts spinnerPayFor selection callbacks. The first callback comes when the adapter is
     * attached, not from the user, and leaves mode at 1. It is handled like the prompt row, so it
     * resets the contact and amount rows instead of revealing them.
     */
    int mode = 0;
    /**
     * Built with this activity as both constructor arguments; the activity also implements
     * ResponseCallback. A new instance is made before lookups and payments, and the answers are
     * handled in requestSuccess, requestFailure and requestInternetIssue below.
     */
    TransactionApiClient billApiTask = null;
    /**
     * Starts as the launch intent and is read for "home", meterTypeKey and the bill extras. The
     * select_contact_number click stores the contact picker intent in this field. launchIntent
     * keeps the launch intent for the response handlers.
     */
    private Intent intent;

    /**
     * Toolbar title view, looked up in setupToolbar. Its text depends on the meterTypeKey extra.
     */
    CustomTextView customTextViewInfo;

    @Bind(R.id.bill_amount_clear)
    ImageView bill_amount_clear;
    /**
     * Card that holds customTextViewSendButton. It is shown when a lookup or a submit can go
     * ahead: three or more meter characters, a full-length reference, or matching amounts of at
     * least 1000. It is hidden again when an earlier field is cleared.
     */
    @Bind(R.id.card_view_get_bill)
    CardView cardViewGetBill;
    /**
     * Contact clear icon. applyContactInfo shows it only while the contact matcher reports a
     * non-blank operator text.
     */
    @Bind(R.id.contact_number_clear)
    ImageView contact_number_clear;


    /**
     * Shows the operator text that applyContactInfo reads from index 2 of the contact matcher
     * result; it is hidden when that text is blank.
     */
    @Bind(R.id.contact_operater)
    CustomTextView contact_operater;

    /**
     * Gender chips of the name prefix chooser. The male one builds its list in showPrefixList, the
     * female one in showPrefixOptions, and both lists go into linearLayoutPrefixMale.
     */
    @Bind(R.id.ct_registration_text_female)
    CustomTextView ctRegistrationTextFemale;

    @Bind(R.id.ct_registration_text_male)
    CustomTextView ctRegistrationTextMale;

    @Bind(R.id.customTextViewAmountBottomError)
    CustomTextView customTextViewAmountBottomError;

    @Bind(R.id.customTextViewExtra)
    CustomTextView customTextViewExtra;


    @Bind(R.id.customTextViewMeterReadDate)
    CustomTextView customTextViewMeterReadDate;

    @Bind(R.id.customTextViewPay)
    CustomTextView customTextViewPay;

    @Bind(R.id.customTextViewPrefix)
    CustomTextView customTextViewPrefix;

    /**
     * Its label acts as the state of the send button. onClick compares the text with ele_get_bill
     * or ele_submit to choose between a bill lookup and submitBill, so code that reveals the card
     * also sets the label it needs.
     */
    @Bind(R.id.customTextViewSendButton)
    CustomTextView customTextViewSendButton;

    @Bind(R.id.customTextViewVIP)
    CustomTextView customTextViewVIP;

    /**
     * Snapshot of getMeterNumber() taken by the meter number watcher before and after each edit;
     * the watcher compares lengths against it.
     */
    String billReference;
    /**
     * Account number field, bound to the etAccountNumberCompCode id. Its watcher reveals
     * linearLayoutBillInvoice once it holds four or more characters.
     */
    @Bind(R.id.etAccountNumberCompCode)
    ECustomEdittext etAccountNumber;

    /**
     * Holds the amount with the thousands separators added by its watcher. Every parse of it
     * strips the commas first, for example "12,345" becomes 12345.
     */
    @Bind(R.id.etBillAmount)
    ECustomEdittext etBillAmount;

    /**
     * Confirmation of the amount. Its watcher removes a typed digit that would stop it being a
     * prefix of etBillAmount. Only an exact match of at least 1000 shows the card on Submit.
     */
    @Bind(R.id.etConfirmAmount)
    ECustomEdittext etConfirmAmount;

    /**
     * Customer reference input. In the editable form it takes digits only, up to meterTypeCode
     * characters. Typing into it empties the meter number, since a lookup uses one of the two, not
     * both.
     */
    @Bind(R.id.etCustReferenceNumber)
    ECustomEdittext etCustReferenceNumber;


    /**
     * Division field, filled from the division picker result. It isn't focusable, so tapping it
     * opens the picker through onClick instead of the keyboard.
     */
    @Bind(R.id.etDivision)
    ECustomEdittext etDivision;


    /**
     * Name input inside the prefix chooser. Its watcher switches typeface when the keyboard's
     * input language changes.
     */
    @Bind(R.id.etInnerNameOnBill)
    ECustomEdittext etInnerNameOnBill;


    /**
     * Meter number input, attached to the custom keyboard in onCreate. In the editable form
     * initialise gives it a 20-character, upper-case filter. Length checks read it through
     * getMeterNumber().
     */
    @Bind(R.id.etMeterNumber)
    ECustomEdittext etMeterNumber;

    /**
     * Name on the bill. Two or more characters reveal the account number row and clear
     * billFetched.
     */
    @Bind(R.id.etNameOnBill)
    ECustomEdittext etNameOnBill;

    @Bind(R.id.etRemark)
    ECustomEdittext etRemark;

    /**
     * Service fee display, filled from serviceFee. It shows "0" when the fee is empty or not above
     * zero.
     */
    @Bind(R.id.etServiceFees)
    ECustomEdittext etServiceFees;

    /**
     * Tariff input, limited to 9 characters. Any text reveals the customer reference row; emptying
     * it resets every row after it.
     */
    @Bind(R.id.etTariff)
    ECustomEdittext etTariff;

    /**
     * Township field, written by the township picker result. Touch and click handlers for the
     * meter number and reference refuse input while it is empty.
     */
    @Bind(R.id.etTownship)
    ECustomEdittext etTownship;

    /**
     * Contact mobile number. In the editable form a watcher keeps the mobile prefix at its start
     * and runs the contact matcher on every change.
     */
    @Bind(R.id.etcontactNumber)
    ECustomEdittext etcontactNumber;


    /**
     * Last text of etAccountNumber, refreshed by that field's watcher before and after each edit.
     */
    String accountNumber;


    /**
     * Fade-out loaded in onCreate. It is played on imageViewPopUp when the division or township
     * picker is opened.
     */
    Animation animationOut;


    Animation animationIn;
    @Bind(R.id.imageViewMaleFemale)
    ImageView imageViewMaleFemale;
    @Bind(R.id.imageViewPopUp)
    ImageView imageViewPopUp;
    @Bind(R.id.imageViewResetName)
    ImageView imageViewResetName;

    /**
     * Payment DTO and request, rebuilt for every payBill request sent from submitBill or
     * requestSuccess. Each DTO field uses the typed text and falls back to the value stored from
     * the last lookup when the field is empty.
     */
    EbBillPaymentInfoDto billPaymentInfo;
    C_EbBillRequestModel billRequest;

    /**
     * Rows of the form, shown and hidden as the user moves forward. A watcher that sees its own
     * field cleared hides and empties the rows that follow it.
     */
    @Bind(R.id.linearCustRefNumber)
    LinearLayout linearCustRefNumber;
    @Bind(R.id.linearLayoutAccountNumber)
    LinearLayout linearLayoutAccountNumber;
    @Bind(R.id.linearLayoutBillAmount)
    LinearLayout linearLayoutBillAmount;
    @Bind(R.id.linearLayoutBillInvoice)
    LinearLayout linearLayoutBillInvoice;
    @Bind(R.id.linearLayoutConfirmAmount)
    LinearLayout linearLayoutConfirmAmount;
    @Bind(R.id.linearLayoutContactNumber)
    LinearLayout linearLayoutContactNumber;
    @Bind(R.id.linearLayoutDivision)
    LinearLayout linearLayoutDivision;
    @Bind(R.id.linearLayoutExtraText)
    LinearLayout linearLayoutExtraText;
    @Bind(R.id.linearLayoutForPay)
    LinearLayout linearLayoutForPay;
    @Bind(R.id.linearLayoutInnerSecond)
    LinearLayout linearLayoutInnerSecond;
    @Bind(R.id.linearLayoutInputNameOver)
    LinearLayout linearLayoutInputNameOver;
    @Bind(R.id.linearLayoutMeterNumber)
    LinearLayout linearLayoutMeterNumber;
    @Bind(R.id.linearLayoutMeterReadDate)
    LinearLayout linearLayoutMeterReadDate;
    @Bind(R.id.linearLayoutNameOnBill)
    LinearLayout linearLayoutNameOnBill;
    @Bind(R.id.linearLayoutOut)
    LinearLayout linearLayoutOut;
    @Bind(R.id.linearLayoutPrefixFemale)
    LinearLayout linearLayoutPrefixFemale;
    @Bind(R.id.linearLayoutPrefixMale)
    LinearLayout linearLayoutPrefixMale;
    @Bind(R.id.linearLayoutRemark)
    LinearLayout linearLayoutRemark;
    @Bind(R.id.linearLayoutServiceFees)
    LinearLayout linearLayoutServiceFees;
    @Bind(R.id.linearLayoutTarrif)
    LinearLayout linearLayoutTarrif;
    @Bind(R.id.linearLayoutTownShip)
    LinearLayout linearLayoutTownShip;
    /**
     * Clear icon of the meter number, shown while getMeterNumber() has at least one character.
     */
    @Bind(R.id.meter_number_clear_icon)
    ImageView meterNumberClearIcon;
    /**
     * PhoneNumberHelper built from a picked contact in onActivityResult, with this activity as its
     * PhoneNumberCallback.
     */
    PhoneNumberHelper billPresenter;
    /**
     * Paid alert dialog built by createPaidAlertDialog. showAlertDialog shows it only when it
     * exists and isn't already showing.
     */
    Dialog alertDialog;
    /**
     * Pay button of the paid alert, bound to the imgCancel id. showAlertDialog hides it for
     * ERROR_DIALOG, so the dialog must have been built before that call.
     */
    CustomButton payButton;
    /**
     * Tappable hint that replaces the help image when popupFlag is "YES". Tapping it hides the
     * hint and shows imageViewPopUp.
     */
    @Bind(R.id.popupTextView)
    TextView popupTextView;
    /**
     * Prefix lists read from the male_prefix and female_prefix arrays in onCreate. showPrefixList
     * and showPrefixOptions build one tappable text per entry.
     */
    private String[] malePrefixes;
    private String[] femalePrefixes;
    /**
     * Latest dialog from showProgress2. Each request creates a new one, and the response callbacks
     * dismiss the one held here.
     */
    private ProgressDialog progressDialog;
    /**
     * Custom keyboard bound to the meter number. hidePopupIfShown and onBackPressed hide it, and a
     * back press closes it before it closes the screen.
     */
    public CustomKeyboard presenter;
    private boolean isBusy;

    @Bind(R.id.scrollViewElectric)
    ScrollView scrollViewElectric;

    /**
     * Opens the contact picker. populateBillDetails and populateFromIntent hide it because the
     * contact comes fixed from the intent there.
     */
    @Bind(R.id.select_contact_number)
    CustomTextView select_contact_number;
    /**
     * Read-date spinner. In the editable form position 0 is a prompt, followed by days 01 to 05 of
     * the current month. The read-only forms hold the passed date twice, with position 1 selected.
     */
    @Bind(R.id.spinnerMeterReadDate)
    Spinner spinnerMeterReadDate;


    /**
     * Pay-for spinner. In the editable form position 0 is a prompt, and choosing any other entry
     * reveals the contact number row.
     */
    @Bind(R.id.spinnerPayFor)
    Spinner spinnerPayFor;
    @Bind(R.id.textInputLayoutAmount)
    TextInputLayout textInputLayoutAmount;
    @Bind(R.id.textInputLayoutAmountConfirm)
    TextInputLayout textInputLayoutAmountConfirm;
    @Bind(R.id.textInputLayoutCompCodeNumber)
    TextInputLayout textInputLayoutCompCodeNumber;
    @Bind(R.id.textInputLayoutDivision)
    TextInputLayout textInputLayoutDivision;
    @Bind(R.id.textInputLayoutLedgerNumber)
    TextInputLayout textInputLayoutLedgerNumber;
    @Bind(R.id.textInputLayoutMeterNumber)
    TextInputLayout textInputLayoutMeterNumber;
    @Bind(R.id.textInputLayoutRemark)
    TextInputLayout textInputLayoutRemark;
    @Bind(R.id.textInputLayoutTariff)
    TextInputLayout textInputLayoutTariff;
    @Bind(R.id.textInputLayoutTownship)
    TextInputLayout textInputLayoutTownship;
    @Bind(R.id.textViewOr)
    TextView textViewOr;
    /**
     * Button of the paid alert bound to the imgOk id. Through closePaidAlert it closes the alert
     * and reveals the pay-for row.
     */
    CustomButton cancelButton;
    // Bill data fields
    private String townshipId;
    /**
     * Set in onCreate. initialise and the read-only forms take their own Calendar instances for
     * the month and year.
     */
    private Calendar calendar;
    List<String> dateList = new ArrayList<>();
    /**
     * Counts read-date spinner callbacks. The first callback comes from attaching the adapter and
     * sees 0, so it is handled as a reset rather than a user choice.
     */
    int retryCount = 0;
    /**
     * Defaults that stay in place until the screen sets them. serviceFee is replaced from the
     * intent in populateFromIntent.
     *
     * Parsed with Integer.parseInt as the exact length of a customer reference number. With "12",
     * the Get Bill card appears only at exactly 12 digits. A non-numeric value would throw in
     * initialise() and in the reference watcher.
     */
    private String meterTypeCode = "12";
    /**
     * Fixed default division id, sent in pay requests until a division pick replaces it with the
     * picker's "DVD" extra.
     */
    private String divisionId = "0b86f7b3-5e33-4bb4-92df-dfc821289caa";
    /**
     * Division code from the division picker, handed to the township picker as "divisionID". It
     * stays "" until a division is picked.
     */
    private String divisionCode = "";
    private String imageType = "";
    private String billType = "";
    /**
     * Fallbacks stored from the lookup answer (meter number, account number, biller name, customer
     * reference, read date and tariff). When the matching field is empty at submit time, the
     * confirmation extras and the payBill DTO use these values.
     */
    private String defaultMeterNumber = "";
    private String accountNumber2 = "";


    private String billerName = "";
    private String contactMobile = "";
    private String custRefNumber = "";
    private String defaultReadDate = "";


    private String defaultTariff = "";
    /**
     * True in PAY mode. Together with amountEdited it picks which field is sent as the bill
     * amount: only amountEdited true with amountDisabled false sends the confirmation field.
     */
    private boolean amountDisabled = false;
    /**
     * True in ADJUST mode, where etConfirmAmount holds the pending amount. With amountDisabled
     * false, that pending amount is sent as both the bill amount and the confirmation amount.
     */
    private boolean amountEdited = false;
    private boolean townshipSelected = false;
    /**
     * Set when a reference lookup answers with result 201. The township result reads it, and a
     * reference lookup that finds a bill clears it.
     */
    private boolean custRefFlow = false;

    private boolean meterChecked = false;
    private boolean nameEdited = false;
    /**
     * Set when a reference lookup returns a bill (result 200). While it is true and the meter
     * number has text, the meter watcher shows the name rows instead of the Get Bill card. The
     * name watcher and onPause clear it.
     */
    private boolean billFetched = false;
    private boolean billConfirmed = false;
    /**
     * Read from the launch intent. "YES" makes touched fields show popupTextView instead of the
     * help image, but only while the image is hidden.
     */
    private String popupFlag = "";
    private String billRefText = "";
    /**
     * allowToAddMeterBillData from the last answer. "300" and "200" lead to different branches in
     * requestSuccess and submitBill.
     */
    private String allowAddMeterData = "";
    /**
     * meterReadDateStatus and, in checkedFlag, the second read-date status of the last answer,
     * each "true" or "false". submitBill and the second-check handler branch on the pair; before
     * any lookup both are "".
     */
    private String meterReadDateStatus = "";
    private String checkedFlag = "";
    /**
     * Reference typed when Get Bill ran with a reference; a meter lookup sets it to "". The tariff
     * watcher copies it back into etCustReferenceNumber once, and submitBill uses it to choose the
     * search type of the second lookup.
     */
    private String custReferenceNumber = "";
    /**
     * Set to the meter number when Get Bill searches by meter, and to "" when it searches by
     * reference.
     */
    private String nameOnBill = "";
    /**
     * "0" or "1" from the township result's isRefNumKey extra. After the meter number is cleared
     * it decides whether the reference row and the "or" text come back.
     */
    private String custRefVisibleFlag = "";
    /**
     * Bill amount fixed by the lookup: "actualBillAmountPreDef" with a trailing ".00" removed, so
     * "15000.00" becomes "15000". Above zero, applyContactInfo writes it into both amount fields
     * and locks them, and the amount watcher keeps the confirmation row hidden.
     */
    private String actualBillAmount = "0";
    /**
     * Fee text with a trailing ".00" removed, so "500.00" becomes "500". It is parsed with
     * Integer.parseInt before display, so only whole numbers can be shown; any other decimal part
     * makes that parse throw.
     */
    private String serviceFee = "0";
    /**
     * Cashback from the lookup with ".00" removed, passed on to the confirmation screen under
     * cashBackKey.
     */
    private String cashBack = "0";
    /**
     * "my_mm" while the inner name field uses that input language's typeface, "" otherwise. The
     * name watcher compares it with the current language to decide whether to switch.
     */
    private String lastFontMode = "";
    /**
     * Text and image URL of the paid alert, chosen from the lookup by AppUtils2.getLanguage():
     * "mm" takes the Bu fields, "my" the Bz fields, and any other value the English ones.
     */
    private String paidAlertText = "";
    private String popUpImageUrl = "";
    /**
     * Lookup amount that decides whether popupShowMode "1" or "2" shows the paid alert. It is
     * filled only when all three popup messages arrive, so otherwise it keeps its earlier value
     * ("" at first), and a blank value becomes "0".
     */
    private String billAmount = "";
    /**
     * popupShowMode from the lookup. "1" shows the alert without its pay button and "2" shows it
     * with the button, both only when billAmount is above zero. "0", any other value or a zero
     * amount reveal the pay-for row directly.
     */
    private String popupShowMode = "";
    CustomTextView customTextView;
    Animation showAnimation;
    Animation hideAnimation;
    CustomButton customButton;
    List<String> itemList = new ArrayList<>();
    private String divisionName = "";
    private String townshipName = "";
    private String billerId = "";
    private String meterType = "";
    String LOG_TAG = "AddElectericityBill";
    private String savedText = "";
    /**
     * Prefix chosen in showPrefixList or showPrefixOptions, shown in customTextViewPrefix next to
     * the name input.
     */
    private String selectedPrefix="";
    CustomTextView customTextViewNext;
    /**
     * serviceCode values requestSuccess branches on. 10090 leads home, 10030 is parsed as a lookup
     * answer, and 10091 as the second check before payment.
     */
    private static final int REQUEST_SEARCH_BILL = 10030;
    private static final int REQUEST_PAY_BILL    = 10090;
    private static final int REQUEST_CHECK_BILL = 10091;
    private static final int ACTION_PROCEED = 10012;
    /**
     * Values compared with the answer's "Code", "resultCode" and "exceptionCode": 200 success, 201
     * no result, 202 already paid, 500 error.
     */
    private static final String STATUS_SUCCESS = "200";
    private static final String STATUS_NO_RESULT = "201";
    private static final String STATUS_ALREADY_PAID = "202";
    private static final String STATUS_ERROR = "500";
    /**
     * Arguments of showAlertDialog. ERROR_DIALOG hides the alert's pay button, WARNING_DIALOG
     * keeps it.
     */
    private static final int ERROR_DIALOG = 0;
    private static final int WARNING_DIALOG = 1;
    /**
     * Launch intent, kept apart from intent because the contact picker click replaces that field.
     * The response handlers read meterTypeKey from here.
     */
    private Intent launchIntent;
    /**
     * Set after the first lookup that carries paid-alert data. Later lookups reuse the dialog
     * built then, with the text and image chosen at that time.
     */
    private boolean paidAlertShown;
    String selectedValue;
    String enteredValue;
    PhoneNumberHelper phoneNumberHelper;
    Dialog dialog;
    CustomButton okButton;
    int selectedPosition = 0;
    List<String> listItems = new ArrayList<>();
    int counter = 0;
    private boolean meterNumberFlow = false;
    private boolean billSearchSucceeded = false;
    private boolean nameOnBillRequired = false;
    private String lastRemark = "";

    /**
     * Wires the bill amount clear icon. It empties the amount, the confirmation and the remark and
     * hides their rows. The empty amount also makes the amount watcher hide the fee row and reset
     * the fee text.
     */
    void setBillAmountClearListener() {
        this.bill_amount_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Wires the contact clear icon. It empties the contact, operator, remark and amount and hides
     * every row after the contact. In the editable form the contact watcher answers the empty text
     * by writing the mobile prefix back, so the field ends at the prefix.
     */
    void setContactClearListener() {
        this.contact_number_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.contact_operater.setText("");
                AddElectericityBillPaymentActivity.this.contact_operater.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.requestFocus();
            }
        });
    }


    /**
     * Wires the meter clear icon. It empties both lookup inputs and puts the send button back to
     * Get Bill, so the next tap starts a new lookup.
     */
    private void setMeterClearListener() {
        this.meterNumberClearIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AddElectericityBillPaymentActivity.this.etMeterNumber.setText("");
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                // Posted 200 ms later so it runs after the text watchers fired by the two setText
                // calls above have finished. custRefVisibleFlag then sets the final state of the
                // reference row and the "or" text; any other flag value leaves them as they are.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                            return;
                        }
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);

            }
        });
    }

    /**
     * Creates the activity
     */
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, and every later step in onCreate uses
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView( R.layout.electricity_add_bill_layout);
        ButterKnife.bind(this);
        // intent and launchIntent start as the same object; only intent is replaced later, by the
        // contact picker click.
        this.intent = getIntent();
        this.launchIntent = getIntent();
        this.calendar = Calendar.getInstance();
        if (intent != null) {
            // The key of this extra is the text held in ServiceConstants.emptyValue. When the
            // extra is absent, getStringExtra gives null.
            this.popupFlag = intent.getStringExtra( ServiceConstants.emptyValue );
        }
        // Custom keyboard with two XML key layouts, attached to the view with the
        // meter_number_edittext id.
        presenter = new CustomKeyboard(this, R.id.keyboard_view,
                R.xml.hexkbd, R.xml.smallkbd);

        presenter.bindEditText( R.id.meter_number_edittext );
        customTextViewExtra.setTypeface(AppUtils2.getAppTypeface(this));
        customTextViewVIP.setTypeface(AppUtils2.getAppTypeface(this));
        customTextViewPay.setTypeface(AppUtils2.getAppTypeface(this));
        // A 10-character limit for both amounts. It counts the commas the watchers add, so
        // "99,999,999" already fills it; initialise sets the same limit again.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter( 10 );
        this.etBillAmount.setFilters(FilterArray);
        this.etConfirmAmount.setFilters(FilterArray);
        // A "DirectToTownship" extra of "0" opens SelectTownShipactivity at once under request
        // 1002. onActivityResult treats that result as the division step and then opens the
        // township picker.
        if (this.intent.hasExtra("DirectToTownship") && this.intent.getStringExtra("DirectToTownship").equalsIgnoreCase("0")) {
            imageViewPopUp.setVisibility(View.GONE);
            startActivityForResult(new Intent(getApplicationContext(), SelectTownShipactivity.class), 1002);
            overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
        }
        // A "home" extra of "ADJUST" uses populateBillDetails, "PAY" uses populateFromIntent, and
        // any other value or no extra uses the editable initialise form. The amount watchers below
        // are attached in every mode, but only after this set-up, so the amounts written by the
        // read-only forms don't pass through them.
        if (!this.intent.hasExtra("home") || !this.intent.getStringExtra("home").equalsIgnoreCase("ADJUST")) {
            if (!this.intent.hasExtra("home") || !this.intent.getStringExtra("home").equalsIgnoreCase("PAY")) {
                initialise();
            } else {
                // PAY: the amounts come fixed from the intent. amountDisabled makes submitBill
                // send the bill amount field rather than the confirmation.
                this.amountDisabled = true;
                // townshipId comes from the intent in both read-only modes and from the township
                // picker in the editable form. Every lookup and payment request carries it.
                this.townshipId = this.intent.getStringExtra(ServiceConstants.townshipIdKey);
                populateFromIntent();
            }
        } else {
            // ADJUST: amountEdited makes submitBill send the confirmation field, which holds the
            // pending amount. Both amount fields are kept out of touch focus.
            this.amountEdited = true;
            populateBillDetails();
            this.townshipId = this.intent.getStringExtra(ServiceConstants.townshipIdKey);
            this.etBillAmount.setFocusableInTouchMode(false);
            this.etConfirmAmount.setFocusableInTouchMode(false);
        }
        this.animationOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        this.animationIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        this.malePrefixes = getResources().getStringArray(R.array.male_prefix);
        this.femalePrefixes = getResources().getStringArray(R.array.female_prefix);
        this.cardViewGetBill.getVisibility();
        // setupToolbar reads this.intent, which is still the launch intent at this point.
        setupToolbar();
        setBillAmountClearListener();
        setContactClearListener();
        setMeterClearListener();
        Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getStoredAmount(this), 0).replaceAll(",", ""));
        // Bill amount watcher. It shows the confirmation, fee, extra-text and remark rows once
        // four characters are typed, hides them below that, and rewrites the text with thousands
        // separators.
        this.etBillAmount.addTextChangedListener(new TextWatcher() {
            // Previous text without commas, so afterTextChanged can tell a deletion from an
            // insertion by comparing digit counts.
            String previousBillText = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousBillText = s.toString().replaceAll(",", "");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the text before the reformat below and may still contain commas. When the
                // first four digits are typed, "9999" has length 4 and reveals the rows, while
                // "999" keeps them hidden.
                if (s.toString().length() < 4) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility( View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);

                    // Below four characters the fee box is refilled from serviceFee; "" or a value
                    // not above zero shows "0".
                    if (!AddElectericityBillPaymentActivity.this.serviceFee.equalsIgnoreCase("") && Integer.parseInt(AddElectericityBillPaymentActivity.this.serviceFee) > 0) {
                        AddElectericityBillPaymentActivity.this.etServiceFees.setText(AddElectericityBillPaymentActivity.this.serviceFee);
                    } else {
                        AddElectericityBillPaymentActivity.this.etServiceFees.setText("0");
                    }
                } else if (s.length() > 3) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility( View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility( View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.VISIBLE);
                    // Scrolls 200 px, 500 ms later, only at exactly four characters, so the rows
                    // just revealed come into view once.
                    if (s.length() == 4) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                    }
                }
                // Reformat the amount with thousands separators without re-triggering this watcher
                AddElectericityBillPaymentActivity.this.etBillAmount.removeTextChangedListener( this);
                try {
                    String originalString = s.toString();
                    if (!originalString.equals( "" )) {
                        if (originalString.contains( "," )) {
                            originalString = originalString.replaceAll( ",", "" );
                        }
                        // Anything Long.parseLong rejects is caught below and left as typed.
                        // Example: "1234567" becomes "1,234,567" and the cursor moves to the end.
                        Long longval = Long.parseLong( originalString );
                        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( Locale.US );
                        formatter.applyPattern( "#,###,###,###" );
                        String formattedString = formatter.format( longval );
                        AddElectericityBillPaymentActivity.this.etBillAmount.setText( formattedString );
                        AddElectericityBillPaymentActivity.this.etBillAmount.setSelection( AddElectericityBillPaymentActivity.this.etBillAmount.getText().length() );
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().equalsIgnoreCase("");
                if (s.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutAmount.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.bill_amount));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutAmount.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_bill_amount));
                }
                AddElectericityBillPaymentActivity.this.etBillAmount.addTextChangedListener( this);
            }

            public void afterTextChanged(Editable s) {
                // Fewer digits than before means a deletion, and the confirmation is emptied so it
                // has to be typed again against the new amount. For example, going from "12,345"
                // to "1,234" empties it.
                if (AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "").length() < this.previousBillText.length()) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                }
                // An amount fixed by the lookup needs no confirmation, so the confirmation row
                // stays hidden. actualBillAmount must be numeric for Double.parseDouble.
                if (Double.parseDouble(AddElectericityBillPaymentActivity.this.actualBillAmount) > 0) {
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                    return;
                }

            }
        });
        // Confirmation watcher. It formats the confirmation like the amount, cuts it back whenever
        // it stops being a prefix of the amount, and shows the card on Submit only when both hold
        // the same value of at least 1000.
        this.etConfirmAmount.addTextChangedListener(new TextWatcher() {
            String previousConfText;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousConfText = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String billAmountStr = AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "");
                // Without an amount the confirmation has nothing to match: the card is hidden here
                // and afterTextChanged empties the field.
                if (billAmountStr.length() > 0) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().replaceAll(",", "");
                    // The listener is removed while the formatted text is written back, so that
                    // write doesn't run this watcher again.
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.removeTextChangedListener( this);

                    try {
                        String originalString = s.toString();
                        if (!originalString.equals( "" )) {
                            if (originalString.contains( "," )) {
                                originalString = originalString.replaceAll( ",", "" );
                            }
                            Long longval = Long.parseLong( originalString );
                            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance( Locale.US );
                            formatter.applyPattern( "#,###,###,###" );
                            String formattedString = formatter.format( longval );
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setText( formattedString );
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setSelection( AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().length() );
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.addTextChangedListener( this);
                    // The confirmation must stay a prefix of the bill amount; drop the last typed digit otherwise
                    if (billAmountStr.length() < 1 || AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "").startsWith(s.toString().replaceAll(",", ""))) {
                        // Example: with the amount "12,345", typing "1", "12" and "123" passes the
                        // prefix test, while "124" fails it and the else branch removes the "4".
                        if (s.toString().length() > 0) {
                            AddElectericityBillPaymentActivity.this.textInputLayoutAmountConfirm.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.confirm_bill_amount));
                        } else {
                            AddElectericityBillPaymentActivity.this.textInputLayoutAmountConfirm.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_re_bill_amount));
                        }
                    } else {
                        // count > 0 limits the cut to insertions. The setText here runs this
                        // watcher again, now with a valid prefix.
                        if (count > 0) {
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setText(s.subSequence(0, s.toString().length() - 1));
                            AddElectericityBillPaymentActivity.this.etConfirmAmount.setSelection(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().length());
                        }
                    }
                } else {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
                String billAmountStr = AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().replaceAll(",", "");
                // Text typed into the confirmation while the amount is empty is erased.
                if (billAmountStr.length() == 0 && s.length() > 0) {
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                }
                if (billAmountStr.length() <= 0) {
                    return;
                }
                // Both values are compared without commas. "1,500" with "1,500" shows the card
                // because 1500 is at least 1000; "900" with "900", or "1,500" with "1,50", keep it
                // hidden. Integer.parseInt is enough because the 10-character limit allows at most
                // eight digits.
                if (!String.valueOf(billAmountStr).equalsIgnoreCase(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString().replaceAll(",", "")) || Integer.parseInt(billAmountStr) < 1000) {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                    return;
                }
                // Matching amounts switch the card to Submit, reveal the remark and extra-text
                // rows, and move focus to the remark.
                AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                if (AddElectericityBillPaymentActivity.this.etBillAmount.getText().toString().equalsIgnoreCase(AddElectericityBillPaymentActivity.this.etConfirmAmount.getText().toString())) {
                    AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_submit));
                    AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.etRemark.requestFocus();
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                }
                ((InputMethodManager) AddElectericityBillPaymentActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // A reference of more than two characters also hides the help image.
                if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() > 2) {
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.GONE);
                }
            }
        });
        // Inner name watcher. It picks the typeface for the keyboard's current input language.
        this.etInnerNameOnBill.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Switch the typeface when the input language changes
                if (charSequence.toString().length() == 1 || !AppUtils2.getCurrentInputLanguage(AddElectericityBillPaymentActivity.this).equalsIgnoreCase(AddElectericityBillPaymentActivity.this.lastFontMode)) {
                    try {
                        // A blank language leaves the typeface as it is. "my_mm" uses the flagged
                        // typeface and records the mode; any other language uses the plain
                        // typeface and clears the record.
                        String currentInputType = AppUtils2.getCurrentInputLanguage(AddElectericityBillPaymentActivity.this);
                        if (!AppUtils2.toSafeString((Object) currentInputType).isEmpty()) {
                            if (currentInputType.equalsIgnoreCase("my_mm")) {
                                AddElectericityBillPaymentActivity.this.lastFontMode = "my_mm";
                                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setTypeface(AppUtils2.getTypefaceByFlag(AddElectericityBillPaymentActivity.this, true));
                                return;
                            }
                            AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setTypeface(AppUtils2.getTypefaceByFlag(AddElectericityBillPaymentActivity.this, false));
                            AddElectericityBillPaymentActivity.this.lastFontMode = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

    }



    /**
     * Sets up the ADJUST form. Every field is read-only and filled from extras, the bill amount
     * field shows totalPaidAmount, the confirmation field shows pendingAmount, and the card starts
     * on Submit. Both amount extras must be present and numeric, or trim or Double.parseDouble
     * throws.
     */
    private void populateBillDetails()
    {
        etMeterNumber.setLongClickable(false);
        etMeterNumber.setTextIsSelectable(false);
        select_contact_number.setVisibility(View.GONE);

        textInputLayoutMeterNumber.setHint(getResources().getString(R.string.ele_meter_number));
        textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));

        linearLayoutTownShip.setVisibility(View.VISIBLE);

        linearCustRefNumber.setVisibility(View.VISIBLE);
        linearLayoutMeterNumber.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollViewElectric.getLayoutParams();

        // The amounts are cut to whole numbers before formatting, so "1500.75" becomes 1500 and is
        // shown as "1,500".
        Double totalPaidAmount           = Double.parseDouble(intent.getStringExtra("totalPaidAmount").trim());
        Double pendingAmount             = Double.parseDouble(intent.getStringExtra("pendingAmount").trim());

        //get intent data for populate values
        String strTotalPaidAmount   = String.valueOf(totalPaidAmount.intValue());
        String pendingTextAmount    = String.valueOf(pendingAmount.intValue());

        // format amounts with thousands separators
        try {
            // Formats with thousands separators, e.g. "1500" to "1,500". A parse failure is caught
            // and the plain digits are kept.
            if (!strTotalPaidAmount.equals("")) {
                String strTotalPaidAmount2 = "";

                if (strTotalPaidAmount.contains(","))
                    strTotalPaidAmount2 = strTotalPaidAmount.replaceAll(",", "");
                else
                    strTotalPaidAmount2 = strTotalPaidAmount;

                Long longval = Long.parseLong(strTotalPaidAmount2);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                formatter.applyPattern("#,###,###,###");
                strTotalPaidAmount = formatter.format(longval);
            }
            if (!pendingTextAmount.equals("")) {
                String strTotalPaidAmount2 = "";
                if (pendingTextAmount.contains(","))
                    strTotalPaidAmount2 = pendingTextAmount.replaceAll(",", "");
                else
                    strTotalPaidAmount2 = pendingTextAmount;

                Long longval = Long.parseLong(strTotalPaidAmount2);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                formatter.applyPattern("#,###,###,###");
                pendingTextAmount = formatter.format(longval);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        etDivision.setFocusableInTouchMode(false);
        // Division and township come from extras and are kept out of touch focus, so they can't be
        // edited here.
        etDivision.setText(intent.getStringExtra(ServiceConstants.divisionKey));
        etDivision.setTypeface(AppUtils2.getAppTypeface(this));
        etTownship.setFocusableInTouchMode(false);
        etTownship.setText(intent.getStringExtra(ServiceConstants.townshipKey));
        etTownship.setTypeface(AppUtils2.getAppTypeface(this));
        textViewOr.setVisibility(View.GONE);
        etMeterNumber.setText(intent.getStringExtra(ServiceConstants.newMeterNumberKey));

        customTextViewMeterReadDate.setVisibility(View.VISIBLE);

        customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));

        HintArrayAdapter adapterReadDate = new HintArrayAdapter(AddElectericityBillPaymentActivity.this, android.R.layout.simple_spinner_dropdown_item);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int monthName = calendar.get(Calendar.MONTH);

        // The read date is added twice and position 1 is selected, matching the editable form
        // where position 0 is a prompt. The spinner is then disabled.
        adapterReadDate.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));//get date

        adapterReadDate.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));//get date


        spinnerMeterReadDate.setAdapter(adapterReadDate);
        spinnerMeterReadDate.setEnabled(false);
        spinnerMeterReadDate.setSelection(1);

        etCustReferenceNumber.setFocusableInTouchMode(false);
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            textInputLayoutAmount.setHint(getResources().getString(R.string.ele_current_paid_amount));
            textInputLayoutAmountConfirm.setHint(getResources().getString(R.string.ele_adjust_bill_amount));

        } else {
            textInputLayoutAmount.setHint(getResources().getString(R.string.ele_current_paid_amount));
            textInputLayoutAmountConfirm.setHint(getResources().getString(R.string.ele_adjust_bill_amount));

        }
        // Reference from the extras, kept out of touch focus.
        etCustReferenceNumber.setText(intent.getStringExtra(ServiceConstants.custRefNumberKey));

        linearLayoutOut.setVisibility(View.VISIBLE);

        etNameOnBill.setFocusableInTouchMode(false);
        // The name passes through AppUtils2.translateDigitsPair before it is shown.
        etNameOnBill.setText(AppUtils2.translateDigitsPair(intent.getStringExtra(ServiceConstants.nameOnBillKey)));
        etInnerNameOnBill.setText(intent.getStringExtra(AppUtils2.translateDigitsPair(ServiceConstants.nameOnBillKey)));

        linearLayoutAccountNumber.setVisibility(View.VISIBLE);
        linearLayoutNameOnBill.setVisibility(View.VISIBLE);

        etAccountNumber.setFocusableInTouchMode(false);
        String text = intent.getStringExtra(ServiceConstants.accountNumberKey);
        etAccountNumber.setText(text);

        linearLayoutBillInvoice.setVisibility(View.VISIBLE);
        linearLayoutTarrif.setVisibility(View.VISIBLE);
        etTariff.setFocusableInTouchMode(false);
        // The tariff travels under ServiceConstants.meterNumberField, the same key submitBill
        // writes it to.
        etTariff.setText(intent.getStringExtra(ServiceConstants.meterNumberField));

        linearLayoutForPay.setVisibility(View.VISIBLE);
        spinnerPayFor.setEnabled(false);
        customTextViewPay.setText(getResources().getString(R.string.ele_pay_for));
        customTextViewPay.setVisibility(View.VISIBLE);
        HintArrayAdapter adapterMonth = new HintArrayAdapter(AddElectericityBillPaymentActivity.this, android.R.layout.simple_spinner_dropdown_item);

        // The pay-for extra is matched case-insensitively against the known labels, and a match
        // fills the adapter with one localized label twice. A value that matches none leaves the
        // spinner without an adapter here. The extra must be present, since equalsIgnoreCase is
        // called on it.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {

            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

        } else {

            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adapterMonth.add(getResources().getString(R.string.ele_business));
                adapterMonth.add(getResources().getString(R.string.ele_business));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                adapterMonth.add(getResources().getString(R.string.ele_office_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                adapterMonth.add(getResources().getString(R.string.ele_home_text));
                spinnerPayFor.setAdapter(adapterMonth);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                adapterMonth.add(getResources().getString(R.string.ele_shop));
                spinnerPayFor.setAdapter(adapterMonth);
            }

        }

        linearLayoutContactNumber.setVisibility(View.VISIBLE);
        etcontactNumber.setFocusableInTouchMode(false);
        etcontactNumber.setText(intent.getStringExtra(ServiceConstants.mobileNumberKey));

        linearLayoutBillAmount.setVisibility(View.VISIBLE);
        // All amount rows are visible from the start because the amounts are already known.
        linearLayoutConfirmAmount.setVisibility(View.VISIBLE);

        linearLayoutServiceFees.setVisibility(View.VISIBLE);
        linearLayoutRemark.setVisibility(View.VISIBLE);

        customTextViewSendButton.setOnClickListener(this);

        // The fee extra loses a trailing ".00" for serviceFee and its commas for display. The
        // extra must be present.
        String fees = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        serviceFee = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        etServiceFees.setText(serviceFee.replaceAll(",", ""));
        etRemark.requestFocus();
        // These writes happen before onCreate attaches the amount watchers, so the text stays as
        // formatted here and the confirmation prefix rule doesn't check the pending amount.
        etBillAmount.setText(strTotalPaidAmount);
        etConfirmAmount.setText(pendingTextAmount);

        // The card starts on Submit, so the send button goes straight to submitBill.
        cardViewGetBill.setVisibility(View.VISIBLE);
        customTextViewSendButton.setText(getResources().getString(R.string.ele_submit));
        linearLayoutExtraText.setVisibility(View.VISIBLE);


    }

    // Fills the read-only bill payment form from the extras of the incoming intent.
    private void populateFromIntent() {

        // Sets up the PAY form. Every lookup field is locked and filled from extras. The amount
        // fields show the passed amount and are locked, or stay editable when the passed amount is
        // zero.
        etTownship.setLongClickable(false);
        etDivision.setLongClickable(false);
        etNameOnBill.setLongClickable(false);
        etInnerNameOnBill.setLongClickable(false);
        etAccountNumber.setLongClickable(false);
        etTariff.setLongClickable(false);
        etCustReferenceNumber.setLongClickable(false);
        etcontactNumber.setLongClickable(false);
        etBillAmount.setLongClickable(false);
        etConfirmAmount.setLongClickable(false);

        // The meter number is fully locked here: not clickable, not focusable, and without long
        // press or text selection.
        etMeterNumber.setClickable(false);
        etMeterNumber.setFocusableInTouchMode(false);
        etMeterNumber.setFocusable(false);
        etMeterNumber.setFocusableInTouchMode(false);

        etMeterNumber.setLongClickable(false);
        etMeterNumber.setTextIsSelectable(false);
        select_contact_number.setVisibility(View.GONE);
        textInputLayoutMeterNumber.setHint(getResources().getString(R.string.ele_meter_number));
        textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));
        linearLayoutTownShip.setVisibility(View.VISIBLE);
        linearCustRefNumber.setVisibility(View.VISIBLE);
        linearLayoutMeterNumber.setVisibility(View.VISIBLE);
        customTextViewMeterReadDate.setVisibility(View.VISIBLE);
        customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));
        customTextViewPay.setText(getResources().getString(R.string.ele_pay_for));
        this.spinnerPayFor.setEnabled(false);
        customTextViewPay.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollViewElectric.getLayoutParams();
        
        etDivision.setFocusableInTouchMode(false);
        etDivision.setText(intent.getStringExtra(ServiceConstants.divisionKey));
        etTownship.setFocusableInTouchMode(false);
        etTownship.setText(intent.getStringExtra(ServiceConstants.townshipKey));
        this.textViewOr.setVisibility(View.GONE);
        this.customTextViewMeterReadDate.setVisibility(View.VISIBLE);
        this.customTextViewMeterReadDate.setText(getResources().getString(R.string.meter_read_date));
        HintArrayAdapter adpater = new HintArrayAdapter(this, 17367049);
        Calendar today = Calendar.getInstance();
        today.get(1);
        today.get(2);
        // Same two-copy date list as the ADJUST form, with position 1 selected and the spinner
        // disabled.
        adpater.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));
        adpater.add(intent.getStringExtra(ServiceConstants.meterReadDateKey));
        this.spinnerMeterReadDate.setAdapter(adpater);
        this.spinnerMeterReadDate.setEnabled(false);
        this.spinnerMeterReadDate.setSelection(1);
        adpater = new HintArrayAdapter(this, 17367049);
        // Pay-for mapping as in populateBillDetails. A value that matches no label leaves the
        // spinner without an adapter.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
        } else {
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????????")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("????")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("?????")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
            if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Business")) {
                adpater.add(getResources().getString(R.string.ele_business));
                adpater.add(getResources().getString(R.string.ele_business));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Office")) {
                adpater.add(getResources().getString(R.string.ele_office_text));
                adpater.add(getResources().getString(R.string.ele_office_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Home")) {
                adpater.add(getResources().getString(R.string.ele_home_text));
                adpater.add(getResources().getString(R.string.ele_home_text));
                this.spinnerPayFor.setAdapter(adpater);
            } else if (intent.getStringExtra(ServiceConstants.payForKey).equalsIgnoreCase("Shop")) {
                adpater.add(getResources().getString(R.string.ele_shop));
                adpater.add(getResources().getString(R.string.ele_shop));
                this.spinnerPayFor.setAdapter(adpater);
            }
        }

        etCustReferenceNumber.setFocusableInTouchMode(false);
        etCustReferenceNumber.setText(intent.getStringExtra(ServiceConstants.custRefNumberKey));
        // Spaces are removed from the passed meter number; the extra must be present.
        etMeterNumber.setText(intent.getStringExtra(ServiceConstants.newMeterNumberKey).replaceAll(" ", ""));
        linearLayoutOut.setVisibility(View.VISIBLE);
        etNameOnBill.setFocusableInTouchMode(false);
        etNameOnBill.setText(intent.getStringExtra(ServiceConstants.nameOnBillKey));
        etInnerNameOnBill.setText(intent.getStringExtra(ServiceConstants.nameOnBillKey));
        linearLayoutAccountNumber.setVisibility(View.VISIBLE);
        linearLayoutNameOnBill.setVisibility(View.VISIBLE);
        etAccountNumber.setFocusableInTouchMode(false);
        String tempAccount = intent.getStringExtra(ServiceConstants.accountNumberKey);
        etAccountNumber.setText(tempAccount);
        linearLayoutBillInvoice.setVisibility(View.VISIBLE);
        linearLayoutTarrif.setVisibility(View.VISIBLE);
        etTariff.setFocusableInTouchMode(false);
        etTariff.setText(intent.getStringExtra(ServiceConstants.meterNumberField));
        linearLayoutForPay.setVisibility(View.VISIBLE);
        linearLayoutContactNumber.setVisibility(View.VISIBLE);
        etcontactNumber.setFocusableInTouchMode(false);
        etcontactNumber.setText(intent.getStringExtra(ServiceConstants.mobileNumberKey));
        linearLayoutBillAmount.setVisibility(View.VISIBLE);
        linearLayoutConfirmAmount.setVisibility(View.VISIBLE);
        linearLayoutServiceFees.setVisibility(View.VISIBLE);
        linearLayoutRemark.setVisibility(View.VISIBLE);
        this.customTextViewSendButton.setOnClickListener(this);
        // A passed amount of zero means the user has to type and confirm it. Both fields become
        // editable and focusable, and the confirmation row is shown.
        Double billAmount = Double.parseDouble(intent.getStringExtra(ServiceConstants.billAmountKey).trim());
        if (billAmount.doubleValue() == 0.0d) {
            etBillAmount.setEnabled(true);
            etConfirmAmount.setEnabled(true);
            etBillAmount.requestFocus();
            etBillAmount.setFocusableInTouchMode(true);
            etConfirmAmount.setFocusableInTouchMode(true);
            linearLayoutConfirmAmount.setVisibility(View.VISIBLE);
            textInputLayoutAmount.setHint(getString(R.string.ele_bill_amount));
        } else {
            // A non-zero amount is cut to a whole number and formatted, e.g. 25000.0 becomes
            // "25,000". It is written to both fields, which are then disabled; the card goes to
            // Submit and the confirmation row is hidden.
            String amountString = String.valueOf(billAmount.intValue());
            try {
                if (!amountString.equals("")) {
                    Long amountValue = Long.parseLong(amountString.contains(",") ? amountString.replaceAll(",", "") : amountString);
                    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    decimalFormat.applyPattern("#,###,###,###");
                    amountString = decimalFormat.format(amountValue);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            etBillAmount.setText(amountString);
            etConfirmAmount.setText(amountString);
            etBillAmount.setFocusableInTouchMode(false);
            etConfirmAmount.setFocusableInTouchMode(false);
            etBillAmount.setEnabled(false);
            etConfirmAmount.setEnabled(false);
            etRemark.requestFocus();
            cardViewGetBill.setVisibility(View.VISIBLE);
            customTextViewSendButton.setText(getResources().getString(R.string.ele_submit));
            linearLayoutExtraText.setVisibility(View.VISIBLE);
            linearLayoutConfirmAmount.setVisibility(View.GONE);
            textInputLayoutAmount.setHint(getString(R.string.bill_amount));
        }
        // Only a trailing ".00" is removed. An empty fee or one not above zero shows "0", and a
        // fee that isn't a whole number makes Integer.parseInt throw.
        this.serviceFee = intent.getStringExtra(ServiceConstants.serviceFeesKey).replace(".00", "");
        if (this.serviceFee.equalsIgnoreCase("") || Integer.parseInt(this.serviceFee) <= 0) {
            etServiceFees.setText("0");
        } else {
            etServiceFees.setText(this.serviceFee);
        }
    }

    /**
     * Sets up the editable form. Each row reveals the next through a watcher or listener: meter
     * lookup, name (two characters reveal the account row), account (four reveal the bill invoice
     * row), read date, tariff, reference, pay-for, contact, amount and confirmation. Clearing a
     * row resets the rows after it.
     */
    private void initialise() {
        this.etAccountNumber.setLongClickable(false);
        this.etTariff.setLongClickable(false);
        this.etCustReferenceNumber.setLongClickable(false);
        this.etcontactNumber.setLongClickable(false);
        this.etTownship.setLongClickable(false);
        this.etDivision.setLongClickable(false);
        this.etNameOnBill.setLongClickable(false);
        this.etInnerNameOnBill.setLongClickable(false);
        this.etMeterNumber.setLongClickable(false);
        this.etMeterNumber.setTextIsSelectable(false);
        this.customTextViewMeterReadDate.setVisibility(8);
        this.customTextViewPay.setVisibility(8);
        this.etBillAmount.setLongClickable(false);
        this.etConfirmAmount.setLongClickable(false);
        // Length limits: 11 for the mobile number, 10 for the amounts with commas, meterTypeCode
        // digits for the reference, and 9 for the tariff. The meter number gets 20 upper-case
        // characters through the reference filter array below.
        InputFilter[] mobileFilterArray = {new LengthFilter(11)};
        InputFilter[] amoutnFilterArray = {new LengthFilter(10)};
        // Parses the default "12" here; the township result later installs a filter for that
        // township's code length.
        InputFilter[] compCodeNumberfilterArray = {new LengthFilter(Integer.parseInt(this.meterTypeCode))};
        InputFilter[] billReferencefilterArray = {new LengthFilter(20), new AllCaps()};
        InputFilter[] meterNumberFilterArray = {new LengthFilter(8)};
        InputFilter[] depositFilterArray = {new LengthFilter(4)};
        InputFilter[] tarrifFilterArray = {new LengthFilter(9)};
        this.etDivision.setFocusable(false);
        this.etDivision.setFocusableInTouchMode(false);
        textViewOr.setTypeface(AppUtils2.getAppTypeface(this));
        // Tapping the hint text swaps it for the help image through onClick.
        this.popupTextView.setOnClickListener(this);

        // Pay-for options: a prompt at position 0, then five labels. Only a choice other than
        // position 0 reveals the contact row.
        final HintArrayAdapter payFor = new HintArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        payFor.add(getResources().getString(R.string.ele_select_pay_for));
        payFor.add(getResources().getString(R.string.ele_home_text));
        payFor.add(getResources().getString(R.string.ele_office_text));
        payFor.add(getResources().getString(R.string.ele_business));
        payFor.add(getResources().getString(R.string.ele_shop));
        payFor.add(getResources().getString(R.string.ele_others));

        this.spinnerPayFor.setAdapter(payFor);


        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; month index 2 gives 3.
        int month = calender.get(Calendar.MONTH) + 1;

        ArrayList readDateArrayList = new ArrayList();


        if (month >= 10) {
            readDateArrayList.add("01/" + month + "/" + year);
            readDateArrayList.add("02/" + month + "/" + year);
            readDateArrayList.add("03/" + month + "/" + year);
            readDateArrayList.add("04/" + month + "/" + year);
            readDateArrayList.add("05/" + month + "/" + year);
        } else {
            readDateArrayList.add("01/0" + month + "/" + year);
            readDateArrayList.add("02/0" + month + "/" + year);
            readDateArrayList.add("03/0" + month + "/" + year);
            readDateArrayList.add("04/0" + month + "/" + year);
            readDateArrayList.add("05/0" + month + "/" + year);
        }

        MeterReadDateAdapter meterReadDateAdapter = new MeterReadDateAdapter(this, readDateArrayList);


        ArrayList<String> payforList = new ArrayList<>();

        payforList.add(getResources().getString(R.string.ele_home_text));
        payforList.add(getResources().getString(R.string.ele_office_text));
        payforList.add(getResources().getString(R.string.ele_business));
        payforList.add(getResources().getString(R.string.ele_shop));

        MeterReadDateAdapter pay_forAdapter = new MeterReadDateAdapter(this, payforList);

        // Read-date options: a prompt at position 0, then days 01 to 05 of the current month.
        final HintArrayAdapter meterReadDate = new HintArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);

        meterReadDate.add(getResources().getString(R.string.ele_sel_meter_read_date));

        // Two-digit months are used as they are and single-digit months get a leading zero: month
        // 3 gives "01/03/yyyy" and month 11 gives "01/11/yyyy". The dates are day/month/year, and
        // submitBill reorders them to month/day/year for the payment DTO.
        if (month >= 10) {
            meterReadDate.add("01/" + month + "/" + year);
            meterReadDate.add("02/" + month + "/" + year);
            meterReadDate.add("03/" + month + "/" + year);
            meterReadDate.add("04/" + month + "/" + year);
            meterReadDate.add("05/" + month + "/" + year);
            meterReadDate.add("05/" + month + "/" + year);
        } else {
            meterReadDate.add("01/0" + month + "/" + year);
            meterReadDate.add("02/0" + month + "/" + year);
            meterReadDate.add("03/0" + month + "/" + year);
            meterReadDate.add("04/0" + month + "/" + year);
            meterReadDate.add("05/0" + month + "/" + year);
            meterReadDate.add("05/0" + month + "/" + year);
        }
        this.spinnerMeterReadDate.setAdapter(meterReadDate);
        // These views send their clicks to onClick, which branches on the view id.
        findViewById(R.id.drop_down).setOnClickListener(this);
        findViewById(R.id.imageView7).setOnClickListener(this);
        this.etDivision.setOnClickListener(this);
        this.etMeterNumber.setFilters(billReferencefilterArray);
        this.etTownship.setOnClickListener(this);
        this.etMeterNumber.setOnClickListener(this);
        this.etNameOnBill.setOnClickListener(this);
        this.ctRegistrationTextMale.setOnClickListener(this);
        this.ctRegistrationTextFemale.setOnClickListener(this);
        this.linearLayoutInnerSecond.setOnClickListener(this);
        this.linearLayoutPrefixMale.setOnClickListener(this);
        this.linearLayoutPrefixFemale.setOnClickListener(this);
        this.linearLayoutNameOnBill.setOnClickListener(this);
        this.etInnerNameOnBill.setOnClickListener(this);
        this.select_contact_number.setOnClickListener(this);
        this.etCustReferenceNumber.setOnClickListener(this);

        // The reference takes digits without suggestions, up to meterTypeCode characters.
        this.etCustReferenceNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.etCustReferenceNumber.setFilters(compCodeNumberfilterArray);
        this.customTextViewSendButton.setOnClickListener(this);
        this.etTariff.setFilters(tarrifFilterArray);
        this.etTariff.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.etcontactNumber.setInputType(2);
        this.etcontactNumber.setFilters(mobileFilterArray);
        // The contact field starts with the mobile prefix, and the watcher added below keeps the
        // prefix in place.
        this.etcontactNumber.setText(AppUtils2.getMobilePrefix());
        this.etBillAmount.setFilters(amoutnFilterArray);
        this.etConfirmAmount.setFilters(amoutnFilterArray);
        // Read-date listener. The first callback (retryCount 0) comes from attaching the adapter;
        // it and the prompt row both reset tariff, reference, pay-for, contact and amounts. A
        // later real date reveals the tariff row and opens the keyboard on it.
        this.spinnerMeterReadDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (retryCount <= 0 || AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.getSelectedItemPosition() == 0) {
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.meter_read_date));
                    AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.etTariff.setText("");
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                    AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etRemark.setText("");
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
                } else {
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(0);
                    AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.meter_read_date));
                    AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(0);
                    AddElectericityBillPaymentActivity.this.etTariff.requestFocus();
                    AddElectericityBillPaymentActivity.this.showKeyboard(AddElectericityBillPaymentActivity.this.etTariff);
                }
                // Incremented on every callback, so only the first one is treated as automatic.
                retryCount = retryCount + 1;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Touching the spinner hides the soft keyboard. Returning false lets the spinner open its
        // list as usual.
        this.spinnerMeterReadDate.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AddElectericityBillPaymentActivity.this.hideKeyboard();
                return false;
            }
        });
        // When the meter input layout gains focus, the tappable hint is shown if popupFlag is
        // "YES" and the image is hidden, and hidden otherwise. The meter help image is loaded into
        // imageViewPopUp either way.
        this.textInputLayoutMeterNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    }
                    Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.meterNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                }
            }
        });

        // Same hint logic on touch. Returning false passes the touch on to the view.
        this.textInputLayoutMeterNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.meterNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Meter number watcher. It keeps the text free of leading and doubled spaces, offers Get
        // Bill at three or more characters, and empties the reference so only one lookup input is
        // filled. It resets the rest of the form when the number shrinks below three characters.
        this.etMeterNumber.addTextChangedListener(new TextWatcher() {
            // meter number length before the current edit
            int length = 0;

            // Records the trimmed length before the edit, so afterTextChanged can tell whether the
            // number shrank.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AddElectericityBillPaymentActivity.this.billReference = AddElectericityBillPaymentActivity.this.getMeterNumber();
                this.length = AddElectericityBillPaymentActivity.this.billReference.length();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Backspace characters count as spaces. A leading space or a doubled space makes
                // the text be written back trimmed, which runs this watcher again.
                String text = s.toString().replace("\b", " ");
                // Any edit makes both amount fields usable again, undoing a lock set by an earlier
                // lookup amount.
                AddElectericityBillPaymentActivity.this.etBillAmount.setLongClickable(true);
                AddElectericityBillPaymentActivity.this.etBillAmount.setEnabled(true);
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setLongClickable(true);
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setEnabled(true);
                if (text.startsWith(" ")) {
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setText(text.trim());
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setSelection(AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length());
                } else if (text.contains("  ")) {
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setText(text.trim());
                    AddElectericityBillPaymentActivity.this.etMeterNumber.setSelection(AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length());
                } else if (s.toString().length() >= 1) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutMeterNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_meter_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutMeterNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.enter_meter_number));
                }
            }

            public void afterTextChanged(Editable editable) {
                AddElectericityBillPaymentActivity.this.billReference = AddElectericityBillPaymentActivity.this.getMeterNumber();
                if (AddElectericityBillPaymentActivity.this.billReference.length() >= 1) {
                    AddElectericityBillPaymentActivity.this.meterNumberClearIcon.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.meterNumberClearIcon.setVisibility(View.GONE);
                }
                // Two or more characters empty the reference, so typing a meter number drops a
                // typed reference.
                if (AddElectericityBillPaymentActivity.this.billReference.length() > 1) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                }
                // Not fetched with fewer than three characters: the card is hidden and the
                // reference row follows custRefVisibleFlag. Not fetched with three or more: the
                // card shows Get Bill and the reference, name and outer rows are hidden. Fetched
                // with any text: the name rows show and the card is hidden. Example: "AB" keeps
                // the card hidden, "ABC" shows Get Bill.
                if (AddElectericityBillPaymentActivity.this.billReference.length() < 1 || !AddElectericityBillPaymentActivity.this.billFetched) {
                    if (AddElectericityBillPaymentActivity.this.billReference.length() < 3 || AddElectericityBillPaymentActivity.this.billFetched) {
                        if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() <= 3) {
                            AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                        }
                        if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        } else if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                            AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                        AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                        AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.GONE);
                    }
                } else {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.getVisibility();
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                }
                // reset the form only when the meter number shrank below three characters
                if (this.length <= 0 || this.length <= AddElectericityBillPaymentActivity.this.getMeterNumber().length() || AddElectericityBillPaymentActivity.this.etMeterNumber.getText().length() >= 3) {
                    return;
                }
                // Example: deleting from "ABC" to "AB" (3 before, 2 after) empties name, account,
                // tariff, contact, remark and amount and hides their rows. Typing "AB" from "A"
                // doesn't, because the length grew.
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                if (AddElectericityBillPaymentActivity.this.billReference.length() > 1) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                }
                AddElectericityBillPaymentActivity.this.etNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutOut.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutInnerSecond.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etAccountNumber.setText("");
                AddElectericityBillPaymentActivity.this.etTariff.setText("");
                AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                // Both spinners go back to their prompt rows, and their listeners also hide the
                // rows they control.
                AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() < 3) {
                    AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                }
                // The reference row and "or" text return according to the township's flag, so the
                // user can switch to a reference lookup.
                if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("0")) {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                } else if (AddElectericityBillPaymentActivity.this.custRefVisibleFlag.equalsIgnoreCase("1")) {
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.VISIBLE);
                    AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                }
            }

        });
        // Remark watcher; it only switches the floating hint between the filled and the empty
        // wording.
        this.etRemark.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutRemark.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.remark));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutRemark.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.remarks_enter));
                }
            }
        });
        // Tariff watcher. Any text reveals the reference row and puts back, once, a reference
        // saved from a reference lookup. Empty text hides and empties every row after the tariff.
        this.etTariff.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutTariff.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.tariff));
                    AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(0);
                    // The saved reference is used once and then cleared, so later tariff edits
                    // don't overwrite what the user types.
                    if (!AddElectericityBillPaymentActivity.this.custReferenceNumber.equalsIgnoreCase("")) {
                        AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText(AddElectericityBillPaymentActivity.this.custReferenceNumber);
                        AddElectericityBillPaymentActivity.this.custReferenceNumber = "";
                        return;
                    }
                    return;
                }
                // Emptying the tariff resets pay-for, contact, amounts and remark together, so no
                // later value survives without a tariff.
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                AddElectericityBillPaymentActivity.this.textInputLayoutTariff.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_enter_tarrif));
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
            }

            public void afterTextChanged(Editable editable) {
                // The first tariff character scrolls the form 200 px after 500 ms, bringing the
                // reference row into view.
                if (editable.toString().length() == 1) {
                    AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                        public void run() {
                            AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                        }
                    }, 500);
                }
            }
        });
        // One contact matcher for the contact field. Its checkNumber result drives
        // applyContactInfo on every change.
        final ContactMatcher contactMatcher = ContactMatcher.getInstance("95");
        this.etcontactNumber.setText(AppUtils2.getMobilePrefix());
        ECustomEdittext eCustomEdittext = this.etcontactNumber;
        eCustomEdittext.setSelection(eCustomEdittext.length());
        this.etcontactNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text that doesn't start with "09" is replaced by the mobile prefix and the
                // cursor moves to its end, so deleting into the prefix puts it back.
                if (!charSequence.toString().startsWith("09")) {
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText(AppUtils2.getMobilePrefix());
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setSelection(AddElectericityBillPaymentActivity.this.etcontactNumber.length());
                }
                // The matcher result decides whether the operator and the amount rows appear.
                AddElectericityBillPaymentActivity.this.applyContactInfo(contactMatcher.checkNumber(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.etcontactNumber));
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Name watcher. Any text shows the reset icon, two or more characters reveal the account
        // row, and exactly three scroll the form. One or no characters hide the account row.
        this.etNameOnBill.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.imageViewResetName.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.imageViewResetName.setVisibility(View.GONE);
                }
                if (editable.length() > 1) {
                    AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.VISIBLE);
                    // Typing a name clears billFetched, so the meter watcher goes back to its
                    // not-fetched cases.
                    AddElectericityBillPaymentActivity.this.billFetched = false;
                    if (editable.length() == 3) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                        return;
                    }
                    return;
                }
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(8);
            }
        });
        // Reference watcher. Until a name is typed, the reference is the other lookup input: it
        // empties the meter number, offers Get Bill at exactly meterTypeCode digits, and otherwise
        // resets every row after it. Once a name exists (the meter path after the tariff), any
        // reference reveals the pay-for row.
        this.etCustReferenceNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() < 1 || AddElectericityBillPaymentActivity.this.etNameOnBill.getText().toString().length() <= 0) {
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().toString().length() > 0) {
                        AddElectericityBillPaymentActivity.this.etMeterNumber.setText("");
                        AddElectericityBillPaymentActivity.this.etCustReferenceNumber.requestFocus();
                    }
                    // Example with meterTypeCode "12": eleven digits keep the card hidden and the
                    // meter row visible; the twelfth shows the card and hides the meter row and
                    // the "or" text.
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() == Integer.parseInt(AddElectericityBillPaymentActivity.this.meterTypeCode)) {
                        AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.VISIBLE);
                        AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.GONE);
                    } else {
                        if (AddElectericityBillPaymentActivity.this.getMeterNumber().length() <= 3) {
                            AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
                            AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                        }
                        // An emptied reference brings back the meter row and the "or" text, so
                        // either input can be used again.
                        if (s.toString().trim().length() == 0) {
                            AddElectericityBillPaymentActivity.this.textViewOr.setVisibility(View.VISIBLE);
                            AddElectericityBillPaymentActivity.this.linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                        }
                        // Anything short of a full reference hides pay-for, contact, amounts,
                        // remark and extra text, empties their values and sets the button back to
                        // Get Bill.
                        AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                        AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                        AddElectericityBillPaymentActivity.this.etRemark.setText("");
                        AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                        AddElectericityBillPaymentActivity.this.customTextViewSendButton.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_get_bill));
                        AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                    }
                } else {
                    // With a name present, a full-length reference scrolls the form so the pay-for
                    // row comes into view.
                    if (AddElectericityBillPaymentActivity.this.etCustReferenceNumber.getText().length() == Integer.parseInt(AddElectericityBillPaymentActivity.this.meterTypeCode)) {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                            public void run() {
                                AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                            }
                        }, 500);
                    }
                    AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.VISIBLE);
                }
                if (s.toString().length() > 0) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutCompCodeNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_customer_ref_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutCompCodeNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_enter_comp_code_number));
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        // Account number watcher. Its int field shadows the activity's String of the same name and
        // holds the length before the edit.
        this.etAccountNumber.addTextChangedListener(new TextWatcher() {
            int accountNumber = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AddElectericityBillPaymentActivity.this.accountNumber = AddElectericityBillPaymentActivity.this.etAccountNumber.getText().toString();
                this.accountNumber = AddElectericityBillPaymentActivity.this.accountNumber.length();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The second character scrolls the form 400 px after 500 ms.
                if (s.toString().length() == 2) {
                    AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                        public void run() {
                            AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 400);
                        }
                    }, 500);
                }
                if (s.toString().length() >= 1) {
                    AddElectericityBillPaymentActivity.this.textInputLayoutLedgerNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.electricity_account_number));
                } else {
                    AddElectericityBillPaymentActivity.this.textInputLayoutLedgerNumber.setHint(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.enter_electricity_account_number));
                }
            }

            public void afterTextChanged(Editable s) {
                AddElectericityBillPaymentActivity.this.accountNumber = AddElectericityBillPaymentActivity.this.etAccountNumber.getText().toString();
                // Four or more characters, such as "1234", reveal the bill invoice row; fewer hide
                // it.
                if (AddElectericityBillPaymentActivity.this.accountNumber.length() >= 4) {
                    AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                }
            }
        });



        this.spinnerPayFor.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.hideKeyboard();
                return false;
            }
        });
        // Pay-for listener. A real choice after the first callback shows the contact row, focuses
        // it, scrolls and opens the keyboard. The first callback or the prompt row empties
        // contact, amounts and remark and hides their rows.
        this.spinnerPayFor.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mode = mode + 1;
                if (mode <= 1 || AddElectericityBillPaymentActivity.this.spinnerPayFor.getSelectedItemPosition() == 0) {
                    AddElectericityBillPaymentActivity.this.customTextViewPay.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_pay_for));
                    AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0);
                    AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                    AddElectericityBillPaymentActivity.this.etConfirmAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                    AddElectericityBillPaymentActivity.this.etRemark.setText("");
                    AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(8);
                    AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(8);
                    return;
                }
                AddElectericityBillPaymentActivity.this.customTextViewPay.setText(AddElectericityBillPaymentActivity.this.getResources().getString(R.string.ele_pay_for));
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(0);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(0);
                AddElectericityBillPaymentActivity.this.etcontactNumber.requestFocus();
                AddElectericityBillPaymentActivity.this.scrollViewElectric.postDelayed(new Runnable() {
                    public void run() {
                        AddElectericityBillPaymentActivity.this.scrollViewElectric.scrollBy(0, 200);
                    }
                }, 500);
                AddElectericityBillPaymentActivity.this.showKeyboard(AddElectericityBillPaymentActivity.this.etcontactNumber);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Reference touch. With no township it shows the "select township" toast and doesn't allow
        // touch focus. With a township it allows touch focus, sets the hint or help image, and
        // loads the reference help image. Returning false passes the touch on.
        this.etCustReferenceNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!AddElectericityBillPaymentActivity.this.etTownship.getText().toString().isEmpty()) {
                    AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setFocusableInTouchMode(true);
                    if (popupFlag != null && popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                        AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                    }
                    Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.custRefPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                } else {
                    AppPreferences appPreferences = AppPreferences.getInstance();
                    if (appPreferences.getString("lang", "").equalsIgnoreCase("my")) {
                        // For the "my" language the toast's first child text view gets the app
                        // typeface, so the toast view has to be a LinearLayout whose first child
                        // is a TextView.
                        Toast toast = Toast.makeText(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.getResources().getString(R.string.please_select_township), 0);
                        ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTypeface(AppUtils2.getAppTypeface(AddElectericityBillPaymentActivity.this));
                        toast.show();
                    } else {
                        Toast.makeText(AddElectericityBillPaymentActivity.this, AddElectericityBillPaymentActivity.this.getResources().getString(R.string.please_select_township), 0).show();
                    }
                }
                return false;
            }
        });
        // Account number touch: it allows touch focus and loads the account help image.
        this.etAccountNumber.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                AddElectericityBillPaymentActivity.this.etAccountNumber.setFocusableInTouchMode(true);
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.accountNumberPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Amount touch loads the amount help image; the hint or image is chosen the same way as
        // for the other fields.
        this.etBillAmount.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.billAmountPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Name touch allows touch focus and loads the name help image.
        this.etNameOnBill.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                AddElectericityBillPaymentActivity.this.etNameOnBill.setFocusableInTouchMode(true);
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.nameOnBillPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Any focus change on the reference hides the custom keyboard, which is bound to the meter
        // number.
        this.etCustReferenceNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                hidePopupIfShown();
            }
        });
        // The inner name input shares the name help image.
        this.etInnerNameOnBill.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.nameOnBillPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Name reset. It empties the name and everything after it, shows the name row again and
        // hides the card, so the form goes back to the step after the meter lookup.
        this.imageViewResetName.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AddElectericityBillPaymentActivity.this.etInnerNameOnBill.setText("");
                AddElectericityBillPaymentActivity.this.etAccountNumber.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                AddElectericityBillPaymentActivity.this.linearLayoutAccountNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutBillInvoice.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutTarrif.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etTariff.setText("");
                AddElectericityBillPaymentActivity.this.customTextViewMeterReadDate.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.customTextViewPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.spinnerMeterReadDate.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.spinnerPayFor.setSelection(0, true);
                AddElectericityBillPaymentActivity.this.linearCustRefNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etCustReferenceNumber.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutForPay.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutContactNumber.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.etcontactNumber.setText("");
                AddElectericityBillPaymentActivity.this.etRemark.setText("");
                AddElectericityBillPaymentActivity.this.etBillAmount.setText("");
                AddElectericityBillPaymentActivity.this.linearLayoutBillAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutConfirmAmount.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutServiceFees.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutRemark.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.linearLayoutExtraText.setVisibility(View.GONE);
                AddElectericityBillPaymentActivity.this.cardViewGetBill.setVisibility(View.GONE);
            }
        });
        // Tariff touch loads the tariff help image.
        this.etTariff.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupFlag.equalsIgnoreCase("YES") && AddElectericityBillPaymentActivity.this.imageViewPopUp.getVisibility() == 8) {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.VISIBLE);
                } else {
                    AddElectericityBillPaymentActivity.this.popupTextView.setVisibility(View.GONE);
                    AddElectericityBillPaymentActivity.this.imageViewPopUp.setVisibility(View.VISIBLE);
                }
                Glide.with(AddElectericityBillPaymentActivity.this).load(ServiceConstants.tariffPopupImage).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                return false;
            }
        });
        // Editor action code 5 moves focus to the account number and is consumed. Any other code
        // returns false and keeps its default handling.
        this.etNameOnBill.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != 5) {
                    return false;
                }
                AddElectericityBillPaymentActivity.this.etAccountNumber.requestFocus();
                return true;
            }
        });

    }


    /**
     * Applies the contact matcher result, an array read at indexes 0 to 2, so it must hold at
     * least three entries. Index 2 is the operator text; index 0 "true" reveals the amount row,
     * and index 1 "true" also focuses the amount.
     */
    private void applyContactInfo(String[] result) {
        if (!AppUtils2.toSafeString(result[2]).isEmpty()) {
            contact_operater.setText(result[2]);
            contact_operater.setVisibility(View.VISIBLE);
            contact_number_clear.setVisibility(View.VISIBLE);
        } else {
            contact_operater.setText("");
            contact_operater.setVisibility(View.GONE);
            contact_number_clear.setVisibility(View.GONE);
        }

        if (Boolean.parseBoolean(result[0])) {
            if (Boolean.parseBoolean(result[1])) {
                etBillAmount.requestFocus();
            }

            scrollViewElectric.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollViewElectric.scrollBy(0, 200);
                }
            }, 500);

            linearLayoutBillAmount.setVisibility(View.VISIBLE);
            // The fee box is refilled when the amount row appears; "" or a value not above zero
            // shows "0".
            if (!serviceFee.equalsIgnoreCase("") && Integer.parseInt(serviceFee) > 0) {
                etServiceFees.setText(serviceFee);
            } else {
                etServiceFees.setText("0");
            }
            // A lookup amount above zero fills both fields and locks them. Example "15000": the
            // amount watcher formats it to "15,000" and hides the confirmation row, then the
            // confirmation watcher matches it and shows the card on Submit.
            if (Double.parseDouble(actualBillAmount) > 0) {
                etBillAmount.setEnabled(false);
                etConfirmAmount.setEnabled(false);
                etBillAmount.setText(actualBillAmount);
                etConfirmAmount.setText(actualBillAmount);
            }


        } else {


            // A number the matcher rejects empties the amount and remark and hides every row after
            // the contact.
            etRemark.setText("");
            etBillAmount.setText("");
            linearLayoutBillAmount.setVisibility(View.GONE);
            linearLayoutConfirmAmount.setVisibility(View.GONE);
            linearLayoutServiceFees.setVisibility(View.GONE);
            linearLayoutRemark.setVisibility(View.GONE);
            linearLayoutExtraText.setVisibility(View.GONE);

        }

    }

    /**
     * Hides the custom keyboard when it is visible; click and focus handlers call this when
     * another field takes over.
     */
    private void hidePopupIfShown() {
        if (presenter.isVisible()) {
            presenter.hide();
        }

    }

    /**
     * Colours the status bar on API 21 and up, installs toolbar as the action bar with a back
     * arrow that runs onBackPressed, and sets the title from meterTypeKey. "true" gives the
     * my-meter title, "false" the other-meter title, and any other value or no extra the general
     * bill title. window and toolbar are fields this class inherits.
     */
    private void setupToolbar() {
        window = getWindow();

        // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        customTextViewInfo = ((CustomTextView) findViewById(R.id.toolbar_title_text));

        toolbar.setTitle("");
        findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        if (intent.hasExtra(ServiceConstants.meterTypeKey)) {

            if (intent.getStringExtra(ServiceConstants.meterTypeKey).equalsIgnoreCase("true")) {
                customTextViewInfo.setText(getResources().getString(R.string.ele_my_meter));

            } else if (intent.getStringExtra(ServiceConstants.meterTypeKey).equalsIgnoreCase("false")) {
                customTextViewInfo.setText(getResources().getString(R.string.ele_other_meter));

            } else {
                customTextViewInfo.setText(getResources().getString(R.string.electricity_bill));

            }

        } else {
            customTextViewInfo.setText(getResources().getString(R.string.electricity_bill));

        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Click dispatcher for the views wired in initialise and in the read-only set-ups. Pickers are
     * opened for a result, and the send button's action depends on its label.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.township_edittext:
                imageViewPopUp.startAnimation(animationOut);
                imageViewPopUp.setVisibility(View.GONE);
                // The township picker gets the chosen division's code, which is "" when no
                // division was picked.
                Intent intent = new Intent(getApplicationContext(), SelectTownShipactivity.class);
                intent.putExtra("divisionID", divisionCode);
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);

                break;
            // The division field and its two icons all open SelectTownShipactivity under the
            // division request code.
            case R.id.division_edittext:
            case R.id.drop_down:
            case R.id.imageView7:

                imageViewPopUp.setVisibility(View.GONE);
                imageViewPopUp.startAnimation(animationOut);
                startActivityForResult(new Intent(getApplicationContext(), SelectTownShipactivity.class), 1002);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
                break;
            // Before a township is chosen, touching the meter number only shows a toast. With a
            // township it becomes focusable by touch and the meter help image loads.
            case R.id.meter_number_edittext:

                etMeterNumber.requestFocus();
                if (!etTownship.getText().toString().equalsIgnoreCase("")) {
                    if (popupFlag.equalsIgnoreCase("YES") && imageViewPopUp.getVisibility() == View.GONE) {
                        popupTextView.setVisibility(View.VISIBLE);
                    } else {
                        popupTextView.setVisibility(View.GONE);
                    }
                    Glide.with(this).load(ServiceConstants.electricityUrl4).
                            placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                    etMeterNumber.setFocusableInTouchMode(true);

                } else {
                    if (AppPreferences.getInstance().getString("lang", "").equalsIgnoreCase("my")) {
                        Toast toast = Toast.makeText(this, getResources().getString(R.string.please_select_township), Toast.LENGTH_SHORT);
                        LinearLayout toastLayout = (LinearLayout) toast.getView();
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTypeface(AppUtils2.getAppTypeface(this));
                        toast.show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.please_select_township), Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.tariff_edittext:

                hidePopupIfShown();
                break;
            case R.id.spinner_meter_read_date:
                hideKeyboard();
                hidePopupIfShown();
                break;
            case R.id.bill_amount_edittext:
                hidePopupIfShown();
                break;
            // Touch focus on the reference is allowed only once a township is chosen.
            case R.id.cust_ref_number_edittext:
                if (!etTownship.getText().toString().isEmpty()) {
                    hidePopupIfShown();
                    etCustReferenceNumber.setFocusableInTouchMode(true);
                }
                break;
            // The hint text gives way to the help image it stands for.
            case R.id.popuptext:
                imageViewPopUp.setVisibility(View.VISIBLE);
                popupTextView.setVisibility(View.GONE);

                break;
            case R.id.input_layout_meter:
                if (popupFlag.equalsIgnoreCase("YES") && imageViewPopUp.getVisibility() == View.GONE) {
                    popupTextView.setVisibility(View.VISIBLE);
                } else {
                    popupTextView.setVisibility(View.GONE);
                }
                Glide.with(this).load(ServiceConstants.electricityUrl4).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                break;
            case R.id.account_number_edittext:
                hidePopupIfShown();
                Glide.with(this).load(ServiceConstants.electricityUrl5).placeholder(getResources().getDrawable(R.drawable.ads_placeholder)).into(imageViewPopUp);
                break;
            // Both gender chips reuse linearLayoutPrefixMale as the prefix container; the female
            // chip fills it with the female prefixes.
            case R.id.registration_page_textview_text_gender_male:
                linearLayoutInnerSecond.setVisibility(View.GONE);
                linearLayoutPrefixMale.setVisibility(View.VISIBLE);
                showPrefixList();
                break;
            case R.id.registration_page_textview_text_gender_female:
                linearLayoutInnerSecond.setVisibility(View.GONE);
                linearLayoutPrefixMale.setVisibility(View.VISIBLE);
                showPrefixOptions();

                break;
            // The prefix chooser replaces the name row only when the township and the meter number
            // each have more than one character.
            case R.id.name_on_the_bill_edittext:


                if (etTownship.getText().toString().length() > 1 && getMeterNumber().length() > 1) {
                    linearLayoutNameOnBill.setVisibility(View.GONE);
                    cardViewGetBill.setVisibility(View.GONE);

                    linearLayoutInnerSecond.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(this, "Enter Meter Bill and Township", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send_bill:

                // Get Bill. A reference longer than one character wins over the meter number and
                // is searched with type "1"; otherwise a meter number longer than one character is
                // searched with type "0". custReferenceNumber and nameOnBill record which one was
                // used. With neither, the request carries only the township id.
                if (customTextViewSendButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ele_get_bill))) {
                    C_EbBillRequestModel billRequestModel = new C_EbBillRequestModel();
                    billRequestModel.setTownshipId(townshipId);
                    if (etCustReferenceNumber.getText().toString().length() > 1) {
                        nameOnBill = "";
                        custReferenceNumber = etCustReferenceNumber.getText().toString();
                        billRequestModel.setMeterBillRefNumForSearch(etCustReferenceNumber.getText().toString());
                        billRequestModel.setSearchType("1");

                    } else if (getMeterNumber().length() > 1) {
                        nameOnBill = getMeterNumber();
                        custReferenceNumber = "";
                        billRequestModel.setMeterBillRefNumForSearch(getMeterNumber());
                        billRequestModel.setSearchType("0");
                    }


                    // The progress dialog is shown right after the request, and the response
                    // callbacks dismiss it.
                    billApiTask = new TransactionApiClient(this, this);
                    billApiTask.fetchBill("getBill", billRequestModel);
                    showProgress2();

                } else if (customTextViewSendButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ele_submit))) {
                    hideKeyboard();

                    if (getIntent() != null && getIntent().hasExtra("popUpList")) {
                        submitBill();

                    } else {
                        submitBill();
                    }
                }


                break;
            // The contact picker intent replaces this.intent, so later reads of intent see the
            // picker intent instead of the launch extras.
            case R.id.select_contact_number:
                this.intent = new Intent(this, NewContactPicker.class);
                startActivityForResult(this.intent, 10002);

                break;
            default:
                break;
        }
    }

    /**
     * Closes the paid alert and moves on to the pay-for row.
     */
    private void closePaidAlert(View view) {
        alertDialog.dismiss();
        showPayLayout();
    }

    /**
     * Shows the paid alert. ERROR_DIALOG (0) hides its pay button first, so the dialog must
     * already have been built. An exception from show is caught and ignored.
     */
    private void showAlertDialog(int i) {

        if (i == 0) {
            payButton.setVisibility(View.GONE);
        }
        try {
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the paid alert. It can't be cancelled, its text comes from paidAlertText at build
     * time and its image from popUpImageUrl. The imgOk button continues to the pay-for row; the
     * imgCancel button dismisses it and empties both lookup inputs, which resets the form through
     * their watchers.
     */
    private void createPaidAlertDialog() {
        alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.eb_paid_alert);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        final ImageView popUpImage = (ImageView) alertDialog.findViewById(R.id.img_pop_up_add);
        payButton = (CustomButton) alertDialog.findViewById(R.id.imgCancel);

        cancelButton = (CustomButton) alertDialog.findViewById(R.id.imgOk);
        CustomTextView eb_paid_txt = (CustomTextView) alertDialog.findViewById(R.id.txtCon);
        eb_paid_txt.setText(paidAlertText);
        Glide.with(this).asBitmap().load(AppUtils2.toSafeString(popUpImageUrl))
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition glideAnimation) {
                        showBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void showBitmap(Bitmap resource, Transition glideAnimation) {
                        // The bitmap is set only when it has a width and the activity isn't
                        // finishing.
                        if (resource != null && resource.getWidth() > 0 && !isFinishing()) {
                            popUpImage.setImageBitmap(resource);
                        }

                    }
                });

        cancelButton.setOnClickListener(view -> closePaidAlert(view));
        payButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            etMeterNumber.setText("");
            etCustReferenceNumber.setText("");
        });
    }

    /**
     * Rebuilds the prefix container with the female image followed by one tappable text per female
     * prefix.
     */
    private void showPrefixOptions() {
        linearLayoutPrefixMale.removeAllViews();

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT,
                1.0f));
        imageView.setImageResource(R.drawable.e_female);
        imageView.setBackgroundResource(R.color.white);
        imageView.setPadding(0, 0, 0, 0);
        linearLayoutPrefixMale.addView(imageView);

        for (String prefixName : femalePrefixes) {
            CustomTextView hButton = new CustomTextView(this);
            hButton.setText(prefixName);
            hButton.setTextSize(18f);
            hButton.setGravity(Gravity.CENTER);
            hButton.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            hButton.setBackgroundResource(R.color.white);
            hButton.setPadding(5, 5, 5, 5);

            linearLayoutPrefixMale.addView(hButton);


            hButton.setOnClickListener(new View.OnClickListener() {
                // Choosing a prefix shows it, swaps the chooser for the name input, empties the
                // name and sets an AllCaps filter, which replaces any earlier filters on the name
                // field.
                @Override
                public void onClick(View v) {
                    CustomTextView hBtn = (CustomTextView) v;
                    selectedPrefix=hBtn.getText().toString();
                    linearLayoutInputNameOver.setVisibility(View.VISIBLE);
                    linearLayoutPrefixMale.setVisibility(View.GONE);
                    customTextViewPrefix.setText(selectedPrefix);
                    imageViewMaleFemale.setImageDrawable(getResources().getDrawable(R.drawable.e_female));
                    etNameOnBill.requestFocus();
                    etNameOnBill.setText("");
                    etNameOnBill.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }
            });
        }
    }

    /**
     * Submits the form. With both meter number and reference filled, PAY and ADJUST go to
     * confirmation when the balance covers the amount, and the editable form asks for a second
     * lookup. Otherwise the last lookup's flags decide: checkedFlag "false", or
     * meterReadDateStatus "false" with allowAddMeterData "300", sends payBill; two "true" flags go
     * to confirmation; anything else shows an error alert.
     */
    private void submitBill() {

        // The amount must be digits with optional commas; an empty field makes Integer.parseInt
        // throw.
        int amt=Integer.parseInt(etBillAmount.getText().toString().replaceAll(",",""));
        String cueBal= AppPreferences.getInstance().getBalance(AddElectericityBillPaymentActivity.this);
        // The balance is formatted with no decimals, stripped of commas and compared as a float
        // with the whole-number amount.
        String cueBalance= AppUtils2.formatAmount(cueBal,0);
        float ChkBal2=Float.parseFloat(cueBalance.replaceAll(",",""));

        Intent i=new Intent(AddElectericityBillPaymentActivity.this,ElectricityBillActivity.class);
    billApiTask = new TransactionApiClient(this,this);
        // Both inputs are filled in the read-only forms, and in the meter path once a reference is
        // typed beside the meter number.
        if(getMeterNumber().length()>0 && etCustReferenceNumber.getText().toString().length()>0) {
            if((intent.hasExtra("home") && intent.getStringExtra("home").equalsIgnoreCase("ADJUST"))
                    || (intent.hasExtra("home") && intent.getStringExtra("home").equalsIgnoreCase("PAY"))
                    ) {
                // Enough balance: ElectricityBillActivity opens on its confirmation fragment with
                // every field, each falling back to the stored lookup value when empty.
                if(amt<=ChkBal2){
                    i.putExtra("home","confirmationfragment");
                    i.putExtra(ServiceConstants.divisionKey,etDivision.getText().toString());
                    i.putExtra(ServiceConstants.townshipKey,etTownship.getText().toString());
                    i.putExtra(ServiceConstants.meterTypeKey,intent.getStringExtra(ServiceConstants.meterTypeKey));
                    i.putExtra(ServiceConstants.townshipIdKey,townshipId);
                    i.putExtra(ServiceConstants.divisionIdKey,divisionId);
                    if (etNameOnBill.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                    } else {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                    } else {
                        i.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                    } else {
                        i.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                    } else {
                        i.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());
                    }

                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    } else {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    }
                        if (getMeterNumber().length() > 0) {
                            i.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                        } else {
                            i.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);
                        }

                    // A pay-for spinner without a selection sends "" here.
                    if(spinnerPayFor.getSelectedItem()!=null)
                    {
                        i.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                    }else
                    {
                        i.putExtra(ServiceConstants.payForKey,"");
                    }
                    i.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                    // amountEdited with amountDisabled false happens only in ADJUST. There the
                    // confirmation field carries the pending amount, which is also sent as the
                    // bill amount.
                    if (amountEdited && !amountDisabled) {
                        i.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                    } else {
                        i.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                    }
                    i.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                    i.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                    i.putExtra(ServiceConstants.cashBackKey, cashBack);

                    // Each static flag is passed with its current text as both key and value, and
                    // both are set to "false" right after. The next screen sees the flags from the
                    // last lookup once.
                    i.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                    i.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                    ServiceConstants.falseValueA = "false";
                    ServiceConstants.falseValueB = "false";
                    startActivity(i);
                }
                else{
                    // Not enough balance: the alert is shown, and a payBill request is also built
                    // and sent.
                    showInsufficientBalanceAlert();
                    billPaymentInfo = new EbBillPaymentInfoDto();
                    billRequest = new C_EbBillRequestModel();


                    billRequest = new C_EbBillRequestModel();
                    billPaymentInfo.setTownshipId(townshipId);
                    billPaymentInfo.setDivisionId(divisionId);
                    billPaymentInfo.setAdjustPaidAmoun("");

                    if (etNameOnBill.getText().toString().length() < 1) {
                        billPaymentInfo.setBillerName(billerName);
                    } else {
                        billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setCustRefNum(custRefNumber);
                    } else {
                        billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        billPaymentInfo.setTariff(defaultTariff);
                    } else {
                        billPaymentInfo.setTariff(etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setAccNumber(accountNumber2);
                    } else {
                        billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                    }


                    // The read date is sent month first, so "02/05/yyyy" becomes "05/02/yyyy".
                    // With the prompt selected, the lookup's read date is used as both invoice
                    // number and read date.
                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                        if (parts.length == 3) {
                            String part1 = parts[1]; // Second part
                            String part2 = parts[0]; // First part
                            String part3 = parts[2]; // Third part

                            String swappedDate = part1 + "/" + part2 + "/" + part3;
                            billPaymentInfo.setMeterReadDate(swappedDate.trim());
                        } else {
                            billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                        }
                    } else {
                        billPaymentInfo.setInvoiceNumber(defaultReadDate);
                        billPaymentInfo.setMeterReadDate(defaultReadDate);
                    }


                    if (getMeterNumber().length() > 0) {
                        billPaymentInfo.setMeterNumber(getMeterNumber());
                    } else {
                        billPaymentInfo.setMeterNumber(defaultMeterNumber);
                    }


                    billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                    billPaymentInfo.setLocalTransType("ELECTRICITY");
                    billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
                    // The account number and password for the request are read from
                    // AppPreferences.
                    billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                    billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

                    billPaymentInfo.setRemarks(etRemark.getText().toString());
                    billPaymentInfo.setTownship(etTownship.getText().toString());
                    billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                    billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                    billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                    billPaymentInfo.setCashBack("");
                    // Boolean.parseBoolean gives true only for "true" in any case; a missing extra
                    // gives false.
                    billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


                    billRequest.setEbBillPayInfo(billPaymentInfo);

                    billRequest.setSearchType("0");
                    billRequest.setMeterBillRefNumForSearch("123");
                    billApiTask.requestBillDetails("payBill", billRequest);
                    showProgress2();
                }
            } else{
                C_EbBillRequestModel requestModel=new C_EbBillRequestModel();
                requestModel.setTownshipId(townshipId);
                if(custReferenceNumber!=""){
                    requestModel.setMeterBillRefNumForSearch(getMeterNumber());
                    requestModel.setSearchType("0");
                }else{
                    requestModel.setMeterBillRefNumForSearch(etCustReferenceNumber.getText().toString());
                    requestModel.setSearchType("1");
                }


                billApiTask = new TransactionApiClient(this,this);
                    billApiTask.fetchBill("getBillSecond",requestModel);

                showProgress2();
            }

        }
        else if(((checkedFlag.equalsIgnoreCase("false")) || ((meterReadDateStatus.equalsIgnoreCase("false") && allowAddMeterData.equalsIgnoreCase("300")))))
        {
            billPaymentInfo = new EbBillPaymentInfoDto();
            billRequest = new C_EbBillRequestModel();


            billRequest = new C_EbBillRequestModel();
            billPaymentInfo.setTownshipId(townshipId);
            billPaymentInfo.setDivisionId(divisionId);
            billPaymentInfo.setAdjustPaidAmoun("");

            if (etNameOnBill.getText().toString().length() < 1) {
                billPaymentInfo.setBillerName(billerName);
            } else {
                billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
            }
            if (etCustReferenceNumber.getText().toString().length() < 1) {
                billPaymentInfo.setCustRefNum(custRefNumber);
            } else {
                billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
            }

            if (etTariff.getText().toString().length() < 1) {
                billPaymentInfo.setTariff(defaultTariff);
            } else {
                billPaymentInfo.setTariff(etTariff.getText().toString());
            }
            if (etAccountNumber.getText().toString().length() < 1) {
                billPaymentInfo.setAccNumber(accountNumber2);
            } else {
                billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
            }


            if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                if (parts.length == 3) {
                    String part1 = parts[1]; // Second part
                    String part2 = parts[0]; // First part
                    String part3 = parts[2]; // Third part

                    String swappedDate = part1 + "/" + part2 + "/" + part3;
                    billPaymentInfo.setMeterReadDate(swappedDate.trim());
                } else {
                    billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                }
            } else {
                billPaymentInfo.setInvoiceNumber(defaultReadDate);
                billPaymentInfo.setMeterReadDate(defaultReadDate);
            }


            if (getMeterNumber().length() > 0) {
                billPaymentInfo.setMeterNumber(getMeterNumber());
            } else {
                billPaymentInfo.setMeterNumber(defaultMeterNumber);
            }


            billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
            billPaymentInfo.setLocalTransType("ELECTRICITY");
            billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
            billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

            billPaymentInfo.setRemarks(etRemark.getText().toString());
            billPaymentInfo.setTownship(etTownship.getText().toString());
            billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
            billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
            billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
            billPaymentInfo.setCashBack("");
            billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


            billRequest.setEbBillPayInfo(billPaymentInfo);

            billRequest.setSearchType("0");
            billRequest.setMeterBillRefNumForSearch("123");
            billApiTask.requestBillDetails("payBill", billRequest);
            showProgress2();
            AppUtils2.showCustomToastString(AddElectericityBillPaymentActivity.this, getString(R.string.bill_cycle_process), Boolean.valueOf(false));
        }
        else if((checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")))
            {
                if(amt<=ChkBal2){
                    i.putExtra("home","confirmationfragment");
                    i.putExtra(ServiceConstants.divisionKey,etDivision.getText().toString());
                    i.putExtra(ServiceConstants.townshipKey,etTownship.getText().toString());
                    i.putExtra(ServiceConstants.meterTypeKey,intent.getStringExtra(ServiceConstants.meterTypeKey));
                    i.putExtra(ServiceConstants.townshipIdKey,townshipId);
                    i.putExtra(ServiceConstants.divisionIdKey,divisionId);
                    if (etNameOnBill.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                    } else {
                        i.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                    } else {
                        i.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                    } else {
                        i.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        i.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                    } else {
                        i.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());
                    }

                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                    } else {
                        i.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                    }
                    if (getMeterNumber().length() > 0) {
                        i.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                    } else {
                        i.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);
                    }
                    i.putExtra(ServiceConstants.payForKey,spinnerPayFor.getSelectedItem().toString());
                    i.putExtra(ServiceConstants.mobileNumberKey,etcontactNumber.getText().toString());
                    if(amountEdited&&!amountDisabled) {
                        i.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey,etConfirmAmount.getText().toString());
                    }else{
                        i.putExtra(ServiceConstants.billAmountKey,etBillAmount.getText().toString());
                        i.putExtra(ServiceConstants.confirmAmountKey,etConfirmAmount.getText().toString());
                    }
                    i.putExtra(ServiceConstants.serviceFeesKey,etServiceFees.getText().toString());
                    i.putExtra(ServiceConstants.remarksKey,etRemark.getText().toString());
                    i.putExtra(ServiceConstants.cashBackKey, cashBack);

                    i.putExtra(ServiceConstants.falseValueA,ServiceConstants.falseValueA);
                    i.putExtra(ServiceConstants.falseValueB,ServiceConstants.falseValueB);
                    ServiceConstants.falseValueA = "false";
                    ServiceConstants.falseValueB = "false";
                    startActivity(i);
                }

                else{
                    showInsufficientBalanceAlert();
                    billPaymentInfo = new EbBillPaymentInfoDto();
                    billRequest = new C_EbBillRequestModel();


                    billRequest = new C_EbBillRequestModel();
                    billPaymentInfo.setTownshipId(townshipId);
                    billPaymentInfo.setDivisionId(divisionId);
                    billPaymentInfo.setAdjustPaidAmoun("");

                    if (etNameOnBill.getText().toString().length() < 1) {
                        billPaymentInfo.setBillerName(billerName);
                    } else {
                        billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                    }
                    if (etCustReferenceNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setCustRefNum(custRefNumber);
                    } else {
                        billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                    }

                    if (etTariff.getText().toString().length() < 1) {
                        billPaymentInfo.setTariff(defaultTariff);
                    } else {
                        billPaymentInfo.setTariff(etTariff.getText().toString());
                    }
                    if (etAccountNumber.getText().toString().length() < 1) {
                        billPaymentInfo.setAccNumber(accountNumber2);
                    } else {
                        billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                    }


                    if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                        String[] parts = spinnerMeterReadDate.getSelectedItem().toString().split("/");
                        if (parts.length == 3) {
                            String part1 = parts[1]; // Second part
                            String part2 = parts[0]; // First part
                            String part3 = parts[2]; // Third part

                            String swappedDate = part1 + "/" + part2 + "/" + part3;
                            billPaymentInfo.setMeterReadDate(swappedDate.trim());
                        } else {
                            billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                        }
                    } else {
                        billPaymentInfo.setInvoiceNumber(defaultReadDate);
                        billPaymentInfo.setMeterReadDate(defaultReadDate);
                    }


                    if (getMeterNumber().length() > 0) {
                        billPaymentInfo.setMeterNumber(getMeterNumber());
                    } else {
                        billPaymentInfo.setMeterNumber(defaultMeterNumber);
                    }


                    billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                    billPaymentInfo.setLocalTransType("ELECTRICITY");
                    billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",",""));
                    billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
                    billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(AddElectericityBillPaymentActivity.this));

                    billPaymentInfo.setRemarks(etRemark.getText().toString());
                    billPaymentInfo.setTownship(etTownship.getText().toString());
                    billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                    billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                    billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                    billPaymentInfo.setCashBack("");
                    billPaymentInfo.setMeterType(Boolean.parseBoolean(intent.getStringExtra(ServiceConstants.meterTypeKey)));


                    billRequest.setEbBillPayInfo(billPaymentInfo);

                    billRequest.setSearchType("0");
                    billRequest.setMeterBillRefNumForSearch("123");
                    billApiTask.requestBillDetails("payBill", billRequest);
                    showProgress2();
                }
            }

        else{
            // Any other flag pair shows the generic error alert, including before any lookup, when
            // both flags are still "".
            showAlert(getResources().getString(R.string.somthing_worng_msg));
            }


    }

    /**
     * Creates a new non-cancelable progress dialog on each call and shows it through
     * ProgressDialogs; the field keeps only the latest one.
     */
    public void showProgress2() {
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setCancelable(false);
        ProgressDialogs.showProgress(progressDialog);
    }

    /**
     * Male counterpart of showPrefixOptions, using the biller image and the male prefixes.
     */
    private void showPrefixList() {
        linearLayoutPrefixMale.removeAllViews();
        final ImageView imageView = new ImageView(AddElectericityBillPaymentActivity.this);
        final TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imageView.setLayoutParams(params2);
        imageView.setImageResource(R.drawable.biller_name);
        imageView.setBackgroundResource(R.color.white);
        imageView.setPadding(0, 0, 0, 0);

        linearLayoutPrefixMale.addView(imageView);
        for (String typeModel : malePrefixes) {
            final CustomTextView textView1 = new CustomTextView(AddElectericityBillPaymentActivity.this);
            textView1.setText(typeModel);
            textView1.setTextSize(18);
            textView1.setGravity(Gravity.CENTER);
            final TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView1.setLayoutParams(params);

            textView1.setBackgroundResource(R.color.white);
            textView1.setPadding(5, 5, 5, 5);
            linearLayoutPrefixMale.addView(textView1);

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTextView textView = (CustomTextView) v;
                    selectedPrefix = textView.getText().toString();
                    linearLayoutInputNameOver.setVisibility(View.VISIBLE);
                    linearLayoutPrefixMale.setVisibility(View.GONE);
                    customTextViewPrefix.setText(selectedPrefix);
                    etNameOnBill.requestFocus();
                    etNameOnBill.setText("");
                    etNameOnBill.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    imageViewMaleFemale.setImageDrawable(getResources().getDrawable(R.drawable.biller_name));
                    InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm4.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });
        }
    }

    /**
     * Handles picker results. Each request code is checked on its own, and a null data intent
     * skips that block; the contact block still toggles the keyboard in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            if (billPresenter == null) {
                billPresenter = new PhoneNumberHelper(this, this);
            }
            if (data != null) {
                String name = data.getStringExtra("name");
                // Spaces are removed first, then brackets, so a number written with brackets and
                // spaces becomes one unbroken string. The "no" extra must be present.
                String no = data.getStringExtra("no").replace(" ", "");

                if (no.contains(")") || no.contains("(") || no.contains(" ")) {
                    no = no.replace(")", "").replace("(", "").replace(" ", "");
                }
                System.out.println("eleectricityContac:" + name + ":no:" + no);
                String[] split = PhoneNumberFormatter.getInstance().splitPhoneNumber(no);
                String first = split[0];
                // Only numbers whose split prefix is "0095" or "+95" and that don't start with
                // "+951" go to PhoneNumberHelper. Any other number only shows the other-country
                // toast.
                if (!no.startsWith("+951") && (first.equals("0095") || first.equals("+95"))) {
                    System.out.println("eleectricityContacInside:" + name + ":no:" + no);
                    billPresenter = new PhoneNumberHelper(name, no, this, this);
                    billPresenter.dispatchNumber();
                } else {
                    AppUtils2.showCenterToast((Context) this, getString(R.string.You_Selected_Other_Country_Number));
                }
            }
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        if (requestCode == 1001) {

            if (data != null) {
                etTownship.setText(data.getStringExtra("townShipName"));
                // Township name and id, the reference length and the image type come from the
                // picker. "computerCodeLength" must be numeric, or Integer.parseInt throws before
                // the filter is installed.
                townshipId = data.getStringExtra("townShipID");
                imageType = data.getStringExtra("imageType");
                meterTypeCode = data.getStringExtra("computerCodeLength");
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(meterTypeCode));
                etCustReferenceNumber.setFilters(FilterArray);
                linearLayoutTownShip.setVisibility(View.VISIBLE);
                linearLayoutMeterNumber.setVisibility(View.VISIBLE);
                textInputLayoutTownship.setHint(getResources().getString(R.string.txt_township));
                // The meter number becomes focusable and takes focus, so entry continues right
                // after the township is chosen.
                etMeterNumber.setFocusableInTouchMode(true);
                etMeterNumber.requestFocus();

                if (popupFlag.equalsIgnoreCase("YES")) {
                    popupTextView.setVisibility(View.VISIBLE);
                } else {
                    popupTextView.setVisibility(View.GONE);
                    imageViewPopUp.setVisibility(View.VISIBLE);
                }

                Glide.with(this)
                        .load(ServiceConstants.electricityUrl4)
                        .placeholder(getResources().getDrawable(R.drawable.ads_placeholder))
                        .into(imageViewPopUp);

                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("rule"));
                    JSONArray array = new JSONArray(jsonObject.getString("rules"));
                    int length = array.length();
                    for (int loop = 0; loop < length; loop++) {
                        JSONObject rule = new JSONObject(array.get(loop).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (custRefFlow) {
                    linearCustRefNumber.setVisibility(View.VISIBLE);
                    linearLayoutForPay.setVisibility(View.VISIBLE);
                    linearLayoutContactNumber.setVisibility(View.VISIBLE);
                }
                // A new township empties every lookup and payment field and hides their rows, so
                // nothing from the previous township is carried over.
                linearLayoutRemark.setVisibility(View.GONE);
                linearLayoutBillAmount.setVisibility(View.GONE);
                linearLayoutForPay.setVisibility(View.GONE);
                etCustReferenceNumber.setText("");
                etNameOnBill.setText("");
                etInnerNameOnBill.setText("");
                etMeterNumber.setText("");
                linearLayoutAccountNumber.setVisibility(View.GONE);
                linearLayoutContactNumber.setVisibility(View.GONE);
                linearLayoutServiceFees.setVisibility(View.GONE);
                linearLayoutBillInvoice.setVisibility(View.GONE);
                linearLayoutNameOnBill.setVisibility(View.GONE);
                linearLayoutConfirmAmount.setVisibility(View.GONE);
                linearLayoutExtraText.setVisibility(View.GONE);
                linearLayoutTarrif.setVisibility(View.GONE);
                linearLayoutOut.setVisibility(View.GONE);
                linearLayoutInnerSecond.setVisibility(View.GONE);

                etInnerNameOnBill.setText("");
                etAccountNumber.setText("");
                etTariff.setText("");
                customTextViewMeterReadDate.setVisibility(View.GONE);
                customTextViewPay.setVisibility(View.GONE);
                spinnerMeterReadDate.setSelection(0, true);
                spinnerPayFor.setSelection(0, true);

                linearLayoutForPay.setVisibility(View.GONE);
                etcontactNumber.setText("");
                etRemark.setText("");
                etBillAmount.setText("");
                linearLayoutRemark.setVisibility(View.GONE);

                customTextViewSendButton.setText(getResources().getString(R.string.ele_get_bill));
                cardViewGetBill.setVisibility(View.GONE);

                // Posted 200 ms later so it runs after the watchers fired by the resets above. The
                // isRefNumKey extra must be present; its value "0" or "1" is stored and decides
                // whether the reference row and "or" text appear.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (data.getStringExtra(ServiceConstants.isRefNumKey).equalsIgnoreCase("0")) {  //IF 0
                            custRefVisibleFlag = data.getStringExtra(ServiceConstants.isRefNumKey);
                            linearCustRefNumber.setVisibility(View.GONE);
                            textViewOr.setVisibility(View.GONE);
                        } else if (data.getStringExtra(ServiceConstants.isRefNumKey).equalsIgnoreCase("1")) {
                            custRefVisibleFlag = data.getStringExtra(ServiceConstants.isRefNumKey);
                            linearCustRefNumber.setVisibility(View.VISIBLE);
                            textViewOr.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200);
            }
        }

        if (requestCode == 1002) {

            // Division result. The township picker opens right away for the chosen division, and
            // the whole form, township included, is emptied, with the meter and reference rows
            // hidden until a township is chosen.
            if (data != null) {
                Intent intent = new Intent(getApplicationContext(), SelectTownShipactivity.class);
                intent.putExtra("divisionID", data.getStringExtra("divisionCode"));
                etDivision.setText(data.getStringExtra("divisionName"));
                textInputLayoutDivision.setHint(getResources().getString(R.string.ele_div_or_state));
                divisionCode = data.getStringExtra("divisionCode");
                divisionId = data.getStringExtra("DVD");
                linearLayoutTownShip.setVisibility(View.VISIBLE);
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
                linearLayoutRemark.setVisibility(View.GONE);
                linearLayoutBillAmount.setVisibility(View.GONE);
                linearLayoutForPay.setVisibility(View.GONE);
                etCustReferenceNumber.setText("");
                etNameOnBill.setText("");
                etMeterNumber.setText("");
                etInnerNameOnBill.setText("");
                linearLayoutAccountNumber.setVisibility(View.GONE);
                linearLayoutContactNumber.setVisibility(View.GONE);
                linearLayoutServiceFees.setVisibility(View.GONE);
                linearLayoutBillInvoice.setVisibility(View.GONE);
                linearLayoutNameOnBill.setVisibility(View.GONE);
                linearLayoutConfirmAmount.setVisibility(View.GONE);
                linearLayoutExtraText.setVisibility(View.GONE);
                linearLayoutTarrif.setVisibility(View.GONE);
                linearLayoutOut.setVisibility(View.GONE);
                linearLayoutInnerSecond.setVisibility(View.GONE);

                etInnerNameOnBill.setText("");
                etAccountNumber.setText("");
                etTariff.setText("");
                customTextViewMeterReadDate.setVisibility(View.GONE);
                customTextViewPay.setVisibility(View.GONE);
                spinnerMeterReadDate.setSelection(0, true);
                spinnerPayFor.setSelection(0, true);

                linearLayoutForPay.setVisibility(View.GONE);
                etcontactNumber.setText("");
                etRemark.setText("");
                etBillAmount.setText("");
                linearLayoutRemark.setVisibility(View.GONE);

                cardViewGetBill.setVisibility(View.GONE);
                linearCustRefNumber.setVisibility(View.GONE);
                textViewOr.setVisibility(View.GONE);
                linearLayoutMeterNumber.setVisibility(View.GONE);
                customTextViewSendButton.setText(getResources().getString(R.string.ele_get_bill));
                etTownship.setText("");
                textInputLayoutTownship.setHint(getResources().getString(R.string.select_township));

                popupTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears billFetched, so after returning the meter watcher treats the number as not yet
     * fetched.
     */
    @Override
    public void onPause() {
        super.onPause();
        billFetched = false;
        hideKeyboard();
    }

    /**
     * Handles lookup and payment answers by serviceCode. The progress dialog is dismissed first,
     * so showProgress2 must have run for the request.
     */
    @Override
    public <T> void requestSuccess(int serviceCode, int statusCode, String msg) {
        progressDialog.dismiss();
        // Payment done: the bill activity opens on its home fragment, ACTION_PROCEED is returned
        // as the result, and this screen closes.
        if (serviceCode == REQUEST_PAY_BILL) {
            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
            intent.putExtra("home", "homefragment");
            intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
            startActivity(intent);
            Intent finishIntent = new Intent();
            finishIntent.putExtra("finish", "YES");
            setResult(ACTION_PROCEED);
            finish();
        }


        if (serviceCode == REQUEST_SEARCH_BILL) {
            if (ApiJsonHelper.isSuccessResponse(msg)) {
                try {
                    // The answer holds "Code" and "Data"; Data and its "result" are each read as
                    // text and parsed again. A missing required key throws, which ends in the
                    // generic error dialog below.
                    JSONObject jsonObj = new JSONObject(msg);
                    String odCode = jsonObj.getString("Code");
                    String resultCode = "";
                    String exceptionCode = "";
                    String meterReadDateStatusMessageEName = "";
                    String odMeterReadDateStatusMessageEName = "";
                    String odMeterReadDateStatusMessageBName = "";
                    String alreadyPaidEName = "";
                    String meterReadDateStatusMessageUnicode = "";
                    String meterReadDateStatusMessageBName = "";
                    String odMeterReadDateStatusMessageUnicode = "";
                    String alreadyPaidUnicode = "";
                    String alreadyPaidBName = "";

                    String odmessageData = jsonObj.getString("Data");
                    JSONObject odDataobj = new JSONObject(odmessageData);
                    String odResultData = odDataobj.getString("result");
                    JSONObject resultObj = new JSONObject(odResultData);
                    // count only gates the loop. Every pass reads the same keys from resultObj, so
                    // the stored values are the same after one pass as after many.
                    int count = resultObj.length();


                    if (odCode.equalsIgnoreCase(STATUS_SUCCESS) && count >= 1) {
                        hideKeyboard();
                        linearCustRefNumber.setVisibility(View.GONE);

                        for (int i = 0; i < count; i++) {

                            // Paid-alert data is taken only when the lookup amount and all three
                            // popup messages are present and non-blank.
                            if (resultObj.has("actualBillAmountPreDef") && !AppUtils2.toSafeString(resultObj.getString("actualBillAmountPreDef")).isEmpty()) {
                                if (resultObj.has("popupEngMsg") && resultObj.has("popupBuMsg") && resultObj.has("popupBzMsg") && (!AppUtils2.toSafeString(resultObj.getString("popupEngMsg")).isEmpty() && !AppUtils2.toSafeString(resultObj.getString("popupBuMsg")).isEmpty() && !AppUtils2.toSafeString(resultObj.getString("popupBzMsg")).isEmpty())) {
                                    billAmount = (resultObj.getString("actualBillAmountPreDef")).replace(".00", "");

                                    if (AppUtils2.getLanguage().equals("mm")) {
                                        paidAlertText = resultObj.getString("popupBuMsg");
                                        popUpImageUrl = resultObj.getString("popupBUImage");
                                    } else if (AppUtils2.getLanguage().equals("my")) {
                                        paidAlertText = resultObj.getString("popupBzMsg");
                                        popUpImageUrl = resultObj.getString("popupBzImage");
                                    } else {
                                        paidAlertText = resultObj.getString("popupEngMsg");
                                        popUpImageUrl = resultObj.getString("popupEngImage");
                                    }

                                    // The paid alert is shown only once per screen
                                    if (!paidAlertShown) {
                                        createPaidAlertDialog();
                                    }
                                    paidAlertShown = true;
                                }
                            }

                            if (resultObj.has("popupShow")) {
                                popupShowMode = AppUtils2.toSafeString(resultObj.getString("popupShow"));
                            }

                            resultCode = resultObj.getString("resultCode");
                            meterReadDateStatus = resultObj.getString("meterReadDateStatus");
                            checkedFlag = resultObj.getString("okDollarmeterReadDateStatus");
                            exceptionCode = resultObj.getString("exceptionCode");
                            // Optional keys fall back to "", and the tariff to " ". resultCode,
                            // the two read-date statuses, exceptionCode, allowToAddMeterBillData,
                            // actualBillAmountPreDef and the three messages for the second status
                            // are required.
                            accountNumber2 = resultObj.has("accountNumber") ? resultObj.getString("accountNumber") : "";
                            contactMobile = resultObj.has("contactMobileNum") ? resultObj.getString("contactMobileNum") : "";
                            custRefNumber = resultObj.has("custRefNum") ? resultObj.getString("custRefNum") : "";
                            defaultMeterNumber = resultObj.has("meterNumber") ? resultObj.getString("meterNumber") : "";
                            defaultReadDate = resultObj.has("meterReadDate") ? resultObj.getString("meterReadDate") : "";
                            billerName = resultObj.has("billerName") ? resultObj.getString("billerName") : "";
                            allowAddMeterData = resultObj.getString("allowToAddMeterBillData");
                            defaultTariff = resultObj.has("tarifNumber") ? resultObj.getString("tarifNumber") : " ";
                            actualBillAmount = (resultObj.getString("actualBillAmountPreDef")).replace(".00", "");
                            if (resultObj.has("cashBack")) {
                                cashBack = (resultObj.getString("cashBack")).replace(".00", "");
                            }
                            if (resultObj.has("serviceFee")) {
                                serviceFee = (resultObj.getString("serviceFee")).replace(".00", "");
                            }

                            // Both static flags start at "false" on each answer, and the branches
                            // below set one of them.
                            ServiceConstants.falseValueA = "false";
                            ServiceConstants.falseValueB = "false";
                            odMeterReadDateStatusMessageEName = resultObj.getString("okDollarmeterReadDateStatusMessageEName");
                            odMeterReadDateStatusMessageBName = resultObj.getString("okDollarmeterReadDateStatusMessageBName");
                            odMeterReadDateStatusMessageUnicode = resultObj.getString("okDollarmeterReadDateStatusMessageUnicode");

                            // First-status messages are read only when that status is "false", and
                            // already-paid messages only for result 202.
                            if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                meterReadDateStatusMessageEName = resultObj.getString("meterReadDateStatusMessageEName");
                                meterReadDateStatusMessageUnicode = resultObj.getString("meterReadDateStatusMessageUnicode");
                                meterReadDateStatusMessageBName = resultObj.getString("meterReadDateStatusMessageBName");
                            }

                            if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                                alreadyPaidEName = resultObj.getString("alreadyPaidMessageEName");
                                alreadyPaidUnicode = resultObj.getString("alreadyPaidMessageUnicode");
                                alreadyPaidBName = resultObj.getString("alreadyPaidMessageBName");
                            }

                        }
                    } else {
                        meterReadDateStatusMessageBName = "";
                        odMeterReadDateStatusMessageUnicode = "";
                        alreadyPaidUnicode = "";
                        alreadyPaidBName = "";
                    }
                    // Result 201 for a meter lookup. With an accepted read date, falseValueA
                    // becomes "true", the reference row and card are hidden, and the keyboards
                    // close 500 ms later before popupShowMode picks the alert or the pay-for row.
                    if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT) && getMeterNumber().length() > 1) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            if (meterReadDateStatus.equalsIgnoreCase("true")) {
                                ServiceConstants.falseValueA = "true";
                                ServiceConstants.falseValueB = "false";
                                linearCustRefNumber.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                meterNumberFlow = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard();
                                        if (presenter.isVisible())
                                            presenter.hide();
                                    }
                                }, 500L);

                                // Example: popupShowMode "1" with billAmount "15000" shows the
                                // alert without its pay button, while "1" with "0" goes straight
                                // to the pay-for row.
                                if (AppUtils2.toSafeString(billAmount.trim()).isEmpty()) {
                                    billAmount = "0";
                                }
                                if (popupShowMode.equals("0"))  showPayLayout();
                                else if (popupShowMode.equals("1")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(ERROR_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else if (popupShowMode.equals("2")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(WARNING_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else showPayLayout();

                            } else if (allowAddMeterData.equalsIgnoreCase("300")) {
                                ServiceConstants.falseValueA = "true";
                                ServiceConstants.falseValueB = "false";
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                linearCustRefNumber.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                meterNumberFlow = true;
                            } else if (allowAddMeterData.equalsIgnoreCase(STATUS_SUCCESS)) {
                                if (checkedFlag.equalsIgnoreCase("false")) {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                                        showMessageDialog(odMeterReadDateStatusMessageUnicode);
                                    } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(odMeterReadDateStatusMessageBName);
                                    else
                                        showMessageDialog(odMeterReadDateStatusMessageEName);
                                } else if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                                        showMessageDialog(meterReadDateStatusMessageUnicode);
                                    else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(meterReadDateStatusMessageBName);
                                    else showMessageDialog(meterReadDateStatusMessageEName);
                                } else {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                                        showMessageDialog(alreadyPaidUnicode);
                                    else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(alreadyPaidBName);
                                    else
                                        showMessageDialog(alreadyPaidEName);
                                }

                            }
                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT) && getMeterNumber().length() == 0 && etCustReferenceNumber.getText().toString().length() > 1) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            if (meterReadDateStatus.equalsIgnoreCase("true")) {
                                ServiceConstants.falseValueA = "false";
                                ServiceConstants.falseValueB = "true";
                                linearCustRefNumber.setVisibility(View.VISIBLE);
                                linearLayoutMeterNumber.setVisibility(View.GONE);
                                linearLayoutContactNumber.setVisibility(View.GONE);
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                custRefFlow = true;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard();
                                        if (presenter.isVisible())
                                            presenter.hide();
                                    }
                                }, 500L);

                                if (AppUtils2.toSafeString(billAmount.trim()).isEmpty()) {
                                    billAmount = "0";
                                }
                                if (popupShowMode.equals("0"))  showPayLayout();
                                else if (popupShowMode.equals("1")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(ERROR_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else if (popupShowMode.equals("2")) {
                                    if (Integer.parseInt(billAmount) > 0) {
                                        showAlertDialog(WARNING_DIALOG);
                                    } else {
                                        showPayLayout();
                                    }
                                } else showPayLayout();

                            } else if (allowAddMeterData.equalsIgnoreCase("300")) {
                                ServiceConstants.falseValueA = "false";
                                ServiceConstants.falseValueB = "true";
                                linearCustRefNumber.setVisibility(View.GONE);
                                linearLayoutMeterNumber.setVisibility(View.GONE);
                                linearLayoutContactNumber.setVisibility(View.GONE);
                                linearLayoutForPay.setVisibility(View.VISIBLE);
                                textViewOr.setVisibility(View.GONE);
                                cardViewGetBill.setVisibility(View.GONE);
                                custRefFlow = true;
                            } else if (allowAddMeterData.equalsIgnoreCase(STATUS_SUCCESS)) {
                                if (checkedFlag.equalsIgnoreCase("false")) {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                                        showMessageDialog(odMeterReadDateStatusMessageUnicode);
                                    else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(odMeterReadDateStatusMessageBName);
                                    else showMessageDialog(odMeterReadDateStatusMessageEName);
                                } else if (meterReadDateStatus.equalsIgnoreCase("false")) {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                                        showMessageDialog(meterReadDateStatusMessageUnicode);
                                    else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(meterReadDateStatusMessageBName);
                                    else showMessageDialog(meterReadDateStatusMessageEName);
                                } else {
                                    if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                                        showMessageDialog(alreadyPaidUnicode);
                                    else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                                        showMessageDialog(alreadyPaidBName);
                                    else
                                        showMessageDialog(alreadyPaidEName);
                                }
                            }
                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                                        billSearchSucceeded = true;
                                        if (etCustReferenceNumber.getText().toString().length() > 1) {

                                            custRefFlow = false;
                                            nameOnBillRequired = false;
                                            billFetched = true;
                                            ServiceConstants.falseValueA = "false";
                                            ServiceConstants.falseValueB = "false";
                                            linearLayoutMeterNumber.setVisibility(View.VISIBLE);

                                        } else if (getMeterNumber().length() > 1) {
                                            meterNumberFlow = false;
                                            nameOnBillRequired = true;
                                            linearLayoutNameOnBill.setVisibility(View.VISIBLE);
                                            linearLayoutOut.setVisibility(View.VISIBLE);
                                            etNameOnBill.requestFocus();
                                            ServiceConstants.falseValueA = "false";
                                            ServiceConstants.falseValueB = "false";
                                        }

                                cardViewGetBill.setVisibility(View.GONE);
                                textViewOr.setVisibility(View.GONE);

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                            showMessageDialog(alreadyPaidUnicode);
                        else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                            showMessageDialog(alreadyPaidBName);
                        else showMessageDialog(alreadyPaidEName);
                    } else if (resultCode.equalsIgnoreCase(STATUS_ERROR)) {
                        showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                }
                Log.i(logTag, "response success" + msg);
            } else {
                showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
            }

        }
        // Second check before payment. The amount and balance are parsed outside the try, so an
        // empty amount field throws here.
        if (serviceCode == REQUEST_CHECK_BILL) {
            int payAmount = Integer.parseInt(etBillAmount.getText().toString().replaceAll(",", ""));
            String balanceAmount = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(this), 0).replaceAll(",", "");
            float walletBalance = Float.parseFloat(balanceAmount);

            if (ApiJsonHelper.isSuccessResponse(msg)) {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    String odCode = jsonObj.getString("Code");
                    String resultCode = "";
                    String exceptionCode = "";
                    String alreadyPaidEName = "";
                    String alreadyPaidUnicode = "";
                    String alreadyPaidBName = "";


                    String odmessageData = jsonObj.getString("Data");
                    JSONObject odDataobj = new JSONObject(odmessageData);
                    String odResultData = odDataobj.getString("result");
                    JSONObject resultObj = new JSONObject(odResultData);
                    int count = resultObj.length();

                    if (odCode.equalsIgnoreCase(STATUS_SUCCESS) && count >= 1) {
                        for (int i = 0; i < count; i++) {
                            resultCode = resultObj.getString("resultCode");
                            meterReadDateStatus = resultObj.getString("meterReadDateStatus");
                            checkedFlag = resultObj.getString("okDollarmeterReadDateStatus");
                            exceptionCode = resultObj.getString("exceptionCode");
                            allowAddMeterData = resultObj.getString("allowToAddMeterBillData");

                            // The message keys are still required: a missing one throws and is
                            // caught below, where it is only printed and no dialog appears.
                            resultObj.getString("okDollarmeterReadDateStatusMessageEName");
                            resultObj.getString("okDollarmeterReadDateStatusMessageUnicode");

                            if (checkedFlag.equalsIgnoreCase("false")) {
                                resultObj.getString("meterReadDateStatusMessageEName");
                                resultObj.getString("meterReadDateStatusMessageUnicode");
                            }

                            if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                                alreadyPaidEName = resultObj.getString("alreadyPaidMessageEName");
                                alreadyPaidUnicode = resultObj.getString("alreadyPaidMessageUnicode");
                                alreadyPaidBName = resultObj.getString("alreadyPaidMessageBName");
                            }
                        }
                    }

                    // For result 201, and likewise for 200 below, with exception 200: unless
                    // checkedFlag is "false" or meterReadDateStatus "false" comes with
                    // allowAddMeterData "300", two "true" flags lead to confirmation or to the
                    // alert plus payBill, and any other pair to the error alert. The excepted
                    // cases send payBill with the notice toast. Example: "true", "false", "300"
                    // sends payBill; "true", "false", "200" shows the error alert.
                    if (resultCode.equalsIgnoreCase(STATUS_NO_RESULT)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {

                            // The confirmation extras match submitBill's, but meterTypeKey is read
                            // from launchIntent.
                            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
                            billApiTask = new TransactionApiClient(this, this);

                            if (!checkedFlag.equalsIgnoreCase("false") && (!meterReadDateStatus.equalsIgnoreCase("false") || !allowAddMeterData.equalsIgnoreCase("300"))) {
                                if (checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")) {
                                    if (payAmount <= walletBalance) {
                                        intent.putExtra("home", "confirmationfragment");
                                        intent.putExtra(ServiceConstants.divisionKey, etDivision.getText().toString());
                                        intent.putExtra(ServiceConstants.townshipKey, etTownship.getText().toString());
                                        intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
                                        intent.putExtra(ServiceConstants.townshipIdKey, townshipId);
                                        intent.putExtra(ServiceConstants.divisionIdKey, divisionId);
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                                        else
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));


                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                                        else
                                            intent.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());

                                        if (etTariff.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                                        else
                                            intent.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());

                                        if (etAccountNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                                        else
                                            intent.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());

                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                                        }

                                        if (getMeterNumber().length() > 0)
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                                        else
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);

                                        intent.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                                        intent.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                                        if (amountEdited && !amountDisabled) {
                                            intent.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        }
                                        intent.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                                        intent.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                                        intent.putExtra(ServiceConstants.cashBackKey, cashBack);
                                        intent.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                                        intent.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                                        ServiceConstants.falseValueA = "false";
                                        ServiceConstants.falseValueB = "false";
                                        startActivity(intent);

                                    } else {
                                        showInsufficientBalanceAlert();
                                        billPaymentInfo = new EbBillPaymentInfoDto();
                                        billRequest = new C_EbBillRequestModel();
                                        billRequest = new C_EbBillRequestModel();
                                        billPaymentInfo.setTownshipId(townshipId);
                                        billPaymentInfo.setDivisionId(divisionId);
                                        billPaymentInfo.setAdjustPaidAmoun("");

                                        if (etNameOnBill.getText().toString().length() < 1)
                                            billPaymentInfo.setBillerName(billerName);
                                        else
                                            billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setCustRefNum(custRefNumber);
                                        else
                                            billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                        if (etTariff.getText().toString().length() < 1)
                                            billPaymentInfo.setTariff(defaultTariff);
                                        else
                                            billPaymentInfo.setTariff(etTariff.getText().toString());
                                        if (etAccountNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setAccNumber(accountNumber2);
                                        else
                                            billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                            // Swap the first two date parts (day/month order) before sending
                                            String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                            String[] dateSplit = payedDate.split("/");
                                            if (dateSplit.length == 3) {
                                                String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                                billPaymentInfo.setMeterReadDate(stringValue.trim());
                                            } else {
                                                billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                            }
                                        } else {
                                            billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                            billPaymentInfo.setMeterReadDate(defaultReadDate);
                                        }
                                        if (getMeterNumber().length() > 0)
                                            billPaymentInfo.setMeterNumber(getMeterNumber());
                                        else
                                            billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                        billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                        billPaymentInfo.setLocalTransType("ELECTRICITY");
                                        billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                        billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                        billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                        billPaymentInfo.setRemarks(etRemark.getText().toString());
                                        billPaymentInfo.setTownship(etTownship.getText().toString());
                                        billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                        billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                        billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                        billPaymentInfo.setCashBack("");
                                        billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                        billRequest.setEbBillPayInfo(billPaymentInfo);
                                        billRequest.setSearchType("0");
                                        billRequest.setMeterBillRefNumForSearch("123");
                                        billApiTask.requestBillDetails("payBill", billRequest);
                                        showProgress2();
                                    }

                                } else {
                                    showAlert(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                                }
                            } else {
                                // Flags that permit it send payBill straight away, followed by the
                                // bill-cycle notice.
                                billPaymentInfo = new EbBillPaymentInfoDto();
                                billRequest = new C_EbBillRequestModel();
                                billRequest = new C_EbBillRequestModel();
                                billPaymentInfo.setTownshipId(townshipId);
                                billPaymentInfo.setDivisionId(divisionId);
                                billPaymentInfo.setAdjustPaidAmoun("");

                                if (etNameOnBill.getText().toString().length() < 1)
                                    billPaymentInfo.setBillerName(billerName);
                                else
                                    billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                if (etCustReferenceNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setCustRefNum(custRefNumber);
                                else
                                    billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                if (etTariff.getText().toString().length() < 1)
                                    billPaymentInfo.setTariff(defaultTariff);
                                else
                                    billPaymentInfo.setTariff(etTariff.getText().toString());
                                if (etAccountNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setAccNumber(accountNumber2);
                                else
                                    billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                    String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                    String[] dateSplit = payedDate.split("/");
                                    if (dateSplit.length == 3) {
                                        String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                        billPaymentInfo.setMeterReadDate(stringValue.trim());
                                    } else {
                                        billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                    }
                                } else {
                                    billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                    billPaymentInfo.setMeterReadDate(defaultReadDate);
                                }
                                if (getMeterNumber().length() > 0)
                                    billPaymentInfo.setMeterNumber(getMeterNumber());
                                else
                                    billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                billPaymentInfo.setLocalTransType("ELECTRICITY");
                                billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                billPaymentInfo.setRemarks(etRemark.getText().toString());
                                billPaymentInfo.setTownship(etTownship.getText().toString());
                                billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                billPaymentInfo.setCashBack("");
                                billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                billRequest.setEbBillPayInfo(billPaymentInfo);
                                billRequest.setSearchType("0");
                                billRequest.setMeterBillRefNumForSearch("123");
                                billApiTask.requestBillDetails("payBill", billRequest);
                                showProgress2();
                                AppUtils2.showCustomToastString(this, getString(com.melvivia.digitalkyats.R.string.bill_cycle_process), false);
                            }

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                        if (exceptionCode.equalsIgnoreCase(STATUS_SUCCESS)) {
                            Intent intent = new Intent(AddElectericityBillPaymentActivity.this, ElectricityBillActivity.class);
                            billApiTask = new TransactionApiClient(this, this);

                            if (!checkedFlag.equalsIgnoreCase("false") && (!meterReadDateStatus.equalsIgnoreCase("false") || !allowAddMeterData.equalsIgnoreCase("300"))) {
                                if (checkedFlag.equalsIgnoreCase("true") && meterReadDateStatus.equalsIgnoreCase("true")) {
                                    if (payAmount <= walletBalance) {
                                        intent.putExtra("home", "confirmationfragment");
                                        intent.putExtra(ServiceConstants.divisionKey, etDivision.getText().toString());
                                        intent.putExtra(ServiceConstants.townshipKey, etTownship.getText().toString());
                                        intent.putExtra(ServiceConstants.meterTypeKey, launchIntent.getStringExtra(ServiceConstants.meterTypeKey));
                                        intent.putExtra(ServiceConstants.townshipIdKey, townshipId);
                                        intent.putExtra(ServiceConstants.divisionIdKey, divisionId);
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(billerName));
                                        else
                                            intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.translateDigitsPair(etNameOnBill.getText().toString()));

                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.custRefNumberKey, custRefNumber);
                                        else
                                            intent.putExtra(ServiceConstants.custRefNumberKey, etCustReferenceNumber.getText().toString());

                                        if (etTariff.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.meterNumberField, defaultTariff);
                                        else
                                            intent.putExtra(ServiceConstants.meterNumberField, etTariff.getText().toString());

                                        if (etAccountNumber.getText().toString().length() < 1)
                                            intent.putExtra(ServiceConstants.accountNumberKey, accountNumber2);
                                        else
                                            intent.putExtra(ServiceConstants.accountNumberKey, etAccountNumber.getText().toString());

                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, spinnerMeterReadDate.getSelectedItem().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billInvoiceNumberKey, defaultReadDate);
                                        }

                                        if (getMeterNumber().length() > 0)
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, getMeterNumber());
                                        else
                                            intent.putExtra(ServiceConstants.newMeterNumberKey, defaultMeterNumber);

                                        intent.putExtra(ServiceConstants.payForKey, spinnerPayFor.getSelectedItem().toString());
                                        intent.putExtra(ServiceConstants.mobileNumberKey, etcontactNumber.getText().toString());
                                        if (amountEdited && !amountDisabled) {
                                            intent.putExtra(ServiceConstants.billAmountKey, etConfirmAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        } else {
                                            intent.putExtra(ServiceConstants.billAmountKey, etBillAmount.getText().toString());
                                            intent.putExtra(ServiceConstants.confirmAmountKey, etConfirmAmount.getText().toString());
                                        }
                                        intent.putExtra(ServiceConstants.serviceFeesKey, etServiceFees.getText().toString());
                                        intent.putExtra(ServiceConstants.remarksKey, etRemark.getText().toString());
                                        intent.putExtra(ServiceConstants.cashBackKey, cashBack);
                                        intent.putExtra(ServiceConstants.falseValueA, ServiceConstants.falseValueA);
                                        intent.putExtra(ServiceConstants.falseValueB, ServiceConstants.falseValueB);
                                        ServiceConstants.falseValueA = "false";
                                        ServiceConstants.falseValueB = "false";
                                        startActivity(intent);

                                    } else {
                                        showInsufficientBalanceAlert();
                                        billPaymentInfo = new EbBillPaymentInfoDto();
                                        billRequest = new C_EbBillRequestModel();
                                        billRequest = new C_EbBillRequestModel();
                                        billPaymentInfo.setTownshipId(townshipId);
                                        billPaymentInfo.setDivisionId(divisionId);
                                        billPaymentInfo.setAdjustPaidAmoun("");
                                        if (etNameOnBill.getText().toString().length() < 1)
                                            billPaymentInfo.setBillerName(billerName);
                                        else
                                            billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                        if (etCustReferenceNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setCustRefNum(custRefNumber);
                                        else
                                            billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                        if (etTariff.getText().toString().length() < 1)
                                            billPaymentInfo.setTariff(defaultTariff);
                                        else
                                            billPaymentInfo.setTariff(etTariff.getText().toString());
                                        if (etAccountNumber.getText().toString().length() < 1)
                                            billPaymentInfo.setAccNumber(accountNumber2);
                                        else
                                            billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                        if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                            String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                            String[] dateSplit = payedDate.split("/");
                                            if (dateSplit.length == 3) {
                                                String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                                billPaymentInfo.setMeterReadDate(stringValue.trim());
                                            } else {
                                                billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                            }
                                        } else {
                                            billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                            billPaymentInfo.setMeterReadDate(defaultReadDate);
                                        }
                                        if (getMeterNumber().length() > 0)
                                            billPaymentInfo.setMeterNumber(getMeterNumber());
                                        else
                                            billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                        billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                        billPaymentInfo.setLocalTransType("ELECTRICITY");
                                        billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                        billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                        billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                        billPaymentInfo.setRemarks(etRemark.getText().toString());
                                        billPaymentInfo.setTownship(etTownship.getText().toString());
                                        billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                        billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                        billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                        billPaymentInfo.setCashBack("");
                                        billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                        billRequest.setEbBillPayInfo(billPaymentInfo);
                                        billRequest.setSearchType("0");
                                        billRequest.setMeterBillRefNumForSearch("123");
                                        billApiTask.requestBillDetails("payBill", billRequest);

                                        showProgress2();
                                    }

                                } else {
                                    showAlert(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                                }
                            } else {
                                billPaymentInfo = new EbBillPaymentInfoDto();
                                billRequest = new C_EbBillRequestModel();
                                billRequest = new C_EbBillRequestModel();
                                billPaymentInfo.setTownshipId(townshipId);
                                billPaymentInfo.setDivisionId(divisionId);
                                billPaymentInfo.setAdjustPaidAmoun("");
                                if (etNameOnBill.getText().toString().length() < 1)
                                    billPaymentInfo.setBillerName(billerName);
                                else
                                    billPaymentInfo.setBillerName(etNameOnBill.getText().toString());
                                if (etCustReferenceNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setCustRefNum(custRefNumber);
                                else
                                    billPaymentInfo.setCustRefNum(etCustReferenceNumber.getText().toString());
                                if (etTariff.getText().toString().length() < 1)
                                    billPaymentInfo.setTariff(defaultTariff);
                                else
                                    billPaymentInfo.setTariff(etTariff.getText().toString());
                                if (etAccountNumber.getText().toString().length() < 1)
                                    billPaymentInfo.setAccNumber(accountNumber2);
                                else
                                    billPaymentInfo.setAccNumber(etAccountNumber.getText().toString());
                                if (spinnerMeterReadDate.getSelectedItemPosition() != 0) {

                                    String payedDate = spinnerMeterReadDate.getSelectedItem().toString();
                                    String[] dateSplit = payedDate.split("/");
                                    if (dateSplit.length == 3) {
                                        String stringValue = dateSplit[1] + "/" + dateSplit[0] + "/" + dateSplit[2];
                                        billPaymentInfo.setMeterReadDate(stringValue.trim());
                                    } else {
                                        billPaymentInfo.setMeterReadDate(spinnerMeterReadDate.getSelectedItem().toString().trim());
                                    }
                                } else {
                                    billPaymentInfo.setInvoiceNumber(defaultReadDate);
                                    billPaymentInfo.setMeterReadDate(defaultReadDate);
                                }
                                if (getMeterNumber().length() > 0)
                                    billPaymentInfo.setMeterNumber(getMeterNumber());
                                else
                                    billPaymentInfo.setMeterNumber(defaultMeterNumber);
                                billPaymentInfo.setDivisionOrStateName(etDivision.getText().toString());
                                billPaymentInfo.setLocalTransType("ELECTRICITY");
                                billPaymentInfo.setMeterBillAmount(etBillAmount.getText().toString().replaceAll(",", ""));
                                billPaymentInfo.setOkdollarAccNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
                                billPaymentInfo.setOkdollarAccPwd(AppPreferences.getInstance().getPassword(this));
                                billPaymentInfo.setRemarks(etRemark.getText().toString());
                                billPaymentInfo.setTownship(etTownship.getText().toString());
                                billPaymentInfo.setPayFor(spinnerPayFor.getSelectedItem().toString());
                                billPaymentInfo.setContactMobileNum(etcontactNumber.getText().toString());
                                billPaymentInfo.setServiceFee(etServiceFees.getText().toString());
                                billPaymentInfo.setCashBack("");
                                billPaymentInfo.setMeterType(Boolean.parseBoolean(launchIntent.getStringExtra(ServiceConstants.meterTypeKey)));

                                billRequest.setEbBillPayInfo(billPaymentInfo);
                                billRequest.setSearchType("0");
                                billRequest.setMeterBillRefNumForSearch("123");
                                billApiTask.requestBillDetails("payBill", billRequest);
                                AppUtils2.showCustomToastString(this, getString(com.melvivia.digitalkyats.R.string.bill_cycle_process), false);
                                showProgress2();
                            }

                        } else if (exceptionCode.equalsIgnoreCase(STATUS_ERROR)) {
                            showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                        }
                    } else if (resultCode.equalsIgnoreCase(STATUS_ALREADY_PAID)) {
                        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my"))
                            showMessageDialog(alreadyPaidUnicode);
                        else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm"))
                            showMessageDialog(alreadyPaidBName);
                        else showMessageDialog(alreadyPaidEName);
                    } else if (resultCode.equalsIgnoreCase(STATUS_ERROR)) {
                        showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                Log.i(logTag, "response success" + msg);
            } else {
                showMessageDialog(getResources().getString(com.melvivia.digitalkyats.R.string.somthing_worng_msg));
            }

        }
        // Logged for every serviceCode after the branches above.
        Log.i(logTag, "response success" + msg);

    }

  /**
   * Reveals the pay-for row, the step that follows an accepted lookup.
   */
  private void showPayLayout(){
      linearLayoutForPay.setVisibility(View.VISIBLE);
  }

    /**
     * Generic object responses need no handling on this screen.
     */
    @Override
    public <T> void response(int requestId, T object) {

    }

    /**
     * Failure: the progress dialog is dismissed and falseValueA is set back to "false";
     * falseValueB keeps its value until the next answer.
     */
    @Override
    public <T> void requestFailure(int tag, int noInternet, String error) {
        progressDialog.dismiss();
        ServiceConstants.falseValueA = "false";
        Log.i(logTag,"response fail"+error);

    }

    /**
     * Connectivity problems are handled like failures: dismiss and reset falseValueA.
     */
    @Override
    public void requestInternetIssue(int tag) {
        progressDialog.dismiss();
        ServiceConstants.falseValueA = "false";
        Log.i(logTag,"response issue");
    }



    /**
     * Shows a one-button message dialog with the bulb image, its title and cancel button hidden.
     * The text is bold except for the "my" language. A new dialog is built on every call.
     */
    public void showMessageDialog(String message)
    {
        Dialog  dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialogText = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView titleText = (CustomTextView) dialog.findViewById(R.id.tv_title);
        ImageView alertimg=(ImageView)dialog.findViewById(R.id.alert);
        alertimg.setImageResource(R.drawable.electric_bulb);
        titleText.setVisibility(View.GONE);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tvCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogText.setText(message);

        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().lang, "").equalsIgnoreCase("my"))
        {
            dialogText.setTypeface(AppUtils2.getAppTypeface(this));
        } else
        {
            dialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }
        dialog.setCancelable(true);
        // The personal-account notice is shown without an OK button on a highlighted background
        if(message.contains(getString(R.string.personal_account_text))){
            okButton.setVisibility(View.GONE);
            dialogText.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Phone number callback. For region "+95" the number must start with "09" and be longer than
     * six characters: "09" plus five digits is accepted, "09" plus three digits is rejected with a
     * toast and an emptied field. For other regions one leading zero is dropped.
     */
    @Override
    public void onDomesticTransfer(String lable, String myanRegionCode, int status, String Phonenumber, String errormessage) {

        if (myanRegionCode.equalsIgnoreCase("+95")) {

            if(Phonenumber.startsWith("09")&&Phonenumber.length()>6) {

                etcontactNumber.setText(getNumberWithGreyZero(Phonenumber,true));
            } else {

                Toast toast=Toast.makeText(this, getResources().getString(R.string.toast_entervalidnumber), Toast.LENGTH_LONG);
                TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                v.setTypeface(AppUtils2.getAppTypeface(this));
                toast.show();
                etcontactNumber.setText("");
            }
        }else {
            if(Phonenumber.startsWith("0"))
            Phonenumber=Phonenumber.substring(1);
            etcontactNumber.setText(Phonenumber);
        }
    }

    @Override
    public void onAmountChecked(int errorCode) {


    }

    @Override
    public void onForeignTransfer(String lable, String myanRegionCode, int status, String Phonenumber, String errormessage) {


    }

    @Override
    public void onAmountError(int error) {

    }

    /**
     * Shows the insufficient-balance alert through AppUtils2.showAlert, with false as its flag.
     */
    private void showInsufficientBalanceAlert()
    {
        AppUtils2.showAlert(this, getString(R.string.insufficient),false);
    }

    /**
     * DualClickListener first click. Request code 12 opens CashInHomeActivity for a result when
     * the network is available, and shows the no-internet toast otherwise.
     */
    @Override
    public <T> void onFirstClickListener(T object, int requestCode) {
        if(requestCode==12){
            if ( AppUtils2.isNetworkConnected(this))
            {

                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
            } else
            {
                showToast(R.string.no_internet);
            }


        }
    }

    @Override
    public <T> void onSecondClickListener(T object, int requestCode) {


    }

    @Override
    public void onBackPressed() {
        // Close the custom keyboard first if it is showing
        if(presenter.isVisible())
        {
            // Only when the custom keyboard is hidden does back close the screen, without setting
            // a result.
            presenter.hide();
        }else {
            finish();
        }
    }

    // Backspace characters in the meter number are turned into spaces before trimming
    private String getMeterNumber() {
        // Example: "  AB12" and "AB12\b" both give "AB12". Length checks on the meter number use
        // this value rather than the raw text.
        return etMeterNumber.getText().toString().replace("\b"," ").trim();
    }
}
