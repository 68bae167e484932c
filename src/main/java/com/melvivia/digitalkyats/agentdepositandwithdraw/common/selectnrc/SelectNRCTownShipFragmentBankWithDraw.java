/*
 * Shows a searchable, name-sorted list of NRC townships and hands the tapped one to the host
 * activity. newInstance stores a flag, a division code and a township code as arguments. The
 * township code selects the list from LocationRepository, and the division code is prefixed to
 * each entry's display strings. initViews keeps two lists: allTownShips is the full master list,
 * and filteredTownShips is the list the adapter shows. Each search-text change refills
 * filteredTownShips from allTownShips. An item tap, debounced to one per second, goes to the
 * activity's RangeCallback together with the stored flag.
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
import com.melvivia.digitalkyats.model.TownShipSearch;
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

/**
 * Lists the NRC townships of a division, lets the user search them and reports the picked one
 * back to the hosting activity.
 */
public class SelectNRCTownShipFragmentBankWithDraw extends Fragment implements MaterialSearchView.QueryTextListener, ItemEventListener {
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
   /**
    * The list the adapter displays. filterTownShips clears and refills this same object instead of
    * replacing it.
    */
   ArrayList<com.melvivia.digitalkyats.model.TownShipSearch> filteredTownShips;
   @Bind(R.id.progress)
   ProgressBar progress;
   @Bind(R.id.next)
   CustomButton next;
   /**
    * Unfiltered master copy. It is filled once in initViews and only read after that.
    */
   ArrayList<TownShipSearch> allTownShips;
   RangeCallback selectionCallback;
   /**
    * Time of the last accepted tap, on the SystemClock.elapsedRealtime clock.
    */
   private long lastItemClickTime = 0;
   LookupListAdapter adapter;

