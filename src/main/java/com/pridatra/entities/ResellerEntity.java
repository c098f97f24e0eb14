/*
 * JSON-backed record of a reseller's identifier and external identifier, both strings. parse is
 * the public static method that Entity.replace invokes reflectively for EntityInfo's "reseller"
 * key. Getters throw JSONException while their key is absent.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class ResellerEntity
    extends Entity {

    public ResellerEntity() { }

    private ResellerEntity(String json) throws JSONException {
        super(json);
    }

    public String getId() throws JSONException {
        return getString("id");
    }

    public void setId(String id) throws JSONException {
        put("id", id);
    }

    public String getExternalId() throws JSONException {
        return getString("externalId");
    }

    public void setExternalId(String externalId) throws JSONException {
        put("externalId", externalId);
    }

    public static ResellerEntity parse(String json) throws JSONException {
        return new ResellerEntity(json);
    }
}
