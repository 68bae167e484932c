/*
 * Shows the townships of one division, passed in the arguments, as a list sorted by English name
 * that can be searched, and passes a tapped township to the host activity. setupViews copies the
 * townships into items, which the adapter displays, and into filteredItems, which keeps the full
 * sorted list. filterItems rebuilds items from filteredItems on each query. A tap that gets past
 * the debounce goes to BankEventListener.onIndexChanged, tagged with the township list type.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.DivisionInfo;
import garteto.ItemEventListener;
import garteto.PaymentOption;
import garteto.TownshipInfo;
import garteto.BankEventListener;

public class SelectBankTownshipList extends Fragment implements ItemEventListener
{
    private long lastClickTime = 0;
    BankEventListener listener;
    LookupListAdapter adapter;
    ArrayList<TownshipInfo> items, filteredItems;
    ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BankEventListener or this cast throws
        // ClassCastException; for a non-Activity context the listener stays null.
        if (context instanceof Activity)
            listener = (BankEventListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }

    private void setupViews(View theView) {
        // The layout's next button and progress bar start hidden; only retrieveInternet shows the
        // progress bar again.
        theView.findViewById(R.id.next).setVisibility(View.GONE);

        RecyclerView recyclerView = theView.findViewById(R.id.my_recycler_view);
        progressBar = theView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1));

        // The arguments must hold a DivisionInfo under KEY_MODEL; if the arguments or the model
        // are null, the calls below throw NullPointerException.
        DivisionInfo division = (DivisionInfo) getArguments().getSerializable(AppConstants2.KEY_MODEL);
        items = new ArrayList<>();
        items.addAll(division.getTownships());

        // Sorting before the copy gives both lists the same order, so filter results stay sorted
        // by English name.
        Collections.sort(items, new NameComparator());
        filteredItems = new ArrayList<>();
        filteredItems.addAll(items);


        // The adapter is handed items itself, so filterItems can clear and refill that same list
        // and then just call notifyDataSetChanged.
        adapter = new LookupListAdapter(getActivity(), PaymentOption.LookupListType.FROM_TOWNSHIP_LIST.ordinal(), items, this);
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }



    /**
     * Matching is a case-insensitive substring test on the English name, the Myanmar name, and the
     * Myanmar name passed through AppUtils2.toUnicode. For example, "BA" becomes "ba" and keeps a
     * township whose English name is "Bahan". An empty query keeps every township, since every
     * string contains "", so clearing the search restores the full list.
     */
    public void filterItems(String text) {
        text = text.toLowerCase();
        items.clear();

        if(filteredItems.size() != 0 || !text.isEmpty()) {

            for (int i = 0; i < filteredItems.size(); i++) {
                String englishName = filteredItems.get(i).getTownshipEName().toLowerCase();
                String myanmarName = filteredItems.get(i).getTownshipBName().toLowerCase();
                String unicodeName = AppUtils2.toUnicode((Object) filteredItems.get(i).getTownshipBName().toLowerCase());
                if (englishName.contains(text) || myanmarName.contains(text) || unicodeName.contains(text)) {
                    items.add(filteredItems.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders by String.compareTo on the English name, which is case-sensitive: "Zay" sorts before
     * "ahlone" because 'Z' comes before 'a'.
     */
    class NameComparator implements Comparator<TownshipInfo> {

        public int compare(TownshipInfo one, TownshipInfo other) {
            return compareByName(one, other);
        }

        public int compareByName(TownshipInfo one, TownshipInfo other) {
            return one.getTownshipEName().compareTo(other.getTownshipEName());
        }
    }

    @Override
    public <T> void onItemClick(T object, int index, T id) {
        // Taps less than 1000 ms after the last accepted one are dropped; elapsedRealtime is
        // monotonic, so changing the wall clock does not affect this.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        listener.onIndexChanged(object, index, PaymentOption.LookupListType.FROM_TOWNSHIP_LIST.ordinal());
    }

    @Override
    public <T> void onDeleteClicked(T object, int index, int id) {

    }

    @Override
    public <T> void onSendClicked(T object, int index, int id) {

    }

    @Override
    public void retrieveInternet(int id) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
