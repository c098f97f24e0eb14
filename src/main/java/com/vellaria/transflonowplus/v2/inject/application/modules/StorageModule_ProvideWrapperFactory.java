package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() invokes provideWrapper on every call and keeps no instance of its own.
 */
public final class StorageModule_ProvideWrapperFactory implements Factory<ProviderWrapper> {
  private final StorageModule module;

  public StorageModule_ProvideWrapperFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public ProviderWrapper get() {
    return Preconditions.checkNotNull(module.provideWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideWrapperFactory create(StorageModule module) {
    return new StorageModule_ProvideWrapperFactory(module);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static ProviderWrapper proxyProvideWrapper(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
