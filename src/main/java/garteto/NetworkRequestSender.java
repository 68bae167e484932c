/*
 * Wraps a large set of Retrofit endpoints behind one method per request: each method picks a
 * client from RetrofitClients (a fixed base, or a base URL from the caller or from ApiUrls), calls
 * one ApiService method with the request code and its values, and enqueues the call with this
 * object as the callback. Replies come back asynchronously in onResponse or onFailure, which read
 * the code back from the request's "position" header and pass it, with the body, the Response or
 * nothing, to the RequestCallback given to the constructor. Many methods also read the MOBILENO,
 * SIMID and OTP preferences and the customer id from DbHelper at the moment they are called, so
 * those values must be saved before such requests are made. postSubscriberDetails needs
 * initApiService to have run first, and the uploadFile overload that takes a StatusCallback
 * reports to that callback instead of the listener.
 */
package garteto;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.TopupMultiple.Model.JsonParse;
import com.melvivia.digitalkyats.TopupMultiple.Model.MultipleCashBack_For_RechargeListModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.model.GcmUpdateModel;
import com.melvivia.digitalkyats.model.LoyaltyAppServer;
import com.melvivia.digitalkyats.model.nearMe.NearMeGenerateQRRequest;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.Login;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPaymentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * One instance serves as the Callback for every request it sends, so all results come back through
 * onResponse or onFailure. They are told apart only by the integer request code each method passes
 * first to ApiService. Several methods share a code: 1 is used by sendTransactionRequest,
 * postUrlRequest, sendString, postJsonToService and postSingleRequest. 969 is used by
 * requestLoyaltyTopUp and postJsonToUrl. 1041902 is used by requestCode1041902 and getLoyaltyView.
 * 5454 is used by five of the form methods. A listener that must tell these apart needs to track
 * which call it made. Apart from postSubscriberDetails, each method builds a fresh ApiService, so
 * nothing is shared between requests except this callback and the listener.
 */
public class NetworkRequestSender implements Callback {

    /**
     * Log tag for the cancel message in onFailure and for the map dumps written by logAndPostMap
     * and logAndPutMap.
     */
    private String tag = NetworkRequestSender.class.getSimpleName();
    /**
     * Receives the outcome of every request this object enqueues with itself as the callback; it
     * is set by the constructor.
     */
    RequestCallback listener;
    /**
     * Built by initApiService and used by postSubscriberDetails; it stays null until
     * initApiService has run.
     */
    ApiService apiService;
    private Context context;
    /**
     * Holds the latest Call made by postSubscriberDetails; each call to that method replaces it,
     * so only the most recent request can be reached through this field.
     */
    Call<JsonObject> call;

