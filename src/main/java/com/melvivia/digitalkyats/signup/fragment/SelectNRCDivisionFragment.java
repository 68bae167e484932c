/*
 * Presents NRC divisions from LocationRepository as a searchable list and reports the tapped
 * division to the host activity. initViews reads the repository's city search list and keeps
 * entries whose isState is "0" or "1". It orders them as two name-sorted groups and copies the
 * result into allDivisions. filter rebuilds visibleDivisions from allDivisions by matching English
 * and Burmese names and codes. onItemClick forwards the choice tagged with the int flag given to
 * newInstance, and a pull-to-refresh only stops the indicator and redraws the rows without
 * reloading data.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.DivisionSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LocationRepository;
import garteto.LookupListAdapter;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.PaymentOption;
import androidx.recyclerview.widget.DividerItemDecoration;

public class SelectNRCDivisionFragment extends Fragment implements ItemEventListener {

    LookupListAdapter adapter;
    ArrayList<DivisionSearch> visibleDivisions;
    ArrayList<DivisionSearch> allDivisions;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    RangeCallback listener;

    /**
     * Milliseconds from SystemClock.elapsedRealtime of the last accepted click, used to drop
     * repeats within one second.
     */
    private long lastClickTime = 0;

    public SelectNRCDivisionFragment() {
    }

    public static SelectNRCDivisionFragment newInstance(int flag) {

        Bundle args = new Bundle();
        SelectNRCDivisionFragment fragment = new SelectNRCDivisionFragment();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RangeCallback) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        View btnNext = view.findViewById(R.id.next);
        btnNext.setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // The handler is registered before adapter is assigned, but it only runs when the user
        // pulls, by which time initViews has finished.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                swipeRefresh.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        visibleDivisions = new ArrayList<>();
        // visibleDivisions first serves as scratch space holding the unsorted repository entries;
        // it is reordered below.
        visibleDivisions.addAll(LocationRepository.getInstance().getCitySearchList());

        // Entries with isState "0" come first, then those with "1", each sorted by name.
        ArrayList<DivisionSearch> divisionSearch = filterByState(visibleDivisions, true);
        Collections.sort(divisionSearch, new DivisionNameComparator());

        // Both groups are built as new lists before visibleDivisions is cleared; clearing first
        // would leave them empty.
        ArrayList<DivisionSearch> divisionSearch1 = filterByState(visibleDivisions, false);
        Collections.sort(divisionSearch1, new DivisionNameComparator());

        // Entries whose isState is neither "0" nor "1" are in neither group, so they drop out of
        // the list at this point.
        visibleDivisions.clear();
        visibleDivisions.addAll(divisionSearch);
        visibleDivisions.addAll(divisionSearch1);

        allDivisions = new ArrayList<>();
        allDivisions.addAll(visibleDivisions);
        adapter = new LookupListAdapter(visibleDivisions, getActivity(), allDivisions, this, PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal(), getActivity());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns a new list. With isState true it keeps entries whose getIsState() is "0"; with false
     * it keeps those whose value is "1". For states "0", "1", "2", "0" and true, the result holds
     * the first and fourth entries. A null state throws NullPointerException.
     */
    public ArrayList<DivisionSearch> filterByState(ArrayList<DivisionSearch> list, boolean isState) {

        ArrayList<DivisionSearch> items = new ArrayList<>(list.size());

        if (list.size() > 0) {

            for (DivisionSearch model : list) {
                if (isState) {
                    if (model.getIsState().equalsIgnoreCase("0")) {
                        items.add(model);
                    }
                } else {
                    if (model.getIsState().equalsIgnoreCase("1")) {
                        items.add(model);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Needs initViews to have run. An entry stays if the lower-cased query occurs in its English
     * name, Burmese name, division id or Burmese code. Results keep the allDivisions order, so the
     * "0" group still comes before the "1" group. An empty query restores the full list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        visibleDivisions.clear();
        if (allDivisions.size() != 0 || !charText.isEmpty()) {
            for (int i = 0; i < allDivisions.size(); i++) {
                String enDivisionName = allDivisions.get(i).getDivisionName().toLowerCase();
                String mmDivisionName = allDivisions.get(i).getDivisionBurmeseName().toLowerCase();
                String enDivisionCode = allDivisions.get(i).getDivisionId().toLowerCase();
                String mmDivisionCode = allDivisions.get(i).getDivisionBurmeseCode().toLowerCase();
                if (enDivisionName.contains(charText) || mmDivisionName.contains(charText) || enDivisionCode.contains(charText) || mmDivisionCode.contains(charText)) {
                    visibleDivisions.add(allDivisions.get(i));
                }
            }
        }
        if (visibleDivisions.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    class DivisionNameComparator implements Comparator {
        public int compare(Object o1, Object o2) {

            return compareByName((DivisionSearch) o1, (DivisionSearch) o2);
        }

        /**
         * The English division name is compared case-sensitively, so names starting with an
         * uppercase letter sort before lowercase ones.
         */
        public int compareByName(DivisionSearch b1, DivisionSearch b2) {

            return b1.getDivisionName().compareTo(b2.getDivisionName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public <T> void onItemClick(T item, int position, T pos) {
        // Ignore clicks that follow the previous one within a second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The third argument falls back to 0 when there are no arguments or no "flag" key, and the
        // last argument is always 0.
        listener.onRangeSelected(item, position, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public <T> void onSendClicked(T item, int position, int action) {
    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int action) {
    }

    @Override
    public void retrieveInternet(int action) {
        // The view must already exist, because progressBar is assigned in initViews.
        progressBar.setVisibility(View.VISIBLE);
    }
}
