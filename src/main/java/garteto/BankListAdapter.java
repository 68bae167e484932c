/*
 * Feeds an Android list or spinner with CityListModel rows, inflating one shared row layout per
 * item and choosing which name field to show from the stored language preference. getView recycles
 * rows through a holder kept in the view tag, so the child views are looked up only when a row is
 * first inflated. Every getView call reads the preference again, so a language change shows on the
 * next redraw. Positions index straight into the list given to the constructor.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CityListModel;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

    Context context;
    private List<CityListModel> cities = null;
    private ArrayList<CityListModel> cityCopy;
    private String searchText = "";


    LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    /**
     * Keeps the given list by reference, so getCount and getView see later changes to it, and also
     * takes a separate copy into cityCopy at construction time.
     */
    public BankListAdapter(Context context, List<CityListModel> countrynamelist) {
        this.context = context;
        this.cities = countrynamelist;
        inflater = LayoutInflater.from(context);
        this.cityCopy = new ArrayList<>();
        this.cityCopy.addAll(countrynamelist);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    public CityListModel getCity(int position) {
        return cities.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow list slots rather than particular items.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final BankViewHolder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.banklistview_item, null);
            holder = new BankViewHolder();

            holder.bankName = (CustomTextView) view.findViewById(R.id.selectbank);
            holder.countView = (CustomTextView) view.findViewById(R.id.count);
            // Count, select and bank-code views in the shared row layout are hidden once, on
            // inflation, and recycled rows keep them hidden.
            holder.countView.setVisibility(View.GONE);
            holder.selectView = (CustomTextView) view.findViewById(R.id.select);
            holder.selectView.setVisibility(View.GONE);
            holder.bankCodeView = (CustomTextView) view.findViewById(R.id.bankcode);
            holder.bankCodeView.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (BankViewHolder) view.getTag();
        }

        // Language code "my" shows getBName and "mm" shows getbUnicode, both in the app typeface
        // and with every space removed (for example "A B" becomes "AB"); any other value,
        // including the empty default, shows getName unchanged.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().LANGUAGE, "").equalsIgnoreCase("my")) {
            holder.bankName.setTypeface(AppUtils2.getAppTypeface(context));
            holder.bankName.setText(cities.get(position).getBName().replaceAll(" ", ""));
        } else if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().LANGUAGE, "").equalsIgnoreCase("mm")) {
            holder.bankName.setTypeface(AppUtils2.getAppTypeface(context));
            holder.bankName.setText(cities.get(position).getbUnicode().replaceAll(" ", ""));
        } else {
            holder.bankName.setText(cities.get(position).getName());
        }

        return view;
    }

    public class BankViewHolder {
        CustomTextView bankName;
        CustomTextView countView;
        CustomTextView selectView;
        CustomTextView bankCodeView;
    }

}
