package com.elrorio.cpik.mapdata;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MapDataListener class is abstract class that your library/application should implement
 * in order to receive data download callbacks. Override the onMapdataUpdate() method.
 */
public abstract class MapDataListener
{
	/** Download status of a map set, to be used in onMapdataUpdate callback */
	public enum DownloadStatus 
	{
		/** Status is unknown*/
		STATUS_UNKNOWN, 
		/** The map set is being downloaded.*/
		DOWNLOADING, 
		/** The map set has been successfully downloaded.*/
		SUCCEEDED,
		/** The download has been cancelled*/
		CANCELLED,
		/** The download has failed. */ 
		FAILED,
		/** The download has been paused.*/
		PAUSED,
		/** A download has <b>not</b> been started.*/
		NOT_INITIATED, 
	};
	
	/** Called on the registered hook to choose one of the available map regions */
	public MapRegion selectRegion( List<MapRegion> mapRegions ){
		return MapRegion.Error;
	}
	
	public void onMapdataUpdate( MapInfo mapSet, DownloadStatus updateStatus )
	{}
	
	/** Register a callback, should most likely be done on activity create */
	public static final boolean registerListener( MapDataListener listener ){
		// Duplicates are kept, so a listener added twice gets each callback twice.
		return m_listeners.add(listener);
	}
	
	/** Registers the single hook that is asked to select a map region.
	 * Replaces any previously registered hook.
	 * @param mapDataListener hook to be registered
	 */
	public static boolean registerHook( MapDataListener mapDataListener ){
		m_Hook = mapDataListener;
		return true;
	}
	
	/** Unregister the callback, should most likely be done on activity destroy */
	public static final boolean unregisterListener( MapDataListener listener ){
		return m_listeners.remove(listener);
	}
	/***
	 * This is called when syncing with the MapSure override server is about to start
	 */
	public void onMapSureOverrideSyncStarted(){}
	public void onMapSureOverrideSyncFailed(){}
	public void onMapSureOverrideSyncSuccess(int numSucessful, int numFailed){}
    public void onReadyToDownloadInitialMapData(){}

	// -- Static members
	private static MapDataListener m_Hook;
	
	/** store listener list */
	private static CopyOnWriteArrayList<MapDataListener> m_listeners = new CopyOnWriteArrayList<MapDataListener>();
	
	/** number of registered listeners */
	protected static int getListenerCount()
	{
		return m_listeners.size();
	}
	
	/** Notifies all listeners of a map data download status update */
	protected static void signalOnMapDataUpdate( MapInfo mapInfo, int updateStatus )
	{
		for( MapDataListener lr: m_listeners ){
			// updateStatus must be a DownloadStatus ordinal from 0 to 6. Any other value throws
			// ArrayIndexOutOfBoundsException, and reordering the constants changes which status
			// each number means.
			lr.onMapdataUpdate(mapInfo,DownloadStatus.values()[updateStatus]);
		}
	}
	
	protected static int signalSelectMapRegion( List<MapRegion> mapRegions ){
		// With no hook, or after registering null, the result is -1.
		if( m_Hook != null )
			return m_Hook.selectRegion(mapRegions).getMapId();
		return -1;
	}
	
	protected static void signalOnMapSureOverrideSyncStarted(){
		// Callbacks run on the calling thread. The loop walks a snapshot, so registering or
		// unregistering inside a callback does not affect this pass.
		for( MapDataListener lr: m_listeners ){
			lr.onMapSureOverrideSyncStarted();
		}
	}
	protected static void signalOnMapSureOverrideSyncFailed(){
		for( MapDataListener lr: m_listeners ){
			lr.onMapSureOverrideSyncFailed();
		}
	}
	protected static void signalOnMapSureOverrideSyncSuccess(int numSucessful, int numFailed){
		for( MapDataListener lr: m_listeners ){
			lr.onMapSureOverrideSyncSuccess( numSucessful, numFailed );
		}
	}
	
	/** Notifies a snapshot of the listeners on the main thread */
	protected static void signalOnReadyToDownloadInitialMapData() {
		
		// The copy fixes who is notified when this method is called, not when the posted Runnable
		// runs. A listener unregistered in between is still notified, and one registered in
		// between is not.
		final CopyOnWriteArrayList<MapDataListener> mapDataListeners = 
				new CopyOnWriteArrayList<MapDataListener>(m_listeners);
		
		Runnable r = new Runnable(){
        	public void run(){
        		for( MapDataListener lr: mapDataListeners ){
        			lr.onReadyToDownloadInitialMapData();
        		}
        	}
        };
        new Handler(Looper.getMainLooper()).post(r);
	}
}
