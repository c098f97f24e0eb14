/*
 * JSON-backed record of an association's two string identifiers. parse wraps JSON text and is the
 * public static method that Entity.replace invokes reflectively when EntityInfo.parse converts its
 * "association" key. Getters throw JSONException while their key is absent.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class AssociationEntity
    extends Entity {

    public AssociationEntity() { }

    private AssociationEntity(String json) throws JSONException {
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

    public static AssociationEntity parse(String json) throws JSONException {
        return new AssociationEntity(json);
    }
}
