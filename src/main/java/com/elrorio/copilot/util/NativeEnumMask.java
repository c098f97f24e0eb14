/*
 * Gives each event or code a fixed integer that is exchanged with native code, so the native side
 * depends on the value passed and never on the enum order.
 */
package com.elrorio.copilot.util;

/**
 * Event and code values shared with the native side (sendEvent, setCHCParams).
 */
public enum NativeEnumMask {
    EVENT_UNPACK_COMPLETE(0x0100),
    CODE_ANDROID_PICO(0x0001),
    CODE_CHC_CONNECTION_TYPE_NONE(-1),
    CODE_CHC_STATE_NOT_AVAILABLE(0),
    CODE_CHC_STATE_DISCONNECTED(1),
    CODE_CHC_STATE_CONNECTING(2),
    CODE_CHC_STATE_CONNECTED(3);

    private final int mNativeValue;

    NativeEnumMask(int nativeValue) {
        mNativeValue = nativeValue;
    }

    /**
     * Pass this value to native calls instead of ordinal(), because the values are not in
     * declaration order (for example, CODE_CHC_CONNECTION_TYPE_NONE is -1).
     */
    public int getNativeValue() {
        return mNativeValue;
    }
}
