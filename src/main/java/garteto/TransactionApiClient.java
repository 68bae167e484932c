/*
 * Sends app requests through Retrofit ApiService calls and routes every reply to one
 * ResponseCallback. Each method builds an ApiService and enqueues a call with this object as the
 * Retrofit callback, so onResponse and onFailure handle all of them. Replies are told apart by the
 * integer in the request's position header, or by the HTTP status or 0 when that header is absent.
 * sendTransactionWithReference arms per-instance state. A later error reply or failure uses that
 * state to send an error report through ApiJsonHelper.
 */
package garteto;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.AirTimeNew.ReportClassModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.MultipleRetrieveTopUpSim_Model;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.C_LoginValidationRequestModel;
import com.melvivia.digitalkyats.model.AddCarmodel;
import com.melvivia.digitalkyats.model.NewVerifyuserModel;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MainCashbackDto;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * One instance can have many calls in flight. They share pendingTransaction, reference and
 * awaitingResult, so whichever reply arrives first consumes that state.
 */
public class TransactionApiClient implements Callback<ResponseBody> {
    private Context context;
    private ResponseCallback listener;
    /**
     * Transaction from the last sendTransactionWithReference call. It is serialized to JSON for
     * the error report if a reply fails while awaitingResult is set.
     */
    private Trans_SuccessTransaction pendingTransaction;
    /**
     * Set only by sendTransactionWithReference. It is cleared by the next success, non-404 error
     * status or failure on this instance, whichever request that reply belongs to.
     */
    private boolean awaitingResult = false;
    /**
     * Sent with every error report. It keeps the value from the last sendTransactionWithReference
     * call.
     */
    private String reference = "";

    public TransactionApiClient(Context context, ResponseCallback responseCallback) {
        this.context = context;
        this.listener = responseCallback;
    }

    /**
     * Returns the already enqueued Call; its reply still arrives through onResponse or onFailure.
     */
    public Call<ResponseBody> verifyUser(String string, String string2, NewVerifyuserModel newVerifyuserModel) {
        Call<ResponseBody> call = RetrofitClients.createGsonRetrofit(string).create(ApiService.class).postUrlNewVerifyUser(6000210, string2, newVerifyuserModel);
        call.enqueue(this);
        return call;
    }

