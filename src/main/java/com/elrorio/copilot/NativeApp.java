/*
 * Bridges a native navigation library and the Android application through one NativeApp instance,
 * which createNativeApp builds and shares in static fields. The library is loaded with
 * loadNativeStartupLibrary and then started with initCopilot, which passes the display sizes,
 * storage paths and SDK level to the native init. getNativeApp hands out the instance only after
 * both steps have succeeded and while the application is not terminated. Most Java methods
 * delegate to the static CopilotApplication reference or to Android system services, and the
 * native declarations at the end carry events, input and location the other way. Shutdown pairs
 * onNativeExit, which counts down a teardown latch, with teardownNativeApp, which waits on that
 * latch before releasing native and media resources.
 */
package com.elrorio.copilot;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.View;

import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.util.ALKCountDownLatch;
import com.elrorio.copilot.util.CopilotDeviceListHandler;
import com.elrorio.copilot.util.GpsSatelliteInfo;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.copilot.util.TimeZoneInfo;
import com.elrorio.copilot.util.UserAccount;
import com.elrorio.log.ALKLog;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;

/**
 * Also acts as the billing client: a provider delivers product lists and purchase outcomes to
 * processBillingFeatures, notifyPurchaseSuccess and notifyPurchaseFailure, and each of these
 * passes them straight on to a native method.
 */
public class NativeApp implements IBillingClientInterface {
    /**
     * Serialized with Gson in startPridaTra. Only partnerId is ever set there, and Gson skips null
     * fields by default, so the JSON carries that one field.
     */
    class PridatraPartnerRegistration {
        String partnerId;
        String vehicleId;
        String userId;
    }

    private static final String JNI = "Copilot JNI";

    /**
     * Static, so it is shared with every static method. getNativeApp reads it only after the
     * mNativeApp null check, because the && short-circuits.
     */
    private static CopilotApplication m_copilot = null;
    private static NativeApp mNativeApp = null;
    /**
     * Starts as the stub, so billing calls always have a target even when no real provider is ever
     * installed through setBillingInterface.
     */
    private static IBillingProviderInterface mBillingInterface = new BillingManagerStub();
    /**
     * Created with a count of one alongside the instance. onNativeExit counts it down, and
     * teardownNativeApp waits on it.
     */
    private static CountDownLatch mTeardownLatch;
    /**
     * Set only by loadNativeStartupLibrary and cleared again if the native init fails.
     * getNativeApp requires it to be true.
     */
    private boolean m_bLibIsLoaded = false;
    /**
     * Becomes true only after the native init call returns, and it is never reset. getNativeApp
     * normally requires it as well.
     */
    private boolean m_bInitCalled = false;
    /**
     * Holds a two-element array of title then message. createErrorMessage replaces the whole
     * array, so each posted dialog message keeps its own pair.
     */
    private CharSequence[] m_errorMessages = null;
    private AlkMediaPlayer alkMediaPlayer = null;
    public boolean donePlaying = false;
    CopilotLicenseMgr cpLicenseMgr;

    /**
     * Ids accepted by showAndroidSettings. Any other value does nothing there.
     */
    public static class eAndroidSettings {
        public static final int WIFI = 0;
        public static final int LOCATION = 1;
    }

    // Private constructor
    private NativeApp(CopilotApplication fragment) {
        // Stores the application in the static field, so a later instance overwrites the reference
        // that getNativeApp and every delegating method use.
        m_copilot = fragment;
        cpLicenseMgr = m_copilot.getLicenseMgr();
    }

    /**
     * Registers the new provider at once only if getNativeApp already returns an instance, which
     * means init has finished. A provider set before that point is registered by initCopilot
     * instead, so it gets registered whichever comes first.
     */
    public static void setBillingInterface(IBillingProviderInterface billingProvider) {
        mBillingInterface = billingProvider;
        // Register callbacks right away if this is brought in after the
        // native app is created.
        if (getNativeApp() != null) {
            mBillingInterface.registerClient(getNativeApp());
        }
    }

    /**
     * Keeps a single instance. A second call logs an error and returns the existing object without
     * replacing the latch. After teardownNativeApp clears mNativeApp, the next call builds a fresh
     * instance and a fresh latch.
     */
    public static NativeApp createNativeApp(CopilotApplication fragment) {
        if (mNativeApp == null) {
            try {
                mNativeApp = new NativeApp(fragment);
                mTeardownLatch = new CountDownLatch(1);
            } catch (UnsatisfiedLinkError ex) {
                ALKLog.e(JNI, "UnsatisfiedLinkError newing NativeApp:", ex);
            }
        } else {
            ALKLog.e(JNI, "attempted to create another native app");
        }
        return mNativeApp;
    }

