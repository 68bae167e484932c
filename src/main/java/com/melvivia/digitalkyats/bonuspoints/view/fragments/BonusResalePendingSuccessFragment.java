/*
 * Hosts the pending and successful resale lists as two swipeable tabs. onCreateView inflates the
 * layout and fills a ViewPager with BonusPointPendingResaleFragment and
 * BonusPointResaleSuccessfullFragment, both given this fragment's DialogCallback. It then links
 * the TabLayout to the pager and restyles the tab labels, while onCreate calls onToggle(false) on
 * the callback.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;
import garteto.DialogCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

@SuppressLint("ValidFragment")
public class BonusResalePendingSuccessFragment extends Fragment
{


    private ViewPager viewPager;
    private TabLayout tabs;

    private DialogCallback callback;


    @SuppressLint("ValidFragment")
    public BonusResalePendingSuccessFragment(DialogCallback callback)
    {
        this.callback = callback;
    }

    public BonusResalePendingSuccessFragment()
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Re-created by the system through the empty constructor: the host activity is the callback.
        if (callback == null && context instanceof DialogCallback) {
            callback = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Relies on callback being set by the constructor or by onAttach; the merchant picker
        // passes true here instead.
        callback.onToggle(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_bonus_resale_pending_success,
                container, false);
        ButterKnife.bind(this, rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);


        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled by getPageTitle.
        tabs.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, since the tab views it restyles exist only after that
        // call.
        applyTabTypeface();
        return rootView;
    }

    private void applyTabTypeface()
    {
        // Walks the TabLayout's own view tree: its first child holds one view group per tab, and
        // each TextView inside a tab gets the app typeface at text size 16.
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++)
        {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++)
            {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView)
                {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getContext()));
                    ((TextView) tabViewChild).setTextSize(16);
                }
            }
        }
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // Pages are added in tab order: pending at position 0, successful at position 1.
        adapter.addFragment(new BonusPointPendingResaleFragment(callback), getResources().getString(R.string.resale_pending));
        adapter.addFragment(new BonusPointResaleSuccessfullFragment(callback), getResources().getString(R.string.resale_successfull));
        viewPager.setAdapter(adapter);


    }

    /**
     * Keeps pages and titles in two parallel lists, so position i in one matches position i in the
     * other.
     */
    class TabPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the instance created in setupViewPager rather than building a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }


        /**
         * Both lists grow together, which keeps titles aligned with their pages.
         */
        public void addFragment(Fragment fragment, String title)
        {
            fragments.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitleList.get(position);
        }
    }
}
