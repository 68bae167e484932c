/*
 * Hosts the request-money screens in one container view and routes between them: fragments pushed
 * onto the back stack call back into this activity through listener interfaces, and it decides
 * what to add, pop or update next. Server calls go through a lazily created NetworkRequestSender
 * whose replies return to requestSuccess, requestFailure or requestInternetIssue under an int code
 * that selects the handling. Confirmed actions pass through a CommonDialogs dialog and a login
 * screen started by ScreenHelper, then continue in onActivityResult. Paying a request chains agent
 * info, fee limits and a merchant lookup, carrying its data in paymentIntent. Start-up work waits
 * for the required permissions.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.New_Topup_Confirmation;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.contacts.ContactsHomeView;
import com.melvivia.digitalkyats.ui.contacts.EditContactsView;
import com.melvivia.digitalkyats.ui.request_money.Menu.ContextMenuDialogFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.MyQRDetailed;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.ScanUserInfoFragment;
import com.melvivia.digitalkyats.ui.request_money.ReceiverRequest.RequestMoneyReceiverView;
import com.melvivia.digitalkyats.ui.request_money.Request.RequestMoneyRequestMain;
import com.melvivia.digitalkyats.ui.request_money.Request.TimePickerFragment;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.AttachmentPreview;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerFilter;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyDrawerSort;
import com.melvivia.digitalkyats.ui.request_money.StatusRequest.RequestMoneyStatus;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.nispok.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.zxing.Result;
import garteto.DualClickListener;
import garteto.DialogRequest;
import garteto.ValueHolder;
import garteto.TransactionDetails;
import garteto.ContactsRepository;
import garteto.PermissionHelper;
import garteto.PermissionCallback;
import garteto.PermissionManager;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.PhoneNumberHelper;
import garteto.OnContactActionListener;
import garteto.AppConstants;
import garteto.ScreenHelper;
import garteto.PaymentScreenListener;
import garteto.RequestMoneyListener;
import garteto.RequestMoneyAction;
import garteto.QrPaymentValidator;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.AnalyticsLogger;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks from fragments and helpers act on the fragment found in R.id.container, and only when
 * it has the expected type, so a callback that arrives while another fragment is on top changes
 * nothing there.
 */
public class RequestMoney extends AppCompatActivity implements DrawerLayout.DrawerListener, ScanUserInfoFragment.OnFragmentInteractionListener, MaterialSearchView.QueryTextListener, DualClickListener, PermissionCallback, RequestCallback, PhoneNumberHelper.PhoneNumberCallback, OnContactActionListener, PaymentScreenListener, RequestMoneyListener, QrPaymentValidator.ValidationListener {
    private CustomTextView toolbarTitle;
    private MaterialSearchView searchView;
    /**
     * Extras for paying an approved request, built in onSecondClickListener and stored by
     * onPaymentResult. Later steps read it after a login round trip: destination_old and amount
     * for the agent-info and fee calls, destination for the merchant lookup, and the rest in
     * openFeeCalculation. It is null until onPaymentResult runs.
     */
    private Intent paymentIntent;
    private PermissionHelper permissionHelper;
    private FragmentManager fragmentManager;
    /**
     * Readable form of the picked day (weekday, then dd-MMM-yyyy), set by onDateSelected and
     * joined with the time in onTimeSelected to label the form.
     */
    private String displayDate;
    /**
     * Fee and limit reply taken from code 24 in requestSuccess; openFeeCalculation hands it on
     * under the "sclass" extra.
     */
    private FeeLimitKickbackDto feeLimitDto;
    /**
     * Tag of the last date picker, reused to reopen the time picker when a past time is chosen.
     */
    private String pickerTag = "";
    private PhoneNumberHelper phoneNumberHelper;
    /**
     * Held so that closeSearchView type 2 can dismiss them; both are shown non-cancelable in
     * openFilterView and openSortView.
     */
    DialogFragment filterDialog;
    DialogFragment sortDialog;
    /**
     * Set when a filter or sort panel is opened on purpose. onDrawerOpened consumes it when
     * RequestMoneyStatus is on top; a drawer opening without it is closed again.
     */
    private boolean drawerOpenPending = false;
    private ContextMenuDialogFragment contextMenu;
    /**
     * Position handed to checkOkAccount, read back when the 6600 reply or failure arrives to tell
     * the request form which page to refresh.
     */
    private int checkedPosition;
    /**
     * These menu flags, with showExtraMenu below, are always changed together with a call to
     * invalidateOptionsMenu, by the QR scan and my-QR callbacks and by resetRequestState.
     */
    private boolean showEditMenu = false;
    private boolean showScanMenu = true;
    /**
     * Starts as MM/dd/yyyy from onDateSelected; onTimeSelected appends the time as hh:mm a, and
     * that combined value is what the form receives.
     */
    private String selectedDate;
    /**
     * Created on first use in several methods with this activity as callback, so its replies end
     * in requestSuccess, requestFailure or requestInternetIssue.
     */
    private NetworkRequestSender apiRequester;
    private DrawerLayout drawerLayout;
    /**
     * Scan-type tag that requestMoneyScanOwnQRCode passes to QrPaymentValidator; galleryScanType
     * below is 1 and is used for picked images and the gallery redirect. errorInValidation
     * compares against both.
     */
    private int ownQrScanType = 2;
    private long lastClickTime = 0L;
    private boolean navigatedFromList = false;
    private boolean showExtraMenu = false;
    /**
     * Guards callContacts against a second tap stacking another contacts screen;
     * resetContactsPicker sets it back to true.
     */
    private boolean contactsEnabled = true;
    /**
     * Amount from a scanned QR code with commas removed; openRequestMain passes it to the form
     * under AmountKey, and callContacts clears it so a contact pick starts with no amount.
     */
    private String requestAmount = "";
    private int galleryScanType = 1;

    /**
     * Refreshes request data when the request-money broadcast arrives. Registered in
     * registerNotificationReceiver and unregistered in onDestroy.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        private final Handler handler;

        public NotificationReceiver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh runs 2000 ms after the broadcast, posted to the handler created in
            // registerNotificationReceiver.
            this.handler.postDelayed(() -> this.refreshRequests(), 2000L);
        }

        private void refreshRequests() {
            // Nothing is refreshed while the app's process is not in the foreground; that
            // broadcast is dropped, not queued.
            if (RequestMoney.this.isActivityForeground(RequestMoney.this.getApplicationContext())) {
                Fragment fragment = RequestMoney.this.getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof RequestMoneyStatus) {
                    ((RequestMoneyStatus) fragment).setupAdapter();
                }

                // On the request form both badge lists are fetched again; the replies arrive as
                // codes 222 and 333 in requestSuccess, which hand the parsed lists to the form as
                // index 0 and 1.
                if (RequestMoney.this.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RequestMoneyRequestMain) {
                    RequestMoney.this.showLoading();
                    RequestMoney.this.refreshBadges(Boolean.valueOf(true), 222);
                    RequestMoney.this.refreshBadges(Boolean.valueOf(false), 333);
                }
            }
        }
    }

    private static TransactionDetails2 selectedRequest;
    /**
     * Request being topped up, set when a RECHARGE confirmation is accepted and read by
     * openTopUpConfirmation once onActivityResult sees requestCodeE2.
     */
    private TransactionDetails2 topUpRequest;
    /**
     * Stays null until startMainFlow runs, so onDestroy unregisters only a receiver that was
     * registered.
     */
    private NotificationReceiver notificationReceiver;
    /**
     * Kept so showPermissionRationale does not stack a second dialog, since onCreate, onResume and
     * the permission callbacks may all call it.
     */
    private androidx.appcompat.app.AlertDialog rationaleDialog;

    /**
     * The permission helper exists before any permission dialog can appear, and the toolbar and
     * search view are bound before anything opens a fragment. If a required permission is missing,
     * only the rationale is shown here and startMainFlow waits for onPermissionGranted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissionHelper = PermissionHelper.create(this);
        setContentView(R.layout.request_money_layout);
        // OTP_Flag is reset on entry; onActivityResult resets it again after each returned result.
        AppPreferences.getInstance().put("OTP_Flag", false);
        this.fragmentManager = getSupportFragmentManager();
        setupToolbar();
        setupSearchView();
        // isBusy true lets the rationale be shown here and in onResume; onPermissionReallyDeclined
        // sets it false to stop that.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        if (!PermissionManager.getInstance().checkPermissions(ApiUrls.requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionRationale();
            }
        } else {
            startMainFlow();
        }
    }

    /**
     * Runs once permissions are known to be granted, from onCreate or onPermissionGranted; intent
     * redirects are handled before the broadcast receiver is registered.
     */
    private void startMainFlow() {
        handleIntentExtras();
        registerNotificationReceiver();
    }

