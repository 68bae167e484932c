/*
 * Shows a searchable list of NRC location entries, with divisions first and then cities, and
 * reports the entry the user taps to the host activity. Views are bound in onCreateView, then
 * onViewCreated sets up the search view, the toolbar and the list, and setupAdapter fills a full
 * list and a displayed list from LocationRepository. Each search keystroke runs filterCities,
 * which rebuilds the displayed list from the full one and refreshes the adapter. A tap goes
 * through onItemClick, which debounces it and passes the item to the RangeCallback taken from the
 * host in onAttach, together with the "flag" argument set by newInstance.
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
import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.LookupListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.RangeCallback;
import garteto.AppUtils2;
import garteto.PaymentOption;

/**
 * Lists address divisions and states for selection, with search.
 */
public class AddressDivisionStateListFragmentWithDraw extends Fragment implements MaterialSearchView.QueryTextListener, ItemEventListener {

    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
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
     * Host activity, cast in onAttach; it receives each accepted selection.
     */
    RangeCallback callback;
    LookupListAdapter adapter;
    BusinessCategoryModel businessCategory;
    /**
     * Full sorted list that filtering reads from; it is never changed after setupAdapter.
     */
    ArrayList<CityListModel> allCities;
    /**
     * Rows currently shown; filterCities clears and refills this same list object before notifying
     * the adapter it was handed to.
     */
    ArrayList<CityListModel> displayedList;

    /**
     * The position is stored as "flag" and sent back unchanged as the third argument of
     * onRangeSelected.
     */
    public static AddressDivisionStateListFragmentWithDraw newInstance(int pos) {
        Bundle b = new Bundle();
        b.putInt("flag", pos);
        AddressDivisionStateListFragmentWithDraw fragment = new AddressDivisionStateListFragmentWithDraw();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement RangeCallback, or this cast throws ClassCastException while the
        // fragment attaches.
        callback = (RangeCallback) activity;
    }


    @Override
    public void onViewCreated(View arg0, Bundle arg1) {
        super.onViewCreated(arg0, arg1);
        setupViews(arg0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set here because setupToolbar blanks it; a search bar left open is closed
        // on return.
        toolbarTitleText.setText(getString(R.string.select_division_new));

        if (searchView != null) {
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
        }
    }

    /**
     * Runs from onViewCreated, after ButterKnife.bind in onCreateView, so searchView, toolbar1 and
     * toolbarTitleText are already set when the helpers use them.
     */
    private void setupViews(View parent) {
        setupSearchView();
        setupToolbar();
        parent.findViewById(R.id.next).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.my_recycler_view);
        progress = (ProgressBar) parent.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));

        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        setupAdapter(recyclerView);
    }

    private void setupAdapter(RecyclerView recyclerView) {

        businessCategory = new BusinessCategoryModel();


        // Divisions (isState "1") come first, then cities (isState "0"), and each group is sorted
        // by name on its own; entries with any other isState value are left out.
        displayedList = new ArrayList<>();
        ArrayList<CityListModel> cities = getCitiesByFlag(true);
        Collections.sort(cities, new CityNameComparator());
        ArrayList<CityListModel> divisionList = getCitiesByFlag(false);
        Collections.sort(divisionList, new CityNameComparator());
        displayedList.addAll(divisionList);
        displayedList.addAll(cities);

        // allCities is a separate list holding the same items, so clearing displayedList during a
        // search keeps the source intact.
        allCities = new ArrayList<>();
        allCities.addAll(displayedList);
        int type = PaymentOption.LookupListType.ADDRESS_DIVISION.ordinal();
        adapter = new LookupListAdapter(displayedList, allCities, this, getActivity(), type);

        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Case-insensitive substring match on three name fields: the query "Yan" becomes "yan" and
     * keeps every entry whose name, B name or BU name in lower case contains "yan". An empty query
     * matches every entry, because each string contains "", so clearing the search restores the
     * full list.
     */
    public void filterCities(String news) {
        news = news.toLowerCase();
        displayedList.clear();

        // When allCities is empty the loop has nothing to visit, so the list stays empty and the
        // footer is shown.
        if (allCities.size() != 0 || !news.isEmpty()) {
            for (int i = 0; i < allCities.size(); i++) {

                final String text = allCities.get(i).getName().toLowerCase();
                final String textMM = allCities.get(i).getBName().toLowerCase();
                final String textBMM = AppUtils2.toSafeString(allCities.get(i).getBUName()).toLowerCase();
                if (text.contains(news) || textMM.contains(news) || textBMM.contains(news)) {
                    displayedList.add(allCities.get(i));
                }
            }
        }

        // The footer is turned on only when no entry matched.
        if (displayedList.isEmpty()) {
            adapter.setShowFooter(true);
        } else {
            adapter.setShowFooter(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads every state from LocationRepository and keeps those whose isState is "0" when isCity
     * is true, or "1" when it is false, each wrapped in a new CityListModel.
     */
    public ArrayList<CityListModel> getCitiesByFlag(boolean isCity) {
        ArrayList<NrcState> lookUpdata = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> list = new ArrayList<>(lookUpdata.size());

        if (lookUpdata.size() > 0) {
            for (NrcState bank : lookUpdata) {
                if (isCity) {
                    if (bank.getIsState().equalsIgnoreCase("0"))
                        list.add(new CityListModel(bank));
                } else {
                    if (bank.getIsState().equalsIgnoreCase("1"))
                        list.add(new CityListModel(bank));
                }
            }
        }

        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_nrc_frag_with_draw, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public <T> void onItemClick(T realmObject, int type, T type2) {
        // Taps less than 1000 ms after the last accepted one are dropped; for example, with taps
        // at 5000 and 5600 ms since boot, only the first is kept. lastClickTime is updated only
        // after a tap passes, so rejected taps do not extend the wait.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The third argument is the "flag" from newInstance, or 0 when the fragment has no
        // arguments; the last argument is always 0.
        callback.onRangeSelected(realmObject, type, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public <T> void onDeleteClicked(T realmObject, int type, int data) {

    }

    @Override
    public <T> void onSendClicked(T realmObject, int type, int data) {


    }

    @Override
    public void retrieveInternet(int type) {
        // Shows the spinner; nothing in this class hides it again.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every change of the text, not only on submit.
        filterCities(newText);
        return false;
    }

    private long lastClickTime = 0;

    private void setupToolbar() {
        // Asks the activity to rebuild its menu, so this fragment's onCreateOptionsMenu supplies
        // the items.
        getActivity().invalidateOptionsMenu();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar1);
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The back arrow acts like the system Back button.
               getActivity().onBackPressed();
            }
        });
        // The title is cleared here and set again in onResume.
        toolbarTitleText.setText("");
    }

    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setEditTextHintColor(getResources().getColor(R.color.gray));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only search11 is handled; it opens the search bar that drives filterCities.
        if (id == R.id.search11) {
            searchView.showSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already added by the activity or other fragments, so only this menu's
        // items show.
        menu.clear();
        inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    /**
     * Orders entries by getName using String.compareTo, which is case-sensitive: uppercase letters
     * sort before lowercase ones, so "Yangon" comes before "bago".
     */
    class CityNameComparator implements Comparator<CityListModel> {
        private CityNameComparator() {
        }

        @Override
        public int compare(CityListModel first, CityListModel second) {
            return compareByName(first, second);
        }

        public int compareByName(CityListModel category1, CityListModel category2) {
            String category1Name = category1.getName();
            String category2Name = category2.getName();
            return category1Name.compareTo(category2Name);
        }
    }
}
