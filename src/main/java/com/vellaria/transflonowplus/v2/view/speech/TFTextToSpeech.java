/*
 * Wraps Android's TextToSpeech engine behind the app's TextToSpeech contract. init must run first:
 * it creates the engine, and the engine's init callback creates the main-thread handler and lowers
 * the speech rate. say speaks a string and hands completion to the caller on the main thread, and
 * destroy shuts the engine down so later say calls do nothing.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;

public class TFTextToSpeech implements TextToSpeech {
    private Context context;
    private Handler handler;

    private android.speech.tts.TextToSpeech tts;

    public TFTextToSpeech(Context context) {
        this.context = context;
    }

    public void init() {
        tts = new android.speech.tts.TextToSpeech(context, status -> {
            handler = new Handler(Looper.getMainLooper());
            // Sets a rate of 0.85, a little slower than normal speech.
            tts.setSpeechRate(0.85f);
        });
    }

    public void say(String question, TextToSpeech.SpeechDoneListener speechDoneListener) {
        if (tts != null) {
            // Replaced on every call, so only the latest caller's done listener is notified.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // Utterance callbacks come off the main thread; posting through the handler
                    // runs the listener on the main looper.
                    handler.post(speechDoneListener::onDone);
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
            // QUEUE_FLUSH drops whatever is still speaking; the current time in milliseconds
            // serves as the utterance id.
            tts.speak(question, android.speech.tts.TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void destroy() {
        if (tts != null) {
            tts.shutdown();
            // Cleared so say and destroy become no-ops after shutdown.
            tts = null;
        }
    }
}
