/*
 * Dispatches two separate kinds of notifications. CoPilot UI events arrive through the
 * package-private signal methods, and each method snapshots the registered UIListener subclasses
 * and calls them on a new thread. UI messages such as toasts, errors and asset extraction progress
 * arrive through one static IUIMessageListener registered with CopilotApplication on first use,
 * which forwards them on the calling thread to each registered UiMessageInterface. Both listener
 * lists are static, so registrations are shared process-wide until removed.
 */
package com.elrorio.cpik.ui;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.util.IUIMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base class that clients must extend to receive notifications from the
 * ui subsystem of CoPilot.
 */
public abstract class UIListener
{
    /**
     * Default handlers do nothing, so a subclass overrides only the events it cares about.
     */
    public void onShowNavigationScreen( MapDrawer.MapViewType curView )
    {
    }
    
    public void onLeaveNavigationScreen()
    {
    }
    
    public void onStartingPoiWizard()
    {
    }
    
    public void onMapImageTouchEvent(MapImageInfo mapImageInfo)
    {
    }

    /**
     * Unlike the other handlers this one is protected, so outside the package it can be overridden
     * by subclasses but not called.
     */
    protected void onMapImageImportStatusUpdate(MapImageImportStatus status,String errorDescription )
    {
        
    }

    /**
     * The single bridge registered with CopilotApplication. Each callback loops over mListeners on
     * the calling thread, so a slow interface delays the rest and a throwing one stops delivery to
     * those after it.
     */
    private static IUIMessageListener mUIMessageListener = new IUIMessageListener()
    {
        @Override
        public void onTurnNotificationToast(CharSequence msg)
        {
            for (UiMessageInterface listener : mListeners)
                listener.onTurnNotificationToast(msg);
        }

        @Override
        public void onMediaStateChange(CharSequence title, CharSequence msg)
        {
            for (UiMessageInterface listener : mListeners)
                listener.onMediaStateChange(title, msg);
        }

        @Override
        public void onEnableGpsRequest()
        {
            for (UiMessageInterface listener : mListeners)
                listener.onEnableGpsRequest();
        }

        @Override
        public void onCoPilotError(CharSequence title, CharSequence msg, boolean shouldExit)
        {
            for (UiMessageInterface listener : mListeners)
                listener.onCoPilotError(title, msg, shouldExit);
        }

        @Override
        public void onAssetExtractionUpdate(CharSequence msg)
        {
            for (UiMessageInterface listener : mListeners)
                listener.onAssetExtractionUpdate(msg);
        }

        @Override
        public void onAssetExtractionStop()
        {
            for (UiMessageInterface listener : mListeners)
                listener.onAssetExtractionStop();
        }

        @Override
        public void onAssetExtractionError(CharSequence msg)
        {
            for (UiMessageInterface listener : mListeners)
                listener.onAssetExtractionError(msg);
        }

        @Override
        public void onQuitRequest()
        {
            for (UiMessageInterface listener : mListeners)
                listener.onQuitRequest();
        }
    };
    /**
     * Copy-on-write lets interfaces be added or removed while a forwarding loop is iterating,
     * without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<UiMessageInterface> mListeners = new CopyOnWriteArrayList<UiMessageInterface>();
    /**
     * Tracks whether the bridge is currently registered with CopilotApplication, so it is
     * registered once rather than once per interface.
     */
    private static boolean mIsListeningForUIEvents = false;
    
    /**
     * Duplicates are allowed, so registering the same instance twice delivers each event to it
     * twice until it is unregistered twice.
     */
    private static List<UIListener> m_listeners = new CopyOnWriteArrayList<UIListener>();
    
    public static final boolean registerListener(UIListener listener)
    {
        return m_listeners.add(listener);
    }

    public static final boolean unregisterListener(UIListener listener)
    {
        return m_listeners.remove(listener);
    }
    
    /**
     * Registers the bridge on the first call while the flag is false, then adds the interface to
     * the forwarding list.
     */
    public static void registerForUiEvents(UiMessageInterface uiInterface){
        if(!mIsListeningForUIEvents)
        {
            CopilotApplication.registerForUiEvents(mUIMessageListener);
            mIsListeningForUIEvents = true;
        }
        mListeners.add(uiInterface);
    }
    
    public static void unregisterForUiEvents(UiMessageInterface uiInterface){
        mListeners.remove(uiInterface);
        
        // Clearing the flag when the last interface leaves means the next registerForUiEvents call
        // registers the bridge with CopilotApplication again.
        if(mListeners.isEmpty()){
            mIsListeningForUIEvents = false;
        }
    }
    
    public static void unregisterForUiEvents(){
        // Removing inside the loop works because iteration walks a snapshot of the copy-on-write
        // list.
        for(UiMessageInterface listener : mListeners){
            mListeners.remove(listener);
        }
        if(mIsListeningForUIEvents){
            CopilotApplication.unregisterForUiEvents();
            mIsListeningForUIEvents = false;
        }
    }

    /**
     * UICBSender uses this count to tell native code whether any UIListener is listening.
     */
    static int getListenerCount()
    {
        return m_listeners.size();
    }
    
	static void signalOnShowNavigationScreen( final MapDrawer.MapViewType curView )
    {
        // Copying fixes the recipients at the moment of the signal, so listeners registered or
        // removed afterwards do not affect this delivery.
        final CopyOnWriteArrayList<UIListener> listeners = new CopyOnWriteArrayList<UIListener>( m_listeners );
        
        Runnable r = new Runnable() {					
					@Override
					public void run() {
						for(UIListener l: listeners)
							l.onShowNavigationScreen(curView);
						
					}
				};

        // Each signal runs on its own new thread, so the native callback returns at once. Two
        // signals in quick succession may reach a listener in either order.
        Thread callbackThread = new Thread(r);
        callbackThread.start();
    }

    static void signalOnLeaveNavigationScreen()
    {
        final CopyOnWriteArrayList<UIListener> listeners = new CopyOnWriteArrayList<UIListener>( m_listeners );
        
        Runnable r = new Runnable()
        {
                    @Override
                    public void run()
                    {
                        for (UIListener l : listeners)
                            l.onLeaveNavigationScreen();
                    }
                };
        
        Thread callbackThread = new Thread(r);
        callbackThread.start();
   }

    static void signalOnStartingPoiWizard()
    {
        final CopyOnWriteArrayList<UIListener> listeners = new CopyOnWriteArrayList<UIListener>( m_listeners );
        
        Runnable r = new Runnable() {                   
                    @Override
                    public void run() {
                        for(UIListener l: listeners)
                            l.onStartingPoiWizard();
                    }
                };
        
       Thread callbackThread = new Thread(r);
       callbackThread.start();
    }

    static void signalOnMapImageTouchEvent(final MapImageInfo mapImageInfo)
    {
        final CopyOnWriteArrayList<UIListener> listeners = new CopyOnWriteArrayList<UIListener>( m_listeners );
        
        Runnable r = new Runnable() {                   
                    @Override
                    public void run() {
                        for(UIListener l: listeners)
                            l.onMapImageTouchEvent(mapImageInfo);
                    }
                };

       Thread callbackThread = new Thread(r);
       callbackThread.start();
    }

    static void signalOnMapImageImportStatusUpdate( final MapImageImportStatus status, final String errorDescription )
    {
        final CopyOnWriteArrayList<UIListener> listeners = new CopyOnWriteArrayList<UIListener>( m_listeners );

        Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        for(UIListener l: listeners)
                            l.onMapImageImportStatusUpdate( status, errorDescription );
                    }
                };

       Thread callbackThread = new Thread(r);
       callbackThread.start();
    }
}
