/*
 * A filter panel for a navigation drawer that round-trips a Filter object as JSON. onCreateView
 * parses the "BUNDLE_EXTRA_FILTERS" argument into a Filter and mirrors its flags onto two
 * multiple-choice lists and four checkboxes. Tapping Done reads every control back into the
 * Filter, closes the drawer and passes the Filter's JSON to the host through FilterCallback. A "no
 * filter" checkbox clears the other controls, and tapping any list row unchecks it. The host
 * context must implement FilterCallback, otherwise attaching the fragment throws.
 */
package com.melvivia.digitalkyats.cash_in_out.general.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.Filter;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseFragment;

import java.util.ArrayList;

import garteto.AppUtils2;

public class NavigationDrawerFragment extends CICOBaseFragment {

    /**
     * Assigned in attachCallback from the host context; while null, Done still updates filter2 but
     * reports nothing, and taps on the root view are ignored.
     */
    private FilterCallback callback;
    private DrawerLayout drawer;

    /**
     * Order is significant: positions 0, 1 and 2 map to the Filter's full-day-working, opened and
     * recently-closing flags in both applyFilter and the Done handler.
     */
    ArrayList<String> allTimeOptions;
    /**
     * Position 0 maps to includeMobileAgent and position 1 to includeStationaryAgent.
     */
    ArrayList<String> agentTypeOptions;
    Context context;
    ListView optionsListView;
    ListView agentTypeListView;
    CheckBox agentCheckBox;
    CheckBox branchOffCheckBox;
    CheckBox oneStopMartCheckBox;
    CheckBox bankCheckBox;
    CheckBox noFilterCheckBox;
    LinearLayout layoutDrawer;
    RelativeLayout agentCheckRow, branchOffCheckRow, oneStopMartCheckRow, bankCheckRow, noFilterCheckRow;
    TextView doneText, mobilePaymentText, stationeryServiceText;
    String selectedOption = "";

    /**
     * The current Filter: parsed from the arguments, replaced by applyFilter, created on the first
     * Done if still null, and swapped for a fresh Filter when "no filter" is checked at Done.
     */
    Filter filter2;

    /**
     * onFilterChosen receives the chosen Filter serialized with Gson; onClose is called when the
     * root view outside the panel is tapped.
     */
    public interface FilterCallback {
        void onFilterChosen(String s);
        void onClose();
    }
    /**
     * Uses the list views, so it only works after onCreateView has run. Unlike onCreateView, a
     * non-null false flag here unchecks its row, and a null Boolean flag leaves that row as it
     * was.
     */
    public void applyFilter(Filter filter){
        if(filter == null)
            return;
        filter2 = filter;
        if(filter.getIncludeMobileAgent() != null)
            agentTypeListView.setItemChecked(0,filter.getIncludeMobileAgent());
        if(filter.getIncludeStationaryAgent() != null)
            agentTypeListView.setItemChecked(1,filter.getIncludeStationaryAgent());
        if(filter.getFullDayWorking() != null)
            optionsListView.setItemChecked(0, filter.getFullDayWorking());
        if(filter.getOpened() != null)
            optionsListView.setItemChecked(1, filter.getOpened());
        if(filter.getRecentlyClosing() != null)
            optionsListView.setItemChecked(2, filter.getRecentlyClosing());
        agentCheckBox.setChecked(filter.getAgent());
        branchOffCheckBox.setChecked(filter.getBranchOff());
        oneStopMartCheckBox.setChecked(filter.getOneStopMart());
        bankCheckBox.setChecked(filter.getBank());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fragment_navigation_drawer, container, false);
        // getArguments() must return a bundle. A missing, empty or unparsable string leaves
        // filter2 unchanged, so the panel opens with nothing checked unless a filter was set
        // earlier.
        String s = getArguments().getString("BUNDLE_EXTRA_FILTERS",null);
        if(s != null && !s.isEmpty()){
            Gson gson = new Gson();
                try {
                filter2 = gson.fromJson(s, Filter.class);
                }catch (JsonParseException e) {
                    e.printStackTrace();
                }
        }

