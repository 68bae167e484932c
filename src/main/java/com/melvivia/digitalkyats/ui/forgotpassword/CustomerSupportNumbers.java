package com.melvivia.digitalkyats.ui.forgotpassword;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppUtils2;

/**
 * The customer-support numbers, for a user who cannot register or log in (opened from the
 * pre-registration help, the account-type help and the login screen's "other login issue"). A tap
 * on a number opens the dialer with it; the numbers are the call-centre ones of the help screen
 * (ContactUsFragment).
 */
public class CustomerSupportNumbers extends BaseActivity implements View.OnClickListener {

    private static final String[] SUPPORT_NUMBERS = {"+95" + "-" + "1-000000", "+95" + "-" + "9-00000002", "+95" + "-" + "9-000000003"};
    private static final int[] NUMBER_VIEWS = {R.id.text_one, R.id.text_two, R.id.text_three};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support_numbers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.nav_help_support));
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        for (int i = 0; i < NUMBER_VIEWS.length; i++) {
            CustomTextView number = findViewById(NUMBER_VIEWS[i]);
            number.setText(SUPPORT_NUMBERS[i]);
            number.setTag(SUPPORT_NUMBERS[i]);
            number.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        AppUtils2.dialPhoneNumber((String) view.getTag(), this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
