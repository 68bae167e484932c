/*
 * Payment screen that waits for a location fix and then runs a three-position switch. Position -1
 * checks headset, ringer and microphone permission, then asks QRAudioPresenter to handle a pay
 * click every 4 seconds. Position 1 searches nearby contacts and starts the presenter's receiver,
 * and position 0 stops both and clears the list. The fix comes from the AppLocation callback, or
 * after 10 seconds from the last known location or network updates, and each accepted fix builds
 * the views in initializeMainView. Presenter payloads and nearby search results become maps in
 * payUSersList, usually after a profile-picture request, and UserListAdapter shows them; tapping
 * one adds QRPaymentFragment on top. Leaving the foreground, the cancel controls and opening a
 * payment all return the switch to 0, and a SIM watcher closes the screen when the SIM state reads
 * 0.
 */
package com.melvivia.digitalkyats.audioqr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.audioqr.fragments.QRConfirmationFragment;
import com.melvivia.digitalkyats.audioqr.fragments.QRPaymentFragment;
import com.melvivia.digitalkyats.audioqr.presenter.QRAudioPresenter;
import com.melvivia.digitalkyats.audioqr.presenter.model.CashInResponseModel;
import com.melvivia.digitalkyats.audioqr.presenter.model.LoginValidationRequest;
import com.melvivia.digitalkyats.audioqr.presenter.model.ProfileRequestModel;
import com.melvivia.digitalkyats.audioqr.pulseview.PulsatorLayout;
import com.melvivia.digitalkyats.audioqr.pulseview.ThreeStateSwitch;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.Content;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.UserContact;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersDetailsFillingActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.utils.AppLocation;
import com.kyleduo.switchbutton.SwitchButton;
import com.nispok.snackbar.Snackbar;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.reflect.TypeToken;
import garteto.ServiceLocator;
import garteto.CicoPreferences;
import garteto.AppConstants;
import garteto.NumberFormatUtil;
import garteto.DialogUtils;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.ApiUrls;
import garteto.ServiceRequest;
import garteto.SearchResponse;
import garteto.PlaceRecord;
import garteto.PaginationParams;
import garteto.SearchRequest;
import garteto.AddressParams;
import garteto.PermissionHelper;
import garteto.PermissionCallback;
import garteto.PermissionManager;
import garteto.LocationRepository;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.LocationFinder;
import garteto.LocalizedAddressListener;
import androidx.core.app.ActivityCompat;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import androidx.core.content.ContextCompat;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppLocation, whose locationManagement object and currentLocation callback supply the
 * location fixes. The implemented listener interfaces let QRPaymentFragment,
 * QRConfirmationFragment, QRAudioPresenter and the permission manager call back into this screen.
 */
public class InstaPaymentActivity extends AppLocation implements View.OnClickListener, QRConfirmationFragment.OnFragmentQRInteractionListener, QRPaymentFragment.OnFragmentInteractionListener, QRAudioPresenter.QRPresenterListener,PermissionCallback {

    /**
     * Request code passed to requestPermissions for RECORD_AUDIO and matched again in
     * onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    /**
     * Minimum movement, in meters, between the network-provider updates registered by
     * failedToConnectLocation.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    /**
     * Minimum time between those updates: 1000 ms × 60 × 1 = 60000 ms, one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

    /**
     * Entries shown by the user list. Each map uses keys such as Name, mobile_no, image, id, offer
     * or haveOffer, picStatus, mobileStatus and type. The list is filled in place and emptied when
     * the switch returns to position 0.
     */
    private List<Map<String, String>> payUSersList;
    private RecyclerView recentContact;
    private RecyclerView userListContact;
    private UserListAdapter UserListadapter;
    private ImageView closeUserList;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Static, so every instance shares it. Only position 1 sets it to true; positions -1 and 0 and
     * onDestroy reset it to false.
     */
    public static boolean subscripeStatus;
    private PulsatorLayout mPulsator;
    private PulsatorLayout mPulsatorTwo;
    /**
     * Three-position switch whose values -1, 0 and 1 drive the whole screen through the toggle
     * callback installed in initView.
     */
    private ThreeStateSwitch threeState4;
    private Toolbar mToolbar;
    private LinearLayout recentContactView;
    /**
     * Popup holding the voice and picture switches. It is built in setUpPopUp, so the more-option
     * button does nothing until that has run.
     */
    private PopupWindow soundPopupWindow;
    QRAudioPresenter qrAudioPresenter;
    private RelativeLayout findPeople;
    private LinearLayout bottomSheet;
    private CustomTextView infoHeader, infoDetails;
    private ImageView imgDropDown, img_drop_find;
    private LinearLayout cancelPayment;
    ImageView iv_more_option;
    private BottomSheetBehavior behavior;
    /**
     * Snapshots of the popup switches' activated state, taken once in setUpPopUp. The 4 s timer
     * reads isChecked from the switches directly instead.
     */
    public boolean mobileEnable, profileEnable;
    CicoPreferences pref;
    private FavouriteStore favoriteDB;
    SwitchButton voiceSwitch, picButton;
    private Window window;
    /**
     * timer drives the 4 s presenter polling of position -1. It is replaced each time that
     * position starts, because a cancelled Timer cannot be scheduled again. timers is the SIM
     * watcher started by checkSimCardStatus.
     */
    private Timer timer = new Timer(), timers = null;
    private PermissionHelper permissionHelper;
    private ArrayList<OfferModel> offerModelArrayList = new ArrayList<>();
    /**
     * Filled from the English reverse-geocode in setAddress. selectedState receives the township,
     * selectedCity the region, and addressHeader the joined road, township and region text.
     */
    private String selectedState = "", selectedCity = "", userRoad = "", addressHeader = "";
    /**
     * Handle of the nearby search, disposed in onDestroy. disposablea holds the offer category
     * call and offerDisposable the offer validation call.
     */
    private DisposableObserver<Response<NearByResponseModel>> disposable;
    private DisposableObserver<Response<JsonObject>> disposablea, offerDisposable;
    private Disposable frameSubscription;
    private ProgressBar progressBar;
    private String stringUserData;
    /**
     * transactionCall is reused by setData and callProfilePicImage, so a later request replaces
     * the earlier reference. transactionCalls belongs to callImageForFavContact.
     */
    private Call<CommomResponse> transactionCall, transactionCalls;
    private Map<String, String> userList;
    private String name, profileImage, mobileNo;
    private ArrayList<FavContact> favContacts;
    private FrameLayout blackView;

    /**
     * Latest usable fix. It is null until one arrives, and currentLocation sets it back to null
     * when the fix's latitude is zero.
     */
    private Location currentLocations;
    private LocationManager locationManagers;

    private LinearLayout swipeView;
    /**
     * Last position reported by the switch. The nearby-contact response only fills the list when
     * this is still 1 at the moment the reply arrives.
     */
    private int toggleState;

