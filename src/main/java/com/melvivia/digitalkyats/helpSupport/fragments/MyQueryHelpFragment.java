/*
 * Shows query summaries in a vertical list drawn in reverse order. onCreateView binds the views,
 * shows a wait dialog and starts SupportActionHandler.launch with this fragment as the
 * WardCallback. onWardPicked closes the dialog, parses the JSON into a TicketSummaryResponse and
 * calls showQueries if the fragment is still attached. Tapping a row passes that summary entry and
 * its position to the presenter's launchWithSummary, and the views are unbound in onDestroyView.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;
import garteto.MyQueryAdapter;
import garteto.ScreenActions;
import garteto.SupportActionHandler;
import garteto.TicketSummaryResponse;
import garteto.WardCallback;

public class MyQueryHelpFragment extends Fragment implements WardCallback {

    View rootView;

    ScreenActions listener;
    SupportActionHandler presenter;

    MyQueryAdapter adapter;

    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;

    public MyQueryHelpFragment() {

    }

    public static MyQueryHelpFragment newInstance(String param1) {
        MyQueryHelpFragment fragment = new MyQueryHelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        rootView = inflater.inflate(R.layout.fragment_help_my_query, container, false);
        ButterKnife.bind(this,rootView);

        presenter = new SupportActionHandler(this);

        fetchQueries();

        return rootView;
    }


    private void fetchQueries() {
        // The dialog is shown before the request starts so it covers the wait; onWardPicked
        // dismisses it.
        AppUtils2.showProgressDialog((Context) getActivity(), getResources().getString(R.string.wait));
        presenter.launch(getActivity());
    }

    private void showQueries(final TicketSummaryResponse summaryResponse) {


        //animation for recycler view
        AnimationSet set = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(200);
        set.addAnimation(fadeIn);
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF
                , 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);

        slide.setDuration(200);
        set.addAnimation(slide);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout puts item 0 at the bottom and the final entry at the top, and
        // stack-from-end makes the view start at that final entry.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutAnimation(controller);

        // summaryResponse and its content must be non-null here; the adapter receives the content
        // list directly.
        adapter = new MyQueryAdapter(getActivity(), summaryResponse.getContent());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, so it indexes the same content list the
                // entry is taken from.
                presenter.launchWithSummary(getActivity(), summaryResponse.getContent().get(position), position);
            }
        });

        // For example, an empty content list gives an empty list with txtNoRecords visible, while
        // one or more entries hide it.
        if (summaryResponse.getContent().size() > 0) {
            txtNoRecords.setVisibility(View.GONE);
        } else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard each time the fragment stops.
        AppUtils2.hideKeyboard(getActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and txtNoRecords after the view is destroyed, so the fragment no
        // longer holds the old views.
        ButterKnife.unbind(this);
    }


    @Override
    public void onWardPicked(String response) {
        AppUtils2.dismissProgressDialog();

        Gson gson = new Gson();
        TicketSummaryResponse items = gson.fromJson(response, TicketSummaryResponse.class);
        // The attachment check comes after the dismiss, so the dialog closes even when the
        // fragment has lost its activity.
        if ((getActivity() != null)) {
            showQueries(items);
        }
    }
}
