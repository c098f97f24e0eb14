/*
 * Plain holder for a lock flag and an optional message, filled from the JSON that
 * GetRoehlLockOperation parses. When not set, lock stays false and message stays null.
 */
package com.vellaria.transflonowplus.flavors.roehl.data;

public class IntegrationLockModel {

    private boolean lock;
    private String message;

    public IntegrationLockModel() { }

    public IntegrationLockModel(boolean lock) {
        this.lock = lock;
    }

    public IntegrationLockModel(boolean lock, String message) {
        this.lock = lock;
        this.message = message;
    }

    public boolean isLock() { return lock; }
    public String getMessage() { return message; }
    public void setLock(boolean lock) { this.lock = lock; }
    public void setMessage(String message) { this.message = message; }
}
