/*
 * Shows special-offer top-up plans in a swipe-refreshable list and turns the user's pick into
 * either a result for the calling activity or a launch of the multi-recharge confirmation screen.
 * On view creation it copies the recipient, operator, count and pending recharge list from static
 * fields of Topup_Plan_Activity_Multiple, then requests plans through NetworkRequestSender. The
 * RequestCallback methods pass the response to showOffers and showOfferList, which sort the plans
 * and bind them to a SpecialOfferAdapter. A tap arrives in onOfferSelected, which flags a
 * duplicate in rechargeList; proceedWithOffer then checks the duplicate flag, balance, login and
 * TopupUtils.shouldAllowTopup, in that order. A login started from that chain is retried through
 * onActivityResult.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Confirmation_Multiple;
import com.melvivia.digitalkyats.TopupMultiple.Topup_Plan_Activity_Multiple;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.TopupSpecialModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.nispok.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.ApiUrls;
import garteto.AppConstants;
import garteto.AppUtils2;
import garteto.TransactionDetails2;
import garteto.NetworkRequestSender;
import garteto.DualClickListener;
import garteto.MessageProgressDialog;
import garteto.AppPreferences;
import garteto.TopupUtils;
import garteto.RequestCallback;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.SpecialOfferAdapter;
import garteto.ScreenHelper;

public class Topup_Specialoffer_Tab_Fragment extends Fragment implements RequestCallback, SpecialOfferAdapter.OnOfferSelectedListener, DualClickListener {

    public static String TAG = "Topup_Specialoffer_Tab_Fragment";
    /**
     * Set by the swipe-refresh listener; when true, showOfferList also stops the refresh spinner.
     */
    public Boolean isRefreshing = false;
    public String planType = "Specialoffer";
    /**
     * Stays false until requestSuccess handles its first response; while false, loadOffers shows a
     * blocking loading dialog and requestSuccess dismisses it.
     */
    public Boolean isLoaded = false;
    public Boolean isMultipleTopup;
    /**
     * Same list object as Topup_Plan_Activity_Multiple.sameAmountModels, so the entry appended in
     * proceedWithOffer also appears in that static list.
     */
    public ArrayList<RechargeListModel> rechargeList;
    ListView offerListView;
    SpecialOfferAdapter offerAdapter;
    CustomTextView noOfferText;
    ArrayList<TopupSpecialModel> offerList;
    SwipeRefreshLayout swipeRefreshLayout;
    String offerOperator;
    String currentTopupType;
    /**
     * Set by onOfferSelected when the tapped plan is already pending; proceedWithOffer clears it
     * again before returning the same_plan result.
     */
    Boolean isPlanAdded = false;
    String topupType = "";
    /**
     * Amount string as the adapter reports it; it may contain commas, which the duplicate check
     * strips.
     */
    String selectedAmount = "";
    String mobileNumber;
    String operator;
    String contactName;
    String clickedPlus;
    int rechargeCount;
    Activity activity;
    private int counter = 0;
    private MessageProgressDialog loadingDialog;
    /**
     * Sent back as "topup_warning"; it stays "None" unless returnSamePlan or
     * returnInsufficientFund set it just before returnResult.
     */
    private String topupWarning = "None";
    private boolean isNewRecharge;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.topup_specialoff_tab, viewGroup, false);
        this.selectedAmount = "";
        this.activity = getActivity();
        this.offerListView = (ListView) inflate.findViewById(R.id.topup_splofferListview);
        this.noOfferText = (CustomTextView) inflate.findViewById(R.id.topup_no_sploffer_msgId);
        this.swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.topupspl_swipe_refresh_layout);
        // Created before loadOffers so the callbacks and showOfferList always have a list, even
        // when the request fails.
        this.offerList = new ArrayList<>();
        // When offline, only a message is shown and no request is made.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            loadOffers(false);
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }
        this.swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        this.swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        new Topup_Plan_Activity_Multiple();
        // These are copies taken once at view creation; later changes to the activity's statics
        // are not seen here, although loadOffers and shouldConfirmMultiple read the statics again.
        this.topupType = Topup_Plan_Activity_Multiple.topupType;
        this.mobileNumber = Topup_Plan_Activity_Multiple.phoneNumber;
        this.operator = Topup_Plan_Activity_Multiple.operator;
        this.contactName = Topup_Plan_Activity_Multiple.name;
        this.clickedPlus = Topup_Plan_Activity_Multiple.clickedPlus;
        this.rechargeCount = Topup_Plan_Activity_Multiple.position;
        this.isMultipleTopup = Topup_Plan_Activity_Multiple.isFavorite;
        this.rechargeList = Topup_Plan_Activity_Multiple.sameAmountModels;
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    // Multiple top-up mode 1 with no "plus" selection goes to the confirmation screen
    private boolean shouldConfirmMultiple() {
        // Reads the activity's statics at call time, not the copies from onCreateView; a null
        // clickedPlus would throw from trim().
        return Topup_Plan_Activity_Multiple.topupCount == 1 && "None".equals(Topup_Plan_Activity_Multiple.clickedPlus.trim());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * returnResult finishes the host activity, so this is the last step of a tap.
     */
    public void returnSamePlan() {
        this.topupWarning = "same_plan";
        returnResult();
    }

    public void loadOffers(boolean fromRefresh) {
        this.offerOperator = Topup_Plan_Activity_Multiple.operator;
        this.currentTopupType = Topup_Plan_Activity_Multiple.topupType;
        // The request is skipped only when both conditions hold; for example, "TopUpOthernumber"
        // with any operator other than "MecTel" still sends it.
        if (!this.currentTopupType.equals("TopUpOthernumber") || !this.offerOperator.equals("MecTel")) {
            if (!this.isLoaded) {
                showLoading();
            }
            // The reply comes back through requestSuccess, requestFailure or requestInternetIssue
            // on this fragment.
            new NetworkRequestSender(getActivity(), this).requestDataPlans(ApiUrls.BASE_URL + "RestService.svc", this.planType, this.offerOperator);
            return;
        }
        // No callback will follow here, so the empty state is shown and the refresh spinner is
        // stopped directly (8 is View.GONE, 0 is View.VISIBLE).
        this.offerList.clear();
        this.offerListView.setVisibility(8);
        this.noOfferText.setVisibility(0);
        this.swipeRefreshLayout.setRefreshing(false);
    }

    private void showOffers(String responseData, String status) {
        this.offerList.clear();
        // The list is replaced with the models parsed from the response data and status code.
        this.offerList = new TopupSpecialModel(getActivity()).getTopupOffer(responseData, status);
        showOfferList();
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Topup_Specialoffer_Tab_Fragment.this.isRefreshing = true;
                Topup_Specialoffer_Tab_Fragment.this.loadOffers(true);
                // The list stays hidden until showOfferList shows it again after the reply.
                Topup_Specialoffer_Tab_Fragment.this.offerListView.setVisibility(8);
            }
        };
    }

    public void showOfferList() {
        if (this.offerList.size() != 0) {
            this.offerListView.setVisibility(0);
            this.noOfferText.setVisibility(8);
            // Plans are ordered by the compareTo of getSpecialOfferAmount's type, and a new
            // adapter is built on each call.
            Collections.sort(this.offerList, new Comparator<TopupSpecialModel>() {

                public int compare(TopupSpecialModel o1, TopupSpecialModel o2) {
                    return o1.getSpecialOfferAmount().compareTo(o2.getSpecialOfferAmount());
                }
            });
            this.offerAdapter = new SpecialOfferAdapter(getActivity(), this.offerList, this.offerOperator, this, this);
            this.offerListView.setAdapter(this.offerAdapter);
        } else {
            this.offerListView.setVisibility(8);
            this.noOfferText.setVisibility(0);
        }
        // Both branches dismiss the dialog; only a swipe-started load also stops the spinner.
        if (!this.isRefreshing) {
            hideLoading();
            return;
        }
        hideLoading();
        this.swipeRefreshLayout.setRefreshing(false);
    }

    private void showLoading() {
        // A new dialog is created on each call and replaces the field, so hideLoading dismisses
        // only the latest one.
        this.loadingDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg), 0);
        this.loadingDialog.show();
    }

    private void hideLoading() {
        MessageProgressDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public <T> void requestSuccess(int requestId, T result) {
        // The response is ignored if the activity is finishing, the fragment is detached, or the
        // id is not this plan request's id.
        if (!this.activity.isFinishing() && isAdded() && requestId == 1211343) {
            CommomResponse commomResponse = (CommomResponse) result;
            String code = commomResponse.getCode();
            if (!this.isLoaded) {
                hideLoading();
            }
            this.swipeRefreshLayout.setRefreshing(false);
            // Only code "200" is parsed; any other code redraws whatever offerList already holds.
            if (code.equalsIgnoreCase("200")) {
                showOffers(commomResponse.getData(), code);
            } else {
                showOfferList();
            }
            // After the first handled response, later loads run without the blocking dialog.
            this.isLoaded = true;
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T errormsg) {
        // Failures redraw the current list; isAdded guards against touching views after the
        // fragment is detached.
        showOfferListIfAdded();
    }

    @Override
    public void requestInternetIssue(int requestId) {
        showOfferListIfAdded();
    }

    private void showOfferListIfAdded() {
        if (isAdded()) {
            showOfferList();
        }
    }

    /**
     * Returns to the caller with result code 222 and ends the host activity, which also removes
     * this tab.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("phone_no", this.mobileNumber);
        intent.putExtra("operator", this.operator);
        intent.putExtra("amount", this.selectedAmount);
        intent.putExtra("name", this.contactName);
        intent.putExtra("topup_warning", this.topupWarning);
        intent.putExtra("plantype", "Special Offer");
        intent.putExtra("ClickedPlus", this.clickedPlus);
        this.activity.setResult(222, intent);
        this.activity.finish();
    }

    @Override
    public void onOfferSelected(String amount) {
        this.selectedAmount = amount;
        // Example: with a tap of "1,000", a pending entry for the same phone with amount "1000"
        // and plan "Special Offer" sets isPlanAdded and stops the scan.
        int size = this.rechargeList.size();
        for (int i = 0; i < size; i++) {
            String amount2 = this.rechargeList.get(i).getAmount();
            String phoneNumber = this.rechargeList.get(i).getPhoneNumber();
            String planName = this.rechargeList.get(i).getPlanName();
            if (amount2.equalsIgnoreCase(this.selectedAmount.contains(",") ? this.selectedAmount.replace(",", "") : this.selectedAmount) && phoneNumber.equalsIgnoreCase(this.mobileNumber) && planName.equalsIgnoreCase("Special Offer")) {
                this.isPlanAdded = true;
                break;
            }
        }
        proceedWithOffer();
    }

    public  void  proceedWithOffer()
    {
        // Checks run in this order: duplicate, balance, login, repeat-topup rule, then confirm
        // mode.
        if (!this.isPlanAdded) {
            // The balance is checked against the total that getTotalAmount derives from the new
            // amount plus the pending rechargeList.
            if (AppUtils2.hasEnoughBalance(getActivity(), AppUtils2.getTotalAmount(this.selectedAmount, this.rechargeList))) {
                if (AppUtils2.isLoggedIn()) {
                    this.isNewRecharge = TopupUtils.shouldAllowTopup(this.selectedAmount, this.mobileNumber);
                    if (this.isNewRecharge) {
                        // Outside confirm mode, the pick is handed back to the caller with
                        // topupWarning unchanged.
                        if (!shouldConfirmMultiple()) {
                            returnResult();
                            return;
                        }
                        // Example: with rechargeCount 2, the appended entry gets RechargeNo "3"
                        // and CashBack "0", and the whole list is sent to the confirmation screen.
                        RechargeListModel rechargeListModel = new RechargeListModel();
                        rechargeListModel.setAmount(this.selectedAmount);
                        rechargeListModel.setName(this.contactName);
                        rechargeListModel.setPhoneNumber(this.mobileNumber);
                        rechargeListModel.setOperatorName(this.operator);
                        rechargeListModel.setPlanName("Special Offer");
                        rechargeListModel.setRechargeNo(String.valueOf(this.rechargeCount + 1));
                        rechargeListModel.setCashBack("0");
                        this.rechargeList.add(rechargeListModel);
                        Intent intent = new Intent(getActivity(), Topup_Confirmation_Multiple.class);
                        intent.putExtra("MODEL", this.rechargeList);
                        startActivity(intent);
                        // The host activity is finished so that Back does not return to this plan
                        // screen.
                        this.activity.finish();
                        return;
                    }
                    AppUtils2.showAlert(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my), R.drawable.flat_icon_other_number);
                    return;
                }
                openLogin();
                return;
            }
            returnInsufficientFund();
            return;
        }
        // The flag is reset so the next tap is checked again from scratch.
        this.isPlanAdded = false;
        returnSamePlan();
    }

    private void returnInsufficientFund() {
        this.topupWarning = "insufficient_fund";
        returnResult();
    }

    void openLogin() {
        AppPreferences.getInstance().getValue("false", "");
        Intent intent = new Intent(getActivity(), OKLoginActivity.class);
        // Opens the relogin screen with the stored mobile number and country code; request code
        // 10009 is the value onActivityResult looks for to retry.
        intent.putExtra(AppConstants.LOGIN_FROM, AppConstants.LOGIN_FROM_TOPUP);
        intent.putExtra(AppConstants.IS_RELOGIN, true);
        intent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
        intent.putExtra("SECURELOGIN", 8);
        startActivityForResult(intent, 10009);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result code equal to 10009 reruns proceedWithOffer with the stored selectedAmount; an
        // add-money result instead opens CashInHomeActivity.
        if (resultCode == 10009) {
            proceedWithOffer();
        } else if (requestCode == ScreenHelper.addMoneyRequestCode) {
            startActivityForResult(new Intent(getActivity(), CashInHomeActivity.class).putExtra(AppConstants.TYPE, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.REQUEST_CASH_IN);
        }
    }

    @Override
    public <T> void onFirstClickListener(T item, int pos) {
        // Only position value 12 is acted on; it starts the add-money login flow when online.
        if (pos == 12) {
            if (AppUtils2.isNetworkConnected(getActivity())) {
                new ScreenHelper(getActivity(), getActivity()).startLoginActivity(ScreenHelper.ADD_MONEY, ScreenHelper.REQUEST_CASH_IN);
            } else {
                showSnackbar(R.string.no_internet);
            }
        }
    }

    @Override
    public <T> void onSecondClickListener(T item, int pos) {
    }

    public void showSnackbar(int msgId) {
        // Shows a short, multi-line snackbar at the top of the screen in the app typeface.
        SnackbarManager.show(Snackbar.with((Context) getActivity()).text(getResources().getString(msgId)).textTypeface(AppUtils2.getAppTypeface(getActivity())).color(-65536).type(SnackbarType.MULTI_LINE).position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT), this.activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard whenever this tab becomes visible in the pager.
        if (isVisibleToUser) {
            hideKeyboard("Spl offers");
        }
    }

    public void hideKeyboard(String screenName) {
        try {
            // Does nothing when no view has focus; any exception is printed and swallowed.
            View currentFocus = this.activity.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
