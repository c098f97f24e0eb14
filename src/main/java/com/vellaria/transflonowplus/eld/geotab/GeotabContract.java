package com.vellaria.transflonowplus.eld.geotab;

import android.content.Intent;

import rx.Observer;

/**
 * The GT WebApp contract
 * used by the Geotab implementation.
 *
 */
public interface GeotabContract {

    /**
     * Geotab Presenter.
     * The 'GTPresenter' should be used as the Geotab
     * Web App during the ELD Integration.
     */
    interface GTPresenter {

        /**
         * Register any listener needed by the WebApp
         * in order to accomplish the JS to Android
         * communication.
         */
        void registerListeners();

        /**
         * Remove any register listener needed by the WebApp
         * in order to accomplish the JS to Android
         * communication.
         */
        void removeAllListeners();

        /**
         * Stores the last URL visited on the WebApp.
         *
         * @param url The last URL visited on the WebApp.
         */
        void storeLastUrl(String url);

        /**
         * Returns the last URL visited on the WebApp.
         *
         * @return Returns the last URL visited on the WebApp.
         */
        String getLastUrl();

        /**
         * Returns the Base WebApp URL used by the app.
         *
         * @return Returns the base WebApp URL used by the app.
         */
        String getBaseLoginUrl();

        /**
         * Authenticate a user session, using Geotab cloud or cached.
         *
         * <p></p>
         *
         * <b>NOTE:</b> If the <b>username</b> or <b>password</b> param is null, in
         * order to authenticate the user session, the method will retrieve any active cached session.
         *
         * @param username      The Geotab username.
         * @param password      The Geotab password.
         * @param forceYesNo    A boolean flag to Force Initiate Yes or No.
         */
        void authenticateUser(String username, String password, boolean forceYesNo);

        /**
         * Using the current running activity intent, analysis it
         * and determinate, if a new login can be performed
         *
         * @param intent The current running activity intent.
         */
        void checkActivityLaunch(Intent intent);

        /**
         * Logout the current user session from the app and the ELD Provider.
         *
         * @param listener  The RX Observer listener.
         */
        void logoutUser(Observer<String> listener);

    }

    /**
     * Geotab View.
     *
     * The 'GTView' should be implemented by the Activity which
     * uses it as the Geotab Web App.
     */
    interface GTView {

        /**
         * Inject the WebApp interface.
         *
         * @param geotabGTJSInterface The object to be used as the WebApp Interface.
         */
        void injectJSInterface(Object geotabGTJSInterface);

        /**
         * Load a URL into the GT Web activity.
         *
         * @param url               The URL to load.
         * @param requireAuthState  A boolean flag passed along with the URL.
         */
        void loadUrl(String url, boolean requireAuthState);

        /**
         * Show a Login dialog in GT Web activity.
         */
        void showAuthenticationDialog();

        /**
         * Show an error screen indicating an error.
         */
        void showError(int placeHolderId);

        /**
         * On login error.
         */
        void onLoginError(int msg);

        /**
         * Show the GT Web activity progress indicating a
         * loading state.
         */
        void showProgressDialog(int placeHolderId);

        /**
         * Hide the GT Web activity progress when loading state
         * on the activity is finished.
         */
        void hideProgressDialog();

        /**
         * Restart the GT Web activity.
         *
         * @param launcherIntent The activity intent used to Restart the activity.
         */
        void restartActivity(Intent launcherIntent);

        /**
         * Clean any browser used by the GT WebApp.
         */
        void cleanBrowserData();

        /**
         * Reload the last URl visited by the WebApp.
         */
        void refreshView();
    }

}
