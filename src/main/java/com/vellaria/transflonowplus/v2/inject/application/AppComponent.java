/*
 * Dagger component that builds the app-wide object graph from five modules and fills the
 * injectable members of each listed type. Dagger generates its implementation at build time. Code
 * gets the shared instance from AppComponentProvider and calls the inject overload for its own
 * type. Every inject method has the same shape and changes only the type it fills. Adding a type
 * that must receive injection means adding one more inject overload here.
 */
package com.vellaria.transflonowplus.v2.inject.application;

import com.vellaria.transflonowplus.eld.geotab.monitor.StatusMonitorManager;
import com.vellaria.transflonowplus.services.fcm.FcmService;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.notifications.NotificationsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule;
import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.DashboardPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.view.bottomnav.BottomNavFragment;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;
import com.vellaria.transflonowplus.v2.widget.controller.LoadsController;
import com.vellaria.transflonowplus.v2.widget.controller.ReceiverBaseController;
import com.vellaria.transflonowplus.v2.widget.dials.DialWidgetBase;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoped bindings live as long as this component instance, so a second component built separately
 * would hold its own separate singletons.
 */
@Singleton
@Component(modules = {AppModule.class, StorageModule.class, UserModule.class, ImageModule.class, ApiModule.class})
public interface AppComponent {

    // Dagger picks the overload by the static type of the argument and fills only the members
    // known for that type. A subclass instance passed through one of these does not get fields
    // declared only on the subclass.
    void inject(FcmService fcmService);
    void inject(DashboardActivity activity);
    void inject(LogoImageDelegate.LogoImageViewHolder holder);
    void inject(MessagesRoomsFragment fragment);
    void inject(NotificationsFragment fragment);
    void inject(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder holder);
    void inject(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder holder);
    void inject(BaseDocsListFragment.UploadsAdapter adapter);
    void inject(CustomActionBar actionBar);
    void inject(StatusMonitorManager manager);
    void inject(DashboardPresenterImpl presenter);
    void inject(LaunchPresenterImpl presenter);
    void inject(OverflowMenuPresenterImpl presenter);
    void inject(ProfilePresenterImpl presenter);
    void inject(SpeechPresenterImpl presenter);
    void inject(BottomNavFragment fragment);
    void inject(LoadsController loadsController);
    // An object passed here as ReceiverBaseController gets only the members declared on
    // ReceiverBaseController and its supertypes.
    void inject(ReceiverBaseController loadInfoController);
    void inject(PridatraModel model);
    void inject(SpeechModel model);
    void inject(SessionModel model);
    void inject(LoadsModel model);
    void inject(BasicOverflowViewHolder holder);
    void inject(UIModeRoute modeRoute);
    void inject(IconAndTextDelegate.IconAndTextViewHolder holder);
    void inject(ImageViewerActivity activity);
    void inject(ModernCustomActionBar toolbar);
    void inject(DialWidgetBase dialWidgetBase);
    void inject(DOTManager model);
}
