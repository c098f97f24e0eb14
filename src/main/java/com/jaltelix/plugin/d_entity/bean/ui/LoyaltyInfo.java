/*
 * Mutable loyalty account summary filled in through setters. It holds point and credit counters,
 * shower flags, a fueling goal with a changed flag, and a name. A new instance has every counter
 * at 0, the flags false and the name null. Equality and hashing use only the six counters:
 * gallons, loyalty points, inside points, shower credits, wifi credits and points for coffee.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class LoyaltyInfo implements Serializable {
    private int gallonsFueled;
    private int loyaltyPoints;
    private int insidePoints;
    private int showerCredits;
    private boolean showerPower;
    private int wifiCredits;
    private int pointsForCoffee;
    /**
     * A goal counts as set only when it is positive, as hasFuelingGoal checks; 0 or a negative
     * value means no goal.
     */
    private int fuelingGoal;
    /**
     * Kept separately from the goal value. The setters never update each other, so the caller must
     * set this flag itself.
     */
    private boolean fuelingGoalChanged;
    private String fullName;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getPointsForCoffee() {
        return pointsForCoffee;
    }

    /**
     * Takes a boxed Integer and unboxes it, so passing null throws NullPointerException.
     */
    public void setPointsForCoffee(Integer points) {
        pointsForCoffee = points;
    }

    public int getShowerCredits() {
        return showerCredits;
    }

    public void setShowerCredits(int showerCredits) {
        this.showerCredits = showerCredits;
    }

    public int getGallonsFueled() {
        return gallonsFueled;
    }

    public void setGallonsFueled(int gallonsFueled) {
        this.gallonsFueled = gallonsFueled;
    }

    public int getInsidePoints() {
        return insidePoints;
    }

    public void setInsidePoints(int insidePoints) {
        this.insidePoints = insidePoints;
    }

    public int getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(int loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public int getWifiCredits() {
        return wifiCredits;
    }

    public void setWifiCredits(int wifiCredits) {
        this.wifiCredits = wifiCredits;
    }

    /**
     * Any nonzero value counts, so a negative balance also returns true.
     */
    public boolean hasWifiCredits() {
        return wifiCredits != 0;
    }

    public void setFuelingGoal(int fuelingGoal) {
        this.fuelingGoal = fuelingGoal;
    }

    public int getFuelingGoal() {
        return fuelingGoal;
    }

    public boolean hasFuelingGoal() {
        return fuelingGoal > 0;
    }

    public void setFuelingGoalChanged(boolean fuelingGoalChanged) {
        this.fuelingGoalChanged = fuelingGoalChanged;
    }

    public boolean hasFuelingGoalChanged() {
        return fuelingGoalChanged;
    }

    public void setShowerPower(boolean showerPower) {
        this.showerPower = showerPower;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        LoyaltyInfo that = (LoyaltyInfo) obj;

        if (loyaltyPoints != that.loyaltyPoints)
            return false;
        if (insidePoints != that.insidePoints)
            return false;
        if (gallonsFueled != that.gallonsFueled)
            return false;
        if (showerCredits != that.showerCredits)
            return false;
        if (wifiCredits != that.wifiCredits)
            return false;
        return pointsForCoffee == that.pointsForCoffee;
    }

    @Override
    public int hashCode() {
        // Hashes the same six counters as equals, each step multiplied by 31. For example,
        // loyaltyPoints 1 with every other counter 0 gives 31^5 = 28629151.
        int result = loyaltyPoints;
        result = 31 * result + insidePoints;
        result = 31 * result + gallonsFueled;
        result = 31 * result + showerCredits;
        result = 31 * result + pointsForCoffee;
        result = 31 * result + wifiCredits;
        return result;
    }

    public boolean isShowerPower() {
        return showerPower;
    }
}
