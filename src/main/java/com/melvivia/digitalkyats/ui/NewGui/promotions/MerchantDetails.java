/*
 * Shows one merchant or agent on a map, with a bottom sheet of its details, built from whichever
 * of four intent extras is present. The four are cash-in/cash-out data, a nearby merchant, a
 * promotion record or a nearby agent. With location permission held, initViews starts the map and
 * location, and loadIntentData copies the source into shared fields that setData writes to views.
 * Location callbacks feed updateMapCamera, which draws the marker and asks the presenter for
 * travel time. Clicks handle calling, directions, sharing, paying and favourites, and any
 * favourite tap makes the screen exit with RESULT_OK.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.geodistance.GeoDistance;
import com.melvivia.digitalkyats.model.geodistance.Route;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.TicketAndTollTab;
import com.melvivia.digitalkyats.utils.AppLocation;
import com.melvivia.digitalkyats.utils.CustomRatingBar;
import com.melvivia.digitalkyats.utils.bottomSheetMaps.BottomSheetBehaviorGoogleMapsLike;
import com.melvivia.digitalkyats.utils.bottomSheetMaps.MergedAppBarLayoutBehavior;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.FavouriteStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.ui.IconGenerator;
import garteto.ImagePagerAdapter;
import com.google.android.gms.maps.MapsInitializer;
import garteto.MerchantDistanceLoader;
import garteto.MerchantView;
import com.google.android.gms.maps.OnMapReadyCallback;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import androidx.core.app.ActivityCompat;
import garteto.PermissionManager;
import garteto.PlaceRecord;
import okhttp3.ResponseBody;
import garteto.TextValidator;

/**
 * Merchant Details related all functionalities are performed here
 */

public class MerchantDetails extends AppLocation implements OnMapReadyCallback, PermissionCallback, MerchantView {
    /**
     * Both location permissions are checked together. onCreate and onResume build the screen only
     * when checkPermissions accepts this pair.
     */
    private static final String[] LOCATION_PERMISSIONS = new
            String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    @Bind(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.merchant_toolbar)
    Toolbar toolbar;
    @Bind(R.id.merged_appbarlayout)
    AppBarLayout mergedAppBarLayout;
    @Bind(R.id.pager)
    ViewPager viewPager;
    /**
     * The view binder fills these fields one by one, and setData later writes text into most of
     * them.
     */
    @Bind({R.id.merchant_contact_name, R.id.merchant_catergory, R.id.sub_merchant_catergory, R.id.merchant_service, R.id.merchant_address, R.id.merchant_contact_no, R.id.merchant_website, R.id.merchant_facebook, R.id.make_payment, R.id.merchant_timings, R.id.merchant_distance})
    CustomTextView merchantName, merchantCat, merchantSubCat, merchantWorkingService, merchantAddress,
            merchantContactNumber, merchantWebsite, merchantFacebook, makePayment, merchantTiming, merchantDistance;
    @Bind(R.id.cat_layout)
    LinearLayout catLayout;
    @Bind({R.id.subCat_layout, R.id.working_layout, R.id.address_layout, R.id.contact_layout, R.id.website_layout, R.id.facebook_layout, R.id.rel_cate})
    RelativeLayout subCatLayout, workingLayout, addressLayout, contactLayout, websiteLayout, facebookLayout, rel_cate;
    @Bind(R.id.merchant_item_favourite)
    AppCompatImageView merchantItemFavourite;
    @Bind(R.id.item_rating_bar)
    CustomRatingBar ratingBar;
    @Bind(R.id.myLocationPin)
    ImageView myLocationPin;
    @Bind(R.id.merchant_toolbar_title)
    CustomTextView merchantToolbarTitle;
    /**
     * Looked up by hand rather than bound. It stays null until initViews or setupBottomSheet
     * assigns it, which is why setData checks it before use.
     */
    TextView bottomSheetTitle;
    BottomSheetBehaviorGoogleMapsLike bottomSheetBehavior;
    MergedAppBarLayoutBehavior appBarBehavior;
    ImagePagerAdapter viewPagerAdapter;
    /**
     * Two entries give the image pager two identical placeholder pages.
     */
    int[] placeholderImages = {R.drawable.ads_placeholder, R.drawable.ads_placeholder};
    GoogleMap googleMap;
    CashInCashOut cashInCashOutData;
    NearByMerchant nearByMerchant;
    /**
     * promotionModel is read from the intent. merchantPromotion is built from a nearby merchant or
     * agent, using the same field layout that the recents store receives.
     */
    PromotionModel promotionModel, merchantPromotion;
    String type;
    /**
     * loadIntentData fills these from the chosen source. setData, onClick and the favourite
     * dialogs read them.
     */
    String businessName, contactPersonName, category, subCategory, workingHours, address, contactNumber, facebookUrl;
    String callNumber;
    /**
     * A current latitude or longitude of 0.0 means there is no fix yet, and updateMapCamera does
     * nothing until both are non-zero. The merchant coordinates also fall back to 0.0 when a
     * source cannot supply them.
     */
    Double currentLatitude = 0.0, currentLongitude = 0.0, merchantLatitude = 0.0, merchantLongitude = 0.0;
    /**
     * resultChanged turns true on any favourite tap and decides which result onBackPressed
     * returns. isFavourite mirrors the star icon.
     */
    boolean resultChanged = false, isFavourite = false;
    Dialog dialog;
    String website = "", distance, mapFrom;
    float rating = 0;
    int ratingCount = 0;
    /**
     * The routing key for make_payment. It keeps this default unless the intent carries
     * payment_type, and the default is in the set that opens PaymentTabs.
     */
    String paymentType = "9955";
    MerchantDistanceLoader presenter;
    /**
     * Set by a tap on the location pin and cleared by drawMapMarker, so the camera moves to the
     * user once per tap.
     */
    boolean shouldAnimateCamera = false;
    String merchantId;
    String cashInCashOutType;
    PermissionHelper permissionHelper;
    String[] deniedPermissions;
    private PlaceRecord nearbyAgent;
    /**
     * Holds the number chosen in onClick until callMerchant runs, which may be after the
     * CALL_PHONE grant comes back. It is emptied once the call intent starts.
     */
    private String pendingCallNumber = "";
    private IconGenerator markerIconHelper;
    private IconGenerator markerViewHelper;
    private ImageView markerImage;
    private int markerSize;
    /**
     * Stays -1 unless the intent carries clicked_item. It is passed on as position to the payment
     * screen.
     */
    private int clickedItemPosition = -1;



