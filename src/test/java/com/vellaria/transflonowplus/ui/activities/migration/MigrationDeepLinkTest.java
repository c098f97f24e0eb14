/*
 * Follows a migration deep link from the entry activity through to the home screen. The earlier
 * app's transfer activity is registered in the package manager, and a Pending migration M-7 for
 * the driver's email and FLEET1 is put on the backend. The link resolves to IntegrationActivity,
 * which starts MigrationActivity. That screen is polled until it starts the transfer intent; by
 * then the migration object must read Completed and FLEET1 must be in the migrated list. Returning
 * RESULT_OK from the transfer must start the home intent and finish the screen.
 */
package com.vellaria.transflonowplus.ui.activities.migration;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.migration.MigrationHelper;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The migration link: for a registered driver it opens the migration screen, which fetches
 * the link's migration from the server, marks it done there, opens the installed earlier app's
 * transfer screen and, once that returns, goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationDeepLinkTest {

    private BackendServer backend;

    @Before
    public void registeredDriver() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void migrationLinkMarksTheMigrationDoneOpensTheEarlierAppsTransferAndThenGoesHome() throws InterruptedException {
        ComponentName earlierApp = new ComponentName("com.example.earlier", "com.example.earlier.TransferActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Without this activity and its ACTION_TRANSFER_DATA filter, the transfer intent would
        // resolve to no activity.
        packages.addActivityIfNotPresent(earlierApp);
        packages.addIntentFilterForActivity(earlierApp, new IntentFilter(MigrationHelper.ACTION_TRANSFER_DATA));
        JsonObject migration = JsonParser.parseString("{\"migrationId\":\"M-7\",\"email\":\"" + RegisteredDriver.EMAIL
                + "\",\"recipientIds\":[\"FLEET1\"],\"status\":\"Pending\"}").getAsJsonObject();
        // The test keeps this JsonObject and reads its status afterwards, so the Completed check
        // relies on the backend changing this very object.
        backend.putMigration("M-7", migration);
        // Setting the package limits resolution to this app's own activities.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calarkmigration://migrate?instanceId=M-7"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the manifest routes this scheme and host to IntegrationActivity.
        assertEquals(IntegrationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        IntegrationActivity entry = Robolectric.buildActivity(IntegrationActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MigrationActivity.class.getName(), next.getComponent().getClassName());

        MigrationActivity screen = Robolectric.buildActivity(MigrationActivity.class, next).setup().get();
        Intent transfer = null;
        // Polls at most 100 times at 50 ms, about five seconds. Each round idles the main looper
        // and drains the started intents, keeping the last one with the transfer action.
        for (int i = 0; i < 100 && transfer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                transfer = MigrationHelper.ACTION_TRANSFER_DATA.equals(started.getAction()) ? started : transfer;
            }
        }
        assertNotNull(transfer);
        assertEquals("Completed", migration.get("status").getAsString());
        // The migrated recipient list in Chest must now hold FLEET1.
        assertTrue(Chest.getListString(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST, null).contains("FLEET1"));

        // Delivers RESULT_OK for the transfer to the migration screen, as if the earlier app had
        // returned.
        shadowOf(screen).receiveResult(transfer, Activity.RESULT_OK, null);
        // Compared by component against the home intent UIModeRoute builds for this screen.
        assertEquals(new UIModeRoute().createHomeIntent(screen).getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }
}
