/*
 * Checks two things. First, a load described only by legs is turned into stops. Second, the
 * workflow helper picks the next configured step from how far the driver has got: arrival at
 * pickup first, then arrival at delivery once the pickup stop is both arrived and departed, and
 * null when the step that would follow is not in the workflow.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.app.Application;

import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.helpers.loads.DeliveryWorkflowHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadWorkflowHelperTest {
    /**
     * The workflow lists only these three step keys, so a load whose next step is anything else
     * yields no step.
     */
    private static final String WORKFLOW = "{\"workflow\":["
            + "{\"stepType\":\"stopWorkflowOperation\",\"workflowStepKey\":\"arrivedForPickup\"},"
            + "{\"stepType\":\"stopWorkflowOperation\",\"workflowStepKey\":\"departFromPickup\"},"
            + "{\"stepType\":\"stopWorkflowOperation\",\"workflowStepKey\":\"arrivedForDelivery\"}]}";

    /**
     * Parses a load with the same JSON handler the app uses for this model.
     */
    private static LoadFullModel load(String json) {
        return new JsonHandler<LoadFullModel>().fromJsonString(json, LoadFullModel.class);
    }

    @Test
    public void stopsComeFromTheLegsAndTheNextStepFollowsTheDriversProgress() {
        LoadWorkflowHelper helper = new LoadWorkflowHelper(
                new JsonHandler<LoadWorkflowConfigModel>().fromJsonString(WORKFLOW, LoadWorkflowConfigModel.class).getWorkflow());
        String a = "{\"rawLine1\":\"A\",\"lat\":1,\"lng\":1}";
        // Both legs start at address A, so the prep merges them into one pickup stop holding two
        // pickups, followed by stops B and C, which makes three stops.
        LoadFullModel fromLegs = new DeliveryWorkflowHelper(RuntimeEnvironment.getApplication()).prepFullLoadStops(load("{\"id\":7,\"legs\":["
                + "{\"from\":" + a + ",\"to\":{\"rawLine1\":\"B\",\"lat\":2,\"lng\":2}},"
                + "{\"from\":" + a + ",\"to\":{\"rawLine1\":\"C\",\"lat\":3,\"lng\":3}}]}"));

        assertEquals(3, fromLegs.getStops().size());
        assertEquals(2, fromLegs.getStops().get(0).getPickups().size());
        LoadWorkflowStep first = helper.getNextLoadOperation(fromLegs);
        assertEquals("arrivedForPickup", first.getWorkflowStepKey());
        assertEquals(7, first.getLoadId());
        // The chosen step is bound to load 7 and to the first stop, whose id is 1.
        assertEquals(1, first.getStopId());

        LoadFullModel atDelivery = load("{\"id\":7,\"stops\":["
                + "{\"id\":1,\"arrived\":true,\"departed\":true,\"pickups\":[{}]},"
                + "{\"id\":2,\"dropoffs\":[{}]}]}");
        assertEquals("arrivedForDelivery", helper.getNextLoadOperation(atDelivery).getWorkflowStepKey());
        // A step the fleet did not configure gives none.
        assertNull(helper.getNextLoadOperation(load("{\"id\":7,\"stops\":[{\"id\":2,\"arrived\":true,\"dropoffs\":[{}]}]}")));
    }
}
