/*
 * Lists the bonus point resales whose status is "Created", fetched through BonusPointsPresenter.
 * Loading starts when the view is created and again on each swipe refresh: a progress dialog is
 * shown and loadNotice is called with this fragment as the presenter's OnErrorCallback. onError
 * handles the reply: it parses it, keeps only Created entries in resaleList and builds a fresh
 * adapter. When nothing is kept, it shows a localized no-records text instead.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointResaleSuccessPendingDetails;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BonusPointsPresenter;
import garteto.CommonUtils;
import garteto.DialogCallback;
import garteto.OnErrorCallback;
import garteto.ResaleSuccessPendingAdapter;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BonusPointPendingResaleFragment extends Fragment implements OnErrorCallback {

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;
    /**
     * Entries stay here between loads; the list is cleared only when a reply with Message
     * "Success" arrives.
     */
    List<BonusPointResaleSuccessPendingDetails> resaleList = new ArrayList<>();
    /**
     * Set only by the one-argument constructor; an instance made through the empty constructor
     * leaves it null.
     */
    private DialogCallback listener;

    ResaleSuccessPendingAdapter adapter;

    public BonusPointPendingResaleFragment() {
    }

    @SuppressLint("ValidFragment")
    public BonusPointPendingResaleFragment(DialogCallback listener) {
        this.listener = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bonus_point_pending_resale, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once; the progress dialog shown by
                // loadPendingResales shows the wait instead.
                swipeRefreshLayout.setRefreshing(false);
                loadPendingResales();


            }
        });
        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPendingResales();
    }

    private void loadPendingResales() {
        // onError closes this dialog when the presenter answers.
        AppUtils2.showProgressDialog((Context) getActivity(), getString(R.string.wait));
        new BonusPointsPresenter(this).loadNotice(getActivity());
    }

    /**
     * Only a non-null JSON string whose Message equals "Success" replaces the list. Other input
     * leaves the previous entries in place. The progress dialog is dismissed for every reply.
     */
    @Override
    public void onError(String error) {
        AppUtils2.dismissProgressDialog();
        try {

            if (error != null) {
                JSONObject jsonObject = new JSONObject(error);

                if (jsonObject.has("Message")) {
                    // Message is compared as text, so any other value, including a missing
                    // Success, skips the list update.
                    if (String.valueOf(jsonObject.get("Message")).equals("Success")) {
                        txtNoRecords.setVisibility(View.GONE);
                        // Cleared just before parsing, so a Success reply fully replaces the
                        // earlier rows.
                        resaleList.clear();
                        BonusPointPojo bonusPointPojo = new Gson().fromJson(error,
                                BonusPointPojo.class);
                        List<BonusPointResaleSuccessPendingDetails> pendingList = bonusPointPojo.getResults();
                        // Only a status equal to "Created", case-sensitive, is kept; results
                        // Created, Sold, Created give two rows.
                        for (BonusPointResaleSuccessPendingDetails details : pendingList) {
                            if (details.getStatus().equals("Created"))
                                resaleList.add(details);
                        }
                        // Each Success reply gets a new layout manager and a new adapter.
                        setupRecyclerView();

                    }
                }
            }
            // Runs on every parsed reply, so an empty list always shows the no-records text,
            // whatever the Message was.
            if (resaleList.size() == 0) {
                txtNoRecords.setText(CommonUtils.getLocalizedString(getActivity(), R.string.no_records_found,AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG,"")));
                txtNoRecords.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON shows the no-records text only when no earlier rows
            // are left; otherwise the old rows stay.
            if (resaleList.size() == 0) {
                txtNoRecords.setText(CommonUtils.getLocalizedString(getActivity(), R.string.no_records_found,AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG,"")));
                txtNoRecords.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRecyclerView() {
        // A span count of 1 lays the entries out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new ResaleSuccessPendingAdapter(getActivity(), resaleList);
        recyclerView.setAdapter(adapter);
        // Taps on an entry do nothing here.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

    }
}
