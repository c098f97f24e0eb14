/*
 * Fills the location provider's injected fields from the given scope: the GoogleApiClientSource
 * used to obtain a client, and the Application used for permission and settings checks.
 */
package com.jaltelix.plugin.a_android.location.googleapi;

import android.app.Application;

import com.jaltelix.plugin.a_android.location.googleapi.tool.GoogleApiClientSource;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GoogleApiLocationProvider$$MemberInjector implements MemberInjector<GoogleApiLocationProvider> {
    @Override public void inject(GoogleApiLocationProvider target, Scope scope) {
        target.apiClientSource = scope.getInstance(GoogleApiClientSource.class);
        target.applicationContext = scope.getInstance(Application.class);
    }

}
