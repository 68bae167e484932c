package com.melvivia.digitalkyats.signup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity;
import com.melvivia.digitalkyats.nrclayout.NrcActivity;
import com.melvivia.digitalkyats.signup.fragment.AddressDivisionStateListFragment;
import com.melvivia.digitalkyats.signup.fragment.AddressTownShipListFragment;
import com.melvivia.digitalkyats.signup.fragment.BusinessMainCategoryFragment;
import com.melvivia.digitalkyats.signup.fragment.BusinessMainSubCategoryFragment;
import com.melvivia.digitalkyats.signup.fragment.SelectCountryCode;
import com.melvivia.digitalkyats.signup.fragment.SelectPatternFragment;
import com.melvivia.digitalkyats.signup.fragment.SelectSecurityQuestion;
import com.melvivia.digitalkyats.signup.fragment.SelectSignaturePadFragment;
import com.melvivia.digitalkyats.signup.fragment.SignUpMainView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AddressDetails;
import garteto.ApiResponse6;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.DocumentType;
import garteto.EventTracker;
import garteto.FormData;
import garteto.LocationDetails;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.RegistrationViewModel;
import garteto.RequestOrigin;
import garteto.ResultStatus;
import garteto.SessionInfo;
import garteto.StringBundle;
import garteto.TitledItem;
import garteto.ValueWriter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Host of the merchant / agent sign-up form (AccountTypeFragment starts it). The "NewRegis" extra
 * ("NewMerchant" or "NewAgent") and the re-registration flag are handed to SignUpMainView.
 * Its sections report to this host (ValueWriter): each finished section opens the next one in the
 * form's order (personal info, ID proof, business details, address, security type, signature,
 * additional info, terms), a new account type returns the form to its first step. The pick lists
 * (business category, division, township, security question) and the signature pad open over the
 * form and hand the pick (RangeCallback) to their section, as does the passport's country list; the
 * pattern screen hands its pattern back through setValue; the NRC's division and township come from the
 * NRC lists (NrcActivity). The terms accepted (EventTracker, from
 * AgreeTermsAndConditions), every section is checked and the registration goes to the server
 * through the registration request (RegistrationViewModel / ProfileApiClient.getProfile).
 */
