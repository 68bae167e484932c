/*
 * Lists VehicleModel entries (code and name) in vehicle_row rows and narrows them in place with a
 * name search. The constructor keeps the caller's list as the shown list and snapshots its
 * contents into arraylist. filterByName clears the shown list, refills it from that snapshot, and
 * calls notifyDataSetChanged so the list view redraws.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class FilterableItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VehicleModel> items;
    /**
     * Copy of the items taken at construction. Each search starts from this copy, so entries added
     * to the caller's list afterwards disappear on the next filterByName.
     */
    private ArrayList<VehicleModel> arraylist;

    static class ItemRowHolder {
        CustomTextView codeView;
        CustomTextView nameView;
    }

    public FilterableItemAdapter(Context parent, ArrayList<VehicleModel> items) {
        this.context = parent;
        this.items = items;

        arraylist = new ArrayList<>();
        arraylist.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemRowHolder holder = null;
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.vehicle_row, null);
            holder = new ItemRowHolder();

            holder.codeView = view.findViewById(R.id.tv_vehi_code);
            holder.nameView = view.findViewById(R.id.tv_vehi_name);

            view.setTag(holder);
        } else {
            holder = (ItemRowHolder) view.getTag();
        }

        holder.codeView.setText(items.get(position).getCode());

        if (AppPreferences.getInstance().getValue((AppPreferences.getInstance()).lang, "my").
                equalsIgnoreCase("my"))
            holder.nameView.setText(items.get(position).getName());
        else
            holder.nameView.setText(items.get(position).getName());

        return view;
    }

    // Filter Class
    public void filterByName(String charText) {
        // Matching is a case-insensitive substring test on the name, with both sides lowercased in
        // the default locale, so "cor" keeps "Toyota Corolla". An empty query restores the whole
        // snapshot; a null query throws before the list is touched.
        charText = charText.toLowerCase(Locale.getDefault());

        // Clears the caller's own list object, because items is the same reference that was passed
        // in.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);

        } else {
            for (VehicleModel vb : arraylist) {
                if (vb.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(vb);
                }
            }
        }

        notifyDataSetChanged();
    }

}
