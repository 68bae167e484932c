/*
 * Feeds an AdapterView with special top-up offers, one row per TopupSpecialModel. Active offers,
 * whose status string is "true", show a formatted amount and a promotional message on a rounded
 * background coloured by operator name; inactive ones are blanked. Tapping an active row reads the
 * amount back from the displayed text, strips the grouping commas and passes it to
 * SpecialOfferSelectedListener. Rows are recycled through a view holder kept in each view's tag,
 * so each bind has to reset what an earlier item set.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TopupSpecialModel;
import com.melvivia.digitalkyats.ui.request_money.Recharge.Recharge_Activity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RechargeSpecialOfferAdapter extends BaseAdapter implements ApiUrls {

    private static String TAG = "Topup_Specialoff_Tab";
    Context context;
    ArrayList<TopupSpecialModel> items;
    /**
     * Fixed for the adapter's life, so every row takes the same colour branch in getView.
     */
    String operator;

    SpecialOfferSelectedListener listener;

    // CONSTRUCTOR FUNCTION
    public RechargeSpecialOfferAdapter(Context context, ArrayList<TopupSpecialModel> items,
                                String operator, SpecialOfferSelectedListener listener) {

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
        SpecialOfferViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a holder on the tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_ attributes on the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.list_sploffer_row, null);
            viewHolder = new SpecialOfferViewHolder();

            viewHolder.amountText = (TextView) convertView.findViewById(R.id.topup_sploffer_amtId);
            viewHolder.messageText = (TextView) convertView.findViewById(R.id.topup_sploffer_msgId);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.topup_sploffer_rowId);
            viewHolder.amountLayout = (LinearLayout) convertView.findViewById(R.id.topupspl_offer_amtlay);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpecialOfferViewHolder) convertView.getTag();
        }

        // Any exception while binding, such as a null status or an amount formatAmount cannot
        // parse, is printed, and the row is returned as far as it was filled.
        try {
            // SET DATA
            TopupSpecialModel model = (TopupSpecialModel) getItem(position);

            // This is an exact, case-sensitive match: only the string "true" counts as active, and
            // "True", "1" or any other value takes the inactive branch.
            if (model.getSpl_status().equals("true")) {
                // For example, 1500.6 shows as "1,501" and 25000 as "25,000", because formatAmount
                // rounds away the fraction and groups digits with commas.
                String oamount = formatAmount(model.getSpecialOfferAmount().toString());
                viewHolder.amountText.setText(oamount);
                viewHolder.messageText.setText(model.getSpl_promsg());

                viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

                // Operator names are matched exactly, and the last two branches share one colour
                // resource. A name matching none of the four leaves the amount colour and
                // background as the layout or an earlier bind left them.
                if (operator.equals("Telenor")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.telenor_heading));
                    //set the radius
                    gradientDrawable.setCornerRadius(20f);
                    // The fill and the 1-pixel stroke use the same colour, so the border blends
                    // into the rounded shape of radius 20.
                    gradientDrawable.setStroke(1, context.getResources().getColor(R.color.telenor_heading));

                    viewHolder.amountLayout.setBackgroundDrawable(gradientDrawable);
                } else if (operator.equals("Ooredoo")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.oredoo_heading));
                    //set the radius
                    gradientDrawable.setCornerRadius(20f);
                    gradientDrawable.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));

                    viewHolder.amountLayout.setBackgroundDrawable(gradientDrawable);
                } else if (operator.equals("Mpt")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.mpt_heading));
                    //set the radius
                    gradientDrawable.setCornerRadius(20f);
                    gradientDrawable.setStroke(1, context.getResources().getColor(R.color.mpt_heading));

                    viewHolder.amountLayout.setBackgroundDrawable(gradientDrawable);
                } else if (operator.equals("MecTel")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.mpt_heading));
                    //set the radius
                    gradientDrawable.setCornerRadius(20f);
                    gradientDrawable.setStroke(1, context.getResources().getColor(R.color.mpt_heading));

                    viewHolder.amountLayout.setBackgroundDrawable(gradientDrawable);
                }

                // viewHolder is assigned in two branches, so it is not effectively final; the
                // anonymous listener needs this final copy.
                final SpecialOfferViewHolder finalViewHolder = viewHolder;
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The amount comes from the displayed text, not the model, so it carries
                        // formatAmount's rounding: "1,501" becomes "1501".
                        String amnt = finalViewHolder.amountText.getText().toString().replace(",", "");
                        // This runs at click time before the listener and outside getView's try. A
                        // stored balance or amount that BigDecimal cannot parse, or a null
                        // topupType, throws here, and the listener is not reached.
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
                        // Only the comma-free amount string is passed on.
                        listener.onSpecialOfferSelected(amnt);
                    }
                });

            } else {
                // Inactive offers are logged, and a reused row loses the earlier offer's text and click listener.
                Log.e("InActive-- ", "False " + model.getSpl_status());
                viewHolder.amountText.setText("");
                viewHolder.messageText.setText("");
                viewHolder.rowLayout.setOnClickListener(null);
            }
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
        Double dAmount = Double.parseDouble(amount);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        return formatter.format(dAmount);
    }

    /**
     * Holds the row's child views, found once per inflated row, so recycled rows skip
     * findViewById.
     */
    public class SpecialOfferViewHolder {
        // TextViews
        TextView amountText;
        TextView messageText;
        // LinearLayout
        LinearLayout rowLayout;
        LinearLayout amountLayout;
    }

    // INTERFACE TO GET CLICKED OFFER
    public interface SpecialOfferSelectedListener {
        /**
         * Receives the amount as plain digits, without grouping commas.
         */
        void onSpecialOfferSelected(String amount);
    }
}
