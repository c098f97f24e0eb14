/*
 * Adapts StorageModule.provideChestWrapper to Factory<ChestWrapper>. The module method needs no
 * arguments, so the factory keeps only the module, and each get() yields a new ChestWrapperImpl
 * over the module's application context.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() invokes provideChestWrapper on every call and keeps no instance of its own.
 */
public final class StorageModule_ProvideChestWrapperFactory implements Factory<ChestWrapper> {
  private final StorageModule module;

  public StorageModule_ProvideChestWrapperFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public ChestWrapper get() {
    // A null result raises NullPointerException with this message; keeping a single instance is up
    // to the scope cache around this factory.
    return Preconditions.checkNotNull(module.provideChestWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideChestWrapperFactory create(StorageModule module) {
    return new StorageModule_ProvideChestWrapperFactory(module);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static ChestWrapper proxyProvideChestWrapper(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideChestWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
