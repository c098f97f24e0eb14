/*
 * Plays a sound one or more times, from a raw resource or a file path, on the system stream while
 * holding transient ducking audio focus. init must run after mediaPlayer is assigned because it
 * sets the volume and completion listener on it. The completion listener replays until the repeat
 * count is reached, then abandons focus, releases the player and fires the optional completion
 * callback with its data.
 */
package com.pridatra.providers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pridatra.internal.Log;

class AudioNotifier{
	private static final String TAG = "AudioNotifier";

	private MediaPlayer mediaPlayer;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    /**
     * _repeat is the total number of plays wanted and _repeatCount the plays started so far.
     */
    private int _repeat = 1;
    private int _repeatCount = 0;
    ChimePlaybackCompletedCallback playbackCompletedCallback = null;
    Object completedCallbackData = null;

    public AudioNotifier(){} // no completion callback
    public AudioNotifier(ChimePlaybackCompletedCallback callback, Object data)
    {
        playbackCompletedCallback = callback;
        completedCallbackData = data;
    }
  
    private void init(Context applicationContext, int repeat){
        _repeat = repeat;
        mAudioManager = (AudioManager)applicationContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is given up on transient or permanent loss; regaining focus needs no action.
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
                   mAudioManager.abandonAudioFocus(afChangeListener);
                }else if (focusChange == AudioManager.AUDIOFOCUS_GAIN){

                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    mAudioManager.abandonAudioFocus(afChangeListener);                    
                }
            }
        };

        MediaPlayer.OnCompletionListener callback = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // With repeat 3, init sets the count to 1, the first two completions replay and
                // raise it to 2 and then 3, and the third completion ends playback, so three plays
                // in all; repeat 0 or 1 gives a single play.
                if (_repeatCount < _repeat){
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    _repeatCount++;
                } else {
                    mAudioManager.abandonAudioFocus(afChangeListener);                    
                    if (mediaPlayer!=null){
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
	        		if (playbackCompletedCallback != null)
	        		{
	        			playbackCompletedCallback.chimePlaybackCompleted(completedCallbackData);
	        		}
        		};
                return;
            }            
        };
        float desiredVolume = getVolume();
        mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_SYSTEM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // Counts the play the caller starts right after init.
        this._repeatCount = 1;
        mediaPlayer.setVolume(desiredVolume, desiredVolume);
        mediaPlayer.setOnCompletionListener(callback);
    }
    
    public void playRawFile(Context applicationContext, int resid, int repeat){
        try {
	    	mediaPlayer = MediaPlayer.create(applicationContext, resid);
	        init(applicationContext, repeat);
            mediaPlayer.start();
        } catch (Exception e){ 
            Log.exception(TAG, e.getMessage());
        }
    }

    // plays an audio file given by its file system path
    public void playExtFile(Context applicationContext, String filepath, int repeat){
        try {
            mediaPlayer = new MediaPlayer();
            init(applicationContext,repeat);
	    	mediaPlayer.setDataSource(filepath);
	    	mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e){ 
            Log.exception(TAG, e.getMessage());
            if (mAudioManager != null) mAudioManager.abandonAudioFocus(afChangeListener);
            if (mediaPlayer != null){ mediaPlayer.release(); mediaPlayer = null; }
            if (playbackCompletedCallback != null) playbackCompletedCallback.chimePlaybackCompleted(completedCallbackData);
        }

    }
    private float getVolume(){
        Log.debug(TAG,"Getting desired volume");
        float actualVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        float maxVolume = (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Ratio of current to maximum system stream volume, nudged off the ends: 15 of 15 gives
        // 0.99 and 0 of 15 gives 0.01.
        float volume = actualVolume / maxVolume;
        if (1.0f == volume)
            volume -= 0.01;
        else if (0.0f == volume)
            volume += 0.01;
        return volume;
    }
}
