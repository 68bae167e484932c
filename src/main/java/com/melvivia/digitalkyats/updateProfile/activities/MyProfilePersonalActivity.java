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
 * Personal part of My profile, opened from MyProfileMainActivity with request code 1000. Shows the
 * stored profile (ProfileStore, filled by the main screen from RetrieveProfile); the edit button
 * unlocks the contact and address fields and submit sends them with RestService.svc/UpdateProfile.
 * On Code 200 the profile is stored again and the result is 1000, so the main screen reloads it.
 */
public class MyProfilePersonalActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbarHeader;
    CustomTextView mToolbarTile;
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
    CustomButton retry;
    View view_line;
    CustomTextView text_title_status;
    FloatingActionButton fabEditBtn;
    CircleImageView profileImage;
    CustomTextView tv_business_name;
    CustomTextView tv_age_gender;
    BankCustomEditText edtOkType;
    BankCustomEditText edtOkNumber;
    ImageView img_county_flag;
    ImageView iv_verified;
    BankCustomEditText edtOkJoinDate;
    CustomTextView joined_date_year;
    LinearLayout ll_firstImage;
    LinearLayout ll_secondImage;
    BankCustomEditText ed_dob;
    BankCustomEditText edt_dob;
    LinearLayout ll_dob;
    BankCustomEditText edt_father;
    BankCustomEditText edt_nationality;
    TextInputLayout edt_text_nationality;
    LinearLayout nationality_layout;
    CardView cv_fa;
    LinearLayout ll_nationality;
    LinearLayout ll_date_expiry;
    ImageView iv_nationality;
    CustomTextView idInfo;
    ImageView iv_security_info;
    ImageView iv_alternate_number;
    TextInputLayout edt_id_proof;
    BankCustomEditText id_proof;
    BankCustomEditText edt_date_of_expiry;
    TextInputLayout ti_date_of_expiry;
    LinearLayout ll_edt_date_of_expiry;
    AppCompatImageView image1;
    AppCompatImageView image2;
    CustomTextView txtPageFirst;
    CustomTextView txtPageSecond;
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
    TextInputLayout edt_text_security_question;
    BankCustomEditText edt_security_question;
    LinearLayout ll_edt_security_question;
    TextInputLayout edt_text_security_answer;
    BankCustomEditText edt_security_answer;
    LinearLayout ll_edt_security_answer;
    BankCustomEditText edt_alternate;
    BankCustomEditText edt_phone_number;
    LinearLayout ll_alternate_number;
    TextInputLayout edt_text_email;
    BankCustomEditText edt_email;
    TextInputLayout edt_text_facebook;
    BankCustomEditText edt_facebook;
    LinearLayout addressType;
    CardView cv_village;
    FrameLayout toolbar_container;
    LinearLayout ll_final_nrc_block;
    CustomTextView registration_page_edt_nrcno;
    CustomTextView nrc_clear;
    BankCustomEditText edt_nrc_last_no;
    CustomTextView registration_page_textview_text_gender_male;
    CustomTextView registration_page_textview_text_gender_female;
    LinearLayout registration_page_linear_layout_add_name_prefix;
    LinearLayout name_main_layout;
    RelativeLayout rl_main_name_layout;
    RelativeLayout rl_father_name;
    ImageView registration_page_textview_text_gender_prefix_gender;
    CustomTextView registration_page_textview_text_gender_prefix_name;
    BankCustomEditText registration_page_textview_text_userName_input;
    CustomTextView registration_name_clear;
    CustomTextView name;
    LinearLayout registration_page_linear_layout_add_name__femail;
    LinearLayout registration_page_linear_username;
    LinearLayout ll_father_name;
    LinearLayout registration_page_linear_layout_add_father_name_prefix;
    LinearLayout registration_page_father_linear_username;
    CustomTextView registration_page_textview_text_father_gender_prefix_name;
    BankCustomEditText registration_page_textview_text_father_userName_input;
    CustomTextView iv_father_clear;
    LinearLayout business_registration_lis;
    CustomTextView text_progress_status_from_100;
    CustomTextView current_percentage_tv;
    ProgressBar progress_menu_status;
    CustomTextView personal_status;
    CustomTextView tv_personal_progress;

    private Profile profile;
    private boolean editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_personal);
        ButterKnife.bind(this);
        mToolbarTile.setText(getString(R.string.personal));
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
        return new EditText[]{edt_email, edt_facebook, edt_street, edt_village, edt_house_number, edt_floor_number, edt_room_number, edt_housing};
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
        tv_business_name.setText(profile.getName());
        registration_page_textview_text_userName_input.setText(profile.getName());
        registration_page_textview_text_father_userName_input.setText(profile.getFather());
        edt_father.setText(profile.getFather());
        tv_age_gender.setText(getString(profile.getGender() ? R.string.male : R.string.gender_female));
        edtOkType.setText(profile.getlType());
        edtOkNumber.setText(profile.getMobileNumber());
        edtOkJoinDate.setText(profile.getCreatedDate());
        edt_dob.setText(profile.getDateOfBirth());
        ed_dob.setText(profile.getDateOfBirth());
        edt_nationality.setText(profile.getCountryOfCitizen());
        id_proof.setText(profile.getNRC());
        registration_page_edt_nrcno.setText(profile.getNRC());
        edt_date_of_expiry.setText(profile.getIdExpDate());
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
        edt_security_question.setText(profile.getSecurityQuestionCode());
        edt_security_answer.setText(profile.getSecurityQuestionAnswer());
        edt_phone_number.setText(profile.getPhone());
        edt_email.setText(profile.getEmailID());
        edt_facebook.setText(profile.getFBEmailId());
        if (!TextUtils.isEmpty(profile.getProfilePic())) {
            Glide.with(this).load(profile.getProfilePic()).into(profileImage);
        }
        if (!TextUtils.isEmpty(profile.getIdPhoto())) {
            Glide.with(this).load(profile.getIdPhoto()).into(image1);
        }
        if (!TextUtils.isEmpty(profile.getIdPhoto1())) {
            Glide.with(this).load(profile.getIdPhoto1()).into(image2);
        }
        int filled = EditTextUtils.countFilledFields(getApplicationContext(), profile);
        int total = EditTextUtils.getTotalFieldCount(profile);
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
        profile.setEmailID(edt_email.getText().toString().trim());
        profile.setFBEmailId(edt_facebook.getText().toString().trim());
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
                    ProfileStore.getInstance(MyProfilePersonalActivity.this).clearProfiles();
                    ProfileStore.getInstance(MyProfilePersonalActivity.this).saveProfile(profile);
                    setResult(1000);
                    finish();
                } else {
                    AppUtils2.showCenterToast(MyProfilePersonalActivity.this, result != null && result.has("Msg") ? result.get("Msg").getAsString() : getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.setVisibility(View.GONE);
                AppUtils2.showCenterToast(MyProfilePersonalActivity.this, getString(R.string.something_wrong));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
