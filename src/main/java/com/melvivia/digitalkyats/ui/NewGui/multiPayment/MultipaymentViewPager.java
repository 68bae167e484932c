/*
 * Runs a screen that builds up to five payment rows, each a SendMoneyMultiPayment fragment placed
 * in its own LinearLayout inside mMainLinear, and submits them together. The ordered list
 * paymentFragmentIds holds each row's layout id, which is also the fragment tag and the key into
 * paymentLayouts, so row i is found by the tag of paymentFragmentIds.get(i). Fragments report back
 * through the payment and contact callbacks; those add or remove rows, fill numbers from
 * favourites, phone contacts or QR scans, and call onCancel to decide whether the submit and add
 * buttons show. updateFocusChain runs after each change and rewires text watchers so the rows'
 * amount fields unlock in order. Submitting checks for repeated number-and-amount pairs, gathers
 * each row's MultiPaymentpojo and opens MultiPaymetConformation.
 */
package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.splitbill.SlideMenuFromBottom;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.ContactSelectListener;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.MessageProgressDialog;
import garteto.PhoneContact;
import garteto.QrPaymentValidator;
import garteto.RequestCallback;
import garteto.TransactionDetails;

/**
 * Serves as the callback target for the slide menu, each payment row fragment, the favourites
 * network request, contact selection and the QR validator, so most state changes arrive through
 * the overridden methods below.
 */
