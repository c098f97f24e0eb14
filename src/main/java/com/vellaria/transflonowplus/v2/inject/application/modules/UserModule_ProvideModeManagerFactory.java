/*
 * Builds UIModeManager through UserModule.provideModeManager. The constructor and create() only
 * store the module and three providers, and the Env, UserStore and StringStore are resolved later,
 * when get() runs. The static proxy takes values that are already resolved instead. Both paths
 * reject a null result with a NullPointerException that carries the shown message.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideModeManagerFactory implements Factory<UIModeManager> {
  private final UserModule module;

  /**
   * Providers are stored rather than values, so each get() asks them again and receives whatever
   * instance each provider returns at that moment.
   */
  private final Provider<Env> envProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<StringStore> stringStoreProvider;

  public UserModule_ProvideModeManagerFactory(UserModule module, Provider<Env> envProvider, Provider<UserStore> userStoreProvider, Provider<StringStore> stringStoreProvider) {
    this.module = module;
    this.envProvider = envProvider;
    this.userStoreProvider = userStoreProvider;
    this.stringStoreProvider = stringStoreProvider;
  }

  @Override
  public UIModeManager get() {
    // The providers are queried left to right (env, then userStore, then stringStore), matching
    // the parameter order of provideModeManager.
    return Preconditions.checkNotNull(module.provideModeManager(envProvider.get(), userStoreProvider.get(), stringStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideModeManagerFactory create(UserModule module, Provider<Env> envProvider, Provider<UserStore> userStoreProvider, Provider<StringStore> stringStoreProvider) {
    return new UserModule_ProvideModeManagerFactory(module, envProvider, userStoreProvider, stringStoreProvider);
  }

  public static UIModeManager proxyProvideModeManager(UserModule instance, Env env, UserStore userStore, StringStore stringStore) {
    return Preconditions.checkNotNull(instance.provideModeManager(env, userStore, stringStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
