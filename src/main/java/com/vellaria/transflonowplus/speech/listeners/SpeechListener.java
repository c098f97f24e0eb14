/*
 * Joins the success and error callbacks so one object can receive either outcome.
 */
package com.vellaria.transflonowplus.speech.listeners;

public interface SpeechListener<T, E> extends SpeechSuccessListener<T>, SpeechErrorListener<E> {
}
