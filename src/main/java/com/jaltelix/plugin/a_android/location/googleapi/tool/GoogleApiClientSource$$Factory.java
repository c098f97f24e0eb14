/*
 * Creates GoogleApiClientSource for Toothpick in the root scope and takes the Application from
 * that scope, so Application must be bound there. The true scope-annotation flag reflects the
 * class's @Singleton, which matters because the instance holds shared connection state.
 */
package com.jaltelix.plugin.a_android.location.googleapi.tool;

import android.app.Application;
import toothpick.Factory;
import toothpick.Scope;

public final class GoogleApiClientSource$$Factory implements Factory<GoogleApiClientSource> {
  @Override public GoogleApiClientSource createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Application application = targetScope.getInstance(Application.class);
    GoogleApiClientSource googleApiClientSource = new GoogleApiClientSource(application);
    return googleApiClientSource;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
