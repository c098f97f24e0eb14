/*
 * Holds lane status screen state as a BundleSerializable: the chosen location, the current lanes,
 * an error flag and a string resource for the error message. This object owns the lane list and
 * refills it in place through setLanes. hasLocation reports whether setLocationId was ever called,
 * even if it was called with null.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import android.support.annotation.StringRes;

import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.LaneInfo;
import com.jaltelix.util.type.BundleSerializable;

import java.util.ArrayList;
import java.util.List;

public class LaneStatusViewModel extends BundleSerializable
{
    /**
     * Tracked separately from locationId, so a null id that was set explicitly still counts as a
     * location.
     */
    private boolean         locationSet;
    private Integer         locationId;


    private List<LaneInfo>  lanes = new ArrayList<>();
    private boolean         lanesError;
    @StringRes
    private int             errorMessageId;


    public boolean isLanesError()
    {
        return lanesError;
    }


    public List<LaneInfo> getLanes()
    {
        return lanes;
    }

    {
        // Instance initializer sets the default error message; it stays in place until
        // setErrorMessageId replaces it.
        errorMessageId = R.string.pfj_trouble_connecting_to_store_pull_to_refresh;
    }



    public void setLanes(List<LaneInfo> lanes, boolean throwError)
    {
        // Clearing and refilling keeps the same list instance, so a list obtained from getLanes
        // reflects later updates. A null argument leaves the list empty.
        this.lanes.clear();

        if (lanes != null)
            this.lanes.addAll(lanes);

        lanesError = throwError;
    }


    public Integer getLocationId()
    {
        return locationId;
    }


    public void setLocationId(Integer locationId)
    {
        this.locationId = locationId;
        locationSet = true;
    }


    public void setErrorMessageId(@StringRes int messageId)
    {
        errorMessageId = messageId;
    }


    @StringRes
    public int getErrorMessageId()
    {
        return errorMessageId;
    }


    public boolean hasLocation()
    {
        return locationSet;
    }
}
