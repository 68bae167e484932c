/*
 * Shows a list of VehicleColor entries in the vehicle_row layout. Each row's code text view is
 * painted with the colour's hex value as its background, and the colour name is shown beside it.
 * Row views are reused through a ColorRowHolder stored as the view tag, and getItem and getItemId
 * return fixed values.
 */
package garteto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter {
    private ArrayList<VehicleColor> colors;
    private Context context;

    static class ColorRowHolder {
        CustomTextView nameView, colorView;
    }

    public ColorAdapter(Context parent, ArrayList<VehicleColor> items) {
        context = parent;
        colors = items;
    }

    @Override
    public int getCount() {
        return colors.size();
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
        ColorRowHolder holder = null;
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.vehicle_row, null);
            holder = new ColorRowHolder();

            holder.colorView = view.findViewById(R.id.tv_vehi_code);
            holder.nameView = view.findViewById(R.id.tv_vehi_name);
            // Set visible once, when the row is inflated, whatever the layout declares, so
            // recycled rows keep the swatch shown.
            holder.colorView.setVisibility(View.VISIBLE);

            view.setTag(holder);
        } else {
            holder = (ColorRowHolder) view.getTag();
        }

        String colorCode = colors.get(position).getColorHex();
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, so a bad hex value stops this row from being
        // built.
        holder.colorView.setBackgroundColor(Color.parseColor(colorCode));

        if (AppPreferences.getInstance().getValue((AppPreferences.getInstance()).lang, "my").
                equalsIgnoreCase("my"))
            holder.nameView.setText(colors.get(position).getName());
        else
            holder.nameView.setText(colors.get(position).getName());

        return view;
    }
}
