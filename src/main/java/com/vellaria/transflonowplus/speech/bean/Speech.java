/*
 * Wraps a list of strings, kept by reference in a public final field.
 */
package com.vellaria.transflonowplus.speech.bean;

import java.util.List;

public class Speech {
    public final List<String> list;

    public Speech(List<String> list) {
        this.list = list;
    }
}
