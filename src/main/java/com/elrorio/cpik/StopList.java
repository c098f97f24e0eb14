/*
 * A typed ArrayList with nothing added; stop order is list order.
 */
package com.elrorio.cpik;

import java.util.ArrayList;

/**
 * An ordered list of stops, as a trip visits them.
 */
public class StopList extends ArrayList<Stop> {
    private static final long serialVersionUID = 2207718871396413262L;
}
