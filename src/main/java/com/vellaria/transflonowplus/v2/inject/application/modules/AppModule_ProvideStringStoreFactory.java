/*
 * Adapts AppModule.provideStringStore to Factory<StringStore>. create() stores the module and the
 * Context provider, and every get() asks the provider for a Context and hands it to the module,
 * which returns a fresh TFStringStore. Sharing one store across the app relies on @Singleton
 * caching applied outside this class.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideStringStore.
 */
public final class AppModule_ProvideStringStoreFactory implements Factory<StringStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideStringStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringStore get() {
    // The null check turns a null store into a NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(module.provideStringStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideStringStoreFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideStringStoreFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static StringStore proxyProvideStringStore(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStringStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
