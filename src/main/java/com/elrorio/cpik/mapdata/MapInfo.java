/*
 * Wraps the map region for one update; the region is fixed once built.
 */
package com.elrorio.cpik.mapdata;

/**
 * The map region a map data update is about.
 */
public class MapInfo {
    private final MapRegion m_MapRegion;

    MapInfo(MapRegion mapRegion) {
        m_MapRegion = mapRegion;
    }

    public MapRegion getMapRegion() {
        return m_MapRegion;
    }
}
