/*
 * Full-screen dialog that builds a three-group filter list from the requests handed to
 * newInstance: a default group with no children, a request-type group and a category group. Which
 * request types appear depends on filterType and on which kinds actually occur among the requests.
 * Categories are the distinct notes. Tapping a child sends its label to the host's
 * PaymentScreenListener as an active filter, and expanding the default group sends an empty,
 * inactive one. Both actions dismiss the dialog, as does the close button.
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
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.RequestGroupAdapter;
import garteto.PaymentScreenListener;
import garteto.SelectableItem;
import garteto.TransactionDetails2;

public class RequestMoneyDrawerFilter extends DialogFragment {

    private ExpandableListView listView;
    private RequestGroupAdapter adapter;
    private PaymentScreenListener listener;
    private AppCompatImageView closeButton;

    private ArrayList<String> groupTitles = new ArrayList<>();
    private HashMap<String, List<SelectableItem>> childItems;
    static ArrayList<TransactionDetails2> requests;
    private ArrayList<SelectableItem> requestTypeItems = new ArrayList<>();
    private ArrayList<SelectableItem> categoryItems = new ArrayList<>();
    static int filterType;
    static int requestType;
    /**
     * Compared with equals whenever requests is non-empty, so it must not be null then.
     */
    static String selectedValue;
    static boolean multiSelect;

    /**
     * Stores its arguments in static fields rather than a Bundle, so every instance reads whatever
     * the most recent call set.
     */
    public static RequestMoneyDrawerFilter newInstance(ArrayList<TransactionDetails2> requests, boolean isMultiSelect, int requestType, String selectedValue, int filterType) {

        RequestMoneyDrawerFilter.requests = requests;
        RequestMoneyDrawerFilter.filterType = filterType;
        RequestMoneyDrawerFilter.requestType = requestType;
        RequestMoneyDrawerFilter.selectedValue = selectedValue;
        RequestMoneyDrawerFilter.multiSelect = isMultiSelect;

        return new RequestMoneyDrawerFilter();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart because the dialog's window exists by then. Matching the parent in both
        // directions makes the dialog fill the screen.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            // Keeps the keyboard hidden for both the dialog and the host activity. The transparent
            // background leaves the drawing to the layout itself.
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
        return inflater.inflate(R.layout.request_money_status_filter_layout, container, false);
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
        listView = view.findViewById(R.id.expandableListView);
        childItems = new HashMap<>();

        groupTitles = new ArrayList<>();

        // Group order is relied on later: index 0 is the reset group, 1 holds request types and 2
        // holds categories, matching onGroupExpanded and the expandGroup calls.
        groupTitles.add(getString(R.string.default_rm));
        groupTitles.add(getString(R.string.request_type_rm));
        groupTitles.add(getString(R.string.categories));

        ArrayList<SelectableItem> defaultType = new ArrayList<>();
        requestTypeItems = new ArrayList<>();
        categoryItems = new ArrayList<>();

        if (requests != null && !requests.isEmpty()) {

            // filterType 0 splits requests by isLocked: locked ones count as Scheduled and the
            // rest as Normal. For example, two unlocked requests and one locked one give both
            // items, while all unlocked give only Normal.
            if (filterType == 0) {

                boolean schedule = false;
                boolean normal = false;

                for (TransactionDetails2 request : requests) {

                    if (request.isLocked())
                        schedule = true;

                    if (!request.isLocked())
                        normal = true;
                }

                boolean normalSelected = false;
                boolean scheduledSelected = false;

                // The selection is matched against the literal values "Normal" and "Scheduled",
                // and against the localized labels shown.
                if (selectedValue.equals("Normal") || selectedValue.equals(getString(R.string.normal)))
                    normalSelected = true;
                else if (selectedValue.equals("Scheduled") || selectedValue.equals(getString(R.string.scheduled_contact)))
                    scheduledSelected = true;

                // Only the kinds present are offered, with Normal listed first when both exist.
                if (schedule == true && normal == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.normal), normalSelected));
                    requestTypeItems.add(new SelectableItem(getString(R.string.scheduled_contact), scheduledSelected));
                } else if (schedule == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.scheduled_contact), scheduledSelected));
                } else if (normal == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.normal), normalSelected));
                }
            }

            // filterType 1 splits by sender. An exact match on RechargeType marks recharge, and a
            // case-insensitive match on PayToKey marks the ok_money type. A sender matching
            // neither adds nothing. Any filterType other than 0 or 1 leaves request types empty.
            if (filterType == 1) {

                boolean okmoney = false;
                boolean recharge = false;
                boolean okMoneySelected = false;
                boolean rechargeSelected = false;

                for (TransactionDetails2 request : requests) {

                    if (request.getSender().equals(AppConstants2.RechargeType))
                        recharge = true;
                    if (request.getSender().equalsIgnoreCase(AppConstants2.PayToKey))
                        okmoney = true;

                }


                if (selectedValue.equals(getString(R.string.ok_money)))
                    okMoneySelected = true;
                else if (selectedValue.equals(getString(R.string.recharge_rm)))
                    rechargeSelected = true;

                if (okmoney == true && recharge == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.ok_money), okMoneySelected));
                    requestTypeItems.add(new SelectableItem(getString(R.string.recharge_rm), rechargeSelected));
                } else if (recharge == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.recharge_rm), rechargeSelected));
                } else if (okmoney == true) {
                    requestTypeItems.add(new SelectableItem(getString(R.string.ok_money), okMoneySelected));
                }
            }

            // Builds one category per distinct note, in order of first appearance. An index of -1
            // from indexOfItem means the note is new. For example, notes Food, Rent, Food yield
            // Food then Rent, and Food is marked selected when selectedValue equals "Food".
            for (TransactionDetails2 request : requests) {

                if (!categoryItems.isEmpty()) {
                    int selectedCategoryIndex = CommonUtils.indexOfItem(categoryItems, request.getNote());

                    if (selectedCategoryIndex != -1) {
                        boolean isSelected = selectedValue.equals(request.getNote()) ? true : false;
                        categoryItems.set(selectedCategoryIndex, new SelectableItem(request.getNote(), isSelected));
                    } else {
                        boolean isSelected = selectedValue.equals(request.getNote()) ? true : false;
                        categoryItems.add(new SelectableItem(request.getNote(), isSelected));
                    }
                } else {
                    boolean isSelected = selectedValue.equals(request.getNote()) ? true : false;
                    categoryItems.add(new SelectableItem(request.getNote(), isSelected));
                }
            }
        }


        // Group 0 always gets an empty list, so it has no children to tap.
        childItems.put(groupTitles.get(0), defaultType);
        childItems.put(groupTitles.get(1), requestTypeItems);
        childItems.put(groupTitles.get(2), categoryItems);

        adapter = new RequestGroupAdapter(getActivity(), groupTitles, childItems);
        listView.setAdapter(adapter);
        // Groups 1 and 2 are expanded before the expand listener is attached, so these calls do
        // not trigger onGroupExpanded.
        listView.expandGroup(1);
        listView.expandGroup(2);
        listView.setOnGroupExpandListener(this::onGroupExpanded);
        listView.setOnChildClickListener(this::onChildSelected);
    }

    /**
     * Dismisses first, then asks the host to close its search view, passing 2.
     */
    private void closeDrawer(View view) {
        dismiss();
        listener.closeSearchView(2);
    }


    /**
     * Expanding the first group acts as a reset. It sends an empty value with the active flag
     * false, then dismisses.
     */
    private void onGroupExpanded(int groupPosition) {

        if (groupPosition == 0) {
            listener.applyFilter("", false, requestType, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            dismiss();
        }
    }

    /**
     * Looks up the tapped child by group title and child position and sends its name as an active
     * filter, along with the requestType given to newInstance. Returning false reports the click
     * as not consumed.
     */
    private boolean onChildSelected(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        listener.applyFilter(childItems.get(groupTitles.get(groupPosition)).get(childPosition).getName().toString(),
                true, requestType, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
        dismiss();
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
