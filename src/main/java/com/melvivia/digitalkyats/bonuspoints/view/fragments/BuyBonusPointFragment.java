/*
 * Lists bonus-point items loaded through the presenter and lets the user sort them, filter them by
 * merchant, date or search text, and tap one to buy it. fetchData starts a load whose result
 * arrives in onSuccess, which keeps an untouched copy in allPojos and shows the static bonusList
 * through the adapter. Every sort and filter rebuilds or reorders bonusList in place from
 * allPojos, then notifies the adapter. Sort and merchant choices are made in a BonusDrawerFragment
 * added by onItemChanged, which reports back through onItemSelected or onIndexSelected; each of
 * those first calls onClear to close the drawer. Tapping an item calls buyBonusLive, and onFailure
 * passes that item's original price to BonusPointsActivity.addPoints and reloads.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.view.FavFilterListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import garteto.BuyBonusLiveResponse;
import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.BuyBonusPointAdapter;
import garteto.OnIndexSelectedCallback;
import garteto.OnResultCallback;
import garteto.ListActionCallback;
import garteto.SelectableItem;
import garteto.AppUtils2;
import garteto.DateFormatter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

@SuppressLint("ValidFragment")
public class BuyBonusPointFragment extends Fragment implements SearchView.OnQueryTextListener, DrawerLayout.DrawerListener,
        OnIndexSelectedCallback, OnResultCallback, ListActionCallback {

    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.my_drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.filter_tab)
    LinearLayout filterLayout;
    @Bind(R.id.customTextView22)
    CustomTextView dateText;
    /**
     * Created anew on each successful load and bound to bonusList; it is null until onSuccess has
     * handled a Success message.
     */
    BuyBonusPointAdapter adapter;
    /**
     * Index in bonusList of the item last tapped for purchase; onFailure reads it to find the
     * price to add.
     */
    int selectedPosition;
    /**
     * Holds the last date-filter result; bonusList is refilled from this list when a date matches.
     */
    public List<BuyBonusLivePojo> filteredPojos = new ArrayList<>();
    /**
     * Items of the last successful load in server order and never reordered. It is the source from
     * which every reset, sort option 0, merchant, date and query filter rebuilds bonusList, and
     * its size gates the sort and filter rows.
     */
    public List<BuyBonusLivePojo> allPojos = new ArrayList<>();
    BonusPointsPresenter presenter = new BonusPointsPresenter(this);
    ArrayList<SelectableItem> filterOptions = new ArrayList<>();

    /**
     * drawerListener and drawerController are both set to this fragment in setupDrawer and handed
     * to BonusDrawerFragment, so its choices come back here.
     */
    OnIndexSelectedCallback drawerListener;
    /**
     * sortOption and filterSelection remember the last choices, so the drawer reopens on them;
     * reload resets both to 0.
     */
    int sortOption = 0;
    int filterSelection = 0;
    /**
     * True when the drawer was opened from the sort row, false when opened from the filter row; it
     * picks the branch in onItemSelected and is passed to the drawer fragment.
     */
    boolean isSorting = true;
    boolean isLoading = true;
    /**
     * Static, so it is shared by all instances. The adapter holds this same list, which is why the
     * code clears and refills it in place rather than assigning a new one after onSuccess.
     */
    public static List<BuyBonusLivePojo> bonusList;
    @Bind(R.id.ll_date)
    LinearLayout llDateLayout;
    @Bind(R.id.ll_sort)
    LinearLayout llSortt;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    private ListActionCallback drawerController;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * onCreateView skips the title update.
     */
    private DialogCallback activityCallback;
    /**
     * Today's date, stored by onDateClick as the picker's starting value.
     */
    private int year, month, dayOfMonth;

    public BuyBonusPointFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public BuyBonusPointFragment(DialogCallback callback) {
        this.activityCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_bonus_point, container, false);
        if (null != activityCallback) {
            // Sends the screen title to the host through the callback.
            activityCallback.onSubmit(getResources().getString(R.string.buy_bonus_point), false, false);
        }
        // Binding right after inflation fills the @Bind fields through the generated binder, and
        // onViewCreated uses them next.
        ButterKnife.bind(BuyBonusPointFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawer is set up before the first load, so later sort and filter taps find it locked
        // and wired.
        setupDrawer();
        swipeRefreshLayout.setOnRefreshListener(() -> reload());
        fetchData();
    }


    private void reload() {
        sortOption = 0;
        filterSelection = 0;
        fetchData();
        // The spinner is stopped at once; the load started by fetchData shows its own progress
        // dialog until onSuccess dismisses it.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setupDrawer() {
        // Locked closed so a swipe cannot open it; only onItemChanged unlocks it and opens it with
        // content.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        drawerLayout.setEnabled(false);
        this.drawerController = this;
        this.drawerListener = this;
    }


    private void fetchData() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        // The presenter was created with this fragment as its callback, so the result arrives in
        // onSuccess.
        presenter.loadHistory(getActivity());
    }

    @OnClick(R.id.ll_filter)
    public void onFilterClick() {

        // Does nothing until a load has returned at least one item.
        if(allPojos!= null && allPojos.size()> 0) {
            isSorting = false;
            // Reopens the drawer at the last merchant choice: with 3 items the check 3 + 1 >
            // filterSelection keeps any index up to 3, and a larger index falls back to 0.
            if(allPojos.size() +1  > filterSelection) {
                drawerController.onItemChanged(filterSelection);
            } else drawerController.onItemChanged(0);
        }
    }

    @OnClick(R.id.ll_sort)
    public void onSortClick() {
        if(allPojos!= null && allPojos.size() > 0) {
            isSorting = true;
            // applySort handles only indexes 0 to 2, so anything larger restarts at 0.
            if (sortOption > 2) drawerController.onItemChanged(0);
            else drawerController.onItemChanged(sortOption);
        }
    }

    @OnClick(R.id.ll_date)
    public void onDateClick() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        // The picker starts on today and hands the chosen date to filterByDate.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, y, m, d) -> filterByDate(view, y, m, d), year, month, dayOfMonth);
        dialog.show();
    }

    private void filterByDate(DatePicker view, int year, int month, int dayOfMonth) {
        if(allPojos!=null && allPojos.size() > 0) {
            // bonusList is refilled with all items first, so a date filter always starts from the
            // full list rather than from an earlier sort or filter.
            bonusList.clear();
            filteredPojos.clear();
            bonusList.addAll(allPojos);
            for (int i = 0; i < bonusList.size(); i++) {
                String dateString = DateFormatter.getInstance().format(bonusList.get(i).getCreatedDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                // The picker's month is zero-based, so choosing 5 March 2024 builds 5-3-2024 with
                // no leading zeros; only formatted dates equal to that string match.
                if (dateString.equals(dayOfMonth + "-" + (month + 1) + "-" + year)) {
                    filteredPojos.add(bonusList.get(i));
                }
            }

            // With no match, the list is hidden behind the no-records text; bonusList then still
            // holds every item and the adapter is not notified.
            if (filteredPojos.size() == 0) {
                txtNoRecords.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                bonusList.clear();
                bonusList.addAll(filteredPojos);
                adapter.notifyDataSetChanged();
                txtNoRecords.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        // The fragment is no longer attached to an activity, so only the progress dialog is
        // closed.
        if (getActivity() == null) {
            AppUtils2.dismissProgressDialog();
            return;
        }
        try {
            if (!getActivity().isFinishing() && result != null) {
                JSONObject json = new JSONObject(result);
                if (json.has("Message")) {
                    String statusCode = String.valueOf(json.get("Message"));
                    // Only the exact text Success loads the list; No record found. in any letter
                    // case shows nothing and leaves the old list; any other message is shown to
                    // the user.
                    if (statusCode.equals("Success")) {
                        BuyBonusLiveResponse response = new Gson().fromJson(result, BuyBonusLiveResponse.class);
                        bonusList = response.getResults();
                        // A separate list, so sorting and filtering bonusList in place never
                        // changes the order kept here.
                        allPojos = new ArrayList<>(bonusList.size());
                        for (BuyBonusLivePojo x : bonusList) {
                            allPojos.add(x);
                        }
                        if (bonusList.size() == 0) {
                            txtNoRecords.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            txtNoRecords.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // A new layout manager and adapter are set on every successful load, so
                        // the adapter always wraps the bonusList from this response.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new BuyBonusPointAdapter(getActivity(), bonusList);
                        recyclerView.setAdapter(adapter);
                        // attaching a listener
                        adapter.setOnItemClickListener((parent, view, position, id) -> onBonusItemClick(parent, view, position, id));
                        // Sort and filter controls are shown only when there are at least two
                        // items.
                        if (bonusList.size() > 1) {
                            filterLayout.setVisibility(View.VISIBLE);
                        } else {
                            filterLayout.setVisibility(View.GONE);
                        }
                    } else if (!statusCode.equalsIgnoreCase("No record found.")) {
                        AppUtils2.showSuccessDialog(getActivity(), statusCode);

                    }
                } else {
                    AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
                }
            } else AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
        } catch (JSONException ex) {
            ex.printStackTrace();
            AppUtils2.dismissProgressDialog();
            AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
        }

        // Closes the progress dialog at the end of every path that reached the try block.
        AppUtils2.dismissProgressDialog();
    }

    private void onBonusItemClick(AdapterView parent, View view, int position, long id) {
        // A purchase starts only when the adapter reports id 0 for the click; other ids are
        // ignored.
        if (id == 0) {
            // Remembered so onFailure can look up the same item.
            selectedPosition = position;
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));

            presenter.buyBonusLive(getActivity(), bonusList.get(position));
        }

    }

    @Override
    public void onFailure(String response) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Adds the tapped item's original price to the activity's points, then empties the
            // list and loads it again.
            BonusPointsActivity.addPoints(bonusList.get(selectedPosition).getOriginalPrice() + "");
            bonusList.clear();
            adapter.notifyDataSetChanged();
            fetchData();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
        // Without braces, this if guards only the close below; the drawer is unlocked whatever
        // fragment is in the container.
        if (!(fragment instanceof BonusDrawerFragment) && !(fragment instanceof FavFilterListFragment))
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
        // Either drawer fragment type is removed on close, so the next open adds fresh content;
        // the lock then goes back to closed.
        if (fragment instanceof BonusDrawerFragment)
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.drawer_layout_container)).commitAllowingStateLoss();
        if (fragment instanceof FavFilterListFragment)
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.drawer_layout_container)).commitAllowingStateLoss();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onItemSelected(int selected) {
        // The drawer is closed before the choice is applied.
        drawerController.onClear();
        if (isSorting) {
            sortOption = selected;
            applySort(selected);
        } else {
            // A filter choice arriving here is only recorded; merchant filtering itself is applied
            // through onIndexSelected.
            filterSelection = selected;
        }
    }

    private void filterByMerchant(int selectedIndex, String merchant) {
        if (selectedIndex == 0) {
            bonusList.clear();
            for (BuyBonusLivePojo x : allPojos) {
                bonusList.add(x);
            }
        } else {
            bonusList.clear();
            for (BuyBonusLivePojo x : allPojos) {
                // Case-sensitive prefix match: choosing Shop keeps Shop One but not shop two.
                if (x.getMerchant().getShopName().startsWith(merchant)) {
                    bonusList.add(x);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void applySort(int index) {
        switch (index) {
            // Option 0 restores server order by copying allPojos; options 1 and 2 reorder whatever
            // bonusList holds now, so an active filter is kept.
            case 0:
                bonusList.clear();
                for (BuyBonusLivePojo x : allPojos) {
                    bonusList.add(x);
                }
                break;
            case 1:
                Collections.sort(bonusList, (o1, o2) -> compareShopName(o1, o2));
                break;
            case 2:
                Collections.sort(bonusList, (o1, o2) -> compareShopNameReverse(o1, o2));
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private static int compareShopName(BuyBonusLivePojo one, BuyBonusLivePojo two) {
        // Ignores case, so apple sorts before Banana.
        return one.getMerchant().getShopName().compareToIgnoreCase(two.getMerchant().getShopName());
    }

    private static int compareShopNameReverse(BuyBonusLivePojo one, BuyBonusLivePojo two) {
        // The arguments are swapped, which gives descending order.
        return two.getMerchant().getShopName().compareToIgnoreCase(one.getMerchant().getShopName());
    }


    @Override
    public void onItemChanged(int which) {
        // Adds the drawer fragment rather than replacing it; onClear or onDrawerClosed removes it
        // again. It receives allPojos and the mode so it can build its options.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.drawer_layout_container,
                        BonusDrawerFragment.newInstance(which, drawerController, drawerListener, allPojos, isSorting), "FavListDrawerSort")
                .commitAllowingStateLoss();

        // Locked open so it cannot be swiped shut; it closes when a choice calls onClear.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        if (!(drawerLayout.isDrawerOpen(Gravity.END))) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Removes the drawer fragment whatever the mode, and locks the drawer closed.
     */
    @Override
    public void onClear() {

        // Only a BonusDrawerFragment is removed here; a FavFilterListFragment in the container is
        // left for onDrawerClosed.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.drawer_layout_container);
        if (fragment instanceof BonusDrawerFragment)
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onItemMoved(int position) {

    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filters on every change of the text; returning false leaves the SearchView's default
        // handling in place.
        filterByQuery(newText);
        return false;
    }

    public void filterByQuery(String query) {
        // The query is lowercased with the default locale, the shop name with toLowerCase(), and
        // the price is compared as text, so query 12 keeps a price of 120 and a shop named 12Mart.
        query = query.toLowerCase(Locale.getDefault());
        // Rebuilt from allPojos on every change, which drops any earlier sort or filter.
        bonusList.clear();

        for (BuyBonusLivePojo x : allPojos) {
            String price = String.valueOf(x.getOriginalPrice());
            if (x.getMerchant().getShopName().toLowerCase().startsWith(query)
                    || price.startsWith(query)) {
                bonusList.add(x);
            }
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onIndexSelected(int which, String string) {

        // A merchant chosen in the drawer is recorded, the drawer closed, and bonusList rebuilt
        // from allPojos by filterByMerchant.
        filterSelection = which;
        drawerController.onClear();
        filterByMerchant(which, string);


    }

    /**
     * Pull-to-refresh goes through the listener set in onViewCreated, not through this method.
     */
    @Override
    public void onRefresh() {

    }

}
