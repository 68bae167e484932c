/*
 * Feeds a spinner or list with commission percentage options, showing each item's display text in
 * its own inflated row. getCount, getItem and getView all read the list given to the constructor,
 * so this adapter's answers follow that list.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CommisionPercentage;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.List;

public class CommissionPercentageAdapter extends ArrayAdapter {
    List<CommisionPercentage> commissionItems;
    Context context;

    @Override
    public Object getItem(int position) {
        // Returns the typed commission item for the position, so callers can cast the result to
        // CommisionPercentage.
        return getCommission(position);
    }

    public CommissionPercentageAdapter(Context context, int textViewResourceId, List list) {
        super(context, textViewResourceId, list);
        this.commissionItems = list;
        this.context = context;
    }

    public int getCount() {
        return this.commissionItems.size();
    }

    public CommisionPercentage getCommission(int position) {
        return this.commissionItems.get(position);
    }

    /**
     * Inflates a new row on every call and ignores convertView, so rows are never reused; the row
     * shows only the item's display text.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        CommisionPercentage percentage = this.commissionItems.get(position);
        View view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.c_item_com_percent, null);
        ((TextViewPlus) view.findViewById(R.id.text_comm_percent)).setText(percentage.getDisplayText());
        return view;
    }
}
