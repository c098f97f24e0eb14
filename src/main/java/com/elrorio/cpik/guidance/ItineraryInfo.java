package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigItineraryInfo;

/**
 * Instruction
 * <UL>
 *   <LI>Character: abd %d,%ld,%s (doubles used for distances)
 *   <LI>Examples:
 *     <UL>
 *     <LI>Turn Right onto New York State Thruway  0 mi
 *     <LI>Continue on Oswego  22 mi
 *     <LI>Turn Left onto Rt 20A  38 mi
 *     <LI>Turn Right onto West Orchard Rd  42 mi
 *     </UL>
 *   </UL>
 * Distance on current segment
 * <UL>
 *   <LI>Character: abd %d,%ld,%s (doubles used for distances)
 *   <LI>Examples:
 *     <UL>
 *     <LI>37 sec away, 0.14  mi away
 *     <LI>20 yd away
 *     <LI>290 ft away
 *   </UL>
 * </UL>
 */
public class ItineraryInfo {
    /**
     * Fields start as empty strings and NONE, so an instance from the no-argument constructor
     * never returns null from its getters.
     */
    private String m_Instruction = new String();
    private String m_DistanceOnSegment = new String();
    private TurnArrowImage m_turnIconForNextTurn = TurnArrowImage.NONE;

    ItineraryInfo() {
    }

    /**
     * All three values are read once here; later changes to the native object are not seen by this
     * instance.
     */
    ItineraryInfo(SwigItineraryInfo swigItineraryInfo) {
        m_Instruction = swigItineraryInfo.GetInstruction();
        m_DistanceOnSegment = swigItineraryInfo.GetDistanceOnSegment();
        // Only the translated TurnArrowImage is kept, never the raw native turn code.
        m_turnIconForNextTurn = TurnArrowImage.fromSwigTurnCode(swigItineraryInfo.GetTurnCode());
    }

    /**
     * \brief returns English instruction of the next turn
     * @return String representing a text instruction of the next turn
     */
    public String getInstruction() {
        return m_Instruction;
    }

    /**
     * \brief returns English text representing distance to current segment
     * @return String representing a text distance to current segment
     */
    public String getDistanceOnSegment() {
        return m_DistanceOnSegment;
    }

    /**
     * \brief returns icon that represents the next turn
     * @return TurnArrowImage representing the next turn
     */
    public TurnArrowImage getTurnIconForNextTurn() {
        return m_turnIconForNextTurn;
    }

    /**
     * Every field gets its own line, each ending in "\n" rather than the platform line separator.
     */
    public String toString() {
        String sRet = new String();
        String NEW_LINE = ("\n");

        sRet += "Instruction: " + getInstruction() + NEW_LINE;
        sRet += "Distance (Current Segment): " + getDistanceOnSegment() + NEW_LINE;
        sRet += "Turn icon for next turn:\t" + getTurnIconForNextTurn().toString() + NEW_LINE;

        return sRet;
    }
}
