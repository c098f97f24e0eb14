/*
 * Adapts UserModule.provideSessionModel to Dagger's Factory interface. Both get() and the static
 * proxy call the module method and throw a NullPointerException if it yields null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideSessionModelFactory implements Factory<SessionModel> {
  private final UserModule module;

  public UserModule_ProvideSessionModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public SessionModel get() {
    // No instance is cached here; each call builds a fresh SessionModel through the module.
    return Preconditions.checkNotNull(module.provideSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideSessionModelFactory create(UserModule module) {
    return new UserModule_ProvideSessionModelFactory(module);
  }

  public static SessionModel proxyProvideSessionModel(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
