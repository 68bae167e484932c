/*
 * Lists data plans for the current operator in the picker's data plan tab and returns the chosen
 * plan to the hosting activity. Recipient and promotion values are copied once from
 * Recharge_Activity's static fields when the view is built, while operator and top-up type are
 * reread on every load. A load sends a network request, requestSuccess parses the reply into
 * TopupDatapackModel items, and showPlans binds them or shows the empty message. Picking a plan
 * puts its details into a result intent with code 100 and finishes the activity.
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
import com.melvivia.digitalkyats.model.TopupDatapackModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;

import garteto.ApiUrls;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.RequestMoneyDataPlanAdapter;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;

public class Tab_DataPlan_fragment extends Fragment implements
        RequestCallback, RequestMoneyDataPlanAdapter.PlanSelectedListener, ApiUrls {

    View rootView;
    RequestMoneyDataPlanAdapter dataPlanAdapter;
    private MessageProgressDialog progressDialog;
    CustomTextView noMessageView;
    ListView datapackListView;
    public static String TAG = "Tab_DataPlan_fragment";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * swipeRefreshing records that a pull-to-refresh has happened, so showPlans also stops the
     * swipe spinner. loadingShown stops the progress dialog from opening again once the first
     * response has arrived or a refresh has started. Neither flag is ever set back to false.
     */
    public Boolean swipeRefreshing = false;
    public String requestType = "datapack";
    public Boolean loadingShown = false;
    String topupType;
    ArrayList<TopupDatapackModel> datapacks;
    public String promotionId = "", promotionCodeId = "";
    String operator, phoneNo, operatorName, recipientName, topupTypeInitial = "";
    String amount = "", dataSize = "";

    Recharge_Activity rechargeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.newtopup_tabdataplan, container, false);
        datapackListView = rootView.findViewById(R.id.topup_datapack_Listview);
        noMessageView = rootView.findViewById(R.id.topup_datapack_no_msgId);
        swipeRefreshLayout = rootView.findViewById(R.id.topup_datapack_swipe_refresh_layout);
        datapacks = new ArrayList<>();
        rechargeActivity = new Recharge_Activity();

        // These are static fields of Recharge_Activity, so the values come from the running
        // activity's readIntentExtras and not from the instance created above.
        topupTypeInitial = rechargeActivity.topupType;
        phoneNo = rechargeActivity.phoneNo;
        operatorName = rechargeActivity.operator;
        recipientName = rechargeActivity.recipientName;
        promotionId = rechargeActivity.promotionId;
        promotionCodeId = rechargeActivity.promotionCodeId;

        // The plans load as soon as the view is built; without a connection only a toast is shown.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            loadDataPlans();
        } else {
            AppUtils2.showCenterToast(getActivity(),getString(R.string.no_internet));
        }


        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());

        // getCurrentFocus can return null, which makes this call throw; the catch keeps view
        // creation going.
        try {
            if (getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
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
            if (v == null) {
                return;
            } else {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {

        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting loadingShown means a refresh relies on the swipe spinner instead of the
                // dialog. The list stays hidden until showPlans runs again.
                swipeRefreshing = true;
                loadingShown = true;
                loadDataPlans();
                datapackListView.setVisibility(View.GONE);
            }
        };
    }


    public void loadDataPlans() {

        operator = rechargeActivity.operator;
        topupType = rechargeActivity.topupType;

        // Other-number top-ups on MecTel send no request: the list is emptied and the no-plans
        // message is shown.
        if ((topupType.equals("TopUpOthernumber")) && (operator.equals("MecTel"))) {
            datapacks.clear();
            datapackListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

        } else {
            if (!loadingShown) {
                showLoading();
            }

            // The reply arrives in requestSuccess, requestFailure or requestInternetIssue on this
            // fragment.
            new NetworkRequestSender(getActivity(),this).
                    requestDataPlans(BASE_URL + "RestService.svc", requestType, operator);
        }
    }


    private void parseDataPlans(String data, String responseCode) {

        datapacks.clear();
        // datapacks is replaced by the parsed list, which showPlans then binds.
        datapacks = new TopupDatapackModel(getActivity()).getDataPlanOffer(data, responseCode);
        showPlans(datapacks);

    }


    /**
     * Binds the datapacks field, which every caller also passes in. In every case it dismisses the
     * dialog, and after a refresh it also stops the swipe spinner.
     */
    public void showPlans(ArrayList<TopupDatapackModel> datapacks_list) {

        if (datapacks_list.size() != 0) {
            datapackListView.setVisibility(View.VISIBLE);
            noMessageView.setVisibility(View.GONE);

            Tab_DataPlan_fragment adap = new Tab_DataPlan_fragment();
            dataPlanAdapter = new RequestMoneyDataPlanAdapter(getActivity(), datapacks, operator, this);
            datapackListView.setAdapter(dataPlanAdapter);

        } else {
            datapackListView.setVisibility(View.GONE);
            noMessageView.setVisibility(View.VISIBLE);
        }

        if (!swipeRefreshing) {

            hideLoading();

        } else {

            hideLoading();
            swipeRefreshLayout.setRefreshing(false);

        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e(TAG, isVisibleToUser + "setMenuVisibility: If came - YES");

        } else {
            Log.e(TAG, isVisibleToUser + "setMenuVisibility: Else came - NO");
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

        // Responses under any other request code are ignored. A non-200 code redraws the previous
        // plans, and loadingShown becomes true whatever the code.
        if (requestCode == 1211343) {

            CommomResponse message = (CommomResponse) response;
            String responseCode = message.getCode();

            if (!loadingShown) {
                hideLoading();
            }

            swipeRefreshLayout.setRefreshing(false);
            if (responseCode.equalsIgnoreCase("200")) {
                parseDataPlans(message.getData(), responseCode);
            } else {
                showPlans(datapacks);
            }
            loadingShown = true;
        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T error) {
        // On failure the current list is redrawn, which also dismisses the dialog and the spinner.
        AppUtils2.showCenterToast(getActivity(), getString(R.string.server_down));
        showPlans(datapacks);
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.showCenterToast(getActivity(),getString(R.string.opps_msg));
        showPlans(datapacks);
    }

    @Override
    public void onPlanSelected(String selectedAmount, String selectedDataSize) {

        this.amount = selectedAmount;
        this.dataSize = selectedDataSize;

        Intent ires = new Intent();
        ires.putExtra("phone_no", phoneNo);
        ires.putExtra("operator", operatorName);
        ires.putExtra("amount", amount);
        ires.putExtra("name", recipientName);
        ires.putExtra("plantype", "Data Plan");
        ires.putExtra("dataSize", dataSize);
        // A promotion code of "None" is sent as "None" under both keys; any other value forwards
        // both stored values. promotionCodeId must not be null here.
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
}
