package com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppUtils2;

/**
 * One-stop-mart redeem screen: the one-stop merchants the user holds points with, in
 * OneStopBonusFragment, searchable from the toolbar.
 */
public class BonusOneStopRedeem extends AppCompatActivity implements MaterialSearchView.QueryTextListener {

    private MaterialSearchView searchView;
    private OneStopBonusFragment bonusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_one_stop_redeem);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_bus));
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.one_stop_redeem));
        title.setTextColor(getResources().getColor(R.color.white));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(this);
        if (savedInstanceState == null) {
            bonusFragment = new OneStopBonusFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, bonusFragment).commit();
        } else {
            bonusFragment = (OneStopBonusFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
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
            bonusFragment.filterBonusList(newText);
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            onQueryTextChange("");
            return;
        }
        super.onBackPressed();
    }
}
