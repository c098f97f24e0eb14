/*
 * Checks that a server typed into the server chooser becomes the stored selected server and that
 * the next request goes to it. The test selects the manual spinner entry, types the backend's
 * address and confirms it. It then sends a registration through the Processor and asks the backend
 * whether it was received.
 */
package com.vellaria.transflonowplus.ui.activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.processor.SimpleObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server choice: the server typed in is stored, and the next request goes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerChoosingActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void typedServerIsStoredAndTheNextRequestGoesToIt() throws Exception {
        ServerChoosingActivity activity = Robolectric.buildActivity(ServerChoosingActivity.class).setup().get();
        for (int button : new int[]{R.id.logstart_btn, R.id.logstop_btn, R.id.pilot_PROD, R.id.pilot_QA, R.id.pilot_dev}) {
            assertTrue(((TextView) activity.findViewById(button)).getText().length() > 0); // each button says what it does
        }
        ((Spinner) activity.findViewById(R.id.spinner_servers)).setSelection(Chest.ServerUris.MANUAL_INDEX);
        // Lets the spinner's selection callback run before the address is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_manual_server_uri)).setText(backend.url());
        // Confirms the typed address the way the labelled button does.
        activity.onLabeledButtonClicked();

        assertEquals(backend.url(), Chest.ServerUris.getSelectedServerUri());

        // The registration is the first request a new user makes.
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper();
        user.setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver").setPhone("5550100");
        AtomicReference<RegistrationModel> answer = new AtomicReference<>();
        // Runs the registration asynchronously; onNext puts the answer into the AtomicReference,
        // where the test thread reads it.
        new Processor<RegistrationModel>().performOperation(Processor.getId(),
                new UpdateRegistrationOperation(activity.getApplicationContext(), user),
                new SimpleObserver<RegistrationModel>() {
                    @Override
                    public void onNext(RegistrationModel registration) {
                        answer.set(registration);
                    }
                });
        // Waits up to 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s, for
        // the answer.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(answer.get());
        // The backend holding a registration for that email shows the request went to the typed
        // server.
        assertNotNull(backend.registration("driver@example.com"));
    }
}
