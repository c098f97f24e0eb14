/*
 * Lets Toothpick create a LaneStatusPresenterImpl: createInstance takes the target scope,
 * constructs the presenter with its no-argument constructor, and lets the member injector fill it
 * before returning it.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.lane;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds LaneStatusPresenterImpl and fills its injected fields.
 */
public final class LaneStatusPresenterImpl$$Factory implements Factory<LaneStatusPresenterImpl> {
  private MemberInjector<LaneStatusPresenterImpl> memberInjector = new LaneStatusPresenterImpl$$MemberInjector();

  @Override
  public LaneStatusPresenterImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LaneStatusPresenterImpl laneStatusPresenterImpl = new LaneStatusPresenterImpl();
    memberInjector.inject(laneStatusPresenterImpl, targetScope);
    return laneStatusPresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope is used as is, so fields resolve wherever the presenter is asked for.
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Not scoped: every injection gets its own instance.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
