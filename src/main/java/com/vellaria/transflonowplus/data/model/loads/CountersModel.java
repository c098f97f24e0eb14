/*
 * Plain holder of per-state load counts, read and set through matching getters and setters. Every
 * count starts at 0, so a state that is never set reads as zero rather than missing. Nothing
 * checks that the counts are non-negative or agree with each other.
 */
package com.vellaria.transflonowplus.data.model.loads;

/**
 * How many loads a recipient has in each state.
 */
public class CountersModel {
    private int available;
    private int accepted;
    private int inTransit;
    private int delivered;
    private int declined;

    public CountersModel() {
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public int getInTransit() {
        return inTransit;
    }

    public void setInTransit(int inTransit) {
        this.inTransit = inTransit;
    }

    public int getDelivered() {
        return delivered;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    public int getDeclined() {
        return declined;
    }

    public void setDeclined(int declined) {
        this.declined = declined;
    }
}
