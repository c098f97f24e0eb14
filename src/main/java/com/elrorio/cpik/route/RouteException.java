/*
 * Checked exception carrying only a message, raised by RouteMgr for an empty stop list or a trip
 * the engine could not hand out.
 */
package com.elrorio.cpik.route;

/**
 * Thrown when the trip cannot be changed as asked.
 */
public class RouteException extends Exception {
    private static final long serialVersionUID = 4031538452278650341L;

    public RouteException(String detailMessage) {
        super(detailMessage);
    }
}
