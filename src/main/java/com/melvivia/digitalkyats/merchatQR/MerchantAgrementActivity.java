/*
 * Shows the merchant payment terms and lets the user agree to them. onCreate sets the layout,
 * binds views through ButterKnife, sets up the toolbar, requests the terms text with a progress
 * indicator and wires the agree button. The reply comes back to requestSuccess or requestFailure.
 * On success, the values of the response's "data" object become numbered rows in
 * termsandconditionlayout. Agreeing launches a login screen for a result, and onActivityResult
 * hands that result to handleActivityResult.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;

import java.util.ArrayList;
import java.util.Iterator;

import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.ScreenHelper;
import garteto.TransactionApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAgrementActivity extends HomeRootActivity implements RequestCallback, ResponseCallback {

    @Bind(R.id.toolbar_title_text)
    public CustomTextView titleText;
    /**
     * startAutoTopup sets this, and nothing else in this class reads it.
     */
    public String termsTitle = "";
    @Bind(R.id.terms_codition_layout)
    LinearLayout termsandconditionlayout;
    @Bind(R.id.yesagreed_layout)
    LinearLayout yes_i_agreed;
    @Bind(R.id.toolbar1)
    Toolbar mToolbar;
    @Bind(R.id.lin_toolbar)
    LinearLayout linToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_merchant_agrement);
        AppUtils2.setupScreen();
        // Binding must follow setContentView so the lookups find inflated views. The three calls
        // below all use the bound fields, so they must come after it.
        ButterKnife.bind(this);

        startAutoTopup();
        startFlowFromHome();
        showNoBalanceDialog();
    }
    private void startFlowFromHome(){
        String getLang = ApiUrls.languageTextUrl;
        // The progress indicator is hidden in requestSuccess only for request code 200, and in
        // requestFailure only when isAppRunning allows it.
        showProgress(this, getString(R.string.wait));
        TransactionApiClient apiClient = new TransactionApiClient(this, this);
        apiClient.fetchLanguageText(getLang);

    }
    @Override
    public void onPreLaunch() {}

    @Override
    public <T> void onValueChanged(T value, int value1, int value2) {}

    @Override
    public <T> void onFirstClickListener(T object, int position) {}

    @Override
    public <T> void onSecondClickListener(T object, int position) {}

    @Override
    public void refreshHomeState() {}

    @Override
    public void onPermissionGranted(String[] permission) {}

    @Override
    public <T> void requestSuccess(int requestCode, int serviceCode, final String response) {

        // Any other request code leaves the progress showing and ignores the response.
        if (requestCode == 200) {
            hideProgress();
            registerDeviceToken(response);
        }
    }

    private void registerDeviceToken(final String response) {
        ArrayList<String> listdata = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Expects a top-level "data" object and collects each value's toString in the order
            // keys() yields them. For example, {"data":{"a":"Pay","b":"Scan"}} gives
            // ["Pay","Scan"]. If "data" is missing or not an object, the JSONException is printed
            // and no terms are shown.
            JSONObject nestedObject = jsonObject.getJSONObject("data");
            Iterator<String> keys = nestedObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                System.out.println("Key: " + key);
                System.out.println("Value: " + nestedObject.get(key));
                listdata.add(nestedObject.get(key).toString());
            }
            showTerms(listdata);

        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    private void showNoBalanceDialog() {
        yes_i_agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the network before launching the login screen for a result, and shows an
                // alert instead when there is no connection.
                if (AppUtils2.isNetworkConnected(MerchantAgrementActivity.this)) {
                    ScreenHelper screenHelper = new ScreenHelper(getApplicationContext(), MerchantAgrementActivity.this);
                    screenHelper.launchForResult(ScreenHelper.agreementLoginType, ScreenHelper.defaultRequestCode);
                } else {
                    AppUtils2.showAlert(MerchantAgrementActivity.this, R.string.no_internet, false);
                }
            }
        });
    }

    @Override
    public <T> void requestFailure(int requestCode, int serviceCode, String response) {
        // The dialog and hiding the progress both happen only when isAppRunning allows it.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            hideProgress();
            new CommonUtils(this, this).showDismissableDialog(getString(R.string.check_internet_connection), R.drawable.flat_icon_add_money, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to handleActivityResult unchanged, after the superclass call.
        super.onActivityResult(requestCode, resultCode, data);

        handleActivityResult(requestCode, resultCode, data);
    }

    private void startAutoTopup() {
        termsTitle = getString(R.string.near_me_pay);
        // Window.setStatusBarColor only exists from API level 21, so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        titleText.setText(R.string.near_me_pay);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow)); // navigation icon
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system Back key.
                onBackPressed();
            }
        });
    }

    /**
     * Numbers each term from 1, so ["Pay","Scan"] becomes rows "1.Pay" and "2.Scan". Rows are
     * appended after any existing children, so calling this again adds a second set.
     */
    private void showTerms(ArrayList<String> Terms) {
        View view;
        LinearLayout insideLayout = new LinearLayout(MerchantAgrementActivity.this);
        for (int i = 0; i < Terms.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.actvity_merchant_agreement_term_item, null, false);
            insideLayout.addView(view);
            CustomTextView textView = view.findViewById(R.id.textView_terms_item);
            int position = i + 1;
            textView.setText(position +"."+ Terms.get(i));
            // Detaching the row from the temporary layout is needed before adding it to
            // termsandconditionlayout, because a view that already has a parent cannot be added to
            // another.
            insideLayout.removeView(view);
            termsandconditionlayout.removeView(view);
            termsandconditionlayout.addView(view);
        }
    }
}
