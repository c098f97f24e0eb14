/*
 * Dagger MembersInjector that sets the userStore and textToSpeech fields of a SpeechModel from two
 * Providers. SpeechModel's constructor triggers this through the app component.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechModel_MembersInjector implements MembersInjector<SpeechModel> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<TextToSpeech> textToSpeechProvider;

  public SpeechModel_MembersInjector(
      Provider<UserStore> userStoreProvider, Provider<TextToSpeech> textToSpeechProvider) {
    this.userStoreProvider = userStoreProvider;
    this.textToSpeechProvider = textToSpeechProvider;
  }

  /**
   * Static factory; it only stores the providers.
   */
  public static MembersInjector<SpeechModel> create(
      Provider<UserStore> userStoreProvider, Provider<TextToSpeech> textToSpeechProvider) {
    return new SpeechModel_MembersInjector(userStoreProvider, textToSpeechProvider);
  }

  @Override
  public void injectMembers(SpeechModel instance) {
    injectUserStore(instance, userStoreProvider.get());
    injectTextToSpeech(instance, textToSpeechProvider.get());
  }

  public static void injectUserStore(SpeechModel instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectTextToSpeech(SpeechModel instance, TextToSpeech textToSpeech) {
    instance.textToSpeech = textToSpeech;
  }
}
