package com.elrorio.cpik.guidance;

import com.elrorio.cpik.CopilotMgr;
import com.evlero.cpik.CPIKGlobals;

/*
   Class:  Traffic
 
   Description
   -------------
      CoPilot Traffic can be altered in certain ways. This
      class provides the controlling features.
*/
public class Traffic {

  /**
   * Section and key names for the native integer configuration store. They must match the native
   * names exactly, because nothing here detects a mismatch.
   */
  private final static String FLOW_TRAFFIC = "FlowTraffic";
  private final static String RE_REQUEST = "RouteRerequestSecs"; 
  private final static String LOOK_AHEAD = "FlowRouteLookAheadMiles";
  private final static String MINUTES_ALERT = "SignificantETTDeltaMins";
  private final static String FLOW_ENABLE = "FlowTrafficEnabled";
  
  /**
   * Method: setTrafficMaxDistance
   * Description:  Controls the maximum distance that CoPilot Traffic will cover
   * Parameter:  iValue (the distance in miles/km)
   */
  public static void setTrafficMaxDistance(int iValue) {
  	// While CoPilot is inactive the value is dropped, not queued, so it has to be set again once
  	// CoPilot is active.
  	if ( CopilotMgr.isActive( ) ) {			// If CoPilot isn't active, don't make the call, just ignore it
  		// iValue is passed through unchecked; no range or sign validation happens here.
  		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr( ).ConfigSetIntVal( FLOW_TRAFFIC,
                                                                             LOOK_AHEAD, 
                                                                             iValue );
  	}
  }
  
  /**
   * Method: setTrafficAlertEnabled
   * Description: Disables or enables Traffic Alerts in the guidance manager
   * Parameter: bEnable (enables if true, disables if false)
   */
  public static void setTrafficAlertEnabled(boolean bEnable) {
    // Unlike the other settings, this goes through the guidance manager rather than the
    // configuration store. getTrafficAlertEnabled reads it back the same way.
    if ( CopilotMgr.isActive( ) ) {			// If CoPilot isn't active, don't make the call, just ignore it
    	CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr( ).EnableFlowTraffic( bEnable );
  	}
  }

  /**
   * Method: setTrafficRequestTimer
   * Description:  Controls the number of seconds between traffic requests
   * Parameter: iValue (number of seconds between requests)
   */
  public static void setTrafficRequestTimer(int iValue) {
    // Dropped while inactive, and passed through without range checks, like the distance setter.
    if ( CopilotMgr.isActive( ) ) {			// If CoPilot isn't active, don't make the call, just ignore it
    	CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr( ).ConfigSetIntVal( FLOW_TRAFFIC,
                                                                             RE_REQUEST, 
                                                                             iValue );
  	}
  }
  
  /**
   * Method: setTrafficMinutesToAlert
   * Description:  Sets the change in time-to-destination, in minutes, that CoPilot Traffic
   * 							 treats as significant enough to alert on
   * Parameter: iValue (the number of minutes)
   */
  public static void setTrafficMinutesToAlert(int iValue) {
    if ( CopilotMgr.isActive( ) ) {			// If CoPilot isn't active, don't make the call, just ignore it
    	CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr( ).ConfigSetIntVal( FLOW_TRAFFIC,
                                                                             MINUTES_ALERT, 
                                                                             iValue );
  	}
  }
  
  /**
   * 
   * Method: getTrafficMaxDistance
   * Description:  Provides information on the maximum distance cover by CoPilot Traffic
   * Returns:  the number of miles/km that are covered, or -1 if CoPilot isn't active
   */
  public static int getTrafficMaxDistance( ) {
    // -1 marks inactive CoPilot, but a stored value of -1 would look the same to the caller.
    int xRet = -1;
    
    if ( CopilotMgr.isActive( ) ) 	// If CoPilot is active
    	xRet = CPIKGlobals.GetCPIKGlobals ().GetCPIK ().GetCopilotMgr().ConfigGetIntVal( FLOW_TRAFFIC,
                                                                                                LOOK_AHEAD);

    return xRet;
    }
  
  /**
   * 
   * Method: getTrafficAlertEnabled
   * Description:  Provides information on whether the traffic alerts are enabled in the guidance manager
   * Returns:  True if traffic is enabled, false if not or if CoPilot isn't active.
   */
  public static boolean getTrafficAlertEnabled( ) {
    // false covers both disabled alerts and inactive CoPilot, and callers cannot tell the two
    // apart from this result.
    boolean xRet = false;
    
    if ( CopilotMgr.isActive( ) ) 	// If CoPilot is active
    	xRet = CPIKGlobals.GetCPIKGlobals ().GetCPIK ().GetGuidanceMgr().IsFlowTrafficEnabled( );  	
    
    return xRet;
  }
  /**
   * 
   * Method: getTrafficRequestTimer
   * Description:  Provides information on the length of time between traffic requests
   * Returns:  the number of seconds between requests, or -1 if CoPilot isn't active
   */
  public static int getTrafficRequestTimer( ) {
    // -1 means inactive CoPilot, with the same ambiguity as getTrafficMaxDistance.
    int xRet = -1;
    
    if ( CopilotMgr.isActive( ) ) 	// If CoPilot is active
    	xRet = CPIKGlobals.GetCPIKGlobals ().GetCPIK ().GetCopilotMgr().ConfigGetIntVal( FLOW_TRAFFIC,
                                                                                               RE_REQUEST);
    
    return xRet;
    }

  /**
   * 
   * Method: getTrafficMinutesToAlert
   * Description:  Returns the currently saved change in time-to-destination, in minutes,
   * 							 that CoPilot Traffic treats as significant enough to alert on
   * Returns:  the number of minutes, or -1 if CoPilot isn't active
   */
  public static int getTrafficMinutesToAlert( ) {
    // -1 means inactive CoPilot, with the same ambiguity as the other integer getters.
    int xRet = -1;
    
    if ( CopilotMgr.isActive( ) ) 	// If CoPilot is active
    	xRet = CPIKGlobals.GetCPIKGlobals ().GetCPIK ().GetCopilotMgr().ConfigGetIntVal( FLOW_TRAFFIC,
                                                                                               MINUTES_ALERT);
    
    return xRet;
  }
  
}