    /**
     * Expands a short name into a file name, for example "copilot" becomes "libcopilot.so". It
     * first loads by absolute path from the storage library directory and falls back to the system
     * search path. Returns the loaded flag, so a repeat call after success returns true without
     * loading again.
     */
    public boolean loadNativeStartupLibrary(String sShortLibName) {
        String sFullLibName = "lib" + sShortLibName + ".so";

        // Delete the old library that was previously placed in the app's files directory
        File oldLib = new File(CopilotApplication.getContext().getFilesDir(), sFullLibName);
        // Runs on every call, even when the library is already loaded. File.delete just returns
        // false for a missing file, so only a SecurityException needs catching.
        try {
            // try to delete even if it doesn't exist
            oldLib.delete();
        } catch (SecurityException e) {
            ALKLog.w(JNI, "failed to delete old library " + oldLib.getAbsolutePath());
        }

        if (!m_bLibIsLoaded) {
            Resources r = CopilotApplication.getContext().getResources();
            String absolutePath = new File(getLibDir(), sFullLibName).getAbsolutePath();

            try {
                // look in the library directory
                ALKLog.d(JNI, "Trying to load " + absolutePath);
                // System.load needs a full path, which getLibDir and the file name supply.
                System.load(absolutePath);
                ALKLog.d(JNI, "Success loading " + absolutePath);
                m_bLibIsLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                try {
                    ALKLog.w(JNI, "WARNING: Could not load " + absolutePath + ", trying from /system/lib...");

                    // try /system/lib
                    System.loadLibrary(sShortLibName);
                    ALKLog.d(JNI, "loadLibrary() successfully loaded " + sShortLibName);
                    m_bLibIsLoaded = true;
                } catch (UnsatisfiedLinkError e2) {
                    ALKLog.e(JNI, "Completely failed to load library " + sFullLibName, e2);
                    // Passing true for bExit makes the dialog final, because messageScreen clears
                    // bContinueAfterMessageBox.
                    messageScreen(
                        r.getString(ALKResource.getResourceID("ALK_InvalidLibraryDesc",
                            "string")),
                        r.getString(ALKResource.getResourceID("ALK_Error", "string")), true);
                } catch (SecurityException e2) {
                    ALKLog.e(JNI, "", e2);
                    messageScreen(
                        r.getString(ALKResource.getResourceID("ALK_InvalidLibraryDesc",
                            "string")),
                        r.getString(ALKResource.getResourceID("ALK_Error", "string")), true);
                }
            } catch (SecurityException e) {
                ALKLog.e(JNI, "", e);
                messageScreen(
                    r.getString(ALKResource.getResourceID("ALK_InvalidLibraryDesc", "string")),
                    r.getString(ALKResource.getResourceID("ALK_Error", "string")), true);
            }
        }

        return m_bLibIsLoaded;
    }

    /**
     * Does nothing and returns false unless the library is loaded. It creates the media player, so
     * playSound and stopSound depend on this having run, and it calls the native init exactly as
     * far as no link error occurs.
     */
    public boolean initCopilot() {
        boolean bRet = false;
        if (m_bLibIsLoaded) {
            try {
                alkMediaPlayer = new AlkMediaPlayer();
                Display d = m_copilot.mWindowManager.getDefaultDisplay();
                int windowWidth = d.getWidth();
                int windowHeight = d.getHeight();

                // Use the native view's visible size, falling back to the
                // window size when it isn't known yet

                int viewWidth = m_copilot.getNativeView().getVisibleWidth();
                int viewHeight = m_copilot.getNativeView().getVisibleHeight();

                // A zero visible size means the native view is not measured yet. For example, a
                // visible size of 0x0 in a 1080x1920 window sends 1080x1920 for both pairs.
                if (viewWidth == 0) {
                    viewWidth = windowWidth;
                }
                if (viewHeight == 0) {
                    viewHeight = windowHeight;
                }

                String appPath = CopilotApplication.getContext().getFilesDir()
                    .getAbsolutePath();
                String storagePath = StorageManager.getInstance().getRootDir().getAbsolutePath();
                Integer pixelFormat = m_copilot.getViewPixelFormat();
                if (pixelFormat == null) {
                    // if view pixel format is null, default to RGB_565
                    pixelFormat = 4;
                }
                ALKLog.v(JNI, "Calling init with " + viewWidth + "," + viewHeight + " "
                    + windowWidth + "," + windowHeight);

                // Argument order must match the native init signature: view size, window size,
                // files path, storage root, emergency log directory, SDK level, pixel format.
                init(m_copilot, viewWidth, viewHeight, windowWidth, windowHeight,
                    appPath, storagePath, StorageManager.getEmergencyLoggingDirectory(),
                    Build.VERSION.SDK_INT, pixelFormat);
                // The flag is set before registerClient, so getNativeApp already returns this
                // instance to any provider code that runs during registration, such as the stub
                // answering feature requests.
                m_bInitCalled = true;
                bRet = true;

                mBillingInterface.registerClient(this);

                ALKLog.v(JNI, "Init call finished");
            } catch (UnsatisfiedLinkError exp) {
                ALKLog.e(JNI, "Exception calling init", exp);
                // Clearing the flag makes getNativeApp return null and lets a later
                // loadNativeStartupLibrary try to load again.
                m_bLibIsLoaded = false;
                try {
                    Resources r = CopilotApplication.getContext().getResources();
                    String errorText = r.getString(ALKResource.getResourceID(
                        "ALK_InvalidLibraryDesc", "string"));
                    createErrorMessage("Invalid Library", errorText);
                    // Posts the same CLOSE_COPILOT_DIALOG message that messageScreen sends, but it
                    // leaves bContinueAfterMessageBox unchanged.
                    Message message = new Message();
                    message.what = CopilotApplication.CopilotMsg.CLOSE_COPILOT_DIALOG
                        .ordinal();
                    message.obj = m_errorMessages;
                    m_copilot.getHandler().sendMessage(message);
                } catch (Resources.NotFoundException e) {
                    ALKLog.e(JNI, e.toString());
                }
            }
        }
        return bRet;
    }

