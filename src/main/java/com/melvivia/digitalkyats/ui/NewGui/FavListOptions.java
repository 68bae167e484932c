/*
 * Lets the user pick a category of saved favourites (pay, top-up for another number, overseas
 * top-up) and opens the matching favourites list. onCreate fills three parallel arrays of codes,
 * icons and titles, choosing a set from location, intent extras and stored flags. It then fires a
 * network request whose success replaces the local favourite table. The list adapter is rebuilt
 * from the arrays on resume and after that refresh. Tapping a row counts stored contacts for that
 * code, opens the list only when some exist, and passes any returned pick back to the caller.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.FavOptionsAdapter;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.MessageProgressDialog;
import garteto.RequestCallback;
import garteto.AppConstants;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.LocationHelper;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class FavListOptions extends AppCompatActivity implements RecyclerClickListener, RequestCallback, ApiUrls {

    /**
     * List of option rows; it gets a fresh adapter in onResume, onRestart and after the favourites
     * download.
     */
    RecyclerView recyclerView;
    /**
     * Parallel arrays indexed by row position: a code, its icon and its title must line up, so
     * each set method replaces all three together.
     */
    String[] optionCodes ;
    int[] optionIcons ;
    String[] optionTitles ;
    private Toolbar toolbar;
    /**
     * Value of the "split_bill" extra; only "1" forces the basic option set here.
     */
    private String splitBillFlag;
    private MessageProgressDialog loadingDialog;
    private Location lastLocation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fav_list2);
        setupToolbar();


        // Extras may be absent on a plain launch, leaving splitBillFlag null.
        if (getIntent().getExtras() != null)
            splitBillFlag = getIntent().getStringExtra("split_bill");


        // The assignments below run in order and the last one wins: split bill overrides the
        // location choice, and an advertiser country code overrides both, leaving only PAYTO.
        if (isOverseasUser()) {
            setFullOptions();
        } else {
            setBasicOptions();
        }

        if (splitBillFlag != null && splitBillFlag.equals("1")) {
            setBasicOptions();
        }



        String countryCode = AppPreferences.getInstance().getCountryCode(getApplicationContext());
        if (countryCode.equalsIgnoreCase(AppConstants.AdvertiserMerchantCode)
                || countryCode.equalsIgnoreCase(AppConstants.AdvertiserMerchant)) {
            setAdvanceOptions();
        }

        // Started before the list is wired; the adapter built in onResume shows the current local
        // store until the reply arrives and the adapter is rebuilt.
        requestMobileInfo();
        recyclerView = findViewById(R.id.mfavist_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
    }


    public void setFullOptions(){

        // Three entries, so the titles resource array must hold matching titles in the same order.
        optionCodes = new String[]{"PAYTO", "TOPUPOTHER", "OVERSEASTOPUP"};
        optionIcons = new int[]{R.drawable.flat_icon_pay, R.drawable.flat_icon_other_number, R.drawable.overseas,};
        optionTitles = getResources().getStringArray(R.array.fav_options_row);
        Log.i("",""+optionTitles);

    }

    public void setBasicOptions(){


        optionCodes = new String[]{"PAYTO", "TOPUPOTHER"};
        optionIcons = new int[]{R.drawable.flat_icon_pay, R.drawable.flat_icon_other_number};
        optionTitles = getResources().getStringArray(R.array.fav_options_row1);

    }

    public void setAdvanceOptions(){

        // Single option, used for advertiser country codes.
        optionCodes = new String[]{"PAYTO"};
        optionIcons = new int[]{R.drawable.flat_icon_pay};
        optionTitles = getResources().getStringArray(R.array.fav_options_advance);


    }

    private void requestMobileInfo() {
        // The dialog cannot be cancelled, so it stays until requestSuccess, requestFailure or
        // requestInternetIssue dismisses it.
        showLoading();
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, this);
        Map<String, String> params = new HashMap<>();
        // An empty string is sent when no mobile number is stored; OsType and Otp are fixed at
        // "0".
        params.put("MobileNumber", AppPreferences.getInstance().getPreference("MOBILENO", ""));
        params.put("SimId", DbHelper.getInstance().getSimId());
        params.put("MsId", DbHelper.getInstance().getCustomerId());
        params.put("OsType", "0");
        params.put("Otp", "0");
        networkRequestSender.fetchFavouriteContacts(params);
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume follows onCreate, so the view already exists; a new adapter picks up the
        // current arrays.
        recyclerView.setAdapter(new FavOptionsAdapter(this, optionTitles, optionIcons, optionCodes));

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // onRestart is followed by onStart and onResume, so on returning from another screen the
        // adapter is set here and again in onResume.
        recyclerView.setAdapter(new FavOptionsAdapter(this, optionTitles, optionIcons, optionCodes));

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Clears the default title; the custom text view in the toolbar shows it instead.
        setTitle("");
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.fav_optionslist));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.AppColor_blue));
        // setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setupBackButton();
    }

    private void setupBackButton() {
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        int favCount;
        // PAYTO covers several pay and merchant categories, passed as one comma-separated list of
        // quoted codes; any other option passes just its own code, for example 'TOPUPOTHER'.
        if (optionCodes[position].equals("PAYTO"))
            favCount = FavouriteStore.getInstance(this).countContacts("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'");
        else
            favCount = FavouriteStore.getInstance(this).countContacts("'" + optionCodes[position] + "'");

        // With no stored contacts for the option, only a toast appears and nothing opens.
        if (favCount > 0) {
            Intent s = new Intent(this, FavListActivity.class);
            s.putExtra("item", optionCodes[position]);
            s.putExtra("itemno", getOptionCode(position));
            // Split bill replaces this screen with the list; multi payment and multi top-up wait
            // for a pick under request code 10003, which onActivityResult passes back.
            if (getIntent().hasExtra("split_bill")) {
                s.putExtra("split_bill", "1");
                startActivity(s);
                finish();
            }
            else if (getIntent().hasExtra("MultiPayment")) {
                s.putExtra("MultiPayment", "1");
                startActivityForResult(s, 10003);
            }
            else if (getIntent().hasExtra("MultiTopup")) {
                s.putExtra("MultiTopup", "1");
                startActivityForResult(s, 10003);
            }
            else
                startActivity(s);

        } else {
            AppUtils2.showCustomToastString(this, getString(R.string.no_records), false);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
    }


    /**
     * Maps the option code at a position to the number sent as "itemno": PAYTO gives 0, TOPUPOTHER
     * 4, OVERSEASTOPUP 7, anything else 0. Matching uses contains, so check order decides for a
     * code holding more than one of these words.
     */
    private int getOptionCode(int position) {

        int i = 0;
        if (optionCodes[position].contains("PAYTO"))
            i = 0;
        else if (optionCodes[position].contains("TOPUPOTHER"))
            i = 4;
    else if (optionCodes[position].contains("OVERSEASTOPUP"))
            i = 7;
        return i;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is relayed whatever the request code; null data, such as after the
        // user backs out, leaves this screen open.
        if (data != null) {
            // A single pick carries name and number; otherwise the result is taken as a list under
            // "numberList". Both paths return code 10003 and close this screen.
            if(data.hasExtra("name")){
                Intent intent = new Intent();
                intent.putExtra("name", data.getStringExtra("name"));
                intent.putExtra("number", data.getStringExtra("number"));
               setResult(10003,intent);
                finish();
            }else{
                Intent intent = new Intent();
                intent.putExtra("numberList", data.getSerializableExtra("numberList"));
                setResult(10003,intent);
                finish();
            }



        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Dismissed before parsing, so the dialog closes on every success callback.
        hideLoading();
        // Only code "200" refreshes the store; any other code just logs the data.
        CommomResponse commomResponse = (CommomResponse) response;
        if (commomResponse.getCode().equals("200")) {
            String json_contacts = commomResponse.getData();
            ArrayList<FavContact> favContacts = new ArrayList<>();
            // TypeToken keeps the generic List<FavContact> type so Gson builds FavContact elements
            // rather than plain maps.
            java.lang.reflect.Type type = new TypeToken<List<FavContact>>() {
            }.getType();
            favContacts = new Gson().fromJson(json_contacts, type);
            Log.e("Fav", favContacts.size() + "Contact size is");

            // Emptied before saving so the store mirrors the server list, dropping entries no
            // longer returned.
            DbHelper.getInstance().clearTable("favcontact");

            for (int i = 0; i < favContacts.size(); i++) {
                FavouriteStore.getInstance(this).saveContact(favContacts.get(i));
            }
            // Rebuilt so the rows reflect the freshly saved contacts.
            recyclerView.setAdapter(new FavOptionsAdapter(this, optionTitles, optionIcons, optionCodes));

        }
        Log.e("Fav", String.valueOf(commomResponse.getData()));
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Failure only closes the dialog; previously stored favourites stay in use.
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideLoading();
    }


    private void showLoading() {
        loadingDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Picks the offer flag by the country of the last known location; an unknown location counts as "mm"/"my"
    private boolean isOverseasUser(){
        // Starts true, so a missing location, a zero coordinate, an empty geocoder result or any
        // exception keeps it true.
        boolean isOverseasUser = true;
        try {
            // Reuses the helper held by CrashActivity's instance when set, otherwise a new one.
            LocationHelper locationHelper = CrashActivity.getInstance().sessionState;
            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            lastLocation = locationHelper.findLastKnownLocation(this);
            double currentLatitude = 0.0, currentLongitude = 0.0;
            if (lastLocation != null) {
                currentLatitude = lastLocation.getLatitude();
                currentLongitude = lastLocation.getLongitude();
            }
            // Geocoding is skipped when either coordinate is exactly 0.0, which also covers a null
            // lastLocation.
            if (currentLatitude != 0.0 && currentLongitude != 0.0) {
                Geocoder gCoder = new Geocoder(this, Locale.US);
                List<Address> addresses = gCoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (addresses.size() > 0) {
                    String country = addresses.get(0).getCountryCode();
                    // The code is lowercased and checked with contains; for example "US" becomes
                    // "us", matches neither and gives false, while "MM" stays true.
                    if (!country.toLowerCase().contains("mm") && !country.toLowerCase().contains("my")){
                        isOverseasUser = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The location result only chooses which stored preference decides: either way the answer
        // is true only when that preference equals 1, with -1 passed as its default.
        if (isOverseasUser)
            isOverseasUser = isOverseasFlagSet();
        else
            isOverseasUser = isLocalFlagSet();

        return isOverseasUser;
    }

    private boolean isOverseasFlagSet() {
        return AppPreferences.getInstance().getPreference(AppPreferences.getInstance().mainOfferKey,-1) == 1;
    }
    private boolean isLocalFlagSet() {
        return AppPreferences.getInstance().getPreference(AppPreferences.getInstance().yearKey,-1) == 1;
    }
}
