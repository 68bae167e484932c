/*
 * Full-screen dialog listing five fixed sort options, with the option at the index passed to
 * newInstance shown as selected. Tapping an option dismisses the dialog and reports the option's
 * index to the host's PaymentScreenListener. The close button dismisses the dialog and asks the
 * host to close its search view.
 */
package com.melvivia.digitalkyats.ui.request_money.StatusRequest;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.RequestItemAdapter;
import garteto.PaymentScreenListener;
import garteto.SelectableItem;
import garteto.TransactionDetails2;

public class RequestMoneyDrawerSort extends DialogFragment {

    private AppCompatImageView closeButton;
    private ListView listView;
    private PaymentScreenListener listener;
    private RequestItemAdapter adapter;

    private ArrayList<SelectableItem> sortOptions = new ArrayList<>();

    /**
     * Set by newInstance and shared by every instance. It must be 0 to 4, because setupViews
     * indexes the option list with it.
     */
    private static int selectedPosition;

    public static RequestMoneyDrawerSort newInstance(int position) {
        selectedPosition = position;
        return new RequestMoneyDrawerSort();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Applied in onStart because the dialog's window exists by then. This makes the dialog
        // fill the screen.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PaymentScreenListener, or this cast throws ClassCastException.
        listener = (PaymentScreenListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_new_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {

        closeButton = view.findViewById(R.id.close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this::closeDrawer);
        listView = view.findViewById(R.id.ListView);

        // The list order defines the index sent to the host: 0 to 4 follow the strings default_rm,
        // amount_h_l, amount_l_h, name_a_z and name_z_a.
        sortOptions = new ArrayList<>();
        sortOptions.add(new SelectableItem(getString(R.string.default_rm), false));
        sortOptions.add(new SelectableItem(getString(R.string.amount_h_l), false));
        sortOptions.add(new SelectableItem(getString(R.string.amount_l_h), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_a_z), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_z_a), false));

        // An index outside 0 to 4 throws IndexOutOfBoundsException here.
        sortOptions.get(selectedPosition).setSelected(true);

        adapter = new RequestItemAdapter(sortOptions, getActivity());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onSortItemSelected);
    }

    private void closeDrawer(View view) {
        dismiss();
        // Called after dismiss, with 2 as the argument.
        listener.closeSearchView(2);
    }

    /**
     * The clicked row's position, not its label, reaches applySortData, so reordering sortOptions
     * changes what each index means. The dialog is dismissed before the host is told.
     */
    private void onSortItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        listener.applySortData(position, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
    }


    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
