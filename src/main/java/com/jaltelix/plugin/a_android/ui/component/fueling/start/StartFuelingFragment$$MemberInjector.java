/*
 * Injects a StartFuelingFragment in two steps from one toothpick scope. The LocationAwareFragment
 * injector fills the inherited fields first, then this class sets the StartFuelingPresenter. The
 * same scope serves both steps.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.start;

import com.jaltelix.plugin.a_android.ui.component.location.LocationAwareFragment$$MemberInjector;
import com.jaltelix.plugin.b_adapter.presenter.fueling.start.StartFuelingPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StartFuelingFragment$$MemberInjector implements MemberInjector<StartFuelingFragment> {
  private MemberInjector<? super StartFuelingFragment> superMemberInjector = new LocationAwareFragment$$MemberInjector();

  @Override public void inject(StartFuelingFragment target, Scope scope) {
    // The superclass fields are set before the presenter, so the base class is fully injected when
    // this fragment's field is assigned.
    superMemberInjector.inject(target, scope);
    target.presenter = scope.getInstance(StartFuelingPresenter.class);
  }
}
