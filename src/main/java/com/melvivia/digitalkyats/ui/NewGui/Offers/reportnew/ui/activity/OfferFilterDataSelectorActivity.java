/*
 * Hosts a chain of filter-list fragments in a pager that cannot be swiped. It reads an optional
 * offer list and a start page from the intent, then builds pages from that start page to the end
 * of its chain. It moves forward only when a fragment calls changePage, and it switches the
 * animated toolbar title at each step. Search text, cleared searches and speech results are passed
 * to the fragment on the current page. On the last page, the tick menu item toggles select-all on
 * the fragment that was captured when the pager reached that page.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.ChangePageCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.MultiSelectCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OfferFilterPagerAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.BlankFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.slidingpanel.NonSwipableViewPager;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;

public class OfferFilterDataSelectorActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, ChangePageCallback, MaterialSearchView.QueryTextListener {
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.tb_material_search)
    public MaterialSearchView tbMaterialSearch;
    @Bind(R.id.vp_offerData)
    NonSwipableViewPager vpOfferData;
    @Bind(R.id.tv_tbTitle)
    CustomTextView tvTbTitle;
    @Bind(R.id.tb_text_switcher)
    TextSwitcher tbTextSwitcher;

    /**
     * Keeps the fragments in the order addFrag is called, so an adapter index equals a pager
     * position and getListFragment(i) matches the page shown at i.
     */
    private OfferFilterPagerAdapter vpAdapter;
    private SearchView searchView;
    private MenuItem optionTick;
    /**
     * Both flags are read only in onCreateOptionsMenu, so setting them has effect only when the
     * menu is next built.
     */
    public boolean showMenu = false;
    public boolean showTick = false;
    /**
     * Holds the select-all state that the tick toggles, and starts false, so the first tap selects
     * all.
     */
    private boolean isAll = false;
    /**
     * Assigned only in changePage after an ADVANCE or NON_ADVANCE page finishes; it then refers to
     * the following DUMMY or NON_DUMMY fragment, and it is null before that.
     */
    private MultiSelectCallback mMultiSelectList;
    private List<OffersModel> mOfferData;
    /**
     * Remains OFFER when the intent carries no "page" extra.
     */
    private FilterDataView.Page mStartPage = FilterDataView.Page.OFFER;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_filter_data_selector);
        // Reads the intent before the fragments are built, because addFragments depends on
        // mStartPage and mOfferData.
        getIntentData();
        ButterKnife.bind(this);
        AppUtils2.setupToolbar(this, tbToolbar, getString(R.string.filter), false, 0);
        // init and initTitleSwitcher must come before addFragments, because addFragments calls
        // tbTextSwitcher.setText, and a TextSwitcher has no child views to write into until its
        // factory is set.
        init();
        initTitleSwitcher();

        addFragments();
    }

    private void init() {
        tbMaterialSearch.setEditTextHind(getString(R.string.search));
        tbMaterialSearch.setOnQueryTextListener(this);
        // The toolbar's navigation button ends the activity the same way back does, with RESULT_OK
        // and a fade transition.
        tbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                OfferFilterDataSelectorActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
    }

    void getIntentData() {
        Intent intent = getIntent();
        // With no intent, the defaults stay in place: a null offer list and the OFFER start page.
        if (intent == null) return;
        if (intent.hasExtra("all_offers")) {
            mOfferData = (List<OffersModel>) intent.getSerializableExtra("all_offers");
        }
        if (intent.hasExtra("page")) {
            mStartPage = (FilterDataView.Page) intent.getSerializableExtra("page");
        }
    }

    // add page according to start page
    private void addFragments() {
        vpAdapter = new OfferFilterPagerAdapter(getSupportFragmentManager());
        boolean reset = false;
        // Each case adds its own page plus the pages after it in the chain, for example LOCATION
        // gives LOCATION, ADVANCE, DUMMY at positions 0, 1, 2. The NON_ chain runs NON_LOCATION,
        // NON_ADVANCE, NON_DUMMY. Every fragment receives the "position" extra, which defaults to
        // 0.
        switch (mStartPage) {
            case OFFER:
                // Only the OFFER page receives mOfferData, and OFFER is the only case that leaves
                // reset false, so no delayed load is posted for it.
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.OFFER, mOfferData, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.LOCATION, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.ADVANCE, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.promotion_codee));
                break;
            case LOCATION:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.LOCATION, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.ADVANCE, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.location));
                reset = true;
                break;
            case ADVANCE:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.ADVANCE, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.advance_merchant));
                reset = true;
                break;
            case DUMMY:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.dummy_merchant));
                reset = true;
                break;
            case NON_LOCATION:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_LOCATION, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_ADVANCE, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.location));
                reset = true;
                break;
            case NON_ADVANCE:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_ADVANCE, getIntent().getIntExtra("position", 0)));
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.advance_merchant));
                reset = true;
                break;
            case NON_DUMMY:
                vpAdapter.addFrag(BlankFragment.getInstance(FilterDataView.Page.NON_DUMMY, getIntent().getIntExtra("position", 0)));
                tbTextSwitcher.setText(getString(R.string.dummy_merchant));
                reset = true;
                break;
            default:
                reset = true;
        }
        // The listener is attached before the adapter, so later setCurrentItem calls from
        // changePage reach onPageSelected.
        vpOfferData.addOnPageChangeListener(this);
        vpOfferData.setAdapter(vpAdapter);
        // the first page is not selected through the listener, so load its data once the pager is set up
        if (reset) {
            // Waits 500 ms on the current thread's looper, then asks the fragment at position 0 to
            // load its data.
            new Handler().postDelayed(()->{
                vpAdapter.getListFragment(0).getDataAsPage();
            }, 500);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without showMenu, no menu is inflated and optionTick stays null, which is why showTick
        // checks for null.
        if (showMenu) {
            getMenuInflater().inflate(R.menu.search_home, menu);
            optionTick = menu.findItem(R.id.option_multi);
            if (showTick) optionTick.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    void search(String query) {
        // Sends the query only to the fragment on the current page; the other pages keep their own
        // state.
        vpAdapter.getListFragment(vpOfferData.getCurrentItem()).search(query);
    }

    @Override
    public void changePage(Object object, FilterDataView.Page from) {
        Log.e("Selected data", from.name() + " " + object.toString());
        showTick(false);
        switch (from) {
            case OFFER:
                vpOfferData.setCurrentItem(vpOfferData.getCurrentItem() + 1, true);
                tbTextSwitcher.setText(getString(R.string.location));
                break;
            case LOCATION:
                vpOfferData.setCurrentItem(vpOfferData.getCurrentItem() + 1, true);
                tbTextSwitcher.setText(getString(R.string.advance_merchant));
                break;
            case ADVANCE:
                vpOfferData.setCurrentItem(vpOfferData.getCurrentItem() + 1, true);
                // setCurrentItem has already updated the current item, so this takes the DUMMY
                // fragment that the tick will act on.
                mMultiSelectList = vpAdapter.getListFragment(vpOfferData.getCurrentItem());
                tbTextSwitcher.setText(getString(R.string.dummy_merchant));
                break;
            case DUMMY:
                showTick(true);
                break;
            case NON_LOCATION:
                vpOfferData.setCurrentItem(vpOfferData.getCurrentItem() + 1, true);
                tbTextSwitcher.setText(getString(R.string.advance_merchant));
                break;
            case NON_ADVANCE:
                vpOfferData.setCurrentItem(vpOfferData.getCurrentItem() + 1, true);
                mMultiSelectList = vpAdapter.getListFragment(vpOfferData.getCurrentItem());
                tbTextSwitcher.setText(getString(R.string.dummy_merchant));
                break;
            case NON_DUMMY:
                showTick(true);
                break;
        }
    }

    public void showTick(boolean visibility) {
        if (optionTick != null) {
            optionTick.setVisible(visibility);

        }
    }

    void initTitleSwitcher() {
        // The plain title is hidden in favour of the switcher, which slides the new title in from
        // the top and the old one out at the bottom.
        tvTbTitle.setVisibility(View.GONE);
        tbTextSwitcher.setVisibility(View.VISIBLE);
        tbTextSwitcher.setFactory(viewFactory);
        Animation inT = AnimationUtils.loadAnimation(this, R.anim.sb__top_in);
        Animation outT = AnimationUtils.loadAnimation(this, R.anim.sb__bottom_out);
        tbTextSwitcher.setInAnimation(inT);
        tbTextSwitcher.setOutAnimation(outT);

    }


    /**
     * Inflates each switcher child with tbTextSwitcher as the parent for layout params but without
     * attaching it. tbTextSwitcher is read when makeView runs, so it has been bound by then.
     */
    private ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            return LayoutInflater.from(OfferFilterDataSelectorActivity.this)
                    .inflate(R.layout.switcher_item, tbTextSwitcher, false);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the old isAll value in. checkSelectIconStatus flips it, and the fragment receives
        // the new value: from false, the icon becomes done_all and onMultiSelect(true) is sent;
        // the next tap sends false with the single-done icon.
        if (item == optionTick) {

            checkSelectIconStatus(isAll);
            mMultiSelectList.onMultiSelect(isAll);
        } else if (item.getItemId() == R.id.option_search) {
            if (tbMaterialSearch != null) tbMaterialSearch.showSearch(true);
        }
        // Handle presses on the action bar items
        else if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * isAll is the state before the tap, and the field is set to its opposite. optionTick must be
     * non-null when this runs.
     */
    public void checkSelectIconStatus(boolean isAll) {
        if (isAll) {
            this.isAll = false;
            optionTick.setIcon(R.drawable.ic_action_done);
            return;
        }
        this.isAll = true;
        optionTick.setIcon(R.drawable.ic_action_done_all);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page loads its data when it is selected, which happens through the setCurrentItem
        // calls in changePage.
        vpAdapter.getListFragment(position).getDataAsPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first, and only leaves the activity on a second press.
        if (tbMaterialSearch.isSearchOpen()) {
            tbMaterialSearch.closeSearch();
        } else{
            setResult(RESULT_OK);
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        // Submitted text is filtered the same way as typed text, and false is returned in both
        // handlers.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        // An empty query is sent when the search view is backed out of, so the current page drops
        // its filter.
        search("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 9999 are treated as speech recognition. The first match fills
        // the search field and is searched on the current page.
        if (resultCode == RESULT_OK && 9999 == requestCode) {
            final ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String searchWrd = matches.get(0);
            tbMaterialSearch.setText(searchWrd);
            search(searchWrd);
        }
    }
}
