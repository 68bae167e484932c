/*
 * Presents NRC townships as a searchable list whose labels combine a division code, a township
 * code and a name, and reports the tapped township to the host activity. newInstance stores three
 * values: a flag echoed back in the callback, a DIV_CODE used as the label prefix, and a TOWN_CODE
 * handed to LocationRepository to fetch the entries. initViews passes the fetched entries through
 * prepareTownShips, which sets the labels and merges entries that share the same three codes. It
 * then sorts the result by township name and keeps a copy in allTownShips. filter searches those
 * labels and codes, so it depends on prepareTownShips having set them.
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
import com.melvivia.digitalkyats.model.TownShipSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LocationRepository;
import garteto.LookupListAdapter;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.PaymentOption;
import androidx.recyclerview.widget.DividerItemDecoration;

public class SelectNRCTownShipFragment extends Fragment implements ItemEventListener {

    LookupListAdapter adapter;
    ArrayList<TownShipSearch> visibleTownShips;
    ArrayList<TownShipSearch> allTownShips;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    RangeCallback listener;
    /**
     * Milliseconds from SystemClock.elapsedRealtime of the last accepted click; onItemClick
     * ignores clicks within 1000 ms of it.
     */
    private long lastClickTime = 0;

    public SelectNRCTownShipFragment() {
    }

    public static SelectNRCTownShipFragment newInstance(int flag, String divCode, String townCode) {

        Bundle args = new Bundle();
        SelectNRCTownShipFragment fragment = new SelectNRCTownShipFragment();
        args.putInt("flag", flag);
        args.putString("DIV_CODE", divCode);
        args.putString("TOWN_CODE", townCode);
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

        // When this returns early, progressBar, adapter and both lists stay null, so filter and
        // retrieveInternet must not be called in that state.
        if (getActivity() == null || getArguments() == null) {
            return;
        }
        View btnNext = view.findViewById(R.id.next);
        btnNext.setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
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
        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        visibleTownShips = new ArrayList<>();
        // TOWN_CODE is passed to the repository as stored; DIV_CODE is used only in the labels
        // built by prepareTownShips.
        visibleTownShips.addAll(LocationRepository.getInstance().getTownShipSearchList(getArguments().getString("TOWN_CODE")));
        // prepareTownShips returns a new list, so the field is reassigned here, and the adapter
        // created below receives that new list.
        visibleTownShips = prepareTownShips(visibleTownShips);
        Collections.sort(visibleTownShips, new TownShipNameComparator());

        allTownShips = new ArrayList<>();
        allTownShips.addAll(visibleTownShips);

        adapter = new LookupListAdapter(visibleTownShips, getActivity(), allTownShips, this, getActivity(), PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs a completed initViews. The lower-cased query is matched against the Burmese name, the
     * Burmese code, the English code and both combined labels. The plain English township name is
     * reachable only through the English label, which holds it only for entries whose
     * isdeftaultCity is "1". A label left null would throw here, so prepareTownShips must have set
     * them first.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        visibleTownShips.clear();
        if (allTownShips.size() != 0 || !charText.isEmpty()) {
            for (int i = 0; i < allTownShips.size(); i++) {
                String mmTownShipName = allTownShips.get(i).getTownShipBurmeseName().toLowerCase();
                String mmTownShipCode = allTownShips.get(i).getTownShipBurmeseCode().toLowerCase();
                String enTownShipCode = allTownShips.get(i).getTownShipCode().toLowerCase();
                String countryCodeMN = allTownShips.get(i).getBurmesetownShipCodeAndName().toLowerCase();
                String countryCodeEN = allTownShips.get(i).getTownShipCodeAndName().toLowerCase();
                if (mmTownShipName.contains(charText) || mmTownShipCode.contains(charText) || enTownShipCode.contains(charText) || countryCodeMN.contains(charText) || countryCodeEN.contains(charText)) {
                    visibleTownShips.add(allTownShips.get(i));
                }
            }
        }
        if (visibleTownShips.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public <T> void onItemClick(T item, int position, T pos) {
        // This returns before the debounce check, so a call without arguments leaves lastClickTime
        // unchanged.
        if (getArguments() == null) return;
        // Ignore clicks that follow the previous one within a second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The flag defaults to 0 if the key is absent, and the last argument is always 0.
        listener.onRangeSelected(item, position, getArguments().getInt("flag", 0), 0);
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

    // Builds the "division(code) name" labels and lets a non-"0" entry replace an earlier one with the same codes.
    public ArrayList<TownShipSearch> prepareTownShips(ArrayList<TownShipSearch> townShipSearches) {

        ArrayList<TownShipSearch> arrayList = new ArrayList<>();

        // Without arguments no entry is processed and the empty list is returned, which leaves the
        // screen with no rows.
        if (getArguments() != null) {

            for (TownShipSearch townShipSearch : townShipSearches) {
                // Entries whose isdeftaultCity is "1" are labelled with the township names, and
                // any other value uses the city names. With DIV_CODE "12", code "ABC" and name
                // "Name", the English label becomes "12(ABC) Name", and the Burmese and Unicode
                // labels follow the same pattern. The setters change the objects from the passed
                // list.
                if (townShipSearch.getIsdeftaultCity().equals("1")) {
                    townShipSearch.setBurmesetownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipBurmeseCode() + ") " + townShipSearch.getTownShipBurmeseName());
                    townShipSearch.setTownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipCode() + ") " + townShipSearch.getTownShipName());
                    townShipSearch.setUnicodetownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipUniCodeCode() + ") " + townShipSearch.getTownShipUniCodeName());
                } else {
                    townShipSearch.setBurmesetownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipBurmeseCode() + ") " + townShipSearch.getCityBName());
                    townShipSearch.setTownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipCode() + ") " + townShipSearch.getCityName());
                    townShipSearch.setUnicodetownShipCodeAndName(getArguments().getString("DIV_CODE") + "(" + townShipSearch.getTownShipUniCodeCode() + ") " + townShipSearch.getCityBUName());
                }
                // The first entry is always added. After that, an entry marked "0" is appended
                // even if its codes repeat. Any other entry replaces the last earlier entry with
                // the same English, Burmese and Unicode codes, or is appended if there is none.
                // For example, A("0", codes K) then B("1", codes K) leaves [B], and a later C("0",
                // codes K) gives [B, C].
                if (!arrayList.isEmpty()) {
                    if (townShipSearch.getIsdeftaultCity().equals("0")) {
                        arrayList.add(townShipSearch);
                    } else {
                        int index = indexOfTownShip(arrayList, townShipSearch.getTownShipCode(), townShipSearch.getTownShipBurmeseCode(), townShipSearch.getTownShipUniCodeCode());
                        if (index != -1) {
                            arrayList.set(index, townShipSearch);
                        } else {
                            arrayList.add(townShipSearch);
                        }
                    }
                } else {
                    arrayList.add(townShipSearch);
                }
            }
            // The merged list is ordered by getTownShipName with case-sensitive compareTo.
            sortByName(arrayList);
        }
        return arrayList;
    }

    /**
     * Scans the whole list without stopping, so with several matches it returns the index of the
     * last one, and -1 means no entry matches all three codes. A null code on a stored entry
     * throws NullPointerException.
     */
    private int indexOfTownShip(ArrayList<TownShipSearch> townShipSearches, String townShipCode, String townShipBurmeseCode, String townShipUniCode) {
        int index = -1;
        if (!townShipSearches.isEmpty()) {
            for (int i = 0; i < townShipSearches.size(); i++) {
                if (townShipSearches.get(i).getTownShipCode().equals(townShipCode) &&
                        townShipSearches.get(i).getTownShipBurmeseCode().equals(townShipBurmeseCode) &&
                        townShipSearches.get(i).getTownShipUniCodeCode().equals(townShipUniCode)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Used by sortByName. It orders the same way as TownShipNameComparator, comparing English
     * township names case-sensitively.
     */
    private static int compareByName(TownShipSearch item1, TownShipSearch item2) {
        return item1.getTownShipName().compareTo(item2.getTownShipName());
    }

    public void sortByName(ArrayList<TownShipSearch> data) {
        Collections.sort(data, (o1, o2) -> compareByName(o1, o2));
    }

    class TownShipNameComparator implements Comparator {

        public int compare(Object o1, Object o2) {

            return compareByName((TownShipSearch) o1, (TownShipSearch) o2);
        }

        public int compareByName(TownShipSearch b1, TownShipSearch b2) {

            return b1.getTownShipName().compareTo(b2.getTownShipName());
        }
    }

}
