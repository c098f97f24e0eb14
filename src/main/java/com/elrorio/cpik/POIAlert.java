package com.elrorio.cpik;

import com.evlero.cpik.SwigAlert;

/**
 * POIAlert is a POI that has very specific alerting abilities. POIAlerts only care about
 * 2 dimensional positioning and calculation.
 *
 *
 */
public class POIAlert extends Alert
{
    private double m_dDistanceOffRoute;
    private double m_dDistanceToDest;
    private String m_Description;

    /**
     * Leaves this class's own fields at 0 and null.
     */
    POIAlert(){}
    /**
     * Copies every value out of swigAlert, because signalPOIAlert deletes the native alert right
     * after this constructor returns.
     */
    POIAlert(SwigAlert swigAlert)
    {
        m_dDistFromCur = swigAlert.GetDistanceAway();
        m_dLon = swigAlert.GetLongitude();
        m_dLat = swigAlert.GetLatitude();
        m_lHeading = swigAlert.GetHeading();
	    m_Type = swigAlert.GetTypeId();
        m_dDistanceOffRoute = swigAlert.GetDistanceOffRoute();
        m_dDistanceToDest = swigAlert.GetDistanceToDestination();
        m_Description = swigAlert.GetDescription();
    }

    /**
     * Returns the distance from the current route to the point of interest.
     * @return The distance from the current route to the point of interest.
     */
    public double getDistanceOffRoute()
    {
        return m_dDistanceOffRoute;
    }

    /**
     * Returns the distance to the destination.
     * @return The distance to the destination.
     */
    public double getDistanceToDestination()
    {
        return m_dDistanceToDest;
    }

    /**
     * Returns the POI's description. Example: Rest Stop, Traffic Report, etc.
     * @return The POI description
     */
    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Returns the category ID of the POI alert.
     * @return The category ID of the POI alert.
     */
    public int getCategoryID()
    {
        // The category ID is the alert's type ID, read from GetTypeId.
        return m_Type;
    }

    /**
     * Returns a string representation of this object.
     * @return A string representation of this object.
     */
    public String toString()
    {
        // Uses "\n" on every platform, unlike CopilotVersion.toString.
        final String NEW_LINE = "\n";
        String sRet = new String();

        sRet += "Description: " + this.getDescription() +  NEW_LINE;
        sRet += "Category ID: " + String.valueOf(this.getCategoryID()) + NEW_LINE;
        // The base-class fields come between the category ID and the two distances.
        sRet += super.toString(); //Gets the base class elements
        sRet += "Distance off route: " + String.valueOf(this.getDistanceOffRoute()) + NEW_LINE;
        sRet += "Distance to destination: " + String.valueOf(this.getDistanceToDestination()) + NEW_LINE;

        return sRet;
    }
}