    public void createErrorMessage(CharSequence Title, CharSequence Message) {
        m_errorMessages = new CharSequence[] { Title, Message };
    }

    public static NativeApp getNativeApp() {
        return getNativeApp(false);
    }

    /**
     * Passing true skips the init requirement, so callers can reach the instance between a
     * successful library load and the end of initCopilot. All other conditions still apply.
     */
    public static NativeApp getNativeApp(boolean bOverrideInit) {
        return ((mNativeApp != null && !m_copilot.isCPTerminated()
            && mNativeApp.isLibraryLoaded() && (bOverrideInit || mNativeApp.isInitCalled())) ?
            mNativeApp : null);
    }

    public boolean isLibraryLoaded() {
        return m_bLibIsLoaded;
    }

    public boolean isInitCalled() {
        return m_bInitCalled;
    }

    /**
     * Releases every current and future ALKCountDownLatch so that waiting threads stop blocking.
     * It then counts down the teardown latch so teardownNativeApp can go on, and finally asks the
     * application to restart.
     */
    private void onNativeExit() {
        ALKCountDownLatch.zeroCurrentAndFutureLatches();
        if (null != mTeardownLatch) {
            mTeardownLatch.countDown();
        }

        // Since the Native App exited, request a restart of the application
        m_copilot.requestRestart();
    }

    /**
     * Waits at most 5000 ms for onNativeExit and carries on after a timeout anyway. Native cleanup
     * and the media player teardown happen in that order, and the singleton is then cleared so
     * createNativeApp can build a new one.
     */
    public void teardownNativeApp() {
        try {
            mTeardownLatch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        cleanupJNI();
        alkMediaPlayer.tearDown();
        mNativeApp = null;
    }

    /*
     * Set Android audio stream volume
     * @param volume level
     */
    public void setVolume(int volume) {
        AlkAudioManager.getSelf().setVolume(volume);
    }

    /*
     * Get current Android audio stream volume level
     * @return Current Android audio stream volume level
     */
    public int getVolume() {
        int volume = AlkAudioManager.getSelf().getVolume();
        return volume;
    }

    /*
     * Get max Android audio stream volume level
     * @return Android audio stream max volume level
     */
    public int getMaxVolume() {
        int maxVolume = AlkAudioManager.getSelf().getMaxVolume();
        return maxVolume;
    }

    public Location getLastKnownLocationFromCellTowerInfo() {
        return m_copilot.getLastKnownLocationFromCellTowerInfo();
    }

    public void vibrate(int length) {
        m_copilot.vibrate(length);
    }

    public void stopVibrate() {
        m_copilot.stopVibrate();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. NEW_TASK
     * is added for the same reason given in openInBrowser.
     */
    public void callPhoneNumber(String number) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
            Uri.fromParts("tel", number, null));
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CopilotApplication.getContext().startActivity(phoneIntent);
    }

