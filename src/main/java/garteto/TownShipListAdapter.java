/*
 * Shows townships in a RecyclerView and reports a tapped township to a LocationSelectionListener.
 * The report carries a display name, a filterType value and the township id. Both the row label
 * and the reported values depend on the stored LANGUAGE preference and on whether getIsDefaultCity
 * is "1". The displayed list is the caller's own list, which filterTownships empties and refills
 * in place from the allTownships snapshot taken at construction.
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
import com.melvivia.digitalkyats.model.TownShipModel;

import java.util.ArrayList;
import java.util.Locale;

public class TownShipListAdapter extends RecyclerView.Adapter {
    Context context;
    LocationSelectionListener listener;
    public ArrayList<TownShipModel> townships;
    /**
     * Copy of townships at construction; every filter pass rebuilds from this copy.
     */
    public ArrayList<TownShipModel> allTownships;

    public TownShipListAdapter(Context context, ArrayList<TownShipModel> townships, LocationSelectionListener listener) {
        this.context = context;
        this.townships = townships;
        this.listener = listener;
        this.allTownships = new ArrayList<TownShipModel>();
        this.allTownships.addAll(this.townships);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createTownshipHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindTownshipHolder(((TownShipHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return townships.size();
    }

    public TownShipHolder createTownshipHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_nrc_code_list, parent, false);
        return new TownShipHolder(v);
    }

    /**
     * When getIsDefaultCity equals "1", LANGUAGE "my" (the default) shows getCityBName, "mm" shows
     * getCityBUName and other values show getToenName. Otherwise "my" shows getBCityBName, "mm"
     * shows getCityBUName and other values show getBCityName. The count view is hidden.
     */
    public void bindTownshipHolder(TownShipHolder holder, final int position) {
        final TownShipModel township = townships.get(position);
        holder.countText.setVisibility(View.INVISIBLE);
        if (township.getIsDefaultCity().equals("1")) {
            if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
                holder.nameText.setText(township.getCityBName());
            } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("mm")) {
                holder.nameText.setText(township.getCityBUName());
            } else {
                holder.nameText.setText(township.getToenName());
            }
        } else {
            if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
                holder.nameText.setText(township.getBCityBName());
            } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("mm")) {
                holder.nameText.setText(township.getCityBUName());
            } else {
                holder.nameText.setText(township.getBCityName());
            }
        }


        // The listener captures the bound TownShipModel, so a tap reports that township even if
        // the list has been filtered since the row was bound.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = "";
                String filterType = "";
                // The reported name ignores the default-city flag: "my" gives getCityBName, "mm"
                // gives getCityBUName and other values give getToenName. filterType comes from the
                // getDefaultCity getters when the flag is "1", and from the township's own city
                // names otherwise. For example, under "mm" a non-default township reports
                // getCityBUName for both.
                if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
                    name = township.getCityBName();
                    if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
                        filterType = township.getDefaultCityBName();
                    } else {
                        filterType = township.getBCityBName();
                    }
                } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("mm")) {
                    name = township.getCityBUName();
                    if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
                        filterType = township.getDefaultCityBUName();
                    } else {
                        filterType = township.getCityBUName();
                    }
                } else {
                    name = township.getToenName();
                    if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
                        filterType = township.getDefaultCityName();
                    } else {
                        filterType = township.getBCityName();
                    }
                }
                String id = township.getTownId();
                listener.onTownshipSelected(name, filterType, id, township);
            }
        });
    }

    /**
     * Lowercases the query with the default locale and keeps townships whose getBCityName or
     * getBCityBName contains it. An empty query restores all of allTownships. For example, "OO"
     * becomes "oo" and keeps a township named "Moon" but not one named "Star"; the whole view is
     * then refreshed.
     */
    public void filterTownships(String query) {
        query = query.toLowerCase(Locale.getDefault());
        townships.clear();

        if (query.length() == 0) {
            townships.addAll(allTownships);
        } else {
            for (TownShipModel city : allTownships) {
                if (city.getBCityName().toLowerCase(Locale.getDefault()).contains(query) ||
                        city.getBCityBName().toLowerCase(Locale.getDefault()).contains(query)) {
                    townships.add(city);
                }
            }
        }
        townships.size();
        notifyDataSetChanged();
    }

    public class TownShipHolder extends RecyclerView.ViewHolder {
        CustomTextView nameText;
        CustomTextView countText;
        LinearLayout root;

        public TownShipHolder(View v) {
            super(v);
            root = v.findViewById(R.id.llMain);
            nameText = v.findViewById(R.id.tv_autostreetDivision);
            countText = v.findViewById(R.id.tv_township_count);
        }
    }
}
