/*
 * Profile presenter that keeps no state of its own and answers each query and setting by
 * delegating to the injected SessionModel, or to Env for the tablet check. Its two fields are
 * filled by the application component inside the constructor, right after the base class stores
 * the view. Detaching attaches a NullProfileView so the presenter stops pointing at the old
 * screen.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.analytics.events.UIModeEventData;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

public class ProfilePresenterImpl extends MVPBasePresenter<ProfileContract.ProfileView>
        implements ProfileContract.ProfilePresenter {

    /**
     * Package-private rather than private so the injectors in this package can assign it directly.
     */
    @Inject
    SessionModel sessionModel;
    @Inject
    Env env;

    public ProfilePresenterImpl(ProfileContract.ProfileView view){
        super(view);
        // Injection happens after super(view) and before the constructor returns, so every
        // delegating method below finds its fields set once the presenter exists.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void detach() {
        // Rather than clearing the view, it attaches a no-op view, so later calls the presenter
        // makes through its view reach nothing instead of the detached screen.
        super.attach(new ProfileContract.NullProfileView());
    }

    @Override
    public boolean doesUserWantModernMode() {
        return sessionModel.doesUserWantModernMode();
    }

    @Override
    public int getFleetCount() {
        return sessionModel.getUserFleetCount();
    }

    @Override
    public void setUserWantsModernModeEnabled(boolean enabled) {
        sessionModel.setUserWantsModernModeEnabled(enabled);
    }

    @Override
    public User getUser() {
        return sessionModel.getUser();
    }

    @Override
    public String getCurrentFleetName() {
        return sessionModel.getCurrentFleetName();
    }

    @Override
    public @UIModeContract.UIModeStates int getFleetConfiguredUIMode() {
        return sessionModel.getFleetConfiguredUIMode();
    }

    @Override
    public UIModeEventData getUIModeEventData() {
        return sessionModel.getUIModeEvenData();
    }

    @Override
    public boolean hasShownProfileSwapDialog() {
        return sessionModel.hasShownSwap();
    }

    @Override
    public void setHasShownProfileSwapDialog(boolean shown) {
        sessionModel.setHasShownSwap(shown);
    }

    @Override
    public boolean isTablet() {
        // Tablet status comes from Env's relative screen size check, not from anything stored in
        // the session.
        return env.isTabletByRelativeScreenSize();
    }

    @Override
    public void enableAppLock(boolean state) {
        sessionModel.enableAppLock(state);
    }

    @Override
    public UserHelper getUserHelper() {
        return sessionModel.getUserHelper();
    }
}
