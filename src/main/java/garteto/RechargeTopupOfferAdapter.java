/*
 * Feeds an AdapterView with top-up amounts, one row per TopupOfferModel, each shown with grouping
 * commas. Row views are inflated once and reused through a holder kept in the view's tag. Tapping
 * a row reads the shown amount back, removes the commas and passes the result to
 * OfferSelectedListener.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TopupOfferModel;
import com.melvivia.digitalkyats.ui.request_money.Recharge.Recharge_Activity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RechargeTopupOfferAdapter extends BaseAdapter implements ApiUrls {

    Context context;
    ArrayList<TopupOfferModel> offers;
    String operator;

    OfferSelectedListener listener;

    // CONSTRUCTOR FUNCTION
    public RechargeTopupOfferAdapter(Context context, ArrayList<TopupOfferModel> offers,
                              String operator, OfferSelectedListener listener) {

        this.context = context;
        this.offers = offers;
        this.operator = operator;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfferViewHolder viewHolder = null;
        // With no row to reuse, one is inflated and its views are cached in a holder on the tag;
        // otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_topup_tab_row, null);
            viewHolder = new OfferViewHolder();

            viewHolder.amountText = (TextView) convertView.findViewById(R.id.topup_tab_textId);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.topup_tab_row);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OfferViewHolder) convertView.getTag();
        }

        // SET DATA
        TopupOfferModel model = (TopupOfferModel) getItem(position);

        // Unlike the other two offer adapters, there is no try here, so a null or non-numeric
        // getTopupamt throws out of getView. For example, "5000" is shown as "5,000".
        String oamount = formatAmount(model.getTopupamt());
        viewHolder.amountText.setText(oamount);
        // Final copy for the anonymous listener, since viewHolder is assigned in two branches.
        final OfferViewHolder finalViewHolder = viewHolder;
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is parsed back from the screen, so "5,000" gives "5000", and a
                // fractional top-up amount arrives already rounded by formatAmount.
                String amnt = finalViewHolder.amountText.getText().toString().replace(",", "");
                // This is evaluated at click time before the listener. An unparsable stored
                // balance or a null topupType throws here, and onOfferSelected is never called.
                BigDecimal mainbal = new BigDecimal(AppPreferences.getInstance().getBalance(context));
                BigDecimal amount = new BigDecimal(amnt);
                String acType, acNumber, mnumber;
                if (Recharge_Activity.topupType.equals("TopUpMynumber")) {
                    acType = Recharge_Activity.operator;
                    acNumber = Recharge_Activity.recipientName;
                    mnumber = Recharge_Activity.phoneNo;
                } else {
                    acType = Recharge_Activity.operator;
                    acNumber = Recharge_Activity.recipientName;
                    mnumber = Recharge_Activity.phoneNo;

                }

                listener.onOfferSelected(amnt);
            }
        });

        return convertView;
    }

    /**
     * Parses the amount and groups digits in threes. The pattern has
     * no fraction digits, so any fraction is rounded away. Locale.US keeps the comma as separator
     * on every device, which the click handler's replace depends on. A null or non-numeric amount
     * throws.
     */
    String formatAmount(String amount) {
        Double damount = Double.parseDouble(amount);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        return formatter.format(damount);
    }

    public class OfferViewHolder {
        // TextViews
        TextView amountText;
        // LinearLayout
        LinearLayout rowLayout;
    }

    // INTERFACE TO GET CLICKED OFFER
    public interface OfferSelectedListener {
        void onOfferSelected(String amount);
    }
}
