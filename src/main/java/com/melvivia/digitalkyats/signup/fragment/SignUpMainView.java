/*
 * Hosts the sign-up form as one scrolling column of section fragments: each show method places a
 * section into its own container, and the setters and getters below later find it again by
 * container id. Each section transaction goes through the activity's support fragment manager with
 * commitAllowingStateLoss. Most methods first return early, or return null, "" or false, when the
 * activity or its manager is missing. Personal info is added as soon as the view exists, and
 * callers add the later sections in turn. termsShown, scrollOffset and the delayed scrollRunnable
 * together drive automatic scrolling, and resetSections removes every later section and resets
 * personal info in place.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.InteractiveScrollView;
import com.melvivia.digitalkyats.signup.BaseFragment;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FormData;
import garteto.LocationDetails;
import garteto.AddressDetails;
import garteto.IdCardDetails;
import garteto.SessionInfo;
import garteto.TitledItem;
import garteto.StringBundle;
import garteto.StringHolder;
import garteto.NrcCardDetails;
import garteto.ValueWriter;

public class SignUpMainView extends BaseFragment {

    /**
     * Target y position for the next scrollRunnable run. At rest it is 10000, so an ordinary
     * scheduled scroll goes to 10001, which NestedScrollView.scrollTo clamps to the bottom when
     * the content is shorter. scheduleScrollReset sets it to 0 for a single run, which gives a
     * scroll to y 1, near the top.
     */
    int scrollOffset = 10000;

    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    @Bind(R.id.space)
    View space;

    /**
     * The hosting activity, cast to ValueWriter in onAttach; used to switch the app language when
     * the security, signature and additional info sections are shown.
     */
    private ValueWriter listener;
    /**
     * Set when the terms section is requested and cleared only by resetSections. While it is true,
     * scrollRunnable leaves the scroll position alone, so the user is not pulled away from the
     * terms.
     */
    private boolean termsShown = false;

    /**
     * Posted on scrollView with a 700 ms delay by both schedule methods. It scrolls only while the
     * activity exists, is not finishing and the terms are not yet shown. Both paths restore
     * scrollOffset to 10000, so a reset to 0 affects exactly one run.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null && !termsShown) {
                scrollOffset = scrollOffset + 1;
                scrollView.scrollTo(0,scrollOffset);
                scrollOffset = 10000;
            } else {
                scrollOffset = 10000;
            }

        }
    };

    /**
     * Locks the activity to portrait and keeps it as the listener. The cast throws
     * ClassCastException when an attached Activity does not implement ValueWriter; a context that
     * is not an Activity leaves listener null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (context instanceof Activity) {
            listener = (ValueWriter) context;
        }
    }

    /**
     * The re-registration flag is always stored. The "NewRegis" string is stored only when
     * AppUtils2.toSafeString gives a non-empty value, so showPersonalInfo falls back to "" when
     * that key is absent.
     */
    public static SignUpMainView newInstance(String newRegistration, boolean isFromReRegistration) {
        Bundle args = new Bundle();
        args.putBoolean(AppConstants2.IsFromReRegistration, isFromReRegistration);
        if (!AppUtils2.toSafeString(newRegistration).isEmpty()) {
            args.putString("NewRegis", newRegistration);
        }
        SignUpMainView fragment = new SignUpMainView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_main_container, container, false);
        // Fills scrollView and space through the generated SignUpMainView$$ViewBinder. Both stay
        // null until this runs, so the scroll, space and reset methods need the view to be created
        // first.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Installs the multi-touch guard on the root view, then adds the first section, personal info;
     * each later section appears only when a caller invokes its show method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachTouchView(view);
        showPersonalInfo();
    }

    /**
     * Root view of this fragment, kept by attachTouchView.
     */
    View contentView;
    /**
     * Returning true from a touch listener consumes the event, so touches with two or more
     * pointers, such as a pinch, stop at the root view while single-finger touches pass on as
     * usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachTouchView(View view) {
        contentView = view;
        contentView.setOnTouchListener((v, event) -> {
            return hasMultiTouch(v,event);
        });
    }

    private static boolean hasMultiTouch(View v, MotionEvent event) {
        return event.getPointerCount() > 1;
    }

    // PERSONAL INFO
    public void showPersonalInfo() {
        // Needs the arguments because the personal info section is built from the stored
        // "NewRegis" string and re-registration flag; without them nothing is added.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null || getArguments() == null) return;

        String newRegistration = "";
        if (getArguments().containsKey("NewRegis")) {
            newRegistration = getArguments().getString("NewRegis");
        }

        SignUpPersonalInfo fragment = SignUpPersonalInfo.newInstance(newRegistration, getArguments().getBoolean(AppConstants2.IsFromReRegistration));
        // Sections go into the activity's support fragment manager rather than the child manager,
        // so they are siblings of this fragment there and are found later by container id.
        // commitAllowingStateLoss lets the commit run even after the activity's state is saved,
        // accepting that the change may be lost on restore.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.personal_info_container, fragment, SignUpPersonalInfo.class.getName())
                .commitAllowingStateLoss();
    }

    // ID PROOF
    public void showIdProof(int contentOffset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;

        // contentOffset is passed unchanged to the section's newInstance, as in every show method.
        // replace swaps out any fragment already in the container, so a second call puts in a new
        // instance.
        SignUpIdProof fragment = SignUpIdProof.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_proof_container, fragment, SignUpIdProof.class.getName())
                .commitAllowingStateLoss();
    }

    // BUSINESS DETAILS
    public void showBusinessDetails(int contentOffset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;

        SignUpBusinessDetails fragment = SignUpBusinessDetails.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.business_details_container, fragment, SignUpBusinessDetails.class.getName())
                .commitAllowingStateLoss();
    }

    // ADDRESS DETAILS
    public void showAddressDetails(int contentOffset) {
        if (getActivity() == null) return;
        // The space view is hidden before the manager check, so it is gone even when no
        // transaction follows; resetSections makes it visible again.
        space.setVisibility(View.GONE);
        if (getActivity().getSupportFragmentManager() == null) return;

        SignUpAddressDetails fragment = SignUpAddressDetails.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.address_details_container, fragment, SignUpAddressDetails.class.getName())
                .commitAllowingStateLoss();
    }

    // SECURITY TYPE
    public void showSecurityType(int contentOffset) {
        if (getActivity() == null) return;
        space.setVisibility(View.GONE);
        if (getActivity().getSupportFragmentManager() == null) return;

        // Calls the listener with the stored "lang" value, in lowercase, only when it equals "my"
        // or "mm" ignoring case; any other value, including the "" default, triggers no call. This
        // runs before the arguments check, so the language can change even when the section is not
        // added.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            listener.applyLanguage("my");
        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
            listener.applyLanguage("mm");
        }

        // Needs the arguments for the re-registration flag that is forwarded to the security
        // section.
        if (getArguments() == null) return;

        SignUpSecurityType fragment = SignUpSecurityType.newInstance(contentOffset, getArguments().getBoolean(AppConstants2.IsFromReRegistration));
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.select_security_type_container, fragment, SignUpSecurityType.class.getName())
                .commitAllowingStateLoss();
    }

    // SIGNATURE
    public void showSignature(int contentOffset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Unlike the security and additional info sections, only the "my" value triggers a
        // language call here.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            listener.applyLanguage("my");
        }

        SignUpSignature fragment = SignUpSignature.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.signature_container, fragment, SignUpSignature.class.getName())
                .commitAllowingStateLoss();
    }

    // ADDITIONAL INFO
    public void showAdditionalInfo(int contentOffset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;

        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            listener.applyLanguage("my");
        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
            listener.applyLanguage("mm");
        }

        SignUpAdditionalInfo fragment = SignUpAdditionalInfo.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.referral_additonal_container, fragment, SignUpAdditionalInfo.class.getName())
                .commitAllowingStateLoss();
    }

    // TERMS AND CONDITIONS
    public void showTermsAndConditions(int contentOffset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;

        // Set before the transaction, so any scrollRunnable run from now on skips scrolling.
        termsShown = true;
        SignUpTermsAndConditions fragment = SignUpTermsAndConditions.newInstance(contentOffset);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.terms_conditions_container, fragment, SignUpTermsAndConditions.class.getName())
                .commitAllowingStateLoss();
    }

    // SCROLL
    public <T> void scheduleScroll(T ignoredA, T ignoredB, T ignoredC) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Removing the pending runnable before posting debounces the calls: several calls within
        // 700 ms lead to a single scroll, 700 ms after the last call.
        scrollView.removeCallbacks(scrollRunnable);
        scrollView.postDelayed(scrollRunnable, 700);
    }

    public <T> void scheduleScrollReset(T ignoredA, T ignoredB, T ignoredC, boolean reset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Only the next run uses 0 and scrolls to y 1; the runnable then puts 10000 back for later
        // calls.
        scrollOffset = 0;
        scrollView.removeCallbacks(scrollRunnable);
        scrollView.postDelayed(scrollRunnable, 700);
    }

    /**
     * The argument must be an InteractiveScrollView, or the cast throws ClassCastException. The
     * new listener replaces any touch listener scrollView already had.
     */
    @SuppressLint("ClickableViewAccessibility")
    public <T> void setScrollTouchHandler(T interactiveScroll) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        InteractiveScrollView interactiveScrollView = (InteractiveScrollView) interactiveScroll;
        scrollView.setOnTouchListener((view, event) -> {
            return handleScrollTouch(interactiveScrollView,view,event);
        });
    }

    /**
     * Lets the parent of the inner view intercept touches again, then returns false so scrollView
     * still handles the event itself.
     */
    private static boolean handleScrollTouch(InteractiveScrollView interactiveScrollView, View view, MotionEvent event) {
        interactiveScrollView.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    // ID PROOF HELPERS
    public void setIdProofValues(String ignored1, String ignored2) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Each setter forwards its values to the section now in the container and does nothing
        // when the container is empty or holds another type, since instanceof is false for null.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            signUpIdProof.setNrcPrefix(ignored1, ignored2);
        }
    }

    public <T> void setIdProofFieldValue(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            // The generic item is passed on unchanged, with its index and count; its real type is
            // up to the receiving section.
            signUpIdProof.onNetworkOperatorSelected(item, index, count);
        }
    }

    // BUSINESS DETAIL HELPERS
    public <T> void setBusinessDetailsValue(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        if (fragment instanceof SignUpBusinessDetails) {
            SignUpBusinessDetails signUpBusinessDetails = (SignUpBusinessDetails) fragment;
            signUpBusinessDetails.onMainCategorySelected(item, index, count);
        }
    }

    public <T> void setBusinessDetailsFlag(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Same container as setBusinessDetailsValue, but the item goes to the sub-category handler
        // instead of the main category one.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        if (fragment instanceof SignUpBusinessDetails) {
            SignUpBusinessDetails signUpBusinessDetails = (SignUpBusinessDetails) fragment;
            signUpBusinessDetails.onSubCategorySelected(item, index, count);
        }
    }

    // ADDRESS HELPERS
    public <T> void setAddressDetailsValue(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails signUpAddressDetails = (SignUpAddressDetails) fragment;
            signUpAddressDetails.onCitySelected(item, index, count);
        }
    }

    public <T> void setAddressDetailsFlag(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Same container as setAddressDetailsValue, but the item goes to the township handler
        // instead of the city one.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails signUpAddressDetails = (SignUpAddressDetails) fragment;
            signUpAddressDetails.onTownshipSelected(item, index, count);
        }
    }

    /**
     * Only tells the address section to hide its progress; the fragment and its entries stay in
     * place, unlike with resetSections.
     */
    public void resetAddressDetails() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails signUpAddressDetails = (SignUpAddressDetails) fragment;
            signUpAddressDetails.hideProgress();
        }
    }

    public void setAddressFromLocation(Address ignored1, String ignored2, boolean ignored3, boolean ignored4) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        // Besides the type check, the fragment must be added, so one that is found but not added
        // receives no address.
        if (fragment != null && fragment.isAdded() && fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails signUpAddressDetails = (SignUpAddressDetails) fragment;
            signUpAddressDetails.applyAddress(ignored1, ignored2, ignored3, ignored4);
        }
    }

    // SECURITY HELPERS
    public <T> void setSecurityTypeValue(T item) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        if (fragment instanceof SignUpSecurityType) {
            SignUpSecurityType signUpSecurityType = (SignUpSecurityType) fragment;
            signUpSecurityType.setSecurityValue(item);
        }
    }

    public <T> void setSignatureValue(T item) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.signature_container);
        if (fragment instanceof SignUpSignature) {
            SignUpSignature signUpSignature = (SignUpSignature) fragment;
            signUpSignature.showSignature(item);
        }
    }

    public <T> void setAlternateNumberValue(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        // Nothing in this class adds a fragment to alternate_number_container, so this and the
        // other alternate number calls act only when one is already there.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.alternate_number_container);
        if (fragment instanceof SignUpAlternateNumber) {
            SignUpAlternateNumber signUpAlternateNumber = (SignUpAlternateNumber) fragment;
            signUpAlternateNumber.setNetworkOperator(item, index, count);
        }
    }

    public <T> void setAdditionalInfoValue(T item, int index, int count) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        if (fragment instanceof SignUpAdditionalInfo) {
            SignUpAdditionalInfo signUpAdditionalInfo = (SignUpAdditionalInfo) fragment;
            signUpAdditionalInfo.onCountrySelected(item, index, count);
        }
    }

    public <T> void setSecurityTypeFlag(T item) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        if (fragment instanceof SignUpSecurityType) {
            SignUpSecurityType signUpSecurityType = (SignUpSecurityType) fragment;
            // Same security container as setSecurityTypeValue, but the item selects a question
            // rather than setting the security value.
            signUpSecurityType.setSelectedQuestion(item);
        }
    }

    /**
     * Amounts to resetForm(reset, reset): false gives resetForm(false, false) and true gives
     * resetForm(true, true).
     */
    private void setPersonalInfoFlag(boolean reset) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            if (!reset) {
                signUpPersonalInfo.resetForm(false, reset);
            } else
                signUpPersonalInfo.resetForm(true, reset);
        }
    }

    /**
     * Hands an activity result intent to the personal info section's profile image handling; with
     * no such section the intent is dropped.
     */
    public void handlePersonalInfoIntent(Intent intent) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            signUpPersonalInfo.onProfileImageResult(intent);
        }
    }

    public <T> void setPersonalInfoValue(T item) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            signUpPersonalInfo.acceptTarget(item);
        }
    }

    /**
     * Returns the form to its starting state: personal info is reset in place rather than removed,
     * every later container is emptied, termsShown is cleared so auto-scroll works again, and the
     * space view is shown again.
     */
    public void resetSections(boolean reset) {
        termsShown = false;
        setPersonalInfoFlag(reset);
        clearContainer(R.id.id_proof_container);
        clearContainer(R.id.business_details_container);
        clearContainer(R.id.address_details_container);
        clearContainer(R.id.select_security_type_container);
        clearContainer(R.id.signature_container);
        clearContainer(R.id.alternate_number_container);
        clearContainer(R.id.referral_additonal_container);
        clearContainer(R.id.terms_conditions_container);

        // Needs the bound view; unlike the sections, this line does not depend on the activity
        // being present.
        space.setVisibility(View.VISIBLE);
    }

    // Removes the section fragment held in the container, if any.
    private void clearContainer(int containerId) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(containerId);
        // Each removal is its own transaction, so the sections are removed one after another; an
        // empty container is skipped.
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Has no activity check and needs only the bound space view.
     */
    public void hideSpace() {
        space.setVisibility(View.GONE);
    }

    public void setAlternateNumberDetails(String ignored1, String ignored2, Drawable ignored3) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.alternate_number_container);
        if (fragment instanceof SignUpAlternateNumber) {
            SignUpAlternateNumber signUpAlternateNumber = (SignUpAlternateNumber) fragment;
            // Passes both strings and the drawable on to the alternate number section's submit
            // step.
            signUpAlternateNumber.submitNumber(ignored1, ignored2, ignored3);
        }
    }

    public void setAdditionalInfoDetails(String ignored1, String ignored2, Drawable ignored3) {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        if (fragment instanceof SignUpAdditionalInfo) {
            SignUpAdditionalInfo signUpAdditionalInfo = (SignUpAdditionalInfo) fragment;
            // Same pattern as setAlternateNumberDetails, but for the additional info container and
            // its phone number submit step.
            signUpAdditionalInfo.submitPhoneNumber(ignored1, ignored2, ignored3);
        }
    }

    // GETTERS
    public SessionInfo getPersonalInfoData() {
        // Getters return null, "" or false when the activity, its manager or the section is
        // missing, so callers must read those as "section not available" and not as real form
        // data.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo personalInfo = (SignUpPersonalInfo) fragment;
            return personalInfo.buildRegistrationData();
        }
        return null;
    }

    /**
     * Returns the profile bitmap held by the personal info section, or null when that section is
     * missing.
     */
    public Bitmap getPersonalInfoImage() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            return signUpPersonalInfo.getProfileBitmap();
        }
        return null;
    }

    /**
     * false both when the form fails validation and when the section is missing, so true also
     * proves that the section exists.
     */
    public boolean isPersonalInfoComplete() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            return signUpPersonalInfo.isFormValid();
        }
        return false;
    }

    /**
     * The section's validation error text; "" here can mean no errors or no section, and only
     * isPersonalInfoComplete tells them apart.
     */
    public String getPersonalInfoValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.personal_info_container);
        if (fragment instanceof SignUpPersonalInfo) {
            SignUpPersonalInfo signUpPersonalInfo = (SignUpPersonalInfo) fragment;
            return signUpPersonalInfo.getValidationErrors();
        }
        return "";
    }

    /**
     * Same pattern as isPersonalInfoComplete, applied to the ID proof container.
     */
    public boolean isIdProofValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            return signUpIdProof.isIdProofValid();
        }
        return false;
    }

    /**
     * Error text of the ID proof section, or "" when that section is missing.
     */
    public String getIdProofValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            return signUpIdProof.getValidationErrors();
        }
        return "";
    }

    /**
     * This and the next two getters read the same ID proof section through three different
     * builders, each giving null when the section is missing.
     */
    public LocationDetails getIdProofData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            return signUpIdProof.buildIdProofRequest();
        }
        return null;
    }

    public IdCardDetails getIdProofDetails() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            return signUpIdProof.buildFrontDetails();
        }
        return null;
    }

    public NrcCardDetails getIdProofInfo() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.id_proof_container);
        if (fragment instanceof SignUpIdProof) {
            SignUpIdProof signUpIdProof = (SignUpIdProof) fragment;
            return signUpIdProof.buildBackDetails();
        }
        return null;
    }

    /**
     * Validity of the business section; a missing section counts as invalid.
     */
    public boolean isBusinessDetailsValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        if (fragment instanceof SignUpBusinessDetails) {
            SignUpBusinessDetails signUpBusinessDetails = (SignUpBusinessDetails) fragment;
            return signUpBusinessDetails.isFormValid();
        }
        return false;
    }

    /**
     * Business section error message, or "" when that section is missing.
     */
    public String getBusinessDetailsValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        if (fragment instanceof SignUpBusinessDetails) {
            SignUpBusinessDetails signUpBusinessDetails = (SignUpBusinessDetails) fragment;
            return signUpBusinessDetails.getErrorMessage();
        }
        return "";
    }

    /**
     * The business section's built request, typed as AddressDetails, or null when the section is
     * missing.
     */
    public AddressDetails getBusinessDetailsData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.business_details_container);
        if (fragment instanceof SignUpBusinessDetails) {
            SignUpBusinessDetails signUpBusinessDetails = (SignUpBusinessDetails) fragment;
            return signUpBusinessDetails.buildRequest();
        }
        return null;
    }

    /**
     * Address validity comes from isAddressValid; a missing section counts as invalid.
     */
    public boolean isAddressDetailsValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails details = (SignUpAddressDetails) fragment;
            return details.isAddressValid();
        }
        return false;
    }

    public String getAddressDetailsValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails details = (SignUpAddressDetails) fragment;
            return details.validationErrors();
        }
        return "";
    }

    /**
     * Address model built by the address section, or null when the section is missing.
     */
    public FormData getAddressDetailsData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.address_details_container);
        if (fragment instanceof SignUpAddressDetails) {
            SignUpAddressDetails details = (SignUpAddressDetails) fragment;
            return details.buildAddressModel();
        }
        return null;
    }

    /**
     * Security validity comes from the section's isValid; a missing section counts as invalid.
     */
    public boolean isSecurityTypeValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        if (fragment instanceof SignUpSecurityType) {
            SignUpSecurityType securityType = (SignUpSecurityType) fragment;
            return securityType.isValid();
        }
        return false;
    }

    public String getSecurityTypeValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        if (fragment instanceof SignUpSecurityType) {
            SignUpSecurityType securityType = (SignUpSecurityType) fragment;
            return securityType.getValidationErrors();
        }
        return "";
    }

    /**
     * Security data from the section, or null when that section is missing.
     */
    public StringBundle getSecurityTypeData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.select_security_type_container);
        if (fragment instanceof SignUpSecurityType) {
            SignUpSecurityType securityType = (SignUpSecurityType) fragment;
            return securityType.getSecurityData();
        }
        return null;
    }

    /**
     * Validity here means the signature section has a signature; a missing section also counts as
     * invalid.
     */
    public boolean isSignatureValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.signature_container);
        if (fragment instanceof SignUpSignature) {
            SignUpSignature signature = (SignUpSignature) fragment;
            return signature.hasSignature();
        }
        return false;
    }

    public String getSignatureValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.signature_container);
        if (fragment instanceof SignUpSignature) {
            SignUpSignature signature = (SignUpSignature) fragment;
            return signature.getValidationError();
        }
        return "";
    }

    /**
     * Signature result of the section, or null when that section is missing.
     */
    public StringHolder getSignatureData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.signature_container);
        if (fragment instanceof SignUpSignature) {
            SignUpSignature signature = (SignUpSignature) fragment;
            return signature.getSignatureResult();
        }
        return null;
    }

    /**
     * The only getter for the alternate number section; its "" result also covers the case where
     * no such section exists.
     */
    public String getAlternateNumberValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.alternate_number_container);
        if (fragment instanceof SignUpAlternateNumber) {
            SignUpAlternateNumber alternateNumber = (SignUpAlternateNumber) fragment;
            return alternateNumber.getValidationErrors();
        }
        return "";
    }

    /**
     * Validity comes from isEmailOptionalValid of the additional info section; a missing section
     * counts as invalid.
     */
    public boolean isAdditionalInfoValid() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return false;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        if (fragment instanceof SignUpAdditionalInfo) {
            SignUpAdditionalInfo additionalInfo = (SignUpAdditionalInfo) fragment;
            return additionalInfo.isEmailOptionalValid();
        }
        return false;
    }

    public String getAdditionalInfoValue() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return "";
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        if (fragment instanceof SignUpAdditionalInfo) {
            SignUpAdditionalInfo additionalInfo = (SignUpAdditionalInfo) fragment;
            return additionalInfo.getEmailError();
        }
        return "";
    }

    /**
     * Built result of the additional info section, or null when that section is missing.
     */
    public TitledItem getAdditionalInfoData() {
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return null;
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.referral_additonal_container);
        if (fragment instanceof SignUpAdditionalInfo) {
            SignUpAdditionalInfo additionalInfo = (SignUpAdditionalInfo) fragment;
            return additionalInfo.buildSignUpInfo();
        }
        return null;
    }

}
