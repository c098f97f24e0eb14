/*
 * Holds the licence response the engine polls. It is RETRY until setup is called, and after setup
 * it is NOT_LICENSED.
 */
package com.elrorio.copilot;

/**
 * The app store licence check of the engine. Its last response is what the engine reads; no
 * licensing service answers on this device, so every check ends as not licensed.
 */
public class CopilotLicenseMgr {
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;
    public static final int RETRY = 0x0123;

    /**
     * Any read before setupAndroidMarketLicensing gives RETRY.
     */
    private int mLastLicenseResponse = RETRY;

    public void setupAndroidMarketLicensing(String publicKey) {
        mLastLicenseResponse = NOT_LICENSED;
    }

    public int getLastLicenseResponse() {
        return mLastLicenseResponse;
    }
}
