/*
 * Toothpick MemberInjector for SpeechModel. It sets the userStore field and then the textToSpeech
 * field, looking each type up in the given Scope.
 */
package com.vellaria.transflonowplus.v2.model.speech;

import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SpeechModel$$MemberInjector implements MemberInjector<SpeechModel> {
  @Override public void inject(SpeechModel target, Scope scope) {
    target.userStore = scope.getInstance(UserStore.class);
    target.textToSpeech = scope.getInstance(TextToSpeech.class);
  }
}
