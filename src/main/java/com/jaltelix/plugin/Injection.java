/*
 * Builds the Toothpick dependency-injection graph for the plugin's Android screens and injects
 * screens from it. configure lazily opens one base scope, installs the application, use-case,
 * data-access and controller bindings into it, and runs Initialize once for each build. The base
 * scope is torn down and rebuilt whenever the plugin reports a different environment id. Each
 * Activity, Fragment and View inject overload first calls configure, then injects from a child
 * scope named after the activity's component, which adds the presenter bindings. reject closes
 * that child scope once the activity is finishing, and inject(Object) reads the base scope
 * directly, so configure must have run before it.
 */
package com.jaltelix.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.view.View;

import com.jaltelix.plugin.a_android.AndroidClock;
import com.jaltelix.plugin.a_android.analytics.AdobeAnalytics;
import com.jaltelix.plugin.a_android.api.ApiBase;
import com.jaltelix.plugin.a_android.config.AndroidRxFilteringProvider;
import com.jaltelix.plugin.a_android.config.AndroidRxThreadingProvider;
import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider;
import com.jaltelix.plugin.a_android.connectivity.ConnectivityBroadcastReceiver;
import com.jaltelix.plugin.a_android.location.googleapi.GoogleApiLocationProvider;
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
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenter;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.AuthenticationErrorPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenter;
import com.jaltelix.plugin.b_adapter.presenter.connectivity.NoConnectivityPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenter;
import com.jaltelix.plugin.b_adapter.presenter.forgot.ForgotPasswordPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenter;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenter;
import com.jaltelix.plugin.b_adapter.presenter.frame.navigator.NavigatorPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.card.SelectCardPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.code.FuelingCodePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.product.ChooseProductPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.progress.FuelingProgressPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.prompts.FuelingPromptsPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenter;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenter;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenter;
import com.jaltelix.plugin.b_adapter.presenter.location.LocationAwarePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenter;
import com.jaltelix.plugin.b_adapter.presenter.login.LoginPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenter;
import com.jaltelix.plugin.b_adapter.presenter.loyalty.LoyaltyPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.MorePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.about.AboutPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.legal.HtmlContentPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenter;
import com.jaltelix.plugin.b_adapter.presenter.more.tips.faq.FaqPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.enter.PinEnterPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenter;
import com.jaltelix.plugin.b_adapter.presenter.pin.reset.PinResetPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenter;
import com.jaltelix.plugin.b_adapter.presenter.profile.EditProfilePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenter;
import com.jaltelix.plugin.b_adapter.presenter.prompt.PromptValidationPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenter;
import com.jaltelix.plugin.b_adapter.presenter.showers.ShowersPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.AddCardFramePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.auth.LoyaltyCardAccountVerificationPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.loyalty.DemographicPromptsPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypePresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletCardListPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.list.WalletListPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.list.WalletReceiptPresenterImpl;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenter;
import com.jaltelix.plugin.b_adapter.presenter.wallet.receipt.view.WalletViewReceiptPresenterImpl;
import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCase;
import com.jaltelix.plugin.c_business.analytics.AnalyticsUseCaseImpl;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCase;
import com.jaltelix.plugin.c_business.connectivity.ConnectivityUseCaseImpl;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingActionUseCaseImpl;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCase;
import com.jaltelix.plugin.c_business.fueling.FuelingStateUseCaseImpl;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCase;
import com.jaltelix.plugin.c_business.geofence.GeoFenceUseCaseImpl;
import com.jaltelix.plugin.c_business.landing.LandingUseCase;
import com.jaltelix.plugin.c_business.landing.LandingUseCaseImpl;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCase;
import com.jaltelix.plugin.c_business.loyalty.LoyaltyUseCaseImpl;
import com.jaltelix.plugin.c_business.more.MoreUseCase;
import com.jaltelix.plugin.c_business.more.MoreUseCaseImpl;
import com.jaltelix.plugin.c_business.onboarding.OnBoardingUseCase;
import com.jaltelix.plugin.c_business.onboarding.statemachine.OnBoardingStateMachine;
import com.jaltelix.plugin.c_business.pin.PinUseCase;
import com.jaltelix.plugin.c_business.pin.PinUseCaseImpl;
import com.jaltelix.plugin.c_business.receipt.KioskUseCase;
import com.jaltelix.plugin.c_business.receipt.KioskUseCaseImpl;
import com.jaltelix.plugin.c_business.showers.ShowersUseCase;
import com.jaltelix.plugin.c_business.showers.ShowersUseCaseImpl;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCase;
import com.jaltelix.plugin.c_business.versioning.MiscStaticDataUseCaseImpl;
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
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityDataSource;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;
import com.jaltelix.plugin.d_entity.interf.other.RxThreadingProvider;
import com.jaltelix.plugin.d_entity.interf.system.Clock;
import com.jaltelix.plugin.d_entity.interf.system.LocationProvider;
import com.jaltelix.util.toothpick.PresenterSingleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;
import toothpick.configuration.Configuration;
import toothpick.registries.FactoryRegistryLocator;
import toothpick.registries.MemberInjectorRegistryLocator;

