package com.elrorio.copilot.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.util.NativeEnumMask;

/**
 * This class receives broadcasts related to the TTS engine.
 * It listens for whether the TTS data was unpacked and, if so,
 * notifies the native app.
 */
public class TtsInstalledReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A dataInstalled value of 0 means success. Any other value is ignored and the receiver
		// stays registered.
		int nRet = intent.getExtras().getInt("dataInstalled");
		// by definition a "0" is good
		if (nRet == 0) {
			NativeApp app = NativeApp.getNativeApp();
			if (app != null) {
				app.sendEvent(NativeEnumMask.EVENT_UNPACK_COMPLETE.getNativeValue(),
						NativeEnumMask.CODE_ANDROID_PICO.getNativeValue(), 0L, 0L, 0L, 0L);
				// Unregistering after the first success sends the unpack event only once.
				app.unregisterTtsInstalledReceiver();
			}
		}
	}
}
