package com.vellaria.transflonowplus.ui.activities.home;

import android.content.Intent;
import android.net.Uri;

import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Another app's calark://scan link starts the document scan for the fleet and load it names. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"scanDocs\":true}", "");
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
        ExternalIntegrationHelper.InvalidateExternalCall();
    }

    @Test
    public void scanLinkStartsTheDocumentScan() {
        // The query carries recipientid, loadnumber and sourceapp. The loadnumber L-42 must come
        // out unchanged as the load_id extra.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("calark://scan?recipientid=fleet1&loadnumber=L-42&sourceapp=com.example.dispatch"));
        IntegrationActivity integration = Robolectric.buildActivity(IntegrationActivity.class, link).setup().get();
        Intent next;
        // Starts that have no component, or that target other screens, are skipped. When no starts
        // remain the loop ends with null, and assertNotNull fails.
        do {
            next = shadowOf(integration).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !DocScanUploadsListActivity.class.getName().equals(next.getComponent().getClassName())));
        assertNotNull(next);
        assertEquals("L-42", next.getStringExtra("load_id"));
    }
}
