/*
 * Decides which screen the feature opens next and returns it as an Intent. A forced launch, or no
 * stored fleet, goes through the user-info check. When the active recipient matches the stored
 * fleet, a logged-in user goes to the dashboard. A logged-in user on another fleet gets an alert
 * intent instead. A logged-out user goes through the user-info check, which may return null when
 * no user could be built.
 */
package com.vellaria.transflonowplus.pridatra.operation;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.DWUser;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwInfoActivity;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwVehicleSelectActivity;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.StringUtils;

public class LaunchPridatraOperation extends Operation<Intent> {
    /**
     * Used as an Intent action rather than a target class, so whatever handles it must match on
     * this string.
     */
    public static final String ALERT_TAG = "dwAlert";

    /**
     * When true, the fleet and login checks are skipped entirely.
     */
    private boolean justLaunch;

    public LaunchPridatraOperation(Context context, boolean justLaunch) {
        super(context);
        this.justLaunch = justLaunch;
    }

    @Override
    protected Intent doWork() throws JustThrowable {
        Intent next;

        if (justLaunch) {
            next = getIntentFromInfo();
        } else {
            if (StringUtils.isEmpty(Chest.PridaTra.getCurrentFleet())) {
                next = getIntentFromInfo();
            } else {
                final String currentFleet = Chest.getRecipientActived(mContext).getRecipientId();
                final String currentDWFleet = Chest.PridaTra.getCurrentFleet();
                if (isCurrentDWFleet(currentFleet, currentDWFleet)) {
                    if (Chest.PridaTra.isLoggedIn()) {
                        next = createDashIntent();
                    } else {
                        next = getIntentFromInfo();
                    }
                } else {
                    if (Chest.PridaTra.isLoggedIn()) {
                        next = createAlertIntent();
                    } else {
                        next = getIntentFromInfo();
                    }
                }
            }
        }

        return next;
    }

    private boolean isCurrentDWFleet(String currentFleet, String currentDwFleet) {
        // The match ignores case, so "Fleet1" and "FLEET1" count as the same fleet.
        return currentDwFleet.toLowerCase().equals(currentFleet.toLowerCase());
    }


    private Intent createDashIntent() {
        return new Intent(mContext, DwDashboardActivity.class);
    }

    private Intent createAlertIntent() {
        return new Intent(ALERT_TAG);
    }

    private Intent createVehicleSelectIntent() {
        return new Intent(mContext, DwVehicleSelectActivity.class);
    }

    private Intent createInfoIntent(DWUser dwUser) {
        Intent infoIntent = new Intent(mContext, DwInfoActivity.class);
        infoIntent.putExtra("dw_user_info", dwUser);
        return infoIntent;
    }

    private Intent getIntentFromInfo() throws JustThrowable {
        Intent nextIntent = null;
        // Calls doWork directly, so the user is collected synchronously within this operation's
        // own work.
        DWUser dwUser = (new DWCollectUserInfoOperation(mContext)).doWork();
        if (dwUser != null) {
            // Even a complete user sees the info screen on first start. The flag is cleared right
            // after whenever a user exists, so the next launch with a complete user goes to
            // vehicle selection.
            if (dwUser.isComplete() && !Chest.PridaTra.isFirstStart()) {
                nextIntent = createVehicleSelectIntent();
            } else {
                nextIntent = createInfoIntent(dwUser);
            }
            Chest.PridaTra.setFirstStart(false);
        }
        return nextIntent;
    }

    public interface DWLaunchListener {
        void launchDW();
    }
}