/**
 * Static-only holder for the injection graph; the private constructor below keeps it from being
 * instantiated.
 */
public class Injection {

    /**
     * Name of the base scope; every per-activity presenter scope is opened as its child, so
     * lookups a child cannot satisfy fall through to the bindings installed here.
     */
    public static final String PFJ_PLUGIN_BASE_SCOPE_NAME = "pfj.plugin.base.scope.name";
    /**
     * The base scope, or null before the first configure and after destroyScope; RealUseCaseModule
     * reads this field while it is being constructed.
     */
    private static Scope scope;
    /**
     * Environment id the current base scope was built for; it starts at 0 and is compared against
     * the plugin's id on every configure call.
     */
    private static int environmentId;

    private Injection() { }

    /**
     * Closes the base scope so that it is rebuilt on the next configure call,
     * e.g. after the environment id has changed.
     */
    private static void destroyScope() {
        if (scope != null) {
            Toothpick.closeScope(PFJ_PLUGIN_BASE_SCOPE_NAME);
            scope = null;
        }
    }

    /**
     * Synchronized on the class so two concurrent callers cannot both find a null scope and build
     * the graph twice, or rebuild it mid-use after an environment switch.
     */
    public synchronized static void configure(Activity activity) {
        Application app = activity.getApplication();
        Plugin plugin = PluginImpl.getInstance();

        // Rebuild check, for example a scope built for id 2 (QA) while the plugin now reports 1:
        // the field becomes 1, the scope is closed, and the block below rebuilds it with the Dev
        // config provider. On the very first call with id 0 nothing is destroyed, but the scope is
        // still null and gets built.
        if (environmentId != plugin.getEnvironmentId()) {
            environmentId = plugin.getEnvironmentId();
            destroyScope();
        }

        // Builds only when no scope exists, which is either the first call or right after the
        // environment check above cleared it.
        if (scope == null) {

            // Reflection is disabled, so Toothpick must obtain its factories and member injectors
            // from the root registries installed on the next lines.
            Toothpick.setConfiguration(Configuration.forDevelopment().disableReflection());

            // The root registries are replaced on every rebuild, before any scope is opened, so
            // the new scope resolves through them.
            FactoryRegistry rootFactoryRegistry = new FactoryRegistry();
            FactoryRegistryLocator.setRootRegistry(rootFactoryRegistry);

            MemberInjectorRegistry rootMemberInjectorRegistry = new MemberInjectorRegistry();
            MemberInjectorRegistryLocator.setRootRegistry(rootMemberInjectorRegistry);

            // The static field must be assigned before the modules below are constructed, because
            // RealUseCaseModule's constructor calls scope.getInstance; if this assignment moved
            // later, that call would run against a null field.
            scope = Toothpick.openScope(PFJ_PLUGIN_BASE_SCOPE_NAME);

            // Module constructors run in argument order before installModules, so the
            // OnBoardingStateMachine lookup inside RealUseCaseModule happens before any of these
            // bindings are installed.
            scope.installModules(new ApplicationModule(app, environmentId),
                    new RealUseCaseModule(),
                    new RealDataAccessModule(),
                    new RealControllerModule());

            // Initialize is resolved from the freshly built scope and run once per build, with the
            // activity whose call triggered the build.
            Initialize init = scope.getInstance(Initialize.class);
            init.run(activity);
        }
    }

    /**
     * Toothpick.openScopes reuses an already open scope with the same name, so every fragment and
     * view of one activity component shares this child scope and its PresenterSingleton instances.
     * The presentation module is installed on each call.
     */
    private static Scope openPresenterScope(Activity activity) {
        Scope scope = Toothpick.openScopes(PFJ_PLUGIN_BASE_SCOPE_NAME, activity.getComponentName());
        scope.bindScopeAnnotation(PresenterSingleton.class);
        scope.installModules(new RealPresentationModule());
        return scope;
    }

    /**
     * configure runs first so the base scope exists and matches the current environment before the
     * child scope is opened under it.
     */
    public static void inject(Activity activity) {
        configure(activity);
        Toothpick.inject(activity, openPresenterScope(activity));
    }

