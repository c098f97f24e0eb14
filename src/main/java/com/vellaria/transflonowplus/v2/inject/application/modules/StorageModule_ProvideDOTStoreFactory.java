/*
 * Adapts StorageModule.provideDOTStore to Factory<DOTStore>. No dependencies are passed in,
 * because the store is built only from the module's own preferences and authority, so get() simply
 * calls the module.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() invokes provideDOTStore on every call and keeps no instance of its own.
 */
public final class StorageModule_ProvideDOTStoreFactory implements Factory<DOTStore> {
  private final StorageModule module;

  public StorageModule_ProvideDOTStoreFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public DOTStore get() {
    // Each call constructs a new DOTStoreImpl; a null result raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideDOTStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideDOTStoreFactory create(StorageModule module) {
    return new StorageModule_ProvideDOTStoreFactory(module);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static DOTStore proxyProvideDOTStore(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideDOTStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