public class MultipaymentViewPager extends AppCompatActivity
        implements SlideMenuFromBottom.SlideMenuListener, SendMoneyMultiPayment.PaymentCallbacks,
        RequestCallback, ContactSelectListener, QrPaymentValidator.ValidationListener {

    // === VIEWS (ButterKnife-bound) ===
    @Bind(R.id.multipayment_scrollview) ScrollView mScrollview;
    @Bind(R.id.floating_multipayment_button) FloatingActionButton mMultiAddPayment;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.maulti) CoordinatorLayout mMainLayout;
    @Bind(R.id.multi_payment_submit) CustomButton mSubmitButton;
    @Bind(R.id.mainview) LinearLayout mMainLinear;

    // === STATE FIELDS ===
    private Bundle paymentArgs;
    /**
     * Replaced by a new dialog on each showLoading call; hideLoading dismisses only the one last
     * created.
     */
    private MessageProgressDialog loadingDialog;
    /**
     * Created by showVoiceToggle and dismissed by any touch on the activity through
     * dispatchTouchEvent.
     */
    private PopupWindow voicePopup;

    /**
     * Keyed by a row fragment's container id and holding its destination number and amount as
     * recorded by collectPayments; passed to each new row as SAMENUMBER and cleared in onDestroy.
     */
    public HashMap<Integer, PhoneContact> paymentDetails = new HashMap<>();
    /**
     * One-based index into favContacts for a contact list passed in the launching intent; the row
     * for step k is built from favContacts.get(k - 1).
     */
    public int contactIndex = 1;
    public int contactCount = 0;
    /**
     * Set once favourites arrive from FavListActivity or the contact picker; it makes
     * onFlagChanged chain the next favourite and makes addContactPayment use
     * setPhoneNumberWithName.
     */
    public boolean favoriteMode = false;
    /**
     * Zero-based index into favContacts for favourites chosen after launch, advanced in
     * onFlagChanged each time a row finishes.
     */
    public int contactPosition = 0;
    /**
     * Next index into preFilledPayments to turn into a row; advanced only after a row was added
     * from it.
     */
    public int listPosition = 0;

    MultiPaymentpojo initialPayment = new MultiPaymentpojo();
    /**
     * Insertion-ordered map from layout id to each row's container; its size is the row count the
     * loops and the five-row limit use.
     */
    HashMap<Integer, LinearLayout> paymentLayouts = new LinkedHashMap<>();
    ArrayList<FavContact> favContacts = new ArrayList<>();
    ContactOptionDialog contactOptionDialog;
    /**
     * Payments from the MULTIPAYMENT1 extra; when present, onFlagChanged adds rows from it instead
     * of blank rows.
     */
    ArrayList<MultiPaymentpojo> preFilledPayments;

    // Flags and helper structures
    private boolean pendingAdd = false;
    /**
     * Numbers already used by rows; handed to each new row under numbers and rebuilt by
     * collectPayments and refreshSelectedNumbers.
     */
    private ArrayList<String> selectedNumbers = new ArrayList<>();
    /**
     * Filled by onPaymentReady and rebuilt by the submit handler; onResume empties it.
     */
    private ArrayList<MultiPaymentpojo> selectedPayments = new ArrayList<>();
    private boolean started = false; // true once the default fragment is created
    private boolean firstSlotFilled = false;
    private boolean secondSlotFilled = false;
    private boolean thirdSlotFilled = false;
    private boolean fourthSlotFilled = false;
    private int focusedPosition = 0;
    private ArrayList<Integer> freeSlotIds = new ArrayList<>(); // Slot numbers 1 to 5
    /**
     * Layout ids of the rows in screen order; index i is row i + 1 on screen, and String.valueOf
     * of the id is the fragment tag.
     */
    private ArrayList<Integer> paymentFragmentIds = new ArrayList<>();
    private boolean fromContactList = false;
    private boolean addingPayment = false;
    private boolean hasContactList = false;
    TransactionDetails qrContact;
    /**
     * Static, so it counts across every instance how many times onCreate created a default row.
     */
    public static int openCount = 0;

    private boolean tooManyContacts = false;
    private boolean replaceMode = false;
    private int contactSlot = 1;
    /**
     * When true, onCancel hides both buttons and returns without checking rows.
     */
    private boolean submitLocked = false;
    /**
     * Row count passed to the picker by contact(); handleContactIntent uses it for the five-number
     * limit.
     */
    private int lastPaymentCount = 0;
    /**
     * Request code given to QrPaymentValidator; errorInValidation compares against it.
     */
    private int validationRequestCode = 2;
    /**
     * Maps each watcher this class attached to the row whose amount field holds it, so
     * removeLinkedWatchers can detach every one.
     */
    private HashMap<TextWatcher, SendMoneyMultiPayment> linkedWatchers = new HashMap<>();

    /**
     * Binds views, sets up the toolbar, reads the intent, creates the first row unless a contact
     * list builds the rows, then wires both buttons and the focus chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipayment_view_pager);
        ButterKnife.bind(this);

        // Clears the running balance so collectPayments starts its subtraction chain from
        // walletbalance again.
        AppPreferences.getInstance().save("temBalance", (Object) "");

        setupToolbar();
        // Fills freeSlotIds with the numbers 1 through 5.
        initSlotIds();

        contactOptionDialog = new ContactOptionDialog();
        contactOptionDialog.setListener(this);
        // Submit stays hidden until onCancel finds that every row has an amount.
        mSubmitButton.setVisibility(View.GONE);

        // Read before the default row is made, because a contact list in the intent sets
        // fromContactList and replaces the default row with one row per contact.
        readIntentExtras();

        // Create the initial payment block (only once, not when adding from contacts)
        if (!started && !fromContactList) {
            started = true;
            openCount++;
            addDefaultPaymentFragment();
        }

        // "Add payment" button click listener
        mMultiAddPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canAddPayment returns true whatever the rows hold, so a tap hides both buttons,
                // shows the loader, and two seconds later checks the rows, possibly adds one, and
                // recomputes the buttons.
                if (canAddPayment()) {
                    addingPayment = true;
                    mSubmitButton.setVisibility(View.GONE);
                    mMultiAddPayment.setVisibility(View.GONE);
                    showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            collectPayments();
                            onCancel();
                        }
                    }, 2000);
                }
            }
        });

        setupSubmitButton();
        // Wires the amount watchers once the first row has attached; the call itself waits 500 ms
        // before touching the rows.
        updateFocusChain();
    }

    private boolean canAddPayment() {
        for (int i = 0; i < paymentLayouts.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
        }
        return true;
    }

    /**
     * Fills freeSlotIds with 1 to 5 in order.
     */
    private void initSlotIds() {
        for (int i = 1; i <= 5; i++) {
            freeSlotIds.add(i);
        }
    }

    /**
     * Wires the submit button, which only navigates when no pair repeats and every row has a
     * destination number.
     */
    private void setupSubmitButton() {
        // Submit button click handler
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated number-and-amount pair stops the submit with no message; see
                // hasDuplicatePayment.
                if (hasDuplicatePayment()) return;

                // Rebuilt from scratch on each tap so entries from earlier taps or from
                // onPaymentReady are not sent on.
                selectedPayments.clear();
                boolean hasEmptyDestination = false;

                try {
                    for (int i = 0; i < paymentLayouts.size(); i++) {
                        SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                                getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                        // A null pojo from any row ends the whole submit with no navigation; an
                        // exception inside the loop is printed and the code goes on with what was
                        // collected.
                        MultiPaymentpojo pojo = fragment.buildPaymentPojo();

                        if (pojo == null) return;

                        // Rows without a destination are not sent, and a single such row blocks
                        // navigation entirely.
                        if (!pojo.getmDestinationNumber().equals("")) {
                            selectedPayments.add(pojo);
                        } else {
                            hasEmptyDestination = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only when every row had a number is the photo flag computed and the confirmation
                // screen opened with the list under data; with no rows collected nothing opens.
                if (!hasEmptyDestination) {
                    updatePhotoRequirement();
                    if (selectedPayments.size() > 0) {
                        Intent intent = new Intent(getBaseContext(), MultiPaymetConformation.class);
                        intent.putExtra("data", selectedPayments);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sets the shared PAYTO_TAKE_IMAGE preference, starting from false, to true if any collected
     * payment already needs a photo or its amount reaches its photo limit. Example: amount 150,000
     * becomes 150000, limit 100000, compareTo gives 1, so the flag turns true.
     */
    private void updatePhotoRequirement() {
        AppPreferences.getInstance().save("PAYTO_TAKE_IMAGE", false);

        for (MultiPaymentpojo pojo : selectedPayments) {
            if (pojo.getPhotoCapturedModel().getPhotoCaptureStatus()) {
                AppPreferences.getInstance().save("PAYTO_TAKE_IMAGE", true);
            }

            // Once the flag is true the remaining payments are skipped, since they could only set
            // it true again.
            if (AppPreferences.getInstance().getBoolean("PAYTO_TAKE_IMAGE", false)) {
                continue;
            }

            String cleanAmount = pojo.getmAmount().replaceAll(",", "");
            // An empty amount or an empty limit ends the whole scan, leaving later payments
            // unchecked and the flag as it stands.
            if (TextUtils.isEmpty(cleanAmount)) return;
            if (TextUtils.isEmpty(pojo.getPhotoCapturedModel().getPayToPhotoCapturePicAmountLimit())) return;

            // BigDecimal compares exact decimal values, and compareTo ignores scale, so 100000.00
            // against a limit of 100000 counts as reaching it.
            BigDecimal amount = new BigDecimal(cleanAmount);
            BigDecimal limit = new BigDecimal(pojo.getPhotoCapturedModel().getPayToPhotoCapturePicAmountLimit());

            if (amount.compareTo(limit) >= 0) {
                AppPreferences.getInstance().save("PAYTO_TAKE_IMAGE", true);
            }
        }
    }

    /**
     * Hides the home-as-up arrow because setupNavigationIcon sets its own back icon, and blanks
     * the activity title because the toolbar_title view shows the text instead.
     */
    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        setTitle("");
        ((CustomTextView)findViewById(R.id.toolbar_title))
                .setText(getResources().getString(R.string.titlemultiplepayment));
        ((CustomTextView)findViewById(R.id.toolbar_title))
                .setTextColor(getResources().getColor(R.color.white));

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }

        // Voice toggle for multi payment
        findViewById(R.id.action_mnudot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceToggle();
            }
        });

        setupNavigationIcon();
    }

    /**
     * The back arrow routes to onBackPressed, so it behaves like the system back key.
     */
    private void setupNavigationIcon() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds the first row from initialPayment, which is the MULTIPAYMENT extra or a new empty pojo.
     * Its container gets a random unused id that doubles as fragment tag and key in
     * paymentLayouts, and the fragment is placed into that container with replace.
     */
    private void addDefaultPaymentFragment() {
        int layoutId = generateLayoutId();

        SendMoneyMultiPayment fragment = new SendMoneyMultiPayment();
        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        paymentLayouts.put(layoutId, layout);
        mMainLinear.addView(layout);

        // With no bundle from the intent, defaults are built; the paymentPosition set here is
        // overwritten below with the layout id.
        if (paymentArgs == null) {
            paymentArgs = new Bundle();
            paymentArgs.putInt("paymentPosition", 0);
            paymentArgs.putString("Type", "9955");
            paymentArgs.putString("after_promotion", "");
            paymentArgs.putString("before_promotion", "");
        }

        Bundle fragmentArgs = new Bundle();
        paymentArgs.putInt("paymentPosition", layoutId);
        // The title number is the count before adding plus one, so the first row gets 1 and the
        // fifth gets 5.
        paymentArgs.putInt("mTitlePosition", paymentFragmentIds.size() + 1);

        // Copy initial payment data
        paymentArgs.putString("merchantName", initialPayment.getName());
        paymentArgs.putString("merchantMobile", initialPayment.getMobileNumberwithoutCountry());
        paymentArgs.putString("amount", initialPayment.getmAmount());
        paymentArgs.putString("Comments", initialPayment.getmComment());
        paymentArgs.putStringArrayList("numbers", selectedNumbers);
        // The whole pojo goes along as MULTIPAYMENT alongside its separate fields, together with
        // country code, flag, user type and local payment type.
        paymentArgs.putSerializable("MULTIPAYMENT", initialPayment);
        paymentArgs.putSerializable("SAMENUMBER", paymentDetails);
        paymentArgs.putString("COUNTRYCODE", initialPayment.getCountryCode());
        paymentArgs.putInt("FLAG", initialPayment.getFlag());
        paymentArgs.putInt("UserType", initialPayment.getUserType());
        paymentArgs.putSerializable("LocalTransType", initialPayment.getLocalpaymentType());

        Log.e("COUNTYCODE", "Coutntycode=" + initialPayment.getCountryCode());
        Log.e("COUNTYCODE", "Flag=" + initialPayment.getFlag());

        fragment.setArguments(paymentArgs);

        // commit is asynchronous, so the fragment cannot be found by its tag until the main thread
        // runs the transaction; the checks that follow are posted with delays.
        getSupportFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, "" + layoutId)
                .commit();

        scheduleButtonUpdate();
        // The id goes into paymentFragmentIds after the commit call; it equals the tag, which ties
        // index i of the list to its fragment.
        paymentFragmentIds.add(layoutId);
    }

    /**
     * Appends a row prefilled with a contact's name and number and an empty amount and comment,
     * marked notFirst, and IsFav when favoriteMode is on or no bundle existed. Unlike the default
     * row it passes no country code, flag or user type.
     */
    private void addFavoritePayment(String name, String number) {
        SendMoneyMultiPayment fragment = new SendMoneyMultiPayment();

        int layoutId = generateLayoutId();

        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        paymentLayouts.put(layoutId, layout);
        mMainLinear.addView(layout);

        if (paymentArgs == null) {
            paymentArgs = new Bundle();
            paymentArgs.putString("Type", "9955");
            paymentArgs.putString("after_promotion", "");
            paymentArgs.putString("before_promotion", "");
            paymentArgs.putString("IsFav", "true");
        }

        Bundle fragmentArgs = new Bundle();

        if (favoriteMode) {
            paymentArgs.putString("IsFav", "true");
        }

        paymentArgs.putInt("paymentPosition", layoutId);
        paymentArgs.putInt("mTitlePosition", paymentFragmentIds.size() + 1);
        paymentArgs.putString("merchantName", name);
        paymentArgs.putString("merchantMobile", number);
        paymentArgs.putString("amount", "");
        paymentArgs.putString("Comments", "");
        paymentArgs.putStringArrayList("numbers", selectedNumbers);
        paymentArgs.putSerializable("MULTIPAYMENT", initialPayment);
        paymentArgs.putSerializable("SAMENUMBER", paymentDetails);
        paymentArgs.putBoolean("notFirst", true);

        fragment.setArguments(paymentArgs);

        getSupportFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, "" + layoutId)
                .commit();

        scheduleButtonUpdate();
        paymentFragmentIds.add(layoutId);
    }

    /**
     * Appends a row for a prefilled payment without an amount, passing that payment as
     * MULTIPAYMENT and setting addFragment and ADD for the fragment to read.
     */
    private void addPaymentWithPojo(MultiPaymentpojo pojo, String name, String number) {
        SendMoneyMultiPayment fragment = new SendMoneyMultiPayment();

        int layoutId = generateLayoutId();

        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        paymentLayouts.put(layoutId, layout);
        mMainLinear.addView(layout);

        if (paymentArgs == null) {
            paymentArgs = new Bundle();
            paymentArgs.putString("Type", "9955");
            paymentArgs.putString("after_promotion", "");
            paymentArgs.putString("before_promotion", "");
            paymentArgs.putString("IsFav", "true");
        }

        Bundle fragmentArgs = new Bundle();

        if (favoriteMode) {
            paymentArgs.putString("IsFav", "true");
        }

        paymentArgs.putInt("paymentPosition", layoutId);
        paymentArgs.putInt("mTitlePosition", paymentFragmentIds.size() + 1);
        paymentArgs.putString("addFragment", "s");
        paymentArgs.putString("merchantName", name);
        paymentArgs.putString("merchantMobile", number);
        paymentArgs.putString("amount", "");
        paymentArgs.putString("Comments", "");
        paymentArgs.putStringArrayList("numbers", selectedNumbers);
        paymentArgs.putSerializable("MULTIPAYMENT", pojo);
        paymentArgs.putSerializable("SAMENUMBER", paymentDetails);
        paymentArgs.putString("ADD", "yes");

        fragment.setArguments(paymentArgs);

        getSupportFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, "" + layoutId)
                .commit();

        scheduleButtonUpdate();
        paymentFragmentIds.add(layoutId);
    }

    /**
     * Same as addPaymentWithPojo but carries the prefilled payment's amount into the new row
     * instead of an empty one.
     */
    private void addPaymentWithAmount(MultiPaymentpojo pojo, String name, String number, String amount) {
        SendMoneyMultiPayment fragment = new SendMoneyMultiPayment();

        int layoutId = generateLayoutId();

        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        paymentLayouts.put(layoutId, layout);
        mMainLinear.addView(layout);

        if (paymentArgs == null) {
            paymentArgs = new Bundle();
            paymentArgs.putString("Type", "9955");
            paymentArgs.putString("after_promotion", "");
            paymentArgs.putString("before_promotion", "");
            paymentArgs.putString("IsFav", "true");
        }

        Bundle fragmentArgs = new Bundle();

        if (favoriteMode) {
            paymentArgs.putString("IsFav", "true");
        }

        paymentArgs.putInt("paymentPosition", layoutId);
        paymentArgs.putInt("mTitlePosition", paymentFragmentIds.size() + 1);
        paymentArgs.putString("addFragment", "s");
        paymentArgs.putString("merchantName", name);
        paymentArgs.putString("merchantMobile", number);
        paymentArgs.putString("amount", amount);
        paymentArgs.putString("Comments", "");
        paymentArgs.putStringArrayList("numbers", selectedNumbers);
        paymentArgs.putSerializable("MULTIPAYMENT", pojo);
        paymentArgs.putSerializable("SAMENUMBER", paymentDetails);
        paymentArgs.putString("ADD", "yes");

        fragment.setArguments(paymentArgs);

        getSupportFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, "" + layoutId)
                .commit();

        scheduleButtonUpdate();
        paymentFragmentIds.add(layoutId);
        releaseSlotId(generateLayoutId());
    }

    /**
     * Appends a blank row with its own Bundle holding only position, title, used numbers and
     * SAMENUMBER, plus the Type, promotion and IsFav defaults when paymentArgs is null. At five
     * rows the add button is hidden at once; otherwise after 500 ms the loader closes and the
     * buttons are recomputed.
     */
    private void addNextPaymentFragment() {
        int layoutId = generateLayoutId();
        Bundle args = new Bundle();

        LinearLayout layout = new LinearLayout(this);
        layout.setId(layoutId);
        paymentLayouts.put(layoutId, layout);
        mMainLinear.addView(layout);

        if (paymentArgs == null) {
            args = new Bundle();
            args.putString("Type", "9955");
            args.putString("after_promotion", "");
            args.putString("before_promotion", "");
            args.putString("IsFav", "true");
        }

        Log.e("MULTIPAYMENT", "" + selectedNumbers + " =====>" + selectedNumbers.size());

        SendMoneyMultiPayment fragment = new SendMoneyMultiPayment();

        args.putInt("paymentPosition", layoutId);
        args.putInt("mTitlePosition", paymentFragmentIds.size() + 1);
        args.putStringArrayList("numbers", selectedNumbers);
        args.putSerializable("SAMENUMBER", paymentDetails);

        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(layout.getId(), fragment, "" + layoutId)
                .commit();
        paymentFragmentIds.add(layoutId);

        // Five is the row limit used throughout; onCancel and onPositionChanged test the same
        // count.
        if (paymentFragmentIds.size() == 5) {
            mMultiAddPayment.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    onCancel();
                }
            }, 500);
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Removes the row whose one-based place is id; for example id 2 removes
     * paymentFragmentIds.get(1) with its fragment, container and map entry. If one row is left,
     * its data is packed into an intent and the screen closes; otherwise the remaining rows are
     * renumbered and the buttons and focus chain refreshed.
     */
    @Override
    public void onNumberSelected(int id, String number, String name) {
        try {
            hideKeyboard();
            Log.e("MULTIPAYMENT", "Delete position=" + id);

            // Numbers of seven characters or fewer stay in selectedNumbers; longer ones are
            // removed wherever they appear, stepping i back after each removal so the element that
            // shifts into i is also checked.
            if (number.length() > 7) {
                for (int i = 0; i < selectedNumbers.size(); i++) {
                    if (selectedNumbers.get(i).equals(number)) {
                        selectedNumbers.remove(i);
                        i--;
                    }
                }
            }

            // commitAllowingStateLoss lets the removal run even after the activity state has been
            // saved.
            if (getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(id - 1))) != null) {
                getSupportFragmentManager().beginTransaction().remove(
                        getSupportFragmentManager().findFragmentByTag(
                                String.valueOf(paymentFragmentIds.get(id - 1)))).commitAllowingStateLoss();
            }

            // Container, map entry and list entry are removed in that order because the first two
            // are found through the id still held in the list.
            mMainLinear.removeView(paymentLayouts.get(paymentFragmentIds.get(id - 1)));
            paymentLayouts.remove(paymentFragmentIds.get(id - 1));
            paymentFragmentIds.remove(id - 1);

            if (paymentLayouts.size() == 1) {
                Intent resultIntent = new Intent();
                String amount = "";
                String localTransType = "-1";

                for (int i = 0; i < paymentLayouts.size(); i++) {
                    SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                            getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                    // The description splits on a hyphen into number, name, amount and local
                    // transaction type. Example: 0912345-Shop-5000-1 gives number 0912345, name
                    // Shop, amount 5000 and type 1.
                    String description = fragment.buildPaymentDescription();

                    if (description.contains("-")) {
                        String[] parts = description.split("-");
                        resultIntent.putExtra("name", parts[1]);
                        resultIntent.putExtra("number", parts[0]);
                        resultIntent.putExtra("amount", parts[2]);
                        resultIntent.putExtra("localTransType", parts[3]);
                        resultIntent.putExtra("isHideNumber",
                                fragment.hideNumberCheckbox.isChecked());
                        resultIntent.putExtra("comment",
                                fragment.commentField.getText().toString().trim());

                        amount = parts[2];
                        localTransType = parts[3];
                    }
                }

                // When the screen was started from a contact list, the remaining payment moves to
                // PaymentTabs as a single payment, clearing the activities above it; otherwise it
                // returns to the caller with result code 999.
                if (hasContactList) {
                    Intent intent = new Intent(this, PaymentTabs.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("Type", "9955");
                    intent.putExtra("merchantMobile", resultIntent.getSerializableExtra("number"));
                    intent.putExtra("merchantName", resultIntent.getSerializableExtra("name"));
                    intent.putExtra("localTransType", localTransType);
                    intent.putExtra("mPreviousAMount", amount);
                    intent.putExtra("isHideNumber",
                            resultIntent.getBooleanExtra("isHideNumber", false));
                    intent.putExtra("comment", resultIntent.getStringExtra("comment"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    setResult(999, resultIntent);
                    finish();
                }
            } else {
                renumberPayments();
                onCancel();
                updateFocusChain();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites each row's title to its current place, so after row 2 of 4 is deleted the old rows
     * 3 and 4 show as 2 and 3.
     */
    private void renumberPayments() {
        for (int i = 0; i < paymentLayouts.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
            if (fragment != null) {
                fragment.setPaymentTitlePosition(i + 1);
            }
        }
    }

    @Override
    public void onViewAttached(int id, View view) {
        if (started) {
            mScrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        } else {
            mScrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Records a row's finished payment in selectedPayments; flag is the row number 1 to 4, other
     * values and a null payment are ignored. Only flag 1 without pendingAdd appends a new row,
     * flags 2 to 4 just set their slot flag, and pendingAdd is cleared by flags 2 to 4 and by
     * onResume.
     */
    @Override
    public void onPaymentReady(MultiPaymentpojo payment, int flag) {
        Log.e("Multipayment", "" + started + firstSlotFilled + secondSlotFilled
                + thirdSlotFilled + fourthSlotFilled);

        if (payment == null) return;

        switch (flag) {
            case 1:
                if (pendingAdd) {
                    selectedPayments.add(payment);
                    doNothing();
                } else {
                    selectedPayments.add(payment);
                    firstSlotFilled = true;
                    addNextPaymentFragment();
                }
                break;

            case 2:
                if (pendingAdd) {
                    selectedPayments.add(payment);
                    pendingAdd = false;
                    doNothing();
                } else {
                    selectedPayments.add(payment);
                    secondSlotFilled = true;
                }
                break;

            case 3:
                if (pendingAdd) {
                    selectedPayments.add(payment);
                    pendingAdd = false;
                    doNothing();
                } else {
                    selectedPayments.add(payment);
                    thirdSlotFilled = true;
                }
                break;

            case 4:
                Log.e("MULTIPAYMENT", "row5");
                if (pendingAdd) {
                    selectedPayments.add(payment);
                    pendingAdd = false;
                    doNothing();
                } else {
                    selectedPayments.add(payment);
                    fourthSlotFilled = true;
                }
                break;
        }
    }

    /**
     * step is the row's one-based place, stored zero-based in focusedPosition, which contact and
     * successValidation use to find the row. The contact dialog is dismissed before being shown
     * again for the new row.
     */
    @Override
    public void onStepChanged(int step) {
        contactOptionDialog.dismiss();
        focusedPosition = step - 1;
        contactOptionDialog.show(getSupportFragmentManager(), "Select Contact");
    }

    /**
     * removeView true means a row finished and the next contact from a list should follow; false
     * means a row is done and the next row comes from preFilledPayments, or is blank when there
     * are none.
     */
    @Override
    public void onFlagChanged(int id, boolean removeView) {
        if (removeView) {
            if (favoriteMode) {
                // For favourites chosen after launch, steps to the next one; in replaceMode the
                // target slot advances by one, otherwise it follows contactPosition. Example: with
                // 3 favourites, contactPosition goes from 0 to 1, so favContacts.get(1) is placed
                // and its number recorded.
                contactPosition++;

                if (replaceMode) {
                    contactSlot++;
                } else {
                    contactSlot = contactPosition;
                }

                // The second test adds nothing to the first; both hold exactly when
                // contactPosition is below the list size.
                if (favContacts.size() > contactPosition && favContacts.size() != contactPosition) {
                    Log.e("position", "Count position=" + contactPosition);
                    addContactPayment(
                            favContacts.get(contactPosition).getName(),
                            favContacts.get(contactPosition).getNumber(),
                            contactSlot);
                    try {
                        Log.e("position", "Count position I=" + contactPosition);
                        selectedNumbers.add(favContacts.get(contactPosition).getNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onCancel();
            } else {
                mSubmitButton.setVisibility(View.GONE);
                mMultiAddPayment.setVisibility(View.GONE);
                // For a launch-time contact list, contactIndex moves to the next one-based entry
                // and a row is added while it stays within contactCount; the buttons stay hidden
                // until scheduleButtonUpdate runs onCancel.
                contactIndex++;
                if (contactCount >= contactIndex) {
                    addFavoritePayment(
                            favContacts.get(contactIndex - 1).getName(),
                            favContacts.get(contactIndex - 1).getNumber()
                    );
                }
            }
        } else {
            if (id == 1) {
                SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                        getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(id - 1)));
                // Row 1 has its inputs disabled once it reports done.
                if (fragment != null) fragment.disableInputs();
            }
            refreshSelectedNumbers();

            if (preFilledPayments != null) {
                // When listPosition has reached the list size, get throws
                // IndexOutOfBoundsException, which the catch prints, so no row is added and
                // listPosition stays put.
                if (preFilledPayments.size() > 0 && listPosition <= preFilledPayments.size()) {
                    try {
                        Log.e("position", "Count position I=" + listPosition);

                        // An empty amount picks the row builder without an amount; otherwise the
                        // amount is carried into the new row.
                        if (preFilledPayments.get(listPosition).getmAmount().equals("")) {
                            addPaymentWithPojo(
                                    preFilledPayments.get(listPosition),
                                    preFilledPayments.get(listPosition).getName(),
                                    preFilledPayments.get(listPosition).getmDestinationNumber()
                            );
                        } else {
                            addPaymentWithAmount(
                                    preFilledPayments.get(listPosition),
                                    preFilledPayments.get(listPosition).getName(),
                                    preFilledPayments.get(listPosition).getmDestinationNumber(),
                                    preFilledPayments.get(listPosition).getmAmount()
                            );
                        }

                        mSubmitButton.setVisibility(View.GONE);
                        mMultiAddPayment.setVisibility(View.GONE);
                        listPosition++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                addNextPaymentFragment();
                mSubmitButton.setVisibility(View.GONE);
                mMultiAddPayment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes both buttons from the rows: submit shows only when no row's amount is empty, and
     * add shows only when that holds with fewer than 5 rows. Example: 3 rows with one empty amount
     * hide both; 5 filled rows show submit and hide add.
     */
    @Override
    public void onCancel() {
        try {
            if (submitLocked) {
                mSubmitButton.setVisibility(View.GONE);
                mMultiAddPayment.setVisibility(View.GONE);
                return;
            }

            boolean allAmountsFilled = true;
            for (int i = 0; i < paymentLayouts.size(); i++) {
                // A row whose fragment is not yet attached comes back null from findFragmentByTag
                // and throws here; the catch absorbs it and the buttons keep their previous state.
                SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                        getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                if (fragment.isAmountEmpty()) {
                    allAmountsFilled = false;
                    break;
                }
            }

            mSubmitButton.setVisibility(allAmountsFilled ? View.VISIBLE : View.GONE);

            if (paymentLayouts.size() == 5) {
                mMultiAddPayment.setVisibility(View.GONE);
            } else if (allAmountsFilled) {
                mMultiAddPayment.setVisibility(View.VISIBLE);
            } else {
                mMultiAddPayment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id 0 hides both buttons; at five rows only the add button is hidden and submit keeps its
     * state; otherwise onCancel decides.
     */
    @Override
    public void onPositionChanged(int id) {
        if (id == 0) {
            mSubmitButton.setVisibility(View.GONE);
            mMultiAddPayment.setVisibility(View.GONE);
        } else if (paymentFragmentIds.size() >= 5) {
            mMultiAddPayment.setVisibility(View.GONE);
        } else {
            onCancel();
        }
    }

    /**
     * Clears what onPaymentReady gathered, so returning from the confirmation screen starts with
     * an empty list.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectedPayments.clear();
        pendingAdd = false;
    }

    /**
     * Resets paymentArgs to null, then either builds rows from a contact list under numberList or
     * loads the bundle, the MULTIPAYMENT pojo and the MULTIPAYMENT1 list. collectPayments calls it
     * again with addingPayment true, so the contact-list branch runs only from onCreate.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent == null) return;

        paymentArgs = null;

        // Case 1: Multiple contacts selected
        if (intent.hasExtra("numberList") && !addingPayment) {
            mSubmitButton.setVisibility(View.GONE);
            mMultiAddPayment.setVisibility(View.GONE);
            fromContactList = true;

            favContacts = (ArrayList<FavContact>) intent.getSerializableExtra("numberList");

            // More than five contacts shows a message and sets tooManyContacts, so its OK button
            // closes the screen; no row is added.
            if (favContacts.size() > 5) {
                tooManyContacts = true;
                showMessageDialog("You can not select more than 5 Number ");
            } else {
                contactCount = favContacts.size();
                hasContactList = true;

                // Only the first contact becomes a row here; the rest follow one at a time through
                // onFlagChanged as each row reports done.
                if (favContacts.size() >= contactIndex) {
                    addFavoritePayment(
                            favContacts.get(contactIndex - 1).getName(),
                            favContacts.get(contactIndex - 1).getNumber()
                    );
                }
            }
            // Returning skips the bundle read, so paymentArgs stays null and the add methods build
            // their own defaults; without this return, a missing bundle extra also leaves it null.
            return;
        }

        // Case 2: Single payment data
        paymentArgs = intent.getBundleExtra("bundle");
        if (intent.hasExtra("MULTIPAYMENT")) initialPayment = (MultiPaymentpojo) intent.getSerializableExtra("MULTIPAYMENT");

        if (intent.hasExtra("MULTIPAYMENT1")) {
            preFilledPayments = (ArrayList<MultiPaymentpojo>) intent.getSerializableExtra("MULTIPAYMENT1");
        }
    }

    /**
     * Checks each row in order, locks it, records its number and amount in paymentDetails and
     * selectedNumbers, and keeps a running balance in temBalance; if every row has a number, a new
     * row is appended. Example: walletbalance 10000 with rows of 2000 and 3000 saves 8000 after
     * the first row and 5000 after the second.
     */
    private void collectPayments() {
        try {
            readIntentExtras();
            clearFragmentValues();
            selectedNumbers.clear();
            boolean hasEmpty = false;

            for (int i = 0; i < paymentFragmentIds.size(); i++) {
                SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                        getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                // buildPaymentPojo runs twice per row; a null result ends the method with no row
                // added.
                if (fragment.buildPaymentPojo() == null) return;
                MultiPaymentpojo pojo = fragment.buildPaymentPojo();

                Log.e("MULTIPAYMENT", "obj.getmDestinationNumber()=" + pojo.getmDestinationNumber());

                // The first row without a number stops the scan, so no row is added and later rows
                // stay unlocked.
                if (pojo.getmDestinationNumber().equals("")) {
                    hasEmpty = true;
                    break;
                }

                fragment.disableInputs();
                int fragId = fragment.getId();

                // Keyed by the fragment's container id, which equals the layout id held in
                // paymentFragmentIds.
                paymentDetails.put(fragment.getId(),
                        new PhoneContact(pojo.getmDestinationNumber(), pojo.getmAmount()));
                selectedNumbers.add(pojo.getMobileNumberwithoutCountry());

                // Row 0 subtracts from the wallet balance; each later row subtracts from the
                // remainder saved for the row before it.
                if (i == 0) {
                    updateTempBalance(pojo.getmAmount(),
                            AppPreferences.getInstance().getString("walletbalance", ""));
                } else {
                    updateTempBalance(pojo.getmAmount(),
                            AppPreferences.getInstance().getString("temBalance", ""));
                }
            }

            // Another row is added only when every existing row has a number
            boolean addMorePayment = !hasEmpty && paymentFragmentIds.size() > 0;

            Log.e("MULTIPAYMENT", "isAddMorePayment=" + addMorePayment);

            if (addMorePayment) {
                addNextPaymentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds selectedNumbers from the rows that have a destination, stopping at the first row
     * whose pojo is null so later rows are left out.
     */
    private void refreshSelectedNumbers() {
        try {
            Log.e("MULTIPAYMENT", "getListFnumber");
            selectedNumbers.clear();

            for (int i = 0; i < paymentLayouts.size(); i++) {
                SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                        getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                if (fragment.buildPaymentPojo() == null) return;
                MultiPaymentpojo pojo = fragment.buildPaymentPojo();

                if (!pojo.getmDestinationNumber().equals("")) {
                    selectedNumbers.add(pojo.getMobileNumberwithoutCountry());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button message dialog; a message containing personal_account_text hides the
     * button and uses the alternate background, leaving cancel by back as the way out since the
     * dialog is cancelable.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);

        CustomTextView messageTv = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ((CustomTextView) dialog.findViewById(R.id.tv_title)).setVisibility(View.GONE);

        CustomButton okBtn = (CustomButton) dialog.findViewById(R.id.tv_ok);
        ((CustomButton) dialog.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        messageTv.setText(message);
        messageTv.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        dialog.setCancelable(true);

        if (message.contains(getString(R.string.personal_account_text))) {
            okBtn.setVisibility(View.GONE);
            messageTv.setTextColor(getResources().getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After an over-long contact list no rows exist, so dismissing the message also
                // closes the screen.
                if (tooManyContacts) {
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Clears focus from each row's mobile field; an unattached row throws here, and the caller's
     * catch ends collectPayments.
     */
    private void clearFragmentValues() {
        for (int i = 0; i < paymentLayouts.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
            fragment.clearMobileFocus();
        }
    }

    /**
     * Writes the chosen contact into every row that is not locked, not only the focused one, then
     * rewires the focus chain.
     */
    @Override
    public void onMenuItemSelected(String name, String number) {
        Log.e("Contact", name + " = Number=" + number + " Mposition=" + focusedPosition);

        for (int i = 0; i < paymentLayouts.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
            if (!fragment.isLocked()) {
                fragment.setPhoneNumber(name, number);
            }
        }
        updateFocusChain();
    }

    /**
     * Puts a contact into the existing row at the computed index when that row's amount section is
     * hidden, otherwise appends a new favourite row. Example: with 3 rows and focusedPosition 0,
     * position 2 is above the focus and within the count, so the index becomes 4; get(4) throws,
     * the catch clears the target, and a new row is added.
     */
    private void addContactPayment(String name, String number, int position) {
        Log.e("Contact", name + " = Number=" + number + " Mposition=" + focusedPosition + position);

        SendMoneyMultiPayment targetFragment = null;

        try {
            int actualPosition;
            if (position > focusedPosition && position <= paymentFragmentIds.size()) {
                actualPosition = paymentFragmentIds.size() + 1;
            } else {
                actualPosition = position;
            }

            SendMoneyMultiPayment existingFragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(actualPosition)));

            // A row whose amount section is visible is not overwritten; the contact goes to a new
            // row instead.
            if (existingFragment.amountLayout.getVisibility() != View.VISIBLE) {
                targetFragment = existingFragment;
            }
        } catch (Exception e) {
            targetFragment = null;
        }

        if (targetFragment != null) {
            if (favoriteMode) {
                targetFragment.setPhoneNumberWithName(name, number);
            } else {
                targetFragment.setPhoneNumber(name, number);
            }
        } else {
            addFavoritePayment(name, number);
        }

        updateFocusChain();
    }

    /**
     * Draws ids from 5 to 104 until one is not already a key of paymentLayouts; with at most five
     * rows, at least 95 of the 100 values are free on each draw.
     */
    private int generateLayoutId() {
        int id;
        do {
            id = new Random().nextInt(100) + 5;
        } while (paymentLayouts.containsKey(id));
        return id;
    }

    /**
     * Removes the first entry equal to id from freeSlotIds; an id not in the list leaves it
     * unchanged. The Integer from get is unboxed, so the comparison is by value.
     */
    private void releaseSlotId(int id) {
        for (int i = 0; i < freeSlotIds.size(); i++) {
            if (freeSlotIds.get(i) == id) {
                freeSlotIds.remove(i);
                break;
            }
        }
    }

    /**
     * Handles three sources: the favourites list under 10003, the QR scanner under 121 with result
     * 111, and the phone contact picker under 1002.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Multipayment", "resultCode" + requestCode);

        if (requestCode == 10003 && data != null) {
            if (data.hasExtra("name")) {
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                onMenuItemSelected(name, number);
                Log.e("Multipayment_nu", name + "Number" + number);
            } else if (data.hasExtra("numberList")) {
                contactPosition = 0;
                contactSlot = 1;
                replaceMode = true;
                favContacts = (ArrayList<FavContact>) data.getSerializableExtra("numberList");

                int totalCount = favContacts.size() + paymentLayouts.size() - 1;
                Log.e("NumberCount", "Count is" + totalCount);
                Log.e("NumberCount", "Position" + focusedPosition);

                if (totalCount > 5) {
                    showMessageDialog("You can not select more than 5 Number ");
                } else {
                    // favoriteMode makes each finished row in onFlagChanged pull in the next
                    // favourite, so only the first one is placed here.
                    favoriteMode = true;
                    if (favContacts.size() >= contactPosition) {
                        selectedNumbers.add(favContacts.get(contactPosition).getNumber());
                        contactSlot = focusedPosition;
                        addContactPayment(
                                favContacts.get(contactPosition).getName(),
                                favContacts.get(contactPosition).getNumber(),
                                contactSlot
                        );
                    }
                }
            }
            updateFocusChain();
        }

        Log.e("QRCode", "requestCode=" + requestCode + "resultCode="
                + resultCode + "resultCode=" + resultCode);
        Log.e("Multipayment", "requestCode=" + requestCode + "resultCode="
                + resultCode + "resultCode=" + resultCode);

        if (requestCode == 121 && resultCode == 111) {
            Log.e("Multipayment", "requestCode=" + requestCode + "resultCode="
                    + resultCode + "resultCode=" + resultCode + " Data"
                    + data.getStringExtra(AppConstants2.ScanCode));

            if (data.hasExtra(AppConstants2.ScanCode)) {
                String qrText = data.getStringExtra(AppConstants2.ScanCode);
                // Scanned text goes to QrPaymentValidator with validationRequestCode; the outcome
                // returns through errorInValidation or successValidation.
                new QrPaymentValidator(this, this).processScanText(validationRequestCode, qrText);
            } else if (data.hasExtra(AppConstants2.MultiPaymentFromGalleryScan)) {
                // A gallery scan arrives already parsed as TransactionDetails; it is kept in
                // qrContact and only logged here.
                qrContact = (TransactionDetails) data.getSerializableExtra(
                        AppConstants2.MultiPaymentFromGalleryScan);
                Log.e("MULTIPAYMENT ", " name= " + qrContact.getProvider() + " number= "
                        + qrContact.getReference() + " amount= "
                        + qrContact.getTitle().replaceAll(",", ""));
            }
        }

        // Handle contact picker from phone contacts
        if (requestCode == 1002 && data != null) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("no");
            // Spaces and parentheses are stripped, so a formatted number such as (09) 123 456
            // becomes 09123456 before it is written into the rows.
            number = number.replace(" ", "");

            if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                number = number.replace(")", "");
                number = number.replace("(", "");
                number = number.replace(" ", "");
            }
            onMenuItemSelected(name, number);
        }
    }

    /**
     * Opens the picker on the focused row, passing the row count; when that row's amount section
     * is hidden it is left out, so 3 rows with such a focused row pass 2. The count is kept in
     * lastPaymentCount for handleContactIntent's limit check.
     */
    @Override
    public void contact(int position) {
        SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(focusedPosition)));
        if (fragment == null) return;

        if (fragment.amountLayout.getVisibility() == View.VISIBLE) {
            lastPaymentCount = paymentLayouts.size();
            fragment.openPickerOption(position, paymentLayouts.size());
        } else {
            lastPaymentCount = paymentLayouts.size() - 1;
            fragment.openPickerOption(position, paymentLayouts.size() - 1);
        }
    }

    /**
     * Only QR requests made with validationRequestCode show the error toast; other codes are
     * ignored.
     */
    @Override
    public void errorInValidation(int requestCode, int errorCode) {
        if (requestCode == validationRequestCode) {
            AppUtils2.showCenterToast((Context) this, getResources().getString(R.string.qrcode_error));
        }
    }

    /**
     * Clears SCAN_PAY_DETAILS and fills the focused row with the scanned number, name, promotion
     * text and amount with grouping commas removed, so 1,500 becomes 1500; no row is changed if
     * the focused row's fragment cannot be found.
     */
    @Override
    public void successValidation(int requestCode, String number, String amount, String name,
                                   String transId, String merchId, String promoDesc,
                                   Boolean promoAvailable) {
        Log.e("MULTIPAYMENT", "QRCODE  successValidation");
        AppPreferences.getInstance().save("SCAN_PAY_DETAILS", (Object) "");
        Log.e("MULTIPAYMENT ", "name= " + number + " amount= "
                + amount.replaceAll(",", "") + " Number :" + name);

        Log.e("Contact", number + " = Number=" + name + " Mposition=" + focusedPosition);

        SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(focusedPosition)));
        if (fragment == null) return;

        fragment.setPromotionDetails(number, name, "", "", promoDesc,
                amount.replaceAll(",", ""));
    }

    /**
     * The raw scan result is only logged; no row is changed.
     */
    @Override
    public void successValidation(int requestCode, Result result) {
        Log.e("MULTIPAYMENT", "QRCODE  successValidation");
        Log.e("MULTIPAYMENT ", " result= " + result);
    }

    /**
     * Builds a fresh indeterminate dialog on each call and shows it with the text Loading...,
     * which replaces the loading_msg string passed to the constructor.
     */
    public void showLoading() {
        loadingDialog = new MessageProgressDialog(this,
                getResources().getString(R.string.loading_msg), 0);

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Makes each row redraw its microphone icon after the voice preference changes.
     */
    private void refreshVoiceMode() {
        for (int i = 0; i < paymentLayouts.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
            fragment.refreshVoiceIcon();
        }
    }

    /**
     * Shows a popup at the toolbar's top end with the current voice setting; flipping the switch
     * saves the voice preference, updates every row's icon and closes the popup.
     */
    private void showVoiceToggle() {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.multiple_payment_voice_onoff, null);

        voicePopup = new PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final CustomTextView voiceText = (CustomTextView)
                popupView.findViewById(R.id.multiplepayment_voice_enable_text);
        final ImageView voiceIcon = (ImageView)
                popupView.findViewById(R.id.multiplepayment_voice_enable_image);
        SwitchButton voiceSwitch = (SwitchButton)
                popupView.findViewById(R.id.multiplepayment_voice_enable_switch);

        if (AppPreferences.getInstance().getBoolean("voice", false)) {
            voiceText.setText(getResources().getString(R.string.multiplepayment_mic_on));
            voiceIcon.setBackgroundResource(R.drawable.ic_mic_icon);
            voiceSwitch.setChecked(true);
        } else {
            voiceText.setText(getResources().getString(R.string.multiplepayment_mic_off));
            voiceIcon.setBackgroundResource(R.drawable.ic_mic_desable);
            voiceSwitch.setChecked(false);
        }

        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    voiceIcon.setBackgroundResource(R.drawable.ic_mic_icon);
                    voiceText.setText(getResources().getString(R.string.multiplepayment_mic_on));
                    AppPreferences.getInstance().save("voice", true);
                } else {
                    voiceIcon.setBackgroundResource(R.drawable.ic_mic_desable);
                    voiceText.setText(getResources().getString(R.string.multiplepayment_mic_off));
                    AppPreferences.getInstance().save("voice", false);
                }
                refreshVoiceMode();
                voicePopup.dismiss();
            }
        });

        voicePopup.setOutsideTouchable(true);

        // Display size and density are read only for the log line; the popup's place comes from
        // the fixed offset of 50 pixels.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = getResources().getDisplayMetrics().density;
        float heightDp = metrics.heightPixels / density;
        int width = metrics.widthPixels;

        Log.e("width", "te" + density + heightDp);
        voicePopup.showAtLocation(mToolbar, Gravity.TOP | Gravity.END, 0, 50);
    }

    /**
     * Favourite lists picked from a row's own picker arrive here and follow the same path as
     * onActivityResult's list branch.
     */
    @Override
    public void onIntentResult(Intent data) {
        handleContactIntent(data);
    }

    @Override
    public void onVoiceToggled() {
        refreshVoiceMode();
    }

    /**
     * Saves balance minus amount as a plain decimal string; BigDecimal throws
     * NumberFormatException on empty text or grouping commas, which the caller's catch turns into
     * the end of its loop.
     */
    private void updateTempBalance(String amount, String balance) {
        BigDecimal newBalance = new BigDecimal(balance).subtract(new BigDecimal(amount));
        AppPreferences.getInstance().save("temBalance", (Object) newBalance.toString());
    }

    /**
     * On code 200, replaces the local favcontact table with the JSON list from the response; then,
     * whatever the code, opens FavListActivity for 10003 if the store holds any contacts, or shows
     * a toast when it holds none.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        hideLoading();

        CommomResponse resp = (CommomResponse) response;
        if (resp.getCode().equals("200")) {
            String dataString = resp.getData();
            ArrayList<FavContact> contactList = new ArrayList<>();

            // TypeToken keeps the generic type List<FavContact>, which Gson needs to build
            // FavContact objects rather than plain maps.
            Type listType = new TypeToken<List<FavContact>>(){}.getType();
            contactList = new Gson().fromJson(dataString, listType);

            Log.e("Fav", contactList.size() + "Contact size is");

            DbHelper.getInstance().clearTable("favcontact");

            for (int i = 0; i < contactList.size(); i++) {
                FavouriteStore.getInstance(this).saveContact(contactList.get(i));
            }
        }

        if (FavouriteStore.getInstance(this).getAllContacts().size() > 0) {
            Intent intent = new Intent(this, FavListActivity.class);
            intent.putExtra("MultiPayment1", "1");
            startActivityForResult(intent, 10003);
        } else {
            Toast.makeText(this, "No Fav. number present", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
    }

    @Override
    public void requestInternetIssue(int requestCode) {
    }

    /**
     * After 500 ms, detaches the old watchers and walks the rows: rows whose amount section is
     * gone are unlocked, and among the others the first with an empty amount becomes active, gets
     * its inputs enabled and focus, while the rest are disabled. Each such row is then linked to
     * its neighbour through the amount watchers.
     */
    public void updateFocusChain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    removeLinkedWatchers();
                    int activeIndex = -1;

                    for (int i = 0; i < paymentFragmentIds.size(); i++) {
                        SendMoneyMultiPayment activeFragment = (SendMoneyMultiPayment)
                                getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
                        // For the last row the tag becomes the string null, which no row uses
                        // because tags are numeric ids, so nextFragment is null.
                        SendMoneyMultiPayment nextFragment = (SendMoneyMultiPayment)
                                getSupportFragmentManager().findFragmentByTag(
                                        (i + 1 < paymentFragmentIds.size()
                                                ? paymentFragmentIds.get(i + 1)
                                                : null) + "");

                        if (activeFragment.amountLayout.getVisibility() == View.GONE) {
                            activeFragment.setLocked(false);
                        } else {
                            if (activeFragment.amountField.getText().toString().trim().length() == 0
                                    && activeIndex == -1) {
                                activeIndex = i;
                            }

                            try {
                                // With exactly one prefilled payment, an unlocked row that already
                                // has an amount moves the active index to 1; a null
                                // preFilledPayments throws, and the empty catch skips this step.
                                if (activeFragment.amountField.getText().toString().trim().length() > 0
                                        && preFilledPayments.size() == 1
                                        && !activeFragment.isLocked()) {
                                    activeIndex = 1;
                                }
                            } catch (Exception e) {
                                // Ignore - preFilledPayments might be null
                            }

                            if (i == activeIndex) {
                                activeFragment.enableInputs();
                                if (activeFragment.amountField.getText().toString().trim().length() > 0) {
                                    activeFragment.showAmountClear();
                                } else {
                                    activeFragment.hideAmountClear();
                                }
                                activeFragment.amountField.requestFocus();
                            } else {
                                activeFragment.disableInputs();
                            }

                            SendMoneyMultiPayment previousFragment;
                            // A row before the last is linked to the row after it; the last row is
                            // linked from the row before it.
                            if (nextFragment == null) {
                                // Last row: link it with the row before it
                                previousFragment = (SendMoneyMultiPayment)
                                        getSupportFragmentManager().findFragmentByTag(
                                                String.valueOf(paymentFragmentIds.get(i - 1)));
                            } else {
                                previousFragment = activeFragment;
                                activeFragment = nextFragment;
                            }

                            linkTextWatchers(previousFragment, activeFragment);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Attaches two watchers: one on current's amount that unlocks next's amount when current holds
     * a positive amount and locks it otherwise, and one on next's amount that locks current once
     * next has any text. Both go into linkedWatchers so the next updateFocusChain pass can detach
     * them before adding new ones.
     */
    void linkTextWatchers(SendMoneyMultiPayment current, SendMoneyMultiPayment next) {
        AmountTextWatcher amountWatcher = new AmountTextWatcher(current, next);
        current.amountField.addTextChangedListener(amountWatcher);
        linkedWatchers.put(amountWatcher, current);
        // With no next row only the first watcher is added, and its null target makes it do
        // nothing.
        if (next == null) return;
        PaymentSyncWatcher syncWatcher = new PaymentSyncWatcher(current, next);
        next.amountField.addTextChangedListener(syncWatcher);
        linkedWatchers.put(syncWatcher, next);
    }

    /**
     * Each watcher is removed from the field it was added to, found as its map value, so repeated
     * passes do not stack watchers on the same field.
     */
    private void removeLinkedWatchers() {
        for (Map.Entry<TextWatcher, SendMoneyMultiPayment> entry : linkedWatchers.entrySet()) {
            entry.getValue().amountField.removeTextChangedListener(entry.getKey());
        }
        linkedWatchers.clear();
    }

    /**
     * Defers onCancel by 1800 ms so it runs after the already-posted fragment transaction rather
     * than before it.
     */
    private void scheduleButtonUpdate() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCancel();
            }
        }, 1800);
    }

    /**
     * Same favourite-list handling as onActivityResult's 10003 branch, but the limit counts
     * lastPaymentCount saved by contact(), falling back to the current row count when it is 0.
     * Example: lastPaymentCount 2 with 4 contacts gives 6, over five, so only the message shows.
     */
    private void handleContactIntent(Intent data) {
        if (data.hasExtra("numberList")) {
            contactPosition = 0;
            contactSlot = 1;
            replaceMode = true;

            favContacts = (ArrayList<FavContact>) data.getSerializableExtra("numberList");

            if (lastPaymentCount == 0) {
                lastPaymentCount = paymentLayouts.size();
            }

            int totalCount = favContacts.size() + lastPaymentCount;
            Log.e("NumberCount", "Count is" + totalCount);
            Log.e("NumberCount", "Position" + focusedPosition);

            if (totalCount > 5) {
                showMessageDialog("You can not select more than 5 Number ");
            } else {
                favoriteMode = true;
                if (favContacts.size() >= contactPosition) {
                    selectedNumbers.add(favContacts.get(contactPosition).getNumber());
                    contactSlot = focusedPosition;
                    addContactPayment(
                            favContacts.get(contactPosition).getName(),
                            favContacts.get(contactPosition).getNumber(),
                            contactSlot
                    );
                }
            }
            updateFocusChain();
        }
    }

    /**
     * Empties paymentDetails, which the rows received under SAMENUMBER.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paymentDetails != null) {
            paymentDetails.clear();
        }
    }

    /**
     * Sums the rows' amounts with commas removed, skipping empty fields and rows not found, and
     * returns the double as text. Example: 1,500 and 250 give 1750.0. A non-numeric amount throws
     * NumberFormatException to the caller.
     */
    public String getTotalAmount() {
        double total = 0.0;
        for (int i = 0; i < paymentFragmentIds.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));
            if (fragment != null && !fragment.amountField.getText().toString().trim().isEmpty()) {
                total += Double.parseDouble(
                        fragment.amountField.getText().toString().trim().replace(",", ""));
            }
        }
        return Double.toString(total);
    }

    /**
     * Returns true when two rows share the same trimmed mobile text and parsed amount. Example:
     * 0912 with 1,000 and 0912 with 1000 both give the key 0912_1000.0, so the second is a repeat.
     * Rows with empty amounts are skipped, and unparseable amounts count as 0.0.
     */
    boolean hasDuplicatePayment() {
        Map<String, Double> seenPayments = new HashMap<>();

        for (int i = 0; i < paymentFragmentIds.size(); i++) {
            SendMoneyMultiPayment fragment = (SendMoneyMultiPayment)
                    getSupportFragmentManager().findFragmentByTag(String.valueOf(paymentFragmentIds.get(i)));

            if (fragment != null) {
                String number = fragment.mobileField.getText().toString().trim();
                String amountStr = fragment.amountField.getText().toString().trim().replace(",", "");

                if (!amountStr.trim().isEmpty()) {
                    if (seenPayments.containsKey(number + "_" + parseAmount(amountStr))) {
                        if (seenPayments.get(number + "_" + parseAmount(amountStr))
                                == parseAmount(amountStr)) {
                            return true;
                        }
                    } else {
                        seenPayments.put(number + "_" + parseAmount(amountStr),
                                parseAmount(amountStr));
                    }
                }
            }
        }
        return false;
    }

    /**
     * Falls back to 0 for any text that Double.parseDouble rejects, including empty text.
     */
    double parseAmount(String amount) {
        double value = 0;
        try {
            value = Double.parseDouble(amount);
        } catch (Exception e) {
            // Ignore
        }
        return value;
    }

    /**
     * Any touch anywhere closes the voice popup before the event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (voicePopup != null && voicePopup.isShowing()) {
            voicePopup.dismiss();
        }
        return super.dispatchTouchEvent(event);
    }

    // === INNER CLASSES ===

    class PaymentSyncWatcher implements TextWatcher {
        /**
         * Held on the later row's amount field; once that field has any text, the earlier row's
         * amount field and inputs are locked, and clearing the text does not unlock them.
         */
        SendMoneyMultiPayment previous;
        SendMoneyMultiPayment next;

        PaymentSyncWatcher(SendMoneyMultiPayment p, SendMoneyMultiPayment n) {
            previous = p;
            next = n;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (previous != null && s.toString().trim().length() > 0) {
                previous.amountField.setEnabled(false);
                previous.amountField.setFocusable(false);
                previous.amountField.setFocusableInTouchMode(false);
                previous.disableInputs();
            }
        }
    }

    /**
     * Held on a row's own amount field; the field named previous receives the row after it from
     * linkTextWatchers. A positive amount unlocks that row, while empty, zero or unparseable text
     * locks it.
     */
    class AmountTextWatcher implements TextWatcher {
        SendMoneyMultiPayment current;
        SendMoneyMultiPayment previous;

        AmountTextWatcher(SendMoneyMultiPayment curr, SendMoneyMultiPayment prev) {
            current = curr;
            previous = prev;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (previous != null) {
                double amountValue = 0.0;
                try {
                    // NumberFormat uses the device locale's grouping, so in an English locale
                    // 1,500 parses to 1500; text with no leading number throws and leaves the
                    // value at 0.
                    Number parsedNumber = NumberFormat.getNumberInstance().parse(s.toString());
                    if (parsedNumber != null) {
                        amountValue = Double.parseDouble(parsedNumber.toString());
                    } else {
                        amountValue = Double.parseDouble(s.toString());
                    }
                } catch (Exception e) {
                    // Ignore
                }

                // Example: 0 or 0.00 gives amountValue 0, so the following row stays locked.
                if (s.toString().trim().length() > 0 && amountValue > 0) {
                    previous.amountField.setEnabled(true);
                    previous.amountField.setFocusable(true);
                    previous.amountField.setFocusableInTouchMode(true);
                    previous.enableInputs();
                } else {
                    previous.amountField.setEnabled(false);
                    previous.amountField.setFocusable(false);
                    previous.amountField.setFocusableInTouchMode(false);
                    previous.disableInputs();
                }
            }
        }
    }

    private void doNothing() {
    }
}
