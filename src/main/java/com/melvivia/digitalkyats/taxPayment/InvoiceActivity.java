/*
 * Shows a transaction receipt built entirely from Intent extras and lets the user share its PDF.
 * onCreate reads the title, heading, amount, PDF path and an AttributeMap of detail entries, then
 * shows the amount with currency styling. It then inflates one label/value row per map entry, in
 * the map's LinkedHashMap order; entries with empty values are skipped, and values containing
 * "mmk" are re-formatted as amounts. The share button passes the stored pdfPath to ShareUtils as
 * an "application/pdf" file.
 */
package com.melvivia.digitalkyats.taxPayment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppUtils2;
import garteto.AttributeMap;
import garteto.ShareUtils;

public class InvoiceActivity extends AppCompatActivity {

    LinkedHashMap<String, Object> senderInfo = new LinkedHashMap<>();
    String title, heading, pdfPath, amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comman_invoice);
        LinearLayout mainView = findViewById(R.id.addView);

        CustomButton btn = findViewById(R.id.invoice_share);
        CustomTextView title_text = findViewById(R.id.toolbar_title_text);
        CustomTextView heading_text = findViewById(R.id.ctv_trans_receipt_title);
        CustomTextView amount_text = findViewById(R.id.transaction_invoice_amount);
        AttributeMap attributeMap = (AttributeMap) getIntent().getSerializableExtra("senderInfo");
        senderInfo = attributeMap.getMap();
        title = getIntent().getStringExtra("title");
        heading = getIntent().getStringExtra("heading");
        pdfPath = getIntent().getStringExtra("pdf");
        amount = getIntent().getStringExtra("amt");
        title_text.setText(title);
        heading_text.setText(heading);
        // Formatting runs in two steps: formatAmountPlain builds the span from the raw amount
        // string, then formatMmkAmount restyles it using this view's text size.
        SpannableString spn = AppUtils2.formatAmountPlain(amount,this);
        spn = AppUtils2.formatMmkAmount(amount_text.getTextSize(),spn,0);
        amount_text.setText(spn);
        btn.setOnClickListener(v -> sharePdf(v));


        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        View.OnClickListener onClickListener = view -> {
            onBackClicked(view);
        };
        toolbar.setNavigationOnClickListener(onClickListener);


        // The header, amount, share button and toolbar are already set up, so a null map still
        // gives a receipt, just with no detail rows.
        if (senderInfo == null) return;

        Iterator it = senderInfo.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // Passing false for attachToRoot gives the row mainView's layout params without adding
            // it; it is added only after its value passes the empty check.
            LinearLayout addView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.invoice_view, mainView, false);
            CustomTextView txt_label_title = addView.findViewById(R.id.txt_label_title);
            CustomTextView txt_label_value = addView.findViewById(R.id.txt_label_value);
            View view = addView.findViewById(R.id.view);
            View view_top = addView.findViewById(R.id.view_top);
            // Both separator views are hidden on every row, so rows appear without dividers.
            view.setVisibility(View.GONE);
            view_top.setVisibility(View.GONE);
            // Entries whose value becomes an empty string through toSafeString get no row at all.
            if (!AppUtils2.toSafeString(pair.getValue()).isEmpty()) {
                txt_label_title.setText(pair.getKey().toString());
                String amt = "";
                if (pair.getValue().toString().toLowerCase().contains("mmk")) {
                    // Worked example: "1,500 MMK" is lower-cased to "1,500 mmk", then "mmk" and
                    // the comma are stripped, leaving "1500 " for formatAmountDecimals.
                    amt = pair.getValue().toString().toLowerCase().replace("mmk", "").replace(",", "");
                    spn = new SpannableString(AppUtils2.formatAmountDecimals(amt, this));
                    // Same two-step styling as the header amount, sized to this row's value text.
                    spn = AppUtils2.formatMmkAmount(txt_label_value.getTextSize(), spn, 0);
                    txt_label_value.setText(spn);
                } else {
                    txt_label_value.setText(pair.getValue().toString());
                }
                mainView.addView(addView);
            }
        }

    }

    private void sharePdf(View v) {
        ShareUtils.shareFile(this,  pdfPath, "application/pdf", "");
    }

    private void onBackClicked(View view) {

        // The toolbar's back arrow behaves exactly like the system back button.
        onBackPressed();
    }
}
