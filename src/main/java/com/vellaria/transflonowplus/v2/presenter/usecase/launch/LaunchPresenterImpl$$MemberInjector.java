package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LaunchPresenterImpl$$MemberInjector implements MemberInjector<LaunchPresenterImpl> {
  @Override public void inject(LaunchPresenterImpl target, Scope scope) {
    // Fills the @Inject field from the scope. The field must stay non-private for this assignment.
    target.sessionModel = scope.getInstance(SessionModel.class);
  }
}
