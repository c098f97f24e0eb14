/*
 * Wires the app's object graph: a Builder collects five modules, the constructor turns module
 * factories into memoized providers in initialize, and each public inject overload passes its
 * target to a private helper that sets the target's fields from those providers. Every Provider
 * field is a DoubleCheck wrapper, so the first get() builds the object (and anything it depends
 * on) and later calls return that same instance for the life of this component. UIModeManager,
 * DOTCloudHelper and TextToSpeech are the exceptions: small get methods call the module directly
 * on each request. A component can only come from builder() followed by build(), which checks the
 * required modules before initialize runs.
 */
package com.vellaria.transflonowplus.v2.inject.application;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.monitor.StatusMonitorManager;
import com.vellaria.transflonowplus.eld.geotab.monitor.StatusMonitorManager_MembersInjector;
import com.vellaria.transflonowplus.services.fcm.FcmService;
import com.vellaria.transflonowplus.services.fcm.FcmService_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate_IconAndTextViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate_LogoImageViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationsFragment;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationsFragment_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment_UploadsAdapter_MembersInjector;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule_ProvideDOTCouldHelperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideContextFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideEnvFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideMessageDispatcherFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideSpeechModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideStringStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideTextToSpeechFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule_TfImageLoaderFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideChestWrapperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideDOTStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideUserStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideWrapperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_UserFleetStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvidePridatraModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideLoadsModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideModeManagerFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideSessionModelFactory;
import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTCloudHelper;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager_MembersInjector;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.DashboardPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.DashboardPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.view.bottomnav.BottomNavFragment;
import com.vellaria.transflonowplus.v2.view.bottomnav.BottomNavFragment_MembersInjector;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity_MembersInjector;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder_MembersInjector;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute_MembersInjector;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v2.widget.controller.LoadsController;
import com.vellaria.transflonowplus.v2.widget.controller.LoadsController_MembersInjector;
import com.vellaria.transflonowplus.v2.widget.controller.ReceiverBaseController;
import com.vellaria.transflonowplus.v2.widget.controller.ReceiverBaseController_MembersInjector;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetBase;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetBase_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept only for getDOTCloudHelper. The memoized providers get the builder's modules directly
     * in initialize, not through these fields; appModule and userModule are likewise kept only for
     * getTextToSpeech and getUIModeManager.
     */
    private ApiModule apiModule;
    private AppModule appModule;
    /**
     * Each Provider field is assigned once in initialize and never reassigned. Because each holds
     * a DoubleCheck wrapper, get() yields one shared instance per component.
     */
    private Provider<ChestWrapper> provideChestWrapperProvider;
    /**
     * Context is the most widely shared input: Env, StringStore, SpeechModel, the image loader,
     * DOTCloudHelper, TextToSpeech and StatusMonitorManager all draw on this one memoized
     * provider. So whichever of them is requested first also causes the Context to be built.
     */
    private Provider<Context> provideContextProvider;
    private Provider<DOTStore> provideDOTStoreProvider;
    private Provider<PridatraModel> providePridatraModelProvider;
    private Provider<Env> provideEnvProvider;
    private Provider<LoadsModel> provideLoadsModelProvider;
    private Provider<MessageDispatcher> provideMessageDispatcherProvider;
    private Provider<SessionModel> provideSessionModelProvider;
    private Provider<SpeechModel> provideSpeechModelProvider;
    private Provider<StringStore> provideStringStoreProvider;
    private Provider<UserStore> provideUserStoreProvider;
    private Provider<ProviderWrapper> provideWrapperProvider;
    /**
     * One loader instance serves every view holder, adapter, activity, action bar and dial widget
     * that this component injects.
     */
    private Provider<TFImageLoader> tfImageLoaderProvider;
    /**
     * Supplies the FleetStore that SessionModel receives. It is built from the same chest and
     * provider wrappers as the UserStore.
     */
    private Provider<FleetStore> userFleetStoreProvider;
    private UserModule userModule;

    /**
     * This is the only way to obtain a component, since both this class's constructor and the
     * Builder's are private. Callers chain the module setters and then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs initialize exactly once. Every provider field is therefore set before the constructor
     * returns, so inject can be called as soon as build() has returned.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Not memoized: each call runs the module's provide method again, once per injectSessionModel
     * call. The Env, UserStore and StringStore passed in are still the shared singletons. For
     * example, injecting two SessionModel objects makes two module calls with identical arguments.
     */
    private UIModeManager getUIModeManager() {
        return UserModule_ProvideModeManagerFactory.proxyProvideModeManager(this.userModule, this.provideEnvProvider.get(), this.provideUserStoreProvider.get(), this.provideStringStoreProvider.get());
    }

    /**
     * Also not cached. Each DOTManager injection asks ApiModule for a helper again, passing the
     * shared Context each time.
     */
    private DOTCloudHelper getDOTCloudHelper() {
        return ApiModule_ProvideDOTCouldHelperFactory.proxyProvideDOTCouldHelper(this.apiModule, this.provideContextProvider.get());
    }

    /**
     * Called once per SpeechModel injection. The component keeps no TextToSpeech of its own, so
     * any reuse between calls is up to AppModule.
     */
    private TextToSpeech getTextToSpeech() {
        return AppModule_ProvideTextToSpeechFactory.proxyProvideTextToSpeech(this.appModule, this.provideContextProvider.get());
    }

    /**
     * Order matters here. create receives the field's value at that moment, so a provider must be
     * assigned before it is passed to another factory; otherwise that factory would hold null.
     * ChestWrapper and ProviderWrapper come first for UserStore and FleetStore, and Context comes
     * before Env, StringStore, SpeechModel and the image loader. Wrapping in DoubleCheck only
     * records the factory; nothing is built until the first get().
     */
    private void initialize(Builder builder) {
        this.provideChestWrapperProvider = DoubleCheck.provider(StorageModule_ProvideChestWrapperFactory.create(builder.storageModule));
        this.provideWrapperProvider = DoubleCheck.provider(StorageModule_ProvideWrapperFactory.create(builder.storageModule));
        // UserStore and FleetStore share the same ChestWrapper and ProviderWrapper instances. The
        // first get() on either store creates those two wrappers as well.
        this.provideUserStoreProvider = DoubleCheck.provider(StorageModule_ProvideUserStoreFactory.create(builder.storageModule, this.provideChestWrapperProvider, this.provideWrapperProvider));
        this.userFleetStoreProvider = DoubleCheck.provider(StorageModule_UserFleetStoreFactory.create(builder.storageModule, this.provideChestWrapperProvider, this.provideWrapperProvider));
        // Copied for getUIModeManager, which calls the module outside any factory. It is set here,
        // before any inject call could need it.
        this.userModule = builder.userModule;
        this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
        this.provideEnvProvider = DoubleCheck.provider(AppModule_ProvideEnvFactory.create(builder.appModule, this.provideContextProvider));
        this.provideStringStoreProvider = DoubleCheck.provider(AppModule_ProvideStringStoreFactory.create(builder.appModule, this.provideContextProvider));
        // SessionModel, LoadsModel and PridatraModel are singletons here. Every presenter and
        // controller injected by this component sees the same instance of each.
        this.provideSessionModelProvider = DoubleCheck.provider(UserModule_ProvideSessionModelFactory.create(builder.userModule));
        // The dispatcher factory takes no other provider. One dispatcher instance is handed to
        // every fragment, activity, service, controller and presenter that asks for one.
        this.provideMessageDispatcherProvider = DoubleCheck.provider(AppModule_ProvideMessageDispatcherFactory.create(builder.appModule));
        this.provideLoadsModelProvider = DoubleCheck.provider(UserModule_ProvideLoadsModelFactory.create(builder.userModule));
        this.providePridatraModelProvider = DoubleCheck.provider(UserModule_ProvidePridatraModelFactory.create(builder.userModule));
        // SpeechModel comes from AppModule with the Context, while the other models come from
        // UserModule. inject(SpeechModel) is a separate entry point that fills the fields of
        // whatever SpeechModel is passed to it.
        this.provideSpeechModelProvider = DoubleCheck.provider(AppModule_ProvideSpeechModelFactory.create(builder.appModule, this.provideContextProvider));
        // DOTStore depends only on StorageModule. UserStore and FleetStore, by contrast, also
        // depend on the two wrappers.
        this.provideDOTStoreProvider = DoubleCheck.provider(StorageModule_ProvideDOTStoreFactory.create(builder.storageModule));
        // The module fields are read only inside the get helpers, and those run only during
        // injection, which cannot start before construction finishes.
        this.apiModule = builder.apiModule;
        this.appModule = builder.appModule;
        // Placed after provideContextProvider because its factory captures that provider; moving
        // it earlier would hand the factory a null provider.
        this.tfImageLoaderProvider = DoubleCheck.provider(ImageModule_TfImageLoaderFactory.create(builder.imageModule, this.provideContextProvider));
    }

    /**
     * Each inject overload forwards to a private helper and ignores the instance the helper
     * returns. The target is filled in place.
     */
    @Override
    public void inject(SessionModel target) {
        injectSessionModel(target);
    }

    @Override
    public void inject(LoadsModel target) {
        injectLoadsModel(target);
    }

    /**
     * PridatraModel and LoadsModel each receive only the shared UserStore, and nothing else from
     * this component.
     */
    @Override
    public void inject(PridatraModel target) {
        injectPridatraModel(target);
    }

    @Override
    public void inject(ProfilePresenterImpl target) {
        injectProfilePresenterImpl(target);
    }

    /**
     * Java picks an overload by the argument's declared type. A presenter must therefore be passed
     * as its implementation class to reach the matching helper.
     */
    @Override
    public void inject(DashboardPresenterImpl target) {
        injectDashboardPresenterImpl(target);
    }

    @Override
    public void inject(LaunchPresenterImpl target) {
        injectLaunchPresenterImpl(target);
    }

    @Override
    public void inject(SpeechPresenterImpl target) {
        injectSpeechPresenterImpl(target);
    }

    @Override
    public void inject(UIModeRoute target) {
        injectUIModeRoute(target);
    }

    @Override
    public void inject(OverflowMenuPresenterImpl target) {
        injectOverflowMenuPresenterImpl(target);
    }

    @Override
    public void inject(NotificationsFragment target) {
        injectNotificationsFragment(target);
    }

    @Override
    public void inject(MessagesRoomsFragment target) {
        injectMessagesRoomsFragment(target);
    }

    @Override
    public void inject(BottomNavFragment target) {
        injectBottomNavFragment(target);
    }

    @Override
    public void inject(CustomActionBar target) {
        injectCustomActionBar(target);
    }

    /**
     * The component never creates the services, fragments, activities or views passed to these
     * overloads. It only fills fields on instances the caller already has.
     */
    @Override
    public void inject(FcmService target) {
        injectFcmService(target);
    }

    @Override
    public void inject(DOTManager target) {
        injectDOTManager(target);
    }

    @Override
    public void inject(DashboardActivity target) {
        injectDashboardActivity(target);
    }

    @Override
    public void inject(SpeechModel target) {
        injectSpeechModel(target);
    }

    /**
     * Because overloads are chosen by declared type, calling inject through a
     * ReceiverBaseController reference runs only the dispatcher injection. A LoadsController
     * reference is needed to also set the loads model and string store.
     */
    @Override
    public void inject(ReceiverBaseController target) {
        injectReceiverBaseController(target);
    }

    @Override
    public void inject(LoadsController target) {
        injectLoadsController(target);
    }

    @Override
    public void inject(DialWidgetBase target) {
        injectDialWidgetBase(target);
    }

    @Override
    public void inject(StatusMonitorManager target) {
        injectStatusMonitorManager(target);
    }

    /**
     * All the nested view holder and adapter overloads end up with the same single TFImageLoader.
     */
    @Override
    public void inject(IconAndTextDelegate.IconAndTextViewHolder target) {
        injectIconAndTextViewHolder(target);
    }

    @Override
    public void inject(ImageViewerActivity target) {
        injectImageViewerActivity(target);
    }

    @Override
    public void inject(LogoImageDelegate.LogoImageViewHolder target) {
        injectLogoImageViewHolder(target);
    }

    @Override
    public void inject(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder target) {
        injectNameAndLogoRecipientItemViewHolder(target);
    }

    @Override
    public void inject(BaseDocsListFragment.UploadsAdapter target) {
        injectUploadsAdapter(target);
    }

    @Override
    public void inject(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder target) {
        injectThumbnailAndDescriptionItemViewHolder(target);
    }

    /**
     * The same declared-type rule applies here: passing a ModernCustomActionBar typed as
     * CustomActionBar would set the dispatcher but not the image loader.
     */
    @Override
    public void inject(ModernCustomActionBar target) {
        injectModernCustomActionBar(target);
    }

    @Override
    public void inject(BasicOverflowViewHolder target) {
        injectBasicOverflowViewHolder(target);
    }

    /**
     * Sets both stores and a UIModeManager obtained through getUIModeManager. Each SessionModel
     * injected therefore causes its own module call for the manager, while the two stores are
     * shared.
     */
    private SessionModel injectSessionModel(SessionModel instance) {
        SessionModel_MembersInjector.injectUserStore(instance, this.provideUserStoreProvider.get());
        SessionModel_MembersInjector.injectFleetStore(instance, this.userFleetStoreProvider.get());
        SessionModel_MembersInjector.injectUiModeManager(instance, getUIModeManager());
        return instance;
    }

    private LoadsModel injectLoadsModel(LoadsModel instance) {
        LoadsModel_MembersInjector.injectUserStore(instance, this.provideUserStoreProvider.get());
        return instance;
    }

    private PridatraModel injectPridatraModel(PridatraModel instance) {
        PridatraModel_MembersInjector.injectUserStore(instance, this.provideUserStoreProvider.get());
        return instance;
    }

    /**
     * The session model set here comes from UserModule's memoized provider, not from any
     * SessionModel passed to inject(SessionModel). Every presenter gets that same instance, along
     * with the shared Env.
     */
    private ProfilePresenterImpl injectProfilePresenterImpl(ProfilePresenterImpl instance) {
        ProfilePresenterImpl_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        ProfilePresenterImpl_MembersInjector.injectEnv(instance, this.provideEnvProvider.get());
        return instance;
    }

    /**
     * Worked case for the first injection: the five get() calls build the dispatcher, the
     * StringStore (which first builds the Context), the session, the loads and the pridatra
     * models, six objects in all. A second presenter receives those same six without building
     * anything.
     */
    private DashboardPresenterImpl injectDashboardPresenterImpl(DashboardPresenterImpl instance) {
        DashboardPresenterImpl_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        DashboardPresenterImpl_MembersInjector.injectStringStore(instance, this.provideStringStoreProvider.get());
        DashboardPresenterImpl_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        DashboardPresenterImpl_MembersInjector.injectLoadsModel(instance, this.provideLoadsModelProvider.get());
        DashboardPresenterImpl_MembersInjector.injectPridatraModel(instance, this.providePridatraModelProvider.get());
        return instance;
    }

    /**
     * The launch, speech, overflow and mode-route targets all read the one memoized SessionModel.
     * A change one of them makes to it is visible to the others.
     */
    private LaunchPresenterImpl injectLaunchPresenterImpl(LaunchPresenterImpl instance) {
        LaunchPresenterImpl_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        return instance;
    }

    private SpeechPresenterImpl injectSpeechPresenterImpl(SpeechPresenterImpl instance) {
        SpeechPresenterImpl_MembersInjector.injectSpeechModel(instance, this.provideSpeechModelProvider.get());
        SpeechPresenterImpl_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        return instance;
    }

    private UIModeRoute injectUIModeRoute(UIModeRoute instance) {
        UIModeRoute_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        return instance;
    }

    private OverflowMenuPresenterImpl injectOverflowMenuPresenterImpl(OverflowMenuPresenterImpl instance) {
        OverflowMenuPresenterImpl_MembersInjector.injectSessionModel(instance, this.provideSessionModelProvider.get());
        return instance;
    }

    /**
     * The fragments, the action bar, the FCM service and the dashboard activity each get only the
     * shared dispatcher.
     */
    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        NotificationsFragment_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    private MessagesRoomsFragment injectMessagesRoomsFragment(MessagesRoomsFragment instance) {
        MessagesRoomsFragment_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    private BottomNavFragment injectBottomNavFragment(BottomNavFragment instance) {
        BottomNavFragment_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    private CustomActionBar injectCustomActionBar(CustomActionBar instance) {
        CustomActionBar_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    private FcmService injectFcmService(FcmService instance) {
        FcmService_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    /**
     * The store and dispatcher are shared singletons, while the cloud helper comes from a fresh
     * ApiModule call for each DOTManager injected.
     */
    private DOTManager injectDOTManager(DOTManager instance) {
        DOTManager_MembersInjector.injectDotStore(instance, this.provideDOTStoreProvider.get());
        DOTManager_MembersInjector.injectDotCloudHelper(instance, getDOTCloudHelper());
        DOTManager_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
        DashboardActivity_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    /**
     * The TextToSpeech comes from getTextToSpeech, so the module runs again for each SpeechModel
     * injected. This path is independent of the instance held by provideSpeechModelProvider.
     */
    private SpeechModel injectSpeechModel(SpeechModel instance) {
        SpeechModel_MembersInjector.injectUserStore(instance, this.provideUserStoreProvider.get());
        SpeechModel_MembersInjector.injectTextToSpeech(instance, getTextToSpeech());
        return instance;
    }

    private ReceiverBaseController injectReceiverBaseController(ReceiverBaseController instance) {
        ReceiverBaseController_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        return instance;
    }

    /**
     * The dispatcher is set through ReceiverBaseController's injector before LoadsController's own
     * loads model and string store. Without that first call, a LoadsController injected by this
     * path would have no dispatcher.
     */
    private LoadsController injectLoadsController(LoadsController instance) {
        ReceiverBaseController_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        LoadsController_MembersInjector.injectLoadsModel(instance, this.provideLoadsModelProvider.get());
        LoadsController_MembersInjector.injectStringStore(instance, this.provideStringStoreProvider.get());
        return instance;
    }

    /**
     * Dial widgets get only the image loader. Its first get() here would also build the Context if
     * nothing else had yet.
     */
    private DialWidgetBase injectDialWidgetBase(DialWidgetBase instance) {
        DialWidgetBase_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    /**
     * Receives the memoized Context and the same DOTStore instance that DOTManager gets, so both
     * see one store.
     */
    private StatusMonitorManager injectStatusMonitorManager(StatusMonitorManager instance) {
        StatusMonitorManager_MembersInjector.injectDotStore(instance, this.provideDOTStoreProvider.get());
        StatusMonitorManager_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        return instance;
    }

    /**
     * The first view holder injected triggers creation of the TFImageLoader; every later holder
     * reuses it.
     */
    private IconAndTextDelegate.IconAndTextViewHolder injectIconAndTextViewHolder(IconAndTextDelegate.IconAndTextViewHolder instance) {
        IconAndTextDelegate_IconAndTextViewHolder_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
        ImageViewerActivity_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private LogoImageDelegate.LogoImageViewHolder injectLogoImageViewHolder(LogoImageDelegate.LogoImageViewHolder instance) {
        LogoImageDelegate_LogoImageViewHolder_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder injectNameAndLogoRecipientItemViewHolder(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance) {
        NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private BaseDocsListFragment.UploadsAdapter injectUploadsAdapter(BaseDocsListFragment.UploadsAdapter instance) {
        BaseDocsListFragment_UploadsAdapter_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder injectThumbnailAndDescriptionItemViewHolder(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance) {
        ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    /**
     * Follows the same pattern as LoadsController: the CustomActionBar injector sets the
     * dispatcher, then the image loader is added on top.
     */
    private ModernCustomActionBar injectModernCustomActionBar(ModernCustomActionBar instance) {
        CustomActionBar_MembersInjector.injectMessageDispatcher(instance, this.provideMessageDispatcherProvider.get());
        ModernCustomActionBar_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    private BasicOverflowViewHolder injectBasicOverflowViewHolder(BasicOverflowViewHolder instance) {
        BasicOverflowViewHolder_MembersInjector.injectImageLoader(instance, this.tfImageLoaderProvider.get());
        return instance;
    }

    /**
     * Collects module instances. Each setter returns the builder for chaining, and calling a
     * setter again replaces the module set earlier.
     */
    public static final class Builder {
        private ApiModule apiModule;
        private AppModule appModule;
        private ImageModule imageModule;
        private StorageModule storageModule;
        private UserModule userModule;

        private Builder() {
        }

        /**
         * StorageModule and AppModule have no default and must be set; otherwise build throws
         * IllegalStateException naming the missing class. StorageModule is checked first, so
         * builder().build() reports StorageModule even though AppModule is also absent.
         * UserModule, ApiModule and ImageModule fall back to new no-argument instances.
         */
        public AppComponent build() {
            if (this.storageModule == null) {
                throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
            }
            if (this.appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // The defaults are stored in the builder itself. A second build() on the same builder
            // therefore reuses these module objects as well as the required ones.
            if (this.userModule == null) {
                this.userModule = new UserModule();
            }
            if (this.apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (this.imageModule == null) {
                this.imageModule = new ImageModule();
            }
            // Each build() makes a new component with its own DoubleCheck providers. Singletons
            // are per component, so two components from one builder hold separate stores, models
            // and dispatchers.
            return new DaggerAppComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException as soon as null is passed. The
         * IllegalStateException in build() therefore means the setter was never called, not that
         * it was given null.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        /**
         * Optional; a module set here replaces the default that build() would otherwise create.
         */
        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        /**
         * Optional, like userModule; without it, build() supplies a new ImageModule for the shared
         * loader.
         */
        public Builder imageModule(ImageModule imageModule) {
            this.imageModule = Preconditions.checkNotNull(imageModule);
            return this;
        }

        /**
         * Optional; the module given here is the one getDOTCloudHelper calls on every DOTManager
         * injection.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }
    }
}
