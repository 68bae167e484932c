/*
 * Shows the toll fees for one route and vehicle and lets the user choose which itinerary fees to
 * pay before moving to confirmation. onAttach stores the context and the host as a
 * TollGateListener; onRefresh then reads the route, vehicle and fee details from the arguments,
 * fills the summary views, totals every fee and builds the list adapter. The select-all checkbox
 * and the adapter keep each other in step through a checked-change listener and the adapter's
 * onToggle callback. OnClick, which needs the adapter built by onRefresh, sums the selected fees
 * and opens TollConfirmationFragment, expands or collapses the fee list, or selects or clears all
 * fees.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.List;

import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.fragment.app.FragmentTransaction;
import garteto.ItemClickListener;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RefreshListener2;
import garteto.SimplePresenter;
import garteto.TollGateListener;

/**
 * The RecyclerClickListener row callbacks and the error and success callbacks are implemented with
 * empty bodies, so row taps and long presses do nothing here.
 */
public class TollInformationFragment extends BaseFragment implements RecyclerClickListener, RefreshListener2 {
    /**
     * Created in getPresenter, not in a constructor, so it stays null until the base class asks
     * for it.
     */
    SimplePresenter presenter;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer;
    @Bind(R.id.image)
    ImageView emptyImage;
    @Bind(R.id.text)
    CustomTextView emptyText;
    @Bind(R.id.toll_start_point)
    CustomTextView tollStartPoint;
    @Bind(R.id.toll_start_details)
    CustomTextView tollStartDetails;
    @Bind(R.id.toll_end_point)
    CustomTextView tollEndPoint;
    @Bind(R.id.toll_end_details)
    CustomTextView tollEndDetails;
    @Bind(R.id.vehicle_image)
    AppCompatImageView vehicleImage;
    @Bind(R.id.total_amount_value)
    CustomTextView totalAmountValue;
    @Bind(R.id.route_title)
    CustomTextView routeTitle;
    @Bind(R.id.route_vehicle_details)
    CustomTextView routeVehicleDetails;
    @Bind(R.id.toll_info_submit)
    CustomButton tollInfoSubmit;
    @Bind(R.id.toll_checkbox_all)
    CheckBox tollCheckBoxAll;
    @Bind(R.id.toll_view_edit_fees)
    CustomTextView tollViewEditFees;

