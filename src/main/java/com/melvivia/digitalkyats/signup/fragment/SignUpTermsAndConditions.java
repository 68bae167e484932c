package com.melvivia.digitalkyats.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.signup.BaseFragment;

import garteto.AppConstants2;

/**
 * Last section of the sign-up form (SignUpMainView.showTermsAndConditions); shows the terms notice
 * below the filled sections; a tap on it opens the terms (AgreeTermsAndConditions), whose accept
 * sends the form (the host's EventTracker).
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
        View view = inflater.inflate(R.layout.signup_terms_conditions_section, container, false);
        view.setOnClickListener(v -> showTerms());
        return view;
    }

    private void showTerms() {
        Bundle args = new Bundle();
        args.putString(AppConstants2.Data, getString(R.string.terms_and_cond));
        AgreeTermsAndConditions terms = new AgreeTermsAndConditions();
        terms.setArguments(args);
        terms.show(getParentFragmentManager(), AgreeTermsAndConditions.class.getName());
    }
}
