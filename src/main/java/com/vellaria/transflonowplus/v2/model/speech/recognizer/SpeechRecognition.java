/*
 * Maps recognized text to the first SpeechOptions entry whose every key occurs in that text. It
 * throws SpeechRecognitionException when no entry matches. The option list is copied at
 * construction.
 */
package com.vellaria.transflonowplus.v2.model.speech.recognizer;

import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognition {
    public static final String TAG = SpeechRecognition.class.getSimpleName();

    private List<SpeechOptions> speechOptions;

    public SpeechRecognition(List<SpeechOptions> speechOptions) {
        // Defensive copy: later changes to the caller's list do not change matching.
        this.speechOptions = new ArrayList<>(speechOptions);
    }

    public SpeechOptions submit(String text) throws SpeechRecognitionException {
        Log.i(TAG, "Start Speech Recognition for: " + text);
        return findAction(text);
    }

    /**
     * Checks entries in list order and returns the first match, so an earlier, looser entry wins
     * over a later, more specific one.
     */
    private SpeechOptions findAction(String text) throws SpeechRecognitionException {
        for (SpeechOptions speechOptions : this.speechOptions) {
            if (contains(text, speechOptions.getKeys())) {
                Log.i(TAG, "Action found: " + speechOptions.toString());
                return speechOptions;
            }
        }
        throw new SpeechRecognitionException(SpeechRecognitionException.EXCEPTION_ACTION_NOT_FOUND,
                "Action not found for " + text);
    }

    /**
     * Plain case-sensitive substring checks, and every key must be present. With keys
     * ["load","status"], "what is my load status" matches but "what is my load" does not. An empty
     * key list matches any text.
     */
    private boolean contains(String target, List<String> keyList) {
        for (String keyword : keyList) {
            if (!target.contains(keyword)) return false;
        }
        return true;
    }
}
