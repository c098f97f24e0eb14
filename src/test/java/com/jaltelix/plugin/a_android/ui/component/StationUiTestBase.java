/*
 * Extends the UI base with a station scenario: a device location inside a station's fence, a fleet
 * card added to the seeded user's wallet, and scripted walks through the fueling screens and the
 * PIN-guarded wallet. fuelToStationPrompts drives the card, product and card prompts up to the
 * station's CashAdvance prompt, and fuelToCode continues from there through the cash advance and
 * additional products steps. Each step goes through the waitFor-based helpers defined here (item,
 * waitForContent, promptFields), because every screen fills in after asynchronous requests.
 * FrameActivity shows one content fragment in container_view_id, and these helpers read it to tell
 * the steps apart.
 */
package com.jaltelix.plugin.a_android.ui.component;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.a_android.ui.PluginUiTestBase;
import com.jaltelix.plugin.a_android.ui.component.frame.FrameActivity;
import com.jaltelix.plugin.a_android.ui.component.pin.PinActivity;
import com.jaltelix.plugin.a_android.ui.component.wallet.WalletFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.card.SelectCardFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.code.FuelingCodeFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.product.ChooseProductFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.prompts.FuelingPromptsFragment;
import com.jaltelix.plugin.a_android.ui.component.fueling.start.StartFuelingFragment;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import standin.RegisteredDriver;
import standin.plugin.PluginBackendStandIn;

/**
 * The plugin started as the host starts it, the device (its location manager, through the Play
 * services stand-in) at the station, and a payment card in the seeded user's wallet.
 */
public abstract class StationUiTestBase extends PluginUiTestBase {

    /** Inside the fence of the stand-in's station 301. */
    protected static final double AT_STATION_LAT = 35.965, AT_STATION_LON = -83.925;

    @Before
    public void deviceAtTheStation() {
        // JUnit runs this after the base class's @Before, so the location is set once the plugin
        // has been primed.
        RegisteredDriver.deviceAt(AT_STATION_LAT, AT_STATION_LON);
    }

    /** A fleet card with its required driver id prompt, as the wallet would have added it. */
    protected PluginBackendStandIn.PaymentCard addFleetCard() {
        // Written straight into the backend's data for USER, so the card exists without going
        // through the wallet screens.
        PluginBackendStandIn.PaymentCard card = new PluginBackendStandIn.PaymentCard();
        card.id = "900";
        card.pan = "7081234567890123";
        card.token = "tok0123";
        // Uses the first card type the backend lists.
        card.type = backend.cardTypes.get(0);
        card.nickname = "My fleet";
        card.expiration = "12/30";
        // Preset answer for the DriverId prompt; the flows below type their own driver id, and
        // FuelingPreauthorizationTest checks that the typed one reaches the transaction.
        card.answers.put("DriverId", "1234");
        backend.users.get(USER).paymentCards.put(card.id, card);
        return card;
    }

    /**
     * Logged in with a fleet card, fueling started at the station with diesel, the driver id
     * given, no cash advance asked for and no additional products: the frame shows the fueling
     * code.
     */
    protected FrameActivity fuelToCode() {
        FrameActivity frame = fuelToStationPrompts();
        // Ticking no in the prompts view declines the cash advance.
        frame.findViewById(R.id.prompts_view).findViewById(R.id.cb_checkbox_no).performClick();
        click(frame, R.id.btn_continue);
        // The current fragment is kept by identity: the next step may use the same fragment class,
        // so only a new instance shows that the screen moved on.
        Fragment cashAdvance = content(frame, Fragment.class);
        waitFor("additional products step", () -> content(frame, Fragment.class) != cashAdvance);
        // Continues without choosing any additional product.
        click(frame, R.id.btn_continue);
        waitForContent(frame, FuelingCodeFragment.class);
        return frame;
    }

