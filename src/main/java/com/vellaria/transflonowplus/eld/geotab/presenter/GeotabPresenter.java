/*
 * Runs the Geotab web screen's session flow, starting a stored-session lookup as soon as it is
 * built. The login and stored-session requests both report to one shared observer. A null result
 * clears browser data and falls back to auto-login or the login dialog. A session result saves the
 * credentials, loads the web URL and starts HOS monitoring. mExistingSession records which request
 * started the flow, and each request's id is kept so removeAllListeners can detach it.
 * registerListeners and removeAllListeners must be called in pairs, because the broadcast receiver
 * is registered in one and unregistered in the other.
 */
package com.vellaria.transflonowplus.eld.geotab.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabContract;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Presenter for the Geotab WebView screen that provides (through the {@link GeotabManager}) logic
 * for login, logout.
 * It manages the session expiration and WebView reloading, listening for commands from the addin, etc.
 */

public class GeotabPresenter implements GeotabContract.GTPresenter{

    private static final String TAG = "GeotabPresenter";

    private static final String GTATAG = "GEOTAB_ANALYSIS_GT_PRES";

    private GeotabContract.GTView mView;

    private Context mContext;

    private GeotabManager mManager;

    private String gtEmail;
    private String gtPassword;

    /**
     * Holds the id of every login and stored-session request sent to the manager, so that
     * removeAllListeners can detach the shared observer from each one.
     */
    private List<Long> mPendingOperationIds;

    /**
     * True while the current result comes from the stored-session lookup, false after an explicit
     * login. Both requests share one observer, so onNext reads whichever request set this flag
     * last.
     */
    private boolean mExistingSession;

    private boolean autologin;

    public GeotabPresenter(Context context, GeotabContract.GTView view){
        this.mContext = context;
        this.mView = view;
        this.mPendingOperationIds = new ArrayList<>();
        this.mManager = GeotabManager.getInstance(context);

        // The lookup starts inside the constructor, so the view must be able to take observer
        // callbacks as soon as the presenter exists.
        loadCachedSession();
    }

    /***
     * Sends a request message to {@link GeotabManager} to login the given user and then relays the
     * operation results.
     *
     * @param username the username to be used as login credential
     * @param password the password to be used as login credential
     * @param saveLogin a flag to indicate if authentication info should be saved for future sessions (auto-login)
     */
    @Override
    public void authenticateUser(String username, String password, boolean saveLogin) {
        Log.d(GTATAG, "authenticateUser() called");

        //Request didn't go through a Session Expiration
        mExistingSession = false;

        // Kept in memory until the observer either saves them in onNext or blanks them in onError.
        gtEmail = username;
        gtPassword = password;

        // The result arrives later on mCredentialsObserver, and the returned id is recorded so the
        // listener can be removed.
        long operationID = mManager.loginUser(username, password, mCredentialsObserver);

        mPendingOperationIds.add(operationID);
    }

    /**
     * Wrapper method to logout a user using geotab's API
     * @param listener
     */
    @Override
    public void logoutUser(Observer<String> listener) {
        Log.d(GTATAG, "logoutUser() called");
        mManager.logoutUser(listener);
    }

    /**
     * Method to register listeners for various command from the addin
     */
    @Override
    public void registerListeners() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("geotab:refresh:webapp_action");

