/*
 * Backs an auto-complete field with streets and villages, showing each in the name form picked by
 * the stored "lang" preference. getView binds rows from the list given to the constructor, which
 * is also the list ArrayAdapter shows, while the filter searches a separate copy of all streets
 * taken at construction. performFiltering collects matches from that copy, and publishResults
 * swaps them into the shown list through clear and add. convertResultToString gives the text
 * placed in the field when a suggestion is chosen.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.StreetAndVillage;

import java.util.ArrayList;

public class StreetAutoCompleteAdapter extends ArrayAdapter<StreetAndVillage>
{
    Context context;
    ArrayList<StreetAndVillage> streets;
    /**
     * Snapshot taken at construction; filtering always searches this, so streets dropped from the
     * shown list by an earlier filter can match again.
     */
    ArrayList<StreetAndVillage> allStreets;
    ArrayList<StreetAndVillage> filteredStreets;
    Refreshable streetListener;

    public StreetAutoCompleteAdapter(Context context, int resource, ArrayList<StreetAndVillage> objects)
    {
        super(context, resource, objects);
        this.context = context;
        this.streets = objects;
        allStreets = new ArrayList<StreetAndVillage>(streets);
        filteredStreets = new ArrayList<StreetAndVillage>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_auto_street_division, parent, false);
        }
        // streets is the same list that clear() and add() change in publishResults, so positions
        // follow the current suggestions.
        StreetAndVillage current = streets.get(position);

        if(current != null)
        {
            CustomTextView tvStreet = (CustomTextView)convertView.findViewById(R.id.tv_autostreetDivision);
            AppPreferences appPreferences = AppPreferences.getInstance();
            // A "lang" of "my", in any case, shows the Burmese name, "mm" the Unicode name, and
            // any other value the plain name; filtering and result conversion use the same rule.
            if(appPreferences.get("lang", "my").equalsIgnoreCase("my")){
                tvStreet.setText(current.getBurmeseName());
            }else if(appPreferences.get("lang", "mm").equalsIgnoreCase("mm")){
                tvStreet.setText(current.getUniCodeName());
            }else {
                tvStreet.setText(current.getName());
            }

            // Called on every bind of a non-null street when a Refreshable is set.
            if(streetListener != null)
                streetListener.refresh();
        }


        return convertView;
    }

    Filter filter = new Filter()
    {
        @Override
        public CharSequence convertResultToString(Object resultValue)
        {
            AppPreferences appPreferences = AppPreferences.getInstance();
            String temp = "";
            if(appPreferences.get("lang", "my").equalsIgnoreCase("my")){
                temp = ((StreetAndVillage)(resultValue)).getBurmeseName();
            }else if (appPreferences.get("lang", "mm").equalsIgnoreCase("mm")){
                temp = ((StreetAndVillage)(resultValue)).getUniCodeName();
            }else {
                temp = ((StreetAndVillage)(resultValue)).getName();
            }

            return  temp;

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            Log.e("constraint","..."+constraint);
            FilterResults results = new FilterResults();

            // A null constraint returns empty results, which publishResults treats as no change.
            if(constraint != null)
            {
                // A fresh list on every run, so a list already being published is never changed.
                filteredStreets = new ArrayList<StreetAndVillage>();
                for (StreetAndVillage temp:allStreets) {
                    AppPreferences appPreferences = AppPreferences.getInstance();
                    if(appPreferences.get("lang", "my").equalsIgnoreCase("my")){
                        if (temp.getFullBurmeseName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredStreets.add(temp);
                        }
                    }else if (appPreferences.get("lang", "mm").equalsIgnoreCase("mm")){
                        if (temp.getFullUnicodeName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredStreets.add(temp);
                        }
                    }else {
                        // Matching is a case-insensitive substring test on the full name, e.g.
                        // "road" matches "Main Road".
                        if (temp.getFullName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredStreets.add(temp);
                        }
                    }
                }

                results.values = filteredStreets;
                results.count = filteredStreets.size();
            }
            else
            {
                return new  FilterResults();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            ArrayList<StreetAndVillage> list = (ArrayList<StreetAndVillage>)results.values;
            // Only a non-empty result replaces the list; a search with no match leaves the
            // previous suggestions in place.
            if(results != null && results.count > 0)
            {
                clear();
                for (StreetAndVillage street2 : list)
                {
                    add(street2);
                }
            }
            if(getCount() > 0)
                notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter()
    {
        return filter;
    }
}
