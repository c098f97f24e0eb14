/*
 * Base class for the typed JSON records: each subclass is a JSONObject whose fields live as keys,
 * and replace turns nested objects into their typed subclasses after parsing.
 */
package com.pridatra.entities;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class Entity
    extends JSONObject {

    protected Entity() { }

    protected Entity(String json) throws JSONException {
        super(json);
    }

    /**
     * The format is UTC with milliseconds and a literal Z, so the epoch becomes
     * "1970-01-01T00:00:00.000Z". A new formatter per call means no SimpleDateFormat is shared
     * between callers.
     */
    protected String toIso8601(Date dt) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(dt);
    }

    // Swaps a nested JSON object for its typed entity via the class's static parse(String)
    static void replace(JSONObject parent, String entityKey, @SuppressWarnings("rawtypes") Class c) {
        // An absent key is left alone. A key holding a non-object value, JSON null included, is
        // removed, and so is one whose parse fails, so afterwards the key is either missing or
        // holds an Entity.
        if (parent.has(entityKey)) {
            JSONObject e = parent.optJSONObject(entityKey);
            if (e != null) {
                String data = e.toString();
                try {
                    @SuppressWarnings("unchecked")
                    Method m = c.getMethod("parse", String.class);
                    // parse is static, so invoke gets a null receiver. A class that is not an
                    // Entity subclass fails this cast and lands in the catch.
                    Entity ne = (Entity) m.invoke(null, data);
                    parent.put(entityKey, ne);
                } catch (Exception ex) {
                    parent.remove(entityKey);
                }
            } else {
                if (parent.has(entityKey))
                    parent.remove(entityKey);
            }
        }
    }
}
