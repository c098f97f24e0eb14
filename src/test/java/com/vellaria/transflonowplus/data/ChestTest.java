/*
 * Checks the app's key-value store, Chest: which server address is selected, strings stored
 * encrypted, the two authorization headers built from the cached user, and how the active
 * recipient is chosen and then forgotten. setUp registers the content provider, runs Chest.init
 * and then clear, so each test starts from the store's defaults.
 */
package com.vellaria.transflonowplus.data;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.data.provider.TransFloProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChestTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering the provider under its authority lets the resolver calls made during these
        // tests reach a live provider.
        Robolectric.setupContentProvider(TransFloProvider.class, TransFloProvider.AUTHORITY);
        Chest.init(context);
        // Clearing here removes whatever an earlier test stored, so the default values asserted
        // first in each test hold.
        Chest.clear();
    }

    @Test
    public void serverChoiceFollowsTheSelectedEntryAndTheManualAddress() {
        // With nothing stored, the selection falls back to the entry labelled Production, whose
        // address uses https.
        assertEquals("Production", Chest.ServerUris.getSelectedServerLabel());
        assertTrue(Chest.ServerUris.getSelectedServerUri().startsWith("https://"));

        // The manual address is written first. Selecting MANUAL_INDEX then makes both getters
        // return it, and the value stored under SELECTED_SERVER_INDEX becomes 1.
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, "http://127.0.0.1:8080");
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);

        assertEquals("Manual", Chest.ServerUris.getSelectedServerLabel());
        assertEquals("http://127.0.0.1:8080", Chest.ServerUris.getSelectedServerUri());
        assertEquals(1, Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1));
    }

    @Test
    public void encryptedValuesReadBackButAreNotStoredInPlain() {
        Chest.putEncryptedString("web_password", "s3cret");

        assertEquals("s3cret", Chest.getEncryptedString("web_password", null));
        // The raw value stored under the same key must not contain the plain text. A missing key
        // returns the default that is passed in.
        assertFalse(Chest.getString("web_password").contains("s3cret"));
        assertEquals("none", Chest.getEncryptedString("missing", "none"));
    }

    @Test
    public void registrationHeadersCarryTheEmailAndOnlyTheUserOneTheToken() {
        Chest.RegistrationInfo.cacheUser(new UserHelper().setEmail("ann@example.com"));
        Chest.RegistrationInfo.setPassword("token1");

        // Both headers use the Basic scheme over the cached email. The two expected values differ
        // where the full header includes the token from setPassword and the base header leaves it
        // out.
        assertEquals("Basic YW5uQGV4YW1wbGUuY29tOnRva2VuMQ==", Chest.RegistrationInfo.getAuthorizationHeader());
        assertEquals("Basic YW5uQGV4YW1wbGUuY29tOg==", Chest.RegistrationInfo.getBaseAuthorizationHeader());
    }

    @Test
    public void activeRecipientIsTheStoredOneElseTheFirstAndClearForgetsIt() throws Throwable {
        UserHelper user = new UserHelper().setFirstName("Ann").setEmail("ann@example.com");
        user.addRecipient(new RecipientHelper("FLEET1"));
        user.addRecipient(new RecipientHelper("FLEET2"));
        ProviderHelper.getInstance(context).cacheModel(user);
        // RefreshUserConfig is called again after each change to the cached user or the saved
        // config, so that the lookups that follow see the new data.
        Chest.RefreshUserConfig(context);
        // no config saved yet (as before the email is confirmed): no fleet is the user's
        assertNull(Chest.getRecipientActived(context));

        // Once the saved config lists both recipients, the first one becomes active, and its id is
        // also written under DIVISION_ID_ACTIVED.
        ConfigHelper.saveConfig(context, "{\"config\":{\"recipients\":[{\"recipientId\":\"FLEET1\",\"loadWorkflowCustomization\":{}},"
                + "{\"recipientId\":\"FLEET2\",\"loadWorkflowCustomization\":{}}]}}");
        Chest.RefreshUserConfig(context);
        assertEquals("FLEET1", Chest.getRecipientActived(context).getRecipientId());
        assertEquals("FLEET1", Chest.getString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED));

        // This stores the other id and sets the cached recipient to null. The next lookup then
        // follows the stored id instead of taking the first recipient.
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, "FLEET2");
        Chest.setRecipientActived(null);
        assertEquals("FLEET2", Chest.getRecipientActived(context).getRecipientId());
        assertEquals("Ann", Chest.getUserHelper(context).getFirstName());

        // clear also removes the cached user, so restoreUser has nothing to return.
        Chest.clear();
        assertNull(Chest.RegistrationInfo.restoreUser());
    }
}
