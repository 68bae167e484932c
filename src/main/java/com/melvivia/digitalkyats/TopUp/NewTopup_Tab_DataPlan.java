/*
 * Lists the data-plan offers for the operator chosen in Topup_Plan_Activity, sorted by amount, and
 * turns a tapped plan into a top-up confirmation. onCreateView copies the number, operator,
 * contact name, promotion values and top-up mode from Topup_Plan_Activity's static fields.
 * loadPlans then asks the server through NetworkRequestSender, and the reply comes back through
 * the RequestCallback methods, where a code-200 reply is parsed into TopupDatapackModel items and
 * shown by updatePlanList. The dataLoaded and refreshing flags decide whether a blocking progress
 * dialog or only the swipe spinner marks a load. A picked plan goes straight to
 * New_Topup_Confirmation for a logged-in user if TopupUtils.shouldAllowTopup agrees. Otherwise
 * login is started, and the same check runs when login returns.
 */
package com.melvivia.digitalkyats.TopUp;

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
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.TopupDatapackModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BalanceCheckDataPlanAdapter;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.TopupUtils;

public class NewTopup_Tab_DataPlan  extends Fragment implements BalanceCheckDataPlanAdapter.DataPlanSelectListener, RequestCallback, ApiUrls {
    
    private MessageProgressDialog progressDialog;
    public static String TAG = "NewTopup_Tab_DataPlan";
    ListView planList;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set by the first swipe and never cleared; once true, updatePlanList also stops the swipe
     * spinner.
     */
    public Boolean refreshing = false;
    public String type = "datapack";
    /** Plans are asked under this + "/": RestService.svc/RetriveTopupOffers?type=...&Telco=... */
    static final String DATA_PLAN_URL = BASE_URL + "RestService.svc";
    ArrayList<TopupDatapackModel> dataPlans;
    /**
     * False only until the first reply arrives or the user swipes. While it is false, loadPlans
     * shows the progress dialog and requestSuccess dismisses it; later loads rely on the swipe
     * spinner alone.
     */
    public  Boolean dataLoaded = false;
    CustomTextView emptyView;
    String operator;
    Topup_Plan_Activity parentActivity;
    View rootView;
    String operatorName;
    String topupMode;

    BalanceCheckDataPlanAdapter adapter;
    String accountName;
    String phoneNo;

    public String promotionId="";
    public String promotionCode="";
    String sourceTopupMode="";

