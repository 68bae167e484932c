package com.melvivia.digitalkyats.splitbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CommonActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import garteto.ApiJsonHelper;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.NetworkRequestSender;
import garteto.RechargeValidator;
import garteto.RequestCallback;
import garteto.TransactionDetails2;

/**
 * Splits a bill: the amount is divided among the picked contacts (SelectFavourite /
 * SlideMenuFromBottom) and each share goes to its contact as a money request (the request-money
 * call, recipient AppConstants2.SplitBill). The split requests are listed by CommonActivity
 * position 10007.
 */
public class SplitBillActivity extends AppCompatActivity implements SelectFavourite.FavouriteSelectListener,
        SlideMenuFromBottom.SlideMenuListener, RechargeValidator.ValidationCallback, RequestCallback {

    private EditText amountInput;
    private EditText remarkInput;
    private LinearLayout memberList;
    /** {name, number} of each contact the bill is split with. */
    private final ArrayList<String[]> members = new ArrayList<>();
    private NetworkRequestSender sender;
    private TransactionDetails2 checkedRequest;
    private int sent;
    private int answered;
    private int failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_bill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        amountInput = findViewById(R.id.split_amount);
        remarkInput = findViewById(R.id.split_remark);
        memberList = findViewById(R.id.split_members);
        findViewById(R.id.split_add_favourite).setOnClickListener(v ->
                SelectFavourite.newInstance().show(getSupportFragmentManager(), "SelectFavourite"));
        findViewById(R.id.split_add_contact).setOnClickListener(v ->
                SlideMenuFromBottom.newInstance().show(getSupportFragmentManager(), "SlideMenuFromBottom"));
        findViewById(R.id.split_status).setOnClickListener(v ->
                startActivity(new Intent(this, CommonActivity.class).putExtra(AppConstants2.Position, 10007)));
        findViewById(R.id.split_send).setOnClickListener(v -> sendRequests());
    }

    @Override
    public void onFavouriteSelected(String name, String phone) {
        addMember(name, phone);
    }

    @Override
    public void onMenuItemSelected(String name, String phone) {
        addMember(name, phone);
    }

    /** A sheet closed without a pick answers with an empty number; a number is added once. */
    private void addMember(String name, String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        for (String[] member : members) {
            if (member[1].equals(phone)) {
                return;
            }
        }
        members.add(new String[]{name == null ? "" : name, phone});
        showMembers();
    }

    /** One row per contact; a tap on a row removes the contact. */
    private void showMembers() {
        memberList.removeAllViews();
        for (String[] member : new ArrayList<>(members)) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(member[0] + " (" + member[1] + ")");
            row.setOnClickListener(v -> {
                members.remove(member);
                showMembers();
            });
            memberList.addView(row);
        }
    }

    /**
     * Each contact gets the amount divided by the number of contacts, cut to 2 decimals; the last
     * one gets what is left, so the shares add up to the amount.
     */
    private void sendRequests() {
        String text = amountInput.getText().toString().replace(",", "").trim();
        BigDecimal total;
        try {
            total = new BigDecimal(text);
        } catch (NumberFormatException e) {
            total = BigDecimal.ZERO;
        }
        if (members.isEmpty()) {
            AppUtils2.showCenterToast(this, getString(R.string.select_contact));
            return;
        }
        if (total.signum() <= 0) {
            AppUtils2.showCenterToast(this, getString(R.string.cantSendZeroAmount));
            return;
        }
        BigDecimal share = total.divide(BigDecimal.valueOf(members.size()), 2, RoundingMode.DOWN);
        if (sender == null) {
            sender = new NetworkRequestSender(getApplicationContext(), this);
        }
        RechargeValidator validator = new RechargeValidator(this, this);
        String time = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).format(new Date());
        sent = 0;
        answered = 0;
        failed = 0;
        AppUtils2.showProgressDialog(this, getString(R.string.wait));
        for (int i = 0; i < members.size(); i++) {
            BigDecimal amount = i == members.size() - 1
                    ? total.subtract(share.multiply(BigDecimal.valueOf(members.size() - 1))) : share;
            checkedRequest = buildRequest(members.get(i)[1], amount.stripTrailingZeros().toPlainString(), time);
            // The validator answers at once, through onAmountChecked or onAmountError.
            validator.validate(checkedRequest, this);
        }
        if (sent == 0) {
            AppUtils2.dismissProgressDialog();
        }
    }

    /** The request RequestMoneyOtherNumber builds for the user's own number, marked as a split bill. */
    private TransactionDetails2 buildRequest(String number, String amount, String time) {
        ArrayList<String> attachments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            attachments.add("");
        }
        TransactionDetails2 request = new TransactionDetails2();
        request.setVerified(true);
        request.setHeadline(AppUtils2.normalizeMobileNumber(number));
        request.setDescription(remarkInput.getText().toString());
        request.setSubtitle(AppPreferences.getInstance().get("MOBILENO", ""));
        request.setFooter(amount);
        request.setLocked(false);
        request.setSource(time);
        request.setTags(attachments);
        request.setOwner("");
        request.setRecipient(AppConstants2.SplitBill);
        request.setSender(AppConstants2.PayToKey);
        request.setMemo("+95");
        return request;
    }

    @Override
    public void onAmountChecked(int code) {
        sent++;
        sender.sendTransactionRequest(checkedRequest);
    }

    /** The validator's codes: 2 own number, 5 no network, 10 not logged in; others an amount error. */
    @Override
    public void onAmountError(int code) {
        failed++;
        switch (code) {
            case 2:
                AppUtils2.showCenterToast(this, getString(R.string.request_receiver_not_same));
                break;
            case 5:
                AppUtils2.showCenterToast(this, getString(R.string.async_task_no_internet));
                break;
            default:
                AppUtils2.showCenterToast(this, getString(R.string.cantSendZeroAmount));
                break;
        }
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (requestId == 1 && !ApiJsonHelper.isSuccessResponse(String.valueOf(response))) {
            failed++;
        }
        onAnswer(requestId);
    }

    @Override
    public <T> void requestFailure(int requestId, T failure) {
        failed++;
        onAnswer(requestId);
    }

    @Override
    public void requestInternetIssue(int requestId) {
        failed++;
        onAnswer(requestId);
    }

    /** When every request is answered: all sent opens the split-bill request list. */
    private void onAnswer(int requestId) {
        if (requestId != 1 || ++answered < sent || isFinishing()) {
            return;
        }
        AppUtils2.dismissProgressDialog();
        if (failed == 0) {
            AppUtils2.showCenterToast(this, getString(R.string.request_sent));
            members.clear();
            showMembers();
            startActivity(new Intent(this, CommonActivity.class).putExtra(AppConstants2.Position, 10007));
        } else {
            AppUtils2.showCenterToast(this, getString(R.string.please_try_again_later));
        }
    }
}
