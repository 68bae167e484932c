package com.melvivia.digitalkyats.oktaxpayment.view;

import android.content.Intent;
import android.os.Bundle;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.InvoiceActivity;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;

import java.util.LinkedHashMap;

import garteto.AppUtils2;
import garteto.AttributeMap;

/**
 * The invoice of a salary-tax payment made through this folder's screens. ReceiptActivity hands it
 * the form (mIRDModel), the payment (TAX_TRANS_MODEL) and the PDF; it shows them as the rows,
 * amount and shared PDF of InvoiceActivity.
 */
public class TaxInvoiceView extends InvoiceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        IRDModel irdModel = (IRDModel) intent.getSerializableExtra("mIRDModel");
        TransationModel transaction = (TransationModel) intent.getSerializableExtra("TAX_TRANS_MODEL");
        LinkedHashMap<String, Object> rows = new LinkedHashMap<>();
        String amount = "";
        if (irdModel != null) {
            rows.put(getString(R.string.sender_acc_name), irdModel.getEmpName());
            rows.put(getString(R.string.sender_acc_number), AppUtils2.normalizeMobileNumber(AppUtils2.getMobileNumber()));
            rows.put(getString(R.string.email_id), irdModel.getEmail());
            rows.put(getString(R.string.income_year), (irdModel.getMonth() + " " + irdModel.getYear()).trim());
            rows.put(getString(R.string.total_number_of_employee_s), irdModel.getEmpCount());
            rows.put(getString(R.string.ird_office), irdModel.getIrdOfficeName());
            amount = irdModel.getAmount();
        }
        if (transaction != null) {
            rows.put(getString(R.string.transaction_ID), transaction.getTransatId());
            rows.put(getString(R.string.date_time), transaction.getDate());
            amount = transaction.getAmountReceipt();
        }
        AttributeMap senderInfo = new AttributeMap();
        senderInfo.setMap(rows);
        intent.putExtra("senderInfo", senderInfo);
        intent.putExtra("amt", amount);
        intent.putExtra("pdf", intent.getStringExtra("PDF_FILE_PATH"));
        intent.putExtra("heading", getString(R.string.tax_transaction_details));
        intent.putExtra("title", getString(R.string.receipt_invoice));
        super.onCreate(savedInstanceState);
    }
}