    /**
     * One-shot listener for the network-provider fallback. The first non-null fix is stored, and
     * the listener unregisters itself so no further minute-spaced updates arrive. The main view is
     * then built unless the activity is finishing.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location!=null){
                currentLocations = location;
                if(!isFinishing()) {
                    if(locationListener!=null) {
                        locationManagers.removeUpdates(locationListener);
                    }
                    initializeMainView();
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int status, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };


    /**
     * Scratch values written by the profile-picture responses. They persist between calls, so a
     * response without a usable array leaves the previous values in place.
     */
    String profilePic="";
    String haveOffer="";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_payment);
        initUi();
    }


    /**
     * Location callback from AppLocation, ignored while the app is not running. A fix whose
     * latitude is exactly 0 is discarded. Each accepted fix rebuilds the main view and starts a
     * reverse-geocode, so the view set-up can run more than once.
     */
    @Override
    public void currentLocation(Location location) {
        if (AppUtils2.isAppRunning(InstaPaymentActivity.this)) {
            currentLocations = location;

            if (currentLocations!=null) {
                if(currentLocations.getLatitude()==0||currentLocations.getLatitude()==0){
                    currentLocations=null;
                }
            }

            if (currentLocations != null) {
                if (!isFinishing()) {
                    initializeMainView();
                }
                setAddress();
            }
        }
    }

    /**
     * Reverse-geocodes the current fix through LocationFinder. Only positive latitude and
     * longitude are looked up, so a fix in the southern or western hemisphere leaves the address
     * fields empty.
     */
    private void setAddress() {

        if (currentLocations != null && currentLocations.getLongitude() > 0 && currentLocations.getLatitude() > 0) {

            LocationFinder.getInstance().withContext(this).findNear(currentLocations.getLatitude(), currentLocations.getLongitude(), new LocalizedAddressListener() {
                @Override
                public void onLocationEnglish(String road, String region, String township, String country, Address address, String locale) {

                    // Only results whose locale is not "my" are kept, and the Burmese callback is
                    // empty, so the address fields hold the English form. Example: road "R",
                    // township " T " and region "North Region" give selectedState "T",
                    // selectedCity "North Region" and addressHeader "R, T, North Division".
                    if (!locale.equalsIgnoreCase("my")) {
                        selectedState = township.trim();
                        selectedCity = region.trim();
                        userRoad = road;
                        addressHeader = userRoad + ", " + township.trim() + ", " + region.trim().replace("Region", "Division").replace("region", "Division");
                    }
                }

                @Override
                public void onLocationBurmese(String road, String region, String township, String country, Address address, String locale) {

                }
            });

        }
    }

    /**
     * Entry step after inflation; it is also run again from onActivityResult for request code 233.
     * With location and overlay permission it starts location tracking and waits for a fix.
     * Otherwise it opens PermissionActivity and closes this screen.
     */
    private void initUi() {

        cancelPayment = (LinearLayout) findViewById(R.id.cancel_payment);
        progressBar = (ProgressBar) findViewById(R.id.loading_spinner);
        swipeView = (LinearLayout) findViewById(R.id.swipe_view);
        swipeView = (LinearLayout) findViewById(R.id.swipe_view);
        permissionHelper = PermissionHelper.create(this);
        pref = new CicoPreferences(this);

        // Hidden until initializeMainView shows it, so the cancel control cannot be used before
        // the switch is bound.
        cancelPayment.setVisibility(View.GONE);

        if (PermissionManager.getInstance().checkPermissions(PaymentTabs.LOCATION_PERMISSIONS,this) && permissionHelper.hasOverlayPermission()){
            locationManagement.initClients();

            // On the first run no fix is stored yet, so the spinner shows. When initUi runs again
            // after a fix, the view is built at once.
            if (currentLocations == null){
                progressBar.setVisibility(View.VISIBLE);

                // The 10 s fallback is only armed when location services are on. If they are off,
                // only locationManagement.start() is tried.
                if (DialogUtils.isLocationEnabled(this)){
                    new Handler().postDelayed(() -> {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            failedToConnectLocation();
                        }

                    },10000);
                }

                locationManagement.start();

            }else{
                if (!isFinishing()) {
                    initializeMainView();
                }
            }

        }else{
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    /**
     * Fallback run 10 s after start-up when the tracked location has not arrived. It first uses
     * the last known fix if its latitude is positive. Otherwise, with either location permission,
     * it subscribes locationListener to network updates (at most one per minute and per 10 m) and
     * builds the view on the first fix.
     */
    private void failedToConnectLocation(){

        if (AppUtils2.isAppRunning(this)){

            if (currentLocations == null){
                Location lastLocation = locationManagement.findLastKnownLocation(InstaPaymentActivity.this);
                if (lastLocation != null && lastLocation.getLatitude() > 0 && lastLocation.getLatitude() > 0) {
                    currentLocations = lastLocation;
                    // hideProgress only dismisses the progress dialog; the spinner is hidden by
                    // initializeMainView.
                    hideProgress();
                    if (!isFinishing()) {
                        initializeMainView();
                    }
                }else{

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationManagers = (LocationManager) this
                                .getSystemService(LOCATION_SERVICE);
                        locationManagers.requestLocationUpdates(
                                locationManagers.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
                    }

                }

            }
        }
    }

    /**
     * Public wrapper used by MyLocationListener, keeping the finishing check in one place.
     */
    public void initViewMethod() {
        if (!isFinishing()) {
            initializeMainView();
        }
    }

    /**
     * Builds the location-dependent part of the screen. Each call rebinds every view. With a SIM
     * present it also rebuilds the presenter, list and adapter and starts another SIM timer in
     * timers. With no SIM it shows a dialog whose OK closes the activity, and initView is skipped,
     * so the switch gets no toggle handler.
     */
    private void initializeMainView() {
        progressBar.setVisibility(View.GONE);
        swipeView.setVisibility(View.VISIBLE);


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl);
        img_drop_find = (ImageView) findViewById(R.id.img_drop_find);
        recentContactView = (LinearLayout) findViewById(R.id.bottom_sheet_recent);
        recentContact = (RecyclerView) findViewById(R.id.recyclerview_2);
        userListContact = (RecyclerView) findViewById(R.id.recyclerview);


        cancelPayment = (LinearLayout) findViewById(R.id.cancel_payment);

        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);

        threeState4 = (ThreeStateSwitch) findViewById(R.id.three_state_4);
        closeUserList = (ImageView) findViewById(R.id.close_user_list);
        closeUserList.setOnClickListener(this);

        findPeople = (RelativeLayout) findViewById(R.id.find_people);

        infoHeader = (CustomTextView) findViewById(R.id.info_header);
        imgDropDown = (ImageView) findViewById(R.id.img_drop_down);
        infoDetails = (CustomTextView) findViewById(R.id.info_details);

        iv_more_option = (ImageView) findViewById(R.id.iv_more_option);

        infoHeader.setOnClickListener(this);
        cancelPayment.setOnClickListener(this);
        behavior = BottomSheetBehavior.from(bottomSheet);

        // The popup is created later in this method by setUpPopUp. The check also stops a second
        // showAtLocation while the popup is visible.
        iv_more_option.setOnClickListener(view->{

            if (soundPopupWindow!=null&&!soundPopupWindow.isShowing()) {

                menuPopupWindow();
            }
        });


        mPulsator = findViewById(R.id.pulsator);
        mPulsatorTwo = findViewById(R.id.pulsator_two);


        // A getSimState result of 0 is treated as no SIM. initView runs before getIntentData
        // because a merchant intent calls unSubscribe, which moves the switch that initView has
        // wired up.
        if (AppUtils2.getSimState((Context) this) == 0) {
            showAlertFinish(getResources().getString(R.string.no_sim),InstaPaymentActivity.this);
        }else{
            initView();
            getIntentData();
            checkSimCardStatus();
        }

        setUpPopUp();

        // Shown only after the switch and the popup exist.
        cancelPayment.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates the options popup with the voice and picture switches. The 4 s timer of position -1
     * reads these switches, so this must have run before that position is used.
     */
    private void setUpPopUp() {

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.insta_payment, null);
        soundPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
         voiceSwitch = (SwitchButton)popupView.findViewById(R.id.multiplepayment_voice_enable_switch);
        picButton=(SwitchButton)popupView.findViewById(
                R.id.pic_button);

        mobileEnable = voiceSwitch.isActivated();
        profileEnable = picButton.isActivated();

        voiceSwitch.setTypeface(AppUtils2.getAppTypeface(this));
        picButton.setTypeface(AppUtils2.getAppTypeface(this));

        soundPopupWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    /**
     * Polls the SIM state every 3000 ms from a background thread. The timer cancels itself before
     * posting the dialog to the UI thread, so the dialog appears at most once per timer.
     */
    private void checkSimCardStatus() {
        timers = new Timer();
        timers.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (AppUtils2.getSimState((Context) InstaPaymentActivity.this) == 0) {
                    timers.cancel();
                    runOnUiThread(() -> showAlertFinish(getResources().getString(R.string.no_sim), InstaPaymentActivity.this));

                }
            }
        }, 0, 3000);
    }

    /**
     * Opens a payment screen directly when the activity is launched with an instaPay extra. The
     * merchant number and name come from the intent; the image and status come from
     * AppPreferences. An empty merchantMobile leaves the normal screen in place, and after adding
     * the fragment the switch is reset to 0.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("instaPay")) {
            if (!intent.getStringExtra("merchantMobile").isEmpty()) {

                addFragment(R.id.cl, QRPaymentFragment.newInstance(intent.getStringExtra("merchantMobile"), intent.getStringExtra("merchantName"), AppPreferences.getInstance().get(AppPreferences.getInstance().merchantImageKey, ""), AppPreferences.getInstance().get(AppPreferences.getInstance().merchantStatusKey, "")), "QRPay");
                unSubscribe();
            }
        }
    }


    /**
     * Creates the presenter, the list and its adapter, loads the user's profile from preferences
     * and installs the switch handler that runs the three modes. It needs the views bound in
     * initializeMainView.
     */
    public void initView() {

        payUSersList = new ArrayList<>();
        userList = new HashMap<>();

        qrAudioPresenter = new QRAudioPresenter(this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(userListContact.getContext());
        userListContact.setLayoutManager(layoutManager);
        UserListadapter = new UserListAdapter(this, payUSersList);
        // Tapping an entry needs a network connection. The payment fragment is added over the
        // screen, and two seconds later the switch is reset to 0, which stops listening and clears
        // the list.
        UserListadapter.setItemClickListener(position -> {
            Log.i("", "" + position);
            if (AppUtils2.isNetworkConnected(this)) {
                // Guards the position lookup for the moment after position 0 has emptied the list.
                if (payUSersList.size() > 0) {
                    QRPaymentFragment qrPaymentFragment = QRPaymentFragment.newInstance(payUSersList.get(position).get("mobile_no"), AppUtils2.translateDigitsPair(payUSersList.get(position).get("Name")), payUSersList.get(position).get("image"), payUSersList.get(position).get("mobileStatus"));
                    addFragment(R.id.cl, qrPaymentFragment, "QRPay");
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            unSubscribe();
                        }
                    }, 2000);
                }
            } else {
                AppUtils2.showMessage(this,R.string.no_internet,false);
            }

        });

        // Four columns. setHasFixedSize lets RecyclerView skip re-measuring itself when its items
        // change.
        recentContact.setLayoutManager(new GridLayoutManager(this, 4));
        recentContact.setHasFixedSize(true);

        favoriteDB = FavouriteStore.getInstance(this);

        // Favourite contacts are loaded here; callImageForFavContact can fill their picture URLs
        // by position.
        favContacts = favoriteDB.getAllContacts();

        userListContact.setAdapter(UserListadapter);

        name = AppUtils2.translateDigitsPair(AppPreferences.getInstance().get("names", ""));
        mobileNo = AppPreferences.getInstance().get("MOBILENO", "");
        profileImage = AppPreferences.getInstance().get("PROFILE_PIC", "");

        toolbar();

        userListDynamicView();


        blackView = (FrameLayout) findViewById(R.id.blackview);

        // ARGB with 0x60 alpha over black gives the translucent dim layer shown in modes -1 and 1.
        blackView.setBackgroundColor(Color.parseColor("#60000000"));
        blackView.setVisibility(View.GONE);


        // Returning false leaves each touch unhandled by this listener, so the switch's own touch
        // handling still runs.
        threeState4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        threeState4.setRotation(90);

        threeState4.setOnToggleChanged(toggleState -> {

            // The ringer mode decides whether a sound mode may start: RINGER_MODE_SILENT blocks
            // both -1 and 1.
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            this.toggleState = toggleState;
            switch (toggleState) {

                // Position -1 first disposes any earlier presenter subscription. It then needs no
                // wired or Bluetooth headset, a non-silent ringer and RECORD_AUDIO. When all hold,
                // the pulse animation and dim layer replace the toolbar, recents and list. A new
                // timer calls handlePayClick at once and then every 4000 ms on the timer thread,
                // passing the current picture and voice switch states.
                case -1:
                    findPeople.setVisibility(View.VISIBLE);


                    qrAudioPresenter.disposeSubscription();
                    infoDetails.setText(getResources().getString(R.string.pay_info_rec));
                    if (!qrAudioPresenter.isHeadsetOn(getApplicationContext()) && !QRAudioPresenter.isBluetoothHeadsetConnected()) {
                        findPeople.setVisibility(View.VISIBLE);
                        infoHeader.setText(getString(R.string.find_people_near));
                        if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                            if (hasRecordAudioPersmission()) {
                                mPulsator.start();
                                mPulsator.setVisibility(View.VISIBLE);
                                blackView.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.GONE);
                                recentContactView.setVisibility(View.GONE);
                                bottomSheet.setVisibility(View.GONE);
                                subscripeStatus = false;


                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {

                                        qrAudioPresenter.handlePayClick(picButton.isChecked(), voiceSwitch.isChecked());
                                    }
                                }, 0, 4000);
                            } else {
                                // The result arrives in onRequestPermissionsResult. A denial
                                // finishes the activity; a grant does not restart this mode, so
                                // the user must select it again.
                                ActivityCompat.requestPermissions(
                                        InstaPaymentActivity.this,
                                        new String[]{Manifest.permission.RECORD_AUDIO},
                                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            }
                        } else {
                            qrAudioPresenter.alertforRemvoeSilentMode();
                        }

                    } else {
                        qrAudioPresenter.alertforRemoveHeadset();
                    }
                    break;

                // Position 0 is the reset target used by unSubscribe, onPause and the wallet
                // check. It stops both animations, restores the toolbar and recents, and hides the
                // list. It also empties both user collections, cancels the 4 s timer and disposes
                // the presenter subscription.
                case 0:
                    findPeople.setVisibility(View.GONE);
                    mPulsator.stop();
                    mPulsator.setVisibility(View.INVISIBLE);
                    mPulsatorTwo.setVisibility(View.INVISIBLE);
                    mPulsatorTwo.stop();
                    blackView.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.VISIBLE);
                    bottomSheet.setVisibility(View.GONE);
                    recentContactView.setVisibility(View.VISIBLE);

                    payUSersList.clear();
                    userList.clear();
                    timer.cancel();
                    subscripeStatus = false;
                    qrAudioPresenter.disposeSubscription();
                    break;

                case 1:
                    // Position 1 is refused, and the switch pushed back to 0, when the stored
                    // wallet balance is the string "0". This includes having no stored balance,
                    // since "0" is the default. Only the exact text "0" matches, so "0.00" passes.
                    if (AppPreferences.getInstance().get("walletbalance", "0").equals("0")) {
                        changeState(0);
                    } else {
                        infoDetails.setText(getResources().getString(R.string.pay_info));

                        findPeople.setVisibility(View.VISIBLE);
                        // Unlike position -1, only a wired headset blocks this mode; a Bluetooth
                        // headset is not checked here.
                        if (!qrAudioPresenter.isHeadsetOn(getApplicationContext())) {
                            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                                // Starts the nearby search and stops the -1 animation and timer in
                                // case they ran. It then shows the second pulse and sets
                                // subscripeStatus true. The presenter's previous subscription is
                                // disposed before setupReceiver is called.
                                callNearByApi();
                                infoHeader.setText(getString(R.string.find_people_near));
                                mPulsator.stop();
                                timer.cancel();
                                bottomSheet.setVisibility(View.GONE);
                                mPulsator.setVisibility(View.INVISIBLE);
                                blackView.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.GONE);
                                recentContactView.setVisibility(View.GONE);
                                mPulsatorTwo.setVisibility(View.VISIBLE);
                                mPulsatorTwo.start();
                                subscripeStatus = true;


                                qrAudioPresenter.disposeSubscription();
                                qrAudioPresenter.setupReceiver();

                            } else {
                                qrAudioPresenter.alertforRemvoeSilentMode();
                            }

                        } else {
                            qrAudioPresenter.alertforRemoveHeadset();
                        }
                    }

                    break;


            }


        });
    }

    /**
     * Asks whether to use a promo code for the given entry, hiding the list meanwhile. Cancel
     * opens the payment fragment for the entry, resets the switch after 2 s and shows the list
     * again. OK splits the number with PhoneNumberFormatter and passes part 3 as the local number
     * and part 0 as the country code. The later setCancelable(true) replaces the earlier false.
     */
    private void showOfferDialog(final Map<String, String> payUSersList) {
        userListContact.setVisibility(View.GONE);
        final Dialog alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.show_ok_dollar_offer);
        alertDialog.setCancelable(false);
        CustomTextView dialog_editext = alertDialog.findViewById(R.id.dialog_editext);
        CustomTextView okBtn = alertDialog.findViewById(R.id.tv_ok);
        CustomTextView cancelBtn = alertDialog.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        alertDialog.dismiss();
                        QRPaymentFragment qrPaymentFragment = QRPaymentFragment.newInstance(payUSersList.get("mobile_no"), payUSersList.get("Name"), payUSersList.get("image"), payUSersList.get("mobileStatus"));
                        addFragment(R.id.cl, qrPaymentFragment, "QRPay");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                unSubscribe();
                            }
                        }, 2000);
                        userListContact.setVisibility(View.VISIBLE);

            }
        });

        dialog_editext.setText(getString(R.string.do_you_want_to_use_promo_code));
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(this),Typeface.BOLD);
        alertDialog.setCancelable(true);
        okBtn.setOnClickListener(view -> {
            String[] mobileNum = PhoneNumberFormatter.getInstance().splitPhoneNumber(payUSersList.get("mobile_no"));
            validateOfferRedirection(mobileNum[3], mobileNum[0]);
            alertDialog.dismiss();
            unSubscribe();
        });
        alertDialog.show();

    }

    /**
     * Checks for a promotion for the merchant number built from the country code and local number.
     * The call runs on the io scheduler, reports on the main thread and shows a loading dialog
     * meanwhile. On success the first offer's code is stored as promoCode, and
     * OffersDetailsFillingActivity opens with the whole list before this screen finishes.
     */
    private void validateOfferRedirection(String finalMobileNumber, String countryCode) {

        AppUtils2.showLoadingDialog(this," ",false );
        offerDisposable = RetrofitClients.createRxRetrofit(ApiUrls.offerServiceUrl).create(ApiService.class).postUrlPromotionByMerchant(143354678, ApiUrls.offerApiBase + ApiUrls.offerValidationPath, ApiJsonHelper.buildPromotionRequest(this, PhoneNumberFormatter.getInstance().formatNumber(PhoneNumberFormatter.getInstance().addCountryCode(countryCode, finalMobileNumber)))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> value) {
                if (AppUtils2.isAppRunning(InstaPaymentActivity.this)) {
                    AppUtils2.dismissProgressDialog();
                    // Both the HTTP status and the Code field inside the body must be 200, and the
                    // body needs both keys. A missing key skips the response silently; a Code
                    // other than 200 shows noOfferFound; an empty Data string or an empty parsed
                    // list does nothing more.
                    if (value.code() == 200 && value.body() != null && value.body().has("Code") && value.body().has("Data")) {
                        if (value.body().get("Code").getAsInt() == 200) {
                            if (!TextUtils.isEmpty(value.body().get("Data").getAsString())) {
                                String datArray = value.body().get("Data").getAsString();
                                ArrayList<OfferModel> list = new Gson().fromJson(datArray, new TypeToken<ArrayList<OfferModel>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    OfferModel model = list.get(0);
                                    AppPreferences.getInstance().put("promoCode", (Object) (model.getPromotionCode()));
                                    Intent intent = new Intent(InstaPaymentActivity.this, OffersDetailsFillingActivity.class);
                                    intent.putExtra("position", 0);
                                    intent.putExtra("Type", "9955");
                                    intent.putExtra("PROMO", model);
                                    intent.putExtra("ListData", new Gson().toJson(list));
                                    intent.putExtra("isFromPayTo", false);
                                    intent.putExtra("destinationMerchantNumber", PhoneNumberFormatter.getInstance().formatNumber(PhoneNumberFormatter.getInstance().addCountryCode(countryCode, finalMobileNumber)));
                                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                    // instance of the target in the task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    InstaPaymentActivity.this.finish();

                                }
                            }
                        } else {
                            noOfferFound();
                        }
                    }
                }
            }

            // Errors are ignored once the app is no longer running, so no dialog or toast is
            // touched after that.
            @Override
            public void onError(Throwable e) {
                if (AppUtils2.isAppRunning(InstaPaymentActivity.this)) {
                    AppUtils2.dismissProgressDialog();
                    AppUtils2.showCenterToast((Context) InstaPaymentActivity.this, getString(R.string.error_internal_server));
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if (AppUtils2.isAppRunning(InstaPaymentActivity.this)) {
                    AppUtils2.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Reuses the promo-question layout with the red offer image, a hidden cancel button, and an OK
     * button that restores the user list hidden by showOfferDialog.
     */
    private void noOfferFound() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.show_ok_dollar_offer);
        alertDialog.setCancelable(false);
        AppCompatImageView alert = alertDialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.offers_red_new);


        CustomTextView dialog_editext = alertDialog.findViewById(R.id.dialog_editext);
        CustomTextView okBtn = alertDialog.findViewById(R.id.tv_ok);
        CustomTextView cancelBtn = alertDialog.findViewById(R.id.tv_cancel);
        cancelBtn.setVisibility(View.GONE);
        okBtn.setText(getString(R.string.ok));
        // This button is hidden above, so the listener has no visible control.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               alertDialog.dismiss();
                            userListContact.setVisibility(View.VISIBLE);

            }

        });

        dialog_editext.setText(getString(R.string.no_offers_found));
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(this),Typeface.BOLD);
        alertDialog.setCancelable(true);

        okBtn.setOnClickListener(view -> {
            userListContact.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Builds a cash-in request with a fixed amount, cash type and commission. The coordinate list
     * is ordered longitude first, then latitude, and every coordinate is 0.0 without a fix. The
     * road becomes the location name and the full address header its source.
     */
    private CashInResponseModel getModelData() {
        CashInResponseModel dataModel = new CashInResponseModel();
        dataModel.setAmount(NumberFormatUtil.parseNumber("501"));
        dataModel.setCashType(0);
        dataModel.setCommission(0);
        com.melvivia.digitalkyats.cash_in_out.general.models.Location location = new com.melvivia.digitalkyats.cash_in_out.general.models.Location();
        List<Double> doubles = new ArrayList<>();
        doubles.add(currentLocations == null ? 0.0 : currentLocations.getLongitude());
        doubles.add(currentLocations == null ? 0.0 : currentLocations.getLatitude());
        location.setCoordinates(doubles);
        location.setAccuracy(0);
        location.setLatitude(currentLocations == null ? 0.0 : currentLocations.getLatitude());
        location.setLongitude(currentLocations == null ? 0.0 : currentLocations.getLongitude());
        location.setName(userRoad);
        location.setSource(addressHeader);
        dataModel.setLocation(location);
        return dataModel;
    }

    /**
     * Fetches picture URLs for the favourite contacts in one request built by getDatas. Results
     * are applied by position, and only when the returned array has exactly as many entries as the
     * contact list; otherwise the contacts stay unchanged. Null or empty input sends nothing.
     */
    private void callImageForFavContact(final ArrayList<FavContact> favContacts) {
        if (favContacts == null || favContacts.size() == 0) {
            return;
        }
        transactionCalls = RetrofitClients.createGsonRetrofit(ApiUrls.profileUrl).create(ApiService.class).getProfilePicByMobileNumber(getDatas(favContacts));
        transactionCalls.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                CommomResponse commomResponse = response.body();

                if (commomResponse != null && commomResponse.getCode().equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(commomResponse.getData());
                        if (jsonArray.length() == favContacts.size()) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                favContacts.get(i).setImgUrl(jsonObj.getString("ProfilePic"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppUtils2.isAppRunning(InstaPaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                AppUtils2.isAppRunning(InstaPaymentActivity.this);
            }
        });
    }


    /**
     * Searches contacts near the current fix; getRequestData needs currentLocations to be set.
     * Each item with a user contact becomes a PlaceRecord with names, phone and type. The records
     * are sorted by distance and passed to setData. Errors and unsuccessful responses leave the
     * list unchanged.
     */
    private void callNearByApi() {
        disposable = RetrofitClients.createRxRetrofit(AppConstants.BASE_URL).create(ApiService.class).searchUserContactsForOkDollar(getRequestData()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<NearByResponseModel>>() {
            @Override
            public void onNext(Response<NearByResponseModel> value) {
                if (value.isSuccessful() && value.body() != null) {
                    SearchResponse data = new SearchResponse();
                    List<PlaceRecord> placeRecords = new ArrayList<>();
                    for (Content content : value.body().getContent()) {
                        PlaceRecord placeRecord = new PlaceRecord();
                        if (content != null && content.getUserContact() != null) {
                            UserContact contact = content.getUserContact();
                            placeRecord.setFirstName(cutNull(contact.getFirstName()));
                            placeRecord.setFirstName(cutNull(contact.getFirstName()));
                            placeRecord.setBusinessName(cutNull(contact.getBusinessName()));
                            placeRecord.setPhoneNumber(cutNull(contact.getPhoneNumber()));
                            placeRecord.setType(contact.getType());
                            placeRecords.add(placeRecord);
                        }
                    }
                    data.setContent(placeRecords);
                    setData(setDataBasedOnkm(data));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads currentLocations without a null check, so it may only run after a fix is stored. The
     * search uses a distance limit of 100, the listed contact types, offset 0 and limit 0, and the
     * user's own number from preferences.
     */
    private SearchRequest getRequestData() {

        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setAmount(0);
        searchRequest.setLongitude(currentLocations.getLongitude());
        searchRequest.setLatitude(currentLocations.getLatitude());
        searchRequest.setDistanceLimit(100);
        searchRequest.setPhoneNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        searchRequest.setCashType(0);

        PaginationParams paginationParams = new PaginationParams();
        paginationParams.setOffset(0);
        paginationParams.setLimit(0);
        searchRequest.setPaginationParams(paginationParams);

        List<Integer> types = new ArrayList<>();
        types.add(7);
        types.add(8);
        types.add(9);
        types.add(11);
        types.add(2);
        searchRequest.setTypes(types);

        AddressParams searchAdditionalParams = new AddressParams();
        searchAdditionalParams.setCityName("");
        searchAdditionalParams.setCountry("");
        searchAdditionalParams.setBusinessName("");
        searchAdditionalParams.setLine1("");
        searchAdditionalParams.setDivisionName("");
        searchAdditionalParams.setTownShipName("");
        searchRequest.setSearchAdditionalParams(searchAdditionalParams);


        return searchRequest;
    }

    private void initNearByRv() {
    }

    /**
     * Turns search results into list entries. Only the first 20 records are considered, and
     * records without a phone number or any name are dropped. A second request fetches profile
     * pictures and offer flags for the kept numbers. A null or empty response does nothing.
     */
    private void setData(SearchResponse response) {
        if (response != null && response.getContent() != null && response.getContent().size() != 0) {
            final List<Map<String, String>> userListss = new ArrayList<Map<String, String>>();
            Map<String, String> userList = null;
            List<PlaceRecord> placeRecordList = response.getContent();
            List<String> mobilenumbers = new ArrayList<>(0);
            List<PlaceRecord> topTwentyRecords = getTopRecord(placeRecordList);
            for (PlaceRecord placeRecord : topTwentyRecords) {
                if (placeRecord.getPhoneNumber() != null && !placeRecord.getPhoneNumber().isEmpty() && !getUserName(placeRecord).isEmpty()) {
                    userList = new HashMap<>();
                    userList.put("Name", getUserName(placeRecord));
                    userList.put("mobile_no", placeRecord.getPhoneNumber());
                    userList.put("image", "");
                    userList.put("offer", "");
                    userList.put("id", "");
                    userList.put("picStatus", "");
                    userList.put("mobileStatus", "");
                    userList.put("type", placeRecord.getType() + "");
                    userListss.add(userList);
                    mobilenumbers.add(placeRecord.getPhoneNumber());
                }
            }

            ProfileRequestModel profileRequestModel = new ProfileRequestModel();
            LoginValidationRequest loginValidationRequest = new LoginValidationRequest();
            loginValidationRequest.setAppId(getAppVersionCode());
            profileRequestModel.setMobilenumberList(mobilenumbers);
            profileRequestModel.setLoginValidationRequest(loginValidationRequest);
            transactionCall = RetrofitClients.createGsonRetrofit(ApiUrls.profileUrl).create(ApiService.class).getProfilePicByMobileNumber(profileRequestModel);
            transactionCall.enqueue(new Callback<CommomResponse>() {
                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {

                    CommomResponse commomResponse = response.body();
                    if (commomResponse != null) {
                        if (commomResponse.getCode().equals("200")) {
                            try {
                                JSONArray jsonArray = new JSONArray(commomResponse.getData());
                                // Response element i is written into userListss entry i. The array
                                // must follow request order and be no longer than the kept list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject((i));
                                    profilePic = jsonObj.getString("ProfilePic");
                                    haveOffer=jsonObj.getString("HaveOffer");
                                    userListss.get(i).put("image",profilePic);
                                    userListss.get(i).put("offer",haveOffer);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                profilePic = "";
                                haveOffer = "0";
                            }


                        }
                        // The list is only filled if the switch is still at 1 when the reply
                        // arrives, so a reply after a reset to 0 is dropped. Entries are appended,
                        // so repeated searches add to what is shown until position 0 clears it.
                        if (toggleState == 1) {
                            bottomSheet.setVisibility(View.VISIBLE);
                            findPeople.setVisibility(View.GONE);
                            payUSersList.addAll(userListss);
                            loadData(payUSersList);
                            userListDynamicView();
                        }

                    } else {
                        if (toggleState == 1) {
                            bottomSheet.setVisibility(View.VISIBLE);
                            findPeople.setVisibility(View.GONE);
                            payUSersList.addAll(userListss);
                            loadData(payUSersList);
                            userListDynamicView();
                        }
                    }
                }

                // On failure the entries are appended without pictures and whatever the switch
                // position. The adapter is only notified, not reloaded through loadData.
                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {

                    bottomSheet.setVisibility(View.VISIBLE);
                    findPeople.setVisibility(View.GONE);
                    payUSersList.addAll(userListss);
                    UserListadapter.notifyDataSetChanged();
                    userListDynamicView();
                }
            });

        }
    }

    /**
     * Sent as the app id in profile requests: the package's versionCode as text, or the fixed
     * fallback when the package lookup throws.
     */
    public String getAppVersionCode() {
        try {
            return String.valueOf(
                    getApplicationContext()
                            .getPackageManager()
                            .getPackageInfo(
                                    getApplicationContext().getPackageName(),
                                    0
                            ).versionCode
            );
        } catch (Exception ignored) {
            return "49";
        }
    }

    /**
     * Returns at most the first 20 records, as a subList view rather than a copy. Example: 35
     * records give indices 0 to 19; 12 records are returned unchanged.
     */
    private List<PlaceRecord> getTopRecord(List<PlaceRecord> placeRecordList) {
        if (placeRecordList.size() > 20) {
            return placeRecordList.subList(0, 20);
        } else {
            return placeRecordList;
        }
    }

    /**
     * Display name: the first name when present and non-empty, else the business name, else "". An
     * empty result makes setData skip the record.
     */
    private String getUserName(PlaceRecord record) {
        if (record.getFirstName() != null && !record.getFirstName().isEmpty()) {
            return record.getFirstName();
        } else if (record.getBusinessName() != null && !record.getBusinessName().isEmpty()) {
            return record.getBusinessName();
        } else {
            return "";
        }
    }

    /**
     * Request with category 0, result limit 300, zero coordinates and pagination limit 100 from
     * offset 0.
     */
    private ServiceRequest getServiceRequest() {

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setCategoryId(0);
        serviceRequest.setSubCategoryId(0);
        serviceRequest.setLimit(300);
        serviceRequest.setLatitude(0.0);
        serviceRequest.setLongitude(0.0);
        serviceRequest.setPhoneNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        serviceRequest.setKeyword("");

        AddressParams addressParams = new AddressParams();
        addressParams.setCountry("");
        addressParams.setTownShipName("");

        PaginationParams paginationParams = new PaginationParams();
        paginationParams.setLimit(100);
        paginationParams.setOffset(0);

        serviceRequest.setAddressParams(addressParams);
        serviceRequest.setPaginationParams(paginationParams);

        return serviceRequest;
    }

    private void setSize() {
    }

    /**
     * One number per favourite contact in list order, so response index i maps to contact i in
     * callImageForFavContact.
     */
    private ProfileRequestModel getDatas(ArrayList<FavContact> favContacts) {
        ProfileRequestModel profileRequestModel = new ProfileRequestModel();
        List<String> mobilenumbers = new ArrayList<>(0);
        for (FavContact contact : favContacts) {
            mobilenumbers.add(contact.getNumber());
        }
        LoginValidationRequest loginValidationRequest = new LoginValidationRequest();
        loginValidationRequest.setAppId(getAppVersionCode());
        profileRequestModel.setMobilenumberList(mobilenumbers);
        profileRequestModel.setLoginValidationRequest(loginValidationRequest);
        return profileRequestModel;
    }

    /**
     * Checked each time position -1 is entered; a missing grant triggers the runtime request
     * instead of starting the timer.
     */
    private boolean hasRecordAudioPersmission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void userListDynamicView() {
    }

    private void setClickListener() {
    }

    /**
     * Sets up the toolbar with the back arrow, the user's name with digits translated, and the
     * profile picture loaded by Glide. Glide falls back to the default avatar on error. It needs
     * name and profileImage, which initView loads just before calling it.
     */
    private void toolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar1);

        mToolbar.setBackgroundColor(getResources().getColor(R.color.blue));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.alpha_white_90));
        setSupportActionBar(mToolbar);

        View back_arrow = findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(view->onBackPressed());

        CustomTextView head_title = findViewById(R.id.head_title);

        head_title.setText(AppUtils2.translateDigitsPair(name));

        ImageView profile_image = (ImageView) findViewById(R.id.imageView);
        Glide.with(this)
                .load(profileImage)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.chat_default_avata)
                .into(profile_image);

        // The status bar colour is set twice on API 21 and later. The second block runs last, so
        // blue is the final colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.alpha_white_90));
        }

        window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.blue));
        }
    }

    @SuppressLint("InflateParams")
    private void menuPopupWindow() {

        // Shown at the top-end corner of the window holding the toolbar, 50 pixels down.
        soundPopupWindow.showAtLocation(mToolbar, Gravity.TOP | Gravity.END, 0, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as a denial. A
        // denial shows a toast and closes the screen.
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORD_AUDIO && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showMissingAudioPermissionToast();
            finish();
        }
    }

    private void showMissingAudioPermissionToast() {
        Toast.makeText(this, R.string.missing_audio_permission, Toast.LENGTH_SHORT).show();
    }

    /**
     * cancel_payment and close_user_list both reset the switch to 0, and the close button also
     * hides the search header and list. info_header expands or collapses the details text and
     * turns the arrow by 180 degrees.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cancel_payment) {
            unSubscribe();

        } else if (id == R.id.close_user_list) {
            unSubscribe();
            findPeople.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
        } else if (id == R.id.info_header) {
            if (infoDetails.getVisibility() == View.VISIBLE) {
                infoDetails.setVisibility(View.GONE);
                imgDropDown.setRotation(0);
            } else {
                infoDetails.setVisibility(View.VISIBLE);
                imgDropDown.setRotation(180);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    /**
     * Adds rather than replaces, so this screen stays underneath, and keeps the fragment off the
     * back stack, so onBackPressed removes it by tag. commitAllowingStateLoss lets the commit
     * proceed after state has been saved, at the cost of the change not being restored.
     */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, fragment, tag)
                .disallowAddToBackStack().commitAllowingStateLoss();
    }


    /**
     * With a fragment tagged QRPay present, back removes it with a slide animation instead of
     * leaving the screen. A confirmation fragment also hides the keyboard. With no such fragment
     * the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Fragment fragmentContact = getSupportFragmentManager().findFragmentByTag("QRPay");
        if (fragmentContact != null) {

            if (fragmentContact instanceof QRPaymentFragment) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .remove(fragmentContact)
                        .commitAllowingStateLoss();
            } else if (fragmentContact instanceof QRConfirmationFragment) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .remove(fragmentContact)
                        .commitAllowingStateLoss();
                AppUtils2.hideKeyboard(this);
            } else {
                onBackPressed();
            }

        } else {
            finish();
        }
    }

    /**
     * Request code 233 reruns initUi and 104 goes to gpsCancelClicked. Any other result is
     * forwarded to the fragment currently in R.id.cl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233) {
            initUi();

        }else if (requestCode==104){
            gpsCancelClicked();

        }else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cl);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * After 2 s the activity closes if locationManagement.settingsCancelled is true by then.
     */
    private void gpsCancelClicked(){

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (AppUtils2.isAppRunning(getApplicationContext()) && locationManagement.settingsCancelled){
                    InstaPaymentActivity.this.finish();
                }

            }
        }, 2000);
    }


    // Payload format: mobile#name#id[#picStatus#mobileStatus]
    @Override
    public void qrPresenterListener(String number) {

        // Checked before the new payload is processed: when the list holds exactly one entry, the
        // bottom sheet is expanded.
        if (payUSersList.size() == 1) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        String[] numbers = number.split("#");

        // A payload with fewer than three fields, or with the user's own number in field 0, is
        // ignored. Example: "111#Shop#7#s#1" has five fields. An older entry with id 7 but another
        // number is removed; if 111 is not yet listed, it is added at the top with picStatus s,
        // mobileStatus 1 and an empty image, skipping the picture request.
        if (numbers != null && numbers.length >= 3 && !numbers[0].equals(mobileNo)) {
            listRemove(numbers[0], numbers[2]);
            // listContains returns true when the number is absent, so only new numbers reach this
            // branch.
            if (listContains(numbers)) {
                Map<String, String> userList = new HashMap<>();
                userList.put("Name", numbers[1]);
                userList.put("mobile_no", numbers[0]);
                userList.put("id", numbers[2]);
                // With four fields the fourth is ignored and the payload is treated like three
                // fields. Any picStatus other than s or S fetches the picture first, and
                // callProfilePicImage then adds the entry.
                if (numbers.length > 4) {

                    userList.put("picStatus", numbers[3]);
                    userList.put("mobileStatus", numbers[4]);

                    if (numbers[3].equalsIgnoreCase("s")) {
                        bottomSheet.setVisibility(View.VISIBLE);
                        findPeople.setVisibility(View.GONE);

                        userList.put("image", "");


                        // Newest entries go to the top; loadData then hands the whole list to the
                        // adapter.
                        payUSersList.add(0, userList);
                        loadData(payUSersList);
                    } else {
                        callProfilePicImage(userList, numbers[0]);
                    }
                } else {
                    callProfilePicImage(userList, numbers[0]);
                }

                setSize();
            }
        }
    }


    public void showProgress(String message) {
        AppUtils2.showProgressDialog((Context) this , message);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
        // Validation is skipped only when both settingsCancelled and permissionDenied are true;
        // either flag alone still lets it run.
        if (!locationManagement.settingsCancelled || !locationManagement.permissionDenied){
            validateLocationPermission();
        }
    }

    /**
     * When location is on, tracking starts. When it is off, tracking starts only if
     * settingsCancelled is false.
     */
    private void validateLocationPermission(){
        if (locationManagement!=null){
            if (locationManagement.isLocationEnabled(this)&&locationManagement.isLocationEnabled(this)){
                locationManagement.start();
            }else{
                if (!locationManagement.isLocationEnabled(this)){
                    if (!locationManagement.settingsCancelled){
                        locationManagement.start();
                    }
                }else{
                    if (!locationManagement.isLocationEnabled(this)){
                        if (!locationManagement.permissionDenied){
                            locationManagement.start();
                        }
                    }
                }

            }
        }
    }

    /**
     * Fetches the picture and offer flag for one number, then inserts the entry at the top. The
     * last array element's values are used, held in the shared profilePic and haveOffer fields. A
     * non-200 code still inserts the entry with whatever those fields already held. An
     * unsuccessful HTTP status or an empty body adds nothing.
     */
    private void callProfilePicImage(final Map<String, String> userListss, String number) {
        transactionCall = RetrofitClients.createGsonRetrofit(ApiUrls.profileUrl).create(ApiService.class).getProfilePicByMobileNumber(getData(number));
        transactionCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                if (response.isSuccessful()) {
                    CommomResponse commomResponse = response.body();

                    if (commomResponse != null) {
                        if (commomResponse.getCode().equals("200")) {
                            try {
                                JSONArray jsonArray = new JSONArray(commomResponse.getData());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    profilePic = jsonObject.getString("ProfilePic");
                                    haveOffer=jsonObject.getString("HaveOffer");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                profilePic = "";
                                haveOffer="0";
                            }
                        }
                        bottomSheet.setVisibility(View.VISIBLE);
                        findPeople.setVisibility(View.GONE);
                        userListss.put("image", profilePic);
                        userListss.put("haveOffer",haveOffer);
                        payUSersList.add(0, userListss);
                        loadData(payUSersList);
                    }
                }
            }

            // On failure the entry is appended at the end rather than the top, with image "false"
            // and haveOffer "0", and the adapter is only notified.
            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                bottomSheet.setVisibility(View.VISIBLE);
                findPeople.setVisibility(View.GONE);
                userListss.put("haveOffer", "0");
                userListss.put("image", "false");
                payUSersList.add(userListss);
                UserListadapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData(List<Map<String, String>> userListsss) {
        UserListadapter.loadData(userListsss);
    }

    /**
     * Wraps AppUtils2.toSafeString; requestCashTransaction compares its result with the user's own
     * number.
     */
    private String cutNulls(String text) {
        return AppUtils2.toSafeString((Object) text);
    }

    /**
     * Single-number form of getDatas, used by callProfilePicImage.
     */
    private ProfileRequestModel getData(String number) {
        ProfileRequestModel profileRequestModel = new ProfileRequestModel();
        List<String> mobileNumbers = new ArrayList<>(0);
        mobileNumbers.add(number);
        LoginValidationRequest loginValidationRequest = new LoginValidationRequest();
        loginValidationRequest.setAppId(getAppVersionCode());
        profileRequestModel.setMobilenumberList(mobileNumbers);
        profileRequestModel.setLoginValidationRequest(loginValidationRequest);
        return profileRequestModel;
    }

    /**
     * Returns false as soon as any entry's mobile_no equals numbers[0], and true otherwise; an
     * empty list gives true.
     */
    private boolean listContains(String[] numbers) {

        for (int i = 0; i < payUSersList.size(); i++) {

            if (payUSersList.get(i).get("mobile_no").equals(numbers[0])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also reachable from the presenter. The null check covers calls made before
     * initializeMainView has bound the switch.
     */
    @Override
    public void changeState(int state) {
        if (threeState4 != null) {
            threeState4.changeState(state);
        }

    }

    /**
     * Resets the shared static flag and cancels the SIM timer. The network disposables are
     * disposed only while AppUtils2.isAppRunning reports true. The 4 s timer was already stopped,
     * because onPause moves the switch to 0.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrAudioPresenter != null) {
            qrAudioPresenter.disposeSubscription();
        }
        subscripeStatus = false;
        if (timers!=null) {
            timers.cancel();
        }
        if (AppUtils2.isAppRunning(InstaPaymentActivity.this) && disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (AppUtils2.isAppRunning(InstaPaymentActivity.this) && disposablea != null) {
            if (!disposablea.isDisposed()) {
                disposablea.dispose();
            }

        }

    }

    /**
     * Resets the switch to 0, which runs the position-0 cleanup. Unlike onPause it has no null
     * check, so it may only be called after initializeMainView.
     */
    public void unSubscribe() {
            threeState4.changeState(0);

    }

    /**
     * Leaving the foreground returns the switch to 0, which stops polling, listening and both
     * animations.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (threeState4 != null) {
            threeState4.changeState(0);
        }
    }

    /**
     * Removes entries that carry the given id under a different mobile number. An entry with the
     * same id and the same number stays.
     */
    private void listRemove(String number, String id) {

        for (int i = 0; i < payUSersList.size(); i++) {

            if (payUSersList.get(i).get("id").equals(id) && !payUSersList.get(i).get("mobile_no").equalsIgnoreCase(number)) {
                if (payUSersList.get(i).get("id").equals(id)) {
                    payUSersList.remove(i);
                }
            }
        }
    }

    /**
     * Dialog with the SIM icon and a single OK button that closes both the dialog and the
     * activity. Because it is cancelable, dismissing it another way keeps the activity open.
     */
    public void showAlertFinish(String msg, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView editext = dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        ImageView alert = dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.sim);

        CustomButton okBtn = dialog.findViewById(R.id.tv_ok);
        CustomButton cancelBtn = dialog.findViewById(R.id.tv_cancel);
        cancelBtn.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        editext.setText(msg);

        editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog.setCancelable(true);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Loads promotion categories for the user and appends every returned offer to
     * offerModelArrayList. It expects the same Code and Data envelope as the offer validation;
     * errors only print the stack trace.
     */
    private void callOffersCategory() {
        disposablea = RetrofitClients.createRxRetrofit(ApiUrls.OFFERS_URL).create(ApiService.class).getAllPromotionCategory(143354678, getDataForOfferModel()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> value) {
                if (AppUtils2.isAppRunning(InstaPaymentActivity.this) && value.code() == 200 && value.body() != null && value.body().has("Code") && value.body().has("Data")) {
                    if (value.body().get("Code").getAsInt() == 200 && !TextUtils.isEmpty(value.body().get("Data").getAsString())) {
                        String datArray = value.body().get("Data").getAsString();
                        ArrayList<OfferModel> list = new Gson().fromJson(datArray, new TypeToken<ArrayList<OfferModel>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            offerModelArrayList.addAll(list);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppUtils2.isAppRunning(InstaPaymentActivity.this);
            }

            @Override
            public void onComplete() {
                AppUtils2.isAppRunning(InstaPaymentActivity.this);
            }
        });
    }

    /**
     * Form fields for the promotion request; Lat and Long are added only when a fix exists. The
     * division code is looked up from selectedCity after Region becomes Division, and the township
     * code from selectedState. selectedCity itself is rewritten in place. If anything throws, the
     * map built so far is returned.
     */
    private Map<String, String> getDataForOfferModel() {

        final Map<String, String> map2 = new HashMap<>();
        try {
            final PackageInfo info = CrashActivity.getAppContext().getPackageManager().getPackageInfo(CrashActivity.getAppContext().getPackageName(), 0);

            map2.put("MobileNumber", AppPreferences.getInstance().get("MOBILENO", ""));
            map2.put("Simid", DbHelper.getInstance().getSimId());
            map2.put("MSID", DbHelper.getInstance().getCustomerId());
            map2.put("OSType", "0");
            map2.put("OTP", "0");
            map2.put("Limit", String.valueOf(100));
            map2.put("OffSet", String.valueOf(0));
            map2.put("BalanceAmount", AppPreferences.getInstance().getWalletBalance(this));
            map2.put("AndroidbuildNumber", String.valueOf(info.versionCode));

            if (currentLocations != null) {
                map2.put("Lat", String.valueOf(currentLocations.getLatitude()));
                map2.put("Long", String.valueOf(currentLocations.getLongitude()));
            }

            selectedCity = selectedCity.replace("Region", "Division").replace("region", "Division");
            selectedCity = selectedCity.replace("\u1031\u1012\u101e", "\u1010\u102d\u102f\u1004\u1039\u1038\u1031\u1012\u101e").replace("\u1031\u1012\u101e", "\u1010\u102d\u102f\u1004\u1039\u1038\u1031\u1012\u101e");
            map2.put("GDivCode",LocationRepository.getInstance().findCityByPrefix(selectedCity));
            map2.put("GTownshipCode",LocationRepository.getInstance().lookupTownShipCode(selectedState,false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map2;
    }

    /**
     * Normalizes selectedCity as getDataForOfferModel does, logs its division code, and returns
     * the township value for selectedState within that city.
     */
    private String getDownShip() {
        selectedCity = selectedCity.replace("Region", "Division").replace("region", "Division");
        selectedCity = selectedCity.replace("\u1031\u1012\u101e", "\u1010\u102d\u102f\u1004\u1039\u1038\u1031\u1012\u101e").replace("\u1031\u1012\u101e", "\u1010\u102d\u102f\u1004\u1039\u1038\u1031\u1012\u101e");
        Log.d("mDivisionId()", LocationRepository.getInstance().findCityByPrefix(selectedCity));

        return LocationRepository.getInstance().findTownShipValueByEscapedName(selectedState, selectedCity);
    }

    /**
     * Posts a cash-in request with the stored auth token and skips records carrying the user's own
     * number. Up to 21 other records are copied with their distance rounded, then sorted by
     * distance and handed to setData, which keeps the first 20. Failures are ignored.
     */
    private void requestCashTransaction(CashInResponseModel cashInResponseModel) {
        ServiceLocator.getInstance().getApiClient(this).getService().requestCashIn(pref.getAuthToken(), cashInResponseModel).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                if (response.isSuccessful() && response.body() != null && response.body().getContent() != null) {
                    SearchResponse data = new SearchResponse();
                    int temp = 0;
                    List<PlaceRecord> placeRecords = new ArrayList<>(0);
                    for (PlaceRecord placeRecord : response.body().getContent()) {
                        String mobileNumber = cutNulls(placeRecord.getPhoneNumber());
                        if (!mobileNumber.equalsIgnoreCase(AppPreferences.getInstance().get("MOBILENO", ""))) {
                            ++temp;
                            PlaceRecord record = new PlaceRecord();
                            record.setPhoneNumber(placeRecord.getPhoneNumber());
                            record.setFirstName(placeRecord.getFirstName());
                            record.setBusinessName(placeRecord.getBusinessName());
                            // MathContext(4) rounds to four significant digits, not decimal
                            // places: 12.34567 becomes 12.35 and 0.0123456 becomes 0.01235.
                            // Building from String.valueOf starts BigDecimal from the double's
                            // shortest decimal text rather than its exact binary value.
                            BigDecimal bd = new BigDecimal(String.valueOf(placeRecord.getDistanceInKm())).round(new MathContext(4));
                            double rounded = bd.doubleValue();
                            record.setDistanceInKm(rounded);
                            placeRecords.add(record);
                            // temp counts kept records only, so the loop stops once 21 of them
                            // have been collected.
                            if (temp == 21)
                                break;
                        }
                    }
                    data.setContent(placeRecords);
                    setData(setDataBasedOnkm(data));
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sorts the content list in place by ascending distanceInKm and returns the same object.
     * Collections.sort is stable, so records at equal distance keep their order.
     */
    private SearchResponse setDataBasedOnkm(SearchResponse data) {
        Collections.sort(data.getContent(), new Comparator<PlaceRecord>() {

            @Override
            public int compare(final PlaceRecord e1, final PlaceRecord e2) {
                // Double.compare orders -0.0 before 0.0 and places NaN after every other value.
                return Double.compare(e1.getDistanceInKm(), e2.getDistanceInKm());
            }

        });
        return data;
    }


    /**
     * Shows the message in a red, multi-line snackbar at the top of the screen for a short
     * duration.
     */
    @Override
    public void showToast(String msg) {
        com.nispok.snackbar.Snackbar snackbar = Snackbar.with((Context) this).text(msg).color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .textTypeface(AppUtils2.getAppTypeface(this))
                .position(com.nispok.snackbar.Snackbar.SnackbarPosition.TOP).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT);

        SnackbarManager.show(snackbar, this);
    }


    @Override
    public <T> void response(int requestCode, T value) {


    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    /**
     * Alternative listener that stores a fix, dismisses the progress dialog and builds the view
     * through initViewMethod. Unlike locationListener it does not unregister itself.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                currentLocations = loc;
                hideProgress();
                initViewMethod();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    @Override
    public void onPermissionGranted(String[] permissions) {

    }

    @Override
    public void onPermissionNeedExplanation(String[] permission) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permission) {

    }

    public void onNoPermissionNeeded() {

    }

    @Override
    public void onPermissionDeclined(String[] permissions) {

    }



}
