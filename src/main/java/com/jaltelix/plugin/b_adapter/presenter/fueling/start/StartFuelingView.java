/*
 * Declares the start fueling view, which exposes its view model, shows lane availability and
 * errors, and navigates.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.start;

public interface StartFuelingView
{
    StartFuelingViewModel getViewModel();


    void setHasLanes(boolean hasLanes, boolean onError);


    void refreshUiForPinRequest();


    void refreshLaneStatusUpdates();


    void goToRelevantFuelingStep();
}
