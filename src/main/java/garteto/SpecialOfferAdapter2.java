/*
 * Shows special top-up offers as rows of amount and promotional message, binding content only for
 * offers whose status is "true". getView inflates or reuses a row, keeps its views in a holder
 * tagged on the row, then styles the amount box by operator and sets a click handler. A tap strips
 * commas from the shown amount and checks it against the balance in AppPreferences. It then either
 * passes the amount to the SpecialOfferSelectListener or opens an insufficient-balance dialog,
 * which needs the context to be a FragmentActivity.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.TopUp.Topup_Specialoffer_Tab;
import com.melvivia.digitalkyats.model.TopupSpecialModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SpecialOfferAdapter2 extends BaseAdapter implements ApiUrls
{
    Context context;
    ArrayList<TopupSpecialModel> offers;
    SpecialOfferSelectListener listener;
    String operator;
    Topup_Specialoffer_Tab fragment;
    private static String TAG = "Topup_Specialoff_Tab";

    public SpecialOfferAdapter2(Context context, ArrayList<TopupSpecialModel> offers, String operator,
                                Topup_Specialoffer_Tab fragment, SpecialOfferSelectListener listener)
    {
        this.context = context;
        this.offers = offers;
        this.operator=operator;
        this.fragment=fragment;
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
        // Ids are positions, so they are only stable while the offer list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SpecialOfferViewHolder viewHolder;

        // Child views are looked up only when a row is first inflated; recycled rows get them back
        // from the tag.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_sploffer_row, null);

            viewHolder = new SpecialOfferViewHolder();

            viewHolder.amountText = (TextView) convertView
                    .findViewById(R.id.topup_sploffer_amtId);

            viewHolder.messageText = (TextView) convertView
                    .findViewById(R.id.topup_sploffer_msgId);

            viewHolder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.topup_sploffer_rowId);
            viewHolder.amountLayout = (LinearLayout) convertView.findViewById(R.id.topupspl_offer_amtlay);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (SpecialOfferViewHolder) convertView.getTag();
        }

        // Exceptions while binding, including a null status, are printed and the row is returned
        // as bound so far; the later onClick is not covered by this try.
        try {
            final TopupSpecialModel specialOfferModel = (TopupSpecialModel) getItem(position);

            // Only a status string exactly equal to "true" binds text, colours and a click
            // listener. Other values are logged, and the row's text and click listener cleared. A null
            // status throws and is caught below.
            if (specialOfferModel.getSpl_status().equals("true")) {
                // The amount shows with thousands commas and no fraction digits under HALF_EVEN
                // rounding, e.g. 4999.5 shows as "5,000", and a tap reads this rounded text.
                viewHolder.amountText.setText(formatAmount(specialOfferModel.getSpecialOfferAmount().toString()));
                viewHolder.messageText.setText(specialOfferModel.getSpl_promsg());
                // A final copy the click handler captures, so it reads the holder this row was
                // bound with.
                final SpecialOfferViewHolder viewHolder1 = viewHolder;

                viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

                // Operator names match case-sensitively, and MecTel reuses the Mpt colour. Any
                // other name leaves the amount's colour and background as they were, which on a
                // recycled row means the previous offer's styling.
                if (operator.equals("Telenor")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.telenor_heading));
                    gd.setCornerRadius(20);
                    gd.setStroke(1, context.getResources().getColor(R.color.telenor_heading));
                    viewHolder.amountLayout.setBackgroundDrawable(gd);
                } else if (operator.equals("Ooredoo")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.oredoo_heading));
                    gd.setCornerRadius(20);
                    gd.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));
                    viewHolder.amountLayout.setBackgroundDrawable(gd);
                } else if (operator.equals("Mpt")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.mpt_heading));
                    gd.setCornerRadius(20);
                    gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
                    viewHolder.amountLayout.setBackgroundDrawable(gd);
                } else if (operator.equals("MecTel")) {
                    viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.mpt_heading));
                    gd.setCornerRadius(20);
                    gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
                    viewHolder.amountLayout.setBackgroundDrawable(gd);
                }

                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commas are removed so the text parses, e.g. "3,000" becomes "3000".
                        String removeSlash = viewHolder1.amountText.getText().toString().replace(",", "");
                        // The balance string from AppPreferences must parse as a number, or this
                        // throws from onClick.
                        BigDecimal number1 = new BigDecimal(AppPreferences.getInstance().getBalance(context));
                        BigDecimal number2 = new BigDecimal(removeSlash);
                        String plan = null;
                        if (Topup_Plan_Activity.topupType.equals("TopUpMynumber"))
                            plan = Topup_Plan_Activity.operatorName + Topup_Plan_Activity.phoneNumber + Topup_Plan_Activity.contactName;
                        else
                            plan = Topup_Plan_Activity.operatorName + Topup_Plan_Activity.phoneNumber + Topup_Plan_Activity.contactName;

                        // compareTo ignores scale, so a balance of "3000.00" against an amount of
                        // "3000" compares as 0 and goes through; only a smaller balance shows the
                        // dialog.
                        if (number1.compareTo(number2) == 1 || number1.compareTo(number2) == 0) {
                            // The listener gets just the comma-free amount, e.g. "3000".
                            listener.onOfferSelected(removeSlash);
                        } else {
                            showInsufficientBalanceDialog();
                        }
                    }
                });

            }else {
                Log.e("InActive-- ", "False " + specialOfferModel.getSpl_status());
                viewHolder.amountText.setText("");
                viewHolder.messageText.setText("");
                // The row may be recycled from an active one, and clearing here stops a tap from
                // firing that earlier offer's handler; colours and background are not reset.
                viewHolder.rowLayout.setOnClickListener(null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
            return convertView;
    }
    /**
     * Builds the no-balance request with message, title, drawable, flags and the add-money and
     * agent button labels. It passes the request with Position 12 to a CommonDialogs fragment
     * shown under the tag "ContinueDialog". A context that is not a FragmentActivity throws
     * ClassCastException at the cast.
     */
    private void showInsufficientBalanceDialog() {
        DialogFragment dialogFragment1 = new CommonDialogs();
        DialogRequest dialogData1 = new DialogRequest(context.getResources().getString(R.string.no_balance_msg),
                context.getResources().getString(R.string.no_balance), true, com.melvivia.digitalkyats.R.drawable.insufficient_balance,
                true, true, true, true, false, context.getResources().getString(R.string.add_money), context.getResources().getString(R.string.oks_agent));
        Bundle args1 = new Bundle();
        args1.putInt(AppConstants.Position, 12);
        args1.putSerializable(AppConstants.Requested, dialogData1);
        dialogFragment1.setArguments(args1);
        dialogFragment1.setCancelable(true);
        dialogFragment1.show(((FragmentActivity) context).getSupportFragmentManager(), "ContinueDialog");
    }
    public class SpecialOfferViewHolder
    {
        TextView amountText, messageText;
        LinearLayout rowLayout;
        LinearLayout amountLayout;
    }

    public interface SpecialOfferSelectListener
    {
        /**
         * Receives the comma-free amount text shown on the tapped row.
         */
        void onOfferSelected(String completedUrl);
    }

    /**
     * Groups thousands in US style with no fraction digits, e.g. "3000.00" gives "3,000".
     * Non-numeric input throws.
     */
    String formatAmount(String amount)
    {
        Double d = Double.parseDouble(amount);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###,###,###");

        return format.format(d);
    }
}
