/*
 * Declares the Retrofit contract the app uses to reach its HTTP back ends. Each abstract method
 * maps to one request, and its annotations give the verb, relative path, headers, query, form,
 * multipart or converted body. Retrofit builds an implementation of the interface at runtime. Most
 * methods carry an int that is sent as a header named position. Methods taking @Url get their
 * target from the caller, so one interface can span several hosts, while fixed paths resolve
 * against the base URL of whichever Retrofit instance made the proxy. Results come back as Call
 * objects to execute or enqueue, or as RxJava Observables, which need an RxJava call adapter
 * registered on that instance.
 */
package garteto;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.AirTimeNew.ReportClassModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.MultipleRetrieveTopUpSim_Model;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.SaveDepositResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.request.PaymentRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.VerifyRefaranceNoResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.audioqr.presenter.model.ProfileRequestModel;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsListRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.DummyWalletConfigRootResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusConfigRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.ShopNameRootPojo;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.C_LoginValidationRequestModel;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solor.SolorBillPaySucessResponseModel;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorbillservicefee.SolorServiceFeeCalculation;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.SolorReportResponseModel;
import com.melvivia.digitalkyats.model.APKmodel;
import com.melvivia.digitalkyats.model.AddCarmodel;
import com.melvivia.digitalkyats.model.GcmUpdateModel;
import com.melvivia.digitalkyats.model.LoyaltyAppServer;
import com.melvivia.digitalkyats.model.ManualOTPVerify;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.NewVerifyuserModel;
import com.melvivia.digitalkyats.model.SecResponseModel;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.VerifyUserRequest;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOutList;
import com.melvivia.digitalkyats.model.failurerequest.ApiFailureModel;
import com.melvivia.digitalkyats.model.geodistance.GeoDistance;
import com.melvivia.digitalkyats.model.nearMe.NearMeGenerateQRRequest;
import com.melvivia.digitalkyats.model.nodificationuab.UABPaymentStaus;
import com.melvivia.digitalkyats.model.showreceipt.UABReceiptResponse;
import com.melvivia.digitalkyats.model.toll.TollFeesMain;
import com.melvivia.digitalkyats.model.toll.TollRoute;
import com.melvivia.digitalkyats.model.uabstatus.UabConfirmRequestModel;
import com.melvivia.digitalkyats.model.uabstatus.UabStausResponseModel;
import com.melvivia.digitalkyats.model.uabstatus.status.StatusResponseNewModel;
import com.melvivia.digitalkyats.model.unionPay.UnionPayGenerateQRResponse;
import com.melvivia.digitalkyats.model.unionPay.cardEnrollmentResponse;
import com.melvivia.digitalkyats.model.unionPay.current.CurrencyResponseModel;
import com.melvivia.digitalkyats.model.unionPay.history.HistoryResponseData;
import com.melvivia.digitalkyats.model.unionPay.history.RefundResponseModel;
import com.melvivia.digitalkyats.nearbyagent.view.responsemodel.NearByResponseModel;
import com.melvivia.digitalkyats.taxPayment.model.AccountTypeModel;
import com.melvivia.digitalkyats.taxPayment.model.CanMakePaymentModel;
import com.melvivia.digitalkyats.taxPayment.model.CommercialTaxPaymentModel;
import com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AgentBlockDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ChangePinDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ViewBonusPointsDto;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.AllConditionalMappingByPromotion;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.GetAllPromotionByMerchantRequestModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.RequestNonOfferListingModel;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MainCashbackDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AuthDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.BalanceDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.ViewCarDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.ViewCashbackDto;
import com.melvivia.digitalkyats.ui.oktax.pojo.history.TaxHistoryModel;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.Login;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPaymentModel;
import com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel.TaxPaymentResponseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Tag;
import retrofit2.http.Url;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import io.reactivex.Observable;

/**
 * Holds no state. Every invocation on the proxy builds a fresh request, so calls made from
 * different threads share no request data. JsonObject, JsonArray and typed models used as bodies
 * or replies all depend on the converters registered on the Retrofit instance that created the
 * proxy.
 */
public interface ApiService {
    /**
     * The JsonObject is handed to the body converter, and position is written as decimal text, so
     * 2 goes out as the header value "2". A null body makes Retrofit throw before any network work
     * starts.
     */
    @POST("RestService.svc/PointDestibution")
    Call<LoyaltyPointsResponse> pointDistribution(@Header("position") int position, @Body JsonObject body);

    /**
     * The query key keeps the server's spelling MerchanatNumber, so renaming the annotation value
     * would change the key that is sent. A null merchantNumber drops the parameter from the URL
     * instead of sending it empty.
     */
    @GET("RestService.svc/GetLoyaltyMerchantTelco")
    Call<CommomResponse> getLoyaltyMerchantTelco(@Header("position") int position, @Query("MerchanatNumber") String merchantNumber);

    @POST("RestService.svc/GetPromotionLocation")
    Call<CommomResponse> getPromotionLocation(@Header("position") int position, @Body Map<String, String> params);

