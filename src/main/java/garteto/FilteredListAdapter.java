/*
 * Runs a text-entry suggestion list that narrows a fixed set of strings by case-insensitive
 * substring match. The filter reads a private copy of the starting items, so the full set stays
 * available after the shown list is cleared. Its results are then copied into the list the adapter
 * displays. getView reads that same displayed list, so each row shows the current filtered entry.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

public class FilteredListAdapter extends ArrayAdapter<String>  {
    private ArrayList<String> originalItems;
    private ArrayList<String> filteredItems;
    /**
     * The list passed to ArrayAdapter, so clear() and add() in publishResults change it and
     * getView reads the filtered entries from it.
     */
    private ArrayList<String> items;
    private int layoutRes;

    public FilteredListAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);

        this.items = items;
        // own copy, so clear() on the adapter does not wipe the full list
        this.originalItems = new ArrayList<String>(items);
        this.filteredItems = new ArrayList<String>();
        this.layoutRes = resource;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view = v;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            view = vi.inflate(layoutRes, null);
        }

        String p = items.get(position);

        // A null entry leaves a recycled row showing its earlier text.
        if (p != null) {
            TextView text = (TextView) view.findViewById(R.id.suggestion_text);

            if (text != null) {
                text.setText(p);
            }
        }
        return view;
    }

    Filter filter = new Filter() {

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            @SuppressWarnings("unchecked")
            ArrayList<String> filtered = (ArrayList<String>) results.values;
            // An empty result leaves the shown list as it was; for example, items "Apple" and
            // "Grape" with constraint "x" keep both rows visible rather than clearing them.
            if (results.count > 0) {
                clear();
                for(String s:filtered){
                    add(s);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // filteredItems gets a fresh list on every run and is returned as results.values, so a
            // list already being published is never changed.
            filteredItems = new ArrayList<String>();
            String filterString;
            if(constraint != null) {
                filterString = constraint.toString();
            } else {
                filterString = null;
            }
            FilterResults results = new FilterResults();
            if (filterString == null || filterString.length() == 0) {
                // A null or empty constraint restores every original item.
                filteredItems.addAll(originalItems);
            } else {
                // The constraint is lower-cased and trimmed, e.g. " Ab" becomes "ab". Items
                // are lower-cased too and compared by substring.
                filterString = filterString.toLowerCase().trim();

                for(String s:originalItems){
                    if(s.toLowerCase().contains(filterString)) {
                        filteredItems.add(s);
                    }
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }
    };

    /**
     * Always hands back the same Filter instance, which writes to the shared filteredItems field
     * on each run.
     */
    @Override
    public Filter getFilter() {
        return filter;
    }

}
