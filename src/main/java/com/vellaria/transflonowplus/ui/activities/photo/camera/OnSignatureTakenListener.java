/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package com.vellaria.transflonowplus.ui.activities.photo.camera;

/**
 * Told when the user has signed: the signature's image bytes and the number of signatures.
 */
public interface OnSignatureTakenListener {
    void onSignatureTaken(byte[] signature, int count);
}
