/*
 * Links the native engine to Android for one CopilotService run. The constructor sets the static
 * context and instance that the other classes read, builds the map view over a labelled ground,
 * and creates the GPS controller. The expected order is start, then stop. requestRestart starts
 * the engine again unless stop has set sFinishing or mTerminated. Work that must reach the UI goes
 * through a handler on the main looper. The engine's device queries read system services one call
 * at a time, and each gives a neutral value (empty text, null, false) when a service is missing.
 */
package com.elrorio.copilot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrorio.copilot.gps.CopilotGPSController;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.util.ConnectionReceiver;
import com.elrorio.copilot.util.IUIMessageListener;
import com.elrorio.copilot.util.NativeEnumMask;
import com.elrorio.log.ALKLog;

/**
 * The engine's host inside the app: it loads and starts the native engine, owns the view the map
 * is drawn into, and answers the engine's questions about the device (screen, network, GPS,
 * clipboard, vibration). CopilotService makes one per start.
 */
public class CopilotApplication {
    /** The native engine library, lib&lt;name&gt;.so. */
    public static final String NATIVE_LIBRARY = "copilot";
    private static final String TAG = "CopilotApplication";

    /** What the handler is asked to do; the ordinal travels as Message.what. */
    public enum CopilotMsg {
        CLOSE_COPILOT_DIALOG,
        SHOW_TOAST_MESSAGE
    }

    /** The soft keyboard the engine asks for, by the engine's number. */
    public enum eAlkScreenKeyboardType {
        HIDE,
        TEXT,
        NUMERIC;

        /**
         * The constant order is the engine's numbering: 0 is HIDE, 1 TEXT, 2 NUMERIC. Any number
         * out of range, such as 5 or -1, falls back to TEXT.
         */
        static eAlkScreenKeyboardType convert(int value) {
            return (value >= 0 && value < values().length) ? values()[value] : TEXT;
        }
    }

    /** The return key the engine asks for, by the engine's number. */
    public enum eAlkReturnKeyType {
        DONE(EditorInfo.IME_ACTION_DONE),
        NEXT(EditorInfo.IME_ACTION_NEXT),
        SEARCH(EditorInfo.IME_ACTION_SEARCH),
        GO(EditorInfo.IME_ACTION_GO);

        private final int mImeAction;

        eAlkReturnKeyType(int imeAction) {
            mImeAction = imeAction;
        }

        /**
         * 0 to 3 map to DONE, NEXT, SEARCH and GO; a number out of range, such as 7, falls back to
         * DONE.
         */
        static eAlkReturnKeyType convert(int value) {
            return (value >= 0 && value < values().length) ? values()[value] : DONE;
        }
    }

    /**
     * The application context, so it stays valid for the process instead of for the service that
     * built this object; every instance overwrites it.
     */
    private static Context sContext;
    private static CopilotApplication sSelf;
    private static IUIMessageListener sUiMessageListener;
    /**
     * Volatile because isFinishing can be called from any thread without a lock.
     */
    private static volatile boolean sFinishing = false;

    public WindowManager mWindowManager;
    public TTSHandler mTtsHandler;
    /**
     * When false, an error dialog tells the listener to exit, because the handler passes
     * !bContinueAfterMessageBox as shouldExit.
     */
    public boolean bContinueAfterMessageBox = true;

    private final CopilotLicenseMgr mLicenseMgr = new CopilotLicenseMgr();
    private final FrameLayout mViewGroup;
    private final MapView mMapView;
    private final CopilotGPSController mGpsController;
    private final ConnectionReceiver mConnectionReceiver = new ConnectionReceiver();
    /**
     * unregisterReceiver throws for a receiver that is not registered, so this flag makes a
     * repeated or early unregister do nothing.
     */
    private boolean mConnectionReceiverRegistered = false;
    /**
     * Set by stop once the engine has been shut down; requestRestart reads it.
     */
    private boolean mTerminated = false;

