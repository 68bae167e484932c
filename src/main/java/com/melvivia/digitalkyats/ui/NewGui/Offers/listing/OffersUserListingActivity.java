package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppUtils2;
import garteto.RequestMoneyListener;
import garteto.TransactionDetails2;

/**
 * Offers screen from the home tiles: every offer from the server in OffersUserListingFragment
 * (no category), searchable by promotion code from the toolbar. The fragment casts its host to
 * RequestMoneyListener and calls validateSearch before it opens an offer's dialog.
 */
public class OffersUserListingActivity extends AppCompatActivity implements RequestMoneyListener, MaterialSearchView.QueryTextListener {

    private MaterialSearchView searchView;
    private OffersUserListingFragment listingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_user_listing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.offers));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setOnQueryTextListener(this);
        if (savedInstanceState == null) {
            listingFragment = OffersUserListingFragment.newInstance(null, null, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, listingFragment).commit();
        } else {
            listingFragment = (OffersUserListingFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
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
        if (listingFragment != null)
            listingFragment.notifyData(newText);
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }

    /** An offer was tapped: the search closes before its dialog shows. */
    @Override
    public void validateSearch() {
        if (searchView.isSearchOpen())
            searchView.closeSearch();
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

    // The rest of RequestMoneyListener: the listing fragment calls none of these.
    @Override
    public void checkOkAccount(String number, int actionToPerform) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int mOption) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int mAction) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int mAction) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int mAction, String AppActPrime) {
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int action) {
    }

    @Override
    public void requestMoneyScanNumberCode(String from) {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyMyQRCode(boolean isVisible) {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public <T> void openPrintQR(T imageview) {
    }

    @Override
    public void openGalleyScanQR() {
    }

    @Override
    public void callContacts() {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int transactionID, Result barcodeResult) {
    }
}
