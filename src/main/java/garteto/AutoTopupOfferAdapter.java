/*
 * Feeds a list of top-up offers into list rows, each showing a formatted amount, an optional
 * promotion line and, when the offer's custom JSON enables it for the current top-up type, a
 * blinking offer message. getView inflates or reuses a row, keeps its child views in a holder
 * stored as the row's tag, and hands the holder and offer to bindViewHolder. Tapping a row passes
 * the bound offer to the OfferClickListener given at construction. The gson field is created in
 * getView and read in bindViewHolder, so a direct call to bindViewHolder needs getView to have run
 * first.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.TopupMultiple.Model.TopupCustomJsonData;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TopupOfferModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AutoTopupOfferAdapter extends BaseAdapter implements ApiUrls
{
    Context context;
    ArrayList<TopupOfferModel> offers;
    OfferClickListener listener;
    String operator;
    /**
     * Replaced on each getView call; bindViewHolder parses each offer's custom JSON with it.
     */
    Gson gson;

    public AutoTopupOfferAdapter(Context context, ArrayList<TopupOfferModel> offers, String operator, OfferClickListener listener)
    {
        this.context = context;
        this.offers = offers;
        this.operator=operator;
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return offers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they stay stable only while the backing list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        gson = new Gson();
        TopupOfferViewHolder viewHolder;

        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are cached in a holder to spare later binds the findViewById lookups.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_topup_tab_row, null);

            viewHolder = new TopupOfferViewHolder();

            viewHolder.amountText = (TextView) convertView
                    .findViewById(R.id.topup_tab_textId);

            viewHolder.promotionText = (TextView) convertView
                    .findViewById(R.id.topup_promotion);

            viewHolder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.topup_tab_row);
            viewHolder.offerText=(CustomTextView)convertView.findViewById(R.id.topup_offer);
            // The tag lets the else branch below get the holder back from a recycled row.
            convertView.setTag(viewHolder);

            bindViewHolder(viewHolder, (TopupOfferModel) getItem(position));
        } else
            bindViewHolder((TopupOfferViewHolder) convertView.getTag(), (TopupOfferModel) getItem(position));

        return convertView;
    }
    public class TopupOfferViewHolder
    {
        TextView amountText, promotionText;
        CustomTextView offerText;
        LinearLayout rowLayout;
    }

    public interface OfferClickListener
    {
        void onOfferSelected(TopupOfferModel offerModel);
    }

    public void bindViewHolder(final TopupOfferViewHolder viewHolder,final  TopupOfferModel offerModel){
        viewHolder.amountText.setText(formatAmount(offerModel.getTopupamt()));
        // Cleared first so a recycled row does not keep an earlier offer's promotion when this
        // offer's text is null or empty.
        viewHolder.promotionText.setText("");
        if (offerModel.getPromotionText() != null)
        {
            if (!offerModel.getPromotionText().isEmpty())
            {
                viewHolder.promotionText.setText(offerModel.getPromotionText());
            }
        }
        if(offerModel.getTopupCustomJsonData()!=null)
        {
            if(!offerModel.getTopupCustomJsonData().isEmpty()) {
                // A JsonParseException leaves this null, which falls through to hiding the offer
                // text, as does every other failed check below.
                TopupCustomJsonData topupCustomJsonData = null;
                try {
                    topupCustomJsonData = gson.fromJson(offerModel.getTopupCustomJsonData(), TopupCustomJsonData.class);
                } catch (JsonParseException e) {
                }
                // The offer text shows only when the flag for the current static topupType is
                // true: popup for "TopUpMynumber", other_popup for "TopUpOthernumber". A null flag
                // counts as false, and any other topupType hides the text. For example, popup true
                // with topupType "TopUpOthernumber" and other_popup null hides it.
                if (topupCustomJsonData != null && (Topup_Plan_Activity.topupType.equals("TopUpMynumber") && topupCustomJsonData.getPopup() != null && topupCustomJsonData.getPopup()
                        || Topup_Plan_Activity.topupType.equals("TopUpOthernumber") && topupCustomJsonData.getOther_popup() != null && topupCustomJsonData.getOther_popup()))
                {
                    if(topupCustomJsonData.getOffer_Msg()!=null&&!topupCustomJsonData.getOffer_Msg().equals("")) {
                        viewHolder.offerText.setText(topupCustomJsonData.getOffer_Msg());
                        viewHolder.offerText.setVisibility(View.VISIBLE);
                        try {// blinking offer text
                            final Animation animation1 = new AlphaAnimation(0.0f, 1.0f); // Change alpha from invisible to fully visible
                            animation1.setDuration(500); // duration - half a second
                            animation1.setStartOffset(10); // Start after 10 ms
                            animation1.setRepeatMode(Animation.REVERSE); // Fade back and forth
                            animation1.setRepeatCount(Animation.INFINITE);
                            // Each bind starts a new animation on the view, replacing any
                            // animation started by an earlier bind.
                            viewHolder.offerText.startAnimation(animation1);
                        } catch (Exception e) {

                        }
                    }else
                    { viewHolder.offerText.setVisibility(View.GONE);
                    }
                }else
                { viewHolder.offerText.setVisibility(View.GONE);
                }
            }else
            {viewHolder.offerText.setVisibility(View.GONE);
            }
        }else
        {viewHolder.offerText.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row reports the offer it now shows, not the one it first
        // held.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String removeSlash = viewHolder.amountText.getText().toString().replace(",", "");

                // The listener receives the model object itself, not the formatted amount.
                listener.onOfferSelected(offerModel);
            }
        });
    }
    /**
     * Groups thousands with US commas, e.g. "1500.00" parses to 1500.0 and prints as "1,500". The
     * pattern has no fraction digits. Non-numeric input throws NumberFormatException.
     */
    String formatAmount(String amount)
    {
        Double d = Double.parseDouble(amount);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###,###,###");

        return format.format(d);
    }
}
