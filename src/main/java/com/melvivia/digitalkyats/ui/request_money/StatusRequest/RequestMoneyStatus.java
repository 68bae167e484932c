/*
 * Hosts a ViewPager of request-money lists whose tabs depend on the fragment arguments. For the
 * sent side it builds RequestMoneyStatusView tabs by transaction status: pending, success, reject,
 * plus scheduled for the payment-request module type. For the received side it builds four
 * RequestMoneyReceiverView tabs filtered by status. The host activity drives sorting, searching,
 * refreshing and FAB closing through the public methods, and each of them forwards to whichever
 * tab is currently shown, according to its concrete type. Selecting a page asks the host, through
 * PaymentScreenListener, to close its search view. setupAdapter needs the views from setupViews,
 * so it can only run once onViewCreated has started.
 */
package com.melvivia.digitalkyats.ui.request_money.StatusRequest;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.ReceiverRequest.RequestMoneyReceiverView;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.RequestMoneyListener;
import garteto.PaymentScreenListener;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails2;

public class RequestMoneyStatus extends Fragment implements ViewPager.OnPageChangeListener {

    private RequestMoneyListener activityCallback;
    /**
     * Used only in onPageSelected, to close the host's search view on every page change.
     */
    private PaymentScreenListener searchCallback;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Replaced on each setupAdapter call; every forwarding method looks up the current page
     * through this adapter using the ViewPager's current index.
     */
    private TabsPagerAdapter2 pagerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both RequestMoneyListener and PaymentScreenListener, or these
        // casts throw ClassCastException on attach.
        activityCallback = (RequestMoneyListener) activity;
        searchCallback = (PaymentScreenListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        setupViews(view);
    }