    /** As for {@link #fuelToCode()}, up to the station's prompts, the cash advance first. */
    protected FrameActivity fuelToStationPrompts() {
        // The card is added before logging in.
        addFleetCard();
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_2);
        waitForContent(frame, StartFuelingFragment.class);
        // The click waits until the button is enabled.
        waitFor("start enabled", () -> frame.findViewById(R.id.btn_start_fueling).isEnabled());
        click(frame, R.id.btn_start_fueling);
        waitForContent(frame, SelectCardFragment.class);
        // Takes the first card and then the first product in their lists.
        item(frame, R.id.rv_cards, 0).performClick();
        waitForContent(frame, ChooseProductFragment.class);
        item(frame, R.id.rv_products, 0).performClick();
        click(frame, R.id.btn_continue);
        waitForContent(frame, FuelingPromptsFragment.class);
        // Exactly two shown fields mean the card prompts have loaded; the first gets a driver id
        // and the second is left as it is.
        waitFor("card prompts", () -> promptFields(frame.findViewById(R.id.prompts_view)).size() == 2);
        promptFields(frame.findViewById(R.id.prompts_view)).get(0).setText("4321");
        click(frame, R.id.btn_continue);
        // The station prompts are recognized by the name of their first prompt, CashAdvance.
        waitFor("station prompts", () -> content(frame, FuelingPromptsFragment.class).getPrompts().get(0).name.equals("CashAdvance"));
        return frame;
    }

    /** A first PIN set and confirmed on the PIN screen; the screen it guards follows. */
    protected <A extends Activity> A setPin(Activity from, Class<A> next) {
        PinActivity pin = follow(from, PinActivity.class);
        // Typing the PIN is enough to submit it, with no button pressed; the title switching to
        // the confirm text shows that the first entry was taken.
        type(pin, R.id.et_pin, "1357");
        waitFor("PIN confirmation", () -> pin.getString(R.string.pfj_confirm_pin).equals(String.valueOf(((TextView) pin.findViewById(R.id.tv_title)).getText())));
        type(pin, R.id.et_pin, "1357");
        // The same PIN typed again confirms it.
        return follow(pin, next);
    }

    /** Logged in, the wallet opened behind a new PIN. */
    protected FrameActivity openWallet() {
        FrameActivity frame = logIn();
        click(frame, R.id.nav_btn_4);
        // The wallet opens as a new FrameActivity started from the PIN screen, not inside the
        // existing frame.
        FrameActivity wallet = setPin(frame, FrameActivity.class);
        waitForContent(wallet, WalletFragment.class);
        return wallet;
    }

    protected static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The only transaction the stand-in has. */
    protected PluginBackendStandIn.Transaction transaction() {
        // Throws NoSuchElementException when there is no transaction; with more than one, the pick
        // follows the map's iteration order.
        return backend.transactions.values().iterator().next();
    }

    /** The editable fields of the prompts shown in the view, in order. */
    protected static List<EditText> promptFields(View promptsView) {
        List<EditText> fields = new ArrayList<>();
        // Walks the views depth first, so the fields come in layout order.
        collect(promptsView, fields);
        return fields;
    }

    private static void collect(View view, List<EditText> fields) {
        // Only shown EditTexts count, so prompts hidden in the layout do not change the counts the
        // flows wait on.
        if (view instanceof EditText && view.isShown()) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** The item of a list at the position, once the list shows it. */
    protected static View item(Activity activity, int listId, int position) {
        // Waits until the RecyclerView has more attached children than position; for example,
        // position 0 needs at least one.
        waitFor("item " + position + " of " + activity.getResources().getResourceEntryName(listId),
                () -> ((RecyclerView) activity.findViewById(listId)).getChildCount() > position);
        // getChildAt indexes attached children, which matches the adapter position while the list
        // is unscrolled.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    protected static void waitForContent(FrameActivity frame, Class<? extends Fragment> content) {
        // isInstance is false for null, so an empty container keeps the wait going.
        waitFor(content.getSimpleName() + " in the frame", () -> content.isInstance(frame.getFragmentManager().findFragmentById(R.id.container_view_id)));
    }

    protected static <F extends Fragment> F content(FrameActivity frame, Class<F> type) {
        // Throws ClassCastException when the shown fragment has another type, and returns null
        // when the container is empty.
        return type.cast(frame.getFragmentManager().findFragmentById(R.id.container_view_id));
    }
}
