/*
 * JSON-backed record of a credential's identifier and token, both strings. parse is the public
 * static method that Entity.replace invokes reflectively when EntityInfo.parse converts the
 * "credential" key. Getters throw JSONException while their key is absent.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class CredentialEntity
    extends Entity {

    public CredentialEntity() { }

    private CredentialEntity(String json) throws JSONException {
        super(json);
    }

    public String getId() throws JSONException {
        return getString("id");
    }

    public void setId(String id) throws JSONException {
        put("id", id);
    }

    public String getToken() throws JSONException {
        return getString("token");
    }

    public void setToken(String token) throws JSONException {
        put("token", token);
    }

    public static CredentialEntity parse(String json) throws JSONException {
        return new CredentialEntity(json);
    }
}
