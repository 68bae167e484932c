package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppUtils2;

/**
 * Redeem-point (loyalty discount) screen: the merchants the user holds points with, in
 * BonusFragment, searchable from the toolbar. While searching the total card is hidden.
 */
public class BonusDiscountTab extends AppCompatActivity implements MaterialSearchView.QueryTextListener, MaterialSearchView.SearchViewListener {

    private MaterialSearchView searchView;
    private BonusFragment bonusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_discount_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_bus));
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.redeem_point_new));
        title.setTextColor(getResources().getColor(R.color.white));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchViewListener(this);
        if (savedInstanceState == null) {
            bonusFragment = new BonusFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, bonusFragment).commit();
        } else {
            bonusFragment = (BonusFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        menu.findItem(R.id.action_photo).setVisible(false);
        menu.findItem(R.id.action_vertical_dot).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search11) {
            searchView.showSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (bonusFragment != null)
            bonusFragment.filterList(newText);
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }

    @Override
    public void onSearchViewShown() {
        if (bonusFragment != null)
            bonusFragment.setTotalCardVisibility(View.GONE);
    }

    @Override
    public void onSearchViewClosed() {
        if (bonusFragment != null) {
            bonusFragment.filterList("");
            bonusFragment.setTotalCardVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        super.onBackPressed();
    }
}
