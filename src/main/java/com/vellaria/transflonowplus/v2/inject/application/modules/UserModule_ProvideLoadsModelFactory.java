/*
 * Adapts UserModule.provideLoadsModel to Dagger's Factory interface. Both get() and the static
 * proxy call the module method, and both throw a NullPointerException with the shown message if it
 * returns null.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideLoadsModelFactory implements Factory<LoadsModel> {
  private final UserModule module;

  public UserModule_ProvideLoadsModelFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public LoadsModel get() {
    // The factory keeps no instance, so each get() calls provideLoadsModel again; any sharing of
    // one LoadsModel has to come from whatever holds this factory.
    return Preconditions.checkNotNull(module.provideLoadsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideLoadsModelFactory create(UserModule module) {
    return new UserModule_ProvideLoadsModelFactory(module);
  }

  public static LoadsModel proxyProvideLoadsModel(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideLoadsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
