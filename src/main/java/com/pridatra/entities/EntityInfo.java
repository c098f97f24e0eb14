/*
 * Root record that gathers the per-party records under fixed keys. parse wraps the JSON text and
 * converts each of those keys with Entity.replace. DriverEntity.parse and VehicleEntity.parse
 * convert their own nested keys in turn, so a single call types the whole tree. The getters cast
 * what get returns, so they throw JSONException for a key that is absent or was dropped during
 * conversion, and ClassCastException if a plain JSONObject was put there directly.
 */
package com.pridatra.entities;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class EntityInfo
    extends JSONObject {

    public EntityInfo() { }

    private EntityInfo(String json) throws JSONException {
        super(json);
    }

    public AssociationEntity getAssociation() throws JSONException {
        return (AssociationEntity) get("association");
    }

    public void setAssociation(AssociationEntity entity) throws JSONException {
        put("association", entity);
    }

    public CredentialEntity getCredential() throws JSONException {
        return (CredentialEntity) get("credential");
    }

    public void setCredential(CredentialEntity entity) throws JSONException {
        put("credential", entity);
    }

    public DriverEntity getDriver() throws JSONException {
        return (DriverEntity) get("driver");
    }

    public void setDriver(DriverEntity entity) throws JSONException {
        put("driver", entity);
    }

    public DeviceEntity getDevice() throws JSONException {
        return (DeviceEntity) get("device");
    }

    public void setDevice(DeviceEntity entity) throws JSONException {
        put("device", entity);
    }

    public VehicleEntity getVehicle() throws JSONException {
        return (VehicleEntity) get("vehicle");
    }

    public void setVehicle(VehicleEntity entity) throws JSONException {
        put("vehicle", entity);
    }

    public FleetEntity getFleet() throws JSONException {
        return (FleetEntity) get("fleet");
    }

    public void setFleet(FleetEntity entity) throws JSONException {
        put("fleet", entity);
    }

    public ResellerEntity getReseller() throws JSONException {
        return (ResellerEntity) get("reseller");
    }

    public void setReseller(ResellerEntity entity) throws JSONException {
        put("reseller", entity);
    }

    // The keys are independent, so the order of these calls does not change the result. Any key
    // whose value is not an object ends up removed rather than kept raw.
    public static EntityInfo parse(String json) throws JSONException {
        EntityInfo result = new EntityInfo(json);
        Entity.replace(result, "association", AssociationEntity.class);
        Entity.replace(result, "credential", CredentialEntity.class);
        Entity.replace(result, "driver", DriverEntity.class);
        Entity.replace(result, "device", DeviceEntity.class);
        Entity.replace(result, "fleet", FleetEntity.class);
        Entity.replace(result, "vehicle", VehicleEntity.class);
        Entity.replace(result, "reseller", ResellerEntity.class);
        return result;
    }
}
