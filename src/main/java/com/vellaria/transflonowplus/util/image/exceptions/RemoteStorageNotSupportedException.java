/*
 * Checked exception thrown when a picked image's content Uri yields no local file path.
 */
package com.vellaria.transflonowplus.util.image.exceptions;

/**
 * The picked image lives in a remote storage (a cloud drive), which the app cannot read as a file.
 */
public class RemoteStorageNotSupportedException extends Exception {
    public RemoteStorageNotSupportedException(String message) {
        super(message);
    }
}
