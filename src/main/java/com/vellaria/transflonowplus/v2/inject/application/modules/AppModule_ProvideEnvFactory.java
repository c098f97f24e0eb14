/*
 * Adapts AppModule.provideEnv to Factory<Env>: create() pairs the module with the Context
 * provider, and get() pulls the Context and passes it to the module method. get() itself builds a
 * new EnvImpl on each call, so the @Singleton caching is left to whatever wraps this factory.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.model.framework.Env;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideEnv.
 */
public final class AppModule_ProvideEnvFactory implements Factory<Env> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideEnvFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Env get() {
    // A null from provideEnv becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideEnv(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideEnvFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideEnvFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static Env proxyProvideEnv(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideEnv(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
