package com.elrorio.cpik;

import com.evlero.cpik.SwigPOI;

/**
 * This class contains the results of the POI search that was conducted.
 *
 */
public class POISearchResult
{
    /**
     * Defaults used by the no-argument constructor.
     */
    private int m_CategoryID = -1;
    private String m_POIName= "";
    private double m_dDistance = -1;
    private String m_Misc = "";
    private String m_PhoneNumber = "";
    private Stop m_Stop = null;

    POISearchResult(){}

    /**
     * Copies every value before geocoding, because signalPOISearchResult deletes swigPOI right
     * after this constructor returns.
     */
    POISearchResult(SwigPOI swigPOI)
    {
        m_CategoryID = swigPOI.GetCategoryID();
	    m_POIName = swigPOI.GetName();
	    m_dDistance = swigPOI.GetDistance();
	    m_PhoneNumber = swigPOI.GetPhoneNumber();
	    m_Misc = swigPOI.GetMisc();
	    try {
	    	 StopBuilder sb = StopBuilder.fromLatLon(new Coordinate(swigPOI.GetLatitude(), swigPOI.GetLongitude()))
	                   .setPostalCode(swigPOI.GetPostalCode())
	                   .setStreetAddress(swigPOI.GetAddress())
	                   .setCity(swigPOI.GetCity())
	                   .setName(swigPOI.GetName());
	           sb.prepareGeocode();
	    	// Takes the first best-match geocode result. Any exception, an empty result list
	    	// included, leaves m_Stop null while the other fields keep their values.
	    	m_Stop = sb.geocode(GeocodeSearchType.BEST_MATCH).get(0);
	    }
	    catch(Exception e){
	    	// The stop stays null when geocoding fails
	    }
    }

    /**
     * Returns the POI category ID.
     * @return The POI category ID.
     */
    public int getCategoryID() { return m_CategoryID; }
    
    /**
     * Returns the POI name.
     * @return The POI name.
     */
    public String getName() {
        return m_POIName;
    }
    
    /**
     * Returns the distance away from where the search was performed.
     * @return The distance away from where the search was performed.
     */
    public double getDistanceAway() {
        return m_dDistance;
    }

    /**
     * Returns the POI phone number
     * @return The POI phone number
     */
    public String getPhoneNumber() {
        return m_PhoneNumber;
    }

    /**
     * returns miscellaneous POI information.
     * @return miscellaneous POI information.
     */
    public String getMisc() {
        return m_Misc;
    }
    
    /**
     * Returns the POI Stop containing the location information.
     * @return The POI Stop containing the location information, or null if it could not be geocoded.
     */
    public Stop getStop() {
        return m_Stop;
    }

    /**
     * Returns a string representation of the current POI search result object.
     * @return A string representation of the current POI search result object.
     */
    public String toString()
    {
        final String NEW_LINE = "\n";
        String sRet = new String();

        sRet += "Category ID: " + String.valueOf(this.getCategoryID()) +  NEW_LINE;
        sRet += "Name: " + this.getName() + NEW_LINE;
        sRet += "Distance away: " + String.valueOf(this.getDistanceAway())+ NEW_LINE;
        // String.valueOf prints "null" when geocoding failed.
        sRet += "Stop: " + String.valueOf(this.getStop()) + NEW_LINE;

        return sRet;
    }

}
