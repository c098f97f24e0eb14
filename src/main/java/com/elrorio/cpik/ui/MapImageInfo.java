package com.elrorio.cpik.ui;

import com.elrorio.cpik.Coordinate;

/**
 * This class is here so the map image information can be abstracted and passed
 * up to anyone who is interested. It holds the id and the coordinate of the
 * map image that was pressed.
 *
 */
public class MapImageInfo
{
    private final int m_iID;
    private final Coordinate m_Coordinate;
    
    /**
     * The coordinate is stored as given and is not checked for null.
     */
    public MapImageInfo( int id, Coordinate coordinate )
    {
        m_iID = id;
        m_Coordinate = coordinate;
    }

    public int getID()
    {
        return m_iID;
    }

    public Coordinate getCoordinate()
    {
        return m_Coordinate;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( "Map Image hit!" );
        sb.append( " ID=" ).append( m_iID );
        // Throws NullPointerException if the instance was built with a null coordinate.
        sb.append( " " ).append(m_Coordinate.toString());
        
        return sb.toString();
    }
}
