/*
 * Immutable result of an HOS login check, holding a check type code, a start flag and the
 * logged-in flag; HOSForegroundService reads only isLoggedIn.
 */
package com.vellaria.transflonowplus.services.foreground.managers;

public class HOSLoggedInWrapper {

    private int checkType;
    private boolean isStart;
    private boolean isLoggedIn;

    public HOSLoggedInWrapper(int checkType, boolean isStart, boolean isLoggedIn) {
        this.checkType = checkType;
        this.isStart = isStart;
        this.isLoggedIn = isLoggedIn;
    }

    public int getCheckType() {
        return checkType;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }
}
