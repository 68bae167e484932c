/*
 * Shows a searchable list of the townships of one division, taken from LocationRepository using
 * the "Division_Id" argument. setupAdapter loads and sorts them, drops repeated names, copies the
 * right source fields into the display-name fields and sorts again by English display name. The
 * result is kept as townShips, handed to the adapter and rewritten by filterTownShips, and as
 * filteredTownShips, the full copy each search scans. A debounced tap is forwarded to the host
 * activity's RangeCallback with the "flag" argument and a last value chosen by "accountType".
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
import com.melvivia.digitalkyats.model.TownShipModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.PaymentOption;
import garteto.RangeCallback;

public class AddressTownShipListFragment extends Fragment implements ItemEventListener {

    /**
     * List shared with the adapter by reference; filterTownShips clears and refills this object,
     * so it must not be replaced after the adapter is created.
     */
    ArrayList<TownShipModel> townShips;
    LookupListAdapter adapter;
    RangeCallback listener;
    BusinessCategoryModel businessCategory;
    ProgressBar progressBar;
    /**
     * Full, deduplicated and renamed copy of the townships; filterTownShips reads it but never
     * changes it.
     */
    ArrayList<TownShipModel> filteredTownShips;
    private long mLastClickTime = 0;

    public AddressTownShipListFragment() {
    }

    /**
     * accountType is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static AddressTownShipListFragment newInstance(String Division_id, Boolean accountType, int flag) {

        Bundle args = new Bundle();
        args.putString("Division_Id", Division_id);
        args.putBoolean("accountType", accountType);
        args.putInt("flag", flag);

        AddressTownShipListFragment fragment = new AddressTownShipListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RangeCallback or this cast throws ClassCastException.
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
     * Method intended to normalize the names
     */
    private ArrayList<TownShipModel> prepareNames(ArrayList<TownShipModel> rawTownships) {
        // The returned list holds the same objects, changed in place, in the same order as the
        // input.
        ArrayList<TownShipModel> streamlinedTownships = new ArrayList<>();
        for (TownShipModel rawTownship : rawTownships) {
            // Entries with isDefaultCity "1" take their display names from the city fields; every
            // other value, not just "0", takes them from the B-prefixed fields.
            if (rawTownship.getIsDefaultCity().equals("1")) {
                rawTownship.setTownShipNameBurmese(rawTownship.getCityBName());
                rawTownship.setTownShipNameEnglish(rawTownship.getToenName());
                rawTownship.setTownShipNameBurmeseUnicode(rawTownship.getCityBUName());
            } else {
                rawTownship.setTownShipNameBurmese(rawTownship.getBCityBName());
                rawTownship.setTownShipNameEnglish(rawTownship.getBCityName());
                rawTownship.setTownShipNameBurmeseUnicode(rawTownship.getUCityBUName());
            }
            streamlinedTownships.add(rawTownship);
        }
        return streamlinedTownships;
    }

    /**
     * Method intended to remove all duplicate townships
     */
    private ArrayList<TownShipModel> removeDuplicates(ArrayList<TownShipModel> rawTownships) {
        // Keeps the first entry seen for each name and drops the later ones, so the order of the
        // input decides which duplicate survives.
        ArrayList<TownShipModel> elevatedTownships = new ArrayList<>();
        HashSet<String> englishTownShipNames = new HashSet<>();
        HashSet<String> burmeseTownShipNames = new HashSet<>();

        for (TownShipModel raw : rawTownships) {
            // Default cities are keyed by getToenName and all other entries by getBCityName, in
            // two separate sets; a default and a non-default entry with the same name are
            // therefore both kept.
            if (raw.getIsDefaultCity().equals("1")) {
                if (!englishTownShipNames.contains(raw.getToenName())) {
                    englishTownShipNames.add(raw.getToenName());
                    elevatedTownships.add(raw);
                }
            } else {
                if (!burmeseTownShipNames.contains(raw.getBCityName())) {
                    burmeseTownShipNames.add(raw.getBCityName());
                    elevatedTownships.add(raw);
                }
            }
        }
        return elevatedTownships;
    }

    /**
     * Method to filter the townships based on the inputs
     */
    public void filterTownShips(String text) {
        // The query and each name are lower-cased, so matching ignores case.
        text = text.toLowerCase();

        townShips.clear();
        // When the full list is empty and the query is empty the scan is skipped and townShips
        // stays empty.
        if (!(filteredTownShips.size() == 0 && text.isEmpty())) {
            for (int i = 0; i < filteredTownShips.size(); i++) {
                // Search reads the B-prefixed name fields for every entry, whatever its
                // isDefaultCity value; an empty query matches all entries because contains("") is
                // true.
                final String british = filteredTownShips.get(i).getBCityBName().toLowerCase();
                final String english = filteredTownShips.get(i).getBCityName().toLowerCase();
                if (british.contains(text) || english.contains(text)) {
                    townShips.add(filteredTownShips.get(i));
                }
            }
        }

        // The footer appears only when nothing matched.
        if (townShips.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Method intended to get all townships of the division, sorted
     */
    private ArrayList<TownShipModel> getTownShips() {
        ArrayList<TownShipModel> townShips = new ArrayList();
        // Relies on the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        townShips.addAll(LocationRepository.getInstance().getTownShipsForDivisionTrimmed(getArguments().getString("Division_Id")));
        Collections.sort(townShips, new TownShipNameComparator());
        return townShips;
    }

    /**
     * Method intended to setup the adapter that would populate
     * the recycler view
     */
    private void setupAdapter(RecyclerView recyclerView) {
        businessCategory = new BusinessCategoryModel();
        townShips = new ArrayList<TownShipModel>();
        townShips.addAll(getTownShips());

        // Deduplication runs on the sorted list, so the kept entry for a repeated name is the one
        // that sorted first.
        townShips = removeDuplicates(townShips);

        // prepareNames fills the English display name that TownShipNameComparator reads, so the
        // sort below is the one that orders the list as displayed.
        townShips = prepareNames(townShips);

        Collections.sort(townShips, new TownShipNameComparator());

        filteredTownShips = new ArrayList<>();
        filteredTownShips.addAll(townShips);

        // The adapter receives the shown list, the full copy and the ADDRESS_TOWNSHIP ordinal as
        // its list type.
        adapter = new LookupListAdapter(townShips, filteredTownShips, this, PaymentOption.LookupListType.ADDRESS_TOWNSHIP.ordinal(), getActivity());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public <T> void onDeleteClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onSendClicked(T entity, int position, int flag) {

    }

    @Override
    public <T> void onItemClick(T entity, int position, T name) {
        // Taps are ignored entirely when the fragment has no arguments, before the debounce time
        // is updated.
        if (getArguments() != null) {

            // Taps less than 1000 ms after the last accepted one are dropped.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // With accountType true the last value passed is -1, otherwise 0; a missing
            // "accountType" reads as false and so gives 0.
            if (getArguments().getBoolean("accountType")) {
                listener.onRangeSelected(entity, position, getArguments().getInt("flag", 0), -1);
            } else {
                listener.onRangeSelected(entity, position, getArguments().getInt("flag", 0), 0);
            }
        }
    }

    @Override
    public void retrieveInternet(int position) {
        // Only shows the progress bar; this class never hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This Class defines the criteria used for sorting the townships
     */
    class TownShipNameComparator implements Comparator<TownShipModel> {

        @Override
        public int compare(TownShipModel left, TownShipModel right) {
            return compareTownShips(left, right);
        }

        public int compareTownShips(TownShipModel left, TownShipModel right) {
            // Case-sensitive comparison of the English display names set by prepareNames.
            return left.getTownShipNameEnglish().compareTo(right.getTownShipNameEnglish());
        }
    }
}
