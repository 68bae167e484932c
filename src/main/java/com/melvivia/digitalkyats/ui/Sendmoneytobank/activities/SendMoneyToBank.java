package com.melvivia.digitalkyats.ui.Sendmoneytobank.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceBankHome;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceExistingBankHome;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToBankConfirmation;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToBankHome;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BankEventListener;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.RequestCallback;
import garteto.TransactionDetails2;

/**
 * Send money from the wallet to a bank account. Opens on the saved accounts (SendMoneyToBankHome) or, with none
 * saved, on the add-account forms (SendMoneyToAdvanceBankHome); the pages report to it through BankEventListener
 * and OnContactActionListener. Started with AppConstants2.Data (start page) and AppConstants2.ShowDialog.
 */
public class SendMoneyToBank extends AppCompatActivity implements BankEventListener, OnContactActionListener, RequestCallback {

    private static final int REQUEST_CONTACT = 10002;
    private static final int REQUEST_DELETE_ACCOUNT = 10473;

    private TextView titleText;
    private int userRole;
    private final ArrayList<String> titles = new ArrayList<>();
    private ExistingbankdetailsModel pendingDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_to_bank);
        titleText = findViewById(R.id.toolbar_title);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        userRole = roleOf(AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", ""));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int shown = getSupportFragmentManager().getBackStackEntryCount() + 1;
            while (titles.size() > shown) titles.remove(titles.size() - 1);
            if (!titles.isEmpty()) titleText.setText(titles.get(titles.size() - 1));
        });
        showStart();
    }

    /** PaymentOption.UserRole ordinal of the stored user type; a type with no role of its own is DUMMY. */
    private static int roleOf(String userType) {
        for (PaymentOption.UserRole role : PaymentOption.UserRole.values()) {
            if (role.name().equals(userType)) return role.ordinal();
        }
        return PaymentOption.UserRole.DUMMY.ordinal();
    }

    private void showStart() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        titles.clear();
        titles.add(getString(R.string.send_money_bank));
        titleText.setText(titles.get(0));
        Bundle args = new Bundle();
        args.putInt(AppConstants2.TypeKey, userRole);
        Fragment start;
        String tag;
        if (DbHelper.getInstance().getMyAccounts().isEmpty() && DbHelper.getInstance().getOtherAccounts().isEmpty()) {
            args.putInt(AppConstants2.AccountTypeKey, PaymentOption.TransferSource.BOTH.ordinal());
            start = new SendMoneyToAdvanceBankHome();
            tag = AppConstants2.SendMoneyToAddBankHome;
        } else {
            args.putInt(AppConstants2.Data, getIntent().getIntExtra(AppConstants2.Data, 0));
            start = new SendMoneyToBankHome();
            tag = AppConstants2.SendMoneyToBankHome;
        }
        start.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, start, tag).commit();
    }

    /** Shows fragment under this title; Back returns to the page before it. */
    public void replaceFragment(String title, Fragment fragment, String tag) {
        titles.add(title);
        titleText.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    //region BankEventListener
    @Override
    public void onRemove(int position) {
    }

    @Override
    public <T> void onIndexChanged(T item, int index, int listType) {
    }

    @Override
    public void onDetailsChanged(BankDetailsModel bankDetails, BankDetailsModel confirmDetails, String amount, String account, int source) {
        Bundle args = new Bundle();
        args.putSerializable("BankDetailsModel", confirmDetails);
        args.putString("BankAmount", amount);
        args.putString("AccountNumber", account);
        SendMoneyToBankConfirmation confirmation = new SendMoneyToBankConfirmation();
        confirmation.setArguments(args);
        replaceFragment(getString(R.string.check_details), confirmation, AppConstants2.SendMoneyConfirmation);
    }

    @Override
    public void onPageChanged(int position, int accountType) {
    }

    @Override
    public void onSelect(int page) {
    }

    /** Send from a saved account: its form, with the other tab's form beside it for ADVMER. */
    @Override
    public <T> void onMoved(T item, int type, int position) {
        Bundle args = new Bundle();
        args.putSerializable(AppConstants2.Data, (ExistingbankdetailsModel) item);
        Fragment form;
        if (userRole == PaymentOption.UserRole.ADVMER.ordinal()) {
            args.putInt(AppConstants2.TypeKey, userRole);
            args.putInt(AppConstants2.AccountTypeKey, PaymentOption.TransferSource.BOTH.ordinal());
            args.putBoolean(AppConstants2.Redirect, position == TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
            form = new SendMoneyToAdvanceExistingBankHome();
        } else {
            args.putInt(AppConstants2.TypeKey, PaymentOption.UserRole.EXISTING_USER.ordinal());
            form = new SendMoneyToAdvanceBankHome();
        }
        form.setArguments(args);
        replaceFragment(getString(R.string.send_money_bank), form, AppConstants2.SendMoneyToAddBankHome);
    }

    /** Delete a saved account on the server, then from the local list. */
    @Override
    public <T> void onSwapped(T item, int type, int position) {
        pendingDelete = (ExistingbankdetailsModel) item;
        AppUtils2.showProgressDialog(this, "");
        new NetworkRequestSender(this, this).deleteSubscriber(REQUEST_DELETE_ACCOUNT, pendingDelete.getAssetId());
    }
    //endregion

    //region RequestCallback
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        AppUtils2.dismissProgressDialog();
        if (requestId == REQUEST_DELETE_ACCOUNT && pendingDelete != null) {
            if (ApiJsonHelper.isSuccess(String.valueOf(response))) {
                DbHelper.getInstance().deleteAccount(pendingDelete.getAccountNumber());
                pendingDelete = null;
                showStart();
            } else {
                new CommonUtils(this, this).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T failure) {
        AppUtils2.dismissProgressDialog();
        new CommonUtils(this, this).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
    }

    @Override
    public void requestInternetIssue(int requestId) {
        AppUtils2.dismissProgressDialog();
        new CommonUtils(this, this).showPayDialog(getString(R.string.no_internet), R.drawable.send_money_to_wallet);
    }
    //endregion

    //region OnContactActionListener
    /** 2: pick the beneficiary's mobile number from the contacts. */
    @Override
    public void onPositionClicked(int position) {
        if (position == 2) {
            startActivityForResult(new Intent(this, NewContactPicker.class), REQUEST_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT && data != null && data.getStringExtra("no") != null) {
            String number = data.getStringExtra("no").replace(" ", "").replace(")", "").replace("(", "");
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
            if (page instanceof SendMoneyToAdvanceBankHome) {
                ((SendMoneyToAdvanceBankHome) page).forwardCurrentPageValues(data.getStringExtra("name"), number);
            }
        }
    }

    @Override
    public void onToggleChanged(boolean checked, int position) {
    }

    @Override
    public void onTextEntered(String text) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemRemoved2(int position) {
    }

    @Override
    public void onContactSelected(ConstactModel contact) {
    }

    @Override
    public void onContactItemClicked(View view, int position, String tag, ConstactModel contact) {
    }

    @Override
    public void onContactRemoved(ConstactModel contact) {
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int day, String tag) {
    }

    @Override
    public void onTimeSelected(TimePicker view, int hour, int minute) {
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
    }
    //endregion
}
