/*
 * Exercises the wallet PIN: it is created and confirmed, asked again after the app was away, and
 * refused when wrong. After three wrong entries it is replaced by a reset form that takes the
 * loyalty card number and leads to creating a new PIN. A test Clock bound in the plugin's scope
 * returns the now array, so comeBackAndOpenWallet can make time pass by advancing it.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;

import com.jaltelix.plugin.Injection;
import com.jaltelix.plugin.d_entity.interf.system.Clock;

import org.junit.Before;
import org.junit.Test;

import toothpick.Toothpick;
import toothpick.config.Module;

import static org.junit.Assert.assertEquals;

public class PinActivityTest extends PluginUiTestBase {

    /**
     * The plugin's clock, moved on by the test: how long the app was away decides whether the
     * PIN is asked again.
     */
    private final long[] now = {1_000_000L};

    @Before
    public void installClock() {
        // Installed before each test so the plugin reads its time from this clock; both methods
        // return the same value, so either one sees the advanced time.
        Toothpick.openScope(Injection.PFJ_PLUGIN_BASE_SCOPE_NAME).installTestModules(new Module() {{
            bind(Clock.class).toInstance(new Clock() {
                @Override
                public long timeMs() {
                    return now[0];
                }

                @Override
                public long secureTimeMs() {
                    return now[0];
                }
            });
        }});
    }

    /**
     * The wallet's PIN is set, asked again after the app was away, a wrong one is
     * refused and counted, and after three wrong ones it is reset with the loyalty card number.
     */
    @Test
    public void pinSetEnteredWrongCountedAndReset() {
        PinActivity pin = openWalletPin(logIn());
        enter(pin, "1357");
        waitFor("PIN confirmation", () -> title(pin).equals(pin.getString(R.string.pfj_confirm_pin)));
        enter(pin, "1357");
        follow(pin, FrameActivity.class);

        PinActivity again = comeBackAndOpenWallet();
        waitFor("PIN entry", () -> title(again).equals(again.getString(R.string.pfj_enter_pin)));
        enter(again, "0000");
        assertEquals(again.getString(R.string.pfj_wrong_pin), messageOf(waitForDialog("wrong PIN alert")));
        enter(again, "1357");
        follow(again, FrameActivity.class);

        PinActivity locked = comeBackAndOpenWallet();
        // Three wrong entries in a row are what bring up the reset form awaited below.
        for (int attempt = 0; attempt < 3; attempt++) {
            enter(locked, "0000");
        }
        waitFor("PIN reset", () -> locked.findViewById(R.id.et_loyalty_number) != null);
        type(locked, R.id.et_loyalty_number, "7000000000000011");
        click(locked, R.id.btn_reset);
        // tv_title is null-checked first because the reset form shown just before may not have
        // that view.
        waitFor("a new PIN asked for", () -> locked.findViewById(R.id.tv_title) != null
                && title(locked).equals(locked.getString(R.string.pfj_create_pin)));
    }

    private PinActivity openWalletPin(FrameActivity frame) {
        click(frame, R.id.nav_btn_4);
        return follow(frame, PinActivity.class);
    }

    /**
     * The app goes to the background for longer than the PIN stays good, and the host opens the
     * plugin again.
     */
    private PinActivity comeBackAndOpenWallet() {
        sendAppToBackground();
        // Moves the clock on by 6 × 60 × 1000 = 360,000 ms, the time away that must make the PIN
        // be asked again.
        now[0] += 6 * 60 * 1000;
        // Coming back starts from landing, which must lead to the frame before the wallet tab is
        // opened.
        return openWalletPin(follow(startLanding(), FrameActivity.class));
    }

    private static void enter(PinActivity pin, String digits) {
        type(pin, R.id.et_pin, digits);
    }

    private static String title(PinActivity pin) {
        return ((TextView) pin.findViewById(R.id.tv_title)).getText().toString();
    }
}
