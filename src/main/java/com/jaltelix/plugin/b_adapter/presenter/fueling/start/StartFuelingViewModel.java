/*
 * Plain holder for the start fueling screen: a location id plus two independent flags, one for
 * lane availability and one for lane loading errors.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

public class StartFuelingViewModel
{
    private boolean     lanesAvailable;
    private boolean     onLanesError;
    /**
     * Null until setLocationId is called, while both boolean flags default to false.
     */
    private Integer     locationId;


    public void setLocationId(Integer locationId)
    {
        this.locationId = locationId;
    }


    public Integer getLocationId()
    {
        return locationId;
    }


    public void setHasLanes(boolean hasLanes)
    {
        lanesAvailable = hasLanes;
    }


    public void setOnLanesError(boolean onLanesError)
    {
        this.onLanesError = onLanesError;
    }


    public boolean hasLanes()
    {
        return lanesAvailable;
    }


    public boolean hasLanesError()
    {
        return onLanesError;
    }
}
