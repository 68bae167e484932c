package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.InvoiceView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import garteto.AppUtils2;

/**
 * Invoice of a payment made with an offer. BottomFragment opens it with the InvoiceView extras plus
 * the offer ("PROMO"), the amount before the offer ("ActualAmount") and "DestinationNumber"; the
 * common rows come from InvoiceView, the offer's code and the bill amount go in the two extra rows.
 */
public class OffersInvoiceView extends InvoiceView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindOffer(getIntent());
    }

    private void bindOffer(Intent intent) {
        OfferModel offerModel = (OfferModel) intent.getSerializableExtra("PROMO");
        if (offerModel != null && !AppUtils2.toSafeString(offerModel.getPromotionCode()).isEmpty()) {
            findViewById(R.id.tr_cico).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.cico_label)).setText(R.string.offer_promotion_code);
            ((TextView) findViewById(R.id.cico_ctv)).setText(offerModel.getPromotionCode());
        }
        String actualAmount = intent.getStringExtra("ActualAmount");
        if (!AppUtils2.toSafeString(actualAmount).isEmpty()) {
            findViewById(R.id.tb_cash_in_amt).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tb_cash_in_amt_tv_la)).setText(R.string.bill_amount);
            ((TextView) findViewById(R.id.tb_cash_in_amt_tv)).setText(AppUtils2.formatAmountPlain(actualAmount, this) + " MMK");
        }
        String destinationNumber = intent.getStringExtra("DestinationNumber");
        if (!AppUtils2.toSafeString(destinationNumber).isEmpty()) {
            ((TextView) findViewById(R.id.transaction_invoice_receiver)).setText(destinationNumber.trim());
        }
    }
}
