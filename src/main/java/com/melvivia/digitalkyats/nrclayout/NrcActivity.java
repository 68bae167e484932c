/*
 * Runs a two-step location picker: a division list, then a township list for the chosen division,
 * both shown as fragments in fram_nrc. Each list reports the picked item through onRangeSelected,
 * told apart by the lookup-type ordinal in refereshIndicatro. The division pick stores
 * divisionPath, divisionId and divisionName. The township pick combines them into a result Intent
 * with result code 1010 and finishes. Text typed in the search view goes to the filter of the
 * fragment on top, and the title and hint follow that fragment.
 */
package com.melvivia.digitalkyats.nrclayout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.DivisionSearch;
import com.melvivia.digitalkyats.model.TownShipSearch;
import com.melvivia.digitalkyats.signup.fragment.SelectNRCDivisionFragment;
import com.melvivia.digitalkyats.signup.fragment.SelectNRCTownShipFragment;
import com.melvivia.digitalkyats.signup.fragment.SignUpMainView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.LocationRepository;
import garteto.PaymentOption;
import garteto.RangeCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class NrcActivity extends AppCompatActivity implements MaterialSearchView.QueryTextListener, RangeCallback {

    @Bind(R.id.img_toolbar) ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text) CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer) CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language) ImageView imageviewChangeLanguage;
    @Bind(R.id.llFlagLanguage) LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag) FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1) Toolbar toolbar1;
    @Bind(R.id.search_view) MaterialSearchView searchView;
    @Bind(R.id.toolbar_container) FrameLayout toolbarContainer;
    @Bind(R.id.fram_nrc) FrameLayout framNrc;

    /**
     * Code of the picked division followed by "/", in the code form chosen by the "lang"
     * preference. It is empty until a division is picked, and is returned as the "division" extra.
     */
    private String divisionPath="";
    /** Id and name of the picked division: divId / division_name of the location pickers (map_from "SelectNearByLocation"). */
    private String divisionId = "", divisionName = "";
    private boolean searchActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nrc_layout);
        ButterKnife.bind(this);
        // On first start the division fragment is added. On recreation the FragmentManager
        // restores the fragments itself, so only the search view, the saved fields and the title
        // and hint are rebuilt.
        if (savedInstanceState == null) {
            showDivisionList();
        } else {
            setupSearchView();
            divisionPath = savedInstanceState.getString("divisionPath", "");
            divisionId = savedInstanceState.getString("divisionId", "");
            divisionName = savedInstanceState.getString("divisionName", "");
            // Recreation may land on either step, so the title and hint are chosen by the type of
            // the restored top fragment.
            boolean town = getSupportFragmentManager().findFragmentById(R.id.fram_nrc) instanceof SelectNRCTownShipFragment;
            toolbarTitleText.setText(getString(town ? R.string.select_nrc_township_city : R.string.select_div_state));
            searchView.setEditTextHind(getString(town ? R.string.hint_search_town : R.string.hint_search_division));
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("divisionPath", divisionPath);
        outState.putString("divisionId", divisionId);
        outState.putString("divisionName", divisionName);
    }

    private void showDivisionList() {
        setupSearchView();
        invalidateOptionsMenu();
        // setupSearchView sets the title to select_location, so this title must be set after that
        // call.
        toolbarTitleText.setText(getString(R.string.select_div_state));
        // The division list is added, not replaced, as one back-stack entry. The township step
        // later adds a second entry on top of it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fram_nrc, SelectNRCDivisionFragment.newInstance(PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()), SelectNRCDivisionFragment.class.getName())
                .addToBackStack(SignUpMainView.class.getName())
                .commit();
    }


    private void setupSearchView() {

        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.showVoice(true);
        searchView.setOnQueryTextListener(this);
        searchView.setEditTextHind(getString(R.string.hint_search_division));

        EditText yourEditText =  searchView.findViewById(R.id.searchTextView);
        // Any editor action hides the keyboard. Returning false leaves the action's default
        // handling in place.
        yourEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppUtils2.hideKeyboard(NrcActivity.this);
                return false;
                    }
                }
        );
        // IME_ACTION_DONE gives the keyboard a Done key, and pressing it reaches the listener
        // above.
        yourEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchActive = true;
        invalidateOptionsMenu();
        // The Toolbar's own title is blanked before it becomes the action bar, so only
        // toolbarTitleText shows a title.
        toolbar1.setTitle("");
        setSupportActionBar(toolbar1);
        toolbarTitleText.setText(getString(R.string.select_location));

        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow takes the same path as the system back key, including closing the search
        // and resetting the title and hint.
        toolbar1.setNavigationOnClickListener(view ->
                onNavigationBack(view));
    }

    private void onNavigationBack(View view) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared before inflating, so the menu holds only contacts_menu's items, with scanss
        // hidden and search shown.
        menu.clear();
        getMenuInflater().inflate(R.menu.contacts_menu, menu);
        MenuItem tag = menu.findItem(R.id.scanss);
        tag.setVisible(false);
        MenuItem item = menu.findItem(R.id.search);
        item.setVisible(true);
        item.setEnabled(true);

        // A failure while tinting only prints the stack trace, and the menu is still returned.
        try {
            Drawable drawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
            item.setIcon(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu paramMenu) {
        return super.onPrepareOptionsMenu(paramMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // The search action only opens the search view; the call still falls through to the
        // superclass.
        if (paramMenuItem.getItemId() == R.id.search) {
            searchView.showSearch();
        }

        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    public  <T> void onRangeSelected(T value, int tag, int refereshIndicatro, int from ) {
        // The two branches test different LookupListType ordinals, so one call runs at most one of
        // them. value is cast to DivisionSearch here and to TownShipSearch below, so each list
        // must pass its matching type.
        if (refereshIndicatro == PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()) {

            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }

            searchView.setEditTextHind(getString(R.string.hint_search_town));
            DivisionSearch divisionSearch = (DivisionSearch) value;
            String divisionCode = divisionSearch.getDivisionId();
            String divisionBYC = divisionSearch.getDivisionBurmeseCode();
            String divisionBUC = divisionSearch.getDivisionBUniCode();
            String divisionN = divisionSearch.getDivisionName();
            String divisionBN = divisionSearch.getDivisionBurmeseName();
            String divisionBUN = divisionSearch.getDivisionBUniName();
            // The id is looked up from all six code and name fields, whatever the display
            // language. It is passed to the township fragment and, for location pickers, returned
            // as divId.
            divisionId = LocationRepository.getInstance().findCityKeyByFields(divisionCode, divisionBYC, divisionN, divisionBN, divisionBUN, divisionBUC);
            // "lang" defaults to "my" when unset. "my" uses the Burmese code and name, "mm" the
            // BUni code and name, and any other value the plain id and name. For example, with
            // lang "en" and division id "D", divisionPath becomes "D/".
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                divisionPath = divisionSearch.getDivisionBurmeseCode() + "/";
                divisionName = divisionBN;
            } else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
                divisionPath = divisionSearch.getDivisionBUniCode() + "/";
                divisionName = divisionBUN;
            } else {
                divisionPath = divisionSearch.getDivisionId() + "/";
                divisionName = divisionN;
            }
            toolbarTitleText.setText(getString(R.string.select_nrc_township_city));
            // The township list goes on top of the division list as a second back-stack entry and
            // receives divisionPath and divisionId.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fram_nrc, SelectNRCTownShipFragment.newInstance(PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal(), divisionPath, divisionId), SelectNRCTownShipFragment.class.getName())
                    .addToBackStack(SelectNRCDivisionFragment.class.getName())
                    .commit();
        }

        if (refereshIndicatro == PaymentOption.LookupListType.FROM_NRC_TOWNSHIP_CODE.ordinal()) {
            if (searchView.isSearchOpen()) {
                searchView.closeSearch();
            }
            TownShipSearch townShip = (TownShipSearch) value;
            String township = "";
            // Same language rule as for divisions: "my" takes the Burmese code, "mm" the unicode
            // code, and any other value the plain township code.
            if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                township = townShip.getTownShipBurmeseCode();
            } else if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
                township = townShip.getTownShipUniCodeCode();
            } else {
                township = townShip.getTownShipCode();
            }

            // The two pops remove the township and division entries before the activity finishes.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            // Keeps only the text before the first two spaces followed by "(". For example, "T1
            // (X)" becomes "T1", while a code without that pattern is kept whole.
            String subStringTown = township.split("  \\(")[0];
            Intent returnIntent = new Intent();
            returnIntent.putExtra("division",divisionPath);
            returnIntent.putExtra("township",subStringTown);
            // The location pickers (map_from "SelectNearByLocation", request 1001) read ids and names.
            if ("SelectNearByLocation".equals(getIntent().getStringExtra("map_from"))) {
                String lang = AppPreferences.getInstance().getValue("lang", "my");
                returnIntent.putExtra("divId", divisionId).putExtra("townShipId", townShip.getTownShipId())
                        .putExtra("division_name", divisionName)
                        .putExtra("township_name", lang.equalsIgnoreCase("my") ? townShip.getTownShipBurmeseName()
                                : lang.equalsIgnoreCase("mm") ? townShip.getTownShipUniCodeName() : townShip.getTownShipName());
            }
            // 1010 is the result code. NrcFieldLayout starts this activity with request code 1010
            // and reads the "division" and "township" extras from this Intent.
            setResult(1010,returnIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open search and still continues to the steps below in the same press.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fram_nrc);
        if (fragment instanceof SelectNRCDivisionFragment) {
        finish();
        } else if (fragment instanceof SelectNRCTownShipFragment) {
            toolbarTitleText.setText(getString(R.string.select_div_state));
            searchView.setEditTextHind(getString(R.string.hint_search_division));
        }
        super.onBackPressed();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typed text goes to the filter of whichever list fragment fills fram_nrc. Returning false
        // leaves the search view's own handling in place.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fram_nrc);

        if (fragment instanceof SelectNRCDivisionFragment) {
            ((SelectNRCDivisionFragment) fragment).filter(newText);
        }

        if (fragment instanceof SelectNRCTownShipFragment) {
            ((SelectNRCTownShipFragment) fragment).filter(newText);
        }
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }
}