public class SignUpParent extends BaseActivity implements ValueWriter, RangeCallback, EventTracker {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_parent);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.signup_parent_container, SignUpMainView.newInstance(getIntent().getStringExtra("NewRegis"),
                            getIntent().getBooleanExtra(AppConstants2.IsFromReRegistration, false)), SignUpMainView.class.getName())
                    .commit();
        } else {
            accountTypeShown = savedInstanceState.getInt("accountTypeShown");
        }
        registration = new ViewModelProvider(this).get(RegistrationViewModel.class);
        registration.setActivityLater(this);
        registration.getResultLiveData().observe(this, this::onRegistered);
    }

    /** NrcActivity's request code (NrcFieldLayout's): the result carries "division" and "township". */
    private static final int REQUEST_NRC = 1010;

    /**
     * The profile photo back from NewFaceDetectionActivity (its file under "path"): the personal info takes it;
     * the NRC's division and township back from NrcActivity: the ID proof takes them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.hasExtra("path")) {
            form().handlePersonalInfoIntent(data);
        }
        if (requestCode == REQUEST_NRC && data != null) {
            form().setIdProofValues(data.getStringExtra("division"), data.getStringExtra("township"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SignUpMainView form() {
        return (SignUpMainView) getSupportFragmentManager().findFragmentByTag(SignUpMainView.class.getName());
    }

    @Override
    public void scrollTo(int x, int y, View view) {
        form().scheduleScroll(x, y, view);
    }

    @Override
    public void writeTripleFlag(int x, int y, View view, boolean flag) {
        form().scheduleScroll(x, y, view);
    }

    @Override
    public void applyLanguage(String language) {
        changeLang(language);
    }

    /** A new account type: the sections after personal info go. */
    @Override
    public void writeIntFlag(int accountTypeId, boolean flag) {
        form().resetSections(flag);
    }

    /** Personal info filled (name and father's name): the ID proof follows. */
    @Override
    public void writeInt(int accountType) {
        form().showIdProof(accountType);
    }

    /** A language row of the personal info: that language stored and applied, the form opened again in it. */
    @Override
    public void finishInt(int viewId) {
        AppPreferences.getInstance().put("lang", viewId == R.id.englishLang ? "en" : viewId == R.id.myanmarLang ? "my" : "mm");
        changeLang(AppPreferences.getInstance().get("lang", "my"));
        Intent intent = getIntent();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /** The signature pad cancelled: back to the form; the pattern screen cancelled: the section keeps what it had. */
    @Override
    public void writeNamedInt(String id, int requestOrigin) {
        if (requestOrigin == RequestOrigin.FROM_SIGN_UP_SIGNATURE.ordinal()) {
            getSupportFragmentManager().popBackStack();
        } else if (requestOrigin == RequestOrigin.FROM_SELECT_PATTERN.ordinal()) {
            getSupportFragmentManager().popBackStack();
            form().setSecurityTypeValue(id);
        }
    }

    /**
     * The security type's pattern choice (with the pattern it has so far): the pattern screen; the pattern drawn
     * and confirmed there: the section takes it.
     */
    @Override
    public void setValue(String value) {
        if (getSupportFragmentManager().findFragmentById(R.id.signup_parent_container) instanceof SelectPatternFragment) {
            getSupportFragmentManager().popBackStack();
            form().setSecurityTypeValue(value);
        } else {
            showList(SelectPatternFragment.newInstance(value));
        }
    }

    /** The signature set on the pad: the section keeps it, the additional info follows. */
    @Override
    public void commitValue(SignaturePad signaturePad) {
        form().setSignatureValue(signaturePad);
        getSupportFragmentManager().popBackStack();
        form().showAdditionalInfo(accountTypeShown);
    }

    /** The signature row: the signature pad. */
    @Override
    public void peekValue(int requestOrigin) {
        if (requestOrigin == RequestOrigin.FROM_SIGN_UP_SIGNATURE.ordinal()) {
            showList(SelectSignaturePadFragment.newInstance());
        }
    }

    @Override
    public void closeValue(int requestOrigin) {
    }

    /** The referral choice made: the terms close the form. */
    @Override
    public void peekInt(int accountType) {
        form().showTermsAndConditions(accountType);
    }

    @Override
    public void pushValue(Object value) {
    }

    @Override
    public void popInt(int accountType) {
        form().showSecurityType(accountType);
    }

    /** Business details filled: the address follows. */
    @Override
    public void commitInt(int accountType) {
        form().showAddressDetails(accountType);
    }

    @Override
    public void showMainCategoryList() {
        showList(BusinessMainCategoryFragment.newInstance());
    }

    @Override
    public void addValue(String mainCategory) {
        showList(BusinessMainSubCategoryFragment.newInstance(mainCategory, false));
    }

    /** Security type set: the signature follows. */
    @Override
    public void pushInt(int accountType) {
        accountTypeShown = accountType;
        form().showSignature(accountType);
    }

    /** The security question row: the question list. */
    @Override
    public void removeValue(Object value) {
        showList(SelectSecurityQuestion.newInstance());
    }

    @Override
    public void onAddressTypeSelected(boolean selected) {
    }

    @Override
    public void showDivisionList() {
        showList(AddressDivisionStateListFragment.newInstance(PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()));
    }

    @Override
    public void showTownshipList(String divisionId) {
        showList(AddressTownShipListFragment.newInstance(divisionId, false, PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()));
    }

    private void showList(Fragment list) {
        getSupportFragmentManager().beginTransaction().add(R.id.signup_parent_container, list)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /** A pick from a list: the list closes and its section takes the item. */
    @Override
    public <T> void onRangeSelected(T item, int position, int flag, int extra) {
        getSupportFragmentManager().popBackStack();
        if (flag == PaymentOption.LookupListType.BUSINESS_MAIN_CAT.ordinal()) {
            form().setBusinessDetailsValue(item, position, extra);
        } else if (flag == PaymentOption.LookupListType.BUSINESS_SUB_CAT.ordinal()) {
            form().setBusinessDetailsFlag(item, position, extra);
        } else if (flag == PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal()) {
            form().setAddressDetailsValue(item, position, extra);
        } else if (flag == PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal()) {
            form().setAddressDetailsFlag(item, position, extra);
        } else if (flag == PaymentOption.LookupListType.FROM_SECURITY_QUESTION.ordinal()) {
            form().setSecurityTypeFlag(item);
        } else if (flag == PaymentOption.LookupListType.COUNTRY_CODE.ordinal()) {
            form().setIdProofFieldValue(item, position, extra);
        }
    }

    /** Address given: the security type follows. */
    @Override
    public void onAddressDetailsEntered(int accountType) {
        form().showSecurityType(accountType);
    }

    /** Passport chosen as the ID: the country list (Myanmar left out). */
    @Override
    public void commit() {
        showList(SelectCountryCode.newInstance(PaymentOption.LookupListType.COUNTRY_CODE.ordinal(), false));
    }

    /** NRC chosen as the ID: its division and township from the NRC lists (NrcActivity, as NrcFieldLayout opens it). */
    @Override
    public void reset() {
        startActivityForResult(new Intent(this, NrcActivity.class), REQUEST_NRC);
    }

    @Override
    public void onCardScanned(String side, Serializable details, int x, int y) {
    }

    @Override
    public void onPersonalIdProofAdded(int accountType) {
        form().showAddressDetails(accountType);
    }

    /** The business's ID proof given: the business details follow. */
    @Override
    public void onBusinessIdProofAdded(int accountType) {
        form().showBusinessDetails(accountType);
    }

    /** Terms accepted: the form is sent; rejected: the form stays as it is. */
    @Override
    public <T> void onItemSelected(T item, int position) {
        if (position == DocumentType.ACCEPT.ordinal()) {
            register();
        }
    }

    /**
     * Each section's own error text, in the form's order; with none, the sections' values go into the
     * registration profile and are sent.
     */
    private void register() {
        SignUpMainView form = form();
        String errors = form.getPersonalInfoValue() + form.getIdProofValue() + form.getBusinessDetailsValue()
                + form.getAddressDetailsValue() + form.getSecurityTypeValue() + form.getSignatureValue();
        if (!errors.isEmpty()) {
            showAlert(getString(R.string.please_fill_mandatory_fields) + "\n" + errors.trim());
            return;
        }
        SessionInfo personal = form.getPersonalInfoData();
        LocationDetails idProof = form.getIdProofData();
        FormData address = form.getAddressDetailsData();
        StringBundle security = form.getSecurityTypeData();
        TitledItem additional = form.getAdditionalInfoData();
        Profile profile = new Profile();
        profile.setMobileNumber(personal.getLastLogin());
        profile.setAccountType(personal.getCode());
        profile.setCountryCode(personal.getUserName());
        profile.setGender(personal.isRememberMe());
        profile.setlType(personal.getLocale());
        profile.setName(personal.getExpiry());
        profile.setFather(personal.getRefreshToken());
        profile.setDateOfBirth(personal.getDeviceId());
        profile.setProfilePic(personal.getRegion());
        profile.setIDType(idProof.getIdType());
        profile.setNRC(idProof.getIdNumber());
        profile.setIdExpDate(idProof.getExpiryDate());
        profile.setCountryOfCitizen(idProof.getCountry());
        profile.setIdPhoto(idProof.getFrontImage());
        profile.setIdPhoto1(idProof.getBackImage());
        AddressDetails business = form.getBusinessDetailsData();
        if (business != null) {
            profile.setBusinessName(business.getTownship());
            profile.setBusinessType(business.getStreet());
            profile.setBusinessCategory(business.getRegion());
            profile.setBusinessIdPhoto1(business.getCity());
            profile.setBusinessIdPhoto2(business.getWard());
        }
        profile.setState(address.getDivisionId());
        profile.setTownship(address.getTownshipId());
        profile.setAddress1(address.getStreet());
        profile.setAddress2(address.getCity());
        profile.setVillageName(address.getVillage());
        profile.setAddressType(address.getAddressType());
        profile.setHouseBlockNo(address.getHouseNo());
        profile.setHouseName(address.getHousingName());
        profile.setFloorNumber(address.getFloorNo());
        profile.setRoomNumber(address.getRoomNo());
        profile.setPassword(security.getFirstValue());
        profile.setPasswordType(security.getSecondValue());
        profile.setSecurityQuestionAnswer(security.getThirdValue());
        profile.setSecurityQuestionCode(security.getFourthValue());
        profile.setsignature(form.getSignatureData().getValue());
        if (additional != null) {
            profile.setEmailID(additional.getCode());
            profile.setFBEmailId(additional.getDescription());
        }
        registration.setUserDetails(profile);
        registration.getApiResponse();
    }

    /** The server's reply: Code 200 opens the registration success screen, any other shows its Msg. */
    private void onRegistered(ApiResponse6<JsonObject> response) {
        if (response.getStatus() != ResultStatus.SUCCESS) {
            showAlert(response.getErrorData() != null ? response.getErrorData().getMessage() : getString(R.string.something_wrong));
            return;
        }
        JsonObject body = response.getBody();
        if (body.has("Code") && body.get("Code").getAsInt() == 200) {
            // The login screen asks for the secret of this type ("Password" pref, as where the secret is changed).
            AppPreferences.getInstance().put("Password", "1".equals(form().getSecurityTypeData().getSecondValue()) ? "Pattern" : "Password");
            // A registered number: the next start goes to the login (the splash reads it).
            AppPreferences.getInstance().put(AppPreferences.getInstance().IS_REGISTERED, true);
            startActivity(new Intent(this, RegSuccessFragmentFirstActivity.class));
            finish();
        } else {
            showAlert(body.has("Msg") ? body.get("Msg").getAsString() : getString(R.string.something_wrong));
        }
    }

    @Override
    public void logEvent(int id, String name) {
    }

    @Override
    public void logEventWithValue(int id, String name, String value) {
    }

    @Override
    public void logEventWithDetails(int id, String name, String value, String details) {
    }

    @Override
    public void logCounter(String name, int count, int total) {
    }

    @Override
    public void logBatch(String name, ArrayList<String> values, int count, String label, int position, boolean enabled) {
    }

    @Override
    public <T> void onResult(T result) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("accountTypeShown", accountTypeShown);
    }

    private RegistrationViewModel registration;

    /** The account type the sections were opened for (the signature's own callback does not carry it). */
    private int accountTypeShown;
}
