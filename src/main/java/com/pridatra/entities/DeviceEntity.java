/*
 * JSON-backed record of a device, holding only string fields under fixed keys and no nested
 * objects. parse wraps JSON text and is invoked reflectively through Entity.replace when
 * EntityInfo.parse converts the "device" key.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class DeviceEntity
    extends Entity {

    public DeviceEntity() { }

    private DeviceEntity(String json) throws JSONException {
        super(json);
    }

    // Unlike most sibling records, this one has no "id" getter, so the external identifier is the
    // only identifier it exposes.
    public String getExternalId() throws JSONException {
        return getString("externalId");
    }

    public void setExternalId(String externalId) throws JSONException {
        put("externalId", externalId);
    }

    // getString throws JSONException while the key is absent, so a freshly constructed device
    // yields nothing until the setters run.
    public String getSerialNumber() throws JSONException {
        return getString("serialNumber");
    }

    public void setSerialNumber(String serialNumber) throws JSONException {
        put("serialNumber", serialNumber);
    }

    public String getPhoneNumber() throws JSONException {
        return getString("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) throws JSONException {
        put("phoneNumber", phoneNumber);
    }

    public String getHostAppVersion() throws JSONException {
        return getString("hostAppVersion");
    }

    public void setHostAppVersion(String hostAppVersion) throws JSONException {
        put("hostAppVersion", hostAppVersion);
    }

    public String getFirmwareVersion() throws JSONException {
        return getString("firmwareVersion");
    }

    public void setFirmwareVersion(String firmwareVersion) throws JSONException {
        put("firmwareVersion", firmwareVersion);
    }

    // No field holds a nested object, so parse needs no Entity.replace calls.
    public static DeviceEntity parse(String json) throws JSONException {
        return new DeviceEntity(json);
    }
}
