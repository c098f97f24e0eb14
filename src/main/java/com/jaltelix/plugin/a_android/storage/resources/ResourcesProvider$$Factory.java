/*
 * Builds ResourcesProvider for Toothpick. Whatever scope asks, it takes the Application from the
 * root scope and passes it to the constructor. The flags report that the class carries a scope
 * annotation but is not marked as provided once per scope.
 */
package com.jaltelix.plugin.a_android.storage.resources;

import android.app.Application;
import toothpick.Factory;
import toothpick.Scope;

public final class ResourcesProvider$$Factory implements Factory<ResourcesProvider> {
  @Override public ResourcesProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Application application = targetScope.getInstance(Application.class);
    ResourcesProvider resourcesProvider = new ResourcesProvider(application);
    return resourcesProvider;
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
