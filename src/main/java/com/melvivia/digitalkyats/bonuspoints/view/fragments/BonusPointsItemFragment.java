/*
 * Lists the user's bonus point entries and opens a BonusPointFragment, either empty from the
 * floating button or filled with a tapped entry. Each onResume checks the network and login before
 * loading: loadItems hands this fragment and the loading spinner to
 * BonusPointsPresenter.loadBalance, and onItemsLoaded either shows the no-record frame or wires a
 * fresh touch handler, layout manager, animator and adapter onto the list. onMessage simply starts
 * another load. The static detailOpened flag blocks a further detail from opening while it is
 * true.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsItemListResponse;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.BonusPointsAdapter;
import garteto.BonusPointsItemListCallback;
import garteto.BonusPointsPresenter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import garteto.MessageCallback;
import garteto.RecyclerItemTouchHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class BonusPointsItemFragment extends Fragment implements View.OnClickListener,
        MessageCallback, BonusPointsItemListCallback, RecyclerItemTouchHandler.ItemClickListener
{

    /**
     * Not bound by ButterKnife; it is looked up in onItemsLoaded, so it stays null until a
     * non-empty list arrives.
     */
    RecyclerView recyclerView;
    private RecyclerItemTouchHandler touchHandler;
    ArrayList<BonusPointsItemListResponse> items;
    @Bind(R.id.frame_container_no_record)
    FrameLayout noRecordFound;
    @Bind(R.id.frame_container_bonus_point)
    FrameLayout layoutContainer;
    @Bind(R.id.mainLayout)
    CoordinatorLayout mainLayout;
    /**
     * Static, so the flag is shared by every instance and outlives this fragment; onItemClick sets
     * it after opening a detail.
     */
    public static boolean detailOpened;
    private boolean pending = false;

    FloatingActionButton fab;
    BonusPointsItemListCallback itemListener;
    ProgressBar loadingSpinner;


    public BonusPointsItemFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();


    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.bonus_points_fragment_item_list2, container, false);
        ButterKnife.bind(this, rootView);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The fragment itself is the item-list callback given to each adapter.
        itemListener = this;
        fab.setOnClickListener(this);
        loadingSpinner = (ProgressBar) rootView.findViewById(R.id.loading_spinner);
        return rootView;
    }

    private void loadItems()
    {
        BonusPointsPresenter balancePresenter = new BonusPointsPresenter(this);
        balancePresenter.loadBalance(getActivity(), loadingSpinner);
    }

    private void showBonusPointFragment()
    {
        // Opened without arguments, unlike the detail opened from a tapped entry.
        BonusPointFragment fragment = new BonusPointFragment(this);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.add(R.id.frame_containerone, fragment,
                "bonus_fragment");
        // A plain commit throws if the activity has already saved its state; the item-click path
        // uses commitAllowingStateLoss instead.
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.fab:
                showBonusPointFragment();
                break;
        }
    }


    @Override
    public void onItemsLoaded(ArrayList<BonusPointsItemListResponse> items)
    {

        this.items = items;
        // items must be non-null here; an empty list only reveals the no-record frame and leaves
        // any earlier adapter in place.
        if (this.items.size() > 0)
        {
            noRecordFound.setVisibility(View.GONE);
            // Set the adapter
            recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
            // Loads repeat on every resume, so the previous handler is removed first; otherwise
            // each tap would reach onItemClick once per stacked handler.
            if (touchHandler != null)
            {
                recyclerView.removeOnItemTouchListener(touchHandler);
            }
            touchHandler = new RecyclerItemTouchHandler(getContext(), recyclerView, this);
            recyclerView.addOnItemTouchListener(touchHandler);
            Context context = rootView.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);
            // A new adapter per load, built on the list just received.
            recyclerView.setAdapter(new BonusPointsAdapter(items, itemListener, getContext()));
        }
        else
        {
            noRecordFound.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onMessage(String message)
    {
        // Any message, whatever its text, triggers a reload.
        loadItems();
    }


    @Override
    public void onItemClick(View view, int position)
    {
        // Stops a second detail from opening, for example on a double tap, while the flag is set.
        if (!detailOpened)
        {

            Log.e("value ", "" + items.get(position).getAgentcode());
            Log.e("value ", "" + items.get(position).getEnddate());
            BonusPointFragment fragment = new BonusPointFragment(this);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.frame_containerone, fragment,
                    "bonus_fragment");

            Gson gson = new Gson();


            // The tapped entry is sent to the detail as a JSON string under "value".
            String pojoString = gson.toJson(items.get(position));

            Bundle bundle = new Bundle();
            bundle.putString("value", pojoString);

            fragment.setArguments(bundle);
            fragmentTransaction.commitAllowingStateLoss();
            // From here on, taps do nothing while the flag stays true.
            detailOpened = true;
        }
    }

    @Override
    public void onItemLongClick(View view, int position)
    {

    }


    @Override
    public void onPause()
    {
        super.onPause();
        Log.v("", "- ON PAUSE -");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so returning to this fragment reloads the list.
        if (AppUtils2.isNetworkConnected(getActivity()))
        {


            if (AppUtils2.isLoggedIn())
            {
                loadItems();
            }
            else
            {
                // With no valid login, an expired-token alert is shown, the activity's running
                // flag is cleared and the activity is closed.
                AppUtils2.showAlertDialog(getContext(), getActivity()
                                .getResources().getString(R.string.token_expired),
                        R.drawable.flat_icon_new_bonus
                );
                BonusPointsActivity.isRunning = false;
                getActivity().finish();
            }

        }
        else
        {
            // Offline, a toast is shown and the current list is left as it is.
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);

        }


    }
}
