/*
 * Sets the landing presenter and the dialog creator on a LandingFragment from a toothpick scope.
 * The fields are package-private, so the injector shares the package.
 */
package com.jaltelix.plugin.a_android.ui.component.landing;

import com.jaltelix.plugin.a_android.ui.component.dialog.DialogCreator;
import com.jaltelix.plugin.b_adapter.presenter.landing.LandingPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LandingFragment$$MemberInjector implements MemberInjector<LandingFragment> {
  @Override public void inject(LandingFragment target, Scope scope) {
    target.presenter = scope.getInstance(LandingPresenter.class);
    target.dialogCreator = scope.getInstance(DialogCreator.class);
  }
}
