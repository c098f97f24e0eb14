/*
 * Decides whether a manual duty status is new by comparing it with the one kept in the DOT store.
 * Only a new one is recorded and starts a DOT fetch and sync; otherwise a finished sync is
 * reported at once.
 */
package com.vellaria.transflonowplus.eld.geotab.monitor;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import javax.inject.Inject;

/**
 * Watches the duty statuses the driver enters by hand: a status that differs from the last one
 * entered is stored as the last known manual log, and the DOT data is fetched and synced again.
 */
public class StatusMonitorManager {

    @Inject
    DOTStore dotStore;
    @Inject
    Context context;

    public StatusMonitorManager() {
        // Injection runs in the constructor, so dotStore is set before any check.
        AppComponentProvider.getAppComponent().inject(this);
    }

    public void performStatusMonitorCheck(DutyStatusModel manualLog,
                                          DOTManager.DOTSyncListener listener) {
        DutyStatusModel lastLog = dotStore.getLastKnownManualLog();
        // No stored log counts as a change, so the first check always syncs. With a stored ("ON",
        // t1), a new ("D", t1) differs in status and syncs, while ("ON", t1) again does not.
        boolean changed = lastLog == null
                || !equal(lastLog.getStatus(), manualLog.getStatus())
                || !equal(lastLog.getDateTime(), manualLog.getDateTime());
        if (changed) {
            dotStore.saveLastKnownManualLog(manualLog);
            DOTManager.getInstance().fetchAndSync(listener);
        } else if (listener != null) {
            listener.syncFinished(true);
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
