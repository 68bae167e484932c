/*
 * Builds a searchable list of the cities held by LocationRepository, with state entries first and
 * division entries after them, each group sorted by English name. setupAdapter fills two lists:
 * cities is the first list handed to the adapter and is rewritten in place by filterCities, while
 * filteredCities keeps the full set that every search scans. A tap is debounced for one second and
 * then forwarded to the host activity, which must implement RangeCallback, along with the "flag"
 * argument given to newInstance.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.CityListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.PaymentOption;
import garteto.RangeCallback;

public class AddressDivisionStateListFragment extends Fragment implements ItemEventListener {
    /**
     * List shared with the adapter by reference, so filterCities must clear and refill this same
     * object rather than assign a new one, or the adapter would keep showing the old rows.
     */
    ArrayList<CityListModel> cities;
    LookupListAdapter adapter;
    RangeCallback listener;
    BusinessCategoryModel businessCategory;
    ProgressBar progressBar;
    /**
     * Full, unfiltered copy of the cities; filterCities reads it but never changes it.
     */
    ArrayList<CityListModel> filteredCities;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;

    public AddressDivisionStateListFragment() {
    }

    public static AddressDivisionStateListFragment newInstance(int flag) {

        Bundle args = new Bundle();
        args.putInt("flag", flag);

        AddressDivisionStateListFragment fragment = new AddressDivisionStateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RangeCallback; any other host makes this cast throw
        // ClassCastException.
        listener = (RangeCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
        // The shared layout has a "next" control that this picker does not use, so it is hidden.
        view.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        setupAdapter(recyclerView);
    }

    /**
     * Method intended to setup the adapter that would populate
     * the recycler view
     */
    private void setupAdapter(RecyclerView recyclerView) {
        businessCategory = new BusinessCategoryModel();
        cities = new ArrayList<>();
        ArrayList<CityListModel> divisionCities = getCities(true);
        // Each group is sorted separately so that appending them below keeps states together ahead
        // of divisions instead of mixing the two.
        Collections.sort(divisionCities, new CityNameComparator());
        ArrayList<CityListModel> stateCities = getCities(false);
        Collections.sort(stateCities, new CityNameComparator());
        cities.addAll(stateCities);
        cities.addAll(divisionCities);

        filteredCities = new ArrayList<>();
        filteredCities.addAll(cities);

        // The adapter receives both the list it shows and the full copy, plus the ADDRESS_DIVISION
        // ordinal as its list type.
        adapter = new LookupListAdapter(cities, filteredCities, this, getActivity(), PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Method to filter the cities by the given text
     */
    public void filterCities(String text) {
        // Lower-casing both the query here and each name below makes the match case-insensitive,
        // so typing "YAN" finds a name such as "Yangon".
        text = text.toLowerCase();

        cities.clear();
        // When the full list is empty and the query is empty the scan is skipped, and cities stays
        // empty.
        if (!(filteredCities.size() == 0 && text.isEmpty())){
            for (int i = 0; i < filteredCities.size(); i++) {
                final String name = filteredCities.get(i).getName().toLowerCase();
                final String bName = filteredCities.get(i).getBName().toLowerCase();
                // A match on either the English or the B name keeps the entry; an empty query
                // matches every entry because contains("") is true.
                if (name.contains(text) || bName.contains(text)) {
                    cities.add(filteredCities.get(i));
                }
            }
        }

        // The footer is shown only when no city matched, so the user sees an empty-result row
        // instead of a blank list.
        if (cities.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the repository on every call and keeps entries whose isState is "0" when isDivision is
     * true, or "1" when it is false; entries with any other value appear in neither result, and an
     * empty repository yields an empty list.
     */
    public ArrayList<CityListModel> getCities(boolean isDivision) {
        ArrayList<NrcState> cities = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> cityListModels = new ArrayList(cities.size());
        if (cities.size() > 0) {
            for (NrcState city : cities) {
                if (isDivision) {
                    if (city.getIsState().equalsIgnoreCase("0")) {
                        cityListModels.add(new CityListModel(city));
                    }
                } else {
                    if (city.getIsState().equalsIgnoreCase("1")) {
                        cityListModels.add(new CityListModel(city));
                    }

                }

            }
        }

        return cityListModels;
    }

    @Override
    public <T> void onDeleteClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onSendClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onItemClick(T entity, int position, T name) {
        // Taps less than 1000 ms after the last accepted one are dropped, so a double tap cannot
        // report the same choice twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Without arguments the flag falls back to 0; the last argument is always 0 in this
        // picker.
        listener.onRangeSelected(entity, position, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public void retrieveInternet(int position) {
        // Only shows the progress bar; nothing in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    class CityNameComparator implements Comparator<CityListModel> {

        private CityNameComparator() {
        }

        @Override
        public int compare(CityListModel left, CityListModel right) {
            return compareCities(left, right);
        }

        public int compareCities(CityListModel left, CityListModel right) {
            // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive and
            // every uppercase initial comes before any lowercase one.
            return left.getName().compareTo(right.getName());
        }
    }
}
