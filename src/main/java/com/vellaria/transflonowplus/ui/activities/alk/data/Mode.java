package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.route.RouteMgr;

/**
 * A state strategy. ALKManager keeps one instance of each subclass and switches between them by
 * id.
 */
public abstract class Mode {
    //The id for the auto - in load mode.
    public static final int AUTO = 1;
    //The id for the manual mode.
    public static final int MANUAL = 0;

    private final int id;

    /**
     * Contructor for the mode.
     * Just holds the strategy id.
     *
     * @param id - the strategy id
     */
    public Mode(int id){
        this.id = id;
    }

    /**
     * Sets a new mode for the strategy actually set. If the mode
     * passed is the same as this strategy, it just exits doing nothing,
     * therefore continues with the same route or simulated state. If it's a different
     * mode, then the current state is prepared for a state transition from this mode.
     *
     * @param mode
     */
    public void setMode(Mode mode) {
        if (mode != this) {
            prepareForStateTransition();
        }
    }

    /**
     * Removes all the points and stops from the simulated route.
     */
    protected void removeAllStops(){
        try{
            RouteMgr.removeAllStops();
        }catch(CopilotException e){
            e.printStackTrace();
        }
    }

    /**
     * start runs when the navigation screen first shows, and resume runs on an already bound
     * service. setNewTrip is always called before either.
     */
    protected abstract void start();
    protected abstract void prepareForStateTransition();
    protected abstract void resume();
    protected abstract void setNewTrip(Trip trip);
    protected abstract Trip getTrip();

    /**
     * @return the unique id for the strategy
     */
    public int getId() {
        return id;
    }
}
