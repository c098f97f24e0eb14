/*
 * Decides whether a move from the earlier app should be offered, and builds the intent that starts
 * it. Both methods use the same action, so the installed check matches exactly the activities the
 * launch would reach.
 */
package com.vellaria.transflonowplus.data.model.migration;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.Chest;

/**
 * Moving a user over from the earlier app: that app offers its data through an activity answering
 * {@link #ACTION_TRANSFER_DATA}. There is data to move while such an activity is installed and no
 * migration has been recorded (Chest's MIGRATION_DATE).
 */
public class MigrationHelper {
    public static final String ACTION_TRANSFER_DATA = "com.vellaria.transflonowplus.action.TRANSFER_DATA";

    public static boolean isDataToTransferFromLegacyApp(Context context) {
        // Both conditions must hold. At least one activity must resolve the action, and the stored
        // date must still be 0, which is also the fallback passed in when nothing is stored. For
        // example, an installed app with a saved nonzero date gives false.
        boolean installed = !context.getPackageManager().queryIntentActivities(getIntentToStarTransfer(), 0).isEmpty();
        return installed && Chest.getLong(Chest.RegistrationInfo.MIGRATION_DATE, 0L) == 0L;
    }

    /**
     * Opens the earlier app's transfer screen.
     */
    public static Intent getIntentToStarTransfer() {
        return new Intent(ACTION_TRANSFER_DATA);
    }
}