    /**
     * Bound to the main looper, so toasts and listener calls run on the UI thread whichever thread
     * sent the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CopilotMsg.SHOW_TOAST_MESSAGE.ordinal()) {
                Toast.makeText(sContext, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            } else if (msg.what == CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal()) {
                // obj must be a text array with the title at index 0 and the message at index 1; a
                // shorter array throws.
                CharSequence[] texts = (CharSequence[]) msg.obj;
                if (sUiMessageListener != null && texts != null) {
                    sUiMessageListener.onCoPilotError(texts[0], texts[1], !bContinueAfterMessageBox);
                }
            }
        }
    };

    /** The map view: the engine draws into it and asks it for its visible size. */
    private class MapView extends View implements INativeView {
        /**
         * TYPE_NULL means no keyboard is wanted; showSoftInputKeyboard changes this and the IME
         * action.
         */
        private int mInputType = InputType.TYPE_NULL;
        private int mImeAction = EditorInfo.IME_ACTION_DONE;

        MapView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        public boolean onCheckIsTextEditor() {
            // The input method asks this to decide whether the view can take text; it can only
            // while a keyboard type is set.
            return mInputType != InputType.TYPE_NULL;
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            // With no input connection the keyboard has nothing to attach to.
            if (mInputType == InputType.TYPE_NULL) {
                return null;
            }
            outAttrs.inputType = mInputType;
            outAttrs.imeOptions = mImeAction;
            // fullEditor false gives no editable buffer, so typed text reaches the view as key
            // events.
            return new BaseInputConnection(this, false);
        }

        @Override
        public int getVisibleWidth() {
            return getWidth();
        }

        @Override
        public int getVisibleHeight() {
            return getHeight();
        }

        @Override
        public boolean isReadyToRender() {
            // isShown is true only when the view and all its ancestors are visible and it is
            // attached to a window.
            return isShown();
        }

        @Override
        public void signalWork() {
            // postInvalidate may be called from any thread; the redraw itself runs later on the UI
            // thread.
            postInvalidate();
        }

        @Override
        public void updateScreen() {
            postInvalidate();
        }
    }

    /**
     * Resets sFinishing so that an instance built after an earlier stop can be restarted.
     */
    public CopilotApplication(Context context) {
        sContext = context.getApplicationContext();
        sSelf = this;
        sFinishing = false;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mViewGroup = new FrameLayout(sContext);
        // no map pixels reach the map view from the engine: a plain ground with its name behind it shows where the map is
        TextView ground = new TextView(sContext);
        ground.setText(ALKResource.getResourceText("ALK_MapView"));
        ground.setGravity(Gravity.CENTER);
        ground.setBackgroundColor(Color.rgb(0xDD, 0xE6, 0xEE));
        mViewGroup.addView(ground);
        mMapView = new MapView(sContext);
        // Added after the ground label, so the FrameLayout draws the map view on top of it.
        mViewGroup.addView(mMapView);
        mGpsController = new CopilotGPSController((LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Loads the engine library and starts the engine; the engine reports ready through its
     * callbacks.
     *
     * @return false when the library could not be loaded
     */
    public boolean start() {
        // The native app is built with this instance; a missing app or a library that fails to
        // load means the engine never starts.
        NativeApp app = NativeApp.createNativeApp(this);
        if (app == null || !app.loadNativeStartupLibrary(NATIVE_LIBRARY)) {
            return false;
        }
        // initCopilot runs only once the library has loaded.
        app.initCopilot();
        return true;
    }

    /** Shuts the engine down and waits for it to exit. */
    public void stop() {
        NativeApp app = NativeApp.getNativeApp();
        // Set before shutdown, so a requestRestart coming from the engine as it exits starts
        // nothing.
        sFinishing = true;
        if (app != null) {
            app.shutdownCopilot();
            mTerminated = true;
            app.teardownNativeApp();
        }
        // GPS listeners and the connection receiver are released even when no native app exists.
        mGpsController.unregisterGpsUpdates();
        mGpsController.unregisterNMEAUpdates();
        unregisterConnectionReceiver();
    }

    public static Context getContext() {
        return sContext;
    }

    public static CopilotApplication getSelf() {
        return sSelf;
    }

    public static boolean isFinishing() {
        return sFinishing;
    }

    public static IUIMessageListener getUiMessageInterface() {
        return sUiMessageListener;
    }

    public static void registerForUiEvents(IUIMessageListener listener) {
        sUiMessageListener = listener;
    }

    public static void unregisterForUiEvents() {
        sUiMessageListener = null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public CopilotLicenseMgr getLicenseMgr() {
        return mLicenseMgr;
    }

    public INativeView getNativeView() {
        return mMapView;
    }

    public View getView() {
        return mMapView;
    }

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    /** The map view draws through the normal view pipeline, in RGBA_8888 (1). */
    public Integer getViewPixelFormat() {
        return 1;
    }

    public boolean shouldUseOpenGL() {
        return false;
    }

    public String getOpenGLRenderer() {
        return "";
    }

    public boolean isCPTerminated() {
        return mTerminated;
    }

    /**
     * The engine exited: unless it was told to stop, it is started again.
     */
    public void requestRestart() {
        // For example, if the engine exits while running, both flags are false and a new
        // initCopilot is posted to the main thread; after stop, sFinishing is true and nothing is
        // posted.
        if (!mTerminated && !sFinishing) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NativeApp app = NativeApp.getNativeApp(true);
                    if (app != null) {
                        app.initCopilot();
                    }
                }
            });
        }
    }

