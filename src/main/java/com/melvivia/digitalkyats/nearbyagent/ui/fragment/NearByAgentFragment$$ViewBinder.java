/*
 * Connects the fragment's annotated view fields and its click handler to the inflated layout, and
 * clears them again later. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. Four layout containers also get a click
 * listener that forwards to the target's single onViewClicked method. unbind sets every one of
 * those fields back to null, so the two must be used as a pair: the fragment calls bind from
 * onCreateView and unbind from onDestroyView.
 */
package com.melvivia.digitalkyats.nearbyagent.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T so any subclass of NearByAgentFragment can use this binder. The fields it writes must
 * not be private, because this class assigns them directly from the same package.
 */
public class NearByAgentFragment$$ViewBinder<T extends NearByAgentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout. castView does the same when the found view is not a CustomTextView. So a renamed
        // or retyped view in the layout fails here rather than as a later null.
        target.locationMainName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.location_main_name, "field 'locationMainName'"), R.id.location_main_name, "field 'locationMainName'");
        target.txtCurrentLocation = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'"), R.id.txt_current_location, "field 'txtCurrentLocation'");
        // The view is looked up once and kept in a local so the same instance both fills the field
        // and carries the click listener. The description names both uses, so a missing view
        // reports both.
        View view = (View) finder.findRequiredView(source, R.id.lin_current_location, "field 'linCurrentLocation' and method 'onViewClicked'");
        target.linCurrentLocation = (LinearLayout) finder.castView(view, R.id.lin_current_location, "field 'linCurrentLocation'");
        // All four clickable containers share one handler on the target, which tells them apart by
        // view id. The debouncing base class ignores further clicks until the main thread has run
        // again after the first one, so a quick double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.category = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'");
        target.categoryImage = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.category_image, "field 'categoryImage'"), R.id.category_image, "field 'categoryImage'");
        View view2 = (View) finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onViewClicked'");
        target.categoryLayout = (LinearLayout) finder.castView(view2, R.id.category_layout, "field 'categoryLayout'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No cast here because the field is declared as a plain View, so any view type carrying
        // this id is accepted.
        target.viewCategory = (View) finder.findRequiredView(source, R.id.category_view, "field 'viewCategory'");
        target.sort = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.sort, "field 'sort'"), R.id.sort, "field 'sort'");
        target.sortImage = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.sort_image, "field 'sortImage'"), R.id.sort_image, "field 'sortImage'");
        View view3 = (View) finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
        target.sortLayout = (LinearLayout) finder.castView(view3, R.id.sort_layout, "field 'sortLayout'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Also a plain View with no cast. The field name does not follow the id name, so a rename
        // must update the id, the field and this description together.
        target.viewd = (View) finder.findRequiredView(source, R.id.sort_view, "field 'viewd'");
        target.filter = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'");
        target.filterImage = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.filter_image, "field 'filterImage'"), R.id.filter_image, "field 'filterImage'");
        target.toText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.to_text, "field 'toText'"), R.id.to_text, "field 'toText'");
        View view4 = (View) finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onViewClicked'");
        target.filterLayout = (LinearLayout) finder.castView(view4, R.id.filter_layout, "field 'filterLayout'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mapSortFilterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'"), R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'");
        target.linSortFilter = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_sort_filter, "field 'linSortFilter'"), R.id.lin_sort_filter, "field 'linSortFilter'");
        target.rvNearByMerchant = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_near_by_merchant, "field 'rvNearByMerchant'"), R.id.rv_near_by_merchant, "field 'rvNearByMerchant'");
        target.itemProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.item_progress_bar, "field 'itemProgressBar'"), R.id.item_progress_bar, "field 'itemProgressBar'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.text = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        target.emptyTextImageLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'"), R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
        target.llinearContactItemRow = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'llinearContactItemRow'"), R.id.llinear_contact_item_row, "field 'llinearContactItemRow'");
        target.linNoRecordFound = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_no_record_found, "field 'linNoRecordFound'"), R.id.lin_no_record_found, "field 'linNoRecordFound'");
    }

    @Override
    public void unbind(T target) {
        target.locationMainName = null;
        target.txtCurrentLocation = null;
        target.linCurrentLocation = null;
        target.category = null;
        target.categoryImage = null;
        target.categoryLayout = null;
        target.viewCategory = null;
        target.sort = null;
        target.sortImage = null;
        target.sortLayout = null;
        target.viewd = null;
        target.filter = null;
        target.filterImage = null;
        target.toText = null;
        target.filterLayout = null;
        target.mapSortFilterLayout = null;
        target.linSortFilter = null;
        target.rvNearByMerchant = null;
        target.itemProgressBar = null;
        target.progressBar = null;
        target.image = null;
        target.text = null;
        target.emptyTextImageLayout = null;
        target.llinearContactItemRow = null;
        target.linNoRecordFound = null;
    }
}
