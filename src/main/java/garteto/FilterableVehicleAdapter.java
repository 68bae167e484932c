/*
 * Lists VehicleBrand entries (code and name) in vehicle_row rows and filters them by brand name.
 * The caller's list is kept as the shown list, and its contents are copied into arraylist at
 * construction. filterByName rebuilds the shown list from that copy and then calls
 * notifyDataSetChanged so the view picks up the new count and rows.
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

public class FilterableVehicleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VehicleBrand> items;
    /**
     * Snapshot of the brands taken in the constructor. Every search refills from it, so brands
     * added to the caller's list later are lost once a filter runs.
     */
    private ArrayList<VehicleBrand> arraylist;

    static class VehicleRowHolder {
        CustomTextView codeView;
        CustomTextView nameView;
    }

    public FilterableVehicleAdapter(Context parent, ArrayList<VehicleBrand> items) {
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
        VehicleRowHolder holder = null;
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.vehicle_row, null);
            holder = new VehicleRowHolder();

            holder.codeView = view.findViewById(R.id.tv_vehi_code);
            holder.nameView = view.findViewById(R.id.tv_vehi_name);

            view.setTag(holder);
        } else {
            holder = (VehicleRowHolder) view.getTag();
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
        // Both the query and each brand name are lowercased in the default locale before a
        // contains test, so "toy" keeps "Toyota". An empty query brings back every brand; a null
        // query throws.
        charText = charText.toLowerCase(Locale.getDefault());

        // items is the caller's list, so clearing it also empties that list for the caller until
        // it is refilled below.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);

        } else {
            for (VehicleBrand vb : arraylist) {
                if (vb.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(vb);
                }
            }
        }

        notifyDataSetChanged();
    }

}
