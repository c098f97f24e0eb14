package com.jaltelix.plugin.a_android.ui.component.loyalty;

import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoyaltyFragmentTest extends PluginUiTestBase {

    /**
     * Job 5: the household's loyalty details.
     */
    @Test
    public void householdDetails() {
        FrameActivity frame = logIn();
        waitFor("loyalty points", () -> "120".equals(text(frame, R.id.tv_loyalty_points)));
        assertEquals("Dana Driver", text(frame, R.id.tv_full_name));
    }

    private static String text(FrameActivity frame, int id) {
        return ((TextView) frame.findViewById(id)).getText().toString();
    }
}
