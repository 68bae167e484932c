package com.melvivia.digitalkyats.updateProfile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.updateProfile.fragments.AgentTermsAndConditions;

import java.util.ArrayList;

import garteto.AgentApplication;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DocumentType;
import garteto.EventTracker;
import garteto.RequestBuilder;
import garteto.RetrofitClients;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Agent part of My profile, opened from MyProfileMainActivity with request code 1000. Reads the
 * agent application from the profile status (GetProfileStatus, the call the main screen takes the
 * agent fields from) and shows its terms in the app language. Accept sends the application with
 * status 0 (applied) and returns 1000 so the main screen reloads; reject closes the screen.
 */
public class MyProfileAgentActivity extends AppCompatActivity implements EventTracker {

    private ProgressBar progress;
    private AgentApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_agent);
        progress = findViewById(R.id.progress);
        fetchAgentApplication();
    }

    private void fetchAgentApplication() {
        progress.setVisibility(View.VISIBLE);
        RetrofitClients.createRxRetrofit(ApiUrls.BASE_URL).create(ApiService.class)
                .postUrlWithAgentLoginRequest(143354678, ApiUrls.serviceBaseUrl + ApiUrls.profileStatusPath, RequestBuilder.createAgentLoginRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        JsonObject body = response.body();
                        if (response.code() == 200 && body != null && body.has("Code") && body.get("Code").getAsInt() == 200 && body.has("Data")) {
                            application = new Gson().fromJson(body.get("Data").getAsString(), AgentApplication.class);
                            showTerms();
                        } else {
                            AppUtils2.showCenterToast(MyProfileAgentActivity.this, getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        AppUtils2.showCenterToast(MyProfileAgentActivity.this, getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** "en" gives the English terms, "mm" the Unicode ones, anything else the Burmese ones. */
    private void showTerms() {
        if (application == null) return;
        String lang = AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "en");
        String url = lang.equalsIgnoreCase("en") ? application.getAgentTermsEn() : lang.equalsIgnoreCase("mm") ? application.getAgentTermsMyUnicode() : application.getAgentTermsMy();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.agent_container, AgentTermsAndConditions.newInstance(url), AgentTermsAndConditions.class.getName())
                .commitAllowingStateLoss();
    }

    private void applyForAgent() {
        application.setAgentStatus(0);
        progress.setVisibility(View.VISIBLE);
        RetrofitClients.createRxRetrofit(ApiUrls.BASE_URL).create(ApiService.class)
                .postUrlWithAgentStatusRequest(143354678, ApiUrls.UPDATE_AGENT_STATUS, RequestBuilder.createBusinessUpdateRequest(application))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        JsonObject body = response.body();
                        if (response.code() == 200 && body != null && body.has("Code") && body.get("Code").getAsInt() == 200) {
                            setResult(1000);
                            finish();
                        } else {
                            AppUtils2.showCenterToast(MyProfileAgentActivity.this, body != null && body.has("Msg") ? body.get("Msg").getAsString() : getString(R.string.something_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        AppUtils2.showCenterToast(MyProfileAgentActivity.this, getString(R.string.something_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public <T> void onItemSelected(T item, int position) {
        if (position == DocumentType.ACCEPT.ordinal() && application != null) {
            applyForAgent();
        } else if (position == DocumentType.REJECT.ordinal()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public <T> void onResult(T result) {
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
