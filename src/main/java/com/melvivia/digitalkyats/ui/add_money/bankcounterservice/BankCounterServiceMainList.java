/*
 * Drives the bank counter deposit screen: it shows a progress bar, sends requests through
 * NetworkRequestSender with this fragment as the RequestCallback, and finally shows two tabs of
 * deposit codes. The code list from the server is cached with DbHelper.saveBankDepositData.
 * setupTabs reads that cache back to count used and unused entries for the tab labels. The token
 * result is kept in customerName and reused by the later requests, so the requests depend on
 * arriving in chain order. Failures and connection problems hide the progress bar and show a
 * dialog or an alert.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiError;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.PaymentOption;
import garteto.PaymentTabsAdapter;
import garteto.RequestCallback;

/**
 * Loads the user's deposit codes with a chain of requests: 102 fetches a token, 110 fetches the
 * codes, and 1120 optionally fetches bank data. The tabs are built only after the chain ends.
 */
public class BankCounterServiceMainList extends Fragment implements RequestCallback {
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PaymentTabsAdapter pagerAdapter;
    /**
     * Holds the 102 response's token type and access token joined by a space. It is empty until
     * that response arrives and is then passed to the 110 and 1120 requests.
     */
    String customerName = "";
    private NonSwipeableViewPager nonSwipeablePager;
    /**
     * Set to true when the fresh code list replaces an empty cache or a cache with a different
     * entry count.
     */
    boolean dataChanged = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRootView(view);

