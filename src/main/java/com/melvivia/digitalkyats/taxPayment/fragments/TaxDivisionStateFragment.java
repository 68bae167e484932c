/*
 * Shows a searchable list of cities built from the states held by LocationRepository, inside the
 * tax payment activity. At creation and on every resume it tells the host TaxPaymentActivity to
 * show its search item and hide its more item, then refreshes the menu. Once the view exists,
 * setupViews prepares the RecyclerView and setupAdapter turns each NrcState into a CityListModel.
 * It sorts the models by name in the chosen language and hands them to a CityListAdapter along
 * with the host's selection listener. Search text typed in the activity then filters the adapter
 * and shows or hides the no-record message.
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
import com.melvivia.digitalkyats.customView.DividerItemDecoration;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.taxPayment.TaxPaymentActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import garteto.LocationSelectionListener;
import garteto.CityListAdapter;
import garteto.NrcState;
import garteto.LocationRepository;
import garteto.TaxFragmentNavigator;
import garteto.AppPreferences;
import androidx.core.content.ContextCompat;

public class TaxDivisionStateFragment extends Fragment implements MaterialSearchView.QueryTextListener {
    View rootView;
    CustomTextView noRecordText;
    CityListAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    LocationSelectionListener listener;
    TaxFragmentNavigator activityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both LocationSelectionListener and TaxFragmentNavigator,
        // or these casts throw ClassCastException.
        listener = (LocationSelectionListener) activity;
        activityListener = (TaxFragmentNavigator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nrc_div_code,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run again on each resume so the flags are set back whenever this screen returns to the
        // front, even if another fragment changed them in the meantime.
        updateActivityState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also run at creation, after onAttach has run, so the menu is right before the first
        // resume.
        updateActivityState();
    }

    private void updateActivityState() {
        // A host that is not a TaxPaymentActivity, or a null activity, throws here. The exception
        // is caught and only printed, and the menu stays as it was.
        try {
            TaxPaymentActivity activity = (TaxPaymentActivity) getActivity();
            activity.searchVisible = true;
            activity.moreItemVisible = false;
            activity.refreshOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupViews();
    }

    private void setupViews() {
        noRecordText = (CustomTextView) rootView.findViewById(R.id.txtNoRecord);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_divCode_list);
        // With splitting off, touches go to one child at a time, so two rows cannot be pressed by
        // separate fingers in the same gesture.
        recyclerView.setMotionEventSplittingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_small)));
        setupAdapter();
    }

    private void setupAdapter() {
        // The list is sorted before the adapter is created, so the adapter receives it already in
        // display order.
        ArrayList<CityListModel> models = getCities();
        Collections.sort(models, new
                CityNameComparator());
        adapter = new CityListAdapter(getActivity(), models, listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is filtered first. The loop then counts the cities in adapter.cities whose
        // getName or getBName text contains the query, ignoring case under the default locale; for
        // example, "yan" matches "Yangon". The count only decides whether the no-record text
        // shows.
        adapter.filterCities(newText);
        ArrayList<CityListModel> filterCities = new ArrayList<CityListModel>();
        for (CityListModel city : adapter.cities) {
            if (city.getName().toLowerCase(Locale.getDefault()).contains(newText.toLowerCase(Locale.getDefault())) || city.getBName().toLowerCase
                    (Locale.getDefault()).
                    contains(newText.toLowerCase(Locale.getDefault()))) {
                filterCities.add(city);
            }
        }
        // No match shows the no-record text, and one or more matches hide it.
        if (filterCities.size() == 0) {
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            noRecordText.setVisibility(View.GONE);
        }
        // Returning false on both callbacks leaves the search view's default handling in place.
        return false;
    }

    /**
     * Creates one CityListModel per NrcState, in repository order, with the list sized to the
     * state count up front. An empty repository gives an empty list.
     */
    public ArrayList<CityListModel> getCities() {
        ArrayList<NrcState> states = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> cityListModels = new ArrayList<CityListModel>(states.size());
        if (states.size() > 0) {
            for (NrcState stateModel : states) {
                cityListModels.add(new CityListModel(stateModel));
            }
        }
        return cityListModels;

    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    /**
     * Orders cities by getBName when the saved "lang" preference is "my", which is also the
     * default when the preference is unset, and by getName otherwise. String.compareTo is case
     * sensitive and compares by character code. If the first object is not a CityListModel, the
     * pair compares as equal.
     */
    class CityNameComparator implements Comparator<Object> {

        private CityNameComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            int result = 0;
            if (o1 instanceof CityListModel) {
                CityListModel firstCity = (CityListModel) o1;
                CityListModel secondCity = (CityListModel) o2;

                if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase
                        ("my"))
                    result = firstCity.getBName().compareTo(secondCity.getBName());
                else
                    result = firstCity.getName().compareTo(secondCity.getName());

            }
            return result;
        }
    }
}
