/*
 * Shows questions and answers as an expandable list, with one group per question and its answer as
 * the group's only child. onCreateView inflates and binds the layout, then asks a
 * SupportActionHandler, created with this fragment as its DivisionCallback, to load data for the
 * argument string. The reply comes back through onDivisionPicked. It parses the JSON with Gson,
 * picks question and answer text by the stored "lang" preference, and then builds the list. The
 * host activity must implement ScreenActions, which onAttach checks.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DivisionCallback;
import garteto.FaqAdapter;
import garteto.ItemListResponse;
import garteto.QuestionAnswer;
import garteto.ScreenActions;
import garteto.SupportActionHandler;

/**
 * Implements DivisionCallback so that SupportActionHandler can hand the JSON reply back through
 * onDivisionPicked.
 */
public class HelpFaqFragment extends Fragment implements DivisionCallback {


    View rootView;
    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;

    ScreenActions listener;
    SupportActionHandler presenter;
    ExpandableListView listView;
    FaqAdapter adapter;
    /**
     * groupTitles holds the headers in display order. childItems is a HashMap keyed by the title
     * string, so two entries with the same question text share one key, and the later put replaces
     * the earlier answer.
     */
    List<String> groupTitles;
    HashMap<String,List<String>> childItems;

    /**
     * Bundle key used by both newInstance and loadFaqs for the single argument.
     */
    private static String paramKey = "param";
    /**
     * Stays empty when the fragment has no arguments. If arguments exist but lack the key,
     * Bundle.getString returns null and paramValue becomes null.
     */
    String paramValue = "";

    public HelpFaqFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments Bundle under paramKey so the value survives the system
     * recreating the fragment; loadFaqs reads it back.
     */
    public static HelpFaqFragment newInstance(String param1) {
        HelpFaqFragment fragment = new HelpFaqFragment();
        Bundle args = new Bundle();
        args.putString(paramKey, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement ScreenActions fails here at attach time, and the
        // exception message names that host.
        try{
            listener = (ScreenActions)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface ");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_help_faq, container, false);
        // Binding has to happen before loadFaqs, because the reply handler later writes to
        // txtNoRecords.
        ButterKnife.bind(this,rootView);

        presenter = new SupportActionHandler(this);
        loadFaqs();

        return rootView;
    }


    private void loadFaqs() {
        if(getArguments() != null) {
            paramValue = getArguments().getString(paramKey);
        }
        presenter.launchWithMessage(getActivity(), paramValue);
    }

    /**
     * Builds the adapter from groupTitles and childItems, so it must run only after
     * onDivisionPicked has filled both. It finds lvExp by id rather than through binding.
     */
    private void setupList() {

        listView = (ExpandableListView) rootView.findViewById(R.id.lvExp);

        adapter = new FaqAdapter(getActivity(),groupTitles,childItems);

        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the tap to ExpandableListView's default handling, which
                // expands or collapses the group.
                return false;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false means the child tap is not consumed here.
                return false;
            }
        });
    }
    @Override
    public void onDivisionPicked(String response) {
        // The progress dialog closes before parsing, so it also closes when the reply has no
        // content.
        AppUtils2.dismissProgressDialog();

        childItems = new HashMap<String,List<String>>();
        Gson gson = new Gson();
        ArrayList<ItemListResponse> items=new ArrayList<>();
        ItemListResponse itemsResponse = gson.fromJson(response, ItemListResponse.class);
        items.add(itemsResponse);

        groupTitles = new ArrayList<>();
        // Language code from preferences, "en" when unset; it decides which question and answer
        // fields are shown.
        String lang= AppPreferences.getInstance().getString("lang", "en");

        // For a null response, null content or an empty content list, no list is built and
        // txtNoRecords keeps the visibility set in the layout.
        if (itemsResponse != null && itemsResponse.getContent() != null && itemsResponse.getContent().size() > 0) {
            txtNoRecords.setVisibility(View.GONE);
            for (QuestionAnswer items2 : itemsResponse.getContent()) {

                List<String> parentRecords = new ArrayList<>();
                // Each entry adds one title and a one-item child list; the branches differ only in
                // which fields they read.
                if(lang.equals("en")) {
                    groupTitles.add(items2.getQuestion());
                    parentRecords.add(items2.getAnswer());
                    childItems.put(items2.getQuestion(), parentRecords);
                } else if(lang.equals("my")) {
                    String question=items2.getQuestionBurmese();
                    String answer=items2.getAnswerBurmese();

                    // Missing localized text falls back to the default field. For example, a null
                    // getQuestionBurmese with a non-null getAnswerBurmese shows the default question with
                    // the localized answer.
                    if(question==null) question=items2.getQuestion();
                    if(answer==null) answer=items2.getAnswer();

                    groupTitles.add(question);
                    parentRecords.add(answer);
                    childItems.put(question, parentRecords);
                } else if(lang.equals("mm")) {
                    String question=items2.getQuestionUnicode();
                    String answer=items2.getAnswerUnicode();

                    if(question==null) question=items2.getQuestion();
                    if(answer==null) answer=items2.getAnswer();

                    groupTitles.add(question);
                    parentRecords.add(answer);
                    childItems.put(question, parentRecords);
                } else {
                    groupTitles.add(items2.getQuestion());
                    parentRecords.add(items2.getAnswer());
                    childItems.put(items2.getQuestion(), parentRecords);
                }

            }

            // Runs once all entries are collected and sets a new adapter, replacing any adapter
            // from an earlier reply.
            setupList();
        }
    }
}
