/*
 * Lists data-plan packages as rows showing name, offer, price and dial code, with the price box
 * coloured by operator. getView inflates or reuses a row, keeps its views in a holder tagged on
 * the row, binds the package at that position and attaches a click handler. A tap reads the price
 * back from the row's amount text and compares it with the balance held in AppPreferences. It then
 * either calls the DataPlanSelectListener or opens the insufficient-balance dialog, which needs
 * the context to be a FragmentActivity.
 */
package garteto;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.melvivia.digitalkyats.TopUp.NewTopup_Tab_DataPlan;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import com.melvivia.digitalkyats.model.TopupDatapackModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BalanceCheckDataPlanAdapter extends BaseAdapter implements ApiUrls
{
    Context context;
    ArrayList<TopupDatapackModel> packages;
    DataPlanSelectListener listener;
    /**
     * Overwritten by every getView call, so it holds whichever package was bound last, not the
     * tapped one; the click handling reads the row's text instead.
     */
    TopupDatapackModel selectedPackage;
    String operator;
    NewTopup_Tab_DataPlan fragment;

    public BalanceCheckDataPlanAdapter(Context context, ArrayList<TopupDatapackModel> packages,String operator,NewTopup_Tab_DataPlan datapl, DataPlanSelectListener listener)
    {
        this.context = context;
        this.packages = packages;
        this.operator=operator;
        this.fragment=datapl;
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        return packages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DataPlanViewHolder viewHolder;

        // Only a new row pays for inflation and findViewById; reused rows take the holder from
        // their tag.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_topup_dataplantab_row, null);

            viewHolder = new DataPlanViewHolder();

            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.dataplan_name_textId);

            viewHolder.offerText = (TextView) convertView
                    .findViewById(R.id.dataplan_offer_textId);

            viewHolder.amountText = (TextView) convertView
                    .findViewById(R.id.dataplan_amt_textId);

           viewHolder.ussdText = (TextView) convertView
                   .findViewById(R.id.dataplan_offer_ussdId);

            viewHolder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.dataplan_tab_row);
            viewHolder.priceLayout=(LinearLayout) convertView.findViewById(R.id.dataplanprice_layoutId);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (DataPlanViewHolder) convertView.getTag();

        // Any exception while binding is printed and the row is returned as far as it got bound;
        // this try does not cover onClick, which runs later.
        try
        {
            selectedPackage = (TopupDatapackModel) getItem(position);

            viewHolder.nameText.setText(selectedPackage.getDataplan_name());
            viewHolder.offerText.setText(selectedPackage.getDataplan_offer());
            // The shown price has no fraction digits and uses DecimalFormat's default HALF_EVEN
            // rounding, so 1500.5 shows as "1,500". That rounded text is what a later tap compares
            // with the balance and passes on.
            viewHolder.amountText.setText(formatAmount(selectedPackage.getDataplanAmount().toString()));
            viewHolder.ussdText.setText(selectedPackage.getDataplan_ussdDial());

            viewHolder.amountText.setTypeface(Typeface.DEFAULT_BOLD);

            // Telenor, Ooredoo and Mpt each get their own heading colour, and MecTel reuses the
            // Mpt one. Names match case-sensitively, and any other operator sets no colour or
            // background, so a recycled row keeps the styling it last had.
            if (operator.equals("Telenor")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.telenor_heading));
                gd.setCornerRadius(20);
                gd.setStroke(1, context.getResources().getColor(R.color.telenor_heading));
                viewHolder.priceLayout.setBackgroundDrawable(gd);
            } else if (operator.equals("Ooredoo")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.oredoo_heading));
                gd.setCornerRadius(20);
                gd.setStroke(1, context.getResources().getColor(R.color.oredoo_heading));
                viewHolder.priceLayout.setBackgroundDrawable(gd);
            } else if (operator.equals("Mpt")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.mpt_heading));
                gd.setCornerRadius(20);
                gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
                viewHolder.priceLayout.setBackgroundDrawable(gd);
            } else if (operator.equals("MecTel")) {
                viewHolder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.mpt_heading));
                gd.setCornerRadius(20);
                gd.setStroke(1, context.getResources().getColor(R.color.mpt_heading));
                viewHolder.priceLayout.setBackgroundDrawable(gd);
            }

            // Replaced on every bind, so the handler reads the holder's text as it stands when
            // tapped.
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                        // Commas are stripped so BigDecimal can parse the shown price, e.g.
                        // "2,500" becomes "2500".
                        String removeSlash = viewHolder.amountText.getText().toString().replace(",", "");
                        // The stored balance string must parse as a number, otherwise this
                        // constructor throws inside onClick.
                        BigDecimal number1 = new BigDecimal(AppPreferences.getInstance().getBalance(context));
                        BigDecimal number2 = new BigDecimal(removeSlash);
                        String plan = null;
                        if(Topup_Plan_Activity.topupType.equals("TopUpMynumber"))
                            plan = Topup_Plan_Activity.operatorName + Topup_Plan_Activity.phoneNumber +
                                    Topup_Plan_Activity.contactName + viewHolder.ussdText.getText().toString();
                        else
                            plan = Topup_Plan_Activity.operatorName + Topup_Plan_Activity.phoneNumber +
                                    Topup_Plan_Activity.contactName + viewHolder.ussdText.getText().toString();

                        // A balance at least equal to the price proceeds, and compareTo ignores
                        // scale, so "2500.00" against "2500" gives 0. The listener then gets the
                        // comma-free price and the dial text joined by a hyphen, e.g. dial text D
                        // and price 2500 give "D-2500".
                        if (number1.compareTo(number2) == 1 || number1.compareTo(number2) == 0) {
                            String ussdCode = viewHolder.ussdText.getText().toString() + "-" + removeSlash;
                            listener.onPlanSelected(removeSlash, ussdCode);
                        }else {
                            showInsufficientBalanceDialog();
                        }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
            return convertView;
    }
    /**
     * Passes the shared CommonDialogs fragment a request carrying the no-balance message and
     * title, its drawable, the add-money and agent button labels, and Position 12. The cast throws
     * ClassCastException unless the context is a FragmentActivity.
     */
    private void showInsufficientBalanceDialog() {
        DialogFragment dialogFragment1 = new CommonDialogs();
        DialogRequest dialogData1 = new DialogRequest(context.getString(R.string.no_balance_msg),
                context.getString(R.string.no_balance), true, com.melvivia.digitalkyats.R.drawable.insufficient_balance,
                true, true, true, true, false, context.getString(R.string.add_money), context.getString(R.string.oks_agent));
        Bundle args1 = new Bundle();
        args1.putInt(AppConstants.Position, 12);
        args1.putSerializable(AppConstants.Requested, dialogData1);
        dialogFragment1.setArguments(args1);
        dialogFragment1.setCancelable(true);
        dialogFragment1.show(((FragmentActivity) context).getSupportFragmentManager(), "ContinueDialog");
    }
    public class DataPlanViewHolder
    {
        TextView nameText;
        TextView offerText, amountText;
        TextView ussdText;
        LinearLayout rowLayout,priceLayout;
    }

    public interface DataPlanSelectListener
    {
        /**
         * amount is the price without commas; ussdCode is the dial text, a hyphen and that same
         * amount.
         */
        void onPlanSelected(String amount, String ussdCode);
    }

    /**
     * Same conversion as the other adapters: "2500.0" parses to 2500.0 and prints as "2,500".
     * Fractions are not kept and non-numeric input throws.
     */
    String formatAmount(String amount)
    {
        Double d = Double.parseDouble(amount);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###,###,###");

        return format.format(d);
    }
}
