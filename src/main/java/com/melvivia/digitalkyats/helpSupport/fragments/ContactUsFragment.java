/*
 * Contact-and-support screen that shows a map, a list of contact channels fetched for the device
 * position, and buttons for call, SMS, Viber, email, WhatsApp and Facebook. onCreateView binds the
 * views and checks permissions. If they are granted, it starts the map and posts the device
 * latitude, longitude and language to the contact service; the first office in the reply fills the
 * RecyclerView adapter and gets a map marker. Selecting a list item either sends its single value
 * straight to the matching app or shows a picker of its values; both paths go through
 * dispatchContact, which chooses the app by keywords in the item title. The host activity must
 * implement ScreenActions, and googleMap is set only once onMapReady has run.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.helpSupport.adapter.CallBackAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.core.content.ContextCompat;
import garteto.ContactDetail;
import garteto.OfficeListResponse;
import io.reactivex.observers.DisposableObserver;
import garteto.FilterGroup;
import com.google.android.gms.maps.GoogleMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Marker;
import garteto.OfficeEntry;
import garteto.OfficeList;
import com.google.android.gms.maps.OnMapReadyCallback;
import androidx.core.app.ActivityCompat;
import garteto.RetrofitClients;
import garteto.ScreenActions;
import garteto.SelectionListener;
import garteto.SupportActionHandler;
import garteto.ApiService;

import retrofit2.Response;

/**
 * Serves as click listener for the call dialog rows, selection listener for CallBackAdapter,
 * marker click handler, map-ready callback, and SelectionListener for office data delivered as
 * JSON to onSelected.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener, CallBackAdapter.OnItemSelectedListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, SelectionListener {
    @Bind(R.id.rl_call_back)
    RelativeLayout rlCallback;
    @Bind(R.id.image11)
    ImageView imgResolve;
    @Bind(R.id.txt_resolve_an_issue)
    CustomTextView txtResolve;
    @Bind(R.id.card_my_query)
    CardView cvMyquery;
    @Bind(R.id.image22)
    ImageView imgHelp;
    @Bind(R.id.txt_help)
    CustomTextView txtHelp;
    @Bind(R.id.rl_myquery)
    RelativeLayout rlMyQuery;
    @Bind(R.id.ll_sms)
    LinearLayout llSms;
    @Bind(R.id.ll_call_us_layout)
    LinearLayout llCallUs;
    @Bind(R.id.ll_sms1)
    LinearLayout llSms1;
    @Bind(R.id.ll_facebook)
    LinearLayout llFacebook;
    @Bind(R.id.ll_whatsup1)
    LinearLayout llWhatsApp;
    @Bind(R.id.newsted_scroll_view)
    NestedScrollView nestedScrollView;
    @Bind(R.id.rv_help_support)
    RecyclerView rvHelpSupport;
    @Bind(R.id.ll_viber)
    LinearLayout rlViber;
    @Bind(R.id.rl_help)
    RelativeLayout rlHelpLayout;
    @Bind(R.id.ll_mail)
    LinearLayout rlEmail;
    @Bind(R.id.ll_viber1)
    LinearLayout rlViber1;
    @Bind(R.id.ll_mail1)
    LinearLayout rlEmail1;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.text_nearest_address)
    CustomTextView txtOfficeAddress;
    @Bind(R.id.image_full)
    ImageView imageFullView;
    /**
     * Set in onAttach from the host context; the query, help and call-back rows forward their
     * clicks to it.
     */
    ScreenActions callback;
    /**
     * True while the app bar has its fixed height; onImageFullClick flips it on each tap.
     */
    boolean expanded = true;
    SupportMapFragment mapFragment;
    View rootView;
    SupportActionHandler presenter;
    LatLng defaultLatLng = new LatLng(16.778877, 96.164723);
    /**
     * Created in setupRecyclerView, after the office request has already been started;
     * handleResponse can still use it because the reply is posted to the main thread and so runs
     * only after onCreateView returns.
     */
    private CallBackAdapter adapter;
    private GoogleMap googleMap;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private DisposableObserver<Response<OfficeListResponse>> subscription;
    public static String paramKey = "param";

    /**
     * The only argument is a string stored under paramKey; a non-empty value is handed to the
     * presenter when the view is created.
     */
    public static ContactUsFragment newInstance(String param) {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fails fast with a ClassCastException when the host does not implement ScreenActions, since
     * the click handlers later call it without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (ScreenActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_contact_us_two, container, false);
        // Binding must come before setupMap, which reads appBarLayout, and before
        // setupRecyclerView, which reads rvHelpSupport.
        ButterKnife.bind(this, rootView);
        // The presenter must exist before loadArguments, which may call requestOffices on it.
        presenter = new SupportActionHandler(this);
        setupMap();
        loadArguments();
        return rootView;
    }

    /**
     * The recycler view is set up whether or not arguments were supplied.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            String mText = getArguments().getString(paramKey);
            requestOffices(mText);
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new CallBackAdapter(this, getContext());
        rvHelpSupport.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHelpSupport.setAdapter(adapter);
    }

    /**
     * Null or empty values are ignored so that no request is made with nothing to send; any other
     * value goes unchanged to the presenter.
     */
    public void requestOffices(String lat) {
        if (lat != null && !lat.equals(""))
            this.presenter.launchWithTitle(getActivity(), lat);
    }

    /**
     * Without both the location and camera permissions it only requests them. The map, the contact
     * fetch and the app bar behaviour are then skipped for this view, and
     * onRequestPermissionsResult only shows a message.
     */
    private void setupMap() {
        if (!hasRequiredPermissions()) {
            requestLocationPermissions();
        } else {
            // isAdded guards the getChildFragmentManager call, which throws when the fragment is
            // not attached.
            if (!isAdded()) {
                return;
            }
            // Looks up the map fragment declared in the inflated layout; getMapAsync later calls
            // onMapReady on this fragment.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            fetchContactInfo();

            // The behaviour's DragCallback returns false, which stops drags that start on the app
            // bar itself from collapsing or expanding it.
            if (appBarLayout.getLayoutParams() != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
                // the app bar cannot be dragged
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
                layoutParams.setBehavior(behavior);
            }
        }

    }

    @SuppressLint("CheckResult")
    private void fetchContactInfo() {
        // The stored language code defaults to "en" and is read here only to choose the Language
        // field of the request.
        String lang = AppPreferences.getInstance().getString("lang", "en");
        Log.e("lang", lang);
        // getLatLong returns "latitude,longitude", which is split at the comma; for example,
        // "1.5,2.5" gives the parts "1.5" and "2.5", each parsed to a double for the JSON body.
        String[] parts = AppUtils2.getLatLong(getActivity()).split(",");
        String latitude = parts[0];
        String longitude = parts[1];

        JsonObject contactJson = new JsonObject();
        contactJson.addProperty("Latitude", Double.parseDouble(latitude));
        contactJson.addProperty("Longitude", Double.parseDouble(longitude));

        // Maps the stored code to the service's code: "en" stays "en", "my" is sent as "mm", "mm"
        // is sent as "uni", and anything else falls back to "en".
        if (lang.equals("en")) {
            contactJson.addProperty("Language", "en");
        } else if (lang.equals("my")) {
            contactJson.addProperty("Language", "mm");
        } else if (lang.equals("mm")) {

            contactJson.addProperty("Language", "uni");
        } else {
            contactJson.addProperty("Language", "en");
        }

        // The progress shown here is hidden in onError, in onComplete, or in onDestroyView when
        // the request is cancelled.
        AppUtils2.showProgress(getActivity(), getString(R.string.wait));

        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // handleResponse may touch views and the adapter directly.
        this.subscription = RetrofitClients.getClient(ApiUrls.CONTACT_BASE_URL).create(ApiService.class).searchBusinessLocations(contactJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<OfficeListResponse>>() {
                    @Override
                    public void onNext(@NonNull Response<OfficeListResponse> res) {
                        // Because the call yields a Response wrapper, a non-2xx reply also arrives
                        // here rather than in onError; handleResponse tells the two apart.
                        handleResponse(res);
                    }

                    // Transport failures land here and end the stream, so onComplete will not also
                    // run to hide the progress.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppUtils2.hideProgress();
                        Toast.makeText(getActivity(), getString(R.string.please_try_again_later), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        AppUtils2.hideProgress();
                    }
                });

    }

    /**
     * Only the first office in the reply is used, both for the list of contact channels and for
     * the map marker; a successful reply with no offices changes nothing on screen.
     */
    public void handleResponse(Response<OfficeListResponse> response) {

        if (response.isSuccessful()) {
            if (response.body() != null && response.body().getOffices() != null && response.body().getOffices().size() > 0) {
                adapter.setItems(buildHelpItems(response.body().getOffices().get(0)));
                showOfficeLocation(response.body().getOffices().get(0));
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_try_again_later), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A marker is added only when the map is ready and both coordinates are above zero, so a
     * location with a zero or negative value gets no marker. The address line is set even when no
     * marker is added, and exceptions are printed rather than thrown.
     */
    @SuppressLint("SetTextI18n")
    private void showOfficeLocation(OfficeEntry offices) {

        try {
            if (offices != null && offices.getLocation() != null && offices.getLocation().getLatitude() > 0 && offices.getLocation().getLongitude() > 0) {
                LatLng mPos = new LatLng(offices.getLocation().getLatitude(), offices.getLocation().getLongitude());
                if (googleMap != null) {
                    googleMap.setOnMarkerClickListener(this);
                    // addMarker returns the new marker, whose snippet onMarkerClick later copies
                    // into the address line.
                    googleMap.addMarker(new MarkerOptions().position(mPos).icon(BitmapDescriptorFactory.defaultMarker())).setSnippet(toSafeString(offices.getLocationName()));
                }
            }

            txtOfficeAddress.setText(getString(R.string.ok_office_nearby) + ":-" + toSafeString(offices.getLocationName()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one FilterGroup per channel: the head office location first, if present, then one
     * group per contact with a non-blank type and at least one value. Blank or "null" values are
     * dropped from a group's options, but the group itself is kept.
     */
    private List<FilterGroup> buildHelpItems(OfficeEntry response) {
        List<FilterGroup> helpSupport = new ArrayList<>(0);

        if (response.getHeadOffice() != null && !toSafeString(response.getHeadOffice()).isEmpty()) {
            FilterGroup contact = new FilterGroup();
            // The head office title is left unset when the fragment is detached, because reading
            // the string resource needs an activity.
            if (getActivity() != null)
                contact.setTitle(getActivity().getResources().getString(R.string.help_head_office));
            // Double-brace initialisation creates an anonymous ArrayList subclass holding the
            // single head office location.
            contact.setOptions(new ArrayList<String>() {{
                this.add(response.getHeadOffice().getLocation());
            }});
            helpSupport.add(contact);
        }

        if (response.getContacts() != null && response.getContacts().size() > 0) {
            for (ContactDetail contactDetail : response.getContacts()) {
                if (!toSafeString(contactDetail.getType()).isEmpty()) {
                    if (contactDetail.getValues() != null && contactDetail.getValues().size() > 0) {
                        FilterGroup contact = new FilterGroup();
                        // The raw type string becomes the title, and its wording later decides, in
                        // onItemSelected and dispatchContact, which app is opened.
                        contact.setTitle(contactDetail.getType());
                        List<String> options = new ArrayList<>(0);
                        for (String option : contactDetail.getValues()) {
                            if (!toSafeString(option).isEmpty()) {
                                options.add(option);
                            }
                        }
                        contact.setOptions(options);
                        helpSupport.add(contact);
                    }
                }
            }
        }

        return helpSupport;
    }

    // Empty, blank and "null" values become ""
    public String toSafeString(Object value) {
        // Any object is tested through its toString, ignoring case and surrounding spaces, so "
        // NULL " yields "". Every other value is returned untrimmed, so "  abc " keeps its spaces.
        if (value == null) {
            return "";
        } else if (value.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (value.toString().trim().equalsIgnoreCase("null")) {
            return "";
        } else {
            return value.toString();
        }
    }

    /**
     * Opens WhatsApp for a fixed support number, given with its country code and no leading plus.
     */
    @OnClick
    public void OnWhatsAppClick() {
        String whatsAppNumber = "959000000001";
        openWhatsApp(whatsAppNumber);
    }

    /**
     * Checks that WhatsApp is installed first, so a missing app gives a toast. The
     * api.whatsapp.com link, with an empty URL-encoded text, is pinned to the WhatsApp package and
     * started only when an activity resolves it.
     */
    private void openWhatsApp(String numberWithCode) {
        if (!isAppInstalled("com.whatsapp")) {
            Toast.makeText(getContext(), R.string.whatsup_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        try {
            String url = "https://api.whatsapp.com/send?phone=" + numberWithCode + "&text=" + URLEncoder.encode("", "UTF-8");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            if (sendIntent.resolveActivity(pm) != null) {
                getActivity().startActivity(sendIntent);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.whatsup_not_install, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Toggles the app bar between filling its parent and its fixed _250sdp height, and swaps the
     * arrow icon to match; requestLayout makes the new size take effect.
     */
    @OnClick
    public void onImageFullClick() {
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        if (expanded) {
            expanded = false;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageFullView.setImageResource(R.drawable.arrow_up);
        } else {
            expanded = true;
            layoutParams.height = (int) getActivity().getResources().getDimension(R.dimen._250sdp);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageFullView.setImageResource(R.drawable.arrow_down2);
        }
        appBarLayout.setLayoutParams(layoutParams);
        appBarLayout.requestLayout();
    }

    /**
     * Delegates to the presenter, which decides what is opened.
     */
    @OnClick
    public void onFacebookClick() {
        presenter.launchForResult(getActivity());
    }

    /**
     * The "1" variants of the email, Viber and SMS handlers send to the same addresses as their
     * plain counterparts below.
     */
    @OnClick
    public void OnSendEmailClick1() {
        sendEmail("care@support.example");
    }

    @OnClick
    public void onViberClick1() {
        openViber("+95" + "-" + "9000000001");
    }

    @OnClick
    public void sendSmsClick1() {
        sendSms("+95" + "-" + "9" + "-" + "000000001", "");
    }

    @OnClick
    public void OnSendEmailClick() {
        sendEmail("care@support.example");
    }

    @OnClick
    public void onViberClick() {
        openViber("+95" + "-" + "9000000001");
    }

    @OnClick
    public void sendSmsClick() {
        sendSms("+95" + "-" + "9" + "-" + "000000001", "");
    }

    /**
     * Both query views lead to the host's onRetry.
     */
    @OnClick
    public void onMyQuery() {
        onMyQuery1();
    }

    @OnClick
    public void onMyQuery1() {
        callback.onRetry();
    }

    @OnClick
    public void onHelpClick2() {
        callback.onRefresh();
    }

    @OnClick
    public void onCallBacklayout() {
        callback.onClear();
    }

    /**
     * When CALL_PHONE is not held, this asks for it with request code 1000 and places no call on
     * this tap; the number is dialled only when the permission is already held. If no app handles
     * the call intent, the ActivityNotFoundException is ignored.
     */
    public void callNumber(String number) {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        String[] permissionRequest = new String[]{Manifest.permission.CALL_PHONE};
        // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the permission is not
        // granted.
        if (result != 0) {
            requestPermissions(permissionRequest, 1000);
        } else {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                startActivity(callIntent);
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /**
     * Only request code 200, the location and camera request, is handled, and only by showing a
     * snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (locationAccepted)
                    Snackbar.make(rootView, "Permission Granted, Now you can access location data.", Snackbar.LENGTH_LONG).show();
                else
                    Snackbar.make(rootView, "Permission Denied, You cannot access location data.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The smsto URI opens a messaging app addressed to the number, with the given text as the
     * body; any failure, such as no SMS app, is swallowed.
     */
    public void sendSms(String mobileNo, String message) {
        try {
            Uri uri = Uri.parse("smsto:" + mobileNo);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra("sms_body", message);
            startActivity(i);
        } catch (Exception e) {
        }

    }

    /**
     * The explicit Viber component makes startActivity throw when Viber is missing, which becomes
     * a toast; the number is percent-encoded before it goes into the tel URI.
     */
    public void openViber(String mobileNo) {
        try {
            Uri uri = Uri.parse("tel:" + Uri.encode(mobileNo));
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setClassName("com.viber.voip", "com.viber.voip.WelcomeActivity");
            i.setData(uri);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.viber_not_install, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The mailto URI built with fromParts limits matches to email apps, and the chooser lets the
     * user pick one; subject and body start empty.
     */
    private void sendEmail(String strMailId) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", strMailId, null));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(sendIntent, "Send email..."));
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancelling first means no callback touches views after unbind; the progress is hidden here
     * because a disposed request calls neither onError nor onComplete.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            AppUtils2.hideProgress();
        }
        // Nulls the bound fields, so no bound view may be used after this point.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * The dialog cannot be dismissed with back or by tapping outside it; only its cancel view
     * closes it, and each of the three number rows goes to onClick below.
     */
    @OnClick
    public void onContactUsClick() {
        // custom dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LayoutInflater li = getActivity().getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_help_support, null);
        builder.setView(dialogView);

        CustomTextView cancelTv = dialogView.findViewById(R.id.cancel_action);
        CustomTextView text = dialogView.findViewById(R.id.text_one);
        CustomTextView textTwo = dialogView.findViewById(R.id.text_two);
        CustomTextView textThree = dialogView.findViewById(R.id.text_three);

        text.setOnClickListener(this);
        textTwo.setOnClickListener(this);
        textThree.setOnClickListener(this);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps each dialog row id to a fixed number and dials it through callNumber, which on the
     * first tap may only ask for permission.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_one:
                callNumber("+95" + "-" + "1-000000");
                break;
            case R.id.text_two:
                callNumber("+95" + "-" + "9-00000002");
                break;
            case R.id.text_three:
                callNumber("+95" + "-" + "9-000000003");
                break;
        }
    }

    public void onLocationUpdate(Location location) {
    }

    /**
     * Centres the camera at zoom 10 on the device position from getLatLong and marks it with a
     * green marker (hue 120). The my-location layer is enabled only when at least one location
     * permission is granted, which setMyLocationEnabled requires.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        String[] parts = AppUtils2.getLatLong(getActivity()).split(",");
        String lattitude = parts[0];
        String longitude = parts[1];
        this.googleMap = googleMap;
        LatLng latLng = new LatLng(Double.parseDouble(lattitude), Double.parseDouble(longitude));
        this.googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(120.0F)));
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
    }

    /**
     * Parses the JSON into an OfficeList and adds a red marker (hue 0) for each office, with the
     * office name as its snippet, while the address line shows the first office's name. Any
     * parsing or null error is printed and stops the loop.
     */
    @Override
    public void onSelected(String result) {
        try {
            // Initialising the Maps SDK makes BitmapDescriptorFactory usable for the marker icons
            // even if the map has not been created yet.
            MapsInitializer.initialize(getActivity());

            OfficeList officeList = new Gson().fromJson(result, OfficeList.class);
            for (int i = 0; i < officeList.getOffices().size(); i++) {

                if (txtOfficeAddress != null) {
                    txtOfficeAddress.setVisibility(View.VISIBLE);
                    txtOfficeAddress.setText(getActivity().getResources().getString(R.string.ok_office_nearby) + ":-" + officeList.getOffices().get(0).getLocationName());
                }

                LatLng mPos = new LatLng(officeList.getOffices().get(i).getLocation().getLatitude(), officeList.getOffices().get(i).getLocation().getLongitude());
                if (googleMap != null) {
                    googleMap.setOnMarkerClickListener(ContactUsFragment.this);
                    googleMap.addMarker(new MarkerOptions().position(mPos).icon(BitmapDescriptorFactory.defaultMarker(0.0F))).setSnippet(officeList.getOffices().get(i).getLocationName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns true only when both ACCESS_FINE_LOCATION and CAMERA are granted; if either is
     * missing, setupMap requests both.
     */
    private boolean hasRequiredPermissions() {

        int coarseLocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int camera = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);

        return coarseLocation == PackageManager.PERMISSION_GRANTED
                && camera == PackageManager.PERMISSION_GRANTED;

    }

    private void requestLocationPermissions() {

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        };

        requestPermissions(permissions, 200);
    }

    /**
     * Returning false keeps the map's default reaction to the tap, which centres the marker and
     * opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (getActivity() != null) {

            if (marker.getSnippet() != null) {
                txtOfficeAddress.setText(getActivity().getResources().getString(R.string.ok_office_nearby) + ":-" + marker.getSnippet());
            }
        }
        return false;
    }

    /**
     * With exactly one option, the value is used at once. Otherwise each matching keyword group
     * opens its own picker, so a title such as "call or sms" shows two dialogs.
     */
    @Override
    public void onItemSelected(FilterGroup info) {

        if (info.getOptions().size() == 1) {
            dispatchContact(info.getTitle(), info.getOptions().get(0));
        } else {

            if (info.getTitle().toLowerCase().contains("aml number") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.aml_number)) ||
                    info.getTitle().toLowerCase().contains("kyc number") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.kyc_number)) ||
                    info.getTitle().toLowerCase().contains("call") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.call_us))) {
                // redirect on call us
                showNumberPicker(getString(R.string.call_us), info.getOptions());
            }

            if (info.getTitle().toLowerCase().contains("sms") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.sms_us))) {
                // redirect to sms
                showNumberPicker(getString(R.string.sms_us), info.getOptions());
            }

            if (info.getTitle().toLowerCase().contains("whats") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.help_whatsapp))) {
                // redirect to whatsapp
                showNumberPicker(getString(R.string.help_whatsapp), info.getOptions());
            }

            if (info.getTitle().toLowerCase().contains("viber") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.viber))) {
                // redirect to viber
                showNumberPicker(getString(R.string.viber), info.getOptions());
            }

            if (info.getTitle().toLowerCase().contains("email") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.help_email_us))) {
                // redirect to email
                showNumberPicker(getString(R.string.help_email_us), info.getOptions());
            }

            if (info.getTitle().toLowerCase().contains("facebook") ||
                    info.getTitle().toLowerCase().contains(getString(R.string.facebook))) {
                // redirect to facebook
                showNumberPicker(getString(R.string.facebook), info.getOptions());
            }
        }
    }

    /**
     * Chooses the app by words in the title and prepends "+" to phone values; for example, title
     * "Call Us" with value "123456" calls "+123456". Email and Facebook values are passed
     * unchanged, and since the checks are independent, several can fire for one title.
     */
    private void dispatchContact(String title, String value) {
        if (title.toLowerCase().contains("call") ||
                title.toLowerCase().contains(getString(R.string.call_us)) ||
                title.toLowerCase().contains("aml number") ||
                title.toLowerCase().contains(getString(R.string.aml_number)) ||
                title.toLowerCase().contains("kyc number") ||
                title.toLowerCase().contains(getString(R.string.kyc_number))) {
            callNumber("+"+value);
        }

        if (title.toLowerCase().contains("sms") ||
                title.toLowerCase().contains(getString(R.string.sms_us))) {
            sendSms("+" + value, "");
        }

        if (title.toLowerCase().contains("whats") ||
                title.toLowerCase().contains(getString(R.string.help_whatsapp))) {
            openWhatsApp("+" + value);
        }

        if (title.toLowerCase().contains("viber") ||
                title.toLowerCase().contains(getString(R.string.viber))) {
            openViber("+" + value);
        }

        if (title.toLowerCase().contains("email") ||
                title.toLowerCase().contains(getString(R.string.help_email_us))) {
            sendEmail(value);
        }

        if (title.toLowerCase().contains("facebook") ||
                title.toLowerCase().contains(getString(R.string.facebook))) {
            openFacebook(value);
        }
    }

    private void openFacebook(String value) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/" + value.replace("https://www.facebook.com/", "")));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/" + value.replace("https://www.facebook.com/", ""))));
            Log.e("FacebookAppNotFound", e.getMessage() == null ? "Message is empty" : e.getMessage());
        }
    }

    /**
     * Adds one row per value to the dialog and gives each row its list position as view id, so
     * numbers.get(v.getId()) maps a tap back to its value; for example, the third row has id 2.
     * Choosing a row dispatches the value under the picker's title and closes the dialog.
     */
    private void showNumberPicker(final String title, final List<String> numbers) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getActivity().getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_help_support_new, null);
        builder.setView(dialogView);

        CustomTextView txt_title = dialogView.findViewById(R.id.txt_title);
        txt_title.setText(title);
        CustomTextView cancelTv = dialogView.findViewById(R.id.cancel_action);
        LinearLayout txtparentView = dialogView.findViewById(R.id.txt_add_number);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        int id = 0;
        for (String i : numbers) {

            LinearLayout layout = (LinearLayout) View.inflate(
                    getContext(), R.layout.item_receipt_common_call_back_pop, null);
            final TextView txtView = layout.findViewById(R.id.txt_numbers);
            txtView.setText(i);
            layout.setId(id);
            txtparentView.addView(layout);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchContact(title, numbers.get(v.getId()));
                    dialog.dismiss();
                }
            });
            id++;
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
