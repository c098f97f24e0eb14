package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteMgr;

public class ModeAuto extends Mode {

    private ALkDataConverter aLkDataConverter;
    /**
     * newTrip is the trip last requested. loadedTrip is the one currently planned on the route,
     * and null means a plan is still needed.
     */
    private Trip newTrip;
    private Trip loadedTrip;

    public ModeAuto(){
        super(AUTO);
        aLkDataConverter = new ALkDataConverter();
    }

    @Override
    protected void start() {
        prepare();
    }

    @Override
    public void prepareForStateTransition() {
        //Remove the loaded trip when we are changing the state.
        loadedTrip = null;
    }

    @Override
    protected void resume() {
        prepare();
    }

    @Override
    protected void setNewTrip(Trip trip){
        newTrip = trip;
    }

    @Override
    protected Trip getTrip() {
        return loadedTrip;
    }

    /**
     * Prepare only creates a new trip if this state has been
     * just created or it has come from the state before and was different.
     * Also, if new data is loaded to the same state, it creates a new trip
     * with this new data.
     */
    public void prepare(){
        // With no trip requested, the route is emptied, for example on a lock-screen restart after
        // nothing was planned.
        if(newTrip == null){
            removeAllStops();
            return;
        }
        // A trip is planned when nothing is planned yet, when the load id changed, or when the
        // route has no stops. The same id with stops keeps the current route.
        if(loadedTrip == null || loadedTrip.id != newTrip.id || !hasStops()){
            planTrip(newTrip);
        }
    }

    private boolean hasStops(){
        boolean hasStops = false;
        try{
            StopList stopList = RouteMgr.getStopList();
            hasStops = !stopList.isEmpty();
        }catch(RouteException e){
            e.printStackTrace();
        }catch(CopilotException e){
            e.printStackTrace();
        }
        return hasStops;
    }

    private void planTrip(Trip trip) {
        try{
            // The old stops are removed first, so the new ones replace the route rather than
            // extend it.
            RouteMgr.removeAllStops();
            StopList stopList = aLkDataConverter.stopListToAlkStopList(trip.stopList);
            RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_CURRENT_DESTINATION, stopList, true);
            // Recorded only after the stops were added. After a failure, the next prepare tries
            // again unless an older trip with the same id is still recorded.
            loadedTrip = trip;
        }catch(RouteException e){
            e.printStackTrace();
        }catch(CopilotException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void removeAllStops(){
        super.removeAllStops();
        //Also empty the loaded trip so the current load is set up for planning
        //a new trip when more data is set to this state.
        loadedTrip = null;
    }
}
