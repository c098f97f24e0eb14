package com.elrorio.cpik.ui;

import java.util.ArrayList;

/**
 * This is a simple container for MapImageInfo objects.  Having the list derived
 * from ArrayList<MapImageInfo> gives us access to all the functionality of 
 * ArrayList plus we now have an explicit type and can use our own functions 
 * as the need arises.
 *
 */
public class MapImageInfoList extends ArrayList<MapImageInfo>
{
    /**
     * Fixed so serialized lists stay compatible. This class adds no fields of its own.
     */
    private static final long serialVersionUID = 1518339448093053325L;
}
