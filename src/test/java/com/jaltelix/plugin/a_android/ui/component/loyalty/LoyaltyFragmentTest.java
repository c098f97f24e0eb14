/*
 * Checks the household loyalty screen against the backend user's data, including which goal and
 * Wi-Fi labels are hidden. It then edits the profile through its prompt list. Rows on the edit
 * screen are found by their title text with row, a state is picked from the spinner filled from
 * the states array, and saving is confirmed by reading the backend user.
 */
package com.jaltelix.plugin.a_android.ui.component.loyalty;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.profile.EditProfileActivity;

import org.junit.Test;

import java.util.Arrays;

import standin.plugin.PluginBackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoyaltyFragmentTest extends PluginUiTestBase {

    /**
     * The household's loyalty details; the profile edited with a state picked from the
     * states list and saved to the server.
     */
    @Test
    public void householdDetailsAndProfileEditWithStatesList() {
        FrameActivity frame = logIn();
        waitFor("loyalty points", () -> "120".equals(text(frame, R.id.tv_loyalty_points)));
        assertEquals("Dana Driver", text(frame, R.id.tv_full_name));
        // from the stand-in's account: 27 inside points, 7 of them toward a drink at 10, and
        // 152.5 + 98.25 gallons
        assertEquals("27", text(frame, R.id.tv_inside_points));
        assertEquals("2", text(frame, R.id.tv_points_for_coffee));
        assertEquals("250", text(frame, R.id.tv_gallons_fueled));
        // no fueling goal: no label stands alone; given a goal and no Wi-Fi credits, the other way round
        assertEquals(View.GONE, frame.findViewById(R.id.tv_fueling_goal_label).getVisibility());
        // The backend user is changed directly, and the tab is left and opened again so the screen
        // is shown afresh from the new values.
        backend.users.get(USER).fuelingGoal = 500;
        backend.users.get(USER).wifiCredits = 0;
        click(frame, R.id.nav_btn_5);
        click(frame, R.id.nav_btn_3);
        waitFor("fueling goal", () -> "500".equals(text(frame, R.id.tv_fueling_goal)) && frame.findViewById(R.id.tv_fueling_goal_label).isShown());
        assertEquals(View.GONE, frame.findViewById(R.id.tv_wifi_credits_label).getVisibility());

        click(frame, R.id.btn_edit_profile);
        EditProfileActivity edit = follow(frame, EditProfileActivity.class);
        RecyclerView prompts = (RecyclerView) edit.findViewById(R.id.rv_prompts);
        // All nine rows must be laid out before any lookup, because row only searches the
        // RecyclerView's attached children.
        waitFor("profile prompts", () -> prompts.getChildCount() == 9);

        Spinner state = (Spinner) row(prompts, R.string.pfj_state).findViewById(R.id.et_prompt_value);
        String[] states = edit.getResources().getStringArray(R.array.pfj_states);
        // The spinner holds exactly the entries of the states array, so the index of "TN" in that
        // array is also its position in the spinner.
        assertEquals(states.length, state.getAdapter().getCount());
        state.setSelection(Arrays.asList(states).indexOf("TN"));
        ((EditText) row(prompts, R.string.pfj_street_1).findViewById(R.id.et_prompt_value)).setText("12 Main St");
        ((EditText) row(prompts, R.string.pfj_city).findViewById(R.id.et_prompt_value)).setText("Knoxville");
        ((EditText) row(prompts, R.string.pfj_postal_code).findViewById(R.id.et_prompt_value)).setText("37902");
        click(edit, R.id.btn_save);

        PluginBackendStandIn.User user = backend.users.get(USER);
        // The user object is fetched once and then polled, so this wait relies on the save
        // changing this same object's fields.
        waitFor("profile saved", () -> "Knoxville".equals(user.city));
        assertEquals("TN", user.state);
        assertEquals("37902", user.postalCode);
    }

    private static String text(FrameActivity frame, int id) {
        return ((TextView) frame.findViewById(id)).getText().toString();
    }

    /**
     * The prompt row whose title starts with the given label (required ones end with a star).
     */
    private static View row(RecyclerView prompts, int labelId) {
        String label = prompts.getContext().getString(labelId);
        for (int i = 0; i < prompts.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) prompts.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_prompt_text);
            // The first row whose title starts with the label wins, so a label that is a prefix of
            // another label could match the wrong row.
            if (title.getText().toString().startsWith(label)) {
                return row;
            }
        }
        // assertNotNull on null always fails, so reaching here ends the test with the label in the
        // message; the return below is never reached.
        assertNotNull("prompt " + label, null);
        return null;
    }
}
