/*
 * Assembles the plugin's production use cases, gateways and storage in a Toothpick scope for
 * tests, with API calls aimed at a local backend started in the constructor. The constructor works
 * in a fixed order. It sets the base URL property, swaps the main-thread scheduler hook for an
 * immediate one and fills the scope. Only then does it add the onboarding use case, which is built
 * from the scope. Tests fetch objects through get, may call login to reach a signed-in state, and
 * must call close to undo the scope, the backend and the global Rx hook.
 */
package com.jaltelix.plugin;

import android.app.Application;

import com.jaltelix.plugin._mock.MockLocationProvider;
import com.jaltelix.plugin.a_android.AndroidClock;
import com.jaltelix.plugin.a_android.analytics.AdobeAnalytics;
import com.jaltelix.plugin.a_android.api.ApiBase;
import com.jaltelix.plugin.a_android.config.AndroidRxFilteringProvider;
import com.jaltelix.plugin.a_android.config.AndroidRxThreadingProvider;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider;
import com.jaltelix.plugin.a_android.logging.AndroidLogger;
import com.jaltelix.plugin.a_android.storage.memory.CardsMemoryStorage;
import com.jaltelix.plugin.a_android.storage.memory.FuelingMemoryStorage;
import com.jaltelix.plugin.a_android.storage.memory.UserMemoryStorage;
import com.jaltelix.plugin.a_android.storage.prefs.AuthProviderImpl;
import com.jaltelix.plugin.a_android.storage.prefs.SharedPreferenceStorage;
import com.jaltelix.plugin.a_android.storage.resources.ResourcesProvider;
import com.jaltelix.plugin.b_adapter.controller.NavigationController;
import com.jaltelix.plugin.b_adapter.controller.NavigationControllerImpl;
import com.jaltelix.plugin.b_adapter.gateway.ApiEndpointProvider;
import com.jaltelix.plugin.b_adapter.gateway.ConnectivityGatewayImpl;
import com.jaltelix.plugin.b_adapter.gateway.KioskApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.LocationApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.LoyaltyApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.MobileTransactionsApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.OnBoardingApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.ShowersApiGateway;
import com.jaltelix.plugin.b_adapter.gateway.VirtualWalletApiGateway;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCase;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine;
import com.jaltelix.plugin.c_business.pin.PinUseCase;
import com.jaltelix.plugin.c_business.pin.PinUseCaseImpl;
import com.jaltelix.plugin.c_business.showers.ShowersUseCase;
import com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl;
import com.jaltelix.plugin.c_business.wallet.WalletUseCase;
import com.jaltelix.plugin.c_business.wallet.WalletUseCaseImpl;
import com.jaltelix.plugin.d_entity.interf.analytics.AnalyticsProviderInterface;
import com.jaltelix.plugin.d_entity.interf.api.KioskApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.LocationApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.LoyaltyApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.OnBoardingApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.ShowersApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.api.VirtualWalletGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.data.CardsVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.FuelingVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.ResourceProviderInterface;
import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.data.UserVolatileStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;

import java.lang.reflect.Proxy;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.plugin.PluginBackendStandIn;
import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * The plugin's use case, gateway and storage graph as Injection binds it (production environment,
 * the mock location seam), pointed at the backend stand-in through the environment's base URL
 * setting. Results that the app delivers on the main thread are delivered in place.
 */
public class PluginBackendGraph {

    /**
     * The credentials that login sends; the backend must already know this driver for login to
     * succeed.
     */
    public static final String USER = "driver@example.com";
    public static final String PASSWORD = "secret1";

    /**
     * Started in the constructor and stopped by close; its base URL is where the API calls go.
     */
    public final PluginBackendStandIn backend;
    /**
     * Opened with this instance as its key, so each graph gets its own scope and close removes
     * exactly that one.
     */
    public final Scope scope;

