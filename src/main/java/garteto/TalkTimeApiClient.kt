package garteto

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates its own OkHttpClient, separate from OverseasApiClient's, on first use of the companion,
 * and builds Retrofit instances for the talk-time base URL on top of it. Logging is silenced,
 * connect, read and write timeouts start at 60 seconds with retry on connection failure, and
 * RetrofitClients.applyTimeouts then edits the same builder.
 */
class TalkTimeApiClient {
    companion object {
        private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        val okHttpClient: OkHttpClient

        init {
            // Requests carry authorization headers and credentials, so nothing is logged
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

            val builder = OkHttpClient.Builder()
            builder.addInterceptor(loggingInterceptor)

            builder.connectTimeout(60, TimeUnit.SECONDS)
            builder.readTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(60, TimeUnit.SECONDS)
            builder.retryOnConnectionFailure(true)
            // Called after the 60-second settings, so any timeout it sets here overrides them.
            RetrofitClients.applyTimeouts(builder) // each request to the server setting, as RetrofitClients' are

            okHttpClient = builder.build()
        }

        /**
         * A fresh Retrofit with a default Gson converter is built per call, while okHttpClient and
         * its connection pool are shared.
         */
        fun createRetrofit(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(ApiUrls.TALK_TIME_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        }
    }
}
