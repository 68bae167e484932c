/*
 * Binds the views of the fragment's layout to its fields and routes their clicks to the fragment,
 * following the Butter Knife ViewBinder contract. bind looks up each id in source through the
 * supplied Finder, casts the view to the field's type and stores it on target. For clickable views
 * it also attaches a debouncing listener that calls target.onClick. unbind later sets each field
 * that bind assigned back to null. bind has to run before the fragment reads any of these fields,
 * and those fields and onClick must be reachable from this package.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.RadarView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound T extends NearByMerchantPromotionFragment lets one binder serve that fragment or any
 * subclass, since every assignment goes through fields declared on it.
 */
public class NearByMerchantPromotionFragment$$ViewBinder<T extends NearByMerchantPromotionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: if the id is absent from source, findRequiredView fails with
        // the quoted description, and castView fails the same way if the view is not of the cast
        // type. A layout change that removes or retypes one of these views therefore breaks
        // binding at once rather than leaving a null field.
        target.locationSubtitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.location_sub_name, "field 'locationSubtitle'"), R.id.location_sub_name, "field 'locationSubtitle'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.nearByMap = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.nearByMap, "field 'nearByMap'"), R.id.nearByMap, "field 'nearByMap'");
        target.mainLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_container, "field 'mainLayout'"), R.id.main_container, "field 'mainLayout'");
        target.container = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        // For clickable views the found view is kept in the local view, so the same instance is
        // both cast into the field and given its listener. The description names the field and
        // onClick, so a failure points at both.
        View view = (View) finder.findRequiredView(source, R.id.hiddenArrow, "field 'hiddenArrow' and method 'onClick'");
        target.hiddenArrow = (AppCompatImageView) finder.castView(view, R.id.hiddenArrow, "field 'hiddenArrow'");
        // Each view gets its own DebouncingOnClickListener, but all of them forward to the one onClick, so
        // the fragment has to tell views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // p is the view that was actually clicked, here hiddenArrow.
                target.onClick(p);
            }
        });
        // view is reassigned for each clickable view; each listener uses only target and the
        // clicked view it is handed, so reassigning view leaves earlier listeners unchanged.
        view = (View) finder.findRequiredView(source, R.id.myLocationPin, "field 'myLocationPin' and method 'onClick'");
        target.myLocationPin = (ImageView) finder.castView(view, R.id.myLocationPin, "field 'myLocationPin'");
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled on the main thread. That window is shared by all such listeners, so
        // a fast double tap, even across two of these views, reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.bottomText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.bottomText, "field 'bottomText'"), R.id.bottomText, "field 'bottomText'");
        target.tvDistance = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
        target.mRadarView = (RadarView) finder.castView((View) finder.findRequiredView(source, R.id.radarView, "field 'mRadarView'"), R.id.radarView, "field 'mRadarView'");
        target.radarViewLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.radarViewLayout, "field 'radarViewLayout'"), R.id.radarViewLayout, "field 'radarViewLayout'");
        target.seekBar = (AppCompatSeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'");
        // The tabs and badges come from the generic ids tab1, tab2, tab3, badge_tab1 and
        // badge_tab2, so the meaning lives only in the field names. Only the first two tabs have a
        // badge field. These text views get no listener here; the list and satellite rows are
        // wired by id near the end of bind.
        target.listTab = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab1, "field 'listTab'"), R.id.tab1, "field 'listTab'");
        target.listBadge = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.badge_tab1, "field 'listBadge'"), R.id.badge_tab1, "field 'listBadge'");
        target.categoriesTab = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab2, "field 'categoriesTab'"), R.id.tab2, "field 'categoriesTab'");
        target.categoriesBadge = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.badge_tab2, "field 'categoriesBadge'"), R.id.badge_tab2, "field 'categoriesBadge'");
        target.satelliteTab = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tab3, "field 'satelliteTab'"), R.id.tab3, "field 'satelliteTab'");
        // sortFilterLayout takes the view with id appbar, not an id matching its name.
        target.sortFilterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'sortFilterLayout'"), R.id.appbar, "field 'sortFilterLayout'");
        target.filterImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.filter_image, "field 'filterImage'"), R.id.filter_image, "field 'filterImage'");
        target.sortImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sort_image, "field 'sortImage'"), R.id.sort_image, "field 'sortImage'");
        // filter_layouts, plural, is a different id from filter_layout, which is bound further
        // down to the field filter_layout; only this one gets a click listener.
        view = (View) finder.findRequiredView(source, R.id.filter_layouts, "field 'filterLayout' and method 'onClick'");
        target.filterLayout = (LinearLayout) finder.castView(view, R.id.filter_layouts, "field 'filterLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onClick'");
        target.sortLayout = (LinearLayout) finder.castView(view, R.id.sort_layout, "field 'sortLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // search is stored without a listener; the clickable view is search_view, bound next as a
        // MaterialSearchView.
        target.search = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onClick'");
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // bar takes the view with id progress.
        target.bar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'bar'"), R.id.progress, "field 'bar'");
        view = (View) finder.findRequiredView(source, R.id.relativeLayoutLocation, "field 'relativeLayoutLocation' and method 'onClick'");
        target.relativeLayoutLocation = (RelativeLayout) finder.castView(view, R.id.relativeLayoutLocation, "field 'relativeLayoutLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.locationTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.location_main_name, "field 'locationTitle'"), R.id.location_main_name, "field 'locationTitle'");
        target.linBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_bottom, "field 'linBottom'"), R.id.lin_bottom, "field 'linBottom'");
        target.cardLocationSortLayout = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.card_location_sort_layout, "field 'cardLocationSortLayout'"), R.id.card_location_sort_layout, "field 'cardLocationSortLayout'");
        // _no_record_list is clickable and is a different view from lin_no_record, which is bound
        // below as linNoRecord without a listener.
        view = (View) finder.findRequiredView(source, R.id._no_record_list, "field '_no_record_list' and method 'onClick'");
        target._no_record_list = (LinearLayout) finder.castView(view, R.id._no_record_list, "field '_no_record_list'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.filterMainLayout = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.filter_main_layout, "field 'filterMainLayout'"), R.id.filter_main_layout, "field 'filterMainLayout'");
        target.filter_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.filter_layout, "field 'filter_layout'"), R.id.filter_layout, "field 'filter_layout'");
        view = (View) finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout' and method 'onClick'");
        target.mapLayout = (LinearLayout) finder.castView(view, R.id.map_layout, "field 'mapLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_layout, "field 'listLayout' and method 'onClick'");
        target.listLayout = (LinearLayout) finder.castView(view, R.id.list_layout, "field 'listLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // view_line is stored as a plain View, so it needs no castView step.
        target.view_line = (View) finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.linNoRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_no_record, "field 'linNoRecord'"), R.id.lin_no_record, "field 'linNoRecord'");
        target.relRecords = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_records, "field 'relRecords'"), R.id.rel_records, "field 'relRecords'");
        target.img_drop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_drop, "field 'img_drop'"), R.id.img_drop, "field 'img_drop'");
        target.txt_agent_view = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_view, "field 'txt_agent_view'"), R.id.txt_agent_view, "field 'txt_agent_view'");
        // Only the SwipeRefreshLayout reference is set here; a refresh listener, if any, has to be
        // attached by the fragment itself.
        target.swipe_refresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipe_refresh'"), R.id.swipe_refresh, "field 'swipe_refresh'");
        view = (View) finder.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onClick'");
        target.rlCategory = (RelativeLayout) finder.castView(view, R.id.rl_category, "field 'rlCategory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_list, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // rl_list, rl_satellite and ll_viewMore are looked up only to attach listeners. No
            // field keeps them, so unbind has nothing to clear for these three, and onClick sees
            // them only as clicked views.
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_satellite, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_viewMore, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    /**
     * Clears each field that bind assigned, in the same order, so the fragment no longer holds the
     * old view tree through them. The click listeners stay on the views; only the fragment's
     * references go. A field added to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
        target.locationSubtitle = null;
        target.recyclerView = null;
        target.nearByMap = null;
        target.mainLayout = null;
        target.container = null;
        target.hiddenArrow = null;
        target.myLocationPin = null;
        target.bottomText = null;
        target.tvDistance = null;
        target.mRadarView = null;
        target.radarViewLayout = null;
        target.seekBar = null;
        target.listTab = null;
        target.listBadge = null;
        target.categoriesTab = null;
        target.categoriesBadge = null;
        target.satelliteTab = null;
        target.sortFilterLayout = null;
        target.filterImage = null;
        target.sortImage = null;
        target.filterLayout = null;
        target.sortLayout = null;
        target.search = null;
        target.searchView = null;
        target.bar = null;
        target.relativeLayoutLocation = null;
        target.locationTitle = null;
        target.linBottom = null;
        target.cardLocationSortLayout = null;
        target._no_record_list = null;
        target.filterMainLayout = null;
        target.filter_layout = null;
        target.mapLayout = null;
        target.listLayout = null;
        target.view_line = null;
        target.linNoRecord = null;
        target.relRecords = null;
        target.img_drop = null;
        target.txt_agent_view = null;
        target.swipe_refresh = null;
        target.rlCategory = null;
    }
}
