package com.elrorio.cpik;

/**
 * Enum to represent the various speed threshold levels of the copilot software. These values represent the
 * possible speeds in MPH that allow for the set motion lock value to be active.
 *
 */
public enum MotionLockSpeedThreshold
{
    // Speed threshold level has yet to be set
    LEVEL_NOT_SET(-1),

    // Speed threshold level of 0 MPH
    NO_SPEED(0),

    // Speed threshold level of 5 MPH
    LEVEL_1(5),

    // Speed threshold level of 10 MPH
    LEVEL_2(10),

    // Speed threshold level of 15 MPH
    LEVEL_3(15),

    // Speed threshold level of 20 MPH
    LEVEL_4(20);

    /**
     * Speed in MPH, as the type's doc describes; LEVEL_NOT_SET uses -1.
     */
    private final int value;

    MotionLockSpeedThreshold(int value)
    {
        this.value = value;
    }

    int getValue()
    {
        return this.value;
    }

    /**
     * Matches exactly: 7 gives LEVEL_NOT_SET, not LEVEL_1 or LEVEL_2. Every value without a
     * constant returns LEVEL_NOT_SET.
     */
    static MotionLockSpeedThreshold getSpeedThreshold(int value)
    {
        for (MotionLockSpeedThreshold threshold : values())
        {
            if (threshold.getValue() == value)
            {
                return threshold;
            }
        }

        return LEVEL_NOT_SET;
    }
}
