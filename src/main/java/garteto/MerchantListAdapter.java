package garteto;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows merchant names and filters them by substring against a copy of the full list.
 */
public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder> {

    Activity activity;
    private List<String> items, originalItems;
    private int selectedPosition = -1;

    /**
     * Leaves both lists null, so this instance cannot count, bind or filter.
     */
    public MerchantListAdapter() {
    }

    /**
     * items is the caller's own list, which filter clears and refills. originalItems is a private
     * copy taken here and stays the full source for every filter call.
     */
    public MerchantListAdapter(Activity activity, List<String> orderStatusList) {
        this.activity = activity;
        this.items = orderStatusList;
        this.originalItems = new ArrayList<String>();
        this.originalItems.addAll(this.items);
    }

    public MerchantViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_item_list, parent, false);
        return new MerchantViewHolder(view);
    }

    // inflates the row layout from xml when needed
    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindMerchantViewHolder(final MerchantViewHolder holder, final int position) {
        String merchantName = items.get(position);
        // Every ".0" in the name is removed, not only a trailing one: "25.0" shows as "25", and
        // "10.05" shows as "105".
        holder.nameText.setText(merchantName.replace(".0",""));
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(MerchantViewHolder holder, final int position) {
        bindMerchantViewHolder(holder, position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView nameText;

        public MerchantViewHolder(View itemView) {
            super(itemView);

            // The row layout's text view must carry the id named text, or nameText stays null.
            nameText = (CustomTextView) itemView.findViewById(R.id.text);


        }


    }

    /**
     * Ids are positions, so the same merchant gets a different id after filter changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // keeps only the items containing the text, ignoring case
    public void filter(String charText) {
        // A null charText throws here, before the list is touched. Both sides are lowercased with
        // the default locale, so "sh" matches "Shop".
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is cleared before matching, so an input with no matches leaves an empty list,
        // while empty input restores every original item.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(originalItems);

        } else {
            for (String list_name : originalItems) {
                if (list_name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(list_name);
                }
            }
        }
        notifyDataSetChanged();
    }
}
