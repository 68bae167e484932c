/*
 * Shows a list of transactions, passed in the launching intent, as a spreadsheet-like grid of
 * bordered, centred black text cells. onCreate sets the layout, installs a custom action bar and
 * reads the list, then populateTable adds a header row of fifteen column titles and one row of
 * fifteen cells per transaction, in the same column order. The source number, destination number,
 * credit/debit split and opening balance cells are worked out per row from the credit flag, the
 * transaction type, markers in the comment text and the mobile number stored in AppPreferences.
 * setCustomActionBar fills view fields inherited from BaseActivity and closes the screen when its
 * back area is tapped.
 */
package com.melvivia.digitalkyats.bill_payment_history;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

public class ExcelActivity extends BaseActivity {

    /**
     * Deserialized from the "bill" intent extra in onCreate; populateTable walks it with no null
     * check, so the launching intent has to supply it.
     */
    ArrayList<TransationModel> transactions;
    /**
     * Running sum of every row's amount built in populateTable; an amount that Double.valueOf
     * cannot parse is simply left out.
     */
    private Double totalAmount = 0.0;

    /**
     * setContentView has to run before populateTable, because populateTable looks up table_main in
     * that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        setCustomActionBar();
        transactions = (ArrayList<TransationModel>) getIntent().getSerializableExtra("bill");
        populateTable();

    }

    /**
     * BaseActivity callback; this screen ignores every message and response passed to it.
     */
    @Override
    public <T> void response(int message, T response) {

    }

    /**
     * Builds the header first and then one row per transaction; each cell is a new TextView, and
     * cells appear in the order addView is called, so the per-row cell order below has to match
     * the header order exactly.
     */
    public void populateTable() {
        TableLayout stk = (TableLayout) findViewById(R.id.table_main);
        TableRow head = new TableRow(this);

        // The header order is transaction id, amount, account holder, source, destination, bonus,
        // cashback, credit, debit, balance, opening, closing, date, type, remarks, which is not
        // the numeric order of the tv variable names.
        TextView tv1 = new TextView(this);
        tv1.setText(" TRANSACTION ID ");
        tv1.setTextColor(Color.BLACK);
        tv1.setGravity(Gravity.CENTER);
        tv1.setBackgroundResource(R.drawable.boder);
        head.addView(tv1);


        TextView tv2 = new TextView(this);
        tv2.setText(" AMOUNT (MMK)");
        tv2.setTextColor(Color.BLACK);
        tv2.setGravity(Gravity.CENTER);
        tv2.setBackgroundResource(R.drawable.boder);
        head.addView(tv2);


        TextView tv5 = new TextView(this);
        tv5.setText(" ACCOUNT HOLDER NUMBER ");
        tv5.setTextColor(Color.BLACK);
        tv5.setGravity(Gravity.CENTER);
        tv5.setBackgroundResource(R.drawable.boder);
        head.addView(tv5);

        TextView tv6 = new TextView(this);
        tv6.setText(" SOURCE NUMBER ");
        tv6.setTextColor(Color.BLACK);
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundResource(R.drawable.boder);
        head.addView(tv6);


        TextView tv8 = new TextView(this);
        tv8.setText(" DESTINATION NUMBER ");
        tv8.setTextColor(Color.BLACK);
        tv8.setGravity(Gravity.CENTER);
        tv8.setBackgroundResource(R.drawable.boder);
        head.addView(tv8);

        TextView tv12 = new TextView(this);
        tv12.setText(" BONUS/LOYALTY ");
        tv12.setTextColor(Color.BLACK);
        tv12.setGravity(Gravity.CENTER);
        tv12.setBackgroundResource(R.drawable.boder);
        head.addView(tv12);

        TextView tv13 = new TextView(this);
        tv13.setText(" CASHBACK (MMK) ");
        tv13.setTextColor(Color.BLACK);
        tv13.setGravity(Gravity.CENTER);
        tv13.setBackgroundResource(R.drawable.boder);
        head.addView(tv13);


        TextView tv9 = new TextView(this);
        tv9.setText(" CREDIT ");
        tv9.setTextColor(Color.BLACK);
        tv9.setGravity(Gravity.CENTER);
        tv9.setBackgroundResource(R.drawable.boder);
        head.addView(tv9);


        TextView tv10 = new TextView(this);
        tv10.setText(" DEBIT ");
        tv10.setTextColor(Color.BLACK);
        tv10.setGravity(Gravity.CENTER);
        tv10.setBackgroundResource(R.drawable.boder);
        head.addView(tv10);

        TextView tv11 = new TextView(this);
        tv11.setText(" BALANCE (MMK) ");
        tv11.setTextColor(Color.BLACK);
        tv11.setGravity(Gravity.CENTER);
        tv11.setBackgroundResource(R.drawable.boder);
        head.addView(tv11);

        TextView tv3 = new TextView(this);
        tv3.setText(" OPENING BALANCE ");
        tv3.setTextColor(Color.BLACK);
        tv3.setGravity(Gravity.CENTER);
        tv3.setBackgroundResource(R.drawable.boder);
        head.addView(tv3);


        TextView tv4 = new TextView(this);
        tv4.setText(" CLOSING BALANCE ");
        tv4.setTextColor(Color.BLACK);
        tv4.setGravity(Gravity.CENTER);
        tv4.setBackgroundResource(R.drawable.boder);
        head.addView(tv4);


        TextView tv7 = new TextView(this);
        tv7.setText(" DATE & TIME ");
        tv7.setTextColor(Color.BLACK);
        tv7.setGravity(Gravity.CENTER);
        tv7.setBackgroundResource(R.drawable.boder);
        head.addView(tv7);


        TextView tv14 = new TextView(this);
        tv14.setText(" TRANSACTION TYPE ");
        tv14.setTextColor(Color.BLACK);
        tv14.setGravity(Gravity.CENTER);
        tv14.setBackgroundResource(R.drawable.boder);
        head.addView(tv14);


        TextView tv15 = new TextView(this);
        tv15.setText(" REMARKS ");
        tv15.setTextColor(Color.BLACK);
        tv15.setGravity(Gravity.CENTER);
        tv15.setBackgroundResource(R.drawable.boder);
        head.addView(tv15);

        // Added before the loop so the titles always sit in the table's first row, even when the
        // list is empty.
        stk.addView(head);


        for (int i = 0; i < transactions.size(); i++) {
            TableRow tbrow = new TableRow(this);
            TextView t1v = new TextView(this);
            t1v.setText(transactions.get(i).getTransatId());
            t1v.setTextColor(Color.BLACK);
            t1v.setGravity(Gravity.CENTER);
            t1v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t1v);
            TextView t2v = new TextView(this);
            t2v.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
            t2v.setTextColor(Color.BLACK);
            t2v.setGravity(Gravity.CENTER);
            t2v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t2v);

