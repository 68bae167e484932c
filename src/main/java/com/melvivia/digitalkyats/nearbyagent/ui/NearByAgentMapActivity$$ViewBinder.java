/*
 * Connects the fields and click handlers of NearByAgentMapActivity to the views in its layout.
 * ButterKnife calls bind with a Finder and a source to search, and bind fills every field in the
 * same package-private way the activity declares it. bind also attaches debouncing click listeners
 * to seven views, and each one forwards to the activity's single onViewClicked switch. unbind
 * later sets every field that bind assigned back to null, so the activity stops holding those
 * views after teardown. bind has to run before the activity touches any of these fields; the
 * activity does this right after setContentView.
 */
package com.melvivia.digitalkyats.nearbyagent.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binder is generic over the activity type, so subclasses of the activity can use it too. It
 * writes straight into the activity's fields, which is why those fields must stay package-private
 * and this class must stay in the same package.
 */
public class NearByAgentMapActivity$$ViewBinder<T extends NearByAgentMapActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Looks up every view in turn and assigns it. findRequiredView fails with the quoted
     * description if an id is absent from the inflated layout, so renaming or removing a view in
     * the layout breaks binding at startup rather than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. After each findRequiredView it holds the view just found, and
        // the click wiring below relies on that.
        View view;
        // Reused for each clickable view; a new listener object is built before each
        // setOnClickListener, so no two views share one instance.
        DebouncingOnClickListener clickCallback2;
        // Each field follows the same two steps: find the view by id, then castView it to the
        // field's declared type, such as Toolbar here.
        view = (View) finder.findRequiredView(source, R.id.tool_near_map, "field 'toolNearMap'");
        target.toolNearMap = finder.castView(view, R.id.tool_near_map, "field 'toolNearMap'");
        view = (View) finder.findRequiredView(source, R.id.ab_near_by_map, "field 'abNearByMap'");
        target.abNearByMap = finder.castView(view, R.id.ab_near_by_map, "field 'abNearByMap'");
        view = (View) finder.findRequiredView(source, R.id.txt_current_loc, "field 'txtCurrentLoc'");
        target.txtCurrentLoc = finder.castView(view, R.id.txt_current_loc, "field 'txtCurrentLoc'");
        view = (View) finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
        view = (View) finder.findRequiredView(source, R.id.rel_loc_top, "field 'relLocTop'");
        target.relLocTop = finder.castView(view, R.id.rel_loc_top, "field 'relLocTop'");
        view = (View) finder.findRequiredView(source, R.id.txt_current_address, "field 'txtCurrentAddress'");
        target.txtCurrentAddress = finder.castView(view, R.id.txt_current_address, "field 'txtCurrentAddress'");
        view = (View) finder.findRequiredView(source, R.id.category, "field 'category'");
        target.category = finder.castView(view, R.id.category, "field 'category'");
        view = (View) finder.findRequiredView(source, R.id.category_image, "field 'categoryImage'");
        target.categoryImage = finder.castView(view, R.id.category_image, "field 'categoryImage'");
        view = (View) finder.findRequiredView(source, R.id.sort, "field 'sort'");
        target.sort = finder.castView(view, R.id.sort, "field 'sort'");
        view = (View) finder.findRequiredView(source, R.id.sort_image, "field 'sortImage'");
        target.sortImage = finder.castView(view, R.id.sort_image, "field 'sortImage'");
        view = (View) finder.findRequiredView(source, R.id.filter, "field 'filter'");
        target.filter = finder.castView(view, R.id.filter, "field 'filter'");
        view = (View) finder.findRequiredView(source, R.id.filter_image, "field 'filterImage'");
        target.filterImage = finder.castView(view, R.id.filter_image, "field 'filterImage'");
        view = (View) finder.findRequiredView(source, R.id.to_text, "field 'toText'");
        target.toText = finder.castView(view, R.id.to_text, "field 'toText'");
        view = (View) finder.findRequiredView(source, R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'");
        target.mapSortFilterLayout = finder.castView(view, R.id.mapSortFilterLayout, "field 'mapSortFilterLayout'");
        // The description names both the field and onViewClicked, so a missing view reports that
        // the click binding fails as well as the field.
        view = (View) finder.findRequiredView(source, R.id.fab_zoom_view, "field 'fabZoomView' and method 'onViewClicked'");
        target.fabZoomView = finder.castView(view, R.id.fab_zoom_view, "field 'fabZoomView'");
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick. doClick
        // passes the clicked view through, so onViewClicked can tell the sources apart by id.
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        // Attaches the listener to the view found just above, before that variable is reused for
        // the next id.
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onViewClicked'");
        target.categoryLayout = finder.castView(view, R.id.category_layout, "field 'categoryLayout'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'onViewClicked'");
        target.sortLayout = finder.castView(view, R.id.sort_layout, "field 'sortLayout'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onViewClicked'");
        target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.lin_no_record_found, "field 'linNoRecord'");
        target.linNoRecord = finder.castView(view, R.id.lin_no_record_found, "field 'linNoRecord'");
        // The field is declared as a plain View, so no castView step is needed and the found view
        // is assigned directly.
        target.viewCategory = (View) finder.findRequiredView(source, R.id.category_view, "field 'viewCategory'");
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = (View) finder.findRequiredView(source, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
        target.emptyTextImageLayout = finder.castView(view, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
        view = (View) finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'llinearContactItemRow'");
        target.llinearContactItemRow = finder.castView(view, R.id.llinear_contact_item_row, "field 'llinearContactItemRow'");
        view = (View) finder.findRequiredView(source, R.id.txt_title_sort, "field 'txtTitleSort'");
        target.txtTitleSort = finder.castView(view, R.id.txt_title_sort, "field 'txtTitleSort'");
        view = (View) finder.findRequiredView(source, R.id.img_user_select, "field 'imgUserSelect'");
        target.imgUserSelect = finder.castView(view, R.id.img_user_select, "field 'imgUserSelect'");
        view = (View) finder.findRequiredView(source, R.id.txt_agent_sort, "field 'txtAgentSort'");
        target.txtAgentSort = finder.castView(view, R.id.txt_agent_sort, "field 'txtAgentSort'");
        // Wired the same way as the other clickable views. In the activity this id leads to
        // clearing the current sort or filter.
        view = (View) finder.findRequiredView(source, R.id.rel_user_select, "field 'relUserSelect' and method 'onViewClicked'");
        target.relUserSelect = finder.castView(view, R.id.rel_user_select, "field 'relUserSelect'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
        target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
        view = (View) finder.findRequiredView(source, R.id.rv_near_by_drawer_sort, "field 'rvNearByDrawerSort'");
        target.rvNearByDrawerSort = finder.castView(view, R.id.rv_near_by_drawer_sort, "field 'rvNearByDrawerSort'");
        view = (View) finder.findRequiredView(source, R.id.lin_slider_menu, "field 'linSliderMenu'");
        target.linSliderMenu = finder.castView(view, R.id.lin_slider_menu, "field 'linSliderMenu'");
        view = (View) finder.findRequiredView(source, R.id.dwl_nearby_agent, "field 'dwlNearbyAgent'");
        target.dwlNearbyAgent = finder.castView(view, R.id.dwl_nearby_agent, "field 'dwlNearbyAgent'");
        // The reload icon; its click restarts the location-driven loading through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.img_opt_reload, "field 'imgOptReload' and method 'onViewClicked'");
        target.imgOptReload = finder.castView(view, R.id.img_opt_reload, "field 'imgOptReload'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.lin_map_frag, "field 'linMapFrag'");
        target.linMapFrag = finder.castView(view, R.id.lin_map_frag, "field 'linMapFrag'");
        // Its click opens the location picker through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.rel_current_location, "field 'relCurrentLocation' and method 'onViewClicked'");
        target.relCurrentLocation = finder.castView(view, R.id.rel_current_location, "field 'relCurrentLocation'");
        clickCallback2 = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        view.setOnClickListener(clickCallback2);
        view = (View) finder.findRequiredView(source, R.id.pro_loading_map, "field 'proLoadingMap'");
        target.proLoadingMap = finder.castView(view, R.id.pro_loading_map, "field 'proLoadingMap'");
        // The last field bound. Like viewCategory, it is a plain View toggled alongside the sort
        // and filter controls.
        target.viewd = (View) finder.findRequiredView(source, R.id.sort_view, "field 'viewd'");
    }
    /**
     * Only clears the field references. The click listeners stay attached to the views themselves,
     * and no view is detached from its parent.
     */
    @Override
    public void unbind(T target) {
        // Each cast to the field's type only matches the declaration; the value stored is always
        // null.
        target.toolNearMap = (Toolbar)null;
        target.abNearByMap = (AppBarLayout)null;
        target.txtCurrentLoc = (CustomTextView)null;
        target.arrow = (AppCompatImageView)null;
        target.relLocTop = (RelativeLayout)null;
        target.txtCurrentAddress = (CustomTextView)null;
        target.category = (AppCompatImageView)null;
        target.categoryImage = (AppCompatImageView)null;
        target.sort = (AppCompatImageView)null;
        target.sortImage = (AppCompatImageView)null;
        target.filter = (AppCompatImageView)null;
        target.filterImage = (AppCompatImageView)null;
        target.toText = (CustomTextView)null;
        target.mapSortFilterLayout = (LinearLayout)null;
        target.fabZoomView = (FloatingActionButton)null;
        target.categoryLayout = (LinearLayout)null;
        target.sortLayout = (LinearLayout)null;
        target.filterLayout = (LinearLayout)null;
        target.linNoRecord = (LinearLayout)null;
        target.viewCategory = (View)null;
        target.progressBar = (ProgressBar)null;
        target.image = (AppCompatImageView)null;
        target.text = (CustomTextView)null;
        target.emptyTextImageLayout = (LinearLayout)null;
        target.llinearContactItemRow = (RelativeLayout)null;
        target.txtTitleSort = (CustomTextView)null;
        target.imgUserSelect = (ImageView)null;
        target.txtAgentSort = (CustomTextView)null;
        target.relUserSelect = (RelativeLayout)null;
        target.txtCategory = (CustomTextView)null;
        target.rvNearByDrawerSort = (RecyclerView)null;
        target.linSliderMenu = (LinearLayout)null;
        target.dwlNearbyAgent = (DrawerLayout)null;
        target.imgOptReload = (ImageView)null;
        target.linMapFrag = (LinearLayout)null;
        target.relCurrentLocation = (RelativeLayout)null;
        target.proLoadingMap = (ProgressBar)null;
        target.viewd = (View)null;
    }
}
