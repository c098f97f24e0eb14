/*
 * A callback that receives one error value of type E through onError.
 */
package com.vellaria.transflonowplus.speech.listeners;

public interface SpeechErrorListener<E> {
    void onError(E error);
}
