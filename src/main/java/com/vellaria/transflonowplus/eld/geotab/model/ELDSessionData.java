/*
 * Holds one telematics login so later calls can reuse it: the login builds it, a user lookup adds
 * the driver id, and the timestamp decides when the cached copy expires.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import java.util.Date;

/**
 * A telematics login: the credentials sent with each call (user name, database, session id, or
 * the password to log in again), the server path it belongs to, the driver's id and when the
 * session was made.
 */
public class ELDSessionData {
    private String userName;
    private String database;
    private String sessionId;
    private String password;
    private String path;
    private String driverId;
    private Date timestamp;

    public ELDSessionData() {
    }

    public ELDSessionData(String userName, String database, String sessionId, String path) {
        this.userName = userName;
        this.database = database;
        this.sessionId = sessionId;
        this.path = path;
        // The timestamp is set only here, so an instance made with the no-arg constructor keeps a
        // null timestamp, which isExpired treats as expired.
        this.timestamp = new Date();
    }

    public String getUserName() {
        return userName;
    }

    public String getDatabase() {
        return database;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Set to null, together with setPassword, when a call is repeated with the password instead of
     * the session.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
