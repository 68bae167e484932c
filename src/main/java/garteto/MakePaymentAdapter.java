/*
 * Shows LabelValueItem title/value pairs as make_payment_item rows, formatting each value in
 * onBindViewHolder by its text and position. It has no background highlight and no handling of
 * parentheses.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

public class MakePaymentAdapter extends RecyclerView.Adapter<MakePaymentAdapter.MakePaymentViewHolder> {

    private List<LabelValueItem> items;
    Context context;

    public MakePaymentAdapter(Context context, List<LabelValueItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MakePaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.make_payment_item, parent, false);
        return new MakePaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MakePaymentViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Checked first, so a value starting with "0095" or "09" is shown as a phone number on any
        // row, including the amount row: element 0 of the split in parentheses, a space, then
        // element 3.
        if (items.get(position).getValue().startsWith("0095") || items.get(position).getValue().startsWith("09")) {
            String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(items.get(position).getValue());
            holder.dataView.setText("(" + number[0] + ") " + number[3]);
        } else {
            // The second-to-last row is the amount row; with 3 items that is index 1, and every
            // other row shows its value unchanged.
            if (position == items.size() - 2) {
                // Only digit strings longer than two characters go through formatAmountPlain, so
                // "1200" is formatted before " MMK" is added; a value such as "12" or "1,200" is
                // shown as is, with " MMK" appended.
                if (items.get(position).getValue().matches("^[0-9]*$") && items.get(position).getValue().length() > 2) {
                    String amount = AppUtils2.formatAmountPlain(items.get(position).getValue(), context) + " MMK";
                    holder.dataView.setText(amount);
                } else {
                    holder.dataView.setText(items.get(position).getValue() + " MMK");
                }
            } else {
                holder.dataView.setText(items.get(position).getValue());
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static, so the constructor can reach the adapter's context to set the typeface of both
     * text views.
     */
    public class MakePaymentViewHolder extends RecyclerView.ViewHolder {

        CustomTextView titleView, dataView;

        public MakePaymentViewHolder(View itemView) {
            super(itemView);
            titleView = (CustomTextView) itemView.findViewById(R.id.tax_title);
            dataView = (CustomTextView) itemView.findViewById(R.id.tax_data);
            titleView.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
            dataView.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
        }
    }

}