    private void setupViews(View view) {
        viewPager = view.findViewById(R.id.containers);
        // Registering this fragment makes onPageSelected run whenever the user switches tabs.
        viewPager.addOnPageChangeListener(this);
        tabLayout = view.findViewById(R.id.tabs);
        // This is only the initial mode; configureTabs later sets it to scrollable or fixed
        // depending on the branch taken in setupAdapter.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    /**
     * Can be called again to rebuild the tabs. The index is read before the new adapter replaces
     * the old one so the same tab stays selected; for example, a rebuild while tab 2 is showing
     * ends with setCurrentItem(2). The Position argument selects the branch, and getArguments()
     * must be non-null. If Position matches neither ordinal, the adapter is built but never
     * attached and the tabs are not configured.
     */
    public void setupAdapter() {
        int currentTab = viewPager.getCurrentItem();
        pagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        // Each sent-side tab is a RequestMoneyStatusView created with a transaction status
        // ordinal, the module type passed in this fragment's arguments, and the FROM_REQUEST_MONEY
        // source.
        if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.HistoryType.SENT_ALL.ordinal()) {
            pagerAdapter.addFragmentWithId(new RequestMoneyStatusView().newInstance(TransactionDetails2.TransactionStatus.PENDING.ordinal(), getArguments().getInt(AppConstants2.RequestModuleType),
                    TransactionDetails2.RequestSource.FROM_REQUEST_MONEY.ordinal()), getString(R.string.pending_contact), R.drawable.pending);
            pagerAdapter.addFragmentWithId(new RequestMoneyStatusView().newInstance(TransactionDetails2.TransactionStatus.SUCCESS.ordinal(), getArguments().getInt(AppConstants2.RequestModuleType),
                    TransactionDetails2.RequestSource.FROM_REQUEST_MONEY.ordinal()), getString(R.string.succesful_contact), R.drawable.successful_request);
            pagerAdapter.addFragmentWithId(new RequestMoneyStatusView().newInstance(TransactionDetails2.TransactionStatus.REJECT.ordinal(), getArguments().getInt(AppConstants2.RequestModuleType),
                    TransactionDetails2.RequestSource.FROM_REQUEST_MONEY.ordinal()), getString(R.string.reject_contact), R.drawable.reject);
            // Only the payment-request module type gets a fourth, scheduled tab, so this branch
            // shows four tabs and the other shows three. The else branch restyles the strip with a
            // white background, black text and a split-bill indicator colour.
            if (getArguments().getInt(AppConstants2.RequestModuleType) == TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal()) {
                pagerAdapter.addFragmentWithId(new RequestMoneyStatusView().newInstance(TransactionDetails2.TransactionStatus.SCHEDULED.ordinal(), getArguments().getInt(AppConstants2.RequestModuleType),
                        TransactionDetails2.RequestSource.FROM_REQUEST_MONEY.ordinal()), getString(R.string.scheduled_contact), R.drawable.schedule_icon);
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
            } else {
                tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.splitbillcolour));
                ColorStateList tabColor = ColorStateList.valueOf(getResources().getColor(R.color.black));
                tabLayout.setTabTextColors(tabColor);
            }

            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive. With at most four
            // tabs, every page stays in memory, so tab state survives switching.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(currentTab);
            // Any value other than 0 puts the tabs in fixed mode, so the three or four sent-side
            // tabs share the width equally.
            configureTabs(1);

        } else if (getArguments().getInt(AppConstants2.Position) == TransactionDetails2.HistoryType.RECEIVED_ALL.ordinal()) {
            // Every receiver tab gets Agent 1 and the payment-request module type. The tabs differ
            // only in the StatusFilter ordinal stored under the literal "position" key: ALL,
            // PENDING, SUCCESS, then CANCELLED.
            RequestMoneyReceiverView fragment1 = new RequestMoneyReceiverView();
            Bundle bundle;
            bundle = new Bundle();
            bundle.putInt(AppConstants2.Agent, 1);
            bundle.putInt(AppConstants2.RequestModuleType, TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
            bundle.putInt("position", TransactionDetails2.StatusFilter.ALL.ordinal());
            fragment1.setArguments(bundle);
            pagerAdapter.addFragmentWithId(fragment1, getString(R.string.all), R.drawable.pending);

            RequestMoneyReceiverView fragment2 = new RequestMoneyReceiverView();
            // A new Bundle for each fragment keeps each tab's filter value separate instead of
            // overwriting the previous fragment's arguments.
            bundle = new Bundle();
            bundle.putInt(AppConstants2.Agent, 1);
            bundle.putInt(AppConstants2.RequestModuleType, TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
            bundle.putInt("position", TransactionDetails2.StatusFilter.PENDING.ordinal());

            fragment2.setArguments(bundle);
            pagerAdapter.addFragmentWithId(fragment2, getString(R.string.pending), R.drawable.pending);

            RequestMoneyReceiverView fragment3 = new RequestMoneyReceiverView();
            bundle = new Bundle();
            bundle.putInt(AppConstants2.Agent, 1);
            bundle.putInt(AppConstants2.RequestModuleType, TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
            bundle.putInt("position", TransactionDetails2.StatusFilter.SUCCESS.ordinal());
            fragment3.setArguments(bundle);
            pagerAdapter.addFragmentWithId(fragment3, getString(R.string.approved), R.drawable.successful_request);

            RequestMoneyReceiverView fragment4 = new RequestMoneyReceiverView();
            bundle = new Bundle();
            bundle.putInt(AppConstants2.Agent, 1);
            bundle.putInt(AppConstants2.RequestModuleType, TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal());
            bundle.putInt("position", TransactionDetails2.StatusFilter.CANCELLED.ordinal());
            fragment4.setArguments(bundle);
            pagerAdapter.addFragmentWithId(fragment4, getString(R.string.cancelled), R.drawable.reject);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(currentTab);
            // Mode 0 makes the four receiver tabs scrollable rather than squeezed into fixed
            // widths.
            configureTabs(0);

        }

    }

    /**
     * Only receiver pages have refreshAdapter, so on a sent-side status page this call does
     * nothing.
     */
    public void refreshReceiver() {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyReceiverView) {
            RequestMoneyReceiverView fragment = (RequestMoneyReceiverView) pageFragment;
            fragment.refreshAdapter();
        }
    }


    /**
     * Must run after viewPager.setAdapter, because setupWithViewPager builds the tabs from the
     * adapter's page titles. The typeface is applied last because setupWithViewPager recreates the
     * tab views.
     */
    public void configureTabs(int position) {
        if (position == 0) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabTypeface();
    }

    /**
     * Walks the TabLayout's first child, treated as the tab strip, and then each tab's children,
     * setting the app typeface on every TextView found. Both casts assume those children are
     * ViewGroups.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }

        }

    }

    /**
     * The sort position goes to setSortOrder on status pages and to setSortMode on receiver pages;
     * any other page type ignores it.
     */
    public void applyFilter(int selectedPosition) {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyStatusView) {
            RequestMoneyStatusView fragment = (RequestMoneyStatusView) pageFragment;
            fragment.setSortOrder(selectedPosition);

        }
        if (pageFragment instanceof RequestMoneyReceiverView) {
            RequestMoneyReceiverView fragment = (RequestMoneyReceiverView) pageFragment;
            fragment.setSortMode(selectedPosition);
        }
    }

    /**
     * Forwards a submitted search, including the template type and whether to match by amount, to
     * the current page. The two page types use different method names for this.
     */
    public void applySearch(String text, int templateTypeId, boolean searchWithAmount) {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyStatusView) {
            RequestMoneyStatusView fragment = (RequestMoneyStatusView) pageFragment;
            fragment.searchWithKeyword(text, templateTypeId, searchWithAmount);
        }
        if (pageFragment instanceof RequestMoneyReceiverView) {
            RequestMoneyReceiverView fragment = (RequestMoneyReceiverView) pageFragment;
            fragment.applySearch(text, templateTypeId, searchWithAmount);
        }

    }

    /**
     * Passes live query text on each change to the current page's onQueryTextChange.
     */
    public void filterByQuery(String text) {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyStatusView) {
            RequestMoneyStatusView fragment = (RequestMoneyStatusView) pageFragment;
            fragment.onQueryTextChange(text);
        }
        if (pageFragment instanceof RequestMoneyReceiverView) {
            RequestMoneyReceiverView fragment = (RequestMoneyReceiverView) pageFragment;
            fragment.onQueryTextChange(text);
        }

    }

    /**
     * Only status pages update their search menu; receiver pages are left unchanged.
     */
    public void refreshStatus() {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyStatusView) {
            RequestMoneyStatusView fragment = (RequestMoneyStatusView) pageFragment;
            fragment.updateSearchMenu();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        searchCallback.closeSearchView(1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Closes the floating action menu on the visible page, whichever of the two list types it is.
     */
    public void resetCurrentPage() {
        Fragment pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (pageFragment instanceof RequestMoneyStatusView) {
            RequestMoneyStatusView fragment = (RequestMoneyStatusView) pageFragment;
            fragment.closeFabMenu();
        }

        if (pageFragment instanceof RequestMoneyReceiverView) {
            RequestMoneyReceiverView fragment = (RequestMoneyReceiverView) pageFragment;
            fragment.closeFabMenu();
        }
    }
}
