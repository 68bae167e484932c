/*
 * Lets the user pick a country either from the network operator list or, when the launching intent
 * supplies a non-empty "over_sea_list", from that list of CountryInfo entries, and returns the
 * choice with result code 100. onCreate builds the action bar and loads both lists with cloned
 * working copies. It creates the adapter, then wires the search field, clear button, text watcher
 * and scroll listener in that order, because later steps use the views and adapter that earlier
 * steps set up. Each text change filters on the UI thread, hands the matches to the adapter and
 * shows a warning view when nothing matches. Tapping a row hides the keyboard and finishes the
 * screen half a second later with the chosen entry's extras.
 */
package com.melvivia.digitalkyats.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;

import java.util.ArrayList;

import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CountryAdapter;
import garteto.CountryInfo;

public class SelectCountryCode extends BaseActivity implements OnItemClickListener {

    private EditText searchField;
    private ArrayList<NetworkOperatorModel> allOperators;
    /**
     * Stays null unless the intent carries "over_sea_list". Its non-null state alone decides the
     * filtering mode in the text watcher.
     */
    private ArrayList<CountryInfo> overseasOperators = null;

    private ArrayList<CountryInfo> filteredOverseasOperators = null;

    private ArrayList<NetworkOperatorModel> filteredOperators;


    CustomTextView warningView;
    private ListView listView;
    CountryAdapter adapter;

    ImageView crossImage;

    @Override
    public <T> void response(int which, T obj) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first opens, even though the search field
        // is present.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCustomActionBar();
        setContentView(R.layout.activity_select_country_code);


        setupActionBar();
        // Must run before the list setup below, because it creates the adapter that setAdapter
        // attaches.
        loadCountries();

        listView = (ListView) findViewById(R.id.list);
        warningView = (CustomTextView) findViewById(R.id.tv_country_warning);
        listView.setAdapter(adapter);
        buttonLogout.setVisibility(View.INVISIBLE);


