/*
 * Supplies the application-wide bindings: the Context, environment, string store, message
 * dispatcher and speech objects. Each @Singleton method is called at most once per component,
 * which then hands out that same instance, while provideTextToSpeech has no scope and runs for
 * every request. The @Provides methods that take a Context receive the one from provideContext,
 * which is the application context captured in the constructor.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.processor.net.SpeechCloudImpl;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.view.framework.EnvImpl;
import com.vellaria.transflonowplus.v2.view.framework.broadcast.TFMessageDispatcher;
import com.vellaria.transflonowplus.v2.view.framework.strings.TFStringStore;
import com.vellaria.transflonowplus.v2.view.speech.TFAndroidSpeechRecognizer;
import com.vellaria.transflonowplus.v2.view.speech.TFTextToSpeech;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

  private final Context context;

  /**
   * Only the application context is kept, so the graph never holds an Activity.
   */
  public AppModule(Context context) {
    this.context = context.getApplicationContext();
  }

  @Provides
  @Singleton
  Context provideContext() {
    return context;
  }

  @Provides
  @Singleton
  Env provideEnv(Context context) {
    return new EnvImpl(context);
  }

  @Provides
  @Singleton
  StringStore provideStringStore(Context context) {
    return new TFStringStore(context);
  }

  /**
   * Messages go through the app-local broadcast manager.
   */
  @Provides
  @Singleton
  MessageDispatcher provideMessageDispatcher() {
    // Reads the context field rather than taking a Context parameter; it is the same object that
    // provideContext binds.
    return new TFMessageDispatcher(LocalBroadcastManager.getInstance(context));
  }

  @Provides
  @Singleton
  SpeechModel provideSpeechModel(Context context) {
    // The recognizer and the speech cloud client are built here rather than injected, so they live
    // exactly as long as this singleton SpeechModel.
    return new SpeechModel(context, new TFAndroidSpeechRecognizer(context), new SpeechCloudImpl(context));
  }

  /**
   * Unscoped: each SpeechModel gets its own engine.
   */
  @Provides
  TextToSpeech provideTextToSpeech(Context context) {
    return new TFTextToSpeech(context);
  }
}
