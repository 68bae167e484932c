/*
 * Shows a wide dialog listing a wallet's limits: the maximum size, the per-day and monthly limits,
 * and the per-day and monthly amounts remaining. Values passed to the constructor are drawn at
 * once. Otherwise onCreateView starts a network request with the session parameters, strips
 * backslashes from the returned data string, parses it as JSON into a FormValues and draws the
 * same rows. Rows are inflated into the add_view container, which ButterKnife binds before
 * anything is drawn. A server or network failure shows a toast and closes the dialog.
 */
package com.melvivia.digitalkyats.ui.viewwalletsize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.ApiJsonHelper;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.FormValues;
import garteto.RetrofitClients;
import garteto.ApiService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes the wallet values.
 */
@SuppressLint("ValidFragment")
public class ViewWalletSize extends DialogFragment {

    /**
     * Null means the values are fetched from the server instead of drawn directly.
     */
    private FormValues walletSize;
    @Bind(R.id.add_view)
    LinearLayout mAppBarLayout;

    /** Used when the dialog is re-created (rotation, process restore); it then fetches the values. */
    public ViewWalletSize() {
        this(null);
    }

    public ViewWalletSize(FormValues walletSize) {
        this.walletSize = walletSize;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is built, for the WideDialog
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.WideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.view.Window window = getDialog().getWindow();
        // getWindow can return null, so the rounded background is applied only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bottomSheetLayout = inflater.inflate(R.layout.view_wallet_sizet, container, false);
        // Binding has to happen before showWalletSize, because displayWalletSize adds its rows to
        // mAppBarLayout.
        ButterKnife.bind(this, bottomSheetLayout);
        showWalletSize();
        return bottomSheetLayout;
    }

    private void showWalletSize() {
        if (walletSize != null) {
            displayWalletSize(walletSize);
        } else {
            fetchWalletSize();
        }
    }

    @SuppressLint("SetTextI18n")
    private void displayWalletSize(FormValues walletSize) {
        // LinkedHashMap keeps insertion order, so rows appear in the order they are put here: max
        // wallet, per-day limit, monthly limit, per-day remaining, monthly remaining.
        LinkedHashMap<String, String> mEntitiesHashMap = new LinkedHashMap<>();
        mEntitiesHashMap.put(getString(R.string.max_wallet), AppUtils2.formatAmountPlain(String.valueOf(walletSize.getFirstValue()), getActivity()) + "");
        mEntitiesHashMap.put(getString(R.string.per_day_limit), AppUtils2.formatAmountPlain(walletSize.getSecondValue(), getActivity()) + "");
        mEntitiesHashMap.put(getString(R.string.monthly_limit_), AppUtils2.formatAmountPlain(walletSize.getThirdValue(), getActivity()) + "");
        mEntitiesHashMap.put(getString(R.string.per_day_limit_remain), AppUtils2.formatAmountPlain(walletSize.getFourthValue(), getActivity()) + "");
        mEntitiesHashMap.put(getString(R.string.monthly_limit_remain), AppUtils2.formatAmountPlain(walletSize.getFifthValue(), getActivity()) + "");

        // count goes up before the empty-value check, so it tracks the map position rather than
        // the number of rows added. For example, the monthly limit is entry 3, so its divider
        // shows even when the max-wallet row was skipped.
        int count = 0;
        for (Map.Entry<String, String> entry : mEntitiesHashMap.entrySet()) {
            count++;
            // Inflated with attachToRoot false: the row gets layout params from mAppBarLayout but
            // is added only after its value passes the empty check.
            LinearLayout child = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_wallet_view_size, mAppBarLayout, false);
            CustomTextView title = child.findViewById(R.id.txt_label_title);
            CustomTextView mobileValue = child.findViewById(R.id.txt_label_value);
            View view = child.findViewById(R.id.view);

            // Entries whose value is empty are skipped, so fewer than five rows can appear.
            if (AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                continue;
            }
            // The value is lowercased and any "mmk" text is removed before formatMmkAmount, which
            // is sized from the title's text size. For example, "5000 MMK" is passed on as "5000".
            mobileValue.setText(AppUtils2.formatMmkAmount(title.getTextSize(), entry.getValue().toString().toLowerCase().replace("mmk", "").trim(), 0).toString());
            title.setText(entry.getKey().toString());
            if (count == 3) {
                view.setVisibility(View.VISIBLE);
            }
            mAppBarLayout.addView(child);
        }
    }

    /**
     * Each of the five keys is optional; a missing key leaves that FormValues slot as a new
     * FormValues holds it. A malformed string makes JSONObject throw, the exception is printed and
     * no rows are drawn.
     */
    private void parseWalletSize(String walletSize) {
        try {
            FormValues sizeValues = new FormValues();
            JSONObject object = new JSONObject(walletSize);
            if (object.has("Maximumwalletsize")) {
                String maxWalletSize = object.getString("Maximumwalletsize");
                sizeValues.setFirstValue(maxWalletSize);
            }

            if (object.has("Perdaylimitamount")) {
                String perDayLimitAmount = object.getString("Perdaylimitamount");
                sizeValues.setSecondValue(perDayLimitAmount);
            }

            if (object.has("Monthlimitamount")) {
                String monthLimitAmount = object.getString("Monthlimitamount");
                sizeValues.setThirdValue(monthLimitAmount);
            }

            if (object.has("Perdayremaingamount")) {
                String perDayRemainAmount = object.getString("Perdayremaingamount");
                sizeValues.setFourthValue(perDayRemainAmount);
            }

            if (object.has("Permonthremaingamount")) {
                String perMonthRemainAmount = object.getString("Permonthremaingamount");
                sizeValues.setFifthValue(perMonthRemainAmount);
            }

            displayWalletSize(sizeValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchWalletSize() {
        // A new Retrofit service is built against BASE_URL on each fetch.
        ApiService myWalletApiService = RetrofitClients.createRxRetrofit(ApiUrls.BASE_URL).create(ApiService.class);
        Call<CommomResponse> getWalletSize =
                myWalletApiService.getWalletSizeByMobileNumber(ApiJsonHelper.buildSessionParams(getContext()));

        getWalletSize.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommomResponse> getWalletSize, @NonNull Response<CommomResponse> response) {
                // A dialog closed before the reply shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Success needs HTTP 200, a body code equal to "200" ignoring case, and a
                // non-null, non-empty data string. Anything else takes the error branch.
                if (response.code() == 200 && response.body().getCode().equalsIgnoreCase("200")
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {

                    // The payload arrives with escaped quotes; strip the backslashes before parsing
                    parseWalletSize(response.body().getData().replaceAll("\\\\", ""));

                } else {
                    AppUtils2.showBottomToast(getContext(), getString(R.string.technical_error_from_server));
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> getWalletSize, Throwable t) {
                // Same guard as in onResponse: once the fragment is detached, getString and
                // getContext have no host to use.
                if (!isAdded()) {
                    return;
                }
                AppUtils2.showBottomToast(getContext(), getString(R.string.technical_error_from_server));
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Any activity result delivered to this fragment closes the dialog, whatever the request or
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismiss();
    }

}