    /**
     * A fragment is injected from its hosting activity's scope, so it gets the same
     * PresenterSingleton presenters as that activity.
     */
    public static void inject(Fragment fragment) {
        configure(fragment.getActivity());
        Toothpick.inject(fragment, openPresenterScope(fragment.getActivity()));
    }

    /**
     * The view is injected from the scope of the activity passed in, not from anything derived
     * from the view itself.
     */
    public static void inject(View view, Activity activity) {
        configure(activity);
        Toothpick.inject(view, openPresenterScope(activity));
    }

    /**
     * Uses the base scope directly, without calling configure, so it has no presenter bindings and
     * relies on an earlier configure having set the field.
     */
    public static void inject(Object object) {
        Toothpick.inject(object, scope);
    }

    /**
     * Counterpart of the inject overloads; call it when the activity is being torn down.
     */
    public static void reject(Activity activity) {
        // isFinishing is false while Android recreates an activity for a configuration change, so
        // the child scope and its presenter singletons survive a rotation and are dropped only
        // when the activity really ends.
        if (activity.isFinishing()) {
            Toothpick.closeScope(activity.getComponentName());
        }
    }

    /**
     * Wraps a handler in a dynamic proxy that implements only interfaceClass, using that
     * interface's class loader; every interface method call is routed to the handler's invoke
     * method.
     */
    private static <I> I getProxyInstance(Class<I> interfaceClass, InvocationHandler actualInstance) {
        return interfaceClass.cast(Proxy.newProxyInstance(interfaceClass.getClassLoader(),
                new Class[] { interfaceClass },
                actualInstance));
    }

    /**
     * Platform-level bindings; only the config-constant provider and the location provider depend
     * on the environment id, and Application is bound to the instance from the activity that
     * triggered the build.
     */
    private static class ApplicationModule extends Module {
        public ApplicationModule(Application app, int environmentId) {
            bind(LoggingProvider.class).to(AndroidLogger.class);
            bind(ConfigConstProvider.class).to(getConfigConstProviderClass(environmentId));
            bind(Application.class).toInstance(app);
            bind(Clock.class).to(AndroidClock.class);
            bind(RxThreadingProvider.class).to(AndroidRxThreadingProvider.class);
            bind(RxFilteringProvider.class).to(AndroidRxFilteringProvider.class);
            bind(LocationProvider.class).to(getLocationProviderClass(environmentId));
            bind(AnalyticsProviderInterface.class).to(AdobeAnalytics.class);
        }

        /**
         * Maps the environment id to a constants provider: 1 gives Dev, 2 gives QA, and any other
         * value, including the initial 0, falls through to Prod.
         */
        private Class<? extends ConfigConstProvider> getConfigConstProviderClass(int environmentId) {
            Class providerClass;
            switch (environmentId) {
                case 1:
                    providerClass = DevConfigConstProvider.class;
                    break;
                case 2:
                    providerClass = QaConfigConstProvider.class;
                    break;
                default:
                    providerClass = ProdConfigConstProvider.class;
            }
            return providerClass;
        }

        private Class<? extends LocationProvider> getLocationProviderClass(int environmentId) {
            // every environment uses the Google API location provider
            switch (environmentId) {
                default:
                    return GoogleApiLocationProvider.class;
            }
        }
    }

    /**
     * Business-layer bindings; each use case is bound to an implementation class, except
     * OnBoardingUseCase, which is bound to a single prebuilt proxy instance.
     */
    private static class RealUseCaseModule extends Module {
        public RealUseCaseModule() {
            bind(LandingUseCase.class).to(LandingUseCaseImpl.class);
            bind(GeoFenceUseCase.class).to(GeoFenceUseCaseImpl.class);
            bind(FuelingActionUseCase.class).to(FuelingActionUseCaseImpl.class);
            bind(FuelingStateUseCase.class).to(FuelingStateUseCaseImpl.class);
            bind(ShowersUseCase.class).to(ShowersUseCaseImpl.class);
            bind(PinUseCase.class).to(PinUseCaseImpl.class);
            bind(MiscStaticDataUseCase.class).to(MiscStaticDataUseCaseImpl.class);
            // The state machine is fetched once, while this module is constructed, and has to be
            // an InvocationHandler; the proxy forwards every OnBoardingUseCase call to it, so all
            // injections within one base-scope build share that one state machine.
            bind(OnBoardingUseCase.class).toInstance(getProxyInstance(OnBoardingUseCase.class, scope.getInstance(OnBoardingStateMachine.class)));
            bind(LoyaltyUseCase.class).to(LoyaltyUseCaseImpl.class);
            bind(WalletUseCase.class).to(WalletUseCaseImpl.class);
            bind(MoreUseCase.class).to(MoreUseCaseImpl.class);
            bind(AnalyticsUseCase.class).to(AnalyticsUseCaseImpl.class);
            bind(KioskUseCase.class).to(KioskUseCaseImpl.class);
            bind(ConnectivityUseCase.class).to(ConnectivityUseCaseImpl.class);
        }
    }

