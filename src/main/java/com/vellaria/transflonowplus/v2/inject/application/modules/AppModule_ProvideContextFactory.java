/*
 * Exposes AppModule.provideContext as a Factory<Context> that the graph creates with create() and
 * queries with get(); the method has no dependencies, so only the module is held.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() invokes provideContext on every call and keeps no instance of its own.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws NullPointerException with this message rather than returning null from a binding not
    // marked @Nullable.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
