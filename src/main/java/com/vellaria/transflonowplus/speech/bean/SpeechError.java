/*
 * Pairs an integer id with error text; GENERIC_ERROR names id 0.
 */
package com.vellaria.transflonowplus.speech.bean;

public class SpeechError {
    public static final int GENERIC_ERROR = 0;

    public final int id;
    public final String error;

    public SpeechError(int id, String error) {
        this.id = id;
        this.error = error;
    }
}
