/*
 * Wraps a native queue listener handle: a constructor registers a pattern natively and keeps the
 * returned handle, and size and pop read queued events through it until close unregisters it. A
 * zero handle means closed, so each accessor then returns an empty result instead of calling
 * native code.
 */
package com.pridatra.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class EventQueue {
    private static final String TAG = "QueueListener";
    static {
        System.loadLibrary("JDRIVE");
    }
    private long _ptr;
    /**
     * Leaves the handle at zero, so the instance behaves as already closed.
     */
    protected EventQueue(){}
    public EventQueue (String pattern) {
        _ptr = addQueueListener(pattern);
    }
    public EventQueue (String pattern, boolean success_only, boolean nodelete) {
        _ptr = addQueueListenerWithOptions(pattern, success_only, nodelete);
    }
    public int size() {
        return (_ptr != 0) ? size(_ptr) : 0;
    }
    public String pop() {
        return (_ptr != 0) ? pop(_ptr) : "";
    }
    public void close() {
        if (_ptr != 0){
           removeQueueListener(_ptr);
           this._ptr = 0;
        }
    }
    public boolean isClosed() {
       return (_ptr == 0) ? true : false;
    }
    /**
     * Returns the TS string of a JSON event, or an empty string when the field is absent or the
     * text is not valid JSON; parse failures are logged, not thrown.
     */
    public String getEventTS(String e) {
        String ts = "";    
        try {
            JSONObject event = new JSONObject(e);
            if (event.has("TS"))
                ts = event.getString("TS");
        }catch (JSONException ex) {
            Log.exception(TAG, ex.getMessage());
        }
        return ts;
    }
    public String getEvent() {
        // Unlike pop, a closed queue gives null here rather than an empty string.
        return (_ptr != 0) ? pop() : null;
    }
    private native long addQueueListener(String pattern);
    private native long addQueueListenerWithOptions(String pattern, boolean success_only, boolean nodelete);
    private native int size(long _ptr);
    private native void removeQueueListener(long _ptr);
    private native String pop(long ptr);
}
