/*
 * Builds Retrofit access to the cash-in/cash-out service. Each getService call reads the current
 * base URL, builds a fresh OkHttp client with the error interceptor and the shared timeouts, and
 * returns a proxy for CashInOutApi. Each method of that proxy sends the caller's auth token as a
 * header and returns a Call that has not started yet. Only the application context is kept, so a
 * held client does not hold on to the activity that created it.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMasterWithUser;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.RejectCashTransfer;
import com.melvivia.digitalkyats.cash_in_out.general.models.ResponseRequestDetails;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.AcceptRequest;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestEndTrip;
import com.melvivia.digitalkyats.cash_in_out.general.models.transaction.RequestStartTrip;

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

public class CashInOutApiClient {


    private Context appContext;
    private String baseUrl = "";

    public CashInOutApiClient(Context context) {
        this.appContext = context.getApplicationContext();
        baseUrl = AppConstants.BASE_URL;

    }

    /**
     * A null context keeps the previous one, but the base URL is read again either way.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        this.baseUrl = AppConstants.BASE_URL;
    }

    private Retrofit buildRetrofit() {
        // The base URL is read again here, so a change to AppConstants.BASE_URL takes effect for
        // the next service built. In OkHttp a zero timeout means no limit; these zeros are set
        // before applyTimeouts gets the builder, so any values it sets replace them.
        baseUrl = AppConstants.BASE_URL;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(0L, TimeUnit.MINUTES)
                .connectTimeout(0L, TimeUnit.MINUTES)
                .writeTimeout(0L, TimeUnit.MINUTES);
        RetrofitClients.applyTimeouts(clientBuilder);
        clientBuilder.addInterceptor(new ErrorInterceptor(this.appContext));
        // Retrofit requires the base URL to end in a slash. Every endpoint path below starts with
        // a slash, so it resolves from the host root and any path in the base URL is dropped.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;

    }

    /**
     * Builds a new Retrofit and OkHttp client on every call instead of reusing one.
     */
    public CashInOutApi getService() {
        return buildRetrofit().create(CashInOutApi.class);
    }

    /**
     * Callers must execute or enqueue each returned Call themselves. listAcceptedRequests also
     * sends a dummy query parameter. The string body of getRequestDetails goes through the Gson
     * converter, so it is written as a quoted JSON string literal.
     */
    public interface CashInOutApi {

        // Cash In and cash out api

        // List Accepted Cash Transfer Masters
        @GET("/CashInOutService/ListAcceptedCashTransferMasters")
        public Call<GenericServerResponse<List<ItemPendingRequests>>> listAcceptedRequests(@Header("authToken") String authToken,@Query("dummy") String dummy);

        // Reject Cash Transfer Request
        @POST("/CashInOutService/RejectCashTrasnferRequest")
        public Call<GenericServerResponse<String>> rejectCashTransfer(@Header("authToken") String authToken, @Body RejectCashTransfer wrapper);

        // Accept Cash Transfer Request
        @POST("/CashInOutService/AcceptCashTransferRequest")
        public Call<GenericServerResponse<CashTransferMasterWithUser>> acceptRequest(@Header("authToken") String authToken, @Body AcceptRequest wrapper);

        // End Trip
        @POST("/CashInOutService/EndTripNew")
        public Call<GenericServerResponse<CashTransferMaster>> endTrip(@Header("authToken") String authToken, @Body RequestEndTrip wrapper);

        // Start Trip
        @POST("/CashInOutService/StartTrip")
        public Call<GenericServerResponse<CashTransferMaster>> startTrip(@Header("authToken") String authToken, @Body RequestStartTrip wrapper);

        // Get Cash Transfer Request Details
        @POST("/CashInOutService/GetCashTransferRequestDetails")
        public Call<GenericServerResponse<ResponseRequestDetails>> getRequestDetails(@Header("authToken") String authToken,@Body String enryptedRequestId);

    }


}
