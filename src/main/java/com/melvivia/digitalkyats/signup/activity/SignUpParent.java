package com.melvivia.digitalkyats.signup.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.signup.fragment.AddressDivisionStateListFragment;
import com.melvivia.digitalkyats.signup.fragment.AddressTownShipListFragment;
import com.melvivia.digitalkyats.signup.fragment.BusinessMainCategoryFragment;
import com.melvivia.digitalkyats.signup.fragment.BusinessMainSubCategoryFragment;
import com.melvivia.digitalkyats.signup.fragment.SelectSecurityQuestion;
import com.melvivia.digitalkyats.signup.fragment.SelectSignaturePadFragment;
import com.melvivia.digitalkyats.signup.fragment.SignUpMainView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppConstants2;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.RequestOrigin;
import garteto.ValueWriter;

import java.io.Serializable;

/**
 * Host of the merchant / agent sign-up form (AccountTypeFragment starts it). The "NewRegis" extra
 * ("NewMerchant" or "NewAgent") and the re-registration flag are handed to SignUpMainView.
 * Its sections report to this host (ValueWriter): each finished section opens the next one in the
 * form's order (personal info, ID proof, business details, address, security type, signature,
 * additional info, terms), a new account type returns the form to its first step. The pick lists
 * (business category, division, township, security question) and the signature pad open over the
 * form and hand the pick (RangeCallback) to their section.
 */
public class SignUpParent extends BaseActivity implements ValueWriter, RangeCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_parent);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.signup_parent_container, SignUpMainView.newInstance(getIntent().getStringExtra("NewRegis"),
                            getIntent().getBooleanExtra(AppConstants2.IsFromReRegistration, false)), SignUpMainView.class.getName())
                    .commit();
        }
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

    @Override
    public void finishInt(int viewId) {
    }

    /** The signature pad cancelled: back to the form. */
    @Override
    public void writeNamedInt(String id, int requestOrigin) {
        if (requestOrigin == RequestOrigin.FROM_SIGN_UP_SIGNATURE.ordinal()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void setValue(String value) {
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
        }
    }

    /** Address given: the security type follows. */
    @Override
    public void onAddressDetailsEntered(int accountType) {
        form().showSecurityType(accountType);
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
        form().showAddressDetails(accountType);
    }

    /** The business's ID proof given: the business details follow. */
    @Override
    public void onBusinessIdProofAdded(int accountType) {
        form().showBusinessDetails(accountType);
    }

    /** The account type the sections were opened for (the signature's own callback does not carry it). */
    private int accountTypeShown;
}
