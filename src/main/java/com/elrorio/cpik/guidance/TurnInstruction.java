/*
 * Copies a native turn's instruction, distance and turn code once, at construction, and turns the
 * code into a TurnArrowImage.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigTurnInfo;

/**
 * The next turn: its spoken instruction, the distance to it and its arrow.
 */
public class TurnInstruction {
    private final String m_Instruction;
    private final double m_dDistanceToTurn;
    private final TurnArrowImage m_TurnArrow;

    TurnInstruction(SwigTurnInfo swigTurnInfo) {
        m_Instruction = swigTurnInfo.GetInstruction();
        m_dDistanceToTurn = swigTurnInfo.GetDistanceToTurn();
        // An unknown turn code becomes NONE, so getTurnArrow never returns null from this lookup.
        m_TurnArrow = TurnArrowImage.fromSwigTurnCode(swigTurnInfo.GetTurnCode());
    }

    public String getInstruction() {
        return m_Instruction;
    }

    public double getDistanceToTurn() {
        return m_dDistanceToTurn;
    }

    public TurnArrowImage getTurnArrow() {
        return m_TurnArrow;
    }
}
