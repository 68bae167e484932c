/*
 * Collects a subscriber number, keeps the screen's header theme matched to its prefix, and hands
 * the number on to the plan screen. onCreate binds the views, applies any launch extras through
 * handleIntent, loads the history list and the ad, and only then installs the main text watchers,
 * so the texts set during start-up do not run them. While the user types, the main watcher sets
 * the length limit, shows either the confirmation field or the contact-name row, and calls
 * detectOperator. The flags TransactionType, isNumberFromContact, isContactSelected, textCount and
 * selectedNumber carry state between these callbacks and the contact picker result. A tab or
 * amount tap runs validateNumber, then submitTopup, then proceedTopup; numbers starting "095"
 * first go through a server check answered in requestSuccess, and every other path that passes the
 * checks reaches openPlanActivity directly.
 */
package com.melvivia.digitalkyats.TopUp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TopupHistoryModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants;
import garteto.PhoneNumberFormatter;
import garteto.NetworkRequestSender;
import garteto.DbHelper;
import garteto.AppUtils2;
import garteto.ContactsRepository;
import androidx.core.content.ContextCompat;
import garteto.EditTextWatcher;
import garteto.ImageLoader;
import garteto.MessageProgressDialog;
import garteto.AppPreferences;
import garteto.RequestCallback;
import garteto.TopupHistoryAdapter;
import garteto.TransactionDetails2;

/**
 * Top-up screen for another subscriber's number. The number is typed with a second confirmation
 * entry, or comes from contacts, a favourite or a repeat. Its prefix picks the operator and header
 * theme, and a tab tap validates it and opens Topup_Plan_Activity. RequestCallback receives the
 * postpaid check result.
 */
public class New_TopUpOtherNumber extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback {
    /**
     * The user's own number from preferences, cleaned by normalizeNumber in onCreate; it becomes
     * empty when the stored value is neither a local "09" number nor a "+95" or "0095" form.
     */
    public String mobileNo;
    /**
     * Filtered by afterTextChanged on each change to the main number, so it must exist before
     * setupTextWatchers installs that watcher.
     */
    TopupHistoryAdapter historyAdapter;
    /**
     * Launch extra that handleIntent reads only when isfromFav matches none of its special values;
     * it presets operator and theme.
     */
    String operatorClick;
    ListView suggestionList;
    ArrayList<AdvertisementModel> advertisements;
    ArrayList<String> adImagePaths;
    @Bind(R.id.viewpager_dummy_sampleId)
    LinearLayout viewpager_dummy_layout;
    @Bind(R.id.ll_second_layout)
    LinearLayout ll_second_layout;
    @Bind(R.id.viewpager_dummy_topup_indicator)
    View customTabIndicator;
    @Bind(R.id.viewpager_dummy_topup_label)
    LinearLayout viewpager_topup_label;
    @Bind(R.id.viewpager_dummy_airtime_label)
    LinearLayout viewpager_airtime_label;
    @Bind(R.id.viewpager_dummy_dataplan_label)
    LinearLayout viewpager_datapack_label;
    @Bind(R.id.viewpager_dummy_sploffer_label)
    LinearLayout viewpager_sploffer_label;
    @Bind(R.id.ll_right_arrow)
    RelativeLayout ll_right_arrow;
    @Bind(R.id.ll_left_arrow)
    RelativeLayout ll_left_arrow;
    @Bind(R.id.rightarrow)
    ImageView img_rightarr;
    @Bind(R.id.leftarrow)
    ImageView img_leftarr;
    @Bind(R.id.iv_num_clear_contact)
    ImageView img_NumClr;
    @Bind(R.id.iv_confm_clear_contact)
    ImageView img_ConfmNumClr;
    @Bind(R.id.top_layout_img)
    RelativeLayout top_layout_val;
    /**
     * Filled from ContactsRepository in onCreate.
     */
    ArrayList<ConstactModel> contacts = new ArrayList<>();
    ArrayList<String> contactNames = new ArrayList<>();
    /**
     * Rows keyed "flag" and "txt", the same keys that setupContactAdapter maps to the phone and
     * name views and that onItemClick reads.
     */
    List<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
    @Bind(R.id.ad_gif)
    ImageView dynamic_img;
    @Bind(R.id.other_newtopup_main_layout)
    RelativeLayout other_topup_main_layout;
    @Bind(R.id.new_send_money_confirmation_of_number)
    LinearLayout mConfitmationField;
    @Bind(R.id.confirm_num_view)
    View mconfirmNumView;
    @Bind(R.id.topup_other_amt_layout)
    LinearLayout mTopupAmountField;
    @Bind(R.id.new_sendmoney_edittext_name_confirmaton_again)
    CustomEdittext mConfirmMobileNumber;
    @Bind(R.id.new_topuptoother_edittext_mobileno)
    CustomAutoCompleteTextView mNumber;
    @Bind(R.id.newtopup_contact_name_layout)
    LinearLayout contactName_layout;
    @Bind(R.id.newtopup_contact_name_layout_view)
    View contactName_view;
    @Bind(R.id.newtopup_contact_name)
    CustomTextView newtopup_contact_name;
    @Bind(R.id.newtopup_contact_icon)
    ImageView contact_icon;
    @Bind(R.id.new_img_select_contact)
    CustomTextView mSearchbyCOntact;
    @Bind(R.id.new_topuptoother_edittext_amount)
    CustomTextView newTopupamount;
    /**
     * Number last taken from a contact, favourite or repeat; the main watcher compares only its
     * length with the current text to decide whether the contact name still applies.
     */
    String selectedNumber = "";
    String photoPath = "";
    String operator = "";
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * True when the number came from a contact or a launch extra; it lets submitTopup skip the
     * confirmation match and sends the main watcher into its contact branch.
     */
    Boolean isNumberFromContact = false;
    /**
     * Counts main-field changes since the last contact pick; the watcher clears the contact state
     * only after this exceeds 2.
     */
    int textCount = 0;
    String operatorCopy = "";
    /**
     * Set together with isNumberFromContact on a pick; the typed-number branch needs both false
     * and TransactionType 0.
     */
    Boolean isContactSelected = false;
    String contactName = "";
    /**
     * Tab index sent to the plan screen as a string: "0" for the topup label, "1" for the dataplan
     * label and "2" for the sploffer label; it keeps the value of the last tab tapped.
     */
    String tabPosition = "0";
    boolean confirmTouched = false;
    /**
     * Operator names by index. detectOperator and handleIntent pick entries from here, and the
     * chosen string goes to the plan screen as "operator", so reordering the array changes which
     * operator each prefix sends.
     */
    static String[] operatorNames = new String[]{
            "Telenor",
            "Ooredoo",
            "Mpt",
            "MecTel",
            "MecTel CDMA",
            "MPT CDMA 800",
            "MPT CDMA 450",
            "Mytel"
    };
    /**
     * openPlanActivity refuses a Telenor operator unless the number has exactly this many
     * characters.
     */
    private static int telenorNumberLength = 11;
    RelativeLayout promotionLayout;
    CustomTextView promoCodeText;
    /**
     * Length limit chosen by the main watcher once the text has more than three characters; it
     * stays 0 until then. When the text reaches this length, focus moves to the confirmation
     * field.
     */
    int maxNumberLength = 0;
    String promotionId = "";
    /**
     * Keeps "Unknown" unless the Promotion launch path overwrites it.
     */
    String merchantName = "Unknown";
    String merchantMobile = "";
    /**
     * Filled only by the Promotion launch path. A non-empty value shows the promo row, and
     * openPlanActivity forwards it unless it equals "None".
     */
    String promoCodeId = "";
    String promotionType = "";
    /**
     * Replaced on each showLoading call; hideLoading dismisses the latest dialog.
     */
    private MessageProgressDialog loadingDialog;
    /**
     * Backs historyAdapter; onCreate fills it from the recent-topup cursor.
     */
    private ArrayList<TopupHistoryModel> topupHistory;
    /**
     * True only while the confirmation field is shown for a typed number; the confirmation watcher
     * does nothing when it is false.
     */
    private boolean isConfirmFieldActive = false;