        filter.addAction("geotab:refresh:session");
        // One receiver serves both actions. Android throws IllegalArgumentException when an
        // unregistered receiver is unregistered, so this call must come before removeAllListeners.
        mContext.registerReceiver(mStatusUpdatedReceiver, filter);
    }

    /**
     * Method to de-register listeners for various command from the addin
     */
    @Override
    public void removeAllListeners() {

        // Asks the manager to drop the listener for each request id recorded by authenticateUser
        // or loadCachedSession.
        for (long operationId : mPendingOperationIds) {
            mManager.removeListener(operationId);
        }

        mContext.unregisterReceiver(mStatusUpdatedReceiver);
        autologin = false;
    }

    /**
     * Method to save the last known url being shown in the webview
     * @param url
     */
    @Override
    public void storeLastUrl(String url) {
        mManager.saveNavigationHistory(url);
    }

    /**
     * Method to retrieve the last known url from the webview
     * @return
     */
    @Override
    public String getLastUrl() {
       return mManager.getNavigationHistory();
    }

    /***
     * Server URL for Login
     * @return
     */
    @Override
    public String getBaseLoginUrl() {
       return mManager.getBaseLoginUrl();
    }

    /***
     * Gets called by the Activity Lifecycle. Checks if there's any pending event that should be refected in
     * the UI and executes it.
     *
     * @param intent the {@link Intent} that was passed in from the Activity Lifecycle
     */
    @Override
    public void checkActivityLaunch(Intent intent) {

        // Each flag is cleared before its action runs, so a flag triggers only one time. Both
        // checks are independent, and both may fire in the same call.
        if (Chest.getBoolean(Chest.RegistrationInfo.ELD_RESET, false)) {
            Chest.putBoolean(Chest.RegistrationInfo.ELD_RESET, false);
            mView.restartActivity(intent);
        }

        // The receiver clears this flag when the refresh broadcast arrives while it is registered.
        // A flag set while nothing was listening is applied here on the next launch.
        if (Chest.getBoolean("geotab:refresh:webapp", false)) {
            Chest.putBoolean("geotab:refresh:webapp", false);
            mView.refreshView();
        }

    }

    /***
     * This method is responsible for login dialog launch or intiate auto login
     */
    private void handleAutoLogin(){

        // Auto-login runs only when the save flag is set and both stored strings are non-empty.
        // For example, if the flag is true but the stored password is "" (written when the
        // dialog's checkbox is unchecked), the manual dialog is shown.
        boolean saveLogin = Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false);

        if(saveLogin){
            final String userEmail = Chest.getString(Chest.RegistrationInfo.GT_EMAIL);
            final String password = Chest.getString(Chest.RegistrationInfo.GT_PASSWORD);

            if (userEmail != null && password != null && !userEmail.isEmpty() && !password.isEmpty()) {
                // This sets mExistingSession to false and reuses the shared observer. On success,
                // onNext hides the progress dialog shown next.
                authenticateUser(userEmail, password, true);
                mView.showProgressDialog(R.string.eld_authorizing_label);
                return;
            }
        }

        mView.showAuthenticationDialog();

    }

    /***
     * Method responsible for laoding cached user session data
     */
    private void loadCachedSession() {

        Log.d(TAG, "loadCachedSession");

        // Tells onNext that any session it receives is a stored one.
        mExistingSession = true;

        long operationID = mManager.getUserActiveSessionAsync(mCredentialsObserver);

        mPendingOperationIds.add(operationID);
    }

    private void saveGTUserCredentials() {

        // Saved only when both values are non-empty, and trimmed before storing. After a
        // stored-session lookup these fields are still null, so nothing is written; after onError
        // they are "", so nothing is written either.
        if (gtEmail != null && gtPassword != null && !gtEmail.isEmpty() && !gtPassword.isEmpty()) {
            Chest.putString(Chest.RegistrationInfo.GT_EMAIL, gtEmail.trim());
            Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, gtPassword.trim());

            //Legacy
            Chest.putString("gt_fleet_email", gtEmail.trim());
            Chest.putString("gt_fleet_password", gtPassword.trim());
        }
    }

    /***
     * Sends the appropriate command to the {@link HOSForegroundService} to start
     * monitoring HOS violations in the background.
     */
    private void monitorHOSViolations() {

        Intent startViolationsService = new Intent(mContext, HOSForegroundService.class);
        // The action string tells the service which work to start. This runs on every non-null
        // session result.
        startViolationsService.setAction("startViolations");
        mContext.startService(startViolationsService);

    }

    /***
     * Observer object for observing the login operation.
     */
    private Observer<ELDSessionData> mCredentialsObserver = new SimpleObserver<ELDSessionData>() {
        // Handles a failure of either request. It blanks the in-memory credentials so a later
        // onNext cannot save them.
        @Override
        public void onError(Throwable throwable) {
            Log.d(GTATAG, "login onError");

            //clean on fail
            gtEmail = "";
            gtPassword = "";

            // Only a JustThrowable carrying the network error code gets the offline message. Every
            // other failure, including other JustThrowable codes, is reported as bad credentials.
            if( throwable instanceof JustThrowable){
                JustThrowable wrapper = ((JustThrowable)throwable);
                if(wrapper.getErrorCode()==ErrorsFabric.NET_PROBLEM_ERROR_CODE && mView != null){
                    mView.onLoginError(R.string.error_network_offline);
                    return;
                }
            }

            if(mView != null) {
                mView.onLoginError(R.string.geotab_webview_bad_credentials_dialog);
            }

        }

        @Override
        public void onNext(ELDSessionData session) {
            // A null session means there is no usable session, so browser data is cleared and
            // handleAutoLogin decides between an automatic login and the dialog. An automatic
            // login comes back into this same observer with mExistingSession false.
            Log.d(GTATAG, "onNext() called with: session = [" + session + "]");
            if(session == null){
                mView.cleanBrowserData();
                handleAutoLogin();
            }else{
                //Save username and password locally
                saveGTUserCredentials();

                mView.hideProgressDialog();

                // The same flag goes to both the URL builder and the view, so each can treat a
                // stored session differently from a fresh login.
                mView.loadUrl(mManager.getWebUrl(session, mExistingSession), mExistingSession);

                monitorHOSViolations();
            }
        }
    };

    /***
     * Receiver for intents sent after the session has expired and the WebView needs to
     * be reloaded automatically.
     */
    private BroadcastReceiver mStatusUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Only the two actions registered in registerListeners are handled; any other action
            // does nothing.
            switch (action) {

                case "geotab:refresh:webapp_action":
                    if (mView != null) {
                        mView.refreshView();
                        // Clearing the flag stops checkActivityLaunch from refreshing a second
                        // time. The flag is left set when there is no view.
                        Chest.putBoolean("geotab:refresh:webapp", false);
                    }
                    break;
                case "geotab:refresh:session":
                    reloadAfterSessionRefresh();
                    break;
            }

        }

        // Reads the session JSON cached under "geotab"/"auth" and parses it into ELDSessionData.
        // It then builds a drive login URL from the session's path, database, user name and
        // session id that opens the HOS main page. Any exception while reading, parsing or
        // formatting is printed, and the WebView is left as it was.
        private void reloadAfterSessionRefresh() {
            try {

                String sessionData = FileBasedCacheHelper.getCache(mContext, "geotab", "auth");
                JsonHandler<ELDSessionData> jsonHandler = new JsonHandler<>();

                ELDSessionData session = jsonHandler.fromJsonString(sessionData, ELDSessionData.class);

                String url = String.format("https://%s/drive/#login,(credentials:(database:'%s',userName:'%s',sessionId:'%s'),nextPage:'ui/hos/main',next:'ui/hos/main')", session.getPath(), session.getDatabase(), session.getUserName(), session.getSessionId());
                // Passes true, the same flag used for stored sessions.
                mView.loadUrl(url, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
