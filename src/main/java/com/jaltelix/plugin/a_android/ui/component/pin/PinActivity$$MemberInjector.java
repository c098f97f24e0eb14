/*
 * Fills a PinActivity's injected fields from a Toothpick scope. The BaseActivity injector runs
 * first, so inherited fields are set before the PinPresenter is taken from the same scope.
 */
package com.jaltelix.plugin.a_android.ui.component.pin;

import com.jaltelix.plugin.a_android.ui.BaseActivity$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.pin.PinPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinActivity$$MemberInjector implements MemberInjector<PinActivity> {
  private MemberInjector<? super PinActivity> superMemberInjector = new BaseActivity$$MemberInjector();

  @Override public void inject(PinActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.presenter = scope.getInstance(PinPresenter.class);
  }
}
