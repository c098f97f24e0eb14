/*
 * Holds a native handle from registering a pattern with a script entry name; close unregisters it
 * once and zeroes the handle, so repeated calls do nothing.
 */
package com.pridatra.internal;

public class ScriptListener{
    static {
        System.loadLibrary("JDRIVE");
    }
    private long _ptr;
    public ScriptListener(String pattern, String entry) {
        this._ptr = addScriptListener(pattern, entry);
    }
    public void close() throws Exception {
        if (_ptr != 0){
            removeScriptListener(_ptr);
            _ptr = 0;
        }
    }

    private native long addScriptListener(String pattern, String entry);
    private native void removeScriptListener(long _ptr);
}
