package com.melvivia.digitalkyats.updateProfile.personalui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.Serializable;
import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;
import garteto.AppPreferences;
import garteto.ProfileStore;
import garteto.ValueWriter;

/**
 * Personal profile screen in the newer layout: the stored profile on top, the address step
 * (SignUpAddressDetailsNew in addressContainer) and the ID-proof step (SignUpIdProofNewUi in
 * containerIdProof) below. Both fragments cast their context to this class and to ValueWriter.
 */
public class MyProfilePersonalActivityNewUi extends AppCompatActivity implements ValueWriter {

    RelativeLayout rel_profile_shimmer;
    CircleImageView profileImage;
    ShimmerFrameLayout shimmer;
    RelativeLayout rel_edit;
    ImageView imgMerchantType;
    CustomTextView tvBusinessName;
    CustomTextView tvAgeGender;
    ImageView ivVerified;
    CircleImageView profileImage1;
    CustomTextView textTitleStatus;
    ImageView ivMerchantInfo;
    LinearLayout headerLayout;
    FrameLayout addressContainer;
    ImageView ivSecurityInfo;
    LinearLayout linSelect;
    BankCustomEditText edtSecurityQuestion;
    TextInputLayout edtProfile;
    TextInputLayout edtTextSecurityQuestion;
    LinearLayout llEdtSecurityQuestion;
    CardView cardSelectSecurity;
    BankCustomEditText edtSecurityAnswer;
    TextInputLayout edtTextSecurityAnswer;
    LinearLayout llEdtSecurityAnswer;
    CardView cardAnswer;
    LinearLayout linSecurityQuestion;
    BankCustomEditText edtEmail;
    TextInputLayout edtTextEmail;
    LinearLayout llEmil;
    BankCustomEditText edtFacebook;
    TextInputLayout edtTextFacebook;
    LinearLayout linProfileTxt;
    LinearLayout llFacebook;
    LinearLayout contactDetails;
    Space spaceAdd;
    NestedScrollView menuLayout;
    ProgressBar progress;
    FloatingActionButton fabEditprofileBtn;
    CustomTextView submit;
    ImageView errorImage;
    CustomTextView titleDes;
    CustomTextView titleText;
    CustomButton retry;
    RelativeLayout internetLayout;
    RelativeLayout rl_main_name_layout;
    BankCustomEditText edtOkaccType;
    LinearLayout llOwnerSpinner;
    BankCustomEditText edtBusinessName;
    ImageView imgCountyFlag;
    BankCustomEditText edtOkaccnumber;
    ImageView tvBusinessSubcategryImg;
    BankCustomEditText edtOkjoinDate;
    CustomTextView joinedDateYear;
    BankCustomEditText edDob;
    BankCustomEditText edtDob;
    LinearLayout llDob;
    FrameLayout containerIdProof;
    ImageView imgToolbar;
    CustomTextView toolbarTitleText;
    ImageView imageviewChangeLanguage;
    LinearLayout llFlagLanguage;
    FrameLayout cardviewLanguageFlag;
    Toolbar toolbar1;
    MaterialSearchView searchView;
    FrameLayout toolbarContainer;
    RelativeLayout container;
    RelativeLayout rl_father_name;
    ImageView registration_page_textview_text_gender_prefix_gender;
    CustomTextView registration_page_textview_text_gender_prefix_name;
    BankCustomEditText registration_page_textview_text_father_userName_input;
    BankCustomEditText registration_page_textview_text_userName_input;
    ScrollView screlIn;
    LinearLayout linProfile;
    RelativeLayout relProfile;
    CardView cardProfile;
    LinearLayout ll_father_name;
    CustomTextView iv_father_clear;
    LinearLayout registration_page_father_linear_username;
    CustomTextView registration_page_textview_text_gender_male;
    LinearLayout registration_page_linear_layout_add_father_name_prefix;
    CustomTextView name;
    CustomTextView registration_page_textview_text_gender_female;
    CustomTextView registration_page_textview_text_father_gender_prefix_name;
    LinearLayout name_main_layout;
    LinearLayout registration_page_linear_username;
    LinearLayout registration_page_linear_layout_add_name__femail;
    LinearLayout registration_page_linear_layout_add_name_prefix;
    CustomTextView registration_name_clear;

