/*
 * Holds one safety-camera alert, made up of whether it is showing, its distance from the current
 * position, a speed limit and an ID. The values come from a native SwigSafetyCamInfo or are passed
 * in directly by code in the same package. They are fixed at construction and read back through
 * getters.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigSafetyCamInfo;

/*
   Class:  SafetyCamera
 
   Description
   -------------
      Provides information on a safety camera to alert the user.
*/

public class SafetyCamera {

  private boolean m_bShowing = false;			// whether the camera alert is showing
  private double m_fDistanceFromCurr = 0;
  private int m_lSpeedLimit = 0;
  private String m_sID = "";
  
  public SafetyCamera( ) {
  	
	  }

  SafetyCamera( SwigSafetyCamInfo copyFrom ) {
    m_bShowing = copyFrom.IsShowing();
    m_fDistanceFromCurr = copyFrom.DistanceFromCurrentPosition();
    m_lSpeedLimit = copyFrom.SpeedLimit();
    m_sID = copyFrom.GetID();
  	}
  
  SafetyCamera( boolean bShowing, double distance, int speedLimit, 
  																String camInfo ) {
  	m_bShowing = bShowing;
    m_fDistanceFromCurr = distance;
    m_lSpeedLimit = speedLimit;
    m_sID = camInfo;
  }

  public boolean isShowing( ) {
  	return( m_bShowing );
  }
  
  public double distance( ) {
  	return( m_fDistanceFromCurr );
  }
  
  public int speedLimit( ) {
  	return( m_lSpeedLimit );
  }
  
  public String id( ) {
    return( m_sID );
  }
  
  @Override
  public String toString( ) {
    String retString = new String( "No Safety Camera information." );
    // A distance of zero or less counts as no camera. For example, distance 250.0 with ID "C7"
    // gives "Safety Camera : C7 is 250.0 distance units away.", and an empty ID drops the " : C7"
    // part.
    if ( 0.0 < m_fDistanceFromCurr ) {
      retString = new String( "Safety Camera" );
      if ( 0 < m_sID.length( ) ) {
    	  retString = retString + " : " + m_sID;
    	}
      retString = retString + " is " + Double.toString( m_fDistanceFromCurr ) + 
    							" distance units away.";
    }
    
    return( retString );
  }
}
