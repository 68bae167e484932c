package com.melvivia.digitalkyats.updateProfile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.updateProfile.fragments.CashInCashOutCommissionRates;
import com.melvivia.digitalkyats.updateProfile.fragments.CashInCashOutRateListing;

import java.util.ArrayList;

import garteto.ApiService;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommissionRates;
import garteto.DeliveryServiceInfo;
import garteto.DiscountRate;
import garteto.DocumentType;
import garteto.EventTracker;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import garteto.RequestBuilder;
import garteto.RetrofitClients;
import garteto.StandardRate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cash in or cash out part of My profile, opened from MyProfileMainActivity with request code 1000
 * and the DocumentType ordinal (CASH_IN or CASH_OUT) under "from". Loads the cash settings of that
 * type (CashInOutService/GetCashSettings) and shows their commission rates; the rate fragments report
 * their taps here through EventTracker.
 */
public class MyProfileCashInOutActivity extends AppCompatActivity implements EventTracker {

    private ProgressBar progress;
    private int from;
    private CommissionRates commissionRates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_cash_in_out);
        progress = findViewById(R.id.progress);
        from = getIntent().getIntExtra("from", DocumentType.CASH_IN.ordinal());
        fetchCashSettings();
    }

    private void fetchCashSettings() {
        JsonObject body = new JsonObject();
        body.add("LoginInfo", new Gson().toJsonTree(RequestBuilder.createLoginInfo()));
        body.addProperty("ServiceType", from);
        progress.setVisibility(View.VISIBLE);
        RetrofitClients.createBfRetrofit().create(ApiService.class).getCashSettings(100459, body).enqueue(new Callback<GenericServerResponse>() {
            @Override
            public void onResponse(Call<GenericServerResponse> call, Response<GenericServerResponse> response) {
                if (isFinishing()) return;
                progress.setVisibility(View.GONE);
                GenericServerResponse result = response.body();
                if (response.code() == 200 && result != null && result.getContent() != null) {
                    Gson gson = new Gson();
                    DeliveryServiceInfo info = gson.fromJson(gson.toJsonTree(result.getContent()), DeliveryServiceInfo.class);
                    commissionRates = info.getCommissionRate();
                    showCommissionRates();
                } else {
                    AppUtils2.showCenterToast(MyProfileCashInOutActivity.this, getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse> call, Throwable t) {
                if (isFinishing()) return;
                progress.setVisibility(View.GONE);
                AppUtils2.showCenterToast(MyProfileCashInOutActivity.this, getString(R.string.something_wrong));
            }
        });
    }

    private void showCommissionRates() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cash_in_out_container, CashInCashOutCommissionRates.newInstance(new Gson().toJson(commissionRates), from), CashInCashOutCommissionRates.class.getName())
                .commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cash_in_out_container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** The rate card of the tapped listing, in the app language ("en" gives English, "mm" Unicode). */
    private void openRateCard(String en, String my, String myUnicode) {
        String lang = AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "en");
        String url = lang.equalsIgnoreCase("en") ? en : lang.equalsIgnoreCase("mm") ? myUnicode : my;
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public <T> void onItemSelected(T item, int position) {
        if (commissionRates == null) return;
        Gson gson = new Gson();
        if (position == DocumentType.STANDARD_RATES.ordinal() && commissionRates.getStandardRate() != null) {
            showFragment(CashInCashOutRateListing.newInstance(gson.toJson(commissionRates.getStandardRate()), position, from));
        } else if (position == DocumentType.DISCOUNT_RATES.ordinal() && commissionRates.getDiscountRate() != null) {
            showFragment(CashInCashOutRateListing.newInstance(gson.toJson(commissionRates.getDiscountRate()), position, from));
        } else if (position == DocumentType.RATE_CARD_STANDARD.ordinal()) {
            StandardRate rate = gson.fromJson((String) item, StandardRate.class);
            if (rate != null) openRateCard(rate.getStandardRateUrlEn(), rate.getStandardRateUrlMy(), rate.getStandardRateUrlMyUnicode());
        } else if (position == DocumentType.RATE_CARD_DISCOUNT.ordinal()) {
            DiscountRate rate = gson.fromJson((String) item, DiscountRate.class);
            if (rate != null) openRateCard(rate.getDiscountRateUrlEn(), rate.getDiscountRateUrlMy(), rate.getDiscountRateUrlMyUnicode());
        }
    }

    /** Back from a fragment: the listing returns to the rates, the rates close the screen. */
    @Override
    public <T> void onResult(T result) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void logEvent(int id, String name) {
    }

    @Override
    public void logEventWithValue(int id, String name, String value) {
    }

    @Override
    public void logEventWithDetails(int id, String name, String value, String details) {
    }

    @Override
    public void logCounter(String name, int count, int total) {
    }

    @Override
    public void logBatch(String name, ArrayList<String> values, int count, String label, int position, boolean enabled) {
    }
}