    /**
     * Installs the toolbar as the action bar with a back arrow that runs onBackPressed, so the
     * result code is set. The toolbar's own title is blanked and the text goes into
     * merchantToolbarTitle instead.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.header_bg_color));
        }
        toolbar.setTitle("");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_arrow);

        toolbar.setNavigationIcon(drawable);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        merchantToolbarTitle.setText(getString(R.string.merchant_info));
        merchantToolbarTitle.setTypeface(AppUtils2.getAppTypeface(MerchantDetails.this));
    }

    /**
     * Both branches close the screen with the same fade. After any favourite tap the caller
     * receives RESULT_OK and can reload; otherwise it receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);
        // Views must be bound before initViews, because loadIntentData and setData write straight
        // into the bound fields.
        ButterKnife.bind(this);
        // AppUtils2.isBusy is a shared flag that gates the permission dialog here and in onResume.
        // onPermissionReallyDeclined clears it so this dialog stops appearing after a final
        // refusal.
        AppUtils2.isBusy = true;
        permissionHelper = PermissionHelper.create(this);
        resultChanged = false;
        if (PermissionManager.getInstance().checkPermissions(LOCATION_PERMISSIONS, this)) {
            initViews();
            // setupBottomSheet runs after initViews, so on this first pass setData still sees
            // appBarBehavior and bottomSheetTitle as null and skips the titles. The onResume that
            // follows runs initViews again and fills them in.
            setupBottomSheet();
        } else {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Lists the permissions that filterAvailable returns, one per line with a trailing newline, as
     * the dialog text. The dialog cannot be closed by a tap outside it.
     */
    private void showPermissionDialog() {
        deniedPermissions = PermissionHelper.filterAvailable(this, LOCATION_PERMISSIONS);

        final StringBuilder builder = new StringBuilder(deniedPermissions.length);

        if (deniedPermissions.length > 0) {
            for (String permission : deniedPermissions) {
                builder.append(permission).append("\n");
            }
        }

        AlertDialog d = PermissionManager.getInstance().createExplanationDialog(deniedPermissions, builder.toString(), MerchantDetails.this, permissionHelper);
        d.setCanceledOnTouchOutside(false);
        if (!d.isShowing())
            d.show();
    }

    /**
     * Called from onCreate, onResume and onPermissionGranted, so it can run several times. Each
     * run reloads all intent data.
     */
    private void initViews() {
        // These are recreated on every run of initViews. The presenter is what updateMapCamera and
        // the remove-favourite dialog call.
        markerIconHelper = new IconGenerator(this);
        markerViewHelper = new IconGenerator(this);
        presenter = new MerchantDistanceLoader(this, CrashActivity.getInstance());
        // initMap requests the map only while googleMap is null. Once onMapReady has stored it,
        // later runs do not register the callback again.
        initMap();
        // FROM_CICO matters only when present: true hides the pay button and false shows it.
        // setData, which runs inside loadIntentData below, sets that visibility again from its own
        // argument.
        if (getIntent().hasExtra("FROM_CICO")) {
            if (getIntent().getBooleanExtra("FROM_CICO", false))
                makePayment.setVisibility(View.GONE);
            else
                makePayment.setVisibility(View.VISIBLE);
        }

        loadIntentData();
        // Assigned after loadIntentData, so the setData call inside it saw the previous value,
        // which is null on the very first run.
        TextView contactPerson = (TextView) coordinatorLayout.findViewById(R.id.bottom_sheet).findViewById(R.id.bottom_sheet_title);
        bottomSheetTitle = contactPerson;
        locationManagement.start();
    }

    private void initMap() {
        if (googleMap == null) {
            // getMapAsync later calls onMapReady on this activity. MapsInitializer runs first so
            // that factories such as BitmapDescriptorFactory and CameraUpdateFactory can be used.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            //initialize the google map
            MapsInitializer.initialize(this);
            supportMapFragment.getMapAsync(this);
        }
    }