         // Runs on every view creation, so coming back to this screen fetches the token and the
         // codes again.
         requestBankList();
    }

    private void bindRootView(View view) {
        rootView = view;
        // Stays visible until setupTabs or one of the failure callbacks hides it.
        rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        findViews(view);
    }
    public void requestBankList(){
        NetworkRequestSender sh = new NetworkRequestSender(getActivity(), this);
        // token request; the codes are loaded once it succeeds
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password is whatever AppUtils2.hmacSha1Hex returns for two constant strings, so it
        // is the same on every run.
        params.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("oU6z5pNwtPLglVpT+lIHjP==",
                "VbxfRV/d1EgHbRBpJPV+RY2Ds6ByTpbIZlVQRXI2aU1DSXNRZVJTN003a055OXFTQ2pSWWRxQVVxWUs2d1lPT3ZGcGhIV3pCVFQwMGMxbWZvN0JIb0p0VklZa0dHV0x5c1ZjdFRJS3F1UUZKeksxenZvUnlXR2tsVlVadHZ0NDdJQ0hHWTNMZ3dVV1hFamY3Z3VVY0VXYm12MFg5c2E0QldJQnhEdmEyY3ZDQ3ROaHZ5Y05CWWMydmtmVmhmTXhWWlZBNWlzNHVVYjlTVVoyaVRsTFFOM20zUFBNaWEzWFE4cW1ZTWxOR2ljcjdkamFMbXdPNEFnSWdzSHFTZlZVYUVzVW93ZFdzWUZzdU1wYXF5QjVucGNQYjBlNjVhZjE0LTM2MDItNGNhYy04YWNkLTQ1ZWRmNjViNzVkOQ=="));
        // The reply comes back to requestSuccess or requestFailure with code 102.
        sh.postMapWithPrefix(102, params, ApiUrls.BANK_COUNTER_URL);
    }
    private void findViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The plain ViewPager stays hidden; the tabs are attached to the NonSwipeableViewPager
        // instead.
        viewPager.setVisibility(View.GONE);

        nonSwipeablePager = (NonSwipeableViewPager) view.findViewById(R.id.NonSwipeableViewPager);
        nonSwipeablePager.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    }

    /**
     * Called only when the request chain ends, so the cache read here already holds the newest
     * codes.
     */
    public void setupTabs() {
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        ArrayList<PaymentOption> items;
        int usedBankCount = 0;
        int unusedBankCount = 0;
        // Counts cached entries by isSelected: selected entries count as used and the rest as
        // unused. For example, 5 cached entries with 2 selected give Unused 3 and Used 2. An empty
        // cache leaves both counts at 0.
        if(!DbHelper.getInstance().getBankDepositData().equalsIgnoreCase("")){
            items = ApiJsonHelper.parsePaymentOptions(DbHelper.getInstance().getBankDepositData());
            if (items.size() > 0) {
                for(int i = 0; i < items.size(); i++){
                    if(items.get(i).isSelected()) {
                        usedBankCount++;
                    } else {
                        unusedBankCount++;
                    }
                }
            }
        }

        nonSwipeablePager.getCurrentItem();

        // Both tabs use the same fragment class and are told apart by the Position argument: 0 for
        // the unused list and 1 for the used list, in the order the tabs are added.
        Bundle tab1Bundle = new Bundle();
        Fragment tab1Fragment = new BankCounterUsedViewPager();
        tab1Bundle.putInt(AppConstants2.Position, 0);
        tab1Fragment.setArguments(tab1Bundle);

        Bundle tab2Bundle = new Bundle();
        Fragment tab2Fragment = new BankCounterUsedViewPager();
        tab2Bundle.putInt(AppConstants2.Position, 1);
        tab2Fragment.setArguments(tab2Bundle);


        pagerAdapter = new PaymentTabsAdapter(getActivity(), getChildFragmentManager(), 1);
        pagerAdapter.addTab(tab1Fragment, getString(R.string.Unused), unusedBankCount);
        pagerAdapter.addTab(tab2Fragment, getString(R.string.used), usedBankCount);
        nonSwipeablePager.setAdapter(pagerAdapter);
        // With a limit of 1 and only two pages, the page beside the current one also stays loaded,
        // so both tabs keep their state when switching.
        nonSwipeablePager.setOffscreenPageLimit(1);
        setupTabLayout(tabLayout);
    }

    /**
     * Has to run after the pager has its adapter. setupWithViewPager creates one tab per adapter
     * page, and only then can each tab get its view from createTabView.
     */
    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(nonSwipeablePager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i, PaymentOption.ListLayoutMode.HORIZONTAL.ordinal()));
        }
        tabLayout.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_home_view, container, false);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        // Callbacks can arrive after the fragment is detached. getActivity() is then null and the
        // response is dropped, because the steps below need a context.
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 102: {
                if (getActivity() == null) {
                    return;
                }
                // For example, token type T and access token X give 'T X'.
                customerName = ApiJsonHelper.getJsonValue(response.toString(), AppConstants2.TokenType) + " " +
                        ApiJsonHelper.getJsonValue(response.toString(), AppConstants2.AccessToken);
                NetworkRequestSender sh = new NetworkRequestSender(getActivity(), this);
                // The code list request uses that token and the stored mobile number, which is an
                // empty string if none was saved.
                sh.fetchBankAccounts(110, ApiUrls.BANK_COUNTER_URL, customerName, AppPreferences.getInstance().getValue("MOBILENO", ""));
                break;
            }
            case 110: {
                if (getActivity() == null) {
                    return;
                }
                // The 110 response has to be a JsonArray; otherwise the cast throws.
                JsonArray searchUsers = (JsonArray) response;

                JsonArray resonsedata = searchUsers;
                ArrayList<PaymentOption> existingItems;
                ArrayList<PaymentOption> newItems;
                // The fresh list always replaces the cache; the branches differ only in whether
                // dataChanged is set. With 3 cached and 4 new entries it is set; with 4 and 4 it
                // is not.
                if(!DbHelper.getInstance().getBankDepositData().equalsIgnoreCase("")){
                    newItems = ApiJsonHelper.parsePaymentOptions(resonsedata.toString());
                    existingItems = ApiJsonHelper.parsePaymentOptions(DbHelper.getInstance().getBankDepositData());
                    if(newItems.size() == existingItems.size()){

                        DbHelper.getInstance().saveBankDepositData(resonsedata.toString());
                    } else {

                        DbHelper.getInstance().saveBankDepositData(resonsedata.toString());
                        dataChanged=true;
                    }
                } else {
                    newItems = ApiJsonHelper.parsePaymentOptions(resonsedata.toString());
                    DbHelper.getInstance().saveBankDepositData(resonsedata.toString());
                    dataChanged=true;
                }

                String checkName = "";
                // The first entry whose bank name contains the fixed marker supplies the bank code
                // for the 1120 request. If no entry matches, the chain ends here and the tabs are
                // built at once.
                for (PaymentOption element : newItems) {
                    if (element.getBankInfo().getBankName().contains("KBZ")) {
                        checkName = element.getBankInfo().getBankCode();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(checkName)) {
                    NetworkRequestSender sh = new NetworkRequestSender(getActivity(), this);
                    sh.fetchBankData(1120, ApiUrls.BANK_COUNTER_URL, customerName, checkName);
                } else {
                    setupTabs();
                }
                break;
            }
            case 1120: {
                // The raw bank data is stored in AppPreferences under this key before the tabs are
                // built.
                AppPreferences.getInstance().putValue("BANKCOUNTERDEPOSITBANKDATA", (Object) response.toString());
                setupTabs();
                break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T error) {
        if (getActivity() == null) {
            return;
        }
        // The default message is kept when the error is null or is not an ApiError, because the
        // failed cast is caught.
        String errorMessge = getString(R.string.error_internal_server);
        if (error != null) {
            try {
                ApiError paymentError = (ApiError) error;
                errorMessge = paymentError.getErrorMessage();
            } catch (Exception ex) {
                // keep the default message
            }
        }
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        showErrorDialog(requestCode, errorMessge, R.drawable.flat_icon_add_money);
    }

    /**
     * Shows a dialog with one visible button, the given message and the given icon; mCode decides
     * whether the button also leaves the screen.
     */
    public void showErrorDialog(int mCode, String msg, int r) {
        final Dialog dailog = new Dialog(getContext());
        dailog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.custom_dailog);
        CustomTextView message = (CustomTextView) dailog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dailog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        CustomButton ok = (CustomButton) dailog.findViewById(R.id.tv_ok);
        CustomButton no = (CustomButton) dailog.findViewById(R.id.tv_cancel);
        ImageView alert = (ImageView) dailog.findViewById(R.id.alert);
        alert.setImageResource(r);
        no.setVisibility(View.GONE);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainLayout);

        message.setText(msg);
        message.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
        dailog.setCancelable(true);
        // A message containing the personal account text hides the button and restyles the dialog.
        // It can then be closed only by cancelling it, which setCancelable(true) allows.
        if (msg.contains(getString(R.string.personal_account_text))) {
            ok.setVisibility(View.GONE);
            message.setTextColor(getResources().getColor(R.color.white));
            mainlayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every code dismisses the dialog, but only 110 also leaves the screen, so after a
                // failed 102 request the screen stays with no tabs and no progress bar.
                dailog.dismiss();
                // a failed bank list request closes the screen
                if (110 == mCode) {
                    getActivity().onBackPressed();
                }
            }
        });
        dailog.show();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (getActivity() == null) {
            return;
        }

        // The progress bar is hidden and an alert is shown; no request is sent again from here.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        CommonUtils pop = new CommonUtils(getActivity(), getActivity());
        pop.showAlert(getString(R.string.opps_msg), R.drawable.flat_icon_add_money);
    }

}
