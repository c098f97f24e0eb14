package com.elrorio.cpik;

import com.evlero.cpik.SwigAlert;
import com.evlero.cpik.SwigAlertList;
import com.evlero.cpik.SwigPOI;
import com.evlero.cpik.SwigPOIList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class handles what happens during a POI search. The task will be called in the case of positive
 * search results.
 *
 */
public abstract class POIListener
{
    /**
     * Copy-on-write lists let listeners register or unregister from any thread, even while a
     * callback thread iterates a snapshot.
     */
    private static List<POIListener> m_listeners = new CopyOnWriteArrayList<POIListener>();
    private static List<POIListener> m_searchListeners = new CopyOnWriteArrayList<POIListener>();

    /**
     * This method will be called to notify the registered listener that the POI search results are ready.
     * It is called in its own thread.
     * @param poiSearchResults The list of POI search results
     * @param bSearchComplete If true, the search that was initiated is complete and no further results will
     *                        be provided in subsequent calls to the listener.
     */
    public void onPOISearchResults(List<POISearchResult> poiSearchResults, boolean bSearchComplete){}

    /**
     * This method will be called to notify the registered listener that the POI alerts are ready.
     * @param poiAlertList The list of POI alert objects
     */
    public void onPOIAlert(List<POIAlert> poiAlertList){}

    /**
     * Adds a new POI search results listener to the listener list. This is handy if they are
     * doing multiple POI searches and have different behaviour for each.
     * @param listener A new listener to add to the list
     */
    public static void registerListener(POIListener listener)
    {
        if (listener != null)
        {
            m_listeners.add(listener);
        }
    }

    /**
     * Removes the specified POI listener from the list of POI listeners listening for POI search
     * results.
     * @param listener The listener in which to remove.
     * @return True if it was found and removed, false otherwise.
     */
    public static boolean unregisterListener(POIListener listener)
    {
        return (listener != null) ? m_listeners.remove(listener) : false;
    }

    /**
     * Replaces the listeners that will be notified of the current POI search. Listeners that are
     * already registered are skipped, so they are not notified twice.
     * @param listeners Listener objects that will be notified of the POI search, or null to clear them
     */
    static void setSearchResultListeners(List<POIListener> listeners)
    {
        m_searchListeners.clear();

        if(listeners != null)
        {
            for (POIListener l : listeners)
            {
                // Listeners already registered globally are skipped, so no listener is called
                // twice for one batch.
                if(!m_listeners.contains(l))
                {
                    m_searchListeners.add(l);
                }
            }
        }
    }

    /**
     * Gets the larger of the registered and search listener counts.
     * @return The number of listeners
     */
    static int getListenerCount()
    {
        // This is the larger count, not the sum: 2 registered and 3 search listeners gives 3.
        return Math.max(m_listeners.size(), m_searchListeners.size());
    }

    /**
     * Stores the values from the list and call the callback thread.
     * @param swigPOIList The raw swig POI list
     */
    static void signalPOISearchResult(SwigPOIList swigPOIList, final boolean bSearchComplete)
    {
        // The snapshots are taken before the search listeners are cleared below, so the final
        // batch still reaches them.
        final CopyOnWriteArrayList<POIListener> listeners = new CopyOnWriteArrayList<POIListener>(m_listeners);
        final CopyOnWriteArrayList<POIListener> searchListeners = new CopyOnWriteArrayList<POIListener>(m_searchListeners);
        List<POISearchResult> retList = new ArrayList<POISearchResult>();
        SwigPOI swigPOI;

        for(int i = 0; i<swigPOIList.Count(); i++)
        {
            swigPOI = swigPOIList.Get(i);
            // Each result is geocoded inside the POISearchResult constructor on this calling
            // thread, before any listener runs. The native element is deleted only after its
            // values are copied.
            retList.add(new POISearchResult(swigPOI));
            swigPOI.delete();
        }
        swigPOIList.delete();

        // All listeners receive this same list instance.
        final List<POISearchResult> poiResultList = new ArrayList<POISearchResult>(retList);
        Runnable task = new Runnable()
        {
            final boolean searchComplete = bSearchComplete;
            public void run()
            {
                for( POIListener l : listeners )
                {
                    l.onPOISearchResults(poiResultList, searchComplete);
                }
                for( POIListener sl : searchListeners )
                {
                    sl.onPOISearchResults(poiResultList, searchComplete);
                }
            }
        };

        // After the final batch the search listeners are dropped, so a later search starts with
        // none unless they are set again.
        if (bSearchComplete) {
            // Clear the search listeners
            POIListener.setSearchResultListeners(null);
        }
        // Each signal starts its own thread, so callbacks for successive batches may overlap or
        // run out of order.
        Thread callbackThread = new Thread(task);
        callbackThread.start();
    }

    /**
     * Alerts go only to registered listeners, never to search listeners.
     */
    static void signalPOIAlert(SwigAlertList swigAlertList)
    {
        final CopyOnWriteArrayList<POIListener> listeners = new CopyOnWriteArrayList<POIListener>(m_listeners);
        List<POIAlert> retList = new ArrayList<POIAlert>();
        SwigAlert swigAlert = null;

        for(int i = 0; i<swigAlertList.Count(); i++)
        {
            swigAlert = swigAlertList.Get(i);
            retList.add(new POIAlert(swigAlert));
            swigAlert.delete();
        }
        swigAlertList.delete();

        final List<POIAlert> poiResultList = new ArrayList<POIAlert>(retList);
        Runnable task = new Runnable()
        {
            public void run()
            {
                for( POIListener l : listeners )
                {
                    l.onPOIAlert(poiResultList);
                }
            }
        };

        Thread callbackThread = new Thread(task);
        callbackThread.start();
    }
}
