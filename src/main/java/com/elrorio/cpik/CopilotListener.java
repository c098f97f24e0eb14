package com.elrorio.cpik;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.evlero.cpik.SwigFavorite;
import com.evlero.cpik.SwigFavoriteList;
import com.evlero.cpik.SwigMapStop;
import com.evlero.cpik.SwigSingleSearchError;
import com.evlero.cpik.trip.SwigStop;
import com.evlero.cpik.trip.SwigStopList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Interfaces for handling edits of copilot stuff.
 */
public abstract class CopilotListener {
	/**
	 * Favorite was added.
	 * 
	 */
	public void onFavoriteAdded(Favorite favoriteAdded) {}

	/**
	 * Favorite was edited.
	 * 
	 */
	public void onFavoriteEdited(Favorite favoriteBefore, Favorite favoriteAfter) {}

	/**
	 * Favorite was deleted.
	 * 
	 */
	public void onFavoriteDeleted(List<Favorite> favoriteList) {}
	
	/**
	 * Stop was clicked on the map.
	 *
	 */
	public void onMapStopClicked(StopClickedInfo stopClickedInfo) {}
	
    /*
     * Copilot has started up
     */
	public void onCPStartup() {}
    /*
     * Copilot has shutdown
     */
    public void onCPShutdown() {}

    /*
     * Copilot is minimizing
     */
    public void onMinimize() {}

    /*
     * Key was pressed down
     */
    public void onKeyDown(int keyCode, KeyEvent event, boolean bHandledByCopilot) {}

    /*
     * Key was pressed and held
     */
    public void onKeyLongPress(int keyCode, KeyEvent event, boolean bHandledByCopilot) {}

    /*
     * Key was pressed multiple times
     */ 
    public void onKeyMultiple(int keyCode, int count, KeyEvent event, boolean bHandledByCopilot) {}

    /*
     * Key was lifted up
     */
    public void onKeyUp(int keyCode, KeyEvent event, boolean bHandledByCopilot) {}
    
    /*
     * Single Search Finished
     */
    public void onSingleSearchFinished(StopList stopList, SingleSearchError error) {}

    /*
     * Single Search Ready
     */
    public void onSingleSearchReady() {}
    
    private static CopilotListener copilotHook = null;
    /*
     * set a high priority hook to the CPIK speed query handler
     */
	public static boolean registerHook(CopilotListener listen){
	    // Only one hook is kept. A new call replaces the old one, null clears it, and the result
	    // is always true.
	    copilotHook = listen;
	    return true;
	}
	
	/*
	 * called when speed query hook is enabled, used when determining
	 * if CP or CPIK will manage custom speed status queries
	 */
	static boolean callSpeedlimitQueryHook(){
        // With no hook set, this returns false and Copilot keeps its own speed warning handling.
        return (copilotHook == null) ? false : copilotHook.shouldUseCPIKOverSpeedControl();
	}
	
	/*
	 * called when the speed hook is enabled and CPIK will
	 * be managing the custom speed status queries
	 */
	static boolean callSpeedlimitHook(int currentSpeed, int speedLimit){
        return (copilotHook == null) ? false : copilotHook.showOverSpeedWarning(currentSpeed, speedLimit);
	}
	
	/*
	 * returns the number of registered listeners
	 */
	protected static int getListenerCount() {
		return listeners.size();
	}
	
	/**
	 * Should CPIK use it's own query and propagation system to determine
	 * if an over Speed Warning should be signalled.
	 * 
	 * @return true iff CPIK uses showOverSpeedWarning for updates
	 */
	
	public boolean shouldUseCPIKOverSpeedControl(){
	    // This default returns false, so a hook that does not override it leaves speed warnings to
	    // Copilot.
	    return false;
	}
	
	/**
     * SpeedWarning Status has changed and CPIK is managing the alerts.
     * Copilot implements an override or will use the default speed warning query system.
     * Results of this method are only used if the hook is set.
     * 
     * @param speed - current speed
     * @param speedLimit - speed limit
     * @return true iff speed alarm is on
     */
	public boolean showOverSpeedWarning(int speed, int speedLimit){
	    return false;
	}
	
