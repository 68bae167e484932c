/*
 * Shows a flat list of SelectableItem rows, each with the item name and a check icon visible only
 * for selected items. Views are recycled with a holder stored in the row's tag, so the
 * findViewById lookups run once per inflated row.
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

public class RequestItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SelectableItem> items;

    private LayoutInflater inflater;

    public RequestItemAdapter(ArrayList<SelectableItem> items, Context context) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row; the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.request_money_filter_list_child_item, parent, false);

            viewHolder.titleView = (CustomTextView) convertView.findViewById(R.id.expandedListItem);
            // Set once at creation; a recycled row keeps this selected state, so it is not
            // repeated on each bind.
            viewHolder.titleView.setSelected(true);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.check);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(items.get(position).getName());
        // Visibility is set on both branches because a recycled row may still show the icon of its
        // previous item.
        if (items.get(position).isSelected()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        CustomTextView titleView;
        ImageView checkIcon;
    }
}
