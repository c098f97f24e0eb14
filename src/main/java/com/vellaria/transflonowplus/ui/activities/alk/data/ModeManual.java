package com.vellaria.transflonowplus.ui.activities.alk.data;

/**
 * Concrete State that implements the Mode Strategy.
 */
public class ModeManual extends Mode {

    public ModeManual(){
        super(Mode.MANUAL);
    }

    @Override
    public void prepareForStateTransition() {
        removeAllStops();
    }

    @Override
    protected void start(){
        //Do nothing, mode manual does not simulate.
    }

    @Override
    protected void resume() {
    }

    /**
     * Mode manual does not require a new trip. This will be used
     * by other modes and states.
     */
    @Override
    protected void setNewTrip(Trip trip) {
    }

    @Override
    protected Trip getTrip() {
        return null;
    }
}
