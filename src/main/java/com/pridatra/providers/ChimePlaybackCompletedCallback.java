/*
 * Receives the data given to AudioNotifier when its playback ends or a file fails to play.
 */
package com.pridatra.providers;

interface ChimePlaybackCompletedCallback
{
	void chimePlaybackCompleted(Object object);
}