    /**
     * Shares body and reply types with pointDistribution; the two differ only in the fixed path
     * they post to.
     */
    @POST("RestService.svc/LoyalityRedeemFromSource")
    Call<LoyaltyPointsResponse> loyaltyRedeemFromSource(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/GetPromotionAdvanceMerchantFilterListForReport")
    Call<CommomResponse> getPromotionAdvanceMerchantFilterReport(@Header("position") int position, @Body Map<String, String> params);

    /**
     * A raw ResponseBody reply skips conversion, so the caller must read or close it to release
     * the connection.
     */
    @POST("CompletePaymentForOkDollar")
    Call<ResponseBody> completePaymentForOkDollar(@Header("position") int position, @Body JsonObject body);

    /**
     * The Authorization value is sent exactly as given, so any scheme prefix must already be in
     * token, and a null token leaves the header out. The JSON array in the reply is converted into
     * a List of TollRoute.
     */
    @GET("routes")
    Call<List<TollRoute>> getTollRoutes(@Header("position") int position, @Header("Authorization") String token);

    @POST("RestService.svc/GetPromotionDummyMerchant")
    Call<CommomResponse> getPromotionDummyMerchant(@Header("position") int position, @Body Map<String, String> params);

    /**
     * The charges come back as an untyped JsonArray, so callers pull fields out by name.
     */
    @GET("banks/charges/all")
    Call<JsonArray> getBankCharges(@Header("position") int position, @Header("Authorization") String token);

    @POST("RestService.svc/GetPromotionAdvanceMerchant")
    Call<CommomResponse> getPromotionAdvanceMerchant(@Header("position") int position, @Body Map<String, String> params);

    /**
     * The String body goes through whichever registered converter claims String, and that
     * converter decides the bytes sent.
     */
    @POST("GetTicketDetails")
    Call<JsonObject> getTicketDetails(@Header("position") int position, @Body String body);

    @POST("RestService.svc/GetPromotionDummyMerchantFilterListForReport")
    Call<CommomResponse> getPromotionDummyMerchantFilterReport(@Header("position") int position, @Body Map<String, String> params);

    @POST("GetQuestionAnswerByTagForPhone")
    Call<JsonObject> getQuestionAnswerByTag(@Header("position") int position, @Body String body);

    /**
     * Map<String, Object> allows numbers, booleans or nested maps in one body, unlike the
     * String-only maps used by the neighbouring promotion report calls.
     */
    @POST("RestService.svc/GetPromotionDetailReportByFilter")
    Call<CommomResponse> getPromotionDetailReportByFilter(@Header("position") int position, @Body Map<String, Object> params);

    @POST("ListAllCustomerTickets")
    Call<JsonObject> listAllCustomerTickets(@Header("position") int position, @Body String body);

    @POST("RestService.svc/GetSafetyCashierTransctionSummary")
    Call<CommomResponse> getSafetyCashierTransactionSummary(@Header("position") int position, @Body Map<String, Object> params);

    /**
     * Sends the township code as a query on the fixed GetVillageStreetByTownShipCode path and
     * reads a SecResponseModel. getVillageStreetsByTownshipCode further down targets the
     * RestService.svc path instead, with no position header and a CommomResponse reply.
     */
    @GET("GetVillageStreetByTownShipCode")
    Call<SecResponseModel> getVillageStreetByTownship(@Header("position") int position, @Query("TownShipCode") String townshipCode);

    @POST("RestService.svc/GetPromotionSummary")
    Call<CommomResponse> getPromotionSummary(@Header("position") int position, @Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("token")
    Call<JsonObject> requestToken(@Header("position") int position, @FieldMap Map<String, String> fields);

    /**
     * The map is the JSON-converted body; getDataForScanQrPay reads the same ScanQrResponse type
     * from a different path with a typed request model.
     */
    @POST("ScanQrandPayByUser")
    Call<ScanQrResponse> scanQrAndPayByUser(@Header("position") int position, @Body Map<String, String> params);

    /**
     * Posts the map to UPI/MPQRCINFO; payMerchantQrEmv below follows the same shape with its own
     * reply type.
     */
    @POST("UPI/MPQRCINFO")
    Call<UpiMerchantQrInfoResponse> getUpiMerchantQrInfo(@Header("position") int position, @Body Map<String, String> params);

    @GET("programmes")
    Call<ProgrammeResponse> getProgrammes(@Header("position") int position, @Header("Authorization") String token);

    @POST("UPI/MPQRCPaymentEMV")
    Call<UpiPaymentEmvResponse> payMerchantQrEmv(@Header("position") int position, @Body Map<String, String> params);

    @POST("RestService.svc/GetPromotionDetailsByTransactionId")
    Call<CommomResponse> getPromotionDetailsByTransactionId(@Header("position") int position, @Body Map<String, Object> params);

    /**
     * GET with only headers; the reply is converted into SolorServiceFeeCalculation.
     */
    @GET("topup/servicecharges")
    Call<SolorServiceFeeCalculation> getTopupServiceCharges(@Header("position") int position, @Header("Authorization") String token);

    @POST("RestService.svc/AddRegistraionFailureTrackInfo")
    Call<CommomResponse> addRegistrationFailureTrackInfo(@Header("position") int position, @Body Map<String, String> params);

    @GET("RestService.svc/AddShops")
    Call<JsonObject> addShops(@Header("position") int position, @QueryMap Map<String, String> params);

    @GET("accountTypes")
    Call<AccountTypeModel> getAccountTypes(@Header("position") int position, @Header("Authorization") String token);

    /**
     * The relative path api/geocode/json resolves against the base URL, so the target host comes
     * entirely from the Retrofit instance used.
     */
    @GET("api/geocode/json")
    Call<JsonObject> getGeocode(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Observable<Response<T>> emits the Response even for 4xx and 5xx codes, and onError fires
     * only for I/O or conversion failures, so subscribers must check isSuccessful() themselves.
     */
    @GET("GetAllPromotionCategory?")
    Observable<Response<JsonObject>> getAllPromotionCategory(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Declared as Object, so the converter chooses a generic shape for the reply and callers must
     * cast what they receive.
     */
    @GET("irddetails")
    Call<Object> getIrdDetails(@Header("position") int position, @Header("Authorization") String token);

    @GET("GetAllPromotionCodes?")
    Observable<Response<JsonObject>> getAllPromotionCodes(@Header("position") int position, @QueryMap Map<String, String> params);

    @GET("CheckRegistrationStatus")
    Observable<Response<JsonObject>> checkRegistrationStatus(@Header("position") int position, @QueryMap Map<String, String> params);

    @GET("RetrieveProfile")
    Observable<Response<JsonObject>> retrieveProfile(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The same form-encoded token request as requestToken, but as a cold Observable. The HTTP call
     * starts only on subscribe, and each subscription sends it again.
     */
    @FormUrlEncoded
    @POST("token")
    Observable<Response<JsonObject>> requestTokenAsync(@Header("position") int position, @FieldMap Map<String, String> fields);

    @GET("RetrieveDummy")
    Observable<Response<JsonObject>> retrieveDummy(@Header("position") int position, @QueryMap Map<String, String> params);

    @GET("ApproveDummy")
    Observable<Response<JsonObject>> approveDummy(@Header("position") int position, @QueryMap Map<String, String> params);

    @GET("SendOtp")
    Observable<Response<JsonObject>> sendOtp(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The typed RequestNonOfferListingModel body is converted whole. The three
     * GetSafetyCashierTransctionBy* calls all share this body and reply shape and differ only in
     * path.
     */
    @POST("RestService.svc/GetSafetyCashierTransctionByTotalDiscountAmount")
    Observable<Response<JsonObject>> getSafetyCashierTransactionByTotalDiscountAmount(@Header("position") int position, @Body RequestNonOfferListingModel request);

    @POST
    Observable<Response<JsonObject>> postUrlConditionalMappingDummy(@Header("position") int position, @Url String url, @Body ManualOTPVerify body);

    @POST
    Observable<Response<JsonObject>> postUrlVerifyUser(@Header("position") int position, @Url String url, @Body VerifyUserRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlConditionalMapping(@Header("position") int position, @Url String url, @Body AllConditionalMappingByPromotion body);

    @POST
    Observable<Response<JsonObject>> postUrlPromotionByMerchant(@Header("position") int position, @Url String url, @Body GetAllPromotionByMerchantRequestModel body);

    /**
     * X-Auth-Token is sent alongside position. A null xAuth omits that header but the request
     * still goes out.
     */
    @POST
    Observable<Response<JsonObject>> postUrlWithAuthToken(@Header("position") int position, @Header("X-Auth-Token") String xAuth, @Url String url, @Body ImageData body);

    /**
     * Takes a LoginInfo2 body, while postRequest below takes LoginInfo, so callers must pick the
     * method that matches their model type.
     */
    @POST
    Observable<Response<JsonObject>> postUrlWithLoginInfo(@Header("position") int position, @Url String url, @Body LoginInfo2 body);

    @POST
    Observable<Response<JsonObject>> postUrlWithSimRegistrationForm(@Header("position") int position, @Url String url, @Body SimRegistrationForm body);

    @POST
    Observable<Response<JsonObject>> postUrlWithAuthRequest(@Header("position") int position, @Url String url, @Body AuthRequest body);

    /**
     * The header name X-access-token differs only in case from x-access-token used by
     * getOkDollarUserDetails, and HTTP header names are case-insensitive. The reply is converted
     * into WalletToBankTransferResponse even when the status is not 2xx, so callers should check
     * it.
     */
    @POST("WalletToBankTransfer")
    Observable<Response<WalletToBankTransferResponse>> walletToBankTransfer(@Header("position") int position, @Header("X-access-token") String xAccessToken, @Body WalletToBankTransferRequest body);

    /**
     * This and the following postUrlWith* methods share one form: position header, caller URL and
     * one typed body. Each differs only in the model it accepts.
     */
    @POST
    Observable<Response<JsonObject>> postUrlWithDeviceRequest(@Header("position") int position, @Url String url, @Body DeviceRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithBusinessRequest(@Header("position") int position, @Url String url, @Body BusinessRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithOutletRequest(@Header("position") int position, @Url String url, @Body OutletRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithCashInOutRequest(@Header("position") int position, @Url String url, @Body DeliveryCashInOutRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithServiceRequest(@Header("position") int position, @Url String url, @Body ServiceRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithCategoryRequest(@Header("position") int position, @Url String url, @Body CategoryRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithAgentStatusRequest(@Header("position") int position, @Url String url, @Body AgentStatusRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithServiceStatusRequest(@Header("position") int position, @Url String url, @Body ServiceStatusRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithRegistrationRequest(@Header("position") int position, @Url String url, @Body RegistrationRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithAgentRequest(@Header("position") int position, @Url String url, @Body AgentRequest body);

    @POST
    Observable<Response<JsonObject>> postUrlWithAgentLoginRequest(@Header("position") int position, @Url String url, @Body AgentLoginRequest body);

    /**
     * The generic name hides that the body must be a LoginInfo.
     */
    @POST
    Observable<Response<JsonObject>> postRequest(@Header("position") int position, @Url String url, @Body LoginInfo body);

    /**
     * The same LoginInfo2 model as postUrlWithLoginInfo, but sent to a fixed RestService.svc path.
     */
    @POST("RestService.svc/GetBankPaymentRoutingInfo")
    Observable<Response<JsonObject>> getBankPaymentRoutingInfo(@Header("position") int position, @Body LoginInfo2 body);

    @POST("RestService.svc/UpdateEmailIdByAccountNumber")
    Observable<Response<JsonObject>> updateEmailIdByAccountNumber(@Header("position") int position, @Body EmailUpdateRequest body);

    /**
     * The reply is typed as AuthTokenResponse inside a Response, so the status code is still
     * visible on failure.
     */
    @POST("auth/OKToken")
    Observable<Response<AuthTokenResponse>> authOkToken(@Header("position") int position, @Body LoginRequest body);

    /**
     * Sends no position header, unlike its neighbours; the JsonObject body is the only input.
     */
    @POST("BussinessLocationService/SearchForLocations")
    Observable<Response<OfficeListResponse>> searchBusinessLocations(@Body JsonObject body);

    /**
     * A plain Observable<T>: a non-2xx reply reaches the subscriber as an HttpException in
     * onError, and the converted UserInfoResponse is emitted only on success. The card id is
     * percent-encoded into its path segment, and a null id throws.
     */
    @GET("okdollar/v1/GetUserDetails/{PaymentCardId}")
    Observable<UserInfoResponse> getOkDollarUserDetails(@Header("x-access-token") String xAccessToken, @Path("PaymentCardId") String paymentCardId);

    /**
     * The header here is the lowercase x-access-token. The emitted value is the converted body
     * alone, with no status code.
     */
    @POST("okdollar/v1/AppNGetTopUpCode")
    Observable<SecurePaymentResponse> getTopUpCode(@Header("x-access-token") String xAccessToken, @Body TopUpCodeRequest body);

    /**
     * Response<ApiResult> exposes the status code and error body, unlike getTopUpCode, which only
     * emits a converted body.
     */
    @POST("BankAccountAssociation")
    Observable<Response<ApiResult>> bankAccountAssociation(@Header("X-access-token") String xAccessToken, @Body BankAccountAssociationBody body);

    /**
     * Takes neither a position header nor a token; the SearchRequest body carries everything.
     */
    @POST("UserService/SearchUserContactsForOkDollar")
    Observable<Response<NearByResponseModel>> searchUserContactsForOkDollar(@Body SearchRequest body);

    /**
     * Takes no arguments at all, so no position header is sent. The path uses the capital-S
     * spelling RestService.Svc, and Retrofit sends path case unchanged.
     */
    @GET("RestService.Svc/SecurityQuestions")
    Call<JsonObject> getSecurityQuestions();

    @GET("GetAllQuestionTagsForPhone")
    Call<JsonObject> getAllQuestionTagsForPhone(@Header("position") int position);

    @POST("AdService.svc/GetDashBoardIcons")
    Call<CommonJsonDto> getDashBoardIcons(@Header("position") int position, @Body JsonObject body);

    @Multipart
    @POST("BookOkHelperTicketWithMultipartData")
    Call<JsonObject> bookTicketWithMultipartData(@Header("position") int position, @Part("TicketRequest") JsonObject ticketRequest, @Part("file") RequestBody file);

    /**
     * The raw ResponseBody reply lets the caller parse the report itself, and the caller must
     * close it.
     */
    @POST("BankPayments.svc/GetBankCashInCounterTransReport")
    Call<ResponseBody> getBankCashInCounterTransReport(@Header("position") int position, @Body ReportClassModel body);

    @POST("deposit/SaveDeposit")
    Call<SaveDepositResponseModel> saveDeposit(@Header("position") int position, @Body SaveDepositRequestModel body);

    /**
     * This and the other electricity calls taking C_EbBillRequestModel all return raw
     * ResponseBody, so parsing is left to each caller.
     */
    @POST("RestService.svc/GetDataByVerifyMeterBillOrRefNum")
    Call<ResponseBody> getDataByVerifyMeterBillOrRefNum(@Header("position") int position, @Body C_EbBillRequestModel body);

    @POST("RestService.svc/GetElectricityAppType")
    Call<ResponseBody> getElectricityAppType(@Header("position") int position, @Body C_LoginValidationRequestModel body);

    @POST("Update_GCMID")
    Call<CommonJsonDto> updateGcmId(@Header("position") int position, @Body GcmUpdateModel body);

    @POST("GetDataForScanQrPay")
    Call<ScanQrResponse> getDataForScanQrPay(@Header("position") int position, @Body NearMeGenerateQRRequest body);

    @POST("RestService.svc/GetTaxPaymentHistory")
    Call<TaxHistoryModel> getTaxPaymentHistory(@Header("position") int position, @Body Login body);

    @POST("RestService.svc/ProcessTaxPayment")
    Call<TaxPaymentResponseModel> processTaxPayment(@Header("position") int position, @Body TaxPaymentModel body);

    /**
     * Returns TransactionResponse from a URL the caller chooses. postUrlCashTransferReport has the
     * same parameters and reply type, so the two differ only in the URL each caller passes.
     */
    @POST
    Call<TransactionResponse> postUrlWithJson(@Header("position") int position, @Url String url, @Body JsonObject body);

    /**
     * Mixes a header, a body and a path segment. phoneNumber is percent-encoded into the path, and
     * a null value throws instead of leaving the placeholder in place.
     */
    @POST("cashInCashOutFavourites/phoneNumber/{phoneNumber}")
    Call<ResponseBody> cashInFavouritesByPhone(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body, @Path("phoneNumber") String phoneNumber);

    @POST
    Call<ResponseBody> postUrlAddCar(@Header("position") int position, @Url String url, @Body AddCarmodel body);

    @POST
    Call<JsonObject> postUrlLoyaltyAppServer(@Header("position") int position, @Url String url, @Body LoyaltyAppServer body);

    @POST
    Call<ResponseBody> postUrlNewVerifyUser(@Header("position") int position, @Url String url, @Body NewVerifyuserModel body);

    @POST
    Call<ResponseBody> postUrlTransactionSuccess(@Header("position") int position, @Url String url, @Body Trans_SuccessTransaction body);

    @POST
    Call<ResponseBody> postUrlMainCashback(@Header("position") int position, @Url String url, @Body MainCashbackDto body);

    /**
     * The Authorization header and a path phone number select the deposits, which return as an
     * untyped JsonArray.
     */
    @GET("CounterDeposit/deposits/phonenumber/{phonenumber}")
    Call<JsonArray> getCounterDepositsByPhone(@Header("position") int position, @Header("Authorization") String token, @Path("phonenumber") String phoneNumber);

    /**
     * The productId path value and the JsonObject body go together; checkProductByBarcode below
     * reaches the same reply type by barcode.
     */
    @POST("checkproduct/product/{productId}")
    Call<ProductCheckResponse> checkProductById(@Header("position") int position, @Header("Authorization") String token, @Path("productId") String productId, @Body JsonObject body);

    /**
     * Only scanTrackingId and luckyNumber vary, and the literal isLive/true is part of every
     * request built from this template.
     */
    @GET("verify/{scanTrackingId}/luckyNumber/{luckyNumber}/isLive/true")
    Call<VerifyLuckyNumberResponse> verifyLuckyNumber(@Header("position") int position, @Header("Authorization") String token, @Path("scanTrackingId") String scanTrackingId, @Path("luckyNumber") String luckyNumber);

    /**
     * The trailing slash belongs to the template, so the URL ends in .../landLineNumber/{value}/.
     * A customerName containing spaces becomes %20 inside the path.
     */
    @GET("billdetail/okAccountNumber/{okAccountNumber}/customerName/{customerName}/landLineNumber/{landLineNumber}/")
    Call<JsonObject> getBillDetail(@Header("position") int position, @Header("Authorization") String token, @Path("okAccountNumber") String okAccountNumber, @Path("customerName") String customerName, @Path("landLineNumber") String landLineNumber);

    /**
     * The leading slash makes this path absolute. It keeps only the scheme, host and port of the
     * base URL, so a base ending in /api/ loses that segment. Latitude and longitude are written
     * with Double.toString, so 16.8 becomes "16.8", and a null boxed value throws.
     */
    @GET("/programmes/{program_id}/okAccountNumber/{okAccNumber}/events/{event_id}/participants/latitude/{latitude}/longitude/{longitude}/stateName/{stateName}")
    Call<MixedResultResponse> getProgrammeEventLocation(@Header("position") int position, @Header("Authorization") String token, @Path("program_id") String programId, @Path("okAccNumber") String okAccNumber, @Path("event_id") String eventId, @Path("latitude") Double latitude, @Path("longitude") Double longitude, @Path("stateName") String stateName);

    /**
     * Each credential is its own query parameter, using the server's spelling Simid, MSID, OSType
     * and OTP. Any null String is left out of the URL rather than sent empty.
     */
    @GET("RestService.svc/GetBankDetails")
    Call<JsonObject> getBankDetails(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    /**
     * Limit, OffSet and RequestModuleType are primitive ints, so they are always present. For
     * example, limit 20 and offset 40 add Limit=20&OffSet=40 to ask for the third page of twenty.
     */
    @GET("RestService.svc/GetAllListOfBlockNumbersFromReqMoney")
    Call<JsonObject> getAllBlockNumbersFromRequestMoney(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("Limit") int limit, @Query("OffSet") int offset, @Query("RequestModuleType") int requestModuleType);

    /**
     * The boolean IsMynumber is written as the text true or false.
     */
    @GET("RestService.svc/RequestMoneyPendingTopResult")
    Call<JsonObject> getRequestMoneyPendingTopResult(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("RequestModuleType") int requestModuleType, @Query("IsMynumber") boolean isMynumber);

    @GET("/programmes/{program_id}/okAccountNumber/{okAccNumber}/events/{event_id}/participants/{participantId}/latitude/{latitude}/longitude/{longitude}/stateName/{stateName}")
    Call<MixedResultResponse> getProgrammeEventParticipantLocation(@Header("position") int position, @Header("Authorization") String token, @Path("program_id") String programId, @Path("okAccNumber") String okAccNumber, @Path("event_id") String eventId, @Path("participantId") String participantId, @Path("latitude") Double latitude, @Path("longitude") Double longitude, @Path("stateName") String stateName);

    @GET("VerifyPostPaidNumber?")
    Call<CommonJsonDto> verifyPostPaidNumber(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("CustomerNumber") String customerNumber);

    /**
     * A state change carried out through a GET, so RequestId and Status travel in the URL.
     */
    @GET("RestService.svc/RequestMoneyStatusUpdate")
    Call<JsonObject> updateRequestMoneyStatus(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("RequestId") String requestId, @Query("Status") String status);

    /**
     * Paged with int Limit and OffSet, which are always sent; RequestedMoneyStatus and RequestType
     * drop out when null.
     */
    @GET("RestService.svc/RequestMoneyViewBySender")
    Call<JsonObject> getRequestMoneyViewBySender(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("RequestedMoneyStatus") String status, @Query("RequestType") String requestType, @Query("Limit") int limit, @Query("OffSet") int offset, @Query("RequestModuleType") int requestModuleType);

    /**
     * The same endpoint as the method above with FromDate and ToDate added. Because null queries
     * are dropped, calling this one with both dates null builds exactly the same URL.
     */
    @GET("RestService.svc/RequestMoneyViewBySender")
    Call<JsonObject> getRequestMoneyViewBySenderWithDates(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("RequestedMoneyStatus") String status, @Query("RequestType") String requestType, @Query("Limit") int limit, @Query("OffSet") int offset, @Query("RequestModuleType") int requestModuleType, @Query("FromDate") String fromDate, @Query("ToDate") String toDate);

    /**
     * Twenty query parameters on a GET, so every account detail lands in the URL. bankId,
     * bankBranchId, OsType and Otp are ints and always present, while any null String is omitted.
     * The key bankId keeps its lowercase b.
     */
    @GET("BankPayments.Svc/AddBankDetails")
    Call<SecResponseModel> addBankDetails(@Header("position") int position, @Query("PhoneNumber") String phoneNumber, @Query("AccountNumber") String accountNumber, @Query("IdType") String idType, @Query("NrcNumber") String nrcNumber, @Query("BankPhone") String bankPhone, @Query("AccountType") String accountType, @Query("AccountName") String accountName, @Query("bankId") int bankId, @Query("bankBranchId") int bankBranchId, @Query("AccountModel") String accountModel, @Query("BranchAddress") String branchAddress, @Query("State") String state, @Query("Township") String township, @Query("SimId") String simId, @Query("MsId") String msid, @Query("OsType") int osType, @Query("Otp") int otp, @Query("BeneficiaryMobNumber") String beneficiaryMobNumber, @Query("Remarks") String remarks, @Query("EmailId") String emailId);

    /**
     * The longitude goes under the key Long and the int lTopUpPath under lTopupPath, so renaming
     * the Java parameters changes nothing on the wire.
     */
    @GET("RetrieveTopUpSim?")
    Call<CommomResponse> retrieveTopUpSim(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Lat") String lat, @Query("Long") String longitude, @Query("CellID") String cellId, @Query("Operator") String operator, @Query("Amount") String amount, @Query("Customer") String customer, @Query("Type") String type, @Query("ByCellID") String byCellId, @Query("Balance") String balance, @Query("lTopupPath") int lTopUpPath, @Query("SubScriberName") String subscriberName);

    /**
     * Position data is sent as Latitude, Longitude and CellTowerId strings alongside the
     * transaction id Transid.
     */
    @GET("UpdateReceivedTransactionLog?")
    Call<CommomResponse> updateReceivedTransactionLog(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("AppId") String appId, @Query("OsVersion") String osVersion, @Query("Transid") String transid, @Query("Latitude") String lat, @Query("Longitude") String longitude, @Query("CellTowerId") String cellTowerId);

    @GET("RestService.svc/RemindRequestMoney")
    Call<JsonObject> remindRequestMoney(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("Source") String source, @Query("Destination") String destination, @Query("Amount") String amount, @Query("Dates") String dates, @Query("LocalTransactionType") String localTransactionType, @Query("TransactionType") String transactionType, @Query("id") String id);

    /**
     * IsBlocked is written as true or false, and InitiatorNum and DesNum name the two numbers
     * involved.
     */
    @GET("RestService.svc/ReceiveMoneyBlockUserBySourceNum")
    Call<JsonObject> blockUserBySourceNumber(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("IsBlocked") boolean isBlocked, @Query("InitiatorNum") String initiatorNum, @Query("DesNum") String desNum);

    /**
     * The whole ArrayList is converted as the single body, so even an empty list still sends a
     * request. postUrlTransactionListB has the same signature.
     */
    @POST
    Call<ResponseBody> postUrlTransactionList(@Header("position") int position, @Url String url, @Body ArrayList<Trans_SuccessTransaction> body);

    @Multipart
    @POST("phones/IRD/devices/{deviceid}/files")
    Call<ResponseBody> uploadIrdDeviceFile(@Header("position") int position, @Path("deviceid") String deviceId, @Part MultipartBody.Part part);

    /**
     * The query map supplies every filter. findNearByMerchants hits a sibling path with the same
     * reply type.
     */
    @GET("FindNearByMerchantsWithPromotions?")
    Call<NearByMerchantDto> findNearByMerchantsWithPromotions(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("v3/auth/tokens")
    Call<JsonObject> createAuthToken(@Header("position") int position, @Body AuthRequest body);

    /**
     * The ProfileModel body drives the search, and the reply is converted into SearchResponse.
     */
    @POST("UserService/SearchAgentsForOkDollar")
    Call<SearchResponse> searchAgentsForOkDollar(@Header("position") int position, @Body ProfileModel body);

    @POST("RestService.svc/GetOkPgTransitDataById")
    Call<ResponseBody> getPgTransitDataById(@Header("position") int position, @Body BookRecord body);

    @POST("GetAmountByRedeemPointsBasedonAgent")
    Call<OkMoneyResponse> getAmountByRedeemPointsForAgent(@Header("position") int position, @Body TransactionRequest body);

    /**
     * Targets the path without the RestService.svc prefix and takes a typed RedeemPointsRequest.
     * getBonusRedeemHistory posts a JsonObject to the prefixed path of the same name.
     */
    @POST("GetRedeemPointsHistoryByCategory")
    Call<LoyaltyPointsResponse> getRedeemPointsHistoryByCategory(@Header("position") int position, @Body RedeemPointsRequest body);

    /**
     * Sends no position header; the typed request and response models carry all the shaping.
     */
    @POST("withdraw/Payment")
    Call<PaymentResponseModel> submitWithdrawPayment(@Body PaymentRequestModel body);

    @POST("GetProfilePicOrBusinessPicBymobileNumber")
    Call<CommomResponse> getProfilePicByMobileNumber(@Body ProfileRequestModel body);

    @POST("OkdollarLog")
    Call<JsonObject> logApiFailure(@Body ApiFailureModel body);

    @POST("UPI/additionalResult")
    Call<StatusResponseNewModel> confirmAdditionalResult(@Body UabConfirmRequestModel body);

    @GET("RestService.svc/GetCategoryAndMercNameByMobileNumber?OsType=0")
    Call<CommomResponse> getCategoryAndMerchantNameByMobile(@Query("MobileNumber") String mobileNumber, @Query("SourceNumber") String sourceNumber, @Query("TransType") String transType, @Query("AppBuildNumber") int appBuildNumber);

    /**
     * Cookie, IsFromMobileApp and MobileAppSignKey go out as headers alongside a form body, with
     * the boolean written as true or false. A null cookie or sign key drops that header.
     */
    @FormUrlEncoded
    @POST("booking/authenticateuser.axd")
    Call<JsonObject> authenticateBookingUser(@Header("Cookie") String cookie, @Header("IsFromMobileApp") boolean isFromApp, @Header("MobileAppSignKey") String signKey, @Header("position") int position, @FieldMap Map<String, String> fields);

    /**
     * Declared with HashMap, so a caller holding some other Map type has to copy it into a HashMap
     * first.
     */
    @POST("UserService/FetchUserContact")
    Call<UserContactResponse> fetchUserContacts(@Body HashMap<String, String> body);

    /**
     * Sends no position header; the map is converted as the JSON body.
     */
    @POST("UPI/CARD_ENROLLMENT")
    Call<cardEnrollmentResponse> enrollCard(@Body Map<String, String> body);

    @POST("withdraw/SaveWithdraw")
    Call<SaveResponseModel> saveWithdraw(@Body SaveWithdrawRequest body);

    /**
     * Type and TestType are RequestBody parts, so their bytes go out untouched. A String in their
     * place would pass through the converter instead.
     */
    @Multipart
    @POST("OKDollar/FileUpload")
    Call<DataResponse> uploadOkDollarFile(@Part MultipartBody.Part file, @Part("Type") RequestBody type, @Part("TestType") RequestBody testType);

    /**
     * The file part names itself, while Token, Type and TestType are named text parts in the order
     * declared.
     */
    @Multipart
    @POST("OKDollar/FaceDetect")
    Call<ListResponse> faceDetect(@Part MultipartBody.Part file, @Part("Token") RequestBody token, @Part("Type") RequestBody type, @Part("TestType") RequestBody testType);

    /**
     * Five parts: the file plus four named RequestBody values, each a separate form-data section.
     */
    @Multipart
    @POST("OKDollar/LiveFaceVerify")
    Call<MessageResponse> liveFaceVerify(@Part MultipartBody.Part file, @Part("UserId") RequestBody userId, @Part("DepositorURL") RequestBody depositorUrl, @Part("Token") RequestBody token, @Part("OSType") RequestBody osType);

    /**
     * The same body and reply shape as the other GetSafetyCashierTransctionBy* calls; only the
     * path differs.
     */
    @POST("RestService.svc/GetSafetyCashierTransctionByTotalReceivedAmount")
    Observable<Response<JsonObject>> getSafetyCashierTransactionByTotalReceivedAmount(@Header("position") int position, @Body RequestNonOfferListingModel request);

    @POST
    Observable<Response<JsonObject>> postUrlVerifyNewUser(@Header("position") int position, @Url String url, @Body NewVerifyuserModel body);

    /**
     * A plain Observable, so the converted AccessTokenResponse is emitted only for 2xx; any other
     * status arrives as an HttpException.
     */
    @POST("okdollar/v1/auth/token")
    Observable<AccessTokenResponse> getOkDollarAuthToken(@Body JsonObject body);

    /**
     * A POST with no parameters at all, so Retrofit sends an empty request body and no position
     * header.
     */
    @POST("OKDollar/DemoApi")
    Call<DemoListResponse> demoApi();

    @GET("ListAllIssueCategoriesForPhone")
    Call<JsonObject> listAllIssueCategoriesForPhone(@Header("position") int position);

    @POST("UserService/AddUserAppInfo")
    Call<JsonObject> addUserAppInfo(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/GetEbBillHistoryByMobileNumber")
    Call<ResponseBody> getEbBillHistoryByMobileNumber(@Header("position") int position, @Body C_EbBillRequestModel body);

    /**
     * The Authorization header guards this upload, while the JsonObject carries the data itself.
     */
    @POST("applications/upload")
    Call<ResponseBody> uploadApplications(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @POST
    Call<ResponseBody> postUrlTransactionSuccessC(@Header("position") int position, @Url String url, @Body Trans_SuccessTransaction body);

    /**
     * Call<String> needs a registered converter that can produce a String from the reply, and the
     * String body likewise depends on a converter for String.
     */
    @POST
    Call<String> postUrlForString(@Header("position") int position, @Url String url, @Body String body);

    /**
     * The barcode fills the path where checkProductById uses a product id. It is percent-encoded,
     * so characters such as spaces or slashes stay inside one segment.
     */
    @POST("checkproduct/barcode/{barcode}")
    Call<ProductCheckResponse> checkProductByBarcode(@Header("position") int position, @Header("Authorization") String token, @Path("barcode") String barcode, @Body JsonObject body);

    /**
     * Shares the path variables of verifyLuckyNumber, but the reply is read as LuckyDrawResult.
     */
    @GET("checkprize/{scanTrackingId}/luckyNumber/{luckyNumber}/isLive/true")
    Call<LuckyDrawResult> checkPrize(@Header("position") int position, @Header("Authorization") String token, @Path("scanTrackingId") String scanTrackingId, @Path("luckyNumber") String luckyNumber);

    /**
     * skip and take are Strings placed in the path. For the third page of ten, the caller passes
     * "20" and "10", which gives users/{n}/bills/skip/20/take/10.
     */
    @GET("users/{landLineNumber}/bills/skip/{skip}/take/{take}")
    Call<JsonArray> getUserBills(@Header("position") int position, @Header("Authorization") String token, @Path("landLineNumber") String landLineNumber, @Path("skip") String skip, @Path("take") String take);

    /**
     * Shares the five credential query keys used by the request-money calls, sent on the
     * RestService.Svc capital-S path.
     */
    @GET("RestService.Svc/ViewSecurityQuestions")
    Call<JsonObject> viewSecurityQuestions(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    @GET("GetVehicleBrandNameByVehicleName?")
    Call<CommonJsonDto> getVehicleBrandNameByVehicleName(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("vehicleName") String vehicleName);

    /**
     * A record is added through a GET, so every detail, including DeviceDetails and IpAddress, is
     * in the URL query.
     */
    @GET("RestService.svc/AddPaymentReferenceNumber")
    Call<ResponseBody> addPaymentReferenceNumber(@Header("position") int position, @Query("MerchantNumber") String merchantNumber, @Query("TransId") String transId, @Query("Source") String source, @Query("OtherDetails") String otherDetails, @Query("DeviceDetails") String deviceDetails, @Query("IpAddress") String ipAddress, @Query("ReferenceNumber") String referenceNumber);

    /**
     * Paged by int Limit and OffSet. This receiver view uses the keys Status and LocalTransType,
     * where the sender view uses RequestedMoneyStatus and RequestType.
     */
    @GET("RestService.svc/RequestMoneyViewByReciever")
    Call<JsonObject> getRequestMoneyViewByReceiver(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("Status") String status, @Query("LocalTransType") String localTransType, @Query("Limit") int limit, @Query("OffSet") int offset, @Query("RequestModuleType") int requestModuleType);

    /**
     * With null FromDate and ToDate this builds the same URL as getRequestMoneyViewByReceiver,
     * because null queries are omitted.
     */
    @GET("RestService.svc/RequestMoneyViewByReciever")
    Call<JsonObject> getRequestMoneyViewByReceiverWithDates(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("Status") String status, @Query("LocalTransType") String localTransType, @Query("Limit") int limit, @Query("OffSet") int offset, @Query("RequestModuleType") int requestModuleType, @Query("FromDate") String fromDate, @Query("ToDate") String toDate);

    @POST
    Call<ResponseBody> postUrlTransactionListB(@Header("position") int position, @Url String url, @Body ArrayList<Trans_SuccessTransaction> body);

    /**
     * The same FindNearByMerchants? path as searchNearbyShops; this one converts to
     * NearByMerchantDto, while the other keeps a raw JsonObject.
     */
    @GET("FindNearByMerchants?")
    Call<NearByMerchantDto> findNearByMerchants(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header; the map becomes the JSON body for the UPI/GenerateQr call.
     */
    @POST("UPI/GenerateQr")
    Call<UnionPayGenerateQRResponse> generateUpiQr(@Body Map<String, String> body);

    @POST("RestService.svc/GetSafetyCashierTransctionByTotalAvailableAmount")
    Observable<Response<JsonObject>> getSafetyCashierTransactionByTotalAvailableAmount(@Header("position") int position, @Body RequestNonOfferListingModel request);

    /**
     * Takes only the position header, and the reply stays raw.
     */
    @GET("RestService.svc/GetMessageReadingMobileNumbers")
    Call<ResponseBody> getMessageReadingMobileNumbers(@Header("position") int position);

    @POST("AdService.svc/MultiUpdateContacts")
    Call<JsonObject> multiUpdateContacts(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/GetTownshipsForEB")
    Call<ResponseBody> getTownshipsForEb(@Header("position") int position, @Body C_EbBillRequestModel body);

    /**
     * Returns the bank list as an untyped JsonArray; getBankParameters below fetches per-bank
     * details.
     */
    @GET("banks")
    Call<JsonArray> getBanks(@Header("position") int position, @Header("Authorization") String token);

    @POST("favourite")
    Call<ResponseBody> addFavourite(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @POST
    Call<ResponseBody> postUrlTransactionRecord(@Header("position") int position, @Url String url, @Body Trans_SuccessTransaction body);

    /**
     * The path keeps the spelling RetriveTopupOffers, and a null type or Telco is dropped from the
     * URL.
     */
    @GET("RetriveTopupOffers?")
    Call<CommomResponse> getTopupOffers(@Header("position") int position, @Query("type") String type, @Query("Telco") String telco);

    /**
     * The itinerary id is the path value; the reply is converted into the same TollFeesMain that
     * postTollFeesForRoute returns.
     */
    @POST("payments/itinerary/{itineraryId}")
    Call<TollFeesMain> payItinerary(@Header("position") int position, @Header("Authorization") String token, @Path("itineraryId") String itineraryId, @Body JsonObject body);

    /**
     * The trailing slash is part of the template, and the amount is a String path segment, so
     * "1000" yields .../telcos/{telco}/1000/.
     */
    @GET("sellingproducts/requestprice/telcos/{telco}/{amount}/")
    Call<JsonObject> getRequestPriceTelco(@Header("position") int position, @Header("Authorization") String token, @Path("telco") String telco, @Path("amount") String amount);

    @GET("GetAuctionGateCategories")
    Call<CommonJsonDto> getAuctionGateCategories(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    @GET("GetVehicleModelByBrandId?")
    Call<CommonJsonDto> getVehicleModelByBrandId(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp, @Query("BrandId") String brandId);

    /**
     * The whole list is converted as the body, in the same way as the transaction list methods.
     */
    @POST
    Call<ResponseBody> postUrlTopUpSimList(@Header("position") int position, @Url String url, @Body ArrayList<MultipleRetrieveTopUpSim_Model> body);

    /**
     * Failure details are logged through a GET, so every map entry becomes a query parameter.
     */
    @GET("LogTransactionFailures?")
    Call<ResponseBody> logTransactionFailures(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header; the JsonObject is the body and the reply is converted into
     * VerifyRefaranceNoResponseModel.
     */
    @POST("withdraw/VerifyRefaranceNo")
    Call<VerifyRefaranceNoResponseModel> verifyReferenceNumber(@Body JsonObject body);

    /**
     * Sends no position header; compare getVillageStreetByTownship, which omits the
     * RestService.svc prefix.
     */
    @GET("RestService.svc/GetVillageStreetByTownShipCode")
    Call<CommomResponse> getVillageStreetsByTownshipCode(@Query("TownShipCode") String townshipCode);

    /**
     * Map<String, Object> lets mixed value types go into the JSON body.
     */
    @POST("GetWalletsizeapiByMobilenumber")
    Call<CommomResponse> getWalletSizeByMobileNumber(@Body Map<String, Object> body);

    /**
     * Observable<Response<JsonObject>>, so a non-2xx status still arrives through onNext.
     */
    @POST("RestService.svc/GetPromotionTransactionRequestedType")
    Observable<Response<JsonObject>> getPromotionTransactionRequestedType(@Header("position") int position, @Body RequestNonOfferListingModel request);

    @POST("AdService.svc/VerifyMultiOkDollarUser")
    Call<JsonObject> verifyMultiOkDollarUser(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/PayEbMeterBill")
    Call<ResponseBody> payEbMeterBill(@Header("position") int position, @Body C_EbBillRequestModel body);

    /**
     * The JSON array reply is converted into a List of LivePromotionResponse; getLivePromotions
     * reads the same type from livePromotions/true.
     */
    @GET("livePromotionProductsWithoutBarcode")
    Call<List<LivePromotionResponse>> getLivePromotionProductsWithoutBarcode(@Header("position") int position, @Header("Authorization") String token);

    /**
     * Creates a deposit with a JSON body; updateCounterDeposit then addresses it by id.
     */
    @POST("CounterDeposit")
    Call<JsonObject> createCounterDeposit(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @PUT("CounterDeposit/deposits/{depositId}")
    Call<JsonObject> updateCounterDeposit(@Header("position") int position, @Header("Authorization") String token, @Path("depositId") String depositId);

    /**
     * The routeId path value and the body together produce the TollFeesMain reply.
     */
    @POST("fees/routes/{routeId}")
    Call<TollFeesMain> postTollFeesForRoute(@Header("position") int position, @Header("Authorization") String token, @Path("routeId") String routeId, @Body JsonObject body);

    /**
     * The literal segment name/mc sits between the phone number and the password. Both values are
     * percent-encoded into the path, so a '/' or '?' in the password stays inside one segment.
     */
    @GET("bonuspoints/phonenumber/{phonenumber}/name/mc/password/{password}")
    Call<JsonArray> getBonusPointsByPhoneNumber(@Header("position") int position, @Header("Authorization") String token, @Path("phonenumber") String phoneNumber, @Path("password") String password);

    @GET("GetAuctionGateVehicalHistoryByMobileNumber")
    Call<CommonJsonDto> getAuctionGateVehicleHistory(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    /**
     * A deletion sent as a GET, with BankDetailId and the credentials as query parameters.
     */
    @GET("BankPayments.svc/DeleteBankDetails")
    Call<JsonObject> deleteBankDetails(@Header("position") int position, @Query("BankDetailId") String bankDetailId, @Query("PhoneNumber") String phoneNumber, @Query("SimId") String simId, @Query("MsId") String msid, @Query("OsType") String osType, @Query("Otp") String otp);

    /**
     * Every entry of the map is a query parameter; a null key or value throws.
     */
    @GET("receive_otp?")
    Call<CommonJsonDto> receiveOtp(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header; the reply is converted into CodeResponse.
     */
    @POST("withdraw/FaceVerify")
    Call<CodeResponse> verifyWithdrawFace(@Body JsonObject body);

    /**
     * Only the lang query varies; the terms text stays a raw ResponseBody that the caller must
     * close.
     */
    @GET("NearMeTerms?")
    Call<ResponseBody> getNearMeTerms(@Query("lang") String lang);

    @POST("GetPostPaidCity")
    Call<CommomResponse> getPostPaidCity(@Body Map<String, Object> body);

    @POST("RestService.svc/PromotionTransactionDetails")
    Observable<Response<JsonObject>> getPromotionTransactionDetails(@Header("position") int position, @Body RequestNonOfferListingModel request);

    /**
     * The JsonObject body holds the request; the reply stays untyped.
     */
    @POST("RestService.svc/RequestMoney")
    Call<JsonObject> requestMoney(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/AddEBillMetrInfo")
    Call<ResponseBody> addEbBillMeterInfo(@Header("position") int position, @Body C_EbBillRequestModel body);

    @GET("livePromotions/true")
    Call<List<LivePromotionResponse>> getLivePromotions(@Header("position") int position, @Header("Authorization") String token);

    /**
     * The Authorization header and the JSON body are posted to the fixed action path.
     */
    @POST("action")
    Call<JsonObject> postAction(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * The bankId path value selects the bank, and the parameters come back as a JsonArray.
     */
    @GET("banks/{bankId}/parameters")
    Call<JsonArray> getBankParameters(@Header("position") int position, @Header("Authorization") String token, @Path("bankId") String bankId);

    /**
     * The mno value fills the path as the phone number, and the body is posted alongside it.
     */
    @POST("products/phonenumber/{mno}")
    Call<JsonObject> postProductsByPhoneNumber(@Header("position") int position, @Header("Authorization") String token, @Path("mno") String mno, @Body JsonObject body);

    /**
     * Like getBonusPointsByPhoneNumber, the password is a percent-encoded path segment after the
     * literal name/mc.
     */
    @GET("products/phonenumber/{phonenumber}/name/mc/password/{password}")
    Call<JsonObject> getProductsByPhoneNumberAndPassword(@Header("position") int position, @Header("Authorization") String token, @Path("phonenumber") String phoneNumber, @Path("password") String password);

    @GET("GetBankDetails?")
    Call<CommomResponse> getBankDetailsQuery(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    /**
     * Despite the method name, the request goes to the AddProfileSetting path, with the map
     * entries as query parameters.
     */
    @GET("AddProfileSetting?")
    Call<ResponseBody> updateNotification(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Shares its reply type with verifyReferenceNumber and differs only in path.
     */
    @POST("withdraw/VerifySenderNo")
    Call<VerifyRefaranceNoResponseModel> verifySenderNumber(@Body JsonObject body);

    /**
     * Map<String, Object> body with no position header; the reply is converted into
     * CurrencyResponseModel.
     */
    @POST("UPI/ExchangeRateInquiry")
    Call<CurrencyResponseModel> getExchangeRateInquiry(@Body Map<String, Object> body);

    /**
     * A plain Observable carrying only x-access-token, so an error status arrives through onError.
     */
    @GET("okdollar/v1/GetSecureClients")
    Observable<ElectricModelResponse> getSecureClients(@Header("x-access-token") String xAccessToken);

    /**
     * The reply is converted into GenericServerResponse, the same type that getCashSettings
     * returns.
     */
    @POST("UpdateUser")
    Call<GenericServerResponse> updateUser(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/InActiveMeterBill")
    Call<ResponseBody> inactivateMeterBill(@Header("position") int position, @Body C_EbBillRequestModel body);

    /**
     * Only the caller's URL is used, so any query string must already be inside it.
     */
    @GET
    Call<GeoDistance> getGeoDistance(@Header("position") int position, @Url String url);

    /**
     * Call<String> relies on a converter able to produce a String reply.
     */
    @POST("products/add")
    Call<String> addProducts(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * Authorization plus the caller's URL. The reply is a bare JSON array turned into a List of
     * CashInCashOut, while getCashInCashOutPageByUrl reads a CashInCashOutList object instead.
     */
    @GET
    Call<List<CashInCashOut>> getCashInCashOutListByUrl(@Header("position") int position, @Header("Authorization") String token, @Url String url);

    @POST("customers/{mno}/applications")
    Call<JsonObject> createCustomerApplication(@Header("position") int position, @Header("Authorization") String token, @Path("mno") String mno, @Body JsonObject body);

    /**
     * Call<Void> discards the reply body, so only the status code is useful. Like the other
     * bodiless PUTs here, it goes out with an empty body.
     */
    @PUT("users/{customerId}/bills/{phoneNumber}")
    Call<Void> updateUserBill(@Header("position") int position, @Header("Authorization") String token, @Path("customerId") String customerId, @Path("phoneNumber") String phoneNumber);

    /**
     * The five credential queries alone select the number; nulls are omitted.
     */
    @GET("RetrieveBankPaymentNumber?")
    Call<CommomResponse> retrieveBankPaymentNumber(@Header("position") int position, @Query("MobileNumber") String mobileNumber, @Query("Simid") String simId, @Query("MSID") String msid, @Query("OSType") String osType, @Query("OTP") String otp);

    /**
     * Promotions are added through a GET with a query map; deletePromotion below follows the same
     * form.
     */
    @GET("AddPromotions?")
    Call<CommonJsonDto> addPromotions(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header; the reply is converted into OtpResponse.
     */
    @POST("withdraw/OtpVerification")
    Call<OtpResponse> verifyWithdrawOtp(@Body JsonObject body);

    /**
     * The map body is converted whole; the reply is typed as HistoryResponseData.
     */
    @POST("UPI/UpiReport")
    Call<HistoryResponseData> getUpiReport(@Body Map<String, Object> body);

    @POST("CashInOutService/GetCashSettings")
    Call<GenericServerResponse> getCashSettings(@Header("position") int position, @Body JsonObject body);

    @POST("RestService.svc/GetDivisionListForEb")
    Call<ResponseBody> getDivisionListForEb(@Header("position") int position, @Body C_EbBillRequestModel body);

    /**
     * The Authorization header plus the JSON order body, posted to orders/new.
     */
    @POST("orders/new")
    Call<JsonObject> createOrder(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * Reads a single CashInCashOutList object, whereas getCashInCashOutListByUrl expects a
     * top-level array.
     */
    @GET
    Call<CashInCashOutList> getCashInCashOutPageByUrl(@Header("position") int position, @Header("Authorization") String token, @Url String url);

    @GET("DeletePromotion?")
    Call<CommonJsonDto> deletePromotion(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The path is withdraw/ResendOtpResponseModel exactly as written, and the reply is converted
     * into TransferResponse.
     */
    @POST("withdraw/ResendOtpResponseModel")
    Call<TransferResponse> resendWithdrawOtp(@Body JsonObject body);

    @POST("UPI/getRefundValues")
    Call<RefundResponseModel> getRefundValues(@Body Map<String, Object> body);

    @POST("ConfirmClosedTicket")
    Call<JsonObject> confirmClosedTicket(@Header("position") int position, @Body JsonObject body);

    /**
     * The trailing slash in payment/bill/ is kept in the URL.
     */
    @POST("payment/bill/")
    Call<JsonObject> payBill(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @GET("products/live/{phoneNumber}")
    Call<String> getLiveProductsByPhoneNumber(@Header("position") int position, @Header("Authorization") String token, @Path("phoneNumber") String phoneNumber);

    /**
     * The same AddShops name as addShops, but this GET omits the RestService.svc prefix and
     * converts to CommonJsonDto.
     */
    @GET("AddShops?")
    Call<CommonJsonDto> addShopsWithQuery(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header; the JsonObject body yields a MerchantResponse.
     */
    @POST("OKDollar/GetCategoryApi")
    Call<MerchantResponse> getCategoryApi(@Body JsonObject body);

    @POST("UPI/UpdateMark")
    Call<UABReceiptResponse> updateUpiMark(@Body Map<String, String> body);

    @POST("RateOkDollarHelpTicket")
    Call<JsonObject> rateHelpTicket(@Header("position") int position, @Body JsonObject body);

    /**
     * A POST despite being a list lookup, with the Authorization header and a JSON body.
     */
    @POST("allcountries")
    Call<JsonObject> postAllCountries(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * The trailing slash after {telco} is kept, and the telco value is percent-encoded.
     */
    @GET("telcos/{telco}/")
    Call<JsonObject> getTelcoDetails(@Header("position") int position, @Header("Authorization") String token, @Path("telco") String telco);

    @GET("SetAgentAuthCode?")
    Call<CommonJsonDto> setAgentAuthCode(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The reply is converted into ErrorResponse even on success, so callers read its fields to
     * learn the outcome.
     */
    @POST("OKDollar/SMSVerification")
    Call<ErrorResponse> verifySmsCode(@Body JsonObject body);

    /**
     * UPI calls in this file send no position header and post a String map.
     */
    @POST("UPI/AdditionalData")
    Call<UabStausResponseModel> getAdditionalData(@Body Map<String, String> body);

    /**
     * Posts the JsonObject to AddForgotPasswordApproval; the reply is converted into
     * SecResponseModel.
     */
    @POST("RestService.svc/AddForgotPasswordApproval")
    Call<SecResponseModel> addForgotPasswordApproval(@Header("position") int position, @Body JsonObject body);

    @POST("payment/view/")
    Call<JsonObject> viewPayment(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * limit/10 is fixed in the path, so callers cannot change the page size of this request.
     */
    @GET("products/phonenumber/{mno}/limit/10")
    Call<ResponseBody> getProductsByPhoneNumberLimit(@Header("position") int position, @Header("Authorization") String token, @Path("mno") String mno);

    @GET("GetAdvertisements?")
    Call<CommonJsonDto> getAdvertisements(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Sends no position header, and the reply is converted into GenericResponse.
     */
    @POST("OKDollar/AgentVerify")
    Call<GenericResponse> verifyAgent(@Body JsonObject body);

    @POST("UPI/PaymentStatus")
    Call<UABPaymentStaus> getUpiPaymentStatus(@Body Map<String, String> body);

    /**
     * The JsonObject body goes to RestService.svc/MultiCashBack, and the reply is read as an
     * untyped JsonArray.
     */
    @POST("RestService.svc/MultiCashBack")
    Call<JsonArray> getMultiCashBack(@Header("position") int position, @Body JsonObject body);

    /**
     * The phone number fills the path, and the report rows come back as a JsonArray.
     */
    @GET("netbanking/report/phoneNumber/{phoneNumber}")
    Call<JsonArray> getNetBankingReport(@Header("position") int position, @Header("Authorization") String token, @Path("phoneNumber") String phoneNumber);

    /**
     * Carries the same RetrieveDummy? path and CommonJsonDto reply as postDefaultSettings, so the
     * two build identical requests from the same map.
     */
    @GET("RetrieveDummy?")
    Call<CommonJsonDto> retrieveDummyCommon(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("deposit/GetCommisionsTaxi")
    Call<CommissionResponse> getCommissionsTaxi(@Body JsonObject body);

    /**
     * Posts the JsonObject to InactiveBankAccDetails; updateBankAccount below posts to
     * UpdateBankAccDetails.
     */
    @POST("BankPayments.svc/InactiveBankAccDetails")
    Call<JsonObject> inactivateBankAccount(@Header("position") int position, @Body JsonObject body);

    /**
     * Shares its body and reply types with postPaidVote and differs only in the freevote path.
     */
    @POST("freevote")
    Call<VotingPaymentResponse> postFreeVote(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @GET("countries/{countryid}/operators")
    Call<OperatorListResponse> getCountryOperators(@Header("position") int position, @Header("Authorization") String token, @Path("countryid") String countryId);

    /**
     * The query map is the only input; CheckShopStatus? sits beside AddShops? and DeleteShop? with
     * the same reply type.
     */
    @GET("CheckShopStatus?")
    Call<CommonJsonDto> checkShopStatus(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("GetTransInfoByQrId")
    Call<CommomResponse> getTransInfoByQrId(@Body JsonObject body);

    /**
     * The JsonObject body is posted to RestService.svc/ReVerify; validateReverifyRequest checks
     * the same flow through a GET.
     */
    @POST("RestService.svc/ReVerify")
    Call<JsonObject> reVerify(@Header("position") int position, @Body JsonObject body);

    @POST("paidvote")
    Call<VotingPaymentResponse> postPaidVote(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * The program id selects the programme, and the reply is a single organizer record.
     */
    @GET("programmes/{program_id}/organizer")
    Call<SingleResultResponse> getProgrammeOrganizer(@Header("position") int position, @Header("Authorization") String token, @Path("program_id") String programId);

    @GET("DeleteShop?")
    Call<CommonJsonDto> deleteShop(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The body carries the data to decrypt, and the reply is converted into CommomResponse.
     */
    @POST("GetDecrytDataForQrPay")
    Call<CommomResponse> getDecryptedQrData(@Body JsonObject body);

    @POST("AdService.svc/GetBankListWithCount")
    Call<JsonObject> getBankListWithCount(@Header("position") int position, @Body JsonObject body);

    /**
     * Same reply type as the solar report calls, with the body posted to topup/new under the
     * Authorization header.
     */
    @POST("topup/new")
    Call<SolorBillPaySucessResponseModel> createTopup(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @GET("programmes/{program_id}/sponsorships")
    Call<EventItemResponse> getProgrammeSponsorships(@Header("position") int position, @Header("Authorization") String token, @Path("program_id") String programId);

    /**
     * The same FindNearByMerchants? path as findNearByMerchants, but the JSON is left untyped.
     */
    @GET("FindNearByMerchants?")
    Call<JsonObject> searchNearbyShops(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("GetCustomMessageforQrModule")
    Call<CommomResponse> getCustomMessageForQr(@Body JsonObject body);

    /**
     * The generic Observable form of a URL-plus-JsonObject post; any 4xx or 5xx status arrives in
     * onNext.
     */
    @POST
    Observable<Response<JsonObject>> postUrlAsync(@Header("position") int position, @Url String url, @Body JsonObject body);

    @POST("AdService.svc/GetDashBoardCategoryIcons")
    Call<JsonObject> getDashBoardCategoryIcons(@Header("position") int position, @Body JsonObject body);

    /**
     * The program id fills the path, and the events come back as a VotingItemResponse.
     */
    @GET("programmes/{program_id}/events")
    Call<VotingItemResponse> getProgrammeEvents(@Header("position") int position, @Header("Authorization") String token, @Path("program_id") String programId);

    /**
     * The path json? resolves against the base URL, with the map entries as query parameters.
     */
    @GET("json?")
    Call<JsonObject> geocodeLocation(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("ProcessPayForQrFromUser")
    Call<CommomResponse> processPayForQrFromUser(@Body JsonObject body);

    /**
     * Response<CouponResponse> lets subscribers see a non-2xx status without onError firing.
     */
    @POST("Coupon/Scan")
    Observable<Response<CouponResponse>> scanCoupon(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @POST("AdService.svc/GetMultiImageUrlByBase64String")
    Call<JsonObject> getMultiImageUrlByBase64(@Header("position") int position, @Body JsonObject body);

    @GET("votingdetails/{okAccountNumber}")
    Call<VotingPaymentResponse> getVotingDetails(@Header("position") int position, @Header("Authorization") String token, @Path("okAccountNumber") String okAccountNumber);

    /**
     * GPS data is sent through a GET, so the coordinates from the map become query parameters.
     */
    @GET("BroadcastGPS?")
    Call<JsonObject> updateDeviceLocation(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("CancelQrTransactionByUser")
    Call<CommomResponse> cancelQrTransaction(@Body JsonObject body);

    /**
     * Posts the JsonObject to AddUnauthorisedAccessLog and reads an untyped JSON reply.
     */
    @POST("RestService.svc/AddUnauthorisedAccessLog")
    Call<JsonObject> addUnauthorisedAccessLog(@Header("position") int position, @Body JsonObject body);

    /**
     * A POST with only a URL: all input travels in that URL, and Retrofit sends an empty body. The
     * later postUrl* methods taking only position and url follow this form and differ only in
     * reply type.
     */
    @POST
    Call<GetBonusPointRootPojo> postUrlBonusPointRoot(@Header("position") int position, @Url String url);

    /**
     * The Authorization header and JSON body are posted to commercialPayments/pay;
     * getCommercialPayments reads the same model back per account.
     */
    @POST("commercialPayments/pay")
    Call<CommercialTaxPaymentModel> payCommercialTax(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    @GET("topup/phoneNumber/{phoneNumber}")
    Call<SolorReportResponseModel> getTopupByPhoneNumber(@Header("position") int position, @Header("Authorization") String token, @Path("phoneNumber") String phoneNumber);

    /**
     * GET with a query map; the presigned URL comes back inside the JsonObject.
     */
    @GET("RestService.svc/GetContactsPresignedUrlAwsS3")
    Call<JsonObject> getContactsPresignedUrl(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("BankPayments.svc/UpdateBankAccDetails")
    Call<JsonObject> updateBankAccount(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<BonusPointsListRootPojo> postUrlBonusPointsList(@Header("position") int position, @Url String url);

    /**
     * The return type is fully qualified because the simple name PaymentResponseModel in this file
     * already refers to the withdraw model imported at the top.
     */
    @POST("payments/pay")
    Call<com.melvivia.digitalkyats.taxPayment.model.PaymentResponseModel> payTax(@Header("position") int position, @Header("Authorization") String token, @Body JsonObject body);

    /**
     * Shares SolorReportResponseModel with getTopupByPhoneNumber; here the path value is an
     * account.
     */
    @GET("topup/device/{account}")
    Call<SolorReportResponseModel> getTopupDevice(@Header("position") int position, @Header("Authorization") String token, @Path("account") String account);

    /**
     * The query map goes to ValidateReverifyRequest, and the reply is converted into
     * SecResponseModel.
     */
    @GET("RestService.svc/ValidateReverifyRequest")
    Call<SecResponseModel> validateReverifyRequest(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The JsonObject body holds the transfer details; the reply stays untyped.
     */
    @POST("BankPayments.svc/BankTransfer")
    Call<JsonObject> bankTransfer(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<ShopNameRootPojo> postUrlShopName(@Header("position") int position, @Url String url);

    /**
     * The account number is percent-encoded into payments/{okAccountNumber}, and the reply is a
     * ConfirmationAndHistoryModel.
     */
    @GET("payments/{okAccountNumber}")
    Call<ConfirmationAndHistoryModel> getPaymentsConfirmation(@Header("position") int position, @Header("Authorization") String token, @Path("okAccountNumber") String okAccountNumber);

    @GET("RestService.svc/GetMenuDetails")
    Call<CommomResponse> getMenuDetails(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * The reply is converted into ApiMessage rather than the generic JSON types used nearby.
     */
    @POST("RestService.svc/AddCustomerFeedBack")
    Call<ApiMessage> addCustomerFeedback(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<LoyaltyTopUpRootPojo> postUrlLoyaltyTopUp(@Header("position") int position, @Url String url);

    /**
     * Declared as Object, so callers must cast whatever shape the converter produces.
     */
    @GET("accountDetails/{accountType}")
    Call<Object> getAccountDetails(@Header("position") int position, @Header("Authorization") String token, @Path("accountType") String accountType);

    @GET("RestService.svc/VerifyCustomerByPromocodeId")
    Call<CommomResponse> verifyCustomerByPromocode(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("RestService.svc/UpdateProfile")
    Call<JsonObject> updateProfile(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<BonusPointBalanceRootPojo> postUrlBonusPointBalance(@Header("position") int position, @Url String url);

    @GET("commercialPayments/{okAccountNumber}")
    Call<CommercialTaxPaymentModel> getCommercialPayments(@Header("position") int position, @Header("Authorization") String token, @Path("okAccountNumber") String okAccountNumber);

    /**
     * GetFavourites and RemoveFavourite both take query maps and return CommomResponse.
     */
    @GET("RestService.svc/GetFavourites")
    Call<CommomResponse> getFavourites(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("RestService.svc/UpdateProfileDetails")
    Call<JsonObject> updateProfileDetails(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<DummyWalletConfigRootResponse> postUrlDummyWalletConfig(@Header("position") int position, @Url String url);

    /**
     * The trailing /1 is fixed, so only the account number varies.
     */
    @GET("payments/inquiry/{okAccountNumber}/1")
    Call<CanMakePaymentModel> getPaymentInquiry(@Header("position") int position, @Header("Authorization") String token, @Path("okAccountNumber") String okAccountNumber);

    @GET("RestService.svc/RemoveFavourite")
    Call<CommomResponse> removeFavourite(@Header("position") int position, @QueryMap Map<String, String> params);

    @POST("RestService.svc/LogPaymentTransactions")
    Call<JsonObject> logPaymentTransactions(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<GetBonusConfigRootPojo> postUrlBonusConfig(@Header("position") int position, @Url String url);

    /**
     * The division code selects the IRD details, read as Object like getIrdDetails.
     */
    @GET("irddetails/division/{divisionCode}")
    Call<Object> getIrdDivisionDetails(@Header("position") int position, @Header("Authorization") String token, @Path("divisionCode") String divisionCode);

    /**
     * Sends the version data as query parameters and reads a CommomResponse.
     */
    @GET("RestService.svc/ValidateAppVersion")
    Call<CommomResponse> validateAppVersion(@Header("position") int position, @QueryMap Map<String, String> params);

    /** The latest APK (ArtifactUrl, Version) from the absolute URL the caller gives. */
    @GET
    Call<APKmodel> fetchApkInfo(@Url String url);

    /**
     * A JsonObject body on the RestService.svc path, unlike getRedeemPointsHistoryByCategory,
     * which uses the bare path and a typed request.
     */
    @POST("RestService.svc/GetRedeemPointsHistoryByCategory")
    Call<LoyaltyPointsResponse> getBonusRedeemHistory(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<LoyalityTransferRoot> postUrlLoyaltyTransfer(@Header("position") int position, @Url String url);

    /**
     * The prefixed RestService.svc/RetrieveProfile as a blocking-style Call; retrieveProfile above
     * targets the bare RetrieveProfile path as an Observable.
     */
    @GET("RestService.svc/RetrieveProfile")
    Call<JsonObject> getProfileDetails(@Header("position") int position, @QueryMap Map<String, String> params);

    /**
     * Posts the JsonObject to RedeempointsSellingBySource and reads the same LoyaltyPointsResponse
     * as the other points calls.
     */
    @POST("RestService.svc/RedeempointsSellingBySource")
    Call<LoyaltyPointsResponse> redeemPointsSelling(@Header("position") int position, @Body JsonObject body);

    @POST
    Call<LoyalityPulloutRoot> postUrlLoyaltyPullout(@Header("position") int position, @Url String url);

    /** The bonus point report of one kind (";requesttype=LOYALTYREPORT"), its records. */
    @POST
    Call<PointReportResponse> postUrlPointReport(@Header("position") int position, @Url String url);

    @POST("RestService.svc/GetPromotionFilterListForReport")
    Call<CommomResponse> getPromotionFilterReport(@Header("position") int position, @Body Map<String, String> params);

    /**
     * Path EarnypointTransfer as spelled; the reply shares LoyaltyPointsResponse with the other
     * points calls.
     */
    @POST("RestService.svc/EarnypointTransfer")
    Call<LoyaltyPointsResponse> transferEarnedPoints(@Header("position") int position, @Body JsonObject body);

    /**
     * Only MobileNumber is sent, without the fixed OsType=0 and the extra keys of
     * getCategoryAndMerchantNameByMobile.
     */
    @GET("RestService.svc/GetCategoryAndMercNameByMobileNumber")
    Call<JsonObject> getCategoryAndMerchantByMobile(@Header("position") int position, @Query("MobileNumber") String mobileNumber);

    @POST("RestService.svc/GetPromotionLocationFilterListForReport")
    Call<CommomResponse> getPromotionLocationFilterReport(@Header("position") int position, @Body Map<String, String> params);

    /**
     * Sends no position header. Every map entry becomes a header, and a null key or value throws.
     * Declared with HashMap, so other Map types must be copied first.
     */
    @GET
    Call<ResponseBody> getUrlWithHeaders(@Url String url, @HeaderMap HashMap<String, String> headers);

    /**
     * From here to postUrlCashback the methods take only position and a URL; each sends an empty
     * POST body and differs only in the reply type built.
     */
    @POST
    Call<BalanceDto> postUrlBalance(@Header("position") int position, @Url String url);

    @POST
    Call<AgentBlockDto> postUrlAgentBlock(@Header("position") int position, @Url String url);

    @POST
    Call<AgentInfoDto> postUrlAgentInfo(@Header("position") int position, @Url String url);

    /**
     * The JsonObject body plus a caller URL, with the reply read as JsonPostResponse.
     */
    @POST
    Call<JsonPostResponse> postUrlJsonBody(@Header("position") int position, @Url String url, @Body JsonObject body);

    /**
     * postUrlAuth, postUrlAuthSession and postUrlAuthChannel build identical requests and all read
     * AuthDto; only the URL the caller passes tells them apart.
     */
    @POST
    Call<AuthDto> postUrlAuth(@Header("position") int position, @Url String url);

    @POST
    Call<AuthDto> postUrlAuthSession(@Header("position") int position, @Url String url);

    @POST
    Call<AuthDto> postUrlAuthChannel(@Header("position") int position, @Url String url);

    @POST
    Call<ChangePinDto> postUrlChangePin(@Header("position") int position, @Url String url);

    @POST
    Call<PostResult> postUrlResult(@Header("position") int position, @Url String url);

    @POST
    Call<ResponseEnvelope> postUrlResponseEnvelope(@Header("position") int position, @Url String url);

    @POST
    Call<ViewBonusPointsDto> postUrlViewBonusPoints(@Header("position") int position, @Url String url);

    /**
     * Same signature and reply type as postUrlViewBonusPoints.
     */
    @POST
    Call<ViewBonusPointsDto> postUrlBonusPoints(@Header("position") int position, @Url String url);

    @POST
    Call<FeeLimitKickbackDto> postUrlFeeLimit(@Header("position") int position, @Url String url);

    /**
     * Same signature and reply type as postUrlFeeLimit.
     */
    @POST
    Call<FeeLimitKickbackDto> postUrlFeeLimitKickback(@Header("position") int position, @Url String url);

    /**
     * postUrlOutcome and postUrlStatus both leave the reply raw, so callers must close the
     * ResponseBody.
     */
    @POST
    Call<ResponseBody> postUrlOutcome(@Header("position") int position, @Url String url);

    @POST
    Call<ResponseBody> postUrlStatus(@Header("position") int position, @Url String url);

    @POST
    Call<ViewCarDto> postUrlCars(@Header("position") int position, @Url String url);

    /**
     * The only URL-only POST here without a position header; otherwise it builds the same request
     * as postUrlCars.
     */
    @POST
    Call<ViewCarDto> postUrlViewCar(@Url String url);

    @POST
    Call<ViewCashbackDto> postUrlCashback(@Header("position") int position, @Url String url);

    /**
     * This uses the caller's URL with no "position" header. The content type value is kept as a
     * request tag and not sent, so the multipart body keeps the type and boundary Retrofit gives it.
     */
    @Multipart
    @PUT
    Call<JsonObject> putUploadFile(@Url String url, @Tag String contentType, @Part MultipartBody.Part file);

    /**
     * The caller's URL alone, with no position header; the reply is converted into
     * NearByMerchantDto.
     */
    @GET
    Call<NearByMerchantDto> getNearByMerchantsByUrl(@Url String url);

    /**
     * A plain Observable of a raw body: a non-2xx status arrives as an HttpException, and the
     * subscriber must close the emitted ResponseBody.
     */
    @GET
    Observable<ResponseBody> getFromUrlAsync(@Url String url);

    /**
     * A Call form of getFromUrlAsync that also sends the position header.
     */
    @GET
    Call<ResponseBody> getFromUrl(@Header("position") int position, @Url String url);

    // ---- requests the sender makes whose endpoint the code does not name: path taken from the method name ----

    @POST("postTransactionJson")
    Call<JsonObject> postTransactionJson(@Header("position") int position, @Body JsonObject body);

    /**
     * Despite the name, this is a GET to banks/charges/all with the value sent as Authorization,
     * the same request that getBankCharges builds.
     */
    @GET("banks/charges/all")
    Call<JsonArray> postEncodedString(@Header("position") int position, @Header("Authorization") String value1);

    /**
     * The first value becomes the Authorization header and the JsonObject the body.
     */
    @POST("postStringPairToUrl")
    Call<JsonObject> postStringPairToUrl(@Header("position") int position, @Header("Authorization") String value1, @Body JsonObject value2);

    /**
     * value1 travels as a query parameter on a POST, so Retrofit sends an empty body. A null
     * value1 drops the parameter.
     */
    @POST("postById")
    Call<JsonObject> postById(@Header("position") int position, @Query("value1") String value1);

    /**
     * The reply is converted into GenericServerResponse rather than a raw JsonObject.
     */
    @POST("postJson")
    Call<GenericServerResponse> postJson(@Header("position") int position, @Body JsonObject body);

    /**
     * A PUT whose JsonObject body is converted in the same way as the POST variants.
     */
    @PUT("putJson")
    Call<JsonObject> putJson(@Header("position") int position, @Body JsonObject body);

    /** The profile with its saved numbers, posted to the URL the caller names; the callers read the reply as CommomResponse. */
    @POST
    Call<CommomResponse> postJsonWithText(@Header("position") int position, @Url String url, @Body JsonObject body);

    /**
     * A String map as the JSON body; postParamsMap, submitParamsMap and the other *Map posts below
     * share this form and differ only in path.
     */
    @POST("postMap")
    Call<JsonObject> postMap(@Header("position") int position, @Body Map<String,String> body);

    @PUT("putMap")
    Call<JsonObject> putMap(@Header("position") int position, @Body Map<String,String> body);

    /**
     * Not form-encoded despite the name: value1 is a query parameter, and the POST body is empty.
     */
    @POST("postForm")
    Call<JsonObject> postForm(@Header("position") int position, @Query("value1") String value1);

    /**
     * Same signature and reply type as postUrlWithJson.
     */
    @POST
    Call<TransactionResponse> postUrlCashTransferReport(@Header("position") int position, @Url String url, @Body JsonObject body);

    /**
     * Two query parameters named value1 and value2; a null one is left out.
     */
    @POST("postStringPair")
    Call<JsonObject> postStringPair(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2);

    /**
     * Twelve query parameters: value8 is an int and always present, while any of the eleven String
     * values that is null is omitted.
     */
    @POST("postTransactionSubscriber")
    Call<JsonObject> postTransactionSubscriber(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3, @Query("value4") String value4, @Query("value5") String value5, @Query("value6") String value6, @Query("value7") String value7, @Query("value8") int value8, @Query("value9") String value9, @Query("value10") String value10, @Query("value11") String value11, @Query("value12") String value12);

    @POST("postJsonByCode")
    Call<JsonObject> postJsonByCode(@Header("position") int position, @Body JsonObject body);

    /**
     * A GET to RetrieveDummy? with the map as query parameters, the same request and reply type as
     * retrieveDummyCommon.
     */
    @GET("RetrieveDummy?")
    Call<CommonJsonDto> postDefaultSettings(@Header("position") int position, @QueryMap Map<String,String> params);

    @POST("postParamsMap")
    Call<JsonObject> postParamsMap(@Header("position") int position, @Body Map<String,String> body);

    @POST("submitParamsMap")
    Call<JsonObject> submitParamsMap(@Header("position") int position, @Body Map<String,String> body);

    /**
     * PUT with a map body; putMapToUrl below differs only in path.
     */
    @PUT("putMapWithPrefix")
    Call<JsonObject> putMapWithPrefix(@Header("position") int position, @Body Map<String,String> body);

    @POST("postMapToUrl")
    Call<JsonObject> postMapToUrl(@Header("position") int position, @Body Map<String,String> body);

    @PUT("putMapToUrl")
    Call<JsonObject> putMapToUrl(@Header("position") int position, @Body Map<String,String> body);

    /**
     * Combines a value1 query parameter with a JSON body.
     */
    @POST("postJsonWithString")
    Call<JsonObject> postJsonWithString(@Header("position") int position, @Query("value1") String value1, @Body JsonObject body);

    /**
     * A PUT with only a query parameter, so Retrofit supplies an empty body.
     */
    @PUT("putSubscriber")
    Call<JsonObject> putSubscriber(@Header("position") int position, @Query("value1") String value1);


    @PUT("putJsonWithSubscriber")
    Call<JsonObject> putJsonWithSubscriber(@Header("position") int position, @Query("value1") String value1, @Body JsonObject body);


    /**
     * Two queries plus a JSON body, sent as a PUT.
     */
    @PUT("putJsonWithMobile")
    Call<JsonObject> putJsonWithMobile(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Body JsonObject body);

    @POST("postThreeStrings")
    Call<JsonObject> postThreeStrings(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3);

    /**
     * Four String queries on a PUT with an empty body.
     */
    @PUT("putFourStrings")
    Call<JsonObject> putFourStrings(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3, @Query("value4") String value4);

    @PUT("putThreeStrings")
    Call<JsonObject> putThreeStrings(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3);


    /**
     * Builds the same shape as postThreeStrings, and only the path differs.
     */
    @POST("sendThreeStrings")
    Call<JsonObject> sendThreeStrings(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3);



    /**
     * Four String queries on a POST with an empty body; nulls are dropped.
     */
    @POST("postFourStrings")
    Call<JsonObject> postFourStrings(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3, @Query("value4") String value4);












    /**
     * The JsonObject body alone is posted to the fixed path.
     */
    @POST("postTransactionWithCellTower")
    Call<JsonObject> postTransactionWithCellTower(@Header("position") int position, @Body JsonObject body);

    @POST("sendParamsMap")
    Call<JsonObject> sendParamsMap(@Header("position") int position, @Body Map<String,String> body);

    @POST("checkParamsMap")
    Call<JsonObject> checkParamsMap(@Header("position") int position, @Body Map<String,String> body);

    @POST("loadParamsMap")
    Call<JsonObject> loadParamsMap(@Header("position") int position, @Body Map<String,String> body);

    /**
     * Declared with HashMap, unlike the neighbouring Map-typed variants.
     */
    @POST("postRequestMap")
    Call<JsonObject> postRequestMap(@Header("position") int position, @Body HashMap<String,String> body);

    /**
     * Five String queries on a POST, so the body stays empty.
     */
    @POST("postSubscriberByCode")
    Call<JsonObject> postSubscriberByCode(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Query("value3") String value3, @Query("value4") String value4, @Query("value5") String value5);

    @POST("sendRequestMap")
    Call<JsonObject> sendRequestMap(@Header("position") int position, @Body Map<String,String> body);


    /**
     * Posts a HashMap body to GetPromotionByAgentMobileNumberDate despite the method name, and the
     * reply is read as CommomResponse.
     */
    @POST("RestService.svc/GetPromotionByAgentMobileNumberDate")
    Call<CommomResponse> fetchFormData(@Header("position") int position, @Body HashMap<String,String> body);














    /**
     * Two String queries plus a JSON body.
     */
    @POST("updateJsonWithStringPair")
    Call<JsonObject> updateJsonWithStringPair(@Header("position") int position, @Query("value1") String value1, @Query("value2") String value2, @Body JsonObject body);


    /**
     * HashMap<String, Object> allows values of mixed types in one body.
     */
    @POST("postObjectMap")
    Call<JsonObject> postObjectMap(@Header("position") int position, @Body HashMap<String,Object> body);









    /**
     * A single value1 query on a POST with an empty body.
     */
    @POST("sendString")
    Call<JsonObject> sendString(@Header("position") int position, @Query("value1") String value1);












    @POST("confirmJson")
    Call<JsonObject> confirmJson(@Header("position") int position, @Body JsonObject body);


    /**
     * The JsonObject body alone; confirmJson above builds the same shape with another path.
     */
    @POST("queryJson")
    Call<JsonObject> queryJson(@Header("position") int position, @Body JsonObject body);

    /**
     * A single value1 query on a POST with an empty body, like sendString.
     */
    @POST("sendStringToAppServer")
    Call<JsonObject> sendStringToAppServer(@Header("position") int position, @Query("value1") String value1);








    /**
     * A value1 query alongside the JSON body.
     */
    @POST("confirmJsonWithString")
    Call<JsonObject> confirmJsonWithString(@Header("position") int position, @Query("value1") String value1, @Body JsonObject body);

    /**
     * A GET to verifyByString with value1 as its query; the reply is read as CommomResponse rather
     * than JsonObject.
     */
    @GET("verifyByString")
    Call<CommomResponse> verifyByString(@Header("position") int position, @Query("value1") String value1);
    /**
     * The map goes as the JSON body to postMapForResult, the same shape as postMap.
     */
    @POST("postMapForResult")
    Call<JsonObject> postMapForResult(@Header("position") int position, @Body Map<String, String> params);

}