    public int getOrientation() {
        // One of the Surface rotation constants: 0 for 0°, 1 for 90°, 2 for 180° and 3 for 270°.
        return mWindowManager.getDefaultDisplay().getRotation();
    }

    public int getDensityDPI() {
        return sContext.getResources().getDisplayMetrics().densityDpi;
    }

    /** 1 up to medium density, then one step per further 160 dpi. */
    public int determinePixelResolutionMultiplier() {
        // For example, 240 dpi gives 1.5, which rounds to 2; 480 gives 3; 72 gives 0.45, which
        // rounds to 0 and is raised to 1.
        return Math.max(1, Math.round(getDensityDPI() / 160f));
    }

    public int getSmallestViewDimension() {
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        // Before layout the view measures 0 by 0, so the display size stands in; a 1080×1920
        // display gives 1080.
        if (width == 0 || height == 0) {
            width = sContext.getResources().getDisplayMetrics().widthPixels;
            height = sContext.getResources().getDisplayMetrics().heightPixels;
        }
        return Math.min(width, height);
    }

    public boolean getIsScreenOn() {
        PowerManager pm = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the device is awake for the user, normally with the screen
        // on.
        return pm != null && pm.isInteractive();
    }

    public void vibrate(int length) {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // length is in milliseconds.
            vibrator.vibrate(length);
        }
    }

    public void stopVibrate() {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = (cm == null) ? null : cm.getPrimaryClip();
        // Only the first item counts; a missing clipboard service, an empty clip or a first item
        // with no text all give an empty text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void setClipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "copilot" is the clip's label; only the text is meant for the user.
            cm.setPrimaryClip(ClipData.newPlainText("copilot", text));
        }
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm == null) ? "" : tm.getNetworkOperatorName();
    }

    public Location getLastKnownLocationFromCellTowerInfo() {
        LocationManager lm = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Gives the network provider's last fix, or null when there is none, the provider is
            // unknown or location permission is missing.
            return (lm == null) ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isGPSProviderEnabled() {
        LocationManager lm = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean registerGpsUpdates() {
        return mGpsController.registerGpsUpdates();
    }

    public boolean unRegisterGpsUpdates() {
        mGpsController.unregisterGpsUpdates();
        // Always reports success, whatever the controller did.
        return true;
    }

    public boolean registerGpsNmeaUpdates() {
        return mGpsController.registerNMEAUpdates();
    }

    public boolean unRegisterGpsNmeaUpdates() {
        mGpsController.unregisterNMEAUpdates();
        return true;
    }

    /** Drops the fixes the listeners hold by registering them again. */
    public void resetGPSCache() {
        // Unregister comes first; registering alone would not drop the listeners' current state.
        mGpsController.unregisterGpsUpdates();
        mGpsController.registerGpsUpdates();
    }

    /** Walking uses the same location updates as driving. */
    public boolean onWalkModeStart() {
        return registerGpsUpdates();
    }

    public void onWalkModeFinish() {
        unRegisterGpsUpdates();
    }

    @SuppressWarnings("deprecation")
    public boolean registerConnectionReceiver() {
        if (!mConnectionReceiverRegistered) {
            // Returns true even when the receiver was already registered, as nothing needed to be
            // done.
            sContext.registerReceiver(mConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mConnectionReceiverRegistered = true;
        }
        return true;
    }

    public void unregisterConnectionReceiver() {
        if (mConnectionReceiverRegistered) {
            sContext.unregisterReceiver(mConnectionReceiver);
            mConnectionReceiverRegistered = false;
        }
    }

    @SuppressWarnings("deprecation")
    public int getConnectedStatus() {
        return ConnectionReceiver.networkConnectionExists(sContext)
            ? NativeEnumMask.CODE_CHC_STATE_CONNECTED.getNativeValue()
            : NativeEnumMask.CODE_CHC_STATE_DISCONNECTED.getNativeValue();
    }

    @SuppressWarnings("deprecation")
    public int getActiveConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
        // A live network reports ConnectivityManager's type number, for example TYPE_WIFI; with no
        // active network the engine's NONE code is sent.
        return (info == null) ? NativeEnumMask.CODE_CHC_CONNECTION_TYPE_NONE.getNativeValue() : info.getType();
    }

    @SuppressWarnings("deprecation")
    public String getWifiSsid() {
        WifiManager wm = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (wm == null) ? null : wm.getConnectionInfo();
        return (info == null || info.getSSID() == null) ? "" : info.getSSID();
    }

    public void showSoftInputKeyboard(eAlkScreenKeyboardType type, eAlkReturnKeyType returnKeyType) {
        InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The input type is cleared before restartInput, so the input method restarts against a
        // view that no longer takes text.
        if (type == eAlkScreenKeyboardType.HIDE) {
            mMapView.mInputType = InputType.TYPE_NULL;
            imm.hideSoftInputFromWindow(mMapView.getWindowToken(), 0);
            imm.restartInput(mMapView);
        } else {
            mMapView.mInputType = (type == eAlkScreenKeyboardType.NUMERIC)
                ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
            // The view must have focus before the input restarts and the keyboard is shown,
            // because the keyboard attaches to the focused view.
            mMapView.mImeAction = returnKeyType.mImeAction;
            mMapView.requestFocus();
            imm.restartInput(mMapView);
            // SHOW_IMPLICIT lets the system decline to show the keyboard, for example while a
            // hardware keyboard is connected.
            imm.showSoftInput(mMapView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The Pico voice is offered when no text-to-speech engine is installed. */
    public boolean shouldShowPicoPopup() {
        Intent check = new Intent("android.speech.tts.engine.CHECK_TTS_DATA");
        // True when no activity answers the text-to-speech data check.
        return sContext.getPackageManager().queryIntentActivities(check, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public void startPicoInstallation() {
        Intent install = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
        // Needed because the application context is not an activity and cannot start one in an
        // existing task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            sContext.startActivity(install);
        } catch (android.content.ActivityNotFoundException e) {
            // With no installer present the request is only logged.
            ALKLog.w(TAG, "No text-to-speech installer", e);
        }
    }

    /** Commands are sent formatted to the engine. */
    public boolean sendALKFormattedCommand() {
        return true;
    }
}
