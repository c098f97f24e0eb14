/*
 * Runtime-retained class annotation listing the delegates that initAdapters creates through their
 * no-argument constructors.
 */
package com.vellaria.transflonowplus.util.adapters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateAdapters {
    /**
     * initAdapters throws IllegalArgumentException if a listed class lacks DelegateAdapterType.
     */
    Class<? extends DelegateAdapter>[] delegateAdapters();
}
