/*
 * Typed view of a driver: string identifiers plus nested objects, each held as an Entity subclass
 * declared inside this class. parse wraps the JSON text and then calls Entity.replace once per
 * nested key. That call swaps each nested JSONObject for the matching typed class, or removes the
 * key when its value is not an object or fails to parse. The object-valued getters cast what get
 * returns, so they depend on that conversion or on the setters having stored typed instances; a
 * plain JSONObject put under these keys makes them throw ClassCastException.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class DriverEntity
    extends Entity {

    public DriverEntity() { }

    private DriverEntity(String json) throws JSONException {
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

    // Reads the "externalUserName" key, the same one setExternalUserName writes.
    public String getExternalName() throws JSONException {
        return getString("externalUserName");
    }

    public void setExternalUserName(String externalUserName) throws JSONException {
        put("externalUserName", externalUserName);
    }

    public NameEntity getName() throws JSONException {
        return (NameEntity) get("name");
    }

    public void setName(NameEntity entity) throws JSONException {
        put("name", entity);
    }

    public CommercialDriversLicenseEntity getCommercialDriversLicense() throws JSONException {
        return (CommercialDriversLicenseEntity) get("commercialDriversLicense");
    }

    public void setCommercialDriversLicense(CommercialDriversLicenseEntity entity) throws JSONException {
        put("commercialDriversLicense", entity);
    }

    public HosEntity getDutyTime() throws JSONException {
        return (HosEntity) get("dutyTime");
    }

    public void setDutyTime(HosEntity entity) throws JSONException {
        put("dutyTime", entity);
    }

    // Reads "driveTime", the key that setDriveTime writes and parse converts.
    public HosEntity getDrive() throws JSONException {
        return (HosEntity) get("driveTime");
    }

    public void setDriveTime(HosEntity entity) throws JSONException {
        put("driveTime", entity);
    }

    public HosEntity getCycleTime() throws JSONException {
        return (HosEntity) get("cycleTime");
    }

    public void setCycleTime(HosEntity entity) throws JSONException {
        put("cycleTime", entity);
    }

    public static DriverEntity parse(String json) throws JSONException {
        DriverEntity result = new DriverEntity(json);
        // Each listed class must keep a public static parse(String). If Entity.replace cannot find
        // or call it, the key is dropped without notice, and the matching getter then throws
        // JSONException.
        replace(result, "name", NameEntity.class);
        replace(result, "commercialDriversLicense", CommercialDriversLicenseEntity.class);
        replace(result, "dutyTime", HosEntity.class);
        replace(result, "driveTime", HosEntity.class);
        replace(result, "cycleTime", HosEntity.class);
        return result;
    }

    // A first and last name stored as strings. The JSON constructor is private, so text comes in
    // only through parse.
    public static class NameEntity
        extends Entity {

        public NameEntity() { }

        private NameEntity(String json) throws JSONException {
            super(json);
        }

        public String getFirst() throws JSONException {
            return getString("first");
        }

        public void setFirst(String first) throws JSONException {
            put("first", first);
        }

        public String getLast() throws JSONException {
            return getString("last");
        }

        public void setLast(String last) throws JSONException {
            put("last", last);
        }

        public static NameEntity parse(String json) throws JSONException {
            return new NameEntity(json);
        }
    }

    // A licence number and jurisdiction stored as strings, converted from the
    // "commercialDriversLicense" key.
    public static class CommercialDriversLicenseEntity
        extends Entity {

        public CommercialDriversLicenseEntity() { }

        private CommercialDriversLicenseEntity(String json) throws JSONException {
            super(json);
        }

        public String getNumber() throws JSONException {
            return getString("number");
        }

        public void setNumber(String number) throws JSONException {
            put("number", number);
        }

        public String getJurisdiction() throws JSONException {
            return getString("jurisdiction");
        }

        public void setJurisdiction(String jurisdiction) throws JSONException {
            put("jurisdiction", jurisdiction);
        }

        public static CommercialDriversLicenseEntity parse(String json) throws JSONException {
            return new CommercialDriversLicenseEntity(json);
        }
    }

    // Shared by the "dutyTime", "driveTime" and "cycleTime" keys. Both fields are kept as strings,
    // and their contents are never parsed or checked.
    public static class HosEntity
        extends Entity {

        public HosEntity() { }

        private HosEntity(String json) throws JSONException {
            super(json);
        }

        public String getRemaining() throws JSONException {
            return getString("remaining");
        }

        public void setRemaining(String remaining) throws JSONException {
            put("remaining", remaining);
        }

        public String getMark() throws JSONException {
            return getString("mark");
        }

        public void setMark(String mark) throws JSONException {
            put("mark", mark);
        }

        public static HosEntity parse(String json) throws JSONException {
            return new HosEntity(json);
        }
    }
}
