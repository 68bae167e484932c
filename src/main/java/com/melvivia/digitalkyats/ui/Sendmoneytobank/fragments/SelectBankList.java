package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.BankEventListener;
import garteto.SendMoneyBankInfo;
import garteto.LookupListAdapter;
import garteto.BranchInfo;
import garteto.DivisionInfo;
import garteto.ItemEventListener;
import garteto.PaymentOption;

/**
 * The bank picker's lists other than the townships (SelectBankTownshipList): the banks, a bank's divisions, the
 * branches of a township and the account types. TypeKey is the PaymentOption.LookupListType ordinal, KEY_MODEL the
 * list; the branch list also takes its bank (Data) and division (Position). A pick goes to the host activity.
 */
public class SelectBankList extends Fragment implements ItemEventListener {
    private long lastClickTime = 0;
    private BankEventListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            listener = (BankEventListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_layout, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.next).setVisibility(View.GONE);
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        int listType = getArguments().getInt(AppConstants2.TypeKey);
        ArrayList<?> items = (ArrayList<?>) getArguments().getSerializable(AppConstants2.KEY_MODEL);
        LookupListAdapter adapter;
        if (listType == PaymentOption.LookupListType.FROM_BANK_LIST.ordinal()) {
            adapter = new LookupListAdapter(getActivity(), (ArrayList<SendMoneyBankInfo>) items, this, listType);
        } else if (listType == PaymentOption.LookupListType.FROM_DIVISION_LIST.ordinal()) {
            adapter = new LookupListAdapter(getActivity(), this, listType, (ArrayList<DivisionInfo>) items);
        } else if (listType == PaymentOption.LookupListType.BANK_DETAILS.ordinal()) {
            adapter = new LookupListAdapter(listType, getActivity(), (ArrayList<BranchInfo>) items,
                    (DivisionInfo) getArguments().getSerializable(AppConstants2.Position), this,
                    (SendMoneyBankInfo) getArguments().getSerializable(AppConstants2.Data));
        } else {
            adapter = new LookupListAdapter((ArrayList<String>) items, listType, getActivity(), this);
        }
        adapter.setShowError(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public <T> void onItemClick(T object, int index, T id) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        listener.onIndexChanged(object, index, getArguments().getInt(AppConstants2.TypeKey));
    }

    @Override
    public <T> void onDeleteClicked(T object, int index, int id) {
    }

    @Override
    public <T> void onSendClicked(T object, int index, int id) {
    }

    @Override
    public void retrieveInternet(int id) {
    }
}