    /** Whether the address rows below the house details are already shown. */
    private boolean addressVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_personal_new_ui);
        ButterKnife.bind(this);
        toolbarTitleText.setText(getString(R.string.personal));
        setSupportActionBar(toolbar1);
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(view -> onBackPressed());
        cardviewLanguageFlag.setVisibility(View.GONE);
        internetLayout.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        showProfile();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.addressContainer, SignUpAddressDetailsNew.newInstance(R.id.personal_account))
                    .replace(R.id.containerIdProof, SignUpIdProofNewUi.newInstance(R.id.personal_account))
                    .commit();
        }
    }

    private void showProfile() {
        ArrayList<Profile> profiles = ProfileStore.getInstance(this).getProfiles();
        if (profiles.isEmpty()) {
            return;
        }
        Profile profile = profiles.get(0);
        tvBusinessName.setText(profile.getName());
        registration_page_textview_text_userName_input.setText(profile.getName());
        registration_page_textview_text_father_userName_input.setText(profile.getFather());
        edtOkaccType.setText(profile.getlType());
        edtOkaccnumber.setText(profile.getMobileNumber());
        edtBusinessName.setText(profile.getBusinessName());
        edtOkjoinDate.setText(profile.getCreatedDate());
        edtDob.setText(profile.getDateOfBirth());
        edDob.setText(profile.getDateOfBirth());
        edtSecurityQuestion.setText(profile.getSecurityQuestionCode());
        edtSecurityAnswer.setText(profile.getSecurityQuestionAnswer());
        edtEmail.setText(profile.getEmailID());
        edtFacebook.setText(profile.getFBEmailId());
        if (!TextUtils.isEmpty(profile.getProfilePic())) {
            Glide.with(this).load(profile.getProfilePic()).into(profileImage);
        }
    }

    public boolean isAddressVisible() {
        return addressVisible;
    }

    /** Shows or hides the rows after the address step; scrollY >= 0 also scrolls there. */
    public void setAddressVisible(boolean visible, int scrollY) {
        addressVisible = visible;
        contactDetails.setVisibility(visible ? View.VISIBLE : View.GONE);
        linSecurityQuestion.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (scrollY >= 0) {
            screlIn.smoothScrollTo(0, scrollY);
        }
    }

    public void onHouseNoEntered() {
        scrollTo(0, 0, addressContainer);
    }

    public void onHouseNameEntered() {
        setAddressVisible(true, -1);
    }

    public void onStreetEntered() {
        scrollTo(0, 0, addressContainer);
    }

    public void onIdProofCaptured() {
        scrollTo(0, 0, containerIdProof);
    }

    @Override
    public void scrollTo(int x, int y, View view) {
        screlIn.post(() -> screlIn.smoothScrollTo(x, view.getBottom() + y));
    }

    @Override
    public void writeTripleFlag(int x, int y, View view, boolean flag) {
    }

    @Override
    public void applyLanguage(String language) {
        AppPreferences.getInstance().putValue("lang", language);
    }

    @Override
    public void writeIntFlag(int accountTypeId, boolean flag) {
    }

    @Override
    public void writeInt(int accountType) {
    }

    @Override
    public void finishInt(int viewId) {
    }

    @Override
    public void writeNamedInt(String id, int requestOrigin) {
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public void commitValue(SignaturePad signaturePad) {
    }

    @Override
    public void peekValue(int requestOrigin) {
    }

    @Override
    public void closeValue(int requestOrigin) {
    }

    @Override
    public void peekInt(int accountType) {
    }

    @Override
    public void pushValue(Object value) {
    }

    @Override
    public void popInt(int accountType) {
    }

    @Override
    public void commitInt(int accountType) {
    }

    @Override
    public void showMainCategoryList() {
    }

    @Override
    public void addValue(String mainCategory) {
    }

    @Override
    public void pushInt(int accountType) {
    }

    @Override
    public void removeValue(Object value) {
    }

    @Override
    public void onAddressTypeSelected(boolean selected) {
        scrollTo(0, 0, addressContainer);
    }

    @Override
    public void showDivisionList() {
    }

    @Override
    public void showTownshipList(String divisionId) {
    }

    @Override
    public void onAddressDetailsEntered(int accountType) {
        setAddressVisible(true, -1);
    }

    @Override
    public void commit() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onCardScanned(String side, Serializable details, int x, int y) {
    }

    @Override
    public void onPersonalIdProofAdded(int accountType) {
        submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBusinessIdProofAdded(int accountType) {
        submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
