package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.BlankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter selection pages, one BlankFragment per filter step, in the order they are added.
 */
public class OfferFilterPagerAdapter extends FragmentPagerAdapter {
    private final List<BlankFragment> fragments = new ArrayList<>();

    public OfferFilterPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFrag(BlankFragment fragment) {
        fragments.add(fragment);
    }

    public BlankFragment getListFragment(int position) {
        return fragments.get(position);
    }
}
