/*
 * Lets the user pick a tax office within a division chosen on an earlier screen. onCreate reads
 * the division code, its name and a token pair from the intent. populateViews then asks
 * TaxPaymentPresenter for the division's offices if the network is connected. The presenter
 * answers through the ResultView methods, and on a 302 status showResult fills a RecyclerView
 * through IrdOfficeAdapter, with this activity as the selection listener. Picking an office opens
 * TaxFormActivity with the token, division and office details.
 */
package com.melvivia.digitalkyats.oktaxpayment.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.model.IrdOfficeDetailsModel;

import java.util.ArrayList;
import java.util.Locale;

import garteto.ResultView;
import garteto.TaxPaymentPresenter;
import garteto.IrdOfficeAdapter;
import garteto.IrdSelectionListener;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.VotingUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import retrofit2.Response;

public class SelectIRDOfficeActivity extends AppCompatActivity implements ResultView, IrdSelectionListener {



    /**
     * Created in onCreate and bound with setView(this) before populateViews sends the request, so
     * the callbacks have a view to reach.
     */
    TaxPaymentPresenter presenter;
    String tokenType = "";
    String accessToken = "";
    RelativeLayout infoBody;
    CustomTextView messageText;
    CustomButton confirmButton;
    RecyclerView irdRecyclerView;
    CustomTextView headerText;
    CustomTextView headerValueText;

    ArrayList<IrdOfficeDetailsModel.Result> irdOffices = null;
    private String language;
    private String selectedDivision = "";
    private String selectedDivisionName = "";
    private IrdOfficeDetailsModel irdDetails = null;
    private IrdOfficeAdapter officeAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_select_irdoffice);
        setupToolbar();
        presenter = new TaxPaymentPresenter();
        presenter.setView(this);
        Bundle extras = getIntent().getExtras();
        // Without extras the division and token fields keep their empty-string defaults. A key
        // missing from existing extras gives null instead.
        if (extras != null) {
            selectedDivision = extras.getString("SELECTED_DIVISION");
            selectedDivisionName = extras.getString("SELECTED_DIVISION_NAME");
            tokenType = extras.getString("TOKEN_TYPE");
            accessToken = extras.getString("ACCESS_TOKEN");
        }
        populateViews();
    }

    /**
     * For "en" or "my" this applies that language directly through setLocale, and any other value
     * falls back to applyDefaultLanguage. It runs before setContentView so inflation uses the
     * result.
     */
    private void initLanguage() {
        String lang = AppPreferences.getInstance().getString("lang", "en");
        if (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my")) {
            AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", lang);
            setLocale(lang);
        }

        if (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my")) {

        } else {
            applyDefaultLanguage();
        }
    }

    /**
     * Follows the same configuration steps as applyDefaultLanguage but for the given code; SDK 17
     * is JELLY_BEAN_MR1, the level that check uses.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void applyDefaultLanguage () {
        String locale = AppPreferences.getInstance().getString("TAX_INITIAL_DEFAULT_LANG", "my");
        Locale myLocale = new Locale(locale);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration(getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
        } else {
            //noinspection deprecation
            config.locale = myLocale;
        }
        //noinspection deprecation
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Without a connection no request is sent: the loading indicator is dismissed, an alert is
     * shown and the office list stays empty. The header shows the division name in either case.
     */
    private void populateViews() {
        infoBody = findViewById(R.id.info_body);
        messageText = findViewById(R.id.message_ctv);
        confirmButton = findViewById(R.id.confirm_btn);
        irdRecyclerView = findViewById(R.id.ird_details_rv);
        headerText = findViewById(R.id.ctv_header);
        headerValueText = findViewById(R.id.ctv_header_value);

        if (AppUtils2.isNetworkConnected(this)) {
            presenter.submitRefund(tokenType, accessToken, selectedDivision);
        } else {
            AppUtils2.dismissLoading();
            AppUtils2.showAlert(this, getResources().getString(R.string.no_internet), false);
        }
        headerValueText.setText(selectedDivisionName);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        CustomTextView customTextView = findViewById(R.id.toolbar_title_text);
        customTextView.setTextSize(20);
        customTextView.setText(getString(R.string.select_tax_office_branch));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.hideKeyboard(SelectIRDOfficeActivity.this);
                onBackPressed();
            }
        });
        AppPreferences preferences = AppPreferences.getInstance();
        language = preferences.getString("lang", "");
    }

    /**
     * The office data is read from the response's error body, which Retrofit fills for non-2xx
     * HTTP replies, and the type argument is not used. The statusCode compared is the one inside
     * the parsed JSON. A 302 shows the list and hides the message, a 404 puts the server message
     * in messageText and shows an alert, and any other code changes nothing.
     */
    @Override
    public <T> void showResult(T object, int type) {
        Response response = (Response) object;
        String strJson = VotingUtils.readStream(response.errorBody().byteStream());
        irdDetails = new Gson().fromJson(strJson, IrdOfficeDetailsModel.class);
        if (irdDetails.getStatusCode() == 302) {
            infoBody.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            showOffices();

        } else if (irdDetails.getStatusCode() == 404) {
            messageText.setText(irdDetails.getMessage());

            AppUtils2.showAlert(getContext(), getString(R.string.ird_office_unavailable), false);
        }
    }

    /**
     * The empty ArrayList is replaced at once by the results list, which the adapter receives as
     * is. The activity is passed both as the context and as the IrdSelectionListener.
     */
    private void showOffices() {
        irdOffices = new ArrayList<>();
        irdOffices = irdDetails.getResults();
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        irdRecyclerView.setLayoutManager(myLayoutManager);
        irdRecyclerView.setItemAnimator(new DefaultItemAnimator());
        irdRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        officeAdapter = new IrdOfficeAdapter(this, irdOffices, this);
        irdRecyclerView.setAdapter(officeAdapter);
        officeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        AppUtils2.showLoading((Context) SelectIRDOfficeActivity.this, getString(R.string.loading));
    }

    @Override
    public void setLoading(boolean isloading) {
        AppUtils2.dismissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The selectedDivisionName parameter hides the field of the same name, so the intent carries
     * the name supplied by the adapter, not the one from this screen's extras. The tokens are
     * forwarded under the keys org_token_type and org_access_token.
     */
    @Override
    public void onOfficeSelected(String irdOfficeId, String irdOfficeName, String irdOfficeNo, String bankAccountNo, String selectedDivisionName, String selectedTownshipName) {
        Intent intent = new Intent(this, TaxFormActivity.class);
        intent.putExtra("org_token_type", tokenType);
        intent.putExtra("org_access_token", accessToken);
        intent.putExtra("DIV_CODE", selectedDivision);
        intent.putExtra("DIV_NAME", selectedDivisionName);
        intent.putExtra("TOWNSHIP_NAME", selectedTownshipName);
        intent.putExtra("IRD_OFFICE_ID", irdOfficeId);
        intent.putExtra("IRD_OFFICE_NAME", irdOfficeName);
        intent.putExtra("BANK_ACCOUNT_NUMBER", bankAccountNo);
        intent.putExtra("IRD_OFFICE_NO", irdOfficeNo);
        startActivity(intent);
    }


    @Override
    public void showMessage(String message) {
    }
}
