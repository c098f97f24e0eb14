/*
 * Typed view of a vehicle: string identifiers, one integer and one nested plate object held as
 * LicensePlateEntity. parse wraps the JSON text and converts "licensePlate" through
 * Entity.replace, so getLicensePlate can cast the stored value. A plate that is not an object, or
 * that fails to parse, is removed, and the getter then throws JSONException.
 */
package com.pridatra.entities;

import org.json.JSONException;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class VehicleEntity
    extends Entity {

    public VehicleEntity() { }

    private VehicleEntity(String json) throws JSONException {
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

    public String getVin() throws JSONException {
        return getString("vin");
    }

    public void setVin(String vin) throws JSONException {
        put("vin", vin);
    }

    // The cast assumes parse or setLicensePlate stored a LicensePlateEntity; a plain JSONObject
    // put here throws ClassCastException.
    public LicensePlateEntity getLicensePlate() throws JSONException {
        return (LicensePlateEntity) get("licensePlate");
    }

    public void setLicensePlate(LicensePlateEntity entity) throws JSONException {
        put("licensePlate", entity);
    }

    public String getPowerUnitNumber() throws JSONException {
        return getString("powerUnitNumber");
    }

    public void setPowerUnitNumber(String powerUnitNumber) throws JSONException {
        put("powerUnitNumber", powerUnitNumber);
    }

    // getInt throws JSONException when "usDot" is absent or cannot be read as an int. setUsDot
    // stores a JSON number.
    public int getUsDot() throws JSONException {
        return getInt("usDot");
    }

    public void setUsDot(int usDot) throws JSONException {
        put("usDot", usDot);
    }

    public static VehicleEntity parse(String json) throws JSONException {
        VehicleEntity result = new VehicleEntity(json);
        // Only this key is converted; every other field is a primitive value.
        replace(result, "licensePlate", LicensePlateEntity.class);
        return result;
    }

    // A plate number and jurisdiction stored as strings. parse must stay public and static for
    // Entity.replace to find it.
    public static class LicensePlateEntity
        extends Entity {

        public LicensePlateEntity() { }

        private LicensePlateEntity(String json) throws JSONException {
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

        public static LicensePlateEntity parse(String json) throws JSONException {
            return new LicensePlateEntity(json);
        }
    }
}
