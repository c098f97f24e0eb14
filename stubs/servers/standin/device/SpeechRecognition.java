// Stand-in for the device's speech recognition service (none under Robolectric, so SpeechRecognizer.isRecognitionAvailable is false): the device has a recognizer, and what the user says comes from SpeechRecognition.say(words) in a test; a recognizer that listens hears the next phrase and hands it to the app's RecognitionListener as its results, as a recognizer does after the user has spoken. Installed by robolectric.properties for the start and every test (README).
package standin.device;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowSpeechRecognizerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The device's speech recognizer. The user's phrases wait in order; each time the app starts
 * listening the recognizer hears the next one (ready for speech, the voice's level, end of speech,
 * then the results, best guess first), on the main thread. With no phrase waiting it keeps listening
 * until {@link #say} gives one (the user speaks) or the app stops it.
 */
public final class SpeechRecognition {
    /** The phrases the user will say, in order. */
    private static final Deque<String> PHRASES = new ArrayDeque<>();
    /** The recognizer listening now and not yet answered, or null. */
    private static Listening listening;
    /** The application (one per Robolectric run) whose user says PHRASES. */
    private static Application device;

    private SpeechRecognition() {
    }

    /**
     * The user says these words: a recognizer listening now hears them, otherwise the next one to
     * listen does.
     */
    public static synchronized void say(String words) {
        forNewDevice();
        Listening now = listening;
        if (now != null) {
            listening = null;
            now.hear(words);
        } else {
            PHRASES.add(words);
        }
    }

    /** Whether the app is listening now (a recognizer started and not yet answered, stopped or destroyed). */
    public static synchronized boolean isListening() {
        forNewDevice();
        return listening != null;
    }

    /** A new application (a new run of the device): its user has said nothing yet. */
    private static void forNewDevice() {
        Application app = RuntimeEnvironment.getApplication();
        if (device != app) {
            device = app;
            listening = null;
            PHRASES.clear();
        }
    }

    private static synchronized void started(Listening recognizer) {
        forNewDevice();
        String next = PHRASES.poll();
        if (next != null) {
            listening = null;
            recognizer.hear(next);
        } else {
            listening = recognizer;
        }
    }

    private static synchronized void stopped(Listening recognizer) {
        if (listening == recognizer) {
            listening = null;
        }
    }

    /** The platform's SpeechRecognizer: the device has a recognition service. */
    @Implements(SpeechRecognizer.class)
    public static class Service extends ShadowSpeechRecognizer {
        @Implementation
        protected static boolean isRecognitionAvailable(Context context) {
            // Always true whatever the context, where the platform checks that a recognition
            // service is installed.
            return true;
        }
    }

    /** The recognizer the app creates (SpeechRecognizerImpl behind its proxy): hears the user's phrases. */
    @Implements(className = "android.speech.SpeechRecognizerImpl", isInAndroidSdk = false, minSdk = 35)
    public static class Listening extends ShadowSpeechRecognizerImpl {
        @Implementation(minSdk = 33)
        @Override
        protected void startListening(Intent recognizerIntent) {
            super.startListening(recognizerIntent);
            // Listening goes ahead whether or not the app holds RECORD_AUDIO, where a device's
            // recognizer answers with ERROR_INSUFFICIENT_PERMISSIONS.
            started(this);
        }

        @Implementation(minSdk = 33)
        @Override
        protected void destroy() {
            stopped(this);
            super.destroy();
        }

        /** The user's words reach the app's listener once it is attached (the service connected). */
        void hear(String words) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                int tries;

                @Override
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    RecognitionListener listener = ReflectionHelpers.getField(getState(), "recognitionListener");
                    if (listener == null) {
                        if (++tries < 100) {
                            main.post(this);
                        }
                        return;
                    }
                    // onBeginningOfSpeech is never called and no partial results are given, both
                    // of which a device recognizer sends. The level is fixed at 6, and the single
                    // result carries a fixed 0.9 confidence.
                    triggerOnReadyForSpeech(new Bundle());
                    triggerOnRmsChanged(6f);
                    triggerOnEndOfSpeech();
                    Bundle results = new Bundle();
                    results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
                    results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[]{0.9f});
                    triggerOnResults(results);
                }
            });
        }
    }
}
