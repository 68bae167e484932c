/*
 * Runs solar bill payment requests through NetworkRequestSender as token-then-request flows.
 * startAction checks connectivity and shows loading. It then requests a session, or for code 3
 * sends the confirm request directly. When the session reply (type 2) arrives, its token type and
 * access token are stored, and pendingAction picks the next call: payment, fee calculation or
 * confirm. Failures are decoded from the error body to choose between an error message, a
 * confirmation prompt or a service charge. reportError always hides loading before showing the
 * message.
 */
package garteto;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.SolorBillPaySucessResponseModel;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorbillservicefee.SolorServiceFeeCalculation;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

public class SolorBillPayPresenter implements RequestCallback {

    private SolorBillPayView view;
    private NetworkRequestSender apiClient;
    private String sessionId;
    private String sessionKey;
    private Gson gson;
    private Context context;
    /**
     * Says how the next session reply continues: 1 submits the payment, 4 requests the fee, and
     * any other value, including the initial 0, sends the confirm request.
     */
    private int pendingAction;

    public SolorBillPayPresenter(SolorBillPayView view) {
        this.view = view;
        // Taken from CrashActivity's static getter. It is used for connectivity checks and string
        // lookups.
        this.context = CrashActivity.getContext();
        this.apiClient = new NetworkRequestSender(context, this);
        this.gson = new Gson();
    }

    public  void startAction(int actionType) {
        // With no connection nothing is sent and loading is not shown, only the error.
        if (!AppUtils2.isNetworkConnected(context)) {
            reportError(context.getResources().getString(R.string.no_internet));
            return;
        }
        view.showLoading();
        // Any other action code only shows loading.
        switch (actionType) {
            case 1: // session first, then payment
                pendingAction = actionType;
                requestSession();
                break;
            // Case 2 leaves pendingAction unchanged, so it repeats the last chosen flow with a
            // fresh session. With pendingAction still 0, the session reply leads to
            // startAction(3).
            case 2: // session first, then whatever action is pending
                requestSession();
                break;
            case 3: // confirm request with the current session
                pendingAction = actionType;
                requestPayment();
                break;
            case 4: // session first, then fee calculation
                pendingAction = actionType;
                requestSession();
                break;
        }
    }

    private void requestSession() {
        // The password value is an HMAC-SHA1 hex digest that AppUtils2.hmacSha1Hex computes from
        // two constant strings, so every session request sends the same value.
        Map<String, String> params = new HashMap<>();
        // Add required session parameters
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);

        // Add password parameter
        params.put(AppConstants2.PasswordKey,
                AppUtils2.hmacSha1Hex("PK5lsysopE5mSLowrcceow==",
                "wyDsGZEx1UgHTlIjryB4Q43YJlhMQtJnNVBLZlREeG9iTXl5VkFUV09aNm95aFljMGVPRGJET294aTFvcDhsVzRYN2psMlBjSXR1c1laaFkwc3B6enRNWDdLQXdKcHFReGt1Ymt6MDdPdzVzVGdQWUFjeDdTd2hLS2ptYjFjU2NDZTR5b0d5QjFybEN5ZUVhNGx3cTF0N0JEalFBTlpHdmRjcXptYnU0b3dGbEtlV3FlTGdQcW1rU2czdUV6eHljbDBqVnlQeWQxMUNGblcwak5rZkIzMEUxMlhTc3FwRjA3bjlVNEExUFdDWXpqZW9LREwxT1N3aXV2cmRhNkd4THdNSEFXZm9Nc1BwMWNQUlhzSHBleTBoTDhiNjQ0NDdmLTc3OWEtNGFmMS05OWYyLWUxNmUwMTQzYWJhMA=="));