    /**
     * Kept from onPlanSelected so onActivityResult can finish the same selection after login.
     */
    String selectedAmount = "";
    String selectedDataSize = "";
    private boolean sameAmountAndNumber;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.newtopup_tabdataplan, container, false);

        planList = (ListView) rootView.findViewById(R.id.topup_datapack_Listview);
        emptyView = (CustomTextView) rootView.findViewById(R.id.topup_datapack_no_msgId);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.topup_datapack_swipe_refresh_layout);
        dataPlans = new ArrayList<>();


        // The Topup_Plan_Activity static fields read here must be set before this view is created.
        // topupMode, operatorName and promotionCode later have equals called on them, so a null
        // there throws.
        parentActivity = new Topup_Plan_Activity();
        sourceTopupMode = Topup_Plan_Activity.topupType;

        phoneNo = Topup_Plan_Activity.phoneNumber;
        operator = Topup_Plan_Activity.operatorName;
        accountName = Topup_Plan_Activity.contactName;

        promotionId = Topup_Plan_Activity.promotionId;
        promotionCode = Topup_Plan_Activity.promotionCodeId;




        // When offline no request is sent, and the list and empty view keep their layout defaults
        // until the user swipes.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            loadPlans();
        } else {
            AppUtils2.showMessage((Context) getActivity(), getString(R.string.no_internet));
        }
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);

        swipeRefresh.setOnRefreshListener(createRefreshListener()

        );

        // If no view has focus, getCurrentFocus returns null; the resulting exception is caught
        // and printed so the view is still returned.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called when this tab's visibility changes in its pager; the keyboard left open by
        // another tab is hidden as this one appears.
        if (isVisibleToUser) {
            hideKeyboard();

        }
    }

    public void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forcing dataLoaded to true makes loadPlans skip the progress dialog so only the
                // spinner shows. The list is hidden here and shown again by updatePlanList once a
                // successful reply arrives.
                refreshing = true;
                dataLoaded = true;
                loadPlans();
                planList.setVisibility(View.GONE);

            }
        };
    }

    public void loadPlans() {
        operatorName = Topup_Plan_Activity.operatorName;
        topupMode = Topup_Plan_Activity.topupType;
        // For this mode and operator no request is sent and the empty view is shown directly. If
        // this runs during a refresh, the swipe spinner is stopped here.
        if((topupMode.equals("TopUpOthernumber"))&& (operatorName.equals("MecTel"))){
            swipeRefresh.setRefreshing(false);
            dataPlans.clear();
            planList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            if (!dataLoaded) {
                showProgress();
            }
            // The request is asynchronous; its outcome arrives through requestSuccess,
            // requestFailure or requestInternetIssue.
            NetworkRequestSender requestSender = new NetworkRequestSender(getActivity(), this);
            requestSender.requestDataPlans(DATA_PLAN_URL, type, operatorName);
        }
      }

    /**
     * Swaps in the newly parsed list rather than refilling the old one; updatePlanList then builds
     * a fresh adapter around it.
     */
    private void populatePlans(String data, String code) {

        dataPlans.clear();
        TopupDatapackModel model = new TopupDatapackModel(getActivity());
        dataPlans = model.getDataPlanOffer(data,code);
        updatePlanList();

    }
    /* This method will check whether data plan list is zero or not, if it is zero than it
    will display no message available text in that case. If list is not zero than it will
    display list in listview.*/
    public void updatePlanList() {
        if (dataPlans.size() != 0) {
            planList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            Collections.sort(dataPlans,new Comparator<TopupDatapackModel>() {   //to arrange data plans in ascending order
                @Override
                public int compare(TopupDatapackModel s1, TopupDatapackModel s2) {
                    return s1.getDataplanAmount().compareTo(s2.getDataplanAmount());
                }
            });
            // The adapter is built after sorting, so it receives the plans already in order; this
            // fragment serves as both its selection listener and its request callback.
            adapter = new BalanceCheckDataPlanAdapter(getActivity(), dataPlans, operatorName, this, this);
            planList.setAdapter(adapter);
        } else {
            planList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Both branches dismiss the dialog, which does nothing when none was shown because
        // hideProgress checks for null; a refresh also stops the spinner.
        if (!refreshing) {
            hideProgress();
        } else {
            hideProgress();
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of the fragment's own is saved, so after recreation the plans are fetched again
        // in onCreateView.
        super.onSaveInstanceState(outState);
    }


    @Override
    public void setMenuVisibility(boolean isFragmentVisible_) {
        super.setMenuVisibility(isFragmentVisible_);
        if (isFragmentVisible_) {
            // Only logs the visibility change; nothing else depends on it.
            Log.e(TAG, isFragmentVisible_ + "setMenuVisibility: If came - YES");
        } else {
            Log.e(TAG, isFragmentVisible_ + "setMenuVisibility: Else came - NO");
        }
    }

    private void showProgress() {
        // Each call replaces the field with a new dialog, so hideProgress can dismiss only the
        // most recent one.
        progressDialog = new MessageProgressDialog(getActivity(),getResources().getString(R.string.loading_msg), 0);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public <T> void requestSuccess(int requestId, T data) {
        // Replies can arrive after the fragment has left its activity; touching views or resources
        // then would fail, so the callback is dropped.
        if (getActivity() == null || getActivity().isFinishing()) { return; }
        if (requestId == 1211343) {
            CommomResponse commomResponse = (CommomResponse) data;
            String code = commomResponse.getCode();
            if (!dataLoaded) {
                hideProgress();
            }
            swipeRefresh.setRefreshing(false);
            // On a non-200 code updatePlanList shows whatever dataPlans already holds. On a first
            // load that list is empty, so the empty view appears; after a refresh it still holds
            // the previous plans.
            if (code.equalsIgnoreCase("200")) {
                populatePlans(commomResponse.getData(),code);
            } else {
                updatePlanList();
            }
            // Set after the first reply so later loadPlans calls skip the progress dialog.
            dataLoaded = true;
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T data) {
        if (getActivity() == null || getActivity().isFinishing()) { return; }
        // Both indicators stop, but the list stays as it was; after a swipe it remains hidden
        // because onRefresh set it GONE.
        hideProgress();
        swipeRefresh.setRefreshing(false);
        AppUtils2.showMessage((Context) getActivity(), getString(R.string.server_down));
    }

    @Override
    public void requestInternetIssue(int requestId) {
        if (getActivity() == null || getActivity().isFinishing()) { return; }
        hideProgress();
        swipeRefresh.setRefreshing(false);
        AppUtils2.showMessage((Context) getActivity(), getString(R.string.opps_msg));
    }

    @Override
    public void onPlanSelected(String amount, String dataSize) {

        selectedAmount = amount;
        selectedDataSize = dataSize;
        // Computed before the login check and again after login, from the stored amount and
        // number, so both paths apply the same rule.
        sameAmountAndNumber = TopupUtils.shouldAllowTopup(selectedAmount, phoneNo);

        if (AppUtils2.isLoggedIn()) {

            // The plan proceeds only when shouldAllowTopup returns true. Otherwise an
            // alert is shown and nothing is started.
            if (sameAmountAndNumber) {
                Intent i = new Intent(getActivity(), New_Topup_Confirmation.class);
                i.putExtra("phone_no", phoneNo);
                i.putExtra("operator", operator);
                i.putExtra("amount", selectedAmount);
                i.putExtra("name", accountName);
                i.putExtra("plantype", "Data Plan");
                i.putExtra("dataSize", selectedDataSize);

                // Promotion values pass through only when a code is set. When promotionCode is
                // "None", both extras are sent as "None", whatever promotionId holds.
                if (!promotionCode.equals("None")) {
                    i.putExtra("PromotionId", promotionId);
                    i.putExtra("PromotionCODEID", promotionCode);
                } else {
                    i.putExtra("PromotionId", "None");
                    i.putExtra("PromotionCODEID", "None");
                }

                startActivity(i);
            } else {
                AppUtils2.showAlert(getContext(),
                        getResources().getString(R.string.same_amt_and_no_alert_my),
                        R.drawable.flat_icon_other_number);
            }
        } else {
            //open login form
            startLogin();
        }
    }

    /**
     * Same login launch as elsewhere, but marked with the top-up key and waiting under request
     * code 10018.
     */
    void startLogin() {
        AppPreferences.getInstance().get("false", "");
        Intent i = new Intent(getActivity(), OKLoginActivity.class);
        i.putExtra(AppConstants2.TopupKey, AppConstants2.Topup);
        i.putExtra(AppConstants2.DisableFingerPrint, true);
        String CC = AppPreferences.getInstance().get("MOBILENO_CC","");
        i.putExtra("mobileNo", CC);
        i.putExtra("Code", AppPreferences.getInstance().getCode(getActivity()));
        i.putExtra("SECURELOGIN", 7);
        startActivityForResult(i, 10018);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 10018 from the login screen resumes the stored selection; any
        // other result leaves the list showing.
        if (resultCode == 10018) {
            sameAmountAndNumber = TopupUtils.shouldAllowTopup(selectedAmount, phoneNo);

            if (sameAmountAndNumber) {
                Intent i = new Intent(getActivity(), New_Topup_Confirmation.class);
                i.putExtra("phone_no", phoneNo);
                i.putExtra("operator", operator);
                i.putExtra("amount", selectedAmount);
                i.putExtra("name", accountName);
                i.putExtra("plantype", "Data Plan");
                i.putExtra("dataSize", selectedDataSize);

                if (!promotionCode.equals("None")) {
                    i.putExtra("PromotionId", promotionId);
                    i.putExtra("PromotionCODEID", promotionCode);
                } else {
                    i.putExtra("PromotionId", "None");
                    i.putExtra("PromotionCODEID", "None");
                }

                startActivity(i);
            } else {
                AppUtils2.showAlert(getContext(),
                        getResources().getString(R.string.same_amt_and_no_alert_my),
                        R.drawable.flat_icon_other_number);
            }
        }
    }
}
