package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigLaneInfo;

/**
 * \brief Lane: representation of a single lane in the current lane assist information
 * 
 */
public class Lane {

    /**
     * \brief returns enum indicating what turn codes are associated with this lane
     * 
     * @return TurnCode that is associated with this lane
     */
    public TurnCode getTurnCode() {
        return mTurnCode;
    }

    /**
     * \brief returns a line marker that should be displayed along with the lane turn code
     * 
     * @return LaneMarker that should be displayed along with the lane turn code
     */
    public LaneMarker getLaneMarker() {
        return mLaneMarker;
    }

    /**
     * \brief whether or not this lane should be used for navigation
     * 
     * @return Boolean value that indicates whether or not this lane may be used
     */
    public boolean isValid() {
        return mIsValid;
    }

    private TurnCode mTurnCode;
    private LaneMarker mLaneMarker;
    private boolean mIsValid;

    /**
     * \brief Enum representing what turn codes are available
     * 
     * 
     */
    public enum TurnCode {
        /**
         * Constants are matched by the number given here, not by ordinal, so each number must
         * equal the native turn code. The numbers jump from 29 to 33, so native codes 30 to 32
         * become NONE.
         */
        NONE(-1), STRAIGHT(0), LEFT(1), RIGHT(2), BEAR_LEFT(3), BEAR_RIGHT(4), SHARP_LEFT(5), SHARP_RIGHT(6), UTURN(7), WAYPOINT(
                8), START_POINT(9), END_POINT(10), UK_ROUNDABOUT_STRAIGHT(11), UK_ROUNDABOUT_LEFT(12), UK_ROUNDABOUT_RIGHT(
                13), UK_ROUNDABOUT_BEAR_LEFT(14), UK_ROUNDABOUT_BEAR_RIGHT(15), UK_ROUNDABOUT_SHARP_LEFT(16), UK_ROUNDABOUT_SHARP_RIGHT(
                17), UK_ROUNDABOUT_UTURN(18), ROUNDABOUT_STRIGHT(19), ROUNDABOUT_LEFT(20), ROUNDABOUT_RIGHT(21), ROUNDABOUT_BEAR_LEFT(
                22), ROUNDABOUT_BEAR_RIGHT(23), ROUNDABOUT_SHARP_LEFT(24), ROUNDABOUT_SHARP_RIGHT(25), ROUNDABOUT_UTURN(26), RIGHTSIDE_UTURN(
                27), EU_OFFRAMP(28), OFFRAMP(29), INTERMEDIATE_STOP(33);

        private int m_TurnCode;

        private TurnCode(int code) {
            m_TurnCode = code;
        }

        /**
         * Linear scan over all constants. Any number with no matching constant yields NONE instead
         * of throwing.
         */
        private static TurnCode getTurnCode(int intVal) {
            TurnCode tcRet = TurnCode.NONE;

            for (TurnCode tCode : TurnCode.values()) {
                if (tCode.m_TurnCode == intVal) {
                    tcRet = tCode;
                    break;
                }
            }

            return tcRet;
        }
    }

    public enum LaneMarker {
        DASHED, SOLID;

        /**
         * Only 0 maps to DASHED; every other value, e.g. 1 or -1, maps to SOLID.
         */
        private static LaneMarker getLaneMarker(int intVal) {
            LaneMarker lmRet = DASHED;

            if (intVal != 0) {
                lmRet = SOLID;
            }

            return lmRet;
        }
    }

    // Construction
    Lane(SwigLaneInfo swigLaneInfo) {
        // Native enums are converted through their swigValue numbers, so the mapping depends on
        // the numbers, not on the constant names.
        mTurnCode = TurnCode.getTurnCode(swigLaneInfo.GetTurnCode().swigValue());
        mLaneMarker = LaneMarker.getLaneMarker(swigLaneInfo.GetLaneMarker().swigValue());
        // isValid reports whether this lane should be taken, not whether the lane data is well
        // formed.
        mIsValid = swigLaneInfo.ShouldUseThisLane();
    }

    public String toString() {
        String NEW_LINE = System.getProperty("line.separator");

        String retString = String.format("LANE%s", NEW_LINE);
        retString += String.format("Turn Code: %s%s", mTurnCode.toString(), NEW_LINE);
        retString += String.format("Lane Marker: %s%s", mLaneMarker.toString(), NEW_LINE);
        retString += String.format("Is Valid: %s%s", mIsValid, NEW_LINE);

        return retString;
    }

}
