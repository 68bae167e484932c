package com.melvivia.digitalkyats.bonuspoints.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointHomeFragmen;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointSelectMerchant;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointTransferFragment;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusResalePendingSuccessFragment;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BuyBonusPointFragment;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.MerchantConfigurationFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.DialogCallback;

/**
 * Hosts the bonus point screens. The Position extra picks the first one: 10079 transfer (earn
 * point), 10080 merchant set-up, 10082 buy, 10083 resale pending/success, 10084 resale merchant
 * choice from the "list" extra; anything else the bonus point home. The fragments swap
 * themselves in frame_containerone or container under the tag "bonus_fragment" and report their
 * title and which balance to show through DialogCallback.
 */
public class BonusPointsActivity extends AppCompatActivity implements DialogCallback, MaterialSearchView.QueryTextListener {

    /** Cleared by the fragments before they finish this screen on an expired session. */
    public static boolean isRunning = false;
    /** Loyalty wallet balance. */
    public static double totalAmount = 0;
    public static double pointsBalance = 0;
    public static Context appContext;
    public static MaterialSearchView searchView;
    public static MenuItem searchMenuItem;

    private static BonusPointsActivity current;

    private Toolbar toolbar;
    private CustomTextView toolbarTitle;
    private CustomTextView pointsText;
    private CustomTextView amountText;
    private MenuItem verticalDotMenuItem;
    private boolean showPoints = false;
    private boolean showAmount = false;
    /** Set by onToggle: the resale screens show the entry to the pending/success list. */
    private boolean resaleMenuVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_points);
        isRunning = true;
        current = this;
        appContext = getApplicationContext();
        setupToolbar();
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(this);
        if (savedInstanceState == null)
            showFirstFragment(getIntent().getIntExtra(AppConstants2.Position, 0));
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_bus));
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarTitle.setText(getResources().getString(R.string.bonus_points));
        pointsText = findViewById(R.id.points_text);
        amountText = findViewById(R.id.amount_text);
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_bus_dark));
        }
    }

    private void showFirstFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 10079:
                fragment = BonusPointTransferFragment.newInstance(this);
                break;
            case 10080:
                fragment = MerchantConfigurationFragment.newInstance(this);
                break;
            case 10082:
                fragment = new BuyBonusPointFragment(this);
                break;
            case 10083:
                fragment = new BonusResalePendingSuccessFragment(this);
                break;
            case 10084:
                fragment = new BonusPointSelectMerchant(this);
                fragment.setArguments(getIntent().getExtras());
                break;
            default:
                fragment = BonusPointHomeFragmen.newInstance(this);
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_containerone, fragment, "bonus_fragment")
                .commit();
    }

    public static void setTotalAmount(String amount) {
        totalAmount = parse(amount);
        refreshBalance();
    }

    public static void setPoints(String points) {
        pointsBalance = parse(points);
        refreshBalance();
    }

    public static void addPoints(String points) {
        pointsBalance += parse(points);
        refreshBalance();
    }

    public static void subtractPoints(String points) {
        pointsBalance -= parse(points);
        refreshBalance();
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void refreshBalance() {
        if (current != null)
            current.showBalance();
    }

    private void showBalance() {
        pointsText.setText(AppUtils2.formatAmountPlain(String.valueOf(pointsBalance), this) + " " + getString(R.string.bonus_points));
        pointsText.setVisibility(showPoints ? View.VISIBLE : View.GONE);
        amountText.setText(AppUtils2.formatAmountPlain(String.valueOf(totalAmount), this));
        amountText.setVisibility(showAmount ? View.VISIBLE : View.GONE);
    }

    /** Title of the screen now shown, and whether the points and the wallet balance go with it. */
    @Override
    public void onSubmit(String title, boolean points, boolean amount) {
        toolbarTitle.setText(title);
        showPoints = points;
        showAmount = amount;
        showBalance();
    }

    /**
     * The resale merchant screen goes back to the merchant choice: BonusPointSelectMerchant adds
     * the merchant screen on top of itself, so removing the top one shows the choice again.
     */
    @Override
    public void onConfirm() {
        Fragment top = getSupportFragmentManager().findFragmentByTag("bonus_fragment");
        if (top != null && !(top instanceof BonusPointSelectMerchant))
            getSupportFragmentManager().beginTransaction().remove(top).commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    @Override
    public void onToggle(boolean active) {
        resaleMenuVisible = active;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        verticalDotMenuItem = menu.findItem(R.id.action_vertical_dot);
        verticalDotMenuItem.setVisible(resaleMenuVisible);
        menu.findItem(R.id.action_photo).setVisible(resaleMenuVisible);
        searchMenuItem = menu.findItem(R.id.search11);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("bonus_fragment");
        searchMenuItem.setVisible(fragment instanceof BonusPointSelectMerchant);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search11) {
            searchView.showSearch();
            return true;
        }
        if (item.getItemId() == R.id.action_photo) {
            searchView.closeSearch();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_containerone, new BonusResalePendingSuccessFragment(this), "bonus_fragment")
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /** Hands the search text to the screen shown, when it searches. */
    @Override
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("bonus_fragment");
        if (fragment instanceof SearchView.OnQueryTextListener)
            return ((SearchView.OnQueryTextListener) fragment).onQueryTextChange(newText);
        if (fragment instanceof androidx.appcompat.widget.SearchView.OnQueryTextListener)
            return ((androidx.appcompat.widget.SearchView.OnQueryTextListener) fragment).onQueryTextChange(newText);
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
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
            isRunning = false;
        }
        super.onDestroy();
    }
}
