/*
 * Builds the intent that opens the home screen for the current UI mode, asking the injected
 * session model for the mode on every call. The boolean passed to determineUIMode separates a
 * normal launch from the first launch after registration. Both cases share one builder, which
 * chooses the activity, clears the task above it and adds the alert extras when the mode asks for
 * them.
 */
package com.vellaria.transflonowplus.v2.view.mode;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.mode.UIMode;
import com.vellaria.transflonowplus.v2.model.mode.UIModeContract;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;

import javax.inject.Inject;

/**
 * Routes to the home screen of the UI mode in force: the classic {@link HomeActivity} or the
 * modern {@link DashboardActivity}. When the fleet changed the mode, the home screen is asked to
 * tell the user why.
 */
public class UIModeRoute {

    @Inject
    SessionModel sessionModel;

    /**
     * Injecting in the constructor means sessionModel is ready as soon as the object exists.
     */
    public UIModeRoute() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    /** The mode in force, as {@link UIModeContract.UIModeStates}. */
    @UIModeContract.UIModeStates
    public int getMode() {
        return sessionModel.determineUIMode(false).getMode();
    }

    public Intent createHomeIntent(Context context) {
        return createIntent(context, sessionModel.determineUIMode(false));
    }

    /** The home screen right after registration, in the mode the fleet gave at registration. */
    public Intent createRegistrationHomeIntent(Context context) {
        return createIntent(context, sessionModel.determineUIMode(true));
    }

    private static Intent createIntent(Context context, UIMode mode) {
        // Any mode other than MODERN falls back to the classic home.
        Class<?> home = mode.getMode() == UIModeContract.MODERN ? DashboardActivity.class : HomeActivity.class;
        Intent intent = new Intent(context, home);
        // NEW_TASK allows a non-activity context to start it; CLEAR_TOP removes screens above an
        // existing home instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mode.shouldAlert()) {
            // The flag and the message are always set together, so a home that sees the flag also
            // has the message.
            intent.putExtra("showDialogExtra", true);
            intent.putExtra("dialogMessageExtra", mode.getMessage());
        }
        return intent;
    }
}
