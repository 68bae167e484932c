/*
 * Shows a searchable, sorted list of NRC divisions and hands the one the user taps back to the
 * hosting activity. The host must implement RangeCallback, which is captured in onAttach.
 * ButterKnife binds the widgets in onCreateView, then onViewCreated sets up the search view, the
 * toolbar and the list. The full list comes from LocationRepository, is grouped by its state flag,
 * sorted by English name and kept in allDivisions, while divisions is the filtered copy the
 * adapter shows. Each search keystroke rebuilds divisions from allDivisions, and a tap is
 * debounced before it is reported with the newInstance flag.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common.selectnrc;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.DivisionSearch;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.AppUtils2;

public class SelectNRCDivisionFragmentBankWithDraw extends Fragment implements MaterialSearchView.QueryTextListener, ItemEventListener {

    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.next)
    CustomButton next;
    /**
     * The list the adapter displays; filterDivisions clears and refills this same instance in
     * place.
     */
    ArrayList<DivisionSearch> divisions;
    /**
     * Unfiltered, sorted copy built once in initViews; every search filters from it.
     */
    ArrayList<DivisionSearch> allDivisions;
    /**
     * Uptime in milliseconds of the last accepted item tap, used for the one-second debounce in
     * onItemClick.
     */
    private long lastClickTime = 0;
    RangeCallback clickListener;
    LookupListAdapter adapter;

    /**
     * Stores flag in the arguments, which the framework restores on recreation; onItemClick reads
     * it back (0 if absent) and passes it to the host.
     */
    public static SelectNRCDivisionFragmentBankWithDraw newInstance(int flag) {
        Bundle args = new Bundle();
        SelectNRCDivisionFragmentBankWithDraw fragment = new SelectNRCDivisionFragmentBankWithDraw();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement RangeCallback.
        this.clickListener = (RangeCallback) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item only opens the search view; the filtering itself runs through
        // onQueryTextChange.
        if (item.getItemId() == R.id.search11) {
            searchView.showSearch();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already added to the menu, so only this fragment's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called from onViewCreated, after ButterKnife has bound searchView and toolbar1, which the
     * first two calls need.
     */
    private void initViews(View v) {
        setupSearchView();
        setupToolbar();
        v.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        progress = (ProgressBar) v.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        // 1 is DividerItemDecoration.VERTICAL, giving a divider between the rows of the vertical
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        divisions = new ArrayList<>();
        divisions.addAll(LocationRepository.getInstance().getCitySearchList());

        // LETS SORT THEM HERE
        ArrayList<DivisionSearch> divisionStateSearch = filterByState(divisions, true);
        Collections.sort(divisionStateSearch, new DivisionNameComparator());

        ArrayList<DivisionSearch> divisionDistrictSearch = filterByState(divisions, false);

        Collections.sort(divisionDistrictSearch, new DivisionNameComparator());
        // Rebuilds the list as the flag "0" group followed by the flag "1" group, each sorted by
        // name; an item with any other flag is in neither group and is dropped. Example: (C,1),
        // (B,0), (A,1) becomes B, A, C.
        divisions.clear();
        divisions.addAll(divisionStateSearch);
        divisions.addAll(divisionDistrictSearch);


        // Snapshot of the sorted order; search results keep this order because filterDivisions
        // walks it front to back.
        allDivisions = new ArrayList<>();
        allDivisions.addAll(divisions);
        adapter = new LookupListAdapter(divisions, getActivity(), allDivisions, this,
                PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal(), getActivity());
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        // Makes the activity rebuild its options menu, which calls onCreateOptionsMenu here.
        getActivity().invalidateOptionsMenu();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar1);
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Left blank here; onResume sets the real title.
        toolbarTitleText.setText("");
    }

    /**
     * Returns a new list and leaves items untouched. With isState true it keeps flag "0",
     * otherwise flag "1". A null getIsState() throws.
     */
    public ArrayList<DivisionSearch> filterByState(ArrayList<DivisionSearch> items, boolean isState) {
        ArrayList<DivisionSearch> filteredList = new ArrayList<>(items.size());
        if (items.size() > 0) {
            for (DivisionSearch item : items) {
                if (isState) {
                    if (item.getIsState().equalsIgnoreCase("0")) {
                        filteredList.add(item);
                    }
                } else {
                    if (item.getIsState().equalsIgnoreCase("1")) {
                        filteredList.add(item);
                    }
                }
            }
        }
        return filteredList;
    }


    /**
     * Matching is a case-insensitive substring test against six name and code fields, so an empty
     * query matches every item and restores the full sorted list. Example: "yan" matches any item
     * whose English name contains "Yan".
     */
    public void filterDivisions(String text) {
        String temp = text.toLowerCase();
        divisions.clear();
        // When both the source list and the query are empty, nothing is added. With an empty
        // source the loop below also adds nothing, so divisions stays empty either way.
        if (allDivisions.size() == 0 && temp.isEmpty()) {

        } else {
            for (int i = 0; i < allDivisions.size(); i++) {
                String eng = allDivisions.get(i).getDivisionName().toLowerCase();
                String mm = allDivisions.get(i).getDivisionBurmeseName().toLowerCase();
                String idsCode = allDivisions.get(i).getDivisionId().toLowerCase();
                String mmCodeZig = allDivisions.get(i).getDivisionBurmeseCode().toLowerCase();
                String mmCode = AppUtils2.toSafeString((Object) allDivisions.get(i).getDivisionBUniCode().toLowerCase());
                String mmUni = AppUtils2.toSafeString((Object) allDivisions.get(i).getDivisionBUniName().toLowerCase());
                if (eng.contains(temp) || mm.contains(temp) || mmUni.contains(temp) || mmCode.contains(temp)
                        || idsCode.contains(temp) || mmCodeZig.contains(temp)) {
                    divisions.add(allDivisions.get(i));
                }
            }
        }
        // An empty result turns on the adapter's footer; notifyDataSetChanged then redraws from
        // the refilled divisions list.
        if (divisions.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set each time the fragment returns to the
        // foreground.
        toolbarTitleText.setText(getString(R.string.select_nrc_div));
        if (searchView != null) {
            // A search left open when the fragment was paused is closed when it comes back.
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.select_nrc_frag_with_draw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public <T> void onItemClick(T item, int position, T toOpenOtherPage) {
        // Ignores taps within 1000 ms of the last accepted one; lastClickTime starts at 0, so the
        // first tap gets through. Example: taps at uptime 5000 and 5600 ms deliver only the first.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
        // The timestamp is taken only for taps that get through, so rapid repeated taps do not
        // keep extending the block.
        lastClickTime = SystemClock.elapsedRealtime();
        // Passes the tapped item, its position, the newInstance flag (0 when there are no
        // arguments) and a fixed 0 to the host.
        this.clickListener.onRangeSelected(item, position, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public <T> void onDeleteClicked(T item, int position, int bankPosition) {
    }


    @Override
    public <T> void onSendClicked(T data, int position, int payment) {

    }

    @Override
    public void retrieveInternet(int value) {
        // Only shows the spinner; nothing in this class hides it again afterwards.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view; filtering has already
        // happened on each change.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Refilters from allDivisions on every keystroke.
        filterDivisions(newText);
        return false;
    }

    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setEditTextHintColor(getResources().getColor(R.color.gray));
        searchView.setOnQueryTextListener(this);
    }


    /**
     * Raw Comparator that casts both arguments to DivisionSearch; sorting elements of any other
     * type would throw ClassCastException.
     */
    class DivisionNameComparator implements Comparator {
        @Override
        public int compare(Object item1, Object item2) {
            DivisionSearch student1 = (DivisionSearch) item1;
            DivisionSearch student2 = (DivisionSearch) item2;
            return compareByName(student1, student2);
        }


        public int compareByName(DivisionSearch student1, DivisionSearch student2) {
            // String.compareTo is case-sensitive and compares UTF-16 code units, so uppercase
            // names sort before lowercase ones; for example, "Yangon" comes before "bago".
            return student1.getDivisionName().compareTo(student2.getDivisionName());
        }
    }
}
