/*
 * Lists preset query tags in a single column and reports the chosen tag's name to the host.
 * onCreateView binds the recycler view and asks SupportActionHandler, with this fragment as the
 * TownshipCallback, for the summary. onTownshipPicked parses the JSON into a TagList and passes it
 * to showQueries, and a tap calls listener.onMessage with that tag's name.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;

import garteto.AppUtils2;
import garteto.QueryAdapter;
import garteto.ScreenActions;
import garteto.SupportActionHandler;
import garteto.TagList;
import garteto.TownshipCallback;

public class HelpSupportQueryFragment extends Fragment implements TownshipCallback {

    View rootView;

    ScreenActions listener;
    SupportActionHandler presenter;

    QueryAdapter adapter;

    /**
     * Starts as an empty TagList so the field is not null before a reply. onTownshipPicked
     * replaces it, with null if Gson receives a null or empty string.
     */
    TagList queries = new TagList();


    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;

    public HelpSupportQueryFragment() {

    }

    public static HelpSupportQueryFragment newInstance(String param1) {
        HelpSupportQueryFragment fragment = new HelpSupportQueryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host must implement ScreenActions; its onMessage receives tapped tag names.
            listener = (ScreenActions)context;
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MyInterface ");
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

        loadQueries();

        return rootView;
    }


    private void loadQueries() {
        presenter.launchSummary(getActivity());
    }

    private void showQueries(final TagList tagList) {
        // For a null list or one with no tags, nothing is set up: no adapter is attached and no
        // message is shown.
        if (tagList != null && tagList.getTags().size() > 0) {

            //animation for recycler view
            AnimationSet set = new AnimationSet(true);
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(200);
            set.addAnimation(fadeIn);
            // Same fade-and-slide entry as the category grid: 200 ms per cell, with cells starting
            // 100 ms apart.
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF
                    , 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);

            slide.setDuration(200);
            set.addAnimation(slide);

            LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

            // A span count of 1 lays the tags out as a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setLayoutAnimation(controller);

            // The adapter gets the queries field, which onTownshipPicked set to the same object as
            // tagList just before this call.
            adapter = new QueryAdapter(getActivity(), queries);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the name from the tagList captured when the list was built, so
                    // position indexes the same list the adapter shows.
                    listener.onMessage(tagList.getTags().get(position).getTagName());
                }
            });
        }
    }

    @Override
    public void onTownshipPicked(String response) {
        // This fragment never opens a dialog itself; the call only closes one opened elsewhere, if
        // any.
        AppUtils2.dismissProgressDialog();

        Gson gson = new Gson();
        queries = gson.fromJson(response, TagList.class);

        showQueries(queries);
    }
}
