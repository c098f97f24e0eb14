/*
 * Injects FrameActivity in two steps. BaseActivity$$MemberInjector first fills the fields
 * FrameActivity inherits, then the presenter is set from the same scope, so one call covers the
 * whole class chain.
 */
package com.jaltelix.plugin.a_android.ui.component.frame;

import com.jaltelix.plugin.a_android.ui.BaseActivity$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.frame.FramePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FrameActivity$$MemberInjector implements MemberInjector<FrameActivity> {
  private MemberInjector<? super FrameActivity> superMemberInjector = new BaseActivity$$MemberInjector();

  @Override public void inject(FrameActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.presenter = scope.getInstance(FramePresenter.class);
  }
}
