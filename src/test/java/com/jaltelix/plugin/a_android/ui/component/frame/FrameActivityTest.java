/*
 * Walks the main frame's bottom navigator after login. The first content is loyalty, and three
 * tabs switch the fragment in place. The wallet tab instead opens the PIN screen, and setting and
 * confirming a first PIN there starts a new frame that shows the wallet. A local waitForContent
 * polls the frame's container fragment, the same way StationUiTestBase does.
 */
package com.jaltelix.plugin.a_android.ui.component.frame;

import android.app.Fragment;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;
import com.jaltelix.plugin.a_android.ui.component.loyalty.LoyaltyFragment;
import com.jaltelix.plugin.a_android.ui.component.more.MoreFragment;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.a_android.ui.component.showers.ShowersFragment;
import com.jaltelix.plugin.a_android.ui.component.wallet.WalletFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class FrameActivityTest extends PluginUiTestBase {

    /**
     * The main frame opens on loyalty; its navigator switches to fueling, showers and
     * more in place, and to the wallet only through the PIN.
     */
    @Test
    public void navigatorSwitchesTabsAndWalletAsksForPin() {
        FrameActivity frame = logIn();
        waitForContent(frame, LoyaltyFragment.class);
        // Waits until the loyalty screen shows the name the backend holds for the user.
        waitFor("household name", () -> "Dana Driver".equals(((TextView) frame.findViewById(R.id.tv_full_name)).getText().toString()));
        // the hidden no-connection notice takes no room from the content
        assertTrue(frame.findViewById(R.id.container_view_id).getHeight() > frame.getWindow().getDecorView().getHeight() * 3 / 4);

        // Each tab click swaps the content of the same frame, so no new activity is followed.
        click(frame, R.id.nav_btn_2);
        waitForContent(frame, StartFuelingFragment.class);
        click(frame, R.id.nav_btn_1);
        waitForContent(frame, ShowersFragment.class);
        click(frame, R.id.nav_btn_5);
        waitForContent(frame, MoreFragment.class);

        click(frame, R.id.nav_btn_4);
        PinActivity pin = follow(frame, PinActivity.class);
        type(pin, R.id.et_pin, "1357");
        // The title switching to the confirm text shows that the first entry was taken.
        waitFor("PIN confirmation", () -> pin.getString(R.string.pfj_confirm_pin).equals(((TextView) pin.findViewById(R.id.tv_title)).getText().toString()));
        type(pin, R.id.et_pin, "1357");
        FrameActivity wallet = follow(pin, FrameActivity.class);
        waitForContent(wallet, WalletFragment.class);
        // The PIN screen finishes itself once it has opened the wallet.
        assertTrue(pin.isFinishing());
    }

    private static void waitForContent(FrameActivity frame, Class<? extends Fragment> content) {
        waitFor(content.getSimpleName() + " in the frame", () -> content.isInstance(frame.getFragmentManager().findFragmentById(R.id.container_view_id)));
    }
}
