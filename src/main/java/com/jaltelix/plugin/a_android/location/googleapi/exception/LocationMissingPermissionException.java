/*
 * Location error with key location.not.allowed that keeps the names of the Android permissions
 * found not granted, exposed through getPermissions.
 */
package com.jaltelix.plugin.a_android.location.googleapi.exception;

import com.jaltelix.plugin.d_entity.exception.LocationException;

import java.util.List;

public class LocationMissingPermissionException extends LocationException {
    private List<String> permissions;

    public LocationMissingPermissionException(List<String> permissions) {
        super("location.not.allowed");
        this.permissions = permissions;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
