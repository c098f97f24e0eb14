/*
 * Declares two millisecond time sources, a plain one and a secure one.
 */
package com.jaltelix.plugin.d_entity.interf.system;

public interface Clock {
    long timeMs();
    long secureTimeMs();
}
