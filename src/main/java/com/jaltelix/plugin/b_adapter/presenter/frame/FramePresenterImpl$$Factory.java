/*
 * Toothpick factory for the frame presenter: it constructs with no arguments, then injects
 * analytics and the navigation controller from the PresenterSingleton scope.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds FramePresenterImpl and fills its injected fields.
 */
public final class FramePresenterImpl$$Factory implements Factory<FramePresenterImpl> {
  /**
   * Also covers the BasePresenter fields.
   */
  private MemberInjector<FramePresenterImpl> memberInjector = new FramePresenterImpl$$MemberInjector();

  @Override
  public FramePresenterImpl createInstance(Scope scope) {
    // Dependencies resolve in the nearest parent scope bound to PresenterSingleton.
    Scope targetScope = getTargetScope(scope);
    FramePresenterImpl framePresenterImpl = new FramePresenterImpl();
    memberInjector.inject(framePresenterImpl, targetScope);
    return framePresenterImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Starts at the given scope and walks up its parents; Toothpick throws if none is bound to
    // PresenterSingleton.
    return scope.getParentScope(PresenterSingleton.class);
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Matches the PresenterSingleton annotation: one instance per presenter scope.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // The class has only its scope annotation.
    return false;
  }
}