    /**
     * Builds a multi-attachment send intent addressed to one recipient, with the HTML body
     * converted to styled text by Html.fromHtml.
     */
    public void sendEmail(String to, String body, String subject,
        ArrayList<String> attachments) {
        ALKLog.w(JNI, "Sending an Email");

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/html");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

        ArrayList<Uri> uris = new ArrayList<Uri>();

        // Paths whose files do not exist are skipped, so EXTRA_STREAM is added only when at least
        // one attachment file is present.
        for (String attachment : attachments) {
            File attachmentFile = new File(attachment);
            if (attachmentFile.exists()) {
                Uri attachmentUri = Uri.fromFile(attachmentFile);
                if (null != attachmentUri) {
                    uris.add(attachmentUri);
                }
            }
        }

        if (uris.size() > 0) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        // Replaces the earlier text/html type, so the intent is launched with message/rfc822 only.
        emailIntent.setType("message/rfc822");

        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CopilotApplication.getContext().startActivity(emailIntent);
    }

    /**
     * False only when the telephony service reports PHONE_TYPE_NONE. Any GSM, CDMA or SIP phone
     * type counts as telephony.
     */
    public boolean hasTelephony() {
        TelephonyManager tm = (TelephonyManager) CopilotApplication.getContext()
            .getSystemService(Context.TELEPHONY_SERVICE);

        return (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) ? false : true;
    }

    /**
     * Stores the title and message pair, decides whether the app continues after the dialog, and
     * posts CLOSE_COPILOT_DIALOG with the pair to the application's handler.
     */
    public void messageScreen(String message, String title, boolean bExit) {
        Handler guiHandler = (m_copilot.getHandler());
        createErrorMessage(title, message);
        // If this is an exit message, don't continue after.
        m_copilot.bContinueAfterMessageBox = !bExit;
        Message guiMessage = new Message();
        guiMessage.what = CopilotApplication.CopilotMsg.CLOSE_COPILOT_DIALOG
            .ordinal();
        guiMessage.obj = m_errorMessages;
        guiHandler.sendMessage(guiMessage);
    }

    /**
     * Takes seconds since the epoch and converts them to milliseconds for Date, so 90 becomes
     * 90,000. The date is then formatted with the default locale's date style.
     */
    public String getLocalDateString(long unixTime) {
        Date inputDate = new Date(unixTime * 1000);
        String retStr = DateFormat.getDateInstance().format(inputDate);
        return retStr;
    }

    /**
     * The time zone data is built from the current moment, so each call reflects any change of
     * zone or daylight saving.
     */
    public TimeZoneInfo getTimeZoneInformation() {
        TimeZoneInfo tzInfo = null;
        Date dateNow = new Date();
        tzInfo = new TimeZoneInfo(dateNow);
        return tzInfo;
    }

    public String getClipboardText() {
        return m_copilot.getClipboardText();
    }

    public void setClipboardText(String aText) {
        m_copilot.setClipboardText(aText);
    }

