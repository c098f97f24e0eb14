/*
 * Creates LandingPresenterImpl instances for the Toothpick injector. It resolves the target scope,
 * builds the presenter with its no-argument constructor, and injects its fields through the
 * matching member injector.
 */
package com.jaltelix.plugin.b_adapter.presenter.landing;

import com.jaltelix.util.toothpick.PresenterSingleton;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LandingPresenterImpl$$Factory implements Factory<LandingPresenterImpl> {
  private MemberInjector<LandingPresenterImpl> memberInjector = new LandingPresenterImpl$$MemberInjector();

  @Override
  public LandingPresenterImpl createInstance(Scope scope) {
    // Looks up the nearest parent scope annotated with PresenterSingleton, so dependencies come
    // from that scope rather than from the requesting one.
    Scope targetScope = getTargetScope(scope);
    LandingPresenterImpl landingPresenterImpl = new LandingPresenterImpl();
    memberInjector.inject(landingPresenterImpl, targetScope);
    return landingPresenterImpl;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Fails inside Toothpick if no parent scope carries PresenterSingleton.
    return scope.getParentScope(PresenterSingleton.class);
  }
}
