/*
 * Immutable input holding a sequence number. The constructor accepts any int, and PinPresenterImpl
 * treats every value except SEQUENCE_RESET as enter.
 */
package com.jaltelix.plugin.b_adapter.presenter.pin;

import com.jaltelix.util.type.BundleSerializable;

/**
 * Which PIN sequence the PIN screen runs: SEQUENCE_ENTER (1) or SEQUENCE_RESET (2).
 */
public class PinViewInput extends BundleSerializable {
    public static final int SEQUENCE_ENTER = 1;
    public static final int SEQUENCE_RESET = 2;

    private final int sequence;

    public PinViewInput(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }
}
