/*
 * Mutable, serializable summary of shower availability. It holds available and total counts,
 * credits and the shower-power flag. It has only the default constructor, so the counts start at 0
 * and the flag false until the setters are called.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class ShowersInfo implements Serializable {
    private int availableShowerCount;
    private int credits;
    private int showerCount;
    private boolean showerPower;

    public void setAvailableShowerCount(int availableShowerCount) {
        this.availableShowerCount = availableShowerCount;
    }

    public int getAvailableShowerCount() {
        return availableShowerCount;
    }

    public void setShowerCount(int showerCount) {
        this.showerCount = showerCount;
    }

    public int getShowerCount() {
        return showerCount;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getCredits() {
        return credits;
    }

    public boolean isShowerPower() {
        return showerPower;
    }

    public void setShowerPower(boolean showerPower) {
        this.showerPower = showerPower;
    }
}
