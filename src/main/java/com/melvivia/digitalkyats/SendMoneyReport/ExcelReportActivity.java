/*
 * Shows a list of BankDetailsModel records, passed in the launching intent under the "bill" extra,
 * as a bordered table with one header row and one row of eleven cells per record. onCreate sets
 * the layout, builds a custom navy action bar whose back area closes the screen, reads the list,
 * and only then calls populateTable, which needs the list already set. Each data row mixes record
 * fields with the mobile number stored under MOBILENO in AppPreferences and with balances derived
 * from the record's amount and balance.
 */
package com.melvivia.digitalkyats.SendMoneyReport;

import android.graphics.Color;
import android.graphics.Typeface;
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
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

public class ExcelReportActivity extends BaseActivity {
    /**
     * Running sum of every row's amount, added to in populateTable and kept across calls.
     */
    private Double totalAmount = 0.0;
    private double total = 0.0;
    /**
     * Records shown as data rows, one per element, in list order.
     */
    ArrayList<BankDetailsModel> bills;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel2);
        setCustomActionBar();
        // The list must be read before populateTable runs, because each data row comes from it.
        bills = (ArrayList<BankDetailsModel>) getIntent().getSerializableExtra("bill");
        populateTable();

    }

    @Override
    public void setCustomActionBar() {
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View customNav = mInflater.inflate(R.layout.report_header, null);
        custom_action_bar_lay_back = (LinearLayout) customNav.findViewById(R.id.custom_action_bar_lay_back);
        backButton = (ImageView) customNav.findViewById(R.id.custom_actionbar_application_left_image);
        custom_action_bar_lay_submit_log = (LinearLayout) customNav.findViewById(R.id.custom_action_bar_lay_pay);
        buttonLogout_refresh = (CustomTextView) customNav.findViewById(R.id.custom_actionbar_application_right_image_set);
        buttonLogout = (CustomTextView) customNav.findViewById(R.id.custom_actionbar_application_right_image);
        buttonLogout.setTextColor(getResources().getColor(R.color.black));
        buttonLogout.setVisibility(View.GONE);
        mTitleOfHeader = (CustomTextView) customNav.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        mcustomHeaderBg = (RelativeLayout) customNav.findViewById(R.id.custom_action_bar_application);
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.navy));
        mDefaultLang = (ImageView) customNav.findViewById(R.id.img_default_lang);
        toolbar = (Toolbar) customNav.findViewById(R.id.actionBar);
        actionbar.setCustomView(customNav);
        mTitleOfHeader.setSelected(true);
        mTitleOfHeader.setText(getResources().getString(R.string.excel));
        // When the stored language is "my", or no language is stored, the title and logout text
        // switch to the app typeface in bold.
        if (AppPreferences.getInstance().getString("lang", "my").equalsIgnoreCase("my")) {
            buttonLogout.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            mTitleOfHeader.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        }

        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // The custom view only appears once custom display is enabled.
        actionbar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // After setCustomView the inflated header sits inside the action bar's Toolbar; zeroing
        // its content insets lets the header fill the full width without the default left gap.
        parent = (Toolbar) customNav.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        window = getWindow();
        // Setting the status bar colour needs API 21 or later, and the system only draws it when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.navy));
        }
    }

    /**
     * Does nothing here; this screen makes no use of the BaseActivity response callback.
     */
    @Override
    public <T> void response(int request_code, T response_object) {

    }

    /**
     * Builds the header row first and adds it to table_main, then appends one row per record;
     * every row gets eleven bordered, centred, black cells in the header's order, so the columns
     * line up.
     */
    public void populateTable() {
        TableLayout mainLayout = (TableLayout) findViewById(R.id.table_main);
        TableRow row = new TableRow(this);
        TextView tv1 = new TextView(this);
        tv1.setText(" TRANSACTION ID ");

        tv1.setTextColor(Color.BLACK);
        tv1.setGravity(Gravity.CENTER);
        tv1.setBackgroundResource(R.drawable.boder);
        row.addView(tv1);
        final TextView tv2 = new TextView(this);
        tv2.setText(" AMOUNT (MMK)");
        tv2.setTextColor(Color.BLACK);
        tv2.setGravity(Gravity.CENTER);
        tv2.setBackgroundResource(R.drawable.boder);
        row.addView(tv2);

        TextView tv3 = new TextView(this);
        tv3.setText(" ACCOUNT HOLDER NUMBER ");
        tv3.setTextColor(Color.BLACK);
        tv3.setGravity(Gravity.CENTER);
        tv3.setBackgroundResource(R.drawable.boder);
        row.addView(tv3);

        TextView tv4 = new TextView(this);
        tv4.setText(" RECIEVER ACCOUNT NUMBER ");
        tv4.setTextColor(Color.BLACK);
        tv4.setGravity(Gravity.CENTER);
        tv4.setBackgroundResource(R.drawable.boder);
        row.addView(tv4);

        TextView tv5 = new TextView(this);
        tv5.setText(" DEBIT ");
        tv5.setTextColor(Color.BLACK);
        tv5.setGravity(Gravity.CENTER);
        tv5.setBackgroundResource(R.drawable.boder);
        row.addView(tv5);

        TextView tv6 = new TextView(this);
        tv6.setText(" BALANCE (MMK) ");
        tv6.setTextColor(Color.BLACK);
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundResource(R.drawable.boder);
        row.addView(tv6);

        TextView tv7 = new TextView(this);
        tv7.setText(" OPENING BALANCE ");
        tv7.setTextColor(Color.BLACK);
        tv7.setGravity(Gravity.CENTER);
        tv7.setBackgroundResource(R.drawable.boder);
        row.addView(tv7);

        TextView tv8 = new TextView(this);
        tv8.setText(" CLOSING BALANCE ");
        tv8.setTextColor(Color.BLACK);
        tv8.setGravity(Gravity.CENTER);
        tv8.setBackgroundResource(R.drawable.boder);
        row.addView(tv8);

        TextView tv9 = new TextView(this);
        tv9.setText(" DATE & TIME ");
        tv9.setTextColor(Color.BLACK);
        tv9.setGravity(Gravity.CENTER);
        tv9.setBackgroundResource(R.drawable.boder);
        row.addView(tv9);

        TextView tv10 = new TextView(this);
        tv10.setText(" ACCOUNT TYPE ");
        tv10.setTextColor(Color.BLACK);
        tv10.setGravity(Gravity.CENTER);
        tv10.setBackgroundResource(R.drawable.boder);
        row.addView(tv10);

        TextView tv11 = new TextView(this);
        tv11.setText(" REMARKS ");
        tv11.setTextColor(Color.BLACK);
        tv11.setGravity(Gravity.CENTER);
        tv11.setBackgroundResource(R.drawable.boder);
        row.addView(tv11);

        // Added before the loop so the header is always the table's first row.
        mainLayout.addView(row);

        // An empty list leaves only the header row.
        for (int i = 0; i < bills.size(); i++) {
            TableRow rows = new TableRow(this);
            TextView tvcolumn1 = new TextView(this);
            tvcolumn1.setText(bills.get(i).getTransactionId());
            tvcolumn1.setTextColor(Color.BLACK);
            tvcolumn1.setGravity(Gravity.CENTER);
            tvcolumn1.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn1);

            TextView tvcolumn2 = new TextView(this);
            // The same amount fills both the AMOUNT and the DEBIT column.
            tvcolumn2.setText(new BigDecimal(bills.get(i).getAmount()).toString());
            tvcolumn2.setTextColor(Color.BLACK);
            tvcolumn2.setGravity(Gravity.CENTER);
            tvcolumn2.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn2);
            // Any exception while adding is swallowed, so that row adds nothing to the total and
            // the table still gets built.
            try {
                totalAmount = totalAmount + Double.valueOf(bills.get(i).getAmount());
            } catch (Exception e) {
            }
            TextView tvcolumn3 = new TextView(this);
            // The account holder column comes from the stored mobile number, not from the record,
            // so it is the same on every row; it shows element 0 in parentheses followed by
            // element 3, which requires the split to return at least four elements.
            String[] triplePhoneNumbers = PhoneNumberFormatter.getInstance().splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            tvcolumn3.setText("(" + triplePhoneNumbers[0] + ")" + triplePhoneNumbers[3]);
            tvcolumn3.setTextColor(Color.BLACK);
            tvcolumn3.setGravity(Gravity.CENTER);
            tvcolumn3.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn3);

            TextView tvcolumn4 = new TextView(this);
            tvcolumn4.setText(bills.get(i).getAccountNumber());
            tvcolumn4.setTextColor(Color.BLACK);
            tvcolumn4.setGravity(Gravity.CENTER);
            tvcolumn4.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn4);

            TextView tvcolumn5 = new TextView(this);
            tvcolumn5.setText(new BigDecimal(bills.get(i).getAmount()).toString());
            tvcolumn5.setTextColor(Color.BLACK);
            tvcolumn5.setGravity(Gravity.CENTER);
            tvcolumn5.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn5);
            // The record's balance fills both the BALANCE and the CLOSING BALANCE columns.
            BigDecimal amount_in_first = new BigDecimal(bills.get(i).getBalance());
            TextView tvcolumn6 = new TextView(this);
            tvcolumn6.setText(amount_in_first.toString());
            tvcolumn6.setTextColor(Color.BLACK);
            tvcolumn6.setGravity(Gravity.CENTER);
            tvcolumn6.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn6);

            TextView tvcolumn7 = new TextView(this);
            // Opening balance is balance plus amount minus deducted, and deducted is always zero,
            // so a balance of 500 with an amount of 200 shows 700 here while the closing column
            // shows 500.
            Double deducted = 0.0;
            tvcolumn7.setText(amount_in_first.add(new BigDecimal(bills.get(i).getAmount())).subtract(new BigDecimal(deducted.doubleValue())).toString());
            tvcolumn7.setTextColor(Color.BLACK);
            tvcolumn7.setGravity(Gravity.CENTER);
            tvcolumn7.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn7);

            TextView tvcolumn8 = new TextView(this);
            tvcolumn8.setText(amount_in_first.toString());
            tvcolumn8.setTextColor(Color.BLACK);
            tvcolumn8.setGravity(Gravity.CENTER);
            tvcolumn8.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn8);


            // The pattern gives abbreviated weekday, two-digit day, short month name, four-digit
            // year and 24-hour time in the device's default locale; the formatter is rebuilt for
            // each row.
            SimpleDateFormat sdf = new SimpleDateFormat("E dd-MMM-yyyy HH:mm:ss");
            TextView tvcolumn9 = new TextView(this);
            // DateFormat.format accepts a Date or a Number and throws otherwise, so
            // getTransactionDate must return one of those.
            tvcolumn9.setText(sdf.format(bills.get(i).getTransactionDate()));
            tvcolumn9.setTextColor(Color.BLACK);
            tvcolumn9.setGravity(Gravity.CENTER);
            tvcolumn9.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn9);

            TextView tvcolumn10 = new TextView(this);
            tvcolumn10.setText(bills.get(i).getAccountType());
            tvcolumn10.setTextColor(Color.BLACK);
            tvcolumn10.setGravity(Gravity.CENTER);
            tvcolumn10.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn10);

            TextView tvcolumn11 = new TextView(this);
            tvcolumn11.setText(bills.get(i).getComments());
            tvcolumn11.setTextColor(Color.BLACK);
            tvcolumn11.setGravity(Gravity.CENTER);
            tvcolumn11.setBackgroundResource(R.drawable.boder);
            rows.addView(tvcolumn11);

            // Each row is added only after all eleven cells, so it matches the header's column
            // count.
            mainLayout.addView(rows);

        }
    }
}
