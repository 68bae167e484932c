package com.melvivia.digitalkyats.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.signup.BaseFragment;

/**
 * Last section of the sign-up form (SignUpMainView.showTermsAndConditions); shows the terms notice
 * below the filled sections.
 */
public class SignUpTermsAndConditions extends BaseFragment {

    public static SignUpTermsAndConditions newInstance(int accountType) {
        Bundle args = new Bundle();
        args.putInt("accountType", accountType);
        SignUpTermsAndConditions fragment = new SignUpTermsAndConditions();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_terms_conditions_section, container, false);
    }
}
