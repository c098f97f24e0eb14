/*
 * Uses Toothpick to assign the five injected fields of DashboardPresenterImpl, taking each one
 * from the given Scope with getInstance of the field's type. It writes the package-private fields
 * directly, so it only works from inside this package.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.dashboard;

import com.vellaria.transflonowplus.v2.model.pridatra.PridatraModel;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DashboardPresenterImpl$$MemberInjector implements MemberInjector<DashboardPresenterImpl> {

  @Override
  public void inject(DashboardPresenterImpl target , Scope scope) {
    target.messageDispatcher = scope.getInstance(MessageDispatcher.class);
    target.stringStore = scope.getInstance(StringStore.class);
    target.sessionModel = scope.getInstance(SessionModel.class);
    target.loadsModel = scope.getInstance(LoadsModel.class);
    target.pridatraModel = scope.getInstance(PridatraModel.class);
  }
}
