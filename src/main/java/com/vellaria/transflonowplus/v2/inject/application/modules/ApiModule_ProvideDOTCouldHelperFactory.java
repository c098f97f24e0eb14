/*
 * Adapts ApiModule.provideDOTCouldHelper to Dagger's Factory interface: the graph builds it
 * through create() with the module and a Context provider, and calls get() whenever it needs a
 * DOTCloudHelper.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTCloudHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideDOTCouldHelper.
 */
public final class ApiModule_ProvideDOTCouldHelperFactory implements Factory<DOTCloudHelper> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideDOTCouldHelperFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DOTCloudHelper get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(module.provideDOTCouldHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor; neither the provider nor the module is called until get().
   */
  public static ApiModule_ProvideDOTCouldHelperFactory create(ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvideDOTCouldHelperFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static DOTCloudHelper proxyProvideDOTCouldHelper(ApiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDOTCouldHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
