/*
 * Lists special offers for the current operator in the picker's special offers tab and returns the
 * chosen offer's amount to the hosting activity. It follows the same load, parse and show path as
 * the data plan tab. Operator and top-up type are read from Recharge_Activity's static fields on
 * each fetch, and the recipient and promotion values once when the view is built. Unlike the data
 * plan tab, a failed or non-200 reply does not redraw the list. A pull-to-refresh still opens the
 * progress dialog until a successful reply has set loadingShown.
 */
package com.melvivia.digitalkyats.ui.request_money.Recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TopupSpecialModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;

import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.RechargeSpecialOfferAdapter;

public class Tab_SpecialOffers_fragment extends Fragment implements
        RequestCallback, RechargeSpecialOfferAdapter.SpecialOfferSelectedListener, ApiUrls {
    ListView offerListView;
    RechargeSpecialOfferAdapter specialOfferAdapter;
    public static String TAG = "Tab_SpecialOffers_fragment";
    SwipeRefreshLayout swipeRefreshLayout;
    public Boolean swipeRefreshing = false;
    public String requestType = "Specialoffer";
    CustomTextView noMessageView;
    public Boolean loadingShown = false;
    String topupType, operator, phoneNo, operatorName, topupTypeInitial = "";
    public String promotionId = "", promotionCodeId = "";
     String amount = "";
    ArrayList<TopupSpecialModel> offers;
    private MessageProgressDialog progressDialog;
    private int counter = 0;
    String recipientName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        amount = "";

        View rootView = inflater.inflate(R.layout.topup_specialoff_tab, container, false);

        Log.e(TAG, "FRAGMENT 1 ONCREATEVIEW METHOD START");

        offerListView = rootView.findViewById(R.id.topup_splofferListview);
        noMessageView = rootView.findViewById(R.id.topup_no_sploffer_msgId);
        swipeRefreshLayout = rootView.findViewById(R.id.topupspl_swipe_refresh_layout);
        offers = new ArrayList<>();

        if (AppUtils2.isNetworkConnected(getActivity())) {
            // The fetch starts before the static fields are copied below. fetchOffers reads
            // operator and topupType from Recharge_Activity itself, so it does not depend on that
            // copy.
            fetchOffers(false);
        }else{
            AppUtils2.showCustomToastBoxed(getActivity(),R.string.no_internet,false);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());

        // The list starts hidden behind the no-offers message, and showOffers swaps them when
        // offers arrive.
        offerListView.setVisibility(View.GONE);
        noMessageView.setVisibility(View.VISIBLE);

        // Only static fields of Recharge_Activity are read below, so these values come from the
        // running activity.
        new Recharge_Activity();
        topupTypeInitial = Recharge_Activity.topupType;
        phoneNo = Recharge_Activity.phoneNo;
        operatorName = Recharge_Activity.operator;
        recipientName = Recharge_Activity.recipientName;
        promotionId = Recharge_Activity.promotionId;
        promotionCodeId = Recharge_Activity.promotionCodeId;

        return rootView;

    }


    public void fetchOffers(boolean isPullToRefreshAction) {

        operator = Recharge_Activity.operator;
        topupType = Recharge_Activity.topupType;

        // Other-number top-ups on MecTel send no request and show the empty message instead.
        if ((topupType.equals("TopUpOthernumber")) && (operator.equals("MecTel"))) {
            offers.clear();

            offerListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            if (!loadingShown) {
                showLoading();
            }

            // This uses the same endpoint as the data plan tab, told apart by requestType
            // "Specialoffer". The reply comes back through this fragment's callbacks.
            new NetworkRequestSender(getActivity(), this).
                    requestDataPlans(BASE_URL + "RestService.svc", requestType, operator);
        }

    }

    private void parseOffers(String data, String responseCode) {
        offers.clear();
        offers = new TopupSpecialModel(getActivity()).getTopupOffer(data, responseCode);
        showOffers(offers);
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {

        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // loadingShown is not set here, so until the first successful reply a refresh also
                // opens the progress dialog.
                swipeRefreshing = true;
                fetchOffers(true);
                offerListView.setVisibility(View.GONE);
                noMessageView.setVisibility(View.VISIBLE);
            }
        };
    }


    /**
     * Unlike the data plan tab, this binds the list passed in rather than a field. It then
     * dismisses the dialog, and after a refresh it also stops the swipe spinner.
     */
    public void showOffers(ArrayList<TopupSpecialModel> special_offer_list) {
        if (special_offer_list.size() != 0) {

            offerListView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);

            Tab_SpecialOffers_fragment adap = new Tab_SpecialOffers_fragment();
            specialOfferAdapter = new RechargeSpecialOfferAdapter(getActivity(), special_offer_list, operator, this);
            offerListView.setAdapter(specialOfferAdapter);

        } else {

            offerListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);

        }

        if (!swipeRefreshing) {

            hideLoading();

        } else {

            hideLoading();
            swipeRefreshLayout.setRefreshing(false);

        }

    }


    private void showLoading() {
        progressDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg),0);
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {

        // Only a 200 code reaches parseOffers. Any other code leaves the list and message as they
        // were, and the dialog is dismissed here only before the first reply.
        if (requestCode == 1211343) {

            CommomResponse message = (CommomResponse) response;
            String responseCode = message.getCode();

            if (!loadingShown) {
                hideLoading();
            }

            swipeRefreshLayout.setRefreshing(false);
            if (responseCode.equalsIgnoreCase("200")) {
                parseOffers(message.getData(), responseCode);
            }
            loadingShown = true;

        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T error) {
        // A failure only stops the dialog and spinner and shows a toast. The list is not redrawn,
        // so after a refresh it stays hidden.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        AppUtils2.showCenterToast(getActivity(), getString(R.string.server_down));
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
    }



    @Override
    public void onSpecialOfferSelected(String selectedAmount) {

        this.amount = selectedAmount;

        Intent ires = new Intent();
        ires.putExtra("phone_no", phoneNo);
        ires.putExtra("operator", operatorName);
        ires.putExtra("amount", amount);
        ires.putExtra("name", recipientName);
        ires.putExtra("plantype", "Special Offer");
        // The promotion rule matches the data plan tab: "None" is sent as "None", otherwise both
        // stored values go through. No dataSize extra is sent for offers.
        if (!promotionCodeId.equals("None")) {
            ires.putExtra("PromotionId", promotionId);
            ires.putExtra("PromotionCODEID", promotionCodeId);
        } else {
            ires.putExtra("PromotionId", "None");
            ires.putExtra("PromotionCODEID", "None");
        }
        // The caller receives result code 100 with these extras, and then the activity closes.
        getActivity().setResult(100, ires);
        getActivity().finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            hideKeyboard();
        }
    }

    public void hideKeyboard() {

        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            // Returns early when nothing has focus; any other error is caught and printed.
            if (v == null) {
                return;
            } else {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
