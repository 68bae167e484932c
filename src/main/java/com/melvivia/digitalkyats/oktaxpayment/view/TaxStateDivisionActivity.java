/*
 * Shows a sorted list of divisions and states and, when one is tapped, opens
 * SelectIRDOfficeActivity with that choice and the tokens this screen was launched with. onCreate
 * fixes the locale from saved preferences before inflating the layout, then builds the toolbar and
 * the list. The rows come from LocationRepository's cities, wrapped as CityListModel, sorted by
 * CityNameComparator and shown through CityListAdapter. The adapter reports taps back through
 * onCitySelected, and search text is passed to its filter through onQueryTextChange.
 */
package com.melvivia.digitalkyats.oktaxpayment.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.DividerItemDecoration;
import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.CityListAdapter;
import garteto.LocationRepository;
import garteto.LocationSelectionListener;
import garteto.NrcState;

public class TaxStateDivisionActivity extends AppCompatActivity implements MaterialSearchView.QueryTextListener, LocationSelectionListener {


    CustomTextView titleView;
    RecyclerView divisionList;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Start empty and are overwritten from the launch extras in initViews; a bundle that lacks a
     * key yields null here, and that null is forwarded as is in onCitySelected.
     */
    String tokenType = "", accessToken = "";
    CityListAdapter adapter;
    private String language = "";

    /**
     * The locale must be applied before setContentView so the inflated layout and the toolbar
     * title resolve strings in the chosen language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_tax_state_division);
        setupToolbar();
        initViews();


    }

    /**
     * Only "en" and "my" are applied directly; any other stored value, for example "fr", falls
     * through to applyDefaultLocale, which reads TAX_INITIAL_DEFAULT_LANG and uses "my" when that
     * key is unset.
     */
    private void initLanguage() {
        String langKey = AppPreferences.getInstance().getString("lang", "en");
        if (langKey.equalsIgnoreCase("en") || langKey.equalsIgnoreCase("my")) {
            AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", langKey);
            applyLocale(langKey);
        }
        // apply locale
        if (!langKey.equalsIgnoreCase("en") && !langKey.equalsIgnoreCase("my")) {
            applyDefaultLocale();
        }
    }

    /**
     * Changes both the process-wide default Locale and this activity's Resources configuration,
     * working on a copy of the current configuration rather than mutating it in place.
     */
    private void applyLocale(String langKey) {
        Locale locale = new Locale(langKey);
        Locale.setDefault(locale);
        Configuration conf = new Configuration(getResources().getConfiguration());
        // API 17 and later take setLocale; older releases only expose the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    /**
     * Same steps as applyLocale, but the language comes from the stored default, falling back to
     * "my".
     */
    public void applyDefaultLocale() {
        String langKey = AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", "my");
        Locale locale = new Locale(langKey);
        Locale.setDefault(locale);
        Configuration conf = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    private void initViews() {
        titleView = findViewById(R.id.title_ctv);
        divisionList = findViewById(R.id.recyclerView_divCode_list);
        layoutManager = new LinearLayoutManager(this);
        divisionList.setHasFixedSize(true);
        divisionList.setLayoutManager(layoutManager);
        divisionList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_small)));
        // The list is built before the extras are read; this is harmless because the tokens are
        // only used when a row is tapped.
        setupDivisionList();


        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tokenType = bundle.getString("TOKEN_TYPE");
            accessToken = bundle.getString("ACCESS_TOKEN");
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        CustomTextView customTextView = findViewById(R.id.toolbar_title_text);
        customTextView.setTextSize(19);
        // Marquee scrolling only runs while the view is selected, hence setSelected(true); a
        // repeat limit of -1 makes it scroll indefinitely.
        customTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        customTextView.setSelected(true);
        customTextView.setMarqueeRepeatLimit(-1);
        customTextView.setText(getString(R.string.select_division_state));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not stay open over the previous screen.
                AppUtils2.hideKeyboard(TaxStateDivisionActivity.this);
                onBackPressed();
            }
        });
        language = AppPreferences.getInstance().getString("lang", "");
    }

    private void setupDivisionList() {
        final ArrayList<CityListModel> cityList = loadCityList();
        Collections.sort(cityList, new CityNameComparator());
        // The activity is passed as the selection listener, so row taps arrive in onCitySelected.
        adapter = new CityListAdapter(this, cityList, this);
        divisionList.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each keystroke re-filters the adapter; returning false leaves the search view's default
        // handling in place.
        adapter.filterCities(newText);
        return false;
    }

    /**
     * Wraps each NrcState in a CityListModel, keeping the repository's order; an empty repository
     * gives an empty list and an empty screen.
     */
    public ArrayList<CityListModel> loadCityList() {
        ArrayList<NrcState> division = LocationRepository.getInstance().getCities();
        ArrayList<CityListModel> cityLists = new ArrayList<>(division.size());
        if (division.size() > 0) {
            for (NrcState states : division) {
                cityLists.add(new CityListModel(states));
            }
        }
        return cityLists;
    }

    @Override
    public void onSelectionChanged(String code, String name, int cityPosition, int townshipPosition) {

    }

    @Override
    public void onCitySelected(String cityCode, String cityName, CityListModel cityModel) {
        Log.e("setDivisionName", cityCode);
        Log.e("setDivisionName", cityName);
        // This activity is not finished here, so pressing back from the office screen returns to
        // this list.
        Intent intent = new Intent(TaxStateDivisionActivity.this, SelectIRDOfficeActivity.class);
        intent.putExtra("SELECTED_DIVISION", cityName);
        intent.putExtra("SELECTED_DIVISION_NAME", cityCode);
        intent.putExtra("TOKEN_TYPE", tokenType);
        intent.putExtra("ACCESS_TOKEN", accessToken);
        startActivity(intent);
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }


    @Override
    public void onTownshipSelected(String code, String name, String cityID, TownShipModel townshipModel) {

    }

    /**
     * Reads the "lang" preference on every comparison, treating an unset value as "my"; with "my"
     * rows are ordered by getBName, otherwise by getName. String.compareTo orders by character
     * code, not by locale collation. A left value that is not a CityListModel compares as equal
     * (0).
     */
    class CityNameComparator implements Comparator<Object> {
        private CityNameComparator() {
        }

        public int compare(Object left, Object right) {
            if (left instanceof CityListModel) {
                CityListModel map1 = (CityListModel) left;
                CityListModel map2 = (CityListModel) right;

                String lang = AppPreferences.getInstance().getString("lang", "my");
                if (lang.equalsIgnoreCase("my")) {
                    return (map1.getBName()).compareTo(map2.getBName());
                }
                return (map1.getName()).compareTo(map2.getName());
            }
            return 0;
        }
    }
}
