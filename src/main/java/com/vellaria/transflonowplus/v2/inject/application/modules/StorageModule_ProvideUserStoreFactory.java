/*
 * Adapts StorageModule.provideUserStore to Factory<UserStore>. The graph passes in providers for
 * the two wrappers through create(). Each get() resolves both and hands them to the module, which
 * combines them with its preferences and authority. When the wrapper bindings are scoped, the
 * providers return the cached wrappers, so every UserStore built here shares them with the fleet
 * store.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideUserStore.
 */
public final class StorageModule_ProvideUserStoreFactory implements Factory<UserStore> {
  private final StorageModule module;

  private final Provider<ChestWrapper> chestWrapperProvider;

  private final Provider<ProviderWrapper> providerWrapperProvider;

  public StorageModule_ProvideUserStoreFactory(StorageModule module, Provider<ChestWrapper> chestWrapperProvider, Provider<ProviderWrapper> providerWrapperProvider) {
    this.module = module;
    this.chestWrapperProvider = chestWrapperProvider;
    this.providerWrapperProvider = providerWrapperProvider;
  }

  @Override
  public UserStore get() {
    // The chest wrapper is resolved before the provider wrapper, because Java evaluates arguments
    // left to right; a null store raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserStore(chestWrapperProvider.get(), providerWrapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; neither provider is queried until get().
   */
  public static StorageModule_ProvideUserStoreFactory create(StorageModule module, Provider<ChestWrapper> chestWrapperProvider, Provider<ProviderWrapper> providerWrapperProvider) {
    return new StorageModule_ProvideUserStoreFactory(module, chestWrapperProvider, providerWrapperProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static UserStore proxyProvideUserStore(StorageModule instance, ChestWrapper chestWrapper, ProviderWrapper providerWrapper) {
    return Preconditions.checkNotNull(instance.provideUserStore(chestWrapper, providerWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