            // Parsing failures are swallowed so one bad amount only drops out of totalAmount
            // instead of stopping the table build.
            try {
                totalAmount = Double.valueOf(transactions.get(i).getAmount()) + totalAmount;

            }catch (Exception ex){}

            TextView t5v = new TextView(this);
            // The stored mobile number (empty string if none) is split by PhoneNumberFormatter;
            // element 0 goes in parentheses and element 3 follows it, the same pattern used by
            // every number cell below.
            String[] currentNumber = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO,""));
            t5v.setText("("+currentNumber[0]+")" + currentNumber[3]);
            t5v.setTextColor(Color.BLACK);
            t5v.setGravity(Gravity.CENTER);
            t5v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t5v);


            TextView t6v = new TextView(this);
            // Credit rows ("Cr") show a masked source unless the type is PAYTO and the comment has
            // no "#Refund-" marker, in which case the transaction's destination field is shown.
            if (transactions.get(i).getIsCredit().equals("Cr")) {
                if(transactions.get(i).getComments().toString().contains("#Refund-")){
                    t6v.setText("XXXXXXXXXX");
                }else{
                    if(transactions.get(i).getTrnastionType().equals("PAYTO")){
                        String[] current = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(i).getDestination());
                        t6v.setText("(" + current[0] + ")" + current[3]);
                    }else {
                        t6v.setText("XXXXXXXXXX");
                    }
                }

            } else {
                // The "~comments~" marker is removed before searching; a debit whose comment has
                // no "#OK" shows the holder's own number, and any comment containing "#OK" (which
                // also covers "#OKBILLPAYMENT") is masked.
                if (!transactions.get(i).getComments().replace("~comments~", "").contains("#OK") && !transactions.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    String[] currentNumberSorus = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO,""));
                    t6v.setText("(" + currentNumberSorus[0] + ")" + currentNumberSorus[3]);
                } else {
                    t6v.setText("XXXXXXXXXX");
                }
            }
            t6v.setTextColor(Color.BLACK);
            t6v.setGravity(Gravity.CENTER);
            t6v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t6v);

            TextView t8v = new TextView(this);
            // For credits the destination is always the account holder's own stored number.
            if (transactions.get(i).getIsCredit().equals("Cr")) {
                String[] currentNuDest = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO,""));
                t8v.setText("(" + currentNuDest[0] + ")" + currentNuDest[3]);
            } else {
                // Plain "#OK" debits take the destination from the comment text itself rather than
                // from the destination field.
                if (transactions.get(i).getComments().replace("~comments~", "").contains("#OK") && !transactions.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {
                    // the destination number is the fourth dash-separated part of the comment
                    String[] mobile = transactions.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                    // Example: "#OK-x-y-0912345" splits into ["#OK", "x", "y", "0912345"], so
                    // destina is "0912345" and the cell reads "(+95)0912345"; with three or fewer
                    // pieces destina stays empty and the cell reads "(+95)".
                    String destina = "";
                    if (mobile != null) {

                        if (mobile.length > 3) {
                            destina = mobile[3];
                        }
                    }
                    t8v.setText("(" + "+95" + ")" + destina);
                } else {
                    if (transactions.get(i).getComments().replace("~comments~", "").contains("#OKBILLPAYMENT")) {

                        // bill payments carry the destination in the last part of the comment
                        String[] mobile = transactions.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        // Example: "#OKBILLPAYMENT-a-b-Destination:#09123" gives a last piece of
                        // "Destination:#09123", which is cleaned to "09123" before splitting; with
                        // three or fewer pieces no text is set, but the empty cell is still added
                        // so the columns stay aligned.
                        if (mobile != null) {
                            if (mobile.length > 3) {
                                String phoneNumber = mobile[mobile.length - 1].replace("Destination:", "").replace("#", "").trim();

                                String[] dest = PhoneNumberFormatter.getInstance().splitPhoneNumber(phoneNumber);
                                t8v.setText("(" + dest[0] + ")" + dest[3]);
                            }

                        }

                    } else {
                        // Every other debit uses the transaction's destination field.
                        String[] current = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactions.get(i).getDestination());
                        t8v.setText("(" + current[0] + ")" + current[3]);
                    }
                }
            }
            t8v.setTextColor(Color.BLACK);
            t8v.setGravity(Gravity.CENTER);
            t8v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t8v);

            TextView t12v = new TextView(this);
            // An empty loyalty value is shown as "0" so the column never has blank cells.
            if (transactions.get(i).getLoyality().equals("")) {
                t12v.setText("0");
            } else {
                t12v.setText(transactions.get(i).getLoyality());
            }
            t12v.setTextColor(Color.BLACK);
            t12v.setGravity(Gravity.CENTER);
            t12v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t12v);


            TextView t13v = new TextView(this);
            // Same rule for cashback: empty text becomes "0".
            if (transactions.get(i).getReceivedKickback().equals("")) {
                t13v.setText("0");
            } else {
                t13v.setText(transactions.get(i).getReceivedKickback());
            }
            t13v.setTextColor(Color.BLACK);
            t13v.setGravity(Gravity.CENTER);
            t13v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t13v);

            // Credit rows put the amount in the CREDIT column and "-" in DEBIT; the block after
            // this one does the mirror image for debit rows.
            if (transactions.get(i).getIsCredit().equals("Cr")) {
                TextView t9v = new TextView(this);
                t9v.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
                t9v.setTextColor(Color.BLACK);
                t9v.setGravity(Gravity.CENTER);
                t9v.setBackgroundResource(R.drawable.boder);
                tbrow.addView(t9v);
            } else {
                TextView t9v = new TextView(this);
                t9v.setText("-");
                t9v.setTextColor(Color.BLACK);
                t9v.setGravity(Gravity.CENTER);
                t9v.setBackgroundResource(R.drawable.boder);
                tbrow.addView(t9v);
            }
            if (transactions.get(i).getIsCredit().equals("Cr")) {
                TextView t10v = new TextView(this);
                t10v.setText("-");
                t10v.setTextColor(Color.BLACK);
                t10v.setGravity(Gravity.CENTER);
                t10v.setBackgroundResource(R.drawable.boder);
                tbrow.addView(t10v);
            } else {
                TextView t10v = new TextView(this);
                t10v.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
                t10v.setTextColor(Color.BLACK);
                t10v.setGravity(Gravity.CENTER);
                t10v.setBackgroundResource(R.drawable.boder);
                tbrow.addView(t10v);
            }
            // The row's wallet balance fills both the BALANCE cell here and the CLOSING BALANCE
            // cell below, and is the starting point for the opening balance.
            BigDecimal openingBalance22 = new BigDecimal(transactions.get(i).getmWalletbalance());
            TextView t11v = new TextView(this);
            t11v.setText(openingBalance22.toString());
            t11v.setTextColor(Color.BLACK);
            t11v.setGravity(Gravity.CENTER);
            t11v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t11v);

            TextView t3v = new TextView(this);

            // opening balance = wallet balance + amount (debit) or - amount (credit) - received cashback
            BigDecimal openingBalance = transactions.get(i).getIsCredit().equals("Cr")
                    ? openingBalance22.subtract(new BigDecimal(transactions.get(i).getAmount()))
                    : openingBalance22.add(new BigDecimal(transactions.get(i).getAmount()));
            Double kickbackcash = 0.0;
            // Null or empty cashback counts as zero; any other text goes through Double.valueOf,
            // which throws on non-numeric text and is not caught here.
            kickbackcash = transactions.get(i).getReceivedKickback() == null ? 0.0 : transactions.get(i).getReceivedKickback().equals("") ? 0.0 : Double.valueOf(transactions.get(i).getReceivedKickback());
            // Example: debit of 1000, wallet balance 5000, cashback 50 gives 5000 + 1000 - 50 =
            // 5950; a credit of 1000 with no cashback gives 4000. BigDecimal.valueOf(50.0) has one
            // decimal place, and stripping it keeps the result printing as 5950 rather than
            // 5950.0.
            BigDecimal deductableamount = openingBalance.subtract(BigDecimal.valueOf(kickbackcash).stripTrailingZeros());

            t3v.setText(deductableamount.toString());
            t3v.setTextColor(Color.BLACK);
            t3v.setGravity(Gravity.CENTER);
            t3v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t3v);

            TextView t4v = new TextView(this);
            t4v.setText(openingBalance22.toString());
            t4v.setTextColor(Color.BLACK);
            t4v.setGravity(Gravity.CENTER);
            t4v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t4v);

            // Day-name abbreviation, day, month abbreviation, year and 24-hour time, formatted in
            // the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");

            TextView t7v = new TextView(this);
            t7v.setText(format.format(transactions.get(i).getmTranscationDate()));
            t7v.setTextColor(Color.BLACK);
            t7v.setGravity(Gravity.CENTER);
            t7v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t7v);

            TextView t142v = new TextView(this);
            t142v.setText(transactions.get(i).getTrnastionType());
            t142v.setTextColor(Color.BLACK);
            t142v.setGravity(Gravity.CENTER);
            t142v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t142v);


            TextView t152v = new TextView(this);
            // Shows the raw comment, including any "~comments~" marker that the checks above strip
            // before matching.
            t152v.setText(transactions.get(i).getComments());
            t152v.setTextColor(Color.BLACK);
            t152v.setGravity(Gravity.CENTER);
            t152v.setBackgroundResource(R.drawable.boder);
            tbrow.addView(t152v);
            // Added only after all fifteen cells exist, so each value lands under its matching
            // header.
            stk.addView(tbrow);

        }

    }

    /**
     * Inflates custom_action_bar and stores its views in fields declared in BaseActivity, then
     * installs it as the action bar's custom view with this screen's title and colours.
     */
    @Override
    public void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        custom_action_bar_lay_back = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_back);
        backButton = (ImageView) v.findViewById(R.id.custom_actionbar_application_left_image);
        custom_action_bar_lay_submit_log = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_pay);
        buttonLogout_refresh = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_right_image_set);
        buttonLogout = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_right_image);
        buttonLogout.setTextColor(getResources().getColor(R.color.black));
        // The right-hand button is hidden on this screen; it is only restyled below in case the
        // language rule applies.
        buttonLogout.setVisibility(View.GONE);

        mTitleOfHeader = (CustomTextView) v.findViewById(R.id
                .custom_actionbar_application_textview_title_of_application);
        mcustomHeaderBg = (RelativeLayout) v.findViewById(R.id
                .custom_action_bar_application);
        // The header background uses the same colour that is later applied to the status bar, so
        // the two read as one band.
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        mDefaultLang = (ImageView) v.findViewById(R.id.img_default_lang);
        toolbar = (Toolbar) v.findViewById(R.id.actionBar);
        actionBar.setCustomView(v);
        mTitleOfHeader.setSelected(true);
        mTitleOfHeader.setText(getResources().getString(R.string.excel));
        // When the stored language is "my", or none is stored since "my" is the default, the title
        // and button switch to the app typeface in bold.
        if (AppPreferences.getInstance().getString(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("my")) {
            buttonLogout.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            mTitleOfHeader.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }

        // Tapping the back area finishes the activity, returning to whichever screen launched it.
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Without this flag the action bar would not display the custom view set above.
        actionBar.setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The custom view's parent is the Toolbar hosting it; zeroing its content insets removes
        // the default start gap so the custom bar spans the full width.
        parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        window = this.getWindow();

        // Status bar colouring exists only from API 21; it takes effect only when the window draws
        // system bar backgrounds and translucent status is off, hence the two flag changes first.
        if (Build.VERSION.SDK_INT >= 21) {

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.airtime_green));
        }
    }
}
