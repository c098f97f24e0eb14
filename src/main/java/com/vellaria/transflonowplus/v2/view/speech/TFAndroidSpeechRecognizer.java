/*
 * Runs one recognition session at a time on the platform recognizer and reports the outcome
 * through the caller's listener. start first tears down any earlier session. When the device has
 * no recognition service it fails at once through onError. Otherwise it creates a recognizer,
 * wires its callbacks and starts listening with the free-form language model. stop destroys the
 * recognizer, and does nothing when none is active.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.vellaria.transflonowplus.v2.model.speech.tts.TFSpeechRecognizer;

import java.util.ArrayList;

/**
 * Recognition through the platform's SpeechRecognizer. Call from the main thread.
 */
public class TFAndroidSpeechRecognizer implements TFSpeechRecognizer {
    private final Context context;
    /**
     * Null between sessions; start sets it and stop clears it.
     */
    private SpeechRecognizer recognizer;

    public TFAndroidSpeechRecognizer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void start(final SpeechListener speechListener) {
        // Destroying the previous recognizer first keeps two sessions from running and reporting
        // to different listeners at the same time.
        stop();
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            // No recognizer is created in this case, so the field stays null after the stop above.
            speechListener.onError();
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // A missing result list is reported as an empty one, so the listener never
                // receives null.
                speechListener.onResult(matches != null ? matches : new ArrayList<String>());
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                speechListener.onVolumeChanged(rmsdB);
            }

            @Override
            public void onError(int error) {
                // The platform error code is discarded; every failure reaches the listener as the
                // same onError.
                speechListener.onError();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }

    @Override
    public void stop() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
