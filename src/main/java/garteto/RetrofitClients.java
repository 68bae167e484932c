package garteto;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Provides Retrofit client instances with standardized timeout and converter configurations.
 * Each factory method creates a configured Retrofit instance for different service endpoints.
 */
public class RetrofitClients {

        /**
         * Creates Retrofit instance configured for the XML web services.
         * Uses a 3 minute timeout and a non-strict XML converter.
         *
         * @return Retrofit instance configured with the web service endpoints and XML converter
         */
        public static Retrofit createXmlServiceRetrofit() {
                // Read, connect and write limits are kept equal here and in every other factory.
                // Each call builds a new client and a new Retrofit instance.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(3, TimeUnit.MINUTES)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES);
                applyTimeouts(builder);

                // Non-strict XML conversion does not fail on elements or attributes that the model
                // does not map.
                return new Retrofit.Builder()
                                .baseUrl("https://www.payment-service.example/WebServiceIpay/services/")
                                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                                .client(builder.build())
                                .build();
        }

        /**
         * Creates Retrofit instance with Gson converter for JSON APIs.
         *
         * @param baseUrl Base URL for the API endpoints
         * @return Retrofit instance configured with provided base URL
         */
        public static Retrofit createGsonRetrofit(String baseUrl) {
                // baseUrl must end with "/", or Retrofit.Builder.baseUrl throws
                // IllegalArgumentException. The same rule applies to every factory that takes a
                // base URL.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(3, TimeUnit.MINUTES)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES);
                applyTimeouts(builder);

                return new Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(builder.build())
                                .build();
        }

