/*
 * Controls the engine's playback stream and its audio focus through one lazily built AudioManager
 * wrapper. AlkMediaPlayer requests focus before each clip starts. The volume calls read and set
 * the same stream the player uses, so they act on whatever the clips are played on.
 */
package com.elrorio.copilot;

import android.content.Context;
import android.media.AudioManager;

/**
 * Volume of the stream the engine speaks on, and the audio focus it takes while it speaks.
 */
public class AlkAudioManager {
    public static final int COPILOT_AUDIO_STREAM = AudioManager.STREAM_MUSIC;

    /**
     * Built on the first getSelf call, which reads CopilotApplication's context, so a
     * CopilotApplication must exist before then.
     */
    private static AlkAudioManager sSelf;

    private final AudioManager mAudioManager;
    /**
     * Kept in a field because abandonAudioFocus finds the request by its listener; a new listener
     * at each call would leave the focus held.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    private AlkAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized AlkAudioManager getSelf() {
        if (sSelf == null) {
            sSelf = new AlkAudioManager(CopilotApplication.getContext());
        }
        return sSelf;
    }

    public void setVolume(int volume) {
        // Flags 0 change the level without showing the volume panel or playing a sound; the level
        // runs from 0 to getMaxVolume().
        mAudioManager.setStreamVolume(COPILOT_AUDIO_STREAM, volume, 0);
    }

    public int getVolume() {
        return mAudioManager.getStreamVolume(COPILOT_AUDIO_STREAM);
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(COPILOT_AUDIO_STREAM);
    }

    /** Other players duck while the engine speaks. */
    @SuppressWarnings("deprecation")
    public void muteAudioForCopilotPlayback() {
        mAudioManager.requestAudioFocus(mFocusListener, COPILOT_AUDIO_STREAM,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    @SuppressWarnings("deprecation")
    public void unMuteAudioForCopilotPlayback() {
        mAudioManager.abandonAudioFocus(mFocusListener);
    }
}
