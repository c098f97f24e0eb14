/*
 * Adapts UserModule.providePridatraModel for Dagger. get() uses the module that was passed to the
 * constructor or create(), while the static proxy takes the module as an argument. Both throw a
 * NullPointerException with the shown message if the module returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls providePridatraModel again and keeps no instance, so this factory by itself
 * yields a new model per call.
 */
public final class UserModule_ProvidePridatraModelFactory implements Factory<PridatraModel> {
  private final UserModule module;

  public UserModule_ProvidePridatraModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public PridatraModel get() {
    return Preconditions.checkNotNull(module.providePridatraModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvidePridatraModelFactory create(UserModule module) {
    return new UserModule_ProvidePridatraModelFactory(module);
  }

  /**
   * Does the same work as get() but needs no factory object, only a UserModule instance.
   */
  public static PridatraModel proxyProvidePridatraModel(UserModule instance) {
    return Preconditions.checkNotNull(instance.providePridatraModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
