/*
 * Stores ELD-related model objects as JSON strings in SharedPreferences, one key per object,
 * through the getString and setString helpers of BasePreferences. Each save serialises with a new
 * JsonHandler and writes only when the object is non-null and the JSON is non-empty, so such a
 * call leaves the previous value in place. Each load reads its key with an empty default and
 * returns null when nothing is stored; otherwise it deserialises into the target class. The fleet
 * id is kept as a plain string rather than JSON.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.eld;

import android.content.SharedPreferences;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.UserAvailabilityModel;
import com.vellaria.transflonowplus.eld.geotab.model.dutystatus.DutyStatusModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTData;
import com.vellaria.transflonowplus.v2.model.storage.prefs.BasePreferences;

public class DOTStoreImpl extends BasePreferences implements DOTStore {

    /**
     * DOT DATA
     */
    public static final String DOT_DATA_JSON_TAG = "dotDataJsonTag";

    /**
     * ELD SESSION DATA
     */
    private static final String ELD_SESSION_DATA_TAG = "eldSessionDataTag";

    /**
     * LAST MANUAL LOG DATA
     */
    private static final String LAST_MANUAL_LOG_TAG = "lastManualLogTag";

    /**
     * LAST KNOWN USED HOS FLEET
     */
    public static final String LAST_USED_HOS_FLEET_TAG = "lastUsedFleetTag";

    /**
     * SERVER TIMER DATA
     */
    public static final String TIMER_API_RESPONSE_TAG = "violationTimersTag";

    /**
     * NAVIGATED TO GEOTAB FLAG
     */
    public static final String HAS_NAVIGATED_TO_GEOTAB_TAG = "navigatedTag";

    /**
     * Both arguments go straight to BasePreferences; unlike UserStoreImpl, this class builds none
     * of its keys from autho.
     */
    public DOTStoreImpl(SharedPreferences p, String autho) {
        super(p, autho);
    }

    @Override
    public DOTData getLastKnownDOTData() {
        // The empty default means a never-saved key yields null instead of a parse attempt, and
        // since saves never write an empty string, empty always means absent.
        String dotDataJson = getDOTDataJSON();
        if(StringUtils.isEmpty(dotDataJson)){
            return null;
        }
        JsonHandler<DOTData> handler = new JsonHandler<>();
        return handler.fromJsonString(dotDataJson, DOTData.class);
    }

    private String getDOTDataJSON() {
        return getString(DOT_DATA_JSON_TAG, "");
    }

    @Override
    public void saveDOTData(DOTData dotData) {
        // A null argument is ignored, so passing null cannot clear stored DOT data; this class
        // offers no removal method.
        if(dotData != null){
            JsonHandler<DOTData> handler = new JsonHandler<>();
            String jsonString = handler.toJsonString(dotData);
            saveDOTDataJSON(jsonString);
        }
    }

    private void saveDOTDataJSON(String json) {
        // Skipping an empty serialisation keeps the last non-empty JSON, which matches the load
        // side's empty-means-absent rule.
        if(!StringUtils.isEmpty(json)){
            setString(DOT_DATA_JSON_TAG, json);
        }
    }

    @Override
    public ELDSessionData getELDSessionData() {
        String eldSessionJSON = getELDSessionJSON();
        // Same empty-to-null rule as getLastKnownDOTData, applied to the session key.
        if(StringUtils.isEmpty(eldSessionJSON)){
            return null;
        }
        JsonHandler<ELDSessionData> handler = new JsonHandler<>();
        return handler.fromJsonString(eldSessionJSON, ELDSessionData.class);
    }

    private String getELDSessionJSON() {
        return getString(ELD_SESSION_DATA_TAG, "");
    }

    @Override
    public void saveELDSessionData(ELDSessionData eldSessionData) {
        // As with DOT data, null is ignored and never clears the stored session.
        if(eldSessionData != null){
            JsonHandler<ELDSessionData> handler = new JsonHandler<>();
            String jsonString = handler.toJsonString(eldSessionData);
            saveELDSessionJSON(jsonString);
        }
    }

    private void saveELDSessionJSON(String json) {
        if(!StringUtils.isEmpty(json)){
            setString(ELD_SESSION_DATA_TAG, json);
        }
    }

    @Override
    public void saveUserAvailability(UserAvailabilityModel data) {
        // Availability is serialised like the other models but, as the next helper shows, lands
        // under a different key name.
        if(data != null){
            JsonHandler<UserAvailabilityModel> handler = new JsonHandler<>();
            String jsonString = handler.toJsonString(data);
            saveAvailabilityJSON(jsonString);
        }
    }

    private void saveAvailabilityJSON(String json) {
        if(!StringUtils.isEmpty(json)){
            // The JSON goes under TIMER_API_RESPONSE_TAG, the key documented as server timer data,
            // and no getter in this class reads it back.
            setString(TIMER_API_RESPONSE_TAG, json);
        }
    }

    @Override
    public DutyStatusModel getLastKnownManualLog() {
        String manualLogJSON = getLastManualLogJSON();
        // Returns null when no manual log was saved, so callers must handle a missing last log.
        if(StringUtils.isEmpty(manualLogJSON)){
            return null;
        }
        JsonHandler<DutyStatusModel> handler = new JsonHandler<>();
        return handler.fromJsonString(manualLogJSON, DutyStatusModel.class);
    }

    private String getLastManualLogJSON() {
        return getString(LAST_MANUAL_LOG_TAG, "");
    }

    @Override
    public void saveLastKnownManualLog(DutyStatusModel model) {
        if(model != null){
            JsonHandler<DutyStatusModel> handler = new JsonHandler<>();
            String jsonData = handler.toJsonString(model);
            saveManualLogJSON(jsonData);
        }
    }

    private void saveManualLogJSON(String json) {
        if(!StringUtils.isEmpty(json)){
            setString(LAST_MANUAL_LOG_TAG, json);
        }
    }

    @Override
    public String getLastUsedHosFleetId() {
        // Returns the literal "invalid" rather than null or empty when no id has been saved,
        // giving callers a fixed value to compare against.
        return getString(LAST_USED_HOS_FLEET_TAG, "invalid");
    }

    @Override
    public void saveLastUsedHosFleetId(String fleetId) {
        // Empty ids are not stored, so the earlier fleet id stays in place and a stored value is
        // never empty.
        if(!StringUtils.isEmpty(fleetId)){
            setString(LAST_USED_HOS_FLEET_TAG, fleetId);
        }
    }

}
