/*
 * Builds a spreadsheet-style table of transactions in an activity. onCreate sets up a custom
 * action bar, reads an ArrayList of TransationModel from the intent extra "bill", and then calls
 * populateTable, which adds a header row and one row per transaction to table_main. Each row has
 * 15 bordered cells in the same order as the header. The source and destination number cells are
 * chosen from the credit flag, the transaction type and markers in the comments. The balance cells
 * come from the wallet balance, the amount and the cashback, and several cells show the user's own
 * number from the "MOBILENO" preference.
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

public class Bill_Payment_Excel extends BaseActivity {
    /**
     * Set once in onCreate from the intent; populateTable reads it by index for every row.
     */
    ArrayList<TransationModel> transactions;
    /**
     * Sum of every amount that converts without an exception. populateTable adds to it and nothing
     * resets it, so a second call would add the same amounts again.
     */
    private Double totalAmount = 0.00;
    private double runningTotal = 0.00;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        setCustomActionBar();
        // The cast is unchecked, and the extra must be present, because populateTable calls size()
        // on this list.
        transactions = (ArrayList<TransationModel>) getIntent().getSerializableExtra("bill");
        // Runs after setContentView, since populateTable looks up table_main in the inflated
        // layout.
        populateTable();
    }

    /**
     * Adds the header row first, so it becomes row 0, then walks the transactions in list order.
     * Each pass adds exactly one cell per column, so the data lines up with the 15 headers. Every
     * cell gets black text, centred both ways, with the boder drawable as its background.
     */
    public void populateTable() {
        TableLayout stk = (TableLayout) findViewById(R.id.table_main);

        TableRow tbrow0 = new TableRow(this);


        // Column order is set by the order of the addView calls, not by the tvN numbering; for
        // example, tv14 and tv13 come before tv5.
        TextView tv0 = new TextView(this);
        tv0.setText(" TRANSACTION ID ");
        tv0.setTextColor(Color.BLACK);
        tv0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv0.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv0);

        TextView tv1 = new TextView(this);
        tv1.setText(" AMOUNT (MMK)");
        tv1.setTextColor(Color.BLACK);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv1.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv1);


        TextView tv2 = new TextView(this);
        tv2.setText(" ACCOUNT HOLDER NUMBER ");
        tv2.setTextColor(Color.BLACK);
        tv2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv2.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv2);

        TextView tv3 = new TextView(this);
        tv3.setText(" SOURCE NUMBER ");
        tv3.setTextColor(Color.BLACK);
        tv3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv3.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv3);

        TextView tv4 = new TextView(this);
        tv4.setText(" DESTINATION NUMBER ");
        tv4.setTextColor(Color.BLACK);
        tv4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv4.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv4);

        TextView tv14 = new TextView(this);
        tv14.setText(" BONUS/LOYALTY ");
        tv14.setTextColor(Color.BLACK);
        tv14.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv14.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv14);

        TextView tv13 = new TextView(this);
        tv13.setText(" CASHBACK (MMK) ");
        tv13.setTextColor(Color.BLACK);
        tv13.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv13.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv13);

        TextView tv5 = new TextView(this);
        tv5.setText(" CREDIT ");
        tv5.setTextColor(Color.BLACK);
        tv5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv5.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv5);


        TextView tv6 = new TextView(this);
        tv6.setText(" DEBIT ");
        tv6.setTextColor(Color.BLACK);
        tv6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv6.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv6);

        TextView tv7 = new TextView(this);
        tv7.setText(" BALANCE (MMK) ");
        tv7.setTextColor(Color.BLACK);
        tv7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv7.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv7);

        TextView tv15 = new TextView(this);
        tv15.setText(" OPENING BALANCE ");
        tv15.setTextColor(Color.BLACK);
        tv15.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv15.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv15);

        TextView tv16 = new TextView(this);
        tv16.setText(" CLOSING BALANCE ");
        tv16.setTextColor(Color.BLACK);
        tv16.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv16.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv16);

        TextView tv8 = new TextView(this);
        tv8.setText(" DATE & TIME ");
        tv8.setTextColor(Color.BLACK);
        tv8.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv8.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv8);

        TextView tv9 = new TextView(this);
        tv9.setText(" TRANSACTION TYPE ");
        tv9.setTextColor(Color.BLACK);
        tv9.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv9.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv9);


        TextView tv10 = new TextView(this);
        tv10.setText(" REMARKS ");
        tv10.setTextColor(Color.BLACK);
        tv10.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv10.setBackgroundResource(R.drawable.boder);
        tbrow0.addView(tv10);

        stk.addView(tbrow0);

        // An empty list leaves only the header row.
        for (int i = 0; i < transactions.size(); i++) {
            TableRow tbrow = new TableRow(this);


            TextView tv0di = new TextView(this);
            tv0di.setText(transactions.get(i).getTransatId());
            tv0di.setTextColor(Color.BLACK);
            tv0di.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv0di.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv0di);


            TextView tv1i = new TextView(this);
            // The amount is shown as the plain string of a BigDecimal built from it.
            tv1i.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
            tv1i.setTextColor(Color.BLACK);
            tv1i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv1i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv1i);
            // Any exception while converting the amount is swallowed, so the row is still built
            // and adds nothing to totalAmount.
            try {
                totalAmount+=Double.valueOf(transactions.get(i).getAmount());
            }
            catch (Exception exp)
            {

            }




            TextView tv6i = new TextView(this);
            // ACCOUNT HOLDER NUMBER column: it shows the user's own number from the "MOBILENO"
            // preference (an empty string if unset), whatever the transaction is.
            PhoneNumberFormatter   mobileNumberFormatter=PhoneNumberFormatter.getInstance();
            String[] mobilenumber =mobileNumberFormatter.splitPhoneNumber(    AppPreferences.getInstance().getValue("MOBILENO",""));
            // Shown as element 0 of the split number in parentheses, followed by element 3; no
            // cell uses the other elements.
            tv6i.setText("("+mobilenumber[0]+")"+mobilenumber[3]);
            tv6i.setTextColor(Color.BLACK);
            tv6i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv6i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv6i);



            // SOURCE NUMBER column. For credits ("Cr", case-sensitive) the cell is masked with ten
            // X characters when the comments contain "#Refund-", shows the operator number when
            // the type is "PAYTO", and is masked otherwise. Any other credit flag is decided by
            // the comment markers below.
            TextView tv1i11 = new TextView(this);
            if (transactions.get(i).getIsCredit().equals("Cr")) {
                if ( transactions.get(i).getComments().toString().contains("#Refund-")) {

                    tv1i11.setText("XXXXXXXXXX");
                } else {

                    if (transactions.get(i).getTrnastionType().equals("PAYTO")) {
                        String mobilenumber1[];
                        PhoneNumberFormatter mobileNumberFormatter1 = PhoneNumberFormatter.getInstance();
                        mobilenumber1 = mobileNumberFormatter1.splitPhoneNumber(transactions.get(i).getOperator());
                        tv1i11.setText("(" + mobilenumber1[0] + ")" + mobilenumber1[3]);
                    } else {
                        tv1i11.setText("XXXXXXXXXX");
                    }
                }
            }
            else{

                // The comments are tested with "~comments~" removed. Because "#OKBILLPAYMENT"
                // itself contains "#OK", the first test already masks both kinds, and any other
                // debit shows the user's own number.
                if ( transactions.get(i).getComments().replace("~comments~","").contains("#OK") || transactions.get(i).getComments().replace("~comments~","").contains("#OKBILLPAYMENT"))  {
                    tv1i11.setText("XXXXXXXXXX");
                }
                else{
                    String mobilenumber1[];
                    PhoneNumberFormatter mobileNumberFormatter1 = PhoneNumberFormatter.getInstance();
                    String mobile = AppPreferences.getInstance().getValue("MOBILENO", "");
                    mobilenumber1 = mobileNumberFormatter1.splitPhoneNumber(mobile);
                    tv1i11.setText("(" + mobilenumber1[0] + ")" + mobilenumber1[3]);

                }

            }
            tv1i11.setTextColor(Color.BLACK);
            tv1i11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv1i11.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv1i11);



            TextView tv12 = new TextView(this);
                // DESTINATION NUMBER column: credits show the user's own number, and other rows
                // take a number from the comments or use the operator.
                if (transactions.get(i).getIsCredit().equals("Cr")) {
                    PhoneNumberFormatter mobileNumberFormatter1=PhoneNumberFormatter.getInstance();
                    String mobilenumber1[];
                    mobilenumber1 =mobileNumberFormatter1.splitPhoneNumber(AppPreferences.getInstance().getValue("MOBILENO",""));
                    tv12.setText("("+mobilenumber1[0]+")"+mobilenumber1[3]);
                }
                else{

                    // Plain "#OK" comments (not "#OKBILLPAYMENT"): the marker is removed, each
                    // "--" becomes "-", and the text is split on "-", with the fourth piece used
                    // as the number. For "#OK-a-b-c-d" the pieces are "#OK", "a", "b", "c", "d",
                    // so "c" is shown.
                    if ( transactions.get(i).getComments().replace("~comments~","").contains("#OK") && !transactions.get(i).getComments().replace("~comments~","").contains("#OKBILLPAYMENT"))  {
                        String mobilenumberBill = "";
                        String billPaymentNumber[] = transactions.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                        // With three or fewer pieces the number stays empty and the cell shows
                        // only the "(+95)" prefix. That prefix is literal here, unlike the other
                        // number cells, which take element 0 from splitPhoneNumber.
                        if (billPaymentNumber != null && billPaymentNumber.length > 3)
                            mobilenumberBill = billPaymentNumber[3];
                        tv12.setText("(+95)" + mobilenumberBill);
                    }
                    else
                    {

                        // Bill-payment comments take the number from the last piece. With three or
                        // fewer pieces, no text is set and the cell stays blank.
                        if ( transactions.get(i).getComments().replace("~comments~","").contains("#OKBILLPAYMENT"))  {
                            String billPaymentNumber[] = transactions.get(i).getComments().replace("~comments~", "").replace("--", "-").split("-");
                            if(billPaymentNumber!=null && billPaymentNumber.length>3) {
                                // "Destination:" and every "#" are removed and spaces are trimmed;
                                // for example, "#OKBILLPAYMENT-a-b-Destination:N#" splits into
                                // four pieces and yields "N".
                                String phoneNumber = billPaymentNumber[billPaymentNumber.length - 1].replace("Destination:", "").replace("#", "").trim();

                                String mobilenumber1[];
                                PhoneNumberFormatter mobileNumberFormatter1 = PhoneNumberFormatter.getInstance();

                                mobilenumber1 = mobileNumberFormatter1.splitPhoneNumber(phoneNumber);
                                tv12.setText("(" + mobilenumber1[0] + ")" + mobilenumber1[3]);
                            }
                        }
                        else {
                            String mobilenumber1[];
                            PhoneNumberFormatter mobileNumberFormatter1 = PhoneNumberFormatter.getInstance();

                            // Any other debit shows the operator number, formatted like the other
                            // number cells.
                            mobilenumber1 = mobileNumberFormatter1.splitPhoneNumber(transactions.get(i).getOperator());
                            tv12.setText("(" + mobilenumber1[0] + ")" + mobilenumber1[3]);
                        }
                    }
                }

            tv12.setTextColor(Color.BLACK);
            tv12.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv12.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv12);





            // BONUS/LOYALTY column: an empty value is shown as "0", and anything else is shown as
            // given.
            TextView tv2i = new TextView(this);
            if(transactions.get(i).getLoyality().equals(""))
            {
                tv2i.setText("0");
            }
            else
            {
                tv2i.setText( transactions.get(i).getLoyality());
            }

            tv2i.setTextColor(Color.BLACK);
            tv2i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv2i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv2i);




            // The CASHBACK column follows the same rule using the received kickback.
            TextView tv21i = new TextView(this);
            if(transactions.get(i).getReceivedKickback().equals(""))
            {
                tv21i.setText("0");
            }
            else
            {
                tv21i.setText( transactions.get(i).getReceivedKickback());
            }
            tv21i.setTextColor(Color.BLACK);
            tv21i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv21i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv21i);




            // CREDIT and DEBIT columns: a "Cr" row shows the amount under CREDIT and "-" under
            // DEBIT, and every other row does the reverse, so exactly one of the two cells holds
            // the amount.
            if(transactions.get(i).getIsCredit().equals("Cr")) {
                TextView tv3i = new TextView(this);
                tv3i.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
                tv3i.setTextColor(Color.BLACK);
                tv3i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                tv3i.setBackgroundResource(R.drawable.boder);
                tbrow.addView(tv3i);


            }
            else
            {
                TextView tv5i = new TextView(this);
                tv5i.setText("-");
                tv5i.setTextColor(Color.BLACK);
                tv5i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                tv5i.setBackgroundResource(R.drawable.boder);
                tbrow.addView(tv5i);
            }
            if(transactions.get(i).getIsCredit().equals("Cr")) {
                TextView tv4i1 = new TextView(this);
                tv4i1.setText("-");
                tv4i1.setTextColor(Color.BLACK);
                tv4i1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                tv4i1.setBackgroundResource(R.drawable.boder);
                tbrow.addView(tv4i1);

            }
            else
            {

                TextView tv4i = new TextView(this);
                tv4i.setText(new BigDecimal(transactions.get(i).getAmount()).toString());
                tv4i.setTextColor(Color.BLACK);
                tv4i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                tv4i.setBackgroundResource(R.drawable.boder);
                tbrow.addView(tv4i);

            }

            // BALANCE column shows the wallet balance; bal is also reused for the computed column
            // and for the last balance cell.
            BigDecimal bal=  new BigDecimal(transactions.get(i).getmWalletbalance());
            TextView tv5i = new TextView(this);
            tv5i.setText(bal.toString());


            tv5i.setTextColor(Color.BLACK);
            tv5i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv5i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv5i);

            // This is the eleventh cell added to the row, so it lands under the OPENING BALANCE
            // header.
            TextView tv4i11 = new TextView(this);
            // Wallet balance plus amount (minus amount for credits) minus cashback, e.g. a debit
            // with balance 1000, amount 200, cashback 5 gives 1195.
            BigDecimal closeingbal= transactions.get(i).getIsCredit().equals("Cr")
                    ? bal.subtract(new BigDecimal(transactions.get(i).getAmount()))
                    : bal.add(new BigDecimal(transactions.get(i).getAmount()));
            // A null or empty kickback counts as 0. Any other text has to parse as a double, since
            // Double.valueOf throws otherwise and this block has no catch.
            Double kickBack=0.00;
            if(transactions.get(i).getReceivedKickback() == null)
            {
                kickBack=0.00;
            }
            else {
                if(transactions.get(i).getReceivedKickback().equals(""))
                {
                    kickBack=0.00;
                }
                else {
                    kickBack = Double.valueOf(transactions.get(i).getReceivedKickback());
                }
            }
            // stripTrailingZeros stops the result gaining a decimal place. BigDecimal.valueOf(5.0)
            // has scale 1, so 1200 minus it would print 1195.0, while the stripped 5 gives 1195.
            tv4i11.setText(closeingbal.subtract(BigDecimal.valueOf(kickBack).stripTrailingZeros()).toString());
            tv4i11.setTextColor(Color.BLACK);
            tv4i11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv4i11.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv4i11);


            // The CLOSING BALANCE column shows the wallet balance again, the same value as the
            // BALANCE cell.
            TextView tv6i11 = new TextView(this);
            tv6i11.setText(bal.toString());
            tv6i11.setTextColor(Color.BLACK);
            tv6i11.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv6i11.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv6i11);

            // The pattern gives the abbreviated weekday, two-digit day, abbreviated month,
            // four-digit year and 24-hour time, with names following the device's default locale.
            // A new formatter is created for every row.
            SimpleDateFormat sdf = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");
            TextView tv7i = new TextView(this);
            tv7i.setText(sdf.format(transactions.get(i).getmTranscationDate()));
            tv7i.setTextColor(Color.BLACK);
            tv7i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv7i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv7i);



            TextView tv8i = new TextView(this);
            tv8i.setText(transactions.get(i).getTrnastionType());
            tv8i.setTextColor(Color.BLACK);
            tv8i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv8i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv8i);

            TextView tv9i = new TextView(this);
            // The REMARKS column shows the raw comments, markers included.
            tv9i.setText(transactions.get(i).getComments());
            tv9i.setTextColor(Color.BLACK);
            tv9i.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv9i.setBackgroundResource(R.drawable.boder);
            tbrow.addView(tv9i);

            stk.addView(tbrow);
        }
    }

    @Override
    public void setCustomActionBar() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View cView = inflater.inflate(R.layout.custom_action_bar, null);
        // These fields are not declared in this class, so they come from the superclass; this
        // method only assigns them.
        custom_action_bar_lay_back = (LinearLayout) cView
                .findViewById(R.id.custom_action_bar_lay_back);

        backButton = (ImageView) cView
                .findViewById(R.id.custom_actionbar_application_left_image);

        custom_action_bar_lay_submit_log = (LinearLayout)cView.findViewById(R.id.custom_action_bar_lay_pay);
        buttonLogout_refresh =  cView.findViewById(R.id.custom_actionbar_application_right_image_set);
        buttonLogout=  (CustomTextView) cView
                .findViewById(R.id.custom_actionbar_application_right_image);

        buttonLogout.setTextColor(getResources().getColor(R.color.black));
        buttonLogout.setVisibility(View.GONE);

        // Get Title of the Header
        mTitleOfHeader = (CustomTextView) cView
                .findViewById(R.id.custom_actionbar_application_textview_title_of_application);

        mcustomHeaderBg = (RelativeLayout) cView
                .findViewById(R.id.custom_action_bar_application);
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        mDefaultLang = (ImageView) cView.findViewById(R.id.img_default_lang);

        toolbar = (Toolbar) cView.findViewById(R.id.actionBar);

        actionBar.setCustomView(cView);


        mTitleOfHeader.setSelected(true);

        mTitleOfHeader.setText(getResources().getString(R.string.excel));

        // The bold app typeface is applied only when the "lang" preference is "my", which is also
        // the value used when it is unset.
        String language = AppPreferences.getInstance().getValue("lang",
                "my");
        if (language.equalsIgnoreCase("my")) {
            buttonLogout.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            mTitleOfHeader.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }


        // Tapping the back area closes this activity.
        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });


        actionBar.setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // After setCustomView the inflated view's parent is the action bar Toolbar, and zero
        // content insets let the custom view span its full width.
        parent = (Toolbar) cView.getParent();

        parent.setContentInsetsAbsolute(0, 0);

        window = getWindow();

        // Setting the status bar colour needs API 21 or newer, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.airtime_green));
        }
    }

    @Override
    public <T> void response(int responsecode, T result) {

    }
}
