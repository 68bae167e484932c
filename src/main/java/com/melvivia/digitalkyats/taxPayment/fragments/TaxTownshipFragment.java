/*
 * Shows the townships of one division in a list and filters them as the user types in the host
 * activity's search view. The division id arrives in the arguments, and onViewCreated reads it
 * before building the list, so loadTownships can query the repository with it. The townships are
 * deduplicated, sorted by city name and handed to the adapter together with the activity callback,
 * which receives the selection. On each query change the adapter filters itself, and this fragment
 * repeats the same match over the adapter's full list only to decide whether to show the "no
 * record" text.
 */
package com.melvivia.digitalkyats.taxPayment.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import garteto.DividerItemDecoration2;
import garteto.TaxFragmentNavigator;
import garteto.LocationRepository;
import garteto.LocationSelectionListener;
import garteto.TownShipListAdapter;

/**
 * Display township list. A {@link LocationSelectionListener} will notify the parent activity of
 * a township selection event.
 */
public class TaxTownshipFragment extends Fragment
        implements
        MaterialSearchView.QueryTextListener {


    LocationSelectionListener activityCallback;
    TaxFragmentNavigator selectionListener;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null when the fragment has no arguments, and that null is then passed to the
     * repository lookup.
     */
    String divisionId;
    TownShipListAdapter townshipAdapter;
    RecyclerView townshipList;

    View rootView;
    CustomTextView noRecordText;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both LocationSelectionListener and TaxFragmentNavigator,
        // or attaching this fragment throws a ClassCastException.
        activityCallback = (LocationSelectionListener) activity;
        selectionListener = (TaxFragmentNavigator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nrc_div_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // Must run before initViews, because initViews loads the townships using divisionId.
        readDivisionIdArgument();
        initViews();
    }

    /**
     * Set the divisionId variable with the value provided in the fragment arguments.
     */
    private void readDivisionIdArgument() {
        if (getArguments() != null) {
            divisionId = getArguments().getString("DIVISION_ID");
        }
    }


    /**
     * Initialize the division list with the townships.
     */
    private void initViews() {
        townshipList = rootView.findViewById(R.id.recyclerView_divCode_list);
        // With motion-event splitting off, a second finger cannot reach another row while the
        // first is still down.
        townshipList.setMotionEventSplittingEnabled(false);
        noRecordText = rootView.findViewById(R.id.txtNoRecord);

        layoutManager = new LinearLayoutManager(getActivity());
        townshipList.setHasFixedSize(true);
        townshipList.setLayoutManager(layoutManager);
        townshipList.addItemDecoration(new DividerItemDecoration2(ContextCompat.getDrawable(getActivity(), R.drawable.divider_small)));


        // Runs after the layout manager and decoration are in place, so the adapter it attaches
        // can lay out at once.
        loadTownships();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Show actionbar search button
        updateActivityState(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActivityState(); }

    /**
     * Update the state of the activity
     */
    private void updateActivityState() {
        try {
            // If the host is not a TaxPaymentActivity, or there is no host yet, the cast or the
            // field access throws, the catch prints it, and the menu stays as it was.
            TaxPaymentActivity activity = ((TaxPaymentActivity) getActivity());
            activity.searchVisible = true;
            activity.moreItemVisible = false;
            activity.refreshOptionsMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Filter out the list of townships for the selected division.
     */
    private void loadTownships() {
        ArrayList<TownShipModel> townships= new ArrayList<TownShipModel>();

        townships.addAll(LocationRepository.getInstance().getTownShipsForDivisionTrimmed(divisionId));
        ArrayList<TownShipModel> uniqueCity = filterUniqueTownships(townships);
        // Sorting happens after deduplication, so the entry that survives for a name is whichever
        // one the repository returned first.
        Collections.sort(uniqueCity, new TaxTownshipFragment.CityNameComparator());
        townshipAdapter = new TownShipListAdapter(getActivity(), uniqueCity, activityCallback);
        townshipList.setAdapter(townshipAdapter);

    }

    /**
     * Keep one entry per town name for default cities and one entry per city name for the rest.
     */
    private ArrayList<TownShipModel> filterUniqueTownships(ArrayList<TownShipModel> townships) {
        ArrayList<TownShipModel> filtered = new ArrayList<TownShipModel>();
        HashSet<String> uniques = new HashSet<String>();
        HashSet<String> citys = new HashSet<String>();
        // Default cities are keyed by town name and the others by city name, in two separate sets,
        // so a default and a non-default entry that share a name both remain.
        for (TownShipModel item : townships) {
            // Only the exact string "1" marks a default city; any other value takes the city-name
            // path.
            if(item.getIsDefaultCity().equals("1")){
                if (!uniques.contains(item.getToenName())) {
                    uniques.add(item.getToenName());
                    filtered.add(item);
                }
            } else {
                if (!citys.contains(item.getBCityName())) {
                    citys.add(item.getBCityName());
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        townshipAdapter.filterTownships(newText);
        ArrayList<TownShipModel> townshipModels = new ArrayList<>();
        String text = newText;
        text = text.toLowerCase(Locale.getDefault());

        // An entry matches when the query, lowercased in the default locale, is a substring of
        // either lowercased city name. For example, "AB" becomes "ab" and matches "xAbz".
        for (TownShipModel townshipModel : townshipAdapter.allTownships) {
            if ((townshipModel.getBCityName().toLowerCase(Locale.getDefault())).contains(text) ||
                    townshipModel.getBCityBName().toLowerCase(Locale.getDefault()).contains(text)) {
                townshipModels.add(townshipModel);
            }
        }
        // An empty query matches every entry, so the text stays hidden unless the full list is
        // empty.
        if(townshipModels.size() == 0){
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordText.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * String.compareTo orders by character code and is case-sensitive, so "Zeta" sorts before
     * "alpha".
     */
    class CityNameComparator implements Comparator<TownShipModel> {
        public int compareByCityName(TownShipModel m1, TownShipModel m2) {
            return m1.getBCityName().compareTo(m2.getBCityName()); // sort by city name
        }

        public int compare(TownShipModel m1, TownShipModel m2) { return compareByCityName(m1, m2); }
    }

}
