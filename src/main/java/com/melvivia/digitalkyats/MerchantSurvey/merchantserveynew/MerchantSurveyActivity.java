/*
 * Lists transactions that carry a customer rating. setupViews calls loadData, which checks the
 * network and has loadTransactions post a TRANSINFO request for indexes 0 to 100 with the stored
 * mobile number, token and PIN. The reply callback passes a parsed TransationInfoModel, or null,
 * to response. response switches between the list and the empty text and hands the records to
 * processTransactions. That method filters the list in place, masks destination numbers, parses
 * the rating and tag from each comment, then updates the adapter and hides the loader after two
 * seconds. hasRecords, set by response, decides whether the graph screen opens, and
 * pull-to-refresh reruns loadData.
 */
package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.MerchantSurvey.GraphView;
import com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.adapters.MerchantSurveyAdapter;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import okhttp3.ResponseBody;
import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantSurveyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned at the start of setupViews, before loadData and loadTransactions read resources
     * through it.
     */
    private Context context;

    private MerchantSurveyAdapter adapter;

    @Bind(R.id.rv_feed_back)
    RecyclerView rvFeedBack;

    @Bind(R.id.txt_no_records)
    CustomTextView txtNoRecords;

    /*loader*/
    @Bind(R.id.prg_loader)
    ProgressBar prg;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh_merchant_survey;

    /**
     * True only after a reply with at least one record; openGraph checks it.
     */
    private boolean hasRecords = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        setContentView(R.layout.activity_merchant_survey_new);
        ButterKnife.bind(this);
        setupViews();
    }

    private void loadTransactions(String pin, String sindex,
                                  String eindex) {

        AppUtils2.showProgressDialog(this, context.getResources().getString(R.string.wait), false);

        Bundle bMap = new Bundle();
        // Each preference value defaults to an empty string when it is unset.
        bMap.putString("agentcode", AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILENO, ""));
        bMap.putString("securetoken", AppPreferences.getInstance().getString(AppPreferences.getInstance().token, ""));
        bMap.putString("pin", pin);
        bMap.putString("startindex", sindex);
        bMap.putString("lastindex", eindex);

        ApiService api = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Request type 1018 is passed back to response in every branch. The URL joins the
        // inherited requestHeader with the request type and the bundle's values.
        api.postUrlOutcome(1018, ApiJsonHelper.buildUrlWithBundle(requestHeader + ";requesttype=TRANSINFO", bMap))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // If the app is not running, the reply is ignored and no views are
                            // touched.
                            if (AppUtils2.isAppRunning(MerchantSurveyActivity.this.getApplicationContext())) {
                                if (response.code() == 200) {
                                    AppUtils2.dismissProgressDialog();
                                    // A null body makes this throw, and the catch below then shows
                                    // the empty state.
                                    String serverResponse = new String(response.body().bytes(), "UTF-8");
                                    // Only an HTTP 200 whose body contains resultcode 0 passes
                                    // records to response(). Any other reply shows the empty state.
                                    if (serverResponse.contains("<resultcode>0</resultcode>")) {
                                        TransationInfoModel transfer = new TransationInfoModel(serverResponse);
                                        response(1018, transfer);
                                    } else {
                                        response(1018, null);
                                    }
                                } else {
                                    AppUtils2.dismissProgressDialog();
                                    response(1018, null);
                                }
                            }
                        } catch (Exception e) {
                            // Read or parse failures also end in response with null, which shows
                            // the empty state.
                            e.printStackTrace();
                            if (AppUtils2.isAppRunning(MerchantSurveyActivity.this.getApplicationContext())) {
                                AppUtils2.dismissProgressDialog();
                                response(1018, null);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // response is not called here, so hasRecords, the list views and the
                        // refresh indicator keep their current state.
                        t.printStackTrace();
                        if (AppUtils2.isAppRunning(MerchantSurveyActivity.this.getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                        }
                    }
                });
    }

    private void setupViews() {
        context = this;

        swipe_refresh_merchant_survey.setOnRefreshListener(this);

        // loadData runs before the adapter exists; this works because the Retrofit reply is
        // delivered later on the main thread, after setupViews has finished.
        loadData();
        setupRecyclerView();

        buttonLogout.setVisibility(View.GONE);

        mTitleOfHeader.setText(R.string.merchant_survey_details_report);
        mTitleOfHeader.setGravity(Gravity.CENTER_VERTICAL);
        mDefaultLang.setImageDrawable(getResources().getDrawable(R.drawable.flat_graph_icon_white));
        mDefaultLang.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mDefaultLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGraph(view);
            }
        });
    }

    private void loadData(){
        // Without a network a toast is shown and the screen closes; onRefresh also arrives here,
        // so an offline pull-to-refresh closes the screen too.
        if (AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showProgressDialog(this,context.getResources().getString(R.string.wait),false);
            String mPin = AppPreferences.getInstance().getPin(MerchantSurveyActivity.this);
            String sIndex = "0";
            // A fixed window of 0 to 100 is sent as startindex and lastindex, so every refresh
            // reloads the same range.
            String eIndex = "100";
            loadTransactions(mPin, sIndex, eIndex);
        }else {
            AppUtils2.showCustomToastString(context, context.getResources().getString(R.string.no_network), false);
            onBackPressed();
        }
    }

    private void openGraph(View view){
        // With no records the graph screen is not opened and the empty text is shown instead.
        if (hasRecords) {
            txtNoRecords.setVisibility(View.GONE);
            Intent intent = new Intent(this, GraphView.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            txtNoRecords.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView(){
        adapter = new MerchantSurveyAdapter(context);
        rvFeedBack.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFeedBack.setItemAnimator(new DefaultItemAnimator());
        rvFeedBack.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public <T> void response(int requestType, T output) {

        // Both views are hidden first, and each branch then shows only one of them.
        txtNoRecords.setVisibility(View.GONE);
        rvFeedBack.setVisibility(View.GONE);

        if(output != null){
            prg.setVisibility(View.GONE);

            TransationInfoModel mTransferInfo = (TransationInfoModel) output;
            // A missing or empty list is treated like a failed reply.
            if(mTransferInfo != null && mTransferInfo.getmTransationModel() != null && mTransferInfo.getmTransationModel().size()>0){
                rvFeedBack.setVisibility(View.VISIBLE);
                txtNoRecords.setVisibility(View.GONE);
                // The return value is not needed because the list is filtered in place and passed
                // to the adapter inside.
                processTransactions(mTransferInfo.getmTransationModel());
                hasRecords = true;
            }else{
                hasRecords = false;
                txtNoRecords.setVisibility(View.VISIBLE);
                rvFeedBack.setVisibility(View.GONE);
            }
        }else{
            hasRecords = false;
            txtNoRecords.setVisibility(View.VISIBLE);
            rvFeedBack.setVisibility(View.GONE);
            prg.setVisibility(View.GONE);
        }

        if (swipe_refresh_merchant_survey.isRefreshing())
            swipe_refresh_merchant_survey.setRefreshing(false);
    }

    /**
     * Gives the same view state as the null branch of response, but leaves hasRecords unchanged.
     */
    public void showEmptyState() {
        txtNoRecords.setVisibility(View.VISIBLE);
        rvFeedBack.setVisibility(View.GONE);
        prg.setVisibility(View.GONE);
    }

    /**
     * Removes entries through iterator.remove, so the caller's list itself shrinks.
     */
    private ArrayList<TransationModel> processTransactions(ArrayList<TransationModel> transationModels){

        Iterator<TransationModel> iterator = transationModels.iterator();
        prg.setVisibility(View.GONE);
        // The loop ends only at the break when the iterator is exhausted; an exception on one
        // entry is caught below and the loop moves on, leaving that entry in the list.
        do{
            try{
                if(!iterator.hasNext()){
                    break;
                }
                TransationModel transationModel = iterator.next();

                // Null entries are skipped but not removed.
                if(transationModel == null){
                    continue;
                }

                // Keeps only credit entries whose comment contains the rating marker, for example
                // "paid@rating@-4-Fast"; every other entry is removed below.
                if(transationModel.getIsCredit()
                        .equalsIgnoreCase("cr") && transationModel
                        .getComments1().contains("@rating@-")){

                    //masking
                    try{
                        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                        // Only index 0, used as the country code, and index 3, used as the local
                        // number, are read from the split result.
                        String []splitNumber = formatter.splitPhoneNumber(transationModel.getDestination());

                        String country_code = splitNumber[0];
                        String local_number = splitNumber[3];

                        // A country part A and a local part B become "(A) B"; an empty local part
                        // is masked.
                        if(!local_number.equalsIgnoreCase("")){
                            String formatted_phone = "(" + country_code + ") " + local_number;
                            transationModel.setDestination(cutNull(formatted_phone));
                        }else {
                            transationModel.setDestination("xxxxxxx");
                        }

                        // Pay-to-ID transfer types are masked even when a number was formatted
                        // above.
                        if(transationModel.getIsCredit().equalsIgnoreCase("Cr")) {
                            if( transationModel.getTrnastionType().equalsIgnoreCase("PAYWITHOUT ID")
                                    || transationModel.getTrnastionType().equalsIgnoreCase("PAYTOID") ) {
                                transationModel.setDestination("xxxxxxx");
                            }
                        }


                    }catch (Exception e){
                        transationModel.setDestination("xxxxxxx");
                    }


                    // If the split yields fewer than two parts, the rating and tag are left unset.
                    String tagStr = cutNull(transationModel.getComments1());

                    // Trace: "paid@rating@-4-Fast" splits into "paid" and "4-Fast". The second
                    // part then splits on "-" into "4" and "Fast", giving rating 4.0 and tag
                    // "Fast". Because of the dash split, "4-Fast-service" still yields only
                    // "Fast".
                    String[] ratingStrArr = tagStr.split("@rating@-");

                    if(ratingStrArr.length >= 2){

                        String ratingStr = "0";
                        try {
                            String ratingRemaining = ratingStrArr[1];
                            String[] ratingArray = ratingRemaining.split("-");

                            ratingStr = ratingArray[0];

                            transationModel.setRating(Float.parseFloat(ratingStr));

                            if(ratingArray.length > 1){

                                String ratingTagStr;

                                // A numeric second part such as "3" in "4-3" drops the text tag,
                                // and applyRatingTag then derives the tag from the rating, here 4
                                // giving "Good".
                                if(isNumeric(ratingArray[1]))
                                    ratingTagStr = "";
                                else
                                    ratingTagStr = ratingArray[1];

                                applyRatingTag(transationModel, ratingStr, ratingTagStr, isNumeric(ratingArray[1]));

                            }else
                                applyRatingTag(transationModel, ratingStr, "", false);

                        } catch (Exception e) {
                            transationModel.setRatingTag("");
                            transationModel.setRating(Float.parseFloat(ratingStr));
                        }
                    }

                }else {
                    iterator.remove();
                }
            }catch (Exception e){
                Log.d("MerchantSurveyActivity", e.getMessage());
            }
        }while (true);
        adapter.updateTransactions(transationModels);
        // Loading is hidden 2000 ms after the adapter is updated, using a Handler on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 2000);

        return transationModels;
    }

    public void applyRatingTag(TransationModel transationModel,
                               String rating,
                               String comment, boolean hasDigits){

        // ratingInt stays 0 when the rating is not a whole number, for example "4.5". With
        // hasDigits true, no branch then matches and the tag is left unchanged.
        int ratingInt = 0;
        try{
            ratingInt = Integer.parseInt(String.valueOf(rating));
        }catch (Exception e){
            Log.e("MerchantSurveyActivity", e.getMessage());
        }

        // Without digits the comment text becomes the tag as given, with null turned into empty.
        if(!hasDigits) {
            if (comment == null) {
                transationModel.setRatingTag("");
            } else {
                transationModel.setRatingTag(comment);
            }
        }else {
            // Mapping: 1 gives "Very Poor", 2 gives "Poor", 3 or 4 give "Good", and 5 or more give
            // "Very Good"; 0 and negative values set nothing.
            if(ratingInt == 1){
                transationModel.setRatingTag("Very Poor");
            }else if(ratingInt == 2){
                transationModel.setRatingTag("Poor");
            }else if(ratingInt == 3 || ratingInt == 4){
                transationModel.setRatingTag("Good");
            }else if(ratingInt >= 5){
                transationModel.setRatingTag("Very Good");
            }
        }
    }

    public void hideLoading(){
        prg.setVisibility(View.GONE);
        AppUtils2.dismissProgressDialog();
    }

    public boolean isNumeric(String string) {
        // Matches digits with an optional decimal part: "3" and "3.5" match, while "3.", "-1" and
        // "" do not.
        return string.matches("\\d+(?:\\.\\d+)?");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the whole load, including the network check; response clears the
        // refresh indicator.
        loadData();
    }
}
