package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigLaneInfo;
import com.evlero.cpik.guidance.SwigLaneInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * \brief LaneAssistInfo
 *  A container object which holds details of the current lane assist info information
 */
public class LaneAssistInfo {

    /**
     * \brief GetLanes returns a collection of Lane objects which represent all lanes on the current route segment
     * 
     * @return List<Lane> that represents all lanes on the current route segment
     */
    public List<Lane> getLanes() {
        return mLanes;
    }

    private ArrayList<Lane> mLanes;

    LaneAssistInfo(SwigLaneInfoList swigLaneInfoList) {
        mLanes = new ArrayList<Lane>();

        // Count comes back as a Long, so the loop compares an int index against an unboxed long.
        Long swigLaneInfoListCount = swigLaneInfoList.Count();

        for (int i = 0; i < swigLaneInfoListCount; i++) {
            SwigLaneInfo swigLaneInfo = swigLaneInfoList.Get(i);
            Lane laneToAdd = new Lane(swigLaneInfo);
            // The native lane is released as soon as Lane has read its values. Lane must be built
            // first and must not hold on to the native object.
            swigLaneInfo.delete();
            mLanes.add(laneToAdd);
        }
    }

    public String toString() {
        String retString = new String();
        // An empty list prints a fixed message rather than an empty string.
        if (mLanes.size() <= 0) {
            retString = "No Lane Assist information";
        } else {
            // Turn codes are joined with " | " and have no trailing separator, e.g. "LEFT |
            // STRAIGHT".
            for (int i = 0; i < mLanes.size(); i++) {
                retString += mLanes.get(i).getTurnCode().toString();
                if (i < mLanes.size() - 1) {
                    retString += " | ";
                }
            }
        }
        return retString;

    }
}
