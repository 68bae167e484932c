/*
 * Shows a searchable list of countries built from the network operator list, leaving out entries
 * named exactly "Myanmar", and returns the tapped country to the caller as an activity result.
 * onCreate loads the operators and keeps a full list plus a cloned working list that the
 * CountryAdapter displays. It also installs a custom action bar whose back controls close the
 * screen. Typed text drives a Filter that matches country names by prefix, ignoring case, and
 * refills the working list before notifying the adapter. The result code depends on the "key_reg"
 * extra read at startup.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;

import java.util.ArrayList;
import java.util.Iterator;

import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CountryAdapter;

public class RegistrationCountryCode extends BaseActivity implements OnItemClickListener {
    private CustomAutoCompleteTextView searchField;
    CountryAdapter adapter;
    Filter filter;
    private ArrayList<NetworkOperatorModel> allOperators;
    private ArrayList<NetworkOperatorModel> filteredOperators;

    /**
     * Chooses the result code in onItemClick: 0 gives 100 and any other value gives 117.
     */
    int keyReg = 0;

    @Override
    public <T> void response(int which, T obj) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_code);
        setCustomActionBar();
        // When the intent has no extras, getExtras returns null and the exception from getInt is
        // caught, so keyReg stays 0; a bundle without "key_reg" also yields 0.
        try {
            Bundle bundle = getIntent().getExtras();
            keyReg = bundle.getInt("key_reg");
        } catch (Exception e) {
            keyReg = 0;
            e.printStackTrace();
        }
        allOperators = NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(RegistrationCountryCode.this);
        ListView theListView = (ListView) findViewById(R.id.list);

        // The clone is a separate list holding the same model objects, so clearing it during
        // filtering leaves allOperators intact.
        if (allOperators != null)
            filteredOperators = (ArrayList<NetworkOperatorModel>) allOperators.clone();

        // The removal happens in place on the clone only; allOperators still holds the "Myanmar"
        // entry until the first filter run removes it there too.
        filteredOperators = filterOutMyanmar(filteredOperators);
        // publishResults clears and refills this same list object rather than assigning a new one,
        // which keeps the adapter and onItemClick pointing at one list.
        adapter = new CountryAdapter(RegistrationCountryCode.this, ApiUrls.flagIds, filteredOperators);
        theListView.setAdapter(adapter);
        buttonLogout.setVisibility(View.INVISIBLE);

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
        mcustomHeaderBg.setBackgroundResource(R.drawable.reg_header);
        toolbar.setBackgroundColor(getResources().getColor(R.color.regHeader));
        mCustomActionBg.setBackgroundColor(getResources().getColor(R.color.regHeader));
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

        theListView.setOnItemClickListener(this);

        searchField = (CustomAutoCompleteTextView) findViewById(R.id.search);
        searchField.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        // The focus state is not checked, so the keyboard is requested on both gaining and losing
        // focus; posting defers the call until the current event has been handled.
        searchField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                searchField.post(new Runnable() {
                    public void run() {
                        showKeyboard(searchField);
                    }
                });
            }
        });

        searchField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                searchField.post(new Runnable() {
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // This toggles the soft keyboard, so tapping while it is open can close
                        // it.
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                    }
                });

            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The filter field is assigned further down in onCreate, but the watcher only
                // fires on later text changes, by which point the field is set.
                filter.filter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread. A null constraint returns results with null
                // values, so publishResults keeps the current list and only refreshes. An empty
                // string matches every name, because every string starts with "".
                if (constraint != null) {
                    ArrayList<NetworkOperatorModel> matches = new ArrayList<NetworkOperatorModel>();
                    // This strips "Myanmar" from the master list in place on every run. For
                    // example, "AU" becomes "au" and matches "Australia" and "Austria" but not
                    // "Nauru".
                    allOperators = filterOutMyanmar(allOperators);
                    for (NetworkOperatorModel operator : allOperators) {
                        if (operator.getCountryName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            matches.add(operator);
                        }
                    }

                    FilterResults result = new FilterResults();
                    result.values = matches;
                    result.count = matches.size();
                    return result;
                } else {
                    return new FilterResults();
                }

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Values are null only for a null constraint, and the list is left as it was in
                // that case.
                if (results.values != null) {
                    filteredOperators.clear();
                    filteredOperators.addAll((ArrayList<NetworkOperatorModel>) results.values);
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Removes, in place, every entry whose country name equals "Myanmar" with exact,
     * case-sensitive comparison, and returns the same list it was given. Removal goes through the
     * iterator because removing from the list inside a for-each loop throws
     * ConcurrentModificationException.
     */
    public ArrayList<NetworkOperatorModel> filterOutMyanmar(ArrayList<NetworkOperatorModel> allOperators){
        Iterator<NetworkOperatorModel> iter = allOperators.iterator();
        while (iter.hasNext()) {
            NetworkOperatorModel oprator = iter.next();
            if ( oprator.getCountryName().equals("Myanmar")) {
                iter.remove();
            }
        }
        return allOperators;
    }

    /**
     * pos indexes filteredOperators, the list the adapter shows after filtering. The "POSITION"
     * extra carries the country image id, not the row index.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        Intent retData = new Intent();
        retData.putExtra("COUNTRY_CODE",filteredOperators.get(pos).getCountryCode());
        retData.putExtra("COUNTRY_NAME",filteredOperators.get(pos).getCountryName());
        retData.putExtra("POSITION",filteredOperators.get(pos).getCountryImageId());
        if (keyReg == 0) {
            setResult(100, retData);
        } else {
            setResult(117, retData);
        }
        finish();
    }


}
