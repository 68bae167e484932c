/*
 * Shows a received-money notification screen. On creation it takes the "transid" extra with its
 * dots removed and the optional "promocode", loads the matching received transactions from the
 * database, and fills the views from the first one, with the promo code in the balance field.
 * Binding the views also vibrates and plays the notification sound. Open goes to NewReceivedMoney
 * when the user is logged in, and otherwise to the login activity with the saved mobile number and
 * code. Every exit runs through the overridden finish, which uses the same slide animation as
 * onResume.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactsRepository;
import garteto.DbHelper;

public class PromoNotificationActivity extends Activity implements
        View.OnClickListener {
    ArrayList<TransationModel> transactions;
    CustomTextView nameView, numberView, amountView, balanceView, transIdView,
            transTypeView, dateView, timeView;
    CustomButton openButton, closeButton;
    /**
     * Simple counters: displayed becomes 1 once the first transaction is shown, and vibrateCount
     * rises once per vibrate call.
     */
    int displayed = 0, transactionCount = 0, vibrateCount = 0;
    String promoCode = "";
    public ArrayList<NetworkOperatorModel> networkOperators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcm_notification_screen);
        String transId = "";
        Bundle bundleExtra = getIntent().getExtras();
        // Without this extra the lookup below runs with an empty id.
        if (bundleExtra.containsKey("transid")) {
            transId = bundleExtra.getString("transid").replace(".", "");
        }
        if (this.getIntent().hasExtra("promocode")) {
            promoCode = this.getIntent().getStringExtra("promocode");

        }

        // Loaded before any transaction is shown because setDestinationNumber searches this list.
        networkOperators = NetworkOperatorModel.getInstance()
                .getListOfNetworkOperatorModel(this);
        initViews();
        transactions = DbHelper.getInstance().getReceivedMoneyByTransId(
                transId);
        transactionCount = transactions.size();
        // With no matching rows the views keep their layout defaults and nothing is shown.
        if (transactionCount > 0) {
            showTransaction(0);// Show the first one in list
            displayed = 1;
        }
    }

    private void initViews() {
        nameView = (CustomTextView) findViewById(R.id.transcation_success_name_of_name_input);
        numberView = (CustomTextView) findViewById(R.id.transcation_success_number_of_destimnation_input);
        amountView = (CustomTextView) findViewById(R.id.transcation_summnery_amount_input);
        balanceView = (CustomTextView) findViewById(R.id.transcation_summnery_balance_input);
        transIdView = (CustomTextView) findViewById(R.id.transcation_summnery_transid_input);
        transTypeView = (CustomTextView) findViewById(R.id.transcation_summnery_transtypeid_input);
        dateView = (CustomTextView) findViewById(R.id.transcation_success_date_input);
        timeView = (CustomTextView) findViewById(R.id.transcation_success_time_input);
        openButton = (CustomButton) findViewById(R.id.open);
        closeButton = (CustomButton) findViewById(R.id.close);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Called during view binding, so the alert fires as soon as the screen opens, before the
        // transactions are loaded.
        vibrate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.activity_slide_down,
                R.anim.activity_slide_right);
    }

    private void vibrate() {
        final Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(1000);
        vib.vibrate(1000);
        vib.vibrate(1000);
        playRingtone();
        playRingtone();
        vibrateCount++;

    }

    // ===== Ringtone ===//
    private void playRingtone() {
        // Any failure, including no ringtone being returned, is caught and printed so the screen
        // still opens.
        try {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
                    notification);
            r.play();
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    // ===== RingtoneEnds ===//

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.finish();
                break;
            case R.id.open:
                // show transaction details
                if (AppUtils2.isLoggedIn()) {
                    // The new-task and clear-top flags let this start from a notification context,
                    // and no-history keeps the target out of the back stack.
                    Intent i = new Intent(PromoNotificationActivity.this,
                            NewReceivedMoney.class);
                    i.putExtra("fromNotification", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                    this.finish();
                } else {
                    // navigate to login flow
                    Intent k = new Intent(PromoNotificationActivity.this,
                            OKLoginActivity.class);
                    k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    k.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    k.putExtra(
                            "mobileNo",
                            AppPreferences.getInstance().getValue(
                                    "MOBILENO_CC",
                                    ""));
                    k.putExtra("Code",
                            AppPreferences.getInstance().getCode(this));
                    k.putExtra(
                            "SECURELOGIN",
                            4322);
                    k.putExtra("fromNotification", true);
                    startActivity(k);
                    this.finish();
                }

                break;

            default:
                break;
        }
    }

    private void showTransaction(int i) {
        // Out-of-range indexes are ignored, so showTransaction(0) on an empty list does nothing.
        if (i >= 0 && i < transactions.size()) {
            // Unknown is the fallback and is replaced only when the contact lookup returns a
            // non-empty name.
            nameView.setText(getString(R.string.unknown));// in case there is
            // no name
            transIdView.setText(transactions.get(i).getTransatId());
            transTypeView.setText(transactions.get(i).getTrnastionType());
            setDestinationNumber(transactions.get(i).getDestination());
            // The lookup uses the number as rewritten by setDestinationNumber, which is the local
            // form and not the raw destination.
            ConstactModel c = ContactsRepository
                    .getInstance(getApplicationContext())
                    .getContactByNumber(numberView.getText().toString());

            if (!c.getName().equals("")) {

                nameView.setText(c.getName());
                if (!c.getPhotoUrl().equals("")) {
                }
            }
            if (transactions.get(i).getDestination().contains("X")) {
            } else if (transactions.get(i).getDestination().contains("x")) {
            }
            amountView.setText(AppUtils2.formatAmountPlain(
                    transactions.get(i).getAmount(), this));
            // The date is expected to be a date and a time separated by a space. The time part has
            // its dots removed before display.
            String[] son = transactions.get(i).getDate()
                    .trim().split(" ");
            dateView.setText(son[0]);
            timeView.setText(son[1].replace(".", ""));
            // The balance field is reused to show the promo code passed in the intent.
            balanceView.setText(promoCode);
        }
    }

    /**
     * Rewrites an international number into the form shown on screen, leaving other numbers
     * unchanged. Example: with dest 0095912345678 and an operator dial code +959, the code becomes
     * 00959 and is found in 009591, so five characters are cut to give 12345678. If that
     * operator's country code is +95, a 0 is prepended, giving 012345678.
     */
    private void setDestinationNumber(String dest) {
        try {
            String code = "";

            if (dest.startsWith("00")) {
                // A dest that starts with 00 but is shorter than six characters throws here, and
                // the catch leaves numberView untouched.
                String first6Digits = dest.substring(0, 6);
                // The label lets the inner loop's first match stop the search over all operators.
                operators:
                for (int i = 0; i < networkOperators.size(); i++) {
                    ArrayList<String> dialCodes = networkOperators.get(i)
                            .getListOfDialingCodes();
                    if (dialCodes != null) {
                        for (int m = 0; m < dialCodes.size(); m++) {
                            String dialCode = dialCodes.get(m)
                                    .replace("+", "00");
                            if (first6Digits.contains(dialCode)) {
                                dialCode.length();
                                // The whole matched dial code is removed.
                                dest = dest.substring(dialCode.length());
                                code = networkOperators.get(i)
                                        .getCountryCode();
                                break operators;
                            }
                        }
                    } else {
                        // Fallback for operators without a dial-code list: the country code's
                        // first character is dropped and 00 is put in front, so +95 becomes 0095.
                        String dc = "00"
                                + networkOperators.get(i).getCountryCode()
                                .substring(1);
                        if (first6Digits.contains(dc)) {
                            dest = dest.substring(dc.length());
                            code = networkOperators.get(i).getCountryCode();
                            // A plain break is enough here because this branch is already in the
                            // outer loop.
                            break;
                        }
                    }
                }
                // Only this country code gets a leading 0 added back.
                if (code.equals("+95"))
                    dest = 0 + dest;
            }

            numberView.setText(dest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_down,
                R.anim.activity_slide_right);
    }

}
