/*
 * Shows the bonus point resale records whose status is not "Created" in a single-column list, with
 * a notice when there are none. Loading starts when the view is created and on each
 * swipe-to-refresh: fetchData shows a wait dialog and asks BonusPointsPresenter to load
 * redemptions, handing it this fragment as its OnTextCallback. The JSON reply arrives in onText,
 * which filters the results into the shared details list and rebuilds the adapter. Because
 * onDestroyView unbinds the views, onText checks txtNoRecords for null before touching any view.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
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

import garteto.AppUtils2;
import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.OnTextCallback;
import garteto.ResaleSuccessPendingListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BonusPointResaleSuccessfullFragment extends Fragment implements OnTextCallback
{

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.text_visibility)
    CustomTextView txtNoRecords;


    private DialogCallback callback;


    ResaleSuccessPendingListAdapter adapter;
    /**
     * Kept across fetches and handed to each new adapter; onText clears and refills it only on a
     * "Success" reply, so other replies leave the previous rows in place.
     */
    List<BonusPointResaleSuccessPendingDetails> details = new ArrayList<>();

    public BonusPointResaleSuccessfullFragment()
    {
    }


    /**
     * A fragment re-created by the system goes through the empty constructor, so callback is null
     * in that case.
     */
    @SuppressLint("ValidFragment")
    public BonusPointResaleSuccessfullFragment(DialogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_bonus_point_successfull_resale,
                container, false);

        // Must run before the refresh listener is set, since it fills swipeRefreshLayout.
        ButterKnife.bind(this, rootView);


        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        // The swipe spinner is hidden at once; the wait dialog from fetchData
                        // shows progress instead.
                        swipeRefreshLayout.setRefreshing(false);


                        fetchData();
                    }

                });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        fetchData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void fetchData()
    {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        // A new presenter per fetch; it gets this fragment so the reply can come back through
        // onText.
        BonusPointsPresenter presenter = new BonusPointsPresenter(this);
        presenter.loadRedemption(getActivity());


    }


    @Override
    public void onText(String msg)
    {
        // The views are unbound once onDestroyView has run, so a reply that arrives late only
        // closes the wait dialog.
        if (txtNoRecords == null)
        {
            AppUtils2.dismissProgressDialog();
            return;
        }


        try
        {
            if (msg != null)
            {
                JSONObject object = new JSONObject(msg);
                if (object.has("Message"))
                {
                    String value = String.valueOf(object.get("Message"));

                    // The Message value must equal "Success" exactly; otherwise a value such as
                    // "No records found" contains "No record" and shows the localized no-records
                    // text, and any other value is shown as it is.
                    if (value.equals("Success"))
                    {
                        details.clear();
                        txtNoRecords.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        BonusPointPojo pojo = gson.fromJson(msg, BonusPointPojo.class);
                        for (BonusPointResaleSuccessPendingDetails pendingDetails : pojo.getResults())
                        {
                            // A result is kept unless its status is exactly "Created": for three
                            // results of which two are "Created", one row is listed.
                            if (!pendingDetails.getStatus().equals("Created"))
                            {
                                details.add(pendingDetails);
                            }

                        }

                        setupRecyclerView();
                        AppUtils2.dismissProgressDialog();
                    }
                    else if (value.contains("No record"))
                    {
                        AppUtils2.showSuccessDialog(getActivity(), getString(R.string.no_records_found));
                    }
                    else
                    {
                        AppUtils2.showSuccessDialog(getActivity(), value);

                    }

                }
                else
                {
                    AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
                }
            }
            else
            {
                AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));


            }

            // Checked after every branch that did not throw, so an empty list shows the notice
            // even when an error dialog was shown.
            if (details.size() == 0)
            {
                txtNoRecords.setVisibility(View.VISIBLE);
            }

        }
        catch (JSONException e)
        {
            // A parse error is logged and a dialog is shown, and the list stays as it was.
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
            AppUtils2.showSuccessDialog(getActivity(), getString(R.string.opps_msg));
        }
    }


    private void setupRecyclerView()
    {
        // A grid with a span count of 1 lays the rows out in one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // A fresh adapter over the same details list is made on every successful reply.
        adapter = new ResaleSuccessPendingListAdapter(getActivity(), details);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {


            }
        });
    }
}
