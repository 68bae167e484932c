package com.melvivia.digitalkyats.ui.NewGui.transactionsucess;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receipt of an agent cash-in or cash-out: the TransactionSucessFull receipt, whose BottomFragment
 * also gets the cash-in/out values its invoice (CICOInvoiceView) shows. The starter puts them under
 * the names BottomFragment reads.
 */
public class AgentCashInOutReceipt extends TransactionSucessFull {

    @Override
    protected void addBottomArguments(Bundle args, Intent intent) {
        args.putBoolean("FROM_CICO", true);
        args.putInt("mCicoType", intent.getIntExtra("mCicoType", 0));
        args.putBoolean("HideNumberVal", intent.getBooleanExtra("HideNumberVal", false));
        if (intent.hasExtra("receiver_country_code")) {
            args.putString("receiver_country_code", intent.getStringExtra("receiver_country_code"));
        }
        for (String key : new String[]{"CICO_PAID_AMOUNT", "COMMISSION", "cash_in_total", "paid_or_cash_in", "typeAgent", "Sendername"}) {
            if (intent.hasExtra(key)) {
                args.putString(key, intent.getStringExtra(key));
            }
        }
    }
}
