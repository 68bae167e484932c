/*
 * Feeds an AdapterView with data plans, one row per TopupDatapackModel, showing the name, offer
 * text, formatted price and a dial code. The price sits on a rounded background coloured by
 * operator name. A tap reads the price and dial code back from the row's text views and passes the
 * price, plus a combined "code-price" string, to PlanSelectedListener. Rows are recycled through a
 * holder stored in each view's tag.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TopupDatapackModel;
import com.melvivia.digitalkyats.ui.request_money.Recharge.Recharge_Activity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RequestMoneyDataPlanAdapter extends BaseAdapter implements ApiUrls {

    Context context;
    ArrayList<TopupDatapackModel> items;
    String operator;
    /**
     * Shared across calls and overwritten by every getView, so it holds whichever row was bound
     * last; the click handler reads the row's text views instead.
     */
    TopupDatapackModel model;

    PlanSelectedListener listener;

    // CONSTRUCTOR FUNCTION
    public RequestMoneyDataPlanAdapter(Context context, ArrayList<TopupDatapackModel> items,
                            String operator, PlanSelectedListener listener) {

        this.context = context;
        this.items = items;
        this.operator = operator;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataPlanViewHolder viewHolder = null;
        // With no row to reuse, one is inflated and its six views are cached in a holder;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_topup_dataplantab_row, null);
            viewHolder = new DataPlanViewHolder();

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.dataplan_name_textId);
            viewHolder.offerText = (TextView) convertView.findViewById(R.id.dataplan_offer_textId);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.dataplan_amt_textId);
            viewHolder.ussdText = (TextView) convertView.findViewById(R.id.dataplan_offer_ussdId);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.dataplan_tab_row);
            viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.dataplanprice_layoutId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DataPlanViewHolder) convertView.getTag();
        }

        // Any exception during binding, for example an amount formatAmount cannot parse, is
        // printed. The row then keeps the values set before the failure, plus whatever an earlier
        // item left on a recycled view.
        try {
            // SET DATA
            model = (TopupDatapackModel) getItem(position);

            viewHolder.nameText.setText(model.getDataplan_name());
            viewHolder.offerText.setText(model.getDataplan_offer());

            // For example, 3000 shows as "3,000", and 999.5 shows as "1,000" because the fraction
            // is rounded away.
            String oamount = formatAmount(model.getDataplanAmount().toString());
            viewHolder.amountText.setText(oamount);
            viewHolder.ussdText.setText(model.getDataplan_ussdDial());

            viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

            // Operator names match exactly and case-sensitively, and the last two branches share
            // one colour resource. Any other name leaves the price background as an earlier bind
            // or the layout set it.
            if (operator.equals("Telenor")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(context.getResources().getColor(R.color.telenor_heading));
                //set the radius
                gradientDrawable.setCornerRadius(20f);
                // The fill and the 1-pixel stroke share one colour, with a corner radius of 20.
                gradientDrawable.setStroke(1, context.getResources().getColor(R.color.telenor_heading));

                viewHolder.priceLayout.setBackgroundDrawable(gradientDrawable);
            } else if (operator.equals("Ooredoo")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(context.getResources().getColor(R.color.oredoo_heading));
                //set the radius
                gradientDrawable.setCornerRadius(20f);
                gradientDrawable.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));

                viewHolder.priceLayout.setBackgroundDrawable(gradientDrawable);
            } else if (operator.equals("Mpt")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(context.getResources().getColor(R.color.mpt_heading));
                //set the radius
                gradientDrawable.setCornerRadius(20f);
                gradientDrawable.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
                viewHolder.priceLayout.setBackgroundDrawable(gradientDrawable);
            } else if (operator.equals("MecTel")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(context.getResources().getColor(R.color.mpt_heading));
                //set the radius
                gradientDrawable.setCornerRadius(20f);
                gradientDrawable.setStroke(1, context.getResources().getColor(R.color.mpt_heading));

                viewHolder.priceLayout.setBackgroundDrawable(gradientDrawable);
            }

            // Final copy for the anonymous listener, since viewHolder is assigned in two branches.
            final DataPlanViewHolder finalViewHolder = viewHolder;
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount is taken from the displayed text with the commas removed, so
                    // "3,000" becomes "3000".
                    String amnt = finalViewHolder.amountText.getText().toString().replace(",", "");
                    // This is parsed at click time outside getView's try. An unparsable balance or
                    // amount, or a null topupType, throws before the listener runs.
                    BigDecimal mainbal = new BigDecimal(AppPreferences.getInstance().getBalance(context));
                    BigDecimal amount = new BigDecimal(amnt);
                    String acType, acNumber, mnumber, ussdCode;
                    if (Recharge_Activity.topupType.equals("TopUpMynumber")) {
                        acType = Recharge_Activity.operator;
                        acNumber = Recharge_Activity.recipientName;
                        mnumber = Recharge_Activity.phoneNo;
                        // The dial code is read from this row's text view, which getView filled
                        // from getDataplan_ussdDial.
                        ussdCode = finalViewHolder.ussdText.getText().toString();
                    } else {
                        acType = Recharge_Activity.operator;
                        acNumber = Recharge_Activity.recipientName;
                        mnumber = Recharge_Activity.phoneNo;
                        ussdCode = finalViewHolder.ussdText.getText().toString();
                    }
                    // Joins the code and the amount with a hyphen: code "abc" and amount "3000"
                    // give "abc-3000".
                    String finalussd = ussdCode + "-" + amnt;

                    // The listener gets both the plain amount and the joined string.
                    listener.onPlanSelected(amnt, finalussd);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Parses the amount and groups digits in threes under Locale.US,
     * so the comma stays the separator that the click handler removes. Any fraction is rounded
     * away, and null or non-numeric input throws.
     */
    String formatAmount(String amount) {
        Double damount = Double.parseDouble(amount);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        return formatter.format(damount);
    }

    /**
     * Holds the row's child views, found once per inflated row, so recycled rows skip the lookups.
     */
    public class DataPlanViewHolder {
        // TextViews
        TextView nameText;
        TextView offerText;
        TextView amountText;
        TextView ussdText;
        // LinearLayout
        LinearLayout rowLayout;
        LinearLayout priceLayout;
    }

    // INTERFACE TO GET CLICKED PLANS
    public interface PlanSelectedListener {
        void onPlanSelected(String amount, String ussdCode);
    }
}