        listView.setOnItemClickListener(this);
        setupSearch();
        setupCrossButton();
        setupSearchWatcher();
        setupScrollListener();
    }


    private void setupSearch() {
        searchField = (EditText) findViewById(R.id.search);
        searchField.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
    }


    private void setupActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_multi_btn, null);

        final LinearLayout lay_back_set = (LinearLayout) mCustomView.findViewById(R.id.custom_action_bar_lay_back_set);
        ImageView imgMenu_set = (ImageView) mCustomView.findViewById(R.id.custom_actionbar_application_left_image_set);
        LinearLayout lay_pay_set = (LinearLayout) mCustomView.findViewById(R.id.custom_action_bar_lay_pay_set);
        final CustomTextView custom_actionbar_application_textview_title_of_application_set = (CustomTextView) mCustomView.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);

        RelativeLayout mCustomActionBg = (RelativeLayout) mCustomView.findViewById(R.id.custom_action_bar_application_set);
        CustomTextView header = (CustomTextView) mCustomView.findViewById(R.id.topup_search);
        custom_actionbar_application_textview_title_of_application_set.setText(getString(R.string.select_your_country));
        Toolbar toolbar = (Toolbar) mCustomView.findViewById(R.id.actionBar);
        mCustomActionBg.setBackgroundColor(getResources().getColor(R.color.regHeader));
        toolbar.setBackgroundColor(getResources().getColor(R.color.regHeader));
        lay_pay_set.setVisibility(View.INVISIBLE);

        mActionBar.setCustomView(mCustomView);
        lay_back_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        imgMenu_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        mActionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((Toolbar) mCustomView.getParent()).setContentInsetsAbsolute(0, 0);
    }

    void loadCountries() {
        allOperators = NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(SelectCountryCode.this);

        if (allOperators != null){
            // A shallow copy: filterCountries clears and refills this working list while the
            // master list keeps every entry.
            filteredOperators = (ArrayList<NetworkOperatorModel>) allOperators.clone();
        }

        if(getIntent().hasExtra("over_sea_list")) {
            overseasOperators = (ArrayList<CountryInfo>) getIntent().getSerializableExtra("over_sea_list");
            // Cloned so that overseas filtering can clear the working copy without losing the list
            // passed in.
            filteredOverseasOperators = (ArrayList<CountryInfo>) overseasOperators.clone();
        }

        adapter =  new CountryAdapter(SelectCountryCode.this, ApiUrls.flagIds, filteredOperators);

        // a non-empty overseas list passed in replaces the default country list
        if(overseasOperators!=null && overseasOperators.size()>0){
             adapter =  new CountryAdapter(SelectCountryCode.this, overseasOperators);
        }

    }

    void setupCrossButton() {
        crossImage = (ImageView) findViewById(R.id.overseas_cross_image);
        crossImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting empty text fires the watcher, which restores the full lists and hides
                // this cross image again.
                searchField.setText("");
            }
        });
    }

    void setupSearchWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The mode depends only on whether the overseas list exists, not on whether it has
                // entries.
                if (overseasOperators != null)
                    filterCountries(s.toString(), true);
                else
                    filterCountries(s.toString(), false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cross image is shown only while there is text to clear.
                if (s.toString().isEmpty()) {
                    crossImage.setVisibility(View.GONE);
                } else {
                    crossImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The default mode keeps operators whose name or code contains the text. The overseas mode
     * keeps entries whose name starts with the text or whose code contains it, all ignoring case.
     * For example, "an" matches "Japan" in the default mode, but in the overseas mode only names
     * starting with "an", such as "Angola", match by name. Empty text restores a fresh copy of the
     * full list. The warning view shows whenever the result is empty.
     */
    private void filterCountries(String textUserEntered, boolean filterOverSeas) {
        if (!filterOverSeas) {
            if (!textUserEntered.isEmpty()) {
                // Non-empty text refills the existing working list in place.
                filteredOperators.clear();
                for (NetworkOperatorModel operator : allOperators) {
                    if (operator.getCountryName().toLowerCase().contains(textUserEntered.toLowerCase()) ||
                            operator.getCountryCode().toLowerCase().contains(textUserEntered.toLowerCase())) {
                        filteredOperators.add(operator);
                    }
                }
            } else {
                // Empty text replaces the field with a new clone, so the adapter receives a
                // different list object from the one it had.
                filteredOperators = (ArrayList<NetworkOperatorModel>) allOperators.clone();
            }
            if (filteredOperators.size() > 0) {
                warningView.setVisibility(View.GONE);
            } else {
                warningView.setVisibility(View.VISIBLE);
            }
            // onItemClick reads rows from this same field, so its positions match what the adapter
            // now shows.
            adapter.setOperators(filteredOperators);
        } else {
            if (!textUserEntered.isEmpty()) {
                filteredOverseasOperators.clear();
                for (CountryInfo operator : overseasOperators) {
                    if (operator.getCountryName().toLowerCase().startsWith(textUserEntered.toLowerCase()) ||
                            operator.getCountryCode().toLowerCase().contains(textUserEntered.toLowerCase())) {
                        filteredOverseasOperators.add(operator);
                    }
                }
            } else {
                // Same reset as the default mode: a fresh full copy of the overseas list.
                filteredOverseasOperators = (ArrayList<CountryInfo>) overseasOperators.clone();
            }
            if (filteredOverseasOperators.size() > 0) {
                warningView.setVisibility(View.GONE);
            } else {
                warningView.setVisibility(View.VISIBLE);
            }
            // Overseas results go through setItems, while default results use setOperators.
            adapter.setItems(filteredOverseasOperators);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {

        // The keyboard is hidden immediately, before the delayed finish below.
        hideKeyboard();
        // Each extra is read from filteredOverseasOperators when the overseas list is shown, else
        // from filteredOperators, and pos indexes that same list. Only a leading "00" is
        // replaced; for example, "0044" becomes "+44".
        boolean showsOverseas = overseasOperators != null && overseasOperators.size() > 0;
        Intent retData = new Intent();
        // overseas codes come with a "00" prefix, which is shown as "+"
        retData.putExtra("COUNTRY_CODE", !showsOverseas ? filteredOperators.get(pos).getCountryCode() : filteredOverseasOperators.get(pos).getCountryCode().replaceFirst("^00","+"));
        retData.putExtra("COUNTRY_NAME", !showsOverseas ? filteredOperators.get(pos).getCountryName() : filteredOverseasOperators.get(pos).getCountryName());
        // In the overseas mode, "POSITION" carries getSelectedIndex instead of an image id.
        retData.putExtra("POSITION", !showsOverseas ? filteredOperators.get(pos).getCountryImageId() : filteredOverseasOperators.get(pos).getSelectedIndex());
         if(showsOverseas) {
             retData.putExtra("COUNTRY_ID", filteredOverseasOperators.get(pos).getCountryId());
             // The exchange rate is sent as a String built by String.valueOf, not as a number.
             retData.putExtra("Exchange_Rate", String.valueOf(filteredOverseasOperators.get(pos).getCurrencyDetail().getExchangeRate()));
             retData.putExtra("CurrencyType", filteredOverseasOperators.get(pos).getCurrencyDetail().getCurrencyType());
         }
        // Every extra is read before posting, so list changes during the 500 millisecond wait
        // cannot change the result. The no-argument Handler posts to the current thread, which is
        // the UI thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(100, retData);
                finish();
            }
        }, 500);

    }

    void setupScrollListener() {
        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only drag scrolling hides the keyboard; flings and the idle state leave it as it
                // is.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
