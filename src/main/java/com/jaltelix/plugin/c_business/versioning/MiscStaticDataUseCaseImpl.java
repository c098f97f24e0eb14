/*
 * Answers version queries from a build-time constant, with no dependencies, state or server call.
 */
package com.jaltelix.plugin.c_business.versioning;

import com.jaltelix.plugin.BuildConfig;

import javax.inject.Singleton;

/**
 * The version shown to the user is the plugin's full build version.
 */
@Singleton
public class MiscStaticDataUseCaseImpl implements MiscStaticDataUseCase {

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_FULL;
    }
}
