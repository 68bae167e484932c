/*
 * Shows the selected toll itinerary for confirmation, totals its fee and hands payment to a
 * presenter, then opens a receipt screen when fee details come back. onAttach stores the host as
 * context and gate listener. onRetryRequest reads the fee details and inner bundle from the
 * arguments, fills the list and adds the selected amounts into totalAmount. The presenter pulls
 * the route through getRouteJson and getStatusMessage and returns results through setFeeDetails,
 * onSuccess and onError2. The route and amount methods all read tollFeeDetails, so onRetryRequest
 * must run before them.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ScreenHelper;
import garteto.TollFeeView;
import garteto.TollGateListener;
import garteto.TollPaymentPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TollConfirmationFragment extends BaseFragment implements TollFeeView {

    public final List<String> selectedGates = new ArrayList<>();
    public List<String> pendingGates = new ArrayList<>();
    public int selectedIndex = 0;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.toll_confirmation_submit)
    CustomButton tollInfoSubmit;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    TollConfirmationAdapter adapter;
    Context context;
    TollGateListener gateListener;
    Bundle receiptArguments;
    /**
     * Sum of the selected itinerary amounts; onRetryRequest adds to it and checkBalanceAndPay
     * compares it with the wallet balance.
     */
    int totalAmount = 0;
    Bundle innerBundle;
    Bundle arguments;
    public String statusText = "";
    TollFeeDetails tollFeeDetails;
    TollPaymentPresenter presenter;
    String destinationNumber = "";

    public TollConfirmationFragment() {
    }

    /**
     * Creates a new presenter on each call and stores it in presenter. This is the only place that
     * field is set, so checkBalanceAndPay depends on this method having run first.
     */
    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new TollPaymentPresenter(this, CrashActivity.getInstance());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toll_confirmation;
    }

    /**
     * The progress dialog is shown only while the fragment is both added and visible; onFinish
     * applies the same check before dismissing it.
     */
    @Override
    public void onBegin() {
        if (this.isVisible() && this.isAdded()) {
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        }
    }

    @Override
    public void onFinish() {
        if (this.isVisible() && this.isAdded()) {
            AppUtils2.dismissProgressDialog();
        }
    }

    @Override
    public void onRetryRequest() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Reads the fee details parcel and the nested bundle, which go to the adapter here and
        // later into the receipt's arguments.
        if (getArguments() != null) {
            arguments = getArguments();
            tollFeeDetails = arguments.getParcelable("tollFeeDetails");
            innerBundle = arguments.getBundle("bundle");
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        adapter = new TollConfirmationAdapter(tollFeeDetails, context, innerBundle);

        recyclerView.setAdapter(adapter);

        // Handler() uses the current thread's looper. After one second the spinner is hidden and
        // the list is shown, whatever state the adapter is in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // Adds each selected item's amount as an int via intValue. For example, selected amounts
        // 500 and 1200 make totalAmount grow by 1700.
        for (int i = 0; i < tollFeeDetails.getItineraryDetails().size(); i++) {
            if (tollFeeDetails.getItineraryDetails().get(i).isSelected()) {
                totalAmount += tollFeeDetails.getItineraryDetails().get(i).getAmount().intValue();
            }
        }

        // Keeps the destination number of the first selected item only; the break stops the loop
        // at that item.
        for (int i = 0; i < tollFeeDetails.getItineraryDetails().size(); i++) {
            if (tollFeeDetails.getItineraryDetails().get(i).isSelected()) {
                destinationNumber = tollFeeDetails.getItineraryDetails().get(i).getDestinationNumber();
                break;
            }
        }

    }

    /**
     * Builds one JSON object with FromGateId and ToGateId for each selected itinerary, in list
     * order. For example, if items 0 and 2 are selected, the array has two elements. An entry
     * whose put fails is printed and left out.
     */
    @Override
    public JSONArray getRouteJson() {
        JSONArray routeArray = new JSONArray();

        for (int i = 0; i < tollFeeDetails.getItineraryDetails().size(); i++) {
            if (tollFeeDetails.getItineraryDetails().get(i).isSelected()) {
                JSONObject itineraryBody = new JSONObject();

                TollFeeDetails.ItineraryDetail detail = this.tollFeeDetails.getItineraryDetails().get(i);

                try {
                    itineraryBody.put("FromGateId", detail.getFromTollGate().getTollId());
                    itineraryBody.put("ToGateId", detail.getToTollGate().getTollId());
                    routeArray.put(itineraryBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return routeArray;
    }

    @Override
    public String getStatusMessage() {
        return this.tollFeeDetails.getItineraryId();
    }

    /**
     * A null result is ignored. Otherwise, the returned details and the inner bundle from the
     * arguments are packed as the receipt's arguments before the screen switches.
     */
    @Override
    public void setFeeDetails(TollFeeDetails mTollFeeDetails) {
        if (mTollFeeDetails != null) {
            receiptArguments = new Bundle();
            receiptArguments.putParcelable("tollFeeDetails", mTollFeeDetails);
            receiptArguments.putBundle("bundle", innerBundle);
            showReceiptFragment();
        }
    }

    /**
     * Notifies the host through three listener calls, passing the receipt title string first. It
     * then adds the receipt fragment into the container with slide animations. Using add keeps
     * this fragment underneath, and no back-stack entry is recorded here.
     */
    public void showReceiptFragment() {
        gateListener.onError(getString(R.string.toll_receipt));
        gateListener.onClose();
        gateListener.onLoading();

        TollReceiptFragment nextFragment = new TollReceiptFragment();
        nextFragment.setArguments(receiptArguments);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.add(R.id.container, nextFragment, "Toll Receipt").commit();
    }

    @Override
    public void onSuccess(String message) {
        AppUtils2.showCenterToast(context, message);
    }

    @Override
    public void onError2(String message) {
        AppUtils2.showCenterToast(context, message);
    }

    /**
     * The cast throws ClassCastException when the host does not implement TollGateListener, so
     * only such hosts can show this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        gateListener = (TollGateListener) context;
    }

    /**
     * Submit does not pay directly; it starts the login screen through ScreenHelper with its login
     * request code and source.
     */
    @OnClick(R.id.toll_confirmation_submit)
    public void OnClick(final View view) {
        int id = view.getId();
        if (id == R.id.toll_confirmation_submit) {
            new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.loginRequestCode, ScreenHelper.loginSource);
        }
    }

    /**
     * A missing stored balance counts as "0", and a non-numeric stored value makes the BigDecimal
     * constructor throw. With balance 1500.50 and totalAmount 1500, compareTo returns 1 and
     * payment starts with request code 129. With balance 900, the continue dialog is shown
     * instead.
     */
    public void checkBalanceAndPay() {
        String wallet = AppPreferences.getInstance().getString(AppPreferences.getInstance().WALLET_BALANCE, "0");

        BigDecimal walletBalance = new BigDecimal(wallet);
        BigDecimal amountNeedsToPay = new BigDecimal(totalAmount + "");
        // compareTo of 1 or 0 means the balance covers the amount to pay

        if (walletBalance.compareTo(amountNeedsToPay) == 1 || walletBalance.compareTo(amountNeedsToPay) == 0) {
            presenter.startPayment(context, 129);
        } else {
            AppUtils2.showContinueDialog(context);
        }
    }

}