    public PluginBackendGraph(Application app) throws Exception {
        backend = new PluginBackendStandIn();
        // Set first, before any object is created from the scope.
        System.setProperty(ProdConfigConstProvider.API_BASE_URL_PROPERTY, backend.baseUrl());
        // RxAndroidPlugins accepts a schedulers hook only once and throws if one is already
        // registered, so any hook left by an earlier graph is cleared first.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                // Work meant for the main thread runs at once on the calling thread, so blocking
                // waits in tests see results without a running looper.
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler; resetting it makes it pick up the
        // hook's immediate scheduler.
        AndroidSchedulers.reset();
        scope = Toothpick.openScope(this);
        // Double-brace module: the bindings run in the initializer of an anonymous subclass.
        scope.installModules(new Module() {{
            bind(LoggingProvider.class).to(AndroidLogger.class);
            bind(ConfigConstProvider.class).to(ProdConfigConstProvider.class);
            bind(Application.class).toInstance(app);
            bind(Clock.class).to(AndroidClock.class);
            bind(RxThreadingProvider.class).to(AndroidRxThreadingProvider.class);
            bind(RxFilteringProvider.class).to(AndroidRxFilteringProvider.class);
            // Location is bound to MockLocationProvider instead of a device provider.
            bind(LocationProvider.class).to(MockLocationProvider.class);
            bind(AnalyticsProviderInterface.class).to(AdobeAnalytics.class);

            // Use cases are bound to their production implementations, which are resolved with the
            // gateways and storage bound below.
            bind(GeoFenceUseCase.class).to(GeoFenceUseCaseImpl.class);
            bind(FuelingActionUseCase.class).to(FuelingActionUseCaseImpl.class);
            bind(FuelingStateUseCase.class).to(FuelingStateUseCaseImpl.class);
            bind(ShowersUseCase.class).to(ShowersUseCaseImpl.class);
            bind(PinUseCase.class).to(PinUseCaseImpl.class);
            bind(LoyaltyUseCase.class).to(LoyaltyUseCaseImpl.class);
            bind(WalletUseCase.class).to(WalletUseCaseImpl.class);

            // Each gateway interface gets its production class; endpoints come through
            // ApiEndpointProvider, bound below to ApiBase.
            bind(OnBoardingApiGatewayInterface.class).to(OnBoardingApiGateway.class);
            bind(LoyaltyApiGatewayInterface.class).to(LoyaltyApiGateway.class);
            bind(MobileTransactionApiGatewayInterface.class).to(MobileTransactionsApiGateway.class);
            bind(LocationApiGatewayInterface.class).to(LocationApiGateway.class);
            bind(ShowersApiGatewayInterface.class).to(ShowersApiGateway.class);
            bind(VirtualWalletGatewayInterface.class).to(VirtualWalletApiGateway.class);
            bind(KioskApiGatewayInterface.class).to(KioskApiGateway.class);
            bind(SimplePersistedStorageInterface.class).to(SharedPreferenceStorage.class);
            bind(AuthProvider.class).to(AuthProviderImpl.class);
            bind(UserVolatileStorageInterface.class).to(UserMemoryStorage.class);
            bind(CardsVolatileStorageInterface.class).to(CardsMemoryStorage.class);
            bind(FuelingVolatileStorageInterface.class).to(FuelingMemoryStorage.class);
            bind(ApiEndpointProvider.class).to(ApiBase.class);
            bind(ResourceProviderInterface.class).to(ResourcesProvider.class);

            bind(NavigationController.class).to(NavigationControllerImpl.class);
            bind(ConnectivityGateway.class).to(ConnectivityGatewayImpl.class);
        }});
        // OnBoardingUseCase is not bound to a class. It is a dynamic proxy that sends every call
        // to the OnBoardingStateMachine taken from the scope, which serves as the proxy's
        // InvocationHandler.
        OnBoardingUseCase onBoarding = (OnBoardingUseCase) Proxy.newProxyInstance(OnBoardingUseCase.class.getClassLoader(),
                new Class[]{OnBoardingUseCase.class}, scope.getInstance(OnBoardingStateMachine.class));
        // Installed as a second module because the state machine can only be resolved once the
        // first module's bindings exist.
        scope.installModules(new Module() {{
            bind(OnBoardingUseCase.class).toInstance(onBoarding);
        }});
    }

    /**
     * Resolves the type from this graph's scope, with its bindings applied.
     */
    public <T> T get(Class<T> type) {
        return scope.getInstance(type);
    }

    /** Logs the seeded driver in through the onboarding use case and loads the wallet. */
    public void login() {
        get(OnBoardingUseCase.class).onLogin(USER, PASSWORD).toBlocking().first();
        get(WalletUseCase.class).fetchWallet().toBlocking().first();
    }

    /**
     * Undoes the constructor: it closes the scope, stops the backend, and clears the immediate
     * scheduler hook so later tests start from a fresh Rx setup.
     */
    public void close() {
        Toothpick.closeScope(this);
        backend.stop();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
