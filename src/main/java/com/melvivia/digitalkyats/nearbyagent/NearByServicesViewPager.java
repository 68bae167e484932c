/*
 * Fragment that hosts a two-page pager: page 0 is a NearByListing and page 1 a NearByMap, both
 * built from the same type and Location arguments given to newInstance. It routes search, filter
 * and result calls to whichever page is current by casting that page, and it keeps the last
 * keyword and category from applySearch so it can reapply them to the current page on every scroll
 * callback. The host activity must be a NearByServices, because setupAdapter casts it.
 * onViewCreated finds the pager before building the adapter, and every other method needs both to
 * exist.
 */
package com.melvivia.digitalkyats.nearbyagent;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.nearbyagent.view.NearByListing;
import com.melvivia.digitalkyats.nearbyagent.view.NearByMap;
import com.melvivia.digitalkyats.utils.slidingpanel.NonSwipableViewPager;

import java.util.ArrayList;

import garteto.AppConstants;
import garteto.PlaceRecord;
import garteto.NearByPagerAdapter;

public class NearByServicesViewPager extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private NearByPagerAdapter pagerAdapter;
    private NonSwipableViewPager viewPager;
    /**
     * Last keyword from applySearch, replayed by onPageScrolled; it keeps its initial value until
     * applySearch first runs.
     */
    private String keyword = "";
    private String category = "";
    /**
     * Host activity, assigned in setupAdapter; it is null before that, so setListingMode cannot be
     * called earlier.
     */
    private NearByServices nearByServices;


    /**
     * The values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static NearByServicesViewPager newInstance(int nearByAgentType, Location location) {
        Bundle args = new Bundle();
        NearByServicesViewPager fragment = new NearByServicesViewPager();
        args.putInt(AppConstants.NEAR_BY_TYPE_KEY, nearByAgentType);
        args.putParcelable(AppConstants.LOCATION_KEY, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.near_by_services_viewpager_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager must be assigned before setupAdapter runs, since that method calls setAdapter
        // on it.
        viewPager = view.findViewById(R.id.NonSwipeableViewPager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(this);
        setupAdapter();
    }

    public void setupAdapter() {
        // Throws ClassCastException if the fragment is attached to any other activity type.
        nearByServices = (NearByServices) getActivity();
        pagerAdapter = new NearByPagerAdapter(getActivity(), getChildFragmentManager());
        // The order of addFragment calls fixes the indexes: listing at 0 and map at 1, which
        // toggleView and setListingMode rely on. Without arguments, each page gets type 0 and a
        // null location.
        pagerAdapter.addFragment(NearByListing.newInstance(getArguments() != null ? getArguments().getInt(AppConstants.NEAR_BY_TYPE_KEY) : 0, getArguments() != null ? (Location) getArguments().getParcelable(AppConstants.LOCATION_KEY) : null));
        pagerAdapter.addFragment(NearByMap.newInstance(getArguments() != null ? getArguments().getInt(AppConstants.NEAR_BY_TYPE_KEY) : 0, getArguments() != null ? (Location) getArguments().getParcelable(AppConstants.LOCATION_KEY) : null));
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments created while either one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Any current fragment that is not a NearByListing counts as the map, so callers cast it to
     * NearByMap.
     */
    public boolean isMapVisible() {
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment instanceof NearByListing) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void toggleView() {
        // Both checks test the fragment captured before switching, so the second if cannot undo
        // the first.
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment instanceof NearByListing) {
            viewPager.setCurrentItem(1);
        }
        if (fragment instanceof NearByMap) {
            viewPager.setCurrentItem(0);
        }
    }

    public void applySearch(String keyword,
                            String category, boolean fixedLocationEnabled) {
        // Stored so onPageScrolled can reapply the same filter to the page that comes into view.
        this.keyword = keyword;
        this.category = category;
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (isMapVisible()) {
            ((NearByMap) fragment).filterAndSort(keyword, category);
        } else {
            ((NearByListing) fragment).applyFilter(keyword, category);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reads the current item instead of the position parameter; scroll callbacks fire
        // repeatedly during a swipe, so the filter runs many times per page change.
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (fragment instanceof NearByListing) {
            ((NearByListing) fragment).applyFilter(this.keyword, this.category);
        }
        if (fragment instanceof NearByMap) {
            ((NearByMap) fragment).filterAndSort(this.keyword, this.category);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Unlike applySearch, this does not store the keyword, so a later scroll replays the
     * applySearch values instead.
     */
    public void applyFilter(String keyword) {
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (isMapVisible()) {
            ((NearByMap) fragment).searchAgents(keyword);
        } else {
            ((NearByListing) fragment).search(keyword);
        }
    }

    /**
     * Only the current page receives originalList; the other page keeps whatever data it already
     * had.
     */
    public void setResults(String keyword, String category, ArrayList<PlaceRecord> originalList) {
        Fragment fragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        if (isMapVisible()) {
            ((NearByMap) fragment).refreshFilterAndSort(keyword, category, originalList);
        } else {
            ((NearByListing) fragment).applyFilterListAll(keyword, category, originalList);
        }

    }

    public void setListingMode(boolean listing) {
        // true calls switchToMap on the host and shows page 1, the map; false calls switchToList
        // and shows page 0, the listing.
        if (listing) {
            nearByServices.switchToMap();
            viewPager.setCurrentItem(1);
        } else {
            nearByServices.switchToList();
            viewPager.setCurrentItem(0);
        }
    }
}