   /**
    * Static Factory method, returns populated instance
    */
   public static SelectNRCTownShipFragmentBankWithDraw newInstance(int flag, String divCode, String townCode) {
      Bundle args = new Bundle();
      SelectNRCTownShipFragmentBankWithDraw fragment = new SelectNRCTownShipFragmentBankWithDraw();
      // Read back in onItemClick and passed to the callback as its third argument, defaulting to
      // 0.
      args.putInt("flag", flag);
      args.putString("DIV_CODE", divCode);
      args.putString("TOWN_CODE", townCode);
      fragment.setArguments(args);
      return fragment;
   }


   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host activity must implement RangeCallback; otherwise this cast throws
      // ClassCastException when the fragment is attached.
      selectionCallback = (RangeCallback) context;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      initViews(view);
   }

   private void initViews(View view) {
      // Both setup calls run before the arguments check, so the search view and toolbar are
      // configured even when arguments are missing. They depend on the fields that ButterKnife
      // bound in onCreateView.
      setupSearchView();
      setupToolbar();

      if (getActivity() == null || getArguments() == null)
         return;


      View nextBtn = view.findViewById(R.id.next);
      nextBtn.setVisibility(View.GONE);
      RecyclerView my_recycler_view = view.findViewById(R.id.my_recycler_view);
      progress = (ProgressBar) view.findViewById(R.id.progress);
      progress.setVisibility(View.GONE);
      my_recycler_view.setHasFixedSize(true);
      my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
      my_recycler_view.setBackgroundColor(getResources().getColor(R.color.gray_color));
      my_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
      // load the townships, then create recycler view adapter to populate list view
      filteredTownShips = new ArrayList<>();
      filteredTownShips.addAll(LocationRepository.getInstance().getTownShipSearchList(getArguments().getString("TOWN_CODE")));
      // prepareTownShips returns a new list with duplicates removed, so the list built just above
      // is replaced rather than changed in place.
      filteredTownShips = prepareTownShips(filteredTownShips);
      Collections.sort(filteredTownShips, new SelectNRCTownShipFragmentBankWithDraw.TownShipNameComparator());
      allTownShips = new ArrayList<TownShipSearch>();
      // The master list holds the same objects as the displayed list but is a separate list, so
      // clearing the displayed list during a search leaves it intact.
      allTownShips.addAll(filteredTownShips);
      adapter = new LookupListAdapter(filteredTownShips, getActivity(), allTownShips, this, getActivity(), PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal());
      adapter.setShowError(true);
      my_recycler_view.setAdapter(adapter);
   }

   public void filterTownShips(String query) {
      // The query is lowercased once, and each candidate string is lowercased as well, so matching
      // ignores case.
      String queryLowerCase = query.toLowerCase();

      filteredTownShips.clear();
      // An empty query matches every township, because contains on an empty string is always true.
      // Typing and then clearing the search therefore shows the full list again.
      if (allTownShips.size() != 0 || !queryLowerCase.isEmpty()) {
         for (int i = 0; i < allTownShips.size(); i++) {
            String townShipName = allTownShips.get(i).getTownShipName().toLowerCase();
            String burmesetownShipName = allTownShips.get(i).getTownShipBurmeseName().toLowerCase();
            String unicodetownShipName = allTownShips.get(i).getTownShipUniCodeName().toLowerCase();

            String townShipNameBurmeseCode = allTownShips.get(i).getTownShipBurmeseCode().toLowerCase();
            String townShipNameEnglishCode = allTownShips.get(i).getTownShipCode().toLowerCase();
            String townShipNameUniCode = allTownShips.get(i).getTownShipUniCodeCode().toLowerCase();

            String burmesetownShipNameAndCode = allTownShips.get(i).getBurmesetownShipCodeAndName().toLowerCase();
            String townShipNameAndCode = allTownShips.get(i).getTownShipCodeAndName().toLowerCase();
            String unicodetownShipNameAndCode = allTownShips.get(i).getUnicodetownShipCodeAndName().toLowerCase();
            // A township is kept if any of its nine English, Burmese or Unicode names, codes or
            // combined strings contains the query. For example, with division "12", code "ABC" and
            // name "Foo", the query "2(ab" matches the combined string "12(abc) foo".
            if (unicodetownShipNameAndCode.contains(queryLowerCase) || townShipNameUniCode.contains(queryLowerCase) ||
                    unicodetownShipName.contains(queryLowerCase)
                    || townShipName.contains(queryLowerCase)
                    || burmesetownShipName.contains(queryLowerCase)
                    || townShipNameBurmeseCode.contains(queryLowerCase)
                    || townShipNameEnglishCode.contains(queryLowerCase)
                    || burmesetownShipNameAndCode.contains(queryLowerCase)
                    || townShipNameAndCode.contains(queryLowerCase)) {
               filteredTownShips.add(allTownShips.get(i));
            }
         }
      }
      // When nothing matches, the adapter is switched to show its footer. Any match hides the
      // footer again.
      if (filteredTownShips.isEmpty()) {
         adapter.setShowFooter(true);
      } else {
         adapter.setShowFooter(false);
      }
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked for
      // this fragment.
      setHasOptionsMenu(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      View rootView = inflater.inflate(R.layout.select_nrc_frag_with_draw,
              container, false);
      // Binding happens here so the annotated fields are set before onViewCreated calls initViews.
      ButterKnife.bind(this, rootView);
      return rootView;
   }

   @Override
   public <T> void onItemClick(T item, int flag, T flagType) {
      if (getArguments() != null) {
         // ignore repeated taps within one second
         if (SystemClock.elapsedRealtime() - lastItemClickTime < 1000) {
            return;
         }
         lastItemClickTime = SystemClock.elapsedRealtime();
         selectionCallback.onRangeSelected(item, flag, getArguments().getInt("flag", 0), 0);
      }

   }

   @Override
   public void retrieveInternet(int flag) {
      progress.setVisibility(View.VISIBLE);
   }

   /**
    * Returns an empty list when there are no arguments. Otherwise it writes the three combined
    * strings onto the passed-in objects themselves, then removes duplicates and sorts.
    */
   public ArrayList<TownShipSearch> prepareTownShips(ArrayList<TownShipSearch> townShips) {
      ArrayList<TownShipSearch> filteredTownShip = new ArrayList<>();
      if (getArguments() != null) {
         for (TownShipSearch townShipSearch : townShips) {
            // Each combined string has the form DIV(code) name. For example, DIV_CODE "12", code
            // "ABC" and name "Foo" give "12(ABC) Foo".
            townShipSearch.setUnicodetownShipCodeAndName(getArguments().getString("DIV_CODE") +
                    "(" + townShipSearch.getTownShipUniCodeCode() + ") " + townShipSearch.getTownShipUniCodeName());
            townShipSearch.setBurmesetownShipCodeAndName(getArguments().getString("DIV_CODE") +
                    "(" + townShipSearch.getTownShipBurmeseCode() + ") " + townShipSearch.getTownShipBurmeseName());
            townShipSearch.setTownShipCodeAndName(getArguments().getString("DIV_CODE") +
                    "(" + townShipSearch.getTownShipCode() + ") " + townShipSearch.getTownShipName());
            // a later township with the same codes replaces the earlier one
            if (!filteredTownShip.isEmpty()) {
               int index = findTownShipIndex(filteredTownShip, townShipSearch.getTownShipCode(), townShipSearch.getTownShipBurmeseCode(), townShipSearch.getTownShipUniCodeCode());
               // A duplicate replaces the earlier entry at its existing position, so the last
               // occurrence in input order wins.
               if (index != -1) {
                  filteredTownShip.set(index, townShipSearch);
               } else {
                  filteredTownShip.add(townShipSearch);
               }
            } else {
               filteredTownShip.add(townShipSearch);
            }
         }
         sortByName(filteredTownShip);
      }
      return filteredTownShip;
   }

   /**
    * Two entries count as equal only when both the English and the Burmese codes match; the
    * Unicode code parameter is never compared. The scan runs to the end and returns the last
    * matching index, or -1 if nothing matches.
    */
   private int findTownShipIndex(ArrayList<TownShipSearch> arrayList, String townShipNameEnglishCode, String townShipNameBurmeseCode, String townShipNameUniCode) {
      int index = -1;
      if (!arrayList.isEmpty())
         for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getTownShipCode().equals(townShipNameEnglishCode)
                    && arrayList.get(i).getTownShipBurmeseCode().equals(townShipNameBurmeseCode)) {
               index = i;
            }
         }
      return index;

   }

   private static int compareByName(TownShipSearch o1, TownShipSearch o2) {
      // String.compareTo compares UTF-16 code units with case sensitivity, so "Zed" sorts before
      // "alpha".
      return o1.getTownShipName().compareTo(o2.getTownShipName());
   }

   public void sortByName(ArrayList<TownShipSearch> someClassList) {
      Collections.sort(someClassList, (o1, o2) -> compareByName(o1, o2));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Nulls the bound fields through the ViewBinder's unbind.
      ButterKnife.unbind(this);
   }

   @Override
   public <T> void onDeleteClicked(T item, int flag, int actionNo) {

   }


   @Override
   public <T> void onSendClicked(T item, int flag, int actionNo) {

   }

   @Override
   public boolean onQueryTextSubmit(String query) {

      // Returning false leaves submit handling to the search view. Filtering already happens on
      // each text change.
      return false;
   }

   @Override
   public boolean onQueryTextChange(String newText) {
      // The list is re-filtered on every keystroke rather than only on submit.
      filterTownShips(newText);
      return false;
   }

   @Override
   public void onSearchViewBackPressedListener() {

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

      // The search11 menu item opens the search view. The event is still passed to super, so the
      // return value is whatever super returns.
      if (item.getItemId() == R.id.search11)
         searchView.showSearch();

      return super.onOptionsItemSelected(item);


   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

      // Clearing first drops any items already in the menu, so only this fragment's menu resource
      // is shown.
      menu.clear();
      inflater.inflate(R.menu.bank_deposite_counter_withdraw, menu);
      super.onCreateOptionsMenu(menu, inflater);

   }


   private void setupToolbar() {

      // hook up the toolbar to the activity and set up navigation icon (back arrow)
      getActivity().invalidateOptionsMenu();
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar1);
      toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
      toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            getActivity().onBackPressed();
         }
      });

      // The title is blanked here, and onResume then sets the division-selection text each time
      // the fragment resumes.
      toolbarTitleText.setText("");

   }


   /**
    * Configures the search view and listens for query changes.
    */
   private void setupSearchView() {
      searchView.setVoiceSearch(false);
      searchView.showVoice(false);
      searchView.setEditTextHind(getString(R.string.search));
      searchView.setEditTextHintColor(getResources().getColor(R.color.gray));
      searchView.setOnQueryTextListener(this);
   }


   @Override
   public void onResume() {
      super.onResume();
      toolbarTitleText.setText(getString(R.string.select_nrc_div));
   }

   /**
    * Orders townships by their English name with case sensitivity, the same ordering as
    * compareByName. initViews applies it a second time after prepareTownShips has already sorted
    * the list.
    */
   class TownShipNameComparator implements Comparator<TownShipSearch> {
      @Override
      public int compare(TownShipSearch lhs, TownShipSearch rhs) {
         return compareTownShips(lhs, rhs);
      }

      public int compareTownShips(TownShipSearch contactName1, TownShipSearch contactName2) {
         return contactName1.getTownShipName().compareTo(contactName2.getTownShipName());
      }
   }
}
