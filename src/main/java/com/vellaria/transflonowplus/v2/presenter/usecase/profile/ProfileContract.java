/*
 * Declares the profile screen's view and presenter roles. The view adds nothing to MVPView. The
 * presenter exposes the session's user, fleet, display mode, swap-dialog flag, tablet check and
 * app-lock switch. NullProfileView is the do-nothing view a presenter can attach in place of a
 * real one.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.analytics.events.UIModeEventData;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface ProfileContract {
    interface ProfileView extends MVPView {

    }

    interface ProfilePresenter extends MVPPresenter<ProfileView> {
        boolean doesUserWantModernMode();
        int getFleetCount();
        void setUserWantsModernModeEnabled(boolean enabled);
        User getUser();
        String getCurrentFleetName();
        UIModeEventData getUIModeEventData();
        /**
         * The annotation limits the returned int to the constants grouped under
         * UIModeContract.UIModeStates, so callers should compare it only against those values.
         */
        @UIModeContract.UIModeStates int getFleetConfiguredUIMode();
        boolean hasShownProfileSwapDialog();
        void setHasShownProfileSwapDialog(boolean shown);
        boolean isTablet();
        UserHelper getUserHelper();
        void enableAppLock(boolean state);
    }

    class NullProfileView extends MVPView.NullView implements ProfileView {

    }

}