    /**
     * Data-layer bindings: API gateways, preference-backed persisted storage and auth, in-memory
     * volatile storage for user, cards and fueling, plus endpoint, resource and connectivity
     * sources.
     */
    private static class RealDataAccessModule extends Module {
        public RealDataAccessModule() {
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
            bind(ConnectivityDataSource.class).to(ConnectivityBroadcastReceiver.class);
        }
    }

    /**
     * Controller bindings installed in the base scope, alongside the use cases.
     */
    private static class RealControllerModule extends Module {
        public RealControllerModule() {
            bind(NavigationController.class).to(NavigationControllerImpl.class);
            bind(ConnectivityGateway.class).to(ConnectivityGatewayImpl.class);
        }
    }

    /**
     * Installed only in the per-activity child scopes, so presenters resolve through the Activity,
     * Fragment and View inject overloads but not through inject(Object), which uses the base
     * scope.
     */
    private static class RealPresentationModule extends Module {
        public RealPresentationModule() {
            bind(LoginPresenter.class).to(LoginPresenterImpl.class);
            bind(ForgotPasswordPresenter.class).to(ForgotPasswordPresenterImpl.class);
            bind(LandingPresenter.class).to(LandingPresenterImpl.class);
            bind(LaneStatusPresenter.class).to(LaneStatusPresenterImpl.class);
            bind(StartFuelingPresenter.class).to(StartFuelingPresenterImpl.class);
            bind(SelectCardPresenter.class).to(SelectCardPresenterImpl.class);
            bind(ChooseProductPresenter.class).to(ChooseProductPresenterImpl.class);
            bind(FuelingProgressPresenter.class).to(FuelingProgressPresenterImpl.class);
            bind(FuelingPromptsPresenter.class).to(FuelingPromptsPresenterImpl.class);
            bind(FuelingPromptsPresenter.class).to(FuelingPromptsPresenterImpl.class);
            bind(FuelingCodePresenter.class).to(FuelingCodePresenterImpl.class);
            bind(MorePresenter.class).to(MorePresenterImpl.class);
            bind(HtmlContentPresenter.class).to(HtmlContentPresenterImpl.class);
            bind(PinPresenter.class).to(PinPresenterImpl.class);
            bind(PinEnterPresenter.class).to(PinEnterPresenterImpl.class);
            bind(PinResetPresenter.class).to(PinResetPresenterImpl.class);
            bind(FramePresenter.class).to(FramePresenterImpl.class);
            bind(NavigatorPresenter.class).to(NavigatorPresenterImpl.class);
            bind(ShowersPresenter.class).to(ShowersPresenterImpl.class);
            bind(LocationAwarePresenter.class).to(LocationAwarePresenterImpl.class);
            bind(LoyaltyPresenter.class).to(LoyaltyPresenterImpl.class);
            bind(WalletCardListPresenter.class).to(WalletListPresenterImpl.class);
            bind(WalletReceiptPresenter.class).to(WalletReceiptPresenterImpl.class);
            bind(AddCardPresenter.class).to(AddCardPresenterImpl.class);
            bind(SelectCardTypePresenter.class).to(SelectCardTypePresenterImpl.class);
            bind(EnterCardPresenter.class).to(EnterCardPresenterImpl.class);
            bind(CardPromptPresenter.class).to(CardPromptPresenterImpl.class);
            bind(EditCardDetailsPresenter.class).to(EditCardDetailsPresenterImpl.class);
            bind(ScanCardPresenter.class).to(ScanCardPresenterImpl.class);
            bind(PromptValidationPresenter.class).to(PromptValidationPresenterImpl.class);
            bind(FaqPresenter.class).to(FaqPresenterImpl.class);
            bind(AboutPresenter.class).to(AboutPresenterImpl.class);
            bind(WalletViewReceiptPresenter.class).to(WalletViewReceiptPresenterImpl.class);
            bind(EditProfilePresenter.class).to(EditProfilePresenterImpl.class);
            bind(AddCardFramePresenter.class).to(AddCardFramePresenterImpl.class);
            bind(LoyaltyCardAccountVerificationPresenter.class).to(LoyaltyCardAccountVerificationPresenterImpl.class);
            bind(AuthenticationErrorPresenter.class).to(AuthenticationErrorPresenterImpl.class);
            bind(NoConnectivityPresenter.class).to(NoConnectivityPresenterImpl.class);
            bind(DemographicPromptPresenter.class).to(DemographicPromptsPresenterImpl.class);
        }
    }
}