    /**
     * Reads the ANDROID_ID secure setting through the content resolver.
     */
    public String getIMEI() {
        String id = Settings.Secure
            .getString(CopilotApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id;
    }

    private String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    public String getCarrier() {
        return m_copilot.getCarrier();
    }

    private String getDeviceString() {
        return Build.DEVICE;
    }

    /**
     * Returns the default display's pixel format constant as a decimal string.
     */
    public String getPixelFormat() {
        int iPixelFormat = m_copilot.mWindowManager.getDefaultDisplay()
            .getPixelFormat();
        return String.valueOf(iPixelFormat);
    }

    /**
     * Collects the file paths of JPEG images that carry a latitude value from two media store
     * sources: external storage and a volume named "phoneStorage".
     */
    public String[] getImageList() {
        ArrayList<String> pictureList = new ArrayList<String>();
        String path = null;
        Uri imageURIs[] = new Uri[] { MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media.getContentUri("phoneStorage") };
        String[] projection = new String[] { MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.LATITUDE };
        String selection = MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[] { "image/jpeg" };

        // Each source is queried separately. A null cursor for a source is skipped, and a cursor
        // is closed once its rows are read.
        for (Uri imageURI : imageURIs) {
            Cursor cursor = CopilotApplication.getContext().getContentResolver()
                .query(imageURI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(0);

                        String latitude = cursor.getString(1);
                        // Only rows with a non-null latitude, meaning geotagged images, are kept.
                        // Column 0 is the DATA path, following the projection order.
                        if (latitude != null) {
                            path = name;
                            pictureList.add(path);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

        return pictureList.toArray(new String[pictureList.size()]);
    }

    /**
     * Posts SHOW_TOAST_MESSAGE to the application handler with a copy of the title text as the
     * message object.
     */
    public void showLocalNotification(String bodyText, String titleText) {
        Message.obtain(m_copilot.getHandler(),
            CopilotApplication.CopilotMsg.SHOW_TOAST_MESSAGE.ordinal(),
            new String(titleText)).sendToTarget();
    }

    /**
     * Uses the player created in initCopilot, so this must not run before init.
     */
    public void playSound(String filename, long offset, long length, boolean async) {
        alkMediaPlayer.playSound(filename, offset, length, async);
    }

    public void stopSound() {
        alkMediaPlayer.stopSound();
    }

    /**
     * Restores audio that was muted for playback once a sound finishes.
     */
    public void OnPlaySoundComplete() {
        AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
    }

    public int getSmallestViewDimension() {
        return m_copilot.getSmallestViewDimension();
    }

    public String getLibDir() {
        return StorageManager.getInstance().getLibDir().getAbsolutePath();
    }

    public String getDeviceName() {
        String name = Build.MANUFACTURER + " " + Build.MODEL;
        return name;
    }

    public String getPackageName() {
        return CopilotApplication.getContext().getPackageName();
    }

    /**
     * Opens the Wi-Fi or location system settings screen as a new task. Ids other than the
     * eAndroidSettings constants are ignored.
     */
    public void showAndroidSettings(final int id) {

        switch (id) {
        case eAndroidSettings.WIFI:
            CopilotApplication.getContext().startActivity(
                new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            break;
        case eAndroidSettings.LOCATION:
            CopilotApplication.getContext().startActivity(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            break;
        default:
            break;
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. That case
     * returns false after logging, and any successful lookup returns true.
     */
    public boolean isAppInstalled(final String appName) {
        boolean bRet = false;
        try {
            CopilotApplication.getContext().getApplicationContext()
                .getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            bRet = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            ALKLog.e("Security", "Package not found.");
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Sends a partner-registration broadcast whose REGISTRATION_DATA extra is the Gson JSON of a
     * registration object holding a fixed partner id. FLAG_INCLUDE_STOPPED_PACKAGES lets the
     * broadcast reach receivers in apps that are in the stopped state.
     */
    public void startPridaTra() {
        PridatraPartnerRegistration dwpr = new PridatraPartnerRegistration();
        dwpr.partnerId = "ALK";

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("com.pridatra.agatha.PARTNER_REGISTRATION");
        intent.putExtra("REGISTRATION_DATA", new Gson().toJson(dwpr));
        CopilotApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Opens the URL with ACTION_VIEW. If no app can handle it, only a warning is logged.
     */
    public void openInBrowser(final String URL) {
        Uri uri = Uri.parse(URL);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Needed to start the browser from a non-activity context
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            CopilotApplication.getContext().startActivity(i);
        } catch (ActivityNotFoundException e) {
            ALKLog.w(JNI, "Cannot start browser for: " + URL);
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a missing package or one without a launcher
     * activity, and then nothing is started.
     */
    public void appLaunchWithBundleID(String bundleID) {
        Intent launchIntent = CopilotApplication.getContext().getPackageManager()
            .getLaunchIntentForPackage(bundleID);
        if (launchIntent != null) {
            CopilotApplication.getContext().startActivity(launchIntent);
        }
    }

    /**
     * Appends this app's package name directly to the given prefix, so prefix "X" with package
     * "a.b" opens "Xa.b".
     */
    public void OpenWriteReview(final String URL) {
        final String packageName = CopilotApplication.getContext().getPackageName();
        String applicationURL = URL + packageName;

        openInBrowser(applicationURL);
    }

    public TTSHandler getTtsHandler() {
        return m_copilot.mTtsHandler;
    }

    public void unregisterTtsInstalledReceiver() {
        m_copilot.mTtsHandler.unregisterTtsInstalledReceiver();
    }

    public boolean is24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(CopilotApplication
            .getContext());
    }

    /**
     * Converts the native integer codes into the application's keyboard-type and return-key enums
     * before showing the soft keyboard.
     */
    public void showAndroidKeyboard(int type, int returnKeyType) {
        m_copilot.showSoftInputKeyboard(
            CopilotApplication.eAlkScreenKeyboardType.convert(type),
            CopilotApplication.eAlkReturnKeyType.convert(returnKeyType));
    }

    public boolean registerGpsUpdates() {
        return m_copilot.registerGpsUpdates();
    }

    public boolean unRegisterGpsUpdates() {
        return m_copilot.unRegisterGpsUpdates();
    }

    // GPS NMEA data related methods

    public boolean registerGpsNmeaUpdates() {
        return m_copilot.registerGpsNmeaUpdates();
    }

    public boolean unRegisterGpsNmeaUpdates() {
        return m_copilot.unRegisterGpsNmeaUpdates();
    }

    public void resetGPSCache() {
        m_copilot.resetGPSCache();
    }

    public boolean onWalkModeStart() {
        return m_copilot.onWalkModeStart();
    }

    public void onWalkModeFinish() {
        m_copilot.onWalkModeFinish();
    }

    /**
     * Lower-cases the default locale's string form and swaps underscores for hyphens, so en_US
     * becomes "en-us". It stays empty if a MissingResourceException is thrown.
     */
    public String getDefaultLanguage() {
        String defaultLang = "";
        try {
            Locale locale = Locale.getDefault();
            String tempString = locale.toString();
            defaultLang = tempString.toLowerCase(locale).replace("_", "-");
        } catch (MissingResourceException e) {
            // Leave it empty
        }
        return defaultLang;
    }

    /**
     * Returns the country code of the default locale, which may be an empty string when the locale
     * has no country.
     */
    public String getRegionCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Currency.getInstance throws IllegalArgumentException when the locale's country is not a
     * supported ISO 3166 country, and the default is kept in that case.
     */
    public String getDeviceCurrencyCode() {
        // Defaults to GBP when the locale's currency is unknown
        String defaultCurrencyCode = "GBP";
        try {
            defaultCurrencyCode = java.util.Currency.getInstance(
                Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            // Keep the default
        }
        return defaultCurrencyCode;
    }

    protected boolean isActivityFinishing() {
        return CopilotApplication.isFinishing();
    }

    public boolean registerConnectionReceiver() {
        return m_copilot.registerConnectionReceiver();
    }

    public void unregisterConnectionReceiver() {
        m_copilot.unregisterConnectionReceiver();
    }

    public int getConnectedStatus() {
        return m_copilot.getConnectedStatus();
    }

    public int getActiveConnectionType() {
        return m_copilot.getActiveConnectionType();
    }

    public String getWifiSsid() {
        return m_copilot.getWifiSsid();
    }

    /**
     * isShown is true only when the view group and all of its ancestors are visible and attached
     * to a window.
     */
    public boolean isActivityVisible() {
        return m_copilot.getViewGroup().isShown();
    }

    public boolean getIsScreenOn() {
        return m_copilot.getIsScreenOn();
    }

    // Not supported on android
    public boolean isSurfaceDestroying() {
        return false;
    }

    public boolean readyToDraw() {
        return m_copilot.getNativeView().isReadyToRender();
    }

    public void signalRenderThreadWork() {
        m_copilot.getNativeView().signalWork();
    }

    public void updateScreen() {
        m_copilot.getNativeView().updateScreen();
    }

    public boolean isUsingOpenGL() {
        return m_copilot.shouldUseOpenGL();
    }

    public int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    // Device list handler
    private boolean isNMEASupported() {
        return CopilotDeviceListHandler.isNMEASupported();
    }

    // returns INativeView inside CopilotApplication
    public INativeView getNativeView() {
        return m_copilot.getNativeView();
    }

    public View getView() {
        return m_copilot.getView();
    }

    /**
     * Passes the value to the license manager. Every getLicenseResponse getter below reads that
     * manager's last response.
     */
    public void setupLicensing(String val) {
        cpLicenseMgr.setupAndroidMarketLicensing(val);
    }

    /**
     * Each of the ten getters returns the same getLastLicenseResponse value.
     */
    public int getLicenseResponse1() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse2() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse3() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse4() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse5() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse6() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse7() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse8() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse9() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public int getLicenseResponse10() {
        return cpLicenseMgr.getLastLicenseResponse();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns an empty string when there is no storage manager instance or no SD card directory.
     */
    public String getSDCardDir() {
        if (null != StorageManager.getInstance()) {
            File storagePath = StorageManager.getInstance().GetSDCardDir();
            if (null != storagePath) {
                return storagePath.getAbsolutePath();
            }
        }

        return "";
    }

    /**
     * Maps a null emergency logging directory to an empty string, so callers always receive a
     * non-null path.
     */
    public String getGuaranteedLoggingDir() {
        String loggingDir = StorageManager.getEmergencyLoggingDirectory();
        if (null == loggingDir)
            loggingDir = "";
        return loggingDir;
    }

    /**
     * A new UserAccount is built on each call, and its EmailID field is returned as it is.
     */
    public String getUserEmail() {
        UserAccount userAcc = new UserAccount();
        return userAcc.EmailID;
    }

    public String getDeviceMfg() {
        return Build.MANUFACTURER;
    }

    public int getDensityDPI() {
        return m_copilot.getDensityDPI();
    }

    public int determinePixelResolutionMultiplier() {
        return m_copilot.determinePixelResolutionMultiplier();
    }

    /*
     * Calls ActivityManager.getMemoryClass() through reflection to get the
     * application's memory class
     */
    public int getMemoryClass() {
        Integer memClass = 0;
        ActivityManager activityMgr = (ActivityManager) CopilotApplication
            .getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityMgr != null) {
            try {
                // Looks up getMemoryClass by reflection. Any failure, including a null result from
                // the call, is caught and logged, and the method then returns 0.
                Method m = ActivityManager.class.getMethod("getMemoryClass");
                if (m != null) {
                    memClass = (Integer) m.invoke(activityMgr);
                }
            } catch (Exception e) {
                ALKLog.i("ALKWebView", e.toString());
            }
        }
        return memClass.intValue();
    }

    /**
     * Returns the memory available above the low-memory threshold in KiB. The long division
     * happens before the value widens to double, so availMem 300,000,000 with threshold
     * 100,000,000 gives 195,312.
     */
    public double getAvailableMemory() {
        ActivityManager activityMgr = (ActivityManager) CopilotApplication
            .getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo actMemInfo = new ActivityManager.MemoryInfo();
        activityMgr.getMemoryInfo(actMemInfo);
        double dAvailableMemoryBeforeThreshold = (actMemInfo.availMem - actMemInfo.threshold) / 1024;
        return dAvailableMemoryBeforeThreshold;
    }

    public boolean shouldShowPicoPopup() {
        return m_copilot.shouldShowPicoPopup();
    }

    public void startPicoInstallation() {
        m_copilot.startPicoInstallation();
    }

    public boolean checkMyDestination() {
        return m_copilot.sendALKFormattedCommand();
    }

    /**
     * Opens the installed APK as a zip file and returns the bytes of the named entry. It returns
     * null when the entry is missing or reading fails.
     */
    public byte[] extractFileFromApk(String fileName) {
        ByteArrayOutputStream sOut = null;
        PackageManager packMgmr = CopilotApplication.getContext()
            .getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packMgmr.getApplicationInfo(CopilotApplication
                .getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Failing to find this app's own package info stops with a RuntimeException instead of
            // returning null.
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        String apkFilePath = applicationInfo.sourceDir;

        try {
            java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(apkFilePath);

            ZipEntry dexEntry = zipFile.getEntry(fileName);
            // A missing entry is reported as FileNotFoundException, which the IOException handler
            // below catches, so the method returns null.
            if (dexEntry == null) {
                throw new FileNotFoundException(fileName);
            }

            byte[] data = new byte[2048];
            int count;
            BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(dexEntry));
            // The output buffer is sized to the entry's declared size. The loop then copies the
            // entry in 2048-byte chunks until read returns -1.
            sOut = new ByteArrayOutputStream((int) dexEntry.getSize());
            while ((count = is.read(data, 0, 2048)) != -1) {
                sOut.write(data, 0, count);
            }
            is.close();
        } catch (IOException e) {
            ALKLog.e(JNI, e.toString());
        }

        return sOut != null ? sOut.toByteArray() : null;
    }

    /**
     * Opens the URI read-only through the content resolver and returns true if its stat size is
     * not negative. An open or close failure is logged and leaves the result false.
     */
    public boolean checkFileViaUri(String filename) {
        boolean bRet = false;
        Uri uri = Uri.parse(filename);
        try {
            ParcelFileDescriptor fd = CopilotApplication.getContext().getContentResolver()
                .openFileDescriptor(uri, "r");
            if (fd.getStatSize() >= 0) {
                bRet = true;
            }
            fd.close();
        } catch (FileNotFoundException e) {
            ALKLog.e("Security", "FileNotFoundException! Could not open file via Uri: " + filename);
            e.printStackTrace();
        } catch (IOException e) {
            ALKLog.e("Security", "IOException! Could not close file");
            e.printStackTrace();
        }

        return bRet;
    }

    public void setThreadPriority(int priority) {
        // Clamp to the valid thread priority range [-20, 19]
        if (priority < -20)
            priority = -20;

        if (priority > 19)
            priority = 19;

        // Values outside the range are clamped, so -25 becomes -20 and 30 becomes 19. The priority
        // applies to the calling thread only, through myTid.
        android.os.Process.setThreadPriority(android.os.Process.myTid(), priority);
    }

    /**
     * Hands shutdown to the native exitApp.
     */
    public void shutdownCopilot() {
        exitApp();
    }

    private boolean isGPSProviderEnabled() {
        return m_copilot.isGPSProviderEnabled();
    }

    private String getOpenGLRenderer() {
        return m_copilot.getOpenGLRenderer();
    }

    // Billing Java Callers
    private boolean checkBillingSupported() {
        return mBillingInterface.checkBillingSupported();
    }

    private void requestPurchase(String productID) {
        mBillingInterface.requestPurchase(productID);
    }

    private void requestRestorePurchases() {
        mBillingInterface.requestRestorePurchases();
    }

    private void purchaseComplete(String productID, String orderID) {
        mBillingInterface.purchaseComplete(productID, orderID);
    }

    // ALKJavaBilling delegation class C Callbacks
    private void requestAllProducts(ArrayList<String> skuList) {
        // This function will eventually call the OnProductsRequestFinished
        // callback
        mBillingInterface.requestFeatureDetails(skuList);
    }

    /**
     * Called by the billing provider with product details, which are passed straight to the native
     * OnProductsRequestFinished.
     */
    @Override
    public void processBillingFeatures(ArrayList<BillingFeature> skuDetailList) {
        OnProductsRequestFinished(skuDetailList);
    }

    /**
     * A successful purchase is queued in native code as a pending transaction under its product
     * and order ids.
     */
    @Override
    public void notifyPurchaseSuccess(String productId, String orderId) {
        addPendingTransaction(productId, orderId);
    }

    @Override
    public void notifyPurchaseFailure() {
        onPurchaseFailure();
    }

    /**
     * The default provider: it reports billing as unsupported, ignores purchases and registration,
     * and answers feature requests at once.
     */
    private static class BillingManagerStub implements IBillingProviderInterface {

        @Override
        public void tearDown() {
        }

        @Override
        public boolean checkBillingSupported() {
            return false;
        }

        /**
         * Replies synchronously on the caller's thread through getNativeApp, so it relies on init
         * having completed.
         */
        @Override
        public void requestFeatureDetails(List<String> featureList) {
            // Pass an empty list rather than null so that
            // OnProductsRequestFinished() still gets a valid sku list
            getNativeApp().processBillingFeatures(new ArrayList<BillingFeature>());
        }

        @Override
        public void requestPurchase(String productID) {

        }

        @Override
        public void requestRestorePurchases() {

        }

        @Override
        public void purchaseComplete(String productID, String orderID) {

        }

        @Override
        public void registerClient(IBillingClientInterface client) {

        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    // BILLING REQUIRED METHODS TO COMMUNICATE WITH C STARTS HERE
    private native void OnProductsRequestFinished(
        ArrayList<BillingFeature> features);

    /**
     * Native entry points for billing results, reached through the client callbacks above.
     */
    public native void restoreComplete(String[] productIDs);

    public native void addPendingTransaction(String productID, String orderID);

    public native void onPurchaseFailure();

    // BILLING REQUIRED METHODS TO COMMUNICATE WITH C ENDS HERE

    public native void setPowerLevel(int powerLevel);

    /**
     * Sends a generic event with five numeric arguments to native code and returns the native
     * result code.
     */
    public native int sendEvent(long eventType, long option, long arg2, long arg3, long arg4, long arg5);

    public native int sendALKStringCommand(long eventType, String keyboardInput);

    public native int keyboardActivityInt(int keyboardId, int keyboardCmd, int keyboardData);

    public native String keyboardActivityString(int keyboardId, int keyboardCmd, int keyboardData);

    public native int setCHCParams(long dataLength, long data);

    public native void appEnterForeground();

    public native void appEnterBackground();

    public native void appResignActive();

    public native void appBecomeActive();

    public native void lowMem();

    public native void silence(boolean on);

    /**
     * Native entry points for location input: satellite info, compass heading, full fixes and raw
     * NMEA data pushed in from Java.
     */
    public native void updateGpsSatelliteInfo(GpsSatelliteInfo[] gpsInfo);

    public native void setCompassHeading(double heading);

    public native void sdCardStateChanged(String path);

    public native void setIgnoreBackNavSetting(boolean ignore);

    public native boolean getIgnoreBackNavSetting();

    /**
     * Reports a new surface size, bit depth, surface count and density to native code.
     */
    public native boolean sizeChanged(int iWidth, int iHeight, int iBitsPerPixel,
                                      int iNumberSurfaces, int iDensity);

    public native boolean isDownloading();

    public native void updateLocation(double latitude, double longitude, double altitude,
                                      float speed, float bearing, float accuracy, long time, int satellitesUsed);

    public native void activateScreen();

    public native void deactivateScreen();

    public native void forceRedraw();

    public native void pumpNmeaData(String data);

    public native void handleSlideupMessageClick(String jsonURL);

    /**
     * Call when the GPSProvider gets disabled
     */
    public native void locationServiceDisabled();

    /**
     * Called once by initCopilot, which ignores the returned long. The first argument is the
     * application object.
     */
    private native long init(Object Obj, int aWidth, int aHeight,
                             int aEmuScreenWidth, int aEmuScreenHeight, String aResourcePath,
                             String aStoragePath, String aAlkApplicationLogPath, int aSdkNumber, int aPixelFormat);

    /**
     * Releases native state during teardownNativeApp after the exit latch wait.
     */
    private native void cleanupJNI();

    /**
     * Reached from shutdownCopilot.
     */
    private native void exitApp();
}