    /**
     * Chooses the first screen from the int extra ValidateRedirection compared with
     * RequestMoneyAction ordinals. A missing extra reads as 0 and so matches the action whose
     * ordinal is 0; a value matching none of the listed actions does nothing.
     */
    private void handleIntentExtras() {
        if (getIntent() != null) {
            // Both of these actions open an empty request form with +95 and no number.
            if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.DO_NOT_VALIDATE_MOBILE_NUMBER.ordinal()) {
                this.requestMoneyScanNumberCode("");
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.VALIDATE_MOBILE_NUMBER_FROM_SCANNER.ordinal()) {
                this.requestMoneyScanNumberCode("");
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.VALIDATE_MOBILE_NUMBER_FROM_GALLERY_SCANNER.ordinal()) {
                // The gallery path replays a finished scan: name, amount, number, promotion values
                // and comment come from extras and go through successValidation with scan type 1,
                // the same route as an image picked inside this activity.
                this.successValidation(1, this.getIntent().getStringExtra(AppConstants.NameKey), this.getIntent().getStringExtra(AppConstants.AmountKey), this.getIntent().getStringExtra(AppConstants.NumberKey), this.getIntent().getStringExtra("after_promotion"), this.getIntent().getStringExtra("before_promotion"), this.getIntent().getStringExtra(AppConstants.CommentKey), Boolean.valueOf(false));
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.VALIDATE_MOBILE_NUMBER_FROM_CONTACT.ordinal()) {
                // A contact pick has its number cleaned and looked up before the form opens.
                this.lookupMobileNumber(this.getIntent().getStringExtra(AppConstants.NameKey), this.getIntent().getStringExtra(AppConstants.NumberKey));
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.ALL_SENT_REQUEST.ordinal()) {
                // Pages 2, 3 and 4 of openStatusPage are the sent, received and blocked lists.
                this.openStatusPage(2);
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.ALL_RECEIVED_REQUEST.ordinal()) {
                this.openStatusPage(3);
            } else if (this.getIntent().getIntExtra(AppConstants.ValidateRedirection, 0) == RequestMoneyAction.ALL_REQUEST_BLOCK_USER.ordinal()) {
                this.openStatusPage(4);
            }
        }
    }

    /**
     * Explains the missing permissions in a dialog built by PermissionManager, listing the names
     * returned by PermissionHelper.filterAvailable one per line. Returns at once if the previous
     * rationale dialog is still showing.
     */
    private void showPermissionRationale() {
        if (this.rationaleDialog != null && this.rationaleDialog.isShowing()) {
            return;
        }
        String[] missingPerms = PermissionHelper.filterAvailable(this, ApiUrls.requiredPermissions);
        StringBuilder sb = new StringBuilder(missingPerms.length);
        if (missingPerms.length > 0) {
            for (String s : missingPerms) {
                sb.append(s).append("\n");
            }
        }
        androidx.appcompat.app.AlertDialog adb1 = PermissionManager.getInstance().createExplanationDialog(missingPerms, sb.toString(), this, this.permissionHelper);
        this.rationaleDialog = adb1;
        // The dialog cannot be dismissed by tapping outside, so only its own buttons decide what
        // happens next.
        adb1.setCanceledOnTouchOutside(false);
        if (!adb1.isShowing()) {
            adb1.show();
        }
    }

    private void setupSearchView() {
        this.searchView = findViewById(R.id.search_view);
        this.searchView.setVoiceSearch(true);
        this.searchView.setEditTextHind(getString(R.string.search));
        this.searchView.setOnQueryTextListener(this);
    }

    private void setupToolbar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.navigationBarHome));
        }
        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setOnClickListener(this::onToolbarClicked);
        this.toolbarTitle = findViewById(R.id.toolbar_title_text);
        // The built-in title is blanked and the custom toolbar_title_text view shows the title
        // instead; methods that push fragments change that view's text.
        toolbar.setTitle("");
        this.findViewById(R.id.toolbar_title_text).setVisibility(View.VISIBLE);
        this.findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        this.toolbarTitle.setText(getString(R.string.request_money));
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        this.drawerLayout = this.findViewById(R.id.my_drawer_layout);
        // The drawer starts locked closed; only openFilterView and openSortView open it, from
        // code, which a locked-closed mode still allows.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.drawerLayout.addDrawerListener(this);
        this.drawerLayout.setEnabled(false);
    }

    private void onToolbarClicked(View view) {
        AppUtils2.hideKeyboard(this);
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBackPressed() {
        // Back does nothing while AppUtils2.isAppRunning is false. The checks run in order: drawer,
        // search view, context menu, then fragments. Only the first open layer handles the press.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            AppUtils2.hideKeyboard(this);
            if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.closeDrawer(Gravity.RIGHT);
                // After closing, the drawer is locked again so it cannot be swiped back open.
                this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if (this.searchView != null && this.searchView.isSearchOpen()) {
                this.searchView.closeSearch();
            } else if (this.contextMenu != null && this.contextMenu.isAdded()) {
                this.contextMenu.dismiss();
            } else if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                // RequestMoneyHome gets the first chance; when its onBackNavigate returns true the
                // press is consumed there.
                if (!(current instanceof RequestMoneyHome) || !((RequestMoneyHome) current).onBackNavigate()) {
                    // MyQRDetailed pops one level and brings the toolbar container back into view.
                    if (current instanceof MyQRDetailed) {
                        this.getSupportFragmentManager().popBackStack();
                        this.findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
                    } else if (current instanceof AttachmentPreview) {
                        // Leaving the attachment preview restores the request-money title before
                        // popping.
                        this.toolbarTitle.setText(this.getString(R.string.request_money));
                        this.getSupportFragmentManager().popBackStack();
                    } else {
                        // Any other fragment on top finishes the whole activity instead of popping
                        // one level.
                        this.finish();
                        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

        }
    }

    /**
     * A new validator is made per image; its result arrives in successValidation or
     * errorInValidation tagged with the given type.
     */
    @Override
    public void onImageSelected(int type, Uri uri) {
        QrPaymentValidator handler = new QrPaymentValidator(this, this);
        handler.scanFromUri(type, uri);
    }

    /**
     * The entered text is taken as a language code and applied at once.
     */
    @Override
    public void onTextEntered(String text) {
        changeLanguage(text);
    }

    private void saveLanguagePref(String language) {
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("Language", language);
        edit.apply();
    }

    /**
     * Switches the locale for this process: the code is saved under Language in CommonPrefs, made
     * the JVM default and written into the resources configuration, so strings fetched afterwards
     * use it. An empty code changes nothing. The date and time pickers call it to format in
     * English and then switch back.
     */
    public void changeLanguage(String language) {
        if (language.equalsIgnoreCase(""))
            return;
        Locale locale = new Locale(language);
        saveLanguagePref(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        // Configuration.setLocale exists from API 17; earlier versions set the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * The type is ignored; every caller gets the same search view.
     */
    @Override
    public void openSearchView(int type) {
        this.searchView.showSearch();
    }

    @Override
    public void closeSearchView(int type) {
        // Type 1 closes the search. Type 2 dismisses and clears any held sort or filter dialog and
        // then runs back handling. Any other value closes the search if it is open.
        if (type == 1) {
            if (this.searchView.isSearchOpen()) {
                this.searchView.closeSearch();
            }
        } else if (type == 2) {
            if (this.sortDialog != null) {
                this.sortDialog.dismiss();
                this.sortDialog = null;
                // If both dialogs are held, back handling runs twice, once for each dismissed
                // dialog.
                this.onBackPressed();
            }
            if (this.filterDialog != null) {
                this.filterDialog.dismiss();
                this.filterDialog = null;
                this.onBackPressed();
            }
        } else if (this.searchView.isSearchOpen()) {
            this.searchView.closeSearch();
        }
    }

    /**
     * Cleans a contact number before lookup. Spaces go first, then brackets: "(09) 123 456"
     * becomes "(09)123456" and then "09123456". A number starting with +951 is not looked up at
     * all.
     */
    private void lookupMobileNumber(String name, String number) {
        number = number.replace(" ", "");
        if (number.contains(")") || number.contains("(") || number.contains(" ")) {
            number = number.replace(")", "").replace("(", "").replace(" ", "");
        }
        if (!number.startsWith("+951")) {
            // PhoneNumberHelper is given this activity as its callback, and dispatchNumber hands
            // it the cleaned number.
            this.phoneNumberHelper = new PhoneNumberHelper(name, number, getApplicationContext(), this);
            this.phoneNumberHelper.dispatchNumber();
        }
    }

    /**
     * Opens the edit screen for a tapped contact above the contacts list, after the list's menu
     * state and keyboard are reset.
     */
    @Override
    public void onContactItemClicked(View view, int position, String tag, ConstactModel contact) {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof ContactsHomeView) {
            ContactsHomeView contactsHome = (ContactsHomeView) current;
            contactsHome.resetMenuState();
            contactsHome.hideKeyboard();
        }
        EditContactsView contactsView = new EditContactsView();
        Bundle bundle = new Bundle();
        bundle.putString("contact_fragment", "true");
        bundle.putSerializable("Items", contact);
        contactsView.setArguments(bundle);
        // add, not replace, keeps the contacts list under the edit screen, so popping returns to
        // it.
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, contactsView, "EditContactsView").addToBackStack("ContactsHomeView").commit();
    }

    /**
     * Dismissing the dialog reopens the search view.
     */
    @Override
    public void onDismiss() {
        this.searchView.showSearch();
    }

    @Override
    public void onConfirm() {
        this.onBackPressed();
    }

    @Override
    public void onItemRemoved2(int position) {
        this.onBackPressed();
    }

    /**
     * Saves the contact through updateContact, closes the edit screen, then refreshes the contacts
     * list.
     */
    @Override
    public void onContactRemoved(ConstactModel contact) {
        ContactsRepository.getInstance(getApplicationContext()).updateContact(contact);
        this.getSupportFragmentManager().popBackStack();
        // popBackStack is asynchronous, so the refresh waits 1000 ms for the list to be back on
        // top before looking for it.
        new Handler().postDelayed(() -> this.refreshContactsView(), 1000L);
    }

    private void refreshContactsView() {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof ContactsHomeView) {
            ContactsHomeView contactsHome = (ContactsHomeView) current;
            contactsHome.invalidateMenuDelayed();
            contactsHome.hideKeyboard();
            contactsHome.notifyContactsTab(1);
        }
    }

    @Override
    public void onDestroy() {
        if (this.notificationReceiver != null) {
            this.unregisterReceiver(this.notificationReceiver);
        }
        super.onDestroy();
    }

    /**
     * Turns the picked day into the two strings the form needs, then opens the time picker.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onDateSelected(DatePicker picker, int year, int month, int day, String tag) {
        this.pickerTag = tag;
        try {
            // Dates are parsed and formatted in English, then the saved language is restored
            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")
                    || AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("mm")
                    || AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("th")
                    || AppPreferences.getInstance().get("lang", "zh").equalsIgnoreCase("zh")) {
                this.onTextEntered("en");
            }
            // DatePicker months start at 0, hence month + 1. Month index 4 and day 9 give "5 9, "
            // plus the year; the single digits still parse, and the result formats to "05/09/"
            // plus the year for selectedDate.
            String dateText = month + 1 + " " + day + ", " + year;
            Date date = (new SimpleDateFormat("MM dd, yyyy")).parse(dateText);
            this.selectedDate = (new SimpleDateFormat("MM/dd/yyyy")).format(date);
            this.displayDate = (new SimpleDateFormat("EEE, dd-MMM-yyyy")).format(date);
            // The restore checks the same values in the same order, so the first match, with my as
            // the default when lang is unset, is the language switched back to.
            if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                this.onTextEntered("my");
            } else if (AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("mm")) {
                this.onTextEntered("mm");
            } else if (AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("th")) {
                this.onTextEntered("th");
            } else if (AppPreferences.getInstance().get("lang", "zh").equalsIgnoreCase("zh")) {
                this.onTextEntered("zh");
            }

            // The time picker opens only after both strings are set; its choice arrives in
            // onTimeSelected.
            TimePickerFragment.newInstance(tag).show(this.getSupportFragmentManager(), "timepicker");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onTimeSelected(TimePicker picker, int hour, int minute) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Calendar rightNow = Calendar.getInstance();
            // Formatting and reparsing with the day-only pattern drops the clock time, so today
            // holds the start of the current day and compares directly with chosenDay.
            Long today = (dateFormat.parse(dateFormat.format(rightNow.getTime()))).getTime();
            Long chosenDay = (dateFormat.parse(this.selectedDate)).getTime();
            // A time is accepted when the chosen day is after today, or when the hour and minute
            // are later than the current ones. Anything else is treated as past and the picker
            // opens again.
            if (hour > rightNow.get(Calendar.HOUR_OF_DAY) || (hour == rightNow.get(Calendar.HOUR_OF_DAY) && minute > rightNow.get(Calendar.MINUTE)) || today < chosenDay) {
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")
                        || AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("th")
                        || AppPreferences.getInstance().get("lang", "zh").equalsIgnoreCase("zh")) {
                    this.onTextEntered("en");
                }
                // Worked case: hour 14 and minute 5 give "14:5"; the lenient hh:mm parse rolls 14
                // into the afternoon, which formats as "02:05 PM".
                String timeText = hour + ":" + minute;
                Date time = (new SimpleDateFormat("hh:mm")).parse(timeText);
                String formattedTime = (new SimpleDateFormat("hh:mm a")).format(time);
                String displayDateTime = this.displayDate + " " + formattedTime;
                // selectedDate now reads MM/dd/yyyy hh:mm a, while the label uses displayDate with
                // the same time.
                this.selectedDate = this.selectedDate + " " + formattedTime;
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                    this.onTextEntered("my");
                } else if (AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("th")) {
                    this.onTextEntered("th");
                } else if (AppPreferences.getInstance().get("lang", "zh").equalsIgnoreCase("zh")) {
                    this.onTextEntered("zh");
                }

                // Both strings reach the request form only if it is still on top.
                Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                if (current instanceof RequestMoneyRequestMain) {
                    ((RequestMoneyRequestMain) current).updateContactFields(displayDateTime, this.selectedDate);
                }
            } else {
                // A past time keeps the chosen date, shows a toast and reopens the picker with the
                // saved tag so the user picks again.
                Toast.makeText(this.getApplicationContext(), "You can't select the past time", Toast.LENGTH_SHORT).show();
                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
                    this.onTextEntered("my");
                } else if (AppPreferences.getInstance().get("lang", "th").equalsIgnoreCase("th")) {
                    this.onTextEntered("th");
                } else if (AppPreferences.getInstance().get("lang", "zh").equalsIgnoreCase("zh")) {
                    this.onTextEntered("zh");
                }
                TimePickerFragment.newInstance(this.pickerTag).show(this.getSupportFragmentManager(), "timepicker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the request form directly with the given name, code, number and country name; flagId
     * is not used.
     */
    @Override
    public void onDomesticTransfer(String name, String countryCode, int flagId, String number, String countryName) {
        this.showLoading();
        this.openRequestMain(name, countryCode, number, countryName);
    }

    /**
     * Asks the user which country code to use before the form opens.
     */
    @Override
    public void onForeignTransfer(String countryCode, String countryName, int flagId, String number, String name) {
        this.showSelectNumberDialog(countryCode, countryName, flagId, number, name);
    }

    /**
     * Offers two readings of one number: with the user's saved country code and with the code
     * passed in. For +95 the number goes through CommonUtils.highlightLeadingZero; other codes
     * drop one leading zero, so "0812" with "+66" shows "(+66)812". Tapping a row opens the
     * request form with that row's code and closes the dialog.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void showSelectNumberDialog(String countryCode, String countryName, int flagId, String number, String name) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.select_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        ImageView defaultFlag = dialogView.findViewById(R.id.select_contact_defaultCountr_);
        ImageView manualFlag = dialogView.findViewById(R.id.select_contact_changecountry);
        TextView defaultCountryText = dialogView.findViewById(R.id.select_number_default_country);
        TextView manualCountryText = dialogView.findViewById(R.id.select_number_manual_country);
        // The saved flag is read with default -1; the passed flag is applied only when it is not
        // -1.
        defaultFlag.setBackgroundResource(AppPreferences.getInstance().get("FLAG_ID", -1));
        if (flagId != -1) {
            manualFlag.setBackgroundResource(flagId);
        }
        // The dialog is created before the listeners are set so each lambda can dismiss it.
        AlertDialog dialog = builder.create();
        if (countryCode.equalsIgnoreCase("+95")) {
            String manualText = "(" + countryCode + ")" + CommonUtils.highlightLeadingZero(number, true);
            manualCountryText.setText(manualText);
        } else {
            this.setCountryCodeText(manualCountryText, number, countryCode);
        }

        String code = AppPreferences.getInstance().getCountryCode(this.getApplicationContext());
        if (code.equalsIgnoreCase("+95")) {
            String defaultText = "(" + AppPreferences.getInstance().getCountryCode(this.getApplicationContext()) + ")" + CommonUtils.highlightLeadingZero(number, true);
            defaultCountryText.setText(defaultText);
        } else {
            this.setCountryCodeText(defaultCountryText, number, AppPreferences.getInstance().getCountryCode(this.getApplicationContext()));
        }
        defaultCountryText.setOnClickListener((view) -> {
            this.sendWithDefaultCountry(name, number, dialog, view);
        });
        manualCountryText.setOnClickListener((view) -> {
            this.sendWithManualCountry(name, countryCode, number, countryName, dialog, view);
        });
        dialog.show();
    }

    /**
     * Opens the form with the user's saved country code from AppPreferences, then closes the
     * choice dialog.
     */
    private void sendWithDefaultCountry(String name, String number, AlertDialog dialog, View view) {
        this.openRequestMain(name, AppPreferences.getInstance().getCountryCode(this.getApplicationContext()), number, AppPreferences.getInstance().getPhoneNumber());
        dialog.dismiss();
    }

    private void sendWithManualCountry(String name, String countryCode, String number, String countryName, AlertDialog dialog, View view) {
        this.openRequestMain(name, countryCode, number, countryName);
        dialog.dismiss();
    }

    /**
     * Only one leading zero is removed: "00812" with "+66" shows "(+66)0812".
     */
    @SuppressLint("SetTextI18n")
    private void setCountryCodeText(TextView textView, String number, String code) {
        String cleaned = number.startsWith("0") ? number.substring(1) : number;
        textView.setText("(" + code + ")" + cleaned);
    }

    /**
     * Maps the form's validation codes 0 to 10 to snackbar messages; any other code shows nothing.
     * The loading dialog is hidden in every case, so callers may show it before validating.
     */
    @Override
    public void onAmountError(int errorType) {
        switch (errorType) {
            case 0:
                this.showSnackbar("Please Enter Valid Mobile Number for Request Money should be start with 09");
                break;
            case 1:
                this.showSnackbar("Please Enter Valid Mobile Number to Receive Money should be start with 09");
                break;
            case 2:
                this.showSnackbar("You cannot request money to your own number");
                break;
            case 3:
                this.showSnackbar("Please Enter Amount");
                break;
            case 4:
                this.showSnackbar(this.getResources().getString(R.string.cantSendZeroAmount));
                break;
            case 5:
                this.showSnackbar(this.getString(R.string.async_task_no_internet));
                break;
            case 6:
                this.showSnackbar("Please select date");
                break;
            case 7:
                this.showSnackbar("Please select frequency");
                break;
            case 8:
                this.showSnackbar("You will request money only in own country number");
                break;
            case 9:
                this.showSnackbar(this.getString(R.string.num_validation_my));
                break;
            case 10:
                this.showSnackbar("User is mobile number is missing need to pg_login again");
                break;

        }

        this.hideLoading();
    }

    /**
     * Own-code and gallery scan failures show the same toast; failures tagged with any other scan
     * type are silent.
     */
    @Override
    public void errorInValidation(int scanType, int errorCode) {
        if (scanType == this.galleryScanType) {
            AppUtils2.showCustomToastBoxed(this.getApplicationContext(), R.string.qrcode_error, Boolean.valueOf(false));
        }

        if (scanType == this.ownQrScanType) {
            AppUtils2.showCustomToastBoxed(this.getApplicationContext(), R.string.qrcode_error, Boolean.valueOf(false));
        }

    }

    /**
     * Handles a decoded QR payment: stored scan details are cleared, the amount is kept without
     * separators ("1,500" becomes "1500") and the number goes through the same lookup as a contact
     * pick. Only name, amount and number are used here.
     */
    @Override
    public void successValidation(int scanType, String name, String amount, String number, String afterPromotion, String beforePromotion, String comment, Boolean hideNumber) {
        AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
        this.requestAmount = amount.replaceAll(",", "");
        this.phoneNumberHelper = new PhoneNumberHelper(name, number, this.getApplicationContext(), this);
        this.phoneNumberHelper.dispatchNumber();
    }

    /**
     * Only code 1429 shows an alert; other codes are ignored.
     */
    @Override
    public void successValidation(int code, Result result) {
        if (code == 1429) {
            AppUtils2.showAlertDialog(this, this.getString(R.string.qrcode_error), R.drawable.flat_icon_request_money);
        }
    }


    /**
     * Red, multi-line, at the top, short duration and in the app typeface.
     */
    public void showSnackbar(String message) {
        Snackbar snackbarBld = Snackbar.with(this.getApplicationContext()).text(message).color(Color.RED).type(SnackbarType.MULTI_LINE).textTypeface(AppUtils2.getAppTypeface(this)).position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
        SnackbarManager.show(snackbarBld, this);
    }

    /**
     * Switching to scanning resumes the home fragment's scanners and leaves only the scan menu
     * visible.
     */
    @Override
    public void requestMoneyScanQRCode() {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof RequestMoneyHome) {
            ((RequestMoneyHome) current).resumeScanners();
        }
        this.showScanMenu = true;
        this.showEditMenu = false;
        this.showExtraMenu = false;
        this.invalidateOptionsMenu();
    }

    /**
     * Switching to my QR code pauses the scanners; the edit item shows unless hideEdit is true.
     */
    @Override
    public void requestMoneyMyQRCode(boolean hideEdit) {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof RequestMoneyHome) {
            ((RequestMoneyHome) current).pauseScanners();
        }
        this.showScanMenu = false;
        this.showEditMenu = !hideEdit;
        this.showExtraMenu = false;
        this.invalidateOptionsMenu();
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
        this.showEditMenu = true;
        this.invalidateOptionsMenu();
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
        this.showEditMenu = false;
        this.invalidateOptionsMenu();
    }

    /**
     * Hides all three menu groups; each method here that pushes a list or form fragment calls it
     * afterwards.
     */
    public void resetRequestState() {
        this.showScanMenu = false;
        this.showEditMenu = false;
        this.showExtraMenu = false;
        this.invalidateOptionsMenu();
    }

    /**
     * The passed type is ignored; scans are validated as ownQrScanType, so errors reach that
     * branch of errorInValidation.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int type, Result result) {
        QrPaymentValidator validator = new QrPaymentValidator(this, this);
        validator.processScanResult(this.ownQrScanType, result);
    }

    /**
     * Handles text already decoded from a QR code, with the same scan type.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int type, String text) {
        QrPaymentValidator validator = new QrPaymentValidator(this, this);
        validator.processScanText(this.ownQrScanType, text);
    }

    /**
     * Ignored while AppUtils2.isAppRunning is false; otherwise the form opens with +95, the given
     * number, no name and the current requestAmount.
     */
    @Override
    public void requestMoneyScanNumberCode(String number) {
        if (AppUtils2.isAppRunning(this.getApplicationContext())) {
            AppUtils2.hideKeyboard(this);
            this.showLoading();
            this.openRequestMain("", "+95", number, "");
        }
    }

    /**
     * Logged-in users see the loading dialog and, 300 ms later, the list, which openSentRequests
     * hides again; others are sent to login with requestCodeP2 and requestCodeL2.
     */
    @Override
    public void requestMoneyNavigatetoAllRequestSent(int source) {
        if (AppUtils2.isLoggedIn()) {
            this.showLoading();
            new Handler().postDelayed(() -> {
                this.openSentRequests(source);
            }, 300L);
        } else {
            ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
            utility.startLoginActivity(ScreenHelper.requestCodeP2, ScreenHelper.requestCodeL2);
        }
    }

    private void openSentRequests(int source) {
        // Source 1 sets navigatedFromList, 2 clears it, and any other value leaves it as it was.
        if (source == 1) {
            this.navigatedFromList = true;
        } else if (source == 2) {
            this.navigatedFromList = false;
        }

        this.hideLoading();
        Fragment statusFragment = new RequestMoneyStatus();
        Bundle bundle = new Bundle();
        // Position 0 selects the sent tab of RequestMoneyStatus; openReceivedRequests passes 1 for
        // the received tab.
        bundle.putInt(AppConstants.Position, 0);
        bundle.putInt(AppConstants.RequestModuleType, 0);
        statusFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, statusFragment, "RequestMoneyStatus").addToBackStack("RequestMoneyHome").commit();
        this.resetRequestState();
        this.toolbarTitle.setText(this.getString(R.string.view_all_sent_requests));
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int source) {
        if (AppUtils2.isLoggedIn()) {
            this.showLoading();
            new Handler().postDelayed(() -> {
                this.openReceivedRequests(source);
            }, 300L);
        } else {
            ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
            utility.startLoginActivity(ScreenHelper.requestCodeR2, ScreenHelper.requestCodeL2);
        }
    }

    private void openReceivedRequests(int source) {
        if (source == 1) {
            this.navigatedFromList = true;
        } else if (source == 2) {
            this.navigatedFromList = false;
        }

        this.hideLoading();
        Fragment statusFragment = new RequestMoneyStatus();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Position, 1);
        bundle.putInt(AppConstants.RequestModuleType, 0);
        statusFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, statusFragment, "RequestMoneyStatus").addToBackStack("RequestMoneyHome").commit();
        this.resetRequestState();
        this.toolbarTitle.setText(this.getString(R.string.view_all_received_requests));
        this.toolbarTitle.setSelected(true);
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int source) {
        if (AppUtils2.isLoggedIn()) {
            this.showLoading();
            new Handler().postDelayed(() -> {
                this.openBlockedNumbers(source);
            }, 300L);
        } else {
            ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
            utility.startLoginActivity(ScreenHelper.requestCodeT2, ScreenHelper.requestCodeL2);
        }
    }

    private void openBlockedNumbers(int source) {
        if (source == 1) {
            this.navigatedFromList = true;
        } else if (source == 2) {
            this.navigatedFromList = false;
        }
        this.hideLoading();
        Fragment receiverFragment = new RequestMoneyReceiverView();
        Bundle bundle = new Bundle();
        // The blocked list is a RequestMoneyReceiverView with the BLOCK_LIST feature and the ALL
        // status filter.
        bundle.putInt(AppConstants.Agent, 1);
        bundle.putInt(AppConstants.RequestModuleType, TransactionDetails2.FeatureType.BLOCK_LIST.ordinal());
        bundle.putInt("position", TransactionDetails2.StatusFilter.ALL.ordinal());
        receiverFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, receiverFragment, "RequestMoneyReceiverView").addToBackStack("RequestMoneyHome").commit();
        this.resetRequestState();
        this.toolbarTitle.setText(this.getString(R.string.view_all_block_requests));
    }

    /**
     * The loading dialog shows even while contacts are already opening; resetContactsPicker hides
     * it 700 ms later once ContactsHomeView is on top.
     */
    @Override
    public void callContacts() {
        showLoading();
        if (contactsEnabled) {
            // Clearing requestAmount means a form opened from a contact starts without a scanned
            // amount.
            this.requestAmount = "";
            this.contactsEnabled = false;
            this.resetRequestState();
            Fragment contactsFragment = new ContactsHomeView();
            Bundle bundle = new Bundle();
            bundle.putString("contact_fragment", "true");
            bundle.putInt(AppConstants.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());
            contactsFragment.setArguments(bundle);
            // Opened without the slide animations used elsewhere, in PAY mode.
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, contactsFragment, "ContactsHomeView").addToBackStack("RequestMoneyHome").commit();
            new Handler().postDelayed(() -> this.resetContactsPicker(), 700L);
        }

    }

    private void resetContactsPicker() {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof ContactsHomeView) {
            this.contactsEnabled = true;
            this.toolbarTitle.setText(this.getString(R.string.select_contact));
            this.hideLoading();
        }

    }

    /**
     * Opens the request form for a number, with the search closed and any picker screen it came
     * from removed first.
     */
    private void openRequestMain(String name, String countryCode, String number, String countryName) {
        this.validateSearch();
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof SelectQRCode || current instanceof ContactsHomeView) {
            if (current instanceof ContactsHomeView) {
                ((ContactsHomeView) current).resetMenuState();
            }

            // popBackStackImmediate runs synchronously, so the gallery picker or contacts list is
            // gone before the form is added, and the form takes its place rather than stacking
            // above it.
            this.getSupportFragmentManager().popBackStackImmediate();
        }

        this.toolbarTitle.setText(this.getString(R.string.request_money));
        this.hideLoading();
        Fragment requestMain = new RequestMoneyRequestMain();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.NameKey, name);
        bundle.putString(AppConstants.CountryCodeKey, countryCode);
        bundle.putString(AppConstants.NumberKey, number);
        bundle.putString(AppConstants.CountryName, countryName);
        bundle.putString(AppConstants.AmountKey, this.requestAmount);
        requestMain.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().add(R.id.container, requestMain, "RequestMoneyRequestMain").addToBackStack("RequestMoneyHome").commit();
        this.resetRequestState();
        // The form's two lists are filled later by the 222 and 333 replies.
        this.refreshBadges(true, 222);
        this.refreshBadges(false, 333);
    }

    private void refreshBadges(Boolean bool, int i) {
        // The NetworkRequestSender is created on first use. Its replies come back to requestSuccess under
        // the same code.
        if (this.apiRequester == null) {
            this.apiRequester = new NetworkRequestSender(getApplicationContext(), this);
        }
        this.apiRequester.postBooleanRequest(bool, i);
    }

    public void showLoading() {
        AppUtils2.showProgressDialog(this, "", false);
    }

    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Lock mode 0 is LOCK_MODE_UNLOCKED, so once open the drawer can be swiped closed.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void onDrawerOpened(View view) {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        // A planned open on the status list consumes drawerOpenPending and stays open; any other
        // open is closed again at once.
        if (current instanceof RequestMoneyStatus && this.drawerOpenPending) {
            this.drawerOpenPending = false;
        } else if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
            this.drawerLayout.closeDrawer(Gravity.RIGHT);
        }

        this.drawerLayout.setDrawerLockMode(0);
    }

    /**
     * Closing removes the filter or sort panel from the drawer container and locks the drawer
     * closed again (mode 1 is LOCK_MODE_LOCKED_CLOSED). With nothing in the container the lock
     * mode is left unchanged.
     */
    @Override
    public void onDrawerClosed(View view) {
        if (this.getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container) != null) {
            Fragment drawerFragment = this.getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
            if (drawerFragment != null) {
                if (drawerFragment instanceof RequestMoneyDrawerFilter) {
                    this.getSupportFragmentManager().beginTransaction().remove(drawerFragment).commit();
                }
                if (drawerFragment instanceof RequestMoneyDrawerSort) {
                    this.getSupportFragmentManager().beginTransaction().remove(drawerFragment).commit();
                }
            }

            this.drawerLayout.setDrawerLockMode(1);
        }
    }

    /**
     * Acts only for the REQUEST_MONEY screen target: the drawer is closed and locked, then the
     * query, position and flag go to whichever list is on top.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void applyFilter(String query, boolean flag, int position, int screen) {
        if (screen == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.closeDrawer(Gravity.RIGHT);
            }

            this.drawerLayout.setDrawerLockMode(1);
            Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) current).applySearch(query, position, flag);
            }

            if (current instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) current).applySearch(query, position, flag);
            }
        }

    }

    @Override
    @SuppressLint("RtlHardcoded")
    public <T> void openFilterView(T items, boolean flag, int position, String query, int screen, int filterType) {
        if (screen == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            // items must be an ArrayList; the raw cast fails for anything else.
            ArrayList list = (ArrayList) items;
            this.drawerOpenPending = true;
            this.filterDialog = RequestMoneyDrawerFilter.newInstance(list, flag, position, query, filterType);

            // Not cancelable by back or an outside touch; closeSearchView type 2 is what dismisses
            // it.
            this.filterDialog.setCancelable(false);
            this.filterDialog.show(this.getSupportFragmentManager(), RequestMoneyDrawerSort.class.getName());
            // Locked closed only blocks swipes; openDrawer below still opens it.
            this.drawerLayout.setDrawerLockMode(1);
            if (!this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    /**
     * Same sequence as openFilterView, carrying the current sort mode.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void openSortView(int sortMode, int screen) {
        if (screen == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            this.drawerOpenPending = true;
            this.sortDialog = RequestMoneyDrawerSort.newInstance(sortMode);
            this.sortDialog.setCancelable(false);
            this.sortDialog.show(this.getSupportFragmentManager(), RequestMoneyDrawerSort.class.getName());
            this.drawerLayout.setDrawerLockMode(1);
            if (!this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }

    }

    /**
     * The same mode goes to the status list as applyFilter and to the receiver list as
     * setSortMode.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void applySortData(int sortMode, int screen) {
        if (screen == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
                this.drawerLayout.closeDrawer(Gravity.RIGHT);
            }
            this.drawerLayout.setDrawerLockMode(1);
            Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) current).applyFilter(sortMode);
            }
            if (current instanceof RequestMoneyReceiverView) {
                ((RequestMoneyReceiverView) current).setSortMode(sortMode);
            }
        }

    }

    /**
     * Handles an action on one request from a list. Attachments open a preview; a request whose
     * getAmount is 3 with REMIND only shows the reminder-three notice; a REMIND within five
     * minutes is sent straight away; every other action asks for confirmation, which continues in
     * onSecondClickListener.
     */
    @Override
    public <T> void clickCalled(String action, T item, int type, int screen) {
        if (this.apiRequester == null) {
            this.apiRequester = new NetworkRequestSender(getApplicationContext(), this);
        }
        if (screen == TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal()) {
            TransactionDetails2 request = (TransactionDetails2) item;
            // minutesPassed stays 0 when getSource is null or cannot be parsed, and 0 counts as
            // within five minutes below.
            long minutesPassed = 0L;
            try {
                if (request.getSource() != null) {
                    minutesPassed = CommonUtils.minutesSince(request.getSource());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (action.equals(AppConstants.AttachedImages)) {
                // Runs only when the first attachment slot is filled; type 999999 shows the
                // preview inside this activity, any other type opens it in CommonActivity.
                if (!request.getTags().get(0).equalsIgnoreCase("")) {
                    if (type == 999999) {
                        Fragment preview = new AttachmentPreview();
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstants.Position, type);
                        bundle.putSerializable(AppConstants.Requested, request);
                        preview.setArguments(bundle);
                        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, preview, "AttachmentPreview").addToBackStack("RequestMoneyStatus").commit();
                        this.toolbarTitle.setText(this.getString(R.string.attached_file));
                    } else {
                        this.startActivity(
                                new Intent(this.getApplicationContext(), CommonActivity.class)
                                        .putExtra(AppConstants.Position, type)
                                        .putExtra(AppConstants.Redirect, "RequestMoney")
                                        .putExtra(AppConstants.Requested, request));
                    }
                }
            } else if (request.getAmount() == 3 && type == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                // This check comes before the five-minute one, so it wins when both apply.
                new CommonUtils(this.getApplicationContext(), this).showDialog(this.getString(R.string.request_money_reminder_three), R.drawable.flat_icon_request_money);
            } else if (minutesPassed <= 5L && type == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                this.showLoading();
                // The reply arrives through apiRequester's callback in requestSuccess.
                this.apiRequester.postTransactionSubscriber(request);
            } else {
                String message = "";
                boolean cancelable = true;
                int icon = 0;
                // An unmatched type leaves an empty message and icon 0 in the dialog.
                if (type == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                    message = this.getString(R.string.are_you_sure_remind);
                    icon = R.drawable.flat_icon_request_money;
                }
                if (type == TransactionDetails2.RequestStatus.UNDO_PAYMENT_REQUEST.ordinal()) {
                    message = this.getString(R.string.are_you_sure_undo_payment_request);
                    icon = R.drawable.flat_icon_request_money;
                }

                if (type == TransactionDetails2.RequestStatus.CANCELLED.ordinal()) {
                    message = this.getString(R.string.are_you_sure_cancel);
                    icon = R.drawable.flat_icon_request_money;
                }
                if (type == TransactionDetails2.RequestStatus.APPROVED.ordinal()) {
                    message = this.getString(R.string.are_you_sure_pay);
                    icon = R.drawable.flat_icon_request_money;
                }

                // Type 98 toggles: a request that is not pending asks to block, a pending one asks
                // to unblock. Block and unblock dialogs (98 and 97) cannot be cancelled.
                if (type == 98) {
                    if (!request.isPending()) {
                        message = this.getString(R.string.are_you_sure_block);
                        icon = R.drawable.reques_money_block;
                    }

                    if (request.isPending()) {
                        message = this.getString(R.string.are_you_sure_unblock);
                        icon = R.drawable.reques_money_unblock;
                    }
                    cancelable = false;
                }
                if (type == 97) {
                    message = this.getString(R.string.are_you_sure_unblock);
                    icon = R.drawable.reques_money_unblock;
                    cancelable = false;
                }
                if (type == 17) {
                    message = this.getString(R.string.are_you_sure_request);
                    icon = R.drawable.flat_icon_request_money;
                }
                if (type == TransactionDetails2.RequestStatus.REJECTED.ordinal()) {
                    message = this.getString(R.string.are_you_sure_cancel_pay);
                    icon = R.drawable.flat_icon_request_money;
                }
                CommonDialogs confirmDialog = new CommonDialogs();
                // onSecondClickListener unwraps exactly this shape (DialogRequest, then ValueHolder,
                // then TransactionDetails2). Every dialog that leads there must build it the same
                // way.
                DialogRequest dialogModel = new DialogRequest(new ValueHolder(request), this.getString(R.string.seesionalert), message, true, icon, false, true, true, true, true, this.getString(R.string.cancel), this.getString(R.string.ok));

                Bundle bundle = new Bundle();
                // The type travels in the dialog arguments under AppConstants.Position.
                bundle.putInt(AppConstants.Position, type);
                bundle.putSerializable(AppConstants.Requested, dialogModel);
                confirmDialog.setArguments(bundle);
                confirmDialog.setCancelable(cancelable);
                confirmDialog.show(this.getSupportFragmentManager(), "ContinueDialog");
            }
        }

    }

    /**
     * Same confirmation as clickCalled for a recharge; only the RECHARGE type gets a message. The
     * item is wrapped as given, so it must be a TransactionDetails2 for the cast in
     * onSecondClickListener.
     */
    @Override
    public <T> void clickRecharge(String action, T item, int type, int screen) {
        String message = type == TransactionDetails2.RequestStatus.RECHARGE.ordinal() ? this.getString(R.string.are_you_sure_request_recharge) : "";

        CommonDialogs confirmDialog = new CommonDialogs();
        DialogRequest banking = new DialogRequest(new ValueHolder(item), this.getString(R.string.seesionalert), message, true, R.drawable.flat_icon_request_money, false, true, true, true, true, this.getString(R.string.cancel), this.getString(R.string.ok));
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Position, type);
        bundle.putSerializable(AppConstants.Requested, banking);
        confirmDialog.setArguments(bundle);
        confirmDialog.setCancelable(true);
        confirmDialog.show(this.getSupportFragmentManager(), "ContinueDialog");
    }

    /**
     * For block or unblock (97, 98) the status list gets refreshReceiver; type 12 opens cash-in
     * for result 2232 in FROM_ADD_WITHDRAW mode.
     */
    @Override
    public <T> void onFirstClickListener(T item, int type) {
        if (type == 97 || type == 98) {
            Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) current).refreshReceiver();
            }
        }

        if (type == 12) {
            this.startActivityForResult(
                    (new Intent(this.getApplicationContext(), CashInHomeActivity.class))
                            .putExtra(AppConstants.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), 2232);
        }

    }

    @Override
    public <T> void onSecondClickListener(T item, int type) {
        DialogRequest dialogModel = (DialogRequest) item;
        ValueHolder valueHolder = dialogModel.getValueHolder();
        // selectedRequest is static, so the request chosen here is the one read later by the
        // requestCodeL2 branch of onActivityResult and by case 10 of requestSuccess. The cast
        // assumes the DialogRequest shape built in clickCalled and validateRequest: a ValueHolder
        // that wraps a TransactionDetails2.
        selectedRequest = (TransactionDetails2) valueHolder.getValue();
        if (type == TransactionDetails2.RequestStatus.APPROVED.ordinal()) {
            // For a subtitle such as "0095912345", localNumber is "0" + "912345" = "0912345" and
            // internationalNumber is "+" + "95912345".
            String localNumber = "0" + selectedRequest.getSubtitle().substring(4);
            String internationalNumber = "+" + selectedRequest.getSubtitle().substring(2);
            Intent intent = new Intent();
            intent.putExtra("DESTINATION_NEW", internationalNumber);
            intent.putExtra("destination_old", selectedRequest.getSubtitle());
            intent.putExtra("position", 0);
            intent.putExtra("transtype", 0);
            intent.putExtra("amount", selectedRequest.getFooter());
            intent.putExtra("destination", localNumber);
            intent.putExtra("bPosition", 0);
            intent.putExtra("Name", selectedRequest.getReference());
            intent.putExtra("number", localNumber);
            intent.putExtra("country_code", "(+95)");
            intent.putExtra("flag", R.drawable.myanmar_flag);
            intent.putExtra("Btranstype", "12");
            intent.putExtra("after_promotion", "");
            intent.putExtra("before_promotion", "");
            intent.putExtra("comments", "Request Money");
            intent.putExtra("HideNumberVal", false);
            intent.putExtra("IsPaymentRequest", true);
            intent.putExtra("RequestId", selectedRequest.getTitle());
            // onPaymentResult stores this intent as paymentIntent and starts the login; later
            // payment steps read it back from there.
            this.onPaymentResult(0, intent);
        } else if (type == TransactionDetails2.RequestStatus.RECHARGE.ordinal()) {
            // RECHARGE keeps the request in topUpRequest and goes to login with requestCodeD.
            this.topUpRequest = (TransactionDetails2) valueHolder.getValue();
            ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
            utility.startLoginActivity(ScreenHelper.requestCodeD, type);
        } else {
            // Other confirmed types go to login with the type as the second argument; the
            // requestCodeL2 branch of onActivityResult compares requestCode with these same type
            // values to pick the server call.
            ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
            utility.startLoginActivity(ScreenHelper.requestCodeM2, type);
        }

    }

    /**
     * Opens the top-up confirmation for topUpRequest, marked as a payment request with its id.
     */
    private void openTopUpConfirmation() {
        String phoneNumber = "";
        String operator;
        // The phone number is filled only when the subtitle starts with 0095; otherwise it stays
        // empty and the operator lookup below runs on an empty string.
        if (!this.topUpRequest.getSubtitle().equals("") && this.topUpRequest.getSubtitle().startsWith("0095")) {
            operator = (new ScreenHelper(this.getApplicationContext())).formatMobileNumber(this.topUpRequest.getSubtitle());
            phoneNumber = operator.substring(0, 2) + operator.substring(2);
        }

        // Some operator variants returned by getMobileOperatorName are folded into one shorter
        // name before being sent.
        operator = AppUtils2.getMobileOperatorName(phoneNumber);
        if (operator.equals("MPT") || operator.equals("MPT CDMA 800") || operator.equals("MPT CDMA 450")) {
            operator = "Mpt";
        }

        if (operator.equals("MecTel CDMA")) {
            operator = "MecTel";
        }

        Intent intent = new Intent(this.getApplicationContext(), New_Topup_Confirmation.class);
        intent.putExtra("phone_no", phoneNumber);
        intent.putExtra("operator", operator);
        intent.putExtra("amount", this.topUpRequest.getFooter());
        intent.putExtra("name", this.topUpRequest.getReference());
        String planType = "";
        // The recipient field holds an OfferType name; any other value sends an empty plan type.
        if (this.topUpRequest.getRecipient().equals(TransactionDetails2.OfferType.TOPUP.name())) {
            planType = "Top-Up Plan";
        } else if (this.topUpRequest.getRecipient().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
            planType = "Special Offer";
        } else if (this.topUpRequest.getRecipient().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
            planType = "Data Plan";
        }

        intent.putExtra("plantype", planType);
        intent.putExtra("PromotionId", "None");
        intent.putExtra("PromotionCODEID", "None");
        intent.putExtra("PromotionCODEID", "None");
        intent.putExtra("PromotionCODEID", "None");
        intent.putExtra("IsPaymentRequest", true);
        intent.putExtra("RequestId", this.topUpRequest.getTitle());
        this.startActivity(intent);
    }

    /**
     * Stores the payment extras for the later steps and sends the user to login. phoneNumberHelper
     * is created if missing because buildTransferBundle calls it later. Types other than 0 and 1
     * only store the intent.
     */
    public void onPaymentResult(int type, Intent intent) {
        this.paymentIntent = intent;
        if (this.phoneNumberHelper == null) {
            this.phoneNumberHelper = new PhoneNumberHelper(this.getApplicationContext());
        }
        switch (type) {
            case 0:
                ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
                utility.startLoginActivity(ScreenHelper.loginTypeSeven, type);
                break;
            case 1:
                utility = new ScreenHelper(this.getApplicationContext(), this);
                utility.startLoginActivity(ScreenHelper.loginTypeSeven, type);
                break;
        }
    }

    /**
     * PIN, token and MOBILENO are read from AppPreferences each time this runs; nothing is cached in
     * this activity.
     */
    private Bundle buildTransferBundle(String destination, String amount) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("pin", AppPreferences.getInstance().getPin(this.getApplicationContext()));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        // Needs phoneNumberHelper set; onPaymentResult ensures that on the payment path.
        bundle.putString("transtype", this.phoneNumberHelper.getTransactionType(1));
        bundle.putString("destination", destination);
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        return bundle;
    }

    /**
     * Posts the signed FEELIMITKICKBACKINFO parameters; code 24 in requestSuccess reads the reply
     * as a FeeLimitKickbackDto.
     */
    private void sendRequestAction(String params) {
        showLoading();
        if (apiRequester == null) {
            apiRequester = new NetworkRequestSender(getApplicationContext(), this);
        }
        apiRequester.requestCode24(params);
    }

    /**
     * Parameters for the AGENTINFO call made from onActivityResult: the agent code and the saved
     * secure token.
     */
    private Bundle buildAgentBundle(String agentCode) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", agentCode);
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        return bundle;
    }

    /**
     * Remembers the request for the later login step; only type 17 shows a confirmation here,
     * other types only set selectedRequest.
     */
    @Override
    public void validateRequest(TransactionDetails2 request, int type) {
        selectedRequest = request;
        if (type == 17) {
            DialogFragment confirmDialog = new CommonDialogs();
            String message = this.getString(R.string.are_you_sure_request);
            DialogRequest dialogModel = new DialogRequest(new ValueHolder(request), this.getString(R.string.seesionalert), message, true, R.drawable.flat_icon_request_money, false, true, true, true, true, this.getString(R.string.cancel), this.getString(R.string.ok));
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants.Position, type);
            bundle.putSerializable(AppConstants.Requested, dialogModel);
            confirmDialog.setArguments(bundle);
            confirmDialog.setCancelable(true);
            confirmDialog.show(this.getSupportFragmentManager(), "ContinueDialog");
        }

    }

    /**
     * Checks whether a number can receive a request. The user's own number is refused at once with
     * a dialog whose OK passes position back to the form; any other number is posted as request
     * 6600, and its reply uses checkedPosition to refresh the right page.
     */
    @Override
    public void checkOkAccount(String number, int position) {
        this.checkedPosition = position;
        String ownNumber = AppPreferences.getInstance().get("MOBILENO", "");
        if (number.equals(ownNumber)) {
            this.showCustomDialog(this.getString(R.string.request_transfer_own), R.drawable.ele_mobile_number, position);
        } else {
            this.showLoading();
            if (this.apiRequester == null) {
                this.apiRequester = new NetworkRequestSender(this.getApplicationContext(), this);
            }
            this.apiRequester.postIdRequest(6600, number);
        }

    }

    @Override
    public void validateSearch() {
        if (this.searchView.isSearchOpen()) {
            this.searchView.closeSearch();
        }

    }

    /**
     * This checks the package, not this activity. It returns true when this app's process has
     * foreground importance, so callbacks still act while another screen of the app is in front.
     */
    public boolean isActivityForeground(Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // The UI is touched only when this app is in the foreground and the activity is not
        // finishing. After that, hideLoading runs for every request code.
        if (this.isActivityForeground(this.getApplicationContext())) {
            if (this.isFinishing()) {
                return;
            }
            hideLoading();
            Fragment current;
            switch (requestCode) {
                case 1:
                    // Code 1 is the result of sending a request. Known server messages are matched
                    // by substring and replaced with local strings; any other failure shows the
                    // server message itself.
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        AnalyticsLogger.logEvent(AppConstants.RequestMoneySuccess, AppPreferences.getInstance().get("names", ""), AppPreferences.getInstance().get("MOBILENO", ""));
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_sent), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).setupPages(1);
                            this.refreshBadges(true, 222);
                            this.refreshBadges(false, 333);
                        }
                    } else if (ApiJsonHelper.getResponseMessage(response.toString()).contains("Okdollar Account Number")) {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.error_clintnot_founf), R.drawable.flat_icon_request_money);
                    } else if (ApiJsonHelper.getResponseMessage(response.toString()).contains("You cannot request money")) {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_money_reminder_wait), R.drawable.flat_icon_request_money);
                    } else {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 2 is a reminder result. A failure message starting with "We are not
                // allowing" is replaced with the local wait text; others are shown as received.
                case 2:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        (new CommonUtils(this, this)).showDialog(this.getString(R.string.request_reminder), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).setupAdapter();
                        }

                        if (this.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RequestMoneyRequestMain) {
                            this.refreshBadges(true, 222);
                            this.refreshBadges(false, 333);
                        }
                    } else {
                        String reminderMessage = ApiJsonHelper.getResponseMessage(response.toString());
                        if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                            reminderMessage = this.getString(R.string.request_money_reminder_wait);
                        }

                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(reminderMessage, R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 3 is the reply to the Cancelled call posted from onActivityResult.
                case 3:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_cancelled), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).setupAdapter();
                        }

                        if (this.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RequestMoneyRequestMain) {
                            this.refreshBadges(true, 222);
                            this.refreshBadges(false, 333);
                        }
                    } else {
                        String cancelMessage = ApiJsonHelper.getResponseMessage(response.toString());
                        if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                            cancelMessage = this.getString(R.string.we_not_allowing);
                        }

                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(cancelMessage, R.drawable.flat_icon_request_money);
                    }
                    break;
                // Codes without a case only get the hideLoading above; where default sits among
                // the cases does not change that.
                default:
                    break;
                // Code 5 is the reply to the Rejected call posted from onActivityResult.
                case 5:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_cancelled), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).setupAdapter();
                        }
                    } else {
                        String rejectMessage = ApiJsonHelper.getResponseMessage(response.toString());
                        if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                            rejectMessage = this.getString(R.string.we_not_allowing);
                        }

                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(rejectMessage, R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 222 answers refreshBadges(true, 222). The raw reply is written through
                // AppPreferences.savePin and its parsed list becomes the form's index 0.
                case 222:
                    AppPreferences.getInstance().savePin(this.getApplicationContext(), response.toString());
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyRequestMain) {
                        ((RequestMoneyRequestMain) current).setContacts(ApiJsonHelper.parseSingleRequest(response.toString()), 0);
                    }
                    break;
                // Code 8 answers the UNDO_PAYMENT_REQUEST call; on success the status list and, if
                // on top, the request form are refreshed.
                case 8:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_payment_request_undo), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).setupAdapter();
                        }

                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).setupPages(1);
                            this.refreshBadges(true, 222);
                            this.refreshBadges(false, 333);
                        }
                    } else {
                        String undoMessage = ApiJsonHelper.getResponseMessage(response.toString());
                        if (ApiJsonHelper.getResponseMessage(response.toString()).startsWith("We are not allowing")) {
                            undoMessage = this.getString(R.string.we_not_allowing);
                        }

                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(undoMessage, R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 10: the merchant category from the reply is mapped onto the recipient of
                // selectedRequest before it is submitted.
                case 10:
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        selectedRequest.setRecipient(CommonUtils.mapCategoryToType(ApiJsonHelper.getNestedJsonValue(response.toString(), AppConstants.MerchantCatName)));
                        this.submitRequest(selectedRequest);
                    } else {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 21 is the agent-info reply of the payment chain; result code "0" moves on
                // to the fee request for destination_old and the amount from paymentIntent.
                case 21:
                    if (this.isFinishing()) {
                        return;
                    }
                    AgentInfoDto agentInfo = (AgentInfoDto) response;
                    String agentResultCode = agentInfo.response.getResultcode();
                    if (agentResultCode.equals("0")) {
                        sendRequestAction(AppUtils2.buildSignedParams(ApiUrls.apiBaseUrl + ";requesttype=FEELIMITKICKBACKINFO", this.buildTransferBundle(this.paymentIntent.getStringExtra("destination_old"), this.paymentIntent.getStringExtra("amount"))));
                    } else {
                        this.hideLoading();
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(AppUtils2.getErrorMessage(agentInfo.response.getResultcode(), this), R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 24 carries fee and limit data; result code "0" moves on to the merchant
                // lookup for the local destination number.
                case 24:
                    if (this.isFinishing()) {
                        return;
                    }
                    this.hideLoading();
                    this.feeLimitDto = new FeeLimitKickbackDto();
                    this.feeLimitDto = (FeeLimitKickbackDto) response;
                    String feeResultCode = this.feeLimitDto.response.getResultcode();
                    if (feeResultCode.equals("0")) {
                        this.fetchMerchantInfo(this.paymentIntent.getStringExtra("destination"));
                    } else {
                        this.hideLoading();
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.feeLimitDto.response.getResultdescription(), R.drawable.flat_icon_request_money);
                    }
                    break;
                // Code 97 unblocks: success reloads the receiver list with loadRequests, failure
                // calls refreshAdapter.
                case 97:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(this.getString(R.string.request_unblock), R.drawable.success);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyReceiverView) {
                            ((RequestMoneyReceiverView) current).loadRequests();
                        }
                    } else {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.flat_icon_request_money);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyReceiverView) {
                            ((RequestMoneyReceiverView) current).refreshAdapter();
                        }
                    }
                    break;
                // Code 98 toggles blocking on the status list: success reloads it without a
                // dialog, failure shows the message and calls refreshReceiver.
                case 98:
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).setupAdapter();
                        }
                    } else {
                        (new CommonUtils(this.getApplicationContext(), this)).showDialog(ApiJsonHelper.getResponseMessage(response.toString()), R.drawable.flat_icon_request_money);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyStatus) {
                            ((RequestMoneyStatus) current).refreshReceiver();
                        }
                    }
                    break;
                // Code 333 answers refreshBadges(false, 333); the raw reply is written through
                // saveToken and its parsed list becomes the form's index 1.
                case 333:
                    AppPreferences.getInstance().saveToken(this.getApplicationContext(), response.toString());
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyRequestMain) {
                        ((RequestMoneyRequestMain) current).setContacts(ApiJsonHelper.parseSingleRequest(response.toString()), 1);
                    }
                    break;
                // Code 6600 answers checkOkAccount. On failure the dialog gets request code 3, so
                // its OK calls the form's onPageSelected2 with 3.
                case 6600:
                    this.hideLoading();
                    if (this.isFinishing()) {
                        return;
                    }
                    if (ApiJsonHelper.isSuccessResponse(response.toString())) {
                        if (this.isFinishing()) {
                            return;
                        }
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).refreshPage(this.checkedPosition);
                        }
                    } else {
                        this.showCustomDialog(this.getString(R.string.client_not_found_bc), R.drawable.ele_mobile_number, 3);
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).refreshOtherPage(this.checkedPosition);
                        }
                    }
            }

        }
    }

    /**
     * Sends a request, uploading attachments first when any tag slot is filled. getTags must hold
     * at least four entries on the upload path, since loadRequestImages reads slots 0 to 3.
     */
    private void submitRequest(TransactionDetails2 request) {
        this.hideLoading();
        boolean hasAttachments = false;
        for (String tag : request.getTags()) {
            if (!tag.equalsIgnoreCase("")) {
                hasAttachments = true;
            }
        }

        if (hasAttachments) {
            this.showLoading();
            ArrayList<String> images = new ArrayList<>();
            // Slots 0 and 1 always form the first pair, even when only slot 2 or 3 is filled. For
            // tags "a", "", "c", "" the first upload carries "a" and "", slot 0 takes the first
            // URL, and a second upload carries "c" and "" for slot 2.
            images.add(request.getTags().get(0));
            images.add(request.getTags().get(1));
            this.loadRequestImages(images, 0, request);
        } else {
            this.showLoading();
            // apiRequester is not created here; clickCalled, onActivityResult and any reply
            // through requestSuccess have already created it.
            this.apiRequester.sendTransactionRequest(request);
        }
    }

    // Uploads the attachments two at a time, replaces them with the returned URLs and then sends the request
    private void loadRequestImages(ArrayList<String> images, int index, TransactionDetails2 request) {
        // Uses the long-timeout client; both images of a pair go in one JSON body built by
        // buildMobileNumbersJson.
        RetrofitClients.createLongTimeoutRetrofit(ApiUrls.longTimeoutBaseUrl).create(ApiService.class)
                .getMultiImageUrlByBase64(10012, ApiJsonHelper.buildMobileNumbersJson(this, images))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply is used only while the app is in the foreground, with HTTP 200
                        // and a body; a reply that arrives in the background is dropped without a
                        // dialog.
                        if (isActivityForeground(getApplicationContext()) && response.code() == 200 && response.body() != null) {
                            if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                                ArrayList<String> urls = ApiJsonHelper.parseStringArray(response.body().toString());
                                // Index 0 is the first pair: returned URLs 0 and 1 go into tag
                                // slots 0 and 1, and only into slots that were filled.
                                if (index == 0) {
                                    if (!TextUtils.isEmpty((CharSequence) request.getTags().get(0))) {
                                        // Each run of whitespace in a returned URL becomes %20, so
                                        // "a  b.jpg" turns into "a%20b.jpg".
                                        request.getTags().set(0, urls.get(0).replaceAll("\\s+", "%20").replaceAll(" ", ""));
                                    }

                                    if (!TextUtils.isEmpty((CharSequence) request.getTags().get(1))) {
                                        request.getTags().set(1, urls.get(1).replaceAll("\\s+", "%20").replaceAll(" ", ""));
                                    }

                                    // A filled slot 2 or 3 starts a second upload with index 1;
                                    // otherwise the request is sent now.
                                    if (!TextUtils.isEmpty((CharSequence) request.getTags().get(2)) || !TextUtils.isEmpty((CharSequence) request.getTags().get(3))) {
                                        ArrayList<String> part2 = new ArrayList<>();
                                        part2.add(request.getTags().get(2));
                                        part2.add(request.getTags().get(3));
                                        loadRequestImages(part2, 1, request);
                                    } else {
                                        apiRequester.sendTransactionRequest(request);
                                    }
                                } else if (index == 1) {
                                    // Index 1 maps URLs 0 and 1 to slots 2 and 3, then sends the
                                    // request.
                                    if (!TextUtils.isEmpty((CharSequence) request.getTags().get(2))) {
                                        request.getTags().set(2, urls.get(0).replaceAll("\\s+", "%20").replaceAll(" ", ""));
                                    }
                                    if (!TextUtils.isEmpty((CharSequence) request.getTags().get(3))) {
                                        request.getTags().set(3, urls.get(1).replaceAll("\\s+", "%20").replaceAll(" ", ""));
                                    }
                                    apiRequester.sendTransactionRequest(request);
                                }
                            } else {
                                AppUtils2.dismissProgressDialog();
                                (new CommonUtils(RequestMoney.this, RequestMoney.this)).showDialog(ApiJsonHelper.getResponseMessage(response.body().toString()), R.drawable.flat_icon_request_money);
                            }
                        } else if (isActivityForeground(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            (new CommonUtils(RequestMoney.this, RequestMoney.this))
                                    .showDismissableDialog(RequestMoney.this.getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (isActivityForeground(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            (new CommonUtils(RequestMoney.this, RequestMoney.this))
                                    .showDismissableDialog(RequestMoney.this.getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
                        }
                    }
                });
    }

    /**
     * Looks up the merchant behind the payee number and adds its details to paymentIntent before
     * opening the fee screen. replaceFirst drops the first 0, so "0912345" becomes "0095912345".
     * With no network nothing is sent.
     */
    private void fetchMerchantInfo(String number) {
        String fixedNumber = number.replaceFirst("0", "");
        String finalNumber = "0095" + fixedNumber;
        if (AppUtils2.isNetworkConnected(this.getApplicationContext())) {
            // The lookup uses its own Retrofit client with request type 13; its reply is handled
            // in the callback below, not in requestSuccess.
            Call<JsonObject> merchantCall = RetrofitClients.createBfRetrofit()
                    .create(ApiService.class)
                    .getCategoryAndMerchantByMobile(13, finalNumber);
            merchantCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.code() == 200) {
                        try {
                            if (response.body() != null && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                                paymentIntent.putExtra("merchantName", AppUtils2.translateDigitsPair(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.MerchantName)));
                                paymentIntent.putExtra("businessName", AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.BusinessName)));
                                paymentIntent.putExtra("merchantCat", AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.MerchantCatName)));
                                paymentIntent.putExtra("accountType", ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.AccountType));
                                String type = AppUtils2.toSafeString((Object) ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.AccountType));
                                // Accounts of type SUBSBR carry no business name.
                                if (type.equals("SUBSBR")) {
                                    paymentIntent.putExtra("businessName", "");
                                } else {
                                    paymentIntent.putExtra("businessName", AppUtils2.translateComma(ApiJsonHelper.getNestedJsonValue(response.body().toString(), AppConstants.BusinessName)));
                                }
                                // Only this success path continues to openFeeCalculation; the
                                // other outcomes hide the loading dialog.
                                openFeeCalculation();
                            } else {
                                hideLoading();
                                if (response.body() != null) {
                                    (new CommonUtils(RequestMoney.this, RequestMoney.this)).showDialog(ApiJsonHelper.getResponseMessage(response.body().toString()), R.drawable.flat_icon_request_money);
                                }
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    } else {
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (AppUtils2.isAppRunning(getApplicationContext())) {
                        hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Shows a one-button message dialog without a title. It is dismissed only by OK, which passes
     * requestCode to the form's onPageSelected2. A message containing the personal-account text
     * becomes a cancelable notice with no OK button, white text and another background. Nothing is
     * shown if the dialog has no window.
     */
    public void showCustomDialog(String msg, int img, int requestCode) {
        final Dialog dialog = new Dialog(this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);
            final CustomTextView text = dialog.findViewById(R.id.dialog_editext);
            final CustomTextView title = dialog.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);
            CustomButton ok = dialog.findViewById(R.id.tv_ok);
            CustomButton cancel = dialog.findViewById(R.id.tv_cancel);
            ImageView imageView = dialog.findViewById(R.id.alert);
            imageView.setImageResource(img);
            cancel.setVisibility(View.GONE);
            LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
            text.setText(msg);
            text.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            dialog.setCancelable(false);
            if (msg.contains(this.getString(R.string.personal_account_text))) {
                dialog.setCancelable(true);
                ok.setVisibility(View.GONE);
                text.setTextColor(this.getResources().getColor(R.color.white));
                mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
            }

            ok.setOnClickListener((v) -> this.onDialogConfirmed(requestCode, dialog, v));
            dialog.show();
        }
    }

    private void onDialogConfirmed(int requestCode, Dialog dialog, View v) {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyRequestMain) {
            ((RequestMoneyRequestMain) fragment).onPageSelected2(requestCode);
        }

        dialog.dismiss();
    }

    /**
     * Copies paymentIntent into a TransactionDetails sent as FEECAL, with the fee data as sclass.
     * Setter names do not describe what they receive (destination goes to setCode, RequestId to
     * setPhone, country code to setLabel), so keep this mapping unchanged when changing either
     * side.
     */
    private void openFeeCalculation() {
        Intent intent = new Intent(this.getApplicationContext(), FeeCalculation_Activity.class);
        intent.putExtra("sclass", this.feeLimitDto);
        TransactionDetails details = new TransactionDetails();
        details.setStatus(this.paymentIntent.getIntExtra("position", -1));
        details.setSequence(this.paymentIntent.getIntExtra("transtype", -1));
        details.setCode(this.paymentIntent.getStringExtra("destination"));
        details.setDescription(this.paymentIntent.getStringExtra("comments"));
        if (this.paymentIntent.hasExtra("merchantName")) {
            details.setHeader(this.paymentIntent.getStringExtra("merchantName"));
        }

        if (this.paymentIntent.hasExtra("merchantCat")) {
            details.setSubtitle(this.paymentIntent.getStringExtra("merchantCat"));
        }

        if (this.paymentIntent.hasExtra("businessName")) {
            details.setNote(this.paymentIntent.getStringExtra("businessName"));
        }

        details.setQuantity(this.paymentIntent.getIntExtra("bPosition", -1));
        details.setProvider(this.paymentIntent.getStringExtra("Name"));
        details.setReference(this.paymentIntent.getStringExtra("number"));
        details.setLabel(this.paymentIntent.getStringExtra("country_code"));
        // A missing flag extra and a flag of -1 both end as the default flag drawable.
        if (this.paymentIntent.getIntExtra("flag", R.drawable.myanmar_flag) == -1) {
            details.setOfferId(R.drawable.myanmar_flag);
        } else {
            details.setOfferId(this.paymentIntent.getIntExtra("flag", R.drawable.myanmar_flag));
        }

        // The fixed "12" matches the Btranstype extra set for request payments.
        details.setMessage("12");
        details.setVendor(this.paymentIntent.getStringExtra("after_promotion"));
        details.setNetwork(this.paymentIntent.getStringExtra("before_promotion"));
        details.setSelected(false);
        details.setPhone(this.paymentIntent.getStringExtra("RequestId"));
        details.setRemarks(this.paymentIntent.getStringExtra("mPromotionCode"));
        details.setFooter(this.paymentIntent.getStringExtra("PromotionCODEID"));
        details.setActive(this.paymentIntent.getBooleanExtra("IsPaymentRequest", false));
        if (this.paymentIntent.hasExtra("localType")) {
            details.setLimit(this.paymentIntent.getIntExtra("localType", -1));
        }

        if (this.paymentIntent.hasExtra("carnumber")) {
            details.setToken(this.paymentIntent.getStringExtra("carnumber"));
        }

        if (this.paymentIntent.hasExtra("PROMO")) {
            details.setOffer((OfferModel) this.paymentIntent.getSerializableExtra("PROMO"));
        }
        Log.e("localType", "LocalType=" + details.getLimit());
        if (this.paymentIntent.hasExtra("Usertype")) {
            details.setPage(this.paymentIntent.getIntExtra("Usertype", 0));
        }

        details.setFooter(this.paymentIntent.getStringExtra("PromotionCODEID"));
        details.setAddress(this.paymentIntent.getStringExtra("accountType"));
        details.setVerified(this.paymentIntent.getBooleanExtra("isRestaurantHideNumber", false));
        CommonUtils.logIntentExtras(intent);
        intent.putExtra("FEECAL", details);
        this.hideLoading();
        this.startActivity(intent);
    }

    /**
     * Every failure shows the check-connection dialog; 97 and 98 then reset their list, and 6600
     * gives the form back its checked page through onPageSelected2.
     */
    @Override
    public <T> void requestFailure(int requestCode, T response) {
        if (this.isActivityForeground(this.getApplicationContext())) {
            this.hideLoading();
            (new CommonUtils(this, this)).showDismissableDialog(this.getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
            Fragment current;
            switch (requestCode) {
                case 97:
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) current).refreshAdapter();
                    }
                    break;
                case 98:
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) current).refreshReceiver();
                    }
                    break;
                default:
                    if (requestCode == 6600) {
                        this.hideLoading();
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).onPageSelected2(this.checkedPosition);
                        }
                    }
            }
        }

    }

    /**
     * Same handling as requestFailure with a different message.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        if (this.isActivityForeground(this.getApplicationContext())) {
            this.hideLoading();
            (new CommonUtils(this, this)).showDismissableDialog(this.getString(R.string.opps_msg), R.drawable.flat_icon_add_money, false);
            Fragment current;
            switch (requestCode) {
                case 97:
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyReceiverView) {
                        ((RequestMoneyReceiverView) current).refreshAdapter();
                    }
                    break;
                case 98:
                    current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) current).refreshReceiver();
                    }
                    break;
                default:
                    if (requestCode == 6600) {
                        this.hideLoading();
                        current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                        if (current instanceof RequestMoneyRequestMain) {
                            ((RequestMoneyRequestMain) current).onPageSelected2(this.checkedPosition);
                        }
                    }
            }
        }

    }

    /**
     * Submit and each text change filter the same way, on the contacts list or the status list,
     * whichever is on top.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof ContactsHomeView) {
            ((ContactsHomeView) current).filterContacts(query);
        }

        if (current instanceof RequestMoneyStatus)
            ((RequestMoneyStatus) current).filterByQuery(query);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof ContactsHomeView) {
            ((ContactsHomeView) current).filterContacts(query);
        }
        if (current instanceof RequestMoneyStatus) {
            ((RequestMoneyStatus) current).filterByQuery(query);
        }
        return false;
    }

    /**
     * Hides the keyboard when a touch ends outside the EditText that had focus, and calls
     * resetCurrentPage on the status list for every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (AppUtils2.isAppRunning(this)) {
            View focused = this.getCurrentFocus();
            // Focus is read before dispatch so that only touches starting with an EditText focused
            // are checked; it is read again after, since the touch may have moved focus.
            boolean handled = super.dispatchTouchEvent(event);
            if (focused instanceof EditText) {
                focused = this.getCurrentFocus();
                int[] location = new int[2];
                if (focused != null) {
                    focused.getLocationOnScreen(location);
                    // Converts the raw screen point into the view's parent coordinates: a view
                    // with left 20 drawn at screen x 100 turns a touch at raw x 90 into x 10, left
                    // of 20, so outside.
                    float x = event.getRawX() + (float) focused.getLeft() - (float) location[0];
                    float y = event.getRawY() + (float) focused.getTop() - (float) location[1];
                    // Action 1 is ACTION_UP, so the check runs once, when the finger lifts.
                    if (event.getAction() == 1 && (x < (float) focused.getLeft() || x >= (float) focused.getRight() || y < (float) focused.getTop() || y > (float) focused.getBottom())) {
                        AppUtils2.hideKeyboard(this);
                    }
                }
            }
            Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof RequestMoneyStatus) {
                ((RequestMoneyStatus) current).resetCurrentPage();
            }
            return handled;
        }
        // While AppUtils2.isAppRunning is false, touches are not dispatched at all.
        return false;
    }

    /**
     * Handles every returned result in one pass; several independent checks may fire for one
     * result, and an exception skips the rest, including the soft-input and OTP_Flag resets at the
     * end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (AppUtils2.isAppRunning(this)) {
                AppUtils2.hideKeyboard(this);
                // A cancelled result (0) for requestCodeL2 with nothing on the back stack closes
                // the activity.
                if (requestCode == ScreenHelper.requestCodeL2 && resultCode == 0 && this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                    this.finish();
                    this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.container);
                if (current instanceof MyQRDetailed) {
                    ((MyQRDetailed) current).refreshQrDetails();
                }

                // Result code 100 carries an amount and plan type for the request form.
                if (resultCode == 100 && data != null && current instanceof RequestMoneyRequestMain) {
                    ((RequestMoneyRequestMain) current).updateContactFields(data.getStringExtra("amount"), data.getStringExtra("plantype"));
                }

                // A cancelled result for 97 or 98 calls refreshReceiver on the status list.
                if ((requestCode == 97 || requestCode == 98) && resultCode == 0) {
                    Fragment statusFragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (statusFragment instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) statusFragment).refreshReceiver();
                    }
                }

                // Voice search: request 9999 with RESULT_OK puts the first recognised phrase into
                // the search box.
                if (requestCode == 9999 && resultCode == -1 && data != null) {
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String searchWrd = results.get(0);
                    this.searchView.setText(searchWrd);
                }

                if ((requestCode == 97 || requestCode == 98) && resultCode == 0) {
                    Fragment statusFragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
                    if (statusFragment instanceof RequestMoneyStatus) {
                        ((RequestMoneyStatus) statusFragment).refreshReceiver();
                    }
                }

                // Request 1113 with RESULT_OK is a gallery image, scanned as galleryScanType.
                if (requestCode == 1113 && resultCode == -1) {
                    Uri imageUri = data.getData();
                    this.onImageSelected(this.galleryScanType, imageUri);
                }

                // Request 1 with RESULT_OK hands the returned data to the request form.
                if (requestCode == 1 && resultCode == -1 && current instanceof RequestMoneyRequestMain) {
                    ((RequestMoneyRequestMain) current).deliverIntentData(data);
                }

                // The result codes below each select a next step on their own, whatever the
                // requestCode.
                if (resultCode == ScreenHelper.requestCodeO2) {
                    this.requestMoneyNavigatetoAllRequestSent(2);
                }

                if (resultCode == ScreenHelper.requestCodeS2) {
                    this.requestMoneyNavigatetoAllRequestReceive(1);
                }

                if (resultCode == ScreenHelper.requestCodeU2) {
                    this.requestMoneyNavigateToAllBlockedNumber(1);
                }

                if (resultCode == ScreenHelper.requestCodeQ2) {
                    this.startActivity(new Intent(this.getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10003));
                }

                // requestCodeW2 starts the payment chain: an AGENTINFO call for destination_old
                // from paymentIntent, answered as code 21.
                if (resultCode == ScreenHelper.requestCodeW2) {
                    if (this.phoneNumberHelper == null) {
                        this.phoneNumberHelper = new PhoneNumberHelper(this.getApplicationContext());
                    }
                    String agentInfoUrl = ApiUrls.apiBaseUrl + ";requesttype=AGENTINFO";
                    Bundle agentBundle = this.buildAgentBundle(this.paymentIntent.getStringExtra("destination_old"));
                    this.sendAgentInfoRequest(AppUtils2.buildSignedParams(agentInfoUrl, agentBundle));
                }

                // requestCodeE2 continues a confirmed top-up.
                if (resultCode == ScreenHelper.requestCodeE2) {
                    this.openTopUpConfirmation();
                }

                // requestCodeL2 runs the confirmed action. For requestCode L2 itself it opens the
                // sent list; otherwise requestCode is the confirmed type, and the number given to
                // each call matches the requestSuccess case that reads its reply.
                if (resultCode == ScreenHelper.requestCodeL2) {
                    if (requestCode == ScreenHelper.requestCodeL2) {
                        this.requestMoneyNavigatetoAllRequestSent(1);
                    } else {
                        this.showLoading();
                        if (this.apiRequester == null) {
                            this.apiRequester = new NetworkRequestSender(this.getApplicationContext(), this);
                        }
                        if (requestCode == TransactionDetails2.RequestStatus.REMIND.ordinal()) {
                            this.apiRequester.postTransactionSubscriber(selectedRequest);
                        }
                        if (requestCode == TransactionDetails2.RequestStatus.UNDO_PAYMENT_REQUEST.ordinal()) {
                            this.apiRequester.postSubscriberPair(8, selectedRequest.getTitle(), AppConstants.Requested);
                        }
                        if (requestCode == TransactionDetails2.RequestStatus.CANCELLED.ordinal()) {
                            this.apiRequester.postSubscriberPair(3, selectedRequest.getTitle(), AppConstants.Cancelled);
                        }
                        if (requestCode == TransactionDetails2.RequestStatus.REJECTED.ordinal()) {
                            this.apiRequester.postSubscriberPair(5, selectedRequest.getTitle(), AppConstants.Rejected);
                        }
                        if (requestCode == 97) {
                            this.apiRequester.postFlaggedRequest(97, false, AppPreferences.getInstance().get("MOBILENO", ""), selectedRequest.getSubtitle());
                        }
                        if (requestCode == 98) {
                            // 98 passes the opposite of isPending, so a pending request is
                            // unblocked and any other is blocked, as the dialog in clickCalled
                            // asked.
                            this.apiRequester.postFlaggedRequest(98, !selectedRequest.isPending(), AppPreferences.getInstance().get("MOBILENO", ""), selectedRequest.getSubtitle());
                        }
                        // 17 submits selectedRequest, uploading its attachments first if any.
                        if (requestCode == 17) {
                            if (this.phoneNumberHelper == null) {
                                this.phoneNumberHelper = new PhoneNumberHelper(this.getApplicationContext(), this);
                            }
                            this.submitRequest(selectedRequest);
                        }
                    }
                }

                // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, keeping the keyboard closed on return.
                this.getWindow().setSoftInputMode(3);
                AppPreferences.getInstance().put("OTP_Flag", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the signed AGENTINFO parameters; code 21 in requestSuccess reads the reply as an
     * AgentInfoDto.
     */
    private void sendAgentInfoRequest(String params) {
        showLoading();
        if (apiRequester == null) {
            apiRequester = new NetworkRequestSender(getApplicationContext(), this);
        }
        apiRequester.requestCode21(params);
    }

    /**
     * Page 2 checks login here and uses requestCodeN2; pages 3 and 4 rely on the login check
     * inside their navigate methods. Any other page does nothing.
     */
    public void openStatusPage(int page) {
        switch (page) {
            case 2:
                if (AppUtils2.isLoggedIn()) {
                    this.requestMoneyNavigatetoAllRequestSent(1);
                } else {
                    ScreenHelper utility = new ScreenHelper(this.getApplicationContext(), this);
                    utility.startLoginActivity(ScreenHelper.requestCodeN2, ScreenHelper.requestCodeL2);
                }
                break;
            case 3:
                this.requestMoneyNavigatetoAllRequestReceive(1);
                break;
            case 4:
                this.requestMoneyNavigateToAllBlockedNumber(1);
        }
    }

    /**
     * Start-up deferred in onCreate continues once permissions are granted.
     */
    @Override
    public void onPermissionGranted(String[] permissions) {
        startMainFlow();
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {
    }

    @Override
    public void onPermissionPreGranted(String permission) {
    }

    /**
     * isBusy is set so onResume keeps showing the rationale while permissions are still missing.
     */
    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        AppUtils2.isBusy = true;
        showPermissionRationale();
    }

    /**
     * A final refusal shows PermissionManager's dialog and clears isBusy, so neither onCreate nor
     * onResume shows the rationale again until isBusy is set once more.
     */
    @Override
    public void onPermissionReallyDeclined(String permission) {
        PermissionManager permissionMgr = PermissionManager.getInstance();
        androidx.appcompat.app.AlertDialog dialog = permissionMgr.createDialog("Should given all Permission", this, this.permissionHelper);
        dialog.show();
        AppUtils2.isBusy = false;
    }

    /**
     * isBusy is set before forwarding, so a callback from the helper can show the rationale again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppUtils2.isBusy = true;
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * attach runs on every resume; with permissions still missing and isBusy set, the rationale
     * shows again, kept from stacking by rationaleDialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
        if (!PermissionManager.getInstance().checkPermissions(ApiUrls.requiredPermissions, this) &&
                AppUtils2.isBusy) {
            this.showPermissionRationale();
        }

    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public <T> void openPrintQR(T item) {
    }

    @Override
    public void openGalleyScanQR() {
    }

    @Override
    public void onPositionClicked(int position) {
    }

    @Override
    public void onContactSelected(ConstactModel contact) {
    }

    @Override
    public void onAmountChecked(int position) {
    }

    @Override
    public void onToggleChanged(boolean checked, int position) {
    }

    /**
     * outState is emptied after super, so nothing super saved, fragment state included, is handed
     * back to onCreate after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the request-money broadcast action; the Handler is created here, on the thread
     * that runs startMainFlow.
     */
    private void registerNotificationReceiver() {
        this.notificationReceiver = new NotificationReceiver(new Handler());
        this.registerReceiver(this.notificationReceiver, new IntentFilter("com.melvivia.digitalkyats.requestmoney"));
    }
}
