/*
 * Shows a list of cities in a RecyclerView and reports a tapped city to a
 * LocationSelectionListener. Each row is labelled by the name field that matches the stored
 * LANGUAGE preference. The displayed list `cities` is the caller's own list, which filterCities
 * empties and refills in place from the allCities snapshot taken in the constructor. A tap reports
 * the city and then calls filterCities with an empty query, so the full list comes back after each
 * selection.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.TownShipModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CityListAdapter extends RecyclerView.Adapter {
    Context context;
    LocationSelectionListener listener;
    public ArrayList<CityListModel> cities;
    /**
     * Copy of the cities list as it stood at construction. filterCities always rebuilds from this
     * copy, so cities added later to the caller's list outside this adapter are not searchable.
     */
    ArrayList<CityListModel> allCities;

    public CityListAdapter(Context context, ArrayList<CityListModel> cities, LocationSelectionListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
        this.allCities = new ArrayList<CityListModel>();
        this.allCities.addAll(this.cities);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCityHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCityHolder(((CityHolder) holder), position);


    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    public CityHolder createCityHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_nrc_code_list, parent, false);
        return new CityHolder(v);
    }

    /**
     * Looks up the city's townships by its id through LocationRepository and writes their count
     * into countText, which stays hidden. The name text uses getBName when LANGUAGE (default "my")
     * equals "my" ignoring case, getBUName when it equals "mm", and getName otherwise.
     */
    public void bindCityHolder(CityHolder holder, final int position) {
        final CityListModel city = cities.get(position);
        holder.countText.setVisibility(View.INVISIBLE);
        String cityId = city.getId();
        ArrayList<TownShipModel> filteredList = LocationRepository.getInstance().getTownShipsForDivisionTrimmed(cityId);
        Collections.sort(filteredList, new CityNameComparator());
        holder.countText.setText(filteredList.size() + "");
        if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
            holder.nameText.setText(city.getBName());
        } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("mm")) {
            holder.nameText.setText(city.getBUName());
        } else {
            holder.nameText.setText(city.getName());
        }


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the entry at the bound position from cities as the list stands when the
                // tap happens. The reported name follows the same language rule as the row label,
                // and the city id is passed as filterType.
                CityListModel cityListModel = cities.get(position);
                String name = "";
                if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
                    name = cityListModel.getBName();
                } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("mm")) {
                    name = cityListModel.getBUName();
                } else {
                    name = cityListModel.getName();
                }
                String filterType = cityListModel.getId();
                listener.onCitySelected(name, filterType, cityListModel);
                filterCities("");
            }
        });

    }

    /**
     * Lowercases the query with the default locale and keeps cities whose getName or getBName,
     * lowercased the same way, contains it. For example, the query "ET" becomes "et" and keeps a
     * city named "Beta" but not one named "Alpha". An empty query restores every city from
     * allCities, and either way the whole view is refreshed.
     */
    public void filterCities(String query) {
        query = query.toLowerCase(Locale.getDefault());
        cities.clear();

        if (query.length() == 0) {
            cities.addAll(allCities);
        } else {
            for (CityListModel city : allCities) {
                if (city.getName().toLowerCase(Locale.getDefault()).contains(query) ||
                        city.getBName().toLowerCase(Locale.getDefault()).contains(query)) {
                    cities.add(city);
                }
            }
        }
        cities.size();
        notifyDataSetChanged();
    }


    class CityNameComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            return compareCityNames((TownShipModel) o, (TownShipModel) o1);
        }

        public int compareCityNames(TownShipModel first, TownShipModel second) {
            return first.getBCityName().compareTo(second.getBCityName());
        }
    }

    public class CityHolder extends RecyclerView.ViewHolder {
        CustomTextView nameText;
        CustomTextView countText;
        LinearLayout root;

        public CityHolder(View v) {
            super(v);
            root = v.findViewById(R.id.llMain);
            nameText = v.findViewById(R.id.tv_autostreetDivision);
            countText = v.findViewById(R.id.tv_township_count);
        }
    }
}
