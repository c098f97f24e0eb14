/*
 * Dagger members injector for SpeechPresenterImpl. It holds a Provider for SpeechModel and one for
 * SessionModel and, on each injectMembers call, fetches one of each and assigns them to the
 * instance, SpeechModel first. The static create method builds the injector, and the static
 * per-field methods set one field without needing an injector.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SpeechPresenterImpl_MembersInjector implements MembersInjector<SpeechPresenterImpl> {
  private final Provider<SpeechModel> speechModelProvider;

  private final Provider<SessionModel> sessionModelProvider;

  public SpeechPresenterImpl_MembersInjector(Provider<SpeechModel> speechModelProvider,
      Provider<SessionModel> sessionModelProvider) {
    this.speechModelProvider = speechModelProvider;
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<SpeechPresenterImpl> create(
      Provider<SpeechModel> speechModelProvider, Provider<SessionModel> sessionModelProvider) {
    return new SpeechPresenterImpl_MembersInjector(speechModelProvider, sessionModelProvider);
  }

  @Override
  public void injectMembers(SpeechPresenterImpl instance) {
    // Each call asks the providers anew, so repeated injection may hand out new or shared
    // instances depending on the bindings.
    injectSpeechModel(instance, speechModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSpeechModel(SpeechPresenterImpl instance, SpeechModel speechModel) {
    instance.speechModel = speechModel;
  }

  public static void injectSessionModel(SpeechPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
