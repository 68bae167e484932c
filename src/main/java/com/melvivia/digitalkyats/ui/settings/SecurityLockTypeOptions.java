/*
 * Shows a vertical list of three lock-type choices (password, pattern, and viewing the
 * pattern/password) and hands each tap to the hosting activity. onAttach takes the activity as an
 * ItemEventListener2. onViewCreated then calls initViews, which fills the list from buildLockTypes
 * and binds it through a ServiceListAdapter tagged with the SECURITY_LOCK_TYPE screen source. A
 * touch listener forwards the tapped row's position to that callback.
 */
package com.melvivia.digitalkyats.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener2;
import garteto.PaymentItem;
import garteto.PaymentOption;
import garteto.RecyclerItemClickListener;
import garteto.ServiceListAdapter;

public class SecurityLockTypeOptions extends Fragment implements ServiceListAdapter.ServiceListener {


    ItemEventListener2 callback;
    ArrayList<PaymentItem> lockTypes;
    ServiceListAdapter adapter;
    ProgressBar progressBar;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement ItemEventListener2; for a non-Activity context, callback stays null.
        if (context instanceof Activity) callback = (ItemEventListener2) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        RecyclerView mRecyclerView;
        mRecyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        // The inflated layout is shared with another screen, so its progress bar and next button
        // are hidden here.
        progressBar.setVisibility(View.GONE);
        view.findViewById(R.id.next).setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        lockTypes = new ArrayList<>();
        lockTypes.addAll(buildLockTypes());
        // The screen source is passed as an enum ordinal.
        adapter = new ServiceListAdapter(getActivity(),this, lockTypes, PaymentOption.ScreenSource.SECURITY_LOCK_TYPE.ordinal());
        adapter.setUseItemTypes(true);
        mRecyclerView.setAdapter(adapter);


        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes straight from the list built in buildLockTypes: 0 password, 1
                // pattern, 2 view pattern/password. The third argument is always 0.
                callback.onItemAction(view,position,0);
            }
        }));

    }

    /**
     * The insertion order sets the positions the host receives on a tap, so reordering these lines
     * changes what each tap means.
     */
    private ArrayList<PaymentItem> buildLockTypes() {
        ArrayList<PaymentItem> list = new ArrayList<>();
        list.add(new PaymentItem(R.drawable.flat_icon_change_pwd, getString(R.string.password_text), false));
        list.add(new PaymentItem(R.drawable.flat_icon_change_pattern, getString(R.string.pattern_text), false));
        list.add(new PaymentItem(R.drawable.viewpattern_password, getString(R.string.view_pattern_password), false));

        return list;
    }

    /**
     * ServiceListener requires this method, but this static list has no retry action.
     */
    @Override
    public void onRetry(int retryMode) {

    }

    /**
     * Taps are handled by the RecyclerItemClickListener in initViews instead of this adapter
     * callback.
     */
    @Override
    public <T> void onItemClick5(T item, int position) {

    }
}
