/*
 * Runs GetNotificationReportOperation through Processor against a local BackendServer while the
 * app is locked, and checks that the lock is cleared and that exactly one app-lock broadcast
 * carrying false goes out. setUp prepares Chest, the content provider and the server URI. It then
 * registers a user so the operation's calls carry a stored authorization token. The test caches an
 * earlier lock command, queues a second command on the server for the same email, and listens for
 * the broadcast. It then runs the operation and pumps the main looper until the observer reports
 * completion.
 */
package com.vellaria.transflonowplus.processor.operations.impl.notifications;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationsCountModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloProvider;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unlock command in the notification report unlocks the app and tells the open screens, on the
 * action the base screen listens for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetNotificationReportOperationTest {
    /** What BaseActivity registers its app-lock receiver for. */
    private static final String ACTIVITY_APP_LOCK_ACTION =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::activity_app_lock_action";
    /**
     * Extra key the receiver reads. The receiver reads it with a default of true, so a broadcast
     * without this extra would count as locked and fail the final assertFalse.
     */
    private static final String EXTRA_APP_LOCK =
            "com.vellaria.transflomobileplus.calark.cloudlogistics::extra_app_lock";
    private static final String EMAIL = "driver@example.com";
    private static final String FLEET = "F100";

    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Throwable {
        // Chest is initialised first because every later step reads or writes through it.
        context = RuntimeEnvironment.getApplication();
        Chest.init(context);
        // The provider is registered so that ProviderHelper's cache calls in the test and in the
        // operation reach a real TransFloProvider.
        Robolectric.setupContentProvider(TransFloProvider.class, TransFloProvider.AUTHORITY);
        backend = new BackendServer();
        // Storing the backend URL and then choosing the manual index makes TransFloApi send its
        // requests to the local server.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        UserHelper user = new UserHelper().setFirstName("Ann").setLastName("Lee").setEmail(EMAIL).setPhone("5550100");
        user.addRecipient(new RecipientHelper(FLEET));
        Chest.RegistrationInfo.cacheUser(user);
        // The registration answer is parsed and its authorization token is stored as the password,
        // so the operation's later requests are made as this registered user.
        String answer = TransFloApi.updateRegistration(context, user.getRegisterUserModel(), true);
        Chest.RegistrationInfo.setPassword(new JsonHandler<RegistrationModel>()
                .fromJsonString(answer, RegistrationModel.class).getAuthorizationToken());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anUnlockCommandUnlocksAndTellsTheScreens() throws Throwable {
        // The app was locked by an earlier command, which is stored.
        ProviderHelper.getInstance(context).cacheNotificationCommandModel(new JsonHandler<NotificationModel>()
                .fromJsonString(command(1), NotificationModel.class));
        // Together with the cached command above, this puts the app in the locked state that the
        // unlock is expected to clear.
        Chest.setAppLocked(true);
        // The notification is queued under EMAIL, the email registered in setUp, so the
        // operation's fetch for this user returns it.
        backend.addNotification(EMAIL, JsonParser.parseString(command(2)).getAsJsonObject());
        List<Boolean> told = new ArrayList<>();
        // Registered on the application context with the exact action string, so only broadcasts
        // sent on that action are recorded.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                told.add(intent.getBooleanExtra(EXTRA_APP_LOCK, true));
            }
        }, new IntentFilter(ACTIVITY_APP_LOCK_ACTION));

        // A one-element array lets the anonymous observer set the flag the polling loop reads.
        boolean[] done = new boolean[1];
        new Processor<NotificationsCountModel>().performOperation(Processor.getId(),
                new GetNotificationReportOperation(context, "cloud_only"), new SimpleObserver<NotificationsCountModel>() {
                    @Override
                    public void onCompleted() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the operation becomes an AssertionError instead of being
                        // passed over silently.
                        throw new AssertionError(e);
                    }
                });
        // The loop polls for up to 20 seconds. Each pass sleeps 10 ms and idles the paused main
        // looper, so work posted to it, such as broadcast delivery and observer callbacks,
        // actually runs.
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("the report did not finish in time", done[0]);
        assertFalse(Chest.isAppLocked());
        // Exactly one broadcast is expected, so a second lock or unlock notice would fail here.
        assertEquals(1, told.size());
        assertFalse(told.get(0));
    }

    /**
     * Builds a Command notification for FLEET whose type sets both the commandType and the id. For
     * example, command(2) gives notificationId "n2" and commandType 2, which keeps it distinct
     * from the cached "n1". The test uses 1 for the stored lock and 2 for the unlock.
     */
    private static String command(int type) {
        return "{\"notificationId\":\"n" + type + "\",\"recipientId\":\"" + FLEET + "\",\"title\":\"Fleet lock\","
                + "\"objectType\":\"Command\",\"messageHtml\":\"Call dispatch\",\"command\":{\"commandType\":" + type + "}}";
    }
}
