/*
 * Drives the loads scan list the way the home menu opens it, and checks what it lists and where a
 * tap leads. Each test starts from a driver registered with the seeLoads and scanDocs features and
 * one load, L-42, in the fleet. tearDown clears that registration so the next test starts anew.
 * openScanList builds the intent through MobileFeatureFactory from the active fleet that
 * registration cached. RegisteredDriver.until then pumps the main looper until the list's adapter
 * holds the expected rows.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan list of loads (the fleet's loads and "other documents") leads into the document scan of the chosen load. */
@RunWith(RobolectricTestRunner.class)
public class LoadsScanListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // The empty extra config leaves the fleet config as register builds it, with just these
        // two features.
        backend = RegisteredDriver.register("{\"seeLoads\":true,\"scanDocs\":true}", "");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Active"));
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void chosenLoadOpensItsDocumentScan() throws Exception {
        LoadsScanListActivity scans = openScanList();
        ListView list = scans.findViewById(android.R.id.list);
        // Two rows are the single load plus the "other documents" entry; the null check lets
        // polling go on while the adapter is not yet set.
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 has to be L-42's row, which the load_id check below confirms.
        list.performItemClick(null, 0, 0);
        Intent next;
        // Skips any other activities the screen started, such as permission requests, until it
        // reaches the document scan's intent. If the queue empties first, next is null and the
        // assertion fails. Nothing idles the looper here, so the intent must already be queued
        // when the click returns.
        do {
            next = shadowOf(scans).getNextStartedActivity();
        } while (next != null && !DocScanUploadsListActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertEquals("L-42", next.getStringExtra("load_id"));
        assertNotNull(Robolectric.buildActivity(DocScanUploadsListActivity.class, next).setup().get());
    }

    @Test
    public void loadWithoutADestinationListed() throws Exception {
        JsonObject load = RegisteredDriver.load(44, "L-44", "Pending");
        // Both the full model and its short model carry "to", so both lose it.
        load.remove("to");
        load.getAsJsonObject("shortModel").remove("to");
        backend.addLoad(RegisteredDriver.FLEET, load);
        ListView list = openScanList().findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount()); // the two loads and "other documents"
    }

    /** The scan list as the home menu's "LoadsScan" item opens it. */
    private static LoadsScanListActivity openScanList() throws Exception {
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"LoadsScan\"}", MenuItemConfigModel.class);
        // Relies on register having cached an active recipient; getRecipientActived reads the same
        // static state that RegisteredDriver.forget clears.
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Scan");
        return Robolectric.buildActivity(LoadsScanListActivity.class, intent).setup().get();
    }
}
