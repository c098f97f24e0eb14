/*
 * Wraps the default SharedPreferences in static getters and setters grouped by area. It adds
 * AES-GCM encrypted strings, a last-location record, breadcrumb inserts into the content provider,
 * and in-memory caches of the user and the active recipient. init stores the application context
 * and the preferences; every other method reads those statics and throws NullPointerException if
 * init has not run. cacheUser, RefreshUserConfig and clear reset the two caches, so the next read
 * rebuilds them from stored data. The nested classes only group keys by area; all of them share
 * the same preferences.
 */
package com.vellaria.transflonowplus.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.BuildConfig;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.data.provider.TransFloProvider;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's preferences facade: every value lives in the default SharedPreferences, which the v2
 * stores read too. The user and the active recipient are also kept in memory once loaded.
 * {@link #init(Context)} must run first (TransFloApp does it).
 */
public class Chest {

    /**
     * Prefix of the keys shared with the v2 UserStore, e.g. AUTHORITY + "::registered_email".
     */
    public static final String AUTHORITY = TransFloProvider.AUTHORITY;

    /**
     * This is the preference key of the generated AES key; clear removes it along with every
     * encrypted value.
     */
    private static final String ENCRYPTION_KEY = "chest_encryption_key";
    /**
     * The four last-location keys hold latitude and longitude as floats, the time as a long and
     * the provider as a string. putLastKnowLocation always writes them together.
     */
    private static final String LAST_LATITUDE = "last_know_latitude";
    private static final String LAST_LONGITUDE = "last_know_longitude";
    private static final String LAST_TIME = "last_know_time";
    private static final String LAST_PROVIDER = "last_know_provider";
    /**
     * Public so that TransFloApp's listener can match the changed key.
     */
    public static final String REMOTE_LOGGING = "remote_logging";
    /**
     * Holds the current load as JSON text, written by setCurrentLoad.
     */
    private static final String CURRENT_LOAD = "current_load";
    /**
     * The app lock flag and message, read with the defaults false and an empty string.
     */
    private static final String APP_LOCKED = "app_locked";
    private static final String APP_LOCKED_MSG = "app_locked_msg";

    /**
     * Always the application context, taken in init; used for the config read, the registration
     * lookup and the breadcrumb insert.
     */
    private static Context sContext;
    private static SharedPreferences sPrefs;
    /**
     * The cached user. It is null both before the first load and while no user exists; in the
     * second case every getUserHelper call loads again.
     */
    private static UserHelper sUserHelper;
    /**
     * The cached active recipient; it is reset whenever the user cache is reset, so it always
     * belongs to the cached user.
     */
    private static RecipientHelper sRecipientActived;

    public static synchronized void init(Context context) {
        // Converting to the application context lets init accept any context without holding on to
        // it.
        sContext = context.getApplicationContext();
        sPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    /**
     * Returns the shared instance itself, so edits made through it and through Chest's setters
     * land in the same store; null before init.
     */
    public static SharedPreferences getPreferences() {
        return sPrefs;
    }

    /* ---------------------------------- plain values ---------------------------------- */

    public static String getString(String key) {
        // Null when the key is absent; a key holding a value of another type throws
        // ClassCastException, as SharedPreferences does.
        return sPrefs.getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after sees the
        // new value.
        sPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sPrefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPrefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPrefs.edit().putLong(key, value).apply();
    }

    public static void delete(String key) {
        // Removing a key makes every getter return its default again.
        sPrefs.edit().remove(key).apply();
    }

    /**
     * Stored as one comma-separated string; null when the key is absent.
     */
    public static List<String> getListString(String key, List<String> defValue) {
        String joined = sPrefs.getString(key, null);
        if (joined == null) {
            return defValue;
        }
        // A stored "a,,b," reads back as [a, "", b]: split keeps inner empty items but drops
        // trailing ones. The result is a new mutable list.
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public static void putListString(String key, List<String> values) {
        // Values are joined with commas, so a value that contains a comma reads back as two items.
        // An empty list and [""] both store "" and read back as an empty list.
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(value);
        }
        putString(key, joined.toString());
    }

    /**
     * Removes every value and forgets the user and active recipient kept in memory.
     */
    public static void clear() {
        // commit writes synchronously, so the cleared state is on disk before the caches are
        // dropped. It also removes the encryption key, the login flags and the registration data.
        sPrefs.edit().clear().commit();
        sUserHelper = null;
        sRecipientActived = null;
    }

    /**
     * The listener is called on the main thread for each changed key of every Chest area, not just
     * one nested class.
     */
    public static void registerOnSharedPrefsChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPrefsChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /* -------------------------------- encrypted values -------------------------------- */

    /**
     * AES-GCM under a random key made on first use and kept in these preferences; the stored
     * value is Base64 of IV followed by cipher text.
     */
    public static void putEncryptedString(String key, String value) {
        // A null value removes the key, so getEncryptedString then returns its default.
        if (value == null) {
            delete(key);
            return;
        }
        try {
            // A fresh random 12-byte IV on every write makes equal values encrypt differently; the
            // IV is stored in front so decryption can find it.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getEncryptionKey(), new GCMParameterSpec(128, iv));
            // GCM appends a 16-byte tag (the 128-bit length above): a 5-byte value becomes 12 + 5
            // + 16 = 33 stored bytes, or 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            putString(key, Base64.encodeToString(stored, Base64.NO_WRAP));
        } catch (Exception e) {
            // Encryption failures are raised as an unchecked IllegalStateException naming the key,
            // whereas reads fall back to a default.
            throw new IllegalStateException("Cannot encrypt " + key, e);
        }
    }

    /**
     * The default comes back when the key is absent or its value cannot be decrypted.
     */
    public static String getEncryptedString(String key, String defValue) {
        // A missing key returns the default without touching the cipher or creating the encryption
        // key.
        String stored = getString(key, null);
        if (stored == null) {
            return defValue;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV and the rest, cipher text plus tag, is decrypted. A
            // value shorter than 12 bytes, a different key or altered data throws or fails the tag
            // check, and all of these return the default.
            cipher.init(Cipher.DECRYPT_MODE, getEncryptionKey(), new GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Returns the stored key or makes one. Every encrypted value depends on it, so once it is
     * removed (by clear, for example) old values read as their defaults.
     */
    private static synchronized SecretKeySpec getEncryptionKey() {
        String encoded = getString(ENCRYPTION_KEY, null);
        if (encoded == null) {
            // 16 random bytes make an AES-128 key, created on the first encrypt or decrypt call
            // that finds none stored.
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            encoded = Base64.encodeToString(key, Base64.NO_WRAP);
            // commit puts the key on disk before its first use. The method is synchronized, so two
            // first calls in this process cannot create two different keys.
            sPrefs.edit().putString(ENCRYPTION_KEY, encoded).commit();
        }
        // A new SecretKeySpec is built from the same stored Base64 text on every call.
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    /* ------------------------------------ location ------------------------------------ */

    public static void putLastKnowLocation(Location location) {
        // A null location keeps the previously stored one.
        if (location == null) {
            return;
        }
        // Coordinates are stored as floats, which keep about seven significant digits: near
        // latitude 45 a value comes back within about two millionths of a degree.
        sPrefs.edit()
                .putFloat(LAST_LATITUDE, (float) location.getLatitude())
                .putFloat(LAST_LONGITUDE, (float) location.getLongitude())
                .putLong(LAST_TIME, location.getTime())
                .putString(LAST_PROVIDER, location.getProvider())
                .apply();
    }

    /**
     * Null until a location has been stored.
     */
    public static Location getLastKnowLocation() {
        // Only the latitude key decides whether a location exists; missing companions fall back to
        // 0 or the provider "chest".
        if (!sPrefs.contains(LAST_LATITUDE)) {
            return null;
        }
        // Only the provider, coordinates and time are restored; speed, accuracy and the other
        // fields stay unset on the returned object.
        Location location = new Location(sPrefs.getString(LAST_PROVIDER, "chest"));
        location.setLatitude(sPrefs.getFloat(LAST_LATITUDE, 0f));
        location.setLongitude(sPrefs.getFloat(LAST_LONGITUDE, 0f));
        location.setTime(sPrefs.getLong(LAST_TIME, 0L));
        return location;
    }

    /**
     * Null until a location has been stored.
     */
    public static LatLng getLastKnowLatLng() {
        Location location = getLastKnowLocation();
        // The LatLng carries the float-rounded coordinates restored above.
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * 360 (outside both coordinate ranges) until a location has been stored.
     */
    public static float getLastKnownLatitude() {
        return sPrefs.getFloat(LAST_LATITUDE, 360f);
    }

    public static float getLastKnownLongitude() {
        return sPrefs.getFloat(LAST_LONGITUDE, 360f);
    }

    /**
     * Keeps the fix as a breadcrumb of the stored trail (not yet sent).
     */
    public static void putBreadCrumbLocation(Location location) {
        if (location == null) {
            return;
        }
        // Each call inserts a new row marked unsent (SENT 0) with full double coordinates, unlike
        // the float last-location values.
        ContentValues values = new ContentValues();
        values.put(TransFloContract.Breadcrumb.TIMESTAMP, location.getTime());
        values.put(TransFloContract.Breadcrumb.SENT, 0);
        values.put(TransFloContract.Breadcrumb.LATITUDE, location.getLatitude());
        values.put(TransFloContract.Breadcrumb.LONGITUDE, location.getLongitude());
        // A content provider insert that runs on the calling thread through the application
        // context.
        sContext.getContentResolver().insert(TransFloContract.Breadcrumb.CONTENT_URI, values);
    }

    /* ------------------------------------- various ------------------------------------ */

    public static boolean getRemoteLogging() {
        return sPrefs.getBoolean(REMOTE_LOGGING, false);
    }

    /**
     * The file logger follows this switch (TransFloApp listens for REMOTE_LOGGING).
     */
    public static void setRemoteLogging(boolean enabled) {
        putBoolean(REMOTE_LOGGING, enabled);
    }

    public static void setCurrentLoad(LoadFullModel load) {
        if (load == null) {
            delete(CURRENT_LOAD);
        } else {
            // The load is stored as JSON text; null removes the key rather than storing an empty
            // value.
            putString(CURRENT_LOAD, new JsonHandler<LoadFullModel>().toJsonString(load));
        }
    }

    public static boolean isAppLocked() {
        return sPrefs.getBoolean(APP_LOCKED, false);
    }

    public static void setAppLocked(boolean locked) {
        putBoolean(APP_LOCKED, locked);
    }

    public static String getAppLockedMsg() {
        return sPrefs.getString(APP_LOCKED_MSG, "");
    }

    public static void setmAppLockedMsg(String message) {
        putString(APP_LOCKED_MSG, message);
    }

    /* --------------------------------- user and recipients ---------------------------- */

    /**
     * The registered user with the recipients from the provider and the saved config applied;
     * null when no user has been cached. Loaded once, then kept until RefreshUserConfig, cacheUser or
     * clear.
     */
    public static synchronized UserHelper getUserHelper(Context context) {
        if (sUserHelper == null) {
            // A null result is not remembered, so every call loads again until a user is
            // available.
            sUserHelper = loadUser(context);
        }
        return sUserHelper;
    }

    /**
     * Reloads the user from the provider and the saved config, and drops the active recipient so
     * the next read takes it from the reloaded user.
     */
    public static synchronized void RefreshUserConfig(Context context) {
        // Unlike getUserHelper, this always reloads, even when a user is already cached.
        sUserHelper = loadUser(context);
        sRecipientActived = null;
    }

    /**
     * The user's recipients are those of the config the app saved (ConfigHelper.readConfig gives
     * one without recipients while none is saved): a fleet registered but not yet served a config,
     * as before the email is confirmed, is not among them.
     */
    private static UserHelper loadUser(Context context) {
        UserHelper user = ProviderHelper.getInstance(context).restoreUser();
        // The provider lookup uses the caller's context, while the config is read with the
        // application context.
        ConfigHelper.applyConfig(ConfigHelper.readConfig(sContext), user);
        return user;
    }

    /**
     * The recipient whose id is stored under DIVISION_ID_ACTIVED, or the user's first recipient
     * (whose id is then stored) when none is stored or it is gone. Null without a user or
     * recipients.
     */
    public static synchronized RecipientHelper getRecipientActived(Context context) {
        if (sRecipientActived == null) {
            UserHelper user = getUserHelper(context);
            if (user == null || user.getRecipientsCount() == 0) {
                // With no user or no recipients this returns null without caching anything, so a
                // later call tries again.
                return null;
            }
            String recipientId = getString(RegistrationInfo.DIVISION_ID_ACTIVED, null);
            // An empty stored id counts as none.
            RecipientHelper recipient = StringUtils.isEmpty(recipientId) ? null : user.getRecipient(recipientId);
            if (recipient == null) {
                recipient = user.getRecipients().get(0);
                // For example, a stored "r2" that is not among the user's recipients makes the
                // first one, say "r1", active, and "r1" replaces "r2" in storage.
                putString(RegistrationInfo.DIVISION_ID_ACTIVED, recipient.getRecipientId());
            }
            sRecipientActived = recipient;
        }
        return sRecipientActived;
    }

    /**
     * Sets the active recipient kept in memory; null makes the next read look it up again. The
     * stored id is the caller's to write.
     */
    public static synchronized void setRecipientActived(RecipientHelper recipient) {
        sRecipientActived = recipient;
    }

    /**
     * The user's recipient with the id being registered (RegistrationInfo.getRecipientId), or null.
     */
    public static RecipientHelper getRegistrationRecipient() {
        String recipientId = RegistrationInfo.getRecipientId();
        // Uses the application context because this method takes none; it shares the same user
        // cache as getUserHelper.
        UserHelper user = getUserHelper(sContext);
        if (user == null || StringUtils.isEmpty(recipientId)) {
            return null;
        }
        return user.getRecipient(recipientId);
    }

    /* ------------------------------------- parts -------------------------------------- */

    public static class Constants {
        /**
         * The same key the v2 UserStore writes through enableAppLock.
         */
        public static final String APP_LOCKED_BY_USER = AUTHORITY + "::app_locked_user";
    }

    /**
     * Build facts taken from BuildConfig; with this build type of "release", isQaBuild returns
     * false.
     */
    public static class BuildInfo {
        public static String getClientVersion() {
            return BuildConfig.VERSION_NAME;
        }

        public static boolean isQaBuild() {
            return "qa".equals(BuildConfig.BUILD_TYPE);
        }
    }

    /**
     * The backend the app talks to. Entry 1 is the address typed in by hand (SELECTED_SERVER_URI);
     * the others are fixed.
     */
    public static class ServerUris {
        public static final String SELECTED_SERVER_INDEX = "selected_server_index";
        public static final String SELECTED_SERVER_URI = "selected_server_uri";

        /**
         * LABELS and URIS are parallel arrays indexed by the stored selection; the manual entry's
         * address is empty here and is read from preferences instead.
         */
        private static final String[] LABELS = {"Production", "Manual", "Dev", "QA"};
        private static final String[] URIS = {
                "https://api.vellaria.example",
                "",
                "https://dev-api.vellaria.example",
                "https://qa-api.vellaria.example"};
        public static final int MANUAL_INDEX = 1;

        /**
         * Arrays.asList gives a fixed-size view backed by LABELS, so add throws and set would
         * change the labels.
         */
        public static List<String> getServerUriLabels() {
            return Arrays.asList(LABELS);
        }

        public static int getSelectedServerIndex() {
            int index = getInt(SELECTED_SERVER_INDEX, 0);
            // An out-of-range stored index falls back to 0: a stored 7 or -1 selects the first
            // entry.
            return index < 0 || index >= LABELS.length ? 0 : index;
        }

        public static void setSelectedServerUri(int index) {
            // Stores an index, not an address; the value is not checked here, but every read
            // clamps it.
            putInt(SELECTED_SERVER_INDEX, index);
        }

        public static String getSelectedServerLabel() {
            // The index is already clamped, so this never runs past the array.
            return LABELS[getSelectedServerIndex()];
        }

        /**
         * The address of entry {@code index}; for the manual entry, the stored address or "".
         */
        public static String getSelectedServerUri(int index) {
            if (index == MANUAL_INDEX) {
                return getString(SELECTED_SERVER_URI, "");
            }
            // An out-of-range index gives entry 0, the same fallback as getSelectedServerIndex.
            return URIS[index < 0 || index >= URIS.length ? 0 : index];
        }

        /**
         * The base address of the selected server.
         */
        public static String getSelectedServerUri() {
            return getSelectedServerUri(getSelectedServerIndex());
        }
    }

    public static class RegistrationInfo {
        public static final String DIVISION_ID_ACTIVED = "division_id_actived";
        public static final String IS_VALID_DRIVER_FOR_DIVISION_ACTIVED = "is_valid_driver_for_division_actived";
        public static final String ELD_RESET = "eld_reset";
        /**
         * EMAIL uses the shared AUTHORITY prefix, so the v2 store sees the same registered email.
         */
        public static final String EMAIL = AUTHORITY + "::registered_email";
        public static final String GT_EMAIL = "gt_fleet_email";
        public static final String GT_PASSWORD = "gt_fleet_password";
        public static final String GT_SAVE_LOGIN_FLAG = "gt_save_login_flag";
        public static final String MAP_TYPE = "map_type";
        public static final String MIGRATED_RECIPIENT_ID_LIST = "migrated_recipient_id_list";
        public static final String MIGRATION_DATE = "migration_date";

        private static final String PASSWORD = AUTHORITY + "::registered_password";
        private static final String FIRST_NAME = AUTHORITY + "::registered_first_name";
        private static final String LAST_NAME = AUTHORITY + "::registered_last_name";
        private static final String PHONE = AUTHORITY + "::registered_phone";
        private static final String REGISTRATION_SEND = AUTHORITY + "::registration_was_send";
        private static final String EMAIL_CONFIRMED = AUTHORITY + "::email_was_confirmed";
        private static final String DRIVER_TOKEN = AUTHORITY + "::driver_token";
        private static final String USER_CACHED = AUTHORITY + "::user_cached";
        private static final String RECIPIENT_ID = "registration_recipient_id";
        private static final String FCM_TOKEN = "fcm_token";
        private static final String FCM_TOKEN_REGISTERED = "fcm_token_registered";
        private static final String LAST_CONFIG_REFRESH = "last_config_refresh_value";

        /**
         * Stores the user's own values (not the recipients, which the provider keeps); the next
         * read of the user loads it again, with the saved config applied. A user without a driver
         * token (a copy, which doesn't carry it) keeps the token that the registration stored.
         */
        public static void cacheUser(UserHelper user) {
            // For example, a user with a null token while "abc" is stored keeps "abc"; any
            // non-null token replaces the stored one.
            String driverToken = user.getDriverToken() != null ? user.getDriverToken() : getDriverToken();
            // All values go into one editor, so readers see either all the new values or none of
            // them.
            sPrefs.edit()
                    .putString(FIRST_NAME, user.getFirstName())
                    .putString(LAST_NAME, user.getLastName())
                    .putString(EMAIL, user.getEmail())
                    .putString(PHONE, user.getPhone())
                    .putString(DRIVER_TOKEN, driverToken)
                    .putString(GT_EMAIL, user.getGtEmail())
                    .putString(GT_PASSWORD, user.getGtPassword())
                    .putBoolean(GT_SAVE_LOGIN_FLAG, user.getGtSaveLogin())
                    .putBoolean(USER_CACHED, true)
                    .apply();
            // Uses the same lock as the static synchronized methods, so this reset does not
            // interleave with a user load or a recipient lookup in progress.
            synchronized (Chest.class) {
                sUserHelper = null;
                sRecipientActived = null;
            }
        }

        /**
         * A user without recipients built from the stored values; null when none was cached.
         */
        public static UserHelper restoreUser() {
            // The flag written by cacheUser decides; clear removes it, so after a clear this
            // returns null.
            if (!sPrefs.getBoolean(USER_CACHED, false)) {
                return null;
            }
            UserHelper user = new UserHelper()
                    .setFirstName(getFirstName())
                    .setLastName(getLastName())
                    .setEmail(getEmail())
                    .setPhone(getPhone());
            user.setDriverToken(getDriverToken());
            user.setGtEmail(sPrefs.getString(GT_EMAIL, null));
            user.setGtPassword(sPrefs.getString(GT_PASSWORD, null));
            user.setGtSaveLogin(sPrefs.getBoolean(GT_SAVE_LOGIN_FLAG, false));
            return user;
        }

        public static String getFirstName() {
            return sPrefs.getString(FIRST_NAME, null);
        }

        public static String getLastName() {
            return sPrefs.getString(LAST_NAME, null);
        }

        public static String getEmail() {
            return sPrefs.getString(EMAIL, null);
        }

        public static String getPhone() {
            return sPrefs.getString(PHONE, null);
        }

        public static String getPassword() {
            return sPrefs.getString(PASSWORD, null);
        }

        /**
         * The authorization token the registration answered with.
         */
        public static void setPassword(String password) {
            putString(PASSWORD, password);
        }

        public static String getDriverToken() {
            return sPrefs.getString(DRIVER_TOKEN, null);
        }

        public static void setDriverToken(String token) {
            putString(DRIVER_TOKEN, token);
        }

        public static String getRecipientId() {
            return sPrefs.getString(RECIPIENT_ID, null);
        }

        public static void setRecipientId(String recipientId) {
            putString(RECIPIENT_ID, recipientId);
        }

        public static boolean isRegistrationSend() {
            return sPrefs.getBoolean(REGISTRATION_SEND, false);
        }

        public static void setRegistrationSend(boolean sent) {
            putBoolean(REGISTRATION_SEND, sent);
        }

        public static boolean isEmailConfirmed() {
            return sPrefs.getBoolean(EMAIL_CONFIRMED, false);
        }

        public static void setEmailConfirmed(boolean confirmed) {
            putBoolean(EMAIL_CONFIRMED, confirmed);
        }

        public static String getFcmToken() {
            return sPrefs.getString(FCM_TOKEN, null);
        }

        public static void setFcmToken(String token) {
            putString(FCM_TOKEN, token);
        }

        public static boolean isFcmRegisteredToken() {
            return sPrefs.getBoolean(FCM_TOKEN_REGISTERED, false);
        }

        public static void setIsFcmRegisteredToken(boolean registered) {
            putBoolean(FCM_TOKEN_REGISTERED, registered);
        }

        public static int getLastConfigRefreshValue() {
            return sPrefs.getInt(LAST_CONFIG_REFRESH, 0);
        }

        public static void setLastConfigRefreshValue(int value) {
            putInt(LAST_CONFIG_REFRESH, value);
        }

        /**
         * One of the GoogleMap.MAP_TYPE_* values; normal until chosen.
         */
        public static int getMapType() {
            return sPrefs.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
        }

        /**
         * "Basic" with the registered email and the token the registration answered with: the
         * header of a registered user.
         */
        public static String getAuthorizationHeader() {
            // For example, email "d@x" and token "t" are encoded as "d@x:t".
            return basic(getEmail(), getPassword());
        }

        /**
         * "Basic" with the registered email and no token: the header used while (re)registering,
         * before a token is known or when the known one no longer holds.
         */
        public static String getBaseAuthorizationHeader() {
            return basic(getEmail(), "");
        }

        private static String basic(String user, String password) {
            // Nulls become empty strings, so with nothing stored the header is "Basic Og==", the
            // Base64 of a lone colon.
            String credentials = (user == null ? "" : user) + ":" + (password == null ? "" : password);
            return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
    }

    public static class Configs {
        public static final String AUTODETECT_BORDERS = "autodetect_borders";
        public static final String SHOW_LOAD_EVENT_MESSAGES = "show_load_event_messages";
        private static final String USE_EXTERNAL_CAMERA_APP = "use_external_camera_app";
        private static final String USE_DEMO_MODE = "use_demo_mode";
        private static final String HAS_ENABLED_DEMO = "has_enabled_demo";
        private static final String LAST_SAVED_SCAN = "last_saved_scan";
        private static final String LAST_ID = "last_notification_id";

        public static boolean getUseExternalCameraApp() {
            return getBoolean(USE_EXTERNAL_CAMERA_APP, false);
        }

        public static void setUseExternalCameraApp(boolean use) {
            putBoolean(USE_EXTERNAL_CAMERA_APP, use);
        }

        public static boolean getUseDemoMode() {
            return getBoolean(USE_DEMO_MODE, false);
        }

        public static void setUseDemoMode(boolean use) {
            putBoolean(USE_DEMO_MODE, use);
        }

        public static boolean getHasEnabledDemo() {
            return getBoolean(HAS_ENABLED_DEMO, false);
        }

        public static void setHasEnabledDemoMode(boolean enabled) {
            putBoolean(HAS_ENABLED_DEMO, enabled);
        }

        /**
         * The upload result kept for the success screen; null when none (or it was cleared).
         */
        public static NotificationWrapperModel getLastSavedScan() {
            String json = getString(LAST_SAVED_SCAN, null);
            // An empty stored string counts as none, just like a missing key.
            return StringUtils.isEmpty(json) ? null : new JsonHandler<NotificationWrapperModel>().fromJsonString(json, NotificationWrapperModel.class);
        }

        public static void setLastSavedScan(NotificationWrapperModel scan) {
            if (scan == null) {
                // A null scan removes the key, so the getter then returns null.
                delete(LAST_SAVED_SCAN);
            } else {
                putString(LAST_SAVED_SCAN, new JsonHandler<NotificationWrapperModel>().toJsonString(scan));
            }
        }

        /**
         * A new id on every call: 1, 2, 3, ...
         */
        public static synchronized int getId() {
            int id = getInt(LAST_ID, 0) + 1;
            // With 41 stored, the call stores and returns 42. commit makes the counter durable
            // before the id is returned, and synchronized keeps two callers in this process from
            // getting the same id.
            sPrefs.edit().putInt(LAST_ID, id).commit();
            return id;
        }
    }

    public static class Permissions {
        private static final String LOCATION_IGNORED = "location_permission_ignored";

        public static boolean getLocationIgnored() {
            return getBoolean(LOCATION_IGNORED, false);
        }

        public static void setLocationIgnored(boolean ignored) {
            putBoolean(LOCATION_IGNORED, ignored);
        }
    }

    /**
     * The pilot (drive-safety) environment: "PROD", "QA" or "DEV".
     */
    public static class Pilot {
        private static final String ENVIRONMENT = "pilot_environment";

        public static String getEnvironment() {
            // Reads "PROD" until an environment is stored.
            return getString(ENVIRONMENT, "PROD");
        }

        public static void setEnvironment(String environment) {
            putString(ENVIRONMENT, environment);
        }
    }

    public static class PridaTra {
        /**
         * The same key the v2 UserStore reads for isPridatraLoggedIn.
         */
        private static final String LOGGED_IN = "dw_logged_in";
        private static final String FIRST_START = "dw_first_start";
        private static final String CURRENT_FLEET = "dw_current_fleet";
        private static final String CURRENT_USER = "dw_current_user";
        private static final String CURRENT_VEHICLE = "dw_current_vehicle";
        private static final String ELD_BLOCK = "dw_eld_block";
        private static final String SESSION_CREDENTIALS = "dw_session_credentials";

        public static boolean isLoggedIn() {
            return getBoolean(LOGGED_IN, false);
        }

        public static void setIsLoggedIn(boolean loggedIn) {
            putBoolean(LOGGED_IN, loggedIn);
        }

        public static boolean isFirstStart() {
            // Defaults to true, so a fresh install, or any run after clear, reports a first start
            // until this is set to false.
            return getBoolean(FIRST_START, true);
        }

        public static void setFirstStart(boolean firstStart) {
            putBoolean(FIRST_START, firstStart);
        }

        public static String getCurrentFleet() {
            return getString(CURRENT_FLEET, null);
        }

        public static void setCurrentFleet(String fleetId) {
            putString(CURRENT_FLEET, fleetId);
        }

        public static String getCurrentUserJson() {
            // Returns an empty string rather than null when unset, unlike the vehicle, which
            // defaults to null.
            return getString(CURRENT_USER, "");
        }

        public static void setCurrentUser(String json) {
            putString(CURRENT_USER, json);
        }

        public static String getCurrentVehicleJson() {
            return getString(CURRENT_VEHICLE, null);
        }

        public static void setCurrentVehicle(String json) {
            putString(CURRENT_VEHICLE, json);
        }

        public static boolean getELDBlock() {
            return getBoolean(ELD_BLOCK, false);
        }

        public static void setELDBlock(boolean block) {
            putBoolean(ELD_BLOCK, block);
        }

        public static String getSessionCredentials() {
            return getString(SESSION_CREDENTIALS, null);
        }

        public static void saveSessionCredentials(String json) {
            putString(SESSION_CREDENTIALS, json);
        }
    }
}
