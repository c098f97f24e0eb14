/*
 * Persistence contract for the latest DOT data, ELD session data, user availability, the last
 * manual duty-status log and the last used HOS fleet id. The getters return what the matching save
 * last stored. User availability can be saved but has no getter here.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.eld;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTData;

public interface DOTStore {

    DOTData getLastKnownDOTData();

    void saveDOTData(DOTData dotData);

    ELDSessionData getELDSessionData();

    void saveELDSessionData(ELDSessionData eldSessionData);

    void saveUserAvailability(UserAvailabilityModel data);

    DutyStatusModel getLastKnownManualLog();

    void saveLastKnownManualLog(DutyStatusModel model);

    void saveLastUsedHosFleetId(String fleetId);

    String getLastUsedHosFleetId();
}
