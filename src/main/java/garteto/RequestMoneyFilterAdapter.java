/*
 * Supplies rows for an AdapterView list of selectable names. Each row shows an item's name and
 * shows a check image only when that item is selected. The first time a row is built, getView
 * inflates it and stores its two views in a holder tagged on the row. When the list hands back a
 * recycled row, getView reads that holder back instead of searching the views again. The adapter
 * keeps the caller's list by reference rather than a copy.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class RequestMoneyFilterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SelectableItem> items;
    private LayoutInflater inflater;

    public RequestMoneyFilterAdapter(ArrayList<SelectableItem> items, Context context) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            FilterItemViewHolder holder = new FilterItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.request_money_filter_list_child_item, parent, false);
            holder.text = (CustomTextView) convertView.findViewById(R.id.expandedListItem);

            String name = items.get(position).getName();
            holder.text.setText(name);
            holder.text.setSelected(true);
            holder.check = (ImageView) convertView.findViewById(R.id.check);

            // GONE rather than INVISIBLE, so an unselected row frees the check image's space.
            if (items.get(position).isSelected()) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }
            // The else branch reads this tag back and uses it directly, so every newly inflated
            // row must be tagged here.
            convertView.setTag(holder);
        } else {

            FilterItemViewHolder holder = (FilterItemViewHolder) convertView.getTag();
            // a recycled row must show the item at its new position
            holder.text.setText(items.get(position).getName());
            holder.check.setVisibility(items.get(position).isSelected() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    static class FilterItemViewHolder {
        CustomTextView text;
        ImageView check;
    }
}
