/*
 * Adapts a list of TownShips records for an Android list or spinner, reusing the bank row layout
 * with its count, select and code views hidden. getView recycles rows through a holder kept in the
 * view tag and picks the displayed name from the language preference on every call, so a language
 * change shows on the next redraw. Positions index straight into the list given to the
 * constructor, and getItem returns the same record as getTownShip.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.model.TownShips;

import java.util.ArrayList;
import java.util.List;

public class ElectricityTownShipListAdapter extends BaseAdapter {

    Context context;
    private List<TownShips> townShips = null;
    private ArrayList<TownShips> townShipCopy;
    private String searchText = "";


    LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getTownShip(i);
    }

    /**
     * Keeps the given list by reference for display, so later changes to it show through getCount
     * and getView, and takes a separate copy into townShipCopy at construction time.
     */
    public ElectricityTownShipListAdapter(Context context, List<TownShips> countrynamelist) {
        this.context = context;
        this.townShips = countrynamelist;
        inflater = LayoutInflater.from(context);
        this.townShipCopy = new ArrayList<>();
        this.townShipCopy.addAll(countrynamelist);
    }

    @Override
    public int getCount() {
        return townShips.size();
    }

    public TownShips getTownShip(int position) {
        return townShips.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final TownShipViewHolder holder;
        if (view == null) {

            // Count, select and bank-code views are hidden once, when the row is first inflated,
            // and stay hidden whenever the row is reused.
            view = inflater.inflate(R.layout.banklistview_item, null);
            holder = new TownShipViewHolder();

            holder.nameView = (CustomTextView) view.findViewById(R.id.selectbank);
            holder.countView = (CustomTextView) view.findViewById(R.id.count);
            holder.countView.setVisibility(View.GONE);
            holder.selectView = (CustomTextView) view.findViewById(R.id.select);
            holder.selectView.setVisibility(View.GONE);
            holder.bankCodeView = (CustomTextView) view.findViewById(R.id.bankcode);
            holder.bankCodeView.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (TownShipViewHolder) view.getTag();
        }
        // The app typeface is set on every bind whatever the language, so a recycled row always
        // ends up with it.
        holder.nameView.setTypeface(AppUtils2.getAppTypeface(context));

        // "my" shows getbName, "mm" shows getbUnicode, and anything else, including the empty
        // default, shows geteName; names are shown exactly as stored, with no spaces removed.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().LANGUAGE, "").equalsIgnoreCase("my")) {
            holder.nameView.setText(townShips.get(position).getbName());
        } else if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().LANGUAGE, "").equalsIgnoreCase("mm")) { // unicode
            holder.nameView.setText(townShips.get(position).getbUnicode());
        } else {
            holder.nameView.setText(townShips.get(position).geteName());
        }

        return view;
    }

    public class TownShipViewHolder {
        CustomTextView nameView;
        CustomTextView countView;
        CustomTextView selectView;
        CustomTextView bankCodeView;
    }

}
