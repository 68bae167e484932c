/*
 * Hosts a pager of BankCounterUsedCode cards, one for each element
 * ApiJsonHelper.getElementsByFilter returns for this fragment's Position argument. setupViewPager
 * attaches a CodePagerAdapter, links the circle indicator, hides controls by position and calls
 * updateVisibility, which chooses between the footer and an empty-state row from the list size.
 * The info and delete buttons hand the current page's element to the host's DataCallback, which is
 * obtained in onAttach. The filtered list is re-read on every count, item and click.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BankModel;

import me.relex.circleindicator.CircleIndicator;

import garteto.ApiJsonHelper;
import garteto.AppConstants2;
import androidx.viewpager.widget.PagerAdapter;
import garteto.DataCallback;
import androidx.fragment.app.FragmentManager;
import garteto.OnContactActionListener;
import androidx.fragment.app.FragmentPagerAdapter;

public class BankCounterUsedViewPager extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private View rootView;
    /**
     * Set only in onAttach, and only when the host is an AppCompatActivity. onClick calls it
     * without a null check, so the host must be such an activity and implement DataCallback.
     */
    DataCallback dataCallback;

    OnContactActionListener contactActionListener;

    CircleIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager(view);

    }

    private void setupViewPager(View view) {
        rootView = view;
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager scopes the card fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new CodePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        // The cast applies to the dimension before the division, so integer division follows.
        // Example: a card_padding of 18.5px becomes 18, giving a margin of 4px.
        int pageMargin = (int)getResources().getDimension(R.dimen.card_padding)/4;
        viewPager.setPageMargin(pageMargin);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after setAdapter, so the indicator is linked to a pager that already has its
        // adapter.
        indicator.setViewPager(viewPager);

        rootView.findViewById(R.id.footer).setVisibility(View.GONE);
        rootView.findViewById(R.id.right).setVisibility(View.GONE);
        rootView.findViewById(R.id.left).setVisibility(View.GONE);
        // Position 1 also hides the delete button and view_id. The click listener below is still
        // attached, but a gone view receives no clicks.
        if(getArguments().getInt(AppConstants2.Position)==1){
            rootView.findViewById(R.id.delete).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_id).setVisibility(View.GONE);
        }
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.info).setOnClickListener(this);
        updateVisibility();

    }


    /**
     * First resets right, left, footer and the empty-state row to gone with progress shown, then
     * decides by list size. A non-empty list shows the footer; an empty one shows
     * llinear_contact_item_row. Progress ends hidden either way.
     */
    public void updateVisibility() {
        rootView.findViewById(R.id.right).setVisibility(View.GONE);
        rootView.findViewById(R.id.left).setVisibility(View.GONE);
        rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.llinear_contact_item_row).setVisibility(View.GONE);
        rootView.findViewById(R.id.footer).setVisibility(View.GONE);
        if (ApiJsonHelper.getElementsByFilter(getArguments().getInt(AppConstants2.Position)).size()>0) {
            rootView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.progress).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.footer).setVisibility(View.GONE);
            rootView.findViewById(R.id.progress).setVisibility(View.GONE);
            rootView.findViewById(R.id.llinear_contact_item_row).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.left).setVisibility(View.GONE);
            rootView.findViewById(R.id.right).setVisibility(View.GONE);
        }
    }


    /**
     * Each page is a new card built from the element at the page index, with that index passed on
     * as its counter. getArguments() here resolves to the enclosing fragment. getItem and getCount
     * query the list separately, so it must not shrink between the two calls or get(position)
     * throws.
     */
    class CodePagerAdapter extends FragmentPagerAdapter {

        public CodePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(getArguments().getInt(AppConstants2.Position)==0)
                return BankCounterUsedCode.newInstance(getArguments().getInt(AppConstants2.Position), position, 
                        ApiJsonHelper.getElementsByFilter(getArguments().getInt(AppConstants2.Position)).get(position));
            else
                return BankCounterUsedCode.newInstance(getArguments().getInt(AppConstants2.Position), position, 
                        ApiJsonHelper.getElementsByFilter(getArguments().getInt(AppConstants2.Position)).get(position));
        }

        @Override
        public int getCount() {
            return ApiJsonHelper.getElementsByFilter(getArguments().getInt(AppConstants2.Position)).size();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                // The size check stops get() from throwing when the current index lies past the
                // end of the list. An empty list fails the check, so the click does nothing.
                if (viewPager.getCurrentItem() != -1 &&
                        ApiJsonHelper.getElementsByFilter(getArguments().
                                getInt(AppConstants2.Position)).size() > viewPager.getCurrentItem()) {
                    // Info sends the element with a fresh BankModel and the position; delete,
                    // below, sends the element, the position and true to onToggled.
                    dataCallback.onBankChosen(ApiJsonHelper.
                            getElementsByFilter(getArguments().
                                    getInt(AppConstants2.Position)).get(viewPager.getCurrentItem()),
                            new BankModel(), getArguments().getInt(AppConstants2.Position));
                }
                break;
            case R.id.delete:
                if (viewPager.getCurrentItem() != -1 &&
                        ApiJsonHelper.getElementsByFilter(getArguments().
                                getInt(AppConstants2.Position)).size() > viewPager.getCurrentItem()) {
                    dataCallback.onToggled(ApiJsonHelper.getElementsByFilter(getArguments().
                                    getInt(AppConstants2.Position)).get(viewPager.getCurrentItem()),
                            getArguments().getInt(AppConstants2.Position), true);
                }
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the activity does not implement
        // OnContactActionListener or DataCallback respectively.
        if (context instanceof AppCompatActivity) {
            contactActionListener = (OnContactActionListener) context;
            dataCallback = (DataCallback) context;
        }

    }

}