        /**
         * Creates Retrofit instance for the default URL with Gson conversion and a 3 minute timeout.
         * Both parameters are ignored.
         *
         * @param typePropertyName Not used
         * @param defaultTypeId    Not used
         * @return Default Retrofit instance
         */
        public static Retrofit createDefaultUrlRetrofit(String typePropertyName, String defaultTypeId) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(3, TimeUnit.MINUTES)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES);
                applyTimeouts(builder);

                return new Retrofit.Builder()
                                .baseUrl(ApiUrls.DEFAULT_URL)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(builder.build())
                                .build();
        }

        /**
         * Creates Retrofit instance configured for the API endpoints.
         * Uses standard timeouts with Gson JSON conversion.
         *
         * @return Retrofit instance configured with the API endpoints
         */
        public static Retrofit createApiRetrofit() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(3, TimeUnit.MINUTES)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES);
                applyTimeouts(builder);

                return new Retrofit.Builder()
                                .baseUrl(ApiUrls.API_URL)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(builder.build())
                                .build();
        }

        /**
         * Creates Retrofit instance with extended timeout (10 minutes).
         *
         * @param baseUrl Base URL for the API endpoints
         * @return Retrofit instance with extended timeout configuration
         */
        public static final Retrofit createLongTimeoutRetrofit(String baseUrl) {
                // Ten minutes per phase, so a stalled transfer can hold a call far longer than
                // with the three-minute clients.
                OkHttpClient.Builder builder =

                          new OkHttpClient.Builder()
                          .readTimeout(10, TimeUnit.MINUTES)
                          .connectTimeout(10,TimeUnit.MINUTES)
                          .writeTimeout(10,TimeUnit.MINUTES);
                applyTimeouts(builder);
                return new Retrofit.Builder().baseUrl(baseUrl)
                                .client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Creates Retrofit instance configured for the service endpoints.
         * Uses 6-minute timeout with Gson converter.
         *
         * @return Retrofit instance configured with the service base URL
         */
        public static Retrofit createServiceRetrofit() {
                // Six minutes per phase, between the three-minute and ten-minute clients.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(6, TimeUnit.MINUTES)
                                .connectTimeout(6, TimeUnit.MINUTES)
                                .writeTimeout(6, TimeUnit.MINUTES);
                applyTimeouts(builder);

                return new Retrofit.Builder()
                                .baseUrl(ApiUrls.SERVICE_URL)
                                .client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Creates Retrofit instance for AutoTicket API endpoints.
         * Uses 6-minute timeout.
         *
         * @return Retrofit instance configured with GoAutoTicket base URL
         */
        public static Retrofit createAutoTicketRetrofit() {
                // Same six-minute limits and JSON conversion as createServiceRetrofit, but with a
                // fixed base URL.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(6, TimeUnit.MINUTES)
                                .connectTimeout(6, TimeUnit.MINUTES)
                                .writeTimeout(6, TimeUnit.MINUTES);
                applyTimeouts(builder);

                return new Retrofit.Builder()
                                .baseUrl("https://www.goautoticket.com/")
                                .client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Creates Retrofit instance with 6-minute timeout.
         *
         * @param baseUrl Base URL for the API endpoints
         * @return Retrofit instance with 6-minute timeout
         */
        public static final Retrofit createSixMinuteRetrofit(String baseUrl) {
                // Same settings as createServiceRetrofit, except that the caller chooses the base
                // URL.
                OkHttpClient.Builder builder =
                          new OkHttpClient.Builder()
                          .readTimeout(6, TimeUnit.MINUTES)
                          .connectTimeout(6,TimeUnit.MINUTES)
                          .writeTimeout(6,TimeUnit.MINUTES);
                applyTimeouts(builder);
                return new Retrofit.Builder().baseUrl(baseUrl)
                                .client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Hook for extra client configuration. It creates a logging interceptor (unused) and
         * points every request at the server setting.
         *
         * @param builder Client builder being configured
         */
        public static void applyTimeouts(OkHttpClient.Builder builder) {
                new HttpLoggingInterceptor();
                builder.addInterceptor(RetrofitClients::toSetting);
        }

        /**
         * Every request goes to the one server setting (ApiUrls.Host.base(), read per request),
         * whatever host the caller named; the path and query are kept.
         */
        static Response toSetting(Interceptor.Chain chain) throws IOException {
                HttpUrl host = HttpUrl.get(ApiUrls.Host.base());
                HttpUrl url = chain.request().url().newBuilder()
                                .scheme(host.scheme()).host(host.host()).port(host.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
        }

        /** JSON client for the main server. */
        public static Retrofit createBfRetrofit() {
                return getClient(ApiUrls.BASE_URL);
        }

        /**
         * JSON client for a server the caller names: 3 minutes like createGsonRetrofit, plus the RxJava2 adapter,
         * since some callers' service methods return Observable.
         */
        public static Retrofit getClient(String baseUrl) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(3, TimeUnit.MINUTES)
                                .connectTimeout(3, TimeUnit.MINUTES)
                                .writeTimeout(3, TimeUnit.MINUTES);
                applyTimeouts(builder);
                return new Retrofit.Builder().baseUrl(baseUrl)
                                .client(builder.build())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Creates Retrofit instance with 30-second timeout and RxJava2 adapter.
         *
         * @param baseUrl Base URL for the API endpoints
         * @return Retrofit instance with RxJava2 support and 30-second timeout
         */
        public static final Retrofit createRxRetrofit(String baseUrl) {
                // These limits are in seconds, not minutes, so this client gives up much sooner
                // than the others.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .readTimeout(30, TimeUnit.SECONDS)
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS);
                applyTimeouts(builder);
                // The RxJava2 adapter lets service methods return RxJava2 types such as Observable
                // or Single. No other client here can do that.
                return new Retrofit.Builder().baseUrl(baseUrl)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(builder.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
        }

        /**
         * Creates Retrofit instance with progress tracking interceptor.
         * Response bodies are wrapped so that the listener is told about every read.
         *
         * @param progressListener Listener for progress updates (bytesRead, total, done, source,
         *                         read)
         * @return Retrofit instance with progress tracking
         */
        public static Retrofit createProgressRetrofit(final ProgressResponseBody.ProgressListener progressListener) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                     .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {

                            Request originalRequest = chain.request();
                            try {
                                // The body is wrapped, not read here. Progress is reported only as
                                // the converter consumes the stream.
                                Response originalResponse = chain.proceed(originalRequest);
                                return originalResponse.newBuilder()
                                            .body(new ProgressResponseBody(originalResponse.body(),progressListener))
                                            .build();
                            } catch (IOException e) {
                                e.printStackTrace();
                                throw e;
                            }
                        }
                    })
                    .readTimeout(30, TimeUnit.MINUTES)
                    .connectTimeout(30, TimeUnit.MINUTES)
                    .writeTimeout(30, TimeUnit.MINUTES);
            applyTimeouts(builder);
            // No toSetting here: DownloadService fetches through it the whole URL the server's data
            // gave, which keeps its own host.
            builder.interceptors().clear();

            return new Retrofit.Builder()
                            .baseUrl(ApiUrls.SERVICE_URL)
                            .client(builder.build())
                            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                            .build();
    }

}
