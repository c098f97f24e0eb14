/*
 * Maps the engine's turn codes to arrow images by name, so codes with no matching constant show no
 * arrow.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.ESwigTurnCode;

/**
 * The arrow shown for a turn.
 */
public enum TurnArrowImage {
    NONE,
    STRAIGHT,
    LEFT,
    RIGHT,
    BEAR_LEFT,
    BEAR_RIGHT,
    SHARP_LEFT,
    SHARP_RIGHT,
    UTURN,
    WAYPOINT,
    START_POINT,
    END_POINT;

    static TurnArrowImage fromSwigTurnCode(ESwigTurnCode turnCode) {
        for (TurnArrowImage image : values()) {
            // For example, TurnCode_LEFT gives LEFT. A native code whose suffix has no constant
            // here returns NONE below.
            if (turnCode.name().equals("TurnCode_" + image.name())) {
                return image;
            }
        }
        return NONE;
    }
}
