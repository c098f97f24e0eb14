package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

public class LaunchPresenterImpl extends MVPBasePresenter<LaunchContract.LaunchView> implements LaunchContract.LaunchPresenter {
    @Inject
    SessionModel sessionModel;

    public LaunchPresenterImpl(LaunchContract.LaunchView view) {
        super(view);
        // Injected in the constructor so sessionModel is set before any presenter call.
        AppComponentProvider
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void detach() {
        // Swaps in the no-op view rather than leaving a detached one, so a pending callback has
        // somewhere to go.
        attach(new LaunchContract.NullProfileView());
    }

    @Override
    public void loadCurrentUser() {
        sessionModel.loadCurrentUser((isRegistered, isEmailConfirmed) -> {
            // Flags the new user before notifying the view, so the flag is already set when the
            // view reacts.
            if (!isRegistered) {
                sessionModel.setIsNewUser(true);
            }
            // The view is read when the callback runs, which is the no-op view if detached
            // meanwhile.
            getView().onUserLoaded(isRegistered, isEmailConfirmed);
        });
    }
}
