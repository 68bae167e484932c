package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsListFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsMapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer details pages (list, map) with their tab titles, in the order they are added.
 */
public class OfferPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public OfferPagerAdapter(FragmentManager fragmentManager) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public OfferDetailsListFragment getListFragment(int position) {
        return (OfferDetailsListFragment) fragments.get(position);
    }

    public OfferDetailsMapFragment getMapFragment(int position) {
        return (OfferDetailsMapFragment) fragments.get(position);
    }
}
