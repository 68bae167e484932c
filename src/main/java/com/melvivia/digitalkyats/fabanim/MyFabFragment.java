/*
 * Shows a filter-and-sort sheet with two tabbed pages of tappable chips, built from option lists
 * that come from either a promotion fragment or a lucky-draw fragment. One of the bind methods
 * must run before setupDialog, so that the source, the listeners and the shared selection map are
 * in place. setupDialog then inflates the layout, wires the pager and hands views and listeners to
 * the base class. Chip taps edit selectedFilters, keyed by "filter" or "sorting": filter chips
 * toggle independently, while a sorting tap replaces the whole sorting choice. Apply passes the
 * map on, and refresh empties it.
 */
package com.melvivia.digitalkyats.fabanim;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.fabanim.animation.AAH_FabulousFragment;
import com.melvivia.digitalkyats.promotion.view.fragment.CurrentPromotionFragment;
import com.melvivia.digitalkyats.promotion.view.fragment.LuckyDrawWithoutBarcodeFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;

public class MyFabFragment extends AAH_FabulousFragment {

    private CurrentPromotionFragment promotionFragment;
    private LuckyDrawWithoutBarcodeFragment luckyDrawFragment;
    private SelectionListener selectionListener;
    private ApplyListener applyListener;
    /**
     * 1 means the promotion source is bound and 2 the lucky-draw source; addChips treats any value
     * other than 1 as the lucky-draw source.
     */
    private int sourceType;

    /**
     * Either bind method replaces this with the caller's map, so edits made here, including
     * clear() on refresh, change that same map object.
     */
    private ArrayMap<String, List<String>> selectedFilters = new ArrayMap<>();

    /**
     * Holds every chip built by addChips on both pages, so refresh can reset all of them.
     */
    private List<TextView> filterChips = new ArrayList<>();
    /**
     * Gets a chip only when it is tapped on the sorting page, and is used to unhighlight earlier
     * sorting picks before a new one is marked.
     */
    private List<TextView> sortChips = new ArrayList<>();