        // bindViews has to run first because it creates the two option lists and finds the list
        // views that the steps below fill.
        bindViews(view);
        allTimeOptions.add(getString(R.string.nav_all_time));
        allTimeOptions.add(getString(R.string.nav_opened));
        allTimeOptions.add(getString(R.string.nav_closing_soon));
        agentTypeOptions.add(getString(R.string.mobile_payment));
        agentTypeOptions.add(getString(R.string.stationery_service));
        // Both adapters override getView only to apply the app typeface. The cast to TextView
        // holds because simple_list_item_multiple_choice inflates a CheckedTextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, allTimeOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTypeface(AppUtils2.getAppTypeface(getActivity()));
                return tv;
            }
        };
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, agentTypeOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTypeface(AppUtils2.getAppTypeface(getActivity()));
                return tv;
            }
        };
        optionsListView.setAdapter(adapter);
        agentTypeListView.setAdapter(adapter2);
        // Only true flags check rows here. Rows start unchecked in new lists, so a false or null
        // flag already means unchecked. For example, opened=true with the other flags false checks
        // only options position 1.
        if(filter2 != null){
            if(filter2.getIncludeMobileAgent() != null)
                if(filter2.getIncludeMobileAgent()){
                    agentTypeListView.setItemChecked(0, true);
                }
            if(filter2.getIncludeStationaryAgent() != null)
                if(filter2.getIncludeStationaryAgent()){
                    agentTypeListView.setItemChecked(1, true);
                }
            if(filter2.getFullDayWorking() != null)
                if(filter2.getFullDayWorking())
                    optionsListView.setItemChecked(0, true);
            if(filter2.getOpened() != null)
                if(filter2.getOpened())
                    optionsListView.setItemChecked(1, true);
            if(filter2.getRecentlyClosing() != null)
                if(filter2.getRecentlyClosing())
                    optionsListView.setItemChecked(2, true);
            agentCheckBox.setChecked(filter2.getAgent());
            branchOffCheckBox.setChecked(filter2.getBranchOff());
            oneStopMartCheckBox.setChecked(filter2.getOneStopMart());
            bankCheckBox.setChecked(filter2.getBank());
        }

        // These taps only record the tapped label in selectedOption. They do not change any
        // checked state.
        mobilePaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = getActivity().getResources().getString(R.string.mobile_payment);
            }
        });

        stationeryServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = getActivity().getResources().getString(R.string.stationery_service);
            }
        });

        // Selecting any time option unchecks "no filter", so a real selection and "no filter" are
        // not both shown as checked.
        optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionsListView.setItemChecked(3,false);
                noFilterCheckBox.setChecked(false);
            }
        });

        agentTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noFilterCheckBox.setChecked(false);
            }
        });


        // Reads the controls into filter2 and closes the drawer. The "no filter" override is
        // applied only when a callback exists, and it happens after the controls are read. In that
        // case the host receives a default Filter, while every control was already cleared by the
        // no-filter listener.
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filter2 == null){
                    filter2 = new Filter();
                }

                filter2.setIncludeMobileAgent(agentTypeListView.isItemChecked(0));
                filter2.setIncludeStationaryAgent(agentTypeListView.isItemChecked(1));
                filter2.setOpened(optionsListView.isItemChecked(1));
                filter2.setRecentlyClosing(optionsListView.isItemChecked(2));
                filter2.setFullDayWorking(optionsListView.isItemChecked(0));
                filter2.setAgent(agentCheckBox.isChecked());
                filter2.setBranchOff(branchOffCheckBox.isChecked());
                filter2.setOneStopMart(oneStopMartCheckBox.isChecked());
                filter2.setBank(bankCheckBox.isChecked());

                if (drawer != null) {
                    // 5 is the value of Gravity.RIGHT, so this closes the drawer attached to the
                    // right edge.
                    drawer.closeDrawer(5);
                }
                if(callback != null){
                    if(noFilterCheckBox.isChecked()){
                        filter2 = new Filter();
                    }

                    callback.onFilterChosen(new Gson().toJson(filter2));
                }
            }
        });

        // Giving the panel its own click listener means taps inside it are handled here. They then
        // never reach the root view's listener below, which would close the drawer.
        layoutDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("NavDraweer","Inside drawer click");
            }
        });

        // The root view receives only the taps that fall outside the panel, and those tell the
        // host to close.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        return view;
    }

    /**
     * Called with any Context on API 23 and later, so the callback is attached from here on those
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachCallback(context);
    }

    /**
     * The SDK check stops this deprecated overload from attaching a second time on API 23 and
     * later, where the Context overload already does it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (Build.VERSION.SDK_INT < 23) {
            attachCallback(activity);
        }
    }

    /**
     * Casts the host to FilterCallback and rethrows a ClassCastException that includes the host's
     * toString. A host that does not implement the interface therefore fails as soon as it is
     * attached.
     */
    protected void attachCallback(Context context) {
        try {
            callback = (FilterCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " deve implementar OnDateIniSelectedListener");
        }
    }

    /**
     * Finds every control, creates the empty label lists and sets up the row toggles. It must run
     * before any setItemChecked call, because ListView ignores checked state while its choice mode
     * is none.
     */
    public void bindViews(View view) {
        optionsListView = (ListView) view.findViewById(R.id.optionsList);
        agentTypeListView = (ListView) view.findViewById(R.id.agentTypeList);
        mobilePaymentText = (TextView) view.findViewById(R.id.text_nav_mobile_payment);
        stationeryServiceText = (TextView) view.findViewById(R.id.text_nav_stationery_service);
        doneText = (TextView) view.findViewById(R.id.textDone);

        allTimeOptions = new ArrayList<>();
        agentTypeOptions = new ArrayList<>();
        context = getActivity();

        // Multiple choice mode lets several rows in each list be checked at once, and it makes
        // isItemChecked report each row on its own.
        optionsListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        agentTypeListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        layoutDrawer = (LinearLayout) view.findViewById(R.id.layoutDrawer);

        branchOffCheckBox = (CheckBox) view.findViewById(R.id.check_box_ok_dollar_br);
        agentCheckBox = (CheckBox) view.findViewById(R.id.check_box_agent);
        oneStopMartCheckBox = (CheckBox) view.findViewById(R.id.check_box_one_stop_mart);
        bankCheckBox=(CheckBox)view.findViewById(R.id.check_box_bank);
        noFilterCheckBox=(CheckBox) view.findViewById(R.id.no_filter);

        agentCheckRow = (RelativeLayout) view.findViewById(R.id.rel_agent_check);
        branchOffCheckRow = (RelativeLayout) view.findViewById(R.id.rel_branch_check);
        oneStopMartCheckRow = (RelativeLayout) view.findViewById(R.id.rel_one_stop_check);
        bankCheckRow = (RelativeLayout) view.findViewById(R.id.rel_bank_check);
        noFilterCheckRow = (RelativeLayout) view.findViewById(R.id.rel_no_filter_check);

        // Registered before the row listeners so that any later toggle of "no filter", including
        // one from its row, triggers the clearing.
        setupNoFilterListener();

        // Each row toggles its checkbox, so tapping anywhere in the row works like tapping the box
        // itself.
        agentCheckRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agentCheckBox.isChecked()) agentCheckBox.setChecked(false);
                else agentCheckBox.setChecked(true);
            }
        });

        branchOffCheckRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (branchOffCheckBox.isChecked()) branchOffCheckBox.setChecked(false);
                else branchOffCheckBox.setChecked(true);
            }
        });

        oneStopMartCheckRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneStopMartCheckBox.isChecked()) oneStopMartCheckBox.setChecked(false);
                else oneStopMartCheckBox.setChecked(true);
            }
        });

        bankCheckRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankCheckBox.isChecked()) bankCheckBox.setChecked(false);
                else bankCheckBox.setChecked(true);
            }
        });

        // Going through setChecked fires the OnCheckedChangeListener, so checking "no filter" from
        // its row clears the other options too.
        noFilterCheckRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noFilterCheckBox.isChecked()) noFilterCheckBox.setChecked(false);
                else noFilterCheckBox.setChecked(true);
            }
        });

    }

    // Checking "no filter" clears every other option
    private void setupNoFilterListener() {
        // Only a change to checked does anything. Unchecking "no filter" restores nothing, so the
        // other controls stay cleared until the user picks them again.
        noFilterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean b) {
                if (b) {
                    optionsListView.setItemChecked(0,false);
                    optionsListView.setItemChecked(1,false);
                    optionsListView.setItemChecked(2,false);
                    agentTypeListView.setItemChecked(0,false);
                    agentTypeListView.setItemChecked(1,false);
                    bankCheckBox.setChecked(false);
                    oneStopMartCheckBox.setChecked(false);
                    agentCheckBox.setChecked(false);
                    branchOffCheckBox.setChecked(false);
                }
            }
        });
    }
}
