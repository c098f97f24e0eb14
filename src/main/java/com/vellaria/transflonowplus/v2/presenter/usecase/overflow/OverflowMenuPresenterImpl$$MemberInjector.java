package com.vellaria.transflonowplus.v2.presenter.usecase.overflow;

import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OverflowMenuPresenterImpl$$MemberInjector implements MemberInjector<OverflowMenuPresenterImpl> {
  @Override public void inject(OverflowMenuPresenterImpl target, Scope scope) {
    // Fills the @Inject field from the scope. The field must stay non-private for this assignment.
    target.sessionModel = scope.getInstance(SessionModel.class);
  }
}
