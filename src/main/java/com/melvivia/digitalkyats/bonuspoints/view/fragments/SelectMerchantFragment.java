/*
 * Lists the merchant ids passed under the "value" argument, lets the host's search box filter
 * them, and hands the tapped entry back to a listener before removing itself. The listener and
 * title callback arrive only through the constructors, so an instance re-created by the system
 * through the no-arg constructor removes itself in onCreate. The fragment toggles
 * BonusPointsActivity's static search menu item: it is visible when more than one id is listed and
 * hidden after a pick. When the listener is a BonusPointTransferFragment, the pick is reported as
 * the LoyaltyListModel at that position; otherwise it is reported as the merchant id string.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.DialogCallback;
import garteto.MerchantListAdapter;
import garteto.MerchantSelectionListener;
import garteto.RecyclerItemTouchHandler;

@SuppressLint("ValidFragment")

public class SelectMerchantFragment extends Fragment implements SearchView.OnQueryTextListener, RecyclerItemTouchHandler.ItemClickListener {
    private RecyclerView merchantList;
    private RecyclerView.LayoutManager layoutManager;
    MerchantListAdapter merchantAdapter;
    Activity activity;
    private ArrayList<String> merchantIds;
    private FrameLayout noRecordView;
    private MerchantSelectionListener selectionListener;
    private DialogCallback titleCallback;
    /**
     * Only the three-argument constructor sets this list. onItemClick indexes it with the tapped
     * position in the merchant list, so its order must match the ids shown.
     */
    private ArrayList<LoyaltyListModel> loyaltyList;

    public SelectMerchantFragment() {
        // Used by the system when it re-creates the fragment; no listener is available then.
    }

    @SuppressLint("ValidFragment")
    public SelectMerchantFragment(MerchantSelectionListener selectionListener, DialogCallback titleCallback) {
        this.selectionListener = selectionListener;
        this.titleCallback = titleCallback;
    }
    @SuppressLint("ValidFragment")
    public SelectMerchantFragment(MerchantSelectionListener selectionListener, DialogCallback titleCallback
           ,ArrayList<LoyaltyListModel> loyaltyList ) {
        this.selectionListener = selectionListener;
        this.titleCallback = titleCallback;
        this.loyaltyList = loyaltyList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is null when the fragment came from the no-arg constructor, or when a
        // caller passed null.
        if (selectionListener == null) {
            // A re-created instance has nobody to report to, so it removes itself.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_merchant, container, false);
        merchantList = (RecyclerView) view.findViewById(R.id.list_item);
        noRecordView = (FrameLayout) view.findViewById(R.id.no_record);
        if (titleCallback != null) {
            titleCallback.onSubmit(getResources().getString(R.string.merchant_search), false, false);
        }
        activity = getActivity();
        Bundle arguments = getArguments();
        // Starting with an empty list means a fragment without arguments shows the no-record view
        // instead of rows.
        merchantIds = new ArrayList<>();
        if (arguments != null) {
            merchantIds = arguments.getStringArrayList("value");
        }
        // Searching is offered only when there is more than one merchant to filter; with zero or
        // one, the menu item is hidden.
        if (merchantIds.size() > 1) {
            BonusPointsActivity.searchMenuItem.setVisible(true);
        } else {
            BonusPointsActivity.searchMenuItem.setVisible(false);
        }
        if (merchantIds.size() == 0) {
            noRecordView.setVisibility(View.VISIBLE);
        } else {
            noRecordView.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(getContext());
        merchantList.setLayoutManager(layoutManager);
        merchantAdapter = new MerchantListAdapter(activity, merchantIds);
        // Taps are detected by the touch handler on the RecyclerView, not by the adapter, and are
        // routed back to onItemClick and onItemLongClick here.
        merchantList.addOnItemTouchListener(new RecyclerItemTouchHandler(activity, merchantList, this));
        merchantList.setAdapter(merchantAdapter);
        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * The adapter does the filtering. Returning false leaves SearchView's default handling in
     * place.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        merchantAdapter.filter(s);
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        if(selectionListener instanceof BonusPointTransferFragment){
            selectionListener.onMerchantListLoaded(loyaltyList.get(position));
        }else {
            // Every ".0" substring is removed from the id; for example, "1234.0" becomes "1234"
            // before it goes to the listener.
            String merchantId = merchantIds.get(position).replace(".0", "");
            selectionListener.onMerchantSelected(merchantId);
        }
        // Hiding the search item and closing the search view first means the host is not left with
        // a search bar for a list that is about to disappear.
        BonusPointsActivity.searchMenuItem.setVisible(false);
        if (BonusPointsActivity.searchView.isSearchOpen()) {
            BonusPointsActivity.searchView.closeSearch();
        }
        AppUtils2.hideKeyboard(activity);
        // setCustomAnimations precedes remove because animations apply only to operations added
        // after it.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