	/**
	 * Register a listener for events.  Only one listener can regsister for a copilot hook.
	 * @param listen
	 */
	public static void registerListener(CopilotListener listen) {
		// Null is ignored, but duplicates are not. A listener added twice is notified twice per
		// event.
		if(listen != null)
			listeners.add(listen);
	}
	
	
	/**
	 * Unregister a previously-registered listener.
	 * 
	 * @param listen listener to unregister
	 * @return true if listener was found, false if not
	 */
	public static boolean unregisterListener(CopilotListener listen) {
		// Only one occurrence is removed per call, and null returns false.
		return (listen != null) ? listeners.remove(listen) : false;
	}
	
	static void signalFavoriteAdded(SwigFavorite swigFavorite) {
		// Latitude and longitude are divided by 1e6, e.g. 40712776 becomes 40.712776.
		Favorite retFav = 
			new Favorite(swigFavorite.GetName(),
					swigFavorite.GetStreetAddress(),
					swigFavorite.GetCity(),
					swigFavorite.GetState(),
					swigFavorite.GetCountry(),
					swigFavorite.GetZipCode(), 
					Favorite.FavoriteType.getFavoriteType(swigFavorite.GetType()), 
					swigFavorite.GetLatitude() / 1e6, 
					swigFavorite.GetLongitude() / 1e6);
		// The native favorite is released once its fields are copied. Neither the caller nor
		// listeners may use swigFavorite after this.
		swigFavorite.delete();
		
		for(CopilotListener l : listeners) {
			l.onFavoriteAdded(retFav);
		}
	}

	static void signalFavoriteEdited(SwigFavorite swigFavoriteBefore, SwigFavorite swigFavoriteAfter) {
		Favorite retFavBefore = 
			new Favorite(swigFavoriteBefore.GetName(),
					swigFavoriteBefore.GetStreetAddress(),
					swigFavoriteBefore.GetCity(),
					swigFavoriteBefore.GetState(),
					swigFavoriteBefore.GetCountry(),
					swigFavoriteBefore.GetZipCode(), 
					Favorite.FavoriteType.getFavoriteType(swigFavoriteBefore.GetType()), 
					swigFavoriteBefore.GetLatitude() / 1e6, 
					swigFavoriteBefore.GetLongitude() / 1e6);
		// Each native object is released right after its own copy is made. Both are gone before
		// any listener runs.
		swigFavoriteBefore.delete();
		
		Favorite retFavAfter = 
			new Favorite(swigFavoriteAfter.GetName(),
					swigFavoriteAfter.GetStreetAddress(),
					swigFavoriteAfter.GetCity(),
					swigFavoriteAfter.GetState(),
					swigFavoriteAfter.GetCountry(),
					swigFavoriteAfter.GetZipCode(), 
					Favorite.FavoriteType.getFavoriteType(swigFavoriteAfter.GetType()),
					swigFavoriteAfter.GetLatitude() / 1e6, 
					swigFavoriteAfter.GetLongitude() / 1e6);
		swigFavoriteAfter.delete();
		
		for(CopilotListener l : listeners) {
			l.onFavoriteEdited(retFavBefore, retFavAfter);
		}
	}

	static void signalFavoriteDeleted(SwigFavoriteList favoriteList) {
		List<Favorite> retList = new ArrayList<Favorite>();
		
		for(int i=0;i<favoriteList.Count();i++) {
			SwigFavorite swigFavorite = favoriteList.Get(i);
			Favorite retFav = 
				new Favorite(swigFavorite.GetName(),
						swigFavorite.GetStreetAddress(),
						swigFavorite.GetCity(),
						swigFavorite.GetState(),
						swigFavorite.GetCountry(),
						swigFavorite.GetZipCode(), 
						Favorite.FavoriteType.getFavoriteType(swigFavorite.GetType()), 
						swigFavorite.GetLatitude() / 1e6, 
						swigFavorite.GetLongitude() / 1e6);
			retList.add(retFav);
			// Each element is deleted after copying, then the list itself. Listeners get only Java
			// copies, and an empty list is still delivered.
			swigFavorite.delete();
		}
		favoriteList.delete();
		
		for(CopilotListener l : listeners) {
			l.onFavoriteDeleted(retList);
		}
	}
	
