/*
 * Declares a single sink that receives one log string per call.
 */
package com.jaltelix.plugin.d_entity.interf.other;

public interface LoggingProvider {
    void log(String logString);
}
