/*
 * Placed on a BaseDelegetableAdapter subclass and read at runtime in its constructor; each listed
 * class needs its own DelegateAdapterType and a no-argument constructor.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The delegates a {@link BaseDelegetableAdapter} shows its rows with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateAdapters {
    Class<? extends DelegateAdapter>[] delegateAdapters();
}
