/*
 * Source of a text answer for an action string; failures surface as JustThrowable.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import com.vellaria.transflonowplus.errors.JustThrowable;

public interface SpeechCloud {
    String fetch(String action) throws JustThrowable;
}
