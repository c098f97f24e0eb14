package com.elrorio.cpik.licensing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Type used to register a listener for licensing related events.
 * <p>
 * <dl><dt><b>Thread Safety -</b></dt>
 * <dd>onLicensingReady is delivered on the main thread; the other events are delivered 
 * on the thread that signals them.</dd>
 * </dl>  
 *
 */
public abstract class LicenseListener {
	// null Listener
    private static LicenseListener licenseHook = null;
	
	/**
	 * Plain ArrayList with no synchronization. The feature and purchase signals iterate it
	 * directly, so a listener must not register or unregister from inside onFeatureActivated or
	 * onInAppPurchase; the iterator may throw ConcurrentModificationException.
	 */
	private static List<LicenseListener> listeners = new ArrayList<LicenseListener>(); 
	
	/**
	 * Implement in derived classes to receive "feature activated" events.
	 * <p>
	 *  This event fires when a premium feature has been unlocked in a valid license.  
	 *
	 * <dl>
     * 
     * <dt><strong>Known Usage</strong></dt>
     * <dd>This method is invoked during licensing initialization for all licensed premium features. It is also 
     * invoked when a route is in progress and additional premium features are unlocked.</dd>
	 *
	 * </dl>
	 * @param activatedFeature The <link>LicenseFeature</link> that has been unlocked.
	 */
	public void onFeatureActivated( LicenseFeature activatedFeature ) {
	}
	
	/**
	 * Implement in derived classes to receive "in app purchase" events.
	 * <p>
	 * This event fires when a new valid license is detected and stored to disk with a different licensing key.
	 *
	 * <dl>
     *   <dt><strong>Known Usage</strong></dt>
     *   <dd>This method is invoked during licensing initialization and when a new license key is activated.</dd>
	 * </dl>
	 * @param productID The product ID from the license info.
	 * @param orderID The order ID from the license info.
	 */
	public void onInAppPurchase( String productID, String orderID) {
	}
	
	/**
	 * Implement in derived classes to receive "licensing ready" events.
	 * <p>
	 * This event fires when the base key is activated or the first time the app is used.
     * 
     * <dl>
     *  <dt><b>Overridden in derived classes</b></dt>
     *  <dd>For basic control during startup, it is recommended to enable and disable the map view and compass
     * pane using this event.</dd>
	 * </dl>
	 */
	public void onLicensingReady() {
	}
	
	/**
	 * Implement in derived classes to receive "call Region Upgrade Key Hook" events. 
	 * 
	 * <dl>
	 * <dt><b>Overridden in derived classes</b></dt>
	 * <dd>This event must be overridden to create a valid <link>License</link> object.
	 * @return <code>License</code> for region upgrade.  Null value indicates mapping to region upgrade license not possible.
	 * It is valid to use this same license object in conjunction with activateLicense and deactivateLicense methods of the LicenseMgr.
	 * </dd>
     *</dl>
	 */
	public License mapRegionUpgradeKeyHook( ) {
		// The default returns null, which LicenseCBSender passes to the native side as an empty
		// key.
		return null;
	}
	
	/////////////////////// API for objects casting as listeners

	/** 
	 * Used to hook this class derived from LicenseListener to receive regionUpgrade key string.
	 *
     * @param listener Subclass derived from LicenseListener managing license events and return region upgrade license code.
	 * @return <code>true</code> always.
	 */
	public static boolean registerHook( LicenseListener listener )
	{
	    // Only one hook is kept: a later call replaces it, and null clears it. The hook receives
	    // no events unless it is also registered as a listener.
	    licenseHook = listener;
        return true;
	}
	
	/** 
	 * Used to hook this class derived from LicenseListener. 
	 * <p>
     * Registers this class to receive licensing events, such as feature activation.
	 *
     * @param listener Subclass derived from LicenseListener managing license events.
	 */
	public static void registerListener( LicenseListener listener) {
	    // null is ignored. Duplicates are not checked, so a listener added twice receives every
	    // event twice.
	    if( listener != null ) listeners.add( listener );	    
	}
	
	/**
	 * Used to unhook this class derived from LicenseListener. 
	 * <p>
	 * Removes previously registered class from receiving licensing events, such as feature activation.
	 * 
     * @param listener Subclass derived from LicenseListener managing license events.
	 * @return <code>true</code> if listener can be found and removed. <code>false</code> for bad parameter or a listener that was not registered.
	 */
	public static boolean unregisterListener( LicenseListener listener) {
	    boolean bRet = false;
        if( listener != null ) {
            // Removes one occurrence only; a listener added twice stays registered once.
            bRet = listeners.remove( listener );
        }
        return bRet;
	}
			
	////////////////////////// package private API
	private static boolean hasListeners() {
		return ( listeners.size() > 0 );
	}

    /**
     * Counts duplicates. LicenseCBSender reports a listener as available when this is above zero.
     */
    protected static int getListenerCount() {
      return listeners.size();
    }
	
	protected static void signalFeatureActivated( LicenseFeature activatedFeature ) {
		// Delivered synchronously, in registration order, on the thread that signals the event.
		for( LicenseListener l : listeners ) {
			l.onFeatureActivated( activatedFeature ); 
		}
	}
	
	protected static void signalInAppPurchase( String productID, String orderID ) {
		for( LicenseListener l : listeners ) {
			l.onInAppPurchase( productID, orderID ); 
		}
	}
	
	protected static void signalLicensingReady() {
		// snapshot of the listeners taken on the calling thread
		final CopyOnWriteArrayList<LicenseListener> lic_listeners = new CopyOnWriteArrayList<LicenseListener> ( listeners );
		
		 Runnable r = new Runnable() {

	         @Override
	         public void run() {
	            // signal on the main thread
	             for( LicenseListener l : lic_listeners ) {
	                 l.onLicensingReady(); 
	             }           
	         } 
		 };
		
		 // post returns at once, so this method returns before any onLicensingReady runs, even
		 // when called on the main thread.
		 new Handler( Looper.getMainLooper() ).post( r );		 
	}

	protected static License signalRegionUpgradeKeyHook()
	{
	    // Returns null when no hook is set or when the hook maps nothing.
	    if ( licenseHook != null ) {
            License license = licenseHook.mapRegionUpgradeKeyHook( );
            if ( license != null ) {
                // getLicenseKey of a constructed License is never null, so isEmpty cannot throw
                // here.
                if ( license.getLicenseKey().isEmpty() == false ) {
                    return license;
                }
            }
        }
	    return null;
	}

}
