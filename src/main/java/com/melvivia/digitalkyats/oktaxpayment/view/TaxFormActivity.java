package com.melvivia.digitalkyats.oktaxpayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;

/**
 * The salary-tax form of the IRD office chosen in SelectIRDOfficeActivity: the payer's name, NRC,
 * email, number of employees, the income year and month and the amount. Next hands the form, with
 * the office's id, name, OK number (the payment's destination), bank account, division and
 * township, to ConfirmHistoryActivity to confirm and pay.
 */
public class TaxFormActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText nameEdit, nrcEdit, emailEdit, empCountEdit, yearEdit, monthEdit, amountEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_form);
        ((CustomTextView) findViewById(R.id.toolbar_title_text)).setText(getString(R.string.income_tax_salary_tax_corporate));
        ((CustomTextView) findViewById(R.id.ird_office_value_ctv)).setText(getIntent().getStringExtra("IRD_OFFICE_NAME")
                + "\n" + getIntent().getStringExtra("TOWNSHIP_NAME") + ", " + getIntent().getStringExtra("DIV_NAME"));
        nameEdit = findViewById(R.id.name_edt);
        nrcEdit = findViewById(R.id.nrc_edt);
        emailEdit = findViewById(R.id.email_edt);
        empCountEdit = findViewById(R.id.emp_count_edt);
        yearEdit = findViewById(R.id.year_edt);
        monthEdit = findViewById(R.id.month_edt);
        amountEdit = findViewById(R.id.amount_edt);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent extras = getIntent();
        String year = yearEdit.getText().toString().trim();
        String month = monthEdit.getText().toString().trim();
        IRDModel irdModel = new IRDModel(nameEdit.getText().toString().trim(), nrcEdit.getText().toString().trim(),
                amountEdit.getText().toString().trim(), empCountEdit.getText().toString().trim(), "",
                extras.getStringExtra("IRD_OFFICE_ID"), extras.getStringExtra("IRD_OFFICE_NAME"),
                extras.getStringExtra("IRD_OFFICE_NO"), extras.getStringExtra("BANK_ACCOUNT_NUMBER"),
                year + "," + month, extras.getStringExtra("DIV_NAME"), extras.getStringExtra("TOWNSHIP_NAME"));
        irdModel.setEmail(emailEdit.getText().toString().trim());
        irdModel.setYear(year);
        irdModel.setMonth(month);

        Intent intent = new Intent(this, ConfirmHistoryActivity.class);
        intent.putExtra("tax_type", "corporate_tax");
        intent.putExtra("org_token_type", extras.getStringExtra("org_token_type"));
        intent.putExtra("org_access_token", extras.getStringExtra("org_access_token"));
        intent.putExtra("mIRDModel", irdModel);
        intent.putExtra("view_type", "TAX_CONFIRMATION");
        startActivity(intent);
    }
}
