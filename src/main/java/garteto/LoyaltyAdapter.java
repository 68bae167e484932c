/*
 * Shows a loyalty list in a RecyclerView as one header row followed by one row per entry, each
 * with merchant name, formatted points and merchant id in plus-number format. Position 0 is always
 * the header and position n maps to list index n - 1. For that reason the adapter reports one more
 * item than the list holds, and it still shows the header when the list is empty. The header text
 * depends on a flag fixed at construction, and setItems swaps in a whole new list and redraws.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

public class LoyaltyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<LoyaltyListModel> loyaltyList = new ArrayList<>();
    private Context context;

    /**
     * When true, the header shows the bonus points string; when false, it shows the discount money
     * string.
     */
    private boolean showBonusPoints;

    public LoyaltyAdapter(ArrayList<LoyaltyListModel> loyaltyData, boolean isBonusPoints, Context mContext) {

        this.loyaltyList = loyaltyData;
        this.showBonusPoints = isBonusPoints;
        this.context = mContext;
    }

    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    final private static int HEADER_TYPE = 0;
    final private static int VIEW_TYPE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_row_layout, parent, false);
                return new BonusRowHolder(view);
            case HEADER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_header, parent, false);
                return new MerchantHeaderHolder(view);

        }
        // Reached only for a type other than the two above, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Entry rows start at position 1, so each lookup subtracts 1; for example, position 3
        // reads list index 2.
        if (holder instanceof BonusRowHolder) {

            ((BonusRowHolder) holder).merchantNameText.setText(loyaltyList.get(position - 1).getMerchantName());
            ((BonusRowHolder) holder).pointsText.setText(AppUtils2.formatAmountPlain(loyaltyList.get(position - 1).getPoints(), context));
            ((BonusRowHolder) holder).numberText.setText(PhoneNumberFormatter.getInstance().toPlusFormat(loyaltyList.get(position - 1).getMerchantId()));

        } else if (holder instanceof MerchantHeaderHolder) {
            // building the header row
            if (showBonusPoints) {
                ((MerchantHeaderHolder) holder).textView2.setText(context.getString(R.string.bonus_points));
            } else {
                ((MerchantHeaderHolder) holder).textView2.setText(context.getString(R.string.discount_money));
            }
        }




    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return HEADER_TYPE;
        } else
            return VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so a list of 4 gives 5 items and an empty list gives 1.
        return loyaltyList.size() + 1;
    }

    /**
     * Replaces the list reference and tells the RecyclerView that any row may have changed, so
     * every visible row is bound again.
     */
    public void setItems(ArrayList<LoyaltyListModel> loyaltyListModels) {
        this.loyaltyList = loyaltyListModels;
        notifyDataSetChanged();
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    class BonusRowHolder extends RecyclerView.ViewHolder {
        CustomTextView merchantNameText;
        CustomTextView pointsText;
        CustomTextView numberText;

        BonusRowHolder(View itemView) {
            super(itemView);
            merchantNameText = itemView.findViewById(R.id.bonus_row_merchant_name);
            pointsText = itemView.findViewById(R.id.bonus_row_merchant_point);
            numberText = itemView.findViewById(R.id.bonus_row_merchant_number);
        }
    }

    class MerchantHeaderHolder extends RecyclerView.ViewHolder {

        /**
         * Only textView2 is set during binding; textView1 keeps whatever text the layout gives it.
         */
        CustomTextView textView1;
        CustomTextView textView2;

        MerchantHeaderHolder(View itemView) {
            super(itemView);

            textView1 = (CustomTextView) itemView.findViewById(R.id.textView1);
            textView2 = (CustomTextView) itemView.findViewById(R.id.textView2);
        }
    }

}
