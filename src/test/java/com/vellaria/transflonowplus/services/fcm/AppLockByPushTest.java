package com.vellaria.transflonowplus.services.fcm;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.testing.Issue11Driver;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.IntegrationAppLockedLayout;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7 (and the push of job 11): a push makes the app fetch the notification report; a lock
 * command in it covers the open screen, an unlock command lifts the cover again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockByPushTest {

    private BackendServer backend;

    @Before
    public void driverOfAFleetThatAllowsTheIntegrationLock() throws Throwable {
        backend = new BackendServer();
        Issue11Driver.register(backend, "FLEET1", Issue11Driver.config("FLEET1", "")
                .replace("\"features\":{}", "\"features\":{\"allowIntegrationAppLock\":true}"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A command sent by dispatch, as the phone's notification list has it. */
    private void command(int type) {
        backend.addNotification(Issue11Driver.EMAIL, JsonParser.parseString("{\"title\":\"Dispatch\",\"messageHtml\":\"Locked by dispatch\","
                + "\"recipientId\":\"FLEET1\",\"objectType\":\"Command\",\"objectId\":\"1\",\"timestamp\":1700000000000,"
                + "\"command\":{\"commandType\":" + type + "}}").getAsJsonObject());
        Observable.create(new GetNotificationsOperation(RuntimeEnvironment.getApplication())).toBlocking().single();
    }

    private boolean covered(UserProfileActivity screen) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof IntegrationAppLockedLayout;
    }

    @Test
    public void lockCommandCoversTheScreenAndUnlockLiftsIt() throws Exception {
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        FcmService push = Robolectric.buildService(FcmService.class).create().get();
        assertFalse(covered(screen));

        command(1);
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Command")));
        assertTrue(covered(screen));
        // the layer hides the screen beneath it
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        assertNotNull(((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).getBackground());
        assertTrue(Chest.isAppLocked());

        command(2);
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Command")));
        assertFalse(covered(screen));
    }
}
