/*
 * Toothpick member injector that fills the presenter field of LaneStatusesView with the
 * LaneStatusPresenter taken from the given scope.
 */
package com.jaltelix.plugin.a_android.ui.component.fueling.lanes;

import com.jaltelix.plugin.b_adapter.presenter.fueling.lane.LaneStatusPresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LaneStatusesView$$MemberInjector implements MemberInjector<LaneStatusesView> {
	@Override public void inject(LaneStatusesView target, Scope scope) {
    target.presenter = scope.getInstance(LaneStatusPresenter.class);
  }
}
