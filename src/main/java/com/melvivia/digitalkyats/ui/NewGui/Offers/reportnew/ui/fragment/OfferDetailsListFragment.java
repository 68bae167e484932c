/*
 * Shows the offer details for one OffersModel in a RecyclerView and can reorder them by bill
 * amount. The OffersModel comes from the arguments set in newInstance. The detail rows arrive
 * later through showData: if the adapter does not exist yet, they wait for init to pass them in;
 * otherwise the existing adapter is updated. sort reorders a copy of the data and pushes it to the
 * adapter, so mData keeps the order it was received in.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OffersDetailsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.AppConstants2;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class OfferDetailsListFragment extends Fragment {
    /**
     * ButterKnife sets this in onCreateView and clears it in onDestroyView, so it can only be used
     * while the view exists.
     */
    @Bind(R.id.rv_offerDetailsList)
    RecyclerView rvOfferDetailsList;

    private OffersDetailsAdapter rvAdapter;

    Activity mActivity;

    /**
     * The rows last passed to showData, or null before the first call. sort clones this as an
     * ArrayList, so it must be one when sort runs.
     */
    private List<OfferDetailsNewModel> mData;

    private OffersModel offersModel;

    public static OfferDetailsListFragment newInstance(OffersModel offersModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants2.Data, offersModel);

        OfferDetailsListFragment fragment = new OfferDetailsListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_details_list, container, false);
        // Binding must happen before onViewCreated, because init uses rvOfferDetailsList there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read before init, because the adapter is built with offersModel.
        getBundleData();
        init();
    }

    private void getBundleData() {
        if (getArguments() != null) {
            offersModel = (OffersModel) getArguments().getSerializable(AppConstants2.Data);
        }
    }

    void init() {
        // mData is still null here if showData has not been called yet.
        rvAdapter = new OffersDetailsAdapter(getActivity(), mData, offersModel);
        rvOfferDetailsList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvOfferDetailsList.setItemAnimator(new DefaultItemAnimator());
        rvOfferDetailsList.setAdapter(rvAdapter);
    }

    /**
     * May be called before the view exists: the rows are kept and handed to the adapter in init.
     */
    public void showData(List<OfferDetailsNewModel> data) {
        this.mData = data;
        if (rvAdapter != null) {
            rvAdapter.update(data);
        }
    }

    public List<OfferDetailsNewModel> getData() {
        // Returns a new empty list instead of null, so callers can iterate without a check;
        // otherwise it returns mData itself, not a copy.
        if (mData == null) {
            return new ArrayList<>();
        }
        return mData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void sort(OffersCommonCallback.SORT sortBy) {
        // Sorts a shallow clone, so mData keeps its received order and each later sort starts from
        // that order.
        List<OfferDetailsNewModel> sortedList = (ArrayList<OfferDetailsNewModel>) ((ArrayList<OfferDetailsNewModel>) mData).clone();
        Comparable comp = null;
        switch (sortBy) {
            case HIGH:
                comp = new Comparable(OffersCommonCallback.SORT.HIGH);
                Collections.sort(sortedList, comp);
                break;
            case LOW:
                comp = new Comparable(OffersCommonCallback.SORT.LOW);
                Collections.sort(sortedList, comp);
                break;
            case DATE:
                comp = new Comparable(OffersCommonCallback.SORT.DATE);
                Collections.sort(sortedList, comp);
                break;
        }
        rvAdapter.update(sortedList);
    }

    /**
     * Comparator chosen by SORT. HIGH orders by total bill amount descending and LOW ascending, so
     * amounts 5, 20, 10 become 20, 10, 5 and 5, 10, 20. DATE treats every pair as equal, and
     * because Collections.sort is stable, the order stays as received.
     */
    class Comparable implements Comparator<OfferDetailsNewModel> {

        OffersCommonCallback.SORT sortBy;

        public Comparable(OffersCommonCallback.SORT sortBy) {
            this.sortBy = sortBy;
        }

        @Override
        public int compare(OfferDetailsNewModel o1, OfferDetailsNewModel o2) {
            switch (sortBy) {
                case HIGH:
                    return o2.getTotalBillAmount().compareTo(o1.getTotalBillAmount());
                case LOW:
                    return o1.getTotalBillAmount().compareTo(o2.getTotalBillAmount());
                case DATE:
                    break;
            }
            return 0;
        }
    }
}