    /**
     * Attaches the map-style bottom sheet and app bar behaviours. The state callback only logs
     * each integer state under the name shown in its log text.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupBottomSheet() {
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        bottomSheetTitle = (TextView) bottomSheet.findViewById(R.id.bottom_sheet_title);
        bottomSheetTitle.setSelected(true);
        bottomSheetBehavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                switch (newState) {
                    case 5:
                        Log.d("bottomsheet-", "STATE_COLLAPSED");
                        break;
                    case 1:
                        Log.d("bottomsheet-", "STATE_DRAGGING");
                        break;
                    case 4:
                        Log.d("bottomsheet-", "STATE_EXPANDED");
                        break;
                    case 3:
                        Log.d("bottomsheet-", "STATE_ANCHOR_POINT");
                        break;
                    case 6:
                        Log.d("bottomsheet-", "STATE_HIDDEN");
                        break;
                    default:
                        Log.d("bottomsheet-", "STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        appBarBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);
        // This navigation closes the screen with finish() directly, so the result code that
        // onBackPressed would set is not set here.
        appBarBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // nearByMerchant is already loaded because initViews ran first. A nearby merchant opens
        // the sheet in state 2; every other source uses state 3, which the callback logs as the
        // anchor point.
        if (nearByMerchant != null) {
            bottomSheetBehavior.setState(2);
        } else {
            bottomSheetBehavior.setState(3);
        }

        // Returning false leaves the touch unconsumed, so the icon's own debounced click listener
        // still fires.
        findViewById(R.id.merchant_item_favourite).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Replaces the listener the binder put on this row, so taps on the row call onFavClick
        // without debounce.
        findViewById(R.id.merchant_favourite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick(v);
            }
        });


    }

    /**
     * Uses the first non-null source in the order cash-in/cash-out, nearby merchant, promotion,
     * nearby agent. Each branch fills the shared fields and calls setData, and setupToolbar runs
     * at the end in every case.
     */
    private void loadIntentData() {
        // All five reads share one try. An exception in any of them, such as getExtras() returning
        // null when the intent has no extras, skips the reads after it and leaves those sources
        // null.
        try {
            cashInCashOutData = getIntent().getParcelableExtra("cashInCashOut");
            nearByMerchant = (NearByMerchant) getIntent().getSerializableExtra("nearbyMerchant");
            promotionModel = getIntent().getParcelableExtra("promotionModel");
            type = getIntent().getStringExtra("Type");
            nearbyAgent = (PlaceRecord) getIntent().getExtras().getSerializable("nearbyAgent");


        } catch (Exception e) {
            e.printStackTrace();
        }
        mapFrom = getIntent().getStringExtra("map_from");

        if (getIntent().hasExtra("payment_type")) {
            paymentType = getIntent().getStringExtra("payment_type");
        }


        if (getIntent().hasExtra("clicked_item")) {
            // The default of 0 applies only when the key exists; without the key the field keeps
            // -1.
            clickedItemPosition = getIntent().getIntExtra("clicked_item", 0);
        }

        if (cashInCashOutData != null) {
            // The lang preference defaults to my, so the Burmese fields are used unless another
            // language has been saved.
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                businessName = cashInCashOutData.getBusinessNameBurmese();
                contactPersonName = cashInCashOutData.getContactPersonNameBurmese();
                category = cashInCashOutData.getBusinessCategoryBurmese();
                subCategory = cashInCashOutData.getBusinessSubCategoryBurmese();
                workingHours = cashInCashOutData.getSetting().getWorkingHourBurmese();
                // Joins the address parts with single spaces and drops null parts. For example,
                // line1 "A", line2 null, township "B", city null and state "C" give "A B C".
                address = (cashInCashOutData.getAddress().getAddressLine1Burmese() != null ? cashInCashOutData.getAddress().getAddressLine1Burmese() + " " : "") +
                        (cashInCashOutData.getAddress().getAddressLine2Burmese() != null ? cashInCashOutData.getAddress().getAddressLine2Burmese() + " " : "") +
                        (cashInCashOutData.getAddress().getTownshipNameBurmese() != null ? cashInCashOutData.getAddress().getTownshipNameBurmese() + " " : "") +
                        (cashInCashOutData.getAddress().getCityNameBurmese() != null ? cashInCashOutData.getAddress().getCityNameBurmese() + " " : "") +
                        (cashInCashOutData.getAddress().getStateNameBurmese() != null ? cashInCashOutData.getAddress().getStateNameBurmese() : "");
            } else {
                businessName = cashInCashOutData.getBusinessName();
                contactPersonName = cashInCashOutData.getContactPersonName();
                category = cashInCashOutData.getBusinessCategory();
                subCategory = cashInCashOutData.getBusinessSubCategory();
                workingHours = cashInCashOutData.getSetting().getWorkingHour();
                address = (cashInCashOutData.getAddress().getAddressLine1() != null ? cashInCashOutData.getAddress().getAddressLine1() + " " : "") +
                        (cashInCashOutData.getAddress().getAddressLine2() != null ? cashInCashOutData.getAddress().getAddressLine2() + " " : "") +
                        (cashInCashOutData.getAddress().getTownshipName() != null ? cashInCashOutData.getAddress().getTownshipName() + " " : "") +
                        (cashInCashOutData.getAddress().getCityName() != null ? cashInCashOutData.getAddress().getCityName() + " " : "") +
                        (cashInCashOutData.getAddress().getStateName() != null ? cashInCashOutData.getAddress().getStateName() : "");
            }

            if (!cashInCashOutData.getFavouriteId().equals("00000000-0000-0000-0000-000000000000"))
                isFavourite = true;
            contactNumber = cashInCashOutData.getContactNumber();
            merchantLatitude = cashInCashOutData.getAddress().getLatitude();
            merchantLongitude = cashInCashOutData.getAddress().getLongitude();
            rating = cashInCashOutData.getRating().floatValue();
            ratingCount = cashInCashOutData.getRatingPersonCount();
            // The distance goes through formatAmountPlain. When that returns null the distance
            // view is hidden rather than showing a bare " KM".
            SpannableString dis = AppUtils2.formatAmountPlain("" + cashInCashOutData.getAddress().getDistanceInKilometer().toString(), this);
            if (dis != null)
                merchantDistance.setText(dis + " KM");
            else merchantDistance.setVisibility(View.GONE);
            // The email address is stored as website. setData shows the website row only when this
            // value is non-empty.
            website = cashInCashOutData.getSocialMedia().getEmailAddress();
            facebookUrl = cashInCashOutData.getSocialMedia().getFacebook();
            merchantId = cashInCashOutData.getId().toString();
            cashInCashOutType = cashInCashOutData.getCashInCashOutType();
            // For this source, getFilterParams sends merchantId and the cash-in/cash-out type when the
            // favourite is updated.
            setData(false);
        } else if (nearByMerchant != null) {

            // When nearByMerchantStr holds non-empty JSON, it replaces the serialized object read
            // earlier.
            String nMer = getIntent().getStringExtra("nearByMerchantStr");
            if (nMer != null && !nMer.isEmpty()) {
                Gson gson = new Gson();
                nearByMerchant = gson.fromJson(nMer, NearByMerchant.class);
            }

            try {
                // An exception while reading either coordinate sets both to 0.0 together.
                try {
                    merchantLatitude = nearByMerchant.getLatidute();
                    merchantLongitude = nearByMerchant.getLongitude();
                } catch (Exception e) {
                    merchantLatitude = 0.0;
                    merchantLongitude = 0.0;
                }

                subCatLayout.setVisibility(View.GONE);
                rel_cate.setVisibility(View.GONE);
                merchantId = cutNull(nearByMerchant.getId());

                website = "";
                merchantWebsite.setVisibility(View.VISIBLE);

                try {
                    rating = Float.parseFloat(String.valueOf(nearByMerchant.getRating()));
                } catch (Exception e) {
                    rating = 0;
                }

                ratingBar.setVisibility(View.VISIBLE);
                category = "";
                subCategory = "";

                merchantDistance.setVisibility(View.GONE);

                String openHour = "", closeHour = "";
                // An empty business name becomes "******", so the sheet title is never blank.
                businessName = cutNull(nearByMerchant.getBusinessName()).isEmpty() ? "******" : cutNull(nearByMerchant.getBusinessName());
                contactPersonName = cutNull(nearByMerchant.getAgentName());
                address = cutNull(nearByMerchant.getOkDollarAddress());
                // Both times must be present to be formatted. The "Z" is cut, then each time is
                // converted from the OUTPUT_HH_MM_SS_ format to OUTPUT_HH_MM_A. If either time is
                // missing, the merchant is shown as always open.
                if (!cutNull(nearByMerchant.getOpeningTime()).isEmpty() && !cutNull(nearByMerchant.getClosingTime()).isEmpty()) {
                    openHour = DateFormatter
                            .getInstance()
                            .format(nearByMerchant.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                    closeHour = DateFormatter
                            .getInstance()
                            .format(nearByMerchant.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);
                    // This test uses the raw strings. Opening 00:00:00 with closing 00:00:00 or
                    // 23:59:59 shows open_always. Otherwise an empty formatted time shows not
                    // available, and anything else shows "open - close".
                    if ((nearByMerchant.getOpeningTime().equalsIgnoreCase("00:00:00")) && ((nearByMerchant.getClosingTime().equalsIgnoreCase("00:00:00") || nearByMerchant.getClosingTime().equalsIgnoreCase("23:59:59")))) {
                        workingHours = getResources().getString(R.string.open_always);
                    } else {
                        workingHours = ((openHour.equalsIgnoreCase("") || closeHour.equalsIgnoreCase(""))) ? getString(R.string.not_avaliable) : openHour + " - " + closeHour;
                    }
                } else {
                    workingHours = getResources().getString(R.string.open_always);
                }


                // The star starts neutral. setData later draws its image from isFavourite through
                // updateFavouriteIcon.
                merchantItemFavourite.setActivated(false);
                merchantItemFavourite.setSelected(false);
                // The star's click listener is removed only when the screen was opened from a map
                // other than nearby_merchant. With no map_from extra it stays active.
                if (mapFrom != null && !mapFrom.equalsIgnoreCase("nearby_merchant")) {
                    merchantItemFavourite.setOnClickListener(null);
                }


                facebookLayout.setVisibility(View.GONE);
                websiteLayout.setVisibility(View.GONE);
                contactNumber = cutNull(nearByMerchant.getPhoneNumber());
                // The fields are joined with "-@$" in the order name, person, category, open,
                // close, address. This is the same order the promotionModel branch splits them
                // back in.
                merchantPromotion = new PromotionModel(businessName + "-@$" + contactPersonName + "-@$" + category + "-@$" +
                        openHour + "-@$" + closeHour + "-@$" + address, contactNumber, "", merchantLatitude + "", merchantLongitude + "", merchantId);


                // checkFavourite is called twice with the same number. "fail" saves the merchant
                // to recents, "success" marks it as a favourite, and any other result does
                // neither.
                if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("fail")) {
                    DbHelper.getInstance().saveRecentPromotion(merchantPromotion);
                }

                if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("success")) {
                    isFavourite = true;
                }


                // An empty number hides the pay button; any other number shows it.
                if (contactNumber != null && contactNumber.isEmpty()) {
                    makePayment.setVisibility(View.GONE);
                    setData(false);
                } else {
                    setData(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setupToolbar();
        } else if (promotionModel != null) {

            Log.v("Promotion Model", "" + promotionModel);
            merchantLatitude = Double.valueOf(promotionModel.getLat());
            merchantLongitude = Double.valueOf(promotionModel.getLang());


            String shopName = "", ownerName = "", shopCategory = "", tempDo = "", tempTo = "";
            // StringTokenizer treats each of '-', '@' and '$' as its own delimiter and skips empty
            // tokens. "Shop-@$Ann-@$Food" yields Shop, Ann, Food. An empty field, as in
            // "Shop-@$-@$Food", yields only two tokens, so Food lands in ownerName.
            StringTokenizer stringTokenizer = new StringTokenizer(promotionModel.getShopname(), "-@$");
            if (stringTokenizer.hasMoreTokens()) {
                shopName = stringTokenizer.nextToken();
            }

            if (stringTokenizer.hasMoreTokens()) {
                ownerName = stringTokenizer.nextToken();
            }

            if (stringTokenizer.hasMoreTokens()) {
                shopCategory = stringTokenizer.nextToken();
            }

            if (stringTokenizer.hasMoreTokens()) {
                tempDo = stringTokenizer.nextToken();
            }

            if (stringTokenizer.hasMoreTokens()) {
                tempTo = stringTokenizer.nextToken();
            }
            if (stringTokenizer.hasMoreTokens()) {
                address = stringTokenizer.nextToken();
            }


            category = shopCategory;
            businessName = shopName;
            contactPersonName = ownerName;

            // The join happens even when both times are empty, giving " - ". That is why the
            // working row is hidden below instead of relying on setData's not-available text.
            workingHours = tempDo + " - " + tempTo;
            contactNumber = promotionModel.getMobileNo();
            merchantId = promotionModel.getId();
            distance = promotionModel.getDistance();
            // This local shadows the field.
            PromotionModel promotionModel = new PromotionModel(businessName + "-@$" + contactPersonName + "-@$" + category + "-@$" +
                    tempDo + "-@$" + tempTo + "-@$" + address, contactNumber, distance, merchantLatitude + "", merchantLongitude + "", merchantId);


            if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("fail")) {
                DbHelper.getInstance().saveRecentPromotion(promotionModel);
            }

            if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("success")) {
                isFavourite = true;
            }
            if (!TextValidator.isNotEmpty(tempDo) && !TextValidator.isNotEmpty(tempTo)) {
                workingLayout.setVisibility(View.GONE);
            }

            ratingBar.setVisibility(View.GONE);
            subCatLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            websiteLayout.setVisibility(View.GONE);

            // Spaces are removed only after the recent record is saved, so that record keeps the
            // number as received. Calls, payment and favourites use the stripped number.
            contactNumber = contactNumber.replace(" ", "");
            setData(true);


        } else if(nearbyAgent!=null){

            try {
                try {
                    // The coordinates are read as a [longitude, latitude] pair: index 1 is the
                    // latitude and index 0 the longitude.
                    merchantLatitude = nearbyAgent.getCurrentLocation().getCoordinates().get(1);
                    merchantLongitude = nearbyAgent.getCurrentLocation().getCoordinates().get(0);
                } catch (Exception e) {
                    merchantLatitude = 0.0;
                    merchantLongitude = 0.0;
                }

                subCatLayout.setVisibility(View.GONE);
                rel_cate.setVisibility(View.GONE);
                merchantId = cutNull(nearbyAgent.getId());

                website = cutNull(nearbyAgent.getEmail());
                merchantWebsite.setVisibility(View.VISIBLE);

                try {
                    rating = Float.parseFloat(String.valueOf(nearbyAgent.getRating()));
                } catch (Exception e) {
                    rating = 0;
                }

                ratingBar.setVisibility(View.VISIBLE);
                category = cutNull(nearbyAgent.getCategory());
                subCategory = cutNull(nearbyAgent.getSubCategory());

                merchantDistance.setVisibility(View.GONE);

                String openHour = "", closeHour = "";
                // Falls back to the first name when the business name is empty.
                businessName = cutNull(cutNull(nearbyAgent.getBusinessName()).isEmpty() ? nearbyAgent.getFirstName() : nearbyAgent.getBusinessName());
                Log.d("rrrr",nearbyAgent.getBusinessName()+"  "+nearbyAgent.getFirstName());
                contactPersonName = cutNull(nearbyAgent.getFirstName());
                address = cutNull(nearbyAgent.getAddress());
                // Working hours follow the same rules as in the nearby merchant branch.
                if (!cutNull(nearbyAgent.getOpeningTime()).isEmpty() && !cutNull(nearbyAgent.getClosingTime()).isEmpty()) {
                    openHour = DateFormatter
                            .getInstance()
                            .format(nearbyAgent.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                    closeHour = DateFormatter
                            .getInstance()
                            .format(nearbyAgent.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);
                    if ((nearbyAgent.getOpeningTime().equalsIgnoreCase("00:00:00")) && ((nearbyAgent.getClosingTime().equalsIgnoreCase("00:00:00") || nearbyAgent.getClosingTime().equalsIgnoreCase("23:59:59")))) {
                        workingHours = getResources().getString(R.string.open_always);
                    } else {
                        workingHours = ((openHour.equalsIgnoreCase("") || closeHour.equalsIgnoreCase(""))) ? getString(R.string.not_avaliable) : openHour + " - " + closeHour;
                    }
                } else {
                    workingHours = getResources().getString(R.string.open_always);
                }


                merchantItemFavourite.setActivated(false);
                merchantItemFavourite.setSelected(false);
                if (mapFrom != null && !mapFrom.equalsIgnoreCase("nearby_merchant")) {
                    merchantItemFavourite.setOnClickListener(null);
                }


                facebookLayout.setVisibility(View.GONE);
                websiteLayout.setVisibility(View.GONE);
                contactNumber = cutNull(nearbyAgent.getPhoneNumber());
                merchantPromotion = new PromotionModel(businessName + "-@$" + contactPersonName + "-@$" + category + "-@$" +
                        openHour + "-@$" + closeHour + "-@$" + address, contactNumber, "", merchantLatitude + "", merchantLongitude + "", merchantId);


                if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("fail")) {
                    DbHelper.getInstance().saveRecentPromotion(merchantPromotion);
                }

                if (FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber).equals("success")) {
                    isFavourite = true;
                }


                // When the agent has no number, setData(false) hides the pay button.
                if (contactNumber != null && contactNumber.isEmpty()) {
                    setData(false);
                } else {
                    setData(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Runs for every source, including when no extra matched, so the toolbar is always set up.
        setupToolbar();
    }

    /**
     * Writes the shared fields into the views and replaces each empty value with the not-available
     * text. isShowPayment alone decides the pay button here, overriding the FROM_CICO choice made
     * in initViews.
     */
    private void setData(boolean isShowPayment) {
        try {
            if (TextValidator.isNotEmpty(contactPersonName)) {
                merchantName.setText(contactPersonName);
            } else {
                merchantName.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(category)) {
                merchantCat.setText(category);
            } else {
                merchantCat.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(subCategory)) {
                merchantSubCat.setText(subCategory);
            } else {
                merchantSubCat.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(workingHours)) {
                merchantWorkingService.setText(workingHours);
            } else {
                merchantWorkingService.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(address)) {
                merchantAddress.setText(address);
            } else {
                merchantAddress.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(contactNumber)) {
                merchantContactNumber.setText(AppUtils2.normalizeMobileNumber(contactNumber).replace(" ", ""));
            } else {
                merchantContactNumber.setText(getString(R.string.not_avaliable));
            }

            if (TextValidator.isNotEmpty(facebookUrl)) {
                merchantFacebook.setText(facebookUrl);
            } else {
                merchantFacebook.setText(getString(R.string.not_avaliable));
            }

            ratingBar.setRating(rating);
            ratingBar.setBorderColor(Color.WHITE);

            // This is the only place the website row is changed, and it is only ever made visible.
            // A row that a source branch hid comes back whenever the website is non-empty.
            merchantWebsite.setText(website);

            if (!cutNull(website).equalsIgnoreCase("")) {
                websiteLayout.setVisibility(View.VISIBLE);
            }

            // A new adapter is set on each call, which resets the pager to the placeholder pages.
            viewPagerAdapter = new ImagePagerAdapter(this, placeholderImages);
            viewPager.setAdapter(viewPagerAdapter);

            if (isShowPayment) {
                makePayment.setVisibility(View.VISIBLE);
            } else {
                makePayment.setVisibility(View.GONE);
            }


            //set title to bottom sheet
            if (TextValidator.isNotEmpty(businessName)) {
                if (bottomSheetTitle != null)
                    bottomSheetTitle.setText(businessName);
                if (appBarBehavior != null)
                    appBarBehavior.setToolbarTitle(businessName);
            } else {
                if (bottomSheetTitle != null)
                    bottomSheetTitle.setText(getString(R.string.not_avaliable));
                if (appBarBehavior != null)
                    appBarBehavior.setToolbarTitle(getString(R.string.not_avaliable));
            }
            // Draws the star from isFavourite as the source branch left it.
            updateFavouriteIcon(isFavourite);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the app icon into a square bitmap through IconGenerator and pins it at the
     * merchant's coordinates, zooming the camera there to level 15. It is called from onMapReady
     * and, through updateMapCamera, on location updates.
     */
    public void drawMapMarker() {
        View viewMarker = getLayoutInflater().inflate(R.layout.multi_profile, null);
        markerViewHelper.setContentView(viewMarker);

        markerImage = new ImageView(this);
        markerSize = (int) getResources().getDimension(R.dimen.size_50);
        markerImage.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
        int markerPadding = (int) getResources().getDimension(R.dimen.padding_2);
        markerImage.setPadding(markerPadding, markerPadding, markerPadding, markerPadding);
        markerIconHelper.setContentView(markerImage);
        markerImage.setImageResource(R.drawable.ok_dollar_icon);

        Bitmap markerImageBitmap = markerIconHelper.makeIcon();
        // Needs the map stored by onMapReady; before that the icon is built but nothing is drawn.
        // The null checks guard the boxed Double coordinates.
        if (googleMap != null && merchantLatitude != null && merchantLongitude != null) {
            LatLng latLng = new LatLng(merchantLatitude, merchantLongitude);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(businessName)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerImageBitmap)));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
            googleMap.animateCamera(cameraUpdate);
            // Clearing the flag here means a pin tap animates only the update being processed at
            // the time; later location updates pass false.
            shouldAnimateCamera = false;
        }
    }


    /**
     * Both location callbacks store the fix and pass the flag's current value. The flag is read
     * before drawMapMarker resets it.
     */
    @Override
    public void currentLocation(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        updateMapCamera(shouldAnimateCamera);
    }

    @Override
    public void currentUpdateLocation(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        updateMapCamera(shouldAnimateCamera);
    }

    /**
     * Example after a pin tap: a fix arrives with animateCamera true. drawMapMarker moves the
     * camera to the merchant and clears the flag. The camera is then animated to the user at zoom
     * 15, and the presenter is asked for the distance to the merchant.
     */
    public void updateMapCamera(boolean animateCamera) {
        if (currentLatitude != 0.0 && currentLongitude != 0.0 && googleMap != null) {
            drawMapMarker();
            if (animateCamera) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 15.0f);
                googleMap.animateCamera(cameraUpdate);
            }
            // If TextValidator.isValid rejects either merchant coordinate, an error toast is shown
            // and the screen closes through onBackPressed.
            if (TextValidator.isValid(merchantLatitude) && TextValidator.isValid(merchantLongitude)) {

                if (presenter != null)
                    presenter
                            .fetchDistance(this, currentLatitude + "", currentLongitude + "", merchantLatitude, merchantLongitude);
            } else {
                merchantTiming.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    }




    /**
     * setMyLocationEnabled needs one of the location permissions, so without both the method
     * returns before storing the map. googleMap then stays null, and the next initViews requests
     * the map again.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        this.googleMap = googleMap;
        this.googleMap.setMapType(3);
        this.googleMap.setMyLocationEnabled(true);
        // Location updates are started only for a merchant whose coordinates pass isValid;
        // otherwise the travel-time view is hidden.
        if (TextValidator.isValid(merchantLatitude) && TextValidator.isValid(merchantLongitude)) {
            locationManagement.start();
        } else {
            merchantTiming.setVisibility(View.GONE);
        }


        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);

        drawMapMarker();
    }

    /**
     * One handler serves all bound clicks and chooses the action by view id. The favourite case is
     * last, so it needs no break.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myLocationPin:
                shouldAnimateCamera = true;
                locationManagement.start();
                break;
            case R.id.merchant_item_call:
            case R.id.merchant_call_layout:
            case R.id.merchant_contact_no:
                // Only a null number shows the not-available toast; an empty number still goes on
                // to the permission request.
                if (contactNumber != null) {
                    {
                        // For a comma-separated list the first number is dialled, so "0911,0922"
                        // gives "0911".
                        if (contactNumber.contains(",")) {
                            callNumber = contactNumber.split(",")[0];
                        } else
                            callNumber = contactNumber;
                    }

                    // Stored before the request because the grant can come back later, and
                    // callMerchant reads the number from this field.
                    pendingCallNumber = callNumber;

                    PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionListener() {
                        @Override
                        public void onResult(PermissionManager.PermissionResult permissionResult) {
                            if (permissionResult.isGranted(Manifest.permission.CALL_PHONE)) {
                                callMerchant();
                            }
                        }

                        @Override
                        public void onDenied(PermissionManager.PermissionDenial permissionDenial, String... deniedPermissions) {
                            PermissionManager.getInstance().showRationale(getString(R.string.permission_title),
                                    getString(R.string.permission_msg_call),
                                    null, permissionDenial);
                        }
                    }, Manifest.permission.CALL_PHONE);
                } else {
                    showToast(this, getString(R.string.not_avaliable));
                }
                break;

            case R.id.merchant_item_direction:
            case R.id.merchant_direction_layout:
                if (TextValidator.isValid(merchantLatitude) && TextValidator.isValid(merchantLongitude)) {
                    try {

                        // A google.navigation URI asks for turn-by-turn directions, and setPackage
                        // limits the intent to the Google Maps app. Without that app,
                        // startActivity throws ActivityNotFoundException, which is caught to show
                        // a toast.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + (merchantLatitude) + "," + (merchantLongitude));
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    } catch (final ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        showToast(this, getString(R.string.google_map_not_available));
                    }
                } else {
                    showToast(this, getString(R.string.location_not_found));
                }
                break;

            case R.id.make_payment:
                float balance = 0.0f;
                // The stored balance is turned into plain decimal text and then into a float. A
                // balance of 0.5 fails the check below and shows no_balance, while 1.0 passes.
                String bal = new BigDecimal(AppPreferences.getInstance().getBalance(this)).toPlainString();
                if (TextValidator.isNotEmpty(bal)) {
                    balance = Float.parseFloat(bal);
                }
                if (AppUtils2.isNetworkConnected(this)) {
                    if (!this.contactNumber.isEmpty()) {
                        if (balance > 0.99f) {
                            Intent intent = null;
                            // paymentType selects the next screen from two fixed code sets: the
                            // first set opens PaymentTabs and the second opens TicketAndTollTab.
                            // Any other code leaves intent null.
                            if (paymentType.equalsIgnoreCase("9955") || paymentType.equalsIgnoreCase("2000") || paymentType.equalsIgnoreCase("00") || paymentType.equalsIgnoreCase("01") || paymentType.equalsIgnoreCase("02") || paymentType.equalsIgnoreCase("0401"))
                                intent = new Intent(MerchantDetails.this, PaymentTabs.class);
                            else if (paymentType.equalsIgnoreCase("2111") || paymentType.equalsIgnoreCase("1227") || paymentType.equalsIgnoreCase("1218") || paymentType.equalsIgnoreCase("0400") || paymentType.equalsIgnoreCase("0402") || paymentType.equalsIgnoreCase("1209")) {
                                intent = new Intent(MerchantDetails.this, TicketAndTollTab.class);
                            }
                            if (intent != null) {
                                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
                                // target screen in the back stack and removes the screens above
                                // it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); //To clear Previous Instance
                                intent.putExtra("position", clickedItemPosition);
                                intent.putExtra("Type", paymentType);
                                intent.putExtra("merchantMobile", contactNumber);
                                intent.putExtra("merchantName", businessName);
                                startActivity(intent);
                                finish();
                            } else if(nearbyAgent== null){
                                finish();
                            }


                        } else {
                            showToast(getString(R.string.no_balance));
                        }
                    } else {
                        showToast(getString(R.string.not_avaliable));
                    }
                } else {
                    showToast(getString(R.string.no_internet));
                }
                break;
            case R.id.merchant_item_share_details:
            case R.id.merchant_shareDetails_layout:
                try {
                    // A nearby agent whose coordinates fell back to 0.0 cannot be shared;
                    // Double.toString renders that value as "0.0".
                    if(nearbyAgent!= null && (merchantLatitude.toString().equalsIgnoreCase("0.0") && merchantLongitude.toString().equalsIgnoreCase("0.0"))){
                        showNormalToast(getString(R.string.unable_to_procced_request));
                        return;
                    }

                    // The shared text puts the app name, business name, contact person and number
                    // on separate lines, then a maps search link. For example, latitude 16.8 and
                    // longitude 96.1 give query=16.8,96.1.
                    String shareBody = "" + getString(R.string.app_name) + "\n" + businessName + "\n" + contactPersonName + "\n" + AppUtils2.normalizeMobileNumber(contactNumber) + "\n";
                    String referWithGoogleStr = "https://www.google.com/maps/search/?api=1&query=" + (merchantLatitude) + ',' + (merchantLongitude);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, shareBody + referWithGoogleStr);
                    startActivity(Intent.createChooser(i, this.getResources().getString(R.string.share_using)));


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.merchant_favourite_layout:
            case R.id.merchant_item_favourite:
                onFavClick(v);

        }
    }


    /**
     * Any tap counts as a change for the result code, even if the dialog is then dismissed.
     * Cash-in/cash-out records change through the presenter; all other sources use the local
     * favourite store.
     */
    public void onFavClick(View view) {
        resultChanged = true;
        if (cashInCashOutData != null)
            showRemoveFavDialog(isFavourite);
        else
            showAddFavDialog();
    }


    /**
     * Re-attaches the PermissionManager to this activity. When permissions are held, the whole
     * screen is reloaded through initViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
        if (PermissionManager.getInstance().checkPermissions(LOCATION_PERMISSIONS, this)) {
            initViews();
        } else {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Both presenter outcomes hide the progress through loadData and then show the message.
     */
    @Override
    public void onSuccess(String msg) {
        loadData();
        showToast(this, msg);
    }

    @Override
    public void onError2(String msg) {
        loadData();
        showToast(this, msg);
    }

    /**
     * Shows the duration text of the first leg of the first route in upper case. An empty route
     * list or a null response hides the view. A route without legs throws, which is logged and
     * leaves the view as it was.
     */
    @Override
    public void showGeoDistance(GeoDistance response) {
        if (response != null) {
            List<Route> route = response.getRoutes();
            if (route.size() > 0) {
                try {
                    final String duration = route.get(0).getLegs().get(0).getDuration().getText().toUpperCase();
                    merchantTiming.setText(duration);
                    merchantTiming.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                merchantTiming.setVisibility(View.GONE);
            }
        } else {
            merchantTiming.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void response(int tag, T response) {

    }

    @Override
    public void showProgress9() {
        showProgress(this, getString(R.string.wait));
    }

    @Override
    public void loadData() {
        hideProgress();
    }

    /**
     * Other sources send an empty map.
     */
    @Override
    public Map<String, String> getFilterParams() {
        Map<String, String> params = new HashMap<>();
        if (cashInCashOutData != null) {
            params.put(AppConstants2.ReferenceId, merchantId);
            params.put(AppConstants2.CashInCashOutType, cashInCashOutData.getCashInCashOutType());
        }
        return params;
    }

    /**
     * The response body is not read: any reply is taken as a successful favourite change and flips
     * the star.
     */
    @Override
    public void showMerchants(ResponseBody response) {
        updateFavouriteIcon(!isFavourite);
    }

    /**
     * Keeps isFavourite and the star image in step; changing the field alone would leave the icon
     * out of date.
     */
    public void updateFavouriteIcon(boolean flag) {
        this.isFavourite = flag;
        if (flag) {
            merchantItemFavourite.setImageResource(R.drawable.ic_star_fill);
        } else {
            merchantItemFavourite.setImageResource(R.drawable.ic_star_outline);
        }
    }

    /**
     * Any open dialog is dismissed first because the field holds only one. The favourite status is
     * read once when the dialog opens, and OK acts on that reading. "fail" inserts a favourite,
     * "success" deletes it, and anything else only redraws the star.
     */
    public void showAddFavDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.setContentView(R.layout.auto_payment_dialog);
        ImageView alertImg = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView alertTitle = (CustomTextView) dialog.findViewById(R.id.textView19Title);
        CustomTextView alertMsg = (CustomTextView) dialog.findViewById(R.id.textView20Message);
        CustomTextView btn_ok = (CustomTextView) dialog.findViewById(R.id.ok_button);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_yes_no_layuot);
        btn_ok.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        alertImg.setImageResource(R.drawable.add_fav_trans);
        alertTitle.setVisibility(View.GONE);
        alertTitle.setTypeface(AppUtils2.getAppTypeface(MerchantDetails.this), Typeface.BOLD);
        final String favouriteStatus = FavouriteStore.getInstance(MerchantDetails.this).checkFavourite(contactNumber);

        if (favouriteStatus.equals("success")) {
            alertMsg.setText(getString(R.string.remove_promotion));
            alertTitle.setText(getString(R.string.header_remove_promotion));
            btn_ok.setText(getText(R.string.yes_remove));
        } else {
            alertMsg.setText(getString(R.string.alret_fav));
            alertTitle.setText(getString(R.string.alert_fav_header));
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite record joins only name, person and category, unlike the six-part
                // recent record, and passes "1" as an extra argument.
                PromotionModel promotionModel = new PromotionModel(businessName + "-@$" + contactPersonName + "-@$" + category, contactNumber, distance, merchantLatitude + "", merchantLongitude + "", merchantId, "1");
                if (favouriteStatus.equals("fail")) {
                    DbHelper.getInstance().insertFavourite(promotionModel);
                    isFavourite = true;
                } else if (favouriteStatus.equals("success")) {
                    FavouriteStore.getInstance(MerchantDetails.this).deleteFavourite(contactNumber);
                    isFavourite = false;
                }
                updateFavouriteIcon(isFavourite);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * textToSet picks remove wording when the record is already a favourite and add wording
     * otherwise. OK sends the request through the presenter with tag 114; the star is flipped in
     * showMerchants, not here.
     */
    public void showRemoveFavDialog(boolean textToSet) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.setContentView(R.layout.auto_payment_dialog);
        ImageView alertImg = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView alertTitle = (CustomTextView) dialog.findViewById(R.id.textView19Title);
        CustomTextView alertMsg = (CustomTextView) dialog.findViewById(R.id.textView20Message);
        CustomTextView btn_ok = (CustomTextView) dialog.findViewById(R.id.ok_button);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_yes_no_layuot);
        alertImg.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        alertTitle.setTypeface(AppUtils2.getAppTypeface(MerchantDetails.this), Typeface.BOLD);
        alertImg.setImageResource(R.drawable.add_fav_trans);
        alertTitle.setVisibility(View.GONE);
        if (textToSet) {
            alertMsg.setText(getApplicationContext().getString(R.string.remove_promotion));
            alertTitle.setText(getApplicationContext().getString(R.string.header_remove_promotion));
            btn_ok.setText(getApplicationContext().getText(R.string.yes_remove));
        } else {
            alertMsg.setText(getApplicationContext().getString(R.string.alret_fav));
            alertTitle.setText(getApplicationContext().getString(R.string.alert_fav_header));
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestMerchantInfo(MerchantDetails.this, 114);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A CALL_PHONE grant places the pending call and returns. Any other grant is taken as location
     * access and reloads the screen.
     */
    @Override
    public void onPermissionGranted(String[] permissionName) {

        for (String aPermissionName : permissionName) {
            if (aPermissionName.equals(Manifest.permission.CALL_PHONE)) {
                callMerchant();
                return;
            }
        }
        initViews();
    }

    /**
     * Checks the permission again because several callbacks can reach this method. The pending
     * number is normalized before the tel: URI is built.
     */
    public void callMerchant() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;


        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + AppUtils2.normalizeMobileNumber(pendingCallNumber)));
        startActivity(callIntent);

        pendingCallNumber = "";
    }


    @Override
    public void onPermissionDeclined(String[] permissionName) {
        Log.i("Permission", " onPermissionDeclined");

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
        Log.i("Permission", " onPermissionPreGranted");
    }

    /**
     * Marks the flow as busy again so the explanation dialog is shown.
     */
    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    /**
     * Clearing isBusy stops onCreate and onResume from showing the explanation dialog again; this
     * dialog is shown in its place.
     */
    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AppUtils2.isBusy = false;
        PermissionManager.getInstance().createDialog(getString(R.string.permission_needed), this, permissionHelper).show();
    }

    /**
     * Sets isBusy so a following explanation dialog can appear, then passes the results to the
     * PermissionHelper created in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
