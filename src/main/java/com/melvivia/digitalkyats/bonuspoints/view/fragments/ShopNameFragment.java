/*
 * Screen for submitting a shop name with an active or inactive status and an optional receipt
 * image, then reporting the server's answer. onCreateView inflates and binds the layout, and
 * onViewCreated fills the name from the first stored profile and wires the radio group and submit
 * button. Picking a gallery image stores its content URI in attachmentPath, which submitShop
 * passes with the name and status to the presenter. onShopNameLoaded, the ShopNameCallback method,
 * handles the result. On success it saves the name to the profile store and chains two calls:
 * sendLocation geocodes the current position, and its response feeds requestGeoCode, which posts
 * the shop with that position.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.model.GeoCodeModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.IOException;
import java.util.ArrayList;

import garteto.BonusPointsPresenter;
import garteto.ShopNameCallback;
import garteto.ProfileStore;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.LocationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopNameFragment extends Fragment implements View.OnClickListener, ShopNameCallback {

    /**
     * Set in onViewCreated; onCreateView uses a local of the same name, so this field stays null
     * until then.
     */
    View rootView;
    private Activity activity;
    @Bind(R.id.point_trans_btn)
    CustomButton submit;
    @Bind(R.id.receipt_imageView)
    ImageView receiptImage;
    @Bind(R.id.receipt_imageView1)
    CardView receiptImageLayout;
    @Bind(R.id.receiver_editText)
    BankCustomEditText shopName;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.attachment1)
    ImageView attachmentImage;
    /**
     * First profile from ProfileStore, or null when the store has none; null skips the prefill and
     * the store update after success.
     */
    Profile profile;

    /**
     * Content URI string of the picked image, empty until a pick succeeds; passed as is to
     * topUpPoints.
     */
    private String attachmentPath = "";

    /**
     * Starts as "ACTIVE" to match the initial check in setupViews, which happens before the
     * listener is attached.
     */
    private String status = "ACTIVE";
    private static final String[] statusOptions = {" Active", "InActive"};

    private Bitmap receiptBitmap;
    /**
     * Last confirmed shop name: the profile's at start, then the submitted one after success;
     * written back into the field when the server rejects a name.
     */
    private String businessName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_name, container, false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        setupViews(view);
    }

    private void setupViews(View view) {
        activity = getActivity();
        // Only the first profile is used; with an empty list profile stays null and the field
        // starts empty.
        ArrayList<Profile> profileList = ProfileStore.getInstance(getActivity()).getProfiles();
        if (profileList.size() > 0) {
            profile = profileList.get(0);
        }
           if (profile != null) businessName=profile.getBusinessName();
        shopName.setText(businessName);
        shopName.setEnabled(true);

        RadioGroup radio_group = (RadioGroup) getView().findViewById(R.id.radio_group);

        RadioButton activeRadioButton = (RadioButton) view.findViewById(R.id.active);
        RadioButton inactiveRadioButton = (RadioButton) view.findViewById(R.id.inactive);

        activeRadioButton.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        inactiveRadioButton.setTypeface(AppUtils2.getAppTypeface(getActivity()));

        radio_group.check(R.id.active);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                // Maps by child position, not by id: the first child gives ACTIVE and any other
                // gives INACTIVE, so reordering the buttons in the layout swaps the meaning.
                int index = group.indexOfChild(radioButton);

                if (index == 0) {
                    status = "ACTIVE";
                } else {
                    status = "INACTIVE";
                }

                Log.i("index", "" + index);
            }
        });

        submit.setOnClickListener(this);
        receiptImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button id is handled here; the receipt card's tap goes through
        // shopImageClick instead.
        switch (view.getId()) {
            case R.id.point_trans_btn:
                submitShop();
                break;
        }
    }

    @OnClick(R.id.receipt_imageView1)
    void shopImageClick() {
        openGallery();
    }

    private void submitShop() {
        // A new presenter per submit, given this fragment as its ShopNameCallback.
        BonusPointsPresenter pointsPresenter = new BonusPointsPresenter(this);
        pointsPresenter.topUpPoints(shopName.getText().toString(), status, attachmentPath, getActivity(), progressBar);
    }

    //--------------------------Device Gallery access functions------------------------------------------//
    private void openGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 is the value onActivityResult checks to recognise this pick.
        startActivityForResult(Intent.createChooser(intent, "Select Image From Gallery"), 2);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an Image is picked
        if (requestCode == 2 && resultCode == Activity.RESULT_OK
                && null != data && null != data.getData()) {
            // Get the Image from data
            Uri selectedImage = data.getData();
            try {
                // On IOException none of the following lines run, so the previous bitmap, URI and
                // preview stay as they were.
                receiptBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                // Holds the content URI of the selected image.
                attachmentPath = selectedImage.toString();
                receiptImage.setImageBitmap(receiptBitmap);
                attachmentImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_attact_2));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShopNameLoaded(ShopNameRootPojo shopPojo) {
        // Code "0" is success and "31" is a rejected name whose description picks the message. Any
        // other code shows the server's own description.
        switch (shopPojo.getResponse().getResultcode()) {
            case "0": //statuscode success

                AppUtils2.showSuccessDialog(activity,activity.getString(R.string.shop_name_created_success));
                //Update business name in database
                businessName=shopName.getText().toString();
                if (profile != null) ProfileStore.getInstance(getActivity()).updateBusinessName(profile.getMobileNumber(), businessName);
                // getActivity is null once the fragment is detached, and then the location calls
                // are skipped.
                if (getActivity() != null) sendLocation(getActivity());
                break;
            case "31":
                // Restores the last confirmed name for every "31" reply; a description matching
                // neither string below shows no dialog.
                shopName.setText(businessName);
                if (shopPojo.getResponse().getResultdescription().equals("Duplicate Shopname Not Allowed")) {
                    shopName.setEnabled(true);
                    shopName.setCursorVisible(true);
                    AppUtils2.showSuccessDialog(activity, activity.getString(R.string.duplicate_shop_name));
                } else if (shopPojo.getResponse().getResultdescription().equals("Shopname Already Exists")) {
                    shopName.setEnabled(true);
                    shopName.setCursorVisible(true);
                    AppUtils2.showSuccessDialog(activity, getString(R.string.shop_name_already));
                }
                break;

            default:
                shopName.setText(businessName);
                AppUtils2.showSuccessDialog(activity, shopPojo.getResponse().getResultdescription());
        }
    }


    /**
     * Posts the shop name, geocode result and location with request id 100; both the response and
     * any failure are ignored.
     */
    private void requestGeoCode(GeoCodeModel geoCodeModel, String shopName) {
        final int requestId = 100;
        // The location is read again here, so it can differ from the one sent for geocoding.
        String location = currentLocation();
        Call<JsonObject> call = RetrofitClients.createGsonRetrofit(ApiUrls.ADD_SHOP_URL).create(ApiService.class).addShops(requestId,
                ApiJsonHelper.buildShopLocationParams(getActivity(), shopName, geoCodeModel, location));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    public void sendLocation(final Context context) {
        final int requestId = 101;
        final String location = currentLocation();
        Call<JsonObject> call = RetrofitClients.createGsonRetrofit(ApiUrls.GEOCODE_URL).create(ApiService.class).getGeocode(requestId, ApiJsonHelper.buildGeocodeParams(context, location));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only a 200 with a body continues to the shop post; other codes and failures end
                // the chain with nothing shown.
                if (response.code() == 200 && response.body() != null) {
                    GeoCodeModel bean = new GeoCodeModel(response.body().toString());
                    // Reads the edit field when the response arrives, not when the submit
                    // happened.
                    requestGeoCode(bean, shopName.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Returns "lat,lng" from the helper's last location, falling back to its last known one.
     * Latitude 16.8 and longitude 96.15 give "16.8,96.15". No fix, or a 0,0 fix, gives "0.0,0.0".
     */
    public String currentLocation() {
        String location;
        String lat;
        String lng;
        Location bestLocation;
        LocationHelper locationHelper = CrashActivity.getInstance().sessionState;
        bestLocation = locationHelper.getLastLocation(getActivity());
        // The helper keeps an empty 0,0 Location as its last one when it had no fix, so that is no fix either.
        if (bestLocation == null || (bestLocation.getLatitude() == 0.0D && bestLocation.getLongitude() == 0.0D)) {
            bestLocation = locationHelper.findLastKnownLocation(getActivity());
        }
        if (bestLocation == null) {
            return "0.0,0.0";
        }
        lat = String.valueOf(bestLocation.getLatitude());
        lng = String.valueOf(bestLocation.getLongitude());
        // Reached when the fallback also returned 0,0, which is treated as no fix.
        if ((bestLocation.getLongitude() == 0.0D) && (bestLocation.getLatitude() == 0.0D)) {
            location = "0.0,0.0";
        } else location = lat + "," + lng;
        return location;
    }

}
