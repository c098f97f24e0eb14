/*
 * Reports network connectivity to the native layer. A static check tells whether an active network
 * is connected. The receiver maps each connectivity broadcast to a connection type and state and
 * passes them to setCHCParams.
 */
package com.elrorio.copilot.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrorio.copilot.NativeApp;

public class ConnectionReceiver extends BroadcastReceiver
{
	/**
	 * True only when the connectivity service is available and its active network reports
	 * connected.
	 */
	public static boolean networkConnectionExists(Context context)
	{
		boolean bRet = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(info != null && info.isConnected()){
				bRet = true;
			}
		}
		return bRet;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		// default to CODE_CHC_CONNECTION_TYPE_NONE,  CODE_CHC_STATE_NOT_AVAILABLE
		int conn_type = NativeEnumMask.CODE_CHC_CONNECTION_TYPE_NONE.getNativeValue();
        int conn_state = NativeEnumMask.CODE_CHC_STATE_NOT_AVAILABLE.getNativeValue();
        
		NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		//
		// check if we got some of the more frivolous events...
		//
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) || (activeNetInfo == null)) {
			conn_state  = NativeEnumMask.CODE_CHC_STATE_DISCONNECTED.getNativeValue();
		} else {
			//
			// check if we got multi-heartbeat events...
			//
			if ((info == null) || (info.getType() != activeNetInfo.getType())) {
				return;
			}
			// The platform's network type number is passed through unchanged as the connection
			// type.
			conn_type = info.getType();
			switch (info.getState()) {
			case CONNECTED:
				conn_state  = NativeEnumMask.CODE_CHC_STATE_CONNECTED.getNativeValue();
				break;
			case CONNECTING:
				conn_state  = NativeEnumMask.CODE_CHC_STATE_CONNECTING.getNativeValue();
				break;
			// Suspended, disconnecting and disconnected all collapse into the single disconnected
			// state.
			case SUSPENDED:
			case DISCONNECTING:
			case DISCONNECTED:
				conn_state  = NativeEnumMask.CODE_CHC_STATE_DISCONNECTED.getNativeValue();
				break;
			case UNKNOWN:
			default:
				conn_state  = NativeEnumMask.CODE_CHC_STATE_NOT_AVAILABLE.getNativeValue();
				break;
			}
		}

		// pass the data to the native layer
		NativeApp nativeApp = NativeApp.getNativeApp();
		// With no native app running, the computed type and state are discarded.
		if (nativeApp != null)
		{
			nativeApp.setCHCParams(conn_type, conn_state);
		}
	}
}
