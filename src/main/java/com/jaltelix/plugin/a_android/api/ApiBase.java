/*
 * Builds Retrofit service proxies for each backend API definition, all aimed at the configured
 * base URL, with Gson conversion and RxJava calls subscribed on the io scheduler. Every getter
 * makes a fresh Retrofit and a fresh OkHttpClient. Authenticated getters use a client whose first
 * interceptor adds an Authorization header from the AuthProvider's user name and token;
 * unauthenticated ones leave it out. Both client kinds share the same three interceptor instances:
 * one reports HTTP 401 to the ConnectivityGateway, one retries, and one forwards log lines to the
 * LoggingProvider.
 */
package com.jaltelix.plugin.a_android.api;

import com.jaltelix.plugin.b_adapter.gateway.ApiEndpointProvider;
import com.jaltelix.plugin.b_adapter.gateway.def.KioskApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.LocationApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.LoyaltyApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.MobileTransactionApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.OnBoardingApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.ShowersApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.def.VirtualWalletApiDefinition;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;
import com.jaltelix.util.okhttp3.HttpCodeInterceptor;
import com.jaltelix.util.okhttp3.HttpLoggingInterceptorWrapper;
import com.jaltelix.util.okhttp3.HttpRetryInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * This is the Base from which all data sources are derived from. The sources can be from APIs which require Authentication
 * or which do not require Authentication.
 */
@Singleton
public class ApiBase implements ApiEndpointProvider {
    /**
     * Handed to the shared retry interceptor as its count.
     */
    private static final int RETRY_COUNT = 1;
    /**
     * Used for both connect and read timeouts; no write timeout is set, so OkHttp's default
     * applies there.
     */
    private static final int HTTP_CALL_TIMEOUT_S = 35;

    private static final String AUTHORIZATION_HEADER_NAME = "Authorization";

    /**
     * Positional format: for user name "ann" and token "t1" the header value becomes "Loyalty
     * ann:t1".
     */
    private static final String AUTHORIZATION_HEADER_VALUE = "Loyalty %1$s:%2$s";

    /**
     * Only this status code triggers the auth-failure callback below.
     */
    private static final int HTTP_AUTHENTICATION_FAILED = 401;

    /**
     * Set by ApiBase$$MemberInjector after construction, so they are still null while the field
     * initializers below run; the anonymous callbacks read them only later, when a request is
     * made.
     */
    @Inject AuthProvider        authorizationProvider;
    @Inject ConfigConstProvider configConstProvider;
    @Inject LoggingProvider     loggingProvider;
    @Inject ConnectivityGateway connectivityController;

    /**
     * One logging interceptor is shared by every client built here; each message is handed to
     * loggingProvider at the moment it is logged.
     */
    private HttpLoggingInterceptorWrapper logging = new HttpLoggingInterceptorWrapper(new HttpLoggingInterceptorWrapper.LogCallback() {
        @Override
        public void onLog(String message) {
            loggingProvider.log(message);
        }
    });

    /**
     * Shared by both client kinds, so a 401 from authenticated and unauthenticated endpoints alike
     * reaches onAuthFailure.
     */
    private HttpCodeInterceptor authFailed = new HttpCodeInterceptor(HTTP_AUTHENTICATION_FAILED, new HttpCodeInterceptor.HttpCodeCallback() {
        @Override
        public void onCode(int httpCode) {
            connectivityController.onAuthFailure();
        }
    });

    /**
     * Reused by every client built here rather than created per client.
     */
    private HttpRetryInterceptor retry = new HttpRetryInterceptor(RETRY_COUNT);

    // Public Methods

    @Override
    public LoyaltyApiDefinition getAuthenticatedLoyaltyApiEndpoint() {
        // Each call builds a new Retrofit and OkHttpClient, so callers that keep the returned
        // proxy avoid rebuilding; the auth header is still read per request, so a kept proxy picks
        // up a changed token.
        return new Retrofit.Builder()
                .client(createAuthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(LoyaltyApiDefinition.class);
    }

    @Override
    public OnBoardingApiDefinition getUnAuthenticatedOnBoardingApiEndpoint() {
        // Same pipeline as the authenticated getters but through the client that adds no
        // Authorization header.
        return new Retrofit.Builder()
                .client(createUnauthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(OnBoardingApiDefinition.class);
    }

    /**
     * Same OnBoardingApiDefinition as the getter above, but sent through the header-adding client.
     */
    @Override
    public OnBoardingApiDefinition getAuthenticatedOnBoardingApiEndpoint() {
        return new Retrofit.Builder()
                .client(createAuthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(OnBoardingApiDefinition.class);
    }

    @Override
    public ShowersApiDefinition getAuthenticatedShowersApiEndpoint() {
        return new Retrofit.Builder()
                .client(createAuthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ShowersApiDefinition.class);
    }

    @Override
    public MobileTransactionApiDefinition getAuthenticatedMobileTransactionsApiEndpoint() {
        // Converter and call adapter match the other getters, so Observables from every endpoint
        // subscribe on Schedulers.io unless the caller reschedules them.
        return new Retrofit.Builder()
                     .client(createAuthenticatedClient())
                     .baseUrl(configConstProvider.getApiBaseUrl())
                     .addConverterFactory(GsonConverterFactory.create())
                     .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                     .build()
                     .create(MobileTransactionApiDefinition.class);
    }

    @Override
    public LocationApiDefinition getUnAuthenticatedLocationApiEndpoint() {
        return new Retrofit.Builder()
                .client(createUnauthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(LocationApiDefinition.class);
    }

    @Override
    public VirtualWalletApiDefinition getAuthenticatedVirtualWalletApiEndpoint() {
        return new Retrofit.Builder()
                .client(createAuthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(VirtualWalletApiDefinition.class);
    }

    @Override
    public KioskApiDefinition getAuthenticatedReceiptsApiEndpoint() {
        return new Retrofit.Builder()
                .client(createAuthenticatedClient())
                .baseUrl(configConstProvider.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(KioskApiDefinition.class);
    }
    // Non-Public Methods

    private OkHttpClient createUnauthenticatedClient() {
        // Interceptors run in the order added: authFailed is outermost, so it sees the response
        // left after retry has run, and logging sits innermost, nearest the network.
        return new OkHttpClient.Builder()
                .connectTimeout(HTTP_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                .readTimeout(HTTP_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                .addInterceptor(authFailed)
                .addInterceptor(retry)
                .addInterceptor(logging)
                .build();
    }

    /**
     * Same timeouts and shared interceptors as the unauthenticated client, with one header
     * interceptor placed ahead of them.
     */
    private OkHttpClient createAuthenticatedClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(HTTP_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                .readTimeout(HTTP_CALL_TIMEOUT_S, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any existing Authorization value rather than adding a
                        // second; user name and token are fetched on every request, so a new token
                        // takes effect without rebuilding the client, and a null from either is
                        // written as the text null.
                        Request.Builder requestWithAuthHeader = request.newBuilder()
                                .header(AUTHORIZATION_HEADER_NAME, String.format(
                                        AUTHORIZATION_HEADER_VALUE,
                                        authorizationProvider.getAuthUserName(),
                                        authorizationProvider.getAuthToken()));
                        // Because this interceptor runs first, retry and logging downstream work
                        // on the request that already carries the header.
                        return chain.proceed(requestWithAuthHeader.build());
                    }
                })
                .addInterceptor(authFailed)
                .addInterceptor(retry)
                .addInterceptor(logging)
                .build();
    }
}
