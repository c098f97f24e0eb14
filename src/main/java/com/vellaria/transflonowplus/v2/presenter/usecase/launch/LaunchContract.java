package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface LaunchContract {

    interface LaunchPresenter extends MVPPresenter<LaunchView> {

        /**
         * The result is reported through LaunchView.onUserLoaded.
         */
        void loadCurrentUser();
    }

    @SuppressWarnings("WeakerAccess")
    interface LaunchView extends MVPView {

        void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed);
    }

    /**
     * No-op view attached on detach, so a callback that arrives late is dropped.
     */
    class NullProfileView extends MVPView.NullView implements LaunchView {
        @Override
        public void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed) {
        }
    }
}