    public static MyFabFragment newInstance() {
        Bundle args = new Bundle();

        MyFabFragment f = new MyFabFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Binding only stores references; the chips are built later, when the pager creates its pages.
     */
    public void bindPromotionSource(ArrayMap<String, List<String>> myFilters, ApplyListener applyListener, SelectionListener selectionListener, CurrentPromotionFragment source) {
        this.applyListener = applyListener;
        this.selectionListener = selectionListener;
        promotionFragment = source;
        sourceType = 1;
        selectedFilters = myFilters;
    }

    public void bindLuckyDrawSource(ArrayMap<String, List<String>> myFilters, ApplyListener applyListener, SelectionListener selectionListener, LuckyDrawWithoutBarcodeFragment source) {
        this.applyListener = applyListener;
        this.selectionListener = selectionListener;
        luckyDrawFragment = source;
        sourceType = 2;
        selectedFilters = myFilters;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getActivity(), R.layout.filter_view, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        ImageButton imgbtn_refresh = (ImageButton) contentView.findViewById(R.id.imgbtn_refresh);
        ImageButton imgbtn_apply = (ImageButton) contentView.findViewById(R.id.imgbtn_apply);
        ViewPager tabContent = (ViewPager) contentView.findViewById(R.id.vp_types);
        TabLayout tabs = (TabLayout) contentView.findViewById(R.id.tabs_types);

        imgbtn_apply.setOnClickListener(v -> onApplyClicked(v));
        imgbtn_refresh.setOnClickListener(v -> onRefreshClicked(v));

        FilterPagerAdapter filterPagerAdapter = new FilterPagerAdapter();
        // The limit is above the two pages, so the pager keeps both alive instead of rebuilding
        // one, which would run addChips again and append duplicate chips to filterChips.
        tabContent.setOffscreenPageLimit(4);
        tabContent.setAdapter(filterPagerAdapter);
        filterPagerAdapter.notifyDataSetChanged();
        tabs.setupWithViewPager(tabContent);

        //params to set
        setAnimationDuration(600);
        setPeekHeight(300);
        setApplyListener(applyListener);
        setSelectionListener(selectionListener);
        setViewPager(tabContent);
        setViewgroupStatic(ll_buttons);
        setMainContentView(rl_content);
        setActionBtnView(contentView);


        //call super at last
        super.setupDialog(dialog, style);

    }


    /**
     * Resets the look and tag of every chip on both pages and empties the selection map. Nothing
     * happens while the fragment is not attached to an activity.
     */
    private void onRefreshClicked(View v) {
        if (getActivity() != null) {
            for (TextView chip : filterChips) {
                chip.setTag("unselected");
                chip.setBackgroundResource(R.drawable.chip_unselected);
                chip.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_chips));
            }
            selectedFilters.clear();
        }
    }

    private void onApplyClicked(View v) {
        applyFilters(selectedFilters);
    }

    @SuppressLint("InflateParams")
    private void addChips(String header, FlexboxLayout fbl) {
        // Any exception while reading the option lists or building chips is printed and swallowed,
        // leaving the page with whatever chips were added so far. A header other than the two
        // known ones leaves the list empty, so no chips are added.
        try {
            List<String> list = new ArrayList<>();
            switch (header) {
                case "filter":
                    if (sourceType == 1) {
                        if (promotionFragment.getOptions() != null)
                            list = promotionFragment.getOptions();
                    } else {
                        if (luckyDrawFragment.getFilterList() != null)
                            list = luckyDrawFragment.getFilterList();
                    }
                    break;
                case "sorting":
                    if (sourceType == 1) {
                        if (promotionFragment.getSortOptions() != null)
                            list = promotionFragment.getSortOptions();
                    } else {
                        if (luckyDrawFragment.getSortingOptions() != null)
                            list = luckyDrawFragment.getSortingOptions();
                    }
                    break;
            }

            for (int i = 0; i < list.size(); i++) {

                // Chips are only built while the fragment has an activity to inflate from and to
                // resolve colours against.
                if (getActivity() != null) {
                    View chip = getActivity().getLayoutInflater().inflate(R.layout.single_chip, null);
                    TextView txt_title = (TextView) chip.findViewById(R.id.txt_title);
                    txt_title.setText(list.get(i));
                    final int position = i;
                    // The lambda captures the list and the index, so a later tap looks up the
                    // chip's own option text.
                    final List<String> finalList = list;
                    txt_title.setOnClickListener(v -> onChipClicked(header, finalList, position, txt_title, v));

                    // A filter chip whose text is already in the map starts highlighted and tagged
                    // selected. A sorting chip is drawn unselected here either way and gets no
                    // tag.
                    if ((selectedFilters != null) && (selectedFilters.get(header) != null) && selectedFilters.get(header).contains(list.get(i))) {
                        if (header.equals("filter")) {
                            txt_title.setTag("selected");
                            txt_title.setBackgroundResource(R.drawable.chip_selected);
                            txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_header));
                        } else {
                            txt_title.setBackgroundResource(R.drawable.chip_unselected);
                            txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_chips));
                        }
                    } else {
                        txt_title.setBackgroundResource(R.drawable.chip_unselected);
                        txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_chips));
                    }
                    // Chips from both pages go into this list, not only filter chips.
                    filterChips.add(txt_title);
                    fbl.addView(chip);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting behaves as a single choice: all previously tapped sorting chips are cleared, the map
     * entry is replaced by this one value, and this chip is highlighted and remembered. Filter
     * chips toggle on their tag. "selected" turns the chip off and removes the value, and anything
     * else, including no tag, turns it on and adds the value.
     */
    private void onChipClicked(String header, List<String> list, int position, TextView txt_title, View v) {
        if (!header.equals("filter")) {
            for (TextView chip : sortChips) {
                chip.setTag("unselected");
                chip.setBackgroundResource(R.drawable.chip_unselected);
                chip.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_chips));
            }
            replaceFilterValue(header, list.get(position));
            txt_title.setTag("selected");
            txt_title.setBackgroundResource(R.drawable.chip_selected);
            txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_header));
            sortChips.add(txt_title);
        } else {
            if ((txt_title.getTag() != null) && txt_title.getTag().equals("selected")) {
                txt_title.setTag("unselected");
                txt_title.setBackgroundResource(R.drawable.chip_unselected);
                txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_chips));
                removeFilterValue(header, list.get(position));
            } else {
                txt_title.setTag("selected");
                txt_title.setBackgroundResource(R.drawable.chip_selected);
                txt_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.filters_header));
                addFilterValue(header, list.get(position));
            }
        }
    }


    /**
     * Appends the value when the header already has a list that lacks it; in every other case a
     * new one-element list is stored under the header. Example: with filter mapped to [A], adding
     * B gives [A, B]; with nothing mapped, adding A gives [A].
     */
    private void addFilterValue(String header, String value) {
        try {
            if ((selectedFilters.get(header) != null) && !selectedFilters.get(header).contains(value))
                selectedFilters.get(header).add(value);
            else {
                List<String> list = new ArrayList<>();
                list.add(value);
                selectedFilters.put(header, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the header's list holds a single entry, the whole key is dropped, so an empty list is
     * never left in the map. With no list for the header, the lookup fails and the exception is
     * printed. Example: [A, B] minus A leaves [B], and [A] minus A removes the key.
     */
    private void removeFilterValue(String header, String value) {
        try {
            if (selectedFilters.get(header).size() == 1)
                selectedFilters.remove(header);
            else
                selectedFilters.get(header).remove(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops any earlier values, so the header maps to exactly one value afterward.
     */
    private void replaceFilterValue(String header, String value) {
        selectedFilters.remove(header);
        List<String> list = new ArrayList<>();
        list.add(value);
        selectedFilters.put(header, list);

    }

    /**
     * Serves two fixed pages, index 0 for filter chips and 1 for sorting chips. Each is a freshly
     * inflated layout whose flexbox is filled by addChips.
     */
    public class FilterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the inflated layout it
            // added.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_filters_sorters, container, false);
            FlexboxLayout fbl = (FlexboxLayout) layout.findViewById(R.id.fbl);
            switch (position) {
                case 0:
                    addChips("filter", fbl);
                    break;
                case 1:
                    addChips("sorting", fbl);
                    break;
                default:
                    break;
            }

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        @NonNull
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.filter);
                case 1:
                    return getResources().getString(R.string.sort_offer);
                default:
                    // Any index beyond the two pages gets an empty title.
                    return "";
            }
        }
    }
}
