/*
 * Walks the user through choosing a vehicle, a route, a source toll gate and a destination toll
 * gate, then asks a presenter for the toll fee and opens a page that shows the result. Each step's
 * row becomes visible only after the step before it is filled in, and a click on an earlier step
 * hides and clears every later one, so the chosen route, source gate and destination gate always
 * belong together. The picked route and gates are kept in fields and later read back by
 * getRouteName and getRequestParams when the presenter builds its request. Before init runs,
 * onAttach must have stored the context and the host activity as listener, and getPresenter must
 * have created the presenter.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.model.toll.TollGateDetail;
import com.melvivia.digitalkyats.model.toll.TollRoute;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddCarActivity;
import com.melvivia.digitalkyats.ui.NewGui.adapter.TollRouteAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.TollFeePresenter;
import garteto.TollGateListener;
import garteto.TollRouteView;

/**
 * Serves as the text watcher for all three edit fields, the click target for the route list and
 * the view the presenter reports to.
 */
public class TollGenerateQRFragment extends BaseFragment implements TextWatcher, RecyclerClickListener, TollRouteView {

    /**
     * Set in onAttach and used for toasts and presenter calls; it is null until the fragment is
     * attached.
     */
    Context context;
    /**
     * The route picked from the list; it is passed to the gate picker and its id becomes the route
     * id of the request, so it must be set before either happens.
     */
    TollRoute tollRoute;
    List<TollRoute> routes;
    TollRouteAdapter adapter;
    /**
     * Filled by onGateSelected; getRequestParams reads both gates, so the fee request needs a
     * source and a destination choice first.
     */
    TollGateDetail destinationGate, sourceGate;
    /**
     * The host activity cast in onAttach; the page-change calls below use it without a null check.
     */
    TollGateListener listener;
    /**
     * Created in getPresenter; init and the click cases call it directly.
     */
    TollFeePresenter presenter;

