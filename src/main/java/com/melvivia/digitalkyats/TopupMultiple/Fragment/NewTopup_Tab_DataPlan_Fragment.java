/*
 * Loads data-plan offers for the operator chosen on Topup_Plan_Activity_Multiple, shows them
 * sorted by amount, and turns a tapped plan into either a result for the calling activity or a new
 * entry in a multi-top-up list sent to Topup_Confirmation_Multiple. Its inputs come from that
 * activity's static fields: they are copied in onCreateView and read again in fetchDataPlans and
 * isNoPlanSelected. fetchDataPlans sends a request with this fragment as the RequestCallback;
 * requestSuccess parses the reply into datapacks, and showDataPlans sorts the list and binds it. A
 * tap runs onPlanSelected, which checks for duplicates in rechargeList, and then processPurchase,
 * which checks balance, login and TopupUtils.shouldAllowTopup in that order. Results go back
 * through setResult and finish, with topup_warning set to "None", "same_plan" or
 * "insufficient_fund".
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Confirmation_Multiple;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Plan_Activity_Multiple;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.TopupDatapackModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.nispok.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DataPlanAdapter;
import garteto.DualClickListener;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.ScreenHelper;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.TopupUtils;
import garteto.TransactionDetails2;

public class NewTopup_Tab_DataPlan_Fragment extends Fragment implements DualClickListener,DataPlanAdapter.OnPlanClickListener,RequestCallback,ApiUrls{

    /**
     * amount and dataSize hold the last tapped plan and are copied into the result intent; both
     * stay empty until onPlanSelected runs.
     */
    String topupSource = "",amount = "",dataSize = "";
    public static String TAG = "NewTopup_Tab_DataPlan_Fragment";
    String phoneNumber,operatorName,customerName,clickedPlus,topupMode;
    ListView datapackListView;
    ArrayList<TopupDatapackModel> datapacks;
    SwipeRefreshLayout swipeRefresh;
    DataPlanAdapter adapter;
    CustomTextView noDataText;
    String operatorId;
    /**
     * Copied from topupCount; isNoPlanSelected treats the value 1 as a special case.
     */
    int mode;
    /**
     * Sent as the category parameter with every data-plan request.
     */
    public String category = "datapack";
    /**
     * Set by pull-to-refresh; once it is true, showDataPlans also stops the swipe indicator.
     */
    public Boolean swipeRefreshing = false;
    /**
     * Once true, fetchDataPlans skips the progress dialog and requestSuccess skips hiding it. It
     * is set after the first successful reply and on every swipe refresh.
     */
    public Boolean dataLoaded = false;
    private MessageProgressDialog progressDialog;
    Activity activity;
    /**
     * Starts as "None"; finishWithSamePlan and returnInsufficientFund overwrite it just before
     * returnResult sends it back.
     */
    private String topupWarning = "None";
    int rechargeNo;
    public Boolean enabledFlag;
    Boolean duplicatePlan =false;
    private boolean amountValid;
    /**
     * Points to the same list object that sameAmountModels held when the view was created, so
     * entries added in processPurchase land in that list.
     */
    public ArrayList<RechargeListModel> rechargeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.newtopup_tabdataplan, container, false);

        datapackListView = (ListView) rootView.findViewById(R.id.topup_datapack_Listview);
        noDataText = (CustomTextView) rootView.findViewById(R.id.topup_datapack_no_msgId);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.topup_datapack_swipe_refresh_layout);

        datapacks = new ArrayList<>();


        // These static fields are read once, so the copies reflect whatever the activity held when
        // this view was created.
        topupSource = Topup_Plan_Activity_Multiple.topupType;
        phoneNumber = Topup_Plan_Activity_Multiple.phoneNumber;
        operatorName = Topup_Plan_Activity_Multiple.operator;
        customerName = Topup_Plan_Activity_Multiple.name;
        clickedPlus = Topup_Plan_Activity_Multiple.clickedPlus;
        rechargeNo = Topup_Plan_Activity_Multiple.position;
        enabledFlag = Topup_Plan_Activity_Multiple.isFavorite;
        rechargeList = Topup_Plan_Activity_Multiple.sameAmountModels;
        mode = Topup_Plan_Activity_Multiple.topupCount;


        activity = getActivity();
        boolean isNetworkConnected = AppUtils2.isNetworkConnected(getActivity());

        // Offline, no request is sent and only a toast appears; a later swipe refresh calls
        // fetchDataPlans again.
        if(isNetworkConnected){

            fetchDataPlans();

        }else{
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
        }

        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefresh.setOnRefreshListener(createRefreshListener());

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Topup_Plan_Activity_Multiple){
            MutlipleTopupOtherNumber fragment = new MutlipleTopupOtherNumber();
        }else {
            MutlipleTopupOtherNumber fragment = new MutlipleTopupOtherNumber();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Both flags are set before the fetch, so no progress dialog appears over the
                // swipe indicator. The list stays hidden until showDataPlans makes it visible
                // again.
                swipeRefreshing = true;
                dataLoaded = true;
                fetchDataPlans();
                datapackListView.setVisibility(View.GONE);
            }
        };
    }



    private boolean isNoPlanSelected() {
        // Reads the static clickedPlus directly rather than the copied field. With topupCount 1
        // and clickedPlus " None ", the trim makes this true, and processPurchase then builds a
        // new list entry instead of returning a result.
        return mode == 1 && "None".equals(Topup_Plan_Activity_Multiple.clickedPlus.trim());
    }

    public void fetchDataPlans() {
        // Operator and mode are read again on each call, so a refresh uses the activity's current
        // values.
        operatorId = Topup_Plan_Activity_Multiple.operator;
        topupMode = Topup_Plan_Activity_Multiple.topupType;
        // For the other-number mode with this one operator id, no request is sent: the list is
        // emptied, the empty message is shown and any swipe indicator stops.
        if (topupMode.equals("TopUpOthernumber") && operatorId.equals("MecTel")) {
            datapacks.clear();
            datapackListView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        } else {
            if (!dataLoaded) {
                showLoading();
            }
            // The reply arrives later through requestSuccess, requestFailure or
            // requestInternetIssue.
            new NetworkRequestSender(getActivity(), this).requestDataPlans(BASE_URL + "RestService.svc", category, operatorId);
        }
    }
    private void loadDataPlans(String data, String code) {
        datapacks.clear();
        // getDataPlanOffer returns a new list, which replaces the field rather than being copied
        // into the list that was just cleared.
        datapacks = new TopupDatapackModel(getActivity()).getDataPlanOffer(data, code);
        showDataPlans();
    }

    public void showDataPlans() {
        if (datapacks.size() != 0) {
            datapackListView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            // Sorts in ascending order using getDataplanAmount's compareTo, before a new
            // DataPlanAdapter is built over the list.
            Collections.sort(datapacks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByAmount((TopupDatapackModel) o1, (TopupDatapackModel) o2);
                }
                public int compareByAmount(TopupDatapackModel first, TopupDatapackModel second) {
                    return first.getDataplanAmount().compareTo(second.getDataplanAmount());
                }
            });

            // This fragment serves as both the dual-click listener and the plan-click listener, so
            // taps come back to onFirstClickListener and onPlanSelected.
            adapter = new DataPlanAdapter(getActivity(), datapacks, operatorId, this, this);
            datapackListView.setAdapter(adapter);
        } else {
            datapackListView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
        // The loading dialog is hidden in both cases; after a swipe refresh the indicator is also
        // stopped.
        if (!swipeRefreshing) {
            hideLoading();
        } else {
            hideLoading();
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public <T> void onFirstClickListener(T o, int i) {
        // Only tag value 12 is acted on: when online it starts the login screen through
        // ScreenHelper, otherwise it shows the no-internet snackbar.
        if (i == 12) {
            if (AppUtils2.isNetworkConnected(getActivity()))
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.requestCodeQ, ScreenHelper.requestCodeSmallA);
            else
                showSnackbar(R.string.no_internet);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            Log.e(TAG, menuVisible + "setMenuVisibility: If came - YES");

        } else {
            Log.e(TAG, menuVisible + "setMenuVisibility: Else came - NO");

        }
    }

    public void finishWithSamePlan(){
        // Marks the tap as a repeat of a plan already in the list, then returns to the caller.
        topupWarning = "same_plan";
        returnResult();
    }

    private void showLoading() {
        progressDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg), 0);
        progressDialog.show();
    }
    private void hideLoading() {
        // progressDialog exists only after showLoading has run, and showLoading is skipped once
        // dataLoaded is true.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Replies that arrive after the activity has started finishing, or after this fragment is
        // detached, are ignored, so no views are touched.
        if (!activity.isFinishing() && isAdded()) {
            // Only this request code is handled; replies with any other code change nothing.
            if (requestCode == 1211343) {

                CommomResponse commomResponse = (CommomResponse) response;
                String errorCode = commomResponse.getCode();
                // The dialog is hidden here only on the first load, because that is the only time
                // showLoading could have run.
                if (!dataLoaded) {
                    hideLoading();
                }
                swipeRefresh.setRefreshing(false);
                // Any code other than "200" shows the previously loaded list again, or the empty
                // message when there is none.
                if (errorCode.equalsIgnoreCase("200")) {
                    loadDataPlans(commomResponse.getData(), errorCode);
                } else {
                    showDataPlans();
                }
                // Set even when the code is not "200", so later fetches run without the dialog.
                dataLoaded = true;

            }
        }

    }
    @Override
    public <T> void requestFailure(int requestCode, T errorResponse) {
        // Failure and connectivity problems are handled the same way, except for the toast text.
        if (!activity.isFinishing() && isAdded()) {
            hideLoading();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.server_down, Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void requestInternetIssue(int requestCode) {
        if (!activity.isFinishing() && isAdded()) {
            hideLoading();
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), R.string.opps_msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the phone number, operator, tapped amount, name, data size, clickedPlus and
     * topupWarning under fixed keys, with result code 222, and then finishes the host.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("phone_no", phoneNumber);
        intent.putExtra("operator", operatorName);
        intent.putExtra("amount", amount);
        intent.putExtra("name", customerName);
        intent.putExtra("plantype", "Data Plan");
        intent.putExtra("topup_warning",topupWarning);
        intent.putExtra("dataSize",dataSize);
        intent.putExtra("ClickedPlus",clickedPlus);
        activity.setResult(222, intent);
        activity.finish();
    }


    @Override
    public void onPlanSelected(String amount1, String dataSize) {
        this.amount = amount1;
        this.dataSize = dataSize;
        // Marks the tap as a duplicate when an existing entry matches the phone number and the
        // plan name "Data Plan", and its amount equals the tapped one with commas removed,
        // ignoring case. For example, a tapped "1,000" becomes "1000" and matches a stored "1000".
        int duplicateCheck = rechargeList.size();
        for (int p=0; p <duplicateCheck; p++) {
            String phoneNo,topupAmount,TopupType;
            topupAmount = rechargeList.get(p).getAmount();
            phoneNo = rechargeList.get(p).getPhoneNumber();
            TopupType = rechargeList.get(p).getPlanName();
            if(topupAmount.equalsIgnoreCase(amount1.contains(",")?amount1.replace(",",""):amount1) && phoneNo.equalsIgnoreCase(phoneNumber) && TopupType.equalsIgnoreCase("Data Plan")) {
                duplicatePlan = true;
                break;
            }
        }
        processPurchase();
    }

    /**
     * The checks run in order: duplicate, then balance for the new amount together with
     * rechargeList, then login, then shouldAllowTopup. The first check that fails decides the
     * outcome.
     */
    private void processPurchase(){
        if(!duplicatePlan) {
            if (AppUtils2.hasEnoughBalance(getActivity(), AppUtils2.getTotalAmount(amount, rechargeList))) {

                if (AppUtils2.isLoggedIn()) {
                    amountValid = TopupUtils.shouldAllowTopup(amount, phoneNumber);
                    if (amountValid) {

                        // Outside the special case in isNoPlanSelected, the plan goes straight
                        // back to the caller with the current warning.
                        if (!isNoPlanSelected()) {
                            returnResult();
                        } else {
                            // Builds an entry numbered rechargeNo + 1 with cashback "0", adds it
                            // to the shared list, and opens the multi-top-up confirmation with the
                            // whole list under "MODEL" before finishing the host.
                            RechargeListModel model = new RechargeListModel();
                            model.setPhoneNumber(phoneNumber);
                            model.setOperatorName(operatorName);
                            model.setAmount(amount);
                            model.setName(customerName);
                            model.setPlanName("Data Plan");
                            model.setRechargeNo(String.valueOf(rechargeNo + 1));
                            model.setCashBack("0");
                            rechargeList.add(model);
                            Intent afterConfirm = new Intent(getActivity(), Topup_Confirmation_Multiple.class);
                            afterConfirm.putExtra("MODEL", rechargeList);
                            startActivity(afterConfirm);
                            activity.finish();
                        }


                    } else {
                        AppUtils2.showAlertDialog(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my), R.drawable.flat_icon_other_number);
                    }
                } else {
                    // When not logged in, login is launched; processPurchase runs again from
                    // onActivityResult using the saved amount.
                    launchLogin();
                }


            } else {
                returnInsufficientFund();
            }

        }else{
            // Cleared before leaving, so the next tap is checked from scratch.
            duplicatePlan = false;
            finishWithSamePlan();
        }

    }



    private void returnInsufficientFund() {
        topupWarning = "insufficient_fund";
        returnResult();
    }

    void launchLogin() {
        AppPreferences.getInstance().getValue("false", "");
        Intent loginIntent = new Intent(getActivity(), OKLoginActivity.class);
        // The login screen is opened for a result with request code 10018, with fingerprint
        // disabled and the stored mobile number and code as extras.
        loginIntent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
        loginIntent.putExtra(AppConstants2.DisableFingerPrint, true);
        loginIntent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        loginIntent.putExtra("Code", AppPreferences.getInstance().getCode(getActivity()));
        loginIntent.putExtra("SECURELOGIN", 7);
        startActivityForResult(loginIntent, 10018);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result code is 10018, the saved purchase is retried. Otherwise, when the
        // request code is requestCodeP, CashInHomeActivity is opened with the FROM_ADD_WITHDRAW
        // position.
        if (resultCode == 10018) {
            processPurchase();
        } else if (requestCode == ScreenHelper.requestCodeP) {
            Intent i = new Intent(getActivity(), CashInHomeActivity.class);
            i.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
            startActivityForResult(i, ScreenHelper.requestCodeSmallA);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the soft keyboard whenever this tab becomes visible to the user.
        if(isVisibleToUser){
            hideKeyboard("Dataplan");
        }
    }

    public void hideKeyboard(String from) {
        // Any exception is printed and swallowed; for example, activity is still null if this runs
        // before onCreateView.
        try {
            View v = activity.getCurrentFocus();
            if (v != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onSecondClickListener(T position, int selectedTag) {

    }

    /**
     * Shows a short red snackbar with several lines at the top of the host activity, using the
     * app's typeface.
     */
    public void showSnackbar(int s) {
        String message = getResources().getString(s);
        SnackbarManager.show(Snackbar.with(getActivity()).text(message)
                .textTypeface(AppUtils2.getAppTypeface(getActivity())).color(Color.RED)
                .type(SnackbarType.MULTI_LINE).position(Snackbar.SnackbarPosition.TOP)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT), activity);
    }
}