    /**
     * Makes no request itself; the listener given here gets the results of every request later
     * enqueued through this instance.
     */
    public NetworkRequestSender(Context context, RequestCallback listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the transaction details as JSON with request code 1
     *
     * @param tdata - TransactionDetails2 object
     */
    public void sendTransactionRequest(TransactionDetails2 tdata) {
        // The body is the JsonObject that ApiJsonHelper.buildTransactionJson makes from tdata;
        // compare postTransactionSubscriber, which sends the same object's fields one by one with
        // code 2 and the stored subscriber values.
        ApiService getBfService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        getBfService.requestMoney(1,ApiJsonHelper.buildTransactionJson(tdata)
                ).enqueue(this);
    }

    // code, value
    public void postCodedRequest(int requestType, String url, String requestObject){
        // The caller supplies both the request code and the base URL, and requestObject goes to
        // postEncodedString as it is.
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.postEncodedString(requestType, requestObject
        ).enqueue(this);
    }

    // code, value1, value2
    public void postTripleRequest(int requestType, String url, String val1, JsonObject val2){
        // val1 and the JsonObject val2 go to postStringPairToUrl in that order, after the caller's
        // code.
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.postStringPairToUrl(requestType, val1, val2
        ).enqueue(this);
    }

    // code, value
    public void postIdRequest(int requestType, String objectId){
        // Uses the fixed client from createBfRetrofit, so unlike the two methods above no URL is
        // taken.
        ApiService getBfService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        getBfService.postById(requestType, objectId
        ).enqueue(this);
    }

    // code, jsonObject
    public void postJsonRequest(int requestType, String url, JsonObject jsonObject){
        // Same shape as putJsonRequest below except that it calls postJson instead of putJson; url
        // sets the base for this one call only, since a new client is built each time.
        ApiService postService = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        postService.postJson(requestType, jsonObject).enqueue(this);

    }

    public void putJsonRequest(int requestType, String url, JsonObject jsonObject){
        ApiService eshopService = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        eshopService.putJson(requestType,jsonObject).enqueue(this);
    }

    // 6, MOBILENO, SIMID, customerId, "0", OTP, objectId1 ... objectId5
    public void postSubscriberRequest(String objectId1, String objectId2, int objectId3, int objectId4, int objectId5){
         // Subscriber values are read from preferences on every call with "" as the default, so a
         // request made before those keys are saved sends empty MOBILENO, SIMID and OTP instead of
         // failing.
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          service.getRequestMoneyViewBySender(6,AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId1,
                    objectId2,
                    objectId3,
                    objectId4,
                    objectId5).enqueue(this);
    }

    // 6, MOBILENO, SIMID, customerId, "0", OTP, objectId1 ... objectId5, imei, appVersion
    public void postSubscriberRequestExtended(String objectId1, String objectId2, int objectId3, int objectId4, int objectId5,
                                              String imei, String appVersion){
         // Same values as postSubscriberRequest with imei and appVersion appended, sent to the
         // WithDates variant of the endpoint under the same code 6, so the two replies cannot be
         // told apart by code.
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          service.getRequestMoneyViewBySenderWithDates(6,AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId1,
                    objectId2,
                    objectId3,
                    objectId4,
                    objectId5,
                    imei,
                    appVersion).enqueue(this);
    }

    /**
     * Must run before postSubscriberDetails; calling it again replaces the service with a new one,
     * which later calls then use.
     */
    public void initApiService(){
        apiService = RetrofitClients.createBfRetrofit().create(ApiService.class);
    }

    // 7, MOBILENO, SIMID, customerId, "0", OTP, objectId1, category name, objectId3, objectId4, objectId5
    // uses the service created by initApiService()
    public void postSubscriberDetails(String objectId1, int objectId2, int objectId3, int objectId4, int objectId5)  {
        // Throws NullPointerException here, before any request is made, if initApiService has not
        // been called. objectId2 is turned into a name by CommonUtils.getCategoryName rather than
        // sent as a number.
        call = apiService.getRequestMoneyViewByReceiver(7,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId1,
                    CommonUtils.getCategoryName(objectId2),
                    objectId3,
                    objectId4,
                    objectId5);
            call.enqueue(this);
    }

    // 7, MOBILENO, SIMID, customerId, "0", OTP, objectId1, category name, objectId3, objectId4, objectId5, imei, appVersion
    public void postSubscriberDetailsExtended(String objectId1, int objectId2, int objectId3, int objectId4, int objectId5, String imei, String appVersion) {
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          // Unlike postSubscriberDetails this builds its own service, so initApiService is not
          // needed; the category name is derived from objectId2 the same way.
          service.getRequestMoneyViewByReceiverWithDates(7,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId1,
                    CommonUtils.getCategoryName(objectId2),
                    objectId3,
                    objectId4,
                    objectId5,
                    imei,
                    appVersion).enqueue(this);
    }

    // 96, MOBILENO, SIMID, customerId, "0", OTP, objectId1, objectId2, objectId3
    public void postSubscriberCode96(int objectId1, int objectId2, int objectId3) {
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          service.getAllBlockNumbersFromRequestMoney(96,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId1,
                    objectId2,
                    objectId3).enqueue(this);
    }

    // code, objectId1, jsonObject
    public void postJsonWithText(String objectId1, int objectId2, JsonObject jsonObject) {
         // The parameters arrive as text, code, body, but the service takes the code first, so
         // objectId2 is the request code and objectId1 the text.
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          service.postJsonWithText(objectId2,
                    objectId1,
                    jsonObject).
                    enqueue(this);
    }

    public void postMapRequest(Map<String, String> objectId1, int objectId2){
        // The map comes first and the code second in the signature, reversed for the service; the
        // Gson client is built on ApiUrls.MAP_BASE_URL rather than on a URL from the caller.
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        apiService.postMap(objectId2, objectId1).enqueue(this);
    }

    public void putMapRequest(Map<String, String> objectId1, int objectId2){
        // Same client and the same argument swap as postMapRequest, sent through putMap.
        ApiService apiService = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        apiService.putMap(objectId2, objectId1).enqueue(this);
    }

    public void postFormRequest(String objectId1, int objectId2){
         // The client is made with both arguments null, and objectId2, the second parameter, is
         // the request code.
         ApiService formApiService = RetrofitClients.createDefaultUrlRetrofit(null, null).create(ApiService.class);
        formApiService.postForm(objectId2, objectId1).enqueue(this);
    }

    public void sendRequest(JsonObject objectId, String url) {
        ApiService api_service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The code is always 1934 (cash transfer report); the JSON body goes to the absolute url.
        api_service.postUrlCashTransferReport(1934, url, objectId).enqueue(this);
    }

    // code, phoneNumber, simSerial
    public void postStringRequest(String phoneNumber, String simSerial , int code){
        // code is the last parameter here but goes first to postStringPair; phoneNumber and
        // simSerial follow in that order.
        ApiService api_service= RetrofitClients.createBfRetrofit().create(ApiService.class);
        api_service.postStringPair(code,phoneNumber,simSerial).enqueue(this);
    }

    // code, MOBILENO, SIMID, customerId, "0", OTP, flag, objectId3, objectId4
    public void postFlaggedRequest(int objectId1, boolean objectId2, String objectId3, String objectId4){
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          // objectId1 is the request code, so the caller picks it; the boolean objectId2 is sent
          // after the stored subscriber values, then the two strings.
          service.blockUserBySourceNumber(objectId1, AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    objectId2,
                    objectId3,
                    objectId4
                     ).enqueue(this);
    }

    // 2, MOBILENO, SIMID, customerId, "0", OTP, transaction details
    public void postTransactionSubscriber(TransactionDetails2 tdata){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
         // Seven getters are read from tdata, so a null tdata throws before anything is sent;
         // sendTransactionRequest instead sends tdata as one JSON body under code 1.
         service.postTransactionSubscriber(2,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    tdata.getHeader(),
                    tdata.getUrl(),
                    tdata.getAmount(),
                    tdata.getTax(),
                    tdata.getTotal(),
                    tdata.getServiceCharge(),
                    tdata.getVendorId()
                     ).enqueue(this);
    }

    // requestType, MOBILENO, SIMID, customerId, "0", OTP, objectId2, objectId3
    public void postSubscriberPair(int objectId1, String objectId2, String objectId3){
        ApiService multipleService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // objectId1 is the request code; objectId2 and objectId3 follow the stored subscriber
        // values.
        multipleService.updateRequestMoneyStatus(objectId1,
                AppPreferences.getInstance().getString("MOBILENO", ""),
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", ""),
                objectId2,
                objectId3
        ).enqueue(this);
    }

    // requestType, MOBILENO, SIMID, customerId, "0", OTP, 0, flag
    public void postBooleanRequest(Boolean objectId1, int objectId2){
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          // booleanValue() throws NullPointerException for a null objectId1 before the request is
          // built; the int 0 ahead of the flag is fixed, and objectId2 is the code.
          service.getRequestMoneyPendingTopResult(objectId2,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    0,
                    objectId1.booleanValue()).enqueue(this);
    }

    // requestType, MOBILENO, SIMID, customerId, "0", OTP
    public void postSubscriberOnly(int requestType){
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          // Sends only the code and the stored subscriber values, so the caller's only choice is
          // which code to use.
          service.getBankDetails(requestType,
                   AppPreferences.getInstance().getString("MOBILENO", ""),
                   AppPreferences.getInstance().getString("SIMID", ""),
                   DbHelper.getInstance().getCustomerId(),
                   "0",
                   AppPreferences.getInstance().getString("OTP", ""))
                    .enqueue(this);
    }

    // code, jsonObject
    public  void postJsonByCode(int objectId1, JsonObject objectId2){
        // Fixed createBfRetrofit client; objectId1 is the code and objectId2 the body.
        ApiService eShopService= RetrofitClients.createBfRetrofit().create(ApiService.class);
        eShopService.postJsonByCode(objectId1,objectId2).enqueue(this);
    }

    public void postLargeRequest(int objectId, String objectId1, String objectId2, String objectId3, String objectId4,
                                 String objectId5, String objectId6, String objectId7, int objectId8, int objectId9, String objectId10,
                                 String objectId11, String objectId12, String objectId13, String objectId14, String objectId15,
                                 int objectId17, int objectId18, String objectId19, String objectId20, String objectId21){
        // The request code objectId is followed by twenty values in declared order; the numbering
        // jumps from objectId15 to objectId17, and the ints objectId8, objectId9, objectId17 and
        // objectId18 sit among the strings, so callers must match each position exactly.
        ApiService multipleService = RetrofitClients.createBfRetrofit().create(ApiService.class);
        multipleService.addBankDetails(
                objectId,
                objectId1,
                objectId2,
                objectId3,
                objectId4,
                objectId5,
                objectId6,
                objectId7,
                objectId8,
                objectId9,
                objectId10,
                objectId11,
                objectId12,
                objectId13,
                objectId14,
                objectId15,
                objectId17,
                objectId18,
                objectId19,
                objectId20,
                objectId21
        ).enqueue(this);
    }

    // code, objectId2, MOBILENO, SIMID, customerId, "0", OTP
    public void deleteSubscriber(int objectId1, String objectId2){
         ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
          // objectId1 is the code; objectId2 is sent ahead of the stored subscriber values, the
          // reverse of most methods here, where the caller's values come last.
          service.deleteBankDetails(objectId1,
                    objectId2,
                    AppPreferences.getInstance().getString("MOBILENO", ""),
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", "")
                    ).enqueue(this);
    }

    // The following requests pass only the phone number, each with its own request code

    //phoneNumber
    public  void send(String phoneNumber){
         // Code 23 on the createXmlServiceRetrofit client with no URL from the caller, like each
         // phone-number request that follows, up to deleteKickbackSlab.
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlChangePin(23,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestLoyaltyView(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlBonusPointRoot(993,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestLoyaltyAdd(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlBonusConfig(997,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestLoyaltyList(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlBonusPointsList(998,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestShopName(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlShopName(968,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestLoyaltyTopUp(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlLoyaltyTopUp(969,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestBalance(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlBonusPointBalance(959,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestWalletConfig(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlDummyWalletConfig(12532,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestLoyaltyTransfer(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlLoyaltyTransfer(963,phoneNumber).enqueue(this);
    }

    // phoneNumber
    public  void requestLoyaltyPullout(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlLoyaltyPullout(996,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void requestCode100051(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlAuth(100051,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void fetchBalanceRequest(String phoneNumber){
         ApiService api_service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          // fetchBalanceRequest sends 1041910, while requestBalance sends 959 to a different
          // endpoint, so a listener that uses both must handle both codes.
          api_service.postUrlBalance(1041910, phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void viewKickbackSlabs(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlCashback(1049, phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void updateKickbackSlab(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlAuthChannel(1041900,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestCode1041901(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          api_service.postUrlCars(1041901,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void deleteKickbackSlab(String phoneNumber){
         ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
          // 10419 is a different code from 1041900 and 1041901 despite the shared leading digits,
          // so a listener that matches codes must compare exact values.
          api_service.postUrlAuthSession(10419,phoneNumber).enqueue(this);
    }

    public void postDefaultSettings(){
        // The params come from ApiJsonHelper.buildPhoneSimParams, so the caller passes nothing;
        // code 13 goes out on the MAP_BASE_URL Gson client.
        ApiService defaultSettingService = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        defaultSettingService.postDefaultSettings(13, ApiJsonHelper.buildPhoneSimParams()
         ).enqueue(this);
    }

    public void postMapCode16(Map<String, String> params){
        ApiService Service16 = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        // The caller's params go to postParamsMap under fixed code 16; postMapCode17 has the same
        // shape for submitParamsMap and code 17.
        Service16.postParamsMap(16, params).enqueue(this);
    }

    public void postMapCode17(Map<String, String> params){
        ApiService Service17 = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        Service17.submitParamsMap(17, params).enqueue(this);
    }

    public void getOtp(){
        ApiService Service18  = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        // getOtp and fetchOtp call the same receiveOtp endpoint: getOtp sends code 18 with params
        // from ApiJsonHelper.buildAdminParams, and fetchOtp sends code 20 with the caller's map,
        // so only the code separates their replies.
        Service18.receiveOtp(18, ApiJsonHelper.buildAdminParams()).enqueue(this);

    }

    public void generateAgentCode(){
        ApiService Service19 = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        // Code 19 with params from ApiJsonHelper.buildSimIdParams; nothing is taken from the
        // caller.
        Service19.setAgentAuthCode(19,ApiJsonHelper.buildSimIdParams()).enqueue(this);
    }

    public void fetchOtp(Map<String, String> params){
        ApiService clientService= RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        clientService.receiveOtp(20,params).enqueue(this);
    }

    //phoneNumber
    public  void requestCode21(String phoneNumber) {
        ApiService api_service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        api_service.postUrlAgentInfo(21,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public  void requestCode24(String phoneNumber){
        ApiService api_service= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        api_service.postUrlFeeLimit(24,phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void requestCode1006(String phoneNumber){
        ApiService qrCodeService= RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        // requestCode24 and requestCode1006 call different endpoints, postUrlFeeLimit and
        // postUrlFeeLimitKickback, with different codes, even though both take just a phone
        // number.
        qrCodeService.postUrlFeeLimitKickback(1006, phoneNumber).enqueue(this);
    }

    public void postTenFieldRequest(String map_url, String objectId1, String objectId2, String objectId3, String objectId4, String objectId5,
                                    String objectId6, String objectId7, String objectId8, String objectId9, String objectId10, int objectId11,
                                    String objectId12){
        // A "/" is appended to map_url, so callers pass it without a trailing slash: "base"
        // becomes "base/", while "base/" would become "base//". The code is fixed at 10008 and the
        // twelve values keep their order, with the int objectId11 in eleventh place.
        ApiService eshopService= RetrofitClients.createGsonRetrofit(map_url + "/").create(ApiService.class);
        eshopService.retrieveTopUpSim(
                10008,objectId1,objectId2,objectId3,objectId4,objectId5,
                objectId6,objectId7,objectId8,objectId9,objectId10,objectId11,objectId12
        ).enqueue(this);
    }

    // 1211343, id_and_url, city with spaces removed
    public void requestDataPlans(String map_url, String id_and_url,  String city){
        // Every space is removed from city, not only leading or trailing ones, so "New Town"
        // becomes "NewTown"; a null city throws here before any client is built.
        String url = city.replace(" ", "");
        // map_url gets the same "/" suffix as in postTenFieldRequest.
        ApiService api_service = RetrofitClients.createGsonRetrofit(map_url + "/").create(ApiService.class);
        api_service.getTopupOffers(1211343,id_and_url,url).enqueue(this);
     }

    // 12123123, phoneNumber, SIMID, customerId, "0", OTP, simSerial
    public  void checkPostpaidNumber(String map_url, String phoneNumber, String simSerial){
         // The caller's phoneNumber takes the place of the stored MOBILENO in the subscriber
         // layout; SIMID, customer id and OTP still come from storage, and simSerial goes last.
         ApiService api_service = RetrofitClients.createGsonRetrofit(map_url + "/").create(ApiService.class);
          api_service.verifyPostPaidNumber(12123123,phoneNumber,
                    AppPreferences.getInstance().getString("SIMID", ""),
                    DbHelper.getInstance().getCustomerId(),
                    "0",
                    AppPreferences.getInstance().getString("OTP", ""),
                    simSerial
                    ).  enqueue(this);
    }

    // 777343, MOBILENO, SIMID, customerId, "0", OTP, phoneno
    public  void requestVehicleBrands(String cashbacklinkurl, String phoneno){
        // The client is built with the literal arguments "arg1" and "arg2", the same as in
        // requestVehicleModels, requestVehicleCategories and fetchVehicles.
        ApiService otpService= RetrofitClients.createDefaultUrlRetrofit("arg1","arg2").create(ApiService.class);
        otpService.getVehicleBrandNameByVehicleName(777343,
                AppPreferences.getInstance().getString("MOBILENO", ""),
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", ""),
                phoneno).enqueue(this);
    }

    // 777344, MOBILENO, SIMID, customerId, "0", OTP, phoneno
    public  void requestVehicleModels(String cashbacklinkurl,String phoneno){
        ApiService otpService= RetrofitClients.createDefaultUrlRetrofit("arg1","arg2").create(ApiService.class);
        otpService.getVehicleModelByBrandId(777344,
                AppPreferences.getInstance().getString("MOBILENO", ""),
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", ""),
                phoneno).enqueue(this);
    }

    // request code 321 answers with the Set-Cookie header, see onResponse
    public void requestSession(String numbers){
        // Uses the createAutoTicketRetrofit client, shared with sendUserDetails; numbers is the
        // only value passed to getFromUrl.
        ApiService cookieService = RetrofitClients.createAutoTicketRetrofit().create(ApiService.class);
         cookieService.getFromUrl(321,numbers).enqueue(this);
    }

    public void sendUserDetails(String atAutoTicket, boolean objectId1, String objectId2, Map<String, String> objectId3){
        ApiService autoTicketService = RetrofitClients.createAutoTicketRetrofit().create(ApiService.class);
        // Unlike most methods the request code is not first: atAutoTicket, objectId1 and objectId2
        // come before the fixed code 25, and the map objectId3 is last.
        autoTicketService.authenticateBookingUser(atAutoTicket,objectId1,objectId2, 25, objectId3).enqueue(this);
    }

    public void postMapWithPrefix(int type, Map<String, String> dto, String url){
        // Also used by postDefaultSubscriberAlt, which passes code 125 and ApiUrls.TOLL_BASE_URL
        // with its own token map.
        ApiService webservice = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        webservice.requestToken(type, dto).enqueue(this);
    }

    public void sendRequest(int type, NearMeGenerateQRRequest request, String url){
        ApiService webservice = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // This sendRequest overload is chosen by the NearMeGenerateQRRequest argument; the caller
        // gives the code and base URL, unlike the JsonObject overload, which always sends 1934.
        webservice.getDataForScanQrPay(type, request).enqueue(this);
    }

    public void putMapWithPrefix(int type, Map<String, String> dto, String url){
        ApiService webservice = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        webservice.putMapWithPrefix(type, dto).enqueue(this);
    }

    public void logAndPostMap(int type, Map<String, String> dto, String url){
        // Every key and value of dto is written to the error log under tag before the client is
        // built.
        Log.e(tag, "::Request22:- " + dto.toString());
        ApiService webservice = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        webservice.getUpiMerchantQrInfo(type, dto).enqueue(this);
    }

    public void logAndPutMap(int type, Map<String, String> dto, String url){
        // Same as logAndPostMap: the map is logged before the request, and a null map stops the
        // request.
        Log.e(tag, "::Request22:- " + dto.toString());
        ApiService webservice = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        webservice.payMerchantQrEmv(type, dto).enqueue(this);
    }

    // code, objectId2, jsonObject
    public void postJsonWithTwoStrings(int objectId, String objectId1, String objectId2, JsonObject jsonObject){
        // objectId1 only sets the base URL for the client and is not sent; objectId2 and the JSON
        // body go to postJsonWithString after the code.
        ApiService service = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        service.postJsonWithString(objectId,objectId2,jsonObject).enqueue(this);

    }

    public void putJsonWithTwoStrings(int objectId, String objectId1, String objectId2, JsonObject jsonObject){
        ApiService service=RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // Same argument roles as postJsonWithTwoStrings: objectId1 sets the base URL, and
        // objectId2 and the body are sent with code objectId.
        service.createCounterDeposit(objectId,objectId2,jsonObject).enqueue(this);
    }

    public void putStringsRequest(int objectId, String objectId1, String objectId2, String objectId3){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // objectId1 is only the base URL; objectId2 and objectId3 are the values sent.
        service.updateCounterDeposit(objectId,objectId2,objectId3).enqueue(this);
    }

    public void putStringsRequestAlt(int objectId, String objectId1, String objectId2, String objectId3){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // Same endpoint, getBankParameters, as fetchBankData, which takes the URL under the name
        // url instead of objectId1.
        service.getBankParameters(objectId,objectId2,objectId3).enqueue(this);
    }

    public void putPairRequest(int objectId, String objectId1, String objectId2){
        ApiService checkMobileService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // objectId1 is the base URL; only objectId2 is sent with the code.
        checkMobileService.getBankCharges(objectId,objectId2).enqueue(this);
    }

    public void postJsonWithSubscriber(int objectId1, String objectId2, String objectId3, JsonObject jsonObject){
        ApiService paymentService =  RetrofitClients.createSixMinuteRetrofit(objectId2).create(ApiService.class);
        // The stored MOBILENO is appended after the body as the last argument; objectId2 is the
        // base URL and objectId3 the value sent first.
        paymentService.cashInFavouritesByPhone(objectId1,objectId3,jsonObject, AppPreferences.getInstance().getString("MOBILENO", "")).enqueue(this);
    }

    public void putSubscriberRequest(int requestType, String deviceId, String json){
        // deviceId is what the client is built with as its base URL, and json is the Authorization
        // header of the toll routes request.
        ApiService jsonService = RetrofitClients.createSixMinuteRetrofit(deviceId).create(ApiService.class);
        jsonService.getTollRoutes(requestType,json).enqueue(this);
    }

    public void postJsonWithThreeStrings(int requestType, String url, String value1, String value2, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // value1 and value2 are sent in that order before the body.
        service.payItinerary(requestType, value1, value2, jsonObject).enqueue(this);
    }

    public void putJsonWithSubscriber(int objectId1, String objectId2, String objectId3, JsonObject jsonObject) {
        ApiService jsonWithSubscriberService = RetrofitClients.createSixMinuteRetrofit(objectId2).create(ApiService.class);
        jsonWithSubscriberService.putJsonWithSubscriber(objectId1,objectId3,jsonObject).enqueue(this);
    }

    public void putFourStrings(int requestType, String url, String value1, String value2, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // This putFourStrings overload is picked when the last argument is a JsonObject; the
        // four-string overload below calls getBillDetail instead.
        service.postTollFeesForRoute(requestType, value1, value2, jsonObject).enqueue(this);
    }

    public void putJsonWithMobile(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // The stored MOBILENO is placed between value and the body.
        service.putJsonWithMobile(requestType, value, AppPreferences.getInstance().getString("MOBILENO", ""), jsonObject).enqueue(this);
    }

    public void postFourStrings(int objectId, String objectId1, String objectId2, String objectId3, String objectId4){
        ApiService ParentService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // objectId1 is the base URL; the other three strings go to postThreeStrings in order.
        ParentService.postThreeStrings(objectId ,objectId2,objectId3,objectId4).enqueue(this);
    }

    public void putFourStrings(int objectId, String objectId1, String objectId2, String objectId3, String objectId4){
        ApiService taxPaymentService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        taxPaymentService.getBillDetail(objectId,objectId2,objectId3,"test",objectId4).enqueue(this);
    }

    public void putThreeStrings(int objectId, String objectId1, String objectId2, String objectId3, String objectId4){
        ApiService categoryService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // Three putThreeStrings overloads exist and Java picks one by argument types: four
        // trailing Strings reach putThreeStrings, two Strings reach getLiveProductsByPhoneNumber,
        // and a String plus a JsonObject reach addFavourite.
        categoryService.putThreeStrings(objectId,objectId2,objectId3,objectId4).enqueue(this);
    }

    public void putThreeStrings(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getLiveProductsByPhoneNumber(requestType, value1, value2).enqueue(this);
    }

    public void putThreeStrings(int requestType, String url, String token, JsonObject body){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.addFavourite(requestType, token, body).enqueue(this);
    }

    public void putJsonWithFourStrings(int objectId, String objectId1, String objectId2, String objectId3, String objectId4){
        ApiService utilityService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // objectId1 is the base URL; objectId2 to objectId4 go to sendThreeStrings.
        utilityService.sendThreeStrings(objectId,objectId2,objectId3,objectId4).enqueue(this);
    }

    public void putThreeStringsO(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // putThreeStringsO and putThreeStringsN each have a second overload taking two Strings
        // instead of a String and a JsonObject; those call getCommercialPayments and
        // getAccountDetails, not payTax and payCommercialTax, so the argument types decide the
        // endpoint.
        service.payTax(requestType, value, jsonObject).enqueue(this);
    }

    public void putThreeStringsN(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.payCommercialTax(requestType, value, jsonObject).enqueue(this);
    }

    public void postFiveStrings(int objectId, String objectId1, String objectId2, String objectId3, String objectId4, String objectId5){
        ApiService logingService = RetrofitClients.createSixMinuteRetrofit(objectId1).create(ApiService.class);
        // objectId1 is the base URL; the remaining four strings are sent in order.
        logingService.getUserBills(objectId,objectId2,objectId3,objectId4,objectId5).enqueue(this);
    }

    public void putFourStringsSecond(int requestType, String url, String value1, String value2, String value3){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getBonusPointsByPhoneNumber(requestType, value1, value2, value3).enqueue(this);
    }

    public void putFourStringsThird(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.createOrder(requestType, value, jsonObject).enqueue(this);
    }

    public void postFourStringsThird(int requestType, String url, String value, JsonObject jsonObject){
        try {
            // Any exception while building the client or enqueueing is printed and dropped, so the
            // listener hears nothing in that case; the two-String overload of postFourStringsThird
            // has no such guard.
            ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
            service.addProducts(requestType, value, jsonObject).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // a null path uploads an empty File
    public void uploadFile(int requestType, String url, JsonObject jsonObject, String filePath){
        // A path naming a directory or a file that does not exist also ends up as a zero-byte
        // body, because only file.isFile() decides which body is built.
        File file = filePath != null ? new File(filePath) : new File("");
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.bookTicketWithMultipartData(requestType, jsonObject, file.isFile() ? okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), file) : okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), new byte[0])).enqueue(this);
    }

    public void requestStringsN(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getIrdDetails(requestType, value).enqueue(this);
    }

    public void postJsonWithSubscriberKey(int requestType, String url, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.confirmClosedTicket(requestType, jsonObject).enqueue(this);
    }

    public void requestStringsM(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getAccountTypes(requestType, value).enqueue(this);
    }

    public void postIdOnly(int requestType, String url){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // Only the code is sent, and url sets the base; postIdOnlyAlt has the same shape for
        // getAllQuestionTagsForPhone.
        service.listAllIssueCategoriesForPhone(requestType).enqueue(this);
    }

    public void requestWithStrings(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.listAllCustomerTickets(requestType, value).enqueue(this);
    }

    public void postIdOnlyAlt(int requestType, String url){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getAllQuestionTagsForPhone(requestType).enqueue(this);
    }

    public void putJsonByCode(int requestType, String url, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.rateHelpTicket(requestType, jsonObject).enqueue(this);
    }

    public void putJsonRequestK(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // putJsonRequestK and putJsonRequestL share the value-plus-body shape but call
        // postFreeVote and postPaidVote.
        service.postFreeVote(requestType, value, jsonObject).enqueue(this);
    }

    public void fetchBankAccounts(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // fetchBankAccounts and the two-String postFourStringsThird both call
        // getCounterDepositsByPhone with the same argument roles.
        service.getCounterDepositsByPhone(requestType, value1, value2).enqueue(this);
    }

    // The request code travels in the "position" header; code 321 answers with its Set-Cookie header
    @Override
    public void onResponse(Call call, Response response) {
        // Only 200 and 201 count as success; any other status, such as 204 or 400, goes to
        // requestFailure with the whole Response. The code is the position header with all spaces
        // removed, parsed as a decimal int, so " 1934 " gives 1934; every request handled here
        // must carry that header with a number in it.
        if (response.code() != 200 && response.code() != 201) {
            listener.requestFailure(Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response);
        } else if (Integer.parseInt(call.request().header("position").replaceAll(" ", "")) == 321) {
            // The listener gets the Set-Cookie value as a String instead of the body; OkHttp's
            // Headers.get returns the last header of that name, or null when there is none.
            listener.requestSuccess(Integer.parseInt(call.request().header("position").replaceAll(" ", "")),
                    response.headers().get("Set-Cookie"));
        } else {
            // The body is passed on as Retrofit converted it, so its type depends on the
            // ApiService method that made the call.
            listener.requestSuccess(Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response.body());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A cancelled call is only logged and the listener is never told, so a caller that cancels
        // (see postMapReturningCall) must clean up on its own. Every other failure, such as no network,
        // a timeout, or a body that cannot be read, is reported as requestInternetIssue with the
        // request code and without the Throwable. The listener therefore cannot tell those causes
        // apart.
        try {
            if (call.isCanceled()) {
                Log.e(tag, "request was cancelled");
            } else if (listener != null) {
                listener.requestInternetIssue(Integer.parseInt(call.request().header("position").replaceAll(" ", "")));
            }
            // The stack trace is printed for cancelled calls as well as for those reported to the
            // listener.
            t.printStackTrace();
        } catch (Exception e) {
            if (listener != null) {
                listener.requestInternetIssue(Integer.parseInt(call.request().header("position").replaceAll(" ", "")));
            }
            e.printStackTrace();
        }
    }

    /**
     * The client is built with two empty strings as arguments, and value is sent with fixed code
     * 27.
     */
    public void blockAgent(String value){
        ApiService service = RetrofitClients.createDefaultUrlRetrofit("", "").create(ApiService.class);
        service.postUrlAgentBlock(27, value).enqueue(this);
    }

    public void postMapWithCellTower(int requestType, Map<String, String> params, Context context){
        // The map is turned into a JsonObject first and then a TransactionsCellTower member built
        // from the context argument is added; Gson's JsonObject.add replaces an existing member of
        // that name, so a params entry with that key does not reach the server.
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        JsonObject jsonObject = ApiJsonHelper.buildJsonFromMap(params);
        jsonObject.add("TransactionsCellTower", ApiJsonHelper.buildCellTowerJson(context));
        service.postTransactionWithCellTower(requestType, jsonObject).enqueue(this);
    }

    public Call<JsonObject> postMapReturningCall(int requestType, Map<String, String> params){
        // The client comes from RetrofitClients.getClient on ApiUrls.JSON_BASE_URL, not from one
        // of the create methods used elsewhere, and the same Call that was enqueued is handed
        // back.
        Call call = RetrofitClients.getClient(ApiUrls.JSON_BASE_URL).create(ApiService.class).postMapForResult(requestType, params);
        call.enqueue(this);
        return call;
    }

    // 441234, MOBILENO, SIMID, customerId, "0", ""
    public void requestVehicleCategories(){
        // An empty string is sent in the place where the other subscriber requests put the stored
        // OTP.
        ApiService service = RetrofitClients.createDefaultUrlRetrofit("arg1","arg2").create(ApiService.class);
        service.getAuctionGateCategories(441234,
                AppPreferences.getInstance().getString("MOBILENO", ""),
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                "").enqueue(this);
    }

    // 441235, MOBILENO, SIMID, customerId, "0", ""
    public void fetchVehicles(){
        ApiService service = RetrofitClients.createDefaultUrlRetrofit("arg1","arg2").create(ApiService.class);
        service.getAuctionGateVehicleHistory(441235,
                AppPreferences.getInstance().getString("MOBILENO", ""),
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                "").enqueue(this);
    }

    // always sent with request code 68
    public void postMapCode68(int requestType, Map<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.sendParamsMap(68, params).enqueue(this);
    }

    public void sendDeletePromotion(Map<String, String> params){
        // Fixed code 10096 with the caller's map; sendAddPromotion uses 202002 for addPromotions.
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        service.deletePromotion(10096, params).enqueue(this);
    }

    public void sendAddPromotion(Map<String, String> params){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        service.addPromotions(202002, params).enqueue(this);
    }

    public void postParamsCode10093(String value){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        // value is turned into the params map by ApiJsonHelper.buildParamsFor; postParamsCode10092
        // takes no input and uses buildDefaultParams.
        service.checkParamsMap(10093, ApiJsonHelper.buildParamsFor(value)).enqueue(this);
    }

    public void postParamsCode10092(){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.MAP_BASE_URL).create(ApiService.class);
        service.loadParamsMap(10092, ApiJsonHelper.buildDefaultParams()).enqueue(this);
    }

    public void updateGcmToken(String url, String value, GcmUpdateModel model){
        // url is the base for a Gson client and model is the body, under fixed code 6000219.
        ApiService service = RetrofitClients.createGsonRetrofit(url).create(ApiService.class);
        service.updateGcmId(6000219, model).enqueue(this);
    }

    //phoneNumber
    public void requestCode1041902(String phoneNumber){
        ApiService api_service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        api_service.postUrlViewBonusPoints(1041902, phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void requestCode1028(String phoneNumber){
        ApiService api_service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        api_service.postUrlResponseEnvelope(1028, phoneNumber).enqueue(this);
    }

    //phoneNumber
    public void getLoyaltyView(String phoneNumber){
        ApiService api_service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        // Calls postUrlBonusPoints, while requestCode1041902 calls postUrlViewBonusPoints under
        // the same code.
        api_service.postUrlBonusPoints(1041902, phoneNumber).enqueue(this);
    }

    public void postLoyaltyServer(String url, String value, LoyaltyAppServer server){
        ApiService service = RetrofitClients.createGsonRetrofit(url).create(ApiService.class);
        // Fixed code 98121; value and server are sent after it to a base chosen by url.
        service.postUrlLoyaltyAppServer(98121, value, server).enqueue(this);
    }

    public void requestMerchantInfo(String value){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Fixed code 3000102 on the createBfRetrofit client, with value as the only other
        // argument.
        service.getLoyaltyMerchantTelco(3000102, value).enqueue(this);
    }

    public void postHashMapCode75(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The caller's map goes as it is under fixed code 75.
        service.postRequestMap(75, params).enqueue(this);
    }

    // 5555555, value, SIMID, customerId, "0", OTP
    public void postSubscriberCodeWithPrefix(String url, String value){
        // url gets a trailing "/" here, and value takes the place the stored MOBILENO has in the
        // other subscriber layouts.
        ApiService service = RetrofitClients.createGsonRetrofit(url + "/").create(ApiService.class);
        service.getBankDetailsQuery(5555555,
                value,
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", "")).enqueue(this);
    }

    public void postCashBackList(ArrayList<MultipleCashBack_For_RechargeListModel> list){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The list is converted by JsonParse.makeMultiCashBackRequestData before sending; the code
        // is fixed at 1041999.
        service.getMultiCashBack(1041999, JsonParse.makeMultiCashBackRequestData(list)).enqueue(this);
    }

    // requestType, value, SIMID, customerId, "0", OTP
    public void postSubscriberByCode(int requestType, String url, String value){
        // Same layout as postSubscriberCodeWithPrefix, but the caller picks the request code.
        ApiService service = RetrofitClients.createGsonRetrofit(url + "/").create(ApiService.class);
        service.postSubscriberByCode(requestType,
                value,
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", "")).enqueue(this);
    }

    public void postMapCode80(Map<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Fixed code 80 with the caller's map.
        service.sendRequestMap(80, params).enqueue(this);
    }

    public void fetchFavouriteContacts(Map<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Fixed code 803 with the caller's map, sent to getFavourites.
        service.getFavourites(803, params).enqueue(this);
    }

    public void postHashMapCode5454D(Map<String, String> params){
        // The code sent is 81, to validateAppVersion, and the Call's string form is logged at
        // error level before it is enqueued.
        Call call = RetrofitClients.createBfRetrofit().create(ApiService.class).validateAppVersion(81, params);
        Log.e("RTF:App Update Reqst :", "" + call);
        call.enqueue(this);
    }

    // 999, mobileNumber, SIMID, customerId, "0", OTP, "46", "26", thirdValue, firstValue, secondValue, number
    public void postAppUpdateRequest(String url, String mobileNumber, String firstValue, String secondValue, int number, String thirdValue){
        ApiService service = RetrofitClients.createGsonRetrofit(url + "/").create(ApiService.class);
        // The caller's values are reordered: after the fixed "46" and "26", thirdValue goes before
        // firstValue and secondValue, and number becomes text, so 7 is sent as "7". url gets a "/"
        // suffix, and mobileNumber replaces the stored MOBILENO.
        service.updateReceivedTransactionLog(999,
                mobileNumber,
                AppPreferences.getInstance().getString("SIMID", ""),
                DbHelper.getInstance().getCustomerId(),
                "0",
                AppPreferences.getInstance().getString("OTP", ""),
                "46",
                "26",
                thirdValue,
                firstValue,
                secondValue,
                "" + number).enqueue(this);
    }

    public void postHashMapCode5454(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.fetchFormData(5454, params).enqueue(this);
    }

    public void postHashMapCode5454Alt(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getPromotionLocation(5454, params).enqueue(this);
    }

    public void postHashMapCode5457(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // 5457 here and 5456 in postHashMapCode5456 are codes of their own, unlike the five
        // methods that share 5454.
        service.getPromotionLocationFilterReport(5457, params).enqueue(this);
    }

    public void postHashMapCode5454B(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getPromotionAdvanceMerchant(5454, params).enqueue(this);
    }

    public void postHashMapCode5454C(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getPromotionAdvanceMerchantFilterReport(5454, params).enqueue(this);
    }

    public void postHashMapCode5456(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getPromotionDummyMerchantFilterReport(5456, params).enqueue(this);
    }

    public void verifyFormData(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getPromotionDummyMerchant(5454, params).enqueue(this);
    }

    // request code 5455 goes to its own endpoint
    public void postHashMapWithCommonResponse(int requestType, HashMap<String, Object> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The summary Call is always built, but for 5455 it is left unused and the filter-report
        // Call is enqueued in its place; any other code, for example 5454, sends the summary.
        Call<CommomResponse> call = service.getPromotionSummary(requestType, params);
        (requestType == 5455 ? service.getPromotionDetailReportByFilter(requestType, params) : call).enqueue(this);
    }

    public void putHashMapWithCommonResponse(int requestType, HashMap<String, Object> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        Call<CommomResponse> call = service.getPromotionDetailsByTransactionId(requestType, params);
        (requestType == 5457 ? service.getPromotionDetailsByTransactionId(requestType, params) : call).enqueue(this);
    }

    public void putThreeStringsP(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // putThreeStringsP and putThreeStringsM differ only in the endpoint: getPaymentInquiry
        // here, getPaymentsConfirmation in the next method.
        service.getPaymentInquiry(requestType, value1, value2).enqueue(this);
    }

    public void putThreeStringsM(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getPaymentsConfirmation(requestType, value1, value2).enqueue(this);
    }

    public void postJson(int requestType, String url, JsonObject jsonObject){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.addCustomerFeedback(requestType, jsonObject).enqueue(this);
    }

    /** UpdateProfile (100459); the path is the endpoint's, like postJson's. */
    public void post(String url, int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.updateProfile(requestType, jsonObject).enqueue(this);
    }

    public void requestWithStringsB(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getQuestionAnswerByTag(requestType, value).enqueue(this);
    }

    public void requestWithStringsAlt(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getTicketDetails(requestType, value).enqueue(this);
    }

    public void putFourStringsAlt(int requestType, String url, String value1, String value2, String value3){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getProductsByPhoneNumberAndPassword(requestType, value1, value2, value3).enqueue(this);
    }

    public void postJsonWithFourStrings(int requestType, String url, String value1, String value2, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.checkProductByBarcode(requestType, value1, value2, jsonObject).enqueue(this);
    }

    public void updateJsonWithStringPair(int requestType, String url, String value1, String value2, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.updateJsonWithStringPair(requestType, value1, value2, jsonObject).enqueue(this);
    }

    public void postFourStringsAlt(int requestType, String url, String value1, String value2, String value3){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.updateUserBill(requestType, value1, value2, value3).enqueue(this);
    }

    public void postHashMapCode4545(HashMap<String, Object> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Together with the two CommomResponse methods, this is one of the three methods whose map
        // values are Objects rather than Strings; the code is fixed at 4545.
        service.postObjectMap(4545, params).enqueue(this);
    }

    public void sendFailureReport(HashMap<String, String> params){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Fixed code 4546 with the caller's string map, sent to addRegistrationFailureTrackInfo.
        service.addRegistrationFailureTrackInfo(4546, params).enqueue(this);
    }

    public void putStringsK(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getProgrammes(requestType, value).enqueue(this);
    }

    public void postLocationRequest(int requestType, String url, String value1, String value2, String value3, String value4,
                                    double latitude, double longitude, String value5){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // latitude and longitude are boxed to Double and placed after the four leading values,
        // with value5 last.
        service.getProgrammeEventLocation(requestType, value1, value2, value3, value4,
                Double.valueOf(latitude), Double.valueOf(longitude), value5).enqueue(this);
    }

    public void postLocationRequestAlt(int requestType, String url, String value1, String value2, String value3, String value4,
                                            String value5, double latitude, double longitude, String value6){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // Same as postLocationRequest with one more value: five strings, then latitude, longitude
        // and value6.
        service.getProgrammeEventParticipantLocation(requestType, value1, value2, value3, value4, value5,
                Double.valueOf(latitude), Double.valueOf(longitude), value6).enqueue(this);
    }

    public void putThreeStringsO(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getCommercialPayments(requestType, value1, value2).enqueue(this);
    }

    public void putThreeStringsN(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getAccountDetails(requestType, value1, value2).enqueue(this);
    }

    public void postRefund(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getIrdDivisionDetails(requestType, value1, value2).enqueue(this);
    }

    public void putJsonRequestL(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.postPaidVote(requestType, value, jsonObject).enqueue(this);
    }

    public void putThreeStringsH(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // sendAuthorizedRequest also calls payBill with the same client and arguments, so the two
        // methods send identical requests.
        service.payBill(requestType, value, jsonObject).enqueue(this);
    }

    public void postFourStringsThird(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // This overload of postFourStringsThird is picked by two String values and sends the same
        // request as fetchBankAccounts.
        service.getCounterDepositsByPhone(requestType, value1, value2).enqueue(this);
    }

    public void postProfileModel(String url, ProfileModel model){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // Fixed code 1, which postJsonWithDocument, postAgentModel and sendString also use.
        service.searchAgentsForOkDollar(1, model).enqueue(this);
    }

    public void sendString(String value){
        ApiService service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        service.sendString(1, value).enqueue(this);
    }

    public void postJsonWithDocument(JsonObject jsonObject, String value){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        // value goes before the body, on a Gson client for ApiUrls.SERVICE_BASE_URL, under fixed
        // code 1.
        service.createTopup(1, value, jsonObject).enqueue(this);
    }

    public void fetchBankData(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getBankParameters(requestType, value1, value2).enqueue(this);
    }

    public void putStringsL(int requestType, String value1, String value2){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        // putStringsL and postIdDocument both use ApiUrls.SERVICE_BASE_URL; the caller supplies
        // only the code and the values.
        service.getTopupDevice(requestType, value1, value2).enqueue(this);
    }

    public void postIdDocument(int requestType, String value){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.SERVICE_BASE_URL).create(ApiService.class);
        service.getTopupServiceCharges(requestType, value).enqueue(this);
    }

    public void postAgentModel(RedeemPointsRequest model){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.MODEL_BASE_URL).create(ApiService.class);
        // Fixed code 1 on the MODEL_BASE_URL client, with the model as the body.
        service.getRedeemPointsHistoryByCategory(1, model).enqueue(this);
    }

    public void deleteJsonBf(int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.JSON_BASE_URL).create(ApiService.class);
        // The five JSON methods from here to sendJsonRequest share the JSON_BASE_URL client and
        // the code-plus-body shape; only the endpoint differs.
        service.transferEarnedPoints(requestType, jsonObject).enqueue(this);
    }

    public void postJsonBfAlt(int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.JSON_BASE_URL).create(ApiService.class);
        service.pointDistribution(requestType, jsonObject).enqueue(this);
    }

    public void putJsonBf(int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.JSON_BASE_URL).create(ApiService.class);
        service.redeemPointsSelling(requestType, jsonObject).enqueue(this);
    }

    public void putJsonBfAlt(int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.JSON_BASE_URL).create(ApiService.class);
        service.loyaltyRedeemFromSource(requestType, jsonObject).enqueue(this);
    }

    public void sendJsonRequest(int requestType, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.JSON_BASE_URL).create(ApiService.class);
        service.getBonusRedeemHistory(requestType, jsonObject).enqueue(this);
    }

    public void postAgentStatus(int requestType, TransactionRequest model){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(ApiUrls.MODEL_BASE_URL).create(ApiService.class);
        service.getAmountByRedeemPointsForAgent(requestType, model).enqueue(this);
    }

    public void postJsonToUrl(String url, JsonObject jsonObject){
        ApiService service = RetrofitClients.createGsonRetrofit(url).create(ApiService.class);
        // Code 969 is also used by requestLoyaltyTopUp, so the listener gets the same code for both.
        service.confirmJson(969, jsonObject).enqueue(this);
    }

    public void sendAuthorizedRequest(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.payBill(requestType, value, jsonObject).enqueue(this);
    }

    public void queryJson(int requestType, String url, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.queryJson(requestType, jsonObject).enqueue(this);
    }

    public void sendStringToAppServer(int requestType, String value){
        ApiService service = RetrofitClients.createXmlServiceRetrofit().create(ApiService.class);
        // The caller picks the code here, unlike sendString, which always sends 1 on a
        // createXmlServiceRetrofit client.
        service.sendStringToAppServer(requestType, value).enqueue(this);
    }

    public void saveDeposit(int requestType, SaveDepositRequestModel model){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.DEPOSIT_BASE_URL).create(ApiService.class);
        // Fixed DEPOSIT_BASE_URL Gson client; the caller picks the code.
        service.saveDeposit(requestType, model).enqueue(this);
    }

    public void postTaxPayment(TaxPaymentModel model){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // Fixed code 108 for the tax model; postLogin sends the Login model with code 1008.
        service.processTaxPayment(108, model).enqueue(this);
    }

    public void postLogin(Login login){
        ApiService service = RetrofitClients.createBfRetrofit().create(ApiService.class);
        service.getTaxPaymentHistory(1008, login).enqueue(this);
    }

    public void requestProgramDetail(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // requestProgramDetail, requestProgramList and requestSeasonList share the code, url and
        // two-value shape and differ only in the endpoint.
        service.getProgrammeOrganizer(requestType, value1, value2).enqueue(this);
    }

    public void requestProgramList(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getProgrammeSponsorships(requestType, value1, value2).enqueue(this);
    }

    public void requestSeasonList(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getProgrammeEvents(requestType, value1, value2).enqueue(this);
    }

    public void putThreeStringsJ(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // The overload of putThreeStringsJ that takes JSON text parses it and ends up here.
        service.viewPayment(requestType, value, jsonObject).enqueue(this);
    }

    public void postAuthorizedRequest(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getBanks(requestType, value).enqueue(this);
    }

    public void putThreeStringsK(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getVotingDetails(requestType, value1, value2).enqueue(this);
    }

    public void putThreeStringsL(int requestType, String url, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getTopupByPhoneNumber(requestType, value1, value2).enqueue(this);
    }

    // Reports the Location header on 201, otherwise an empty string; failures report 500
    public void uploadFile(int requestType, String url, String value, MultipartBody.Part part, StatusCallback resultListener){
        ApiService service = RetrofitClients.createGsonRetrofit(ApiUrls.UPLOAD_BASE_URL).create(ApiService.class);
        // This call has its own anonymous callback, so neither the listener nor the position
        // header is involved, and the client is built on ApiUrls.UPLOAD_BASE_URL.
        service.uploadIrdDeviceFile(requestType, value, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 201) {
                    // Headers.get gives null when there is no Location header, so a 201 can still
                    // report null.
                    String location = response.headers().get("Location");
                    resultListener.onStatus(response.code(), location);
                } else {
                    // Every other status, 200 included, reports an empty string.
                    resultListener.onStatus(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A real HTTP 500 reply also arrives as 500 with an empty string, so
                // resultListener sees both cases the same way.
                resultListener.onStatus(500, "");
            }
        });
    }

    public void confirmJsonWithString(int requestType, String url, String value, JsonObject jsonObject){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.confirmJsonWithString(requestType, value, jsonObject).enqueue(this);
    }

    public void putStringsWithPrefix(int requestType, String url, String value){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.verifyByString(requestType, value).enqueue(this);
    }

    // 125: token for the toll service, fields as TollPaymentPresenter.startPayment sends them
    public void postDefaultSubscriberAlt(){
        Map<String, String> params = new HashMap<>();
        // The key is AppConstants2.GrantType and its value is the constant
        // AppConstants2.PasswordKey, the same constant that names the next entry.
        params.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The value for PasswordKey comes from AppUtils2.hmacSha1Hex applied to the two toll
        // constants from ApiUrls, worked out again on each call.
        params.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.TOLL_TOKEN_DATA, ApiUrls.TOLL_TOKEN_KEY));
        // Delegates so that the request and its reply follow postMapWithPrefix, with code 125.
        postMapWithPrefix(125, params, ApiUrls.TOLL_BASE_URL);
    }

    public void fetchWithToken(int requestType, String url, String token){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        service.getLivePromotions(requestType, token).enqueue(this);
    }

    public void putFiveStrings(int requestType, String url, String token, String value1, String value2){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // token is sent right after the code, then value1 and value2.
        service.checkPrize(requestType, token, value1, value2).enqueue(this);
    }

    public void requestAirtimePrice(int requestType, String url, String token, String telco, String amount){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // token, telco and amount follow the code in that order; the caller picks the base URL.
        service.getRequestPriceTelco(requestType, token, telco, amount).enqueue(this);
    }

    // the body comes as JSON text
    public void putThreeStringsJ(int requestType, String url, String token, String json){
        // JsonParser.parseString throws JsonSyntaxException for malformed text, and
        // getAsJsonObject throws IllegalStateException for valid JSON that is not an object, such
        // as "[1]"; both happen before any request. Text like {"a":1} becomes an object with
        // member a.
        putThreeStringsJ(requestType, url, token, JsonParser.parseString(json).getAsJsonObject());
    }

    public void putThreeStringsAlt(int requestType, String url, String token, String telco){
        ApiService service = RetrofitClients.createSixMinuteRetrofit(url).create(ApiService.class);
        // token and telco follow the code; the caller picks the base URL.
        service.getTelcoDetails(requestType, token, telco).enqueue(this);
    }
}
