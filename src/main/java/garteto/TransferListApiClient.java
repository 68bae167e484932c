/*
 * Builds Retrofit services for the two cash transfer list endpoints. Each createService call
 * constructs a new OkHttpClient and Retrofit instance with the error interceptor and Gson
 * converter, so RequestBroadcaster2 gets a fresh service for every fetch.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemAllRequests;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import okhttp3.OkHttpClient;

/**
 * For making API calls.
 */
public class TransferListApiClient {
    public interface CashInOutApi {
        /**
         * Both endpoints take the token in an authToken header and a dummy query parameter, which
         * the shown callers fill with an empty string.
         */
        @GET("/CashInOutService/ListAcceptedCashTransferMasters")
        Call<GenericServerResponse<List<ItemPendingRequests>>> listAcceptedTransfers(@Header("authToken") String authToken, @Query("dummy") String dummy);

        @GET("/CashInOutService/ListAllCashTransferMasters")
        Call<GenericServerResponse<List<ItemAllRequests>>> listAllTransfers(@Header("authToken") String authToken, @Query("dummy") String dummy);
    }

    private Context appContext;
    private String baseUrl = "";

    /**
     * Reads base_url from string resources and keeps only the application context for the
     * interceptor.
     */
    public TransferListApiClient(Context context) {
        appContext = context.getApplicationContext();
        baseUrl = context.getString(R.string.base_url);
    }

    public void updateContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            baseUrl = context.getString(R.string.base_url);
        }
    }

    private Retrofit buildRetrofit() {

        // The base URL used here always comes from AppConstants.BASE_URL, replacing the value read
        // from resources in the constructor or updateContext.
        baseUrl = AppConstants.BASE_URL;

        // In OkHttp a zero timeout means no timeout. applyTimeouts runs afterwards on the same
        // builder, so any timeouts it sets replace these zeros.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(0L, TimeUnit.MINUTES)
                .readTimeout(0L, TimeUnit.MINUTES)
                .writeTimeout(0L, TimeUnit.MINUTES);

        RetrofitClients.applyTimeouts(httpClientBuilder);
        // The interceptor gets the stored application context. The Gson converter maps JSON bodies
        // into the GenericServerResponse types declared in CashInOutApi.
        httpClientBuilder.addInterceptor(new ErrorInterceptor(appContext));

        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public CashInOutApi createService() {
        return buildRetrofit().create(CashInOutApi.class);
    }
}
