/*
 * Reaches the engine's trip manager through the native globals on every call, after checking that
 * Copilot is active, and converts between Stop and StopList and the engine's stop proxies. Stops
 * going in are packed into a temporary native list that is deleted after the call. Stops coming
 * out are wrapped one by one, and each native proxy is deleted after it is wrapped. No state is
 * kept between calls.
 */
package com.elrorio.cpik.route;

import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopList;
import com.evlero.cpik.CPIKGlobals;
import com.evlero.cpik.trip.SwigStop;
import com.evlero.cpik.trip.SwigStopList;
import com.evlero.cpik.trip.TripMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Static front of the engine's trip: its stops and the routing profiles it can plan with.
 */
public class RouteMgr {
    /**
     * Each call looks the manager up afresh, and CPIK wraps it without ownership, so nothing here
     * ever frees the trip manager.
     */
    private static TripMgr getTripMgr() throws CopilotException {
        if (!CopilotMgr.isActive()) {
            throw new CopilotException("Copilot has not yet started");
        }
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr();
    }

    /**
     * Adds stops to the trip.
     *
     * @param calculateRoute true to plan the trip over all its stops right away
     * @throws RouteException for an empty stop list
     * @throws CopilotException when Copilot has not started
     */
    public static void addStops(RouteEnums.AddStopPurpose purpose, StopList stops, boolean calculateRoute)
        throws RouteException, CopilotException {
        // The Copilot check comes first, so a stopped engine gives CopilotException even for a
        // null or empty list.
        TripMgr tripMgr = getTripMgr();
        if (stops == null || stops.isEmpty()) {
            throw new RouteException("No stops to add");
        }
        SwigStopList swigStops = new SwigStopList();
        // Keeps every element proxy so that each one can be deleted once the engine call has
        // returned.
        List<SwigStop> added = new ArrayList<SwigStop>();
        for (Stop stop : stops) {
            SwigStop swigStop = stop.getSwigStop();
            swigStops.Add(swigStop);
            added.add(swigStop);
        }
        tripMgr.AddStops(purpose.getValue(), swigStops, calculateRoute);
        // Element proxies are freed before the list proxy: with two stops, that is two element
        // deletes followed by one list delete.
        for (SwigStop swigStop : added) {
            swigStop.delete();
        }
        swigStops.delete();
    }

    /**
     * @return the stops of the trip, in order
     * @throws RouteException when the engine cannot hand out its trip
     * @throws CopilotException when Copilot has not started
     */
    public static StopList getStopList() throws RouteException, CopilotException {
        // A null list from the engine becomes a RouteException rather than an empty result.
        SwigStopList swigStops = getTripMgr().GetStopList();
        if (swigStops == null) {
            throw new RouteException("The trip could not be read");
        }
        StopList stops = new StopList();
        // Count is asked on every pass; for a three-stop trip, indexes 0, 1 and 2 are wrapped in
        // turn, so the result keeps the trip's order.
        for (int i = 0; i < swigStops.Count(); i++) {
            SwigStop swigStop = swigStops.Get(i);
            stops.add(new Stop(swigStop));
            swigStop.delete();
        }
        swigStops.delete();
        return stops;
    }

    /**
     * Removes every stop of the trip.
     *
     * @throws CopilotException when Copilot has not started
     */
    public static void removeAllStops() throws CopilotException {
        getTripMgr().RemoveAllStops();
    }

    /**
     * Deletes a routing profile by name; nothing happens while Copilot has not started.
     *
     * @return true when a profile of that name existed and was deleted
     */
    public static boolean deleteRoutingProfile(String name) {
        // Unlike the other methods, a stopped engine gives false here instead of an exception, so
        // false means either not running or no such profile.
        if (!CopilotMgr.isActive()) {
            return false;
        }
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().DeleteRoutingProfile(name);
    }

    /**
     * @return the names of the routing profiles the engine keeps
     * @throws CopilotException when Copilot has not started
     */
    public static List<String> getRoutingProfileNames() throws CopilotException {
        TripMgr tripMgr = getTripMgr();
        List<String> names = new ArrayList<String>();
        // Names are read by index from 0 to count minus one, so the list follows the engine's
        // order and is empty when there are no profiles.
        for (int i = 0; i < tripMgr.GetRoutingProfileCount(); i++) {
            names.add(tripMgr.GetRoutingProfileName(i));
        }
        return names;
    }
}
