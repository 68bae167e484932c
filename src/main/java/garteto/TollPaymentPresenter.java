/*
 * Drives a toll fee query for a TollFeeView and records the payment reply. startPayment posts a
 * token request tagged with the given code; when that reply comes back as 129, requestSuccess
 * builds a signed request from the view's route JSON and posts it as 130, and the 130 reply is
 * parsed into TollFeeDetails for the view. The three-argument requestSuccess handles the payment
 * reply coded 14332666: it saves the transaction as a debit, then restarts the token step with
 * 129. requestParams and billingReference persist between calls, and appContext is replaced by
 * whatever context startPayment receives.
 */
package garteto;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;
import com.melvivia.digitalkyats.model.toll.TollFeesMain;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TollPaymentPresenter extends BaseCrashHandler implements RequestCallback, ResponseCallback {

    private TollFeeView view;
    private Context appContext;
    /**
     * Reused for every 129 request: its two keys are overwritten each time, and the same map is
     * both signed and sent.
     */
    Map<String, String> requestParams;
    JSONObject payload;
    /**
     * Holds the last transaction saved from a payment reply.
     */
    public TransationModel transactionModel;
    /**
     * Read from view.getStatusMessage and sent as one of the three strings with the fee request.
     */
    String billingReference;

    public TollPaymentPresenter(TollFeeView view, CrashActivity activity) {
        super(activity);
        this.view = view;
        this.appContext = activity.getApplicationContext();
        this.activity=activity;
        requestParams = new HashMap<>();
        payload = new JSONObject();
    }

    @Override
    public void initialize() {
        // Only tells the view to run its retry step; no request is sent here.
        view.onRetryRequest();
    }

    @Override
    public void release() {


    }

    @Override
    public <T> void requestSuccess(int operation_code, int whichAPI, String jsonResponse) {
        AppPreferences appPreferences=AppPreferences.getInstance();
        appPreferences.putValue("promoCode","");
        AppPreferences appPreferences1=AppPreferences.getInstance();
        appPreferences1.putValue("promoCodeID","");
        AppPreferences appPreferences2=AppPreferences.getInstance();
        appPreferences2.putValue("pCODETYPE","");
        if(operation_code==14332666)
        {

            try {
                Log.e("DataFromPayment", jsonResponse);
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Only a "Code" of 200 records the transaction; any other code goes straight to
                // onFinish with no message.
                int responseCode=jsonObject.getInt("Code");
                if (responseCode == 200) {


                    // Quote characters are removed from Data before TransationModel reads it.
                    String data = jsonObject.getString("Data").replace("\"", "");
                    Log.i("Topup Response", data);
                    TransationModel transactionModel = new TransationModel(data);
                    // Marked "Dr" before saving, so the stored record is a debit.
                    transactionModel.setIsCredit("Dr");

                    DbHelper.getInstance().saveTransaction(transactionModel);
                    this.transactionModel = transactionModel;



                    new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

                    Log.d("Comment----", transactionModel.getComments());
                    Log.d("Log Kickback",transactionModel.getReceivedKickback());
                    Log.d("Log Loyalty",transactionModel.getLoyalty_ponits());
                    Log.d("Log Destination",transactionModel.getDestination());
                    // A non-numeric amount throws here, and the catch turns that into the generic
                    // error.
                    double doubleAmt=Double.parseDouble(transactionModel.getAmount());


                    Log.e("Log","I am calling showing dialog");

                    // Once the transaction is saved, the toll flow restarts from the token step
                    // with code 129.
                    startPayment(appContext,129);
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError2(appContext.getString(R.string.somthing_worng_msg));
            }
            view.onFinish();
        }


    }

    @Override
    public <T> void requestFailure(int operation_code, int whichAPI, String errorMsg) {

    }

    /**
     * Shows progress, replaces appContext with the given context and posts a password-grant token
     * request to the toll base URL; pos is the code the reply comes back with, and requestSuccess
     * acts on 129 only.
     */
    public void startPayment(Context context, int pos) {

        view.onBegin();
        appContext = context;
        NetworkRequestSender requestSender = new NetworkRequestSender(appContext, this);
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.TOLL_TOKEN_DATA, ApiUrls.TOLL_TOKEN_KEY));
        requestSender.postMapWithPrefix(pos, map, ApiUrls.TOLL_BASE_URL);
    }

    @Override
    public <T> void requestSuccess(int operation_code, T object) {

        // A null reply is ignored, so the view is neither updated nor finished.
        if (object != null) {
            switch (operation_code) {
                case 129:
                    view.onBegin();

                    try {
                        // SecureToken comes from the "token" preference and Payments from the
                        // view's route JSON.
                        requestParams.put("SecureToken", AppPreferences.getInstance().getString("token", ""));
                        requestParams.put("Payments",view.getRouteJson().toString());
                        billingReference=view.getStatusMessage();

                        // The fee request carries the "tokenType accessToken" value taken from the
                        // token reply, the billing reference, and the params as JSON alongside a
                        // value from hmacSha1Hex over their query string with
                        // ApiUrls.TOLL_TOKEN_KEY.
                        new NetworkRequestSender(appContext, this).postJsonWithThreeStrings(130,ApiUrls.TOLL_BASE_URL, ApiJsonHelper.getStringOrEmpty(object.toString(),AppConstants2.TokenType)+ " "+ApiJsonHelper.getStringOrEmpty(object.toString(),AppConstants2.AccessToken), billingReference,ApiJsonHelper.mapToJsonWithKey(requestParams, AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(requestParams).toString(),ApiUrls.TOLL_TOKEN_KEY)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors while building the request are reported as an ordinary failure,
                        // which finishes the view and shows the generic error.
                        requestFailure(operation_code, object);
                    }
                    break;
                case 130:
                    TollFeesMain feesMain = (TollFeesMain) object;
                    Gson gson=new Gson();

                    // Only status 201 counts as success; its Data string is parsed by Gson into
                    // TollFeeDetails.
                    if(feesMain.getStatusCode()==201){
                        TollFeeDetails tollDetails=gson.fromJson(feesMain.getData(),TollFeeDetails.class);
                        boolean ispayment = false;
                        // Details are shown when at least one itinerary entry has a payment; e.g.
                        // three entries with only one payment still show. When no entry has a
                        // payment, the reply's message is shown instead.
                        for(int i=0;i<tollDetails.getItineraryDetails().size();i++) {
                            TollFeeDetails.ItineraryDetail paymentsObj=tollDetails.getItineraryDetails().get(i);
                            if(paymentsObj.getPayment()!=null) {
                                ispayment = true;
                            }
                        }

                        if(ispayment){
                            view.setFeeDetails(tollDetails);
                        }else {
                            view.onError2(feesMain.getMessage());
                        }
                    }else {
                        view.onError2(feesMain.getMessage());
                    }
                    // onFinish runs on every path for code 130.
                    view.onFinish();
                    break;
            }

        }
    }

    @Override
    public <T> void requestFailure(int operation_code, T object) {

        // Ends the progress state before showing the generic error.
        if (view != null) {
            view.onFinish();
            view.onError2(appContext.getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int operation_code) {

        // Ends the progress state, then shows the connection message through onError2.
        if (view != null) {
            view.onFinish();
            view.onError2(appContext.getString(R.string.opps_msg));
        }
    }


}
