/*
 * Lists top-up offers, each with its amount formatted with comma grouping and an optional
 * promotion line, and reuses row views through a tagged ViewHolder. Tapping a row sends the amount
 * text, as shown, to the OfferSelectListener passed in the constructor. The operator name and
 * fragment given to the constructor are only stored.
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
import com.melvivia.digitalkyats.TopupMultiple.Fragment.NewTopup_Tab_TopupData_Fragment;
import com.melvivia.digitalkyats.model.TopupOfferModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class TopupOfferAdapter extends BaseAdapter implements ApiUrls {

    Context context;
    ArrayList<TopupOfferModel> offerlist;
    OfferSelectListener offerlistListener;
    String operatName;
    NewTopup_Tab_TopupData_Fragment newRechargeFragment;

    public TopupOfferAdapter(Context context, ArrayList<TopupOfferModel> offerlist, String operatName,
                             NewTopup_Tab_TopupData_Fragment topup_tab_topup_fragment,
                             OfferSelectListener listener) {
        this.context = context;
        this.offerlist = offerlist;
        this.operatName = operatName;
        this.newRechargeFragment = topup_tab_topup_fragment;
        this.offerlistListener = listener;
    }

    @Override
    public int getCount() {
        return offerlist.size();
    }

    @Override
    public Object getItem(int position) {
        return offerlist.get(position);
    }

    /**
     * The position serves as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated without a parent and its views are cached in the tag; a recycled
        // row reuses them.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_topup_tab_row, null);
            viewHolder = new ViewHolder();
            viewHolder.amountTextView = (TextView) convertView.findViewById(R.id.topup_tab_textId);
            viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.topup_tab_row);
            viewHolder.tvPromotionText = (TextView) convertView.findViewById(R.id.topup_promotion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TopupOfferModel model = (TopupOfferModel) getItem(position);
        // The view holds the formatted text, never the model's raw amount string.
        viewHolder.amountTextView.setText(formatAmount(model.getTopupamt()));
        // Promotion text is shown when present. Otherwise the view's text is cleared.
        if (model.getPromotionText() != null && !model.getPromotionText().isEmpty())
            viewHolder.tvPromotionText.setText(model.getPromotionText());
        else
            viewHolder.tvPromotionText.setText("");
        // The anonymous listener needs an effectively final reference, hence this copy of the
        // holder.
        final ViewHolder finalViewHolder = viewHolder;

        // A fresh listener is set on every bind and replaces the one a recycled row had, so a tap
        // reports the current row's amount.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent is the grouped text as displayed, such as "25,000", not the raw
                // model amount.
                String str_amountSelected = finalViewHolder.amountTextView.getText().toString();
                offerlistListener.onOfferSelected(str_amountSelected);

            }
        });


        return convertView;
    }

    /**
     * Parses the amount as a double. Input that is not numeric throws
     * NumberFormatException. Locale.US gives comma grouping on any device, and the pattern has no
     * fraction digits. For example, "25000.00" is shown as "25,000".
     */
    String formatAmount(String amountstr) {
        // A null amount throws NullPointerException from parseDouble.
        Double amount = Double.parseDouble(amountstr);

        NumberFormat nf2 = NumberFormat.getInstance(Locale.US);
        DecimalFormat decf2 = (DecimalFormat) nf2;
        // The pattern has no decimal part, so fractions are rounded half-even: "2500.5" gives
        // "2,500" and "2501.5" gives "2,502".
        decf2.applyPattern("#,###,###,###");
        return decf2.format(amount);

    }

    public class ViewHolder {
        TextView amountTextView;
        LinearLayout rowLayout;
        TextView tvPromotionText;
    }

    /**
     * Receives the formatted amount of the tapped row.
     */
    public interface OfferSelectListener {
        void onOfferSelected(String selectedAmount);
    }

}