    /**
     * Filled by onRefresh from getArguments(); the Bundle is later nested whole into the
     * confirmation fragment's arguments.
     */
    Bundle arguments;
    TollFeeDetails tollFeeDetails;
    TollInformationAdapter adapter;
    String route, vehicle;
    /**
     * Tracks whether the fee list is shown; it starts false, and each press on tollViewEditFees
     * flips it.
     */
    boolean feesExpanded = false;
    /**
     * Set in onAttach and used for the adapter, amount formatting and toasts, so these need the
     * fragment to be attached first.
     */
    Context context;
    TollGateListener callback;
    /**
     * Pushes the checkbox state to every row through adapter.setAllSelected; it reads the adapter
     * field, so it must not fire before onRefresh has built it.
     */
    CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            adapter.setAllSelected(tollCheckBoxAll.isChecked());
        }
    };

    /**
     * Builds a new SimplePresenter on every call and keeps the latest in the presenter field.
     */
    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new SimplePresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toll_information;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onSuccess(String status) {}

    /**
     * Switches the screen from the empty state to the content and Submit button, then fills it
     * from the fragment arguments.
     */
    @Override
    public void onRefresh() {
        emptyContainer.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.flat_icon_toll_destination);
        container.setVisibility(View.VISIBLE);
        tollInfoSubmit.setVisibility(View.VISIBLE);
        // Without arguments the fields keep their earlier values, and tollFeeDetails must be
        // non-null for the lines below to run.
        if (getArguments() != null){
            arguments = getArguments();
            tollFeeDetails = arguments.getParcelable("tollFee");
            route = arguments.getString("route");
            vehicle = arguments.getString("vehicle");

        }
        if (vehicle != null) {
            // The vehicle text picks the icon by substring, checked in order: the escaped
            // character first, then Truck, then Bus, else the car icon; a null vehicle leaves the
            // image unchanged.
            if (vehicle.contains("\u101f")) {
                vehicleImage.setImageResource(R.drawable.add_vech_bike);
            } else if (vehicle.contains("Truck"))
                vehicleImage.setImageResource(R.drawable.add_vech_truck);
            else if (vehicle.contains("Bus"))
                vehicleImage.setImageResource(R.drawable.add_vech_bus);
            else
                vehicleImage.setImageResource(R.drawable.add_vech_car);

        }
        routeTitle.setText(route);
        routeVehicleDetails.setText(vehicle);
        tollStartPoint.setText(tollFeeDetails.getStartCity().getCityName());
        tollEndPoint.setText(tollFeeDetails.getEndCity().getCityName());
        tollStartDetails.setText("");
        tollEndDetails.setText("");
        // Every itinerary fee counts here, whatever its selection state; for amounts 1500 and 2500
        // the loop gives 4000, formatted from the string "4000". intValue drops any fraction of
        // each amount before it is added.
        int amount = 0;
        for (int a = 0; a < tollFeeDetails.getItineraryDetails().size(); a++)
            amount += tollFeeDetails.getItineraryDetails().get(a).getAmount().intValue();
        totalAmountValue.setText(AppUtils2.formatKyatsAmount(amount + "", context, 0, true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, TollInformationFragment.this));
        // onToggle is the adapter's way of reporting the overall selected state back to the
        // screen.
        adapter = new TollInformationAdapter(tollFeeDetails.getItineraryDetails(), context, new ItemClickListener() {
            @Override
            public void onViewClick(View view, int position) {}

            @Override
            public void onToggle(boolean isChecked) {
                // The listener is removed while setting the box, so echoing the adapter's state
                // does not call setAllSelected and overwrite the rows' individual choices; it is
                // then put back.
                tollCheckBoxAll.setOnCheckedChangeListener(null);
                tollCheckBoxAll.setChecked(isChecked);
                tollCheckBoxAll.setOnCheckedChangeListener(checkBoxListener);
            }
        });
        recyclerView.setAdapter(adapter);
        // The listener is attached before setChecked(true), so if the box was unchecked the change
        // selects every row through setAllSelected; if it was already checked, no change event
        // fires.
        tollCheckBoxAll.setOnCheckedChangeListener(checkBoxListener);
        tollCheckBoxAll.setChecked(true);
    }

    /**
     * Shared handler for the three clickable views, also called through the generated ViewBinder's
     * listeners.
     */
    @OnClick({R.id.toll_info_submit, R.id.toll_view_edit_fees, R.id.toll_checkbox_all})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toll_info_submit:
                // Only the rows the adapter reports as selected count, so the total can now be
                // smaller than the one shown by onRefresh; for selected fees 1500 and 500 it
                // becomes 2000.
                List<TollFeeDetails.ItineraryDetail> itineraryDetails = adapter.getSelectedItems();
                int amount = 0;
                for (int a = 0; a < itineraryDetails.size(); a++)
                    amount += itineraryDetails.get(a).getAmount().intValue();
                // A zero total, whether from no selection or zero-valued fees, shows a toast
                // instead of moving on.
                if (amount > 0){
                    totalAmountValue.setText(AppUtils2.formatKyatsAmount(amount + "", context, 0, true));
                    // The host, cast from the context in onAttach, gets onLoading and then onError
                    // with the confirmation title before the fragment is added.
                    callback.onLoading();
                    callback.onError(getString(R.string.toll_confirmation_title));
                    TollConfirmationFragment confirmationFragment = new TollConfirmationFragment();
                    Bundle bundle = new Bundle();
                    // The confirmation fragment gets the original arguments nested under "bundle"
                    // plus the full fee details, not only the selected fees.
                    bundle.putBundle("bundle", arguments);
                    bundle.putParcelable("tollFeeDetails", tollFeeDetails);
                    confirmationFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.add(R.id.container, confirmationFragment, "Toll Confirmation");
                    fragmentTransaction.addToBackStack("");
                    // Allowing state loss lets the transaction commit even after the activity's
                    // state was saved; the back stack entry lets Back return to this screen.
                    fragmentTransaction.commitAllowingStateLoss();
                } else
                    AppUtils2.showCenterToast(context, getString(R.string.select_amount));
                break;
            case R.id.toll_view_edit_fees:
                // Collapsing hides both the select-all box and the list and shows the plain arrow;
                // expanding shows them with the down arrow.
                if (feesExpanded) {
                    tollViewEditFees.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_white, 0);
                    tollCheckBoxAll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    feesExpanded = false;
                } else {
                    tollViewEditFees.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
                    tollCheckBoxAll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    feesExpanded = true;
                }
                break;
            case R.id.toll_checkbox_all:
                // A click on the box reaches the adapter here as well as through checkBoxListener,
                // both with the same checked value.
                adapter.setAllSelected(tollCheckBoxAll.isChecked());
                break;
        }
    }

    @Override
    public void onError2(String error) {}

    /**
     * The host must implement TollGateListener; otherwise the cast below throws ClassCastException
     * when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        callback = (TollGateListener) context;
    }
}
