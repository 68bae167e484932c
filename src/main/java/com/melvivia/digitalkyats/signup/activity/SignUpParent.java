package com.melvivia.digitalkyats.signup.activity;

import android.os.Bundle;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.signup.fragment.SignUpMainView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppConstants2;

/**
 * Host of the merchant / agent sign-up form (AccountTypeFragment starts it). The "NewRegis" extra
 * ("NewMerchant" or "NewAgent") and the re-registration flag are handed to SignUpMainView.
 */
public class SignUpParent extends BaseActivity {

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
}
