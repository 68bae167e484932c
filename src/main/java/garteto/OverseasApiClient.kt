package garteto

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class OverseasApiClient {
    companion object {
        private val loggingInterceptor: fxc = fxc()
        val okHttpClient: fus

        /**
         * Runs once, on first use of the companion, so every Retrofit built by createRetrofit
         * shares this one client.
         */
        init {
            // Requests carry authorization headers and credentials, so nothing is logged
            loggingInterceptor.a(fxc.a.NONE)

            val builder = fus.a()
            builder.a(loggingInterceptor)

            builder.a(60, TimeUnit.SECONDS)
            builder.b(60, TimeUnit.SECONDS)
            builder.c(60, TimeUnit.SECONDS)
            builder.a(true)

            okHttpClient = builder.a()
        }

        fun createRetrofit(): Retrofit {
            // Retrofit requires the base URL to end in a slash, and endpoint paths resolve against
            // it.
            return Retrofit.Builder()
                .baseUrl(ApiUrls.OVERSEAS_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        }
    }
}
