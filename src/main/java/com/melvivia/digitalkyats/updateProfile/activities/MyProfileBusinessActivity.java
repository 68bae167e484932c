package com.melvivia.digitalkyats.updateProfile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;
import garteto.ApiService;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.EditTextUtils;
import garteto.ProfileStore;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Business part of My profile, opened from MyProfileMainActivity with request code 1000. Shows the
 * stored profile's business details (ProfileStore, filled by the main screen from RetrieveProfile);
 * the edit button unlocks the business name, outlet and address fields and submit sends them with
 * RestService.svc/UpdateProfile.
 * On Code 200 the profile is stored again and the result is 1000, so the main screen reloads it.
 */
public class MyProfileBusinessActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbarHeader;
    CustomTextView mToolbarTile;
    FrameLayout toolbar_container;
    ImageView mDefaultLanguage;
    ImageView mImageToolBar;
    LinearLayout llFlagLanguage;
    FrameLayout cardViewLanguageFlag;
    MaterialSearchView searchView;
    LinearLayout englishLang;
    LinearLayout myanmarLang;
    RelativeLayout languageMainLayout;
    CustomTextView english;
    CustomTextView myanmar;
    CustomTextView tv_note_header;
    CustomTextView tv_note_header1;
    NestedScrollView menu_layout;
    CustomTextView submit;
    ProgressBar progress;
    RelativeLayout internet_layout;
    RelativeLayout ll_notes;
    View view_line;
    CircleImageView profileImage1;
    CustomButton retry;
    ImageView iv_logo_business_image;
    ImageView img_merchant_type;
    CustomTextView tv_business_name;
    CustomTextView tv_business_outlet;
    CustomTextView tv_membership;
    CustomTextView tv_merchant_since_date;
    CardView cv_business_name;
    TextInputLayout til_business_name;
    BankCustomEditText edt_business_name;
    CustomTextView bus_title_status;
    LinearLayout ll_owner_spinner;
    TextInputLayout edt_ownership_type_til;
    BankCustomEditText edt_ownership_type;
    LinearLayout ll_business_category;
    ImageView iv_business_category;
    TextInputLayout til_business_category;
    BankCustomEditText edt_business_category;
    LinearLayout ll_business_subcategory;
    ImageView iv_business_subcategory;
    ImageView tv_business_subcategory_image;
    TextInputLayout til_business_subcategory;
    BankCustomEditText edt_business_subcategory;
    LinearLayout ll_branch_outlet;
    ImageView iv_branch_outlet;
    TextInputLayout til_branch_outlet;
    BankCustomEditText edt_branch_outlet;
    ImageView iv_business_registration;
    ImageView iv_business_days_time;
    ImageView iv_public_holidays;
    AppCompatImageView image1;
    AppCompatImageView image2;
    CustomTextView txtPageFirst;
    CustomTextView txtPageSecond;
    LinearLayout ll_firstImage;
    LinearLayout ll_secondImage;
    LinearLayout addressType;
    TextInputLayout edt_text_address_type;
    BankCustomEditText edt_address_type;
    LinearLayout ll_select_address;
    TextInputLayout edt_text_state_division;
    BankCustomEditText edt_state_division;
    LinearLayout ll_state_division;
    TextInputLayout edt_text_township;
    BankCustomEditText edt_township;
    LinearLayout ll_township;
    TextInputLayout edt_text_city;
    BankCustomEditText edt_city;
    LinearLayout ll_city;
    CardView cv_village;
    TextInputLayout edt_text_village;
    CustomAutoCompleteTextView edt_village;
    LinearLayout ll_village;
    TextInputLayout edt_text_street;
    BankCustomEditText edt_street;
    LinearLayout ll_street;
    BankCustomEditText edt_house_number;
    BankCustomEditText edt_addr_house_number;
    BankCustomEditText edt_floor_number;
    BankCustomEditText edt_addr_floor_number;
    BankCustomEditText edt_room_number;
    BankCustomEditText edt_addr_room_number;
    TextInputLayout edt_text_housing;
    BankCustomEditText edt_housing;
    LinearLayout ll_business_working_days;
    LinearLayout ll_business_days_layout;
    LinearLayout ll_business_holiday;
    LinearLayout ll_business_holiday_parent;
    CustomTextView tv_not_set;
    LinearLayout ll_contact_details;
    LinearLayout ll_logo_images;
    CustomTextView text_progress_status_from_100;
    CustomTextView current_percentage_tv;
    ProgressBar progress_menu_status;
    CustomTextView tv_personal_progress;
    FloatingActionButton fabEditBtn;

    private Profile profile;
    private boolean editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_business);
        ButterKnife.bind(this);
        mToolbarTile.setText(getString(R.string.updateprofile_str));
        setSupportActionBar(toolbarHeader);
        toolbarHeader.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarHeader.setNavigationOnClickListener(view -> onBackPressed());
        languageMainLayout.setVisibility(View.GONE);
        cardViewLanguageFlag.setVisibility(View.GONE);
        fabEditBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        retry.setOnClickListener(this);
        showProfile();
    }

    /** Fields the user may change; everything else is shown read-only. */
    private EditText[] editableFields() {
        return new EditText[]{edt_business_name, edt_branch_outlet, edt_street, edt_village, edt_house_number, edt_floor_number, edt_room_number, edt_housing};
    }

    private void showProfile() {
        progress.setVisibility(View.GONE);
        internet_layout.setVisibility(View.GONE);
        ArrayList<Profile> profiles = ProfileStore.getInstance(this).getProfiles();
        if (profiles.isEmpty()) {
            menu_layout.setVisibility(View.GONE);
            internet_layout.setVisibility(View.VISIBLE);
            return;
        }
        profile = profiles.get(0);
        menu_layout.setVisibility(View.VISIBLE);
        tv_business_name.setText(profile.getBusinessName());
        tv_business_outlet.setText(profile.getBusinessOutlet());
        tv_membership.setText(profile.getlType());
        tv_merchant_since_date.setText(profile.getCreatedDate());
        edt_business_name.setText(profile.getBusinessName());
        edt_ownership_type.setText(profile.getOwnershipType());
        edt_business_category.setText(profile.getBusinessCategory());
        edt_business_subcategory.setText(profile.getBusinessType());
        edt_branch_outlet.setText(profile.getBusinessOutlet());
        edt_address_type.setText(profile.getAddressType());
        edt_state_division.setText(profile.getState());
        edt_township.setText(profile.getTownship());
        edt_city.setText(profile.getAddress2());
        edt_village.setText(profile.getVillageName());
        edt_street.setText(profile.getAddress1());
        edt_house_number.setText(profile.getHouseBlockNo());
        edt_floor_number.setText(profile.getFloorNumber());
        edt_room_number.setText(profile.getRoomNumber());
        edt_housing.setText(profile.getHouseName());
        if (profile.getClosedDays() == null || profile.getClosedDays().isEmpty()) {
            tv_not_set.setVisibility(View.VISIBLE);
        } else {
            tv_not_set.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(profile.getProfilePic())) {
            Glide.with(this).load(profile.getProfilePic()).into(profileImage1);
        }
        if (!TextUtils.isEmpty(profile.getBusinessIdPhoto1())) {
            Glide.with(this).load(profile.getBusinessIdPhoto1()).into(image1);
        }
        if (!TextUtils.isEmpty(profile.getBusinessIdPhoto2())) {
            Glide.with(this).load(profile.getBusinessIdPhoto2()).into(image2);
        }
        int filled = EditTextUtils.countFilledBusinessFields(getApplicationContext(), profile);
        int total = EditTextUtils.getBusinessFieldCount();
        int percentage = (int) EditTextUtils.percentage(filled, total);
        text_progress_status_from_100.setText(filled + " / " + total + " ( " + percentage + " % )");
        progress_menu_status.setProgress(percentage);
        setEditing(false);
    }

    private void setEditing(boolean edit) {
        editing = edit;
        for (EditText field : editableFields()) {
            field.setEnabled(edit);
        }
        submit.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_editprofile_btn:
                setEditing(!editing);
                break;
            case R.id.submit:
                sendUpdate();
                break;
            case R.id.retry:
                showProfile();
                break;
            default:
                break;
        }
    }

    /** The UpdateProfile body: the stored profile with the edited fields (keys as AddFiveNumberFragment sends them). */
    private void sendUpdate() {
        if (profile == null) {
            return;
        }
        profile.setBusinessName(edt_business_name.getText().toString().trim());
        profile.setBusinessOutlet(edt_branch_outlet.getText().toString().trim());
        profile.setAddress1(edt_street.getText().toString().trim());
        profile.setVillageName(edt_village.getText().toString().trim());
        profile.setHouseBlockNo(edt_house_number.getText().toString().trim());
        profile.setFloorNumber(edt_floor_number.getText().toString().trim());
        profile.setRoomNumber(edt_room_number.getText().toString().trim());
        profile.setHouseName(edt_housing.getText().toString().trim());
        JsonObject body = new JsonObject();
        body.addProperty("Address1", profile.getAddress1());
        body.addProperty("Address2", profile.getAddress2());
        body.addProperty("BusinessCategory", profile.getBusinessCategory());
        body.addProperty("BusinessType", profile.getBusinessType());
        body.addProperty("BusinessName", profile.getBusinessName());
        body.addProperty("BusinessOutlet", profile.getBusinessOutlet());
        body.addProperty("DateOfBirth", profile.getDateOfBirth());
        body.addProperty("EmailId", profile.getEmailID());
        body.addProperty("FBEmailId", profile.getFBEmailId());
        body.addProperty("Father", profile.getFather());
        body.addProperty("Gender", profile.getGender() + "");
        body.addProperty("LType", profile.getlType());
        body.addProperty("Language", profile.getLanguage());
        body.addProperty("MobileNumber", profile.getMobileNumber());
        body.addProperty("NRC", profile.getNRC());
        body.addProperty("Name", profile.getName());
        body.addProperty("OSType", profile.getOSType());
        body.addProperty("Password", AppPreferences.getInstance().getPassword(this));
        body.addProperty("Phone", profile.getPhone());
        body.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
        body.addProperty("State", profile.getState());
        body.addProperty("Township", profile.getTownship());
        body.addProperty("VillageName", profile.getVillageName());
        body.addProperty("HouseBlockNo", profile.getHouseBlockNo());
        body.addProperty("FloorNumber", profile.getFloorNumber());
        body.addProperty("RoomNumber", profile.getRoomNumber());
        body.addProperty("HouseName", profile.getHouseName());
        AppUtils2.hideKeyboard(this);
        progress.setVisibility(View.VISIBLE);
        RetrofitClients.createBfRetrofit().create(ApiService.class).updateProfile(100459, body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.setVisibility(View.GONE);
                JsonObject result = response.body();
                if (response.code() == 200 && result != null && result.has("Code") && result.get("Code").getAsInt() == 200) {
                    ProfileStore.getInstance(MyProfileBusinessActivity.this).clearProfiles();
                    ProfileStore.getInstance(MyProfileBusinessActivity.this).saveProfile(profile);
                    setResult(1000);
                    finish();
                } else {
                    AppUtils2.showCenterToast(MyProfileBusinessActivity.this, result != null && result.has("Msg") ? result.get("Msg").getAsString() : getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.setVisibility(View.GONE);
                AppUtils2.showCenterToast(MyProfileBusinessActivity.this, getString(R.string.something_wrong));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
