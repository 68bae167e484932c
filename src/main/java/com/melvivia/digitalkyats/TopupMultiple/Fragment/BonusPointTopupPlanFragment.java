/*
 * Lists the bonus-point top-up plans that the stored point balance can pay for, and opens a
 * confirmation screen for the plan the user taps. When the view is created, setupList builds a
 * BonusPointTopupAdapter that reports taps back to this fragment. loadPlans then reads the balance
 * from AppPreferences, sorts the host's denominations by redeem points, filters them against the
 * balance, and either fills the list or shows the empty message. The balance string is kept in a
 * field and parsed again in onPointSelected, so loadPlans must run before any tap. Screen changes
 * go through the FragmentNavigator host that is captured in onAttach.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Adapter.BonusPointTopupAdapter;
import com.melvivia.digitalkyats.TopupMultiple.BonusPointTopup;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.FragmentNavigator;
import garteto.BooleanResultCallback;
import garteto.TopupUtils;

public class BonusPointTopupPlanFragment extends Fragment implements BonusPointTopupAdapter.OnBonusPointClickListener {

    /**
     * These four fields stay null until ButterKnife.bind in onCreateView fills them through the
     * generated binder.
     */
    @Bind(R.id.ll_topup_parent)
    LinearLayout llTopupParent;
    @Bind(R.id.bonus_topup_plan)
    RecyclerView rlBonusPointTopup;
    @Bind(R.id.no_topup)
    CustomTextView noTopup;
    @Bind(R.id.total_points)
    CustomTextView totalPoints;

    /**
     * Set from the host context in onAttach and cleared in onDetach; onPointSelected uses it to
     * push the confirmation fragment.
     */
    FragmentNavigator listener;
    /**
     * Captured in onCreateView and later cast to BonusPointTopup to read the operator name,
     * denominations, colour and phone number.
     */
    Activity activity;
    BonusPointTopupAdapter adapter;
    /**
     * Raw preference string saved by loadPlans, so that onPointSelected checks against the same
     * balance the screen shows.
     */
    private String balance;

    public BonusPointTopupPlanFragment() {
    }

    public static BonusPointTopupPlanFragment newInstance() {
        return new BonusPointTopupPlanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bonus_point_topup_plan, container, false);
        activity = getActivity();
        // Binding runs before onViewCreated, so the views exist by the time setupList uses them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentNavigator fails here with a ClassCastException.
        listener = (FragmentNavigator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void setupList() {
        // The activity is cast to BonusPointTopup here and in loadPlans and onPointSelected, so
        // this fragment only works inside that activity.
        adapter = new BonusPointTopupAdapter(getContext(), ((BonusPointTopup) activity).operatorName, this);
        rlBonusPointTopup.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that changes to its items do not change its own size.
        rlBonusPointTopup.setHasFixedSize(true);
        rlBonusPointTopup.setAdapter(adapter);

        // The adapter is attached first, so loadPlans can hand its filtered items straight to it.
        loadPlans();
    }

    private void loadPlans() {
        // Falls back to an empty string when no balance has been stored.
        balance = AppPreferences.getInstance().getValue("topup_point_balance", "");
        totalPoints.setText(AppUtils2.formatAmount(balance, 0));
        double points = Double.parseDouble(balance);


        ArrayList<BuyRedeemPointsModel> plans = ((BonusPointTopup) activity).denominations;
        // Sorting happens in place, so it reorders the activity's own denominations list in
        // ascending order of redeem points. For example, 500, 100, 300 becomes 100, 300, 500.
        Collections.sort(plans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRedeemPoints((BuyRedeemPointsModel) o1, (BuyRedeemPointsModel) o2);
            }

            public int compareByRedeemPoints(BuyRedeemPointsModel model1, BuyRedeemPointsModel model2) {
                return model1.getRedeemPoints().compareTo(model2.getRedeemPoints());
            }
        });
        int color = ((BonusPointTopup) activity).operatorColor;
        // only plans the current point balance can pay for are shown
        ArrayList<BuyRedeemPointsModel> displayPlans = new ArrayList<>();
        for (int i = 0; i < plans.size(); i++) {
            // Because the list is already sorted, displayPlans stays in ascending order. The
            // requirement is compared as intValue, so a balance of 250 against 100, 300 and 500
            // keeps only the 100 plan.
            if (points >= plans.get(i).getRedeemPoints().intValue()) {
                displayPlans.add(plans.get(i));
            }
        }

        // When no plan is affordable, the adapter gets no items, the parent layout is hidden and
        // the noTopup text is shown instead.
        if (displayPlans.size() > 0) {
            adapter.setItems(displayPlans, color);
            llTopupParent.setVisibility(View.VISIBLE);
            noTopup.setVisibility(View.GONE);
        } else {
            llTopupParent.setVisibility(View.GONE);
            noTopup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPointSelected(BuyRedeemPointsModel plan) {
        Double p = Double.valueOf(Double.parseDouble(balance));
        // This repeats the filter's test against the saved balance; a plan that costs more than
        // the balance leads to the offer to buy points below.
        if (p >= plan.getRedeemPoints().intValue()) {
            // The buying price is passed as text together with the host's phone number. If the
            // check refuses, an alert is shown and no screen changes.
            if (TopupUtils.shouldAllowTopup(plan.getBuyingPrice().toString(), ((BonusPointTopup) activity).phoneNumber)) {
                Bundle confirmP = new Bundle();
                // The chosen plan travels to the confirmation fragment as a Serializable argument
                // under the key "redeem_points".
                confirmP.putSerializable("redeem_points", plan);
                Fragment f = BonusPointTopupConfirmation.newInstance();
                f.setArguments(confirmP);
                // Pushes the confirmation fragment through the host, with enter and exit
                // animations for both forward and back navigation.
                listener.showFragment(f, R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right, true, true);
            } else {
                AppUtils2.showAlertDialog(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my), R.drawable.flat_icon_other_number);
            }
        } else {
            TopupUtils.showConfirmDialog(getContext(), getString(R.string.bonus_point_min_value), new BooleanResultCallback() {
                @Override
                public void onResult(boolean status) {
                    // Only a positive answer opens BonusPointPurchaseMainActivity; declining just
                    // closes the dialog.
                    if (status) {
                        Intent i = new Intent(activity, BonusPointPurchaseMainActivity.class);
                        startActivity(i);
                    }
                }
            });
        }
    }
}
