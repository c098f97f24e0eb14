/*
 * Runs a Geotab web session inside a Crosswalk browser and links its page loads to login,
 * odometer, ELB logout and HOS service handling. onCreate builds the view, the dialogs and the
 * presenter. The presenter then calls back through the GTView methods to show the login dialog or
 * load a URL, and each finished page load goes through handlePostUrl, which feeds ELBManager and
 * drives the logout state held in loggingOut and mNoSubmission. While a credentials page loads, a
 * Handler polls the page with injected JavaScript until a known element appears or a configured
 * timeout passes. Every exit goes through navigate, because the system back press is otherwise
 * swallowed.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.eld.geotab.GeotabContract;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBListener;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBLogoutListener;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBManager;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.eld.geotab.monitor.StatusMonitorManager;
import com.vellaria.transflonowplus.eld.geotab.presenter.GeotabPresenter;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionELDRestrictionLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionELDRestrictionLayoutV4;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkFormDatabase;

import java.util.concurrent.TimeUnit;

/**
 * Implements GTView for the presenter and the two ELB listener interfaces; the lint check on
 * enabling JavaScript is suppressed because initWebViewComponent turns it on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class GTWebActivity extends BaseActivity implements GeotabContract.GTView, ELBListener, ELBLogoutListener {
    /**
     * Intent extras read in onCreate for the login dialog's title and footer; when the intent has
     * no extras, both stay empty strings.
     */
    public static final String TITLE_EXTRA = "title_extra";
    public static final String FOOTER_EXTRA = "footer_extra";
    private static final String GTATAG = "GEOTAB_ANALYSIS_GT_WEB";
    /**
     * True only between startTimeoutDetection and stopTimeoutDetection; a poll result that arrives
     * after a stop checks this flag and does not reschedule.
     */
    private boolean mIsDetectingTimeout = false;
    /**
     * Wall-clock time in milliseconds when the current detection run began; every poll compares it
     * against the configured Geotab login timeout.
     */
    private long mTimerStart = 0;
    private GeotabContract.GTPresenter mGTPresenter;
    private GTLoginDialog mLoginDialog;
    private GTOdometerDialog mOdometerDialog;

    private Handler mHandler;
    private AlertDialog mTimeoutDialog;
    private ELBManager elbManager;
    private View refreshButton;
    private View errorView;
    private XWalkView xWalkView;
    private XWalkCookieManager xWalkCookieManager;

    /**
     * Flag to determine if the current session is logging out.
     */
    private boolean loggingOut = false;

    /**
     * Set when the odometer dialog returns "0000" while a page-driven logout is under way;
     * finalizeLogout then ends the session at once instead of asking ELBManager for the logout
     * status.
     */
    private boolean mNoSubmission = false;

    public static Intent getComponentIntent(Context context) {
        return new Intent(context, GTWebActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(GTATAG, "onCreate");
        setContentView(R.layout.activity_crosswalk_view);
        elbManager = new ELBManager(this, this);
        addRefreshWebViewButton();
        // refreshButton is hidden on name-resolution or unreachable-address load errors and shown
        // again in onResume.
        refreshButton = getIconButton(4);
        findViewById(R.id.wv_navigation_panel).setVisibility(View.GONE);
        mHandler = new Handler();

        errorView = findViewById(R.id.gt_error_view);
        errorView.setVisibility(View.GONE);

        showCloseButton();

        String title = "";
        String footer = "";

        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(TITLE_EXTRA);
            footer = getIntent().getStringExtra(FOOTER_EXTRA);
        }

        Button gtErrorClose = (Button) findViewById(R.id.gt_close_btn);
        gtErrorClose.setOnClickListener(view -> finish());

        // The browser is created before the dialogs and the presenter, since the presenter's
        // callbacks load URLs into it.
        initWebViewComponent();

        //Get email and password credentials
        String emailStr = Chest.getString(Chest.RegistrationInfo.GT_EMAIL);
        // A stored Geotab email takes precedence, and the account email is used only when none is
        // stored; the password has no fallback and may be null.
        if (emailStr == null) {
            emailStr = Chest.getUserHelper(getApplicationContext()).getEmail();
        }
        String passswordStr = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);
        // Submitting shows a progress dialog until the presenter answers through onLoginError,
        // loadUrl or a later page load; dismissing the dialog clears the session and leaves
        // without the saving delay.
        mLoginDialog = new GTLoginDialog(this, title, footer, emailStr, passswordStr, new GTLoginDialog.LoginDialogListener() {
            @Override
            public void onLogin(String username, String password, boolean saveCredentials) {
                showProgressDialog(R.string.eld_authorizing_label);
                mGTPresenter.authenticateUser(username, password, saveCredentials);
            }

            @Override
            public void onDismiss() {
                navigate(true, false);
            }
        });
        setupTimeoutDialog();

        // The dialog reports a string, and "0000" means no reading. During an ELB logout it ends
        // the session right away; during a page-driven logout it only sets mNoSubmission. Any
        // other value is parsed and submitted, for example "12345" submits 12345.
        mOdometerDialog = new GTOdometerDialog(this, miles -> {
            if (miles.equals("0000")) {
                if (elbManager.isLoggingOut()) {
                    Log.d(GTATAG, "0 sub not logout");
                    navigate(true, true);
                } else if (loggingOut) {
                    mNoSubmission = true;
                }
            } else {
                int value = Integer.parseInt(miles);
                elbManager.submitOdometerReading(value);
            }
        });

        // Created last, so the dialogs its callbacks may open already exist.
        mGTPresenter = new GeotabPresenter(getBaseContext(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(GTATAG, "new Intent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(GTATAG, "onResume");
        // On resume the error panel is hidden and the browser is shown again, which clears a
        // previous unreachable-host error; the timers paused in onPause are resumed.
        if (xWalkView != null) {
            if (elbManager == null) {
                elbManager = new ELBManager(this, this);
            }
            elbManager.setIsForeground(true);
            if (refreshButton != null) {
                refreshButton.setVisibility(View.VISIBLE);
            }
            xWalkView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            xWalkView.resumeTimers();
            xWalkView.onShow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(GTATAG, "onPause");
        // Polling stops while the screen is hidden; only a new credentials load or the Wait button
        // restarts it.
        stopTimeoutDetection();
        elbManager.setIsForeground(false);

        if (xWalkView != null) {
            xWalkView.pauseTimers();
            xWalkView.onHide();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(GTATAG, "onStart");
        // Registration here is paired with removal in onStop, so presenter callbacks arrive only
        // while the activity is started.
        mGTPresenter.checkActivityLaunch(getIntent());
        mGTPresenter.registerListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(GTATAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Browser history and page state go into the same bundle that onRestoreInstanceState later
        // hands back to restoreState.
        xWalkView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(GTATAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        xWalkView.restoreState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(GTATAG, "onStop");
        mGTPresenter.removeAllListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mLoginDialog != null) {
            mLoginDialog.cancel();
        }

        // While ELBManager is mid-logout, the full session clear runs, and it also destroys the
        // browser; otherwise only the browser is destroyed and the stored session is kept.
        if (elbManager.isLoggingOut()) {
            clearLoggedInSession();
        } else {
            destroyWalkView();
        }
    }

    private void destroyWalkView() {
        Log.d(GTATAG, "destroyWalkView");
        if (xWalkView != null) {
            xWalkView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key reaches the default handling. Back ends the
        // session only during an ELB logout; otherwise it leaves with the saving delay but keeps
        // the session.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(GTATAG, "onKeyDown - back");
            if (elbManager.isLoggingOut()) {
                navigate(true, true);
            } else {
                navigate(false, true);
            }
        }
        return true;
    }

    @Override
    public void onUpButtonClicked() {
        // Makes the same choice as the back key in onKeyDown.
        if (elbManager.isLoggingOut()) {
            navigate(true, true);
        } else {
            navigate(false, true);
        }
    }

    @Override
    public void showAuthenticationDialog() {
        Log.d(GTATAG, "showAuthenticationDialog() called");
        hideProgressDialog();
        // The login and odometer dialogs are kept exclusive, so whichever is showing blocks the
        // other.
        if (!mLoginDialog.isShowing() && !mOdometerDialog.isShowing()){
            mLoginDialog.show();
        }
    }

    @Override
    public void loadUrl(String url, boolean previousUserDetected) {
        Log.d(GTATAG, "loadUrl() called with: url = [" + url + "]");

        // A credentials URL that is not a nextPage redirect starts the login phase: the spinner is
        // hidden and the page is polled for a completion marker. For example, ".../credentials?x"
        // starts polling, while ".../credentials?nextPage=y" does not.
        boolean isCredentialsLoad = url.contains("credentials") && !url.contains("nextPage");

        if (isCredentialsLoad) {
            hideProgressDialog();
            startTimeoutDetection();
        }

        loadUrlInView(url);
    }

    private void loadUrlInView(String url) {
        Log.d(GTATAG, "loadUrlInView");

        // url must be non-null here. Workflow URLs are swapped for the presenter's base login URL;
        // a null result means there is no session, so browser data is cleared and the login dialog
        // is shown instead of loading a page.
        if (url.contains("#workflow")) {
            url = mGTPresenter.getBaseLoginUrl();
        }

        if (url == null) {
            Log.d(GTATAG, "url null because session was null");
            cleanBrowserData();
            showAuthenticationDialog();
        } else {
            xWalkView.loadUrl(url);
        }
    }

    private void startTimeoutDetection() {
        Log.d(GTATAG, "starting timeout detection");
        mIsDetectingTimeout = true;
        mTimerStart = System.currentTimeMillis();
        performTimeoutDetect();
    }

    private void performTimeoutDetect() {
        Log.d(GTATAG, "postDelayed 1.5s");
        // Polls every 1500 ms. Each poll schedules the next one from its JavaScript callback, so
        // the chain continues only while results keep coming back.
        mHandler.postDelayed(mLoginRunnable, 1500);
    }

    private void stopTimeoutDetection() {
        Log.d(GTATAG, "stopingTimeoutDetection");
        mIsDetectingTimeout = false;
        mHandler.removeCallbacks(mLoginRunnable);
    }

    /**
     * Kept as a field so that removeCallbacks in stopTimeoutDetection can cancel the exact
     * instance that was posted.
     */
    private Runnable mLoginRunnable = () -> {
        Log.d(GTATAG, "runnable: " + mIsDetectingTimeout);

        injectJSForDetection();
    };

    private void injectJSForDetection() {
        Log.d(GTATAG, "injecting JS for detection");
        // The script returns "found!" when either the no-vehicle asset selection element or the
        // EULA accept button is present, and "null" otherwise; either element counts as login
        // finished.
        xWalkView.evaluateJavascript("(function() { var x = document.getElementById(\"driver-asset-selection-no-vehicle-no-last-asset\"); var y = document.getElementById(\"eula_accept\");if (x == null && y == null) {return \"null\";} else {return \"found!\";}})();",
                value -> {
                    Log.d(GTATAG, "js inject return: " + value);

                    if (value.contains("found")) {
                        stopTimeoutDetection();
                        hideProgressDialog();
                    } else {
                        long currentTime = System.currentTimeMillis();
                        long timeDif = currentTime - mTimerStart;
                        Log.d(GTATAG, "timeDif: " + timeDif);

                        // The run has timed out when mTimerStart lies before now minus the
                        // timeout, that is, when elapsed time exceeds it. With a 30000 ms timeout
                        // and a start at 0, the poll at 30000 continues and the one at 31500 shows
                        // the dialog.
                        long timeout = currentTime - BehaviorHelper.getGeotabLoginTimeoutInMillis();
                        if (mTimerStart < timeout) {
                            Log.d(GTATAG, "timeout!");
                            stopTimeoutDetection();
                            showTimeoutError();
                        } else if (mIsDetectingTimeout) {
                            performTimeoutDetect();
                        }
                    }
                });
    }

    private void setupTimeoutDialog() {
        // The dialog is not cancellable, so the user must choose. Retry logs out and restarts from
        // home; Wait restarts polling with a fresh start time, which gives a full new timeout
        // period.
        mTimeoutDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_connection_timeout_title))
                .setMessage(getString(R.string.error_connection_timeout_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_btn_retry), (dialog, id) -> {
                    //Attempt to force a logout to clean things up, then restart
                    mGTPresenter.logoutUser(new SimpleObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        // Runs only after the presenter reports the logout. The home intent clears
                        // the task and carries geotab_retry, and the browser's storage, cache and
                        // view are torn down before the restart.
                        @Override public void onNext(String s) {
                            Log.d(GTATAG, "logout observer finish");
                            xWalkView.stopLoading();
                            Intent intent = createHomeIntent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            intent.putExtra("geotab_retry", true);
                            cleanBrowserData();
                            xWalkView.clearCache(true);
                            destroyWalkView();
                            startActivity(intent);
                        }
                    });
                }).setNegativeButton(getString(R.string.dialog_btn_wait), (dialog, id) -> startTimeoutDetection())
                .create();
    }

    /**
     * Shows the connection timeout dialog if it is not already showing.
     */
    private void showTimeoutError() {
        Log.d(GTATAG, "showTimeoutError");
        // The guard keeps repeated timeouts from stacking dialogs.
        if (mTimeoutDialog != null && !mTimeoutDialog.isShowing()) {
            mTimeoutDialog.show();
        }
    }

    @Override
    public void refreshView() {
        Log.d(GTATAG, "refreshView");
        if (xWalkView != null) {
            xWalkView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // Also hides the error panel, so the refresh button recovers the view after an
            // unreachable-host error.
            xWalkView.reload(XWalkView.RELOAD_NORMAL);
        }
    }

    @Override
    public void injectJSInterface(Object object) {
    }

    @Override
    public void onLoginError(int resId) {
        // Reopens the login dialog and then shows the message for resId.
        Log.d(GTATAG, "onUnauthorizedCreds");
        hideProgressDialog();
        mLoginDialog.show();
        showError(resId);
    }

    /**
     * Exposed to page scripts under the name GeotabJSInterface; both AddHosManual overloads first
     * tell ELBManager that a manual HOS entry was added.
     */
    private class GeotabJSInterface {

        @JavascriptInterface
        public void AddHosManual(String hosObject) {
            elbManager.addManualHosProcess();
            // A non-empty JSON payload is parsed as a DutyStatusModel and, when parsing gives a
            // model, checked by a new StatusMonitorManager with a null second argument. An empty
            // payload or a null parse result stops after the ELBManager call.
            if (!StringUtils.isEmpty(hosObject)) {
                JsonHandler<DutyStatusModel> jsonHandler = new JsonHandler<>();
                DutyStatusModel dutyStatusModel = jsonHandler.fromJsonString(hosObject, DutyStatusModel.class);

                if (dutyStatusModel != null) {
                    StatusMonitorManager statusMonitorManager = new StatusMonitorManager();
                    statusMonitorManager.performStatusMonitorCheck(dutyStatusModel, null);
                }
            }
        }

        @JavascriptInterface
        public void AddHosManual() {
            elbManager.addManualHosProcess();
        }

    }

    @Override
    public void cleanBrowserData() {
        // Clears WebStorage data and form data, then runs localStorage.clear() in the page through
        // a javascript: URL; that URL has no #workflow, so loadUrlInView hands it straight to the
        // browser.
        Log.d(GTATAG, "cleanBrowserData");
        WebStorage.getInstance().deleteAllData();
        XWalkFormDatabase.clearFormData();
        if (xWalkView != null) {
            loadUrlInView("javascript:localStorage.clear()");
        }
    }

    @Override
    public void restartActivity(Intent intent) {
        // Browser data is cleared before finishing, so the new instance starts without stored page
        // data.
        Log.d(GTATAG, "restartActivity");
        cleanBrowserData();
        finish();
        startActivity(intent);
    }

    private Intent createHomeIntent() {
        UIModeRoute modeManager = new UIModeRoute();
        return modeManager.createHomeIntent(this);
    }

    @Override
    public void onRefreshButtonClicked() {
        refreshView();
    }

    private void initWebViewComponent() {
        Log.d(GTATAG, "initWebViewComponent");
        xWalkCookieManager = new XWalkCookieManager();
        // Cookies, including file-scheme cookies, are accepted so the site's session cookies are
        // kept across loads.
        xWalkCookieManager.setAcceptCookie(true);
        xWalkCookieManager.setAcceptFileSchemeCookies(true);

        xWalkView = (XWalkView) findViewById(R.id.wv_browser);
        xWalkView.setVisibility(View.VISIBLE);
        // JavaScript, DOM storage and the database are needed by the pages and by the injected
        // detection script; the interface name is the one page code calls.
        xWalkView.getSettings().setJavaScriptEnabled(true);
        xWalkView.getSettings().setDatabaseEnabled(true);
        xWalkView.getSettings().setDomStorageEnabled(true);
        xWalkView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        xWalkView.addJavascriptInterface(new GeotabJSInterface(), "GeotabJSInterface");

        xWalkView.setResourceClient(new XWalkResourceClient(xWalkView) {
            @Override
            public void onLoadFinished(XWalkView view, String url) {
                // Every finished load, including navigations rerouted below, goes through
                // handlePostUrl.
                super.onLoadFinished(view, url);
                Log.d(GTATAG, "onLoadFinished() called with: url = [" + url + "]");
                handlePostUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Every navigation loads in this same browser and is reported as handled, so links
                // do not leave the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
                super.onReceivedLoadError(view, errorCode, description, failingUrl);
                hideProgressDialog();

                // Name-resolution and unreachable-address errors switch to the error panel and
                // hide refresh, leaving only the close button; any other error shows its
                // description while the page stays visible.
                if (description.contains("ERR_NAME_NOT_RESOLVED") || description.contains("ERR_ADDRESS_UNREACHABLE")) {
                    xWalkView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if (refreshButton != null) {
                        refreshButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showError(description);
                }
            }
        });

        xWalkView.setUIClient(new XWalkUIClient(xWalkView) {
            // Every origin is granted geolocation without asking the user, and the grant is
            // retained.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //geolocation allowed
                callback.invoke(origin, true, true);
            }
        });
    }

    private void handlePostUrl(String url) {
        // Every URL is appended to hos.txt before it is classified.
        TransFloApp.FileLogger.appendLog(url, "hos.txt");
        Log.d(GTATAG, "handlePostUrl");

        // Login and logout markers match case-insensitively, while #main and switchUser match
        // case-sensitively.
        boolean isLoginPath = url.toLowerCase().contains("#ui/login") || url.toLowerCase().contains("#login");
        boolean isLogoutPath = url.toLowerCase().contains("loggingout:!t") || url.toLowerCase().contains("loggingout:true") || url.toLowerCase().contains("logout:!t");
        boolean isMain = url.contains("#main");

        // Let the ELB manager inspect every loaded URL
        elbManager.processUrl(url);

        // Order matters here. Once a logout URL has set loggingOut, the next non-logout URL ends
        // the logout: a switchUser URL cancels it, and any other URL, even a login URL, finalizes
        // it.
        if (loggingOut && !isLogoutPath) {
            if (url.contains("switchUser")) {
                loggingOut = false;
            } else {
                hideProgressDialog();
                finalizeLogout();
            }
        } else if (isLoginPath && !isLogoutPath) {
            //User is either logging in or returning to WebView after login.
            //Process their login state.
            mGTPresenter.storeLastUrl(url);
        } else if (isLogoutPath) {
            //User is logging out, wait for the next URL to finalize.
            loggingOut = true;
        } else if (isMain) {
            //Session is established, begin DW session as well.
            mGTPresenter.storeLastUrl(url);
            // #main marks a live session. The URL is cached under gt_cachedUrl, which
            // clearLoggedInSession empties again, and the HOS service is started.
            SharedPreferences cachedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            cachedPreferences.edit().putString("gt_cachedUrl", url).apply();
            startDWSession();
        } else {
            //Waiting on all URLs before/after this to load
            //and for user to interact with WebView
            hideProgressDialog();
        }
    }

    /**
     * Resets the logout flag and leaves the screen, optionally clearing the logged in session first.
     *
     * @param shouldFinish   If true clears the logged in session and releases the ELD block.
     * @param showSavingSpin Shows a spinning dialog with the title "Saving..." for 5 seconds, then starts reverse navigating.
     */
    private void navigate(boolean shouldFinish, boolean showSavingSpin) {
        Log.d(GTATAG, "navigate");
        // loggingOut is reset first, so a later page load does not treat the exit as a pending
        // logout.
        loggingOut = false;

        if (shouldFinish) {
            Chest.PridaTra.setELDBlock(false);
            clearLoggedInSession();
        }

        // navigatedTag is set on every exit path, whether or not the session is cleared.
        Chest.putBoolean("navigatedTag", true);

        if (showSavingSpin) {
            performLogoutDelay();
        } else {
            doBackAction();
        }
    }

    private void clearLoggedInSession() {
        // The teardown order is: cached URL emptied, DOTManager HOS logout, presenter and
        // ELBManager logouts, browser storage cleared, and finally the browser destroyed. This
        // order means cleanBrowserData still has a view to run localStorage.clear() in.
        SharedPreferences cachedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        cachedPreferences.edit().putString("gt_cachedUrl", "").apply();
        DOTManager.getInstance().logoutHOS();

        mGTPresenter.logoutUser(null);
        elbManager.performLogout();
        cleanBrowserData();
        destroyWalkView();
    }

    /**
     * Shows the saving spinner and navigates back after a 5 second delay.
     */
    private void performLogoutDelay() {
        showSavingSpinner();

        Handler handler = new Handler();
        // Posted on a new Handler that nothing cancels, so the back action runs 5000 ms after the
        // spinner appears.
        handler.postDelayed(() -> doBackAction(), TimeUnit.SECONDS.toMillis(5));
    }

    /**
     * Creates a Spinning ProgressDialog with the title "Saving...".
     */
    private void showSavingSpinner() {
        showProgressDialog("Saving...");
    }

    /**
     * Calls the super class's own onBackPressed, which {@link GTWebActivity} otherwise ignores.
     */
    private void doBackAction() {
        super.onBackPressed();
    }

    /**
     * The system back press is swallowed; leaving goes only through navigate and doBackAction.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void finalizeLogout() {
        Log.d(GTATAG, "finaliseLogout");
        // mNoSubmission means the odometer step was skipped, so the session ends at once;
        // otherwise ELBManager decides and answers through handleLogoutStatus.
        if (mNoSubmission) {
            navigate(true, true);
        } else {
            elbManager.determineLogoutStatus(this);
        }
    }

    @Override
    public void handleLogoutStatus(boolean logoutStatus) {
        Log.d(GTATAG, "handleLogoutStatus");
        // A false status leaves both the activity and the session as they are.
        if (logoutStatus) {
            navigate(true, true);
        }
    }

    @Override
    public void showOdometerDialog() {
        Log.d(GTATAG, "showOdometerDialog");
        hideProgressDialog();
        if (!mOdometerDialog.isShowing() && !mLoginDialog.isShowing()){
            mOdometerDialog.show();
        }
    }

    private void startDWSession() {
        // Starts only with an active recipient whose features allow it and no ELD block already
        // set. Setting the block first stops later #main loads from starting the service again
        // until navigate(true, ...) releases it.
        if (Chest.getRecipientActived(this) != null && Chest.getRecipientActived(this).getFeatures().canPridaTra()
                && !Chest.PridaTra.getELDBlock()) {
            Chest.PridaTra.setELDBlock(true);

            Intent serviceIntent = new Intent(this, HOSForegroundService.class);
            serviceIntent.setAction("startPridatra");
            startService(serviceIntent);
        }
    }

    @Override
    protected boolean hasLock() {
        RecipientHelper recipientHelper = Chest.getRecipientActived(this);
        // With no active recipient the lock applies; otherwise the fleet's setting decides.
        if (recipientHelper == null) {
            return true;
        }
        String fleetId = recipientHelper.getRecipientId();
        return BehaviorHelper.doesFleetHaveHOSLockScreen(fleetId);
    }

    @NonNull
    @Override
    protected MotionRestrictionLayout getMotionRestrictionLayout() {
        UIModeRoute uiModeRoute = new UIModeRoute();
        // Modes 1 and 3 share the standard ELD layout, mode 2 uses the V4 layout with this
        // activity as its mic listener, and any other mode throws.
        switch (uiModeRoute.getMode()) {
            case 1:
            case 3:
                return new MotionELDRestrictionLayout(this);
            case 2:
                MotionELDRestrictionLayoutV4 motionELDRestrictionLayoutV4 = new MotionELDRestrictionLayoutV4(this);
                motionELDRestrictionLayoutV4.setOnMicListener(this);
                return motionELDRestrictionLayoutV4;
        }
        throw new IllegalArgumentException("UI Mode not supported for motion lock!!! " + uiModeRoute.getMode());
    }
}
