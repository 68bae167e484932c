/*
 * Lists network operator entries by country name and dial code for picking a country code, with
 * search, and hands the chosen entry to the host activity. newInstance stores two values in the
 * arguments. The int "from" is passed back unchanged in the selection callback, and a flag decides
 * whether entries named "Myanmar" stay in the list. initViews loads the entries in the order the
 * model returns them, with no sort. It keeps a full copy in allCountries, which filter uses to
 * rebuild visibleCountries.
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

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;

import java.util.ArrayList;
import java.util.Iterator;

import garteto.LookupListAdapter;
import garteto.ItemEventListener;
import garteto.RangeCallback;
import garteto.PaymentOption;
import androidx.recyclerview.widget.DividerItemDecoration;

public class SelectCountryCode extends Fragment implements ItemEventListener {

    LookupListAdapter adapter;
    ArrayList<NetworkOperatorModel> visibleCountries;
    ArrayList<NetworkOperatorModel> allCountries;
    ProgressBar progressBar;
    RangeCallback listener;
    /**
     * Milliseconds from SystemClock.elapsedRealtime of the last click that onItemClick accepted;
     * clicks less than 1000 ms later are ignored.
     */
    private long lastClickTime = 0;

    public SelectCountryCode() {
    }

    @NonNull
    public static SelectCountryCode newInstance(int from, boolean flag) {
        Bundle data = new Bundle();
        SelectCountryCode selectCountryCode = new SelectCountryCode();
        data.putInt("from", from);
        data.putBoolean("flag", flag);
        selectCountryCode.setArguments(data);
        return selectCountryCode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, a host that is not a RangeCallback fails when the fragment
        // attaches rather than on the first click.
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

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        visibleCountries = new ArrayList<>();
        // When flag is true every entry is kept; when it is false, entries whose country name is
        // exactly "Myanmar" are removed first.
        if (getArguments().getBoolean("flag")) {
            visibleCountries.addAll(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity()));
        } else {
            visibleCountries.addAll(removeMyanmar(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity())));
        }
        allCountries = new ArrayList<>();
        // allCountries is a separate list, so clearing visibleCountries in filter never loses the
        // source entries.
        allCountries.addAll(visibleCountries);

        adapter = new LookupListAdapter(getActivity(), visibleCountries,allCountries, this, PaymentOption.LookupListType.COUNTRY_CODE.ordinal());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requires initViews to have run. An entry stays if its lower-cased country name or dial code
     * contains the lower-cased query: "ind" matches "India" by name, and "95" matches any dial
     * code containing those digits. An empty query keeps all entries.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        visibleCountries.clear();
        if (allCountries.size() != 0 || !charText.isEmpty()) {
            for (int i = 0; i < allCountries.size(); i++) {
                String country = allCountries.get(i).getCountryName().toLowerCase();
                String dialCode = allCountries.get(i).getCountryCode().toLowerCase();
                if (country.contains(charText) || dialCode.contains(charText)) {
                    visibleCountries.add(allCountries.get(i));
                }
            }
        }
        if (visibleCountries.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Edits the list it is given and returns that same list object. Removing through the iterator
     * avoids ConcurrentModificationException during the loop. The test is exact and
     * case-sensitive, so "myanmar" or "Myanmar " would stay.
     */
    public ArrayList<NetworkOperatorModel> removeMyanmar(ArrayList<NetworkOperatorModel> arrayList){
        Iterator<NetworkOperatorModel> iter = arrayList.iterator();
        while (iter.hasNext()) {
            NetworkOperatorModel op = iter.next();
            if (op.getCountryName().equals("Myanmar")) {
                iter.remove();
            }
        }
        return arrayList;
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
        // The third argument echoes the "from" value given to newInstance, and the last argument
        // is always 0.
        listener.onRangeSelected(item, position, getArguments().getInt("from"), 0);
    }

    @Override
    public <T> void onSendClicked(T item, int position, int action) {
    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int action) {
    }

    @Override
    public void retrieveInternet(int action) {
        // Only valid once the view exists, because progressBar is assigned in initViews.
        progressBar.setVisibility(View.VISIBLE);
    }
}
