/*
 * Checks the load search screen and the load state counters for a driver whose fleet holds L-42 as
 * Available and L-43 as In Transit. The search test first clicks with an empty number and expects
 * an error dialog. It then searches for a number and expects LoadInfoActivity for the found load.
 * The counters test calls ProcessorHelper directly and waits, through RegisteredDriver.until, for
 * the observer to receive a CountersModel.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.widget.EditText;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Load search by number (none given first), and the home counters of the fleet's loads. */
@RunWith(RobolectricTestRunner.class)
public class SearchFieldsActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"seeLoads\":true,\"loadSearch\":true}", "");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Available"));
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(43, "L-43", "In Transit"));
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void searchWithoutANumberIsRefusedThenTheFoundLoadOpens() throws Exception {
        SearchFieldsActivity search = Robolectric.buildActivity(SearchFieldsActivity.class).setup().get();
        search.findViewById(R.id.btn_search).performClick();
        // A condition that is already true idles the main looper exactly once, and the dialog must
        // be showing after that.
        RegisteredDriver.until(() -> true);
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("error_dialog"));
        // Empties the started-activity queue, so the next intent read after the search is the
        // search's own.
        while (shadowOf(search).getNextStartedActivity() != null) {
            // the permission requests the screens make on start
        }

        ((EditText) search.findViewById(R.id.et_load_number)).setText("l-43");
        search.findViewById(R.id.btn_search).performClick();
        Intent[] next = new Intent[1];
        // Only the first intent started after the click is kept, so it has to be LoadInfoActivity.
        RegisteredDriver.until(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(LoadInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(43L, next[0].getLongExtra("load_id", 0));
    }

    @Test
    public void homeCountersCountTheFleetsLoadsByState() throws Exception {
        List<CountersModel> counters = new ArrayList<>();
        // "cloud_only" is passed as the source. Counters arrive on the observer, which collects
        // them into the list the wait below watches.
        ProcessorHelper.getInstance().getLoadStateCounters(Processor.getId(), RegisteredDriver.FLEET, "cloud_only",
                new SimpleObserver<CountersModel>() {
                    @Override
                    public void onNext(CountersModel model) {
                        counters.add(model);
                    }
                });
        RegisteredDriver.until(() -> !counters.isEmpty());
        // One Available load and one In Transit load give counts of 1, 1 and 0 Delivered.
        assertEquals(1, counters.get(0).getAvailable());
        assertEquals(1, counters.get(0).getInTransit());
        assertEquals(0, counters.get(0).getDelivered());
    }
}
