/*
 * Shows special offers for the current top-up in a swipe-to-refresh list and hands the chosen
 * offer to the confirmation screen. onCreateView starts loading: loadOffers sends a data-plan
 * request tagged with the offer category and operator. requestSuccess turns a 200 response into
 * models, and showOffers sorts them by amount and binds the adapter, or shows the empty message
 * instead. Phone number, operator, name and promotion ids come from the host activity's static
 * fields. Choosing an offer checks login and the amount first, and goes through the login screen
 * when needed.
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
import com.melvivia.digitalkyats.model.TopupSpecialModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.SpecialOfferAdapter2;
import garteto.TopupUtils;

public class Topup_Specialoffer_Tab extends Fragment implements SpecialOfferAdapter2.SpecialOfferSelectListener, RequestCallback, ApiUrls {
    public static String TAG = "Topup_Specialoffer_Tab";

    /**
     * Only the swipe handler sets this, and only to true, so every later showOffers call in this
     * fragment also stops the swipe spinner.
     */
    public Boolean isRefreshing = false;
    ListView offersListView;
    SpecialOfferAdapter2 offersAdapter;
    CustomTextView emptyMessage;
    ArrayList<TopupSpecialModel> offers;
    SwipeRefreshLayout swipeRefreshLayout;
    private MessageProgressDialog progressDialog;
    public String offerCategory = "Specialoffer";
    /**
     * Set after the first handled success, so later loads, including refreshes, show no progress
     * dialog.
     */
    public Boolean offersLoaded = false;
    public String promotionId = "", promotionCodeId = "";
    String phoneNumber, operatorNameValue, customerName, tabTopupType = "", selectedAmount = "";
    private int retryCount = 0;
    private boolean isAmountValid;
    String operatorName, currentTopupType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any amount from an earlier view creation, so a returning login result does not
        // reuse an old choice.
        selectedAmount = "";
        View rootView = inflater.inflate(R.layout.topup_specialoff_tab, container, false);
        Log.e(TAG, "FRAGMENT 1 ONCREATEVIEW METHOD START");
        offersListView = rootView.findViewById(R.id.topup_splofferListview);
        emptyMessage = rootView.findViewById(R.id.topup_no_sploffer_msgId);
        swipeRefreshLayout = rootView.findViewById(R.id.topupspl_swipe_refresh_layout);
        offers = new ArrayList<>();
        // loadOffers reads the activity's statics directly, so it does not depend on the copies
        // made further down.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            loadOffers(false);
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        // The instance is used only to reach static fields. The copied values are whatever the
        // activity last stored in readIntentExtras and the match callback.
        Topup_Plan_Activity planActivity = new Topup_Plan_Activity();
        this.tabTopupType = planActivity.topupType;
        this.phoneNumber = planActivity.phoneNumber;
        this.operatorNameValue = planActivity.operatorName;
        this.customerName = planActivity.contactName;
        this.promotionId = planActivity.promotionId;
        this.promotionCodeId = planActivity.promotionCodeId;
        return rootView;
    }

    public void loadOffers(boolean forced) {
        operatorName = Topup_Plan_Activity.operatorName;
        currentTopupType = Topup_Plan_Activity.topupType;
        // For another number on the "MecTel" operator, no request is sent and the empty message
        // appears. Both statics must be non-null here.
        if (currentTopupType.equals("TopUpOthernumber") && operatorName.equals("MecTel")) {
            offers.clear();
            offersListView.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            // The dialog appears only before the first successful load; refreshes rely on the
            // swipe spinner instead.
            if(!offersLoaded) {
                showProgressDialog();
            }
            // The result comes back through requestSuccess, requestFailure or
            // requestInternetIssue.
            new NetworkRequestSender(getActivity(), this).requestDataPlans(NewTopup_Tab_DataPlan.DATA_PLAN_URL, offerCategory, operatorName);
        }
    }

    /**
     * Despite the parameter names, requestSuccess passes the response data and the status code.
     * The list is replaced with the models built from them.
     */
    private void applyCachedOffers(String operator, String flag) {
        offers.clear();
        TopupSpecialModel spec = new TopupSpecialModel(getActivity());
        offers = spec.getTopupOffer(operator, flag);
        showOffers();
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                loadOffers(true);
                // Hides the list while reloading. showOffers makes it visible again if offers
                // remain.
                offersListView.setVisibility(View.GONE);
            }
        };
    }

    public void showOffers() {
        if (offers.size() != 0) {
            offersListView.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
            // Sorts in ascending order using the natural ordering of each offer's amount value,
            // before the adapter is built.
            Collections.sort(offers, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareOfferAmounts((TopupSpecialModel) lhs, (TopupSpecialModel) rhs);
                }

                public int compareOfferAmounts(TopupSpecialModel value, TopupSpecialModel newValue) {
                    return value.getSpecialOfferAmount().compareTo(newValue.getSpecialOfferAmount());
                }
            });
            offersAdapter = new SpecialOfferAdapter2(getActivity(), offers, operatorName, this,this);
            offersListView.setAdapter(offersAdapter);
        } else {
            offersListView.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
        // Both branches close the dialog; only after a swipe refresh is the spinner also stopped.
        if (!isRefreshing) {
            dismissProgressDialog();
        } else {
            dismissProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showProgressDialog() {
        progressDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg), 0);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public <T> void requestSuccess(int flag, T data) {
        // Ignores the response unless the fragment is attached, the app is running and the flag
        // equals 1211343.
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && isAdded() && flag == 1211343) {
            CommomResponse commomResponse = (CommomResponse) data;
            String statusCode = commomResponse.getCode();
            if(!offersLoaded) {
                dismissProgressDialog();
            }
            swipeRefreshLayout.setRefreshing(false);
            // On any other code, the list keeps its current contents and is shown again.
            if (statusCode.equalsIgnoreCase("200")) {
                applyCachedOffers(commomResponse.getData(), statusCode);
            } else {
                showOffers();
            }
            // Set even when the code is not 200, so later loads also skip the progress dialog.
            offersLoaded = true;
        }
    }

    @Override
    public <T> void requestFailure(int flag, T error) {
        // Redisplays whatever the list already holds, or the empty message, then tells the user
        // the server is down.
        if (getActivity() != null && isAdded()) {
            swipeRefreshLayout.setRefreshing(false);
            showOffers();
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.server_down, false);
        }
    }

    @Override
    public void requestInternetIssue(int flag) {
        // Same recovery as a failure, but the toast reports no internet.
        if (getActivity() != null && isAdded()) {
            swipeRefreshLayout.setRefreshing(false);
            showOffers();
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
        }
    }

    /**
     * Stores the amount, then checks it against phoneNumber with shouldAllowTopup. A logged-in
     * user with an allowed amount goes to confirmation; a logged-in user with a refused amount
     * sees an alert; anyone else goes to login first. Promotion ids are forwarded unless
     * promotionCodeId is "None", and promotionCodeId must be non-null.
     */
    @Override
    public void onOfferSelected(String offerAmount) {
        selectedAmount = offerAmount;
        isAmountValid = TopupUtils.shouldAllowTopup(selectedAmount, phoneNumber);
        if (AppUtils2.isLoggedIn()) {
            if (isAmountValid) {
                Intent intent = new Intent(getActivity(), New_Topup_Confirmation.class);
                intent.putExtra("phone_no", phoneNumber);
                intent.putExtra("operator", operatorNameValue);
                intent.putExtra("amount", selectedAmount);
                intent.putExtra("name", customerName);
                intent.putExtra("plantype", "Special Offer");
                if (!promotionCodeId.equals("None")) {
                    intent.putExtra("PromotionId", promotionId);
                    intent.putExtra("PromotionCODEID", promotionCodeId);
                } else {
                    intent.putExtra("PromotionId", "None");
                    intent.putExtra("PromotionCODEID", "None");
                }
                startActivity(intent);
            } else {
                AppUtils2.showAlertDialog(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my),R.drawable.flat_icon_other_number);
            }
        } else {
            openLoginScreen();
        }
    }

    /**
     * Starts login with the stored mobile number and app code under request code 10009, so the
     * result comes back to onActivityResult below.
     */
    void openLoginScreen() {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.getString("false", "");
        Intent loginStartIntent = new Intent(getActivity(), OKLoginActivity.class);
        loginStartIntent.putExtra(AppConstants2.LOGIN_SOURCE_KEY, AppConstants2.LOGIN_SOURCE_VALUE);
        loginStartIntent.putExtra(AppConstants2.LOGIN_FLAG_KEY, true);
        loginStartIntent.putExtra("mobileNo",AppPreferences.getInstance().getString("MOBILENO_CC", ""));
        loginStartIntent.putExtra("Code", AppPreferences.getInstance().getAppCode(getActivity()));
        loginStartIntent.putExtra("SECURELOGIN", 8);
        startActivityForResult(loginStartIntent, 10009);
    }

    /**
     * Continues only when the result code equals 10009. It repeats the login and amount checks
     * using the selectedAmount kept from before login. If the user is still not logged in, nothing
     * happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10009) {
            isAmountValid = TopupUtils.shouldAllowTopup(selectedAmount, phoneNumber);
            if (AppUtils2.isLoggedIn() && isAmountValid) {
                Intent intent = new Intent(getActivity(), New_Topup_Confirmation.class);
                intent.putExtra("phone_no", phoneNumber);
                intent.putExtra("operator", operatorNameValue);
                intent.putExtra("amount", selectedAmount);
                intent.putExtra("name", customerName);
                intent.putExtra("plantype", "Special Offer");
                if (!promotionCodeId.equals("None")) {
                    intent.putExtra("PromotionId", promotionId);
                    intent.putExtra("PromotionCODEID", promotionCodeId);
                } else {
                    intent.putExtra("PromotionId", "None");
                    intent.putExtra("PromotionCODEID", "None");
                }
                startActivity(intent);
            } else if (AppUtils2.isLoggedIn()) {
                AppUtils2.showAlertDialog(getContext(), getResources().getString(R.string.same_amt_and_no_alert_my), R.drawable.flat_icon_other_number);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Hides the keyboard whenever this tab becomes the visible page.
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        // When the fragment is detached, getActivity returns null; the resulting exception is
        // caught and printed instead of crashing.
        try {
            View view = this.getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
