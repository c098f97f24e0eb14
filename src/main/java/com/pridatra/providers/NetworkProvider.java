package com.pridatra.providers;

import com.pridatra.AbstractDriveManager;

/**
 * Performs the HTTP requests of the Drive.SDK.
 */
public abstract class NetworkProvider {
    /**
     * Posts body to url with the credential, off the calling thread. The answer (or a failure, as
     * status 0) is handed to callback.
     */
    public abstract void postAsync(String url, String body, String credentialId, String credentialToken,
                                   AbstractDriveManager.AddReplResponse callback);
}