    /**
     * Order matters here. Views must be bound before setupViews and handleIntent touch them, and
     * the watchers go in last because afterTextChanged uses historyAdapter, which is created just
     * before.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_topup_other_number);

        ButterKnife.bind(this);

        setCustomActionBar();

        suggestionList = (ListView) findViewById(R.id.autocomplete_topup_history_list);
        promotionLayout = (RelativeLayout) findViewById(R.id.PromotionLayout);
        promoCodeText = (CustomTextView) findViewById(R.id.promocode);
        // This list is replaced below by the one parsed from the cursor.
        topupHistory = DbHelper.getInstance().getRecentTopups();
        contacts = ContactsRepository.getInstance(getApplicationContext()).getAllContacts();


        // The header button starts with no text; the theme methods later put an operator name in
        // it.
        buttonLogout.setText("");
        viewpager_dummy_layout.setVisibility(View.VISIBLE);
        // 0 marks a typed number. The contact, favourite and repeat paths set it to 1, which sends
        // the main watcher down its contact branch.
        TransactionType = 0;
        setupViews();
        setupClickListeners();
        handleIntent();
        loadAds();
        // Runs after handleIntent, so a number set from a favourite or repeat is kept and only an
        // empty field gets the prefix; setSelection(2) needs that prefix to be at least two
        // characters long.
        if (mNumber.getText().toString().trim().equals("")) {
            mNumber.setText(AppUtils2.getMobilePrefix());
            mNumber.setSelection(2);
            mNumber.setCursorVisible(true);
        }
        // For example, "+95 912345678" normalizes to "0912345678"; anything that does not reduce
        // to a "09" number becomes "" and shows a toast.
        mobileNo = AppPreferences.getInstance().get("MOBILENO", "");
        mobileNo = normalizeNumber(mobileNo);
        // The cursor is closed in finally, so an exception while parsing cannot leave it open.
        Cursor historyCursor = DbHelper.getInstance().getRecentTopupCursor();
        try {
            topupHistory = parseTopupHistory(historyCursor);
        } finally {
            historyCursor.close();
        }
        historyAdapter = new TopupHistoryAdapter(this, R.layout.custom_autocomplete_topup_history_layout, topupHistory, operator);
        suggestionList.setAdapter(historyAdapter);

        // Installed after the start-up setText calls, so those calls do not pass through this
        // logic; handleIntent therefore sets the rows' visibility and calls detectOperator itself.
        setupTextWatchers();
    }

    /**
     * Dispatches on the isfromFav extra. "Yes" and "Topuprepeat" prefill the number and name,
     * "Promotion" stores the promotion extras, and any other value reads operatorClick to preset
     * the operator and theme.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.getStringExtra("isfromFav").equals("Yes")) {
            String number = AppUtils2.formatMobileNumber(intent.getStringExtra("fromFavnumber"), this);
            contactName = intent.getStringExtra("fromFavname");
            // A name that is empty or a single space is replaced by the literal "Unknown".
            if (contactName.equals(" ") || contactName.equals("") || contactName.equals(null)) {
                contactName = "Unknown";
            }
            // setSelectedContact sets the contact flags and TransactionType 1. Because the
            // watchers are not installed yet, the name row and the hidden confirmation row are set
            // directly below.
            setSelectedContact(number, contactName);
            ll_second_layout.setVisibility(View.VISIBLE);
            mconfirmNumView.setVisibility(View.GONE);
            mConfitmationField.setVisibility(View.GONE);
            contactName_layout.setVisibility(View.VISIBLE);
            contactName_view.setVisibility(View.VISIBLE);
            // Picks the operator and theme from the prefilled number, as the watcher would do for
            // typed text.
            detectOperator(number);
        } else if (intent.getStringExtra("isfromFav").equals("Topuprepeat")) {
            String number = AppUtils2.formatMobileNumber(intent.getStringExtra("fromtopuprepeatnumber"), this);
            contactName = intent.getStringExtra("fromtopuprepeatname");
            if (contactName.equals(" ") || contactName.equals("") || contactName.equals(null)) {
                contactName = "Unknown";
            }
            setSelectedContact(number, contactName);
            ll_second_layout.setVisibility(View.VISIBLE);
            mconfirmNumView.setVisibility(View.GONE);
            mConfitmationField.setVisibility(View.GONE);
            contactName_layout.setVisibility(View.VISIBLE);
            contactName_view.setVisibility(View.VISIBLE);
            detectOperator(number);
        } else if (intent.getStringExtra("isfromFav").equals("Promotion")) {

            // Only this branch fills the promotion fields. The number field keeps its prefix, and
            // operator stays blank until the user types.
            promotionId = intent.getStringExtra("PromotionId");
            promoCodeId = intent.getStringExtra("PromotionCODEID");

            merchantMobile = intent.getStringExtra("merchantMobile");
            merchantName = intent.getStringExtra("merchantName");
            promotionType = intent.getStringExtra("Type");
        } else {
            // Only the four values tested below set operator; any other value leaves it blank and
            // keeps the default theme.
            operatorClick = intent.getStringExtra("operatorClick");
            if (operatorClick.equals("Ooredoo")) {
                operator = operatorNames[1];
                setOoredooTheme();
            }
            if (operatorClick.equals("Telenor")) {
                operator = operatorNames[0];
                setTelenorTheme();
            }
            if (operatorClick.equals("MPT")) {
                operator = operatorNames[2];
                setMptTheme();
            }
            if (operatorClick.equals("MecTel")) {
                operator = operatorNames[3];
                setMectelTheme();
            }
        }
        // promoCodeId stays "" unless the Promotion branch set it, so the promo row appears only
        // for promotions that carry a code.
        if (!promoCodeId.equals("") && !promoCodeId.isEmpty()) {
            promotionLayout.setVisibility(View.VISIBLE);
            promoCodeText.setVisibility(View.VISIBLE);
            // The label is the promocode resource text followed directly by the id.
            promoCodeText.setText(getResources().getString(R.string.promocode) + promoCodeId);

        } else {
            promotionLayout.setVisibility(View.GONE);
            promoCodeText.setVisibility(View.GONE);
        }

    }

    /**
     * Posts a full scroll to the right on the scroll view, to run after 100 ms, while the arrows
     * swap at once so that only the left arrow stays visible.
     */
    public void scrollToRight() {
        final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.viewpager_dummy_hsv_sampleId);
        hsv.postDelayed(new Runnable() {
            public void run() {
                hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100L);
        ll_left_arrow.setVisibility(View.VISIBLE);
        ll_right_arrow.setVisibility(View.GONE);
    }

    /**
     * Mirror of scrollToRight: scrolls fully left after 100 ms, and leaves only the right arrow
     * visible.
     */
    public void scrollToLeft() {
        final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.viewpager_dummy_hsv_sampleId);
        hsv.postDelayed(new Runnable() {
            public void run() {
                hsv.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }, 100L);
        ll_left_arrow.setVisibility(View.GONE);
        ll_right_arrow.setVisibility(View.VISIBLE);
    }


    /**
     * Both the back button and the custom action bar's back area hide the keyboard and finish this
     * activity.
     */
    private void setupClickListeners() {
        hideKeyboard();
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
    }

    // Limits the field to the given length and rejects special characters
    public void applyNumberFilters(CustomAutoCompleteTextView mNumbertext, int maxNumberLength) {

        // Returning "" discards the whole inserted text when any one of its characters is listed;
        // for example, pasting "0912-345" inserts nothing. Returning null keeps the input
        // unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    String part = String.valueOf(source.charAt(i));
                    if (part.equalsIgnoreCase("/")) {
                        return "";
                    } else if (part.equalsIgnoreCase("%")) {
                        return "";
                    } else if (part.equalsIgnoreCase("#")) {
                        return "";
                    } else if (part.equalsIgnoreCase("&")) {
                        return "";
                    } else if (part.equalsIgnoreCase("\\")) {
                        return "";
                    } else if (part.equalsIgnoreCase(";")) {
                        return "";
                    } else if (part.equalsIgnoreCase("<")) {
                        return "";
                    } else if (part.equalsIgnoreCase(">")) {
                        return "";
                    } else if (part.equalsIgnoreCase("?")) {
                        return "";
                    } else if (part.equalsIgnoreCase("[")) {
                        return "";
                    } else if (part.equalsIgnoreCase("]")) {
                        return "";
                    } else if (part.equalsIgnoreCase("\"")) {
                        return "";
                    } else if (part.equalsIgnoreCase("^")) {
                        return "";
                    } else if (part.equalsIgnoreCase("_")) {
                        return "";
                    } else if (part.equalsIgnoreCase("|")) {
                        return "";
                    } else if (part.equalsIgnoreCase("~")) {
                        return "";
                    } else if (part.equalsIgnoreCase("@")) {
                        return "";
                    } else if (part.equalsIgnoreCase("-")) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter list, so each call swaps out the previous
        // length limit instead of adding to it, and the character filter is added again with it.
        mNumbertext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumberLength), filter});


    }

    /**
     * Prefix test on the trimmed text; the main watcher and validateNumber use it to require 10
     * characters.
     */
    private boolean isOoredooNumber(String number) {
        return number.trim().startsWith("0941") ||
                number.trim().startsWith("0943") ||
                number.trim().startsWith("0947") ||
                number.trim().startsWith("0949") ||
                number.trim().startsWith("0973") ||
                number.trim().startsWith("0991");
    }

    /**
     * Prefix test that the main watcher and validateNumber use to require 9 characters. "095",
     * "096" and "098" match any fourth digit, for example "0961" or "0987".
     */
    private boolean isMptNumber(String number) {
        return number.trim().startsWith("0920") ||
                number.trim().startsWith("0921") ||
                number.trim().startsWith("0922") ||
                number.trim().startsWith("0923") ||
                number.trim().startsWith("0924") ||
                number.trim().startsWith("095") ||
                number.trim().startsWith("096") ||
                number.trim().startsWith("098");
    }

    /**
     * Puts a chosen number into the main field as a contact entry. The flags are set before
     * setText, so once the watchers exist, the watcher takes its contact branch. Setting textCount
     * to 0 restarts the count that later clears those flags, and the 11-character limit goes on
     * first so a tighter limit left by an earlier prefix cannot cut the number.
     */
    public void setSelectedContact(String number, String name) {


        textCount = 0;
        TransactionType = 1;
        isContactSelected = true;
        isNumberFromContact = true;
        selectedNumber = number;
        applyNumberFilters(mNumber, 11);
        mNumber.setText(number);
        mNumber.dismissDropDown();
        contactName = name;

        newtopup_contact_name.setText(contactName);
        // Moves the cursor to the end of the new text.
        int position = mNumber.getText().toString().length();
        mNumber.setSelection(position);
        // The history list is hidden because a number has now been chosen.
        suggestionList.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Installs two watchers. The main field's watcher drives the length limit, the rows and the
     * operator; the confirmation field's watcher keeps its text a prefix of the main number.
     */
    private void setupTextWatchers() {
        mNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String inputText = cs.toString();
                // setText here runs this watcher again, nested, with the prefix text; after that
                // the rest of this call continues with the old cs.
                if (!inputText.startsWith("09")) {
                    mNumber.setText(AppUtils2.getMobilePrefix());
                    mNumber.setSelection(mNumber.length());
                    img_NumClr.setVisibility(View.GONE);
                    top_layout_val.setVisibility(View.GONE);
                    img_ConfmNumClr.setVisibility(View.GONE);
                }
                // i is the length before the 090/091 rewrite below, and it alone decides whether a
                // length limit is chosen.
                int i = cs.toString().length();
                // A third character 0 is dropped: "090" becomes "09", with the cursor after it.
                if (cs.toString().startsWith("090")) {
                    cs = cs.toString().replaceFirst("090", "09");
                    mNumber.setText(cs.toString());
                    mNumber.setSelection(2);
                }
                // The same applies to 1: "0915" becomes "095", and the cursor is set to 2.
                if (cs.toString().startsWith("091")) {
                    cs = cs.toString().replaceFirst("091", "09");
                    mNumber.setText(cs.toString());
                    mNumber.setSelection(2);
                }
                // The length limit is chosen only after four characters: "0921" gives 9, "0934"
                // gives 11, "0931" and an Ooredoo prefix such as "0941" give 10, and anything
                // else 11.
                if (i > 3) {
                    top_layout_val.setVisibility(View.GONE);
                    if (isMptNumber(cs.toString())) {
                        applyNumberFilters(mNumber, 9);
                        maxNumberLength = 9;
                    } else if (isOoredooNumber(cs.toString())) {
                        applyNumberFilters(mNumber, 10);
                        maxNumberLength = 10;
                    } else if (isOoredooNumber(cs.toString())
                            || cs.toString().startsWith("0934")
                            || cs.toString().startsWith("0935")
                            || cs.toString().startsWith("0936")) {
                        applyNumberFilters(mNumber, 11);
                        maxNumberLength = 11;
                    } else if (isOoredooNumber(cs.toString()) ||
                            cs.toString().startsWith("093")) {
                        applyNumberFilters(mNumber, 10);
                        maxNumberLength = 10;
                    } else {
                        applyNumberFilters(mNumber, 11);
                        maxNumberLength = 11;
                    }
                }
                // Reaching the chosen limit moves focus to the confirmation field; for example,
                // "092123456" does this at 9 characters.
                if (cs.toString().length() == maxNumberLength) {
                    mNumber.clearFocus();
                    mConfirmMobileNumber.requestFocus();
                    mNumber.dismissDropDown();
                }
                // Typed-number branch. With more than 7 characters the confirmation row appears
                // and is reset to "09", and this reset repeats on every later change to the main
                // field; with 7 or fewer the row is hidden and emptied.
                if (TransactionType == 0 && !isNumberFromContact && !isContactSelected) {
                    if (cs.length() > 7) {
                        isConfirmFieldActive = true;
                        ll_second_layout.setVisibility(View.VISIBLE);
                        mConfitmationField.setVisibility(View.VISIBLE);
                        mconfirmNumView.setVisibility(View.VISIBLE);
                        mConfirmMobileNumber.setText("09");
                        img_NumClr.setVisibility(View.GONE);
                        contactName_layout.setVisibility(View.GONE);
                        contactName_view.setVisibility(View.GONE);
                        TransactionType = 0;
                    } else {
                        ll_second_layout.setVisibility(View.GONE);
                        isConfirmFieldActive = false;
                        mConfirmMobileNumber.setText("");
                        mConfitmationField.setVisibility(View.GONE);
                        mconfirmNumView.setVisibility(View.GONE);
                        contactName_layout.setVisibility(View.GONE);
                        contactName_view.setVisibility(View.GONE);
                    }
                } else {
                    // Contact branch. No confirmation is needed, so that row is hidden and the
                    // contact name is shown; setting isNumberFromContact again here is what lets
                    // submitTopup skip the match.
                    isNumberFromContact = true;
                    isConfirmFieldActive = false;
                    mConfitmationField.setVisibility(View.GONE);
                    mconfirmNumView.setVisibility(View.GONE);
                    ll_second_layout.setVisibility(View.VISIBLE);
                    newtopup_contact_name.setText(contactName);
                    contactName_layout.setVisibility(View.VISIBLE);
                    contactName_view.setVisibility(View.VISIBLE);
                    img_NumClr.setVisibility(View.GONE);
                }
                // Only lengths are compared. After picking "09123456789", deleting one digit gives
                // 10 against 11, so the name becomes Unknown and the number counts as typed.
                if (selectedNumber.length() != cs.toString().length() && getResources().getDrawable(R.drawable.contact) != null) {
                    contactName = getResources().getString(R.string.Unknown);
                    isNumberFromContact = false;
                }
                // After more than two changes with a non-contact number, all contact state resets,
                // and the next change takes the typed-number branch.
                if (!isNumberFromContact && textCount > 2) {
                    isNumberFromContact = false;
                    isContactSelected = false;
                    TransactionType = 0;
                }
                textCount++;

                // The theme follows every change, including deletions back to the prefix, which
                // bring back the default theme.
                detectOperator(cs.toString());
                // If the main number becomes shorter than the confirmation, the confirmation
                // restarts at "09".
                if (cs.length() < mConfirmMobileNumber.length()) {
                    mConfirmMobileNumber.setText("09");
                    img_ConfmNumClr.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is shown and filtered by the lowercased text, then hidden again when
                // the text has 3 characters or fewer, such as "092".
                suggestionList.setVisibility(View.VISIBLE);
                String text = mNumber.getText().toString().toLowerCase(Locale.getDefault());
                historyAdapter.getFilter().filter(text);
                if (s.toString().length() == 3 || s.toString().length() < 3) {
                    suggestionList.setVisibility(View.GONE);
                }


            }
        });

        mConfirmMobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These rules apply only while a typed number needs confirming; in the contact
                // branch this field is hidden and its changes are ignored.
                if (isConfirmFieldActive) {
                    String inputText = s.toString();
                    // As in the main field, losing the leading "09" resets the text to the prefix.
                    if (!inputText.startsWith("09")) {
                        mConfirmMobileNumber.setText(AppUtils2.getMobilePrefix());
                        mConfirmMobileNumber.setSelection(mConfirmMobileNumber.length());
                        img_ConfmNumClr.setVisibility(View.GONE);
                    }
                    // Drops inserted characters that do not match the entered number
                    if (!mNumber.getText().toString().startsWith(s.toString())) {
                        // Only insertions (count > 0) are undone, by dropping the inserted characters:
                        // with main "092123456", "0922" becomes "092". Deletions are always kept.
                        if (count > 0) {
                            mConfirmMobileNumber.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                            mConfirmMobileNumber.setSelection(mConfirmMobileNumber.getText().toString().length());
                        }
                        return;
                    }
                    // Hides the clear icon once the field holds more than 3 characters.
                    if (s.toString().length() > 3) {
                        img_ConfmNumClr.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    // Picks the operator and header theme from the number's prefix
    private void detectOperator(String numberText) {
        // The tests run from top to bottom and the first match wins. For example, "0976" gives
        // Telenor, "0996" Ooredoo, any "093" Mectel, "0973" and "0980" MPT CDMA 800, "0947" MPT
        // CDMA 450, and "0966" Mytel.
        if (numberText.startsWith("0979") || numberText.startsWith("0978") || numberText.startsWith("0977") || numberText.startsWith("0976") || numberText.startsWith("0975")) {
            operator = operatorNames[0];
            operatorCopy = operator;
            setTelenorTheme();
        } else if (numberText.startsWith("0997") || numberText.startsWith("0996") || numberText.startsWith("0995")) {
            operator = operatorNames[1];
            operatorCopy = operator;
            setOoredooTheme();
        } else if (numberText.startsWith("093")) {
            operator = operatorNames[3];
            operatorCopy = operator;
            setMectelTheme();
        } else if (numberText.startsWith("0973") || numberText.startsWith("0980") || numberText.startsWith("0991")) {
            operator = operatorNames[5];
            operatorCopy = operator;
            setMptPostTheme();
        } else if (numberText.startsWith("0949") || numberText.startsWith("0947") || numberText.startsWith("0986")) {
            operator = operatorNames[6];
            operatorCopy = operator;
            setMptPostTheme();
        } else if (numberText.startsWith("0969") || numberText.startsWith("0968") || numberText.startsWith("0965") || numberText.startsWith("0966")) {
            operator = operatorNames[7];
            operatorCopy = operator;
            setMytelTheme();
        } else if ((numberText.startsWith("099") || numberText.startsWith("097")) && numberText.length() <= 3) {
            setDefaultTheme();
        } else if (numberText.startsWith("0992") || numberText.startsWith("0993") || numberText.startsWith("0994") || numberText.startsWith("0971") || numberText.startsWith("0972") || numberText.startsWith("0974") || numberText.startsWith("0960") || numberText.startsWith("0961") || numberText.startsWith("0962") || numberText.startsWith("0963")) {
            showErrorDialog(getResources().getString(R.string.str_incorret_number));
            setDefaultTheme();
        } else if (numberText.startsWith("0982") || numberText.startsWith("0988") || numberText.startsWith("0989") || numberText.startsWith("0980")) {
            showErrorDialog(getResources().getString(R.string.str_incorret_number));
            setDefaultTheme();
        } else if ((numberText.length() == 0) || (numberText.length() <= 2)) {
            setDefaultTheme();
        } else {
            // Any other text of three or more characters counts as MPT, for example "0925", and
            // also "092" before a fourth digit is typed.
            operator = operatorNames[2];
            operatorCopy = operator;
            setMptTheme();
        }

    }

    /**
     * Builds a one-button dialog from show_message_registration, with a transparent rounded window
     * and no title; back or OK closes it.
     */
    public void showMessageDialog(String res) {
        final Dialog dialogShowOk = new Dialog(this);
        dialogShowOk.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogShowOk.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShowOk.setContentView(R.layout.show_message_registration);
        dialogShowOk.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        CustomTextView textMessage = (CustomTextView) dialogShowOk.findViewById(R.id.dialog_editext);
        CustomTextView Ok = (CustomTextView) dialogShowOk.findViewById(R.id.tv_ok);
        ImageView img = (ImageView) dialogShowOk.findViewById(R.id.alert);
        img.setImageResource(R.drawable.flat_icon_my_number);
        textMessage.setText(res);
        textMessage.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialogShowOk.setCancelable(true);
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowOk.dismiss();
            }
        });
        dialogShowOk.show();
    }


    /**
     * Each theme method recolours the header, tab indicator, arrows and tab strip, and shows a
     * name in the header button; the status bar colour is set only from Lollipop on, the first
     * level that has setStatusBarColor.
     */
    private void setTelenorTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.newtopup_telenor_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.telenor_color));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.telenor_color));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.telenor_color));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.viewpager_dummy_color));
        buttonLogout.setText("Telenor");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.telenor_heading));
        }
    }

    private void setOoredooTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.ooredoo_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.navigationBarOoredoo));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarOoredoo));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarOoredoo));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.viewpager_dummy_color));
        buttonLogout.setText("Ooredoo");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarOoredoo));
        }

    }

    private void setMptTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.viewpager_dummy_color));
        buttonLogout.setText("MPT");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarMPT));
        }

    }

    private void setMptPostTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.viewpager_dummy_color));
        buttonLogout.setText("MPT");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarMPT));
        }

    }

    private void setMytelTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.mytel_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarShop));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarShop));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
        buttonLogout.setText("MPT");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarShop));
        }

    }

    private void setMectelTheme() {
        mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.navigationBarMPT));
        img_leftarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        img_rightarr.setColorFilter(ContextCompat.getColor(this, R.color.navigationBarMPT));
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.viewpager_dummy_color));
        buttonLogout.setText("Mectel");
        buttonLogout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarMPT));
        }

    }

    /**
     * Restores the neutral colours and the title, and hides the confirmation and contact-name
     * rows; operator is left unchanged.
     */
    private void setDefaultTheme() {
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.tabIndicatorColor_color));
        customTabIndicator.setBackgroundColor(getResources().getColor(R.color.tabIndicatorColor_color));
        mTitleOfHeader.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
        mTitleOfHeader.setTextSize(18);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.tabIndicatorColor_color));
        }
        viewpager_dummy_layout.setBackgroundColor(getResources().getColor(R.color.white));
        mconfirmNumView.setVisibility(View.GONE);
        mConfitmationField.setVisibility(View.GONE);
        contactName_layout.setVisibility(View.GONE);
        newtopup_contact_name.setText("Search from contact");
        buttonLogout.setText("");
        buttonLogout.setVisibility(View.GONE);

    }

    private void setupContactAdapter() {
        String[] from = {"flag", "txt"};
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), contactList, R.layout.adapter_contact_item_list, from, new int[]{R.id.tvPhone, R.id.tvName});
    }

    /**
     * Sets up the header, listeners and fonts; setDefaultTheme then replaces the header
     * background, title size and status bar colour set just above.
     */
    private void setupViews() {
        backButton.setVisibility(View.VISIBLE);
        buttonLogout.setVisibility(View.INVISIBLE);
        buttonLogout.setBackgroundResource(0);
        mcustomHeaderBg.setBackgroundResource(R.drawable.newtopup_heading);
        mTitleOfHeader.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
        mTitleOfHeader.setTextSize(16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.pink));
        }
        setDefaultTheme();
        setupContactAdapter();
        // This watcher is added before the ones from setupTextWatchers, so it sees each change
        // first.
        mNumber.addTextChangedListener(new EditTextWatcher(mNumber));

        mConfirmMobileNumber.setHint(getResources().getString(R.string.confm_number));
        // The activity itself handles clicks for all of these views, in onClick, which dispatches
        // on the view id.
        mTopupAmountField.setOnClickListener(this);

        mSearchbyCOntact.setOnClickListener(this);
        newTopupamount.setOnClickListener(this);

        viewpager_topup_label.setOnClickListener(this);
        viewpager_airtime_label.setOnClickListener(this);
        viewpager_datapack_label.setOnClickListener(this);
        viewpager_sploffer_label.setOnClickListener(this);
        img_NumClr.setOnClickListener(this);
        img_ConfmNumClr.setOnClickListener(this);
        mNumber.setOnClickListener(this);

        mConfirmMobileNumber.setOnClickListener(this);

        // Returning false lets the touch carry on to the field's normal handling after the cursor
        // is enabled.
        mConfirmMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mConfirmMobileNumber.getText().toString().trim().equals("")) {
                    mConfirmMobileNumber.setCursorVisible(true);
                    mConfirmMobileNumber.setEnabled(true);
                    confirmTouched = true;
                }
                return false;
            }
        });
        mNumber.setTypeface(AppUtils2.getAppTypeface(this), Typeface.NORMAL);
        mConfirmMobileNumber.setTypeface(AppUtils2.getAppTypeface(this), Typeface.NORMAL);
        newTopupamount.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
    }

    /**
     * Checks the length against the prefix. MPT prefixes need exactly 9 characters, Ooredoo 10,
     * "093" either 10 or 11, and any other prefix 11; for example, "0921234567" (10 characters,
     * MPT) is rejected. Only the bare "09" gets the enter-number message.
     */
    public void validateNumber() {
        if (mNumber.getText().toString().equals("09")) {
            showErrorDialog(getString(R.string.enter_phone_number));
        } else {
            if (isMptNumber(mNumber.getText().toString())) {
                if (mNumber.getText().toString().length() != 9) {
                    showErrorDialog(getResources().getString(R.string.str_incorret_number));
                } else {
                    submitTopup();
                }
            } else if (isOoredooNumber(mNumber.getText().toString())) {
                if (mNumber.getText().toString().length() != 10) {
                    showErrorDialog(getResources().getString(R.string.str_incorret_number));
                } else {
                    submitTopup();
                }
            } else if (mNumber.getText().toString().startsWith("093")) {
                if (mNumber.getText().toString().length() != 10 && mNumber.getText().toString().length() != 11) {
                    showErrorDialog(getResources().getString(R.string.str_incorret_number));
                } else {
                    submitTopup();
                }
            } else if (mNumber.getText().toString().length() != 11) {
                showErrorDialog(getResources().getString(R.string.str_incorret_number));
            } else {
                submitTopup();
            }
        }
    }

    /**
     * Vibrates for 500 ms on every attempt, then rejects a blank number, a blank operator or a
     * length outside 9 to 17, showing the message for the first check that fails. A typed number
     * must equal the confirmation field exactly, while numbers from a contact or a launch extra
     * skip that match.
     */
    private void submitTopup() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
        if (AppUtils2.isBlank(mNumber.getText().toString())
                || AppUtils2.isBlank(operator) ||
                mNumber.getText().toString().length() <= 8 ||
                mNumber.getText().toString().length() > 17) {
            if (AppUtils2.isBlank(mNumber.getText().toString())) {
                showMessageDialog(getResources().getString(R.string.please_select_proper_number_for_topup));
            } else {
                if (AppUtils2.isBlank(operator)) {
                    showMessageDialog(getResources().getString(R.string.please_select_operator));
                } else {
                    if (mNumber.getText().toString().length() <= 8 || mNumber.getText().toString().length() > 17) {
                        showMessageDialog(getResources().getString(R.string.please_select_proper_number_for_topup));
                    }
                }
            }
        } else {
            if (!isNumberFromContact) {
                if (mNumber.getText().toString().equals(mConfirmMobileNumber.getText().toString())) {
                    proceedTopup();

                } else {
                    showMessageDialog(getResources().getString(R.string.source_andDestination_not_matched));
                }
            } else {
                proceedTopup();
            }
        }
    }

    /**
     * Numbers starting "095" wait for the server check in checkPostpaid; all others open the plan
     * screen at once.
     */
    private void proceedTopup() {
        if (mNumber.getText().toString().startsWith("095")) {
            checkPostpaid();
        } else {
            openPlanActivity();
        }
    }

    private void openPlanActivity() {
        AppPreferences prefsManager = AppPreferences.getInstance();
        // An empty stored walletbalance is set to "0.0" before the plan screen opens.
        if (prefsManager.get("walletbalance", "").equals(null) || prefsManager.get("walletbalance", "").length() == 0)
            AppPreferences.getInstance().put("walletbalance", "0.0");

        // A Telenor number must be exactly 11 characters long; otherwise a message is shown and no
        // activity starts.
        if (operator.equals("Telenor") && mNumber.getText().length() != telenorNumberLength) {
            showMessageDialog(getResources().getString(R.string.correct_operator));
        } else {
            Intent intent = new Intent(this, Topup_Plan_Activity.class);
            intent.putExtra("phone_no", mNumber.getText().toString().trim());
           // Both CDMA names are sent as "Mpt", and operator itself is overwritten, so later calls
           // on this screen also see "Mpt".
           if (operator.equals("MPT CDMA 800") || operator.equals("MPT CDMA 450")){
                operator ="Mpt";

            }
            intent.putExtra("operator", operator);
            intent.putExtra("name", contactName);
            intent.putExtra("tabposition", tabPosition);
            intent.putExtra("TopupType", "TopUpOthernumber");

            // Any value other than "None", including "" when no promotion was given, is forwarded
            // as it is.
            if (!promoCodeId.equals("None")) {
                intent.putExtra("PromotionId", promotionId);
                intent.putExtra("PromotionCODEID", promoCodeId);
            } else {
                intent.putExtra("PromotionId", "None");
                intent.putExtra("PromotionCODEID", "None");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab labels record their position and then validate. The amount field validates with the
        // last recorded position, which is "0" by default.
        int id = v.getId();
        switch (id) {
            case R.id.viewpager_dummy_topup_label: {
                tabPosition = "0";
                validateNumber();
                break;
            }
            case R.id.viewpager_dummy_dataplan_label: {
                tabPosition = "1";
                validateNumber();
                break;
            }
            case R.id.viewpager_dummy_sploffer_label: {
                tabPosition = "2";
                validateNumber();
                break;
            }
            case R.id.new_topuptoother_edittext_amount: {
                validateNumber();
                break;
            }
            case R.id.new_sendmoney_edittext_name_confirmaton_again: {
                if (mConfirmMobileNumber.getText().toString().trim().equals("")) {
                    mConfirmMobileNumber.setCursorVisible(true);
                    mConfirmMobileNumber.setEnabled(true);
                    confirmTouched = true;
                }
                break;
            }
            case R.id.iv_num_clear_contact: {
                // Clearing the main number restores the prefix and hides the confirmation and name
                // rows; the main watcher also runs on this setText.
                mNumber.setText(AppUtils2.getMobilePrefix());
                int position = mNumber.length();
                mNumber.setSelection(position);
                img_NumClr.setVisibility(View.GONE);
                ll_second_layout.setVisibility(View.GONE);
                isConfirmFieldActive = false;
                mConfirmMobileNumber.setText("");
                mConfitmationField.setVisibility(View.GONE);
                mconfirmNumView.setVisibility(View.GONE);
                contactName_layout.setVisibility(View.GONE);
                contactName_view.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_confm_clear_contact: {
                // Clearing the confirmation field restores only its prefix.
                mConfirmMobileNumber.setText(AppUtils2.getMobilePrefix());
                int position = mConfirmMobileNumber.length();
                mConfirmMobileNumber.setSelection(position);
                img_ConfmNumClr.setVisibility(View.GONE);
                break;
            }
            case R.id.new_img_select_contact: {
                pickContact();
                break;
            }
            case R.id.rightarrow: {
                scrollToRight();
                break;
            }
            case R.id.leftarrow: {
                scrollToLeft();
                break;
            }
            case R.id.advestment:
                // When no app handles the view intent, a toast is shown instead of the exception
                // closing the activity.
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.sponsor.example/"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Items are maps with "flag" as the name and "txt" as the number, and an item whose name gives
     * "" from toLocalNumber is ignored. A blank number leaves the field as it is and changes only
     * contactName.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        hideKeyboard();
        HashMap<String, String> hashmap = (HashMap<String, String>) arg0.getAdapter().getItem(arg2);


        if (PhoneNumberFormatter.getInstance().toLocalNumber(hashmap.get("flag")).equals("")) {
        } else {
            contactName = "" + hashmap.get("flag");
            if (AppUtils2.isBlank(hashmap.get("txt")) == false) {
                mNumber.setText(hashmap.get("txt"));
                int position = mNumber.length();
                mNumber.setSelection(position);
                selectedNumber = hashmap.get("txt");
            }
        }

    }

    /**
     * Starts the contact picker with the recharge action type; request code 10002 must match the
     * one that onActivityResult checks.
     */
    private void pickContact() {

        Intent intent = new Intent(this, NewContactPicker.class);
        intent.putExtra(AppConstants.TypeKey, TransactionDetails2.ActionType.RECHARGE.ordinal());
        startActivityForResult(intent, 10002);
    }

    /**
     * Uses any reply to 10002 that carries data. A non-empty number sets TransactionType 1, so the
     * watcher run by setText takes the contact branch, which sets isNumberFromContact again. The
     * limit is widened to 11 before setText, so a 9- or 10-character limit left by an earlier
     * prefix cannot cut the number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 10002 && data != null) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("no");
            if (number.length() != 0) {
                isNumberFromContact = false;
                TransactionType = 1;
            }
            number = AppUtils2.formatMobileNumber(number, this);

            textCount = 0;
            selectedNumber = number;
            if (number.length() != 0) {

                contactName = name;
                newtopup_contact_name.setText(contactName);
                updateContactPhoto(data);
            }
            applyNumberFilters(mNumber, 11);
            mNumber.setText(number);
            int position = mNumber.getText().toString().length();
            mNumber.setSelection(position);
            Log.e("TOPDATA", "onActivityResult: " + contactName);
            // A name equal to the Unknown resource hides the name and confirmation rows, and a
            // name of two or more characters shows the name row; a one-character name leaves the
            // visibility as the watcher set it.
            if (contactName.equals(getResources().getString(R.string.Unknown))) {
                mconfirmNumView.setVisibility(View.GONE);
                mConfitmationField.setVisibility(View.GONE);
                contactName_layout.setVisibility(View.GONE);
                contactName_view.setVisibility(View.GONE);
            } else if (contactName.length() > 1) {
                ll_second_layout.setVisibility(View.VISIBLE);
                mconfirmNumView.setVisibility(View.GONE);
                mConfitmationField.setVisibility(View.GONE);
                contactName_layout.setVisibility(View.VISIBLE);
                contactName_view.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the photo named by the "photo" extra, opened through the content resolver, with the
     * stream closed in finally, and sized to 100 by 100; if anything fails, the error is printed
     * and the icon stays as it was. Without the extra, the default user_pay icon is shown.
     */
    private void updateContactPhoto(Intent data) {
        Log.e("", "-----------------outside IF updatePhoto: ");

        if (data.hasExtra("photo")) {
            photoPath = data.getStringExtra("photo");

            try {
                Uri photoUri = Uri.parse(photoPath);
                Log.e("", "-----------------updatePhoto: " + photoUri.toString());

                InputStream photoStream = getContentResolver().openInputStream(photoUri);
                Drawable d;
                try {
                    d = Drawable.createFromStream(photoStream, photoUri.toString());
                } finally {
                    if (photoStream != null) {
                        photoStream.close();
                    }
                }
                Drawable drawable = getResources().getDrawable(R.drawable.user_pay);

                d.setBounds(0, 0, 100, 100);
                drawable.setBounds(0, 0, 100, 100);
                contact_icon.setImageDrawable(null);
                contact_icon.setImageDrawable(d);

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.user_pay);
            drawable.setBounds(0, 0, 100, 100);
            contact_icon.setImageDrawable(null);
            contact_icon.setImageDrawable(drawable);
        }

    }

    /**
     * Same dialog as showMessageDialog, used for validation and prefix errors; each call builds a
     * new dialog.
     */
    public void showErrorDialog(String errorMessage) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.show_message_registration);
        CustomTextView errorText = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
        ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
        CustomTextView title = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
        CustomTextView done = (CustomTextView) alertDialog.findViewById(R.id.tv_ok);
        alert.setImageResource(R.drawable.flat_icon_my_number);
        errorText.setText(errorMessage);
        errorText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        alertDialog.setCancelable(true);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * advertisementIndex is shared with NewHomeScreen and wrapped to 0 when out of range, e.g. with 3 ads,
     * position 5 shows ad 0.
     */
    public void loadAds() {
        advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        adImagePaths = new ArrayList<>();
        int advSize = advertisements.size();
        if (NewHomeScreen.advertisementIndex >= advSize)
            NewHomeScreen.advertisementIndex = 0;

        // With at least one ad, the ad at the wrapped index is loaded; with none, Glide gets a
        // null source, so the placeholder drawable fills the view.
        if (advSize >= 1) {
            String FetchAdImageLoading = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();

            ImageLoader loader = new ImageLoader(getApplicationContext());
            loader.displayImage(FetchAdImageLoading, dynamic_img);
        } else
            Glide.with(this).asBitmap().load((String) null).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ads_designer_water).into(dynamic_img);

    }

    /**
     * Shows the loading dialog and asks the server about the target number, sending the user's
     * stored MOBILENO with it. The answer comes back to requestSuccess, requestFailure or
     * requestInternetIssue, and each of them hides the dialog.
     */
    private void checkPostpaid() {
        showLoading();
        new NetworkRequestSender(this, this).checkPostpaidNumber(com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber.CHECK_POST_PAID_BILL, AppPreferences.getInstance().get("MOBILENO", ""), mNumber.getText().toString().trim());
    }

    @Override
    public <T> void response(int responseType, T response) {
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // Only a reply with this id is handled. Code 200 opens the plan screen, and any other code
        // asks through showPostpaidDialog, whose OK still opens it.
        if (requestId == 12123123) {
            hideLoading();
            if (((CommonJsonDto) response).getCode() == 200) {
                openPlanActivity();
            } else {
                showPostpaidDialog(getResources().getString(R.string.postpaid_msg));
            }

        }
    }

    /**
     * Failures only dismiss the loading dialog; no message is shown and the screen stays as it
     * was.
     */
    @Override
    public <T> void requestFailure(int requestId, T errorCode) {
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        hideLoading();
    }

    private void showLoading() {
        loadingDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        loadingDialog.show();
    }

    /**
     * The null check covers a callback that arrives before any showLoading call.
     */
    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Two-button version of the message dialog: OK dismisses it and continues to the plan screen,
     * and the tv_cancel button only dismisses it.
     */
    public void showPostpaidDialog(String message) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.show_message_registration);
        CustomTextView errorText = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
        ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
        CustomTextView title = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
        CustomTextView done = (CustomTextView) alertDialog.findViewById(R.id.tv_ok);
        CustomTextView done2 = (CustomTextView) alertDialog.findViewById(R.id.tv_cancel);
        alert.setImageResource(R.drawable.flat_icon_my_number);
        errorText.setText(message);
        errorText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        alertDialog.setCancelable(true);
        done2.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openPlanActivity();
            }
        });
        done2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Strips spaces and dashes, then maps "+95" to "0" and a leading "0095" to "0"; for example,
     * "+95 9-12345678" becomes "0912345678". Other international forms, and anything not starting
     * "09", give "" with a toast, and an exception, such as from a null number, also gives "".
     */
    public String normalizeNumber(String number) {

        try {
            if (number.contains(" "))
                number = number.replace(" ", "");
            if (number.contains("-"))
                number = number.replace("-", "");

            if (number.contains("+95")) {
                number = number.replace("+95", "0");
                return number;
            } else if (number.startsWith("0095")) {
                number = number.replaceFirst("0095", "0");
                return number;
            } else if (number.startsWith("+") || number.startsWith("00")) {
                showToast(getString(R.string.You_Selected_Other_Country_Number));
                return "";
            } else if (number.startsWith("09")) {
                return number;
            } else {

                showToast(getString(R.string.worng_confirmation_number));
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads each row's beneficiary_no, mOperatorName, amount and name into a model, rewriting a
     * leading "0095" to "0", so "00959123" becomes "09123". An empty cursor gives an empty list,
     * and the caller closes the cursor.
     */
    public ArrayList<TopupHistoryModel> parseTopupHistory(Cursor cursor) {
        ArrayList<TopupHistoryModel> ArrayTopHistory = new ArrayList<TopupHistoryModel>();

        if (cursor.getCount() > 0) {
            Log.i("ServingCell_Page", "Enter IF Contion");
            if (cursor.moveToFirst()) {
                do {
                    TopupHistoryModel model = new TopupHistoryModel();
                    String benificary = cursor.getString(cursor.getColumnIndex("beneficiary_no"));

                    if (benificary.startsWith("0095")) {
                        benificary = "0" + benificary.substring(4);

                    }
                    model.setBenificary(benificary);
                    model.setOperator(cursor.getString(cursor.getColumnIndex("mOperatorName")));
                    model.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    model.setName(cursor.getString(cursor.getColumnIndex("name")));
                    ArrayTopHistory.add(model);
                } while (cursor.moveToNext());
            }
        }
        return ArrayTopHistory;
    }
}
