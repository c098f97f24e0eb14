package com.elrorio.cpik.guidance;

import com.elrorio.cpik.Coordinate;
import com.evlero.cpik.guidance.SwigGPSFixMode;
import com.evlero.cpik.guidance.SwigLocation;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * \brief PositionInfo provides information regarding the current GPS position.
 * 
 *            
 * \sa GuidanceInfo
 * 
 */
public class PositionInfo {
	  /**
	   * \brief enum which indicates the number and quality of satellites which are contributing to location information
	   * 
	   * 
	   */
	public enum GPSFixQuality
	{
		FIX_NONE, ///< GPS starting
		FIX_2D, 	///< GPS is fixed with 2D quality
		FIX_3D 		///< GPS is fixed with 3D quality
	}

	/**
	 * No-argument defaults: zero coordinates, altitude, heading and speed, the epoch as timestamp,
	 * fix quality FIX_NONE and no satellites.
	 */
	private Coordinate m_latlon = new Coordinate();
	private Coordinate m_latlon_mapSnapped = new Coordinate();
	private double m_dAltitude = 0.0;
	private double m_dHeading = 0.0;
	private double m_dSpeedMPH = 0.0;
	private double m_dSpeed = 0.0;
	private Date m_timeStamp = new Date(0);
	/**
	 * Holds an ordinal of GPSFixQuality and must stay a valid index into GPSFixQuality.values(); 0
	 * is FIX_NONE.
	 */
	private int m_iFixQuality = 0; //Enum
	/**
	 * Satellite counts are narrowed to short; a native count above 32767 would wrap to a negative
	 * number.
	 */
	private short m_sNumSatellites = 0;
	private short m_sNumTrackedSatellites = 0;

	PositionInfo()
	{

	}
	
	PositionInfo(SwigLocation swigLocation)
	{
		m_latlon.setLatitude(swigLocation.GetLatitude());
		m_latlon.setLongitude(swigLocation.GetLongitude());
		m_dAltitude = swigLocation.GetAltitude();
		m_dHeading = swigLocation.GetHeading();
		m_dSpeedMPH = swigLocation.GetSpeed();
		m_dSpeed = swigLocation.GetSpeed();
		
		// The native timestamp is taken as milliseconds since the epoch. The resulting Date is a
		// zone-free instant, so the UTC Calendar does not shift it.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(swigLocation.GetTimeStamp()); // GMT Date & Time
		m_timeStamp = calendar.getTime();
		
		// The fix quality is stored as an ordinal and turned back into the enum by index in
		// getGPSFixQuality and toString.
		m_iFixQuality = SwigGPSFixModeToGPSFixQuality(swigLocation.GetGPSFixMode()).ordinal();
		m_sNumSatellites = (short)swigLocation.GetNumSatellites();
		m_sNumTrackedSatellites = (short)swigLocation.GetNumTrackedSatellites();
	}
	/**
	 * \brief getPosition Returns a Coordinate which represents the latitude/longitude of the position
	 * 
	 * @return Coordinate which represents the latitude/longitude of position
	 */
	public final Coordinate getPosition()
	{
		// Returns the held Coordinate itself, so a caller's setLatitude or setLongitude changes
		// this object.
		return m_latlon;
	}
	
	/**
	 * \brief getSnappedPosition returns a Coordinate which represents the latitude/longitude of the actual position snapped to the road/marker
	 * 
	 * @return Coordinate which represents the latitude/longitude of position at the road marker
	 */
	public final Coordinate getSnappedPosition()
	{
		return m_latlon_mapSnapped;
	}
	
	/**
	 * \brief getAltitude returns the altitude in meters of the current position
	 * 
	 * @return double representing altitude in meters at the current position
	 */
	public double getAltitude()
	{
		return m_dAltitude;
	}
	
	/**
	 * \brief getHeading returns the heading of the current motion
	 * 
	 * @return double with heading in degrees from true north
	 */
	public double getHeading() {
			return m_dHeading;
	}
	
	/**
	 * \brief getSpeed returns the current speed
	 * @return double with the current speed
	 */
	public double getSpeed()
	{
		return m_dSpeed;
	}

	public final Date getTimestamp()
	{
		return m_timeStamp;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if the stored ordinal is outside the enum's range.
	 */
	public final GPSFixQuality getGPSFixQuality()
	{
		return GPSFixQuality.values()[m_iFixQuality];
	}

	public int getNumSatellites()
	{
		return m_sNumSatellites;
	}
	
	public int getNumTrackedSatellites()
	{
		return m_sNumTrackedSatellites;
	}
	
    public String toString()
    {
        String positionLine = "Lat/Lon:\t" + m_latlon.toString() + "\n";
        String snappedLine = "Lat/Lon Snapped:\t" + m_latlon_mapSnapped.toString() + "\n";
        String altitudeLine = "Altitude:\t" + m_dAltitude + "\n";             
        String headingLine = "Heading:\t" + m_dHeading + "\n";          
        String speedLine = "Speed :\t" + String.format("%.1f",m_dSpeed) + "\n";
        // toLocaleString formats in the JVM default time zone, not UTC.
        String timeLine = "Time:\t" + m_timeStamp.toLocaleString() + "\n";
        String fixTypeLine = "Fix Type:\t" + GPSFixQuality.values()[m_iFixQuality] + "\n";
        String satellitesLine = "Satellites:\t" + m_sNumSatellites;
        String trackedLine = "Satellites tracked:\t" + m_sNumTrackedSatellites;
        
        return positionLine + snappedLine + altitudeLine + headingLine + speedLine + timeLine + fixTypeLine + satellitesLine + trackedLine;
    }
	
	/**
	 * Modes are compared by swigValue number. Any mode not matched by the comparisons below yields
	 * FIX_NONE.
	 */
	private GPSFixQuality SwigGPSFixModeToGPSFixQuality(SwigGPSFixMode gpsFixMode)
	{
		GPSFixQuality retVal = GPSFixQuality.FIX_NONE;
		
		if (gpsFixMode.swigValue() == SwigGPSFixMode.FixMode2D.swigValue())
			retVal = GPSFixQuality.FIX_2D;
		else if (gpsFixMode.swigValue() == SwigGPSFixMode.FixMode3D.swigValue())
			retVal = GPSFixQuality.FIX_3D;
		else
			retVal = GPSFixQuality.FIX_NONE;
		
		return retVal;
	}
	
}
