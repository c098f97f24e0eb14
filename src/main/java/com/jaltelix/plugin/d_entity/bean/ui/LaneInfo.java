/*
 * Immutable, serializable record of a lane's name, a Float status and an average fueling time in
 * milliseconds. Equality uses all three fields.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import java.io.Serializable;

public class LaneInfo implements Serializable {
    public final String name;
    public final Float status;
    public final long averageFuelingDurationMs;

    public LaneInfo(String name, Float status, long averageFuelingDurationMS){
        this.name = name;
        this.status = status;
        averageFuelingDurationMs = averageFuelingDurationMS;
    }

    @Override
    public boolean equals(Object obj) {
        // Float.equals compares bits, so 0.0f and -0.0f differ while NaN equals NaN; a null status
        // throws. Any object that is not a LaneInfo falls through to identity, which gives false.
        return obj instanceof LaneInfo ? status.equals(((LaneInfo)obj).status) && name.equals(((LaneInfo)obj).name) && averageFuelingDurationMs == ((LaneInfo)obj).averageFuelingDurationMs : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Multiplies the name hash by the status hash. Status 0.0f hashes to 0, so every lane with
        // that status gets 0. Leaving out the duration is allowed, since equal lanes still hash
        // alike.
        int result = name.hashCode();
        result *= status.hashCode();
        return result;
    }
}