    @Bind(R.id.container) RelativeLayout container;
    @Bind(R.id.llinear_contact_item_row) RelativeLayout emptyContainer;
    @Bind(R.id.image) ImageView emptyImage;
    @Bind(R.id.text) CustomTextView emptyText;
    @Bind(R.id.icon1) AppCompatImageView vehicleIcon;
    @Bind(R.id.icon2) AppCompatImageView routeIcon;
    @Bind(R.id.icon3) AppCompatImageView sourceIcon;
    @Bind(R.id.icon4) AppCompatImageView destinationIcon;
    @Bind(R.id.toll_add_vehicle_text) CustomTextView addVehicleText;
    @Bind(R.id.wrap_route) TextInputLayout wrapRoute;
    @Bind(R.id.toll_route) CustomEdittext routeEditText;
    @Bind(R.id.wrap_source) TextInputLayout wrapSource;
    @Bind(R.id.toll_source) CustomEdittext sourceEditText;
    @Bind(R.id.wrap_destination) TextInputLayout wrapDestination;
    @Bind(R.id.toll_destination) CustomEdittext destinationEditText;
    @Bind(R.id.toll_add_vehicle) RelativeLayout tollAddVehicleLayout;
    @Bind(R.id.toll_add_route) RelativeLayout tollAddRouteLayout;
    @Bind(R.id.toll_add_source) RelativeLayout tollAddSourceLayout;
    @Bind(R.id.toll_add_destination) RelativeLayout tollAddDestinationLayout;
    @Bind(R.id.recyclerViewContainer) RelativeLayout recylcerViewContainer;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.toll_button_submit) CustomButton tollSubmitButton;
    /**
     * Split out of the location string in init and sent with the fee request.
     */
    String latitude, longitude;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toll_generate_qr;
    }

    /**
     * Resets the page to the form state, starts the first load, records the location and registers
     * the text watchers.
     */
    @Override
    public void init() {
        emptyImage.setImageResource(R.drawable.flat_icon_toll);
        container.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        // Starts the presenter's first load, guarded by a network check as the name says.
        presenter.checkInternetAndLoad();
        // location comes back as "latitude,longitude"
        String latLng = AppUtils2.getLatLong(getActivity());
        // The string must contain a comma; for example "16.8,96.1" has its comma at index 4, which
        // gives latitude "16.8".
        latitude = latLng.substring(0, latLng.indexOf(","));
        // Everything after the comma, "96.1" in that example, becomes the longitude.
        longitude = latLng.substring(latLng.indexOf(",")+1, latLng.length());
        // The same watcher is added to all three fields, so onTextChanged has to check which field
        // changed.
        routeEditText.addTextChangedListener(this);
        sourceEditText.addTextChangedListener(this);
        destinationEditText.addTextChangedListener(this);
    }

    /**
     * Creates a new presenter on each call and keeps it in the field, which later calls read.
     */
    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new TollFeePresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    /**
     * Success and error messages both become a centered toast.
     */
    @Override
    public void onSuccess(String message) {
        AppUtils2.showCenterToast(context, message);
    }

    @Override
    public void onError2(String message) {
        AppUtils2.showCenterToast(context, message);
    }

    @OnClick(
            {
                    R.id.toll_source,
                    R.id.toll_destination,
                    R.id.toll_add_vehicle,
                    R.id.toll_button_submit,
                    R.id.toll_route
            }
    )
    public void OnClick(View view) {
        // Dispatches by view id; each case hides and clears the steps that follow the one clicked.
        switch (view.getId()) {
            // Picking a new source makes any chosen destination stale, so the destination row is
            // hidden and emptied before the picker opens.
            case R.id.toll_source:
                tollAddDestinationLayout.setVisibility(View.GONE);
                destinationEditText.setText("");
                recylcerViewContainer.setVisibility(View.GONE);
                listener.onLoading();
                listener.onError(getString(R.string.toll_select_source));
                DestinationSelectFragment destinationFragment = new DestinationSelectFragment();
                Bundle destinationBundle = new Bundle();
                // The picker receives the chosen route and a flag that says the source gate is
                // wanted.
                destinationBundle.putParcelable("tollObj", tollRoute);
                destinationBundle.putBoolean("isSource", true);
                destinationFragment.setArguments(destinationBundle);
                // Replaces the container with the picker and adds the change to the back stack, so
                // Back returns to this form.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right).replace(R.id.container, destinationFragment, "Source").addToBackStack("").commit();
                break;
            // Choosing a destination keeps the source, so only the route list is hidden before the
            // picker opens in destination mode.
            case R.id.toll_destination:
                recylcerViewContainer.setVisibility(View.GONE);
                listener.onLoading();
                listener.onError(getString(R.string.select_your_destination));
                DestinationSelectFragment sourceFragment = new DestinationSelectFragment();
                Bundle sourceBundle = new Bundle();
                sourceBundle.putParcelable("tollObj", tollRoute);
                sourceBundle.putBoolean("isSource", false);
                sourceFragment.setArguments(sourceBundle);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right).replace(R.id.container, sourceFragment, "Destination").addToBackStack("").commit();
                break;
            // A vehicle change clears route, source and destination, since those choices depend on
            // the vehicle.
            case R.id.toll_add_vehicle:
                tollAddRouteLayout.setVisibility(View.GONE);
                routeEditText.setText("");
                tollAddSourceLayout.setVisibility(View.GONE);
                sourceEditText.setText("");
                tollAddDestinationLayout.setVisibility(View.GONE);
                destinationEditText.setText("");
                recylcerViewContainer.setVisibility(View.GONE);
                // Without a network only a toast is shown; the fields above are still cleared.
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if (AppUtils2.isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), NewAddCarActivity.class);
                        intent.putExtra("Car", true);
                        // Opens the add vehicle screen with request code 101; onActivityResult
                        // acts on the result code that comes back.
                        startActivityForResult(intent, 101);
                    } else {
                        AppPreferences.getInstance().getValue("false", "");
                        // A user who is not logged in goes to the login screen with the stored
                        // number and code, under request code 10022.
                        String mobileNo = AppPreferences.getInstance().getValue("MOBILENO_CC", "");
                        Intent mIntent = new Intent(getActivity(), OKLoginActivity.class);
                        mIntent.putExtra("mobileNo", mobileNo);
                        mIntent.putExtra("Code", AppPreferences.getInstance().getCode(getActivity()));
                        mIntent.putExtra("SECURELOGIN", 18);
                        startActivityForResult(mIntent, 10022);
                    }
                } else {
                    AppUtils2.showCenterToast(context,getString(R.string.no_internet));
                }
                break;
            case R.id.toll_button_submit:
                // Sends the fee request, which reads getRequestParams and getRouteName.
                presenter.fetchData(context, 126);
                break;
            // A click on the route field clears source, destination and the route itself, resets
            // the hint and asks for the route list again.
            case R.id.toll_route:
                tollAddSourceLayout.setVisibility(View.GONE);
                sourceEditText.setText("");
                tollAddDestinationLayout.setVisibility(View.GONE);
                destinationEditText.setText("");
                recylcerViewContainer.setVisibility(View.GONE);
                wrapRoute.setHint(getString(R.string.toll_select_route));
                routeEditText.setText("");
                presenter.fetchData(context, 125);
                break;
        }
    }

    /**
     * Stores the context for later toasts and calls, and takes the host activity as the page
     * listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws if the host activity does not implement TollGateListener.
        if (context instanceof Activity)
            listener = (TollGateListener) context;
    }

    /**
     * Branches on the result code alone, not the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 101 refreshes the vehicle row from the stored default vehicle.
        if (resultCode == 101) {
            onClear();
        }
        // A result code of 10023 opens the add vehicle screen right away, as a click on the
        // vehicle row would once logged in.
        if (resultCode == 10023) {
            Intent intent = new Intent(getActivity(), NewAddCarActivity.class);
            intent.putExtra("Car", true);
            startActivityForResult(intent, 101);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the stored default vehicle and opens the route step; with no stored vehicle it resets
     * the row and loads again.
     */
    @Override
    public void onClear() {
        String defaultCar = AppPreferences.getInstance().getValue("DefaultCars", "");
        if (!defaultCar.equals("")) {
            defaultCar = AppPreferences.getInstance().getValue("DefaultCars", "");
            addVehicleText.setText(defaultCar);
            // The checks run in order and the first match picks the icon; a name that matches none
            // of them gets the car icon.
            if (defaultCar.contains("\u101f")) {
                vehicleIcon.setImageResource(R.drawable.add_vech_bike);
            } else if (defaultCar.contains("Truck")) {
                vehicleIcon.setImageResource(R.drawable.add_vech_truck);
            } else if (defaultCar.contains("Bus")) {
                vehicleIcon.setImageResource(R.drawable.add_vech_bus);
            } else {
                vehicleIcon.setImageResource(R.drawable.add_vech_car);
            }
            // Only a known vehicle unlocks the route step.
            tollAddRouteLayout.setVisibility(View.VISIBLE);
        } else {
            addVehicleText.setText("");
            vehicleIcon.setImageResource(R.drawable.car);
            // With no default vehicle the first load runs again, just as it does in init.
            presenter.checkInternetAndLoad();
        }
    }

    /**
     * Shows the route list and keeps it so that onItemClick can look up a tapped row by position.
     */
    @Override
    public void showRoutes(List<TollRoute> routeList) {
        recylcerViewContainer.setVisibility(View.VISIBLE);
        this.routes = routeList;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Row taps reach this fragment's onItemClick through the touch listener, not through the
        // adapter.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, this));
        // The adapter's info and location callbacks are left empty, so those actions have no
        // effect here.
        adapter = new TollRouteAdapter(routes, new TollRouteAdapter.OnRouteActionListener() {
            @Override
            public void onInfoClick(TollRoute route) {

            }

            @Override
            public void onLocationClick(TollRoute route) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the tapped route, fills the route field and reveals the source step.
     */
    @Override
    public void onItemClick(View view, int position) {
        tollRoute = routes.get(position);
        // With no stored language the default is "my", so the Burmese route name is shown.
        String routeName = AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my") ?
                tollRoute.getRouteNameBurmese() : tollRoute.getRouteName();
        routeEditText.setText(routeName);
        wrapRoute.setHint(getString(R.string.route));
        tollAddSourceLayout.setVisibility(View.VISIBLE);
        recylcerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Opens the information page with the fee details, the shown route name, the route id and the
     * shown vehicle text.
     */
    @Override
    public void showFeeDetails(TollFeeDetails tollFeeDetails) {
        listener.onError(getString(R.string.toll_information_title));
        listener.onLoading();
        TollInformationFragment destinationFragment = new TollInformationFragment();
        Bundle destinationBundle = new Bundle();
        destinationBundle.putParcelable("tollFee", tollFeeDetails);
        destinationBundle.putString("route", routeEditText.getText().toString());
        // getRouteName returns the route id, not the name, so this value goes in under "routeID".
        destinationBundle.putString("routeID", getRouteName());
        destinationBundle.putString("vehicle", addVehicleText.getText().toString());
        destinationFragment.setArguments(destinationBundle);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right).replace(R.id.container, destinationFragment, "Toll Information").addToBackStack("").commit();
    }

    /**
     * Stores a gate picked in the picker and fills the matching field with the gate's city and
     * area name.
     */
    public void onGateSelected(TollGateDetail tollGateDetail, boolean fromSource) {
        listener.onComplete();
        String towshipname = null;
        // The city name comes before the dash, and the area after it is the division name if
        // present, else the township name.
        String divisionName = tollGateDetail.getAddress().getCityName();
        if (tollGateDetail.getAddress().getDivisionName() != null)
            towshipname = tollGateDetail.getAddress().getDivisionName();
        else if (tollGateDetail.getAddress().getTowshipName() != null)
            towshipname = tollGateDetail.getAddress().getTowshipName();
        // The picker's pop built this page again from its layout, the steps after the route hidden:
        // the source step shows again.
        tollAddSourceLayout.setVisibility(View.VISIBLE);
        // fromSource chooses which gate field and text field receive the pick.
        if (fromSource) {
            this.sourceGate = tollGateDetail;
            wrapSource.setHint(getString(R.string.toll_source));
            sourceEditText.setText(divisionName + " - " + towshipname + " Division");
            // A source choice reveals the destination step; a destination choice shows it again.
            tollAddDestinationLayout.setVisibility(View.VISIBLE);
        } else {
            tollAddDestinationLayout.setVisibility(View.VISIBLE);
            this.destinationGate = tollGateDetail;
            wrapDestination.setHint(getString(R.string.toll_destination));
            // Filling this field fires onTextChanged, and the text is always longer than three
            // characters, so the submit button shows.
            destinationEditText.setText(divisionName + " - " + towshipname + " Division");
        }
    }

    /**
     * Returns the id of the chosen route and throws if no route has been picked yet.
     */
    @Override
    public String getRouteName() {
        return tollRoute.getRouteId();
    }

    /**
     * Builds the fee request from the stored vehicle id, both gate ids, the stored phone number
     * and the location.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap();
        params.put("VehicleTypeId", AppPreferences.getInstance().getValue("DefaultCars_vehicleId", ""));
        // Both gates must have been picked, or these lookups throw.
        params.put("FromTollGateId", sourceGate.getTollId());
        params.put("ToTollGateId", destinationGate.getTollId());
        params.put("PhoneNumber", AppPreferences.getInstance().getValue("MOBILENO", ""));
        params.put("Latitude", latitude);
        // The key "Longtitude" is sent exactly as spelled here.
        params.put("Longtitude", longitude);
        return params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Compares by identity against the destination field's text, so the source and route fields
     * never change the button.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lenghtCount) {
        // only changes of the destination field toggle the submit button
        if (text == destinationEditText.getText()) {
            // An empty destination hides the submit button; lengths one to three leave it as it
            // was, and four or more show it.
            if (text.length() == 0) {
                tollSubmitButton.setVisibility(View.GONE);
            } else if (text.length() > 3) {
                tollSubmitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows the wait dialog only while the fragment is added and visible, so a call that arrives
     * after leaving the page does nothing.
     */
    @Override
    public void showLoading() {
        if (isVisible() && isAdded())
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    @Override
    public void hideLoading() {
        // Uses the same check as showLoading, so a dialog shown before the page became hidden
        // stays open.
        if (isVisible() && isAdded())
            AppUtils2.dismissProgressDialog();
    }
}