	static void signalStopClicked(SwigMapStop swigMapStop) {
		for(CopilotListener l : listeners) {
			// Each listener gets its own StopClickedInfo. The native stop is not deleted here.
			l.onMapStopClicked(new StopClickedInfo(new Stop(swigMapStop)));
		}
	}
	

	static void signalCPStartup() {
	    // Listeners are copied now, so a listener registered after this call gets no onCPStartup,
	    // and one unregistered after it still does.
	    final CopyOnWriteArrayList<CopilotListener> test_listeners = new CopyOnWriteArrayList<CopilotListener>(listeners);
	    Runnable r = new Runnable(){
	        @Override
	        public void run() {
	            try {
                    // This sleep runs on the main thread and holds it for about one second before
                    // listeners are called. If interrupted, the trace is printed and listeners are
                    // still notified.
                    Thread.sleep(1000);
                }
	            catch (InterruptedException e) {
                    e.printStackTrace();
                }
    	        for(CopilotListener l : test_listeners) {
                    l.onCPStartup();
                }
	        }
	    };
	    
	    // The runnable runs on the main looper's thread, so onCPStartup is always called on the
	    // main thread. The other signal methods call listeners on whatever thread invokes them.
	    final Handler h = new Handler(Looper.getMainLooper());
	    h.post(r);
    }

	static void signalCPShutdown() {
	    for(CopilotListener l : listeners) {
            l.onCPShutdown();
        }
    }

	static void signalMinimize() {
	    for(CopilotListener l : listeners) {
            l.onMinimize();
        }
    }

	static void signalOnKeyDown(int keyCode, KeyEvent event, boolean bHandledByCopilot) {
        for(CopilotListener l : listeners) {
            l.onKeyDown(keyCode, event, bHandledByCopilot);
        }
    }

	static void signalOnKeyLongPress(int keyCode, KeyEvent event, boolean bHandledByCopilot) {
        for(CopilotListener l : listeners) {
            l.onKeyLongPress(keyCode, event, bHandledByCopilot);
        }
    }

	static void signalOnKeyMultiple(int keyCode, int count, KeyEvent event, boolean bHandledByCopilot) {
        for(CopilotListener l : listeners) {
            l.onKeyMultiple(keyCode, count, event, bHandledByCopilot);
        }
    }

	static void signalOnKeyUp(int keyCode, KeyEvent event, boolean bHandledByCopilot) {
        for(CopilotListener l : listeners) {
            l.onKeyUp(keyCode, event, bHandledByCopilot);
        }
    }
	
	static void signalSingleSearchFinished(SwigStopList stopList, SwigSingleSearchError error) {
		StopList retList = new StopList();
		
		for(int i=0;i<stopList.Count();i++) {
			SwigStop swigStop = stopList.Get(i);
			Stop retStop = new Stop(swigStop);
			retList.add(retStop);
			// Native stops and the list are released before listeners run, so retList holds the
			// only usable copies.
			swigStop.delete();
		}
		stopList.delete();

		SingleSearchError retError = SingleSearchError.getSingleSearchError(error);
		
		for(CopilotListener l : listeners) {
			l.onSingleSearchFinished(retList,retError);
		}
	}
	
	static void signalSingleSearchReady() {
	    for(CopilotListener l : listeners) {
            l.onSingleSearchReady();
        }
    }
	
	private static boolean hasListeners(){
		return listeners.size() > 0;
	}
	
	/**
	 * CopyOnWriteArrayList lets listeners register or unregister during a signal loop. Each loop
	 * walks the list as it was when the loop began.
	 */
	private static List<CopilotListener> listeners = new CopyOnWriteArrayList<CopilotListener>();


}
