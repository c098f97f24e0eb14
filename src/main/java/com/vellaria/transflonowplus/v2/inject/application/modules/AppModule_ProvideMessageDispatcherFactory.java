/*
 * Adapts AppModule.provideMessageDispatcher to Factory<MessageDispatcher>. The module method takes
 * no arguments, so the factory holds only the module, and each get() yields a dispatcher over the
 * LocalBroadcastManager for the module's context.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() invokes provideMessageDispatcher on every call and keeps no instance of its own.
 */
public final class AppModule_ProvideMessageDispatcherFactory implements Factory<MessageDispatcher> {
  private final AppModule module;

  public AppModule_ProvideMessageDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MessageDispatcher get() {
    // A null result is turned into a NullPointerException with this message; any singleton cache
    // sits outside this class.
    return Preconditions.checkNotNull(module.provideMessageDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMessageDispatcherFactory create(AppModule module) {
    return new AppModule_ProvideMessageDispatcherFactory(module);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static MessageDispatcher proxyProvideMessageDispatcher(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMessageDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
