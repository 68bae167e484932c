package com.melvivia.digitalkyats.OverSeasRecharge.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.ApiService;
import garteto.AppPreferences;
import garteto.CountryInfo;
import garteto.OperatorListAdapter;
import garteto.OperatorListResponse;
import garteto.OperatorProducts;
import garteto.RetrofitClients;
import garteto.TopUpSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Older China / Thailand top-up entry: the foreign number is typed (or repeated from a receipt),
 * the country's currency, rate and operators come from the server, and picking one (OperatorListAdapter calls
 * showOperatorName) opens Overseas_ViewPager with that operator's products at the rate.
 */
public class OverseasRecharge_TopUp extends BaseActivity {

    private EditText numberInput;
    private OperatorListAdapter adapter;
    private final List<OperatorProducts> operators = new ArrayList<>();
    private String countryCode;
    private String contactName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_recharge_topup);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        CustomTextView title = findViewById(R.id.toolbar_title_text);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        title.setText(getString(R.string.overseas_topup));

        Intent intent = getIntent();
        String merchant = intent.getStringExtra("merchant");
        contactName = intent.getStringExtra("overseas_name");
        countryCode = intent.getStringExtra("CountryCode");
        String number = merchant == null || merchant.equals("0") ? "" : merchant;
        // A repeated top-up carries the number with its "00" country prefix and no CountryCode.
        if (countryCode == null) {
            countryCode = number.startsWith("0066") ? "+66" : "+86";
        }
        if (number.startsWith("00" + countryCode.substring(1))) {
            number = number.substring(2 + countryCode.length() - 1);
        }

        ImageView flag = findViewById(R.id.img_country_flag);
        flag.setImageResource(intent.getIntExtra("CountryFlag", countryCode.equals("+66") ? R.drawable.thailand_flag : R.drawable.china));
        CustomTextView codeText = findViewById(R.id.txt_country_code);
        codeText.setText(countryCode);
        numberInput = findViewById(R.id.edt_mobile_number);
        numberInput.setText(number);

        RecyclerView operatorList = findViewById(R.id.recycler_operator);
        operatorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OperatorListAdapter(this, operators);
        operatorList.setAdapter(adapter);

        loadOperators();
    }

    /**
     * The country's currency and its rate in kyats first (the plans show their price at it, the confirmation pays
     * at it: TopUpSession's operator and product codes), then its operators.
     */
    private void loadOperators() {
        showProgress(this, getString(R.string.wait));
        final ApiService service = RetrofitClients.createGsonRetrofit(OVERSEAS_BASE_URL).create(ApiService.class);
        service.postAllCountries(0, AppPreferences.getInstance().getToken(), new JsonObject())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().has("Results")) {
                            for (CountryInfo country : CountryInfo.parseCountries(response.body().get("Results").toString())) {
                                if (countryCode.equals(country.getCountryCode2()) && country.getCurrencyDetail() != null) {
                                    TopUpSession.getInstance().setProductCode(String.valueOf(country.getCurrencyDetail().getExchangeRate()));
                                    TopUpSession.getInstance().setOperatorCode(country.getCurrencyDetail().getCurrencyType());
                                    loadOperators(service);
                                    return;
                                }
                            }
                        }
                        hideProgress();
                        showToast(getString(R.string.please_try_again_later));
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        showToast(getString(R.string.please_try_again_later));
                    }
                });
    }

    private void loadOperators(ApiService service) {
        service.getCountryOperators(0, AppPreferences.getInstance().getToken(), countryCode.substring(1))
                .enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getResults() != null) {
                            operators.clear();
                            operators.addAll(response.body().getResults());
                            adapter.setOperators(operators);
                        } else {
                            showToast(getString(R.string.please_try_again_later));
                        }
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        hideProgress();
                        showToast(getString(R.string.please_try_again_later));
                    }
                });
    }

    /** An operator row was tapped: its products become the session's list and the plans open. */
    public void showOperatorName(String operatorName) {
        String number = numberInput.getText().toString().trim();
        if (number.isEmpty()) {
            showToast(getString(R.string.error_enter_mobileno));
            return;
        }
        for (OperatorProducts products : operators) {
            if (products.getOperatorName().equals(operatorName)) {
                TopUpSession.getInstance().setProductList(products.getProductList());
                break;
            }
        }
        hideKeyboard();
        Intent intent = new Intent(this, Overseas_ViewPager.class);
        intent.putExtra("phone_no", number);
        intent.putExtra("operator", operatorName);
        intent.putExtra("contactName", contactName);
        intent.putExtra("countrycode", countryCode);
        intent.putExtra("exchange", TopUpSession.getInstance().getProductCode());
        intent.putExtra("tabposition", "0");
        startActivity(intent);
    }
}
