/*
 * Speech recognition contract: start hands in a listener that receives candidate matches, input
 * volume changes and errors until stop.
 */
package com.vellaria.transflonowplus.v2.model.speech.tts;

import java.util.List;

public interface TFSpeechRecognizer {

    void start(SpeechListener speechListener);
    void stop();

    interface SpeechListener {
        void onResult(List<String> matches);
        void onVolumeChanged(float rmsDB);
        void onError();
    }

}
