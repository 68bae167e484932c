/*
 * Builds the Retrofit endpoint for the cash-in/cash-out, user and login calls, and declares those
 * calls in the nested ApiService interface. Callers get a service through getService, which builds
 * a fresh OkHttp client and Retrofit instance on every call. That client carries an
 * ErrorInterceptor holding the application context, and JSON bodies are converted with Gson. The
 * context and base URL fields are shared state refreshed through updateContext, but the base URL
 * actually used is set inside createRetrofit.
 */
package garteto;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.audioqr.presenter.model.CashInResponseModel;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemSuccessRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.PushReceivedArgs;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestAgentSearch;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestLogin;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocation;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestUpdateLocationOnTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseCancelTransaction;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponsePolling;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.payment.RequestCompletePayment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import okhttp3.OkHttpClient;

public class CashTransferApiClient {

    /**
     * Read from resources in the constructor and in updateContext, but createRetrofit overwrites
     * it with AppConstants.BASE_URL before each build, so requests go to that constant.
     */
    private String baseUrl = "";
    private Context context;

    public CashTransferApiClient(Context context) {
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not retained by this long-lived client.
        this.context = context.getApplicationContext();
        this.baseUrl = context.getString(R.string.base_url);
    }

    public void updateContext(Context context) {
        // A null context is ignored, and the previous context and URL stay in place.
        if (context != null) {
            this.context = context.getApplicationContext();
            this.baseUrl = context.getString(R.string.base_url);
        }
    }

    private Retrofit createRetrofit() {
        this.baseUrl = AppConstants.BASE_URL;
        // In OkHttp a timeout of zero means no timeout; applyTimeouts runs after these calls, so
        // any timeout it sets replaces them.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(0, TimeUnit.MINUTES).readTimeout(0, TimeUnit.MINUTES).writeTimeout(0, TimeUnit.MINUTES);
        RetrofitClients.applyTimeouts(httpClient);
        // The interceptor gets whichever application context is stored at the moment getService is
        // called.
        httpClient.addInterceptor(new ErrorInterceptor(this.context));

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each call creates a new client and Retrofit instance, so callers that cache the returned
     * service keep the settings from when it was made.
     */
    public ApiService getService() {
        return createRetrofit().create(ApiService.class);
    }

    /**
     * Every path starts with a slash, which Retrofit resolves against the host root of the base
     * URL, dropping any path segment the base URL carries. All calls except createUser send the
     * session token in an authToken header.
     */
    public interface ApiService {
        @POST("/UserService/CreateUser")
        Call<GenericServerResponse<UserProfile>> createUser(@Body UserProfile userProfile);

        /**
         * Posts to the same path as searchAgents, with a different body and response
         * type.
         */
        @POST("/UserService/SearchAgents")
        Call<SearchResponse> requestCashIn(@Header("authToken") final String authToken, @Body CashInResponseModel generalRequestModel);

        @POST("/CashInOutService/BookCashTransferRequest")
        Call<GenericServerResponse<CashTransferRequest>> requestCashTransfer(@Header("authToken") final String authToken, @Body CashTransferRequest cashTransferRequest);

        @POST("/CashInOutService/PushReceived")
        Call<GenericServerResponse<String>> acknowledgePushReceived(@Header("authToken") final String authToken, @Body PushReceivedArgs pushReceivedArgs);


        @POST("/UserService/SearchAgents")
        Call<GenericServerResponse<List<UserProfile>>> searchAgents(@Header("authToken") final String authToken, @Body RequestAgentSearch requestAgent);

        @POST("/CashInOutService/CancelCashTransfer")
        Call<GenericServerResponse<ResponseCancelTransaction>> cancelTransaction(@Header("authToken") final String authToken, @Body
                RequestCancelTransaction requestCancelTransaction);

        @POST("/AuthService/Login")
        Call<GenericServerResponse<JsonElement>> loginUser(@Header("authToken") final String authToken, @Body RequestLogin loginReq);


        @POST("/CashInOutService/RateCustomerOrAgent")
        Call<GenericServerResponse<ResponseRating>> rateUserOrAgent(@Header("authToken") String authToken, @Body RequestRating requestRating);


        @POST("/UserService/UpdateUserLocation")
        Call<GenericServerResponse<JsonObject>> updateUserLocation(@Header("authToken") String authToken, @Body RequestUpdateLocation requestUpdateUserLocation);

        @POST("/UserService/UpdateLocationWhileTravel")
        Call<GenericServerResponse<JsonObject>> updateLocationWhileTravel(@Header("authToken") String authToken, @Body RequestUpdateLocationOnTrip requestUpdateLocationWhileTravel);

        @POST("/CashInOutService/CompletePaymentNew")
        Call<GenericServerResponse<CashTransferMaster>> completePayment(@Header("authToken") String authToken, @Body RequestCompletePayment requestCompletePayment);

        /**
         * The request id goes through the Gson converter, so the body is a JSON string literal:
         * for example abc is sent as "abc" with quotes, not as a bare value.
         */
        @POST("/CashInOutService/GetCashTransferRequestStatus")
        Call<GenericServerResponse<ResponsePolling>> pollRequestStatus(@Header("authToken") String authToken, @Body String requestId);

        @POST("/CashInOutService/GetCashTransferMasterDetails")
        Call<GenericServerResponse<CashMasterWithProfiles>> getCashMasterWithProfile(@Header("authToken") String authToken, @Body String idParam);

        /**
         * The dummy query parameter is appended as ?dummy=value; Retrofit leaves it out entirely
         * when the argument is null.
         */
        @GET("/CashInOutService/ListTransferSuccessCashTransferMasters")
        Call<GenericServerResponse<List<ItemSuccessRequests>>> listSuccessTransfers(@Header("authToken") String authToken, @Query("dummy") String nonsense);

        @GET("/CashInOutService/ListPendingTransferRequests")
        Call<GenericServerResponse<List<CashTransferRequest>>> listPendingTransfers(@Header("authToken") String authToken, @Query("dummy") String nonsense);

    }
}
