package com.vellaria.transflonowplus.ui.activities.settlements;

import android.widget.ListView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Job 13: the settlement notifications listed, without the driver's other notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettlementsActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"settlements\":true}", "");
        backend.addNotification("driver@example.com", JsonParser.parseString("{\"notificationId\":\"1\",\"recipientId\":\""
                + RegisteredDriver.FLEET + "\",\"objectType\":\"Settlements\",\"title\":\"Week 50 pay\",\"timeStamp\":\"2026-12-14T10:00:00\"}").getAsJsonObject());
        backend.addNotification("driver@example.com", JsonParser.parseString("{\"notificationId\":\"2\",\"recipientId\":\""
                + RegisteredDriver.FLEET + "\",\"objectType\":\"Loads\",\"title\":\"New load\",\"timeStamp\":\"2026-12-14T11:00:00\"}").getAsJsonObject());
        // the app's notification sync
        Observable.create(new GetNotificationsOperation(RuntimeEnvironment.getApplication())).toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void onlySettlementsListed() throws Exception {
        SettlementsActivity settlements = Robolectric.buildActivity(SettlementsActivity.class).setup().get();
        ListView list = settlements.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
    }
}
