/*
 * Declares a single check for whether a network connection is available.
 */
package com.jaltelix.plugin.d_entity.interf.other;

import javax.inject.Singleton;

@Singleton
public interface ConnectivityDataSource {
    boolean isConnected();
}
