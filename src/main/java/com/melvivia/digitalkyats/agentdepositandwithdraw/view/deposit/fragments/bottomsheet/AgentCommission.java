/*
 * A bottom sheet dialog that lists commission entries from an insertion-ordered map, one row per
 * entry with a label and a formatted amount. The map is split into parallel key and value lists
 * when state is saved, and is rebuilt in onCreate when the fragment is recreated without it.
 * onCreateView inflates the layout, binds the fields with ButterKnife and fills linRoot;
 * onDestroyView unbinds them. Any result from a started activity dismisses the sheet.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import garteto.AppUtils2;

@SuppressLint("ValidFragment")
public class AgentCommission extends BottomSheetDialogFragment {

    LinkedHashMap<String, Object> commissions;
    @Bind(R.id.lin_root)
    LinearLayout linRoot;
    @Bind(R.id.txt_commission)
    CustomTextView txt_commission;
    @Bind(R.id.txt_title)
    CustomTextView txt_title;


    public AgentCommission() {
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so commissions
     * then comes only from the saved state.
     */
    public AgentCommission(LinkedHashMap<String, Object> commissions) {
        this.commissions = commissions;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (commissions != null) {
            // Both lists follow the map's iteration order, so index i in each list forms one
            // entry.
            outState.putSerializable("commission_keys", new ArrayList<>(commissions.keySet()));
            outState.putSerializable("commission_values", new ArrayList<>(commissions.values()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is restored only when a constructor did not supply one.
        if (commissions == null && savedInstanceState != null) {
            ArrayList<?> keys = (ArrayList<?>) savedInstanceState.getSerializable("commission_keys");
            ArrayList<?> values = (ArrayList<?>) savedInstanceState.getSerializable("commission_values");
            if (keys != null && values != null) {
                commissions = new LinkedHashMap<>();
                // The loop stops at the shorter list, so 3 keys and 2 values rebuild 2 entries; a
                // repeated key keeps its last value.
                for (int i = 0; i < keys.size() && i < values.size(); i++) {
                    commissions.put((String) keys.get(i), values.get(i));
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the height and the width of the DialogFragment
        if (getDialog().getWindow() != null) {
            // The dialog window is stretched to fill the parent in both width and height.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_item_exchange_add_view_commission_new, container, false);

        ButterKnife.bind(this, view);
        // This has to follow bind, because populateCommissions writes into the bound fields.
        populateCommissions();
        return view;
    }

    private void populateCommissions() {
        txt_title.setText(getString(R.string.commission_fee));
        txt_commission.setVisibility(View.GONE);
        // An empty map shows only the no-commission message and adds no rows.
        if (commissions.isEmpty()) {
            txt_commission.setVisibility(View.VISIBLE);
            txt_commission.setText(getString(R.string.no_commission_free));
        } else {

            int value = 0;
            for (Map.Entry<String, Object> commission :
                    commissions.entrySet()) {
                txt_commission.setVisibility(View.GONE);
                // The counter also counts entries that are later skipped, so the fourth entry
                // visited loses its divider even if an earlier one added no row; entries after the
                // fourth keep their dividers.
                value = value + 1;

                LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view_commission, linRoot, false);

                CustomTextView labelvalue = (CustomTextView) parentLayout.findViewById(R.id.txt_label_title);

                CustomTextView txt_label_title_one = (CustomTextView) parentLayout.findViewById(R.id.txt_label_value);
                View view = parentLayout.findViewById(R.id.view);
                // An entry whose value gives an empty AppUtils2.formatAmountOrEmpty result adds no row.
                if (AppUtils2.formatAmountOrEmpty(commission.getValue()).isEmpty()) {
                    continue;
                } else {
                    labelvalue.setText(commission.getKey().toString());
                    // The amount is built from the value's string form and sized to the value
                    // view's current text size.
                    SpannableString spannableString = AppUtils2.toCommissionSpan(commission.getValue().toString(), getContext());
                    txt_label_title_one.setText(AppUtils2.formatMmkAmount(txt_label_title_one.getTextSize(), spannableString, 0));
                }
                if (value == 4) {
                    view.setVisibility(View.GONE);
                }

                // Rows are appended to linRoot in the map's order.
                linRoot.addView(parentLayout);
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sheet is dismissed whatever the request or result code is.
        dismiss();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the view fields so they do not outlive the
        // destroyed view.
        ButterKnife.unbind(this);
    }


}
