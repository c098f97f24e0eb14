/*
 * Adapts AppModule.provideSpeechModel to Factory<SpeechModel>. The graph builds it with
 * create(module, contextProvider). Each get() fetches the Context and calls the module, which
 * constructs a new SpeechModel together with a new recognizer and cloud client, so single-instance
 * behaviour depends on a caching wrapper around this factory.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideSpeechModel.
 */
public final class AppModule_ProvideSpeechModelFactory implements Factory<SpeechModel> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSpeechModelFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechModel get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideSpeechModel(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSpeechModelFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSpeechModelFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static SpeechModel proxyProvideSpeechModel(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSpeechModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
