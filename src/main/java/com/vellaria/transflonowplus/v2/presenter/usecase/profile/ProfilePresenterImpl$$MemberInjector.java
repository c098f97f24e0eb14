/*
 * Toothpick member injector that fills the package-visible fields of a ProfilePresenterImpl from a
 * scope, looking up SessionModel first and then Env.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for {@link com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl}
 */
public final class ProfilePresenterImpl$$MemberInjector implements MemberInjector<com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl> {

  @Override
  public void inject(com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl target, Scope scope) {
    // Each field is taken from the given scope, so which instances the presenter receives depends
    // on how that scope binds these types.
    target.sessionModel = scope.getInstance(SessionModel.class);
    target.env = scope.getInstance(Env.class);
  }

}
