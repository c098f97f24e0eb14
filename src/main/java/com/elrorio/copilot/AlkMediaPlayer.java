/*
 * Plays one clip at a time from a byte range of a sound file. A new clip first releases the one
 * before it, requests audio focus, and on completion tells the native app. In synchronous mode the
 * caller waits on this object's monitor. The completion listener and stopSound use the same
 * monitor, so either of them ends the wait.
 */
package com.elrorio.copilot;

import android.media.MediaPlayer;

import com.elrorio.log.ALKLog;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays the engine's sound clips: a part (offset, length) of a sound file. When a clip ends the
 * engine is told through OnPlaySoundComplete; a synchronous play waits for that end.
 */
public class AlkMediaPlayer {
    private static final String TAG = "AlkMediaPlayer";
    /**
     * The clip now playing, or null; set only after a clip has started.
     */
    private MediaPlayer mPlayer;

    public synchronized void playSound(String filename, long offset, long length, boolean async) {
        // Only one clip plays at a time, so the current one is released before the new one is
        // built.
        stopSound();
        // A one-element array, because the anonymous listener can only write to a final variable.
        final boolean[] finished = {false};
        MediaPlayer player = new MediaPlayer();
        // The stream is closed when this block ends, which is after prepare and start have run.
        try (FileInputStream in = new FileInputStream(filename)) {
            player.setAudioStreamType(AlkAudioManager.COPILOT_AUDIO_STREAM);
            // Only the bytes from offset up to offset + length play; for example, offset 4096 with
            // length 2048 plays those 2048 bytes of the file.
            player.setDataSource(in.getFD(), offset, length);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    NativeApp app = NativeApp.getNativeApp();
                    if (app != null) {
                        app.OnPlaySoundComplete();
                    }
                    // Locks the outer instance because that is the monitor the synchronous wait
                    // below is parked on.
                    synchronized (AlkMediaPlayer.this) {
                        finished[0] = true;
                        AlkMediaPlayer.this.notifyAll();
                    }
                }
            });
            player.prepare();
            // Focus is requested only once prepare has succeeded, so a file that cannot be read
            // never takes focus.
            AlkAudioManager.getSelf().muteAudioForCopilotPlayback();
            player.start();
            mPlayer = player;
        } catch (IOException | RuntimeException e) {
            ALKLog.e(TAG, "Cannot play " + filename, e);
            player.release();
            return;
        }
        if (!async) {
            synchronized (this) {
                // Stops waiting when the clip ends or when stopSound or a newer playSound has
                // replaced mPlayer. wait releases the monitor, and the 100 ms limit makes the loop
                // check both conditions again even if no notify arrives.
                while (!finished[0] && mPlayer == player) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
    }

    public synchronized void stopSound() {
        if (mPlayer != null) {
            // Releasing frees the player's resources without a separate stop call; setting mPlayer
            // to null makes a second call do nothing.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void tearDown() {
        stopSound();
    }
}
