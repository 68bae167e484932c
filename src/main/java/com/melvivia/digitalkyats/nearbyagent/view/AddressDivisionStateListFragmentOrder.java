/*
 * Shows a searchable, sorted list of location entries from LocationRepository and reports the
 * tapped entry to the host activity through RangeCallback. onAttach captures the callback, and
 * onViewCreated builds the list. filter then narrows displayedCities from the full copy kept in
 * allCities, while the adapter shows displayedCities. Sorting follows the lang preference: by
 * getBName when it is "my", by getName otherwise. The flag given to newInstance travels in the
 * arguments and is passed back with every selection.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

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

import garteto.AppPreferences;
import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.PaymentOption;
import garteto.RangeCallback;

public class AddressDivisionStateListFragmentOrder extends Fragment implements ItemEventListener {
    LookupListAdapter adapter;
    ProgressBar progressBar;
    /**
     * Rows the adapter shows; filter rewrites this list in place from allCities.
     */
    ArrayList<CityListModel> displayedCities;
    /**
     * Full sorted list that filter searches; it is only filled and sorted in setupRecycler, never
     * narrowed.
     */
    ArrayList<CityListModel> allCities;
    BusinessCategoryModel category;
    RangeCallback callback;
    /**
     * Time of the last accepted click on the SystemClock.elapsedRealtime clock, used by
     * onItemClick to drop repeats within one second.
     */
    private long lastClickTime = 0;

    public AddressDivisionStateListFragmentOrder() {
    }

    /**
     * Puts flag into the arguments so it survives re-creation; onItemClick reads it back and hands
     * it to the callback.
     */
    public static AddressDivisionStateListFragmentOrder newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        AddressDivisionStateListFragmentOrder fragment = new AddressDivisionStateListFragmentOrder();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement RangeCallback; any other host makes this cast throw
        // ClassCastException.
        callback = (RangeCallback) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private void initComponent(View view) {

        View tvNext = view.findViewById(R.id.next);
        tvNext.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // The progress bar starts hidden and is shown only by retrieveInternet.
        progressBar.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));

        // 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager above, so
        // a divider is drawn between rows.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(divider);
        setupRecycler(recyclerView);
    }

    private void setupRecycler(RecyclerView rv) {
        category = new BusinessCategoryModel();

        displayedCities = new ArrayList<>();
        // loadCities(true) keeps entries whose isState is "0", and loadCities(false) keeps those
        // with "1". Each group is sorted by case-sensitive name before the two are joined, with
        // the "1" entries first.
        ArrayList<CityListModel> stateList = loadCities(true);
        Collections.sort(stateList, new NameComparator());
        ArrayList<CityListModel> cityList = loadCities(false);
        Collections.sort(cityList, new NameComparator());
        displayedCities.addAll(cityList);
        displayedCities.addAll(stateList);
        allCities = new ArrayList<>();
        // allCities is a separate list holding the same model objects, so clearing displayedCities
        // in filter leaves it intact.
        allCities.addAll(displayedCities);

        // Both lists are re-sorted with the same comparator. Collections.sort is stable, so the
        // earlier grouping survives only among ties, such as two entries whose getBName values
        // differ only in case or are both null.
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
            Collections.sort(displayedCities, new Comparator<CityListModel>() {


                @Override
                public int compare(CityListModel lhs, CityListModel rhs) {
                    return compareByBName(lhs, rhs);

                }

                public int compareByBName(CityListModel lhs, CityListModel rhs) {
                    // Entries with a null getBName go after all named ones: comparing null with
                    // "Bago" returns 1, which places the null entry later.
                    if (lhs.getBName() == null && rhs.getBName() == null) {
                        return 0;
                    } else if (lhs.getBName() == null) {
                        return 1;
                    } else if (rhs.getBName() == null) {
                        return -1;
                    } else {
                        return lhs.getBName().compareToIgnoreCase(rhs.getBName());
                    }
                }

            });

            Collections.sort(allCities, new Comparator<CityListModel>() {


                @Override
                public int compare(CityListModel lhs, CityListModel rhs) {
                    return compareByBName(lhs, rhs);

                }

                public int compareByBName(CityListModel lhs, CityListModel rhs) {

                    if (lhs.getBName() == null && rhs.getBName() == null) {
                        return 0;
                    } else if (lhs.getBName() == null) {
                        return 1;
                    } else if (rhs.getBName() == null) {
                        return -1;
                    } else {
                        return lhs.getBName().compareToIgnoreCase(rhs.getBName());
                    }
                }

            });

        } else {


            Collections.sort(displayedCities, new Comparator<CityListModel>() {


                @Override
                public int compare(CityListModel lhs, CityListModel rhs) {
                    return compareByName(lhs, rhs);

                }

                public int compareByName(CityListModel lhs, CityListModel rhs) {

                    // Unlike the branch above, only the both-null case is handled specially here;
                    // names are compared ignoring case.
                    if (lhs.getName() == null && rhs.getName() == null) {
                        return 0;
                    } else {
                        return lhs.getName().compareToIgnoreCase(rhs.getName());
                    }
                }


            });

            Collections.sort(allCities, new Comparator<CityListModel>() {


                @Override
                public int compare(CityListModel lhs, CityListModel rhs) {
                    return compareByName(lhs, rhs);

                }

                public int compareByName(CityListModel lhs, CityListModel rhs) {

                    if (lhs.getName() == null && rhs.getName() == null) {
                        return 0;
                    } else {
                        return lhs.getName().compareToIgnoreCase(rhs.getName());
                    }
                }

            });
        }

        // The adapter receives both the visible list and the full list; the ADDRESS_DIVISION
        // ordinal identifies the kind of lookup list.
        adapter = new LookupListAdapter(displayedCities, allCities, this, getActivity(), PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal());
        adapter.setShowError(true);
        rv.setAdapter(adapter);

    }

    /**
     * Runs a case-insensitive substring search over name and getBName. Each call rebuilds
     * displayedCities from allCities, so results keep allCities' sorted order and narrowing never
     * stacks. An empty input matches every entry, because every string contains "". Example: "YAN"
     * becomes "yan" and keeps an entry named "Yangon".
     */
    public void filter(String input) {
        input = input.toLowerCase();

        displayedCities.clear();
        if (allCities.size() != 0 || !input.isEmpty()) {
            for (int i = 0; i < allCities.size(); i++) {
                String name = allCities.get(i).getName().toLowerCase();
                // A null getBName is searched as "", so such entries can match only by name.
                String bName = allCities.get(i).getBName() == null ? "" : allCities.get(i).getBName().toLowerCase();

                if (name.contains(input) || bName.contains(input)) {
                    displayedCities.add(allCities.get(i));
                }
            }
        }

        if (displayedCities.isEmpty()) {
            // The footer is shown only when nothing matches, including when allCities is empty.
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }

        // displayedCities is the same list object passed to the adapter's constructor, so it is
        // changed in place and the adapter is told to redraw.
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds a new CityListModel for each repository entry whose getIsState equals the wanted
     * flag, ignoring case: "0" when isState is true, "1" when false. An entry with any other value
     * appears in neither list.
     */
    public ArrayList<CityListModel> loadCities(boolean isState) {
        ArrayList<CityListModel> cities;
        ArrayList<NrcState> nrcCities;
        nrcCities = LocationRepository.getInstance().getCities();
        cities = new ArrayList<>(nrcCities.size());
        if (nrcCities.size() > 0) {
            for (NrcState aNrcCity : nrcCities) {
                if (isState) {
                    if (aNrcCity.getIsState().equalsIgnoreCase("0")) {
                        CityListModel cm = new CityListModel(aNrcCity);
                        cities.add(cm);
                    }
                } else {
                    ///////////////////////City///////////////////////
                    if (aNrcCity.getIsState().equalsIgnoreCase("1")) {
                        CityListModel cm = new CityListModel(aNrcCity);
                        cities.add(cm);
                    }
                }
            }
        }
        return cities;
    }


    /**
     * Orders entries by getName, case-sensitive, and is used only for the first grouping in
     * setupRecycler. With String.compareTo, uppercase letters sort before lowercase ones, so
     * "Yangon" comes before "bago".
     */
    class NameComparator implements Comparator<CityListModel> {

        private NameComparator() {
        }

        @Override
        public int compare(CityListModel lhs, CityListModel rhs) {
            return compareByName(lhs, rhs);

        }

        public int compareByName(CityListModel lhs, CityListModel rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public <T> void onItemClick(T item, int action, T _item) {
////////to prevent double consecutive click//////////
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // A missing arguments bundle or an absent key gives flag 0.
        int flag = 0;
        if (getArguments() != null)
            flag = getArguments().getInt("flag", 0);

        // The third parameter _item is not forwarded; the callback gets the item, the action, the
        // flag and a fixed 0.
        callback.onRangeSelected(item, action, flag, 0);

    }

    @Override
    public <T> void onDeleteClicked(T item, int action, int _item) {

    }

    @Override
    public <T> void onSendClicked(T item, int action, int _item) {

    }

    @Override
    public void retrieveInternet(int taskCode) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
