package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.DetailsModel;

/**
 * Offer details page opened by OfferUtils.showDetails: shows what it put in DetailsModel — the
 * page title, the title/value rows, the amount rows and the offer QR image.
 */
public class OffersAccountDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailsModel details = DetailsModel.getInstance();
        setTitle(details.getPageTitle());

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        addRows(content, details.getTitle(), details.getValue());
        addRows(content, details.getAmountTitle(), details.getAmountValues());
        if (details.getQrImage() != null) {
            ImageView qr = new ImageView(this);
            qr.setImageBitmap(details.getQrImage());
            content.addView(qr);
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    /**
     * One row per title, with the value at the same index beside it.
     */
    private void addRows(LinearLayout content, String[] titles, Object[] values) {
        if (titles == null || values == null)
            return;
        for (int i = 0; i < titles.length && i < values.length; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(this);
            title.setText(titles[i]);
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView value = new TextView(this);
            value.setText(values[i] instanceof CharSequence ? (CharSequence) values[i] : String.valueOf(values[i]));
            row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            content.addView(row);
        }
    }
}
