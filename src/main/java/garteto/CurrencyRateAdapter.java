/*
 * Feeds a ListView with one row per top-up amount in amounts. Each row shows the amount through
 * AppUtils2.formatNumberWithCommas, the fixed currencyLabel, and the amount multiplied by rate via
 * formatAmount. A tap passes the amount as text to the OnCurrencyClickListener. Rows are recycled
 * with a RowViewHolder kept in the view's tag, and setRate changes the multiplier for rows bound
 * afterwards.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivia.digitalkyats.OverSeasRecharge.Fragment.OverseasTopUpFragment;
import com.melvivia.digitalkyats.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

//Adapter to populate ListView
public class CurrencyRateAdapter extends BaseAdapter implements ApiUrls {

    public interface OnCurrencyClickListener {
        void onCurrencyClick(String currencyRate);
    }

    List<Long> amounts;
    String currencyType;
    private final String currencyLabel;
    Context context;
    /**
     * Multiplier for formatAmount, kept as text; it starts at "1.0", so the converted column
     * equals the amount until setRate gets a non-null value, and a null passed to setRate keeps
     * the old one.
     */
    private String rate="1.0";
    /**
     * The constructor takes an OverseasTopUpFragment here, so that fragment type must implement
     * OnCurrencyClickListener for the assignment to compile.
     */
    OnCurrencyClickListener listener;

    public CurrencyRateAdapter(Context context,
                               List<Long> amounts,
                               String currencyType,
                               String currencyString,
                               OverseasTopUpFragment listener) {
        this.context = context;
        this.amounts = amounts;
        this.currencyType = currencyType;
        this.currencyLabel = currencyString;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (amounts.size());
    }


    @Override
    public Object getItem(int index) {
        return (amounts.get(index));
    }


    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        RowViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.overseas_list_row, null);
            holder = new RowViewHolder();
            holder.currencyView = convertView.findViewById(R.id.overseas_currency);
            holder.currencyTypeView = convertView.findViewById(R.id.currency_type);
            holder.rateView = convertView.findViewById(R.id.tv_exchagerate);
            holder.rowLayout = convertView.findViewById(R.id.overseastopup_tab_row);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }
        final long amount = (long) getItem(index);
        holder.currencyView.setText(AppUtils2.formatNumberWithCommas(Long.toString(amount)));
        holder.currencyTypeView.setText(currencyLabel);
        holder.rateView.setText(AppUtils2.formatAmountPlain(formatAmount(Long.toString(amount)), context));
        // The click listener is replaced on every bind, so a recycled row reports the amount it
        // shows now, not the one it held before.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amt=Long.toString(amount);
                listener.onCurrencyClick(amt);
            }
        });
        return (convertView);
    }

    public class RowViewHolder {
        TextView currencyView;
        TextView currencyTypeView;
        TextView rateView;
        RelativeLayout rowLayout;
    }
    /**
     * Multiplies the amount by rate and formats with Locale.US, so the decimal separator is a dot;
     * "#0.00" gives two decimals and no grouping. For example, amount "5000" at rate "0.25" gives
     * "1250.00". Both strings must parse as doubles, or NumberFormatException is thrown.
     */
    String formatAmount(String amt) {
        DecimalFormat df = (DecimalFormat) DecimalFormat
                .getInstance(Locale.US);
        df.applyPattern("#0.00");
        Double amount = Double.parseDouble(amt) * Double.parseDouble(rate);
        return df.format(amount);
    }

    public void setRate(String rate) {
        if(rate != null) this.rate=rate;
    }
}
