package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollGateDetail;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.ScreenHelper;
import garteto.TollGateListener;

/**
 * Toll ticket: TollGenerateQRFragment (vehicle, route, source and destination gates) fills the
 * container; each next step (gate picker, fee information, confirmation, receipt) replaces it on
 * the back stack and sets the title through TollGateListener.
 */
public class TollTicketActivity extends BaseActivity implements TollGateListener {

    private static final String ROUTE_TAG = "TollGenerateQR";

    private CustomTextView toolbarTitle;
    /** Set once the receipt shows: back then leaves the screen. */
    private boolean closeOnBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toll_ticket);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText(getString(R.string.toll));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new TollGenerateQRFragment(), ROUTE_TAG).commit();
        }
    }

    @Override
    public void onGateSelected(TollGateDetail tollGateDetail, boolean isSource) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ROUTE_TAG);
        if (fragment instanceof TollGenerateQRFragment) {
            ((TollGenerateQRFragment) fragment).onGateSelected(tollGateDetail, isSource);
        }
    }

    @Override
    public void onError(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void onLoading() {
        hideKeyboard();
    }

    @Override
    public void onComplete() {
        hideKeyboard();
    }

    @Override
    public void onClose() {
        closeOnBack = true;
    }

    /** The PIN TollConfirmationFragment's submit asks for: once it is right, the payment goes ahead. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenHelper.loginSource && resultCode == ScreenHelper.loginRequestCode) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("Toll Confirmation");
            if (fragment instanceof TollConfirmationFragment) {
                ((TollConfirmationFragment) fragment).checkBalanceAndPay();
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (!closeOnBack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                toolbarTitle.setText(getString(R.string.toll));
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
