/*
 * Speech output contract: say speaks text and reports completion through onDone, while init and
 * destroy bracket the engine's lifetime.
 */
package com.vellaria.transflonowplus.v2.model.speech.tts;

public interface TextToSpeech {

    void init();
    void say(String sayThis, SpeechDoneListener speechDoneListener);
    void destroy();

    interface SpeechDoneListener {
        void onDone();
    }
}
