/*
 * Shows the first home header as a fragment. It inflates the wallet header layout, lets
 * ButterKnife fill the pager and indicator fields, then gives the pager an InnerTopPagerAdapter
 * built with 0 and hides the indicator. onAttach stores the host activity as the
 * HomeAdapterCallback. onItemAction forwards the selected PaymentItem to that callback, so attach
 * must come before any item action.
 */
package com.melvivia.digitalkyats.ui.home.homeheader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.InnerTopPagerAdapter;

public class HomeTopFirstHeaderLayout extends Fragment implements HomeAdapter.ItemActionListener {
    Context context;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    HomeAdapterCallback listener;
    ArrayList<PaymentItem> items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_wallet, container, false);
        // Runs HomeTopFirstHeaderLayout$$ViewBinder, so viewPager and indicator are non-null only
        // after this call.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host activity the pager gets no adapter and the indicator stays unwired.
        if (getActivity() == null)
            return;
        // The child fragment manager keeps the pager's page fragments owned by this fragment; the
        // second header passes 1 where this passes 0.
        viewPager.setAdapter(new InnerTopPagerAdapter(getChildFragmentManager(), 0));
        indicator.setViewPager(viewPager);
        // The indicator is wired to the pager but hidden, so it follows the pages without being
        // shown.
        indicator.setVisibility(View.GONE);
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            // The cast throws ClassCastException if the activity lacks HomeAdapterCallback; for a
            // non-Activity context listener stays null.
            listener = (HomeAdapterCallback) context;
        }
    }

    @Override
    public void onItemAction(int position, int action) {
        // Positions of 50 and above, and -1, are dropped before the list is read.
        if (position >= 50 || position == -1) {
            return;
        }
        // A null or empty list ends the call quietly; otherwise position must be below
        // items.size() or get throws.
        if (items == null || items.size() <= 0)
            return;
        listener.onItemChanged(action, position, this.items.get(position));
    }


}
