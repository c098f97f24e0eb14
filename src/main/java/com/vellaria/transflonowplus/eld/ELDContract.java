package com.vellaria.transflonowplus.eld;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.WorkerThread;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import rx.Observer;

/**
 * API required by the application
 * in order to communicate with an ELD Provider
 *
 * This <i>ELDContract</i> should be implemented by
 * the specific providers.
 */
public interface ELDContract {

    /**
     * The <i>HOSManager</i> should be used as the
     * specific ELD provider API.
     */
    interface HOSManager {

        /**
         * HOS status. Use this annotation to specify a HOS status
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({OFF, ON, SB, D, EXEMPTION, ADVERSE_WEATHER, CONNECTED, OTHERS, PC, YM, WT})
        @interface HOSStatus {}

        /**
         * constants used when making changes to the hos log
         * Geotab constants for logs
         */
        int NEW_USER = -1;
        /**
         * Integer duty-status codes shared with the ELD provider. getELDStatus maps provider keys
         * back to these same numbers, so renumbering one breaks that mapping and any stored duty
         * status. NEW_USER (-1) is not part of HOSStatus, which is why callers comparing against
         * it suppress WrongConstant.
         */
        int OFF = 0;
        int ON = 1;
        int SB = 2;
        int D = 3;
        int EXEMPTION = 4;
        int ADVERSE_WEATHER = 5;
        int CONNECTED = 6;
        /**
         * getELDStatus returns this for any key it does not recognise, so OTHERS also stands for
         * "unknown".
         */
        int OTHERS = 7;
        int PC = 8;
        /**
         * getELDStatus never returns YM or WT, and getStatusKey has no key for them. They only
         * reach getStatusName when set some other way.
         */
        int YM = 9;
        int WT = 10;

        /**
         * Get the current application context
         *
         * @return Returns the current running application context
         */
        Context getContext();

        /**
         * By using RX Observables behavior,
         * this method will call the ELD Provider and obtain the
         * previous logged driver status.
         *
         * @param listener  The RX Observer listener.
         *
         * @return Returns the operation ID
         */
        long getUserPreviousLog(Observer<DutyStatusModel> listener);

        /**
         * By using RX Observables behavior,
         * this method will call the ELD Provider and obtain the
         * current active user session.
         *
         * @param listener  The RX Observer listener.
         *
         * @return Returns the operation ID
         */
        long getUserActiveSessionAsync(Observer<ELDSessionData> listener);

        /**
         * <b>!!This method should be called In background thread only!!</b>
         * <p></p>
         * The current active user session will be returned, but if there is not
         * cached, null will be returned.
         *
         * @return Returns the current active user session or NULL
         */
        @WorkerThread
        ELDSessionData getUserActiveSession();

        /**
         * Clear the cached user session
         */
        void clearSessionCache();

        /**
         * This will do a logout user session against the ELD Provider
         *
         * @param listener  The RX Observer listener.
         *
         * @return Returns the operation ID
         */
        long logoutUser(Observer<String> listener);

        /**
         * Using a Notification, this method will show a session expired warning.
         */
        void buildSessionWarningNotification();

        /**
         * Remove the ELD Notification
         */
        void removeELDNotification();

        /**
         * Using a Notification, this method will show a status change
         * information message.
         *
         * @param status Is the status
         */
        void buildStatusChangeNotification(@HOSStatus int status);

        /**
         * Using a Notification, this method will build a violations warnings alert
         *
         * @param warnings  The warnings attached to the alert
         */
        void buildViolationWarningNotification(HashMap<String, Integer> warnings);

        /**
         * Using a status code, this method will return the associated status key
         *
         * @param status    The HOS status.
         *
         * @return Returns the associated key.
         */
        String getStatusKey(@HOSStatus int status);

        /**
         * Using a status key, this method will return the associated eld status.
         *
         * @param status    The HOS status key.
         *
         * @return Returns the associated eld status.
         */
        int getELDStatus(String status);

        /**
         * Using a status code, this method will return the associated status name.
         *
         * @param status    The HOS status.
         *
         * @return Returns the associated name.
         */
        String getStatusName(@HOSStatus int status);

    }
}
