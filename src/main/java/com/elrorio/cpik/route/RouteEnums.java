/*
 * Maps the public reason for adding stops to the engine's matching value, which RouteMgr passes to
 * the trip manager when stops are added.
 */
package com.elrorio.cpik.route;

import com.evlero.cpik.trip.ESwigAddStopPurpose;

/**
 * Enumerations of the route manager.
 */
public class RouteEnums {
    /** Why stops are added to the trip. */
    public enum AddStopPurpose {
        /** The stops become the trip's destination; they follow any stops already on it. */
        NEW_CURRENT_DESTINATION(ESwigAddStopPurpose.AddStopPurpose_NEW_CURRENT_DESTINATION);

        private final ESwigAddStopPurpose m_SwigValue;

        AddStopPurpose(ESwigAddStopPurpose swigValue) {
            m_SwigValue = swigValue;
        }

        /**
         * Package-private, so only this package reaches the engine value and callers see only the
         * public constant.
         */
        ESwigAddStopPurpose getValue() {
            return m_SwigValue;
        }
    }
}
