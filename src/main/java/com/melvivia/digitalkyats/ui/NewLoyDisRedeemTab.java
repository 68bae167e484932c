package com.melvivia.digitalkyats.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.bonus_discount.RedeemPointFragment;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import garteto.AppUtils2;
import garteto.RequestMoneyListener;
import garteto.TransactionDetails2;

/**
 * Redeem screen for one merchant, opened from BonusFragment / OneStopBonusFragment with
 * class_list, class, isLoyalty, tAmount and isOneStopRedem. Hosts RedeemPointFragment with those
 * extras as its arguments. The fragment's scanners report here (it hands this activity to them),
 * and its contact picker is started from this activity (request 10002).
 */
public class NewLoyDisRedeemTab extends AppCompatActivity implements RequestMoneyListener {

    private static final int CONTACT_REQUEST = 10002;

    private RedeemPointFragment redeemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_loy_dis_redeem_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_bus));
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.redeem_point_new));
        title.setTextColor(getResources().getColor(R.color.white));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            redeemFragment = new RedeemPointFragment();
            redeemFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, redeemFragment, RedeemPointFragment.class.getName()).commit();
        } else {
            redeemFragment = (RedeemPointFragment) getSupportFragmentManager().findFragmentByTag(RedeemPointFragment.class.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_REQUEST && redeemFragment != null) {
            redeemFragment.onContactPicked(data);
        }
    }

    /**
     * A scanner the fragment added over it read a code: close the scanner, give the code to the
     * fragment.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int transactionID, Result barcodeResult) {
        getSupportFragmentManager().popBackStack();
        if (redeemFragment != null) {
            redeemFragment.requestMoneyScanOwnQRCode(transactionID, barcodeResult);
        }
    }

    /**
     * The scanner's contact button: the same picker as the fragment's own.
     */
    @Override
    public void callContacts() {
        getSupportFragmentManager().popBackStack();
        startActivityForResult(new Intent(this, NewContactPicker.class), CONTACT_REQUEST);
    }

    @Override
    public void checkOkAccount(String number, int actionToPerform) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int mOption) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int mAction) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int mAction) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int mAction, String AppActPrime) {
    }

    @Override
    public void validateSearch() {
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int action) {
    }

    @Override
    public void requestMoneyScanNumberCode(String from) {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyMyQRCode(boolean isVisible) {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public <T> void openPrintQR(T imageview) {
    }

    @Override
    public void openGalleyScanQR() {
    }
}
