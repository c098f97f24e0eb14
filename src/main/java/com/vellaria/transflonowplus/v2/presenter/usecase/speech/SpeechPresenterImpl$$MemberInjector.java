/*
 * Toothpick member injector for SpeechPresenterImpl that takes a SpeechModel and then a
 * SessionModel from the given scope and assigns them to the presenter's package-visible fields.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.speech;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl}
 */
public final class SpeechPresenterImpl$$MemberInjector implements MemberInjector<com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl> {

  @Override
  public void inject(com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl target, Scope scope) {
    target.speechModel = scope.getInstance(SpeechModel.class);
    // The presenter uses SessionModel only to read the current fleet id for analytics.
    target.sessionModel = scope.getInstance(SessionModel.class);
  }

}
