/*
 * Receives callbacks from the native UI layer by overriding SwigCallbackMgrUI and turns native
 * types into this package's Java types. It then hands each event to the static UIListener signal
 * methods, which fan it out to registered listeners on a new thread.
 */
package com.elrorio.cpik.ui;

import com.elrorio.cpik.Coordinate;
import com.evlero.cpik.ui.ESwigMapImageImportStatusEnum;
import com.evlero.cpik.ui.ESwigMapViewType;
import com.evlero.cpik.ui.SwigCallbackMgrUI;
import com.evlero.cpik.ui.SwigMapPointDrawerImage;

class UICBSender extends SwigCallbackMgrUI
{
    /** 
     * Called when the app switches to show a navigation screen
     * 
     * @param curView the view that has been shown
     */
	@Override
	public void callOnShowNavigationScreenCB(ESwigMapViewType curView)
	{
        // The native view type is converted before dispatch, so listeners receive a
        // MapDrawer.MapViewType rather than the native enum.
        MapDrawer.MapViewType mapView = MapDrawer.MapViewType.fromSwigType( curView );
	    UIListener.signalOnShowNavigationScreen(mapView);

	}

    /**
     * Called when the app switches to leave a navigation screen
     */
    @Override
    public void callOnLeaveNavigationScreenCB()
    {
        UIListener.signalOnLeaveNavigationScreen();
    }
        
    @Override
    public void callOnStartingPoiWizard()
    {
        UIListener.signalOnStartingPoiWizard();
    }
    
    @Override
    public void callOnMapImageImportStatusEvent(ESwigMapImageImportStatusEnum swigMapImageImportEnum, String asErrorDescription)
    {
        MapImageImportStatus status = MapImageImportStatus.getMapImageImportStatus( swigMapImageImportEnum);
        UIListener.signalOnMapImageImportStatusUpdate( status, asErrorDescription );

    }
    
    @Override
    public void callOnMapImageTouchEvent(SwigMapPointDrawerImage swigMapImageInfo)
    {
        // Latitude and longitude are read out of the native coordinate into a Java Coordinate, so
        // the MapImageInfo given to listeners is built from plain values.
        Coordinate coord = new Coordinate(swigMapImageInfo.GetLocationCoordinate().GetLatitude(), swigMapImageInfo.GetLocationCoordinate().GetLongitude());
        UIListener.signalOnMapImageTouchEvent(new MapImageInfo( swigMapImageInfo.GetID(), coord) );    	
    }

    @Override
    public boolean isListenerAvailable()
    {
        // Counts only listeners added with registerListener; UiMessageInterface registrations do
        // not make this true.
        return( UIListener.getListenerCount() > 0 );
    }
}
