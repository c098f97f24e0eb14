/*
 * Declares a single synchronous query that returns a version string.
 */
package com.jaltelix.plugin.c_business.versioning;

public interface MiscStaticDataUseCase {

     String getVersion();
}
