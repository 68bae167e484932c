/*
 * Binds a list of bonus-point rule items to RecyclerView rows, one inflated
 * bonus_points_fragment_item layout per entry. onCreateViewHolder inflates a row, and the view
 * holder looks up its eight text views once. onBindViewHolder then fills those views from the item
 * at that position, formatting the dates through DateFormatter and the amounts through AppUtils2.
 * The constructor stores the caller's list reference as it is, so getItemCount always reports that
 * list's current size.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class BonusPointsAdapter extends RecyclerView.Adapter<BonusPointsAdapter.BonusPointsViewHolder> {

    private final List<BonusPointsItemListResponse> items;
    private final BonusPointsItemListCallback listener;
    Context context;

    public BonusPointsAdapter(ArrayList<BonusPointsItemListResponse> items, BonusPointsItemListCallback listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BonusPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bonus_points_fragment_item, parent, false);
        return new BonusPointsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BonusPointsViewHolder holder, int position) {
        // The holder keeps the bound item, so code holding the view holder can reach the data
        // behind the row.
        holder.item = items.get(position);


        // A date is written only when present. With a null start or end date the view is not
        // touched, so it keeps whatever text the row's previous binding set.
        if (items.get(position).getStartdate() != null) {

            // Reformats the stored date through DateFormatter's shared instance, passing LOCALE
            // and OUTPUT_DD_MMM_YYYY as the two format types.
            DateFormatter dateFormatter = DateFormatter.getInstance();
            String sDate=dateFormatter.format(items.get(position).getStartdate(),
                    DateFormatter.DateFormatType.LOCALE,
                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            holder.startDateView.setText(sDate);

        }
        if (items.get(position).getEnddate() != null) {

            DateFormatter dateFormatter = DateFormatter.getInstance();
            String sDate=dateFormatter.format(items.get(position).getEnddate(),
                    DateFormatter.DateFormatType.LOCALE,
                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            holder.endDateView.setText(sDate);
        }
        // Each of the four amounts goes through AppUtils2.formatKyatsAmount with the adapter's
        // context, 0 and false. Expiry and status below are set as plain text without formatting.
        holder.maxRangeView.setText(AppUtils2.formatKyatsAmount(items.get(position).getMaxrange(),context, 0, false));
        holder.minRangeView.setText(AppUtils2.formatKyatsAmount(items.get(position).getMinrange(),context, 0, false));
        holder.pointsView.setText(AppUtils2.formatKyatsAmount(items.get(position).getPoint(),context, 0, false));
        holder.peramountView.setText(AppUtils2.formatKyatsAmount(items.get(position).getPeramount(),context, 0, false));
        holder.expiryView.setText(items.get(position).getExpiry());
        holder.statusView.setText(items.get(position).getStatus());


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BonusPointsViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final CustomTextView maxRangeView;
        public BonusPointsItemListResponse item;
        public final CustomTextView startDateView;
        public final CustomTextView endDateView;
        public final CustomTextView minRangeView;
        public final CustomTextView pointsView;
        public final CustomTextView peramountView;
        public final CustomTextView expiryView;
        public final CustomTextView statusView;


        /**
         * Resolves every row view by id once, when the holder is created, so binding does not
         * search the hierarchy again. Each cast requires the id to name a CustomTextView in the
         * item layout.
         */
        public BonusPointsViewHolder(View view) {
            super(view);
            itemView = view;
            minRangeView = (CustomTextView) view.findViewById(R.id.min_id);
            maxRangeView = (CustomTextView) view.findViewById(R.id.max_id);
            pointsView = (CustomTextView) view.findViewById(R.id.bonus_id);
            startDateView = (CustomTextView) view.findViewById(R.id.start_id);
            endDateView = (CustomTextView) view.findViewById(R.id.end_id);
            peramountView = (CustomTextView) view.findViewById(R.id.peramout_id);
            expiryView = (CustomTextView) view.findViewById(R.id.end_expiry_ids);
            statusView = (CustomTextView) view.findViewById(R.id.end_status_ids);
        }

        /**
         * Appends the current max-range text, in single quotes, to the holder's default string.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + maxRangeView.getText() + "'";
        }
    }
}
