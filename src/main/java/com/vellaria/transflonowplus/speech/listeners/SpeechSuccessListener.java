/*
 * A callback that receives one result value of type T through onSuccess.
 */
package com.vellaria.transflonowplus.speech.listeners;

public interface SpeechSuccessListener<T> {
    void onSuccess(T success);
}
