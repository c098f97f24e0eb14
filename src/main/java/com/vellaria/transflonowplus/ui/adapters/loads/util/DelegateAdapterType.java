/*
 * Read by reflection when a BaseDelegetableAdapter is constructed, which is why it has runtime
 * retention; a listed delegate without it makes that constructor throw.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The item type a delegate shows; matches {@link DelegateAdapterDataModel#getType()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateAdapterType {
    int itemType();
}
