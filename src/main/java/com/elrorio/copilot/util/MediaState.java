/*
 * Reports whether external storage can be used right now. Returns null when it is mounted, and
 * otherwise a resource text for the caller to show, with a separate text for the shared state.
 */
package com.elrorio.copilot.util;

import android.content.Context;
import android.os.Environment;

import com.elrorio.copilot.ALKResource;

/**
 * Whether the engine's storage can be used: a message to show when it cannot, else null.
 */
public class MediaState {
    public static CharSequence getExternalStorageState(Context context) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Null is the only sign of usable storage, so callers must test for null before
            // showing anything.
            return null;
        }
        if (Environment.MEDIA_SHARED.equals(state)) {
            return ALKResource.getResourceText("ALK_SDCardShared");
        }
        // Every state other than mounted or shared, such as removed or unmounted, ends here with
        // the same text.
        return ALKResource.getResourceText("ALK_SDCardUnavailable");
    }
}
