/*
 * Exercises the classic home screen whose menu comes from fleet configuration held on the server.
 * The @Before method stores three fleets on a fresh BackendServer and points Chest at that server.
 * It then registers a user who belongs to all three fleets, fetches that user's configuration
 * synchronously, marks registration as sent and email as confirmed, and refreshes the user config.
 * Each test builds a screen, drains the main looper, clicks rows or buttons and checks the intents
 * that were started. The started and rowOpening helpers find an intent or a row by its target
 * class, and fillUnderWord checks that an image carries text in a readable colour.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.view.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import rx.Observable;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classic home: the menu is built from the fleet's configuration on the server, and a
 * menu entry opens its feature's screen through the feature factory; a sub-menu, choosing the
 * active fleet, help.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private BackendServer backend;

    @Before
    public void registeredUserWithServerConfig() throws Throwable {
        backend = new BackendServer();
        // FLEET1's menu has two top entries: a Menu item titled More, whose own items hold one
        // Notifications entry, and a direct Notifications entry labelled Alerts. It is the only
        // fleet with dashboardV2Options.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\","
                + "\"config\":{\"recipientId\":\"FLEET1\",\"name\":\"Fleet One\",\"features\":{},\"dashboardV2Options\":{\"mode\":\"User\",\"dials\":[],\"mainMenu\":[]},\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":["
                + "{\"functionClass\":\"Menu\",\"functionAttributes\":{\"menu\":{\"menuTitle\":\"More\",\"items\":["
                + "{\"functionClass\":\"Notifications\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Fleet alerts\"}}]}},"
                + "\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"More\"}},"
                + "{\"functionClass\":\"Notifications\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}}]}}}")
                .getAsJsonObject());
        // FLEET2 and FLEET3 have empty menus. They exist so that the user belongs to three fleets,
        // which the fleet chooser test relies on.
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET2\",\"name\":\"Fleet Two\","
                + "\"config\":{\"recipientId\":\"FLEET2\",\"name\":\"Fleet Two\",\"features\":{},\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}}")
                .getAsJsonObject());
        backend.putFleet(JsonParser.parseString("{\"recipientId\":\"FLEET3\",\"name\":\"Fleet Three\","
                + "\"config\":{\"recipientId\":\"FLEET3\",\"name\":\"Fleet Three\",\"features\":{},\"loadWorkflowCustomization\":{},\"menuConfiguration\":{\"items\":[]}}}")
                .getAsJsonObject());
        // The help address is stored under TfmpHelpURL. The help test expects it back with the
        // active fleet's id appended as rid.
        backend.addBehavior("TfmpHelpURL", backend.url() + "/help");
        // Chest's manual server slot holds this BackendServer's URL, and that slot is selected, so
        // the requests below go to this server.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        Application app = RuntimeEnvironment.getApplication();
        Chest.putString(Chest.RegistrationInfo.EMAIL, "driver@example.com");
        UserHelper user = new UserHelper().setEmail("driver@example.com").setFirstName("Dana").setLastName("Driver");
        user.addRecipient(new RecipientHelper("FLEET1"));
        user.addRecipient(new RecipientHelper("FLEET2"));
        user.addRecipient(new RecipientHelper("FLEET3"));
        // Order matters: the registration is sent before the user is cached and before the config
        // is fetched for that user. toBlocking().single() makes each operation finish before the
        // next line runs, and it throws if the operation emits anything other than exactly one
        // item.
        Observable.create(new UpdateRegistrationOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.cacheUser(user);
        ProviderHelper.getInstance(app).cacheModel(user);
        Observable.create(new GetConfigOperation(app, user)).toBlocking().single();
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.RegistrationInfo.setEmailConfirmed(true);
        // Called last, after the config is fetched and both registration flags are set.
        Chest.RefreshUserConfig(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholders' pixels
    public void menuFromServerConfigOpensTheFeatureScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the bar's alerts button shows its word, on another colour while there are new alerts
        ImageView alertsIcon = home.getIconButton(2).findViewById(R.id.ab_btn_icon);
        int normal = fillUnderWord(alertsIcon);
        CustomActionBar bar = (CustomActionBar) home.getSupportActionBar().getCustomView();
        // A counter of 3 must redraw the icon on a different fill. The counter goes back to 0 so
        // that later steps see the normal state.
        bar.setNotificationsCounter(3);
        assertNotEquals(normal, fillUnderWord(alertsIcon));
        bar.setNotificationsCounter(0);
        // Play services (the stand-in) is there: no dialog asks for it
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // the menu's rows take the free height of the default window and show on it
        assertTrue(menu.getHeight() > 0 && menu.getChildCount() > 0 && menu.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // Both of FLEET1's top entries use the IconAndLabel style, so both rows match. The loop
        // keeps the last match, which is the direct Alerts entry that comes after More.
        int alerts = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object row = menu.getAdapter().getItem(i);
            if (row instanceof IconAndTextDelegate.IconAndTextDataModel) {
                alerts = i;
            }
        }
        // With a null view, the position is passed as both the position and the id.
        menu.performItemClick(null, alerts, alerts);

        // getNextStartedActivity returns the oldest start not yet read, so the first screen
        // started after the click must be the notifications screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The fill of a placeholder that carries a word in a readable colour (4.5:1) on it. */
    public static int fillUnderWord(ImageView icon) {
        // Expects the ImageView to hold a BitmapDrawable. Any other drawable makes the cast throw,
        // and a null drawable makes getBitmap throw.
        Bitmap drawn = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The top-left pixel is taken as the fill. The word is any pixel whose contrast with that
        // fill is 4.5 or more.
        int fill = drawn.getPixel(0, 0);
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Scans column by column and returns on the first contrasting pixel. For example,
                // black on white has a contrast of 21 and passes at once, while a uniform bitmap
                // gives 1 everywhere and reaches the throw.
                if (ColorUtils.calculateContrast(drawn.getPixel(x, y), fill) >= 4.5) {
                    return fill;
                }
            }
        }
        throw new AssertionError("no word on the placeholder");
    }

    /**
     * Returns the position of the first IconAndTextDataModel row whose intent targets the given
     * screen by class name. Rows without an intent are skipped, and if no row matches the test
     * fails.
     */
    private static int rowOpening(ListView list, Class<?> screen) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof IconAndTextDelegate.IconAndTextDataModel
                    && ((IconAndTextDelegate.IconAndTextDataModel) row).getData() != null
                    && screen.getName().equals(((IconAndTextDelegate.IconAndTextDataModel) row).getData().getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("No row opens " + screen.getSimpleName());
    }

    /** The last screen started for that class, passing over other starts (a location permission request). */
    private static Intent started(Class<?> screen) {
        Intent found = null;
        // Reads every start recorded on the application, not only the starts made by one activity,
        // so starts from the sub-menu, help and chooser screens are seen too. Draining the list
        // means the next call sees only later starts, and the last match wins.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        // Fails the test when nothing for that class was started since the previous drain.
        assertNotNull(found);
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholders' pixels
    public void subMenuChoosingTheActiveFleetAndHelp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // The More entry is found by its target, SubMenuActivity, rather than by a fixed position.
        int more = rowOpening(menu, SubMenuActivity.class);
        menu.performItemClick(null, more, more);
        Intent subMenuIntent = started(SubMenuActivity.class);
        // The sub-menu is built from the intent the home screen produced, so it shows the More
        // menu's items, including Fleet alerts.
        SubMenuActivity subMenu = Robolectric.buildActivity(SubMenuActivity.class, subMenuIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView subItems = (ListView) subMenu.findViewById(android.R.id.list);
        int fleetAlerts = rowOpening(subItems, NotificationsActivity.class);
        subItems.performItemClick(null, fleetAlerts, fleetAlerts);
        // Only the start is checked; the intent that comes back is not needed.
        started(NotificationsActivity.class);

        // FLEET1 is the active fleet at this point, so its id goes into the rid query parameter of
        // the help address.
        home.onHelpButtonClicked();
        Intent helpIntent = started(HelpActivity.class);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, helpIntent).setup().get();
        // getLastLoadedUrl reports the address the WebView was asked to load.
        assertEquals(backend.url() + "/help?rid=FLEET1", shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());

        // three fleets: the chooser in the action bar shows its word and opens the fleet list, the chosen fleet becomes the active one
        fillUnderWord(home.findViewById(R.id.iv_change_recipient));
        home.findViewById(R.id.iv_change_recipient).performClick();
        Intent chooseIntent = started(ChooseDivisionActivity.class);
        ChooseDivisionActivity choose = Robolectric.buildActivity(ChooseDivisionActivity.class, chooseIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView fleets = (ListView) choose.findViewById(android.R.id.list);
        int second = -1;
        for (int i = 0; i < fleets.getAdapter().getCount(); i++) {
            Object row = fleets.getAdapter().getItem(i);
            if (row instanceof NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel
                    && "FLEET2".equals(((NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) row).getmRecipientId())) {
                second = i;
            }
        }
        // A row view built by the adapter for that position is passed with the click, unlike the
        // menu clicks above, which pass null.
        fleets.performItemClick(fleets.getAdapter().getView(second, null, fleets), second, second);
        // After the click, FLEET2 is the fleet Chest reports as active, and the home screen is
        // started again.
        assertEquals("FLEET2", Chest.getRecipientActived(choose).getRecipientId());
        started(HomeActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placeholders' pixels
    public void theDashboardBarOffersTheFleetChooser() throws InterruptedException {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ImageView logo = dashboard.findViewById(R.id.company_logo);
        // The company logo gets its drawable only after setup. The loop allows up to 50 rounds of
        // 100 ms of looper time plus 20 ms of real sleep, and it stops as soon as the drawable is
        // set.
        for (int i = 0; i < 50 && logo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // If the logo is still empty after the wait, fillUnderWord throws and the test fails.
        fillUnderWord(logo);
        // Tapping the logo container must open the same fleet chooser that the classic home bar
        // opens.
        dashboard.findViewById(R.id.logo_container).performClick();
        started(ChooseDivisionActivity.class);
    }
}