        // Request type 2 marks the reply as the session response in requestSuccess.
        apiClient.postMapWithPrefix(2, params,ApiUrls.TokenUrl);
    }

    private void requestPayment() {


        // The authorization value is "<token type> <access token>" from the last session reply.
        // Type 3 sends a failure to handleConfirmFailure.
        apiClient.putStringsL(3, sessionId + " " + sessionKey, view.getSolarAccountNumber());
    }

    private void requestFeeCalculation() {

        // Type 4 sends a failure to handleFeeFailure.
        apiClient.postIdDocument(4, sessionId + " " + sessionKey);
    }

    private void submitPayment() {
        try {
            String authToken = sessionId + " " + sessionKey;

            // LinkedHashMap keeps insertion order. The hashed query string and the JSON fields
            // therefore follow one order: OkAccountNumber, Name, Password, Amount,
            // SolarHomeAccountNumber. Reordering these puts changes the hash.
            Map<String, String> data = new java.util.LinkedHashMap<>();

            // Add required request parameters

            data.put("OkAccountNumber", view.getOkAccountNumber());
            data.put("Name", view.getName());
            data.put("Password", view.getPassword());
            // String.valueOf on the Double gives text like "5000.0", and a null amount becomes
            // "null".
            data.put("Amount", String.valueOf(view.getAmount()));
            data.put("SolarHomeAccountNumber", view.getSolarAccountNumber());

            // Generate hash
            String queryString = AppUtils2.mapToQueryString(data).toString();
            // The digest covers the ordered query string. buildRequestBody adds it to the JSON as
            // the hash field, after the same fields.
            String hashValue = AppUtils2.hmacSha1Hex(queryString,
                    "wyDsGZEx1UgHTlIjryB4Q43YJlhMQtJnNVBLZlREeG9iTXl5VkFUV09aNm95aFljMGVPRGJET294aTFvcDhsVzRYN2psMlBjSXR1c1laaFkwc3B6enRNWDdLQXdKcHFReGt1Ymt6MDdPdzVzVGdQWUFjeDdTd2hLS2ptYjFjU2NDZTR5b0d5QjFybEN5ZUVhNGx3cTF0N0JEalFBTlpHdmRjcXptYnU0b3dGbEtlV3FlTGdQcW1rU2czdUV6eHljbDBqVnlQeWQxMUNGblcwak5rZkIzMEUxMlhTc3FwRjA3bjlVNEExUFdDWXpqZW9LREwxT1N3aXV2cmRhNkd4THdNSEFXZm9Nc1BwMWNQUlhzSHBleTBoTDhiNjQ0NDdmLTc3OWEtNGFmMS05OWYyLWUxNmUwMTQzYWJhMA==");

            JsonObject requestBody = buildRequestBody(data, hashValue);
            apiClient.postJsonWithDocument(requestBody, authToken);

        } catch (Exception exception) {
            // Any exception while building or sending ends in the generic error message.
            exception.printStackTrace();
            reportError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    @Override
    public <T> void requestSuccess(int requestType, T responseData) {
        try {
            switch (requestType) {
                case 2: // Session response
                    String sessionJson = responseData.toString();
                    // Both parts are stored and joined with a space as the authorization value of
                    // the following calls.
                    sessionId = ApiJsonHelper.getStringOrEmpty(sessionJson, AppConstants2.TokenType);
                    sessionKey = ApiJsonHelper.getStringOrEmpty(sessionJson, AppConstants2.AccessToken);

                    // Handle pending action
                    if (pendingAction==1) {
                        submitPayment();
                    } else if (pendingAction==4) {
                        requestFeeCalculation();
                    }else{
                        // startAction checks connectivity again and sets pendingAction to 3 before
                        // sending the confirm request.
                        startAction(3);
                    }
                    break;

                // Only status code 201 in the payment reply counts as success. Other codes show
                // the server message when there is one.
                case 1: // Payment response
                    view.hideLoading();
                    handlePaymentResponse((SolorBillPaySucessResponseModel) responseData);
                    break;
            }
        } catch (Exception e) {
            // Exceptions here are only printed, and no error is shown.
            e.printStackTrace();
        }
    }

    private void handlePaymentResponse(SolorBillPaySucessResponseModel response) {
        try {
            if (response != null) {
                if ( response.getStatusCode() == 201) {

                    view.onPaymentSuccess(response);
                } else {


                    reportError(response.getMessage()!=null?response.getMessage(): context.getResources().getString(R.string.unable_to_process));
                }
            } else {
                reportError(context.getResources().getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            reportError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    @Override
    public <T> void requestFailure(int requestType, T errorResponse) {
        // Loading is hidden for every failure type. A failed session request (type 2) matches no
        // case, so nothing else is shown.
        view.hideLoading();
        switch (requestType) {
            case 1: // Payment failed
                handlePaymentFailure(errorResponse);
                break;

            case 3: // Confirm failed
                handleConfirmFailure(errorResponse);
                break;

            case 4: // Fee calculation failed
                handleFeeFailure(errorResponse);
                break;
        }
    }

    private <T> void handlePaymentFailure(T errorResponse) {
        try {
            Response<T> serverResponse = (Response<T>) errorResponse;
            // Reads the raw error body and parses it with Gson. A missing body or unparsable text
            // throws and ends in the generic message.
            String errorStream = VotingUtils.readStream(serverResponse.errorBody().byteStream());
            SolorBillPaySucessResponseModel errorModel = gson.fromJson(errorStream, SolorBillPaySucessResponseModel.class);

            // Status 400 in the body shows the payment-failed text. Any other status shows the
            // generic one.
            if (errorModel != null && errorModel.getStatusCode() == 400) {
                reportError(context.getResources().getString(R.string.payment_failed));
            } else {
                reportError(context.getResources().getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            reportError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    private <T> void handleFeeFailure(T errorResponse) {
        try {
            Response<T> serverResponse = (Response<T>) errorResponse;
            String errorStream = VotingUtils.readStream(serverResponse.errorBody().byteStream());
            SolorServiceFeeCalculation errorModel = gson.fromJson(errorStream, SolorServiceFeeCalculation.class);

            // On the fee call, a 302 with a true status is the fee result, not an error. The
            // charge goes to the view and pendingAction resets to 0, so a later session reply
            // leads to the confirm request.
            if (errorModel != null && errorModel.getStatusCode() == 302 && errorModel.getStatus()) {
                if (errorModel.getResult() != null && errorModel.getResult().getServiceCharges() != null) {
                    pendingAction = 0;
                    view.setServiceCharge(errorModel.getResult().getServiceCharges());
                } else {
                    reportError(context.getResources().getString(R.string.unable_to_process));
                }
            } else {
                // If the body parsed to null, getMessage throws and the catch shows the generic
                // text.
                reportError(errorModel.getMessage()!=null?errorModel.getMessage(): context.getResources().getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            reportError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    private <T> void handleConfirmFailure(T errorResponse) {
        try {
            Response<T> serverResponse = (Response<T>) errorResponse;
            String errorStream = VotingUtils.readStream(serverResponse.errorBody().byteStream());
            SolorBillPaySucessResponseModel errorModel = gson.fromJson(errorStream, SolorBillPaySucessResponseModel.class);

            // On the confirm call, the same 302-with-true-status reply tells the view that a
            // confirmation step is needed.
            if (errorModel != null && errorModel.getStatusCode() == 302 && errorModel.getStatus()) {
                view.onConfirmRequired();
            } else {
                reportError(errorModel.getMessage()!=null?errorModel.getMessage(): context.getResources().getString(R.string.unable_to_process));
            }
        } catch (Exception e) {
            reportError(context.getResources().getString(R.string.unable_to_process));
        }
    }

    @Override
    public void requestInternetIssue(int requestType) {
        // The request type is ignored, so every connection problem gives the same retry message.
        reportError(context.getResources().getString(R.string.please_try_again_later));
    }

    private void reportError(String errorMessage) {
        view.hideLoading();
        view.showError(errorMessage);
    }

    // Build request body helper
    private JsonObject buildRequestBody(Map<String, String> params, String hashValue) {
        // Adds each field as a string property in map order, then adds the hash last under
        // AppConstants2.HashValue.
        JsonObject jsonObject = new JsonObject();
        for (String key : params.keySet()) {
            jsonObject.addProperty(key, params.get(key));
        }
        jsonObject.addProperty(AppConstants2.HashValue, hashValue);
        return jsonObject;
    }
}
