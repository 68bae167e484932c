/*
 * Connects NearbyListFragment's view fields to the views of its inflated layout and sends taps on
 * four header views to the fragment's onClick. bind looks up each required view by resource id in
 * source, casts it to the field's type and stores it on the target. unbind clears the same twenty
 * fields. bind has to run after the layout exists and before the fragment reads any bound field;
 * after unbind those fields are null again.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T so the same binder serves NearbyListFragment and any subclass. It assigns the fields
 * directly, so they must stay visible to this package.
 */
public class NearbyListFragment$$ViewBinder<T extends NearbyListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object Finder searches in. findRequiredView fails with an error naming the
     * description string when an id is absent from the layout, so a renamed or removed id shows up
     * here rather than as a later null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each binding is a lookup followed by castView and an explicit cast to the field type, so
        // a layout view of another class makes bind fail at once.
        target.recyclerView = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.recyclerView,
                        "field 'recyclerView'"
                ),
                R.id.recyclerView,
                "field 'recyclerView'"
        );
        // A view that is both a field and a click target is looked up once into a local, so the
        // same instance gets the field and the listener. The description names both uses for the
        // error message.
        View view = (View) finder.findRequiredView(
                source,
                R.id.relativeLayoutLocation,
                "field 'relativeLayoutLocation' and method 'onClick'"
        );
        target.relativeLayoutLocation = (RelativeLayout) finder.castView(
                view,
                R.id.relativeLayoutLocation,
                "field 'relativeLayoutLocation'"
        );
        // All four click targets share target.onClick, which tells them apart by view id. The
        // debouncing wrapper passes the tap on through doClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        target.recyclerViewLayout = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.recyclerViewRelativeLayout,
                        "field 'recyclerViewLayout'"
                ),
                R.id.recyclerViewRelativeLayout,
                "field 'recyclerViewLayout'"
        );
        target.cardLocationSortLayout = (CardView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.card_location_sort_layout,
                        "field 'cardLocationSortLayout'"
                ),
                R.id.card_location_sort_layout,
                "field 'cardLocationSortLayout'"
        );
        target.locationTitle = (CustomTextView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.location_main_name,
                        "field 'locationTitle'"
                ),
                R.id.location_main_name,
                "field 'locationTitle'"
        );
        target.locationSubtitle = (CustomTextView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.location_sub_name,
                        "field 'locationSubtitle'"
                ),
                R.id.location_sub_name,
                "field 'locationSubtitle'"
        );
        target.mapSortFilterLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.mapSortFilterLayout,
                        "field 'mapSortFilterLayout'"
                ),
                R.id.mapSortFilterLayout,
                "field 'mapSortFilterLayout'"
        );
        View view2 = (View) finder.findRequiredView(
                source,
                R.id.category_layout,
                "field 'headerCategoryLayout' and method 'onClick'"
        );
        target.headerCategoryLayout = (LinearLayout) finder.castView(
                view2,
                R.id.category_layout,
                "field 'headerCategoryLayout'"
        );
        // A tap on the category header reaches the same onClick, which opens the category dialog
        // for this id.
        view2.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        // categoryView is declared as a plain View, so it needs no cast step.
        target.categoryView = (View) finder.findRequiredView(
                source,
                R.id.category_view,
                "field 'categoryView'"
        );
        View view3 = (View) finder.findRequiredView(
                source,
                R.id.sort_layout,
                "field 'headerSortLayout' and method 'onClick'"
        );
        target.headerSortLayout = (LinearLayout) finder.castView(
                view3,
                R.id.sort_layout,
                "field 'headerSortLayout'"
        );
        view3.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        View view4 = (View) finder.findRequiredView(
                source,
                R.id.filter_layout,
                "field 'headerFilterLayout' and method 'onClick'"
        );
        target.headerFilterLayout = (LinearLayout) finder.castView(
                view4,
                R.id.filter_layout,
                "field 'headerFilterLayout'"
        );
        view4.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        target.filterImage = (ImageView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.filter_image,
                        "field 'filterImage'"
                ),
                R.id.filter_image,
                "field 'filterImage'"
        );
        target.sortImage = (ImageView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.sort_image,
                        "field 'sortImage'"
                ),
                R.id.sort_image,
                "field 'sortImage'"
        );
        target.categoryImage = (ImageView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.category_image,
                        "field 'categoryImage'"
                ),
                R.id.category_image,
                "field 'categoryImage'"
        );
        // Field names differ from the ids here. emptyContainer, emptyImage and emptyText bind to
        // llinear_contact_item_row, image and text, so renaming those ids needs a change here as
        // well as in the fragment's @Bind annotations.
        target.emptyContainer = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.llinear_contact_item_row,
                        "field 'emptyContainer'"
                ),
                R.id.llinear_contact_item_row,
                "field 'emptyContainer'"
        );
        target.emptyImage = (ImageView) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.image,
                        "field 'emptyImage'"
                ),
                R.id.image,
                "field 'emptyImage'"
        );
        target.emptyText = (CustomTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text, "field 'emptyText'"),
                R.id.text,
                "field 'emptyText'"
        );
        target.emptyTextImageLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.emptyTextImageLayout,
                        "field 'emptyTextImageLayout'"
                ),
                R.id.emptyTextImageLayout,
                "field 'emptyTextImageLayout'"
        );
        target.progressBar = (ProgressBar) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.progressBar,
                        "field 'progressBar'"
                ),
                R.id.progressBar,
                "field 'progressBar'"
        );
        // itemProgressBar and progressBar are separate views. The fragment hides both in
        // hideProgress but shows only progressBar in showEmpty.
        target.itemProgressBar = (ProgressBar) finder.castView(
                (View) finder.findRequiredView(
                        source,
                        R.id.item_progress_bar,
                        "field 'itemProgressBar'"
                ),
                R.id.item_progress_bar,
                "field 'itemProgressBar'"
        );
    }

    /**
     * Nulls every field set by bind, so the fragment keeps no view references once unbound. The
     * click listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.relativeLayoutLocation = null;
        target.recyclerViewLayout = null;
        target.cardLocationSortLayout = null;
        target.locationTitle = null;
        target.locationSubtitle = null;
        target.mapSortFilterLayout = null;
        target.headerCategoryLayout = null;
        target.categoryView = null;
        target.headerSortLayout = null;
        target.headerFilterLayout = null;
        target.filterImage = null;
        target.sortImage = null;
        target.categoryImage = null;
        target.emptyContainer = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyTextImageLayout = null;
        target.progressBar = null;
        target.itemProgressBar = null;
    }
}