    /**
     * sendTransaction, sendTransactionRetry and sendTransactionQuery post the same body type. They
     * differ only in ApiService method and request code, and none of them arms the error report.
     */
    public void sendTransaction(String string, String string2, Trans_SuccessTransaction trans_SuccessTransaction) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionSuccessC(1433790, string2, trans_SuccessTransaction).enqueue(this);
    }

    public void sendTransactionRetry(String string, String string2, Trans_SuccessTransaction trans_SuccessTransaction) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionSuccess(143322210, string2, trans_SuccessTransaction).enqueue(this);
    }

    public void sendTransactionQuery(String string, String string2, Trans_SuccessTransaction trans_SuccessTransaction) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionSuccess(143322255, string2, trans_SuccessTransaction).enqueue(this);
    }

    /**
     * The only method that arms the error-report state. A second call before the first reply
     * overwrites pendingTransaction and reference.
     */
    public void sendTransactionWithReference(String string, String string2, Trans_SuccessTransaction trans_SuccessTransaction, String string3) {
        // Set before enqueueing so all three are in place whenever the callback runs.
        this.pendingTransaction = trans_SuccessTransaction;
        this.reference = string3;
        this.awaitingResult = true;
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionRecord(14332666, string2, trans_SuccessTransaction).enqueue(this);
    }

    /**
     * Uses the same record endpoint as sendTransactionWithReference, but with its own code and
     * without arming the error report.
     */
    public void sendTransactionReversal(String string, String string2, Trans_SuccessTransaction trans_SuccessTransaction) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionRecord(143377777, string2, trans_SuccessTransaction).enqueue(this);
    }

    /**
     * The list variants send a whole batch in one body and do not arm the error report.
     */
    public void sendTransactionList(String string, String string2, ArrayList<Trans_SuccessTransaction> arrayList) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionList(1041990, string2, arrayList).enqueue(this);
    }

    public void sendTransactionListRetry(String string, String string2, ArrayList<Trans_SuccessTransaction> arrayList) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTransactionListB(1041880, string2, arrayList).enqueue(this);
    }

    public void fetchLanguageText(String string) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        String language = AppPreferences.getInstance().getValue("lang", "my");
        // The base-URL parameter is reused for the language code. Stored "mm" maps to "uni", and
        // "my" (also the default when nothing is stored) maps to "zwgi". Any other value maps to
        // "eng".
        string = language.equals("mm") ? "uni" : (language.equals("my") ? "zwgi" : "eng");
        apiService.getNearMeTerms(string).enqueue(this);
    }

    public void sendStatusUpdate(int n, String string, String string2, String string3) {
        // The only method here built with createSixMinuteRetrofit rather than createGsonRetrofit.
        ApiService apiService = RetrofitClients.createSixMinuteRetrofit(string).create(ApiService.class);
        apiService.getProductsByPhoneNumberLimit(n, string2, string3).enqueue(this);
    }

    public void sendTopUpSimList(String string, String string2, ArrayList<MultipleRetrieveTopUpSim_Model> arrayList) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlTopUpSimList(10008, string2, arrayList).enqueue(this);
    }

    /**
     * Like verifyUser, it returns the enqueued Call to the caller.
     */
    public Call<ResponseBody> registerCar(String string, String string2, AddCarmodel addCarmodel) {
        Call<ResponseBody> call = RetrofitClients.createGsonRetrofit(string).create(ApiService.class).postUrlAddCar(1433789, string2, addCarmodel);
        call.enqueue(this);
        return call;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Body text handed to requestFailure, since no body is read on error paths.
        String string = "empty";
        // Only 200 and 201 reach the success path, and 404 reaches requestFailure. Every other
        // status code also reaches requestFailure after the pending transaction is logged.
        if (response.code() != 404) {
            if (response.code() != 201 && response.code() != 200) {
                // A 404 skips this branch and leaves awaitingResult set. The next reply on this
                // instance then decides whether a report is sent.
                if (this.awaitingResult) {
                    this.awaitingResult = false;
                    this.logTransaction(this.pendingTransaction, "empty", "");
                }
                // The position is taken from the position header with spaces removed, so " 12"
                // gives 12. Without the header, the HTTP status is passed in its place. A
                // non-numeric header makes parseInt throw NumberFormatException.
                this.listener.requestFailure(call.request().header("position") == null ? response.code() : Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response.code(), "empty");
            } else {
                try {
                    // Reads the whole body using the platform default charset; an OkHttp
                    // ResponseBody can be consumed only once.
                    string = new String(response.body().bytes());
                } catch (IOException exception) {
                    exception.printStackTrace();
                    // A body that cannot be read is treated as a network failure. onFailure logs
                    // any pending transaction and calls requestInternetIssue, and the return stops
                    // requestSuccess from also firing.
                    this.onFailure(call, exception);
                    return;
                }
                // Success clears the flag without sending a report.
                if (this.awaitingResult) {
                    this.awaitingResult = false;
                }
                if (call.request().header("position") == null) {
                    this.listener.requestSuccess(response.code(), response.code(), string);
                } else {
                    this.listener.requestSuccess(Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response.code(), string);
                }
            }
        } else {
            this.listener.requestFailure(Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response.code(), "empty");
        }
    }

    /**
     * Serializes the transaction with Gson, or uses an empty string when it is null. The
     * error-status path passes "empty" and onFailure passes "", so the second argument shows which
     * path sent the report.
     */
    private void logTransaction(Trans_SuccessTransaction transaction, String string, String string2) {
        String json = transaction != null ? new Gson().toJson(transaction) : "";
        ApiJsonHelper.sendErrorReport(json, string, string2, this.reference);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Reached when no HTTP response arrived or its body could not be read. The pending
        // transaction is logged before the listener is told; a request without a position header
        // is reported as 0.
        throwable.printStackTrace();
        if (this.awaitingResult) {
            this.awaitingResult = false;
            this.logTransaction(this.pendingTransaction, "", "");
        }
        this.listener.requestInternetIssue(call.request().header("position") == null ? 0 : Integer.parseInt(call.request().header("position").replaceAll(" ", "")));
    }

    /**
     * The first argument picks the endpoint. "billhistory" (any case) calls the history endpoint
     * with code 10030. "getBill" and "getBillSecond" call the same verify endpoint with codes
     * 10030 and 10091. Any other value sends nothing, so no callback fires.
     */
    public void fetchBill(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        // Attaches login device info built from stored MOBILENO and SIMID, the DbHelper customer
        // id, OS type 0 and an empty OTP. Missing preferences become "". The request methods below
        // repeat this block, so a change must be made in each copy.
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        if (string.equalsIgnoreCase("billhistory")) {
            apiService.getEbBillHistoryByMobileNumber(10030, c_EbBillRequestModel).enqueue(this);
        } else if (string.equalsIgnoreCase("getBill")) {
            apiService.getDataByVerifyMeterBillOrRefNum(10030, c_EbBillRequestModel).enqueue(this);
        } else if (string.equalsIgnoreCase("getBillSecond")) {
            apiService.getDataByVerifyMeterBillOrRefNum(10091, c_EbBillRequestModel).enqueue(this);
        }
    }

    /**
     * Sends the BookRecord unchanged with code 100300 to the service base URL.
     */
    public void submitBillPayment(String string, BookRecord bookRecord) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        apiService.getPgTransitDataById(100300, bookRecord).enqueue(this);
    }

    /**
     * Calls payEbMeterBill with code 10030, the same code fetchBill passes for its first two
     * branches.
     */
    public void requestBillHistory(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.payEbMeterBill(10030, c_EbBillRequestModel).enqueue(this);
    }

    /**
     * Same device-info block as fetchBill; only the endpoint (addEbBillMeterInfo) and code 10090
     * differ.
     */
    public void requestBillDetails(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.addEbBillMeterInfo(10090, c_EbBillRequestModel).enqueue(this);
    }

    /**
     * Same device-info block; posts to inactivateMeterBill with code 10069.
     */
    public void requestBillStatus(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.inactivateMeterBill(10069, c_EbBillRequestModel).enqueue(this);
    }

    /**
     * Same device-info block; posts to getTownshipsForEb with code 10032.
     */
    public void requestBillAlt(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.getTownshipsForEb(10032, c_EbBillRequestModel).enqueue(this);
    }

    /**
     * Same device-info block; posts to getDivisionListForEb with code 10031.
     */
    public void requestBillSync(String string, C_EbBillRequestModel c_EbBillRequestModel) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.getDivisionListForEb(10031, c_EbBillRequestModel).enqueue(this);
    }

    /**
     * Builds the device info like the methods above but also sets the VERSION preference as app
     * id. Only the device-info object itself is posted, with code 10033.
     */
    public void requestDefaultBill() {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        C_EbBillRequestModel c_EbBillRequestModel = new C_EbBillRequestModel();
        C_LoginValidationRequestModel c_LoginValidationRequestModel = new C_LoginValidationRequestModel();
        c_LoginValidationRequestModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        c_LoginValidationRequestModel.setMsid(DbHelper.getInstance().getCustomerId());
        c_LoginValidationRequestModel.setOstype(0);
        c_LoginValidationRequestModel.setOtp("");
        c_LoginValidationRequestModel.setAppId(AppPreferences.getInstance().getValue("VERSION", ""));
        c_LoginValidationRequestModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        c_EbBillRequestModel.setLoginDeviceInfo(c_LoginValidationRequestModel);
        apiService.getElectricityAppType(10033, c_LoginValidationRequestModel).enqueue(this);
    }

    /**
     * Uses the caller's base URL and code 79, like the transaction methods.
     */
    public void sendCashback(String string, String string2, MainCashbackDto mainCashbackDto) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(string).create(ApiService.class);
        apiService.postUrlMainCashback(79, string2, mainCashbackDto).enqueue(this);
    }

    public void submitReceipt(String string, BookRecord bookRecord) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        String string2 = bookRecord.getDetails().getResponseCode() + bookRecord.getDetails().getDestination() + bookRecord.getDetails().getSource() + bookRecord.getDetails().getAmount() + bookRecord.getDetails().getTransactionId() + bookRecord.getDetails().getTransactionTime() + bookRecord.getDetails().getAgentName() + bookRecord.getDetails().getKickValue() + bookRecord.getDetails().getLoyaltyPoints() + bookRecord.getDetails().getDescription();
        // Builds the details JSON by hand with fixed key names, including the casing "Kickvalue"
        // and "Loyaltypoints". A JSONException is only printed, and the keys added before it are
        // still sent below.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ResponseCode", bookRecord.getDetails().getResponseCode());
            jSONObject.put("Destination", bookRecord.getDetails().getDestination());
            jSONObject.put("Source", bookRecord.getDetails().getSource());
            jSONObject.put("Amount", bookRecord.getDetails().getAmount());
            jSONObject.put("TransactionId", bookRecord.getDetails().getTransactionId());
            jSONObject.put("TransactionTime", bookRecord.getDetails().getTransactionTime());
            jSONObject.put("AgentName", bookRecord.getDetails().getAgentName());
            jSONObject.put("Kickvalue", bookRecord.getDetails().getKickValue());
            jSONObject.put("Loyaltypoints", bookRecord.getDetails().getLoyaltyPoints());
            jSONObject.put("Description", bookRecord.getDetails().getDescription());
            Log.i("JSON to string", jSONObject.toString());
        }
        catch (JSONException exception) {
            exception.printStackTrace();
        }
        apiService.addPaymentReferenceNumber(100301, bookRecord.getAuthor(), bookRecord.getPublisher(), bookRecord.getEdition(), jSONObject.toString(), bookRecord.getLanguage(), bookRecord.getTitle(), bookRecord.getSubtitle()).enqueue(this);
    }

    public void sendAirtimeReport(String string, String string2, String string3) {
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        // The limit and offset strings are passed through unchanged. Device fields come from
        // preferences and DbHelper as in the bill requests, with VERSION as app id and OS type 0.
        ReportClassModel reportClassModel = new ReportClassModel();
        reportClassModel.setAppId(AppPreferences.getInstance().getValue("VERSION", ""));
        reportClassModel.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));
        reportClassModel.setLimit(string2);
        reportClassModel.setOffset(string3);
        reportClassModel.setMsid(DbHelper.getInstance().getCustomerId());
        reportClassModel.setSimid(AppPreferences.getInstance().getValue("SIMID", ""));
        reportClassModel.setOstype(0);
        apiService.getBankCashInCounterTransReport(10098, reportClassModel).enqueue(this);
    }
}
