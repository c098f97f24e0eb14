/*
 * Adapts AppModule.provideTextToSpeech to Factory<TextToSpeech>. Because that binding carries no
 * scope, the graph can call get() directly for each request, and each call fetches the Context and
 * yields a new TFTextToSpeech.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() resolves them afresh before calling provideTextToSpeech.
 */
public final class AppModule_ProvideTextToSpeechFactory implements Factory<TextToSpeech> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTextToSpeechFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeech get() {
    // Every call constructs a new engine, so holders that need to reuse one must keep their own
    // reference. A null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTextToSpeech(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideTextToSpeechFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideTextToSpeechFactory(module, contextProvider);
  }

  /**
   * Static variant for callers holding the module and arguments directly, with the same null check as get().
   */
  public static TextToSpeech proxyProvideTextToSpeech(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTextToSpeech(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
