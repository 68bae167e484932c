/*
 * Shows LabelValueItem title/value pairs as confirm_payment_item rows, with onBindViewHolder
 * choosing each value's format from its text and its position. The highlighted flag is fixed at
 * construction, so every row gets the same background, and each holder sets its typeface once when
 * created.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

public class ConfirmPaymentSummaryAdapter extends RecyclerView.Adapter<ConfirmPaymentSummaryAdapter.ConfirmPaymentSummaryViewHolder> {

    List<LabelValueItem> items;
    Context context;
    boolean highlighted;

    public ConfirmPaymentSummaryAdapter(Context context, List<LabelValueItem> items, boolean highlighted) {
        this.items = items;
        this.context = context;
        this.highlighted = highlighted;
    }

    @Override
    public ConfirmPaymentSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_payment_item, parent, false);
        return new ConfirmPaymentSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConfirmPaymentSummaryViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Checked before anything else, so a value starting with "0095" or "09" is shown as a
        // phone number even on the amount row: element 0 of the split in parentheses, a space,
        // then element 3.
        if (items.get(position).getValue().startsWith("0095") || items.get(position).getValue().startsWith("09")) {
            String[] number = PhoneNumberFormatter.getInstance().splitPhoneNumber(items.get(position).getValue());
            holder.dataView.setText("(" + number[0] + ") " + number[3]);
        } else {
            // A value holding both parentheses has each "-" replaced by "/", e.g. "(12-05)"
            // becomes "(12/05)", and never reaches the amount handling.
            if (items.get(position).getValue().contains("(") && items.get(position).getValue().contains(")")) {
                holder.dataView.setText(items.get(position).getValue().replace("-", "/"));
            } else if (position == items.size() - 2) {
                // Only digit strings longer than two characters are formatted: "2500" goes through
                // formatAmountPlain and then gets " MMK".
                if (items.get(position).getValue().matches("^[0-9]*$") && items.get(position).getValue().length() > 2) {
                    String amount = AppUtils2.formatAmountPlain(items.get(position).getValue(), context) + " MMK";
                    holder.dataView.setText(amount);
                } else {
                    // Keeps " MMK" from being added twice, so "2,500 MMK" stays as it is while
                    // "75" becomes "75 MMK".
                    if (items.get(position).getValue().contains("MMK"))
                        holder.dataView.setText(items.get(position).getValue());
                    else
                        holder.dataView.setText(items.get(position).getValue() + " MMK");
                }
            } else {
                holder.dataView.setText(items.get(position).getValue());
            }
        }
        // Set only when highlighted is true and never reset.
        if (highlighted) {
            holder.childLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_3));
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static, so the constructor can use the adapter's context for the typeface.
     */
    public class ConfirmPaymentSummaryViewHolder extends RecyclerView.ViewHolder {

        CustomTextView titleView, dataView;
        LinearLayout childLayout;

        public ConfirmPaymentSummaryViewHolder(View itemView) {
            super(itemView);
            childLayout = itemView.findViewById(R.id.item_child_layout);
            titleView = (CustomTextView) itemView.findViewById(R.id.tax_title);
            dataView = (CustomTextView) itemView.findViewById(R.id.tax_data);
            titleView.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
            dataView.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
        }
    }

}
