/*
 * Holds the view type that turns the engine's map view value into the public one.
 */
package com.elrorio.cpik.ui;

import com.evlero.cpik.ui.ESwigMapViewType;

/**
 * The map drawing of the engine's navigation screen.
 */
public class MapDrawer {
    /** How the navigation screen shows the map. */
    public enum MapViewType {
        VIEW_2D,
        VIEW_3D;

        /**
         * Only the engine's 2D value gives VIEW_2D; any other value, null included, gives VIEW_3D.
         */
        static MapViewType fromSwigType(ESwigMapViewType swigType) {
            return (swigType == ESwigMapViewType.ESwigMapViewType_2D) ? VIEW_2D : VIEW_3D;
        }
    }

    MapDrawer() {
    }
}
